/*
 * Fills a vertical gradient rising from the base color. Each row up brightens each channel by 0–5,
 * in proportion to its share of the strongest channel, clamped at 255; black steps every channel
 * by 5. Example: 0x804020 steps 5, 2, 1. The previous color is restored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Painter {
	public static void fillGradient(Graphics g, int baseColor, int startX, int startY, int width, int height) {
		int r = (baseColor >> 16) & 0xFF;
		int green = (baseColor >> 8) & 0xFF;
		int b = baseColor & 0xFF;

		// Normalize
		int maxVal = Math.max(Math.max(r, green), b);
		int oldColor = g.getColor();

		int dr = (maxVal == 0) ? 5 : (5 * r) / maxVal;
		int dg = (maxVal == 0) ? 5 : (5 * green) / maxVal;
		int db = (maxVal == 0) ? 5 : (5 * b) / maxVal;

		// Add increment
		for (int i = startY; i <= startY + height; i++) {
			r += dr;
			if (r > 255) {
				r = 255;
			}
			r &= 0xFF;

			green += dg;
			if (green > 255) {
				green = 255;
			}
			green &= 0xFF;

			b += db;
			if (b > 255) {
				b = 255;
			}
			b &= 0xFF;

			g.setColor(r, green, b);
			g.fillRect(startX, startY + height - (i - startY), width, 1);
		}
		g.setColor(oldColor);
	}
}
