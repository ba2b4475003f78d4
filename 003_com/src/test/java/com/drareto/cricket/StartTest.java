/*
 * Runs a first start with billing as in the built JAD. The language list (screen 24) must show EN
 * and HI, and choosing EN must send a billing POST with reqid=100 and lead to menu screen 20.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unnamed.LanguageListScreen;
import unnamed.MenuScreen;

public class StartTest {
	@Test
	public void firstStartShowsServerLanguagesThenBillingMenu() throws Exception {
		Phone.start();
		LanguageListScreen list = (LanguageListScreen) Phone.waitFor(24, LanguageListScreen.class);
		assertEquals("Select Language", Phone.title());
		assertEquals("EN,HI", list.languageNames[0] + "," + list.languageNames[1]);
		Phone.press(Phone.FIRE);
		Phone.waitFor(20, MenuScreen.class);
		assertNotNull(Phone.request("POST", "/cricket/billing", "reqid=100&langid=EN"));
	}
}
