/*
 * Form that loads six settings from a single record in a record store, shows them as popups, and
 * writes them back. Each setting is stored as the selected popup index, and the six indexes are
 * joined with '|' into one UTF string, for example "1|0|1|0|1|2". The constructor reads the first
 * record and splits it, and any value still "NA" afterwards falls back to its default index. Save
 * and restore both delete the store, reopen it and add one fresh record, so the store holds only
 * that record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * "Settings" screen, giving user the ability to change various app settings: it loads six
 * settings from one RMS record, shows them as choice groups and writes them back.
 */
public final class SettingsForm extends Form implements CommandListener {
	private Command saveCommand;
	private Command backCommand;

	private Command restoreCommand;

	// Reference to the application object.
	private network appNetwork;

	// GUI elements
	private ChoiceGroup retryChoice;
	private ChoiceGroup compressChoice;
	private ChoiceGroup autoUpdateChoice;
	private ChoiceGroup offlineChoice;
	private ChoiceGroup autoStartChoice;
	private ChoiceGroup runtimeChoice;
	/**
	 * Default indexes into each popup: retry 1 is "5", runtime 2 is the third entry, and in the
	 * yes/no popups 0 is yes and 1 is no.
	 */
	private int defaultRuntimeIndex = 2;
	private String runtimeValue = "NA";
	private String runtimeLabel = "(启用/禁用 软件后台运行时自动加速)";

	private int defaultRetryIndex = 1;
	private int defaultCompressIndex = 0;
	private int defaultAutoUpdateIndex = 1;
	private int defaultOfflineIndex = 0;
	private int defaultAutoStartIndex = 1;

	/**
	 * "NA" marks a setting that was not read from storage; any other value must parse as an index
	 * within its popup.
	 */
	private String retryValue = "NA";
	private String compressValue = "NA";
	private String autoUpdateValue = "NA";
	private String offlineValue = "NA";
	private String autoStartValue = "NA";

	/**
	 * Renaming the store starts users from defaults, because the constructor will find no record
	 * under the new name.
	 */
	private String settingsStoreName = "NaccSettings25";
	private RecordStore store;
	private int recordCount;

	private String yesText = "是";
	private String noText = "否";

	private String retryLabel = "(设置加速发生错误时的重试次数)";
	private String compressLabel = "(启用/禁用 软件向服务器请求压缩数据)";
	private String autoUpdateLabel = "(启用/禁用 软件联网时自动检查更新)";
	private String offlineLabel = "(未联网时暂停加速)";
	private String autoStartLabel = "(启用/禁用 启动软件时自动加速)";

