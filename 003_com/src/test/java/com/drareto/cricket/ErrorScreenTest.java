/*
 * With the test server set to answer status F, opening Happenings leads to the Error page with the
 * fetch message and a single Ok key, and Ok returns to the main menu.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class ErrorScreenTest {
	@Test
	public void failedRequestShowsTheErrorScreenAndOkReturns() throws Exception {
		Phone.toMain();
		Phone.server.setStatus('F', null);
		Phone.choose("Happenings");
		Phone.waitFor(19, MessageScreen.class);
		assertEquals("Error", Phone.title());
		assertEquals("Unable to fetch data.", Phone.text());
		assertEquals("Ok/", Phone.keys());
		Phone.press(Phone.LEFT);
		Phone.waitFor(1, MenuScreen.class);
	}
}
