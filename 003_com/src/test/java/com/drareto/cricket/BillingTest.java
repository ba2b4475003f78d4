/*
 * From a first start, chooses the language, opens the pack list, declines the weekly pack, then
 * accepts the daily pack. Declining returns to the pack list. Accepting posts reqid 101 with
 * option DAY1 and leads to a main menu without an Unsubscribe entry.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unnamed.LanguageListScreen;
import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class BillingTest {
	@Test
	public void unpaidPurchaseStillLeadsToTheMainMenu() throws Exception {
		Phone.start();
		Phone.waitFor(24, LanguageListScreen.class);
		Phone.press(Phone.FIRE);
		Phone.waitFor(20, MenuScreen.class);
		assertEquals("Cricket Zone", Phone.title());
		assertEquals("Choose a pack|Daily pack, Rs 2 a day|Weekly pack, Rs 10 a week|", Phone.items());
		assertEquals("Select/Options", Phone.keys());

		// Down then Fire picks the second entry, the weekly pack.
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor(20, MessageScreen.class);
		assertEquals("Information", Phone.title());
		assertEquals("You will be charged Rs 10 a week. Continue?\n", Phone.text());
		assertEquals("Yes/No", Phone.keys());
		Phone.press(Phone.RIGHT);
		Phone.waitFor(20, MenuScreen.class);

		Phone.press(Phone.FIRE);
		Phone.waitFor(20, MessageScreen.class);
		assertEquals("You will be charged Rs 2 a day. Continue?\n", Phone.text());
		// Yes on the daily pack must send the purchase request to the server before the main menu
		// shows.
		Phone.press(Phone.LEFT);
		Phone.waitFor(1, MenuScreen.class);
		assertNotNull(Phone.request("POST /cricket/billing reqid=101&langid=EN&optionid=DAY1"));
		assertEquals(false, Phone.items().contains("Unsubscribe"));
	}
}
