/*
 * Tests start the MIDlet through the Phone helper and check the first screen, the launch count
 * kept in the use-time record store, and the static AppMain, MenuResources and ScreenInfo values.
 * The launch count comes from the stored value, and some stored values change how the app starts.
 * A seeded count of 1000 opens the advanced form. A malformed saved selection is reported on the
 * error form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.galberio.AppMain;
import org.galberio.MenuResources;
import org.junit.Test;
import org.microemu.device.DeviceFactory;

public class StartTest {

	@Test
	public void firstStartShowsMainFormAndCountsLaunches() throws Exception {
		network app = Phone.fresh();
		MainForm form = Phone.waitFor(MainForm.class);
		assertTrue(app.trialMode);
		// The operator list has eleven entries with Verizon first, and the frequency choice starts
		// at index 2.
		assertEquals("Verizon", form.operatorChoice.getString(0));
		assertEquals(11, form.operatorChoice.size());
		assertEquals(2, form.frequencyChoice.getSelectedIndex());
		assertEquals(app.unnamedText, form.statusItem.getText());
		assertEquals("1", Phone.read(app.useTimeStoreName));

		// Each start adds one to the stored count, so a second start reads 2.
		Phone.start();
		Phone.waitFor(MainForm.class);
		assertEquals("2", Phone.read(app.useTimeStoreName));
	}

	@Test
	public void registeredCountStartsOnAdvancedForm() throws Exception {
		network app = Phone.fresh();
		// With a count of 1000 seeded, the next start opens the advanced form and leaves the count
		// at 1000 instead of adding one.
		Phone.seed(app.useTimeStoreName, "1000");
		app = Phone.start();
		AdvancedForm advanced = Phone.waitFor(AdvancedForm.class);
		assertEquals(app.unnamedText, ((StringItem) advanced.get(0)).getText());
		assertEquals("1000", Phone.read(app.useTimeStoreName));

		Phone.press(app.backLabel);
		// Back returns the very MainForm instance the app holds.
		assertSame(app.mainForm, Phone.waitFor(MainForm.class));
	}

	@Test
	public void appMainServesTheStartedMidlet() throws Exception {
		network app = Phone.fresh();
		Phone.waitFor(MainForm.class);
		assertSame(Display.getDisplay(app), AppMain.getDisplay());
		// Repeated calls return the same screen manager object.
		assertSame(AppMain.getScreenManager(), AppMain.getScreenManager());

		AppMain.show(app.errorForm);
		Phone.waitFor(ErrorForm.class);

		MenuResources.ensureMenuItems();
		// After ensureMenuItems there is exactly one item, an ImageItem showing the first option
		// button image.
		assertEquals(1, MenuResources.menuItems.size());
		assertSame(MenuResources.optionButton1Image, ((ImageItem) MenuResources.menuItems.elementAt(0)).getImage());

		// ScreenInfo takes its sizes from the emulated device's full display width and height.
		assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullWidth(), ScreenInfo.screenWidth);
		assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullHeight(), ScreenInfo.screenHeight);
	}

	@Test
	public void malformedSavedSelectionGoesThroughErrorForm() throws Exception {
		network app = Phone.fresh();
		// Storing x in the main form's user store leaves a saved selection that cannot be read on
		// the next start.
		Phone.seed(Phone.waitFor(MainForm.class).userStoreName, "x");
		app = Phone.start();
		Phone.waitFor(MainForm.class);
		// Item 1 of the error form shows the local storage error text followed by f.
		assertEquals(app.localStorageErrorText + "f", ((StringItem) app.errorForm.get(1)).getText());
	}
}
