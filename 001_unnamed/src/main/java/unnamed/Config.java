/*
 * Holds the app's global mutable state as static fields that screens across the program read and
 * write: layout sizes and colours, list paging, menu tree pointers, language and request strings,
 * and shared images. The static block loads the images when the class is first used. setCurrent
 * moves the current menu pointer and keeps the node it replaced.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Config {

    public static char hasMore;
    public static int cursorY;
    public static int lastSelection;
    public static ItemData rootSection;
    public static int textColor;
    public static int screenBackground;
    /**
     * Starts at 10; the other numeric and reference fields start at 0 or null unless a value is
     * given here or in the static block.
     */
    public static int screenMargin = 10;
    public static int rightMargin;
    public static int itemHeight;
    public static int maxItems;
    public static int scrollOffset;
    public static int selectedIndex;
    public static int pageSize;
    public static int rowTextColor;
    public static int highlightColor;
    public static int rowBackground;
    public static byte[] logoData;
    public static int historyIndex;
    public static int historyCount;
    public static MenuNode rootNode;
    public static MenuNode current;
    public static MenuNode previousNode;
    public static int animationTick;
    public static int timeout;
    public static int logoLength = 0;
    public static int barHeight;
    public static int languageBackground;
    public static int highlightTextColor;
    public static int footerHeight;
    public static final Image placeholderImage = null;
    public static final Image backgroundImage = null;
    /**
     * Assigned only in the static block; it stays null if the resource fails to load, because
     * ScreenInfo.loadImage returns null instead of throwing.
     */
    public static final Image bubbleImage;
    public static String urlFirst = "";
    public static String errorMessage = "";
    public static String urlSecond = "";
    public static String urlThird = "";
    /**
     * Passed to GenericMidlet.loadRes and TextMetrics. LanguageMenu replaces it when a language is
     * selected and restores the previous one on back.
     */
    public static String languageCode = "EN";
    public static Image iconImage;
    public static Image brandLogo;
    public static Image headerIcon;
    public static String serverUrl;
    public static char status;
    public static char hasLogo;
    public static int menuBackground, barColor, busyPageBackground, popupBorderColor, scrollTrackColor, titleColor, sliderColor, frameColor, uiColor18;

    static {
        // Loading images initialises ScreenInfo, so Config must first be used only after
        // SplashScreen.instance is set. This cursor image is loaded, but the result is discarded.
        ScreenInfo.loadImage("curser.png");
        bubbleImage = ScreenInfo.loadImage("small_bubble.png");
        serverUrl = "";
        // 'F' is the starting value of each of these char flags.
        status = 'F';
        hasLogo = 'F';
        hasMore = 'F';
        iconImage = ScreenInfo.loadImage("logoIcon.png");
        brandLogo = ScreenInfo.loadImage("drareto_logo.png");
        headerIcon = null;
    }

    /**
     * A null node is ignored, so this method never sets current to null. previousNode holds
     * the node replaced by the last change.
     */
    public static void setCurrent(MenuNode node) {
        if (node != null) {
            Config.previousNode = Config.current;
            Config.current = node;
        } else {
            System.out.println("setCurrentNode null");
        }

    }
}
