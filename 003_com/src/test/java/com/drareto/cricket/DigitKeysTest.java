/*
 * A digit key picks the entry with that number: 2 opens the schedule from the main menu, and then
 * 3 opens the third match's page.
 */
package com.drareto.cricket;

import org.junit.Test;

import unnamed.MenuScreen;

public class DigitKeysTest {
	@Test
	public void digitKeySelectsTheNumberedEntry() throws Exception {
		Phone.toMain();
		Phone.press('2'); // "2 Schedule"
		Phone.waitFor(5, MenuScreen.class);
		Phone.press('3'); // third match
		Phone.waitFor(6, unnamed.MessageScreen.class);
		org.junit.Assert.assertEquals("14 October, Leeds, 10:30 local time\n", Phone.text());
	}
}
