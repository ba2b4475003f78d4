package com.drareto.cricket;

import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
* This class is used for vserv analytics module.
*/

public class VservAgent implements Runnable
{

  // ########## PRIVATE MEMBERS ############ //

  private Hashtable params = new Hashtable(); //To contain propertyId.
  private Thread worker; //Thread object.
  private long lastRunTime, now, elapsed;
  private boolean running = false; //Flag to check whether this agent is running.
  private String param = "";
  private static String userId = "0"; //Value of user-analytic id got from the server.
  private RecordStore rms = null;
  private static String rmsStore = "";

  //########### PUBLIC MEMBERS ##############
  /**
   * To store MIDlet reference.
   */
  public MIDlet midlet;
  /**
   * To check status of instance of VservAgent class.
   */
  public static boolean isInstanceAlreadyRunning;
  /**
   * Time at which the current session started.
   */
  private static long startTime = 0;
  private long sessionTime = 0;
  private String loggerStartUrl = "";
  private boolean request = false;
  private static boolean runningFlag = false;
  private long lastRecordTime;

  /**
   * This constructor is used to initialize all variables.
   * @param parameter MIDlet object.
   */
  public VservAgent( MIDlet parameter )
  {
    try
    {
      // The flag is static and is set to true only in showAtEnd, so once any agent has ended, a
      // new agent keeps midlet null and running false, and its thread loop never runs.
      if( this.isInstanceAlreadyRunning ) return;

      midlet = parameter;

      // To read propId field from MIDlet manifest file.
      if( midlet.getAppProperty( "propId" ) != null )
      {
        // Without a propId attribute nothing is stored here, so the tracking URL carries the text
        // "null" and building the store name in sendTrack throws, which stops the rest of that
        // request from being built.
        params.put( "propId", midlet.getAppProperty( "propId" ).toString() );
      }

      running = true;  // Keeps the worker thread loop alive.

    }
    catch( Exception exx )
    {
    }
  }

  /**
   * Marks the session start and sends the start tracking request on
   * the first call; later calls only reset the start time.
   */
  public void showAtStart()
  {
    // startTime is static, so only the first call across all agents sends the start request; later
    // calls just restart the session clock.
    if( startTime == 0 )
    {
      startTime = System.currentTimeMillis();
      param = "start";
      try
      {
        sendTrack();
      }
      catch( Exception ee )
      {
        ee.printStackTrace();
      }
    }
    else
    {
      startTime = System.currentTimeMillis();
    }
  }

  /**
   * To store session time on midlet end that is used to send http
   * request for logging benefit.
   */
  public void showAtEnd()
  {
    // After the first end no second end request is sent, and this also blocks any later
    // constructor from setting up a new agent.
    if( isInstanceAlreadyRunning ) return;

    param = "end";
    // Clearing the flag stops run from saving the session every 30 seconds while the end request
    // goes out.
    runningFlag = false;

    saveSession();

    isInstanceAlreadyRunning = true;

    try
    {
      sendTrack();
    }
    catch( Exception e )
    {
    }
  }

  /**
* This method simply saves session time into record 2 of the RMS.
*/
  private void saveSession()
  {
    // The duration is measured from the latest showAtStart call, so a resume restarts the count
    // instead of adding to it.
    sessionTime = System.currentTimeMillis() - startTime;
    try
    {
      openRMS();
      // Record 2 is created by the first start run on an empty store; if it does not exist yet,
      // setRecord throws and the failure is swallowed.
      updateRecord( "" + sessionTime, 2 );
      closeRMS();
    }
    catch( Exception e )
    {
    }
  }

  /**
   * This method simple opens rms store.
   */
  private void openRMS()
  {
    try
    {
      // rmsStore stays empty until a start request has set it from propId and the MIDlet name. A
      // failed open leaves rms as it was, and later calls on it fail inside their own catch
      // blocks.
      rms = RecordStore.openRecordStore( rmsStore, true );
    }
    catch( Exception e )
    {
    }
  }

  /**
   * This method closes RMS.
   */
  private void closeRMS()
  {
    try
    {
      rms.closeRecordStore();
    }
    catch( Exception e )
    {
    }

  }

  /**
   * This method simply writes value into RMS.
   * @param text String value to be written in RMS.
   */
  public void writeRecord( String text )
  {
    byte[] val = text.getBytes();
    try
    {
      rms.addRecord( val, 0, val.length );
    }
    catch( Exception e )
    {
    }
  }

  /**
   * Simply updates value of RMS with second parameter int data.
   * @param id String value to be written in RMS.
   * @param index Index of record to be updated.
   */
  public void updateRecord( String id, int index )
  {
    byte val[] = id.getBytes();
    try
    {
      rms.setRecord( index, val, 0, val.length );
    }
    catch( Exception e )
    {
    }
  }

