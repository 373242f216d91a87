/*
 * Checks the About screen, the settings screen and the hide and exit commands by pressing soft
 * keys on a freshly started emulated phone and reading the shown screens back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MenuTest {

	@Test
	public void aboutShowsTheSuiteAndLinksItsWebsite() throws Exception {
		network app = Phone.fresh();
		Phone.waitFor(MainForm.class);
		Phone.press(app.aboutLabel);
		AboutForm about = Phone.waitFor(AboutForm.class);
		assertEquals("network 1.0.0", ((StringItem) about.get(0)).getText());
		assertEquals("ExampleApps", ((StringItem) about.get(1)).getText());
		assertEquals(app.accessWebsiteText, ((StringItem) about.get(2)).getText());

		// The emulator does not focus a StringItem, so the link's command is picked as its listener hears it.
		final StringBuffer asked = new StringBuffer();
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable error) {
				asked.append(text);
			}
		});
		about.commandAction(new Command(app.accessWebsiteText, Command.ITEM, 1), about.get(2));
		// Waits up to 100 polls of 50 ms, five seconds in all, for the platform request to report
		// the website address.
		for (int i = 0; i < 100 && asked.indexOf("http://www.example.com/") < 0; i++)
			Thread.sleep(50);
		assertTrue(asked.toString(), asked.indexOf("http://www.example.com/") >= 0);

		Phone.press(app.backLabel);
		Phone.waitFor(MainForm.class);
	}

	@Test
	public void settingsAreSavedRestoredAndLeftWithBack() throws Exception {
		network app = Phone.fresh();
		Phone.waitFor(MainForm.class);
		Phone.press(app.settingsText);
		SettingsForm settings = Phone.waitFor(SettingsForm.class);
		// Choices stand at items 0, 2, 4, 6, 8 and 10: retry, compress, auto-update, offline, auto-start, runtime.
		int[] chosen = {2, 1, 0, 1, 0, 4};
		for (int i = 0; i < chosen.length; i++)
			((ChoiceGroup) settings.get(2 * i)).setSelectedIndex(chosen[i], true);
		Phone.press(app.saveLabel);
		Phone.waitFor(MainForm.class);
		// A new SettingsForm reads the saved values back, so this checks storage rather than the
		// form just left.
		assertEquals("2|1|0|1|0|4", selections(new SettingsForm(app)));

		Phone.press(app.settingsText);
		Phone.waitFor(SettingsForm.class);
		Phone.press(app.resetText);
		Phone.waitFor(MainForm.class);
		// Reset restores the defaults, which this test pins as 1|0|1|0|1|4.
		assertEquals("1|0|1|0|1|4", selections(new SettingsForm(app)));

		Phone.press(app.settingsText);
		Phone.waitFor(SettingsForm.class);
		Phone.press(app.backLabel);
		Phone.waitFor(MainForm.class);
	}

	/**
	 * Joins the six selected indices with '|' in item order, for example "2|1|0|1|0|4".
	 */
	private static String selections(SettingsForm form) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < 6; i++)
			buffer.append(i == 0 ? "" : "|").append(((ChoiceGroup) form.get(2 * i)).getSelectedIndex());
		return buffer.toString();
	}

	@Test
	public void hideLeavesTheMidletRunningAndExitEndsIt() throws Exception {
		network app = Phone.fresh();
		MainForm form = Phone.waitFor(MainForm.class);
		Phone.press(app.hideLabel);
		// Gives the hide command time to act before checking that the MIDlet is still current and
		// its main form is still shown.
		Thread.sleep(200);
		assertSame(app, MIDletBridge.getCurrentMIDlet());
		assertSame(form, Display.getDisplay(app).getCurrent());

		Phone.press(app.exitLabel);
		// Exit ends the MIDlet, so the emulator no longer reports it as current.
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}
}
