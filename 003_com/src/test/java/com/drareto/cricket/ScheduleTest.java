/*
 * Opens a paged Happenings detail first, then goes Home through Options. It checks the Schedule
 * list (screen 5), its order and that the highlight starts on index 2. A match detail (screen 6)
 * must show its text with Home/Back soft keys and return to the list on the right key.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class ScheduleTest {
	@Test
	public void scheduleListsIndiaMatchesFirstAndShowsAMatchDetail() throws Exception {
		Phone.toMain();
		Phone.choose("Happenings"); // paged details seen before leave no "More" on the schedule
		Phone.waitFor(7, MenuScreen.class);
		Phone.choose("Weather watch");
		Phone.waitFor(8, MessageScreen.class);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(18, MenuScreen.class);
		Phone.choose("Home");
		Phone.waitFor(1, MenuScreen.class);
		Phone.choose("Schedule");
		MenuScreen list = (MenuScreen) Phone.waitFor(5, MenuScreen.class);
		assertEquals("India v Australia, 2nd ODI|India v Australia, 3rd ODI|England v South Africa, 3rd Test|Pakistan v New Zealand, 2nd T20|",
				Phone.items());
		assertEquals(2, list.highlightedItem);
		Phone.choose("England v South Africa, 3rd Test");
		Phone.waitFor(6, MessageScreen.class);
		assertEquals("14 October, Leeds, 10:30 local time\n", Phone.text());
		assertEquals("Home/Back", Phone.keys());
		Phone.press(Phone.RIGHT);
		Phone.waitFor(5, MenuScreen.class);
	}
}
