/*
 * Picks Change Language from the root options and chooses the first listed code, then checks that
 * content is fetched in that language and that JokeStore.loadLanguage brings the stored code back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class ChangeLanguageTest {
	@Test
	public void optionsChangeLanguageLoadsTheContentInTheNewLanguageAndStoresIt() throws Exception {
		Phone.toRootMenu();
		Phone.press(Phone.RIGHT, Phone.FIRE);
		LanguageMenu languages = (LanguageMenu) Phone.waitFor(LanguageMenu.class);
		assertEquals("HI,GU,BN,MA,KN", String.join(",", (String[]) Phone.field(languages, "languageCodes")));
		Phone.press(Phone.FIRE);
		Phone.waitFor(MenuController.class);
		assertNotNull(Phone.request("GET", "reqid=100&langid=HI"));

		// Overwriting the code in memory shows that loadLanguage reads the stored HI.
		Config.languageCode = "EN";
		JokeStore.loadLanguage();
		assertEquals("HI", Config.languageCode);
	}
}
