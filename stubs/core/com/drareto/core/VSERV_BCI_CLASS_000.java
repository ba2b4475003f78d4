package com.drareto.core;

/**
 * Stand-in for the ad SDK class that the SDK places in the MIDlet's package. No ad is shown:
 * showAtStart() calls the MIDlet's start-up (VSERV_BCI_orgApp_Start_000) the first time in the
 * process and its resume (VSERV_BCI_orgApp_Start_001) after that; showAtEnd() ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {

	private static boolean started;
	private final CoreMidlet midlet;

	public VSERV_BCI_CLASS_000(CoreMidlet midlet) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		if (started) {
			midlet.VSERV_BCI_orgApp_Start_001();
		} else {
			started = true;
			midlet.VSERV_BCI_orgApp_Start_000();
		}
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
