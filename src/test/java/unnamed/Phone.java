package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless mode with file record stores (kept
 * under the user.home that Maven sets) and works its screens as the user does.
 */
final class Phone {

	static network app;

	/** Starts on a phone with no stores. */
	static network fresh() throws Exception {
		// The emulator keeps record stores as files here, and deleting them gives a first start.
		File[] stores = new File(System.getProperty("user.home"), ".microemulator/suite-null").listFiles();
		for (int i = 0; stores != null && i < stores.length; i++)
			stores[i].delete();
		return start();
	}

	/** Starts the MIDlet again with the stores as they are, as a user does after leaving it. */
	static network start() throws Exception {
		// Without this, the last run's timer thread keeps running into the next test.
		if (app != null && app.mainForm != null) {
			// The phone ends a left MIDlet's threads; the emulator's system class loader does not.
			Field timer = MainForm.class.getDeclaredField("timer");
			timer.setAccessible(true);
			((Timer) timer.get(app.mainForm)).cancel();
		}
		// Reads the built JAD, so properties such as MIDlet-Name and Register-URL come from it.
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "unnamed.network",
				"--propertiesjad", "target/network.jad"});
		app = (network) MIDletBridge.getCurrentMIDlet();
		return app;
	}

	/** Waits for the display to show a screen of the given type. */
	static <T> T waitFor(Class<T> type) throws InterruptedException {
		return waitFor(type, null);
	}

	/** Waits for the display to show a screen of the given type with this title (any title for null). */
	static <T> T waitFor(Class<T> type, String title) throws InterruptedException {
		// Polls 200 times at 50 ms each, about ten seconds in all.
		for (int i = 0; i < 200; i++) {
			Displayable current = Display.getDisplay(app).getCurrent();
			if (type.isInstance(current) && (title == null || title.equals(current.getTitle())))
				return type.cast(current);
			Thread.sleep(50);
		}
		throw new AssertionError("not shown: " + type.getSimpleName() + " " + title + ", current: " + Display.getDisplay(app).getCurrent());
	}

	/** Picks the command with this label on the current screen, as its soft key does. */
	static void press(String label) {
		DisplayAccess access = MIDletBridge.getMIDletAccess(app).getDisplayAccess();
		for (Object ui : access.getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getLabel().equals(label)) {
				// The first command with the label is invoked on the current screen.
				access.commandAction(command, access.getCurrent());
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + access.getCurrent());
	}

	/** Whether the current screen offers a command with this label. */
	static boolean offers(String label) {
		for (Object ui : MIDletBridge.getMIDletAccess(app).getDisplayAccess().getCurrentUI().getCommandsUI())
			if (((CommandUI) ui).getCommand().getLabel().equals(label))
				return true;
		return false;
	}

	/** Makes the store anew, holding one UTF record. */
	static void seed(String storeName, String value) throws Exception {
		try {
			// Deleting first leaves the new store holding just this one record.
			RecordStore.deleteRecordStore(storeName);
		}
		catch (Exception e) {
			// no such store yet
		}
		RecordStore store = RecordStore.openRecordStore(storeName, true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF(value);
		store.addRecord(bytes.toByteArray(), 0, bytes.size());
		store.closeRecordStore();
	}

	/** The first UTF record of the store. */
	static String read(String storeName) throws Exception {
		// With false, a missing store throws rather than being created.
		RecordStore store = RecordStore.openRecordStore(storeName, false);
		try {
			// An empty store throws here instead of returning a value.
			return new DataInputStream(new ByteArrayInputStream(store.enumerateRecords(null, null, false).nextRecord())).readUTF();
		}
		finally {
			store.closeRecordStore();
		}
	}
}
