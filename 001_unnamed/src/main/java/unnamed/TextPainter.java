/*
 * Draws a string through Fonts after first handing it the Graphics to draw on. The overload with a
 * flag calls the styled drawing routine instead.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextPainter {

    public static void drawText(Graphics graphics, String text, int x, int y, int anchor, boolean styled) {
        Fonts.setGraphics(graphics);
        Fonts.drawStyledString(text, x, y, anchor, styled);
    }

    public static void drawText(Graphics graphics, String text, int x, int y, int anchor) {
        Fonts.setGraphics(graphics);
        Fonts.drawString(text, x, y, anchor);
    }
}
