/*
 * Runs one billing exchange with an HTTP server on a background thread and handles softkey input
 * through a small state machine. startBilling stores the server URL, language, msisdn and operator
 * on the static instance, builds the localized string table, makes sure a device id exists and
 * posts the first request (id 100). run sends the form body with identifying headers and reads the
 * reply into a DataInputStream, and readResponse dispatches it on its leading status char and on
 * requestId. Server options are shown through the abstract callbacks, and picking one in
 * onKeyPressed posts request 101. The worker thread and whichever thread calls onKeyPressed both
 * use state, requestId and requestBody.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.lcdui.Display;

public abstract class BillingClient implements Runnable {

    
    /**
     * Counts failures of request 100 only. On the first failure onRetry is called, the second
     * shows nothing, and the third and later ones show the network error alert.
     */
    private int retryCount = 0;
	/**
	 * Assigned by the constructor. startBilling and sendOptionRequest work through it, so a
	 * subclass must be constructed before billing starts.
	 */
	public static BillingClient instance;
	/**
	 * Set by getUniqueId: a new value is generated when IdentityStore.loadAppId returns false. It
	 * is sent as the uid header on every request.
	 */
	public static String uniqueId;//ID to identify this device at the server
	
    /**
     * 100 for the initial request and 101 for an option choice. readResponse also dispatches 102,
     * which this class never assigns.
     */
    public int requestId;
    private String languageId;//Language in which msgs are displayed on the phone
	private String msisdn;//valid msisdn
	public String operator;
	
	private String billingUrl = "";//URL of billing server
	/**
	 * run strips everything up to the first '?' and trims the rest before writing it as the POST
	 * body.
	 */
	private String requestBody = "";//Used to send data the server
	private Hashtable strings = null;//Used to store localized texts
   	private HttpConnection httpConnection = null;
	private InputStream inputStream = null;
    private DataInputStream dataInputStream = null;
    /**
     * Filled only when the server gives no content length.
     */
    private byte[] responseData = null;//raw response data when the length is unknown
    
    /**
     * 0 none, 1 option list shown, 2 confirming an option, 3 option request sent, 4 selecting
     * calls goBack (never assigned here), 5 options menu shown, 6 yes/no message from request 100.
     */
    private int state;
	//Parameters filled after processing response
    private String[] optionIds;
    /**
     * Holds one more entry than optionIds: index 0 is the list header, so title i+1 belongs to
     * optionIds[i] and optionDescriptions[i].
     */
    private String[] optionTitles;
    private String[] optionDescriptions; 
    private String selectedOptionId;
    /**
     * Order matters: state 5 treats index 0 as confirm and index 1 as exit.
     */
    private String[] menuItems;
    
    /**
     * Shared by all instances and used only by randomLong.
     */
    public static Random random;
    public BillingClient() {
	    instance = this;
		state = 0;//NONE
	    menuItems = new String[] {
		    "Change Language",
		    "Exit"
	    };
    }
  
    static {
	random = new Random();
   } 
    
   
    //callbacks implemented by the subclass
    public abstract void showMenu(String menuTitle, String[] menuItem, String labelLeft, String labelRight);
    public abstract void showAlert(String title, String message, String labelLeft, String labelRight);
    public abstract void onSuccess();
    public abstract void goBack();
    public abstract void exit();
    public abstract void cancel();
    public abstract void prepare();
    public abstract void beforeRequest();
    public abstract String getMenuTitle();
    public abstract void showOptions(String menuTitle, String[] menuItem, String labelLeft, String labelRight);
    public abstract void confirm();
    public abstract void onRetry();

    
    /**
     * When no stored id loads, builds one as a random number in 0..99999 (0x186a0 is 100000), an
     * underscore and the current time in ms, for example "4217_" followed by the millis, and then
     * saves it.
     */
    public static String getUniqueId() {
	if(!IdentityStore.loadAppId())
	{
	    uniqueId = randomLong(0x186a0L) + "_" + System.currentTimeMillis();
	   
	    IdentityStore.saveAppId();
	}
	return uniqueId; 
    }
    
    /**
     * The fields must be set before init, because init reads languageId. getUniqueId must run
     * before sendInitialRequest, because the worker thread puts uniqueId into the uid header.
     */
    public static void startBilling(Display app, String url, String langId, String msisdn_s, String oper) {
  {
      System.out.println(("billingUrl--------- ") +url );
      instance.billingUrl =url;
    instance.languageId = langId;
    instance.msisdn = msisdn_s;
    instance.operator = oper;
    }
    instance.init();
    getUniqueId();
   instance.sendInitialRequest();
    }

    
 /**
  * Fills strings with the keys Error, neterror, info and wait for the given language. For an id
  * not listed, the table stays empty, so every later strings.get returns null and alerts get null
  * texts. A null languageId throws NullPointerException here.
  */
 public final void init() {
    strings = new Hashtable();
    if(languageId.equals("GU")) {
	strings.put("Error", "\u0aa4\u0acd\u0ab0\u0ac1\u0a9f\u0abf"); 
	strings.put("neterror", "\u0a95\u0aa8\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ac0 \u0ab6\u0a95\u0aa4\u0ac1\u0a82 \u0aa8\u0aa5\u0ac0. \u0a95\u0ac3\u0aaa\u0aaf\u0abe \u0aa5\u0acb\u0aa1\u0ac0\u0ab5\u0abe\u0ab0 \u0aaa\u0a9b\u0ac0 \u0aab\u0ab0\u0ac0 \u0aaa\u0acd\u0ab0\u0aaf\u0abe\u0ab8 \u0a95\u0ab0\u0acb.");
	strings.put("info", "\u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0");
	strings.put("wait", "\u0a95\u0ac3\u0aaa\u0aaf\u0abe \u0aaa\u0acd\u0ab0\u0aa4\u0ac0\u0a95\u0acd\u0ab7\u0abe \u0a95\u0ab0\u0acb...");
    } 
     else if(languageId.equals("MA")) {
	  strings.put("Error", "\u0924\u094d\u0930\u0941\u091f\u0940");
	  strings.put("neterror", "\u0915\u0928\u0947\u0915\u094d\u091f \u0939\u094b\u0923\u094d\u092f\u093e\u0938 \u0905\u0915\u094d\u0937\u092e. \u0915\u0943\u092a\u092f\u093e \u0925\u094b\u0921\u094d\u092f\u093e \u0935\u0947\u0933\u093e\u0928\u0902\u0924\u0930 \u092a\u094d\u0930\u092f\u0924\u094d\u0928 \u0915\u0930\u093e.");
	  strings.put("info", "\u092e\u093e\u0939\u093f\u0924\u0940");
	  strings.put("wait", "\u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u093e...");
    }
    else if(languageId.equals("HI")) {
	  strings.put("Error", "\u0924\u094d\u0930\u0941\u091f\u093f");
	  strings.put("neterror", "\u0915\u0928\u0947\u0915\u094d\u091f \u0915\u0930\u0928\u0947 \u092e\u0947\u0902 \u0905\u0915\u094d\u0937\u092e. \u0915\u0943\u092a\u092f\u093e \u0915\u0941\u091b \u0938\u092e\u092f \u092c\u093e\u0926 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902.");
	strings.put("info", "\u091c\u093e\u0928\u0915\u093e\u0930\u0940");
	  strings.put("wait", "\u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0947\u0902...");
    }
    else if(languageId.equals("BN")) {
	strings.put("Error", "\u09a4\u09cd\u09b0\u09c1\u099f\u09bf");
	  strings.put("neterror", "\u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u0995\u09b0\u09a4\u09c7 \u0985\u0995\u09cd\u09b7\u09ae\u09f7 \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0995\u09bf\u099b\u09c1\u0995\u09cd\u09b7\u09a3 \u09aa\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u09f7");
	  strings.put("info", "\u09a4\u09a5\u09cd\u09af");
	strings.put("wait", "\u09a6\u09df\u09be \u0995\u09b0\u09c7 \u09aa\u09cd\u09b0\u09a4\u09c0\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8...");
    }
     else if(languageId.equals("KN")) {
	  strings.put("Error", "\u0ca6\u0ccb\u0cb7");
	  strings.put("neterror", "\u0cb8\u0c82\u0caa\u0cb0\u0ccd\u0c95\u0cbf\u0cb8\u0cb2\u0cc1 \u0cb8\u0cbe\u0ca7\u0ccd\u0caf\u0cb5\u0cbf\u0cb2\u0ccd\u0cb2. \u0ca6\u0caf\u0cb5\u0cbf\u0c9f\u0ccd\u0c9f\u0cc1 \u0cb8\u0ccd\u0cb5\u0cb2\u0ccd\u0caa \u0cb8\u0cae\u0caf\u0ca6 \u0ca8\u0c82\u0ca4\u0cb0 \u0caa\u0ccd\u0cb0\u0caf\u0ca4\u0ccd\u0ca8\u0cbf\u0cb8\u0cbf.");
	  strings.put("info", "\u0cae\u0cbe\u0cb9\u0cbf\u0ca4\u0cbf");
	  strings.put("wait", "\u0ca6\u0caf\u0cb5\u0cbf\u0c9f\u0ccd\u0c9f\u0cc1 \u0ca8\u0cbf\u0cb0\u0cc0\u0c95\u0ccd\u0cb7\u0cbf\u0cb8\u0cbf...");
    }
     else if(languageId.equals("ML")) {
	  strings.put("Error", "\u0d2a\u0d3f\u0d36\u0d15\u0d4d"); 
	  strings.put("neterror", "\u0d15\u0d23\u0d15\u0d4d\u200d\u0d1f\u0d41\u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d3e\u0d28\u0d4d\u200d \u0d15\u0d34\u0d3f\u0d2f\u0d41\u0d28\u0d4d\u0d28\u0d3f\u0d32\u0d4d\u0d32. \u0d05\u0d32\u0d4d\u200c\u0d2a \u0d38\u0d2e\u0d2f\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d4d \u0d36\u0d47\u0d37\u0d02 \u0d36\u0d4d\u0d30\u0d2e\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d15.");  
	  strings.put("info", "\u0d35\u0d3f\u0d35\u0d30\u0d02");
	  strings.put("wait", "\u0d26\u0d2f\u0d35\u0d3e\u0d2f\u0d3f \u0d15\u0d3e\u0d24\u0d4d\u0d24\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d15...");
       }
      
     else if(languageId.equals("PN")) {
	strings.put("Error", "\u0a24\u0a30\u0a41\u0a1f\u0a40"); 
	strings.put("neterror", "\u0a15\u0a28\u0a48\u0a15\u0a1f \u0a15\u0a30\u0a28 \u0a35\u0a3f\u0a71\u0a1a \u0a05\u0a38\u0a2e\u0a30\u0a71\u0a25. \u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a15\u0a41\u0a1d \u0a26\u0a47\u0a30 \u0a2c\u0a3e\u0a05\u0a26 \u0a15\u0a4b\u0a36\u0a3f\u0a36 \u0a15\u0a30\u0a4b.");  
	strings.put("info", "\u0a1c\u0a3e\u0a23\u0a15\u0a3e\u0a30\u0a40");
	  strings.put("wait", "\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a09\u0a21\u0a40\u0a15 \u0a15\u0a30\u0a4b...");
    }
    
     else if(languageId.equals("TG")) {
	 strings.put("Error", "\u0c32\u0c4b\u0c2a\u0c02");
	 strings.put("neterror", "\u0c15\u0c28\u0c46\u0c15\u0c4d\u0c1f\u0c4d \u0c1a\u0c47\u0c2f\u0c21\u0c02 \u0c38\u0c3e\u0c27\u0c4d\u0c2f\u0c02 \u0c15\u0c3e\u0c26\u0c41. \u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c15\u0c3e\u0c38\u0c47\u0c2a\u0c41 \u0c24\u0c30\u0c4d\u0c35\u0c3e\u0c24 \u0c2a\u0c4d\u0c30\u0c2f\u0c24\u0c4d\u0c28\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f.");
	 strings.put("info", "\u0c38\u0c2e\u0c3e\u0c1a\u0c3e\u0c30\u0c02");
	 strings.put("wait", "\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c35\u0c47\u0c1a\u0c3f \u0c09\u0c02\u0c21\u0c02\u0c21\u0c3f...");
     }
     else if(languageId.equals("TM")) {
	  strings.put("Error", "\u0baa\u0bbf\u0bb4\u0bc8");
	  strings.put("neterror", "\u0b87\u0ba3\u0bc8\u0b95\u0bcd\u0b95 \u0bae\u0bc1\u0b9f\u0bbf\u0baf\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8. \u0b9a\u0bbf\u0bb1\u0bbf\u0ba4\u0bc1 \u0ba8\u0bc7\u0bb0\u0bae\u0bcd \u0b95\u0bb4\u0bbf\u0ba4\u0bcd\u0ba4\u0bc1 \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd.");
	  strings.put("info", "\u0ba4\u0b95\u0bb5\u0bb2\u0bcd");
	  strings.put("wait", "\u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd...");
     }
    else if(languageId.equals("EN")) {
	  strings.put("Error", "Error");
	  strings.put("neterror", "Unable to connect. Please try after some time.");
	  strings.put("info", "Information");
	strings.put("wait", "Please wait...");
    }
 }

 /**
  * Worker body for each request. It must not be started before init, since every error path reads
  * strings.
  */
 public final void run() {
    boolean flag = false;
    try {
	beforeRequest();
	strings.get("wait");
	prepare();	
	// Mode 3 is Connector.READ_WRITE, and true asks for timeout exceptions. A failure here lands
	// in the IOException or SecurityException handler.
	httpConnection = (HttpConnection)Connector.open(billingUrl, 3, true);//used to make connection over network

	httpConnection.setRequestMethod("POST");
	httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	// Headers must be set before openOutputStream, because HTTP request properties can no longer
	// change once the output stream is opened.
	setHeaders(httpConnection);

	OutputStream outputstream = ((OutputConnection)httpConnection).openOutputStream();

	// For example "reqid=100&langid=EN" has no '?', so indexOf gives -1 and substring(0) keeps the
	// whole string.
	requestBody = requestBody.substring(requestBody.indexOf("?") + 1);
	requestBody = requestBody.trim();
	// Encodes with the platform default charset.
	byte[] abyte1 = requestBody.getBytes();
	for(int k = 0; k < abyte1.length; k++)
	    outputstream.write(abyte1[k]);

	outputstream.close();
	// Opening the input stream sends the request. A status other than 200 leaves flag false and
	// throws a generic Exception, which reaches the last handler.
	inputStream = ((InputConnection)httpConnection).openInputStream();

	if (httpConnection.getResponseCode() == 200) {
	    flag = true;
	    try {
		// Errors inside readResponse are caught here, so a 200 reply never takes the retry or
		// alert path of run.
		readResponse();	
	    } catch(Exception ex) {
		ex.printStackTrace();
	    }
	}

	if(!flag) {
	    throw new Exception();
	}
    }
    catch(java.io.IOException ioe) {	
		if(requestId==100)
        {
		    // Same retry rule as the 'F' branch of readResponse: first failure retries, second is
		    // silent, later ones alert.
		    retryCount+=1;
		    if(retryCount==1)
		    {
			onRetry();
		    }else if(retryCount==2){
			
		    }else{
			
			    showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");
			 }
        }else{
	    	
	    	  showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");
         }
    	ioe.printStackTrace();
    	
    }catch(SecurityException se){
    	
    	// Thrown when the platform denies network access. It is never retried, even for request
    	// 100.
    	showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");
    	se.printStackTrace();
    	
    }catch(Exception e){
    	
        e.printStackTrace();
         if(requestId==100)
        {
		    retryCount+=1;
		    if(retryCount==1)
		    {
			onRetry(); 
		    }else if(retryCount==2){
			 
		    }else{
			
			 showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");
            }
            
        }else{
        	 showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");
        }
    } finally {
	// Runs after every request whatever the outcome. The fields are nulled so the next thread's
	// readResponse and cleanup start with no stale streams.
	beforeRequest();	
	try {
	    if(inputStream != null) inputStream.close();
	    if(dataInputStream != null) dataInputStream.close();
	    if(httpConnection != null) ((Connection)httpConnection).close();
	    inputStream = null;
	    dataInputStream = null;
	    httpConnection = null;
	}
	catch(Exception exception2) { }
    }
}

