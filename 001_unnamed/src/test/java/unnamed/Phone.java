package unnamed;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubs.StubServer;

import com.drareto.genericApp.GenericMidlet;

/** Starts the generic app headless against the stand-in server, presses keys, reads screens. */
final class Phone {
	/**
	 * Raw handset key codes, the same ones KeyMapper maps.
	 */
	static final int LEFT = -6, RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, PREV = -3, NEXT = -4;

	static StubServer server;

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts the server and the MIDlet with the built JAD, or with it changed by key/value pairs (a null value drops the key). */
	static void start(String... jadChanges) throws Exception {
		server = StubServer.start(Integer.getInteger("stub.port", 8765).intValue());
		String jad = "target/generic.jad";
		if (jadChanges.length > 0) {
			String text = new String(Files.readAllBytes(Paths.get(jad)), "UTF-8");
			for (int i = 0; i < jadChanges.length; i += 2) {
				// A null value deletes the whole line with its line break; any other value
				// replaces the line in place. Keys go into the regex unescaped.
				text = jadChanges[i + 1] == null ? text.replaceAll("(?m)^" + jadChanges[i] + ":.*\\R", "")
						: text.replaceAll("(?m)^" + jadChanges[i] + ":.*$", jadChanges[i] + ": " + jadChanges[i + 1]);
			}
			// Each changed JAD gets its own file, so runs do not overwrite each other.
			jad = "target/test-" + System.nanoTime() + ".jad";
			Files.write(Paths.get(jad), text.getBytes("UTF-8"));
		}
		// The tests read the app's static fields directly, which needs the MIDlet loaded by the
		// system class loader.
		Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", jad,
				"com.drareto.genericApp.GenericMidlet" });
		waitFor(LanguageMenu.class);
	}

	/** Starts without billing, picks English and waits for the root menu. */
	static void toRootMenu() throws Exception {
		start("billing", "0");
		press(FIRE);
		waitFor(MenuController.class);
	}

	/** Starts again in this process as a new start would: only the record stores are kept. */
	static void restart() throws Exception {
		// Resets the static state a fresh process would have; the record stores are kept, so
		// stored settings come back.
		Config.languageCode = "EN";
		Config.current = null;
		SplashScreen.frameCount = 1;
		SplashScreen.instance.currentScreen = null;
		GenericMidlet.genericMidlet.VSERV_BCI_orgApp_Start_000();
	}

	static GameScreen screen() {
		return SplashScreen.instance == null ? null : SplashScreen.instance.currentScreen;
	}

	/** Waits until the app is idle with a screen of this type shown. */
	static GameScreen waitFor(final Class type) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				// Idle means no request in flight and no spinner.
				return type.isInstance(screen()) && !ServerRequest.busy && !LoadingSpinner.isActive();
			}
		});
		// A further pause after the condition holds, before the screen is read.
		Thread.sleep(300);
		return screen();
	}

	static void waitFor(Condition condition) throws Exception {
		// Fails with the current screen after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out on " + screen());
			}
			Thread.sleep(50);
		}
	}

	/** Presses the keys, each once the app is idle. */
	static void press(int... keys) throws Exception {
		for (int i = 0; i < keys.length; i++) {
			waitFor(new Condition() {
				public boolean holds() {
					return !ServerRequest.busy && !LoadingSpinner.isActive();
				}
			});
			// Pauses before each key and once more after the last one.
			Thread.sleep(300);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keys[i]);
		}
		Thread.sleep(300);
	}

	/** The rows of a list. */
	static String rows(ListView list) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < list.itemCount; i++) {
			text.append(list.entries[i].text).append('|');
		}
		return text.toString();
	}

	/** The rows of the list the menu screen shows. */
	static String menuRows() throws Exception {
		return rows((ListView) field(screen(), "currentMenu"));
	}

	/** The lines (and "<image>" for images) of the page the current screen shows, with runs of spaces as one. */
	static String pageText() throws Exception {
		Object page = screen();
		if (page instanceof MenuController) {
			page = field(page, "currentPage");
		} else if (page instanceof ConfirmScreen) {
			page = field(page, "page");
		} else if (page instanceof DisclaimerScreen) {
			page = field(page, "disclaimerPage");
		}
		Vector lines = (Vector) field(page, "lines");
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			// Entries that are not strings are images.
			text.append(' ').append(lines.elementAt(i) instanceof String ? lines.elementAt(i) : "<image>");
		}
		// Collapses whitespace, so line breaks and padding do not change the result.
		return text.toString().replaceAll("\\s+", " ").trim();
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared in the object's own class, not inherited
		// ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The last request that reached the server whose text contains all the parts, or null. */
	static String request(String... parts) {
		// Keeps scanning, so the last match wins.
		String found = null;
		for (String request : server.requests()) {
			boolean all = true;
			for (String part : parts) {
				all &= request.indexOf(part) >= 0;
			}
			if (all) {
				found = request;
			}
		}
		return found;
	}

	/** True once the MIDlet has ended. */
	static boolean ended() {
		// Once the app has ended, the current MIDlet is no longer a GenericMidlet.
		return !(MIDletBridge.getCurrentMIDlet() instanceof GenericMidlet);
	}
}
