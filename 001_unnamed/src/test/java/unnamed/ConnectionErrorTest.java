/*
 * Points UrlFirst at a local path with billing off and expects the English connectError text on a
 * ConfirmScreen; this is the key that InitErrorHandler shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConnectionErrorTest {
	@Test
	public void unreachableServerShowsTheConnectionError() throws Exception {
		Phone.start("billing", "0", "UrlFirst", "http://127.0.0.1:" + Integer.getInteger("stub.port", 8765) + "/down");
		Phone.press(Phone.FIRE);
		Phone.waitFor(ConfirmScreen.class);
		assertEquals(com.drareto.lang.ResourceEN.class.newInstance().get("connectError"), Phone.pageText());
	}
}