/**
 * Has no optionid. The reply is handled by handleResponse.
 */
private void sendInitialRequest() {
    requestId = 100;
  
    requestBody = "reqid=" + requestId +
    	            "&langid=" + languageId ;
    startThread();
}

private void sendOptionRequest() { 
    // state becomes 3 before the thread starts, so a key press while waiting returns to the option
    // list. selectedOptionId comes from the state 1 selection.
    instance.state = 3;
    instance.requestId = 101;
    instance.requestBody = "reqid=" + requestId + 
		"&langid=" + languageId + 
		"&optionid=" + selectedOptionId ;
    startThread();
}


private void startThread() { 
	  // Each request runs on a new thread that shares this object's fields.
	  new Thread(this).start(); 
  }

private void readResponse() {
    int i1;
    try {
	// getLength decides how the body is read: a positive length reads into a fixed buffer, -1
	// reads until end of stream, and 0 shows the network error.
	if((i1 = (int)((ContentConnection)httpConnection).getLength()) > 0) {
	    
	    byte abyte1[] = new byte[i1];
	    int k = 0;
	    // Loops until the buffer is full or read returns -1. For example, with length 10, reads of
	    // 6 and then 4 bytes end with k equal to 10.
	    for(int l = 0; k != i1 && l != -1; k += l)
	    	l = inputStream.read(abyte1, k, i1 - k);
	    dataInputStream = new DataInputStream(new ByteArrayInputStream(abyte1));//used for displaying whole response obtained from the server
		
	} else if(i1 == -1) {
	    byte abyte2[] = new byte[0];
	    ByteArrayOutputStream bytearrayoutputstream;
	    int i2;
	    // Length unknown: copies byte by byte until end of stream.
	    for(bytearrayoutputstream = new ByteArrayOutputStream(); (i2 = inputStream.read()) != -1;)
		bytearrayoutputstream.write(i2);
	    abyte2 = bytearrayoutputstream.toByteArray();
	    responseData = abyte2;
	    dataInputStream = new DataInputStream(new ByteArrayInputStream(abyte2));
	} else {

	    showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");
	    return;
	}
    } catch(Exception exception) {
	exception.printStackTrace();
    }
    
	try {
	    char c;
	    // readChar takes two big-endian bytes. 'S' means success, 'F' means failure with a UTF
	    // message, and anything else shows the network error.
	    if((c= dataInputStream.readChar()) == 'S')
	    {
		switch (requestId)
	     {
		case 100:
		    handleResponse(dataInputStream);
		    break;
	
		case 101:
		    handleResult(dataInputStream);
		    break;
		   
		case 102:
		    handleMessage(dataInputStream);							  
		}
		    
	    }
	    else if (c == 'F') {
		if (requestId == 100) {

		    retryCount += 1;
		    if (retryCount == 1) {
			onRetry();
		    } else if (retryCount == 2) {

		    } else {
			// The server's failure text is read only when the alert is actually shown.
			String msg = dataInputStream.readUTF();
			showAlert((String)strings.get("info"), msg, "Ok", "");
		    }
		} else {

		    String msg = dataInputStream.readUTF();
		    showAlert((String)strings.get("info"), msg, "Ok", "");
		}
	    } 
	    else showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");

	} catch (IOException ioexception) {
	    ioexception.printStackTrace();
	}
}

