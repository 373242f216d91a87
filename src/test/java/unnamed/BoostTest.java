/*
 * Drives the speed-up task, the progress screen and the refresh task on a freshly started emulated
 * phone, and checks what each writes to the main form's user store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BoostTest {

	@Test
	public void speedUpSavesTheChoicesAndEndsOnTheDoneScreen() throws Exception {
		network app = Phone.fresh();
		MainForm form = Phone.waitFor(MainForm.class);
		form.osChoice.setSelectedIndex(3, true);
		form.countryChoice.setSelectedIndex(2, true);
		form.itemStateChanged(form.countryChoice);
		form.operatorChoice.setSelectedIndex(1, true);
		form.networkTypeChoice.setSelectedIndex(2, true);
		form.frequencyChoice.setSelectedIndex(4, true);

		Phone.press(app.speedUpNowLabel);
		assertEquals(app.speedingUpText, Phone.waitFor(ProgressScreen.class).getTitle());
		Phone.waitFor(ProgressScreen.class, app.speedDoneText);
		// The saved line holds the five selection indices and the status text joined by '|', and
		// it is checked once the done screen appears after the steps.
		assertEquals("3|2|1|2|4|" + app.unnamedText, Phone.read(form.userStoreName));

		// Back on the done screen completes it, and its listener shows the main form again.
		Phone.press(app.backLabel);
		assertSame(form, Phone.waitFor(MainForm.class));
	}

	@Test
	public void progressScreenCompletesOnceUnlessCancelled() throws Exception {
		Phone.fresh();
		final int[] calls = new int[1];
		CompletionListener counter = new CompletionListener() {
			public void completed() {
				calls[0]++;
			}
		};
		ProgressScreen cancelled = new ProgressScreen("", "", 50);
		cancelled.setCompletionListener(counter);
		cancelled.cancel();
		ProgressScreen timedOut = new ProgressScreen("", "", 50);
		timedOut.setCompletionListener(counter);
		// By now the timer has completed the second screen, so the later commandAction finds it
		// finished; the single count comes from the timeout alone.
		Thread.sleep(300);
		timedOut.commandAction(null, timedOut);
		assertEquals(1, calls[0]);
	}

	@Test
	public void refreshSavesTheCurrentChoices() throws Exception {
		network app = Phone.fresh();
		MainForm form = Phone.waitFor(MainForm.class);
		form.networkTypeChoice.setSelectedIndex(4, true);
		new RefreshTask(form).run();
		assertEquals("0|0|0|4|2|" + app.unnamedText, Phone.read(form.userStoreName));
	}
}
