/*
 * Runs a menu-driven phone application that fetches categories and their details through URL
 * requests and shows them on custom screens. Startup in VSERV_BCI_orgApp_Start_000 reads JAD
 * properties, loads a language resource bundle, builds the main menu and shows the splash screen.
 * User commands arrive in commandAction, which switches on the integer activeScreen. From there it
 * either calls setScreen to build and show a screen from data already held in the public arrays,
 * or calls makeConnection, which builds a query URL from requestid, categoryId and the language
 * code and hands it to a DataLoader. The isRequest...Pending flags set before a request tell a
 * later setScreen(100) call which list to show, and every setScreen call clears them. The static
 * OBJ_MIDLET instance and the many public fields are the state shared with the screen and loader
 * classes.
 */
package com.drareto.cricket;

import com.drareto.lang.Resource;
import com.drareto.lang.UnicodeToIndic;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AppInitializer;
import unnamed.BaseForm;
import unnamed.BillingClient;
import unnamed.CanvasBase;
import unnamed.ConnectionTimeoutTask;
import unnamed.DataLoader;
import unnamed.LanguageListScreen;
import unnamed.MainCanvas;
import unnamed.MenuScreen;
import unnamed.MessageScreen;
import unnamed.ScreenNavigator;
import unnamed.TextHolder;

/**
 * The main MIDlet. Holds the category lists, category details and series
 * info, and drives the screen navigation.
 */

public class CZMidlet extends MIDlet implements CommandListener {

	/**
	 * Holds "Version " followed by the MIDlet-Version property, or "1.0" when that property is
	 * absent; the first help detail screen shows it.
	 */
	public static String version;

	public String[] menuItems;

	/**
	 * When true and cBillingValue is 1, loadMainMenuData puts the unsubscribe text in the last
	 * menu slot, and the eighthIndex row opens billing.
	 */
	public static boolean isUnsubscribe;

	/**
	 * Set to this during startup; several methods reach fields and methods through it rather than
	 * through this.
	 */
	public static CZMidlet OBJ_MIDLET;

	public Display display;

	public int noOfIndiaMatches;

	/**
	 * Parsed from the JAD "billing" property, and 0 when any startup property fails to parse; only
	 * the value 1 enables the unsubscribe slot and the billing row.
	 */
	public int cBillingValue;

	// canvases
	public MainCanvas splashCanvas;

	// screens
	public static final int MAIN_SCREEN = 1;

	/**
	 * Assigned 2 at startup, as ERROR_SCREEN is assigned 19 and HELP_SCREEN 21; setScreen and
	 * commandAction use the literal numbers for these screens.
	 */
	public int SCORES_CATEGORY_LIST;

	public int SCHEDULE;

	public static final int PROFILE_SUBCATEGORY_LIST = 15;

	public static final int HELP_DETAIL_SCREEN = 17;

	public int ERROR_SCREEN;

	public static final int BILLING_SCREEN = 20;

	public int HELP_SCREEN;

	public static final int CHANGE_LANG_SCREEN = 23;

	public static final int SELECT_LANG_SCREEN = 24;

	/**
	 * Rebuilt from Url for each request, and the query string is appended to it.
	 */
	private StringBuffer requestUrlBuffer;

	/**
	 * Replaced by loadRes; every label shown is fetched from it by key, so it must be loaded
	 * before setScreen or createOptionsList runs.
	 */
	public static Resource cResourceBundle;

	public boolean isSubscribe;

	public Image titleImage, logoImage;

	public char separatorChar;

	public String pendingText;

	public String[] categoryElement, subCategoryElement;

	// scores
	public Image[] thumbFlag1, thumbFlag2;

	/**
	 * When true, request 110 carries cid, and row 1 of the options list opened from screen 4 sends
	 * the ticker request instead of showing screen 2.
	 */
	public boolean isCategoryRequest;

	// scores category
	public int[] categoryElementMainID;

	/**
	 * Parallel to categoryElementMainID: entry i of that array is the id for name i here.
	 */
	public String[] categoryElementMain;

	public Image[] thumbFlagMain1, thumbFlagMain2;

	// flag for series over indication
	public static boolean isSeriesOver = false;

	/**
	 * Shown as the error text once isSeriesOver is set; makeConnection and requestToFetchLangList
	 * then stop at the error screen.
	 */
	public static String seriesOverString = "";

	/**
	 * Screen 6 reads categoryElementDetails by selectedIndex; screens 8, 11, 13 and 16 read it at
	 * currentRequest.itemcount minus indexOffset.
	 */
	public String[] categoryElementDetails, Question;

	public short[] noOfAnsOptions;

	public String[][] AnsOptions;

	public short[] correctAns;

	public int[] categoryElementID, subCategoryElementID;

	public int categoryId;

	/**
	 * The index fields hold main menu row positions that commandAction matches against; startup
	 * sets a hidden row's index to -2 and moves the later indexes down.
	 */
	public int imageFlag, imageId, scheduleId, uiMode, maxCategories,
			moreScoreIndex, helpIndex, thirdIndex, fourthIndex, fifthIndex,
			sixthIndex, seventhIndex, eighthIndex;

	public String showStatsFlag, showProfFlag;

	/**
	 * Loader of the latest request; setScreen(2) and the paged detail screens read its itemcount.
	 */
	public DataLoader currentRequest;

	public String currentTitle;

	// screens
	public MenuScreen mainList, optionsList;

	public MessageScreen messageScreen, errorScreen;

	/**
	 * The reqid of the next request; the refresh command sends it again unchanged.
	 */
	public int requestid;

	/**
	 * activeScreen selects the branch of commandAction that handles the next command;
	 * prevActiveScreen is the screen that opened the options list or the error screen, used to go
	 * back.
	 */
	public int activeScreen, prevActiveScreen;

	// url strings
	public String Url, urlFirst, urlSecond, urlThird, expDate;

	public static char successChar;

	/**
	 * Each isRequest...Pending flag is set just before its request and read only by
	 * setScreen(100); setScreen clears all five in its finally block.
	 */
	public boolean isDestroyed, isRequest112Pending, isRequest104Pending,
			isRequest114Pending, isRefreshPending, isRequest103Pending,
			isRefreshing;

	/**
	 * Minutes from the JAD "refreshTickerRate" property, 10 when startup parsing fails.
	 */
	public int refreshTickerMinutes;

	public String errorString;

	/**
	 * Distance back from currentRequest.itemcount to the detail page shown next; the paged screens
	 * step it down toward 1, and Cancel on the options list steps it up again.
	 */
	public static int indexOffset = 0;

	public String pendingTitle;

	public int refreshCount;

	public Timer refreshTimer;

	public int selectedIndex;

	public TimerTask refreshTask;

	public long timerStartTime;

	/**
	 * From the JAD "ticker" property; only the value 1 lets isRefreshTickerContent decide whether
	 * going back to the main screen refetches with request 119.
	 */
	public int ticker;

	/**
	 * When true, makeConnection builds the URL from requestid alone, whatever activeScreen is.
	 */
	public boolean showTicker;

	public boolean showMoreScore, scoreThumb;

	/**
	 * catLength is the number of category rows ahead of the fixed entries in the main menu, 0
	 * without thumbnails; catIDLength is the length of categoryElementMainID.
	 */
	public int catLength, catIDLength;

	public boolean greater;

	public int ctotalNoOfThumb, currentIndex, savedIndex;

	/**
	 * While true, makeConnection, requestDisclaimerScreen and the refresh commands start nothing.
	 */
	public static boolean isBusy;

	public boolean forFirstTime;

	public int refreshInterval;

	public String categoryTitle;

	public String disclaimerTxt;

	public boolean isOptionMenu;

	private long lastTickerCheck;

	// true when at least refreshTickerMinutes have passed since the last check
	public boolean isRefreshTickerContent() {
		// Elapsed time is truncated to whole minutes: with refreshTickerMinutes 10, 9.5 minutes
		// gives 9 and returns false. With lastTickerCheck still 0 the difference is huge, so the
		// first call returns true.
		long diff = (System.currentTimeMillis() - lastTickerCheck) / 60000;
		if (diff < refreshTickerMinutes)
			return false;
		// The clock is reset only when the interval has passed, so calls made in between do not
		// push the next refresh further away.
		lastTickerCheck = System.currentTimeMillis();
		return true;
	}

	// Localized strings for main List
	private String[] mainMenuItems;

	// defines for language request
	public static final int REQ_FETCH_LANG_LIST = 501;

	// flag to store if security exception occurs
	public boolean securityExcptn;

	/**
	 * Saved from prevActiveScreen before an error screen; setScreen(18) uses it to rebuild that
	 * screen's options list.
	 */
	public int prePrevActiveScreen;

	public boolean endOfSeries;

	// sid parameter sent with the requests
	private String sessionId;

	public static String TECHNOLOGY;

	public static String APP_VERSION;

	public static String OPERATOR_NAME;

	public static String uniqueAppID;

	/**
	 * PLATFORM holds one of these device family constants once the static initializer has run.
	 */
	public static int NOKIA = 1;

	public static int SONY_ERICSSON = 2;