	public SettingsForm(final network parent) {
		super(parent.settingsText);

		// Save reference to the parent object
		this.appNetwork = parent;

		// Add commands and command listeners to the new form.
		this.saveCommand = new Command(parent.saveLabel, Command.SCREEN, 2);
		this.restoreCommand = new Command(parent.resetText, Command.SCREEN, 3);
		this.backCommand = new Command(parent.backLabel, Command.BACK, 1);

		// Open RMS; on failure the form stays empty
		try {
			// openStore returns null on failure, which makes getNumRecords throw, so that case
			// also lands in the catch.
			this.store = openStore(this.settingsStoreName);
			this.recordCount = this.store.getNumRecords();
		} catch (Exception e) {
			parent.errorForm.errorCode = 0;
			// Returning here skips building every item and command, which leaves an empty titled
			// form with no listener.
			return;
		}

		// If record exists in RMS
		if (this.recordCount > 0) {
			// Read the record data
			try {
				String settingsData = null;

				// Only the first enumerated record is read; save and restore keep the store at one
				// record, so that record is the current one.
				final RecordEnumeration re = this.store
						.enumerateRecords(null, null, false);
				final ByteArrayInputStream bais = new ByteArrayInputStream(
						re.nextRecord());
				final DataInputStream dis = new DataInputStream(bais);

				settingsData = dis.readUTF();

				// Each step takes the text before the next '|' and then drops it along with the
				// separator; for "1|0|1|0|1|2" this yields 1, 0, 1, 0 and 1, and the remainder "2"
				// becomes the runtime value.
				int index = settingsData.indexOf('|');
				this.retryValue = settingsData.substring(0, index);

				settingsData = settingsData.substring(index + 1,
						settingsData.length());
				index = settingsData.indexOf('|');
				this.compressValue = settingsData.substring(0, index);

				settingsData = settingsData.substring(index + 1,
						settingsData.length());
				index = settingsData.indexOf('|');
				this.autoUpdateValue = settingsData.substring(0, index);

				settingsData = settingsData.substring(index + 1,
						settingsData.length());
				index = settingsData.indexOf('|');
				this.offlineValue = settingsData.substring(0, index);

				settingsData = settingsData.substring(index + 1,
						settingsData.length());
				index = settingsData.indexOf('|');
				this.autoStartValue = settingsData.substring(0, index);

				settingsData = settingsData.substring(index + 1,
						settingsData.length());
				// The last field has no trailing '|', so it is the whole remainder.
				this.runtimeValue = settingsData;

				bais.close();
				dis.close();
				re.destroy();
			} catch (Exception e) {
				// Parsing failures land here. Fields split before the failure keep their stored
				// values and later ones stay "NA"; for example, a string with fewer than five '|'
				// makes substring(0, -1) throw.
				parent.errorForm.errorCode = 0;
			}
		}

		// Close RMS
		closeStore(this.store);

		/*---------- Set up GUI elements  ----------*/
		this.retryChoice = new ChoiceGroup(parent.retryCountOption,
				Choice.POPUP);
		this.retryChoice.append("3", null);
		this.retryChoice.append("5", null);
		this.retryChoice.append("10", null);

		// The stored index is used as is, with no range check, so it must be 0 to 2 for this
		// three-entry popup.
		if (this.retryValue.equals("NA")) {
			this.retryChoice.setSelectedIndex(this.defaultRetryIndex, true);

		} else {
			this.retryChoice.setSelectedIndex(Integer
					.parseInt(this.retryValue), true);
		}

		this.compressChoice = new ChoiceGroup(parent.compressDataOption,
				Choice.POPUP);
		this.compressChoice.append(this.yesText, null);
		this.compressChoice.append(this.noText, null);
		// The yes/no popups use index 0 for yes and 1 for no, and that index is what gets stored.
		if (this.compressValue.equals("NA")) {
			this.compressChoice.setSelectedIndex(this.defaultCompressIndex, true);
		} else {
			this.compressChoice.setSelectedIndex(Integer
					.parseInt(this.compressValue), true);
		}

		this.autoUpdateChoice = new ChoiceGroup(
				parent.disableAutoUpdateOption, Choice.POPUP);
		this.autoUpdateChoice.append(this.yesText, null);
		this.autoUpdateChoice.append(this.noText, null);
		if (this.autoUpdateValue.equals("NA")) {
			this.autoUpdateChoice.setSelectedIndex(this.defaultAutoUpdateIndex,
					true);
		} else {
			this.autoUpdateChoice.setSelectedIndex(Integer
					.parseInt(this.autoUpdateValue), true);
		}

		this.offlineChoice = new ChoiceGroup(parent.idleSuspendOption,
				Choice.POPUP);
		this.offlineChoice.append(this.yesText, null);
		this.offlineChoice.append(this.noText, null);
		if (this.offlineValue.equals("NA")) {
			this.offlineChoice.setSelectedIndex(this.defaultOfflineIndex, true);
		} else {
			this.offlineChoice.setSelectedIndex(Integer
					.parseInt(this.offlineValue), true);
		}

		this.autoStartChoice = new ChoiceGroup(parent.startupBoostOption,
				Choice.POPUP);
		this.autoStartChoice.append(this.yesText, null);
		this.autoStartChoice.append(this.noText, null);
		if (this.autoStartValue.equals("NA")) {
			this.autoStartChoice.setSelectedIndex(this.defaultAutoStartIndex,
					true);
		} else {
			this.autoStartChoice.setSelectedIndex(Integer
					.parseInt(this.autoStartValue), true);
		}

		// Runtime offers five entries, so its stored index runs from 0 to 4; unlike the other
		// popups, its title and labels are fixed strings here rather than parent texts.
		this.runtimeChoice = new ChoiceGroup("6.自动增加运行时间",
				Choice.POPUP);
		this.runtimeChoice.append("从不", null);
		this.runtimeChoice.append("10 分钟", null);
		this.runtimeChoice.append("30 分钟", null);
		this.runtimeChoice.append("1 小时", null);
		this.runtimeChoice.append("3 小时", null);
		if (this.runtimeValue.equals("NA")) {
			this.runtimeChoice.setSelectedIndex(this.defaultRuntimeIndex, true);
		} else {
			this.runtimeChoice.setSelectedIndex(Integer
					.parseInt(this.runtimeValue), true);
		}

		// Append GUI elements to the form.
		this.retryChoice.setLayout(Item.LAYOUT_EXPAND);
		this.compressChoice.setLayout(Item.LAYOUT_EXPAND);
		this.autoUpdateChoice.setLayout(Item.LAYOUT_EXPAND);
		this.offlineChoice.setLayout(Item.LAYOUT_EXPAND);
		this.autoStartChoice.setLayout(Item.LAYOUT_EXPAND);

		// Each popup is followed by its hint string, which Form.append(String) adds as a text item
		// below it.
		this.append(this.retryChoice);
		this.append(this.retryLabel);
		this.append(this.compressChoice);
		this.append(this.compressLabel);
		this.append(this.autoUpdateChoice);
		this.append(this.autoUpdateLabel);
		this.append(this.offlineChoice);
		this.append(this.offlineLabel);
		this.append(this.autoStartChoice);
		this.append(this.autoStartLabel);

		this.runtimeChoice.setLayout(Item.LAYOUT_EXPAND);
		this.append(this.runtimeChoice);
		this.append(this.runtimeLabel);

		// append commands to the new form.
		this.addCommand(this.saveCommand);
		this.addCommand(this.restoreCommand);
		this.addCommand(this.backCommand);

		// cmd listeners
		this.setCommandListener(this);
	}

