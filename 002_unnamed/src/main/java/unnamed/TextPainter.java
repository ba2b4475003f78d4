/*
 * Draws text by first storing the given graphics in the shared drawer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextPainter {
    public static void drawText(Graphics g, String text, int x, int y, int anchor) {
        TextDrawer.setGraphics(g);
        TextDrawer.drawText(text, x, y, anchor);
    }
}
