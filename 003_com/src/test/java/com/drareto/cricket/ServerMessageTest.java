/*
 * Makes the server answer Schedule with status 'U' and a message, checks that it is shown on
 * screen 19, and checks that its left key destroys the MIDlet.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MessageScreen;

public class ServerMessageTest {
	@Test
	public void serverMessageIsShownAndOkExits() throws Exception {
		Phone.toMain();
		Phone.server.setStatus('U', "Please update the application.");
		Phone.choose("Schedule");
		Phone.waitFor(19, MessageScreen.class);
		assertEquals("Please update the application.", Phone.text());
		Phone.press(Phone.LEFT);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.app.isDestroyed;
			}
		});
	}
}
