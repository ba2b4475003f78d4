package com.drareto.core;

import javax.microedition.lcdui.Canvas;

/**
 * CoreMidlet.sem: the app never calls Canvas.repaint() itself; every thread that changed what is
 * shown releases this, and the splash thread acquires it once per step. Each call asks the canvas
 * for a repaint; acquire also waits until that paint is done, so the splash never blocks on it.
 */
public final class RepaintSemaphore {
    private final Canvas canvas;

    public RepaintSemaphore(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * serviceRepaints blocks until the pending paint has finished.
     */
    public void acquire() {
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /**
     * Only queues the request; several releases before a paint may end up as a single paint.
     */
    public void release() {
        canvas.repaint();
    }
}
