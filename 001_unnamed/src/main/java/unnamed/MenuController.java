/*
 * Drives the menu and text-page UI for the node in Config.current: state 1 shows a list, state 2 a
 * paged text view, and a popup of options can sit over either. Key presses select items, move
 * through local subpages or server-side blocks, or run popup commands. When a chosen child has no
 * cached item, a ServerRequest is started with this controller as listener. onRequestDone then
 * updates the paging counters according to the request id and calls showMenu, showTextPage or
 * showPageWithImage. The static helpers read and write the shared instance, and showMenu and the
 * two show-page helpers dereference it directly, so the constructor or getInstanceOf must have run
 * before them.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * In-app page renderer and menu controller.
 * Handles menu display, text page viewing, paging, and navigation.
 */
public final class MenuController implements GameScreen, ScreenHandler {
    /**
     * 1 for the list, 2 for a text page; at its initial 0, paint draws no content, handleKey does
     * nothing unless the popup is open, and getPageNumber returns 0.
     */
    private int state;
    /**
     * Points to either mainMenu or helpMenu; equals tells the two apart when picking soft-key
     * labels and commands.
     */
    private ListView currentMenu;
    private ListView mainMenu;
    private ListView helpMenu;
    /**
     * textPage for help pages, the shared PagedTextScreen instance for content pages; paint and
     * handleKey choose their behaviour by comparing the two.
     */
    private PagedTextScreen currentPage;
    private PagedTextScreen textPage;

    public static MenuController instance;

    // Menu state indices
    private int homeIndex;
    /**
     * These fields, with homeIndex above, hold the position of each command label in the popup
     * list last built by filterMenuItems, or -1 when it was left out, so a removed command never
     * matches an entry index.
     */
    private int backIndex;
    private int nextPageIndex;
    private int prevPageIndex;
    private int langIndex;
    private int helpIndex;
    private int exitIndex;

    private PopupMenu popupMenu;

    public MenuController() {
        instance = this;
        popupMenu = PopupMenu.create();
        textPage = new PagedTextScreen();
    }