/**
 * The first int picks the reply kind. 1 means success, 0 means an option list follows, and 2 means
 * a message for a yes/no prompt, answered in state 6. Any other value does nothing.
 */
private void handleResponse(DataInputStream input) {
    try {
    	
    	int i1;
    	if ((i1 = input.readInt()) == 1) {
    	    char c4;
    	    // One char follows the code and must be consumed. Both branches call onSuccess.
    	    if((c4 = input.readChar()) == 'T') onSuccess();	   
    	    else
    	    	onSuccess();
    	} 
    	else if (i1 == 0) {
		// Example: a count of 2 reads a header string and then two triples (id, title,
		// description), giving 3 titles, 2 ids and 2 descriptions.
		int i5 = input.readInt();
		optionTitles = new String[i5 + 1];
		optionTitles[0] = input.readUTF();
		optionIds = new String[i5];
		optionDescriptions = new String[i5];

		for (int i6 = 0; i6 < i5; i6++) {
		    optionIds[i6] = input.readUTF();
		    optionTitles[i6 + 1] = input.readUTF();
		    optionDescriptions[i6] = input.readUTF();
		}

		showOptionList();
    	} 
    	else if (i1 == 2) {
		String msg = input.readUTF();
		showAlert((String)strings.get("info"), msg, "Yes", "No");
		state = 6;
    	}
    } catch (IOException ioexception) {
    	ioexception.printStackTrace();
    	showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");
    }
}

