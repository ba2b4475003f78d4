/*
 * Fetches one server response over HTTP on a background thread, turns its binary body into state
 * on the CZMidlet, and then switches screens. startLoading raises the shared busy flag and starts
 * run. run finishes the static url with device query parameters, shows the MainCanvas progress
 * view, opens the connection and polls until it gets HTTP OK or the timeout passes. readResponse
 * buffers the whole body and decodes it as DataInputStream values. It hands language lists to
 * readLanguages; other responses go to one of several record layouts, chosen by a leading status
 * char and the midlet's active screen and request id, and read with readCount and readImage. Most
 * failure paths set errorString, move to screen 19 and fall back to an English script list when
 * none is loaded, and run's finally closes the streams and clears the busy flag.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;
import com.drareto.lang.UnicodeToIndic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Runnable that performs one request per started thread; the connection, raw stream and data
 * stream fields are opened in run and readResponse and are closed and nulled in run's finally.
 */
public final class DataLoader implements Runnable
{

  /**
   * Opened in run with timeouts enabled; readResponse reads its content length, so readResponse
   * must only be called after the connection is open.
   */
  private HttpConnection connection = null;
  private InputStream inputStream = null;
  /**
   * Wraps an in-memory copy of the whole body, so reads from it never block on the network and
   * available() reports the bytes still unread.
   */
  public DataInputStream dataInputStream = null;
  public CZMidlet midlet;
  /**
   * Holds seconds after construction; run multiplies it in place to milliseconds before the
   * polling loop.
   */
  public int timeout;
  public Thread thread;
  /**
   * Static, so it is shared by every instance: the value from the most recently constructed loader
   * is the one run extends and opens.
   */
  public static String url;
  /**
   * Compared with CZMidlet.REQ_FETCH_LANG_LIST to choose the language decoder, and with 119 in
   * run's finally to decide whether MainCanvas.loading stays set.
   */
  public static int requestType;
  /**
   * Set only after a successful language list has been parsed; nothing here ever resets it.
   */
  public static boolean languagesLoaded;
  /**
   * Record count from the most recently decoded list response, written even when that count later
   * leads to screen 19.
   */
  public int itemcount;

  /**
   * Takes the app property "timeout" in seconds; a missing property makes getAppProperty return
   * null, so parseInt throws and the default of 30 is used. Example: "20" gives 20, which run
   * turns into 20000 ms.
   */
  public DataLoader(final CZMidlet parent, final String aURL)
  {
    midlet = parent;
    url = aURL;
    try
    {
      timeout = Integer.parseInt(midlet.getAppProperty("timeout")); // seconds
    }
    catch (final Exception e)
    {
      timeout = 30;
    }
  }

  /**
   * Raises CZMidlet.isBusy before the thread exists, so other code sees the busy state at once;
   * run's finally is the only place here that lowers it.
   */
  public final void startLoading()
  {

    CZMidlet.isBusy = true;
    thread = new Thread(this);
    thread.start();
  }

