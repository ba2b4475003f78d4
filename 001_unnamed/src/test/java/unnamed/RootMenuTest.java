/*
 * Opens the root menu and checks its rows, the logo width and the bar colour taken from the
 * server. It then opens the text item, the picture item and the Categories list, pressing LEFT in
 * between.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RootMenuTest {
	@Test
	public void rootMenuWithServerLogoAndColoursOpensMenusTextsAndPictures() throws Exception {
		Phone.toRootMenu();
		assertEquals(" 1. Joke of the day| 2. Categories| 3. Picture jokes| 4. Help|", Phone.menuRows());
		assertEquals(40, Config.iconImage.getWidth());
		assertEquals(0x1F4E9A, Config.barColor);

		Phone.press('1');
		Phone.waitFor(MenuController.class);
		assertTrue(Phone.pageText(), Phone.pageText().startsWith("Teacher: Why are you late? Student:"));
		// The text item is requested with reqid 101 and its parent id 1.
		assertNotNull(Phone.request("GET", "reqid=101", "parentId=1&"));
		Phone.press(Phone.LEFT, '3');
		Phone.waitFor(MenuController.class);
		assertTrue(Phone.pageText(), Phone.pageText().startsWith("<image> A cat sat on the keyboard"));
		Phone.press(Phone.LEFT, '2');
		Phone.waitFor(MenuController.class);
		assertEquals(" 1. Family jokes| 2. School jokes| 3. Office jokes| 4. Doctor jokes| 5. Travel jokes|", Phone.menuRows());
	}
}
