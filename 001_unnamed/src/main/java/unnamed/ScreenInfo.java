/*
 * Keeps the screen size and centre and the two soft-key labels, with helpers that load images and
 * draw the soft keys and arrows. Its static initialiser takes the size from SplashScreen.instance,
 * and SplashScreen refreshes the size on every paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenInfo {

    public static int width;
    public static int height;
    public static int centerX;
    public static int centerY;
    public static String leftLabel = "";
    public static String rightLabel = "";
    public static boolean highContrast;
    public static boolean ignoreSoftKeys;
    public static boolean skipCommand;

    static {
        height = SplashScreen.instance.getHeight();
        width = SplashScreen.instance.getWidth();
        centerX = width / 2;
        centerY = height / 2;
    }

    public static Image loadImage(String fileName) {
        Image image = null;

        try {
            // The leading slash loads from the root of the application's resources. Any failure
            // prints a message and returns null.
            image = Image.createImage("/" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("CAN NOT CREATE IMG " + fileName);
        }

        return image;
    }

    public static void drawSoftKeys(Graphics graphics) {
        int previousColor = graphics.getColor();
        if (highContrast) {
            graphics.setColor(0xC5C5C5);
        } else {
            graphics.setColor(Config.textColor);
        }

        if (!leftLabel.equals("")) {
            // Labels sit 2 pixels in from each edge, centred in the footer: with height 320 and
            // footerHeight 30, y is 320 - 15 = 305.
            TextPainter.drawText(graphics, leftLabel, 2, height - Config.footerHeight / 2, Graphics.LEFT | Graphics.VCENTER);
        }

        if (!rightLabel.equals("")) {
            TextPainter.drawText(graphics, rightLabel, width - 2, height - Config.footerHeight / 2, Graphics.RIGHT | Graphics.VCENTER);
        }

        graphics.setColor(previousColor);
    }

    public static void drawArrow(Graphics graphics, int x, int y, int width, int height, boolean pointDown) {
        int middleX = x + width / 2;
        // The apex is at the horizontal middle: at y when pointing up, at y + height when pointing
        // down.
        if (!pointDown) {
            graphics.fillTriangle(middleX, y, x, y + height, x + width, y + height);
        } else {
            graphics.fillTriangle(x, y, middleX, y + height, x + width, y);
        }

    }
}
