/*
 * Reports application sessions to a tracking server over HTTP and keeps a record store holding a
 * returned user id (record 1) and the last session length (record 2). showAtStart and showAtEnd
 * build a tracking URL in sendTrack and raise pendingTrack. The worker thread that sendTrack
 * starts runs run, which sends that URL, follows redirects and stores an id from the response.
 * After a send, run also saves the session length every 30 seconds. startTime, analyticId,
 * recordStoreName, tracked and isInstanceAlreadyRunning are static, so every instance shares them.
 */
package com.drareto.genericApp;

import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

// $$ Class created to have Analytics Agent !!

public class VservAgent implements Runnable
{
	
	/**
	 * Holds propId from the app properties; sendTrack puts it at the start of each URL it builds.
	 */
	private Hashtable params = new Hashtable();
	private Thread thread;
	private long frameStart;
	private long frameEnd;
	private long frameTime;
	private boolean running = false;
	   private String trigger = "";
	   /**
	    * Static id kept as decimal text; a value not above zero is sent as an empty uId.
	    */
	   private static String analyticId = "0";
	   private RecordStore recordStore = null;
	   /**
	    * Static and set only by a start track when a name property exists; until then
	    * openRecordStore opens the store under the empty name.
	    */
	   private static String recordStoreName = "";
	   public MIDlet midlet;
	   public static boolean isInstanceAlreadyRunning = false;
	   private static long startTime = 0L;
	   private long sessionTime = 0L;
	   private String trackUrl = "";
	   /**
	    * Raised by sendTrack once trackUrl is assembled, and lowered by run after the send
	    * attempt.
	    */
	   private boolean pendingTrack = false;
	   /**
	    * Static; run sets it after a send so that periodic saveSession calls begin, and showAtEnd
	    * clears it to stop them.
	    */
	   private static boolean tracked = false;
	   private long lastSend ;
	    public VservAgent(MIDlet midlet)
	    {
	    	try 
	    	{
		    	// Once showAtEnd has run, a new instance keeps midlet null and running false, so
		    	// its thread loop exits at once.
		    	if(isInstanceAlreadyRunning)
		    		return;
		    	this.midlet = midlet;
		    	if(this.midlet.getAppProperty("propId") != null){
		    		params.put("propId", this.midlet.getAppProperty("propId").toString());
		    	}
		    	running = true;
	    	}catch (Exception e) {
			}
	    }
	    public void showAtStart()
	    {
	        // Because startTime is static, only the first showAtStart of the run sends a start
	        // track; later calls just restart the session clock.
	        if(startTime == 0L)
	        {
	        	startTime = System.currentTimeMillis();
	        	trigger = "start";
	        	try
	        	{
	        		sendTrack();
	        	}catch (Exception e) {
	        		e.printStackTrace();
	        	}
	        } else
	        {
	        	startTime = System.currentTimeMillis();
	        }
	    }
	    public void showAtEnd()
	    {
	    	if(isInstanceAlreadyRunning)
	    		return;
	    	 // saveSession runs before sendTrack so the end URL carries the current length.
	    	 // Example: a start at 1000 ms and an end at 61000 ms gives st 60000.
	    	 trigger = "end";
	         tracked = false;
	         saveSession();
	         // Once set, any further showAtEnd returns at once and later constructors skip their
	         // setup.
	         isInstanceAlreadyRunning = true;
	         try
	         {
	        		sendTrack();
	         }catch (Exception e) {
	        		
	        	}
	            
	    }
	    private void saveSession()
	    {
	        // Takes the time elapsed since the last showAtStart and writes it as text into record
	        // 2; all store errors are swallowed.
	        sessionTime = System.currentTimeMillis() - startTime;
	        try
	        {
	        	openRecordStore();
	        	updateRecord(sessionTime + "", 2);
	        	closeRecordStore();
	        }catch (Exception e) {
	        }
	    }
	    private void openRecordStore()
	    {
	        try
	        {
	            // Creates the store when it is missing. On failure recordStore keeps its old
	            // value, and the methods that use it throw into their own catch blocks.
	            recordStore = RecordStore.openRecordStore(recordStoreName, true);
	        }
	        catch(Exception e)
	        {
	            
	        }
	    }
	    private void closeRecordStore()
	    {
	        try
	        {
	            recordStore.closeRecordStore();
	        }
	        catch(Exception e)
	        {
	        }
	    }
	    public void writeRecord(String str)
	    {
	        byte rec[] = str.getBytes();
	        try
	        {
	            // Adds a record with the next id, so the first two writes into a fresh store
	            // become records 1 and 2.
	            recordStore.addRecord(rec, 0, rec.length);
	        }
	        catch(Exception e) { }
	    }
	    

