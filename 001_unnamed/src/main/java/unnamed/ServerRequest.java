/*
 * Fetches menu data from a server over HTTP and turns the binary reply into the app's menu tree.
 * Each prepare method builds a query string for one of four request ids on the shared instance and
 * starts a RequestWorker thread. The worker sends the request and buffers the whole body into
 * responseData; on success it calls handleResponse, which picks a parser by request id. The
 * parsers read a big-endian stream of chars, ints and modified-UTF-8 strings into Config, MenuNode
 * and ItemData, and then the listener is told the outcome. The static busy flag and worker field
 * gate new requests, and a failed request 100 can fail over across three server URLs.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public final class ServerRequest {
    /**
     * Diagnostic breadcrumb string that grows across requests; steps append short markers such as
     * "1" on start, "P" on init parse and "rc>" with the response code.
     */
    public static String trace = "";
    /**
     * Verbose log of the URL, header setup, response code and caught exceptions, appended by the
     * worker thread.
     */
    public static String debugLog;
    private long startTime;
    /**
     * Byte count and milliseconds of the last successful download, set together in sendRequest and
     * used for the capability estimate.
     */
    public static int responseSize = 0;
    public static long elapsedTime = 0L;
    /**
     * Chooses POST over GET in sendRequest, which resets it to false after writing a POST body.
     */
    private boolean usePost = false;
    /**
     * Static, so shared by all instances: set when a worker starts and cleared by handleResponse,
     * by sendRequest on exceptions, by switchUrl and at the end of run's failure path.
     */
    public static boolean busy = false;
    private String requestParams = "";
    /**
     * 100 from prepareInitRequest, or 101, 102 or 103; handleResponse dispatches on it, and
     * switchUrl fails over only for 100.
     */
    public int requestId;
    private static RequestWorker worker;
    /**
     * Last constructed object; the prepare methods and switchUrl write request state into it
     * rather than into the receiver.
     */
    public static ServerRequest instance = null;
    /**
     * Whole response body, replaced on each successful reply and read by handleResponse.
     */
    public byte[] responseData;
    private static int mode;
    /**
     * Char passed to listener.onRequestDone; it starts as 'F', and sendRequest sets 'F' on every
     * failure.
     */
    private char statusFlag = 'F';
    /**
     * Receives onRequestAbandoned and onRequestDone; it is also cast to GameScreen for
     * ConfirmScreen, so it must be a GameScreen whenever an error alert is shown.
     */
    public ScreenHandler listener;
    private boolean securityRefused = false;
    /**
     * HTTP status of the last request that got one; it keeps its old value when a send fails
     * before getResponseCode returns, and switchUrl then reads that old value.
     */
    public int responseCode = 0;

    public ServerRequest() {
        // The prepare methods act on this static reference, so creating a second ServerRequest
        // redirects them to the new object.
        instance = this;
        LoadingSpinner.init();
    }

    /**
     * Request 100 with parentId fixed at 0 and OpId=1; unlike 101 to 103 it reads nothing from
     * Config.current. The string is appended to Config.serverUrl as is, and spaces become '+' only
     * in sendRequest.
     */
    public final void prepareInitRequest() {
        instance.requestId = 100;
        instance.requestParams = "reqid=100" + "&langid=" + GenericMidlet.genericMidlet.getLangID() + "&appId="
                + GenericMidlet.getAppID() + "&Words=" + GenericMidlet.getMaxWords() + "&OpId=1" + "&Cap="
                + GenericMidlet.getCapability() + "&parentId=0";
        startRequestThread();
    }

    /**
     * Request 101 for the children of Config.current.menuId, adding the operator and screen
     * resolution; Config.current must be non-null here.
     */
    public final void prepareOperatorRequest() {
        instance.requestId = 101;
        instance.requestParams = "reqid=101" + "&langid=" + GenericMidlet.genericMidlet.getLangID() + "&operator="
                + GenericMidlet.getOperator() + "&appId=" + GenericMidlet.getAppID() + "&Words=" + GenericMidlet.getMaxWords() + "&Cap="
                + GenericMidlet.getCapability() + "&parentId=" + Config.current.menuId + "&res=" + GenericMidlet.getResolution();
        startRequestThread();
    }

    public final void prepareOffsetRequest() {
        instance.requestId = 102;
        // A limit of -1 sends Off=0; otherwise the current item's limit is the offset, e.g. limit
        // 20 gives &Off=20.
        if (Config.current.currentItem.limit != -1) {
            instance.requestParams = "reqid=102" + "&langid=" + GenericMidlet.genericMidlet.getLangID() + "&operator="
                    + GenericMidlet.getOperator() + "&appId=" + GenericMidlet.getAppID() + "&Words=" + GenericMidlet.getMaxWords()
                    + "&Cap=" + GenericMidlet.getCapability() + "&parentId=" + Config.current.menuId + "&Off=" + Config.current.currentItem.limit;
        } else {
            instance.requestParams = "reqid=102" + "&langid=" + GenericMidlet.genericMidlet.getLangID() + "&operator="
                    + GenericMidlet.getOperator() + "&appId=" + GenericMidlet.getAppID() + "&Words=" + GenericMidlet.getMaxWords()
                    + "&Cap=" + GenericMidlet.getCapability() + "&parentId=" + Config.current.menuId + "&Off=0";
        }
        startRequestThread();
    }

    public final void prepareRetryRequest() {
        instance.requestId = 103;
        // Same fields as 102, but the offset comes from MenuController.getPageOffset(), with -1
        // mapped to Off=0; the offset is read twice, so both calls must agree.
        if (MenuController.getPageOffset() == -1) {
            instance.requestParams = "reqid=103" + "&langid=" + GenericMidlet.genericMidlet.getLangID() + "&operator="
                    + GenericMidlet.getOperator() + "&appId=" + GenericMidlet.getAppID() + "&Words=" + GenericMidlet.getMaxWords()
                    + "&Cap=" + GenericMidlet.getCapability() + "&parentId=" + Config.current.menuId + "&Off=0";
        } else {
            instance.requestParams = "reqid=103" + "&langid=" + GenericMidlet.genericMidlet.getLangID() + "&operator="
                    + GenericMidlet.getOperator() + "&appId=" + GenericMidlet.getAppID() + "&Words=" + GenericMidlet.getMaxWords()
                    + "&Cap=" + GenericMidlet.getCapability() + "&parentId=" + Config.current.menuId + "&Off=" + MenuController.getPageOffset();
        }
        startRequestThread();
    }

    private synchronized void startRequestThread() {
        // Only one request runs at a time. A second call while a worker exists or busy is set gets
        // onRequestAbandoned and is dropped, and the request id and params just set on instance stay
        // overwritten.
        if (worker != null || busy) {
            listener.onRequestAbandoned();
            return;
        }

        synchronized (this) {
            busy = true;
            trace += "1";
            LoadingSpinner.init().start();
            // The worker is stored before start() so that a call arriving while it runs sees
            // worker != null.
            worker = new RequestWorker();
            worker.start();
        }
    }

    /**
     * Runs on the worker thread after a successful reply, so listener callbacks and the repaint
     * request come from that thread. If wrapping responseData fails, dis stays null and the chosen
     * parser fails inside its own try.
     */
    private void handleResponse() {
        try {
            DataInputStream dis = null;
            LoadingSpinner.stop();
            try {
                dis = new DataInputStream(new ByteArrayInputStream(responseData));
            } catch (Exception ex) {
            }

            // Request 101 and requests 102/103 all end in parseResponseBody with isAdditional
            // false, which finds its target menu from Config.current.menuId through
            // MenuNode.findNode.
            switch (requestId) {
                case 100:
                    parseInitResponse(dis);
                    break;
                case 101:
                    parseResponseBody(dis, Config.current.subMenu, false);
                    break;
                case 102:
                case 103:
                    if (Config.current.subMenu == null) {
                        parseResponse(dis, Config.current, false);
                    } else {
                        parseResponse(dis, Config.current.subMenu, false);
                    }
                    break;
                default:
            }

            // In mode 2 the method returns before clearing busy and the worker, and before the repaint.
            // mode is only ever set to 1 here, never reset.
            if (mode == 2) {
                return;
            }

            // A cancelled worker gets no onRequestDone and stays in the worker field, though busy
            // is still cleared below.
            if (!worker.cancelled) {
                listener.onRequestDone(true, statusFlag);
                worker = null;
            }

            busy = false;
            GenericMidlet.genericMidlet.repainter.repaint();
            SplashScreen.instance.splash = null;
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception ex) {
            System.out.println("EXCEPTION @ SET RESPONSE");
            listener.onRequestDone(false, 'f');
            worker = null;
            busy = false;
            GenericMidlet.genericMidlet.repainter.repaint();
        }
    }

    /**
     * Reads the init reply. Wire order: char status; on 'F' an int type and a UTF message; on 'S'
     * an unused UTF, a char logo flag (on 'T' followed by an unused UTF, an int length and that
     * many bytes), an int colour count with that many UTF colours, then the int root type and its
     * payload. rootSection and rootNode are replaced first, so the earlier menu tree is dropped
     * even if parsing then fails.
     */
    private void parseInitResponse(DataInputStream dataInputStream) {
        trace += "P";
        Config.rootSection = new ItemData();
        Config.rootNode = new MenuNode();

        try {
            // status flag: 'F' failure, 'S' success
            Config.status = dataInputStream.readChar();
            trace += "st>" + Config.status;

            if (Config.status == 'F') {
                Config.rootSection.type = dataInputStream.readInt();
                Config.errorMessage = dataInputStream.readUTF();

                Config.rootNode.menuId = "0";
                Config.rootNode.title = GenericMidlet.getAppName();
                Config.rootNode.currentItem = Config.rootSection;
                Config.rootNode.subMenu = null;
                Config.current = Config.rootNode;
            } else if (Config.status == 'S') {
                dataInputStream.readUTF();
                Config.hasLogo = dataInputStream.readChar();

                if (Config.hasLogo == 'T') {
                    dataInputStream.readUTF();
                    // readLength rejects a length above the bytes left, so the read below, served
                    // from a ByteArrayInputStream, fills the whole array.
                    Config.logoLength = readLength(dataInputStream);
                    Config.logoData = new byte[Config.logoLength];
                    // A logo that fails to decode leaves iconImage unset, and parsing continues.
                    dataInputStream.read(Config.logoData);

                    try {
                        Config.iconImage = Image.createImage(Config.logoData, 0, Config.logoData.length);
                    } catch (Exception e) {
                    }
                }

                // The count is kept in the static ItemData.colorCount; each colour string goes to
                // GenericMidlet.setUIColor under its index.
                ItemData.colorCount = dataInputStream.readInt();
                for (int i = 0; i < ItemData.colorCount; i++) {
                    GenericMidlet.setUIColor(i, dataInputStream.readUTF());
                }

                Config.rootSection.type = dataInputStream.readInt();
                trace += "-" + Config.rootSection.type;
                // Types 1 to 3 carry an item list, and type 0 carries only a message. For any
                // other type, Config.current is not reassigned.
                if (Config.rootSection.type == 1 || Config.rootSection.type == 2 || Config.rootSection.type == 3) {
                    // lastItem, itemCount and limit are three big-endian ints; the limit stored
                    // here is what prepareOffsetRequest sends as Off while rootNode is current.
                    Config.rootSection.lastItem = dataInputStream.readInt();
                    Config.rootSection.itemCount = readLength(dataInputStream);
                    Config.rootSection.limit = dataInputStream.readInt();
                    Config.rootSection.itemIds = new String[Config.rootSection.itemCount];
                    Config.rootSection.labels = new String[Config.rootSection.itemCount];


                    // Each item is an id followed by a label, and each becomes a child of rootNode
                    // at its index.
                    for (int i = 0; i < Config.rootSection.itemIds.length; i++) {
                        Config.rootSection.itemIds[i] = dataInputStream.readUTF();
                        Config.rootSection.labels[i] = dataInputStream.readUTF();
                        Config.rootNode.addChild(i, Config.rootSection.itemIds[i], Config.rootSection.labels[i], null);
                    }

                    Config.rootNode.menuId = "0";
                    Config.rootNode.title = GenericMidlet.getAppName();
                    Config.rootNode.currentItem = Config.rootSection;
                    Config.rootNode.subMenu = null;
                    Config.current = Config.rootNode;

                    // A 'T' here means another block follows; it is parsed as an additional block
                    // whose own leading UTF parent id picks the menu it fills.
                    Config.hasMore = dataInputStream.readChar();
                    if (Config.hasMore == 'T') {
                        parseResponseBody(dataInputStream, Config.rootNode, true);
                    }
                } else if (Config.rootSection.type == 0) {
                    Config.errorMessage = dataInputStream.readUTF();

                    Config.rootNode.menuId = "0";
                    Config.rootNode.title = GenericMidlet.getAppName();
                    Config.rootNode.currentItem = Config.rootSection;
                    Config.rootNode.subMenu = null;
                    Config.current = Config.rootNode;
                }
            }
        } catch (Exception ioe) {
            // Unlike parseResponseBody, this catch does not rethrow, so handleResponse goes on to
            // call onRequestDone(true, ...) after the error alert.
            LoadingSpinner.stop();
            ConfirmScreen.show((String) GenericMidlet.cResourceBundle.get("Error"), (String) GenericMidlet.cResourceBundle.get("connectError"), (GameScreen) this.listener);
            ioe.printStackTrace();
        }
    }

    /**
     * Parses one block into an ItemData and adds its items as children of a MenuNode. A primary
     * block (isAdditional false) starts with a status char and belongs to Config.current.menuId.
     * An additional block starts with a UTF parent id and is taken as successful. After the status
     * come type, lastItem, itemCount and limit. Type 1 holds id/label pairs and can chain further
     * blocks, type 2 holds labels, and type 3 holds per-item images and labels.
     */
    private void parseResponseBody(DataInputStream dataInputStream, MenuNode serviceMenu, boolean isAdditional) {
        ItemData currentContent = new ItemData();
        try {
            if (isAdditional) {
                currentContent.parentId = dataInputStream.readUTF();
                Config.status = 'S';
            } else {
                currentContent.parentId = Config.current.menuId;
                Config.status = dataInputStream.readChar();
                // On failure the status and message are stored, and the type becomes the asked
                // menu's item, so that onRequestDone shows the message.
                if (Config.status == 'F') {
                    currentContent.type = dataInputStream.readInt();
                    Config.errorMessage = dataInputStream.readUTF();
                    Config.current.currentItem = currentContent;
                    return;
                }
            }
            MenuNode responseMenu;
            // An unknown parent id puts the items under rootNode instead.
            responseMenu = MenuNode.findNode(currentContent.parentId);
            if (responseMenu == null) {
                responseMenu = Config.rootNode;
            }
            if (Config.status == 'S') {
                currentContent.type = dataInputStream.readInt();
                currentContent.lastItem = dataInputStream.readInt();
                currentContent.itemCount = readLength(dataInputStream);
                currentContent.limit = dataInputStream.readInt();
                if (currentContent.type == 1) {
                    currentContent.itemIds = new String[currentContent.itemCount];
                    currentContent.labels = new String[currentContent.itemCount];
                    for (int i = 0; i < currentContent.itemIds.length; i++) {
                        currentContent.itemIds[i] = dataInputStream.readUTF();
                        currentContent.labels[i] = dataInputStream.readUTF();
                        responseMenu.addChild(i, currentContent.itemIds[i], currentContent.labels[i], null);
                    }

                    responseMenu.currentItem = currentContent;
                    // Only a primary block moves Config.current, so chained blocks fill other
                    // menus without changing it.
                    if (!isAdditional) {
                        Config.current = responseMenu;
                    }

                    Config.hasMore = dataInputStream.readChar();
                    if (Config.hasMore == 'T') {
                        // Each chained block is parsed one level deeper with isAdditional true and
                        // reads its own parent id; a chain of n blocks nests n levels.
                        parseResponseBody(dataInputStream, responseMenu, true);
                    }
                } else if (currentContent.type == 2) {
                    currentContent.labels = new String[currentContent.itemCount];
                    for (int i = 0; i < currentContent.labels.length; i++) {
                        currentContent.labels[i] = dataInputStream.readUTF();
                        // Type 2 items carry no id, so each child gets the fixed id "null2".
                        responseMenu.addChild(i, "null2", currentContent.labels[i], null);
                    }


                    responseMenu.currentItem = currentContent;

                    // Types 2 and 3 read a trailing hasMore but do not follow it; a stream that
                    // ends here leaves hasMore as 'F' instead of failing the parse.
                    try {
                        Config.hasMore = dataInputStream.readChar();
                    } catch (Exception e) {
                        Config.hasMore = 'F';
                    }
                } else if (currentContent.type == 3) {
                    currentContent.labels = new String[currentContent.itemCount];
                    currentContent.images = new Image[currentContent.itemCount];
                    for (int i = 0; i < currentContent.labels.length; i++) {
                        // Per item: a char flag, then on 'T' a checked length and that many image
                        // bytes, then the UTF label. hasImage, imageLength and imageData are
                        // overwritten for each item, so only the last item's values remain; images
                        // keeps one slot per item, null where no image was sent.
                        currentContent.hasImage = dataInputStream.readChar();
                        if (currentContent.hasImage == 'T') {
                            currentContent.imageLength = readLength(dataInputStream);
                            currentContent.imageData = new byte[currentContent.imageLength];
                            dataInputStream.read(currentContent.imageData);
                            // Unlike the logo, an image that fails to decode here throws out of
                            // the whole block into the catch below.
                            currentContent.images[i] = Image.createImage(currentContent.imageData, 0, currentContent.imageData.length);
                        }
                        currentContent.labels[i] = dataInputStream.readUTF();
                        responseMenu.addChild(i, "null3", currentContent.labels[i], null);
                    }
                    if (currentContent.type == 3) {
                        responseMenu.currentItem = currentContent;
                    }

                    try {
                        Config.hasMore = dataInputStream.readChar();
                    } catch (Exception e) {
                        Config.hasMore = 'F';
                    }
                }
            }
        } catch (Exception ioe) {
            // A failure in a chained block also passes through each enclosing level's catch, and
            // each one shows the alert and rethrows in turn.
            LoadingSpinner.stop();
            ConfirmScreen.show((String) GenericMidlet.cResourceBundle.get("Error"), (String) GenericMidlet.cResourceBundle.get("connectError"), (GameScreen) this.listener);
            ioe.printStackTrace();
            // handleResponse then reports a failure, not the partial answer.
            throw new RuntimeException(ioe.toString());
        }
    }

    /**
     * Passes straight to parseResponseBody; requests 102 and 103 come through here.
     */
    private void parseResponse(DataInputStream dataInputStream, MenuNode serviceMenu, boolean isAdditional) {
        parseResponseBody(dataInputStream, serviceMenu, isAdditional);
    }

    /**
     * Reads an int length and checks it against the bytes still buffered, so a negative or
     * oversized length fails with IOException before any array is allocated. For example, with 10
     * bytes left, 12 throws and 10 passes.
     */
    private static int readLength(DataInputStream dataInputStream) throws IOException {
        int length = dataInputStream.readInt();
        if (length < 0 || length > dataInputStream.available()) {
            throw new IOException("Invalid length: " + length);
        }
        return length;
    }

    /**
     * Adds five identifying headers taken from the JAD, the app id, BillingClient and the version
     * constant. Any Throwable stops at the failing step, so later headers are not set, and the
     * request still goes out.
     */
    public static void setHeaders(HttpConnection httpConnection) {
        try {
            String op = GenericMidlet.getValueFromJAD("op");
            String tech = GenericMidlet.getValueFromJAD("tech");

            httpConnection.setRequestProperty("appid", GenericMidlet.getAppID());
            httpConnection.setRequestProperty("op", op);
            httpConnection.setRequestProperty("tech", tech);
            httpConnection.setRequestProperty("uid", "" + BillingClient.getUniqueId());
            httpConnection.setRequestProperty("appver", GenericMidlet.APP_VERSION);
        } catch (Throwable e) {
            trace += "Exception in setheader " + e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Fails over only for request 100 with a status of 500 or more: urlFirst moves to urlSecond
     * and urlSecond to urlThird, each time retrying the init request at once. On urlThird, on any
     * other url or in any other case it returns false, and run then shows the error alert. For
     * example, 503 from urlFirst retries on urlSecond, and 503 from urlThird ends the chain.
     */
    public final boolean switchUrl() {
        System.out.println(responseCode + " ThreeUrlImplementation url: " + Config.serverUrl);
        if (instance.requestId == 100 && responseCode >= 500) {
            if (Config.serverUrl.equals(Config.urlFirst)) {
                Config.serverUrl = Config.urlSecond;
                // busy is cleared before prepareInitRequest() so a new request can pass the guard in
                // startRequestThread.
                busy = false;
                instance.prepareInitRequest();
                return true;
            } else if (Config.serverUrl.equals(Config.urlSecond)) {
                Config.serverUrl = Config.urlThird;
                busy = false;
                instance.prepareInitRequest();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * One thread per request: sends the params, then either hands the buffered body to
     * handleResponse or reports failure and may fail over. cancelled is only read here; when it is
     * true the worker skips the listener callbacks.
     */
    class RequestWorker extends Thread {
        private HttpConnection connection;
        public volatile boolean cancelled;

        /**
         * Returns true only for a status from 200 to 300 whose body was read in full into
         * responseData. Every failure path sets mode to 1 and statusFlag to 'F'. Exceptions also
         * clear busy, while a non-success status leaves busy set for run to clear.
         */
        private boolean sendRequest(String request) {
            if (!ServerRequest.this.usePost) {
                // For GET the params are appended to Config.serverUrl and only spaces are encoded,
                // as '+'; other characters go out unescaped.
                request = encodeSpaces(Config.serverUrl + request);
            }
            debugLog += "Url:- " + request;
            System.out.println(" URL- " + request);

            DataInputStream dataInputStream = null;
            OutputStream outputStream = null;
            try {
                ServerRequest.this.startTime = System.currentTimeMillis();
                if (ServerRequest.this.usePost) {
                    // POST goes to the base url without its last character, parameters in the body
                    connection = (HttpConnection) Connector.open(Config.serverUrl.substring(0, Config.serverUrl.length() - 1), Connector.READ_WRITE, true);

                    connection.setRequestMethod(HttpConnection.POST);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    debugLog += "\nSetting Headers start:- ";
                    ServerRequest.setHeaders(connection);
                    debugLog += "\nSetting Headers done:- ";

                    outputStream = connection.openOutputStream();
                    byte[] body = request.trim().getBytes();
                    for (int i = 0; i < body.length; i++) {
                        outputStream.write(body[i]);
                    }
                    ServerRequest.this.usePost = false;
                } else {
                    // The third argument asks for timeout exceptions, which arrive as the
                    // InterruptedIOException caught below.
                    connection = (HttpConnection) Connector.open(request, Connector.READ_WRITE, true);

                    debugLog += "\nSetting Headers start:- ";
                    ServerRequest.setHeaders(connection);
                    debugLog += "\nSetting Headers done:- ";
                }

                responseCode = connection.getResponseCode();
                trace += "rc>" + responseCode;
                debugLog += "\nResponseCode:- " + responseCode;
                debugLog += "\nBilling in jad is:- " + GenericMidlet.BILLING;

                // Statuses 200 through 300 inclusive count as success; anything else, including a
                // redirect whose Location header is logged, is a failure.
                if (responseCode >= 200 && responseCode <= 300) {
                    dataInputStream = connection.openDataInputStream();
                    debugLog += "\nopenDataInputStream()";

                    ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
                    int read;
                    // Reads a byte at a time until end of stream, so the body needs no declared
                    // length.
                    while ((read = dataInputStream.read()) != -1) {
                        responseBytes.write(read);
                    }
                    debugLog += "\nWrite byte Stream";

                    ServerRequest.responseSize = responseBytes.size();
                    ServerRequest.elapsedTime = System.currentTimeMillis() - ServerRequest.this.startTime;

                    // Throughput estimate: bytes times 15000 over milliseconds times 1024, i.e.
                    // fifteen times KB per second. For example, 30720 bytes in 2000 ms gives 225;
                    // Math.max avoids dividing by zero when elapsed is 0, and results below 1 are
                    // raised to 1.
                    GenericMidlet.capability = ServerRequest.responseSize * 15L * 1000 / (Math.max(ServerRequest.elapsedTime, 1) * 1024L);
                    if (GenericMidlet.capability < 1) {
                        GenericMidlet.capability = 1;
                    }

                    ServerRequest.this.responseData = null;
                    ServerRequest.this.responseData = responseBytes.toByteArray();
                    responseBytes.close();
                } else {
                    trace += "\nLOc: " + connection.getHeaderField("Location");
                    mode = 1;
                    ServerRequest.this.statusFlag = 'F';
                    LoadingSpinner.stop();
                    return false;
                }
            } catch (InterruptedIOException e) {
                debugLog += "\niIOE:- " + e;
                mode = 1;
                ServerRequest.busy = false;
                ServerRequest.this.statusFlag = 'F';
                e.printStackTrace();
                return false;
            } catch (SecurityException e) {
                System.out.println("in seccccccccccc");
                debugLog += "\niSE:- " + e;
                mode = 1;
                ServerRequest.busy = false;
                ServerRequest.this.statusFlag = 'F';
                // A security refusal sets securityRefused, which makes run() skip URL failover and
                // always show the error alert.
                ServerRequest.this.securityRefused = true;
                e.printStackTrace();
                return false;
            } catch (Throwable ex) {
                debugLog += "\niioe:- " + ex;
                mode = 1;
                ServerRequest.busy = false;
                ServerRequest.this.statusFlag = 'F';
                System.gc();
                Runtime.getRuntime().gc();
                ex.printStackTrace();
                return false;
            } finally {
                // Runs on every path, including the early return false, closing the input stream
                // and connection and stopping the spinner.
                LoadingSpinner.stop();
                try {
                    if (dataInputStream != null) {
                        dataInputStream.close();
                    }
                    if (connection != null) {
                        connection.close();
                    }
                } catch (IOException e) {
                    debugLog += "\nfinally exception:- " + e;
                }

                connection = null;

                System.gc();
                Runtime.getRuntime().gc();
            }
            return true;
        }

        /**
         * Replaces each space with '+', e.g. "a b c" becomes "a+b+c"; no other character changes.
         */
        private String encodeSpaces(String param) {
            char[] chars = param.toCharArray();
            for (int i = chars.length - 1; i >= 0; i--) {
                if (chars[i] == ' ') {
                    chars[i] = '+';
                }
            }
            return new String(chars);
        }

        /**
         * On success and not cancelled, parses through handleResponse. On failure it first reports
         * onRequestDone(false) and clears worker, which startRequestThread needs before switchUrl
         * can start the retry; it then retries or shows the error alert, and finally clears busy.
         */
        public final void run() {
            try {
                if (sendRequest(getRequestParams(ServerRequest.this))) {
                    trace += "<if>";
                    if (!cancelled) {
                        ServerRequest.processResponse(ServerRequest.this);
                    }
                } else {
                    trace += "-m-" + cancelled;
                    if (!cancelled) {
                        trace += "<a>";
                        ServerRequest.this.listener.onRequestDone(false, getStatusFlag(ServerRequest.this));
                        ServerRequest.setWorker(null);
                    }
                    if (!cancelled) {
                        trace += "<b>";
                        if (ServerRequest.this.securityRefused || !switchUrl()) {
                            ConfirmScreen.show((String) GenericMidlet.cResourceBundle.get("Error"), (String) GenericMidlet.cResourceBundle.get("connectError"), (GameScreen) ServerRequest.this.listener);
                        }
                    }
                    ServerRequest.busy = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Static accessors that let the inner worker reach the outer object's private state.
     */
    private static String getRequestParams(ServerRequest instance) {
        return instance.requestParams;
    }

    private static void processResponse(ServerRequest instance) {
        instance.handleResponse();
    }

    private static char getStatusFlag(ServerRequest instance) {
        return instance.statusFlag;
    }

    /**
     * Returns its argument so the assignment can also serve as an expression.
     */
    private static RequestWorker setWorker(RequestWorker requestWorker) {
        worker = requestWorker;
        return requestWorker;
    }
}
