/*
 * Shows the disclaimer text from the resource bundle in a paged text view, with ACCEPT and REJECT
 * soft keys, and serves as the request listener for the first server request. show() builds the
 * single instance if needed, makes it the ServerRequest listener, clears Config.current and
 * switches the display to it. Accept starts the initial request and Reject exits the application.
 * A successful reply is handed to MenuController; when the request id is 100, the cached header
 * image is cleared first so the header is rebuilt.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * Disclaimer acceptance screen.
 * Accepting starts the initial request; rejecting exits the application.
 */
public final class DisclaimerScreen implements GameScreen, ScreenHandler {
    private PagedTextScreen disclaimerPage;

    public static DisclaimerScreen instance;

    public DisclaimerScreen() {
        disclaimerPage = new PagedTextScreen();
    }

    /**
     * While a request is busy, only the frame with the application name is drawn, and the midlet's
     * isToBePainted flag is cleared.
     */
    public final void paint(Graphics g) {
        if (ServerRequest.busy) {
            BaseCanvas.fillBackground(g, Config.busyPageBackground);
            BaseCanvas.drawHeader(g);
            BaseCanvas.drawTitle(g, GenericMidlet.getAppName());
            GenericMidlet.genericMidlet.isToBePainted = false;
        } else {
            disclaimerPage.paintTo(g);
            // BaseCanvas.paint draws the soft keys right after this method returns, so labels set
            // here appear in the same frame.
            ScreenInfo.leftLabel = "ACCEPT";
            ScreenInfo.rightLabel = "REJECT";
            System.gc();
            Runtime.getRuntime().gc();
        }
    }

    public final void onRequestAbandoned() {
    }

    /**
     * Shows the disclaimer with this screen as the request listener, clearing the current menu
     * first; Accept starts the initial request.
     */
    public static void show() {
        if (instance == null) instance = new DisclaimerScreen();
        ServerRequest.instance.listener = instance;
        Config.current = null;
        instance.disclaimerPage.showText((String) GenericMidlet.cResourceBundle.get("rdiscTitle"),
                (String) GenericMidlet.cResourceBundle.get("rDisclaimer2"), null);
        GenericMidlet.switchDisplay(instance);
    }

    /**
     * A failed reply is dropped here and not passed on to MenuController.
     */
    public final void onRequestDone(boolean success, char status) {
        if (!success) return;
        if (ServerRequest.instance.requestId == 100) {
            BaseCanvas.headerImage = null;
        }
        MenuController.getInstanceOf().onRequestDone(success, status);
    }

    /**
     * Keys 5000 and 6000 scroll the disclaimer text; codes other than these and the two soft keys
     * are ignored.
     */
    public final void handleKey(int keyCode) {
        System.out.println("in RDISCLAIMER left key press ........................");
        switch (keyCode) {
            case 5000:
            case 6000:
                disclaimerPage.handleKey(keyCode);
                break;
            case 1000:
                System.out.println("in RALL RENDERRER left key press .inner case.......................");
                ServerRequest.instance.listener = this;
                Config.current = null;
                ServerRequest.instance.prepareInitRequest();
                // Clearing the static field means the next show() builds a fresh screen, while
                // this object stays the listener until the reply arrives.
                instance = null;
                break;
            case 2000:
                instance = null;
                GenericMidlet.genericMidlet.exitApp();
                break;
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    public final void onHide() {
    }
}
