/*
 * Fills a rectangle with one-pixel rows whose colour brightens step by step from the base colour,
 * drawn from the bottom up. It restores the previous Graphics colour afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientFill {

  public static void fillGradient(Graphics g, int rgb, int x, int y,
      int width, int height) {

    int fadingFactor = 5;

    int red, green, blue;

	red = (rgb >> 16) & 0xFF;
	green = (rgb >> 8) & 0xFF;
	blue = (rgb >> 0) & 0xFF;

	int maxRGB =  Math.max(Math.max(red, green), blue);

	int savedColor = g.getColor();

	// Each channel's step is proportional to that channel over the brightest one, so the hue is
	// kept. For 0x804020, the steps are 5, 2 and 1. Black has no brightest channel, so all three
	// steps are 5 and it fades towards grey.
	int redStep = (maxRGB == 0) ? 5 : (red * fadingFactor) / maxRGB;
	int greenStep = (maxRGB == 0) ? 5 : (green * fadingFactor) / maxRGB;
	int blueStep = (maxRGB == 0) ? 5 : (blue * fadingFactor) / maxRGB;

	for (int i = y; i < (y + height); i++) {

	    red = ((red + redStep) > 0xff ? 0xff : (red + redStep)) & 0xFF;

	    green = ((green + greenStep) > 0xff ? 0xff : (green + greenStep)) & 0xFF;

	    blue = ((blue + blueStep) > 0xff ? 0xff : (blue + blueStep)) & 0xFF;

	    g.setColor(red, green, blue);
	    // Loop row i is drawn at y+height-1-(i-y), so the first and darkest row sits at the
	    // bottom. That row already has one step added.
	    g.fillRect(x, y + height - 1 - (i - y),
		       width,
		       1);

	}
	g.setColor(savedColor);

    }
}
