/*
 * Reports app sessions to a tracking URL and keeps its state in a record store, where record 1
 * holds the id the server assigns and record 2 the last session duration. showAtStart sets the
 * shared session start and, on the first call in the process, queues a start event; showAtEnd
 * saves the duration and queues a single end event. sendRequest builds the URL, starts the agent's
 * worker thread and raises the pending flag. run then sends the request, stores any returned id,
 * and from then on writes the running duration every 30 seconds. Static fields share the id, store
 * name, start time and flush switch across instances.
 */
package com.drareto.core;

import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class VservAgent implements Runnable {

    private Hashtable requestParams;
    private boolean running;
    private String eventType;
    /**
     * Parsed with Integer.parseInt before use, so it must hold digits; "0" means the server has
     * not yet assigned an id.
     */
    private static String analyticId = "0";
    private RecordStore recordStore;
    private static String recordStoreName = "";
    private long loopStartTime;
    public MIDlet midlet;
    private Thread workerThread;
    /**
     * Set by showAtEnd. Once it is true, the constructor returns early, so a new agent's run loop
     * exits at once and it carries no propId.
     */
    public static boolean isInstanceAlreadyRunning;
    /**
     * Static, so zero means no start event has been queued yet in this process, whichever instance
     * asks.
     */
    private static long sessionStartTime = 0L;
    private long sessionDuration;
    private long loopElapsed;
    private long loopEndTime;
    private String pendingUrl;
    private boolean requestPending;
    /**
     * Raised by the worker after its first request completes and cleared by showAtEnd, so the
     * 30-second duration flush runs only between those two points.
     */
    private static boolean periodicFlushEnabled;
    private long lastFlushTime;

    public VservAgent(MIDlet midlet) {
        requestParams = new Hashtable();
        running = false;
        eventType = "";
        recordStore = null;
        sessionDuration = 0L;
        pendingUrl = "";
        requestPending = false;
        // Any exception here is swallowed and leaves running false, so the worker thread would end
        // without sending anything.
        try {
            if (isInstanceAlreadyRunning)
                return;
            this.midlet = midlet;
            if (midlet.getAppProperty("propId") != null)
                requestParams.put("propId", this.midlet.getAppProperty("propId").toString());
            running = true;
        } catch (Exception exception) {}
    }

    public void showAtStart() {


        if (sessionStartTime == 0L) {
            sessionStartTime = System.currentTimeMillis();
            eventType = "start";
            try {
                sendRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sessionStartTime = System.currentTimeMillis();
        }
    }

    public void showAtEnd() {

        if (isInstanceAlreadyRunning)
            return;
        eventType = "end";
        // Stops the worker's periodic flush, so it does not overwrite the final duration saved on
        // the next line.
        periodicFlushEnabled = false;
        saveSession();
        // Set before sending, so repeated showAtEnd calls and any agents created afterwards do
        // nothing.
        isInstanceAlreadyRunning = true;
        try {
            sendRequest();
        } catch (Exception exception) {}
    }

    private void saveSession() {
        // Measured from the shared start time; for example, a start at 1000 ms and a save at 61000
        // ms store "60000" into record 2.
        sessionDuration = System.currentTimeMillis() - sessionStartTime;
        try {
            openStore();
            updateRecord("" + sessionDuration, 2);
            closeStore();
        } catch (Exception exception) {}
    }

    private void openStore() {
        try {
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
        } catch (Exception e) {}
    }

    private void closeStore() {
        try {
            recordStore.closeRecordStore();
        } catch (Exception exception) {}
    }

    public void writeRecord(String value) {
        // addRecord appends, and in a new store the first call gets record id 1 and the second id
        // 2, which is the layout the rest of the class reads.
        byte b[] = value.getBytes();
        try {
            recordStore.addRecord(b, 0, b.length);
        } catch (Exception e) {}
    }

    public void updateRecord(String value, int recordId) {
        // setRecord throws if the record is missing; that error is ignored, so nothing is written.
        byte b[] = value.getBytes();
        try {
            recordStore.setRecord(recordId, b, 0, b.length);
        } catch (Exception e) {}
    }

    /**
     * Reads only record recordId; the loop runs once. The 5-byte buffer grows for larger records. Returns
     * "" if the read fails.
     */
    public String getRecordFormRMS(int recordId) {
        String value = "";
        try {
            byte b[] = new byte[5];
            for (int j = recordId; j < recordId + 1; j++) {
                if (recordStore.getRecordSize(j) > b.length)
                    b = new byte[recordStore.getRecordSize(j)];
                int length = recordStore.getRecord(j, b, 0);
                value = new String(b, 0, length);
            }

        } catch (Exception exception) {}
        return value;
    }

    private void sendRequest() {

        // Each instance starts at most one worker. The thread may start before the URL is ready
        // because run only acts once requestPending is set at the end of this method.
        if (workerThread == null) {
            workerThread = new Thread(this);
            workerThread.start();
        }
        String url = "http://www.vserv.mobi/market/analytic/track.php?propId=" + requestParams.get("propId");
        if (eventType.equals("start")) {
            String profiles = "";
            String configuration = "";
            String platform = "";
            if (System.getProperty("microedition.profiles") != null)
                profiles = System.getProperty("microedition.profiles");
            if (System.getProperty("microedition.configuration") != null)
                configuration = System.getProperty("microedition.configuration");
            if (System.getProperty("microedition.platform") != null)
                platform = System.getProperty("microedition.platform");
            // For example, platform "Dev", profiles "MIDP-2.0" and configuration "CLDC-1.1" give
            // "Dev Profile/MIDP-2.0 Configuration/CLDC-1.1", which is sent as
            // "Dev%20Profile%2FMIDP%2D2.0%20Configuration%2FCLDC%2D1.1".
            String userAgent = platform + " Profile/" + profiles + " Configuration/" + configuration;
            String startUrl = url + "&ua=" + urlEncode(userAgent);
            if (System.getProperty("microedition.locale") != null)
                startUrl += "&lc=" + urlEncode(System.getProperty("microedition.locale"));
            if (System.getProperty("wireless.messaging.sms.smsc") != null)
                startUrl += "&smsc=" + urlEncode(System.getProperty("wireless.messaging.sms.smsc"));
            if (midlet.getAppProperty("analyticsName") != null) {
                startUrl += "&mn=" + urlEncode(midlet.getAppProperty("analyticsName"));
                // record store name: propId + "_" + analyticsName
                recordStoreName = requestParams.get("propId") + "_" + midlet.getAppProperty("analyticsName");
            } else if (midlet.getAppProperty("MIDlet-Name") != null) {
                startUrl += "&mn=" + urlEncode(midlet.getAppProperty("MIDlet-Name"));
                // record store name: propId + "_" + MIDlet-Name
                recordStoreName = requestParams.get("propId") + "_" + midlet.getAppProperty("MIDlet-Name");
            }
            if (midlet.getAppProperty("MIDlet-Vendor") != null)
                startUrl += "&mv=" + urlEncode(midlet.getAppProperty("MIDlet-Vendor"));
            startUrl += "&vr=" + urlEncode("0.0.8");
            url = startUrl;

        }
        if (eventType.equals("end")) {

            // A positive id is sent; otherwise uId goes out empty. The end event always adds the
            // duration measured by saveSession.
            if (Integer.parseInt(analyticId) > 0) {
                url += "&uId=" + urlEncode(analyticId);
            } else {
                url += "&uId=";
            }
            url += "&st=" + urlEncode("" + sessionDuration);
        }
        pendingUrl = url;
        if (eventType.equals("start")) {

            try {

                openStore();
                // record 1 holds the analytic id, record 2 the last session duration
                if (recordStore.getNumRecords() == 0 && recordStore.getNextRecordID() == 1) {

                    // In a store that has never held records, this seeds record 1 with the current
                    // id and record 2 with this agent's duration, which starts at 0. No stored
                    // duration is reported yet.
                    writeRecord(analyticId);
                    writeRecord("" + sessionDuration);
                    pendingUrl += "&uId=";
                } else {
                    // On later runs, the id and duration saved by the previous session are
                    // reported, and the id is cached in the shared field for the end event.
                    String analyticID = getRecordFormRMS(1);
                    if (Integer.parseInt(analyticID) > 0) {
                        pendingUrl += "&uId=" + urlEncode(analyticID);
                    } else {
                        pendingUrl += "&uId=";

                    }

                    String analyticTime = getRecordFormRMS(2);
                    pendingUrl += "&st=" + urlEncode(analyticTime);
                    analyticId = analyticID;
                }


                closeStore();
            } catch (Exception exception) {
                // If a stored value fails to parse, the store is still closed and the request is
                // sent without the uId and st parameters.
                closeStore();
            }

        }


        requestPending = true;
    }

    private static String urlEncode(String s) {
        if (s == null)
            return null;
        StringBuffer stringbuffer = new StringBuffer();
        // Only the six listed characters are escaped and every other character passes through
        // unchanged; for example, "a b:c" becomes "a%20b%3Ac".
        for (int i = 0; i < s.length(); i++)
            switch (s.charAt(i)) {
                case ':':
                    stringbuffer.append("%3A");
                    break;

                case '/':
                    stringbuffer.append("%2F");
                    break;

                case ' ':
                    stringbuffer.append("%20");
                    break;

                case '-':
                    stringbuffer.append("%2D");
                    break;

                case '<':
                    stringbuffer.append("%3C");
                    break;

                case '>':
                    stringbuffer.append("%3E");
                    break;

                default:
                    stringbuffer.append(s.charAt(i));
                    break;
            }

        return stringbuffer.toString();
    }

    public void run() {
        try {
            while (running) {
                // Once enabled, this saves the duration at most every 30 seconds. For example,
                // with the last flush at 0 ms, a save happens on the first pass at or after 30000
                // ms.
                if (periodicFlushEnabled && System.currentTimeMillis() - lastFlushTime >= 30000L) {
                    saveSession();
                    lastFlushTime = System.currentTimeMillis();
                }
                loopStartTime = System.currentTimeMillis();
                if (requestPending) {
                    String url = pendingUrl;
                    HttpConnection httpconnection = null;
                    try {
                        // follow redirects until a final response arrives
                        do {
                            // On 301, 302 or 307 the loop reopens with the
                            // Location header value.
                            httpconnection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
                            int responseCode = httpconnection.getResponseCode();
                            if (responseCode != HttpConnection.HTTP_TEMP_REDIRECT && responseCode != HttpConnection.HTTP_MOVED_TEMP && responseCode != HttpConnection.HTTP_MOVED_PERM) {
                                // Only a 200 reply that carries the id header, while this agent is
                                // still handling its start event, updates the shared id and record
                                // 1.
                                if (responseCode == HttpConnection.HTTP_OK && httpconnection.getHeaderField("X-VSER-ANALYTIC-ID") != null && eventType.equals("start")) {
                                    analyticId = httpconnection.getHeaderField("X-VSER-ANALYTIC-ID");
                                    openStore();
                                    updateRecord(analyticId, 1);
                                    closeStore();
                                }
                                break;
                            }
                            // The Location header becomes the next URL, and the old connection is
                            // closed before the loop reopens.
                            url = httpconnection.getHeaderField("location");
                            httpconnection.close();
                        } while (true);
                    } catch (Exception exception) {
                    } finally {
                        try {
                            if (httpconnection != null)
                                httpconnection.close();
                            httpconnection = null;
                            System.gc();
                        } catch (Exception exception1) {}
                    }
                    // These flags are cleared even if the request failed, so a failed request is
                    // not retried, and the duration flush starts from this moment.
                    lastFlushTime = System.currentTimeMillis();
                    periodicFlushEnabled = true;
                    requestPending = false;
                }


                loopEndTime = System.currentTimeMillis();
                loopElapsed = loopEndTime - loopStartTime;
                // This paces the loop to about 80 ms per pass; for example, a pass that took 30 ms
                // sleeps for 50 ms, and a pass of 80 ms or more only yields.
                if (loopElapsed < 80L)
                    Thread.sleep(80L - loopElapsed);
                else
                    Thread.yield();
            }
        } catch (Exception exception) {}
    }


}
