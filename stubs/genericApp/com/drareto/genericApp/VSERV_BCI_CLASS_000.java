package com.drareto.genericApp;

/**
 * Stand-in for the ad SDK class that the SDK's build tool injects into the MIDlet's package.
 * It shows no ad: showAtStart() runs the MIDlet's start body (VSERV_BCI_orgApp_Start_000) on the
 * first start of the process and its resume body (VSERV_BCI_orgApp_Start_001) on later starts;
 * showAtEnd() ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {

	private static boolean started;
	private final GenericMidlet midlet;

	public VSERV_BCI_CLASS_000(GenericMidlet midlet) {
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
		// lets the analytics end track go out first
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		midlet.notifyDestroyed();
	}
}