  /**
   * This method returns String at specified index from RMS.
   * @param index Integer value to represent index of record in RMS to be fetched.
   * @return String value of record returned from RMS.
   */
  public String getRecordFormRMS( int index )
  {
    String str = "";
    int pos = 0;
    try
    {
      byte[] buffer = new byte[5];
      int i;
      // This loop runs exactly once, for record number index only.
      for( i = index; i < index + 1; i++ )
      {
        // The buffer starts at 5 bytes and grows only when the record is larger, so a stored id
        // "12345678" of 8 bytes gets an 8-byte buffer.
        if( rms.getRecordSize( i ) > buffer.length )
        {
          buffer = new byte[rms.getRecordSize( i )];
        }
        pos = rms.getRecord( i, buffer, 0 );
        // A missing record or a failed read returns "", and Integer.parseInt on "" throws in the
        // caller.
        str = new String( buffer, 0, pos );
      }
    }
    catch( Exception e )
    {
    }
    return str;
  }

  /**
   * This method creates URL query string of information for vserv analytics
   * like user id, user agent,PROFILES etc and appends it in BASE URL and
   * creates new thread.
   */
  private void sendTrack()
  {
    // The worker thread is started only once per agent; each later call just rebuilds
    // loggerStartUrl and raises request for that thread to send.
    if( worker == null )
    {
      worker = new Thread( this );
      worker.start();
    }
    String trackUrl = "http://www.vserv.mobi/market/analytic/track.php?propId=" + ( params.get( "propId" ) );

    //########## START UP PARAMETERS ###############################
    if( param.equals( "start" ) )
    {

      String profile = "", configuration = "", platform = "";
      if( System.getProperty( "microedition.profiles" ) != null )
      {
        profile = System.getProperty( "microedition.profiles" );
      }
      if( System.getProperty( "microedition.configuration" ) != null )
      {
        configuration = System.getProperty( "microedition.configuration" );
      }
      if( System.getProperty( "microedition.platform" ) != null )
      {
        platform = System.getProperty( "microedition.platform" );
      }
      String userAgent = "" + platform + " Profile/" + profile + " Configuration/" + (
                      configuration );
      trackUrl += "&ua=" + escape( userAgent ); //User agent of device.
      if( System.getProperty( "microedition.locale" ) != null )
      {
        trackUrl += "&lc=" + escape( System.getProperty( "microedition.locale" ) );
      }
      if( System.getProperty( "wireless.messaging.sms.smsc" ) != null )
      {
        trackUrl += "&smsc=" + escape( System.getProperty(
                                         "wireless.messaging.sms.smsc" ) );
      }
      if( midlet.getAppProperty( "analyticsName" ) != null )
      {
        trackUrl += "&mn=" + escape( midlet.getAppProperty( "analyticsName" ) );
        // The store name is built from propId and the name sent as mn, so the session records
        // exist only after a start request, and apps with different names keep separate stores.
        rmsStore = params.get( "propId" ).toString() + "_" + midlet.
                   getAppProperty( "analyticsName" );

      }
      else if( midlet.getAppProperty( "MIDlet-Name" ) != null )
      {
        trackUrl += "&mn=" + escape( midlet.getAppProperty( "MIDlet-Name" ) );
        rmsStore = params.get( "propId" ).toString() + "_" + midlet.
                   getAppProperty(
                       "MIDlet-Name" );

      }
      if( midlet.getAppProperty( "MIDlet-Vendor" ) != null )
      {
        trackUrl += "&mv=" + escape( midlet.getAppProperty( "MIDlet-Vendor" ) ); //MIDlet Vendor
      }

      // The agent version is sent as a fixed string.
      trackUrl += "&vr=" + escape( "0.0.8" );

    } //IF START END.

    //###### END PARAMETERS ####################################
    if( param.equals( "end" ) )
    {

      // userId is "0" until the server sends an id, so an end request without a known id carries
      // an empty uId.
      if( Integer.parseInt( userId ) > 0 )
      {
        trackUrl += "&uId=" + escape( userId );
      }
      else
      {
        trackUrl += "&uId=";
      }
      trackUrl += "&st=" + escape( sessionTime + "" );

    } //IF END END.

    loggerStartUrl = trackUrl;
    if( param.equals( "start" ) )
    {
      // Record 1 holds the user id, record 2 the last session time.
      try
      {
        openRMS();
        // An empty, never-used store is taken as the first run: record 1 gets the id "0" and
        // record 2 the session time, which is 0 because no end has saved one yet.
        if( rms.getNumRecords() == 0 && rms.getNextRecordID() == 1 )
        {
          writeRecord( userId );
          writeRecord( sessionTime + "" );
          // On a first run there is neither an id nor a previous session time to report.
          loggerStartUrl += "&uId=";
        }
        else
        {
          String uid = getRecordFormRMS( 1 );
          if( Integer.parseInt( uid ) > 0 )
          {
            loggerStartUrl += "&uId=" + escape( uid );
          }
          else
          {
            loggerStartUrl += "&uId=";
          }
          String st = getRecordFormRMS( 2 );
          loggerStartUrl += "&st=" + escape( st );

          // The stored id is copied into the static field so that a later end request can report
          // it.
          userId = uid;

        }
        closeRMS();
      }
      catch( Exception ex )
      {
      }
    }
    // Raised last, after the URL is complete, so that the worker never sends a half-built URL.
    request = true;

  } //METHOD END

