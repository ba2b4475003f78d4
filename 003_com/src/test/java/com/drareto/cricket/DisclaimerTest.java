/*
 * Once a language has been chosen and billing reached, a restart first asks the server for the
 * disclaimer with reqid 500 and shows it. The billing start request goes out only after Ok on that
 * disclaimer, and it is checked as the first request sent after the press.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unnamed.LanguageListScreen;
import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class DisclaimerTest {
	@Test
	public void serverDisclaimerComesBeforeBillingAtALaterStart() throws Exception {
		Phone.start();
		Phone.waitFor(24, LanguageListScreen.class);
		Phone.press(Phone.FIRE);
		Phone.waitFor(20, MenuScreen.class);

		Phone.restart();
		Phone.waitFor(22, MessageScreen.class);
		assertNotNull(Phone.request("GET /cricket/content?lang=EN&reqid=500&client=j2me&operator=tata&"));
		assertEquals("Cricket Zone", Phone.title());
		assertEquals("Scores and news are for information only and may be delayed. Data charges may apply.", Phone.text());
		assertEquals("Ok/Exit", Phone.keys());
		// The count taken before the press makes get(requests) the first request sent after Ok.
		int requests = Phone.server.requests().size();
		Phone.press(Phone.LEFT);
		Phone.waitFor(20, MenuScreen.class);
		assertEquals("POST /cricket/billing reqid=100&langid=EN", Phone.server.requests().get(requests));
	}
}