    public final void paint(Graphics g) {
        LoadingSpinner.init();

        // When a request or the spinner is active and no first-show repaint is pending, only the
        // frame is drawn so stale list or page content never shows through.
        if ((LoadingSpinner.isActive() || ServerRequest.busy) && !BaseCanvas.repaintPending) {
            // While busy only the background, header and title are drawn
            int color = Config.menuBackground;
            // A text page keeps the busy-page colour while waiting, so the frame matches the page
            // that follows.
            if (state == 2) {
                color = Config.busyPageBackground;
            }
            BaseCanvas.fillBackground(g, color);
            BaseCanvas.drawHeader(g);
            if (Config.current != null) {
                BaseCanvas.drawTitle(g, Config.current.title);
            }
            return;
        }

        switch (state) {
            case 1: // menu list
                BaseCanvas.fillBackground(g, Config.menuBackground);
                // The list starts at y = barHeight, just below the header bar.
                currentMenu.draw(g, 0, Config.barHeight);

                ScreenInfo.leftLabel = "Select";
                // The right label matches handleKey: 2000 leaves help, or opens the options popup
                // elsewhere.
                if (currentMenu.equals(helpMenu)) {
                    ScreenInfo.rightLabel = "Back";
                } else {
                    ScreenInfo.rightLabel = "Options";
                }

                // The header and title are drawn after the list, so they sit on top of it.
                BaseCanvas.drawHeader(g);
                BaseCanvas.drawTitle(g, Config.current.title);
                break;

            case 2: // text page
                currentPage.paintTo(g);

                if (currentPage.equals(textPage)) {
                    ScreenInfo.leftLabel = "Ok";
                    ScreenInfo.rightLabel = "";
                } else {
                    ScreenInfo.leftLabel = "Back";
                    ScreenInfo.rightLabel = "Options";
                }

                // This always holds unless busy or the spinner is active and a repaint is
                // pending; in that case the method returns without the popup overlay and without
                // the garbage collection calls.
                if (!ServerRequest.busy && !LoadingSpinner.isActive() || !BaseCanvas.repaintPending) {
                    g.setColor(Config.textColor);

                    try {
                        if (Config.current != null && Config.current.currentItem != null && !isHelpShowing()) {
                            // Example: page number 3 and lastItem 20 give "3/20", centred in the
                            // footer bar.
                            String pageLabel = getPageNumber() + "/" + Config.current.currentItem.lastItem;
                            TextPainter.drawText(g, pageLabel,
                                    ScreenInfo.width / 2, ScreenInfo.height - Config.footerHeight / 2,
                                    Graphics.HCENTER | Graphics.BOTTOM, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                return;
        }

        // Overlay popup menu if showing
        if (PopupMenu.active) {
            popupMenu.paintMenu(g);
            // These labels are set after the list or page set theirs, so the popup's labels win
            // while it is open.
            ScreenInfo.leftLabel = "Select";
            ScreenInfo.rightLabel = "Cancel";
        }

        // Garbage collection is requested after every full paint to keep heap use low between
        // frames.
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Copies the full option list, removes entries whose predicate says they cannot run in the
     * current state, and records where each remaining label ended up. Example: at the top level
     * with pageIndex and subpageIndex both 1, the top-level list shrinks to Change Language, Help
     * and Exit, giving langIndex 0, helpIndex 1, exitIndex 2 and nextPageIndex -1.
     */
    private String[] filterMenuItems(String[] items) {
        Vector filtered = new Vector();
        for (int i = 0; i < items.length; i++) {
            filtered.addElement(items[i]);
        }

        // Remove disabled items based on state
        switch (state) {
            case 1: // menu list
                if (!canGoHome()) filtered.removeElement("Home");
                if (!canShowNextPage()) filtered.removeElement("Next Page");
                if (!canShowPrevPage()) filtered.removeElement("Previous Page");
                break;
            case 2: // text page
                if (!canAdvanceSubpage()) filtered.removeElement("Next Page");
                if (!canRetreatPage()) filtered.removeElement("Previous Page");
                break;
        }

        // Cache indices
        homeIndex = filtered.indexOf("Home");
        backIndex = filtered.indexOf("Back");
        nextPageIndex = filtered.indexOf("Next Page");
        prevPageIndex = filtered.indexOf("Previous Page");
        langIndex = filtered.indexOf("Change Language");
        helpIndex = filtered.indexOf("Help");
        exitIndex = filtered.indexOf("Exit");

        String[] result = new String[filtered.size()];
        for (int i = 0; i < filtered.size(); i++) {
            result[i] = filtered.elementAt(i).toString();
        }
        return result;
    }

    public final void handleKey(int keyCode) {
        LoadingSpinner.init();

        // Keys are ignored while busy, and this return also skips the garbage collection at the
        // end.
        if (LoadingSpinner.isActive() || ServerRequest.busy) {
            return;
        }

        // Handle popup menu interactions
        if (PopupMenu.active) {
            switch (keyCode) {
                // Digits 1 to 5 pick popup entries directly; '1' becomes index 0.
                case Canvas.KEY_NUM1:
                case Canvas.KEY_NUM2:
                case Canvas.KEY_NUM3:
                case Canvas.KEY_NUM4:
                case Canvas.KEY_NUM5:
                    // KEY_NUM constants are consecutive character codes, so KEY_NUM1 gives 0 and
                    // KEY_NUM5 gives 4.
                    dispatchCommand(keyCode - Canvas.KEY_NUM1);
                    return;

                case 1000:
                case 3000: // select the highlighted popup entry
                    // Both codes run the highlighted entry; 5000 and 6000 below move the
                    // highlight.
                    dispatchCommand(popupMenu.selectedIndex);
                    return;

                case 2000: // close popup
                    popupMenu.hide();
                    return;

                case 5000:
                case 6000:
                    popupMenu.handleKey(keyCode);
                    return;
            }
            // Other keys are dropped, so nothing reaches the list or page behind the open popup.
            return;
        }

        // Handle main input based on state
        switch (state) {
            case 1: // menu list
                // The list sees every key first, so its selection has already moved before the
                // 1000 or 3000 case reads selectedIndex.
                currentMenu.handleKey(keyCode);

                switch (keyCode) {
                    case Canvas.KEY_NUM1:
                    case Canvas.KEY_NUM2:
                    case Canvas.KEY_NUM3:
                    case Canvas.KEY_NUM4:
                    case Canvas.KEY_NUM5:
                    case Canvas.KEY_NUM6:
                    case Canvas.KEY_NUM7:
                    case Canvas.KEY_NUM8:
                    case Canvas.KEY_NUM9:
                        // Digits give 1-based item numbers; '1' selects item 1.
                        selectItem(keyCode - Canvas.KEY_NUM0);
                        break;

                    case 1000:
                    case 3000: // select the highlighted item
                        // selectedIndex is 0-based while selectItem takes 1-based numbers, so
                        // index 0 selects item 1.
                        selectItem(currentMenu.selectedIndex + 1);
                        break;

                    case 2000: // back from help, or options menu
                        if (currentMenu.equals(helpMenu)) {
                            // openHelp replaced the node title with the help title; leaving help
                            // puts the application name back.
                            Config.current.title = GenericMidlet.getAppName();
                            state = 1;
                            currentMenu = mainMenu;
                        } else {
                            // Build options menu
                            if (!Config.current.menuId.equals("0")) {
                                // Sub-menu options
                                if (currentMenu.equals(mainMenu)) {
                                    // For a sub-menu, the Home, Back, Next Page and Previous Page
                                    // entries are filtered by the same predicates that
                                    // dispatchCommand relies on.
                                    String[] opts = filterMenuItems(new String[]{
                                            "Home", "Back", "Next Page", "Previous Page", "Exit"
                                    });
                                    // The popup is placed at one twentieth of the screen size, for
                                    // example (12, 16) on a 240 by 320 screen.
                                    popupMenu.setItems(ScreenInfo.width / 20, ScreenInfo.height / 20, opts, 1);
                                    popupMenu.show();
                                }
                            } else {
                                // Top-level options
                                String[] opts = filterMenuItems(new String[]{
                                        "Next Page", "Previous Page", "Change Language", "Help", "Exit"
                                });
                                popupMenu.setItems(ScreenInfo.width / 20, ScreenInfo.height / 20, opts, 1);
                                popupMenu.show();
                            }
                        }
                        break;

                    case 7000:
                        // Key 7000 fetches the previous block and 8000 the next, each only when
                        // the matching predicate allows it.
                        if (!PopupMenu.active && canShowPrevPage()) {
                            openPrevPage();
                        }
                        break;

                    case 8000:
                        if (!PopupMenu.active && canShowNextPage()) {
                            openNextPage();
                        }
                        break;
                }
                break;

            case 2: // text page
                // Forward scroll keys to the page
                if (keyCode == 5000 || keyCode == 6000) {
                    // Scroll keys go to the page on every text view, help or content, before any
                    // other handling.
                    currentPage.handleKey(keyCode);
                }

                if (currentPage.equals(textPage)) {
                    // Help page: select returns to the help menu
                    if (keyCode != 1000 && keyCode != 3000) {
                        break;
                    }
                    // Select on a help page returns to the help list; the title stays the help
                    // title.
                    state = 1;
                    currentMenu = helpMenu;
                } else {
                    switch (keyCode) {
                        case 1000: // go back
                            // reset runs before switching to the parent so the child is reset
                            // before the parent is shown.
                            Config.current.reset();
                            // The parent becomes current and is redisplayed according to the type
                            // of its cached item.
                            Config.setCurrent(Config.current.parent);
                            refreshPageByKind();
                            break;

                        case 2000: // options
                            // The text-page popup has no Back entry, because key 1000 already goes
                            // back.
                            String[] opts = filterMenuItems(new String[]{
                                    "Home", "Next Page", "Previous Page", "Exit"
                            });
                            popupMenu.setItems(ScreenInfo.width / 20, ScreenInfo.height / 20, opts, 1);
                            popupMenu.show();
                            break;

                        case 7000:
                            if (!PopupMenu.active && canRetreatPage()) {
                                // retreatPage steps back within the subpages first and fetches the
                                // previous block only from subpage 1.
                                retreatPage();
                            }
                            break;

                        case 8000:
                            if (!PopupMenu.active && canAdvanceSubpage()) {
                                advancePage();
                            }
                            break;
                    }
                }
                break;
        }

        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Moves to the parent, as the back key does; the parent's currentItem must be set, because
     * refreshPageByKind reads its type.
     */
    private void reopenPage() {
        Config.current.reset();
        Config.setCurrent(Config.current.parent);
        refreshPageByKind();
    }

    private void openNextPage() {
        // The listener is set first, so the reply goes to this controller's onRequestDone.
        ServerRequest.instance.listener = this;
        ServerRequest.instance.prepareOffsetRequest();
    }

    /**
     * Shows the next subpage locally while any remain; otherwise it resets the subpage counters
     * and fetches the next block. Example: itemPageCount 3 and itemPage 2 move to subpage 3; at
     * itemPage 3 the counters go to 1 and openNextPage runs.
     */
    private void advancePage() {
        if (Config.current.itemPageCount > Config.current.itemPage) {
            Config.current.itemPage++;
            refreshPageByKind();
        } else {
            Config.current.itemPageCount = 1;
            Config.current.itemPage = 1;
            openNextPage();
        }
    }

    private void openPrevPage() {
        ServerRequest.instance.listener = this;
        ServerRequest.instance.prepareRetryRequest();
    }

    /**
     * Steps back one subpage locally, or from subpage 1 resets the counters and fetches the
     * previous block. For a text reply with request id 103, onRequestDone then moves itemPage to
     * the last label.
     */
    private void retreatPage() {
        if (Config.current.itemPage > 1) {
            Config.current.itemPage--;
            refreshPageByKind();
        } else {
            Config.current.itemPageCount = 1;
            Config.current.itemPage = 1;
            openPrevPage();
        }
    }

    /**
     * The language list returns to this controller through returnScreen, with "Back" as its exit
     * label.
     */
    private void openLanguage() {
        final LanguageMenu langMenu = new LanguageMenu("Change Language");
        langMenu.exitLabel = "Back";
        langMenu.loadLanguages(Config.languageCode);
        langMenu.returnScreen = this;
        GenericMidlet.switchDisplay(langMenu);
    }

    private static void exitGame() {
        GenericMidlet.genericMidlet.exitApp();
    }

    /**
     * Jumps to the root node and resets its paging state; showMenu reads the root's item labels,
     * so rootNode must have a cached item.
     */
    private static void goHome() {
        Config.setCurrent(Config.rootNode);
        Config.current.resetAll();
        showMenu();
    }

    /**
     * The current node's title is replaced by the help title, and leaving help in handleKey
     * restores the application name.
     */
    private void openHelp() {
        Config.current.title = (String) GenericMidlet.cResourceBundle.get("help");
        if (helpMenu == null) {
            helpMenu = new ListView((String) GenericMidlet.cResourceBundle.get("help"));
        }
        helpMenu.setRows(10);
        helpMenu.setRowHeight(Config.barHeight);
        helpMenu.clearItems();

        String[] helpItems = {
                (String) GenericMidlet.cResourceBundle.get("help1"),
                (String) GenericMidlet.cResourceBundle.get("help2")
        };
        GenericMidlet.cResourceBundle.get("help");

        for (int i = 0; i < helpItems.length; i++) {
            // Help entries are numbered from 1, such as " 1. " and " 2. ", matching the 1-based
            // numbers selectItem takes.
            helpMenu.addItem(" " + (i + 1) + ". " + helpItems[i], null, null, -1);
        }

        state = 1;
        currentMenu = helpMenu;
        GenericMidlet.switchDisplay(this);
    }

    // Runs the popup entry at the given index
    private int dispatchCommand(int commandIndex) {
        if (popupMenu.handleSelection(commandIndex)) {
            return 0;
        }

        switch (state) {
            case 1: // menu list
                // At the top level, only the navigation, language, help and exit entries of the
                // top-level popup apply.
                if (Config.current.menuId.equals("0")) {
                    if (commandIndex == helpIndex) {
                        openHelp();
                        break;
                    }
                    if (commandIndex == nextPageIndex) {
                        openNextPage();
                        break;
                    }
                    if (commandIndex == prevPageIndex) {
                        openPrevPage();
                        break;
                    }
                    if (commandIndex == langIndex) {
                        openLanguage();
                        break;
                    }
                    if (commandIndex == exitIndex) {
                        exitGame();
                    }
                    break;
                }
                // The options popup is only opened over mainMenu, so no command runs while
                // helpMenu is the current list.
                if (currentMenu.equals(mainMenu)) {
                    if (commandIndex == homeIndex) {
                        goHome();
                        break;
                    }
                    if (commandIndex == backIndex) {
                        // All four paging counters go back to 1, so the parent opens on its first
                        // block and subpage.
                        Config.current.itemPageCount = 1;
                        Config.current.itemPage = 1;
                        Config.current.pageIndex = 1;
                        Config.current.subpageIndex = 1;
                        reopenPage();
                        break;
                    }
                    if (commandIndex == nextPageIndex) {
                        openNextPage();
                        break;
                    }
                    if (commandIndex == prevPageIndex) {
                        openPrevPage();
                        break;
                    }
                    if (commandIndex == langIndex) {
                        openLanguage();
                        break;
                    }
                    if (commandIndex == exitIndex) {
                        exitGame();
                    }
                }
                break;
            case 2: // text page
                // Only Home, Next Page, Previous Page and Exit exist in the text-page popup, so
                // only these indices are tested.
                if (commandIndex == homeIndex) {
                    goHome();
                    break;
                }
                if (commandIndex == nextPageIndex) {
                    advancePage();
                    break;
                }
                if (commandIndex == prevPageIndex) {
                    retreatPage();
                    break;
                }
                if (commandIndex == exitIndex) {
                    exitGame();
                }
                break;
        }
        popupMenu.hide();
        return 0;
    }

    /**
     * Builds the instance if none exists; true while the help list or one of the help text pages
     * is shown.
     */
    private static boolean isHelpShowing() {
        if (instance == null) new MenuController();
        return (instance.state == 1 && instance.currentMenu.equals(instance.helpMenu))
                || (instance.state == 2 && instance.currentPage.equals(instance.textPage));
    }

    /**
     * Returns -1 on the first subpage, otherwise the number of the block's first item. Example:
     * itemCount 10, lastItem 20 and limit -1 give 11; limit 20 and itemCount 10 give 11.
     */
    public static int getPageOffset() {
        int offset = -1;
        // On the first subpage the offset stays -1, and the callers then number items from 1.
        if (Config.current.subpageIndex > 1) {
            if (Config.current.currentItem.limit == -1) {
                offset = Config.current.currentItem.lastItem - Config.current.currentItem.itemCount + 1;
            } else {
                offset = Config.current.currentItem.limit - Config.current.currentItem.itemCount + 1;
            }
        }
        return offset;
    }

    /**
     * Gives the page number shown in the footer of a text view. For a list it is pageIndex times
     * the 1-based selection, for example pageIndex 2 with index 3 selected gives 8. For a text
     * page, when an offset exists it is itemPage - 1 + offset, for example itemPage 2 and offset
     * 11 give 12; otherwise it is itemPage.
     */
    private static int getPageNumber() {
        if (instance == null) new MenuController();
        switch (instance.state) {
            case 1: // menu list
                return Config.current.pageIndex * (instance.currentMenu.selectedIndex + 1);
            case 2: // text page
                return getPageOffset() > -1
                        ? (Config.current.itemPage - 1 + getPageOffset())
                        : Config.current.itemPage;
            default:
                return 0;
        }
    }

    private void selectItem(int itemIndex) {
        // Numbers beyond the list's item count, for example digit 9 on a list of five items, are
        // ignored.
        if (itemIndex > currentMenu.itemCount) return;

        if (currentMenu.equals(helpMenu)) {
            // Help menu selection
            state = 2;
            switch (itemIndex) {
                case 1:
                    textPage.showTextWithImageAndFooter(
                            (String) GenericMidlet.cResourceBundle.get("help1"),
                            GenericMidlet.getAppName() + "\n" + GenericMidlet.APP_VERSION + "\n\n",
                            Config.brandLogo,
                            (String) GenericMidlet.cResourceBundle.get("help11"),
                            this);
                    currentPage = textPage;
                    return;
                case 2:
                    textPage.showText(
                            (String) GenericMidlet.cResourceBundle.get("help2"),
                            (String) GenericMidlet.cResourceBundle.get("help21"),
                            this);
                    currentPage = textPage;
                    return;
                default:
                    return;
            }
        }

        if (Config.current.menuId.equals("0")
                && (Config.current.subpageIndex == 1 || Config.current.pageIndex == Config.current.subpageIndex)) {
            // Top-level menu item selection
            ServerRequest.instance.listener = this;
            // children is 0-based, so itemIndex 1 uses children[0]. A child with no cached item
            // triggers a server request whose reply comes back through onRequestDone.
            Config.setCurrent(Config.current.findChild(Config.current.currentItem.itemIds[itemIndex - 1]));
            if (Config.current.currentItem == null) {
                ServerRequest.instance.prepareOperatorRequest();
            } else {
                refreshPageByKind();
            }
        } else {
            // Sub-menu item selection
            ServerRequest.instance.listener = this;
            Config.setCurrent(Config.current.findChild(Config.current.currentItem.itemIds[itemIndex - 1]));
            if (Config.current.currentItem == null) {
                ServerRequest.instance.prepareOperatorRequest();
            } else {
                refreshPageByKind();
            }
        }
    }

    public final void onHide() {
    }

    /**
     * Home is offered only when neither the current node nor its parent has menuId "0"; a direct
     * child of the top level gets Back only.
     */
    private static boolean canGoHome() {
        if (Config.current == null || !Config.current.menuId.equals("0")) {
            if (Config.current.parent == null || !Config.current.parent.menuId.equals("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True whenever pageIndex differs from subpageIndex, for example pageIndex 1 and subpageIndex
     * 3.
     */
    private static boolean canShowNextPage() {
        if (Config.current.subpageIndex == Config.current.pageIndex && Config.current.pageIndex == 1) {
            return false;
        }
        if (Config.current.pageIndex == Config.current.subpageIndex) {
            return false;
        }
        return true;
    }

    /**
     * True while local subpages remain, or while subpageIndex is ahead of pageIndex, meaning a
     * further block can be fetched.
     */
    private static boolean canAdvanceSubpage() {
        if (Config.current.itemPageCount > Config.current.itemPage) return true;
        if (Config.current.subpageIndex > Config.current.pageIndex) return true;
        return false;
    }

    /**
     * False on the first block, since there is nothing before pageIndex 1.
     */
    private static boolean canShowPrevPage() {
        if (Config.current.subpageIndex == Config.current.pageIndex && Config.current.pageIndex == 1) {
            return false;
        }
        if (Config.current.pageIndex == 1) {
            return false;
        }
        return true;
    }

    /**
     * False only at the very start: first block and first subpage.
     */
    private static boolean canRetreatPage() {
        if (Config.current.pageIndex == 1 && Config.current.itemPage == 1) {
            return false;
        }
        return true;
    }

    public final void onRequestDone(boolean success, char status) {
        // Called when a request completes; success false or no item routes to onRequestAbandoned.
        try {
            if (!success || Config.current == null || Config.current.currentItem == null) {
                onRequestAbandoned();
                return;
            }

            // Item types other than 0 to 3 fall through this switch without showing anything.
            switch (Config.current.currentItem.type) {
                case 0: // error
                    ConfirmScreen.show(
                            (String) GenericMidlet.cResourceBundle.get("Error"),
                            Config.errorMessage, null);
                    return;

                case 1: // menu
                    // Request id 102 moves forward a block and 103 moves back; ids 100 and 101
                    // first load a node. subpageIndex only advances when the item carries a limit
                    // other than -1. Example: pageIndex 1 and subpageIndex 1 with a limit become 1
                    // and 2 after a first load, then 2 and 3 after id 102.
                    if (ServerRequest.instance.requestId == 102) {
                        Config.current.pageIndex++;
                        if (Config.current.currentItem.limit != -1) Config.current.subpageIndex++;
                    } else if (ServerRequest.instance.requestId == 103) {
                        Config.current.pageIndex--;
                    } else if (ServerRequest.instance.requestId == 101 || ServerRequest.instance.requestId == 100) {
                        if (Config.current.currentItem.limit != -1) Config.current.subpageIndex++;
                    }
                    showMenu();
                    return;

                case 2: // text
                    // Each label is one subpage of text, so the label count is the number of
                    // subpages.
                    Config.current.itemPageCount = Config.current.currentItem.labels.length;
                    if (ServerRequest.instance.requestId == 102) {
                        Config.current.pageIndex++;
                        if (Config.current.currentItem.limit != -1) Config.current.subpageIndex++;
                    } else if (ServerRequest.instance.requestId == 103) {
                        // Going backward starts on the last subpage of the earlier block, so
                        // further retreat steps continue in reverse order.
                        Config.current.itemPage = Config.current.currentItem.labels.length;
                        Config.current.pageIndex--;
                    } else if (ServerRequest.instance.requestId == 101 || ServerRequest.instance.requestId == 100) {
                        if (Config.current.currentItem.limit != -1) Config.current.subpageIndex++;
                    }
                    showTextPage();
                    return;

                case 3: // text with image
                    Config.current.itemPageCount = Config.current.currentItem.labels.length;
                    if (ServerRequest.instance.requestId == 102) {
                        Config.current.pageIndex++;
                        if (Config.current.currentItem.limit != -1) Config.current.subpageIndex++;
                    } else if (ServerRequest.instance.requestId == 103) {
                        Config.current.itemPage = Config.current.currentItem.labels.length;
                        Config.current.pageIndex--;
                    } else if (ServerRequest.instance.requestId == 101 || ServerRequest.instance.requestId == 100) {
                        if (Config.current.currentItem.limit != -1) Config.current.subpageIndex++;
                    }
                    showPageWithImage();
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure during request 100 is passed to InitErrorHandler; other failures are
            // printed and the screen stays as it is.
            if (ServerRequest.instance.requestId == 100) {
                InitErrorHandler.handle();
            }
        }
    }

    /**
     * Types other than 1 to 3, including the error type 0, redisplay nothing.
     */
    private static void refreshPageByKind() {
        switch (Config.current.currentItem.type) {
            case 1: // menu
                showMenu();
                break;
            case 2: // text
                showTextPage();
                break;
            case 3: // text with image
                showPageWithImage();
                break;
        }
    }

    public static MenuController getInstanceOf() {
        if (instance == null) {
            instance = new MenuController();
        }
        return instance;
    }

    private static void showMenu() {
        // Dropping the shared text page lets it be collected while the list is shown.
        PagedTextScreen.instance = null;
        System.gc();
        Runtime.getRuntime().gc();

        // The list object is reused across nodes; only its items are rebuilt, and the shown title
        // comes from Config.current.title through drawTitle.
        if (instance.mainMenu == null) {
            instance.mainMenu = new ListView(Config.current.title);
        }
        instance.mainMenu.setRows(10);
        instance.mainMenu.setRowHeight(Config.barHeight);
        instance.mainMenu.clearItems();

        for (int i = 0; i < Config.current.currentItem.labels.length; i++) {
            // With an offset the numbering continues from the block start, for example offset 11
            // gives " 11. ", " 12. " and so on.
            if (getPageOffset() > -1) {
                instance.mainMenu.addItem(" " + (i + getPageOffset()) + ". " + Config.current.currentItem.labels[i], null, null, -1);
            } else {
                instance.mainMenu.addItem(" " + (i + 1) + ". " + Config.current.currentItem.labels[i], null, null, -1);
            }
        }

        instance.state = 1;
        instance.currentMenu = instance.mainMenu;
        GenericMidlet.switchDisplay(instance);
    }

    private static void showTextPage() {
        if (instance.mainMenu != null) {
            // The list is released before the text page is built, so both are not held at once.
            ListView.release();
            instance.mainMenu = null;
        }

        instance.state = 2;
        instance.currentPage = null;
        instance.currentPage = PagedTextScreen.getInstance();
        instance.state = 2;
        // itemPage is 1-based, so subpage 1 shows labels[0].
        instance.currentPage.showText(Config.current.title, Config.current.currentItem.labels[Config.current.itemPage - 1], instance);
    }

    private static void showPageWithImage() {
        if (instance.mainMenu != null) {
            ListView.release();
            instance.mainMenu = null;
        }

        instance.state = 2;
        instance.currentPage = null;
        instance.currentPage = PagedTextScreen.getInstance();
        instance.state = 2;

        // The image is used only when the images array reaches this subpage and holds a non-null
        // entry; for example images of length 2 with itemPage 3 falls back to plain text.
        if (Config.current.currentItem.images.length > Config.current.itemPage - 1
                && Config.current.currentItem.images[Config.current.itemPage - 1] != null) {
            instance.currentPage.showTextWithImage(
                    Config.current.title,
                    Config.current.currentItem.labels[Config.current.itemPage - 1],
                    Config.current.currentItem.images[Config.current.itemPage - 1],
                    instance);
        } else {
            instance.currentPage.showText(
                    Config.current.title,
                    Config.current.currentItem.labels[Config.current.itemPage - 1],
                    instance);
        }
    }

    public final void onRequestAbandoned() {
        // When request 101 fails, Config.previousNode becomes current again, so the user stays on
        // the node the selection was made from.
        if (ServerRequest.instance.requestId == 101) {
            Config.setCurrent(Config.previousNode);
        }
    }
}
