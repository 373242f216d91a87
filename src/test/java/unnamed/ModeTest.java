/*
 * Checks mode management from end to end. Modes are added through the carrier form, listed sorted
 * by name, refused on a duplicate name, loaded into the main form and deleted. The store's record
 * count is checked directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;

public class ModeTest {

	// On the mode list: add a mode through CarrierForm.
	private static void addMode(network app, String name, int[] choices) throws Exception {
		Phone.press(app.addModeText);
		CarrierForm form = Phone.waitFor(CarrierForm.class);
		((TextField) form.get(0)).setString(name);
		// OS, country (its carriers follow), carrier, network type and level.
		for (int i = 0; i < choices.length; i++) {
			((ChoiceGroup) form.get(i + 1)).setSelectedIndex(choices[i], true);
			// Called by hand because a selection set in code does not notify the listener; without
			// it, a country change would not refresh the carrier list before the carrier is set.
			form.itemStateChanged(form.get(i + 1));
		}
		Phone.press(app.saveModeText);
	}

	private static int storedModes(network app) throws Exception {
		// Opens with create set to true, so a store not yet made counts as empty.
		RecordStore store = RecordStore.openRecordStore(app.mainForm.profileStoreName, true);
		int count = store.getNumRecords();
		store.closeRecordStore();
		return count;
	}

	@Test
	public void modesAreAddedThroughCarrierFormWithUniqueNames() throws Exception {
		network app = Phone.fresh();
		Phone.waitFor(MainForm.class);
		Phone.press(app.modeManagementText);
		List list = Phone.waitFor(List.class);
		assertEquals(1, list.size());
		assertEquals(app.noModeAvailableText, list.getString(0));
		// Once the list is shown the store must be closed, since showList opens and closes it when
		// it is not kept open.
		try {
			app.mainForm.profileStore.getNumRecords();
			fail("the mode store is left open");
		}
		catch (RecordStoreNotOpenException expected) {
		}

		addMode(app, "Work", new int[] {0, 0, 0, 0, 2});
		Phone.waitFor(List.class);
		addMode(app, "Home", new int[] {3, 2, 1, 2, 4});
		list = Phone.waitFor(List.class);
		assertEquals(2, list.size());
		// Names are sorted, so Home comes before Work whatever the order they were added in.
		assertEquals("Home", list.getString(0));
		assertEquals("Work", list.getString(1));

		// An empty choice array sets only the name, which is then overwritten with an existing
		// one.
		addMode(app, "", new int[0]);
		CarrierForm form = Phone.waitFor(CarrierForm.class);
		((TextField) form.get(0)).setString("Work");
		Phone.press(app.saveModeText);
		assertEquals(app.duplicateModeNameText, Phone.waitFor(Alert.class).getString());
		// The refused mode is not stored, so two records remain.
		assertEquals(2, storedModes(app));
	}

	@Test
	public void loadedModeSetsTheMainFormAndDeletedModeLeavesTheOther() throws Exception {
		network app = Phone.fresh();
		MainForm main = Phone.waitFor(MainForm.class);
		Phone.press(app.modeManagementText);
		Phone.waitFor(List.class);
		addMode(app, "Work", new int[] {0, 0, 0, 0, 2});
		Phone.waitFor(List.class);
		addMode(app, "Home", new int[] {3, 2, 1, 2, 4});
		List list = Phone.waitFor(List.class);
		// Index 0 is Home after sorting.
		list.setSelectedIndex(0, true);
		Phone.press(app.loadModeText);
		assertSame(main, Phone.waitFor(MainForm.class));
		assertEquals(3, main.osChoice.getSelectedIndex());
		assertEquals(2, main.countryChoice.getSelectedIndex());
		assertEquals("Vodafone", main.operatorChoice.getString(main.operatorChoice.getSelectedIndex()));
		assertEquals(2, main.networkTypeChoice.getSelectedIndex());
		assertEquals(4, main.frequencyChoice.getSelectedIndex());
		assertEquals("Home", main.statusItem.getText());
		// Loading also saves the main form's choices, with the mode name as the status.
		assertEquals("3|2|1|2|4|Home", Phone.read(main.userStoreName));

		Phone.press(app.modeManagementText);
		Phone.waitFor(List.class).setSelectedIndex(0, true);
		Phone.press(app.deleteModeText);
		list = Phone.waitFor(List.class);
		assertEquals(1, list.size());
		assertEquals("Work", list.getString(0));
		assertEquals(1, storedModes(app));
	}
}
