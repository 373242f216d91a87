package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Start screen of a registered copy: shows the current mode and goes on to the main form.
 */
public final class AdvancedForm extends Form implements CommandListener {

	private network mainApp;

	public AdvancedForm(network phoneApp) {
		// The title and the mode text are taken from the main form once, when this form is built.
		super(phoneApp.mainForm.getTitle());

		mainApp = phoneApp;
		this.append(new StringItem(mainApp.currentModeText, mainApp.mainForm.statusItem.getText()));
		this.addCommand(new Command(mainApp.backLabel, Command.BACK, 1));
		this.setCommandListener(this);
	}

	/**
	 * Back is the only form command, so every command leads on to the main form.
	 */
	public final void commandAction(Command command, Displayable s) {
		mainApp.display.setCurrent(mainApp.mainForm);
	}
}
