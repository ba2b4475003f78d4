package unnamed;

import com.drareto.cricket.CZMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

// abstract class to process billing request.
public abstract class BillingClient implements Runnable {

    // error count for network error.
    private int errorCount = 0;
    /**
     * The constructor stores itself here, and the static start2 and refresh work through it. A
     * subclass must therefore be constructed before either is called, and a later construction
     * replaces the earlier one.
     */
    public static BillingClient instance = null; // singleton design pattern
    public static String uid; // uid
    // billing server url.
    private String billingUrl = "";
    public int requestId; // current request id.
    private String requestBody = ""; // request parameters
    private Hashtable strings = null; // language localized strings
    private String langId; // language id
    private String msisdn; // msisdn
    public String operator;

    // network connection related
    private HttpConnection connection = null; // connection object
    private InputStream inputStream = null; // input stream to read response
    private OutputStream outputStream = null; // output stream to send request parameters
    private DataInputStream dataInput = null; // instance of input stream
    private byte [] responseBytes = null; // server response in byte array
	
    // client state
    private int state; // state of protocol.
    private String[] optionIds; // billing options ids.
    private String[] optionTexts; // billing options strings.
    private String[] optionInfos; // billing options information texts
    private String selectedOptionId; // option id selected by user.
	
    // Menu items
    private String[] menuItems = {
        "Change Language",
        "Exit"
    };

    private int responseCode;
    // client state
    private final static int STATE_START = 0;
    private final static int STATE_OPTIONS_MENU = 1;
    private final static int STATE_OPTION_CONFIRM = 2;
    private final static int STATE_OPTION_REQUEST = 3;
    private final static int STATE_BILLING_NOTICE = 4;
    private final static int STATE_LANG_MENU = 5;
    private final static int STATE_START_CONFIRM = 6;

    // server request codes.
    private final static int REQ_START = 100;
    private final static int REQ_OPTION = 101;
    private final static int REQ_NOTICE = 102;

    private final static String KEY_OK = "ok";
    private final static String KEY_YES = "yes";
    private final static String KEY_NO = "no";
    private final static String KEY_SELECT = "select";
    private final static String KEY_CANCEL = "cancel";
    private final static String KEY_OPTIONS = "options";

    // billing client constructor
    public BillingClient() {
        instance = this;
        state = STATE_START;
    }
    
    public static String getUid() {
        // When AppIdStore.loadAppId reports false, a new uid is built from a random number, an
        // underscore and the current time in milliseconds, e.g. "48213_1234567890123", and then
        // saved.
        boolean b=AppIdStore.loadAppId();
        if(!b){
            uid=randomLong( 100000 )+"_"+System.currentTimeMillis();
            AppIdStore.saveAppId();
        }
       
        return uid;
    }

    // begin billing request process
    // display is not used.
    // url is the billing server url.
    // langid is language id which will be used to show below strings.
    // e.g. GU for gujrati, MA for marathi and so on.
    // msisdn is user mobile number, which could be null if number is not acquired.
    public static void start2(Display display, String url,
    String langid, String msisdn, String operator) {
         System.out.println("billingUrl--------- "+url);
        instance.billingUrl = url;
        instance.langId = langid;
        instance.msisdn = msisdn;
        instance.operator = operator;
        // langId must be set before this call because loadStrings reads it.
        instance.loadStrings(); // load localized strings
                // uid must exist before requestStart, because setHeaders sends it from the request
                // thread.
                getUid(); // uid generation
        instance.requestStart(); // request for options.
    }

    // refresh styled menu, when language is changed by user.
    public static void refresh() {
        // Strings are reloaded for the current langId before the notice request, so the notice
        // dialogs use that language.
        instance.loadStrings(); // reload localized strings
        instance.requestNotice(); // send refresh request to server.
    }

