package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Static holder for the font and target Graphics used by all text drawing; callers must set the
 * Graphics before drawing.
 */
public final class TextDrawer {
    private static int lineHeight;
    private static Font font = Font.getInstance();
    private static Graphics graphics;

    // The font argument is not used; only the line height is reset.
    public static void reset(Font unusedFont) {
        setLineHeight(0);
    }

    private static void setLineHeight(int height) {
        lineHeight = height;
    }

    public static Font getFont() {
        // Lazily restores the default font if the field was cleared, so callers never get null
        // here.
        if (font == null) {
            font = Font.getInstance();
        }
        return font;
    }

    static boolean loadFont() {
        // Initialize font if needed
        TextDrawer.getFont();
        return true;
    }

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    public static void drawText(String text, int x, int y, int anchor) {
        getFont().drawString(graphics, text, x, y, anchor);
    }

    /**
     * The bold mode is set on the shared font and stays set for later draws.
     */
    public static void drawTextWithBold(String text, int x, int y, int anchor, boolean bold) {
        getFont().setBoldMode(bold);
        drawText(text, x, y, anchor);
    }

}
