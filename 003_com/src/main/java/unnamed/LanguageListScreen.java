/*
 * Language picker built on BaseForm, listing one image per UnicodeToIndic.scriptCodes entry,
 * loaded from "/<code>.png" with empty labels. Selecting an entry stores the code in
 * TextHolder.text, saves it, reloads resources and rebuilds the shared text renderer. When
 * cBillingValue is 1, it then starts BillingClient with an anonymous subclass that routes the
 * billing screens to ScreenNavigator and MainCanvas; otherwise it shows the main screen. The right
 * soft key exits, returns to the billing menu, or shows the main screen, depending on how the list
 * was filled and the active screen.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;
import com.drareto.lang.UnicodeToIndic;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class LanguageListScreen extends BaseForm {
	public CZMidlet midlet;
	public String[] languageNames;

	public LanguageListScreen(String title, CZMidlet midlet) {
		super(title);
		this.midlet = midlet;
		setPaintColors(16777215, 15202303);
		setAnchor(16777215, 0);
		setTextColors(0, 0, 0);
		setFonts(Font.getDefaultFont(), Font.getDefaultFont(), 0, 16777215, 16219524);
		setBottomBarColors(8421504, 10339026, 16765795);
		try {
			// A missing arrow image is ignored and arrowImage stays null.
			arrowImage = Image.createImage("/orange_menu_arrow.png");
		} catch (IOException ex) {
		}
		try {
			// The logo is loaded once and kept on the midlet, where the screens built below take
			// it as their titleIcon.
			if (midlet.logoImage == null) {
				midlet.logoImage = Image.createImage("/logo.png");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static String getCurrentLanguage() {
		return TextHolder.text;
	}

	public final void keyPressed(int keyCode) {
		int key = CZMidlet.translate(keyCode);
		switch (key) {
		case CZMidlet.KEY_SOFT_RIGHT:
			// A full list means loadLanguageMenu was called with "" and no language is chosen yet,
			// so this key exits the application.
			if (getItemCount() == UnicodeToIndic.scriptCodes.length) {
				this.midlet.exitMidlet();
			} else if (CZMidlet.OBJ_MIDLET.activeScreen == 20) {
				BillingClient.instance.showMenu();
			} else {
				CZMidlet.OBJ_MIDLET.showMainScreen();
			}

			break;

		case CZMidlet.KEY_SOFT_LEFT:
		case CZMidlet.KEY_FIRE:
			this.midlet.greater = false;
			this.midlet.showTicker = true;
			this.midlet.forFirstTime = true;
			// MainCanvas.instance is dropped so that it is rebuilt for the new language.
			MainCanvas.instance = null;
			// languageNames is parallel to the list items, so the selected index maps straight to
			// a script code.
			TextHolder.text = this.languageNames[getSelectedIndex()];
			AppInitializer.saveLanguage();
			this.midlet.loadRes(TextHolder.text);
			applyLanguage(TextHolder.text);
			CZMidlet.isUnsubscribe = false;

			if (CZMidlet.OBJ_MIDLET.cBillingValue == 1) {
				this.midlet.activeScreen = 20;
				BillingClient.instance = new BillingClient() {
					public final void onStart() {
						showLanguageSelection();
					}

					public final void finish() {
						// && binds tighter than ||, so showTicker alone is enough to send request
						// 119; otherwise screen 1 is shown.
						if (CZMidlet.OBJ_MIDLET.ticker == 1
								&& CZMidlet.OBJ_MIDLET.isRefreshTickerContent()
								|| CZMidlet.OBJ_MIDLET.showTicker) {
							CZMidlet.OBJ_MIDLET.showTicker = true;
							CZMidlet.OBJ_MIDLET.requestid = 119;
							CZMidlet.OBJ_MIDLET.makeConnection(CZMidlet.OBJ_MIDLET.requestid);
						} else {
							CZMidlet.OBJ_MIDLET.setScreen(1);
						}
					}

					public final void exit() {
						CZMidlet.OBJ_MIDLET.exitMidlet();
					}

					public final String getTitle() {
						return (String) CZMidlet.cResourceBundle.getResource("cricketZone");
					}

					public final void showWait() {
						if (MainCanvas.instance == null) {
							new MainCanvas(0);
						}
						if (!MainCanvas.instance.isReady()) {
							MainCanvas.instance.setMode(2);
						} else {
							MainCanvas.instance.resetBar();
						}
						CZMidlet.OBJ_MIDLET.display.setCurrent(MainCanvas.instance);
					}

					public final void showOptions(String title, String[] items, String left,
							String right) {
						ScreenNavigator.showMenu(title, items, left, right, false);
					}

					public final void renderMenu(String title, String[] items, String left,
							String right) {
						ScreenNavigator.showMenu(title, items, left, right, true);
					}

					public final void showDialog(String title, String text, String left,
							String right) {
						ScreenNavigator.showText(title, text, left, right);
					}

					public final void onConfirm(boolean b) {
						CZMidlet.isUnsubscribe = b;
						if (CZMidlet.OBJ_MIDLET.ticker == 1
								&& CZMidlet.OBJ_MIDLET.isRefreshTickerContent()
								|| CZMidlet.OBJ_MIDLET.showTicker) {
							CZMidlet.OBJ_MIDLET.showTicker = true;
							CZMidlet.OBJ_MIDLET.requestid = 119;
							CZMidlet.OBJ_MIDLET.makeConnection(CZMidlet.OBJ_MIDLET.requestid);
						} else {
							CZMidlet.OBJ_MIDLET.setScreen(1);
						}
					}

					public final void retryFirst() {
						// The retries restart billing with the billingurl2 and billingurl3
						// descriptor values instead of billingurl.
						BillingClient.start2(CZMidlet.OBJ_MIDLET.display, CZMidlet.OBJ_MIDLET
								.getValueFromJAD("billingurl2"), TextHolder.text, CZMidlet.OBJ_MIDLET
								.getValueFromJAD("msisdn"), CZMidlet.OBJ_MIDLET.getValueFromJAD("op"));
					}

					public final void retrySecond() {
						BillingClient.start2(CZMidlet.OBJ_MIDLET.display, CZMidlet.OBJ_MIDLET
								.getValueFromJAD("billingurl3"), TextHolder.text, CZMidlet.OBJ_MIDLET
								.getValueFromJAD("msisdn"), CZMidlet.OBJ_MIDLET.getValueFromJAD("op"));
					}

					public final void changeLanguage() {
						LanguageListScreen lang;
						(lang = new LanguageListScreen("Change Language", CZMidlet.OBJ_MIDLET)).titleIcon = CZMidlet.OBJ_MIDLET.logoImage;
						lang.setSoftKeyLabels("Select", "Back");
						lang.loadLanguageMenu(TextHolder.text);
						CZMidlet.OBJ_MIDLET.display.setCurrent(lang);
					}

					private void showLanguageSelection() {
						// Clears the saved language and shows the full list with Exit, as on first
						// start.
						AppInitializer.deleteLanguage();
						applyLanguage(TextHolder.text);
						CZMidlet.OBJ_MIDLET.loadRes(TextHolder.text);
						LanguageListScreen lang;
						(lang = new LanguageListScreen("Select Language", CZMidlet.OBJ_MIDLET)).titleIcon = CZMidlet.OBJ_MIDLET.logoImage;
						lang.setSoftKeyLabels("Select", "Exit");
						lang.loadLanguageMenu("");
						CZMidlet.OBJ_MIDLET.display.setCurrent(lang);
						TextHolder.text = getCurrentLanguage();
					}
				};
				BillingClient.start2(CZMidlet.OBJ_MIDLET.display, CZMidlet.OBJ_MIDLET
						.getValueFromJAD("billingurl"), TextHolder.text, CZMidlet.OBJ_MIDLET
						.getValueFromJAD("msisdn"), CZMidlet.OBJ_MIDLET.getValueFromJAD("op"));
			} else {
				CZMidlet.OBJ_MIDLET.showMainScreen();
			}
			break;
		case CZMidlet.KEY_UP:
		case CZMidlet.KEY_DOWN:
			// Up and down go to BaseForm for list movement; other keys are ignored.
			super.keyPressed(key);
		}
	}

	public final boolean loadLanguageMenu(String language) {
		try {
			Image[] images;
			if (language.equals("")) {
				images = new Image[UnicodeToIndic.scriptCodes.length];
			} else {
				// One slot fewer because the given language is left out. If a non-empty language
				// is not among the codes, j runs past the end, and the exception is caught so the
				// method returns false.
				images = new Image[UnicodeToIndic.scriptCodes.length - 1];
			}

			this.languageNames = new String[images.length];
			String[] labels = new String[images.length];
			int j = 0;
			for (int i = 0; i < UnicodeToIndic.scriptCodes.length; i++) {
				if (!language.equals(UnicodeToIndic.scriptCodes[i])) {
					images[j] = Image.createImage("/" + UnicodeToIndic.scriptCodes[i] + ".png");
					this.languageNames[j] = UnicodeToIndic.scriptCodes[i];
					labels[j] = "";
					j++;
				}
			}
			setItems(labels, images, false);
			this.numbered = false;
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static void applyLanguage(String language) {
		try {
			// The static shared renderer is replaced and MainCanvas's back buffer is dropped. Any
			// Throwable is swallowed, and if the new renderer cannot be built the old one stays.
			textRenderer = new IndicFont(language);
			MainCanvas.backBuffer = null;
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Throwable e) {
		}
	}
}
