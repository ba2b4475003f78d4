/*
 * Opens a score detail and moves the app's timer start back 61 seconds so the refresh time counts
 * as passed. The test then waits for a new server request, checks that it asks for the same score
 * with reqid 110 and cid 4, and checks that the screen shows the fresh score.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class AutoRefreshTest {
	@Test
	public void scoreDetailAsksForTheScoreAgainWhenItsRefreshTimeIsUp() throws Exception {
		Phone.toMain();
		Phone.choose("More Scores");
		Phone.waitFor(2, MenuScreen.class);
		Phone.choose("Sri Lanka v Bangladesh, 3rd ODI");
		Phone.waitFor(4, MessageScreen.class);
		// The request count is taken before the shift, so get(requests) below is the first request
		// made after it.
		final int requests = Phone.server.requests().size();
		Phone.app.timerStartTime -= 61000; // the score's refresh time (1 minute) has passed
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.server.requests().size() > requests;
			}
		});
		Phone.waitFor(4, MessageScreen.class);
		assertTrue(Phone.server.requests().get(requests).indexOf("reqid=110&cid=4&") > 0);
		assertTrue(Phone.text().startsWith("Sri Lanka 98/2 in 20 overs"));
	}
}
