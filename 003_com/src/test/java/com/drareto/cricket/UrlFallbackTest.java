/*
 * Points UrlFirst and UrlSecond at paths the server treats as down. The request with reqid=501
 * must then be tried on each of them in turn and then on the third URL, before the language list
 * appears.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import unnamed.LanguageListScreen;

public class UrlFallbackTest {
	@Test
	public void unreachableFirstUrlFallsBackToTheSecondAndThird() throws Exception {
		String server = "http://127.0.0.1:" + Integer.getInteger("stub.port", 8765);
		Phone.start("UrlFirst", server + "/down", "UrlSecond", server + "/down2");
		Phone.waitFor(24, LanguageListScreen.class);
		List<String> requests = Phone.server.requests();
		// The lengths 19, 20 and 36 are exactly those of the expected prefixes, so only method,
		// path and reqid=501 are compared and the rest of each query is ignored.
		assertEquals("GET /down?reqid=501", requests.get(1).substring(0, 19));
		assertEquals("GET /down2?reqid=501", requests.get(2).substring(0, 20));
		assertEquals("GET /third/cricket/content?reqid=501", requests.get(3).substring(0, 36));
	}
}
