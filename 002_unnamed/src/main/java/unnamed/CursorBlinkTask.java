/*
 * Timer task that, while the SMS screen is in number entry (state -1), flips the text input's
 * cursor flag and releases the midlet's semaphore to request a repaint. In any other state it
 * cancels its own timer and clears the input's blink task reference.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import java.util.Timer;
import java.util.TimerTask;

public final class CursorBlinkTask extends TimerTask {
    public Timer timer;
    public TextInput form;

    public CursorBlinkTask(Timer timer, TextInput form) {
        this.timer = timer;
        this.form = form;
    }

    public final void run() {
        if (SmsScreen.instance.state == -1) {
            // Toggle cursor visibility
            form.showCursor = !form.showCursor;

            // Request repaint
            CoreMidlet.midlet.sem.release();
        } else {
            // Stop blinking if not in input state
            timer.cancel();
            form.blinkTask = null;
        }
    }
}
