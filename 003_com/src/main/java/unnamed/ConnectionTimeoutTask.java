/*
 * Checks on each timer tick whether enough time has passed since midlet.timerStartTime to refresh,
 * but only while the midlet shows screen 2 or 4 and CZMidlet.isBusy is false. When it fires, it
 * resets the start time, cancels its own timer, clears midlet.refreshTimer and sends request 110
 * through makeConnection.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;

import java.util.Timer;
import java.util.TimerTask;

public final class ConnectionTimeoutTask extends TimerTask {

    public Timer timer;
    public CZMidlet midlet;

    public ConnectionTimeoutTask(Timer t, CZMidlet c) {
        timer = t;
        midlet = c;
    }

    public final void run() {
        // Elapsed milliseconds are cut to whole seconds and compared with refreshInterval minutes,
        // so refreshInterval 2 needs 120 seconds; other screens never trigger a refresh.
        if (midlet.activeScreen == 2) {
            long diff = System.currentTimeMillis() - midlet.timerStartTime;
            diff /= 1000;
            if (diff >= (midlet.refreshInterval * 60) && !CZMidlet.isBusy) {
                midlet.timerStartTime = System.currentTimeMillis();

                // Cancelling here means no more ticks come from this timer after the request is
                // made.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    midlet.refreshTimer = null;
                }

                midlet.activeScreen = CZMidlet.MAIN_SCREEN;
                midlet.requestid = 110;
                midlet.isRefreshPending = true;
                midlet.makeConnection(midlet.requestid);
            }

        } else if (midlet.activeScreen == 4) {
            long diff = System.currentTimeMillis() - midlet.timerStartTime;
            diff /= 1000;
            // This is the same test as for screen 2, but it uses refreshCount minutes, keeps the
            // current screen and first copies currentIndex into savedIndex.
            if (diff >= (midlet.refreshCount * 60) && !CZMidlet.isBusy) {
                midlet.timerStartTime = System.currentTimeMillis();

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    midlet.refreshTimer = null;
                }
                // remember the current position before refreshing
                midlet.isRefreshing = true;
                midlet.savedIndex = midlet.currentIndex;
                midlet.requestid = 110;
                midlet.isRefreshPending = true;
                midlet.makeConnection(midlet.requestid);
            }
        }
    }
}
