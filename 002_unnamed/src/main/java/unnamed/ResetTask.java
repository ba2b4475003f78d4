/*
 * Timer task that clears the text input's last key and repeat flag, then cancels its own timer; it
 * requests a repaint only for input type 4.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import java.util.Timer;
import java.util.TimerTask;

public final class ResetTask extends TimerTask {
    public Timer timer;
    public TextInput form;

    public ResetTask(Timer timer, TextInput form) {
        this.timer = timer;
        this.form = form;
    }

    public final void run() {
        form.lastKey = -1;
        form.repeating = false;
        timer.cancel();

        if (form.inputType == 4) {
            CoreMidlet.midlet.sem.release();
        }
    }
}
