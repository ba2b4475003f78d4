package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Global UI state, colours and images shared by the screens.
 */
public final class Config {

    public static char rightKeyChar;
    public static int cursorY;
    public static int lastSelection;
    public static ItemData selectedItem;
    public static int textColor;
    public static int backgroundColor;
    public static int leftMargin;
    public static int rightMargin;
    public static int itemHeight;
    public static int maxItems;
    public static int scrollOffset;
    public static int selectedIndex;
    public static int pageSize;
    public static int lineSpacing;
    public static int padding;
    public static int cursorX;
    public static byte[] buffer;
    public static int historyIndex;
    public static int historyCount;
    public static MenuNode rootNode;
    public static MenuNode currentNode;
    public static MenuNode previousNode;
    public static int animationTick;
    public static int timeout;
    public static int counter = 0;
    public static int menuTop;
    public static int titleFont;
    public static int fontHeight;
    public static int softKeyHeight;
    public static final Image placeholderImage = null;
    public static final Image placeholderIcon = null;
    /**
     * May be null, since loadImage returns null when the image fails to load.
     */
    public static final Image bubbleImage;
    public static String lastError = "";
    public static String lastMessage = "";
    public static String lastTitle = "";
    public static String lastBody = "";
    /**
     * Default language until a selection is saved.
     */
    public static String languageCode = "EN";
    public static Image logoIcon;
    public static Image brandLogo;
    public static Image headerIcon;
    public static String pendingText;
    public static char fireKeyChar;
    public static char leftKeyChar;

    static {
        // Loading images initialises Display2, so Config must first be used only after
        // SplashScreen.instance is set. This cursor image is loaded, but the result is discarded.
        Display2.loadImage("curser.png");
        bubbleImage = Display2.loadImage("small_bubble.png");
        pendingText = "";
        fireKeyChar = 70;
        leftKeyChar = 70;
        rightKeyChar = 70;
        logoIcon = Display2.loadImage("logoIcon.png");
        brandLogo = Display2.loadImage("drareto_logo.png");
        headerIcon = null;
    }

    /**
     * A null node is ignored, so this method never sets currentNode to null. previousNode holds
     * the node replaced by the last change.
     */
    public static void setCurrentNode(MenuNode node) {
        if (node != null) {
            Config.previousNode = Config.currentNode;
            Config.currentNode = node;
        } else {
            System.out.println("setCurrentNode null");
        }

    }
}
