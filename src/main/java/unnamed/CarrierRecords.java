/*
 * Keeps the saved modes in memory as a Vector and in a record store, one UTF record per mode with
 * its seven fields joined by '|'. The modes are shown on an implicit List. showList reloads from
 * the store, sorts by name and rebuilds the list, so list and Vector indices match. Load copies
 * the chosen mode into the main form, delete rewrites the store, and add opens the carrier form.
 * The store handle lives in the main form's profileStore field, which every store access here
 * uses.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The saved modes: each is a main form selection with a name, kept as one record of the
 * "NAccProfile" store and listed on the mode management screen.
 */
public final class CarrierRecords implements CommandListener {

	// One entry per mode; toString() is the mode name.
	public Vector records = new Vector();
	/**
	 * After reloadRecords, row i shows records element i, or there is one placeholder row when no
	 * mode exists.
	 */
	public List listScreen;

	private network mainApp;
	private MainForm mainForm;
	// True between open() and close(); otherwise each load or save opens and closes the store.
	private boolean keptOpen = false;

	private Command loadCommand, addCommand, deleteCommand, backCommand;

	public CarrierRecords(network phoneApp) {
		mainApp = phoneApp;
		mainForm = mainApp.mainForm;

		listScreen = new List(mainApp.modeManagementText, Choice.IMPLICIT);
		loadCommand = new Command(mainApp.loadModeText, Command.SCREEN, 1);
		addCommand = new Command(mainApp.addModeText, Command.SCREEN, 2);
		deleteCommand = new Command(mainApp.deleteModeText, Command.SCREEN, 3);
		backCommand = new Command(mainApp.backLabel, Command.BACK, 1);
		listScreen.addCommand(loadCommand);
		listScreen.addCommand(addCommand);
		listScreen.addCommand(deleteCommand);
		listScreen.addCommand(backCommand);
		listScreen.setCommandListener(this);
	}

	// A mode's fields in the order of addRecord: OS, country, carrier, network type, level, name, flag.
	private static final class Mode {
		/**
		 * Fields 0 to 4 are selection indices kept as decimal strings, which the load command
		 * parses back.
		 */
		String[] fields;

		Mode(String[] fields) {
			this.fields = fields;
		}

		public String toString() {
			return fields[5];
		}
	}

	/**
	 * Call close after open; between the two, loadRecords and saveRecords reuse this handle
	 * instead of reopening the store.
	 */
	public void open() {
		mainForm.profileStore = openStore();
		keptOpen = true;
	}

	public void close() {
		keptOpen = false;
		closeStore();
	}

