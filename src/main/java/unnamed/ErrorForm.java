/*
 * Shows a full-screen error. showError replaces any earlier content with the stop image, the
 * message and the current errorCode, then makes the form current; its exit command ends the
 * MIDlet.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

/**
 * Error screen: shows the stop image, the message and the error code; its one command ends the
 * MIDlet.
 */
public final class ErrorForm extends Form implements CommandListener {

	/**
	 * Read by showError, so callers set it before the call.
	 */
	public int errorCode = 0;
	private network mainApp;

	public ErrorForm(network phoneApp) {
		super(phoneApp.systemErrorText);

		mainApp = phoneApp;
		this.addCommand(new Command(mainApp.exitLabel, Command.EXIT, 1));
		this.setCommandListener(this);
	}

	public final void showError(String message) {
		this.deleteAll();
		this.append(new ImageItem(null, mainApp.stopImage, ImageItem.LAYOUT_CENTER, null));
		this.append(message);
		this.append(Integer.toString(errorCode));
		mainApp.display.setCurrent(this);
	}

	public final void commandAction(Command command, Displayable s) {
		// Ends the MIDlet directly through notifyDestroyed.
		mainApp.notifyDestroyed();
	}
}
