/*
 * Shows a page with a title and text, sets the soft-key labels, and returns to the screen that
 * opened it. One instance is created on first use and then reused. Each show rebinds the caller,
 * sets the mode and loads the new text into the PagedTextScreen before switching the display to
 * it. In OK mode the confirm keys go back to the caller; when there is no caller, or the caller is
 * the disclaimer, they delete the joke store and exit.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import javax.microedition.lcdui.Graphics;

public final class ConfirmScreen implements GameScreen {

    private static ConfirmScreen instance;
    private GameScreen caller;
    private int mode;
    public static int MODE_OK = 801;
    public static int MODE_YES_NO = 802;
    private PagedTextScreen page;

    private ConfirmScreen(GameScreen caller) {
        this.caller = caller;
        this.mode = MODE_OK;
        instance = this;
        this.page = new PagedTextScreen();
    }

    public final void paint(Graphics graphics) {
        // Nothing is drawn while a server request is busy or the loading spinner is active. The
        // labels set below are drawn later by ScreenInfo.drawSoftKeys.
        if (!ServerRequest.busy) {
            LoadingSpinner.init();
            if (!LoadingSpinner.isActive()) {
                this.page.paint(graphics);
                if (this.mode == MODE_YES_NO) {
                    ScreenInfo.leftLabel = "Yes";
                    ScreenInfo.rightLabel = "No";
                } else {
                    ScreenInfo.leftLabel = "Ok";
                    ScreenInfo.rightLabel = "";
                }

                System.gc();
                Runtime.getRuntime().gc();
            }
        }
    }

    public static void show(String title, String text, GameScreen caller) {
        // Always uses MODE_OK, so a page opened here is closed only by the left soft key or fire
        // (1000 or 3000).
        showWithMode(title, text, caller, MODE_OK);
    }

    private static void showWithMode(String title, String text, GameScreen caller, int mode) {
        if (instance == null) {
            instance = new ConfirmScreen(caller);
        } else {
            instance.caller = caller;
        }

        instance.mode = mode;
        instance.page.showText(title, text, instance);
        GenericMidlet.switchDisplay(instance);
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case 1000:
            case 3000:
                if (this.mode != MODE_YES_NO && this.mode == MODE_OK) {
                    if (this.caller == null || (this.caller instanceof DisclaimerScreen)) {
                        System.out.println("calller ifffffffff------>" + (this.caller instanceof DisclaimerScreen));
                        JokeStore.deleteStore();
                        GenericMidlet.genericMidlet.exitApp();
                        break;
                    }
                    System.out.println("calller elseeeeeee------>" + (this.caller instanceof DisclaimerScreen));
                    GenericMidlet.switchDisplay(this.caller);
                }
                break;
            case 2000:
                if (this.mode == MODE_YES_NO) {
                    GenericMidlet.switchDisplay(this.caller);
                }
                break;
            // Up and down, which KeyMapper.toCommandCode turns into 5000 and 6000, are forwarded
            // to the text page.
            case 5000:
            case 6000:
                if (instance.page != null) {
                    instance.page.handleKey(keyCode);
                }
                break;
        }

        System.gc();
        Runtime.getRuntime().gc();
    }

    public final void onHide() {
    }
}
