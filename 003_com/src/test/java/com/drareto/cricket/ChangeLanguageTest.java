/*
 * Changes the language twice. The first time is from the billing options menu: the list offers HI,
 * and choosing it resends the start request with langid HI. The second time is from the main menu
 * options after a pack is bought: the list offers EN. The final load shows that the EN choice was
 * stored.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unnamed.AppInitializer;
import unnamed.LanguageListScreen;
import unnamed.MenuScreen;
import unnamed.MessageScreen;
import unnamed.TextHolder;

public class ChangeLanguageTest {
	@Test
	public void languageChangesFromBillingOptionsAndFromMainOptions() throws Exception {
		Phone.start();
		Phone.waitFor(24, LanguageListScreen.class);
		Phone.press(Phone.FIRE);
		Phone.waitFor(20, MenuScreen.class);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(20, MenuScreen.class);
		assertEquals("Change Language|Exit|", Phone.items());
		Phone.choose("Change Language");
		LanguageListScreen list = (LanguageListScreen) Phone.waitFor(20, LanguageListScreen.class);
		assertEquals("Change Language", Phone.title());
		// Joining the first name with the length checks both at once: the list holds one language,
		// HI.
		assertEquals("HI1", list.languageNames[0] + list.languageNames.length);
		Phone.press(Phone.FIRE);
		Phone.waitFor(20, MenuScreen.class);
		assertNotNull(Phone.request("POST /cricket/billing reqid=100&langid=HI"));

		Phone.press(Phone.FIRE);
		Phone.waitFor(20, MessageScreen.class);
		Phone.press(Phone.LEFT);
		Phone.waitFor(1, MenuScreen.class);
		// After the purchase, the home request carries lang=HI, the language chosen earlier.
		assertNotNull(Phone.request("lang=HI&reqid=119"));
		Phone.press(Phone.RIGHT);
		Phone.waitFor(24, MenuScreen.class);
		Phone.choose("Change Language");
		list = (LanguageListScreen) Phone.waitFor(23, LanguageListScreen.class);
		assertEquals("EN1", list.languageNames[0] + list.languageNames.length);
		Phone.press(Phone.FIRE);
		Phone.waitFor(20, MenuScreen.class);
		assertNotNull(Phone.request("POST /cricket/billing reqid=100&langid=EN"));
		// The text is cleared so that only the stored value can set it back to EN.
		TextHolder.text = "";
		AppInitializer.loadLanguage();
		assertEquals("EN", TextHolder.text);
	}
}
