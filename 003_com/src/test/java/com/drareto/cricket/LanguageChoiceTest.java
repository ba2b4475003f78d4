/*
 * Checks that a chosen language is kept. The test picks the second entry of the language list
 * (screen 24) and checks that the server saw HI. After a restart, it checks that the text holder
 * and the first content request both carry HI.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.AppInitializer;
import unnamed.LanguageListScreen;
import unnamed.MenuScreen;
import unnamed.TextHolder;

public class LanguageChoiceTest {
	@Test
	public void chosenLanguageIsStoredAndUsedAtTheNextStart() throws Exception {
		Phone.start("billing", "0");
		Phone.waitFor(24, LanguageListScreen.class);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor(1, MenuScreen.class);
		assertNotNull(Phone.request("lang=HI&reqid=119"));
		// Cleared first, so the assertion proves that loadLanguage itself sets HI rather than
		// leaving a value over from the menu load.
		TextHolder.text = "";
		AppInitializer.loadLanguage();
		assertEquals("HI", TextHolder.text);

		int homeRequests = Phone.server.requests().size();
		Phone.restart();
		Phone.waitFor(1, MenuScreen.class);
		assertEquals("HI", TextHolder.text);
		// homeRequests + 1 skips the first request the restart sends; the one after it must
		// already be the content request in HI.
		assertTrue(Phone.server.requests().get(homeRequests + 1).startsWith("GET /cricket/content?lang=HI&reqid=119&"));
	}
}
