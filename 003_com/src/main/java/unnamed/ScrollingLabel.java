/*
 * Scrolls one line of text from right to left across the top band of a CanvasBase. attachTo must
 * be called first, because run and paint use the canvas, its width and titleFont. The first paint
 * draws the text once into an off-screen image and starts a 200 ms fixed-rate timer that runs this
 * task. Each tick moves the image 5 pixels left and repaints the band, and stop cancels the task
 * and timer and drops the image.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollingLabel extends TimerTask {

    private Timer timer; // timer for scrolling
    public String text = null; // text to display
    private int scrollX = 0;
    private int textWidth = 0;
    private boolean timerStarted = false;
    private CanvasBase canvas = null;
    public javax.microedition.lcdui.Image buffer = null;
    public javax.microedition.lcdui.Graphics bufferGraphics = null;
    private int bufferWidth;
    private int bufferHeight;

    public ScrollingLabel(String text) {
        // A null text becomes empty, so the later width measurements always get a string.
        this.text = (text == null) ? "" : text;
        buffer = null;
        bufferWidth = -1;
    }

   private void startTimer() {
        timer = new Timer();

        timer.scheduleAtFixedRate(this, 0, 200);
    }

    public final void stop() {
        this.cancel();
        // The timer is only created on the first paint.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerStarted = false;
        buffer = null;
        bufferGraphics = null;
    }

    public final void attachTo(CanvasBase canvas) {
        this.canvas = canvas;
        // Starting at the canvas width places the text just past the right edge.
        scrollX = canvas.getWidth();
        textWidth = canvas.titleFont.stringWidth(text);
    }

    public final void run() {
        // Wraps only once the text is fully off the left edge: with a canvas 240 wide and text 100
        // wide, scrollX goes 240, 235, ... down to -100, then back to 240.
        if (scrollX <= -textWidth) {
            scrollX = canvas.getWidth();
        } else {
            scrollX = (scrollX - 5);
        }

        // Only the band from the top down to extraHeight is repainted.
        canvas.repaint(0, 0, canvas.getWidth(), canvas.extraHeight);
    }

    public final void paint(Graphics g) {
        int cx = g.getClipX();
        int cy = g.getClipY();
        int w = g.getClipWidth();
        int h = g.getClipHeight();

        // render the text once into an off-screen buffer
        if (buffer == null) {
            bufferWidth = CanvasBase.textRenderer.getStringWidth(this.text, g);
            // The two extra rows leave a one-pixel margin above and below the text drawn at y=1.
            bufferHeight = CanvasBase.textRenderer.glyphRows + 2;
              buffer = Image.createImage(bufferWidth, bufferHeight);
            bufferGraphics = buffer.getGraphics();
            bufferGraphics.setFont(canvas.titleFont);
            bufferGraphics.setColor(0x4200FF);
            bufferGraphics.fillRect(0, 0, bufferWidth, buffer.getHeight());
            bufferGraphics.setColor(0xFFFFFF);
          CanvasBase.textRenderer.drawString(this.text, 0, 1, Graphics.LEFT | Graphics.TOP, bufferGraphics);

            bufferGraphics = null;

        }

        g.setColor(0x4200FF);
        // The fill across the clip width clears the band before the image is drawn at the current
        // offset.
        g.fillRect(cx, IndicFont.getRowHeight(), w, bufferHeight);
        g.drawImage(buffer, scrollX, IndicFont.getRowHeight(), Graphics.LEFT | Graphics.TOP);

        // The timer starts on the first paint, not in attachTo, so ticks only begin once there is
        // a buffer to draw.
        if (!timerStarted) {
            startTimer();
            timerStarted = true;
        }
    }
}
