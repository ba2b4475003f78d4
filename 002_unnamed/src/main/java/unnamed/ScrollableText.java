package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows wrapped text lines from a top row index, with an optional inline image and a scrollbar
 * when lines exceed the page.
 */
public final class ScrollableText implements Screen {
    public static ScrollableText instance;
    public Font font;
    private Vector lines;
    private int pageEnd;
    public static int top;
    private static String title = null;
    public static int cursorY;
    public int leftMargin = 3;
    public static int scrollIndex = 0;
    private Image image;
    /**
     * Captured once at class load from the screen height; later changes need setBottom.
     */
    public static int bottomLimit = ScreenUtil.screenHeight;
    public int rightInset = 0;

    public ScrollableText() {
        instance = this;
        title = "";
        font = TextDrawer.getFont();
        scrollIndex = 0;
    }

    public static void initialize() {
        if (instance == null) {
            instance = new ScrollableText();
        }
        scrollIndex = 0;
    }

    public static void setTop(int value) {
        top = value;
    }

    public static void setBottom(int value) {
        bottomLimit = value;
    }

    public final void setImage(Image image) {
        if (image != null) {
            this.image = image;
        }
    }

    public static void setTitle(String newTitle) {
        title = newTitle;
    }

    public static void ensureInstance() {
        if (instance == null) {
            instance = new ScrollableText();
        }
    }

