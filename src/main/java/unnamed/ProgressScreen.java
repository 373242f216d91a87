package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

/**
 * Progress screen: a heading, a message and a running gauge. It completes once, when its time is
 * up or when the user goes back, and then tells its listener; a cancelled screen tells nobody.
 */
public final class ProgressScreen extends Form implements CommandListener {

	private StringItem messageItem;
	private Timer timer;
	private CompletionListener listener;
	private boolean finished = false;

	public ProgressScreen(String heading, String message, long timeoutMillis) {
		super(heading);

		messageItem = new StringItem(null, message);
		this.append(messageItem);
		this.append(new Gauge(null, false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
		this.addCommand(new Command("返回", Command.BACK, 1));
		this.setCommandListener(this);

		// The countdown starts here, whether or not the screen is shown. A negative timeout makes
		// schedule() throw.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				complete();
			}
		}, timeoutMillis);
	}

	public void setHeading(String heading) {
		this.setTitle(heading);
	}

	public void setMessage(String message) {
		messageItem.setText(message);
	}

	/**
	 * A listener set after the screen is finished is never called.
	 */
	public void setCompletionListener(CompletionListener listener) {
		this.listener = listener;
	}

	/**
	 * Marks the screen finished without calling the listener.
	 */
	public void cancel() {
		finish();
	}

	public final void commandAction(Command command, Displayable s) {
		complete();
	}

	/**
	 * May run on the timer thread or the event thread; finish() lets only the first caller tell
	 * the listener.
	 */
	private void complete() {
		if (finish() && listener != null)
			listener.completed();
	}

	// Returns true only for the first call, so the screen completes or is cancelled once.
	private synchronized boolean finish() {
		if (finished)
			return false;
		finished = true;
		timer.cancel();
		return true;
	}
}
