/*
 * A full-screen canvas that runs a splash, a main menu, sub-lists, detail text pages and an image
 * pager. A background thread started by enterState(20) advances the splash and builds the shared
 * MenuList. handleKey then moves between states through setScreen, or forwards scroll keys to the
 * MenuList or the ScrollableText singleton. paintContent draws whichever state is current and
 * stores the soft-key label strings in ScreenUtil. The static screenState and menu.selectedIndex
 * carry context between calls: a detail page reads the index that was picked in the list before
 * it.
 */
package unnamed;

import com.drareto.core.CoreMidlet;
import com.drareto.core.NZMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that holds the app as a state machine on the int screenState: 20 is the
 * splash, 30 the main menu, 50/300/400/500/700 are list screens, 52 the image pager, and
 * 51/53/54/100/210/600/800/900/1000 are text screens. setScreen, paintContent and handleKey must
 * all list the same state codes, or a state will draw nothing or ignore keys.
 */
public final class MainCanvas extends BaseCanvas implements Runnable {

    /**
     * Set by the constructor; the splash thread started in enterState and showMainMenu both use
     * it, so the canvas must be built before either is called.
     */
    public static MainCanvas instance;

    public Image splashBackground, splashImages, innerTitle, logo;

    /**
     * Its height is subtracted when sizing each text page's content area.
     */
    public static Font fontMetrics;

    /**
     * Counts 800 ms splash steps, from 0 to 4; paintContent reads it to decide which splash layers
     * to draw.
     */
    public static int splashTicks;

    public static int screenState;

    /**
     * Created only at the end of the splash. One list is reused by every list state, and its
     * selectedIndex is still read after moving to a detail page.
     */
    public static MenuList menu;

    /**
     * Filled in run from keys "menu0" onward: 7 entries for English, 8 otherwise.
     */
    public String[] menuItems;

    /**
     * Always two entries; main-menu choices 6 or 7 rebuild it with the language-specific keys
     * before state 50 is entered.
     */
    public String[] subMenuItems = new String[2];

    /**
     * nextPage wraps at pageCount - 2, so with 5 the pager shows images "/0.png" to "/3.png".
     */
    public int pageCount = 5;

    /**
     * Holds only the current pager image; setScreen drops it whenever it is called while in state
     * 52.
     */
    public Image pageImage;

    /**
     * Not reset when the pager is entered, only when it is left through the first or last page, so
     * it otherwise resumes where it stopped.
     */
    private int pageIndex = 0;

    public static char ellipsisChar = '.';

