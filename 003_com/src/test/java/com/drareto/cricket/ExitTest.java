/*
 * Checks that the first request at start is the analytics tracking GET carrying the app name. Exit
 * in the billing options menu then ends the app, and the test waits for that through isDestroyed.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.LanguageListScreen;
import unnamed.MenuScreen;

public class ExitTest {
	@Test
	public void analyticsStartReachesTheServerAndBillingOptionsExitEndsTheApp() throws Exception {
		Phone.start();
		Phone.waitFor(24, LanguageListScreen.class);
		assertTrue(Phone.server.requests().get(0).startsWith("GET http://www.vserv.mobi/market/analytic/track.php?propId=3001&"));
		assertTrue(Phone.server.requests().get(0).contains("&mn=CricketZone&"));
		Phone.press(Phone.FIRE);
		Phone.waitFor(20, MenuScreen.class);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(20, MenuScreen.class);
		Phone.choose("Exit");
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.app.isDestroyed;
			}
		});
	}
}
