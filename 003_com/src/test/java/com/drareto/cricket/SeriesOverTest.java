/*
 * Makes the server answer Schedule with status 'E' and a message, then checks that message on
 * screen 19 under the app title. After a restart with normal answers, the same message must come
 * back from the kept record stores, with the server's request count unchanged.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MessageScreen;

public class SeriesOverTest {
	@Test
	public void seriesOverMessageIsKeptAcrossARestart() throws Exception {
		Phone.toMain();
		Phone.server.setStatus('E', "The series is over. Thank you!");
		Phone.choose("Schedule");
		Phone.waitFor(19, MessageScreen.class);
		assertEquals("Cricket Zone", Phone.title());
		assertEquals("The series is over. Thank you!", Phone.text());

		Phone.server.setStatus('S', null);
		int requests = Phone.server.requests().size();
		Phone.restart();
		Thread.sleep(4000); // the splash
		Phone.waitFor(19, MessageScreen.class);
		assertEquals("The series is over. Thank you!", Phone.text());
		assertEquals(requests, Phone.server.requests().size());
	}
}