    // load localized strings for dialogs, menu items and other texts to be
    // shown to user.
    public final void loadStrings() {
        // An unknown langId leaves the table empty, so every strings.get returns null and dialogs
        // receive null titles and texts. A null langId throws NullPointerException here.
        strings = new Hashtable();
        // gujrati
        if (langId.equals("GU")) {
            strings.put("Error", "\u0aa4\u0acd\u0ab0\u0ac1\u0a9f\u0abf");
            strings.put("neterror", "\u0a95\u0aa8\u0ac7\u0a95\u0acd\u0a9f \u0a95\u0ab0\u0ac0 \u0ab6\u0a95\u0aa4\u0ac1\u0a82 \u0aa8\u0aa5\u0ac0. \u0a95\u0ac3\u0aaa\u0aaf\u0abe \u0aa5\u0acb\u0aa1\u0ac0\u0ab5\u0abe\u0ab0 \u0aaa\u0a9b\u0ac0 \u0aab\u0ab0\u0ac0 \u0aaa\u0acd\u0ab0\u0aaf\u0abe\u0ab8 \u0a95\u0ab0\u0acb.");
            strings.put("info", "\u0aae\u0abe\u0ab9\u0abf\u0aa4\u0ac0");
            strings.put("wait", "\u0a95\u0ac3\u0aaa\u0aaf\u0abe \u0aaa\u0acd\u0ab0\u0aa4\u0ac0\u0a95\u0acd\u0ab7\u0abe \u0a95\u0ab0\u0acb...");
            return;
        }
        // marathi
        if (langId.equals("MA")) {
            strings.put("Error", "\u0924\u094d\u0930\u0941\u091f\u0940");
            strings.put("neterror", "\u0915\u0928\u0947\u0915\u094d\u091f \u0939\u094b\u0923\u094d\u092f\u093e\u0938 \u0905\u0915\u094d\u0937\u092e. \u0915\u0943\u092a\u092f\u093e \u0925\u094b\u0921\u094d\u092f\u093e \u0935\u0947\u0933\u093e\u0928\u0902\u0924\u0930 \u092a\u094d\u0930\u092f\u0924\u094d\u0928 \u0915\u0930\u093e.");
            strings.put("info", "\u092e\u093e\u0939\u093f\u0924\u0940");
            strings.put("wait", "\u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u093e...");
            return;
        }
        // hindi
        if (langId.equals("HI")) {
            strings.put("Error", "\u0924\u094d\u0930\u0941\u091f\u093f");
            strings.put("neterror", "\u0915\u0928\u0947\u0915\u094d\u091f \u0915\u0930\u0928\u0947 \u092e\u0947\u0902 \u0905\u0915\u094d\u0937\u092e. \u0915\u0943\u092a\u092f\u093e \u0915\u0941\u091b \u0938\u092e\u092f \u092c\u093e\u0926 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902.");
            strings.put("info", "\u091c\u093e\u0928\u0915\u093e\u0930\u0940");
            strings.put("wait", "\u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0947\u0902...");
            return;
        }
        // Bengali
        if (langId.equals("BN")) {
            strings.put("Error", "\u09a4\u09cd\u09b0\u09c1\u099f\u09bf");
            strings.put("neterror", "\u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u0995\u09b0\u09a4\u09c7 \u0985\u0995\u09cd\u09b7\u09ae\u09f7 \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0995\u09bf\u099b\u09c1\u0995\u09cd\u09b7\u09a3 \u09aa\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u09f7");
            strings.put("info", "\u09a4\u09a5\u09cd\u09af");
            strings.put("wait", "\u09a6\u09df\u09be \u0995\u09b0\u09c7 \u09aa\u09cd\u09b0\u09a4\u09c0\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8...");
            return;
        }
        // kannad
        if (langId.equals("KN")) {
            strings.put("Error", "\u0ca6\u0ccb\u0cb7");
            strings.put("neterror", "\u0cb8\u0c82\u0caa\u0cb0\u0ccd\u0c95\u0cbf\u0cb8\u0cb2\u0cc1 \u0cb8\u0cbe\u0ca7\u0ccd\u0caf\u0cb5\u0cbf\u0cb2\u0ccd\u0cb2. \u0ca6\u0caf\u0cb5\u0cbf\u0c9f\u0ccd\u0c9f\u0cc1 \u0cb8\u0ccd\u0cb5\u0cb2\u0ccd\u0caa \u0cb8\u0cae\u0caf\u0ca6 \u0ca8\u0c82\u0ca4\u0cb0 \u0caa\u0ccd\u0cb0\u0caf\u0ca4\u0ccd\u0ca8\u0cbf\u0cb8\u0cbf.");
            strings.put("info", "\u0cae\u0cbe\u0cb9\u0cbf\u0ca4\u0cbf");
            strings.put("wait", "\u0ca6\u0caf\u0cb5\u0cbf\u0c9f\u0ccd\u0c9f\u0cc1 \u0ca8\u0cbf\u0cb0\u0cc0\u0c95\u0ccd\u0cb7\u0cbf\u0cb8\u0cbf...");
            return;
        }
        // Malayalam
        if (langId.equals("ML")) {
            strings.put("Error", "\u0d2a\u0d3f\u0d36\u0d15\u0d4d");
            strings.put("neterror", "\u0d15\u0d23\u0d15\u0d4d\u200d\u0d1f\u0d41\u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d3e\u0d28\u0d4d\u200d \u0d15\u0d34\u0d3f\u0d2f\u0d41\u0d28\u0d4d\u0d28\u0d3f\u0d32\u0d4d\u0d32. \u0d05\u0d32\u0d4d\u200c\u0d2a \u0d38\u0d2e\u0d2f\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d4d \u0d36\u0d47\u0d37\u0d02 \u0d36\u0d4d\u0d30\u0d2e\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d15.");
            strings.put("info", "\u0d35\u0d3f\u0d35\u0d30\u0d02");
            strings.put("wait", "\u0d26\u0d2f\u0d35\u0d3e\u0d2f\u0d3f \u0d15\u0d3e\u0d24\u0d4d\u0d24\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d15...");
            return;
        }
        // Punjabi
        if (langId.equals("PN")) {
            strings.put("Error", "\u0a24\u0a30\u0a41\u0a1f\u0a40");
            strings.put("neterror", "\u0a15\u0a28\u0a48\u0a15\u0a1f \u0a15\u0a30\u0a28 \u0a35\u0a3f\u0a71\u0a1a \u0a05\u0a38\u0a2e\u0a30\u0a71\u0a25. \u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a15\u0a41\u0a1d \u0a26\u0a47\u0a30 \u0a2c\u0a3e\u0a05\u0a26 \u0a15\u0a4b\u0a36\u0a3f\u0a36 \u0a15\u0a30\u0a4b.");
            strings.put("info", "\u0a1c\u0a3e\u0a23\u0a15\u0a3e\u0a30\u0a40");
            strings.put("wait", "\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a09\u0a21\u0a40\u0a15 \u0a15\u0a30\u0a4b...");
            return;
        }
        // Telugu
        if (langId.equals("TG")) {
            strings.put("Error", "\u0c32\u0c4b\u0c2a\u0c02");
            strings.put("neterror", "\u0c15\u0c28\u0c46\u0c15\u0c4d\u0c1f\u0c4d \u0c1a\u0c47\u0c2f\u0c21\u0c02 \u0c38\u0c3e\u0c27\u0c4d\u0c2f\u0c02 \u0c15\u0c3e\u0c26\u0c41. \u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c15\u0c3e\u0c38\u0c47\u0c2a\u0c41 \u0c24\u0c30\u0c4d\u0c35\u0c3e\u0c24 \u0c2a\u0c4d\u0c30\u0c2f\u0c24\u0c4d\u0c28\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f.");
            strings.put("info", "\u0c38\u0c2e\u0c3e\u0c1a\u0c3e\u0c30\u0c02");
            strings.put("wait", "\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c35\u0c47\u0c1a\u0c3f \u0c09\u0c02\u0c21\u0c02\u0c21\u0c3f...");
            return;
        }
        // Tamil
        if (langId.equals("TM")) {
            strings.put("Error", "\u0baa\u0bbf\u0bb4\u0bc8");
            strings.put("neterror", "\u0b87\u0ba3\u0bc8\u0b95\u0bcd\u0b95 \u0bae\u0bc1\u0b9f\u0bbf\u0baf\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8. \u0b9a\u0bbf\u0bb1\u0bbf\u0ba4\u0bc1 \u0ba8\u0bc7\u0bb0\u0bae\u0bcd \u0b95\u0bb4\u0bbf\u0ba4\u0bcd\u0ba4\u0bc1 \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd.");
            strings.put("info", "\u0ba4\u0b95\u0bb5\u0bb2\u0bcd");
            strings.put("wait", "\u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd...");
            return;
        }
        // english
        if (langId.equals("EN")) {
            strings.put("Error", "Error");
            strings.put("neterror", "Unable to connect. Please try after some time.");
            strings.put("info", "Information");
            strings.put("wait", "Please wait...");
        }
    }

