/*
 * Opens About and Disclaimer from Help. About's text holds the version line and an image marker
 * before the contact lines. The disclaimer has only an Ok key and scrolls one row for each Down
 * press.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MenuScreen;
import unnamed.MessageScreen;

public class HelpTest {
	@Test
	public void helpShowsAboutWithVersionAndLogoThenDisclaimer() throws Exception {
		Phone.toMain();
		Phone.choose("Help");
		Phone.waitFor(21, MenuScreen.class);
		assertEquals("About|Disclaimer|", Phone.items());
		Phone.choose("About");
		Phone.waitFor(17, MessageScreen.class);
		assertEquals("About", Phone.title());
		assertEquals("Cricket Zone\nVersion 1.0.0\n\n<image>Visit us at www.acmemobile.example\nEmail: info@acmemobile.example\n(c) Acme Mobile",
				Phone.text());
		Phone.press(Phone.LEFT);
		Phone.waitFor(21, MenuScreen.class);
		Phone.choose("Disclaimer");
		Phone.waitFor(17, MessageScreen.class);
		assertEquals("Disclaimer", Phone.title());
		assertTrue(Phone.text().startsWith("By running this application, you ensure"));
		assertEquals("Ok/", Phone.keys());

		// one row down per press
		Phone.press(Phone.DOWN);
		// The scroll may not show at once, so the test first waits for any offset and then checks
		// that it is exactly 1.
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return ((MessageScreen) Phone.screen()).scrollOffset > 0;
			}
		});
		assertEquals(1, ((MessageScreen) Phone.screen()).scrollOffset);
	}
}