  /**
   * Catch order matters: IOException and SecurityException get their own handling, and everything
   * else, including the bare Exception thrown when no OK arrives, lands in the Throwable handler.
   */
  @Override
  public final void run()
  {
    boolean responded = false;
    try
    {
      // Each parameter begins with '&', so the incoming url must already carry a query string;
      // because url is static, running again without a new constructor appends the parameters a
      // second time.
      url = url + "&op=" + CZMidlet.OPERATOR_NAME + "&uid=" + BillingClient.getUid() + "&tech=" + CZMidlet.TECHNOLOGY + "&appver=" + CZMidlet.APP_VERSION;
      url += "&expdate=" + midlet.expDate;
      System.out.println("url****************************- " + url);
      // Creates the progress canvas on first use; the finally block repaints MainCanvas.instance,
      // so it relies on this creating the instance.
      if (MainCanvas.instance == null)
      {
        new MainCanvas(0);
      }

      // A canvas that is not ready yet is put into mode 2; a ready one only has its progress bar
      // reset.
      if (!MainCanvas.instance.isReady())
      {
        MainCanvas.instance.setMode(2);
      }
      else
      {
        MainCanvas.instance.resetBar();
      }

      midlet.display.setCurrent(MainCanvas.instance);

      // The third argument asks the platform to throw on timeouts. Opening the connection can also
      // raise SecurityException when network access is refused, which is handled separately below.
      connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
      connection.setRequestProperty("op", midlet.getAppProperty("op"));
      connection.setRequestProperty("uid", BillingClient.getUid() + "");

      final long start = System.currentTimeMillis();
      long current = System.currentTimeMillis();

      // Converts seconds to milliseconds in place; the polling loop below compares it against
      // elapsed System.currentTimeMillis values.
      timeout = timeout * 1000;

      // The input stream is opened before the response code is checked, so the same stream is read
      // by readResponse once an OK arrives.
      inputStream = connection.openInputStream();
      // wait for an OK response until the timeout runs out
      while (current - start < timeout)
      {
        // Busy-polls the response code until it is HTTP_OK or the elapsed time reaches the
        // timeout. Example: with the default 30 s the loop gives up once current - start reaches
        // 30000.
        if (connection.getResponseCode() != HttpConnection.HTTP_OK)
        {
          current = System.currentTimeMillis();
        }
        else
        {
          responded = true;
          try
          {
            // Decoding errors are caught here and also inside readResponse, so a bad body never
            // reaches the outer handlers; responded is already true and no timeout exception
            // follows.
            readResponse();
          }
          catch (final Exception e)
          {
            e.printStackTrace();
          }
          break;
        }
      }
      if (!responded)
      {
        // Reached only when no OK response arrived in time; this plain Exception is not an
        // IOException, so the Throwable handler deals with it.
        throw new Exception();
      }
    }
    catch (final IOException e)
    {
      e.printStackTrace();
      // Once the midlet is destroyed, nothing on screen is touched; otherwise the progress canvas
      // is hidden and its loader thread reference is cleared.
      if (!midlet.isDestroyed)
      {
        if (MainCanvas.instance != null)
        {
          MainCanvas.instance.hide();
          MainCanvas.loaderThread = null;
        }
        // If no language list has ever loaded, English is installed as the only script and its
        // resources are loaded, so that the "uproc" lookup below can resolve.
        if (UnicodeToIndic.scriptCodes == null)
        {
          TextHolder.text = "EN";
          UnicodeToIndic.scriptCodes = new String[] { "EN" };
          LanguageListScreen.applyLanguage(TextHolder.text);
          midlet.loadRes(TextHolder.text);
        }
        // Saves the current screen as prevActiveScreen before screen 19 is shown.
        midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
        midlet.prevActiveScreen = midlet.activeScreen;
        midlet.setScreen(19);
      }
    }
    catch (final SecurityException se)
    {
      if (!midlet.isDestroyed)
      {
        if (MainCanvas.instance != null)
        {
          MainCanvas.instance.hide();
        }
        if (UnicodeToIndic.scriptCodes == null)
        {
          TextHolder.text = "EN";
          UnicodeToIndic.scriptCodes = new String[] { "EN" };
          LanguageListScreen.applyLanguage(TextHolder.text);
          midlet.loadRes(TextHolder.text);
        }
        // Unlike the other handlers this ends the dot loop and keeps the loader thread.
        MainCanvas.loading = false;
        midlet.securityExcptn = true;
        midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
        midlet.prePrevActiveScreen = midlet.prevActiveScreen;
        // On the main screen with no main category data and an 'S' separator, prevActiveScreen is
        // forced to 0 instead of the current screen.
        if (CZMidlet.OBJ_MIDLET.activeScreen == CZMidlet.MAIN_SCREEN && CZMidlet.OBJ_MIDLET.categoryElementMain == null
            && midlet.separatorChar == 'S')
        {
          midlet.prevActiveScreen = 0;
        }
        else
        {
          midlet.prevActiveScreen = midlet.activeScreen;
        }
        midlet.setScreen(19);
      }
    }
    catch (final Throwable e)
    {
      e.printStackTrace();
      if (!midlet.isDestroyed)
      {
        if (MainCanvas.instance != null)
        {
          MainCanvas.instance.hide();
          MainCanvas.loaderThread = null;
        }
        if (UnicodeToIndic.scriptCodes == null)
        {
          TextHolder.text = "EN";
          UnicodeToIndic.scriptCodes = new String[] { "EN" };
          LanguageListScreen.applyLanguage(TextHolder.text);
          midlet.loadRes(TextHolder.text);
        }
        midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
        midlet.prePrevActiveScreen = midlet.prevActiveScreen;
        midlet.prevActiveScreen = midlet.activeScreen;
        midlet.setScreen(19);
      }
    }
    finally
    {
      // Runs on every path, including the early returns inside readResponse, so the busy flag
      // raised by startLoading is always lowered.
      CZMidlet.isBusy = false;
      // Keeps the invariant that scriptCodes is non-null after any request, but unlike the
      // handlers it does not reload resources.
      if (UnicodeToIndic.scriptCodes == null)
      {
        TextHolder.text = "EN";
        UnicodeToIndic.scriptCodes = new String[] { "EN" };
      }
      // Any exception during the close calls is swallowed, so later statements in this block, such
      // as the repaint and the loading reset, are skipped when a close fails.
      try
      {
        if (inputStream != null)
        {
          inputStream.close();
        }
        if (dataInputStream != null)
        {
          dataInputStream.close();
        }
        if (connection != null)
        {
          connection.close();
        }
        if (thread != null)
        {
          thread = null;
        }
        inputStream = null;
        dataInputStream = null;
        connection = null;
        MainCanvas.instance.repaint();
        Runtime.getRuntime().gc(); // free up memory now
        // MainCanvas.loading stays true while activeScreen is 0 or 20, or when the request type is
        // 119; in every other case it is cleared.
        if (CZMidlet.OBJ_MIDLET.activeScreen != 0 && CZMidlet.OBJ_MIDLET.activeScreen != 20
            && requestType != 119)
        {
          MainCanvas.loading = false;
        }
      }
      catch (final Exception e)
      {
      }
    }
  }

