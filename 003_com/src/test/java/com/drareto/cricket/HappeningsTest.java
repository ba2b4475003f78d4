/*
 * Walks the three Weather watch pages with Left: the first shows More/Options and the last
 * Home/Back, and Back there returns to the happenings list. Every page is on screen 8, so only the
 * text and keys tell the pages apart.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class HappeningsTest {
	@Test
	public void happeningPagesFollowEachOtherWithMore() throws Exception {
		Phone.toMain();
		Phone.choose("Happenings");
		Phone.waitFor(7, MenuScreen.class);
		assertEquals("Squad news|Weather watch|", Phone.items());
		Phone.choose("Weather watch");
		Phone.waitFor(8, MessageScreen.class);
		assertEquals("Rain is likely in Mumbai on match day.\n", Phone.text());
		assertEquals("More/Options", Phone.keys());
		Phone.press(Phone.LEFT);
		Phone.waitFor(8, MessageScreen.class);
		assertEquals("Chennai will be hot and dry.\n", Phone.text());
		Phone.press(Phone.LEFT);
		Phone.waitFor(8, MessageScreen.class);
		assertEquals("Leeds expects cloud cover all week.\n", Phone.text());
		assertEquals("Home/Back", Phone.keys());
		Phone.press(Phone.RIGHT);
		Phone.waitFor(7, MenuScreen.class);
	}
}
