package com.drareto.cricket;

/**
 * Stand-in for the ad SDK class that CZMidlet.startApp calls (not available here).
 * It shows no ad: showAtStart runs the MIDlet's own first-start code once per process
 * (VSERV_BCI_orgApp_Start_000) and its resume code (VSERV_BCI_orgApp_Start_001) on later
 * starts; showAtEnd ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {

	private static boolean started;

	private final CZMidlet midlet;

	public VSERV_BCI_CLASS_000(CZMidlet midlet) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		if (!started) {
			started = true;
			midlet.VSERV_BCI_orgApp_Start_000();
		} else {
			midlet.VSERV_BCI_orgApp_Start_001();
		}
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
