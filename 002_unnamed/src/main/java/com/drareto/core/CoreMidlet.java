package com.drareto.core;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import com.drareto.lang.UnicodeToIndic;

import unnamed.MainCanvas;
import unnamed.Resources;
import unnamed.Screen;

/**
 * Base of NZMIDlet: the running instance, the language codes and string tables, the shared
 * canvas and its repaint handle, and the start-up, display switch and exit.
 */
public abstract class CoreMidlet extends MIDlet {
	public static CoreMidlet midlet;
	public static Display display;
	public static boolean isExitApp;
	public static String APP_VERSION = "";

	/** Language of the list bodies; "EN" also picks the English menus and font. */
	public static String SEL_LANGUAGE = "EN";
	/** Script of the converter and font, and table of the menus, titles and alerts. */
	public static String LANG_SECOND = "EN";

	public static int HEADER_HEIGHT;
	public static int FOOTER_HEIGHT;

	/**
	 * Tables are cached by language code. A failed load is not stored, so it is tried again on
	 * each call and returns null each time.
	 */
	private static Hashtable tables = new Hashtable();

	public boolean isPaused;
	public RepaintSemaphore sem;

	/**
	 * The string table of a language, com.drareto.lang.Resource&lt;lang&gt;, loaded once.
	 */
	public static Hashtable getResource(String lang) {
		Hashtable table = (Hashtable) tables.get(lang);
		if (table == null) {
			try {
				// The class name is the code appended, e.g. "EN" loads
				// com.drareto.lang.ResourceEN.
				table = (Hashtable) Class.forName("com.drareto.lang.Resource" + lang).newInstance();
				tables.put(lang, table);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return table;
	}

	/**
	 * Shows the canvas, or an unnamed.Screen as the canvas's sub-screen, or any other Displayable,
	 * then asks for a repaint.
	 */
	public static final void switchDisplay(Object obj) {
		// A null argument still runs the collection and asks for a repaint.
		if (obj != null) {
			if (obj == MainCanvas.instance) {
				MainCanvas.instance.clearSubScreen();
				// setCurrent is called only when another Displayable is on show, so staying on the
				// canvas does not switch the display.
				if (display.getCurrent() != MainCanvas.instance) {
					display.setCurrent((Displayable) obj);
				}
			} else if (obj instanceof Screen) {
				// A Screen gets no Displayable of its own; the canvas paints it as its sub-screen.
				MainCanvas.instance.subScreen = (Screen) obj;
				if (display.getCurrent() != MainCanvas.instance) {
					display.setCurrent(MainCanvas.instance);
				}
			} else {
				display.setCurrent((Displayable) obj);
			}
		}
		System.gc();
		Runtime.getRuntime().gc();
		// Every switch ends with a repaint request; this needs midlet.sem, which exists only after
		// start-up.
		midlet.sem.release();
	}

	protected abstract void destroyApp(boolean unconditional);

	public void exitApp() {
		isExitApp = true;
		destroyApp(true);
		new VservAgent(this).showAtEnd();
		new VSERV_BCI_CLASS_000(this).showAtEnd();
	}

	/**
	 * The language codes and the converter's script must be set before the canvas is made: its
	 * constructor loads the font, which reads both.
	 */
	public void VSERV_BCI_orgApp_Start_000() {
		midlet = this;
		display = Display.getDisplay(this);
		APP_VERSION = getAppProperty("MIDlet-Version");
		// Each JAD property replaces the "EN" default only when it is present.
		if (getAppProperty("SEL_LANGUAGE") != null) {
			SEL_LANGUAGE = getAppProperty("SEL_LANGUAGE");
		}
		if (getAppProperty("LANG_SECOND") != null) {
			LANG_SECOND = getAppProperty("LANG_SECOND");
		}
		UnicodeToIndic.scriptCodes = new String[] { LANG_SECOND };
		new MainCanvas();
		// The semaphore wraps the canvas, so it can only be made after new MainCanvas() has set
		// MainCanvas.instance.
		sem = new RepaintSemaphore(MainCanvas.instance);
		// Both heights come from Resources, read after the canvas and its font are made.
		HEADER_HEIGHT = Resources.menuHeight;
		FOOTER_HEIGHT = Resources.rowHeight;
		isPaused = false;
	}

	public void VSERV_BCI_orgApp_Start_001() {
		isPaused = false;
	}
}
