/*
 * Tests drive the MIDlet through the Phone helper by waiting for a screen, pressing the register
 * command and checking what appears. They check that the user id survives a second start. They
 * also check that an empty key stays on the form, and that a key sent with no server or to a local
 * server answering REFUSED gives the matching alert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.RegisterServer;

public class RegisterTest {

	@Test
	public void trialCopyOffersRegisterWithALastingUserId() throws Exception {
		network app = Phone.fresh();
		Phone.waitFor(MainForm.class);
		Phone.press(app.registerLabel);
		// Item 0 of the register form is a StringItem holding the user id.
		String userId = ((StringItem) Phone.waitFor(RegisterForm.class).get(0)).getText();
		assertTrue(userId.length() > 0);

		app = Phone.start();
		Phone.waitFor(MainForm.class);
		Phone.press(app.registerLabel);
		assertEquals(userId, ((StringItem) Phone.waitFor(RegisterForm.class).get(0)).getText());
	}

	@Test
	public void keysAreSentOnlyWhenGivenAndTheStandInRefusesThem() throws Exception {
		network app = Phone.fresh();
		Phone.waitFor(MainForm.class);
		Phone.press(app.registerLabel);
		RegisterForm form = Phone.waitFor(RegisterForm.class);
		Phone.press(app.registerLabel);
		// The field is still empty here, so the pause lets any reaction to this press happen
		// before checking that the same form remains current.
		Thread.sleep(300);
		assertSame(form, Phone.waitFor(RegisterForm.class));

		((TextField) form.get(1)).setString("ABCD-1234");
		Phone.press(app.registerLabel);
		assertEquals(app.connectionErrorText, Phone.waitFor(Alert.class).getString());

		// The server binds the port of the Register-URL app property and answers every request
		// with REFUSED.
		HttpServer server = RegisterServer.start(new URL(app.getAppProperty("Register-URL")).getPort());
		try {
			// The connection alert replaced the form, so the form is shown again before pressing
			// register.
			app.display.setCurrent(form);
			Phone.waitFor(RegisterForm.class);
			Phone.press(app.registerLabel);
			assertEquals(app.invalidRegCodeText, Phone.waitFor(Alert.class).getString());
		}
		finally {
			// Stopping with a zero delay frees the port even when an assertion above fails.
			server.stop(0);
		}
		// The launch count stays 1 because the app was started only once in this test.
		assertEquals("1", Phone.read(app.useTimeStoreName));
		app.display.setCurrent(app.mainForm);
		Phone.waitFor(MainForm.class);
		assertTrue(Phone.offers(app.registerLabel));
	}
}
