/*
 * Shows the splash animation and then chooses the first real screen. The constructor sets up
 * shared state in a fixed order: instance, ScreenInfo, stored language, resources, text metrics,
 * images and colours. prepare runs a 300 ms timer that repaints and advances the sprite; after six
 * unpaused ticks, navigate opens the language list, billing or the disclaimer. The static helpers
 * open the language screens and start the server init request, and installBillingListener wires
 * billing callbacks to menu, alert and exit actions.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SplashScreen extends BaseCanvas {

    public static SplashScreen instance;
    public Sprite splash;
    private static Image splashImage;
    private static Image backgroundImage;
    private static Image titleImage;
    public static int frameCount = 1;

    public SplashScreen() {
        new Random();
        // Must be set before any ScreenInfo access. ScreenInfo's static initialiser reads
        // SplashScreen.instance for the screen size, and the label assignment below is what first
        // triggers that initialiser.
        instance = this;
        ScreenInfo.leftLabel = "";
        ScreenInfo.rightLabel = "";
        new ScreenInfo();
        new JokeStore();
        // The result is ignored here. navigate calls loadLanguage again to choose the next screen.
        JokeStore.loadLanguage();
        // Resources and text metrics are loaded for Config.languageCode as it stands after
        // JokeStore.loadLanguage has run.
        GenericMidlet.loadRes(Config.languageCode);
        new TextMetrics(Config.languageCode, true);

        try {
            splashImage = Image.createImage("/splash.png");
        } catch (IOException e) {
            System.out.println("no IMAGE_SPLASH Image");
            splashImage = null;
        }

        if (splashImage != null) {
            // The strip is cut into three frames, each a third of its width: a 300 by 100 image
            // gives 100 by 100 frames. The static image reference is then dropped.
            this.splash = new Sprite(splashImage, splashImage.getWidth() / 3, splashImage.getHeight());
            splashImage = null;
            this.splash.setPosition(ScreenInfo.centerX - this.splash.getWidth() / 2, ScreenInfo.centerY - this.splash.getHeight() / 2);
        } else {
            // Without a splash strip, a background image and then a title image are tried. If the
            // background fails, the title is not attempted. paintContent draws only what is
            // non-null, and draws the title only together with the background.
            try {
                backgroundImage = Image.createImage("/splash_bg.png");
                titleImage = Image.createImage("/splash_title.png");
            } catch (IOException e) {
                System.out.println("no BG and Tile Image");
            }
        }

        GenericMidlet.setUIColors();
    }

    public final void paintContent(Graphics graphics) {
        // The size is re-read on every paint, so the centring follows any change in canvas size.
        updateScreenSize();
        graphics.setColor(Config.screenBackground);
        graphics.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);
        if (this.splash != null) {
            this.splash.setPosition(ScreenInfo.centerX - this.splash.getWidth() / 2, ScreenInfo.centerY - this.splash.getHeight() / 2);
            this.splash.paint(graphics);
        } else if (backgroundImage != null) {
            graphics.drawImage(backgroundImage, ScreenInfo.centerX, ScreenInfo.centerY, Graphics.HCENTER | Graphics.VCENTER);
            if (titleImage != null) {
                int titleX = ScreenInfo.width / 2;
                int titleY = Config.barHeight;
                graphics.drawImage(titleImage, titleX, titleY, Graphics.TOP | Graphics.HCENTER);
            }
        }

        // Resets the clip to the full canvas for whatever draws after this.
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
    }

    public static final void prepare() {
        final Timer timer = new Timer();
        // Starts at once and repeats every 300 ms. Ticks while the midlet is paused neither count
        // nor repaint, so a pause delays navigation.
        timer.schedule(new TimerTask() {
            public final void run() {
                if (!GenericMidlet.genericMidlet.isPaused) {
                    ++SplashScreen.frameCount;
                    GenericMidlet.genericMidlet.repainter.repaint();
                    if (SplashScreen.instance.splash != null) {
                        SplashScreen.instance.splash.nextFrame();
                    }

                    // frameCount starts at 1, so the sixth unpaused tick (about 1.5 s in) cancels
                    // this task and navigates, once: MicroEmulator's timer runs a periodic task again
                    // even when it cancelled itself.
                    if (SplashScreen.frameCount == 7) {
                        this.cancel();
                        timer.cancel();
                        SplashScreen.navigateFrom(SplashScreen.instance);
                    }

                }
            }
        }, 0L, 300L);
    }

    private void updateScreenSize() {
        ScreenInfo.height = this.getHeight();
        ScreenInfo.width = this.getWidth();
        ScreenInfo.centerX = ScreenInfo.width / 2;
        ScreenInfo.centerY = ScreenInfo.height / 2;
    }

    private void navigate() {
        new JokeStore();
        // A false result leads to the full language list with an Exit key, whose right soft key
        // then quits the app. Otherwise billing or the disclaimer follows.
        if (!JokeStore.loadLanguage()) {
            LanguageMenu languageMenu = new LanguageMenu("Select Language");
            languageMenu.loadLanguages("");
            languageMenu.exitLabel = "Exit";
            GenericMidlet.switchDisplay(languageMenu);
        } else {
            System.out.println("in navigate....");
            if (GenericMidlet.BILLING.equals("1")) {
                this.installBillingListener(false);
            } else {
                DisclaimerScreen.show();
            }
        }
    }

    private static void showLanguageSelect() {
        // Deletes the store and then shows the same full list as on first run.
        JokeStore.deleteStore();
        LanguageMenu languageMenu = new LanguageMenu("Select Language");
        languageMenu.loadLanguages("");
        languageMenu.exitLabel = "Exit";
        GenericMidlet.switchDisplay(languageMenu);
    }

    public static void showChangeLanguage() {
        LanguageMenu languageMenu = new LanguageMenu("Change Language");
        languageMenu.exitLabel = "Back";
        // The current language is excluded, so the list is one shorter than the code table.
        // LanguageMenu uses that length to make its right key return to returnScreen instead of
        // exiting.
        languageMenu.loadLanguages(Config.languageCode);
        languageMenu.returnScreen = MenuScreen.instance;
        GenericMidlet.switchDisplay(languageMenu);
    }

    public static void showWithListener(ScreenHandler listener) {
        // A DisclaimerScreen is created first; the init request then reports to the listener.
        new DisclaimerScreen();
        ServerRequest.instance.listener = listener;
        ServerRequest.instance.prepareInitRequest();
    }

    public final void installBillingListener(final boolean returnToLanguage) {
        // The anonymous client maps each billing callback to a screen action. returnToLanguage
        // matters only to cancel, which reopens the language list when true and exits when false.
        BillingClient.instance = new BillingClient() {
            private final boolean backToLanguage;
            private final SplashScreen splashScreen;

                {
                    splashScreen = SplashScreen.this;
                    backToLanguage = returnToLanguage;
                }

                public final void onSuccess() {
                    SplashScreen.showWithListener(MenuScreen.getInstance());
                }

                public final void goBack() {
                    SplashScreen.showWithListener(MenuScreen.getInstance());
                }

                public final void cancel() {
                    if (backToLanguage) {
                        SplashScreen.showLanguageFrom(splashScreen);
                    } else {
                        GenericMidlet.genericMidlet.exitApp();
                    }
                }

                public final void exit() {
                    GenericMidlet.genericMidlet.exitApp();
                }

                public final void showMenu(String title, String[] items, String okLabel, String backLabel) {
                    MenuScreen.showList(title, items, okLabel, backLabel, true);
                }

                public final void showAlert(String title, String text, String okLabel, String backLabel) {
                    MenuScreen.showTextPage(title, text, okLabel, backLabel);
                }

                // Starts the loading spinner while billing works; beforeRequest below stops it.
                public final void prepare() {
                    LoadingSpinner.init().start();
                }

                public final void beforeRequest() {
                    LoadingSpinner.init();
                    LoadingSpinner.stop();
                }

                public final String getMenuTitle() {
                    return GenericMidlet.getAppName();
                }

                public final void showOptions(String title, String[] items, String okLabel, String backLabel) {
                    MenuScreen.showList(title, items, okLabel, backLabel, false);
                }

                public final void confirm() {
                    SplashScreen.showChangeLanguage();
                }

                // A retry starts billing again with the second billing URL from the JAD; the first
                // attempt below uses billingUrl.
                public final void onRetry() {
                    BillingClient.startBilling(GenericMidlet.MIDLET_DISPLAY, GenericMidlet.getValueFromJAD("billingUrl2"), Config.languageCode, GenericMidlet.getValueFromJAD("msisdn"), GenericMidlet.getValueFromJAD("op"));
                }
            };
        // The msisdn and op JAD values and the current language are passed along with the billing
        // URL.
        BillingClient.startBilling(GenericMidlet.MIDLET_DISPLAY, GenericMidlet.getValueFromJAD("billingUrl"), Config.languageCode, GenericMidlet.getValueFromJAD("msisdn"), GenericMidlet.getValueFromJAD("op"));
        }

    public static void navigateFrom(SplashScreen splashScreen) {
        splashScreen.navigate();
    }

    public static void showLanguageFrom(SplashScreen splashScreen) {
        showLanguageSelect();
    }
}
