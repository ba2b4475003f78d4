/*
 * Static drawing front end over the shared TextMetrics instance. setGraphics must be called before
 * drawString or drawStyledString, because both draw on the stored Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Fonts {

	private static Graphics g;
	private static int attribute;

	public static void resetStyle(TextMetrics metrics) {
		setStyle(0);
	}

	private static void setStyle(int style) {
		attribute = style;

	}

	public static TextMetrics getMetrics() {
		return TextMetrics.getInstance();
	}

	public static void setGraphics(Graphics graphics) {
		g = graphics;
	}

	public static void drawString(String text, int x, int y, int anchor) {
		getMetrics().drawAligned(g, text, x, y, anchor);
	}

	public static void drawStyledString(String text, int x, int y, int anchor, boolean bold ) {
		TextMetrics font = getMetrics();
			// drawAligned clears the shared bold flag after drawing, so this setting applies to
			// one call only.
			font.setBold ( bold );
		font.drawAligned(g, text, x, y, anchor);
	}

}
