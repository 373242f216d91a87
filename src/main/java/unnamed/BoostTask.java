package unnamed;

import org.galberio.AppMain;

/**
 * Speed up now: shows the five steps one after another, saves the main form's choices at the
 * save step and ends on the done screen, which leads back to the main form.
 */
public final class BoostTask extends Thread {

	private network mainApp;

	public BoostTask(network phoneApp) {
		mainApp = phoneApp;
	}

	public void run() {
		String[] steps = {mainApp.initStepText, mainApp.analyzePhoneStep, mainApp.analyzeNetworkStep,
				mainApp.saveNetworkStep, mainApp.executeNetworkStep};

		for (int i = 0; i < steps.length; i++) {
			AppMain.showProgress(mainApp.speedingUpText, steps[i], null);
			// The choices are saved when the save step is shown, before its one-second pause.
			if (steps[i].equals(mainApp.saveNetworkStep))
				mainApp.mainForm.saveSettings();
			try {
				// Each step stays on screen long enough to be read.
				Thread.sleep(1000);
			}
			catch (InterruptedException e) {
				// An interrupt ends the run at once, with no later steps and no done screen.
				return;
			}
		}

		AppMain.showProgress(mainApp.speedDoneText, mainApp.boostSuccessText, new CompletionListener() {
			public void completed() {
				AppMain.show(mainApp.mainForm);
			}
		});
	}
}