	    public void updateRecord(String str, int recordId)
	    {
	        byte recvalue[] = str.getBytes();
	        try
	        {
	            recordStore.setRecord(recordId, recvalue, 0, recvalue.length);
	        }
	        catch(Exception e) { }
	    }
	    
	    public String getRecordFormRMS(int recordId)
	    {
	    	String rec = "";
	        try
	        {
	            // The loop body runs once, for recordId. The 5-byte buffer is replaced when the
	            // record is longer, and any failure returns the empty string.
	            byte[] recData = new byte[5];
	            for (int i = recordId; i <recordId+1 ; i++)
	            {
	                if (recordStore.getRecordSize(i) > recData.length)
	                {
	                    recData = new byte[recordStore.getRecordSize(i)];
	                }
	                int len = recordStore.getRecord(i, recData, 0);
	                rec = new String(recData, 0, len);
	            }
	        } catch (Exception e){	            
	        }
	        return rec;
	    }
	    private void sendTrack()
	    {
	    	// One worker thread per instance, started on its first track.
	    	if (thread == null)
            {
                thread = new Thread(this);
                thread.start();
            }
	    	String url = "http://www.vserv.mobi/market/analytic/track.php?propId=" + params.get("propId");
	    	 if(trigger.equals("start"))
	    	 {
	    		 String profiles = "";
	    		 String deviceConfig = "";
	    		 String deviceType = "";
	    		 if(System.getProperty("microedition.profiles") != null){
	    			 profiles = System.getProperty("microedition.profiles");
	    		 }
	    		 if(System.getProperty("microedition.configuration") != null){
	    			 deviceConfig = System.getProperty("microedition.configuration");
	    		 }
	    		 if(System.getProperty("microedition.platform") != null){
	    			 deviceType = System.getProperty("microedition.platform");
	    		 }
	             // The user agent is the platform, then "Profile/" with the profiles, then
	             // "Configuration/" with the configuration; a missing property is left empty.
	             String ua = deviceType + " " + "Profile/" + profiles + " "+ "Configuration/" +  deviceConfig;
	            url += "&ua=" +  encodeUrl(ua);
	            if(System.getProperty("microedition.locale") != null){
	            	url += "&lc=" +  encodeUrl(System.getProperty("microedition.locale"));
	            }
	            if(System.getProperty("wireless.messaging.sms.smsc") != null){
	            	url += "&smsc=" +  encodeUrl(System.getProperty("wireless.messaging.sms.smsc"));
	            }
	            if(midlet.getAppProperty("analyticsName") != null){
	            	url += "&mn=" +  encodeUrl(midlet.getAppProperty("analyticsName"));
		            // The record store name is propId, an underscore and the analytics name, or
		            // the MIDlet-Name when that is absent; with neither, it stays as it was.
		            recordStoreName = params.get("propId").toString() + "_" + midlet.getAppProperty("analyticsName");
	            }else if(midlet.getAppProperty("MIDlet-Name") != null){
	            	url += "&mn=" +  encodeUrl(midlet.getAppProperty("MIDlet-Name"));
	            	recordStoreName = params.get("propId").toString() + "_" + midlet.getAppProperty("MIDlet-Name");
	            }
	            if(midlet.getAppProperty("MIDlet-Vendor") != null){
	            	url += "&mv=" +  encodeUrl(midlet.getAppProperty("MIDlet-Vendor"));
	            }
	             url += "&vr=" +  encodeUrl("0.0.8");
	    	 }
	    	 if(trigger.equals("end")){
	    		 // A non-numeric analyticId makes parseInt throw out of sendTrack, so pendingTrack
	    		 // is never raised and no end track is queued.
	    		 if(Integer.parseInt(analyticId) > 0){
	    			 url += "&uId=" +  encodeUrl(analyticId);
	    		 }else{
	    			 url += "&uId=";
	    		 }
	    		 url += "&st=" +  encodeUrl(sessionTime + "");
	    	 }
			trackUrl = url;
	    	if(trigger.equals("start"))
			{
				try
				{
					openRecordStore();
					// An empty store whose next id is 1 has never held a record, so records 1 and
					// 2 are seeded and no user id is sent yet. Otherwise the stored id and last
					// session length are appended, and the id is cached in analyticId.
					if(recordStore.getNumRecords() == 0 && recordStore.getNextRecordID() == 1)
					{
						writeRecord(analyticId);
						writeRecord(sessionTime + "");
						trackUrl += "&uId=";
					}
					else
					{
						String tempId = getRecordFormRMS(1);
						if(Integer.parseInt(tempId) > 0){
							trackUrl += "&uId=" + encodeUrl(tempId);
						}else{
							trackUrl += "&uId=";
						}
						String tempSt = getRecordFormRMS(2);
						trackUrl += "&st=" +  encodeUrl(tempSt);
						analyticId = tempId;
					}
					closeRecordStore();
				} catch (Exception e)
				{
				}
			} 
			// Raised only after trackUrl is fully assembled; run reads both.
			pendingTrack = true;
	    }
	    private static String encodeUrl(String s)
	    {
	        if(s == null)
	        {
	            return null;
	        }
	        StringBuffer sbuf = new StringBuffer();
	        char c = '\0';
	        // len counts down while the index s.length() - len - 1 walks forward. For example "a
	        // b/c" becomes "a%20b%2Fc"; only the six listed characters are escaped.
	        for(int len = s.length(); len-- > 0;)
	        {
	            switch(c = s.charAt(s.length() - len - 1))
	            {
	            case '<':
	                sbuf.append("%3C");
	                break;

	            case '>':
	                sbuf.append("%3E");
	                break;

	            case '/':
	                sbuf.append("%2F");
	                break;

	            case '-':
	                sbuf.append("%2D");
	                break;

	            case ':':
	                sbuf.append("%3A");
	                break;

	            case ' ':
	                sbuf.append("%20");
	                break;

	            default:
	                sbuf.append(c);
	                break;
	            }
	        }

	        return sbuf.toString();
	    }
	    public void run()
	    {
	    	// Any exception escaping the loop, such as an interrupted sleep, ends the thread for
	    	// good.
	    	try
	    	{
	        	while(running) {
	        		if(tracked){
	        			long currentTime = System.currentTimeMillis();
	        			// After a send, the session length is saved at most once per 30000 ms,
	        			// checked on each pass of the loop.
	        			if( currentTime - lastSend >= 30000 )
	        			{
	        				saveSession();
	        				lastSend = System.currentTimeMillis();
	        			}
	        		}
	        		frameStart = System.currentTimeMillis();
		    		if(pendingTrack==true){
		        		String url = trackUrl;
		        		HttpConnection connection = null;
		        		try {
		        			while(true)
		        			{
				                connection = (HttpConnection)Connector.open(url, Connector.READ_WRITE);
				                int responseCode = connection.getResponseCode();
				                // Answers 307, 301 and 302 reopen the URL from the location
				                // header; any other code ends the loop after that attempt.
				                if(responseCode == HttpConnection.HTTP_TEMP_REDIRECT || responseCode == HttpConnection.HTTP_MOVED_PERM || responseCode == HttpConnection.HTTP_MOVED_TEMP)
				                {
				                	url = connection.getHeaderField("location");
				                	connection.close();
				                	continue;
				                }
				                if (responseCode == HttpConnection.HTTP_OK)
				                {
				                	// Only a start track stores the returned id, into analyticId
				                	// and record 1.
				                	if(connection.getHeaderField("X-VSER-ANALYTIC-ID") != null && trigger.equals("start")){
				                		analyticId = connection.getHeaderField("X-VSER-ANALYTIC-ID");
				                		openRecordStore();
				                		updateRecord(analyticId, 1);
				                		closeRecordStore();
				                	}
				                }
				                break;
		        			}
		        		} catch(Exception e) {
						} finally {
							 try
							 {
								 if(connection != null){
									 connection.close();
								 }
								 System.gc();
							 } catch (Exception e) {
							}
						}
		        		// The track counts as done whether the send succeeded or threw, so it is
		        		// never retried.
		        		lastSend = System.currentTimeMillis();
		        		tracked = true;
		        		pendingTrack = false;
		        		
		        	}
			    	 frameEnd = System.currentTimeMillis();
			    	frameTime = frameEnd - frameStart;
			    	// Paces each pass to about 80 ms: work taking 30 ms leaves a 50 ms sleep,
			    	// while 80 ms or more only yields.
			    	if(frameTime < 80L){
			    		Thread.sleep(80L - frameTime);
			    	}else{
			    		Thread.yield();
			    	}
	        	}
	    	}
	    	catch(Exception e)
	    	{    	
	    	}
	    }
	}
