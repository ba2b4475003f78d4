/*
 * Runs the MIDlet's start-up and holds static helpers that the rest of the app calls.
 * VSERV_BCI_orgApp_Start_000 registers this instance in genericMidlet, reads JAD properties into
 * static fields and Config, builds the SplashScreen canvas and wraps its repaint in repainter. The
 * static getters read through genericMidlet, so they rely on that registration having happened
 * first. switchDisplay sends screen changes through the shared SplashScreen canvas. startApp and
 * exitApp hand the session start and end to VservAgent and VSERV_BCI_CLASS_000.
 */
package com.drareto.genericApp;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.Fonts;
import unnamed.Repainter;
import unnamed.PropertyLookup;
import unnamed.ScriptConstants;
import unnamed.BaseCanvas;
import unnamed.SplashScreen;
import unnamed.ScreenInfo;
import unnamed.GameScreen;
import unnamed.Config;
import unnamed.ServerRequest;

public class GenericMidlet extends MIDlet
{

	public GenericMidlet() {}

	/**
	 * Only clears the pause flag; none of the property reading done in VSERV_BCI_orgApp_Start_000
	 * happens here.
	 */
	public void VSERV_BCI_orgApp_Start_001() {
		isPaused = false;
	}

	// splits a comma separated list into its tokens
	public static String[] cnvToStringArray(String list) {
		int iDelimPos=0;
		String token = "";
		int iCount = 0;
		// The first pass counts commas to size the array, so n commas give n+1 tokens. Tracing
		// "a,b,c": the count reaches 2 and the array holds 3. The second pass cuts "a" and "b" at
		// each comma, then takes the rest, "c", once pos is just past the last comma.
		iDelimPos = list.indexOf(',');
		while (iDelimPos > 0) {
			iCount++;
			iDelimPos = list.indexOf(',', iDelimPos + 1);
		}
		iCount = iCount + 1;
		String[] tokens = new String[iCount];
		iDelimPos = list.indexOf(',');
		int pos = 0;
		for (int i = 0; i < iCount; i++)
		{
			// An empty list has no comma, so lastIndexOf returns -1, which equals pos - 1 on the
			// first pass and yields one empty token.
			if (list.lastIndexOf(',') == pos - 1) {
				token = list.substring(pos);
				tokens[i] = token;
				break;
			}
			token = list.substring(pos, iDelimPos);
			pos = iDelimPos + 1;
			iDelimPos = list.indexOf(',', iDelimPos + 1);
			tokens[i] = token;
		}
		return tokens;
	}

	
	public static PropertyLookup cResourceBundle;
	/**
	 * Set in VSERV_BCI_orgApp_Start_000; the static getters read instance fields and app
	 * properties through it.
	 */
	public static GenericMidlet genericMidlet = null;
	public static Display MIDLET_DISPLAY = null;
	private String appId;
	/**
	 * Read from the Capability JAD property as a long; getCapability returns it as decimal text.
	 */
	public static long capability ;
	private String operator;
	public static String APP_VERSION="";
	public static String BILLING;
	public static int NO_OF_FRAMES = 0;
	public boolean isPaused, isToBePainted;
	public Repainter repainter;

