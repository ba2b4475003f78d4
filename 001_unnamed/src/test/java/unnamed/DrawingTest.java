/*
 * Draws text and a popup into a Graphics subclass that records only the y of the first clip, with
 * the screen size set to 240x320 after the app starts.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/** Text and popup drawing with the app's own fonts on a 240x320 screen, into a Graphics that keeps the first clip. */
public class DrawingTest {
	static class Screen extends Graphics {
		/**
		 * -1 means no clip is set yet; later setClip calls are ignored, so clipTop keeps the y of
		 * the first one.
		 */
		int clipTop = -1;

		public void setClip(int x, int y, int w, int h) {
			clipTop = clipTop < 0 ? y : clipTop;
		}

		public int getClipWidth() {
			return 240;
		}

		public int getRedComponent() {
			return 0;
		}

		public int getGreenComponent() {
			return 0;
		}

		public int getBlueComponent() {
			return 0;
		}

		public void setColor(int rgb) {
		}

		public void fillRect(int x, int y, int w, int h) {
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
		}
	}

	@BeforeClass
	public static void startApp() throws Exception {
		Phone.start();
		ScreenInfo.width = 240;
		ScreenInfo.height = 320;
	}

	@Test
	public void aTabIsMeasuredAndDrawnAsASpace() {
		TextMetrics metrics = new TextMetrics("EN", false);
		// The tab must add width rather than count as nothing, and drawing it must not throw.
		assertTrue(metrics.getTextWidth("a\tb") > metrics.getTextWidth("ab"));
		metrics.drawAligned(new Screen(), "a\tb", 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	@Test
	public void aLongPopupStaysBelowTheHeader() {
		String[] labels = new String[12];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = "Option " + i;
		}
		PopupMenu popup = PopupMenu.create();
		popup.setItems(12, 16, labels, 1);
		Screen screen = new Screen();
		popup.paintMenu(screen);
		// Twelve rows must not push the popup's first clip above the header bar.
		assertTrue("popup top " + screen.clipTop, screen.clipTop >= Config.barHeight);
	}
}
