package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Fonts {

	private static Graphics g;
	private static int attribute;

	/**
	 * The argument is not read; this only sets the stored style attribute back to zero.
	 */
	public static void resetStyle(TextMetrics f) {
		setStyle(0);
	}

	private static void setStyle(int i) {
		attribute = i;

	}

	public static TextMetrics getMetrics() {
		return TextMetrics.getInstance();
	}

	public static void setGraphics(Graphics f) {
		g = f;
	}

	public static void drawString(String s, int i, int j, int k) {
		getMetrics().drawAligned(g, s, i, j, k);
	}

	/**
	 * Bold is static and drawAligned clears it after drawing, so it applies to this one string
	 * only.
	 */
	public static void drawStyledString(String s, int i, int j, int k, boolean bold ) {
		TextMetrics font = getMetrics();
			font.setBold ( bold );
		font.drawAligned(g, s, i, j, k);
	}

}
