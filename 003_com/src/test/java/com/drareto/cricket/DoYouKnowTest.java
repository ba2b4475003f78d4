/*
 * Opens the first fact from the fact list; Left shows the next fact, whose keys are Home/Back, and
 * Back there returns to the fact list.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class DoYouKnowTest {
	@Test
	public void factPagesFollowEachOtherWithMore() throws Exception {
		Phone.toMain();
		Phone.choose("Do you know!");
		Phone.waitFor(12, MenuScreen.class);
		assertEquals("Records|Grounds|", Phone.items());
		Phone.choose("Records");
		Phone.waitFor(13, MessageScreen.class);
		assertEquals("The first ODI was played in 1971.\n", Phone.text());
		Phone.press(Phone.LEFT);
		Phone.waitFor(13, MessageScreen.class);
		assertEquals("A Test match can last five days.\n", Phone.text());
		assertEquals("Home/Back", Phone.keys());
		Phone.press(Phone.RIGHT);
		Phone.waitFor(12, MenuScreen.class);
	}
}
