/*
 * A full-screen MIDP canvas that hands painting and key presses to whichever GameScreen is set,
 * and offers static helpers for the background, the header and footer bars, and a title cut to
 * fit. paint draws the screen content and soft keys only when no request is busy and the spinner
 * is idle, or when a first-show repaint is pending, and then lays the spinner over it. With no
 * screen set it paints the subclass's paintContent instead. showNotify sets the shared
 * repaintPending flag on the first show after a hide, and every paint clears it. setScreen and
 * releaseScreen call onHide on the outgoing screen before replacing it.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Abstract base canvas for MIDP rendering.
 * Delegates paint and input to the current GameScreen.
 */
public abstract class BaseCanvas extends Canvas {
    /**
     * Starts true and is set back to true by hideNotify, so only the first showNotify after a hide
     * marks a repaint as pending.
     */
    private boolean firstShow = true;
    public GameScreen currentScreen;
    /**
     * Built once by drawHeader and then reused; setting it to null makes the next drawHeader
     * rebuild it.
     */
    public static Image headerImage;
    public static boolean repaintPending;
    /**
     * Holds the fitted title last drawn, so a repaint during a busy period shows that title rather
     * than whatever the screen passes in.
     */
    private static String lastTitle = "";

    public BaseCanvas() {
        setFullScreenMode(true);
        LoadingSpinner.init();
    }

    public abstract void paintContent(Graphics g);

    public final void paint(Graphics g) {
        try {
            if (currentScreen != null) {
                // Screen content is painted when idle or when a first-show repaint is pending; the
                // spinner overlay is always drawn.
                if (!ServerRequest.busy && !LoadingSpinner.isActive() || repaintPending) {
                    currentScreen.paint(g);
                    ScreenInfo.drawSoftKeys(g);
                }
                // init() serves here as the accessor for the spinner object, which is painted over
                // the content on every frame.
                LoadingSpinner.init().paint(g);
            } else {
                paintContent(g);
                LoadingSpinner.init().paintAt(g, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            repaintPending = false;
        }
    }

    public static void drawTitle(Graphics g, String title) {
        // While a request or the spinner is active and a first-show repaint is pending, the
        // previous title is kept so the bar does not flicker to a new title before the content
        // arrives.
        if ((ServerRequest.busy || LoadingSpinner.isActive()) && repaintPending && lastTitle != null) {
            title = lastTitle;
        }
        g.setColor(Config.titleColor);
        String displayTitle = fitTitle(title);
        if (displayTitle != null) {
            TextPainter.drawText(g, displayTitle,
                    2 + Config.iconImage.getWidth() + 1,
                    Config.barHeight / 2,
                    Graphics.LEFT | Graphics.VCENTER, true);
        }
        lastTitle = displayTitle;
    }

    /**
     * A null or blank title is returned as is. Otherwise, if the title is too wide, characters are
     * added one by one, starting from the width of the ellipsis, until the next one would pass the
     * limit. Example: screen width 100 and icon width 16 give a limit of 76; with an ellipsis 9
     * wide and characters 6 wide, 11 characters fit (9 + 66 = 75), the 12th would reach 81, so 11
     * characters plus "..." are returned.
     */
    private static String fitTitle(String title) {
        if (title == null || title.trim().equals("")) return title;

        int titleWidth = Fonts.getMetrics().getTextWidthSpaced(title, true);
        int maxWidth = 2 + Config.iconImage.getWidth() + 1 + 5;

        if (titleWidth > ScreenInfo.width - (maxWidth)) {
            String ellipsis = "...";
            int ellipsisWidth = Fonts.getMetrics().getTextWidthSpaced(ellipsis, true);
            StringBuffer fitted = new StringBuffer();
            int currentWidth = ellipsisWidth;

            for (int i = 0; i < title.length(); i++) {
                currentWidth += Fonts.getMetrics().charWidth(title.charAt(i));
                if (currentWidth > ScreenInfo.width - (maxWidth)) {
                    fitted.append(ellipsis);
                    break;
                }
                fitted.append(title.charAt(i));
            }
            return fitted.toString();
        }
        return title;
    }

    public static void fillBackground(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);
        if (Config.backgroundImage != null) {
            g.drawImage(Config.backgroundImage, ScreenInfo.centerX, ScreenInfo.centerY,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * The gradient and icon are drawn only once into the cached image; the footer gradient is
     * drawn directly on every call.
     */
    public static void drawHeader(Graphics g) {
        if (headerImage == null) {
            headerImage = Image.createImage(ScreenInfo.width, Config.barHeight);
            Graphics headerGraphics = headerImage.getGraphics();
            GradientFill.fillGradient(headerGraphics, Config.barColor, 0, 0, ScreenInfo.width, Config.barHeight);
            if (Config.iconImage != null) {
                headerGraphics.drawImage(Config.iconImage, 2, Config.barHeight / 2,
                        Graphics.LEFT | Graphics.VCENTER);
            }
        }
        if (headerImage != null) {
            g.drawImage(headerImage, 0, 0, 0);
        }
        drawFooter(g);
    }

    private static void drawFooter(Graphics g) {
        GradientFill.fillGradient(g, Config.barColor, 0, ScreenInfo.height - Config.footerHeight,
                ScreenInfo.width, Config.footerHeight);
    }

    public final void keyPressed(int keyCode) {
        int mappedKey = KeyMapper.toCommandCode(keyCode);

        // This returns before the try block, so no repaint is requested for keys dropped while
        // busy.
        if (ServerRequest.busy || LoadingSpinner.isActive()) return;
        // When ignoreSoftKeys is set, the two soft-key codes 1000 and 2000 are dropped without
        // reaching the screen.
        if (ScreenInfo.ignoreSoftKeys && (mappedKey == 1000 || mappedKey == 2000)) return;

        try {
            // This return is inside the try block, so the finally block still asks for a repaint.
            if (mappedKey == -11) return;
            if (currentScreen != null) {
                currentScreen.handleKey(mappedKey);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The repaint is asked for in finally, so it happens even when the
            // handler throws or the key is ignored.
            if (GenericMidlet.genericMidlet.repainter != null) {
                GenericMidlet.genericMidlet.repainter.repaint();
                System.currentTimeMillis();
            }
        }
    }

    public final void keyRepeated(int keyCode) {
    }

    /**
     * The two serviceRepaints calls block until queued paints of the splash screen have run, so it
     * is visible before the caller goes on.
     */
    public final void showLoadingScreen() {
        GenericMidlet.switchDisplay(SplashScreen.instance);
        SplashScreen.prepare();
        serviceRepaints();
        serviceRepaints();
    }

    public final void releaseScreen() {
        hideCurrent();
        currentScreen = null;
    }

    private void hideCurrent() {
        if (currentScreen != null) {
            currentScreen.onHide();
        }
    }

    public final void setScreen(GameScreen screen) {
        hideCurrent();
        currentScreen = screen;
    }

    public final void sizeChanged(int w, int h) {
    }

    /**
     * repaintPending lets the next paint draw the screen content even if a request or the spinner
     * is still active.
     */
    public final void showNotify() {
        if (firstShow) repaintPending = true;
        firstShow = false;
    }

    public final void hideNotify() {
        firstShow = true;
        hideCurrent();
    }
}
