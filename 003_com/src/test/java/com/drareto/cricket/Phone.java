package com.drareto.cricket;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubs.StubServer;
import unnamed.BaseForm;
import unnamed.CanvasBase;
import unnamed.MessageScreen;
import unnamed.TextScreen;

/** Starts the cricket app headless against the stand-in server, presses keys, reads screens. */
final class Phone {
	static final int LEFT = -6, RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2;

	static StubServer server;

	static CZMidlet app;

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts the server and the MIDlet with the built JAD, or with it changed by key/value pairs. */
	static void start(String... jadChanges) throws Exception {
		server = StubServer.start(Integer.getInteger("stub.port", 8765).intValue());
		String jad = "target/cricket.jad";
		if (jadChanges.length > 0) {
			String text = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(jad)), "UTF-8");
			for (int i = 0; i < jadChanges.length; i += 2) {
				text = text.replaceAll("(?m)^" + jadChanges[i] + ":.*$", jadChanges[i] + ": " + jadChanges[i + 1]);
			}
			jad = "target/test-" + System.nanoTime() + ".jad";
			java.nio.file.Files.write(java.nio.file.Paths.get(jad), text.getBytes("UTF-8"));
		}
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--propertiesjad", jad,
				"com.drareto.cricket.CZMidlet" });
		waitFor(new Condition() {
			public boolean holds() {
				return CZMidlet.OBJ_MIDLET != null;
			}
		});
		app = CZMidlet.OBJ_MIDLET;
	}

	static Displayable screen() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}

	/** Waits until the app is idle on the given screen id, showing a displayable of the given type. */
	static Displayable waitFor(final int activeScreen, final Class type) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return app.activeScreen == activeScreen && type.isInstance(screen()) && !CZMidlet.isBusy;
			}
		});
		Thread.sleep(300);
		return screen();
	}

	static void waitFor(Condition condition) throws Exception {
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
			Thread.sleep(350);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keys[i]);
		}
	}

	static String title() {
		return ((CanvasBase) screen()).text;
	}

	/** The entries of a list screen. */
	static String items() {
		BaseForm list = (BaseForm) screen();
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < list.getItemCount(); i++) {
			text.append(list.getItemText(i)).append('|');
		}
		return text.toString();
	}

	/** The text shown on a message screen. */
	static String text() {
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
