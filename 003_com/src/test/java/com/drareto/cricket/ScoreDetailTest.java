/*
 * Opens the first score row as a detail (screen 4) and checks its text and its Refresh/Options
 * keys. Refresh must send a request with reqid=110 and cid=1 and bring back the same text. Home
 * from Options is then made to fail, and Ok on the error must lead to the main menu.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class ScoreDetailTest {
	@Test
	public void scoreRowShowsDetailThatRefreshesOnRequest() throws Exception {
		Phone.toMain();
		Phone.choose("India v Australia, 1st ODI");
		Phone.waitFor(4, MessageScreen.class);
		assertEquals("Scores", Phone.title());
		assertEquals("India 250/3 in 45 overs.\nSharma 102*, Kohli 64.\nAustralia to bat.", Phone.text());
		assertEquals("Refresh/Options", Phone.keys());

		int requests = Phone.server.requests().size();
		Phone.press(Phone.LEFT);
		// Waits until Refresh has reached the server, so the request at index requests read below
		// exists.
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.server.requests().size() > requests;
			}
		});
		Phone.waitFor(4, MessageScreen.class);
		// The ternary gives "" when the request has reqid=110&cid=1& after its first character,
		// passing assertNotNull, and null otherwise, failing it.
		assertNotNull(Phone.server.requests().get(requests).indexOf("reqid=110&cid=1&") > 0 ? "" : null);
		assertEquals("India 250/3 in 45 overs.\nSharma 102*, Kohli 64.\nAustralia to bat.", Phone.text());

		// a failed Home from the detail's Options: Ok on the error returns to the main menu
		Phone.press(Phone.RIGHT);
		Phone.waitFor(18, MenuScreen.class);
		Phone.server.setStatus('F', null);
		Phone.choose("Home");
		Phone.waitFor(19, MessageScreen.class);
		Phone.press(Phone.LEFT);
		Phone.waitFor(1, MenuScreen.class);
		Phone.server.setStatus('S', null);
	}
}