  /**
   * Reads the full body into memory first and then decodes it from a byte array. All exceptions
   * are caught inside, so run's catch blocks never see decoding errors.
   */
  private void readResponse()
  {
    try
    {
      int bytesRead = 0;
      ByteArrayOutputStream baos = null;
      // getLength returns -1 when the server sends no length. A length of 0 reads nothing, leaves
      // the buffer empty, and the first readChar below then throws EOFException, which leads to
      // screen 19.
      final int contentLen = (int) connection.getLength();
      baos = new ByteArrayOutputStream();
      byte[] inputBuffer = null;
      if (contentLen == -1)
      {
        // length unknown: read in chunks of 512 bytes
        inputBuffer = new byte[512];
        while ((bytesRead = inputStream.read(inputBuffer)) != -1)
        {

          baos.write(inputBuffer, 0, bytesRead);
        }
      }
      else if (contentLen > 0)
      {
        // The buffer is capped at 512 bytes, and the loop reads until end of stream rather than
        // stopping at contentLen. Example: a 100 byte body uses a 100 byte buffer, and a 5000 byte
        // body is read in 512 byte pieces.
        inputBuffer = new byte[Math.min(contentLen, 512)];
        while ((bytesRead = inputStream.read(inputBuffer)) != -1)
        {
          baos.write(inputBuffer, 0, bytesRead);
        }
      }
      inputBuffer = null;
      final byte buffer[] = baos.toByteArray();
      dataInputStream = new DataInputStream(new ByteArrayInputStream(buffer));

      // Language-list responses have their own layout and status handling, so they skip the
      // dispatch below entirely.
      if (requestType == CZMidlet.REQ_FETCH_LANG_LIST)
      {
        readLanguages(dataInputStream);
      }
      else
      {
        // first char of the response: S = success, F = failure, U / E = message from the server
        final char success = (CZMidlet.successChar = dataInputStream.readChar());

        if (success == 'S' || success == 's')
        {

          // Layout on screen 22: a UTF string, then a char. 'T' keeps screen 22 and any other char
          // moves to screen 20.
          if (midlet.activeScreen == 22)
          {
            midlet.disclaimerTxt = dataInputStream.readUTF();

            final char isTncPending = dataInputStream.readChar();
            if (isTncPending == 'T')
            {
              midlet.setScreen(22);
            }
            else
            {
              midlet.setScreen(20);
            }

          }
          else if ((midlet.showTicker || midlet.showMoreScore) && midlet.requestid == 119)
          {
            try
            {
              midlet.pendingText = "";
              midlet.separatorChar = dataInputStream.readChar();
              final int noOfThumb = dataInputStream.readInt();
              itemcount = noOfThumb;
              midlet.ctotalNoOfThumb = noOfThumb;
              if (noOfThumb > 0 && noOfThumb <= 5)
              {
                // Old main arrays are dropped before parsing; for separator 'N' they stay null,
                // which later lets the error paths detect a missing main category list.
                midlet.categoryElementMainID = null;
                midlet.categoryElementMain = null;
                midlet.thumbFlagMain1 = null;
                midlet.thumbFlagMain2 = null;
                midlet.scoreThumb = false;

                if (midlet.separatorChar == 'S')
                {
                  midlet.categoryElementMainID = new int[noOfThumb];
                  midlet.categoryElementMain = new String[noOfThumb];
                  midlet.thumbFlagMain1 = new Image[noOfThumb];
                  midlet.thumbFlagMain2 = new Image[noOfThumb];
                }

                for (int i = 0; i < noOfThumb; i++)
                {

                  // An 'N' record is a short, a UTF text that is kept, a UTF that is skipped and a
                  // char. The kept texts are joined with "--" into pendingText.
                  if (midlet.separatorChar == 'N')
                  {
                    dataInputStream.readShort();
                    midlet.pendingText += dataInputStream.readUTF();
                    midlet.pendingText += "--";
                    dataInputStream.readUTF();
                    dataInputStream.readChar();
                  }
                  else if (midlet.separatorChar == 'S')
                  {
                    midlet.scoreThumb = true;

                    midlet.categoryElementMainID[i] = dataInputStream.readInt();
                    midlet.categoryElementMain[i] = dataInputStream.readUTF();

                    midlet.thumbFlagMain1[i] = readImage(dataInputStream, null);
                    midlet.thumbFlagMain2[i] = readImage(dataInputStream, null);

                  }

                }
                // The trailing int may be missing, so any failure reading it is ignored.
                try
                {
                  dataInputStream.readInt();
                }
                catch (final Throwable t)
                {

                }
                if (midlet.separatorChar == 'N')
                {
                  // drop the trailing "--" separator
                  midlet.pendingText = midlet.pendingText.substring(0, midlet.pendingText.lastIndexOf('-') - 1);
                }
                midlet.showTicker = false;

                // A plain ticker load rebuilds the main menu and shows the main screen, while a
                // more-score load clears its flag and shows screen 2.
                if (!midlet.showMoreScore)
                {
                  midlet.loadMainMenuData();
                  midlet.setScreen(CZMidlet.MAIN_SCREEN);
                }
                else
                {
                  midlet.showMoreScore = false;
                  midlet.setScreen(2);
                }

                midlet.isCategoryRequest = false;
              }
              else
              {
                midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
                midlet.prevActiveScreen = midlet.activeScreen;
                midlet.setScreen(19);
              }
            }
            catch (final Throwable th)
            {
              if (!midlet.isDestroyed)
              {
                midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
                midlet.prevActiveScreen = midlet.activeScreen;
                midlet.setScreen(19);
              }
            }
          }
          else if ((midlet.isCategoryRequest) && (midlet.requestid == 110))
          {
            dataInputStream.readUTF();
            midlet.pendingTitle = dataInputStream.readUTF();
            dataInputStream.readUTF();
            midlet.refreshCount = dataInputStream.readInt();

            if ((midlet.activeScreen == 4) || midlet.isRefreshing)
            {
              midlet.setScreen(4);
              midlet.isRefreshing = false;
            }
            else
            {
              midlet.setScreen(4);
            }

          }

          else if (midlet.activeScreen == CZMidlet.MAIN_SCREEN)
          {
            // readCount rejects a count larger than the bytes left, which throws EOFException and
            // leads to screen 19 through the IOException catch below.
            int size = readCount(dataInputStream);
            itemcount = size;

            if (size <= 0)
            {
              midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
              midlet.prevActiveScreen = midlet.activeScreen;
              midlet.setScreen(19);
              return;
            }

            midlet.categoryElement = new String[size];
            // With request 114 pending, the body is an int match total followed by records of two
            // UTFs, an ignored int and two images; otherwise each record is an int id and a UTF
            // name.
            if (midlet.isRequest114Pending)
            {
              midlet.categoryElement = new String[size];
              midlet.categoryElementDetails = new String[size];
              midlet.thumbFlag1 = new Image[size];
              midlet.thumbFlag2 = new Image[size];

              midlet.noOfIndiaMatches = dataInputStream.readInt();
              for (int i = 0; i < size; i++)
              {
                midlet.categoryElement[i] = dataInputStream.readUTF();
                midlet.categoryElementDetails[i] = dataInputStream.readUTF();

                dataInputStream.readInt(); // match number, not used
                midlet.thumbFlag1[i] = readImage(dataInputStream, null);
                midlet.thumbFlag2[i] = readImage(dataInputStream, null);

              }
              midlet.isOptionMenu = false;

            }
            else
            {
              midlet.categoryElementID = new int[size];
              midlet.categoryElement = new String[size];

              int j;
              for (j = 0; j < size; j++)
              {
                midlet.categoryElementID[j] = dataInputStream.readInt();
                midlet.categoryElement[j] = dataInputStream.readUTF();
              }
            }

            // Outside a refresh the list goes to screen 100. During a refresh it moves to screen 2
            // if the saved index changed; otherwise it reissues request 110 on screen 4 with a
            // fresh two-element ID array.
            if (!(midlet.isRefreshing))
            {
              midlet.setScreen(100);
            }
            else
            {
              midlet.activeScreen = 4;
              if (midlet.savedIndex != midlet.currentIndex)
              {
                midlet.isRefreshing = false;
                midlet.setScreen(2);
              }
              else
              {
                midlet.categoryElementID = new int[2];
                midlet.requestid = 110;

                midlet.setScreen(4);

              }
            }

          }
          else if (midlet.activeScreen == 9)
          {
            // Screen 9 and screen 14 both read id and name pairs into the subcategory arrays; they
            // differ only in the screen shown next.
            int size = readCount(dataInputStream);
            itemcount = size;
            if (size <= 0)
            {
              midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
              midlet.prevActiveScreen = midlet.activeScreen;
              midlet.setScreen(19);
              return;
            }
            midlet.subCategoryElement = new String[size];
            midlet.subCategoryElementID = new int[size];
            int j;
            for (j = 0; j < size; j++)
            {
              midlet.subCategoryElementID[j] = dataInputStream.readInt();
              midlet.subCategoryElement[j] = dataInputStream.readUTF();
            }
            midlet.setScreen(10);
          }
          else if (midlet.activeScreen == 14)
          {
            final int size = readCount(dataInputStream);
            itemcount = size;
            if (size <= 0)
            {
              midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
              midlet.prevActiveScreen = midlet.activeScreen;
              midlet.setScreen(19);
              return;
            }
            midlet.subCategoryElement = new String[size];
            midlet.subCategoryElementID = new int[size];
            int j;
            for (j = 0; j < size; j++)
            {
              midlet.subCategoryElementID[j] = dataInputStream.readInt();
              midlet.subCategoryElement[j] = dataInputStream.readUTF();
            }
            midlet.setScreen(CZMidlet.PROFILE_SUBCATEGORY_LIST);
          }
          else if ((midlet.activeScreen == 2) || (midlet.activeScreen == 4))
          {
            dataInputStream.readUTF();
            midlet.pendingTitle = dataInputStream.readUTF();
            dataInputStream.readUTF();
            midlet.refreshCount = dataInputStream.readInt();

            if ((midlet.activeScreen == 4) || midlet.isRefreshing)
            {
              midlet.setScreen(4);
              midlet.isRefreshing = false;
            }
            else
            {
              midlet.setScreen(4);
            }
          }
          else if ((midlet.activeScreen == 7) || (midlet.activeScreen == 12) || (midlet.activeScreen == 14)
              || (midlet.activeScreen == 10) || (midlet.activeScreen == CZMidlet.PROFILE_SUBCATEGORY_LIST))
          {
            // List of detail strings; the count is also stored as CZMidlet.indexOffset. Each
            // source screen maps to its own next screen, for example 7 to 8, 12 to 13 and 10 to
            // 11.
            final int size = readCount(dataInputStream);
            itemcount = size;
            if (size <= 0)
            {
              midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
              midlet.prevActiveScreen = midlet.activeScreen;
              midlet.setScreen(19);
              return;
            }

            CZMidlet.indexOffset = size;
            midlet.categoryElementDetails = new String[size];
            for (int u = 0; u < size; u++)
            {
              midlet.categoryElementDetails[u] = dataInputStream.readUTF();
            }
            if (midlet.activeScreen == 7)
            {
              midlet.setScreen(8);
            }
            else if (midlet.activeScreen == 9)
            {
              midlet.setScreen(10);
            }
            else if (midlet.activeScreen == 12)
            {
              midlet.setScreen(13);
            }
            else if (midlet.activeScreen == 14)
            {
              midlet.setScreen(16);
            }
            else if (midlet.activeScreen == 10)
            {
              midlet.setScreen(11);
            }
            else if (midlet.activeScreen == CZMidlet.PROFILE_SUBCATEGORY_LIST)
            {
              midlet.setScreen(16);
            }

          }
          else if (midlet.activeScreen == 5)
          {
            // Same detail-string layout as above, used for screen 5; it leads to screen 6.
            final int size = readCount(dataInputStream);
            itemcount = size;
            if (size <= 0)
            {
              midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
              midlet.prevActiveScreen = midlet.activeScreen;
              midlet.setScreen(19);
              return;
            }

            midlet.categoryElementDetails = null;
            CZMidlet.indexOffset = size;
            midlet.categoryElementDetails = new String[size];
            for (int u = 0; u < size; u++)
            {
              midlet.categoryElementDetails[u] = dataInputStream.readUTF();
            }
            midlet.setScreen(6);
          }
        }

        else if (success == 'F' || success == 'f')
        {
          if (!midlet.isDestroyed)
          {
            // A failed refresh on screen 4 does not show an error. It switches to the main screen
            // and asks the midlet to reconnect with request 110, then returns without reading
            // anything else.
            if (midlet.activeScreen == 4 && midlet.isRefreshing)
            {
              midlet.isRefreshing = false;
              CZMidlet.isBusy = false;
              midlet.requestid = 110;
              midlet.isRefreshPending = true;
              midlet.activeScreen = CZMidlet.MAIN_SCREEN;
              midlet.makeConnection(midlet.requestid);
              return;
            }
            // The generic "uproc" message is used unless a refresh is pending or the screen is 2;
            // in those cases the "scoreError" message is used and prevActiveScreen becomes 1.
            if (!midlet.isRefreshPending && (midlet.activeScreen != 2))
            {
              midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
              midlet.prevActiveScreen = midlet.activeScreen;
            }
            else
            {

              midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("scoreError");
              midlet.prevActiveScreen = 1;
            }
            if (CZMidlet.OBJ_MIDLET.activeScreen == CZMidlet.MAIN_SCREEN && CZMidlet.OBJ_MIDLET.categoryElementMain == null
                && midlet.separatorChar == 'S')
            {
              midlet.prevActiveScreen = 0;
            }
            midlet.setScreen(19);
          }
        }

        else if (success == 'U' || success == 'u')
        {
          // 'U' carries a server-supplied message that is shown as is, with prevActiveScreen set
          // to 0.
          if (!midlet.isDestroyed)
          {
            midlet.errorString = dataInputStream.readUTF();
            midlet.prevActiveScreen = 0;
            midlet.setScreen(19);
          }

        }
        else if (success == 'E' || success == 'e')
        {
          // 'E' also carries a server message, which is kept as the series-over string;
          // AppInitializer.saveLanguage runs before screen 19 is shown.
          if (!midlet.isDestroyed)
          {
            midlet.errorString = dataInputStream.readUTF();
            CZMidlet.isSeriesOver = true;
            CZMidlet.seriesOverString = midlet.errorString;
            AppInitializer.saveLanguage();
            midlet.prevActiveScreen = 0;
            midlet.setScreen(19);
          }
        }
        else
        {
          // Any other status char is handled like a generic failure with the "uproc" message.
          if (!midlet.isDestroyed)
          {
            midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
            midlet.prevActiveScreen = midlet.activeScreen;
            midlet.setScreen(19);
          }

        }
      }
    }
    catch (final IOException ie)
    {
      if (!midlet.isDestroyed)
      {
        midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
        midlet.prevActiveScreen = midlet.activeScreen;
        midlet.setScreen(19);
      }
    }
    catch (final Throwable t)
    {
      if (!midlet.isDestroyed)
      {
        midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
        midlet.prevActiveScreen = midlet.activeScreen;
        midlet.setScreen(19);
      }
    }

  }

