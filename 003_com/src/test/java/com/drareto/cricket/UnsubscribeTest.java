/*
 * Starts with billing as built and the server marking the user paid, so the main menu ends with
 * Unsubscribe. Choosing it must send billing request reqid=102 and show the notice on screen 20,
 * whose left key returns to the main menu.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unnamed.LanguageListScreen;
import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class UnsubscribeTest {
	@Test
	public void paidUserGetsUnsubscribeEntryWithItsNotice() throws Exception {
		Phone.start();
		Phone.server.setPaid(true);
		Phone.waitFor(24, LanguageListScreen.class);
		Phone.press(Phone.FIRE);
		Phone.waitFor(1, MenuScreen.class);
		assertEquals("India v Australia, 1st ODI|England v South Africa, 2nd Test|Pakistan v New Zealand, T20|More Scores|Schedule|Happenings|Statistics|Do you know!|Profile|Help|Unsubscribe|",
				Phone.items());
		Phone.choose("Unsubscribe");
		Phone.waitFor(20, MessageScreen.class);
		assertNotNull(Phone.request("POST /cricket/billing reqid=102&langid=EN"));
		assertEquals("To unsubscribe, send STOP by SMS. Your pack stays active until it ends.\n", Phone.text());
		Phone.press(Phone.LEFT);
		Phone.waitFor(1, MenuScreen.class);
	}
}
