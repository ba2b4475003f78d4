/*
 * Walks Profile: the team list (screen 14), a player list (15) and a player's paged detail (16).
 * On the detail, the left key shows the next page and the right key returns to the player list.
 * Options (18) > Back then returns to the team list, and another team must list its own players.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class ProfileTest {
	@Test
	public void profileListSubListAndPagedDetail() throws Exception {
		Phone.toMain();
		Phone.choose("Profile");
		Phone.waitFor(14, MenuScreen.class);
		assertEquals("India|Australia|", Phone.items());
		Phone.choose("India");
		Phone.waitFor(15, MenuScreen.class);
		assertEquals("R. Sharma|J. Bumrah|", Phone.items());
		Phone.choose("R. Sharma");
		Phone.waitFor(16, MessageScreen.class);
		// The first page starts with the player's name and a colon; the next page repeats that
		// heading.
		assertEquals("R. Sharma : \nOpening batsman.\nODIs: 250, runs: 10,000.\n", Phone.text());
		Phone.press(Phone.LEFT);
		Phone.waitFor(16, MessageScreen.class);
		assertEquals("R. Sharma : \nKnown for his pull shot.\n", Phone.text());
		Phone.press(Phone.RIGHT);
		Phone.waitFor(15, MenuScreen.class);

		// Options > Back: the category list sends its own category ids again
		Phone.press(Phone.RIGHT);
		Phone.waitFor(18, MenuScreen.class);
		Phone.choose("Back");
		Phone.waitFor(14, MenuScreen.class);
		Phone.choose("Australia");
		Phone.waitFor(15, MenuScreen.class);
		assertEquals("D. Warner|M. Starc|", Phone.items());
	}
}