	// Some helper methods for RMS
	// Open
	private RecordStore openStore(final String storeName) {
		try {
			// The true flag creates the store when it is absent, so a first run gets an empty
			// store and the constructor falls through to the defaults.
			return RecordStore.openRecordStore(storeName, true);
		} catch (Exception e) {
			this.appNetwork.errorForm.errorCode = 0;
			return null;
		}
	}

	// Close
	private void closeStore(final RecordStore thisStore) {
		try {
			thisStore.closeRecordStore();
		} catch (Exception e) {
			this.appNetwork.errorForm.errorCode = 0;
		}
	}

	// Delete
	private void deleteStore(final String storeName) {
		try {
			// Deleting a store that does not exist throws, and that exception is swallowed here,
			// so the first save works without a prior store.
			RecordStore.deleteRecordStore(storeName);
		} catch (Exception e) {
			this.appNetwork.errorForm.errorCode = 0;
		}
	}

	// Save settings; shows the error form and returns false when the record is not written
	private boolean saveSettings(final String retryIndex, final String compressIndex,
			final String autoUpdateIndex, final String offlineIndex,
			final String autoStartIndex, final String runtimeIndex) {
		try {
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final DataOutputStream dos = new DataOutputStream(baos);

			// The join order must match the split order in the constructor: retry, compress, auto
			// update, offline, auto start, runtime.
			final StringBuffer buffer = new StringBuffer(retryIndex);
			buffer.append('|');
			buffer.append(compressIndex);
			buffer.append('|');
			buffer.append(autoUpdateIndex);
			buffer.append('|');
			buffer.append(offlineIndex);
			buffer.append('|');
			buffer.append(autoStartIndex);
			buffer.append('|');
			buffer.append(runtimeIndex);

			// writeUTF prefixes a two-byte length, which matches readUTF on load.
			dos.writeUTF(buffer.toString());
			dos.flush();

			final byte[] record = baos.toByteArray();
			// Because the store was deleted and reopened just before, this becomes its only
			// record.
			this.store.addRecord(record, 0, record.length);

			baos.reset();
			baos.close();
			dos.close();
			return true;
		} catch (Exception e) {
			this.appNetwork.errorForm.errorCode = 0;
			// On failure the error form is shown, and returning false tells commandAction to skip
			// its success alert.
			this.appNetwork.errorForm.showError(this.appNetwork.localStorageErrorText + "s");
			return false;
		}
	}

	/*---------- Command listener implementation ----------*/
	public final void commandAction(final Command cmd, final Displayable disp) {
		// Save settings
		if (cmd == this.saveCommand) {
			// The store is deleted and reopened before writing so the old record is gone;
			// this.store is replaced because the constructor closed its own handle.
			this.deleteStore(this.settingsStoreName);
			this.store = this.openStore(this.settingsStoreName);

			final boolean saved = this.saveSettings(
					Integer.toString(this.retryChoice.getSelectedIndex()),
					Integer.toString(this.compressChoice.getSelectedIndex()),
					Integer.toString(this.autoUpdateChoice.getSelectedIndex()),
					Integer.toString(this.offlineChoice.getSelectedIndex()),
					Integer.toString(this.autoStartChoice.getSelectedIndex()),
					Integer.toString(this.runtimeChoice.getSelectedIndex()));

			// The store is closed before the result is checked, so a failed write still releases
			// it.
			this.closeStore(this.store);
			if (!saved) {
				return;
			}

			final Alert alert = new Alert(this.appNetwork.successText, "设置已保存!",
					null, AlertType.INFO);
			alert.setTimeout(2000);
			// The alert shows for 2000 ms, and then the main form appears instead of this one.
			this.appNetwork.display.setCurrent(alert, this.appNetwork.mainForm);

			// Restore defaults
		} else if (cmd == this.restoreCommand) {
			this.deleteStore(this.settingsStoreName);
			this.store = this.openStore(this.settingsStoreName);

			// The first five settings take their default indexes, but runtime keeps the current
			// popup selection rather than defaultRuntimeIndex; the popups on this form are not
			// reset either.
			final boolean saved = this.saveSettings(Integer.toString(this.defaultRetryIndex),
					Integer.toString(this.defaultCompressIndex),
					Integer.toString(this.defaultAutoUpdateIndex),
					Integer.toString(this.defaultOfflineIndex),
					Integer.toString(this.defaultAutoStartIndex),
					Integer.toString(this.runtimeChoice.getSelectedIndex()));

			this.closeStore(this.store);
			if (!saved) {
				return;
			}

			final Alert alert = new Alert(this.appNetwork.successText, "已恢复默认设置!",
					null, AlertType.INFO);
			alert.setTimeout(2000);
			this.appNetwork.display.setCurrent(alert, this.appNetwork.mainForm);

			// Back to 'mainForm'
		} else if (cmd == this.backCommand) {
			// Back discards unsaved popup changes; they are not written.
			this.appNetwork.display.setCurrent(this.appNetwork.mainForm);
		}
	}

}
