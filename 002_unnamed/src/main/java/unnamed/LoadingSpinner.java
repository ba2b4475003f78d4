/*
 * Lazily created shared spinner. start sets running and launches a thread that repeatedly steps
 * the angle, sleeps delay milliseconds and releases the midlet's semaphore to request a repaint,
 * until stop clears running. draw paints only while running: ten 20-degree wedges from the current
 * angle and ten more from the opposite side, shaded from black towards grey, clipped to a
 * size-by-size square around the screen centre, then restores a full-screen clip.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import javax.microedition.lcdui.Graphics;

public final class LoadingSpinner implements Runnable {

    private int angle = 0;
    private int delay = 5;
    public boolean running;
    public static LoadingSpinner instance;
    public int size = 50;

    public static LoadingSpinner getInstance() {
        if (instance == null) {
            instance = new LoadingSpinner();
        }
        return instance;
    }

    public final void start() {
        running = true;
        new Thread(this).start();
    }

    public final void draw(Graphics g) {
        if (running) {
            g.setClip(ScreenUtil.centerX - size / 2, ScreenUtil.centerY - size / 2, size, size);
            // Draw the spinner arcs
            for (int i = 0; i <= 9; i++) {
                g.setGrayScale(i * 25); // Vary the gray scale for the arcs
                int startAngle = (angle + 20 * i) % 360;
                int endAngle = (angle + 180) % 360;
                g.fillArc(ScreenUtil.centerX - size / 2, ScreenUtil.centerY - size / 2, size, size, startAngle, 20);
                g.fillArc(ScreenUtil.centerX - size / 2, ScreenUtil.centerY - size / 2, size, size, endAngle + 20 * i, 20);
            }
            // Reset the clipping area to the full screen
            g.setClip(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);

        }
    }

    public final void stop() {
        running = false;
    }

    public final void run() {
        while (running) {
            // Java's remainder keeps the sign, so the angle runs 0, -10, ..., -350 and then (-360
            // % 360) back to 0.
            angle = (angle - 10) % 360;
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            CoreMidlet.midlet.sem.release();
        }
    }
}
