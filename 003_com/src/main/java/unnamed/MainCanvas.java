/*
 * A full-screen canvas that serves as both the startup splash animation and a reusable wait
 * screen, with the current instance kept in a static field. Mode 1 loads the splash images and a
 * Sprite and starts run() on a new thread; run() steps the frames, then hides the canvas and asks
 * CZMidlet to fetch the language list. Mode 2 sets loading and starts a thread that advances a row
 * of dots every 500 ms until loading is cleared. finishSplash acts only once splashFinished and
 * DataLoader.languagesLoaded are both true. It drops a stored language that
 * UnicodeToIndic.scriptCodes does not list. Then it shows the language list, or for a stored
 * language goes to billing, the ticker request or screen 1.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;
import com.drareto.lang.UnicodeToIndic;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MainCanvas extends Canvas implements Runnable {

   private Image splashImage;

   private Sprite sprite;

   private Image splashBackground;

   private Image titleImage;

   /**
    * Number of frames in the horizontal splash.png strip, from the noOfFrames application
    * property, or 3 if that cannot be parsed.
    */
   private int frameCount;

   private int lastWidth;

   private int screenWidth;

   private int screenHeight;

   /**
    * x of the first dot. 55 is the span of six 5 px dots spaced 10 px apart (5 * 10 + 5).
    */
   private static int barX;

   private int barY;

   /**
    * Index of the black dot. run() counts it up to 8 before resetting, so the values 6 to 8 leave
    * all six dots white.
    */
   private static int dotIndex;

   /**
    * Chooses the wait branch in paint and run; run's wait loop ends only once this is false.
    */
   public static boolean loading;

   private IndicFont textRenderer = null;

   private String pendingText = "";

   public String message;

   /**
    * Set by run() when the splash sequence ends; finishSplash also waits for
    * DataLoader.languagesLoaded.
    */
   public static boolean splashFinished = false;

   public static MainCanvas instance;

   public static Thread loaderThread;

   /**
    * While false, paint draws nothing and the run() loop ends.
    */
   private boolean visible;

   /**
    * Static: built on the first wait-mode paint at that screen size, then reused on every later
    * wait paint, by any instance.
    */
   public static Image backBuffer;

   public MainCanvas() {
      this.setFullScreenMode(true);
      instance = this;
   }

   /**
    * The argument is not used; the constructor measures the screen and centres the dots, e.g. 240
    * x 320 gives barX 92 and barY 160.
    */
   public MainCanvas(int type) {
      this.setFullScreenMode(true);
      instance = this;
      dotIndex = 0;
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
      barX = (this.screenWidth - 55) / 2;
      this.barY = this.screenHeight / 2;
   }

   /**
    * Runs this class's run() for the current instance on a new thread.
    */
   private static void startAnimation() {
      (new Thread(instance)).start();
   }

   public final void loadWaitText() {
      if (CZMidlet.cResourceBundle != null) {
         this.message = (String)CZMidlet.cResourceBundle.getResource("wait");
      }

   }

   /**
    * Always uses the bundle's wait text, never custom text.
    */
   public final void setMode(int mode) {
      this.applyMode(mode, false, "");
   }

   // mode 1 plays the splash animation, mode 2 shows the wait screen
   private void applyMode(int mode, boolean useCustomText, String text) {
      // visible is set before any thread starts, because the run() loop exits as soon as it is
      // false.
      this.visible = true;
      Runtime.getRuntime().gc();
      this.pendingText = text;
      this.textRenderer = BaseForm.textRenderer;

      try {
         // If the background cannot be loaded, it stays null and paint draws without it.
         this.splashBackground = Image.createImage("/splashbg.png");
      } catch (IOException e) {
      }

      switch(mode) {
      case 1:
         try {
            // A missing property makes parseInt throw, which selects the default of 3.
            this.frameCount = Integer.parseInt(CZMidlet.OBJ_MIDLET.getAppProperty("noOfFrames"));
         } catch (Exception e) {
            this.frameCount = 3;
         }

         try {
            this.splashImage = Image.createImage("/splash.png");
            this.titleImage = Image.createImage("/title.png");
            // Frame width is the strip width divided by frameCount. The sequence plays frames 0,
            // 1, 2 three times, nine steps in all, so the strip needs at least three frames.
            this.sprite = new Sprite(this.splashImage, this.splashImage.getWidth() / this.frameCount, this.splashImage.getHeight());
            this.sprite.setFrameSequence(new int[]{0, 1, 2, 0, 1, 2, 0, 1, 2});
         } catch (Exception e) {
            e.printStackTrace();
         }

         lastWidth = this.screenWidth;
         // false selects the splash branch in both paint and run.
         loading = false;
         startAnimation();
         break;
      case 2:
         try {
            loaderThread = null;
            dotIndex = 0;
            barX = (this.screenWidth - 55) / 2;
            this.sprite = null;
            this.titleImage = null;
            loading = true;
            if (this.splashImage != null) {
               this.splashImage = null;
            }

            // If cResourceBundle is null this throws, and the catch skips starting the thread.
            this.message = (String)CZMidlet.cResourceBundle.getResource("wait");
            if (useCustomText) {
               this.message = this.pendingText;
            }

            loaderThread = new Thread(this);
            loaderThread.start();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      System.gc();
   }

   public final void paint(Graphics graphics) {
      Runtime.getRuntime().gc();

      try {
         if (!this.visible) {
            return;
         }

         this.screenWidth = this.getWidth();
         this.screenHeight = this.getHeight();
         graphics.setColor(15202303);
         graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
         if (!loading) {
            graphics.setColor(248, 146, 0);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            if (this.sprite != null) {
               // Centred horizontally, with the sprite's bottom 10 px below the screen's bottom
               // edge.
               this.sprite.setPosition((this.screenWidth - this.sprite.getWidth()) / 2, this.screenHeight - this.sprite.getHeight() + 10);
            }

            if (this.splashBackground != null) {
               graphics.drawImage(this.splashBackground, 0, this.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            }

            if (this.titleImage != null) {
               graphics.drawImage(this.titleImage, this.screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER);
            }

            if (this.sprite != null) {
               this.sprite.paint(graphics);
            }

            graphics.setClip(0, 0, this.screenHeight, this.screenHeight);
         } else {
            graphics.setColor(248, 146, 0);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            // Reloaded because the background is dropped after every wait-mode paint (see below).
            if (this.splashBackground == null) {
               try {
                  this.splashBackground = Image.createImage("/splashbg.png");
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            // the background and wait text are rendered once into a cached image
            if (backBuffer == null) {
               backBuffer = Image.createImage(this.screenWidth, this.screenHeight);
               Graphics bufferGraphics = backBuffer.getGraphics();
               if (this.splashBackground != null) {
                  bufferGraphics.drawImage(this.splashBackground, 0, this.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
               }

               // Text is drawn only when the message, the renderer and a non-empty scriptCodes
               // list are all present.
               if (this.message != null && UnicodeToIndic.scriptCodes != null && this.textRenderer != null && UnicodeToIndic.scriptCodes.length > 0) {
                  bufferGraphics.setColor(0, 0, 0);
                  int textWidth;
                  // Text narrower than the screen is centred at 75% height. Width 100 on a 240 x
                  // 320 screen lands at x 70, y 240.
                  if ((textWidth = this.textRenderer.getStringWidth(this.message, bufferGraphics)) < this.screenWidth) {
                     this.textRenderer.drawString(this.message, (this.screenWidth - textWidth) / 2, 75 * this.screenHeight / 100, Graphics.TOP | Graphics.LEFT, bufferGraphics);
                  } else {
                     // too wide: split at the last space onto two lines
                     int firstWidth = this.textRenderer.getStringWidth(this.message.substring(0, this.message.lastIndexOf(32)), bufferGraphics);
                     // The first part is raised by IndicFont.getRowHeight() above the second, and
                     // the second part keeps the leading space. With no space at all, lastIndexOf
                     // gives -1 and substring throws; the outer catch then leaves backBuffer
                     // without text.
                     this.textRenderer.drawString(this.message.substring(0, this.message.lastIndexOf(32)), (this.screenWidth - firstWidth) / 2, 75 * this.screenHeight / 100 - IndicFont.getRowHeight(), 0, bufferGraphics);
                     int secondWidth = this.textRenderer.getStringWidth(this.message.substring(this.message.lastIndexOf(32)), bufferGraphics);
                     this.textRenderer.drawString(this.message.substring(this.message.lastIndexOf(32)), (this.screenWidth - secondWidth) / 2, 75 * this.screenHeight / 100, 0, bufferGraphics);
                  }
               }
            }

            // Once the buffer exists the background is no longer needed, so the image is released.
            this.splashBackground = null;
            if (backBuffer != null) {
               graphics.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            // Six dots 10 px apart; the one at dotIndex is black, the others white.
            for(int i = 0; i < 6; ++i) {
               if (i == dotIndex) {
                  graphics.setColor(0, 0, 0);
               } else {
                  graphics.setColor(16777215);
               }

               graphics.fillRect(barX + i * 10, this.barY, 5, 5);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * True while the wait screen is shown. showWait uses this to reset the dots instead of starting
    * another thread.
    */
   public final boolean isReady() {
      return loading && this.visible;
   }

   public final void run() {
      try {
         if (!CZMidlet.OBJ_MIDLET.isDestroyed) {
            // The loop runs while the canvas is visible and there is either a wait to show or a
            // sprite to animate.
            while(this.visible && (loading || this.sprite != null)) {
               if (!loading) {
                  try {
                     this.repaint();
                     // Each step waits 3000 / sequence length ms, 333 ms for the nine-step
                     // sequence, so the splash lasts about 3 seconds.
                     Thread.sleep(3000 / this.sprite.getFrameSequenceLength());
                  } catch (Exception e) {
                  }

                  if (this.sprite != null) {
                     // getFrame is the position in the frame sequence, so this advances to the
                     // last step, index 8.
                     while(this.sprite.getFrame() < this.sprite.getFrameSequenceLength() - 1) {
                        this.sprite.nextFrame();

                        try {
                           this.repaint();
                           Thread.sleep(3000 / this.sprite.getFrameSequenceLength());
                           Thread.yield();
                        } catch (Exception e) {
                        }
                     }
                  }

                  splashFinished = true;
                  // Only at the final step: hide the canvas, request the language list and drop
                  // the sprite, which ends the loop.
                  if (this.sprite != null && this.sprite.getFrame() == this.sprite.getFrameSequenceLength() - 1) {
                     this.visible = false;
                     CZMidlet.OBJ_MIDLET.requestToFetchLangList();
                     this.sprite = null;
                  }
               } else {
                  while(loading) {
                     try {
                        // At 8 the counter returns to 0 without sleeping; otherwise it advances
                        // once per 500 ms.
                        if (dotIndex > 7) {
                           dotIndex = 0;
                        } else {
                           Thread.sleep(500L);
                           ++dotIndex;
                        }

                        this.repaint();
                     } catch (Exception e) {
                     }
                  }
               }

               collectGarbage();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Lazily creates an instance with the no-argument constructor, which does not measure the
    * screen.
    */
   public static MainCanvas getInstance() {
      if (instance == null) {
         instance = new MainCanvas();
      }

      return instance;
   }

   /**
    * Restarts the dots at the first one and re-centres them for the stored width.
    */
   public final void resetBar() {
      dotIndex = 0;
      barX = (this.screenWidth - 55) / 2;
   }

   private static boolean isLanguageSupported() {
      // A plain scan of scriptCodes for TextHolder.text. A null list throws, which finishSplash's
      // catch absorbs.
      for(int i = 0; i < UnicodeToIndic.scriptCodes.length; ++i) {
         if (TextHolder.text.equals(UnicodeToIndic.scriptCodes[i])) {
            return true;
         }
      }

      return false;
   }

   public final void finishSplash() {
      try {
         // Both the animation and the language data must be ready; until then the call does
         // nothing.
         if (splashFinished && DataLoader.languagesLoaded) {
            CZMidlet.OBJ_MIDLET.splashCanvas = null;
            instance.splashImage = null;
            if (CZMidlet.OBJ_MIDLET.isDestroyed) {
               return;
            }

            new AppInitializer();
            // loadLanguage sets TextHolder.text. A code that is not supported causes the store to
            // be deleted, so the next load finds nothing.
            if (AppInitializer.loadLanguage() && !isLanguageSupported()) {
               AppInitializer.deleteLanguage();
            }

            CZMidlet.OBJ_MIDLET.activeScreen = CZMidlet.SELECT_LANG_SCREEN;
            CZMidlet.OBJ_MIDLET.forFirstTime = true;
            CZMidlet.isUnsubscribe = false;
            // After a deletion, this load recreates an empty store and returns false with "EN", so
            // the language list is shown.
            if (!AppInitializer.loadLanguage()) {
               LanguageListScreen.applyLanguage(TextHolder.text);
               CZMidlet.OBJ_MIDLET.loadRes(TextHolder.text);
               LanguageListScreen languageScreen = new LanguageListScreen("Select Language", CZMidlet.OBJ_MIDLET);
               languageScreen.titleIcon = CZMidlet.OBJ_MIDLET.logoImage;
               languageScreen.setSoftKeyLabels("Select", "Exit");
               languageScreen.loadLanguageMenu("");
               if (instance != null) {
                  instance.hide();
               }

               CZMidlet.OBJ_MIDLET.display.setCurrent(languageScreen);
               // The language chosen in the list replaces the "EN" fallback.
               TextHolder.text = LanguageListScreen.getCurrentLanguage();
            } else {
               LanguageListScreen.applyLanguage(TextHolder.text);
               CZMidlet.OBJ_MIDLET.loadRes(TextHolder.text);
               // A billing value of 1 routes startup through a BillingClient whose callbacks drive
               // the following screens.
               if (CZMidlet.OBJ_MIDLET.cBillingValue == 1) {
                  CZMidlet.OBJ_MIDLET.activeScreen = 20;
                  BillingClient.instance = new BillingClient() {
                     public final void onConfirm(boolean isUnsubscribe) {
                        CZMidlet.isUnsubscribe = isUnsubscribe;
                        CZMidlet.OBJ_MIDLET.showMainScreen();
                     }

                     public final void finish() {
                        // A ticker request is made when the ticker is on and needs a refresh, or
                        // when showTicker is already set; otherwise screen 1 is shown.
                        if (CZMidlet.OBJ_MIDLET.ticker == 1 && CZMidlet.OBJ_MIDLET.isRefreshTickerContent() || CZMidlet.OBJ_MIDLET.showTicker) {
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

                     public final void onStart() {
                        CZMidlet.OBJ_MIDLET.exitMidlet();
                     }

                     public final void renderMenu(String title, String[] items, String leftKey, String rightKey) {
                        ScreenNavigator.showMenu(title, items, leftKey, rightKey, true);
                     }

                     public final void showDialog(String title, String text, String leftKey, String rightKey) {
                        ScreenNavigator.showText(title, text, leftKey, rightKey);
                     }

                     public final void showWait() {
                        // Reuses the shared wait canvas: the first call switches to mode 2, later
                        // calls only reset the dots.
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

                     public final String getTitle() {
                        return (String)CZMidlet.cResourceBundle.getResource("cricketZone");
                     }

                     public final void showOptions(String title, String[] items, String leftKey, String rightKey) {
                        ScreenNavigator.showMenu(title, items, leftKey, rightKey, false);
                     }

                     public final void changeLanguage() {
                        LanguageListScreen languageScreen = new LanguageListScreen("Change Language", CZMidlet.OBJ_MIDLET);
                        ((CanvasBase) languageScreen).titleIcon = CZMidlet.OBJ_MIDLET.logoImage;
                        languageScreen.setSoftKeyLabels("Select", "Back");
                        languageScreen.loadLanguageMenu(TextHolder.text);
                        CZMidlet.OBJ_MIDLET.display.setCurrent(languageScreen);
                     }

                     public final void retryFirst() {
                        // Each retry starts billing again with the URL in billingurl2 (billingurl3
                        // for the second), plus the msisdn and op values from the JAD.
                        BillingClient.start2(CZMidlet.OBJ_MIDLET.display, CZMidlet.OBJ_MIDLET.getValueFromJAD("billingurl2"), TextHolder.text, CZMidlet.OBJ_MIDLET.getValueFromJAD("msisdn"), CZMidlet.OBJ_MIDLET.getValueFromJAD("op"));
                     }

                     public final void retrySecond() {
                        BillingClient.start2(CZMidlet.OBJ_MIDLET.display, CZMidlet.OBJ_MIDLET.getValueFromJAD("billingurl3"), TextHolder.text, CZMidlet.OBJ_MIDLET.getValueFromJAD("msisdn"), CZMidlet.OBJ_MIDLET.getValueFromJAD("op"));
                     }
                  };
                  // The server disclaimer comes first; its Ok (setScreen(BILLING_SCREEN)) starts billing.
                  CZMidlet.isBusy = false;
                  // isBusy is cleared before the disclaimer request is made.
                  CZMidlet.OBJ_MIDLET.requestDisclaimerScreen();
               } else if (CZMidlet.OBJ_MIDLET.ticker == 1 && CZMidlet.OBJ_MIDLET.isRefreshTickerContent() || CZMidlet.OBJ_MIDLET.showTicker) {
                  CZMidlet.isBusy = false;
                  CZMidlet.OBJ_MIDLET.activeScreen = 1;
                  CZMidlet.OBJ_MIDLET.showTicker = true;
                  CZMidlet.OBJ_MIDLET.requestid = 119;
                  if (instance != null) {
                     // The splash is hidden, and loading is set so that later paints use the wait
                     // layout.
                     instance.hide();
                     loading = true;
                  }

                  CZMidlet.OBJ_MIDLET.makeConnection(CZMidlet.OBJ_MIDLET.requestid);
               } else {
                  // With no billing and no ticker refresh, go straight to screen 1.
                  CZMidlet.OBJ_MIDLET.setScreen(1);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static void collectGarbage() {
      System.gc();
   }

   public final void hide() {
      // Releasing the image and clearing visible blanks paint and ends any run() loop after its
      // current step.
      this.splashImage = null;
      this.visible = false;
   }

}