	public static int MOTOROLA = 3;

	public static int SAMSUNG = 4;

	public static int LG = 5;

	public static int PLATFORM;

	/**
	 * Raw key codes reported by the device; these defaults are overwritten per family by the
	 * static initializer.
	 */
	public static int K_SOFT_LEFT = -6;

	public static int K_SOFT_RIGHT = -7;

	public static int K_FIRE = -5;

	public static int K_CLEAR = -8;

	public static int K_UP = -1;

	public static int K_DOWN = -2;

	public static int K_LEFT = -3;

	public static int K_RIGHT = -4;

	// device independent key codes
	public static final int KEY_SOFT_LEFT = 1000;

	public static final int KEY_SOFT_RIGHT = 2000;

	public static final int KEY_FIRE = 3000;

	public static final int KEY_CLEAR = 4000;

	public static final int KEY_UP = 5000;

	public static final int KEY_DOWN = 6000;

	public static final int KEY_LEFT = 7000;

	public static final int KEY_RIGHT = 8000;

	/**
	 * KEY_NUM_0 to KEY_NUM_9 are the character codes of '0' to '9', and KEY_NUM_10 and KEY_NUM_11
	 * those of '*' and '#', as the Canvas key codes use.
	 */
	public static final int KEY_NUM_0 = 48;

	public static final int KEY_NUM_1 = 49;

	public static final int KEY_NUM_2 = 50;

	public static final int KEY_NUM_3 = 51;

	public static final int KEY_NUM_4 = 52;

	public static final int KEY_NUM_5 = 53;

	public static final int KEY_NUM_6 = 54;

	public static final int KEY_NUM_7 = 55;

	public static final int KEY_NUM_8 = 56;

	public static final int KEY_NUM_9 = 57;

	public static final int KEY_NUM_10 = 42;

	public static final int KEY_NUM_11 = 35;

	public Image draretoLogo;

	public long lastCommandTime;

	/**
	 * Compares against the K_ fields at call time, so results follow the codes the static
	 * initializer chose. Codes that match none pass through unchanged, for example 53 for '5'
	 * stays 53, equal to KEY_NUM_5.
	 */
	public static int translate(int key) {
		if (key == K_SOFT_LEFT) {
			return KEY_SOFT_LEFT;
		} else if (key == K_SOFT_RIGHT) {
			return KEY_SOFT_RIGHT;
		} else if (key == K_FIRE) {
			return KEY_FIRE;
		} else if (key == K_LEFT) {
			return KEY_LEFT;
		} else if (key == K_RIGHT) {
			return KEY_RIGHT;
		} else if (key == K_UP) {
			return KEY_UP;
		} else if (key == K_DOWN) {
			return KEY_DOWN;
		} else if (key == K_CLEAR) {
			return KEY_CLEAR;
		} else {
			return key;
		}
	}

	static {
		// -1 means not yet detected; the final else branch turns it into the first family, so
		// PLATFORM is never -1 after this block.
		PLATFORM = -1;

		// The microedition.platform property is matched as a lowercase substring first;
		// vendor-specific classes are probed with Class.forName only when that match finds no
		// family.
		String platformName = System.getProperty("microedition.platform");
		if (platformName != null) {
			platformName = platformName.toLowerCase();
			if (platformName.indexOf("nokia") != -1) {
				PLATFORM = NOKIA;
			} else if (platformName.indexOf("sonyericsson") != -1) {
				PLATFORM = SONY_ERICSSON;
			} else if (platformName.equals("j2me")
					|| platformName.indexOf("motorola") != -1) {
				PLATFORM = MOTOROLA;
			}
		}
		// Handling Samsung
		if (PLATFORM == -1) {
			try {
				Class.forName("com.samsung.util.Vibration");
				PLATFORM = SAMSUNG;
			} catch (ClassNotFoundException e) {
			}

		}
		// Handling for Motorola

		if (PLATFORM == -1) {
			// Each nested catch tries the next class name, so the first class found sets the
			// family; ClassNotFoundException on all of them leaves PLATFORM at -1.
			try {
				Class.forName("com.motorola.multimedia.Vibrator");
				PLATFORM = MOTOROLA;
			} catch (ClassNotFoundException e) {
				try {
					Class.forName("com.motorola.graphics.j3d.Effect3D");
					PLATFORM = MOTOROLA;
				} catch (ClassNotFoundException f) {
					try {
						Class.forName("com.motorola.multimedia.Lighting");
						PLATFORM = MOTOROLA;
					} catch (ClassNotFoundException g) {
						try {
							Class.forName("com.motorola.multimedia.FunLight");
							PLATFORM = MOTOROLA;
						} catch (ClassNotFoundException h) {
						}
					}
				}
			}
		}
		// Handling For LG
		if (PLATFORM == -1) {
			try {

				Class.forName("mmpp.media.MediaPlayer");
				PLATFORM = LG;

			} catch (ClassNotFoundException ex) {
				try {
					Class.forName("mmpp.phone.Phone");
					PLATFORM = LG;
				} catch (ClassNotFoundException es) {
					try {
						Class.forName("mmpp.lang.MathFP");
						PLATFORM = LG;
					} catch (ClassNotFoundException e) {
						try {
							Class.forName("mmpp.media.BackLight");
							PLATFORM = LG;
						} catch (ClassNotFoundException ea) {

						}
					}
				}
			}
		}

		// Only two detected families get their own codes; the others and undetected devices take
		// the else branch, whose codes equal the field initializers.
		if (PLATFORM != -1 && PLATFORM != NOKIA && PLATFORM != SONY_ERICSSON
				&& PLATFORM != SAMSUNG) {
			if (PLATFORM == MOTOROLA) {
				K_SOFT_LEFT = -21;
				K_SOFT_RIGHT = -22;

				K_FIRE = -20;
				K_CLEAR = -8;

				K_UP = -1;
				K_DOWN = -6;
				K_LEFT = -2;
				K_RIGHT = -5;

			}

			else if (PLATFORM == LG) {
				K_SOFT_LEFT = -202;
				K_SOFT_RIGHT = -203;

				K_FIRE = -5;
				K_CLEAR = -8;

				K_UP = -1;
				K_DOWN = -2;
				K_LEFT = -3;
				K_RIGHT = -4;

			}
		} else {
			// unknown devices are treated as Nokia
			if (PLATFORM == -1) {
				PLATFORM = NOKIA;
			}

			K_SOFT_LEFT = -6;
			K_SOFT_RIGHT = -7;

			K_FIRE = -5;
			K_CLEAR = -8;

			K_UP = -1;
			K_DOWN = -2;
			K_LEFT = -3;
			K_RIGHT = -4;

		}
	}

	/**
	 * Only one timer runs at a time. While refreshTimer exists, later calls just move timerStartTime
	 * forward. Callers must cancel the timer and set refreshTimer to null before a new one can be
	 * created.
	 */
	public void StartTimer() {
		// Reset on every call, even when a timer is already running.
		timerStartTime = System.currentTimeMillis();

		if (refreshTimer == null) {
			refreshTimer = new Timer();
			refreshTask = new ConnectionTimeoutTask(refreshTimer, this);
			// Timer.schedule with delay 0 and period 1 runs the task at once and then about every
			// millisecond until the timer is cancelled.
			refreshTimer.schedule(refreshTask, 0, 1);
		}
	}

	// reads a JAD property, empty string if it is missing
	public String getValueFromJAD(String key) {

		// A null property or any exception gives "", so callers can call equals on the result
		// without a null check.
		String resultValue = null;

		try {
			if (getAppProperty(key) == null) {
				resultValue = "";
			} else {
				resultValue = getAppProperty(key);
			}
		} catch (Exception e) {
			resultValue = "";
		}

		return resultValue;
	}

	/**
	 * To convert a comma separated string to a string array.
	 */
	public static String[] cnvToStringArray(String str) {
		char separator = ',';
		int j = 0;
		int i = 1;
		// First pass counts separators to size the array: "a,b,c" finds commas at 1 and 3, so j
		// ends at 2 and there are 3 elements.
		i = str.indexOf(separator);
		while (i > 0) {
			i = str.indexOf(separator, i + 1);
			j++;
		}
		int number_of_elements = j + 1;

		String[] elements = new String[number_of_elements];
		j = 0;
		i = 0;
		int k = str.indexOf(separator);

		// Second pass cuts between consecutive commas until i is just past the last comma, then
		// takes the rest. For "a,b,c" it yields "a", "b", then i is 4, one past the last comma at
		// 3, so "c" is substring(4). A string with no comma gives one element holding all of it.
		for (int k1 = 0; k1 < number_of_elements; k1++) {
			if (str.lastIndexOf(separator) == i - 1) {
				elements[k1] = str.substring(i);
				break;
			}
			elements[k1] = str.substring(i, k);
			i = k + 1;
			k = str.indexOf(separator, k + 1);

		}
		return elements;
	}

	public CZMidlet() {
	}

	public void VSERV_BCI_orgApp_Start_001() {
	}

	/** Pause the MIDlet */
	public void pauseApp() {
	}

