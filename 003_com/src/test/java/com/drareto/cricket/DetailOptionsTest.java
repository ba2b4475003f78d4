/*
 * Checks the options lists of the happenings list and of one happening page. The list's options
 * offer Home and Scores, and Right closes them. The page's options offer Home and Back: Right
 * returns to the same page, Back to the list and Home to the main menu. The list's options are
 * opened by calling createOptionsList directly.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class DetailOptionsTest {
	@Test
	public void optionsListsGoBackOrHome() throws Exception {
		Phone.toMain();
		Phone.choose("Happenings");
		Phone.waitFor(7, MenuScreen.class);
		Phone.app.createOptionsList(); // the options list of the happenings list
		Phone.waitFor(18, MenuScreen.class);
		assertEquals("Home|Scores|", Phone.items());
		Phone.press(Phone.RIGHT);
		Phone.waitFor(7, MenuScreen.class);

		Phone.choose("Squad news");
		Phone.waitFor(8, MessageScreen.class);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(18, MenuScreen.class);
		assertEquals("Options", Phone.title());
		assertEquals("Home|Back|", Phone.items());
		Phone.press(Phone.RIGHT); // Cancel: the same page again
		Phone.waitFor(8, MessageScreen.class);
		assertEquals("India keep the same squad for the last two ODIs.\n", Phone.text());
		Phone.press(Phone.RIGHT);
		Phone.waitFor(18, MenuScreen.class);
		// Back returns to the happenings list and not to the page it was opened from.
		Phone.choose("Back");
		Phone.waitFor(7, MenuScreen.class);

		Phone.choose("Squad news");
		Phone.waitFor(8, MessageScreen.class);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(18, MenuScreen.class);
		Phone.choose("Home");
		Phone.waitFor(1, MenuScreen.class);
	}
}
