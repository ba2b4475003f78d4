/*
 * Walks the main menu in two forms. With score thumbnails, the first rows are matches and More
 * Scores opens the full score list (screen 2). After the server switches the home answer to mode
 * 'N', a single Scores entry opens that same four-match list.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuScreen;

public class MainMenuTest {
	@Test
	public void scoreThumbnailsThenMoreScoresListsEveryCategory() throws Exception {
		Phone.toMain();
		assertEquals("Cricket Zone", Phone.title());
		assertEquals("India v Australia, 1st ODI|England v South Africa, 2nd Test|Pakistan v New Zealand, T20|More Scores|Schedule|Happenings|Statistics|Do you know!|Profile|Help|",
				Phone.items());
		Phone.choose("More Scores");
		Phone.waitFor(2, MenuScreen.class);
		assertEquals("Scores", Phone.title());
		assertEquals("India v Australia, 1st ODI|England v South Africa, 2nd Test|Pakistan v New Zealand, T20|Sri Lanka v Bangladesh, 3rd ODI|",
				Phone.items());

		// the home answer now brings ticker lines: the menu's entries open their own screens
		Phone.server.setHomeMode('N');
		// RIGHT leaves the score list for screen 1; the menu is built again from the new home
		// answer, so the match rows and More Scores give way to one Scores entry.
		Phone.press(Phone.RIGHT);
		Phone.waitFor(1, MenuScreen.class);
		assertEquals("Scores|Schedule|Happenings|Statistics|Do you know!|Profile|Help|", Phone.items());
		Phone.choose("Scores");
		Phone.waitFor(2, MenuScreen.class);
		assertEquals("India v Australia, 1st ODI|England v South Africa, 2nd Test|Pakistan v New Zealand, T20|Sri Lanka v Bangladesh, 3rd ODI|",
				Phone.items());
	}
}