	/**
	 * Destroys the MIDlet. parameter accepts true if unconditional
	 */
	public void destroyApp(boolean unconditional) {
		// makeConnection and requestDisclaimerScreen check isDestroyed, so no request starts
		// afterwards; cancelling the timer stops its task.
		isDestroyed = true;
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * This method can be called by other objects to exit the midlet.
	 */
	public void exitMidlet() {
		// MIDP does not call destroyApp after notifyDestroyed, so the cleanup in destroyApp is run
		// here first.
		destroyApp(true);
		notifyDestroyed();
	}

	/** Set the display to the given screen */
	public void setScreen(int screen) {
		try {
			// While a refresh is in progress any requested screen becomes the refresh screen 4,
			// except when a security exception was flagged, so the error screen can still appear.
			if (isRefreshing == true && !securityExcptn)
				screen = 4;
			else if (screen == 100) {
				if (isRefreshPending) {
					screen = 2;
				} else if (isRequest103Pending) {
					screen = 7;
				} else if (isRequest104Pending) {
					screen = 9;
				} else if (isRequest112Pending) {
					screen = 14;
				} else if (isRequest114Pending) {
					screen = 5;
				} else if (selectedIndex == helpIndex)
					screen = 5;
				else if (selectedIndex == fifthIndex)
					screen = 12;
			}

			// Set before the switch, so a case that reads activeScreen sees the new value.
			activeScreen = screen;
			System.gc();
			switch (screen) {
			case 0:
				try {
					splashCanvas = new MainCanvas(3000);
				} catch (Exception ex) {
				}
				splashCanvas.setMode(1);
				display.setCurrent(splashCanvas);
				break;

			case MAIN_SCREEN:
				/**
				 * 'mainList' title and menu items taken from resource bundle.
				 */
				splashCanvas = null;
				// References to the other screens are dropped before the new list is built, so
				// only the new screen stays reachable.
				optionsList = null;
				mainList = null;
				messageScreen = null;
				try {
					if (logoImage == null) {
						logoImage = Image.createImage("/logo.png");
					}
				} catch (Exception e) {
				}
				// Rows come from mainMenuItems, built by loadMainMenuData, and commandAction maps
				// them back by index.
				mainList = new MenuScreen(this, (String) cResourceBundle
						.getResource("cricketZone"), mainMenuItems, 1, false);
				mainList.setCommands("Select", "Options");
				display.setCurrent(mainList);
				break;

			case 2:

				System.out.println("in SCORES_CATEGORY_LIST");
				currentTitle = (String) cResourceBundle.getResource("mainList1");
				System.out.println("label: " + currentTitle);
				// Remembers the loader's item count; a refresh copies it to savedIndex.
				currentIndex = currentRequest.itemcount;
				mainList = null;
				optionsList = null;
				// With thumbnails the rows are the main category names, otherwise categoryElement;
				// commandAction picks the matching ID array the same way.
				mainList = new MenuScreen(this, currentTitle,
						scoreThumb ? categoryElementMain : categoryElement, 3, false);
				mainList.setCommands("Select", "Back");
				try {
					// getAppProperty returning null or a non-number makes valueOf throw, so
					// refreshInterval becomes 0 and the timer is not started.
					refreshInterval = Integer.valueOf(
							getAppProperty("refreshRate")).intValue();
				} catch (Exception ex) {
					refreshInterval = 0;
				}

				if (refreshInterval > 0) {

					timerStartTime = System.currentTimeMillis();

					StartTimer();
				}
				display.setCurrent(mainList);
				break;

			case 4:
				// To handle the form refresh
				mainList = null;
				messageScreen = null;
				messageScreen = new MessageScreen(this,
						(String) cResourceBundle.getResource("mainList1"));
				// activeScreen is already 4 here, so prevActiveScreen becomes 4; commandAction
				// tests this to handle refresh and options when the main screen is active.
				prevActiveScreen = activeScreen;

				messageScreen.setupScreen(6, pendingTitle);
				// Only a positive refreshCount restarts the timer after the refresh screen is set
				// up.
				if (refreshCount > 0) {
					timerStartTime = System.currentTimeMillis();
					StartTimer();
				}
				break;

			case 5:

				currentTitle = (String) cResourceBundle.getResource("mainList2");
				optionsList = null;
				mainList = null;
				messageScreen = null;
				mainList = new MenuScreen(this, currentTitle, categoryElement,
						3, false);
				mainList.setCommands("Select", "Back");
				display.setCurrent(mainList);
				break;

			case 6:
				messageScreen = null;
				mainList = null;
				optionsList = null;

				messageScreen = new MessageScreen(this, currentTitle);
				// one page: no "More" left over from paged details seen before
				indexOffset = 1;
				// selectedIndex must be a valid index into categoryElementDetails, as set by the
				// row picked on screen 5.
				messageScreen.setupScreen(1,
						categoryElementDetails[selectedIndex]);
				break;
			case 7:
				currentTitle = (String) cResourceBundle.getResource("mainList3");
				optionsList = null;
				mainList = null;
				messageScreen = null;
				mainList = new MenuScreen(this, currentTitle, categoryElement,
						3, false);
				mainList.setCommands("Select", "Back");
				display.setCurrent(mainList);
				break;

			case 8:
			case 13:
				messageScreen = null;
				mainList = null;
				optionsList = null;

				messageScreen = new MessageScreen(this, currentTitle);
				// Example: itemcount 5 and indexOffset 3 shows index 2 and leaves indexOffset 2;
				// the next "More" shows index 3, then index 4, after which indexOffset stays 1.
				messageScreen.setupScreen(1,
						categoryElementDetails[currentRequest.itemcount
								- indexOffset]);

				if (indexOffset > 1)
					indexOffset = indexOffset - 1;
				break;
			case 9:
				currentTitle = (String) cResourceBundle.getResource("mainList4");
				optionsList = null;
				mainList = null;
				mainList = new MenuScreen(this, currentTitle, categoryElement,
						3, false);
				mainList.setCommands("Select", "Back");
				display.setCurrent(mainList);
				break;

			case 10:
			case PROFILE_SUBCATEGORY_LIST:
				mainList = null;
				optionsList = null;
				messageScreen = null;
				mainList = new MenuScreen(this, currentTitle, subCategoryElement,
						3, false);
				display.setCurrent(mainList);
				break;

			case 11:
			case 16:
				messageScreen = null;
				mainList = null;
				optionsList = null;
				messageScreen = new MessageScreen(this, currentTitle);
				// Same paging as screens 8 and 13, with categoryTitle and " : " put before the
				// detail text.
				messageScreen.setupScreen(1,
						categoryTitle + " : \n"
								+ categoryElementDetails[currentRequest.itemcount
										- indexOffset]);
				if (indexOffset > 1)
					indexOffset = indexOffset - 1;
				break;

			case 12:
				currentTitle = (String) cResourceBundle.getResource("mainList5");
				optionsList = null;
				mainList = null;
				messageScreen = null;
				mainList = new MenuScreen(this, currentTitle, categoryElement,
						3, false);
				mainList.setCommands("Select", "Back");
				display.setCurrent(mainList);
				break;

			case 14:
				currentTitle = (String) cResourceBundle.getResource("mainList6");
				optionsList = null;
				mainList = null;
				messageScreen = null;
				mainList = new MenuScreen(this, currentTitle, categoryElement,
						3, false);
				mainList.setCommands("Select", "Back");
				display.setCurrent(mainList);
				break;

			case HELP_DETAIL_SCREEN:
				messageScreen = null;
				// Row 0 loads the logo image once and shows the app name, version and the
				// "<myimage>" marker ahead of the help text in mode 8; row 1 drops the logo and
				// shows plain text in mode 3.
				if (selectedIndex == 0) {
					try {
						if (draretoLogo == null) {
							draretoLogo = Image
									.createImage("/Drareto_Logo.png");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					messageScreen = new MessageScreen(
							this,
							(String) cResourceBundle.getResource("help1"));
					messageScreen
							.setupScreen(
									8,
									(String) cResourceBundle
											.getResource("cricketZone")
											+ "\n"
											+ version
											+ "\n\n"
											+ "<myimage>"
											+ (String) cResourceBundle
													.getResource("help11"));
				} else if (selectedIndex == 1) {
					draretoLogo = null;
					messageScreen = new MessageScreen(
							this,
							(String) cResourceBundle.getResource("help2"));
					messageScreen.setupScreen(3,
							(String) cResourceBundle.getResource("help12"));
				}
				break;

			case 18:
				// After an error, activeScreen is set to the screen saved before it so
				// createOptionsList picks that screen's entries; createOptionsList then sets
				// activeScreen back to 18.
				OBJ_MIDLET.activeScreen = OBJ_MIDLET.prePrevActiveScreen;
				createOptionsList();
				break;

			case 19:
				/**
				 * 'errorScreen' is build for the error screen. 'error' string
				 * taken from the resource bundle.. errorString decides various
				 * case.
				 */

				// a failed language list request is first retried on the other urls
				if (successChar == 'U' || securityExcptn
						|| !(retryOnNextUrl(Url))) {
					mainList = null;
					messageScreen = null;
					optionsList = null;
					errorScreen = null;
					try {
						if (titleImage == null) {
							titleImage = Image.createImage("/header.png");
						}
					} catch (Exception e) {
					}

					// The title is the app name when the series is over, otherwise the error
					// title; the text is errorString in both cases.
					if (isSeriesOver == true)
						errorScreen = new MessageScreen(
								this,
								(String) cResourceBundle
										.getResource("cricketZone"));
					else
						errorScreen = new MessageScreen(
								this,
								(String) cResourceBundle.getResource("error"));
					errorScreen.setupScreen(3, errorString);
					// Cleared only after the error is shown, so the refresh override at the top of
					// setScreen stays skipped until then.
					securityExcptn = false;
					display.setCurrent(errorScreen);
				}
				break;
			case BILLING_SCREEN:
				// Hands the display over to BillingClient with three JAD values and the language
				// code; later commands on this screen go to BillingClient.instance.handleKey.
				BillingClient.start2(display, getValueFromJAD("billingurl"), TextHolder.text, getValueFromJAD("msisdn"), getValueFromJAD("op"));
				break;
			case 21:
				currentTitle = (String) cResourceBundle.getResource("mainList7");
				mainList = null;
				messageScreen = null;

				// The help menu has two rows, labelled help1 and help2; HELP_DETAIL_SCREEN shows
				// the one picked.
				int length = 2;
				String[] helpArray = new String[length];
				int i = 0;

				for (i = 0; i < length; i++) {
					helpArray[i] = (String) cResourceBundle.getResource("help"
							+ (i + 1));
				}

				mainList = new MenuScreen(this, currentTitle, helpArray, 2,
						false);

				display.setCurrent(mainList);
				break;
			case 22:

				splashCanvas = null;
				try {
					if (logoImage == null) {
						logoImage = Image.createImage("/logo.png");
					}
				} catch (Exception e) {
				}
				messageScreen = new MessageScreen(this,
						(String) cResourceBundle.getResource("cricketZone"));
				// Shows disclaimerTxt in mode 7; in commandAction "ok" then opens billing and
				// "exit" quits.
				messageScreen.setupScreen(7, disclaimerTxt);
				break;
			case CHANGE_LANG_SCREEN:
				// Lists the languages with the current code passed in, under Select and Back soft
				// keys.
				LanguageListScreen languageScreen = new LanguageListScreen(
						"Change Language", OBJ_MIDLET);
				languageScreen.titleIcon = OBJ_MIDLET.logoImage;
				languageScreen.setSoftKeyLabels("Select", "Back");
				languageScreen.loadLanguageMenu(TextHolder.text);
				OBJ_MIDLET.display.setCurrent(languageScreen);
				break;
			case SELECT_LANG_SCREEN:
				// The current language is applied and its bundle loaded before the list is built
				// with no current code; afterwards TextHolder.text takes the code
				// LanguageListScreen reports.
				LanguageListScreen.applyLanguage(TextHolder.text);
				OBJ_MIDLET.loadRes(TextHolder.text);
				languageScreen = new LanguageListScreen("Select Language",
						OBJ_MIDLET);
				languageScreen.titleIcon = OBJ_MIDLET.logoImage;
				languageScreen.setSoftKeyLabels("Select", "Exit");
				languageScreen.loadLanguageMenu("");
				OBJ_MIDLET.display.setCurrent(languageScreen);
				TextHolder.text = LanguageListScreen.getCurrentLanguage();
				break;

			}
		}

		catch (Exception e) {

			e.printStackTrace();
		} finally {
			// Runs on every path: clearing the five pending flags means each one only affects the
			// setScreen call right after its request. MainCanvas.instance is hidden for every
			// screen but the splash.
			System.gc();
			Runtime.getRuntime().gc();
			isRequest103Pending = false;
			isRefreshPending = false;
			isRequest112Pending = false;
			isRequest104Pending = false;
			isRequest114Pending = false;
			if (MainCanvas.instance != null && screen != 0) {
				MainCanvas.instance.hide();
			}
			// The current displayable is cast to Canvas and repainted at once, serviceRepaints
			// waiting for the paint to finish, so every screen shown by this class must extend
			// Canvas.
			if (display.getCurrent() != null) {
				((Canvas) display.getCurrent()).repaint();
				((Canvas) display.getCurrent()).serviceRepaints();
			}
		}
	}

	/** Load resourcebundle according to language. */
	public void loadRes(String textLang) {
		try {
			String res = "com.drareto.lang.Resource";
			// The language code is appended to the base class name, for example "EN" gives
			// com.drareto.lang.ResourceEN. If that class is missing, the exception is only
			// printed, and the previous bundle and menu stay in place.
			Class c = Class.forName(res + textLang);
			cResourceBundle = (Resource) c.newInstance();

			// Menu labels come from the bundle, so the main menu is rebuilt for the new language.
			loadMainMenuData();

			System.gc();
			Runtime.getRuntime().gc();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/** Connects to the url sent. */
	public void makeConnection(int pid) {

		try {
			// Once the series is over, every request becomes the error screen with
			// seriesOverString; prevActiveScreen 0 makes its "ok" exit the MIDlet.
			if (isSeriesOver == true) {
				errorString = seriesOverString;
				prevActiveScreen = 0;
				setScreen(19);
				return;
			}

			// The request type is recorded even when the busy check below stops the request.
			// retryOnNextUrl reads this value.
			DataLoader.requestType = requestid;

			if (isDestroyed || isBusy) {
				return;
			}

			// Url is the current base, which retryOnNextUrl may have moved to the second or third
			// address.
			requestUrlBuffer = new StringBuffer(Url);

			// Off the main screen and without showTicker, the query depends on activeScreen.
			// Example: activeScreen 7, language "EN", requestid 103 and categoryId 12 append
			// "?lang=EN&reqid=103&cid=12". Any other activeScreen value here, for example 6 or 21,
			// starts no request.
			if (activeScreen != MAIN_SCREEN && showTicker == false) {
				if (activeScreen == 7 || activeScreen == 12
						|| activeScreen == 9 || activeScreen == 14
						|| activeScreen == 5) {
					requestUrlBuffer.append("?lang=" + TextHolder.text
							+ "&reqid=" + requestid + "&cid=" + categoryId);

					currentRequest = new DataLoader(this, requestUrlBuffer
							.toString());
					currentRequest.startLoading();
				} else if (activeScreen == 2 || activeScreen == 4) {
					requestUrlBuffer.append("?lang=" + TextHolder.text
							+ "&reqid=" + requestid + "&cid=" + categoryId
							+ "&sid=" + sessionId);

					currentRequest = new DataLoader(this, requestUrlBuffer
							.toString());
					currentRequest.startLoading();
				} else if (activeScreen == 10
						|| activeScreen == PROFILE_SUBCATEGORY_LIST) {
					// Only the profile screens send pid; the argument is not read on any other
					// path.
					requestUrlBuffer.append("?lang=" + TextHolder.text
							+ "&reqid=" + requestid + "&cid=" + categoryId
							+ "&pid=" + pid);

					currentRequest = new DataLoader(this, requestUrlBuffer
							.toString());
					currentRequest.startLoading();
				}
			} else {
				// On the main screen or with showTicker the query follows requestid. With startup
				// defaults, request 119 appends
				// "?lang=EN&reqid=119&isimage=1&image=0&sched=0&ui=0&sid=" and the session id.
				if (requestid == 114) {
					requestUrlBuffer.append("?lang=" + TextHolder.text
							+ "&reqid=" + requestid + "&isimage=" + imageFlag
							+ "&image=" + imageId + "&sid=" + sessionId);
				} else if (requestid == 119) {
					requestUrlBuffer.append("?lang=" + TextHolder.text
							+ "&reqid=" + requestid + "&isimage=" + imageFlag
							+ "&image=" + imageId + "&sched=" + scheduleId
							+ "&ui=" + uiMode + "&sid=" + sessionId);

				} else if (requestid == 110 && isCategoryRequest) {
					requestUrlBuffer.append("?lang=" + TextHolder.text
							+ "&reqid=" + requestid + "&cid=" + categoryId
							+ "&sid=" + sessionId);
				} else if (requestid == 110) {
					requestUrlBuffer.append("?lang=" + TextHolder.text
							+ "&reqid=" + requestid + "&sid=" + sessionId);
				} else {
					requestUrlBuffer.append("?lang=" + TextHolder.text
							+ "&reqid=" + requestid);
				}

				currentRequest = new DataLoader(this, requestUrlBuffer
						.toString());
				currentRequest.startLoading();
			}
		} catch (Exception exception) {

			exception.printStackTrace();

		}

	}

	public void requestToFetchLangList() {
		// Language state is reloaded before the series check, and the query carries only
		// reqid=501, with no lang parameter.
		AppInitializer.loadLanguage();
		if (isSeriesOver == true) {
			errorString = seriesOverString;
			prevActiveScreen = 0;
			setScreen(19);
			return;
		} else {
			// retryOnNextUrl retries only requests of this type when they fail.
			DataLoader.requestType = REQ_FETCH_LANG_LIST;

			requestUrlBuffer = new StringBuffer(Url);
			requestUrlBuffer.append("?reqid=" + REQ_FETCH_LANG_LIST);

			currentRequest = new DataLoader(this, requestUrlBuffer.toString());
			currentRequest.startLoading();
		}

	}

	/** Builds and shows the options list for the active screen */
	public void createOptionsList() {
		messageScreen = null;
		mainList = null;
		// Records the screen that opened the list; commandAction case 18 routes the chosen row by
		// this value.
		prevActiveScreen = activeScreen;

		System.gc();

		String[] array = new String[2];
		String[] homeBackArr = new String[2];
		String[] refreshArr = new String[3];
		// Row 0 is always "home"; row 1 depends on the opening screen, for example mainList3 from
		// screens 2 and 12, or back from the detail screens.
		array[0] = (String) cResourceBundle.getResource("home");

		switch (activeScreen) {

		case 2:
			array[1] = (String) cResourceBundle.getResource("mainList3");
			optionsList = new MenuScreen(this, (String) cResourceBundle
					.getResource("options"), array, 4, false);
			break;
		case 4:
			refreshArr[0] = (String) cResourceBundle.getResource("home");
			refreshArr[1] = (String) cResourceBundle.getResource("back");
			optionsList = new MenuScreen(this, (String) cResourceBundle
					.getResource("options"), refreshArr, 4, false);
			break;
		case 5:
		case 9:
			array[1] = (String) cResourceBundle.getResource("mainList6");
			optionsList = new MenuScreen(this, (String) cResourceBundle
					.getResource("options"), array, 4, false);
			break;
		case 6:
		case 10:
		case 11:
		case PROFILE_SUBCATEGORY_LIST:
		case 16:
			array[1] = (String) cResourceBundle.getResource("back");
			optionsList = new MenuScreen(this, (String) cResourceBundle
					.getResource("options"), array, 4, false);
			break;
		case 7:
			array[1] = (String) cResourceBundle.getResource("mainList1");
			optionsList = new MenuScreen(this, (String) cResourceBundle
					.getResource("options"), array, 4, false);
			break;
		case 8:
			homeBackArr[0] = (String) cResourceBundle.getResource("home");
			homeBackArr[1] = (String) cResourceBundle.getResource("back");
			optionsList = new MenuScreen(this, (String) cResourceBundle
					.getResource("options"), homeBackArr, 4, false);
			break;
		case 12:
			array[1] = (String) cResourceBundle.getResource("mainList3");
			optionsList = new MenuScreen(this, (String) cResourceBundle
					.getResource("options"), array, 4, false);
			break;
		case 13:
			array[1] = (String) cResourceBundle.getResource("back");
			optionsList = new MenuScreen(this, (String) cResourceBundle
					.getResource("options"), array, 4, false);
			break;
		case 14:
			array[1] = (String) cResourceBundle.getResource("mainList4");
			optionsList = new MenuScreen(this, (String) cResourceBundle
					.getResource("options"), array, 4, false);
			break;
		}
		// Set for every opening screen, so the next command goes to case 18.
		activeScreen = 18;

		display.setCurrent(optionsList);
	}

	public void commandAction(Command command, Displayable displayable1) {
		System.gc();

		long currentTime;

		try {
			// ignore commands arriving within 100 ms of the previous one
			currentTime = System.currentTimeMillis();
			if ((currentTime - lastCommandTime) < 100) {
				// The timestamp is renewed even for ignored commands, so commands keep being
				// dropped while they arrive less than 100 ms apart.
				lastCommandTime = System.currentTimeMillis();
				return;
			}
			lastCommandTime = System.currentTimeMillis();

			switch (activeScreen) {
			case MAIN_SCREEN:
				// Opens the three-row menu handled by the SELECT_LANG_SCREEN case: row 0 changes
				// language, row 1 refreshes through request 119 and row 2 exits.
				if (command.getLabel().toLowerCase().compareTo("options") == 0) {
					activeScreen = SELECT_LANG_SCREEN;
					ScreenNavigator.showMenu("Options", menuItems, "Select",
							"Cancel", false);
					break;
				} else if (displayable1 == mainList
						&& (command.getLabel().toLowerCase()
								.compareTo("select") == 0 || command == mainList.okCommand)) {
					if (command.getLabel().toLowerCase().compareTo("select") == 0) {

						// Rows below catLength are categories; subtracting catLength maps the
						// fixed entries to indexes counted from 0.
						selectedIndex = mainList.getSelectedIndex()
								- catLength;

						if (mainList.getSelectedIndex() < catLength
								&& scoreThumb) {

							// Adding catLength back gives the row itself: catLength 3 and row 1
							// give selectedIndex -2 and ID index 1.
							categoryId = categoryElementMainID[selectedIndex
									+ catLength];
							requestid = 110;
							isRefreshPending = true;
							isCategoryRequest = true;
							makeConnection(requestid);
							return;
						} else {
							// Example: catLength 2 and row 2 give 0, raised to 1, which is
							// helpIndex, so request 114 is sent and setScreen(100) later shows
							// screen 5.
							if (catLength == 1
									|| catLength == 2
									|| (catLength == 3 && (categoryElementMainID == null || catIDLength <= maxCategories)))
								selectedIndex++;
						}
					} else {

						if (mainList.cursor > mainList
								.getItemCount()
								|| mainList.cursor <= 0)
							return;
						selectedIndex = mainList.cursor - 1;

						if (catLength == 1
								|| catLength == 2
								|| (catLength == 3 && (categoryElementMainID == null || catIDLength <= maxCategories)))
							selectedIndex++;

					}

					currentTitle = mainList.getItemText(selectedIndex);
					// Each fixed row index maps to one request or screen; startup indexes of -2
					// match no row of 0 or more.
					if (selectedIndex == moreScoreIndex) {

						if (scoreThumb) {
							requestid = 119;
							isRefreshPending = true;
							showMoreScore = true;
							isOptionMenu = false;
							makeConnection(requestid);
						} else {
							requestid = 110;
							isRefreshPending = true;
							makeConnection(requestid);
						}
					} else if (selectedIndex == helpIndex) {
						isRequest114Pending = true;
						requestid = 114;
						makeConnection(requestid);
					} else if (selectedIndex == thirdIndex) {
						isRequest103Pending = true;
						requestid = 103;
						makeConnection(requestid);
					} else if (selectedIndex == fourthIndex) {
						isRequest104Pending = true;
						requestid = 104;
						makeConnection(requestid);
					} else if (selectedIndex == fifthIndex) {
						// Request 105 sets no pending flag; setScreen(100) reaches screen 12
						// through selectedIndex equal to fifthIndex instead.
						requestid = 105;
						makeConnection(requestid);
					} else if (selectedIndex == sixthIndex) {
						isRequest112Pending = true;
						requestid = 112;
						makeConnection(requestid);
					} else if (selectedIndex == seventhIndex) {
						setScreen(21);
					} else if (selectedIndex == eighthIndex) {
						if (cBillingValue == 1) {
							if (isUnsubscribe) {
								activeScreen = BILLING_SCREEN;
								BillingClient.refresh();
							}
						}

					}
				}

				else if (prevActiveScreen == 4 && activeScreen == MAIN_SCREEN
						&& prevActiveScreen == 4) {
					// Handles refresh and options when the main screen became active after the
					// refresh screen 4 had been shown.
					if (command.getLabel().toLowerCase().compareTo("refresh") == 0
							&& !isBusy) {
						if (refreshTimer != null) {
							refreshTimer.cancel();
							refreshTimer = null;
						}
						isRefreshing = true;
						savedIndex = currentIndex;
						activeScreen = MAIN_SCREEN;

						requestid = 110;
						isRefreshPending = true;
						makeConnection(requestid);
					} else if (command.getLabel().toLowerCase()
							.compareTo("options") == 0) {
						if (refreshTimer != null) {
							refreshTimer.cancel();
							refreshTimer = null;
						}
						createOptionsList();
					}
				}
				break;
			case 2:
				if (command.getLabel().toLowerCase().compareTo("options") == 0) {
					isOptionMenu = true;
					createOptionsList();
					break;
				} else if (command.getLabel().toLowerCase().compareTo("back") == 0) {
					// showTicker makes makeConnection build the 119 query from requestid alone.
					showTicker = true;
					requestid = 119;
					makeConnection(requestid);
					break;
				} else if (displayable1 == mainList
						&& (command.getLabel().toLowerCase()
								.compareTo("select") == 0 || command == mainList.okCommand)) {
					if (command.getLabel().toLowerCase().compareTo("select") == 0) {
						selectedIndex = mainList.getSelectedIndex();
					} else {

						if (mainList.cursor > mainList
								.getItemCount()
								|| mainList.cursor <= 0)
							return;
						selectedIndex = mainList.cursor - 1;

					}
					requestid = 110;
					// categoryId is also passed as pid, but the screen 2 branch of makeConnection
					// sends cid and sid only.
					categoryId = (scoreThumb ? categoryElementMainID : categoryElementID)[selectedIndex];
					makeConnection(categoryId);
				}

				break;

			// Refresh for category screen
			case 4:
				if (command.getLabel().toLowerCase().compareTo("refresh") == 0
						&& !isBusy) {
					// The old timer is cancelled and nulled first so StartTimer can create a new
					// one; isRefreshing then forces setScreen to screen 4 until the options list
					// clears it.
					if (refreshTimer != null) {
						refreshTimer.cancel();
						refreshTimer = null;
					}
					isRefreshing = true;
					savedIndex = currentIndex;
					isRefreshPending = true;
					makeConnection(requestid);

				} else if (command.getLabel().toLowerCase()
						.compareTo("options") == 0) {
					if (refreshTimer != null) {
						refreshTimer.cancel();
						refreshTimer = null;
					}
					createOptionsList();
				}
				break;
			case 5:
				if (displayable1 == mainList
						&& (command.getLabel().toLowerCase()
								.compareTo("select") == 0 || command == mainList.okCommand)) {
					if (command.getLabel().toLowerCase().compareTo("select") == 0) {
						selectedIndex = mainList.getSelectedIndex();
					} else {

						if (mainList.cursor > mainList
								.getItemCount()
								|| mainList.cursor <= 0)
							return;
						selectedIndex = mainList.cursor - 1;

					}
					// Screen 6 shows categoryElementDetails at this selectedIndex without a new
					// request.
					categoryTitle = mainList.getItemText(selectedIndex);
					setScreen(6);
				} else if (command.getLabel().toLowerCase().compareTo("options") == 0) {
					isOptionMenu = true;
					createOptionsList();
					break;
				} else if (command.getLabel().toLowerCase().compareTo("back") == 0) {
					setScreen(MAIN_SCREEN);
				}
				break;

			case 6:

				if (command.getLabel().toLowerCase().compareTo("ok") == 0) {
					setScreen(5);
				}

				else if (command.getLabel().toLowerCase().compareTo("home") == 0) {
					setScreen(MAIN_SCREEN);
				} else if (command.getLabel().toLowerCase().compareTo("back") == 0) {
					setScreen(5);
				} else if (command.getLabel().toLowerCase().compareTo("options") == 0) {
					createOptionsList();
				}

				break;

			case 7:
			case 9:
			case 12:
			case 14:
				if (displayable1 == mainList
						&& (command.getLabel().toLowerCase()
								.compareTo("select") == 0 || command == mainList.okCommand)) {
					if (command.getLabel().toLowerCase().compareTo("select") == 0) {
						selectedIndex = mainList.getSelectedIndex();
					} else {

						if (mainList.cursor > mainList
								.getItemCount()
								|| mainList.cursor <= 0)
							return;
						selectedIndex = mainList.cursor - 1;

					}
					categoryTitle = mainList.getItemText(selectedIndex);
					// requestid is not changed here, so the request reuses the id of the request
					// that filled this list, with the picked cid.
					categoryId = categoryElementID[selectedIndex];
					makeConnection(categoryId);

				} else if (command.getLabel().toLowerCase().compareTo("options") == 0) {
					createOptionsList();
				} else if (command.getLabel().toLowerCase().compareTo("back") == 0) {
					setScreen(MAIN_SCREEN);
				}

				break;

			case 8:
			case 13:
			case 16:
				if (command.getLabel().toLowerCase().compareTo("ok") == 0) {
					if (activeScreen == 8) {
						setScreen(7);
					} else if (activeScreen == 13) {
						setScreen(12);
					} else if (activeScreen == 16) {
						setScreen(PROFILE_SUBCATEGORY_LIST);
					}
				} else if (command.getLabel().toLowerCase().compareTo("more") == 0) {
					// Redrawing the same screen shows the next page, since each draw steps
					// indexOffset toward 1.
					setScreen(activeScreen);
				} else if (command.getLabel().toLowerCase().compareTo("options") == 0) {
					createOptionsList();
				} else if (command.getLabel().toLowerCase().compareTo("home") == 0) {
					setScreen(MAIN_SCREEN);
				} else if (command.getLabel().toLowerCase().compareTo("back") == 0) {
					if (activeScreen == 8) {
						setScreen(7);
					} else if (activeScreen == 13) {
						setScreen(12);
					} else if (activeScreen == 16) {
						setScreen(PROFILE_SUBCATEGORY_LIST);
					}
				}
				break;

			case 10:
			case PROFILE_SUBCATEGORY_LIST:
				if (displayable1 == mainList
						&& (command.getLabel().toLowerCase()
								.compareTo("select") == 0 || command == mainList.okCommand)) {
					if (command.getLabel().toLowerCase().compareTo("select") == 0) {
						selectedIndex = mainList.getSelectedIndex();
					} else {

						if (mainList.cursor > mainList
								.getItemCount()
								|| mainList.cursor <= 0)
							return;
						selectedIndex = mainList.cursor - 1;

					}
					categoryTitle = mainList.getItemText(selectedIndex);
					// The subcategory ID travels as pid, which the profile branch of
					// makeConnection appends.
					makeConnection(subCategoryElementID[selectedIndex]);
				} else if (command.getLabel().toLowerCase().compareTo("options") == 0) {
					createOptionsList();
				} else if (command.getLabel().toLowerCase().compareTo("back") == 0) {
					setScreen(MAIN_SCREEN);
				}

				break;
			case 11:

				if (command.getLabel().toLowerCase().compareTo("more") == 0) {
					setScreen(11);
				} else if (command.getLabel().toLowerCase().compareTo("ok") == 0) {
					setScreen(10);
				}

				else if (command.getLabel().toLowerCase().compareTo("home") == 0) {
					setScreen(MAIN_SCREEN);
				} else if (command.getLabel().toLowerCase().compareTo("back") == 0) {
					setScreen(10);
				} else if (command.getLabel().toLowerCase().compareTo("options") == 0) {
					createOptionsList();
				}

				break;

			case HELP_DETAIL_SCREEN:
				if (command.getLabel().toLowerCase().compareTo("ok") == 0) {
					setScreen(21);
				}
				break;
			case 18:
				// Cleared here so setScreen calls made from the options list are not forced to the
				// refresh screen.
				if (isRefreshing)
					isRefreshing = false;
				if (displayable1 == optionsList
						&& (command.getLabel().toLowerCase()
								.compareTo("select") == 0 || command == optionsList.okCommand)) {
					if (command.getLabel().toLowerCase().compareTo("select") == 0)
						selectedIndex = optionsList.getSelectedIndex();
					else {

						if (optionsList.cursor > optionsList
								.getItemCount()
								|| optionsList.cursor <= 0)
							return;
						selectedIndex = optionsList.cursor - 1;

					}

					if (prevActiveScreen == 6) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							setScreen(5);
						}
					}

					else if (prevActiveScreen == 2) {
						if (selectedIndex == 0) {
							showTicker = true;
							// activeScreen is set to MAIN_SCREEN before makeConnection so the
							// query is built from requestid alone. Example: from screen 12's
							// options, row 1 sends "?lang=EN&reqid=103", and isRequest103Pending
							// makes setScreen(100) show screen 7.
							activeScreen = MAIN_SCREEN;
							requestid = 119;
							makeConnection(requestid);
						} else if (selectedIndex == 1) {
							isRequest103Pending = true;
							activeScreen = MAIN_SCREEN;
							requestid = 103;
							makeConnection(requestid);
						}
					}

					else if (prevActiveScreen == 4) {
						if (selectedIndex == 0) {
							showTicker = true;
							activeScreen = MAIN_SCREEN;
							requestid = 119;
							makeConnection(requestid);
						} else if (selectedIndex == 1) {
							if (isCategoryRequest) {
								showTicker = true;
								activeScreen = MAIN_SCREEN;
								requestid = 119;
								makeConnection(requestid);
							} else
								setScreen(2);
						}
					}

					else if (prevActiveScreen == 10) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							setScreen(9);
						}
					}

					else if (prevActiveScreen == PROFILE_SUBCATEGORY_LIST) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							setScreen(14);
						}
					}

					else if (prevActiveScreen == 11) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							setScreen(10);
						}
					}

					else if (prevActiveScreen == 16) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							setScreen(PROFILE_SUBCATEGORY_LIST);
						}
					}

					else if (prevActiveScreen == 7) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							if (scoreThumb) {
								requestid = 119;
								activeScreen = MAIN_SCREEN;
								isRefreshPending = true;
								showMoreScore = true;
								isOptionMenu = false;
								makeConnection(requestid);
							} else {
								requestid = 110;
								activeScreen = MAIN_SCREEN;
								isRefreshPending = true;
								makeConnection(requestid);
							}
						}
					}

					else if (prevActiveScreen == 8) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							setScreen(7);
						}
					}

					else if (prevActiveScreen == 9 || prevActiveScreen == 5) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							isRequest112Pending = true;
							activeScreen = MAIN_SCREEN;
							requestid = 112;
							makeConnection(requestid);
						}
					}

					else if (prevActiveScreen == 12) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							isRequest103Pending = true;
							activeScreen = MAIN_SCREEN;
							requestid = 103;
							makeConnection(requestid);
						}
					}

					else if (prevActiveScreen == 13) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							setScreen(12);
						}
					}

					else if (prevActiveScreen == 14) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							isRequest104Pending = true;
							activeScreen = MAIN_SCREEN;
							requestid = 104;
							makeConnection(requestid);
						}
					}

					else if (prevActiveScreen == 18) {
						if (selectedIndex == 0) {
							setScreen(MAIN_SCREEN);
						} else if (selectedIndex == 1) {
							setScreen(2);
						}
					}

				}

				else if (command.getLabel().toLowerCase()
						.compareTo("cancel") == 0) {
					optionsList = null;

					// Cancel from a nested options list (opened from 18) returns to the refresh
					// screen. Otherwise it returns to the screen that opened the list; a paged
					// detail steps its page back first, as showing it stepped it on.
					if (activeScreen == 18 && prevActiveScreen == 18)
						setScreen(4);
					else {
						isOptionMenu = false;
						indexOffset++;
						setScreen(prevActiveScreen);
					}
				}

				else if (command.getLabel().toLowerCase()
						.compareTo("refresh") == 0 && !isBusy) {
					if (refreshTimer != null) {
						refreshTimer.cancel();
						refreshTimer = null;
					}
					isRefreshing = true;
					savedIndex = currentIndex;
					isRefreshPending = true;
					makeConnection(requestid);
				} else if (command.getLabel().toLowerCase()
						.compareTo("options") == 0) {
					if (refreshTimer != null) {
						refreshTimer.cancel();
						refreshTimer = null;
					}

					createOptionsList();
				}
				break;

			case 19:
				if (command.getLabel().toLowerCase().compareTo("ok") == 0) {
					// "ok" exits when the error came from the splash or the disclaimer, and also
					// when it came from the error or billing screen; otherwise it returns to the
					// screen that failed.
					if (prevActiveScreen == 0 || prevActiveScreen == 22)
						exitMidlet();
					else if (prevActiveScreen == MAIN_SCREEN)
						setScreen(MAIN_SCREEN);
					else if (prevActiveScreen != 19
							&& prevActiveScreen != BILLING_SCREEN)
						setScreen(prevActiveScreen);
					else
						exitMidlet();
					break;
				}
				break;
			case BILLING_SCREEN:
				// -1 is passed to handleKey for exit, options and cancel, and for displayables
				// that are not a MenuScreen.
				selectedIndex = -1;

				if (displayable1 instanceof MenuScreen
						&& !(command.getLabel().toLowerCase().compareTo("exit") == 0)
						&& !(command.getLabel().toLowerCase().compareTo("options") == 0)
						&& !(command.getLabel().toLowerCase().compareTo("cancel") == 0)) {
					if (command.getLabel().toLowerCase().compareTo("select") == 0) {
						selectedIndex = ScreenNavigator.menuScreen
								.getSelectedIndex();
					} else {

						if (((CanvasBase) ScreenNavigator.menuScreen).cursor > ScreenNavigator.menuScreen
								.getItemCount()
								|| ((CanvasBase) ScreenNavigator.menuScreen).cursor <= 0)
							return;
						selectedIndex = ((CanvasBase) ScreenNavigator.menuScreen).cursor - 1;

					}

					// A form in header mode has the index lowered by one before it is passed on.
					if (((BaseForm) ScreenNavigator.menuScreen).headerMode)
						selectedIndex--;
				}
				BillingClient.instance.handleKey(
						command.getLabel().toLowerCase(), selectedIndex);
				break;
			case 21:
				if (command.getLabel().toLowerCase().compareTo("back") == 0) {
					setScreen(MAIN_SCREEN);

				} else if (displayable1 == mainList
						&& (command.getLabel().toLowerCase()
								.compareTo("select") == 0 || command == mainList.okCommand)) {
					if (command.getLabel().toLowerCase().compareTo("select") == 0) {
						selectedIndex = mainList.getSelectedIndex();
					} else {

						if (mainList.cursor > mainList
								.getItemCount()
								|| mainList.cursor <= 0)
							return;
						selectedIndex = mainList.cursor - 1;

					}
					if (selectedIndex == 0)

						setScreen(HELP_DETAIL_SCREEN);
					else if (selectedIndex == 1)
						setScreen(HELP_DETAIL_SCREEN);

				}
				break;
			case 22:
				if (command.getLabel().toLowerCase().compareTo("ok") == 0) {
					setScreen(BILLING_SCREEN);
				} else if (command.getLabel().toLowerCase().compareTo("exit") == 0)
					exitMidlet();
				break;
			case SELECT_LANG_SCREEN:
				if (command.getLabel().toLowerCase().compareTo("cancel") == 0) {
					isUnsubscribe = isUnsubscribe;

					// && binds tighter than ||: the ticker request is sent when ticker is 1 and
					// the interval is due, or when showTicker is already true.
					// isRefreshTickerContent, and its clock reset, runs only when ticker is 1.
					if (OBJ_MIDLET.ticker == 1 && OBJ_MIDLET.isRefreshTickerContent() || OBJ_MIDLET.showTicker) {
						OBJ_MIDLET.showTicker = true;
						OBJ_MIDLET.requestid = 119;
						OBJ_MIDLET.makeConnection(OBJ_MIDLET.requestid);
					} else {
						OBJ_MIDLET.setScreen(MAIN_SCREEN);
					}
				} else if (displayable1 == ScreenNavigator.menuScreen
						&& (command.getLabel().toLowerCase()
								.compareTo("select") == 0 || command == ScreenNavigator.menuScreen.okCommand)) {
					if (command.getLabel().toLowerCase().compareTo("select") == 0)
						selectedIndex = ScreenNavigator.menuScreen.getSelectedIndex();
					else {

						if (ScreenNavigator.menuScreen.cursor > ScreenNavigator.menuScreen
								.getItemCount()
								|| ScreenNavigator.menuScreen.cursor <= 0)
							return;
						selectedIndex = ScreenNavigator.menuScreen.cursor - 1;

					}

					if (selectedIndex == 0) {
						OBJ_MIDLET.activeScreen = CHANGE_LANG_SCREEN;
						LanguageListScreen changeLanguageScreen = new LanguageListScreen(
								"Change Language", OBJ_MIDLET);
						changeLanguageScreen.titleIcon = OBJ_MIDLET.logoImage;
						changeLanguageScreen.setSoftKeyLabels("Select", "Back");
						changeLanguageScreen.loadLanguageMenu(TextHolder.text);
						OBJ_MIDLET.display.setCurrent(changeLanguageScreen);
					} else if (selectedIndex == 1) {
						OBJ_MIDLET.activeScreen = MAIN_SCREEN;
						OBJ_MIDLET.showTicker = true;
						OBJ_MIDLET.requestid = 119;
						OBJ_MIDLET.makeConnection(OBJ_MIDLET.requestid);
					} else if (selectedIndex == 2)
						exitMidlet();
				}
				break;

			default:
				if (command.getLabel().toLowerCase().compareTo("ok") == 0) {
					exitMidlet();
				}
				break;
			}

		} catch (Exception ex) {

			ex.printStackTrace();

			/**
			 * Loads English when no script is set yet, otherwise all words
			 * may show as "?"
			 */
			if (UnicodeToIndic.scriptCodes == null)
			{
				TextHolder.text = "EN";
				UnicodeToIndic.scriptCodes = new String[] { "EN" };
				LanguageListScreen.applyLanguage(TextHolder.text);
				loadRes(TextHolder.text);
			}

			// Any exception ends on the error screen with the "uproc" text, " CZ " and the
			// exception; the English fallback above makes sure a bundle exists to read that text
			// from.
			errorString = (String) cResourceBundle.getResource("uproc") + " CZ "
					+ ex.toString();
			// prePrevActiveScreen keeps the screen that opened the failing one, so setScreen(18)
			// can rebuild that screen's options.
			prePrevActiveScreen = prevActiveScreen;
			prevActiveScreen = activeScreen;
			setScreen(19);
		}
		System.gc();
	}

	/** Requests the disclaimer text. */
	public void requestDisclaimerScreen() {
		try {
			if (!isDestroyed && !isBusy) {

				requestUrlBuffer = new StringBuffer(Url);

				requestUrlBuffer.append("?lang=" + TextHolder.text
						+ "&reqid=500&client=j2me&operator=tata");
				// Set before loading so the disclaimer screen's commands are handled by case 22.
				activeScreen = 22;
				// the response is read as the disclaimer only when the language list is not pending
				DataLoader.requestType = 500;

				currentRequest = new DataLoader(this, requestUrlBuffer
						.toString());
				currentRequest.startLoading();
			}
		}

		catch (Exception exception) {

			exception.printStackTrace();

		}
	}

	public void loadMainMenuData() {
		mainMenuItems = null;
		// catIDLength is refreshed on every rebuild, and commandAction reads it when mapping rows.
		if (categoryElementMainID != null)
			catIDLength = categoryElementMainID.length;
		if (scoreThumb && categoryElementMainID != null && catIDLength > 0
				&& categoryElementMain != null && catIDLength > 0) {
			// Example: ctotalNoOfThumb 5 with maxCategories 3 gives catLength 3, greater true and
			// 11 slots: three names, "mainListMore", then mainList2 to mainList8.
			catLength = ctotalNoOfThumb;
			if (catLength > maxCategories) {
				catLength = maxCategories;
				greater = true;
			}
			int iLength = catLength;
			mainMenuItems = new String[8 + catLength];
			for (int i = 0; i < iLength; i++) {
				mainMenuItems[i] = categoryElementMain[i];
			}

			// i runs from 1 to 8: i 1 adds "More" only when capped, i 4 and i 6 only when the JAD
			// showStats or showProf value is "1", and every other i adds mainList plus i.
			for (int i = 1; i <= mainMenuItems.length - catLength; i++) {
				if (i == 1) {
					if (i == 1 && greater)
					{
						mainMenuItems[iLength] = (String) cResourceBundle
								.getResource("mainListMore");
						iLength++;
					}
				} else if ((i == 4 && OBJ_MIDLET.getValueFromJAD("showStats")
						.equals("1"))
						|| (i == 6 && OBJ_MIDLET.getValueFromJAD("showProf")
								.equals("1")) || !(i == 4 || i == 6)) {
					mainMenuItems[iLength] = (String) cResourceBundle
							.getResource("mainList"
									+ String.valueOf(i));
					iLength++;
				}

			}
		} else {
			catLength = 0;
			mainMenuItems = new String[8];
			// Without thumbnails, only mainList1 to mainList7 are filled. The last of the 8 slots
			// stays null unless the unsubscribe text is put there below.
			// Hidden stats or profile entries stay null too (the menu drops nulls), as the indexes
			// of the entries after them are shifted for the shorter menu.
			for (int i = 1; i <= mainMenuItems.length - 1; i++) {
				if ((i == 4 && showStatsFlag.equals("0")) || (i == 6 && showProfFlag.equals("0")))
					continue;
				mainMenuItems[i - 1] = (String) cResourceBundle
						.getResource("mainList" + String.valueOf(i));
			}
		}
		// The unsubscribe label always takes the last slot, replacing whatever was there.
		if (cBillingValue == 1) {
			if (isUnsubscribe)
				mainMenuItems[mainMenuItems.length - 1] = (String) cResourceBundle
						.getResource("unsubscribe");
		}
	}

	public void showMainScreen() {
		// Same test as Cancel on the options menu: a ticker refresh through request 119, or the
		// main screen straight away.
		if (OBJ_MIDLET.ticker == 1 && OBJ_MIDLET.isRefreshTickerContent() || OBJ_MIDLET.showTicker) {
			OBJ_MIDLET.showTicker = true;
			OBJ_MIDLET.requestid = 119;
			OBJ_MIDLET.makeConnection(OBJ_MIDLET.requestid);
		} else {
			OBJ_MIDLET.setScreen(MAIN_SCREEN);
		}
	}

	// a failed language list request is retried on the next configured url
	public boolean retryOnNextUrl(String Url) {

		// Only the language list request (type 501) is retried, moving from the first to the
		// second and then the third address; any other case returns false, so the error screen is
		// shown.
		if (DataLoader.requestType == REQ_FETCH_LANG_LIST && !isSeriesOver) {

			if (Url.equals(urlFirst)) {
				this.Url = urlSecond;
				requestToFetchLangList();
				return true;
			} else if (Url.equals(urlSecond)) {
				this.Url = urlThird;
				requestToFetchLangList();
				return true;
			}

			else
				return false;
		}

		else
			return false;

	}

	public void VSERV_BCI_orgApp_Start_000() {
		new VservAgent(this).showAtStart();

		// Row order matches the SELECT_LANG_SCREEN handling: 0 change language, 1 refresh, 2 exit.
		menuItems = new String[] { "Change Language", "Refresh", "Exit" };
		SCORES_CATEGORY_LIST = 2;
		SCHEDULE = 5;
		ERROR_SCREEN = 19;
		HELP_SCREEN = 21;
		isSubscribe = false;
		titleImage = null;
		logoImage = null;
		pendingText = "";
		categoryElement = null;
		subCategoryElement = null;
		thumbFlag1 = null;
		thumbFlag2 = null;
		isCategoryRequest = false;
		categoryElementMainID = null;
		categoryElementMain = null;
		thumbFlagMain1 = null;
		thumbFlagMain2 = null;
		categoryElementDetails = null;
		Question = null;
		noOfAnsOptions = null;
		AnsOptions = null;
		correctAns = null;
		categoryElementID = null;
		// imageFlag, imageId, scheduleId and uiMode are the defaults sent in request 119.
		imageFlag = 1;
		imageId = 0;
		scheduleId = 0;
		uiMode = 0;
		maxCategories = 3;
		// Indexes 0 to 7 match the fixed rows of a full menu; the JAD flags below move them.
		moreScoreIndex = 0;
		helpIndex = 1;
		thirdIndex = 2;
		fourthIndex = 3;
		fifthIndex = 4;
		sixthIndex = 5;
		seventhIndex = 6;
		eighthIndex = 7;
		showStatsFlag = "";
		showProfFlag = "";
		currentRequest = null;
		currentTitle = "";
		pendingTitle = "";
		ticker = 0;
		showTicker = false;
		showMoreScore = false;
		scoreThumb = false;
		catLength = 0;
		catIDLength = 0;
		greater = false;
		ctotalNoOfThumb = 0;
		refreshInterval = 0;
		disclaimerTxt = "";
		lastTickerCheck = 0L;
		mainMenuItems = new String[8];
		securityExcptn = false;
		prePrevActiveScreen = 0;
		endOfSeries = false;
		sessionId = "";
		draretoLogo = null;
		lastCommandTime = 0L;

		// OBJ_MIDLET must be set before loadRes, since loadMainMenuData reads JAD values through
		// it.
		OBJ_MIDLET = this;
		display = Display.getDisplay(this);
		prevActiveScreen = 0;
		isDestroyed = false;
		forFirstTime = true;
		requestid = 110;

		try {

			// parseInt throws on a missing property, so the catch sets the defaults; fields
			// assigned before the failing line keep their values, and Url is set to the built-in
			// fallback address.
			cBillingValue = Integer.parseInt(getAppProperty("billing"));
			ticker = Integer.parseInt(getAppProperty("ticker"));
			urlFirst = getAppProperty("UrlFirst");

			// to get property for the second url
			urlSecond = getAppProperty("UrlSecond");

			// to get property for the third url

			urlThird = getAppProperty("UrlThird");

			Url = urlFirst;

			showStatsFlag = getValueFromJAD("showStats");

			showProfFlag = getValueFromJAD("showProf");

			TECHNOLOGY = getValueFromJAD("tech");
			OPERATOR_NAME = getValueFromJAD("op");
			APP_VERSION = getValueFromJAD("MIDlet-Version");
			sessionId = getValueFromJAD("sid");

			// Example: showStats "0" with showProf "1" gives fourthIndex -2, fifth 3, sixth 4,
			// seventh 5 and eighth 6; both "0" also hide sixthIndex and shift seventh and eighth
			// to 4 and 5.
			if (showStatsFlag.equals("0") && showProfFlag.equals("0")) {
				fourthIndex = -2;
				fifthIndex = 3;
				sixthIndex = -2;
				seventhIndex = 4;
				eighthIndex = 5;
			} else {
				if (showStatsFlag.equals("0")) {
					fourthIndex = -2;
					fifthIndex = 3;
					sixthIndex = 4;
					seventhIndex = 5;
					eighthIndex = 6;
				}

				if (showProfFlag.equals("0")) {
					sixthIndex = -2;
					seventhIndex = 5;
					eighthIndex = 6;
				}
			}
			refreshTickerMinutes = Integer.parseInt(getAppProperty("refreshTickerRate"));
		} catch (Exception ex) {
			cBillingValue = 0;
			ticker = 0;
			Url = "http://mapps.scoresapp.example/CricketZone/CricketZone";
			refreshTickerMinutes = 10;
		}

		// to get the props for expiration date

		try {
			// expDate defaults to "0" when the property is absent or reading it fails.
			if (getAppProperty("expDate") == null)
				expDate = "0";
			else
				expDate = getAppProperty("expDate");
		} catch (Exception ex) {
			expDate = "0";
		}

		// to get the version properties
		String verstr = null;
		if (getAppProperty("MIDlet-Version") == null)
			verstr = "1.0";
		else
			verstr = getAppProperty("MIDlet-Version");
		version = "Version " + verstr;

		AppInitializer.loadLanguage();

		// A stored language code also sets the script codes; with none, the English bundle is
		// loaded.
		if (TextHolder.text != null && !TextHolder.text.equals("")) {
			UnicodeToIndic.scriptCodes = new String[] { TextHolder.text };
			loadRes(TextHolder.text);
		} else
			loadRes("EN");

		// Show Splash Screen
		setScreen(0);

	}

	protected void startApp() {
		// startApp only constructs these two objects and calls showAtStart on each; the fields are
		// set up in VSERV_BCI_orgApp_Start_000.
		new VservAgent(this).showAtStart();

		new VSERV_BCI_CLASS_000(this).showAtStart();
	}

}
