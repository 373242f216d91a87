/*
 * Registration screen. The constructor loads or creates this copy's User ID in the registration
 * store, and the register command starts a thread that sends the ID and the entered key to the
 * Register-URL property. An answer of "OK" after trimming renews the use-time store, saves a
 * launch count of "1000", removes the main form's register command and leads to the main form. Any
 * other answer, or an IO failure, shows an error alert that returns here.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Registration: shows this copy's User ID, takes a Reg Key and asks the registration server at the
 * suite's Register-URL; only its answer "OK" registers the copy.
 */
public final class RegisterForm extends Form implements CommandListener, Runnable {

	private network mainApp;
	private Command registerCommand;
	private Command backCommand;
	private TextField regKeyField;
	/**
	 * Stays empty if the store cannot be read, in which case the error screen is shown instead.
	 */
	private String userId = "";

	public RegisterForm(network phoneApp) {
		super(phoneApp.registerLabel);

		mainApp = phoneApp;
		loadUserId();

		regKeyField = new TextField(mainApp.regKeyLabel, null, 32, TextField.ANY);
		this.append(new StringItem(mainApp.userIdLabel, userId));
		this.append(regKeyField);

		registerCommand = new Command(mainApp.registerLabel, Command.SCREEN, 1);
		backCommand = new Command(mainApp.backLabel, Command.BACK, 1);
		this.addCommand(registerCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}

// Description: The User ID is made once, when its store is empty, and read back on every later start.
//
	private void loadUserId() {
		try {
			mainApp.regStore = RecordStore.openRecordStore(mainApp.regUidStoreName, true);
			if (mainApp.regStore.getNumRecords() < 1) {
				// The ID is the current time in milliseconds, in base 16 and upper case, so 255 ms
				// would give "FF".
				userId = Long.toString(System.currentTimeMillis(), 16).toUpperCase();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeUTF(userId);
				dos.flush();
				byte[] data = baos.toByteArray();
				mainApp.regStore.addRecord(data, 0, data.length);
				dos.close();
			}
			else {
				RecordEnumeration re = mainApp.regStore.enumerateRecords(null, null, false);
				// Only the first record is read; the store holds the one record written in the
				// branch above.
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
				userId = dis.readUTF();
				dis.close();
				re.destroy();
			}
			mainApp.regStore.closeRecordStore();
		}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "r");
		}
	}

	public final void commandAction(Command command, Displayable s) {
		if (command == backCommand) {
			mainApp.display.setCurrent(mainApp.mainForm);
		}
		// An empty key sends nothing.
		else if (regKeyField.getString().length() > 0) {
			new Thread(this).start();
		}
	}

// Description: Ask the registration server, away from the event thread.
//
	public void run() {
		// The key is appended as typed, so ID "FF" and key "abc" give Register-URL followed by
		// "?uid=FF&key=abc".
		String url = mainApp.getAppProperty("Register-URL") + "?uid=" + userId + "&key=" + regKeyField.getString();
		Alert alert;
		Displayable next = this;
		try {
			HttpConnection connection = (HttpConnection) Connector.open(url);
			InputStream in = connection.openInputStream();
			StringBuffer answer = new StringBuffer();
			// Reads the answer byte by byte, turning each byte into one char, until the stream
			// ends.
			for (int c = in.read(); c != -1; c = in.read())
				answer.append((char) c);
			in.close();
			connection.close();

			// trim lets an answer with a trailing newline or spaces still match "OK".
			if (answer.toString().trim().equals("OK")) {
				mainApp.useTimeStore = mainApp.renewStore(mainApp.useTimeStoreName);
				mainApp.saveLaunchCount("1000");
				mainApp.mainForm.removeCommand(mainApp.mainForm.registerCommand);
				alert = new Alert(mainApp.successText, mainApp.thanksText, null, AlertType.CONFIRMATION);
				next = mainApp.mainForm;
			}
			else
				alert = new Alert(mainApp.failedText, mainApp.invalidRegCodeText, null, AlertType.ERROR);
		}
		catch (IOException e) {
			alert = new Alert(mainApp.failedText, mainApp.connectionErrorText, null, AlertType.ERROR);
		}
		// The alert waits for the user to dismiss it, then shows next, which stays this form
		// unless registration succeeded.
		alert.setTimeout(Alert.FOREVER);
		mainApp.display.setCurrent(alert, next);
	}
}
