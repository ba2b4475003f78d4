/*
 * Checks a main menu built from the ticker answer. reserveRow is set, pendingText holds the four
 * ticker lines joined by "--", and one Scores entry replaces the match rows. That entry opens the
 * score list, whose rows open their own detail.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class TickerTest {
	@Test
	public void tickerOnMainMenuAndScoresListWithoutThumbnails() throws Exception {
		Phone.start("billing", "0");
		// Set before FIRE, so the home answer that builds the very first menu is already in ticker
		// mode.
		Phone.server.setHomeMode('N');
		Phone.waitFor(24, unnamed.LanguageListScreen.class);
		Phone.press(Phone.FIRE);
		MenuScreen menu = (MenuScreen) Phone.waitFor(1, MenuScreen.class);
		assertTrue(menu.reserveRow);
		assertEquals("IND 250/3 (45 ov) v AUS--ENG 312 & 45/1 v SA 280--PAK 168/6 beat NZ 151/9--SL 98/2 (20 ov) v BAN",
				Phone.app.pendingText);
		assertEquals("Scores|Schedule|Happenings|Statistics|Do you know!|Profile|Help|", Phone.items());

		Phone.choose("Scores");
		Phone.waitFor(2, MenuScreen.class);
		assertEquals("India v Australia, 1st ODI|England v South Africa, 2nd Test|Pakistan v New Zealand, T20|Sri Lanka v Bangladesh, 3rd ODI|",
				Phone.items());
		Phone.choose("England v South Africa, 2nd Test");
		Phone.waitFor(4, MessageScreen.class);
		assertTrue(Phone.text().startsWith("Day 3: England 312 and 45/1"));
	}
}