	public void loadRecords() {
		// Cleared first so a reload replaces the modes instead of appending to them.
		records.removeAllElements();
		if (!keptOpen)
			mainForm.profileStore = openStore();
		try {
			RecordEnumeration re = mainForm.profileStore.enumerateRecords(null, null, false);
			while (re.hasNextElement()) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
				String data = dis.readUTF();
				dis.close();

				// The first five fields and the flag hold no '|'; the name is what lies between.
				String[] fields = new String[7];
				for (int i = 0; i < 5; i++) {
					int separator = data.indexOf('|');
					fields[i] = data.substring(0, separator);
					data = data.substring(separator + 1);
				}
				// For "3|2|1|2|4|My|Home|x" the loop leaves "My|Home|x", so the name is "My|Home"
				// and the flag is "x".
				int last = data.lastIndexOf('|');
				fields[5] = data.substring(0, last);
				fields[6] = data.substring(last + 1);
				records.addElement(new Mode(fields));
			}
			re.destroy();
		}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "l");
		}
		if (!keptOpen)
			closeStore();
	}

	public void sortRecords() {
		// Insertion sort by name with String.compareTo, so uppercase sorts before lowercase and
		// equal names keep their order.
		for (int i = 1; i < records.size(); i++) {
			Object mode = records.elementAt(i);
			int j = i;
			while (j > 0 && records.elementAt(j - 1).toString().compareTo(mode.toString()) > 0) {
				records.setElementAt(records.elementAt(j - 1), j);
				j--;
			}
			records.setElementAt(mode, j);
		}
	}

	/**
	 * Adds to memory only; saveRecords writes it to the store.
	 */
	public void addRecord(String os, String country, String carrier, String networkType,
			String level, String name, String flag) {
		records.addElement(new Mode(new String[] {os, country, carrier, networkType, level, name, flag}));
	}

	// Rewrites the store so that it holds exactly the modes in records, in their order.
	public void saveRecords() {
		if (!keptOpen)
			mainForm.profileStore = openStore();
		try {
			RecordEnumeration re = mainForm.profileStore.enumerateRecords(null, null, false);
			// Every old record is deleted first, so record IDs are new after each save.
			while (re.hasNextElement())
				mainForm.profileStore.deleteRecord(re.nextRecordId());
			re.destroy();

			for (int i = 0; i < records.size(); i++) {
				String[] fields = ((Mode) records.elementAt(i)).fields;
				StringBuffer buffer = new StringBuffer(fields[0]);
				// A name holding '|' still reads back, because loading splits the name off at the
				// last separator.
				for (int f = 1; f < fields.length; f++)
					buffer.append('|').append(fields[f]);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeUTF(buffer.toString());
				// Flushed before toByteArray so every written byte is in the buffer.
				dos.flush();
				byte[] data = baos.toByteArray();
				mainForm.profileStore.addRecord(data, 0, data.length);
				dos.close();
			}
		}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "m");
		}
		if (!keptOpen)
			closeStore();
	}

	public void reloadRecords() {
		// Load, then sort, then rebuild: the list must come from the sorted Vector for its indices
		// to line up.
		loadRecords();
		sortRecords();
		listScreen.deleteAll();
		if (records.size() == 0)
			listScreen.append(mainApp.noModeAvailableText, null);
		for (int i = 0; i < records.size(); i++)
			listScreen.append(records.elementAt(i).toString(), null);
	}

	public void showList() {
		reloadRecords();
		mainApp.display.setCurrent(listScreen);
	}

	public final void commandAction(Command command, Displayable s) {
		// One index serves both the list and the Vector; the size checks below keep the
		// placeholder row from being taken as a mode.
		int selected = listScreen.getSelectedIndex();

		if (command == loadCommand && records.size() > 0) {
			String[] fields = ((Mode) records.elementAt(selected)).fields;
			mainForm.osChoice.setSelectedIndex(Integer.parseInt(fields[0]), true);
			mainForm.countryChoice.setSelectedIndex(Integer.parseInt(fields[1]), true);
			// The carrier list follows the country, as when the user picks it on the main form.
			mainForm.itemStateChanged(mainForm.countryChoice);
			// Set after the refresh so the rebuilt carrier list keeps this index.
			mainForm.operatorChoice.setSelectedIndex(Integer.parseInt(fields[2]), true);
			mainForm.networkTypeChoice.setSelectedIndex(Integer.parseInt(fields[3]), true);
			mainForm.frequencyChoice.setSelectedIndex(Integer.parseInt(fields[4]), true);
			mainForm.statusItem.setText(fields[5]);
			// Persists the loaded selection as the main form's current settings.
			mainForm.saveSettings();
			mainApp.display.setCurrent(mainForm);
		}
		else if (command == addCommand) {
			mainApp.display.setCurrent(new CarrierForm(mainApp));
		}
		else if (command == deleteCommand && records.size() > 0) {
			// Removes from memory, rewrites the store, then showList reloads from the store.
			records.removeElementAt(selected);
			saveRecords();
			showList();
		}
		else if (command == backCommand) {
			mainApp.display.setCurrent(mainForm);
		}
	}

	private RecordStore openStore() {
		try {
			// Creates the store if it does not exist; on failure the error screen is shown and
			// null is returned.
			return RecordStore.openRecordStore(mainForm.profileStoreName, true);
		}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "g");
			return null;
		}
	}

	private void closeStore() {
		try {
			mainForm.profileStore.closeRecordStore();
		}
		catch (Exception e) {
			mainApp.errorForm.errorCode = 0;
			mainApp.errorForm.showError(mainApp.localStorageErrorText + "h");
		}
	}
}
