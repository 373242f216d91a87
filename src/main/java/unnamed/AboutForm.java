/*
 * Builds the About screen from the suite's MIDlet-Name, MIDlet-Version and MIDlet-Vendor
 * properties plus a hyperlink item, and listens to its own commands. Back returns to the main
 * form. The link's default command asks the platform to open MIDlet-Info-URL, and if that request
 * throws, an error alert is shown over this form.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

/**
 * About screen: the suite's name, version and vendor, and a link to its website.
 */
public final class AboutForm extends Form implements CommandListener, ItemCommandListener {

	private network mainApp;
	private Command backCommand;

	public AboutForm(network phoneApp) {
		super(phoneApp.aboutLabel);

		mainApp = phoneApp;
		// Name and version are joined by one space, so a name "X" with version "1.0" gives "X
		// 1.0".
		this.append(mainApp.getAppProperty("MIDlet-Name") + " " + mainApp.getAppProperty("MIDlet-Version"));
		this.append(mainApp.getAppProperty("MIDlet-Vendor"));

		// Item 2, which MainForm focuses: opens the suite's website.
		StringItem websiteItem = new StringItem(null, mainApp.accessWebsiteText, Item.HYPERLINK);
		websiteItem.setDefaultCommand(new Command(mainApp.accessWebsiteText, Command.ITEM, 1));
		websiteItem.setItemCommandListener(this);
		this.append(websiteItem);

		backCommand = new Command(mainApp.backLabel, Command.BACK, 1);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable s) {
		// Back is the only command added to the form itself, so any form command leads to the main
		// form.
		mainApp.display.setCurrent(mainApp.mainForm);
	}

	public final void commandAction(Command command, Item item) {
		try {
			mainApp.platformRequest(mainApp.getAppProperty("MIDlet-Info-URL"));
		}
		catch (Exception e) {
			Alert alert = new Alert(mainApp.failedText, mainApp.connectionErrorText, null, AlertType.ERROR);
			mainApp.display.setCurrent(alert, this);
		}
	}
}
