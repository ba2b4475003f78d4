/*
 * Checks the options popup at three levels: Change Language/Help/Exit at the root, Back/Next
 * Page/Exit in Categories, and Home/Next Page/Exit one level deeper. Home returns to the root, and
 * so does Back from Categories.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NavigationTest {
	@Test
	public void optionsPopupOffersTheCommandsOfEachLevelAndHomeAndBackGoUp() throws Exception {
		Phone.toRootMenu();
		Phone.press(Phone.RIGHT);
		assertEquals("Change Language|Help|Exit|", Phone.rows(PopupMenu.instance));
		Phone.press(Phone.RIGHT, '2');
		Phone.waitFor(MenuController.class);
		Phone.press(Phone.RIGHT);
		assertEquals("Back|Next Page|Exit|", Phone.rows(PopupMenu.instance));
		Phone.press(Phone.RIGHT, '1');
		Phone.waitFor(MenuController.class);
		Phone.press(Phone.RIGHT);
		assertEquals("Home|Next Page|Exit|", Phone.rows(PopupMenu.instance));
		Phone.press(Phone.FIRE);
		Phone.waitFor(MenuController.class);
		assertEquals(" 1. Joke of the day| 2. Categories| 3. Picture jokes| 4. Help|", Phone.menuRows());

		Phone.press('2');
		Phone.waitFor(MenuController.class);
		// FIRE takes the first popup row, which is Back here.
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(MenuController.class);
		assertEquals(" 1. Joke of the day| 2. Categories| 3. Picture jokes| 4. Help|", Phone.menuRows());
	}
}
