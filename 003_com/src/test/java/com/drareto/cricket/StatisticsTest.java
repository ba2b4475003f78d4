/*
 * Walks Statistics: the category list (screen 9), a sub-list (10) and a paged detail (11). On the
 * detail, the left key shows the next page and the right key returns to the sub-list. Options (18)
 * > Back then returns to the categories, and Bowling must give its own sub-list.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class StatisticsTest {
	@Test
	public void statisticsListSubListAndPagedDetail() throws Exception {
		Phone.toMain();
		Phone.choose("Statistics");
		Phone.waitFor(9, MenuScreen.class);
		assertEquals("Batting|Bowling|", Phone.items());
		Phone.choose("Batting");
		Phone.waitFor(10, MenuScreen.class);
		assertEquals("Most runs this series|Highest scores|", Phone.items());
		Phone.choose("Highest scores");
		Phone.waitFor(11, MessageScreen.class);
		assertEquals("Highest scores : \n102* Sharma v Australia\n", Phone.text());
		Phone.press(Phone.LEFT);
		Phone.waitFor(11, MessageScreen.class);
		assertEquals("Highest scores : \n64 Kohli v Australia\n", Phone.text());
		Phone.press(Phone.RIGHT);
		Phone.waitFor(10, MenuScreen.class);

		// Options > Back: the category list sends its own category ids again
		Phone.press(Phone.RIGHT);
		Phone.waitFor(18, MenuScreen.class);
		Phone.choose("Back");
		Phone.waitFor(9, MenuScreen.class);
		Phone.choose("Bowling");
		Phone.waitFor(10, MenuScreen.class);
		assertEquals("Most wickets this series|Best economy|", Phone.items());
	}
}
