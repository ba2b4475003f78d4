/*
 * Starts the app fresh, and DOWN then FIRE picks HI, the second listed code, so the billing
 * request carries langid=HI. The request log is cleared and the app restarted: HI is taken again
 * without a choice and sent again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {
	@Test
	public void firstStartListsLanguagesAndTheChoiceIsRestoredAtTheNextStart() throws Exception {
		Phone.start();
		assertEquals("EN,HI,GU,BN,MA,KN", String.join(",", (String[]) Phone.field(Phone.screen(), "languageCodes")));
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor(MenuScreen.class);
		assertNotNull(Phone.request("POST", "/generic/billing", "reqid=100&langid=HI"));

		Phone.server.requests().clear();
		Phone.restart();
		Phone.waitFor(MenuScreen.class);
		assertEquals("HI", Config.languageCode);
		assertNotNull(Phone.request("POST", "/generic/billing", "reqid=100&langid=HI"));
	}
}
