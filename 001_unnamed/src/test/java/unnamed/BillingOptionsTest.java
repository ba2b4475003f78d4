/*
 * With billing on, goes from the billing menu's options to the language list and picks the first
 * code, then expects a new billing request (reqid 100) in that language.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class BillingOptionsTest {
	@Test
	public void optionsChangeTheLanguageAndBillingStartsAgainInIt() throws Exception {
		Phone.start();
		// This FIRE picks a language on the LanguageMenu that Phone.start waits for.
		Phone.press(Phone.FIRE);
		Phone.waitFor(MenuScreen.class);
		Phone.press(Phone.RIGHT);
		assertEquals(" 1) Change Language| 2) Exit|", Phone.rows((ListView) Phone.field(Phone.screen(), "list")));

		Phone.press(Phone.FIRE);
		LanguageMenu languages = (LanguageMenu) Phone.waitFor(LanguageMenu.class);
		assertEquals("HI,GU,BN,MA,KN", String.join(",", (String[]) Phone.field(languages, "languageCodes")));
		Phone.press(Phone.FIRE);
		Phone.waitFor(MenuScreen.class);
		assertNotNull(Phone.request("POST", "/generic/billing", "reqid=100&langid=HI"));
	}
}
