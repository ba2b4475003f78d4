package com.drareto.cricket;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubs.StubServer;
import com.drareto.lang.UnicodeToIndic;

import unnamed.BaseForm;
import unnamed.DataLoader;
import unnamed.LanguageListScreen;
import unnamed.MainCanvas;
import unnamed.MenuScreen;
import unnamed.TextHolder;
import unnamed.CanvasBase;
import unnamed.MessageScreen;
import unnamed.TextScreen;

/** Starts the cricket app headless against the stand-in server, presses keys, reads screens. */
final class Phone {
	/**
	 * These are raw handset key codes as the display receives them. CZMidlet.translate maps them,
	 * LEFT -6 to 1000.
	 */
	static final int LEFT = -6, RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2;

	/**
	 * There is one server and one MIDlet per start, replaced each time start runs.
	 */
	static StubServer server;

	static CZMidlet app;

	/** The screen shown before the last key press: a screen waited for after a key is a new one. */
	static Displayable beforeKey;

	/**
	 * A polled check: waitFor(Condition) retries it until it holds or 20 s pass.
	 */
	interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts the server and the MIDlet with the built JAD, or with it changed by key/value pairs. */
	static void start(String... jadChanges) throws Exception {
		// The port comes from the system property stub.port, 8765 if unset. The JAD below is
		// pointed at the same port.
		server = StubServer.start(Integer.getInteger("stub.port", 8765).intValue());
		// the JAD as built, pointed at this run's server port, with the given properties changed
		String jad = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/cricket.jad")), "UTF-8")
				.replaceAll("127\\.0\\.0\\.1:[0-9]+", "127.0.0.1:" + Integer.getInteger("stub.port", 8765));
		// jadChanges are key/value pairs, and an odd count throws ArrayIndexOutOfBoundsException.
		// (?m) makes ^ and $ match per line, so only that key's line is rewritten, and a later
		// pair for the same key wins. The key goes into the regex unescaped, and a key absent from
		// the JAD changes nothing.
		for (int i = 0; i < jadChanges.length; i += 2) {
			jad = jad.replaceAll("(?m)^" + jadChanges[i] + ":.*$", jadChanges[i] + ": " + jadChanges[i + 1]);
		}
		// Each start writes a new file named by nanoTime, so no start reads an older JAD.
		String jadFile = "target/test-" + System.nanoTime() + ".jad";
		java.nio.file.Files.write(java.nio.file.Paths.get(jadFile), jad.getBytes("UTF-8"));
		// With rms memory the record stores live only in this process, which is what restart
		// relies on.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--propertiesjad", jadFile,
				"com.drareto.cricket.CZMidlet" });
		// Wait until the MIDlet has set its static instance before reading it.
		waitFor(new Condition() {
			public boolean holds() {
				return CZMidlet.OBJ_MIDLET != null;
			}
		});
		app = CZMidlet.OBJ_MIDLET;
	}

	/** Starts without billing, chooses the first language and waits for the main menu. */
	static MenuScreen toMain(String... jadChanges) throws Exception {
		// billing=0 goes first, so a caller's own billing pair, applied later, overrides it.
		String[] changes = new String[jadChanges.length + 2];
		System.arraycopy(jadChanges, 0, changes, 2, jadChanges.length);
		changes[0] = "billing";
		changes[1] = "0";
		start(changes);
		// FIRE on the language list picks the first language.
		waitFor(24, LanguageListScreen.class);
		press(FIRE);
		return (MenuScreen) waitFor(1, MenuScreen.class);
	}

	/** Starts again in this process as a new start would: only the record stores are kept. */
	static void restart() throws Exception {
		// Statics survive in this JVM, so reset the ones a fresh start would have cleared before
		// running the app's start method again.
		TextHolder.text = "";
		CZMidlet.isSeriesOver = false;
		CZMidlet.seriesOverString = "";
		CZMidlet.isBusy = false;
		UnicodeToIndic.scriptCodes = null;
		DataLoader.languagesLoaded = false;
		MainCanvas.splashFinished = false;
		app.VSERV_BCI_orgApp_Start_000();
	}

	/** Moves the highlight to the list entry with this text and selects it. */
	static void choose(String entry) throws Exception {
		BaseForm list = (BaseForm) screen();
		// If several entries share the text, the last one is chosen. If none matches, an
		// AssertionError lists the entries.
		int target = -1;
		for (int i = 0; i < list.getItemCount(); i++) {
			if (list.getItemText(i).equals(entry)) {
				target = i;
			}
		}
		if (target < 0) {
			throw new AssertionError(entry + " not in " + items());
		}
		// Move one step at a time, waiting for the highlight to move before reading it again. A
		// press that moves nothing times out after 20 s.
		while (list.getSelectedIndex() != target) {
			final int from = list.getSelectedIndex();
			press(from < target ? DOWN : UP);
			waitFor(new Condition() {
				public boolean holds() {
					return ((BaseForm) screen()).getSelectedIndex() != from;
				}
			});
		}
		press(FIRE);
	}

	static Displayable screen() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}

	/** Waits until the app is idle on the given screen id, showing a displayable of the given type. */
	static Displayable waitFor(final int activeScreen, final Class type) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				// After a key, the displayable shown before it does not count, so a next page on
				// the same id must be a new object. isBusy false means loading has ended.
				return app.activeScreen == activeScreen && type.isInstance(screen()) && screen() != beforeKey
						&& !CZMidlet.isBusy;
			}
		});
		// This gives the new screen time to settle before the test reads it or presses on it.
		Thread.sleep(300);
		return screen();
	}

	static void waitFor(Condition condition) throws Exception {
		// Polls every 50 ms for up to 20 s. On timeout it reports the screen id, or -1 before any
		// app exists.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; screen " + (app == null ? -1 : app.activeScreen) + " " + screen());
			}
			Thread.sleep(50);
		}
	}

	static void press(int... keys) throws Exception {
		for (int i = 0; i < keys.length; i++) {
			// The 350 ms pause lets the previous key take effect, and beforeKey is taken just
			// before this key.
			Thread.sleep(350);
			beforeKey = screen();
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keys[i]);
		}
	}

	/**
	 * Throws ClassCastException unless the current screen is a CanvasBase.
	 */
	static String title() {
		return ((CanvasBase) screen()).text;
	}

	/** The entries of a list screen. */
	static String items() {
		// Every entry ends in '|', the last one too: two entries give "A|B|", and none gives "".
		BaseForm list = (BaseForm) screen();
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < list.getItemCount(); i++) {
			text.append(list.getItemText(i)).append('|');
		}
		return text.toString();
	}

	/** The text shown on a message screen. */
	static String text() {
		// Items are joined with no separator, and any item that is not a TextScreen is written as
		// "<image>".
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < ((MessageScreen) screen()).items.size(); i++) {
			Object item = ((MessageScreen) screen()).items.elementAt(i);
			text.append(item instanceof TextScreen ? ((TextScreen) item).text : "<image>");
		}
		return text.toString();
	}

	/** Soft-key labels of the current canvas, "left/right". */
	static String keys() {
		return ((CanvasBase) screen()).leftLabel + "/" + ((CanvasBase) screen()).rightLabel;
	}

	/** The last request that reached the server whose text contains all the parts, or null. */
	static String request(String... parts) {
		// Parts match as substrings in any order, and the latest matching request is kept. No
		// parts at all matches every request, so the last one is returned, or null if none
		// arrived.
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
}
