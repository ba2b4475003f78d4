/*
 * Drives the main menu's Options list (screen 24). Refresh must send a content request in EN and
 * return to the menu. A Refresh that the server fails must show the error screen (19), whose left
 * key leads back to the menu. Exit must end with the MIDlet destroyed.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class MainOptionsTest {
	@Test
	public void mainOptionsRefreshThenExit() throws Exception {
		Phone.toMain();
		Phone.press(Phone.RIGHT);
		Phone.waitFor(24, MenuScreen.class);
		assertEquals("Options", Phone.title());
		assertEquals("Change Language|Refresh|Exit|", Phone.items());
		// Taken before the choice, so the request at this index is the first one Refresh sends.
		final int requests = Phone.server.requests().size();
		Phone.choose("Refresh");
		Phone.waitFor(1, MenuScreen.class);
		assertTrue(Phone.server.requests().get(requests).startsWith("GET /cricket/content?lang=EN&reqid=119&"));

		// a failed Refresh: Ok on the error returns to the main menu
		Phone.server.setStatus('F', null);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(24, MenuScreen.class);
		Phone.choose("Refresh");
		Phone.waitFor(19, MessageScreen.class);
		Phone.press(Phone.LEFT);
		Phone.waitFor(1, MenuScreen.class);
		// Success is restored before Exit, so the remaining steps see normal answers.
		Phone.server.setStatus('S', null);

		Phone.press(Phone.RIGHT);
		Phone.waitFor(24, MenuScreen.class);
		Phone.choose("Exit");
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.app.isDestroyed;
			}
		});
	}
}
