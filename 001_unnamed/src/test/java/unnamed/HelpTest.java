/*
 * Opens Help, the second entry of the root options popup, and checks its About and Disclaimer rows
 * and how the text of each page starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {
	@Test
	public void helpShowsAboutWithNameVersionAndImageAndTheDisclaimer() throws Exception {
		Phone.toRootMenu();
		Phone.press(Phone.RIGHT, Phone.DOWN, Phone.FIRE);
		Phone.waitFor(MenuController.class);
		assertEquals(" 1. About| 2. Disclaimer|", Phone.menuRows());
		Phone.press(Phone.FIRE);
		assertTrue(Phone.pageText(), Phone.pageText().startsWith("Jokes 1.0.0 <image> Visit us at"));
		// LEFT, then DOWN and FIRE open the second row, Disclaimer.
		Phone.press(Phone.LEFT, Phone.DOWN, Phone.FIRE);
		assertTrue(Phone.pageText(), Phone.pageText().startsWith("By running this application, you ensure"));
	}
}