	/**
	 * Loads the language class named by suffix, so "en" loads com.drareto.lang.Resourceen. On
	 * failure the stack trace is printed and cResourceBundle keeps its previous value, which is
	 * null if nothing loaded before.
	 */
	public static void loadRes(String lang)
	{
		try
		{
			cResourceBundle= (PropertyLookup) Class.forName("com.drareto.lang.Resource"+lang).newInstance();

			System.gc();
			Runtime.getRuntime().gc();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}// end loadres()
	

	public static String getAppID()
	{
		// Throws NullPointerException if genericMidlet is still null; the same holds for
		// getOperator.
		return genericMidlet.appId;
	}

	public static String getOperator()
	{
		return genericMidlet.operator;
	}

	public static String getResolution()
	{
		return ScreenInfo.width + "x" + ScreenInfo.height;
	}

	public static String getCapability()
	{
		return capability + "";
	}
	
	public static String getMaxWords()
	{
      
        // Uses integer arithmetic: one word per 20 pixels of width, times the lines that fit
        // between the margins, then doubled. For a 240x320 screen with margin 10 and line height
        // 17: 240/20 = 12, (320 - 20)/16 = 18, and 12*18 = 216, doubled to 432.
        int words = ScreenInfo.width / 20 * ((ScreenInfo.height - 2 * Config.screenMargin) / (Fonts.getMetrics().getLineHeight() - 1));
        words *= 2;
        return words + "";
    }

	public void pauseApp()
	{
		isPaused = true;
		isToBePainted = true;
	}

	public void destroyApp(boolean unconditional)
	{
	}
	
	public static String getValueFromJAD(String name)
	{
			try
			{
				// A missing property, or any exception, returns an empty string, so callers test
				// for "" rather than null. This includes a null genericMidlet before start-up.
				if(genericMidlet.getAppProperty(name) == null)return "";
				return genericMidlet.getAppProperty(name);
			}catch(Exception ex)
			{
				return "";
			}
	}
	
	public static int getIntValueFromJAD(String name)
	{
		int value = 0;
		// An empty value means the property is missing and gives 0; a present but non-numeric
		// value throws NumberFormatException to the caller.
		if(getValueFromJAD(name).equals(""))
		{
			return value;
		}else
		{
			value = Integer.parseInt(getValueFromJAD(name));
		}
		return value; 
	}

	public static long getLongValueFromJAD(String name)
	{
		long value = 0;
		// Follows the same rule as getIntValueFromJAD, but parses a long.
		if(getValueFromJAD(name).equals(""))
		{
			return value;
		}else
		{
			value = Long.parseLong(getValueFromJAD(name));
		}
		return value;
	}
	
	public static String getAppName()
	{
		// Throws NullPointerException unless loadRes has already filled cResourceBundle.
		return (String)cResourceBundle.get("appName");
	}

	// swaps the red and blue bytes of the given decimal value and stores it in the colour slot
	public static void setUIColor(int colorId,String colorValue)
	{
			int color = Integer.parseInt(colorValue);
			// Example: "255" (0x0000FF) gives red = 0xFF0000, green stays 0, and the old high byte
			// 0 moves down, so the stored colour is 16711680. Bits above the low 24 are dropped.
			int red = (color & 0xFF) << 16;
			color = color & 0xFF00 | red | (color & 0xFF0000) >> 16;
			
			// Ids 10, 13 and any outside 1 to 18 match no case and change nothing; a non-numeric
			// colorValue has already thrown at parseInt.
			switch(colorId)
			{
				case 1: Config.menuBackground = color;	break;
				case 2: Config.barColor = color;	break;
				case 3: Config.busyPageBackground = color;	break;
			    case 4:	Config.highlightColor = color; break;
				case 5: Config.languageBackground = color; break;
				case 6:	Config.rowTextColor = color; break;
				case 7: Config.screenBackground = color; break;
				case 8: Config.highlightTextColor = color; break;
				case 9: Config.popupBorderColor = color; break;
				case 11: Config.textColor = color; break;
				case 12: Config.scrollTrackColor = color; break;
				case 14: Config.titleColor = color; break;
				case 15: Config.rowBackground = color; break;
				case 16: Config.sliderColor = color; break;
				case 17: Config.frameColor = color; break;
				case 18: Config.uiColor18 = color; break;
				default:
					break;
			}
	}
	
	/**
	 * Default colours in 0xRRGGBB decimal form. They can be overwritten later through
	 * setUIColor.
	 */
	public static void setUIColors() {
		
		Config.menuBackground = 16777215;
		Config.barColor =10827784;
		Config.busyPageBackground = 16777215;
		Config.highlightColor  = 16762657;
		Config.languageBackground = 16777215;
		Config.rowTextColor = 0;
		Config.screenBackground = 16777215;
		Config.highlightTextColor =0;
		Config.popupBorderColor = 10827784;
		Config.textColor =0;
		Config.scrollTrackColor =16762657;
		Config.titleColor = 16777215;
		Config.rowBackground = 16777215;
		Config.sliderColor = 16217344;
		Config.frameColor = 10827784;
		Config.uiColor18 = 0;
		
	
	}

	/**
	 * Sets a screen on the shared canvas instead of showing it directly. setCurrent is skipped
	 * when the canvas is already current. The repaint at the end needs repainter, which is only set in
	 * VSERV_BCI_orgApp_Start_000.
	 */
	public static final void switchDisplay(Object obj)
	{
		// Each requested screen, null included, is appended to the shared trace text first.
		ServerRequest.trace = ServerRequest.trace + "\n" + obj;
		if (obj != null)
		{
			// Asking for the splash itself first releases the screen it held; a GameScreen is
			// drawn inside the splash canvas instead of being made current.
			if (obj == SplashScreen.instance)
			{
				SplashScreen.instance.releaseScreen();
				if (MIDLET_DISPLAY.getCurrent() != SplashScreen.instance)
				{
					MIDLET_DISPLAY.setCurrent((Displayable) obj);
				}
			}
			else if( obj instanceof GameScreen )
			{
				SplashScreen.instance.setScreen( (GameScreen) obj );
				if(MIDLET_DISPLAY.getCurrent() != SplashScreen.instance)
				{
  					MIDLET_DISPLAY.setCurrent(SplashScreen.instance );
				}
			}
			else
			{
				MIDLET_DISPLAY.setCurrent((Displayable) obj);
			}
		} 

	
		// A null obj skips the display change but still reaches the collection and the repaint.
		System.gc();
		Runtime.getRuntime().gc();
		genericMidlet.repainter.repaint();
	}
	
	public String getLangID()
	{
		return Config.languageCode;
	}
	
	public void exitApp()
	{
		// destroyApp does nothing here; the end-of-session reporting runs after it.
		destroyApp(true);
		new VservAgent(this).showAtEnd();
		new VSERV_BCI_CLASS_000(this).showAtEnd();
	}
	
	
	
	public void VSERV_BCI_orgApp_Start_000() {
		
		new VservAgent(this).showAtStart();		
		isPaused = false;
		isToBePainted = false;
		repainter = null;
		// Must come before any JAD read, because getValueFromJAD goes through genericMidlet and
		// would return only empty strings before this.
		genericMidlet = this;
		new ServerRequest();
		try
		{
			MIDLET_DISPLAY = Display.getDisplay(this);
			
			System.getProperty("microedition.pim.version");
			
			if(!isPaused)
			{
				
				APP_VERSION = getValueFromJAD("MIDlet-Version");
				NO_OF_FRAMES = getIntValueFromJAD("noOfFrames");
				appId = getValueFromJAD("appID");
				capability = getLongValueFromJAD("Capability");
				// language_support is a comma list such as "en,fr"; a missing property gives one
				// empty language code.
				ScriptConstants.languageCodes = cnvToStringArray(getValueFromJAD("language_support"));
				BILLING	= getValueFromJAD("billing");
				
				  // The splash canvas is the shared canvas; repainter keeps it so switchDisplay
				  // can repaint whatever screen it holds.
				  final BaseCanvas baseCanvas = new SplashScreen();
				repainter = new Repainter() {
					
					private BaseCanvas canvas = baseCanvas;
					public final void repaint()
					{
						canvas.repaint();
						
					}
					};
	
				baseCanvas.showLoadingScreen();

				operator = getValueFromJAD("op");
				
				try
				{		
					// A missing first URL makes concat throw, so the fallback below applies.
					Config.urlFirst = getAppProperty("UrlFirst");
		    		Config.urlFirst = Config.urlFirst.concat("?");
		    		
		    		Config.urlSecond = getAppProperty("UrlSecond");
		    		Config.urlSecond = Config.urlSecond + "?";
		    		
		    		Config.urlThird = getAppProperty("UrlThird");
		    		Config.urlThird = Config.urlThird + "?";
		    	
		    		// The server URL starts as the first URL with its "?" appended; the second and
		    		// third URLs are only stored in Config.
		    		Config.serverUrl = Config.urlFirst;
		    		
				}
				catch(Exception e) {
					Config.serverUrl = "http://server.example/GenericServeridea/GenericServlet?";
				}
			}
			isPaused = false;
		} catch (Exception ex)
		{
			// Any other start-up failure is printed, and the fields after the failing step stay at
			// their defaults.
			ex.printStackTrace();
		} 
		
	}

	protected void startApp()
	{
		// Only reports the session start; property reading and canvas set-up live in
		// VSERV_BCI_orgApp_Start_000.
		new VservAgent(this).showAtStart();
		new VSERV_BCI_CLASS_000(this).showAtStart();
		
	}
}