public final void showOptionList() {
    // state is set after showMenu, so key presses during the callback still see the previous
    // state.
    showMenu(getMenuTitle(), optionTitles, "Select", "Options");
    instance.state=1;
}

/**
 * i1 is the key code and j1 the index selected in the list or menu shown. Codes 49 to 57 are the
 * characters '1' to '9', and -5 and -6 act as select.
 */
public final void onKeyPressed(int i1, int j1) {
    switch (state) {
   // NONE
		case 0: 
		    switch (i1) {
		    case -6: 
		    case -5:
			cancel();
		    }
		break;

	// OPTION LIST
		case 1:
		    switch (i1) { 
		    case -7:
			state = 5;
			showOptions("Options", menuItems, "Select", "Back");
			break;
	
		    case -6:
		    case -5:
		    case 49:
		    case 50:
		    case 51:
		    case 52:
		    case 53:
		    case 54:
		    case 55:
		    case 56:
		    case 57:
			// optionTitles.length - 1 is the option count, so j1 must index optionIds. An
			// out-of-range index is ignored.
			if (j1 >= 0 && j1 < optionTitles.length - 1) {
			    selectedOptionId = optionIds[j1];
			    showAlert((String)strings.get("info"), optionDescriptions[j1], "Yes", "No");
			    state=2;	
		    }
			break;
		    default:
			break;
		}
		break;
    
    	
		// Confirming an option: select posts request 101, and -7 returns to the list.
		case 2:
		    switch (i1) {
		    case -7:
			showOptionList();
			break;
		    case -6:
		    case -5:
			sendOptionRequest();
			break;
						
		}
	    break;

			// Waiting on request 101: select returns to the option list.
			case 3:
			    switch (i1) {
			    case -6:
			    case -5:
				showOptionList();
			    break;	
		    }
		break;

		case 4:
			switch (i1) {
		    case -6:
		    case -5:
			goBack();
		    }
		    break;
		
		// Index 0 calls confirm and 1 calls exit, matching menuItems. -7 returns to the list.
		case 5:
		    switch (i1) {
		    case -7:
			showOptionList();
			break;
		    case -6:
		    case -5:
		    case 49:
		    case 50:
			if (j1 == 0) confirm();
			else if (j1 == 1) exit();
			break ;
		    default:
				break;	 
		    }
		break;
				   
		// Answers the message from reply code 2: select calls onSuccess and -7 calls exit.
		case 6:
		   
		    switch (i1) {
		    case -6:
		    case -5:
			onSuccess();
		    return;

		    case -7:
			exit();
		    return;
		}

	}
}  

