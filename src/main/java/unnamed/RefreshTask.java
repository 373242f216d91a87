package unnamed;

import java.util.TimerTask;

/**
 * Background refresh: each run re-applies the main form's current choices. MainForm schedules it
 * with the period of its speed level.
 */
public final class RefreshTask extends TimerTask {

	private MainForm mainForm;

	public RefreshTask(MainForm form) {
		mainForm = form;
	}

	/**
	 * Runs on the scheduling timer's thread, not the event thread.
	 */
	public void run() {
		mainForm.saveSettings();
	}
}
