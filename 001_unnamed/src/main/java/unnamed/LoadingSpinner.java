/*
 * Busy indicator. start launches a thread that turns angle by 10 degrees each tick and asks the
 * midlet's repainter to repaint. paint and paintAt draw two rotating grey fans around
 * Config.bubbleImage, at the screen centre or in the bottom-right corner. The static spinning flag
 * is shared by every runner thread. stop clears it, so the loop ends on its next check, and
 * painting draws nothing while it is false.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import javax.microedition.lcdui.Graphics;

public final class LoadingSpinner implements Runnable {

	private static volatile boolean spinning;
	private int angle = 0;
	private int delayMs = 5;
	public static LoadingSpinner instance;
	private int size = 50 ;
	private volatile Thread runner;

	public static LoadingSpinner init() {

		if ( instance == null ) {
			instance = new LoadingSpinner();
		}

		return instance;
	}

	public static boolean isActive() {
		return spinning;
	}

	/**
	 * Each call starts another thread.
	 * An older thread ends at its next tick.
	 */
	public final void start() {
		size = Config.bubbleImage.getHeight()+8;
		spinning = true;
		runner = new Thread(this);
		runner.start();
	}

	public final void paint(Graphics g) {
		paintAt(g, false );
	}
	
	public final void paintAt(Graphics g,boolean inCorner){
		if(spinning) {
			// Soft-key labels are blanked on every paint while spinning.
			ScreenInfo.leftLabel = "";
			ScreenInfo.rightLabel = "";
			if(inCorner){
			size = Config.bubbleImage.getHeight()+10;
			g.setClip(ScreenInfo.width-size-2, ScreenInfo.height-size-2, size, size);
			// Ten 20-degree sectors with grey levels 0 to 225 make a 200-degree fan. The second
			// fan starts 180 degrees further round.
			for(int i=0; i<=9; i++) {
				g.setGrayScale(i*25);
				g.fillArc(ScreenInfo.width-size-2, ScreenInfo.height-size-2, size, size ,(angle+i*20)%360, 20);
				g.fillArc(ScreenInfo.width-size-2, ScreenInfo.height-size-2, size, size ,((angle+180)%360)+i*20, 20);
				g.drawImage(Config.bubbleImage, ScreenInfo.width-size/2-2, ScreenInfo.height-size/2-2, Graphics.VCENTER|Graphics.HCENTER);
			}
			} else{
				size = Config.bubbleImage.getHeight()+10;
				g.setClip(ScreenInfo.centerX-size/2, ScreenInfo.centerY-size/2, size, size);
				for(int i=0; i<=9; i++) {
					g.setGrayScale(i*25);
					g.fillArc(ScreenInfo.centerX-size/2, ScreenInfo.centerY-size/2, size, size ,(angle+i*20)%360, 20);
					g.fillArc(ScreenInfo.centerX-size/2, ScreenInfo.centerY-size/2, size, size ,((angle+180)%360)+i*20, 20);
					g.drawImage(Config.bubbleImage, ScreenInfo.centerX, ScreenInfo.centerY, Graphics.VCENTER|Graphics.HCENTER);
				}
			}	
			// Restores a full-screen clip so later painting is not confined to the spinner square.
			g.setClip(0,0,ScreenInfo.width,ScreenInfo.height);
		}
	}

	public static void stop() {
		spinning = false;
	}

	public final void run() {
		while (spinning && runner == Thread.currentThread()) {
			// Java's % keeps the sign, so angle runs -10, -20 ... -350 and then back to 0, staying
			// within (-360, 0].
			angle = ((angle-10)%360);
			try {
				Thread.sleep(delayMs);
			} catch (InterruptedException ie) { ie.printStackTrace(); }
			// Asks the midlet's repainter for a repaint once per tick.
			GenericMidlet.genericMidlet.repainter.repaint();
			
		}
	}

}