private static long randomLong(long l) {
    // Math.abs(Integer.MIN_VALUE) is still negative, so in that single case the result is
    // negative. Otherwise it lies in 0..l-1.
    long l1 = Math.abs(random.nextInt()) % l;
    return l1;
}



/**
 * Reply to request 101: reads one char, and both outcomes call onSuccess. A missing char shows the
 * network error.
 */
private void handleResult(DataInputStream datainputstream) {
    try {
	char c;
	if((c = datainputstream.readChar()) == 'T')
	{	  
	    onSuccess();
	    
	}
	else
	{	  
	    onSuccess();
	    
	}
    }
    catch(Exception exception) {
	exception.printStackTrace();
	showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");
    }
}

/**
 * Reply to request 102: one UTF string shown as an info alert.
 */
private void handleMessage(DataInputStream datainputstream) {
    try {
	String s7 = datainputstream.readUTF();
	showAlert((String)strings.get("info"), s7, "Ok", "");
    }
    catch(IOException ioexception) {
	ioexception.printStackTrace();
	showAlert((String)strings.get("Error"), (String)strings.get("neterror"), "Ok", "");
    }
}

private void setHeaders(HttpConnection httpconnection) {
    try {
    	
	// Subscriber headers are sent only when msisdn is non-null and not "0".
	if(msisdn != null && !msisdn.equals("0")) {
	    httpconnection.setRequestProperty("x-msisdn", msisdn);
	    httpconnection.setRequestProperty("x-nokia-prepaidind", "8");
		}
     // appid and tech are read from the application descriptor through GenericMidlet.
     httpconnection.setRequestProperty("appid", GenericMidlet.getValueFromJAD("appid"));//this value is to be taken from JAD
	// Appending to a StringBuffer turns a null uniqueId into the text "null" instead of failing.
	httpconnection.setRequestProperty("uid", new StringBuffer().append("").append(uniqueId).toString());
	httpconnection.setRequestProperty("op", operator);
	httpconnection.setRequestProperty("tech", GenericMidlet.getValueFromJAD("tech"));
	httpconnection.setRequestProperty("appver", GenericMidlet.APP_VERSION);
    }
    catch(IOException ioexception) {
	ioexception.printStackTrace();
    }

}
}
