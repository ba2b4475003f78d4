/*
 * Full-screen base canvas that sends painting and key presses to the attached Screen in subScreen
 * when one is set, or otherwise to the subclass's paintContent and handleKey. Every frame draws
 * the background first, then the content, then the loading spinner and ScreenUtil labels on top.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvas extends Canvas implements Runnable {
	public Screen subScreen;

	public BaseCanvas() {

		setFullScreenMode(true);
	}

	public abstract void paintContent(Graphics g);

	public abstract void handleKey(int keyCode);

	/**
	 * Exceptions from drawing are swallowed, and garbage collection is requested after every
	 * frame, whether or not it failed.
	 */
	public final void paint(Graphics g) {
		if (CoreMidlet.isExitApp) {
			return;
		}

		try {
			g.setColor(0xC41F09);
			g.fillRect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);

			g.setClip(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
			if (subScreen != null) {
				subScreen.paint(g);
				g.setColor(0);
			} else {
				paintContent(g);
			}
			if (LoadingSpinner.getInstance().running) {
				LoadingSpinner.instance.draw(g);
			}
			g.setColor(0xFFFFFF);
			ScreenUtil.drawLabels(g);
		} catch (Exception e) {
		} finally {
			System.gc();
			Runtime.getRuntime().gc();
		}

	}

	public void sizeChanged(int w, int h) {
	}

	public final void keyPressed(int keyCode) {
		try {

			// Key code -11 is dropped before dispatch, but the finally block still releases the
			// midlet semaphore, as it does after every key.
			if (keyCode == -11) {
				return;
			}

			if (subScreen != null) {
				subScreen.handleKey(keyCode);
			} else {
				handleKey(keyCode);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (CoreMidlet.midlet.sem != null)
				CoreMidlet.midlet.sem.release();
		}
	}

	public final void keyRepeated(int keyCode) {
	}

	public final void showNotify() {
	}

	public final void hideNotify() {
	}

	public final void start() {
		MainCanvas.enterState(20);
		CoreMidlet.switchDisplay(MainCanvas.instance);
		serviceRepaints();
		serviceRepaints();
	}

	public void run() {
	}

	public final void clearSubScreen() {
		subScreen = null;
	}

}