    /**
     * Title sits at half the menu height; body lines start at top plus 2 when a title exists.
     */
    public final void paint(Graphics g) {
        g.setColor(16316469);

        // Draw title if available
        if (title != null) {
            TextPainter.drawText(g, title, ScreenUtil.screenWidth / 2, Resources.menuHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }

        // Adjust cursor position after title
        cursorY = top;
        if (title != null) {
            cursorY += 2;
        }

        try {
            Vector lineData = lines;
            int index = scrollIndex;
            if (lineData == null) {
                return;
            }

            // Draw lines until we reach the bottom limit
            while (index < lineData.size() && cursorY <= bottomLimit - TextDrawer.getFont().getHeight()) {
                try {
                    g.setColor(0);
                    String line = (String) lineData.elementAt(index);

                    // Check if line contains image placeholder
                    if (line.indexOf("<myimg>") >= 0 && image != null) {
                        // Draw the image
                        g.drawImage(image, leftMargin + image.getWidth() / 2, cursorY, Graphics.TOP | Graphics.HCENTER);
                        // Combined with the per-line step below, an image line advances by image
                        // height plus 2 in total.
                        cursorY += image.getHeight() - font.getHeight() + 3;
                    } else {
                        // Draw text line
                        TextPainter.drawText(g, (String) lineData.elementAt(index), leftMargin, cursorY, 0);
                    }
                } catch (Exception e) {
                    // Ignore rendering errors
                }

                // Move to next line
                index++;
                cursorY += TextDrawer.getFont().getHeight() - 1;
            }

            // Holds the index one past the last drawn line, not a count per page; scrolling down
            // compares it with the line total.
            pageEnd = index;

            // Draw scrollbar if needed
            if (needsScrollbar()) {
                drawScrollbar(g, top, ScreenUtil.screenWidth - rightInset, bottomLimit, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleKey(int key) {
        switch (key) {
            case -6: // Left soft key
            case -5: // Fire key
                // Return to main menu
                MainCanvas.instance.showMainMenu();
                lines = null;
                image = null;
                break;

            case -1: // Up key - scroll up
                scrollIndex--;
                if (scrollIndex < 0) {
                    scrollIndex = 0;
                }
                break;

            case -2: // Down key - scroll down
                // Scroll down only if there are more lines to show
                if (pageEnd < lines.size()) {
                    scrollIndex++;
                }
                break;
        }
    }

    /**
     * The last argument is ignored; the visible count is worked out during paint.
     */
    public final void setContent(String text, Font textFont, int availableWidth, int availableHeight) {
        lines = new Vector();
        layoutLines(text, textFont, availableWidth);
    }

    /**
     * Greedy word wrap: a word longer than maxWidth is split by trimming characters from its end
     * until it fits.
     */
    private void layoutLines(String text, Font font, int maxWidth) {
        lines.removeAllElements();

        int textLength = text.length();
        int pos = 0;

        while (pos < textLength) {
            int startPos = pos;
            int endPos = pos;
            int lineWidth = 0;

            // Find the end of the current word
            for (; pos < textLength && !isBreakChar(text.charAt(pos)); pos++) {
                // Word continues
            }

            // Calculate the width of the line up to this point
            if ((lineWidth = font.stringWidth(text.substring(startPos, pos))) > maxWidth) {
                // Line is too long, break it
                do {
                    // Assumes maxWidth is at least one character wide; otherwise pos can drop
                    // below startPos and charAt throws.
                    pos--; // Move back to find a suitable break point

                    lineWidth -= font.charWidth(text.charAt(pos));
                } while (lineWidth > maxWidth);

                endPos = pos;
            } else {
                // Line fits, check for whitespace or newline
                while (true) {
                    // Trailing spaces between words are left out of the line because endPos stays
                    // at the word boundary.
                    int wordBoundary = pos;

                    // Skip whitespace
                    while (pos < textLength && text.charAt(pos) == ' ') {
                        pos++;
                    }

                    // Check if we've reached the end or a newline
                    if (pos == textLength) {
                        endPos = wordBoundary;
                        break;
                    }

                    char currentChar = text.charAt(pos);

                    // If we hit a newline, end the line here
                    if (currentChar == '\n') {
                        endPos = wordBoundary;
                        pos++; // Move past the newline
                        break;
                    } // Check if the line is still within width limits
                    else if (font.stringWidth(text.substring(startPos, pos)) > maxWidth) {
                        // Line is now too long
                        endPos = wordBoundary;
                        break;
                    }

                    // Start of the next word
                    int wordStart = pos;

                    // Find the end of the word
                    do {
                        pos++;
                    } while (pos < textLength && !isBreakChar(text.charAt(pos)));

                    // If this makes the line too long, end it
                    if (font.stringWidth(text.substring(startPos, pos)) > maxWidth) {
                        // The overflowing word is rewound so it starts the next line.
                        endPos = wordStart;
                        pos = wordStart;
                        break;
                    }
                }
            }

            // Add the line to our collection
            lines.addElement(text.substring(startPos, endPos));
        }
    }

    private static boolean isBreakChar(char c) {
        return c == ' ' || c == '\n';
    }

    /**
     * Thumb height is visible lines over total lines times track height; e.g. 10 visible of 40
     * with 120 px track gives 30 px.
     */
    private void drawScrollbar(Graphics g, int yTop, int rightX, int yBottom, int width) {
        int scrollbarHeight;
        int thumbHeight;
        int thumbHeightLine;

        g.setColor(16658221);
        g.fillRect(rightX - width, yTop, width, yBottom - yTop);

        scrollbarHeight = yBottom - yTop - TextDrawer.getFont().getHeight();
        thumbHeightLine = (yBottom - yTop) / TextDrawer.getFont().getHeight();
        thumbHeight = thumbHeightLine * scrollbarHeight / lines.size();

        int scrollOffset = 0;
        int maxScroll = yBottom - 2 - thumbHeight - yTop;

        try {
            // getMaxScroll is zero when all lines fit; the division then throws and the thumb
            // stays at offset 0.
            scrollOffset = yTop + 1 + scrollIndex * maxScroll / getMaxScroll();
        } catch (Exception e) {
            // Handle any division by zero or other errors
        }

        g.setColor(8989997);
        g.fillRect(rightX - width, scrollOffset, width, thumbHeight);
    }

    private int getMaxScroll() {
        int visibleLines = (bottomLimit - top) / TextDrawer.getFont().getHeight();
        int maxScroll = lines.size() - visibleLines;
        return maxScroll < 0 ? 0 : maxScroll;
    }

    private boolean needsScrollbar() {
        int visibleLines = (bottomLimit - top) / TextDrawer.getFont().getHeight();
        return visibleLines < lines.size();
    }
}