  /**
   * Reads an int count and rejects it when it exceeds the bytes still available. Over this
   * in-memory stream that bounds the arrays allocated from it. Example: a count of 1000 with 40
   * bytes left throws EOFException.
   */
  private static int readCount(final DataInputStream in) throws IOException
  {
    final int count = in.readInt();
    if (count > in.available())
    {
      throw new EOFException();
    }
    return count;
  }

  /**
   * Reads an int length and that many bytes, and decodes them as an image. A length of 0 or less,
   * a short stream or a decode failure all return null instead of throwing. When bos is non-null,
   * the length and raw bytes are copied to it.
   */
  private static Image readImage(final DataInputStream in, final DataOutputStream bos)
  {
    Image image = null;
    try
    {
      final int len = readCount(in);
      byte[] imgArray = null;
      if (len > 0)
      {
        imgArray = new byte[len];
        for (int i = 0; i < imgArray.length; i++)
        {

          imgArray[i] = in.readByte();
        }
        if (bos != null)
        {
          bos.writeInt(len);
          bos.write(imgArray, 0, imgArray.length);
        }

        image = Image.createImage(imgArray, 0, imgArray.length);
        imgArray = null;
      }

    }
    catch (final Exception e)
    {

    }
    return image;
  }

  /**
   * Status char first; on success a readCount-checked count of int indexes follows. Indexes 1 to
   * 10 map to fixed two-letter codes, and any other index leaves that slot null.
   */
  private void readLanguages(final DataInputStream in)
  {

    try
    {

      final char success = (CZMidlet.successChar = in.readChar());
      if (success == 'S' || success == 's')
      {
        final int noOfLanguages = readCount(in);
        UnicodeToIndic.scriptCodes = new String[noOfLanguages];
        for (int i = 0; i < noOfLanguages; i++)
        {
          final int index = in.readInt();
          switch (index)
          {
            case 1:
              UnicodeToIndic.scriptCodes[i] = "EN";
              break;
            case 2:
              UnicodeToIndic.scriptCodes[i] = "HI";
              break;
            case 3:
              UnicodeToIndic.scriptCodes[i] = "BN";
              break;
            case 4:
              UnicodeToIndic.scriptCodes[i] = "GU";
              break;
            case 5:
              UnicodeToIndic.scriptCodes[i] = "KN";
              break;
            case 6:
              UnicodeToIndic.scriptCodes[i] = "ML";
              break;
            case 7:
              UnicodeToIndic.scriptCodes[i] = "MA";
              break;
            case 8:
              UnicodeToIndic.scriptCodes[i] = "PN";
              break;
            case 9:
              UnicodeToIndic.scriptCodes[i] = "TM";
              break;
            case 10:
              UnicodeToIndic.scriptCodes[i] = "TG";
          }
        }
        languagesLoaded = true;
        // Ends the splash screen only after scriptCodes has been filled from the server list.
        MainCanvas.getInstance().finishSplash();
      }
      else
      {
        // On a failure status with no languages loaded, the saved language is restored through
        // AppInitializer and used as the single script.
        if (UnicodeToIndic.scriptCodes == null)
        {
          new AppInitializer();
          AppInitializer.loadLanguage();

          UnicodeToIndic.scriptCodes = new String[] { TextHolder.text };
          LanguageListScreen.applyLanguage(TextHolder.text);
          midlet.loadRes(TextHolder.text);
        }

        if (!midlet.isDestroyed)
        {
          midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
          midlet.prevActiveScreen = midlet.activeScreen;
          midlet.setScreen(19);
        }
      }
    }
    catch (final OutOfMemoryError oe)
    {
      // Clearing scriptCodes first makes the English fallback below always run, discarding any
      // list that was only partly filled.
      UnicodeToIndic.scriptCodes = null;
      oe.printStackTrace();
      if (UnicodeToIndic.scriptCodes == null)
      {
        TextHolder.text = "EN";
        UnicodeToIndic.scriptCodes = new String[] { "EN" };
        LanguageListScreen.applyLanguage(TextHolder.text);
        midlet.loadRes(TextHolder.text);
      }
      midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
      midlet.prePrevActiveScreen = midlet.prevActiveScreen;
      midlet.prevActiveScreen = midlet.activeScreen;
      midlet.setScreen(19);
    }
    catch (final Exception e)
    {
      UnicodeToIndic.scriptCodes = null;
      e.printStackTrace();
      if (UnicodeToIndic.scriptCodes == null)
      {
        TextHolder.text = "EN";
        UnicodeToIndic.scriptCodes = new String[] { "EN" };
        LanguageListScreen.applyLanguage(TextHolder.text);
        midlet.loadRes(TextHolder.text);
      }
      midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
      midlet.prePrevActiveScreen = midlet.prevActiveScreen;
      midlet.prevActiveScreen = midlet.activeScreen;
      midlet.setScreen(19);
    }
    catch (final Throwable t)
    {
      UnicodeToIndic.scriptCodes = null;
      t.printStackTrace();
      if (UnicodeToIndic.scriptCodes == null)
      {
        TextHolder.text = "EN";
        UnicodeToIndic.scriptCodes = new String[] { "EN" };
        LanguageListScreen.applyLanguage(TextHolder.text);
        midlet.loadRes(TextHolder.text);
      }
      midlet.errorString = (String) CZMidlet.cResourceBundle.getResource("uproc");
      midlet.prePrevActiveScreen = midlet.prevActiveScreen;
      midlet.prevActiveScreen = midlet.activeScreen;
      midlet.setScreen(19);
    }
    finally
    {
      // Ensures scriptCodes is never left null and its resources are loaded, whichever path above
      // was taken.
      if (UnicodeToIndic.scriptCodes == null)
      {
        TextHolder.text = "EN";
        UnicodeToIndic.scriptCodes = new String[] { "EN" };
        LanguageListScreen.applyLanguage(TextHolder.text);
        midlet.loadRes(TextHolder.text);
      }
    }
  }

}