    // Http client connection.
    public void run() {
        boolean success = false; // response status
        try {
            // Connection
            strings.get("wait"); // looked up, result not used
            showWait();
            // open net connection
              connection = (HttpConnection) Connector
                        .open(billingUrl,
                        Connector.READ_WRITE,
                        true);
            // set request method
            connection.setRequestMethod(HttpConnection.POST);
           
            // set POST parameters content type
            connection.setRequestProperty(
                "Content-Type",
                "application/x-www-form-urlencoded");
           // Request properties can only be set while the connection is still in setup state, so
           // the headers go on before the body is written and the response is read.
           setHeaders(connection);
            // open output stream to send request parameters through http POST
            outputStream = connection.openOutputStream();
             
            // strip anything up to '?' from the request body
            requestBody = requestBody.substring(requestBody.indexOf("?") + 1).trim();
            
            // send post parameter bytes to server
            byte [] bytes = requestBody.getBytes();
            // requestBody was cut to the text after the first '?' and trimmed. Without a '?',
            // indexOf returns -1 and the whole body is kept. getBytes uses the platform default
            // encoding.
            for(int i = 0; i< bytes.length; i++) {
                outputStream.write(bytes[i]);
            }
            // The body stream is closed and nulled before the response is read, so the finally
            // block does not close it a second time.
            outputStream.close();            
            outputStream = null;
            // open input stream after sending request
            // method waits for server response.
            inputStream = connection.openInputStream();
             
            // server response status.
            responseCode = connection.getResponseCode();
            // check for ok status
            if(connection.getResponseCode() == HttpConnection.HTTP_OK) {
                success = true; // response status is success
                // Exceptions escaping readResponse are only printed. success stays true, so they
                // never reach the retry or error handling below.
                try {
                    readResponse(); // process server response.
                } catch(Exception ie) {
                    ie.printStackTrace();
                }
            }
            // A status other than 200 ends up in the generic catch, which applies the same retry
            // rules as an IOException.
            if(!success) {
                // network error
                throw new Exception();
            }
        } catch (IOException e) {
            // responseCode is set only once the response arrives, so a failure before that point
            // leaves the value from the previous request, or 0 before the first one. Only a start
            // request that got a 5xx status takes the retry steps. errorCount only grows in this
            // class: the first such failure calls retryFirst, the second calls retrySecond, and
            // the third and later ones show the network error.
            if(requestId == REQ_START && responseCode >= 500) {
                // retry mechanism in case of server error
                errorCount++;
                if (errorCount == 1) {
                    // show retry error message to the user
                    retryFirst();
                    
                } else if (errorCount == 2) {
                    
                    // show retry error message to the user                        
                    retrySecond();                        
                } else {
                    // show network error
                    showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
                }
            } else {
                showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
            }
            
            e.printStackTrace();
        } catch (SecurityException e) {
            // Connector.open can throw SecurityException when network access is refused. This
            // shows the network error without counting a retry.
            showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
            
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            if(requestId == REQ_START && responseCode >= 500) {
                // retry mechanism in case of server error
                errorCount++;
                if (errorCount == 1) {
                    // show retry error message to the user
                    retryFirst();
                    
                } else if (errorCount == 2) {
                    
                    // show retry error message to the user                        
                    retrySecond();                        
                } else {
                    // show network error
                    showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
                }
            } else {
                showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
            }
        } finally {
            // make sure streams and
            // connection are closed at all conditions.
            try {
                // Every stream and the connection are closed and nulled here, so the next request
                // on this instance starts from empty fields. All requests share these fields and
                // the response fields, so only one request should be in flight at a time.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (dataInput != null) {
                    dataInput.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (connection != null) {
                    connection.close();
                }
               
                inputStream = null;
                outputStream = null;
                dataInput = null;
                connection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // request for billing options in protocol format.
    private void requestStart() {
        this.requestId = REQ_START;
        // The body looks like "reqid=100&langid=EN". requestId keeps the same value so the
        // response can be parsed for this request.
        requestBody = "reqid=" + this.requestId + "&langid=" + this.langId;
        runRequest(); // run the new thread for http client.
    }

    // request for selected billing option
    private void requestOption() {
        // The state is set before the thread starts, so pressing Ok after the option result
        // re-shows the menu.
        instance.state = STATE_OPTION_REQUEST;
        instance.requestId = REQ_OPTION;
        instance.requestBody = "reqid=" + this.requestId + "&langid=" + this.langId
        + "&optionid=" + selectedOptionId;
        runRequest(); // run the new thread for http client
    }

    // request for re-shown styled menu for selected language.
    private void requestNotice() {
        // In this state pressing Ok calls finish.
        instance.state = STATE_BILLING_NOTICE;
        instance.requestId = REQ_NOTICE;
        instance.requestBody = "reqid=" + this.requestId + "&langid=" + this.langId;
        runRequest(); // run the new thread for http client
    }

    // run the http client thread separately
    // so while network is in progress, gui should not block.
    private void runRequest() {
        // Each request runs on its own thread. state, requestId and requestBody are set before
        // start, so the new thread sees them.
        new Thread(this).start();
    }

    // process server response.
    private void readResponse() {
        char status; // 'S' success, 'F' failure message, anything else error
        try {
            int length = (int) connection.getLength();
            
            // A length of 0, or any negative value other than -1, goes to the error branch and
            // nothing is parsed.
            if(length > 0) {
                // read up to the announced length, growing only with the data received.
                ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int totalRead = 0;
                int read = 0;
                // The loop stops after exactly length bytes or at end of stream, whichever comes
                // first. Math.min keeps the last read from going past the announced length. A
                // stream that ends early leaves fewer bytes, and those are parsed as they are.
                while((totalRead < length) && (read != -1)) {
                    read = inputStream.read(buffer, 0, Math.min(buffer.length, length - totalRead));
                    if (read > 0) {
                        byteArray.write(buffer, 0, read);
                        totalRead = totalRead + read;
                    }
                }
                responseBytes = byteArray.toByteArray();
                dataInput = new DataInputStream(new ByteArrayInputStream(responseBytes));
            } else if(length == -1){ // unknown length, read until end of stream.
                // create temporary byte array stream out
                ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
                int data;
                // With no announced length the body is read one byte at a time until read returns
                // -1.
                while((data = inputStream.read()) !=-1 ) {
                    // read a byte from input stream and write it to
                    // output stream.
                    byteArray.write(data);
                }
                responseBytes = byteArray.toByteArray();
                dataInput = new DataInputStream(new ByteArrayInputStream(responseBytes));
            } else {
                // network error
                showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
                return;
            }
        } catch (Exception e) {
            // network error
            e.printStackTrace();
            showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
            return;
        }

        // readChar consumes two bytes, high byte first, so the status 'S' arrives as 0x00 0x53.
        // Any status other than 'S' or 'F' shows the network error.
        try {
            // first character will always contain the status character
            status = (char)dataInput.readChar();

            if(status == 'S') {
                // success
                // read remaining response depending upon the request id.
                switch (requestId) {
                    // requestId decides how the rest of the body is read. Only a start response is
                    // parsed as a menu with a termination code.
                    case REQ_START:
                        parseMenu(dataInput); break;
                    case REQ_OPTION:
                        parseConfirm(dataInput); break;
                    case REQ_NOTICE:
                        parseNotice(dataInput); 
                        return;
                }
            } else if(status == 'F') { // error
                // error char F from server indicates the text
                // showing multilingual alert message to the user.
                String info = dataInput.readUTF();
                showDialog((String) strings.get("info"), info, "Ok", "");
            } else { // error
                showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
            }
        } catch (IOException e) {
            e.printStackTrace();
            showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
        }

    }

    //menu parsing as per protocol.
    private void parseMenu(DataInputStream dataInputStream) {
        try {
            // Termination 0 carries the option list, 1 carries a status char where 'T' means
            // success, and 2 carries a message asking the user to confirm the start.
            int termination = dataInputStream.readInt(); // termination value
            // 0 for the list of billing options.
            // 1 for a result status.
            // 2 for start confirmation case.
            if(termination == 1) {
                char status = dataInputStream.readChar();
                if(status == 'T') { // success status
                    // billing success
                    onConfirm(true);
                } else { // billing error
                    onConfirm(false);
                }
            } else if (termination == 0) {
                
                // Each option carries three UTF strings, and readUTF needs at least a two byte
                // length prefix for each one, so every option takes at least 6 bytes. With 60
                // bytes left the count can be at most 10. A negative or larger count throws an
                // IOException before any array is allocated, and the catch below shows the network
                // error.
                int length = dataInputStream.readInt(); // count of billing options for available list.
                // each option carries three UTF strings of at least two bytes each.
                if (length < 0 || length > dataInputStream.available() / 6) {
                    throw new IOException("Invalid option count");
                }
                
                // separate array to gather only billing option text to show on menu
                optionTexts = new String[length + 1];
                // Index 0 of optionTexts holds the heading, so option i sits at optionTexts[i + 1]
                // while its id and info sit at index i. With 3 options optionTexts has 4 entries
                // and the other two arrays have 3.
                optionTexts[0] = dataInputStream.readUTF(); // set the menu heading information
                // array of billing option ids
                optionIds = new String[length];
                // option information is shown in dialog after selecting menu option
                optionInfos = new String[length];
                for(int i =0; i < length; i++) {
                    // add billing id.
                    optionIds[i] = dataInputStream.readUTF();
                    // add option text
                    optionTexts[i + 1] = dataInputStream.readUTF();
                    // add information text
                    optionInfos[i] = dataInputStream.readUTF();
                }
                showMenu(); // menu is shown using optionTexts[] array
            } else if (termination == 2) { // start confirmation case.
                String msg = dataInputStream.readUTF();
                     showDialog((String) strings.get("info"), msg, "Yes", "No");
                // In this state handleKey treats Yes as onConfirm(false) and No as exit.
                state = STATE_START_CONFIRM;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // display network error.
            showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
        }
    }

    // handle menu selections or key pressed by user
    public final void handleKey(String text, int index) {
        // Every case lowercases and trims the label, so "Ok", " YES " and "yes" all match the key
        // constants. A null text throws NullPointerException.
        switch (state) {
            case STATE_START:
                text = text.toLowerCase().trim();
                if (text.equals(KEY_OK)) {
                    onStart();
                }
                break;
            case STATE_OPTIONS_MENU:
                text = text.toLowerCase().trim();
                // The index counts options only, not the heading, so it is used directly on
                // optionIds and optionInfos. The bound optionTexts.length - 1 equals the option
                // count, e.g. indexes 0 to 2 for 3 options. An index out of range is ignored and
                // the state stays unchanged.
                if (text.equals(KEY_SELECT)) {
                    // selected option index
                    if (index >= 0 && index < optionTexts.length -1) {
                        // store the option id to send later on confirmation
                        selectedOptionId = optionIds[index];
                        // get the information of the selected billing option
                        // this information is shown to the user as a dialog Yes/No asking for request.
                        showDialog((String) strings.get("info"), optionInfos[index], "Yes", "No");
                        state = STATE_OPTION_CONFIRM;
                    }
                } else if (text.equals(KEY_OPTIONS)) {
                    state = STATE_LANG_MENU;
                    showOptions("Options", menuItems, "Select", "Cancel");
                }
                break;
            case STATE_OPTION_CONFIRM:
                text = text.toLowerCase().trim();
                if (text.equals(KEY_YES)) {
                    // user confirmed for this option selected to send request.
                    // user confirmation for billing request
                    // send option request.
                    requestOption();
                } else if (text.equals(KEY_NO)) {
                    // decide not to send this option.
                    showMenu();
                }
                break;
            case STATE_OPTION_REQUEST:
                text = text.toLowerCase().trim();
                if (text.equals(KEY_OK)) {
                    // re-show menu after the
                    // server confirmation.
                    showMenu();
                }
                break;
            case STATE_LANG_MENU:
                text = text.toLowerCase().trim();
                // Index 0 and 1 follow the order of menuItems: 0 changes the language and 1 exits.
                if (text.equals(KEY_SELECT)) {
                    // user wants to change the language
                    if (index == 0) {
                        changeLanguage();
                    // user wants to exit the application.
                    } else if (index == 1) {
                        exit();
                    }
                } else if (text.equals(KEY_CANCEL)) {
                    // user wants to return from the language confirmation menu.
                    showMenu();
                }
                break;
            case STATE_BILLING_NOTICE:
                text = text.toLowerCase().trim();
                if (text.equals(KEY_OK)) {
                    finish();
                }
                break;
            case STATE_START_CONFIRM:
                text = text.toLowerCase().trim();
                if (text.equals(KEY_YES)) {
                    onConfirm(false);
                } else if (text.equals(KEY_NO)) {
                    exit();
                    
                }
                break;
        }
    }
    
    private static long randomLong( long range ) {
		long result;

		// range must not be zero, since a long remainder by zero throws ArithmeticException.
		result = Math.abs( random.nextInt() ) % range;

		return( result );
	}
    public static Random random = new Random();

    // read the result status of the selected option request.
    private void parseConfirm(DataInputStream dataInputStream) {
        try {
            char status = dataInputStream.readChar();
            if(status == 'T') { // success status
                onConfirm(true);
                return;
            }
            onConfirm(false);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
        }
    }

    // read the notice text and show it to the user.
    private void parseNotice(DataInputStream dataInputStream) {
        try {
            String notice = dataInputStream.readUTF();
            showDialog((String) strings.get("info"), notice, "Ok", "");
        } catch (IOException e) {
            e.printStackTrace();
            showDialog((String) strings.get("Error"), (String) strings.get("neterror"), "Ok", "");
        }
    }

    abstract public void renderMenu(String title, String [] strs, String leftText, String rightText);

    /**
     * Single button dialogs pass an empty noText.
     */
    abstract public void showDialog(String title, String text, String yesText, String noText);

    abstract public void onConfirm(boolean isSent);

    abstract public void finish();

    abstract public void exit();

    abstract public void onStart();
    
    // called before the request is sent.
    abstract public void showWait();

    // get main menu title for menu showing available options
    abstract public String getTitle();

    // show options menu for language change and exit.
    abstract public void showOptions(String title, String[] strs, String leftText, String rightText);

    // show language menu.
    abstract public void changeLanguage();

    // retry menu for the first.
    abstract public void retryFirst();

    // retry menu for the second time.
    abstract public void retrySecond();

    // wrapper of rendermenu to render menu from BillingClient.
    public final void showMenu() {
        // optionTexts must already hold a parsed option list, since the menu is drawn from it. The
        // state switches only after renderMenu returns.
        renderMenu(getTitle(), optionTexts, "Select", "Options");
        instance.state = STATE_OPTIONS_MENU;
    }
    
      // add client network headers to the HTTP request.
    private void setHeaders(HttpConnection connection) {
        // set client headers
        try {
            // "0" is treated like a missing number, so neither header is sent.
            if(msisdn != null && !msisdn.equals("0")) {
                // send the user number when it is known.
                connection.setRequestProperty("x-msisdn", msisdn);
                connection.setRequestProperty("x-nokia-prepaidind", "8");
            }
            // appid from the JAD file.
            String appId = CZMidlet.OBJ_MIDLET.getValueFromJAD("appid");
            connection.setRequestProperty("appid", appId);
            // A null uid is sent as the text "null" because of the string concatenation.
            connection.setRequestProperty("uid", uid + "");
            connection.setRequestProperty("op", operator);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