    /**
     * The sizes are read first so the screen fields are set before any painting. If an image fails
     * to load, the later ones are skipped and stay null; paintContent checks each one for null
     * before drawing.
     */
    public MainCanvas() {
        instance = this;
        // Screen size and the minimum bar heights must be set before the images below are
        // positioned or anything is painted.
        updateSize();
        fontMetrics = TextDrawer.getFont();
        ScrollableText.ensureInstance();
        try {
            innerTitle = ScreenUtil.loadImage("/inner_title.png");
            splashImages = ScreenUtil.loadImage("/splash_images.png");
            splashBackground = ScreenUtil.loadImage("/splash_bg.png");
            logo = ScreenUtil.loadImage("/drareto.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Random();
    }

    /**
     * Sets screenState and prepares the new state's data: it refills the shared menu for list
     * states, or fills the ScrollableText page for text states. Some states need no preparation
     * and just return. It does not repaint.
     */
    public final void setScreen(int state) {
        // Only the pager holds an image reference, so the image is released as soon as any other
        // screen is chosen.
        if (screenState == 52) {
            pageImage = null;
        }

        screenState = state;
        switch (screenState) {
            case 20:
                return;
            case 30:
                menu.setItems(menuItems, null);
                return;
            case 40:
            case 41:
            case 42:
                return;
            case 50:
                menu.setItems(subMenuItems, null);
                return;
            case 51:
                return;
            case 52:
                return;
            case 53:
            case 54:
                return;
            case 100:
                // Fills the confirmation text page with a title and question from the
                // selected-language resource and offers "Ok" and "Back".
                NZMIDlet.fillTextPage((String) CoreMidlet.getResource(NZMIDlet.SEL_LANGUAGE).get("menu0"),
                        (String) CoreMidlet.getResource(NZMIDlet.SEL_LANGUAGE).get("save_quest"), null, "Ok", "Back");
                return;
            case 210:
                return;
            case 300: {
                // Each list reads its item labels from the LANG_SECOND resource under a fixed
                // prefix plus index, e.g. "menu10" to "menu18" for list 300. The array length must
                // match the number of keys present.
                String[] items = new String[9];

                for (int i = 0; i < items.length; ++i) {
                    items[i] =
                            (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu1" + i);
                }

                menu.setItems(items, null);
                return;
            }
            case 400: {
                String[] items = new String[5];

                for (int i = 0; i < items.length; ++i) {
                    items[i] =
                            (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu3" + i);
                }

                menu.setItems(items, null);
                return;
            }

            case 500: {
                String[] items = new String[10];

                for (int i = 0; i < items.length; ++i) {
                    items[i] =
                            (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu4" + i);
                }

                menu.setItems(items, null);
                return;
            }

            case 600:
                // menu.selectedIndex is still the index picked in list 300, so it selects the matching
                // "detail1"+index text.
                NZMIDlet.fillTextPage(menu.getSelected(), (String) CoreMidlet.getResource(NZMIDlet.SEL_LANGUAGE).get("detail1" + menu.selectedIndex), null, "Back", "Home");
                return;
            case 700: {
                String[] items = new String[5];

                for (int i = 0; i < items.length; ++i) {
                    items[i] =
                            (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu6" + i);
                }

                menu.setItems(items, null);
                return;
            }
            case 800:
                // List 700 leads here, so selectedIndex picks the "detail6" text of the chosen
                // item.
                NZMIDlet.fillTextPage(menu.getSelected(), (String) CoreMidlet.getResource(NZMIDlet.SEL_LANGUAGE).get("detail6" + menu.selectedIndex), null, "Back", "Home");
                return;
            case 900:
                NZMIDlet.fillTextPage(menu.getSelected(), (String) CoreMidlet.getResource(NZMIDlet.SEL_LANGUAGE).get("detail3" + menu.selectedIndex), null, "Back", "Home");
                return;
            case 1000:
                // The same "detail4" text is passed to SmsScreen when key -7 is pressed in this
                // state.
                NZMIDlet.fillTextPage(menu.getSelected(), (String) CoreMidlet.getResource(NZMIDlet.SEL_LANGUAGE).get("detail4" + menu.selectedIndex), null, "Back", "Send");
                return;
            default:
        }
    }

    /**
     * Clears the whole screen with the base colour, then draws the current state. Each branch also
     * sets ScreenUtil.leftLabel and rightLabel so the labels match the state.
     */
    public final void paintContent(Graphics graphics) {
        graphics.setColor(12853001);
        graphics.fillRect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        graphics.setClip(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        int top;
        switch (screenState) {
            // When splashBackground is missing, top stays 0 and the overlay is drawn at the very
            // top instead of aligned with the background.
            case 20:
                top = 0;
                if (splashBackground != null) {
                    if (splashTicks >= 0) {
                        top = (ScreenUtil.screenHeight - splashBackground.getHeight()) / 2;
                        graphics.drawImage(splashBackground, ScreenUtil.screenWidth / 2, top, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                if (splashImages != null) {
                    // The overlay appears from the second splash tick on; run sets splashImages to
                    // null once ticks exceed 3.
                    if (splashTicks > 1) {
                        graphics.drawImage(splashImages, ScreenUtil.screenWidth / 2, top, Graphics.TOP | Graphics.HCENTER);
                    }
                }

                if (innerTitle != null) {
                    graphics.drawImage(innerTitle, ScreenUtil.screenWidth / 2,
                            ScreenUtil.screenHeight - innerTitle.getHeight() - 3, Graphics.TOP | Graphics.HCENTER);
                }
                // The splash shows no soft-key labels, and handleKey ignores every key in state
                // 20.
                ScreenUtil.leftLabel = "";
                ScreenUtil.rightLabel = "";
                break;
            case 30:
            case 50:
            case 300:
            case 400:
            case 500:
            case 700:
                // Layers the list screen as background image, a header gradient menuHeight tall
                // with the title centred in it, the menu, and then a footer gradient rowHeight
                // tall. The footer is drawn after the menu so it covers any rows that reach the
                // bottom.
                graphics.setColor(12853001);
                graphics.fillRect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
                if (splashBackground != null) {
                    graphics.drawImage(splashBackground, ScreenUtil.screenWidth / 2,
                            ScreenUtil.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                }
                Painter.fillGradient(graphics, 7147020, 0, 0, ScreenUtil.screenWidth, Resources.menuHeight);
                if (innerTitle != null) {
                    graphics.drawImage(innerTitle, ScreenUtil.screenWidth / 2, Resources.menuHeight / 2,
                            Graphics.VCENTER | Graphics.HCENTER);
                }
                try {
                    menu.paint(graphics);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Only the main menu (30) offers "Exit"; every sub-list offers "Back".
                Painter.fillGradient(graphics, 7147020, 0, ScreenUtil.screenHeight - Resources.rowHeight, ScreenUtil.screenWidth, Resources.rowHeight);
                ScreenUtil.leftLabel = "Select";
                if (screenState == 30) {
                    ScreenUtil.rightLabel = "Exit";
                } else {
                    ScreenUtil.rightLabel = "Back";
                }
                break;

            case 51:
            case 53:
            case 54:
            case 100:
            case 210:
            case 600:
            case 800:
            case 900:
            case 1000:
                // The text page is laid out the same way as the lists: header gradient, scrolled
                // text, then footer. The insets are reset on every paint before the text is drawn.
                graphics.setColor(16688292);
                graphics.fillRect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
                Painter.fillGradient(graphics, 7147020, 0, 0, ScreenUtil.screenWidth, Resources.menuHeight);
                try {
                    if (ScrollableText.instance != null) {
                        ScrollableText.instance.rightInset = 0;
                        ScrollableText.instance.leftMargin = 1;
                        ScrollableText.instance.paint(graphics);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Painter.fillGradient(graphics, 7147020, 0,
                        ScreenUtil.screenHeight - Resources.rowHeight, ScreenUtil.screenWidth, Resources.rowHeight);
                // Label pairs per state: 53 and 54 get Back/Exit, 1000 gets Back/Send, 600/800/900
                // get Back/Home, 100 gets Yes/No, and 51 and 210 get Ok with an empty right label.
                if (screenState != 53 && screenState != 54) {
                    if (screenState == 1000) {
                        ScreenUtil.leftLabel = "Back";
                        ScreenUtil.rightLabel = "Send";
                    } else if (screenState != 600 && screenState != 800 && screenState != 900) {
                        if (screenState == 100) {
                            ScreenUtil.leftLabel = "Yes";
                            ScreenUtil.rightLabel = "No";
                        } else {
                            ScreenUtil.leftLabel = "Ok";
                            ScreenUtil.rightLabel = "";
                        }
                    } else {
                        ScreenUtil.leftLabel = "Back";
                        ScreenUtil.rightLabel = "Home";
                    }
                } else {
                    ScreenUtil.leftLabel = "Back";
                    ScreenUtil.rightLabel = "Exit";
                }
                break;
            case 52:
                // The footer bar is drawn only when an image has loaded, but the labels are set
                // either way.
                graphics.setColor(1710134);
                graphics.fillRect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
                if (pageImage != null) {
                    graphics.drawImage(pageImage, ScreenUtil.centerX, 0, Graphics.HCENTER | Graphics.TOP);
                    Painter.fillGradient(graphics, 7147020, 0, ScreenUtil.screenHeight - Resources.rowHeight, ScreenUtil.screenWidth, Resources.rowHeight);
                }
                // At index pageCount - 2 the next step returns to the menu (see nextPage), so the
                // right label says "Home" instead of "Next".
                if (pageIndex == pageCount - 2) {
                    ScreenUtil.rightLabel = "Home";
                } else {
                    ScreenUtil.rightLabel = "Next";
                }

                ScreenUtil.leftLabel = "Back";
            default:

        }
    }

    /**
     * Unlike setScreen, this only stores the state. For state 20 it resets the tick counter and
     * starts run on a new thread, which runs the splash and then builds the menu.
     */
    public static void enterState(int state) {
        MainCanvas.screenState = state;
        if (MainCanvas.screenState == 20) {
            MainCanvas.splashTicks = 0;
            (new Thread(instance)).start();
        }

    }

    /**
     * Moves the state machine by key code. -7 takes the right-hand action, -6 and -5 confirm or go
     * back, -4 and -3 page the image viewer, and -2 and -1 are passed to the menu or text
     * scroller.
     */
    public final void handleKey(int keyCode) {
        // menu is null until the splash finishes, so the check is needed for keys pressed during
        // the splash.
        if (menu != null)
            menu.stopScroll();

        switch (keyCode) {
            case -7:
                switch (screenState){
                    case 20:
                        break;
                    case 30:
                        CoreMidlet.midlet.exitApp();
                        break;
                    case 40:
                        break;
                    case 41:
                        break;
                    case 42:
                       setScreen(40);
                        break;
                    case 50:
                    case 300:
                    case 400:
                    case 500:
                    case 600:
                    case 700:
                    case 800:
                    case 900:
                        setScreen(30);
                        break;
                    case 51:
                        break;
                    case 52: nextPage();
                        break;
                    case 53: CoreMidlet.midlet.exitApp();
                        break;
                    case 54: CoreMidlet.midlet.exitApp();
                        break;
                    case 56: CoreMidlet.midlet.exitApp();
                        break;
                    case 100: setScreen(52);
                        break;

                    case 1000:
                        // menu.selectedIndex still comes from list 500, so the text shown in state
                        // 1000 is the text handed to the SMS screen.
                        SmsScreen.openWithMessage(
                                (String) CoreMidlet.getResource(NZMIDlet.SEL_LANGUAGE).get("detail4" + menu.selectedIndex));

                        break;

                }
                break;
            case -6:
            case -5:
                switch (screenState) {
                    case 20:
                        break;
                    case 30:
                        // The ScrollableText singleton is reset before any main-menu choice, so a
                        // text page never keeps the previous page's lines or position.
                        ScrollableText.initialize();
                        ScrollableText.setTop(Resources.rowHeight + 5);
                        switch (menu.selectedIndex) {
                            case 0:
                                // The pager is entered by setting screenState directly, without
                                // setScreen, and it opens at whatever pageIndex was last left.
                                pageImage = ScreenUtil.loadImage("/" + pageIndex + ".png"); screenState = 52;
                                break;
                            case 1:
                                setScreen(300);
                                break;
                            case 2:
                                ScrollableText.setTitle((String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu2"));
                                if (ScrollableText.instance != null){
                                    // Content height is the screen height minus the font height
                                    // minus 45. For example, on a 320 px screen with a 15 px font
                                    // the text gets 260 px. setBottom then stops the scroll area
                                    // above the footer bar.
                                    ScrollableText.instance.setContent((String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("detail20"),
                                            TextDrawer.getFont(), ScreenUtil.screenWidth - 10, ScreenUtil.screenHeight - fontMetrics.getHeight() - 40 - 5);
                                    ScrollableText.setBottom(ScreenUtil.screenHeight - Resources.rowHeight);
                                }
                                screenState = 53;
                                break;
                            case 3:
                                setScreen(400);
                                break;
                            case 4:
                                setScreen(500);
                                break;
                            case 5:
                                ScrollableText.setTitle((String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu5"));
                                if (ScrollableText.instance != null) {
                                    ScrollableText.instance.setContent((String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("detail50"),
                                            TextDrawer.getFont(), ScreenUtil.screenWidth - 10,
                                            ScreenUtil.screenHeight - fontMetrics.getHeight() - 40 - 5);
                                    ScrollableText.setBottom(ScreenUtil.screenHeight - Resources.rowHeight);
                                }
                                screenState = 54;
                                break;
                            case 6:
                                // In English the main menu has only 7 items (0 to 6), so item 6
                                // opens the two-entry about/disclaimer list. In other languages
                                // item 6 opens list 700 and item 7 opens the two-entry list.
                                if (CoreMidlet.SEL_LANGUAGE.equals("EN")) {
                                    subMenuItems = new String[2];
                                    for (int i = 0; i < 2; i++)
                                        subMenuItems[i] = (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu6" + i);
                                    menu.setItems(subMenuItems, null);
                                    setScreen(50);
                                } else {
                                    setScreen(700);
                                }
                                break;
                            case 7:
                                // The submenu labels come from "menu6" keys in English and "menu7"
                                // keys otherwise, matching the title lookup when an entry in state
                                // 50 is picked.
                                subMenuItems = new String[2];
                                for (int i = 0; i < 2; i++) {
                                    if (CoreMidlet.SEL_LANGUAGE.equals("EN"))
                                        subMenuItems[i] =
                                                (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu6" + i);
                                    else subMenuItems[i] =
                                            (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu7" + i);

                                }
                                menu.setItems(subMenuItems, null);
                                setScreen(50);
                                break;
                        }
                        break;

                    case 50:
                        // The title key is chosen by language in the same way the two submenu
                        // entries were built, so the page title matches the entry picked.
                        ScrollableText.initialize();
                        ScrollableText.setTop(Resources.rowHeight + 5);
                        if (CoreMidlet.SEL_LANGUAGE.equals("EN"))
                            ScrollableText.setTitle((String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu6" + menu.selectedIndex));
                        else
                            ScrollableText.setTitle((String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu7" + menu.selectedIndex));
                        switch (menu.selectedIndex) {
                            case 0:
                                ScrollableText.instance.setImage(logo);
                                if (ScrollableText.instance != null) {
                                    // The about page is built from the app name, "Version " plus
                                    // APP_VERSION, a "<myimg>" line, and the "about_app" text,
                                    // separated by blank lines. The logo is passed to setImage
                                    // just before this.
                                    ScrollableText.instance.setContent(
                                            ((String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("appName")
                                                    + "\n" + "Version "+ CoreMidlet.APP_VERSION + "\n"
                                                    +"\n"+"<myimg>"+"\n"
                                                    + "\n"+ (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("about_app")),
                                            TextDrawer.getFont(),
                                            ScreenUtil.screenWidth - 8,
                                            ScreenUtil.screenHeight - fontMetrics.getHeight() - 40 - 5);
                                    ScrollableText.setBottom(ScreenUtil.screenHeight - Resources.rowHeight);
                                }
                                break;
                            case 1:
                                if (ScrollableText.instance != null) {
                                    ScrollableText.instance.setContent((String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("disclaimer_d"),
                                            TextDrawer.getFont(), ScreenUtil.screenWidth - 8, ScreenUtil.screenHeight - fontMetrics.getHeight() - 40 - 5);
                                    ScrollableText.setBottom(ScreenUtil.screenHeight - Resources.rowHeight);
                                }

                                break;
                        }
                        // Both entries land in state 51, which shows "Ok" only; confirming there
                        // returns to the two-entry list through setScreen(50).
                        screenState = 51;
                        break;

                    case 51:
                        setScreen(50);
                        break;
                    case 52:
                        previousPage();
                        break;

                    case 53:
                        setScreen(30);
                        break;

                    case 54:
                        setScreen(30);
                        break;

                    case 210:
                        setScreen(52);
                        break;

                    // Each list leads to its detail state and back: 300 to 600, 400 to 900, 500 to
                    // 1000 and 700 to 800. The detail page reads menu.selectedIndex, so the list
                    // must not be refilled before the detail page is opened.
                    case 300:
                        setScreen(600);
                        break;

                    case 400:
                        setScreen(900);
                        break;

                    case 500:
                        setScreen(1000);
                        break;

                    case 600:
                        setScreen(300);
                        break;

                    case 700:
                        setScreen(800);
                        break;

                    case 800:
                        setScreen(700);
                        break;

                    case 900:
                        setScreen(400);
                        break;

                    case 1000:
                        setScreen(500);
                        break;

                }
                break;
            // -4 and -3 page the image viewer only; in every other state these key codes do
            // nothing.
            case -4:
                if (screenState == 52) {
                    if (pageIndex >= pageCount) {

                    } else {
                        nextPage();
                    }
                }
                break;
            case -3:
                if (screenState == 52) {
                    if (pageIndex <= 0) {

                    } else {
                        previousPage();
                    }
                }
                break;

            // Scroll keys go to the MenuList in list states and to the ScrollableText singleton in
            // text states; the pager and splash ignore them.
            case -2:
                switch (screenState) {
                    case 20:
                        break;
                    case 30:
                    case 50:
                    case 300:
                    case 400:
                    case 500:
                    case 700:
                        menu.handleKey(keyCode);
                        break;
                    case 51:
                    case 100:
                    case 210:
                    case 600:
                    case 800:
                    case 900:
                    case 1000:
                        ScrollableText.instance.handleKey(keyCode);
                        break;
                    case 52:
                        break;
                    case 53:
                        ScrollableText.instance.handleKey(keyCode);
                        break;
                    case 54:
                        ScrollableText.instance.handleKey(keyCode);
                        break;
                    case 56:
                        ScrollableText.instance.handleKey(keyCode);
                        break;

                }
                break;
            case -1:
                switch (screenState) {
                    case 20:
                        break;
                    case 30:
                    case 50:
                    case 300:
                    case 400:
                    case 500:
                    case 700:
                        menu.handleKey(keyCode);
                        break;
                    case 51:
                    case 100:
                    case 210:
                    case 600:
                    case 800:
                    case 900:
                    case 1000:
                        ScrollableText.instance.handleKey(keyCode);
                        break;
                    case 52:
                        break;
                    case 53:
                        ScrollableText.instance.handleKey(keyCode);
                        break;
                    case 54:
                        ScrollableText.instance.handleKey(keyCode);
                        break;
                    case 56:
                        ScrollableText.instance.handleKey(keyCode);
                        break;

                }
                break;

        }

    }

    /**
     * Returns at once if the app is exiting. From state 10 it first waits on the midlet's sem,
     * pauses one second, and switches to the splash. Each splash pass calls sem.acquire and then
     * requests garbage collection before looping again.
     */
    public final void run() {
        if (CoreMidlet.isExitApp)
            return;
        try {
            if (screenState == 10) {
                CoreMidlet.midlet.sem.acquire();
                Thread.sleep(1000);//one sec
                screenState = 20;
            }
            while (screenState == 20) {
                // Starting from 0, passes raise splashTicks to 1, 2, 3 and then 4, sleeping 800 ms
                // each time. The menu is built in the same pass that reaches 4, so at least 3.2 s
                // of sleeping happen before state 30.
                if (splashTicks <= 3) {
                    ++splashTicks;

                    Thread.sleep(800);
                }
                // Dropping the overlay image here lets its memory be reclaimed before the menu is
                // created.
                if (splashTicks > 3) {
                    splashImages = null;

                    // English gets one entry fewer, which keeps main-menu index 7 out of reach for
                    // English (see the main-menu handling in handleKey).
                    if (CoreMidlet.SEL_LANGUAGE.equals("EN"))
                        menuItems = new String[7];
                    else
                        menuItems = new String[8];
                    for (int i = 0; i < menuItems.length; i++) {
                        menuItems[i] =
                                (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("menu" + i);
                    }
                    // The list spans from the header bottom (menuHeight) down to just above the
                    // footer bar, screenHeight - rowHeight - 1.
                    menu = new MenuList(null, menuItems, 1, Resources.menuHeight,
                            ScreenUtil.screenHeight - Resources.rowHeight - 1);
                    screenState = 30;

                }

                // Setting screenState to 30 above ends the loop only after this call returns.
                CoreMidlet.midlet.sem.acquire();

                System.gc();
                Runtime.getRuntime().gc();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Shortens text wider than the screen and ends it with an ellipsis.
    public static String truncateText(String text) {
        // The limit is screenWidth - 15. Null, blank, or text that already fits is returned
        // unchanged.
        if (text != null && !text.trim().equals("")
                && TextDrawer.getFont().stringWidth(text, true) > ScreenUtil.screenWidth - 15) {
            String ellipsis = "" + ellipsisChar + ellipsisChar + ellipsisChar;
            int width = TextDrawer.getFont().stringWidth(ellipsis, true);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                // The running width starts at the ellipsis width, so the ellipsis always fits. For
                // example, with a 113 px limit, a 9 px ellipsis and 8 px characters, 9 + 8k first
                // exceeds 113 at the 14th character, so 13 characters plus "..." are kept.
                if ((width += TextDrawer.getFont().stringWidth("" + text.charAt(i), true)) > ScreenUtil.screenWidth - 15) {
                    buffer.append(ellipsis);
                    break;
                }
                buffer.append(text.charAt(i));
            }
            return buffer.toString();
        }

        return text;
    }

    /**
     * Screen sizes are read only once in the constructor, so a later size change leaves the
     * ScreenUtil values as they were.
     */
    public final void sizeChanged(final int width, final int height) {
    }

    /**
     * Needs menu and menuItems, which exist only after the splash thread has finished.
     */
    public final void showMainMenu() {
        setScreen(30);
        CoreMidlet.switchDisplay(instance);
    }

    private void updateSize() {
        // If menuHeight is at most 22, both bar heights become exactly 22, even when rowHeight was
        // larger.
        if (Resources.menuHeight <= 22) {
            Resources.rowHeight = 22;
            Resources.menuHeight = 22;
        }

        ScreenUtil.screenHeight = getHeight();
        ScreenUtil.screenWidth = getWidth();
        // The centre is recomputed only when the width changes, so a change in height alone leaves
        // centerY as it was.
        if (ScreenUtil.centerX != ScreenUtil.screenWidth / 2) {
            ScreenUtil.centerX = ScreenUtil.screenWidth / 2;
            ScreenUtil.centerY = ScreenUtil.screenHeight / 2;
        }

    }

    /**
     * With pageCount 5, indices 0 to 2 advance and load the next "/n.png". At index 3 the pager
     * resets to 0 and returns to the main menu, so the next visit starts from the first page.
     */
    private void nextPage() {
        if (pageIndex < pageCount-2){
            pageIndex++;
            pageImage = ScreenUtil.loadImage("/"+pageIndex+".png");
        }else {
            if (pageIndex == pageCount-2){
                pageIndex = 0;
                setScreen(30);
            }
        }
    }

    private void previousPage() {
        // Steps back one page, or from page 0 leaves for the main menu; pageIndex is already 0
        // then, so the next visit starts at the first page.
        if (pageIndex >=1){
            pageIndex--;
            pageImage = ScreenUtil.loadImage("/"+pageIndex+".png");
        }else {
            if (pageIndex ==0){
                setScreen(30);
            }
        }
    }
}