  /**
   * This method is used to modify input string to make it URL Pattern ready.
   * @param input String to be modified.
   * @return Modified String.
   */
  private static String escape( String input )
  {
    if( input == null )
    {
      return null;
    }
    else
    {
      StringBuffer out = new StringBuffer();
      for( int i = 0; i < input.length(); i++ )
      {
        char c = input.charAt( i );
        switch( c )
        {
          case '<':
            out.append( "%3C" );
            break;

          case '>':
            out.append( "%3E" );
            break;

          case ' ':
            out.append( "%20" );
            break;

          case '-':
            out.append( "%2D" );
            break;

          case ':':
            out.append( "%3A" );
            break;

          case '/':
            out.append( "%2F" );
            break;

          case '&':
          case '=':
          case '%':
            out.append( '%' ).append( Integer.toHexString( c ).toUpperCase() );
            break;

          default:
            out.append( c );
            break;
        }
      }
      return out.toString();
    }
  }

  /**
   * Method used by java machine to run thread.
   */
  public void run()
  {

    while( running )
    {

  if(runningFlag){
   // The session time is saved to RMS every 30 seconds, so a session that ends without calling
   // showAtEnd still leaves a recent duration in record 2.
   if( System.currentTimeMillis() - lastRecordTime >= 30000 ) {
      saveSession();
      lastRecordTime = System.currentTimeMillis();

    }
  }
                  lastRunTime = System.currentTimeMillis();
      if( request )
      {
        // A local copy, so that following redirects does not overwrite the URL a later sendTrack
        // may set.
        String loggerStartforwardingURL = loggerStartUrl;
        // Taken with the URL and cleared now, so that a request raised while this one is out is
        // sent on the next loop with its own kind.
        String requestParam = param;
        request = false;

        HttpConnection httpConn = null;
        try
        {
          // Redirects are followed with no limit on hops, and a redirect without a location header
          // throws into the catch below.
          while( true )
          {
            httpConn = ( HttpConnection )Connector.open( loggerStartforwardingURL,
                       Connector.READ_WRITE );
            int status = httpConn.getResponseCode();
                              if( status == HttpConnection.HTTP_TEMP_REDIRECT || status == HttpConnection.HTTP_MOVED_TEMP
                                  || status == HttpConnection.HTTP_MOVED_PERM )
{

              //Redirect URL
              loggerStartforwardingURL = httpConn.getHeaderField(
                                             "location" );
              httpConn.close();
            } else
            {
              // The id header is stored only in reply to a start request; a 200 reply to an end
              // request is just accepted.
              if( status == HttpConnection.HTTP_OK && httpConn.getHeaderField(
                      "X-VSER-ANALYTIC-ID" ) != null && requestParam.equals( "start" ) )
              {
                                  userId = httpConn.getHeaderField(
                                             "X-VSER-ANALYTIC-ID" ); //Get the value
                openRMS();
                updateRecord( userId, 1 );
                closeRMS();

              }
              break;
            } //else end
          } //while end

        }
        catch( Exception ex )
        {
          }finally
          {
              try
              {
                  if( httpConn != null )
                  {
                      httpConn.close();
                  }
                  System.gc();
              }
              catch( Exception ex )
              {
              }
          } 
          // The 30-second save timer and the periodic saving begin only once the first request has
          // been handled, whether or not it succeeded.
          lastRecordTime = System.currentTimeMillis();
        if( !runningFlag )
          runningFlag = true;
      }

      //Thread will pause due to these below commands.
      now = System.currentTimeMillis();
      elapsed = now - lastRunTime;
      // Each loop takes at least 80 ms: if the work took 30 ms, the thread sleeps 50 ms, and if it
      // took 80 ms or more it only yields.
      if( elapsed < 80 )
      {
        try
        {
          Thread.sleep( 80 - elapsed );
        }
        catch( Exception e )
        {
          // If the sleep is interrupted, the worker thread ends for good.
          return;
        }
      }
      else
      {
        Thread.yield();
      }

    } //While End.

  } //Run end
}
