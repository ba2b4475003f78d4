/*
 * A list of language flags from which the user picks the app's language, either on first run or
 * later as a change. loadLanguages fills the list from ScriptConstants.languageCodes and can leave
 * out the current code. A confirm key saves the chosen code, reloads resources and text metrics,
 * and then starts either billing or the server init request with this menu as listener; the
 * request's completion is handed to MenuController. The right soft key either exits or restores
 * the previous language and returns to returnScreen.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LanguageMenu extends ListView implements GameScreen, ScreenHandler {

    private String selectLabel;
    public String exitLabel;
    private String[] languageCodes;
    private String heading;
    public GameScreen returnScreen;
    public String previousLanguage;

    public LanguageMenu(String heading) {
        super(heading);
        this.setSpacing(10);
        this.setTop(Config.barHeight);
        this.previousLanguage = Config.languageCode;
        this.heading = heading;
        this.selectLabel = "Select";
        this.exitLabel = "Exit";
    }

    public final void onRequestDone(boolean success, char status) {
        if (success) {
            // When the finished request's id is 100, the cached header image is also cleared
            // before handing over.
            if (ServerRequest.instance.requestId == 100) {
                BaseCanvas.headerImage = null;
            }

            MenuController.getInstanceOf().onRequestDone(success, status);
        }

    }

    public final void handleKey(int keyCode) {
        // The base list sees every key first, so any selection change it makes is in place before
        // the switch below reads selectedIndex.
        super.handleKey(keyCode);
        switch (keyCode) {
            case 1000:
            case 3000:
                // Cleared before the language switch, so none of the old billing, menu screen or
                // menu tree state carries into the new language.
                BillingClient.instance = null;
                MenuScreen.instance = null;
                if (Config.rootNode != null) {
                    Config.rootNode.resetAll();
                }

                System.gc();
                Runtime.getRuntime().gc();
                this.previousLanguage = Config.languageCode;
                Config.languageCode = this.languageCodes[this.selectedIndex];
                JokeStore.saveLanguage();
                BaseCanvas.headerImage = null;
                GenericMidlet.loadRes(Config.languageCode);
                this.loadLanguage(Config.languageCode);
                if (GenericMidlet.BILLING.equals("1")) {
                    SplashScreen.instance.installBillingListener(false);
                } else {
                    ServerRequest.instance.listener = this;
                    ServerRequest.instance.prepareInitRequest();
                }
                break;
            case 2000:
                System.out.println(this.itemCount + ":count:" + ScriptConstants.languageCodes.length);
                // A full-length list means no code was excluded, which is the first-run list from
                // SplashScreen, so back exits. The shorter change-language list restores
                // previousLanguage instead.
                if (this.itemCount == ScriptConstants.languageCodes.length) {
                    GenericMidlet.genericMidlet.exitApp();
                } else {
                    System.out.println("Prev_Lang");
                    Config.languageCode = this.previousLanguage;
                    JokeStore.saveLanguage();
                    BaseCanvas.headerImage = null;
                    GenericMidlet.loadRes(Config.languageCode);
                    this.loadLanguage(Config.languageCode);
                    GenericMidlet.switchDisplay(this.returnScreen);
                }
        }

        System.gc();
        Runtime.getRuntime().gc();
    }

    public final boolean loadLanguages(String excludedCode) {
        this.setSpacing(10);
        this.setTop(Config.barHeight);

        try {
            Image[] flags;
            // A non-empty excludedCode must be one of the codes, because the arrays are sized one
            // shorter. Otherwise the last store runs past the end, the exception is caught, and
            // false is returned with the items added so far still in the list.
            if (excludedCode.equals("")) {
                flags = new Image[ScriptConstants.languageCodes.length];
            } else {
                flags = new Image[ScriptConstants.languageCodes.length - 1];
            }

            this.languageCodes = new String[flags.length];
            String[] texts = new String[flags.length];
            int count = 0;

            for (int i = 0; i < ScriptConstants.languageCodes.length; ++i) {
                if (!excludedCode.equals(ScriptConstants.languageCodes[i])) {
                    // Each flag is loaded from the resource named code plus .png; loadImage yields
                    // null if it is missing. The item's text is empty.
                    flags[count] = ScreenInfo.loadImage(ScriptConstants.languageCodes[i] + ".png");

                    this.languageCodes[count] = ScriptConstants.languageCodes[i];

                    texts[count] = "";


                    this.addItem(texts[count], null, flags[count], 0);
                    ++count;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void loadLanguage(String languageCode) {
        try {
            // Built only for its side effects. Any Throwable is swallowed, and the garbage
            // collection below is then skipped.
            new TextMetrics(languageCode, true);
        } catch (Throwable e) {
            return;
        }

        System.gc();
        Runtime.getRuntime().gc();
    }

    public final void paint(Graphics graphics) {
        if (!ServerRequest.busy) {
            graphics.setColor(0);
            BaseCanvas.fillBackground(graphics, Config.languageBackground);
            BaseCanvas.drawHeader(graphics);
            BaseCanvas.drawTitle(graphics, this.heading);
            this.draw(graphics, 0, Config.barHeight);
            ScreenInfo.leftLabel = this.selectLabel;
            ScreenInfo.rightLabel = this.exitLabel;
            System.gc();
            Runtime.getRuntime().gc();
        }
    }

    public final void onRequestAbandoned() {
    }

    public final void onHide() {
    }
}
