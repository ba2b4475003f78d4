/*
 * Pages a list and a text page forward and back. Crossing a block's end fetches the next block
 * with reqid 102 and Off 5, and going back fetches with reqid 103 and Off 6, the number of the
 * shown block's first item.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PagingTest {
	@Test
	public void listsAndTextPagesPageForwardAndBackFetchingBlocksPastTheirEnds() throws Exception {
		Phone.toRootMenu();
		Phone.press('2');
		Phone.waitFor(MenuController.class);
		// Categories shows five rows, so NEXT past them asks for the block after item 5.
		Phone.press(Phone.NEXT);
		Phone.waitFor(MenuController.class);
		assertEquals(" 6. Food jokes| 7. Sports jokes|", Phone.menuRows());
		assertNotNull(Phone.request("reqid=102", "parentId=2&Off=5"));
		Phone.press(Phone.PREV);
		Phone.waitFor(MenuController.class);
		assertEquals(" 1. Family jokes| 2. School jokes| 3. Office jokes| 4. Doctor jokes| 5. Travel jokes|", Phone.menuRows());
		assertNotNull(Phone.request("reqid=103", "parentId=2&Off=6"));

		Phone.press('1');
		Phone.waitFor(MenuController.class);
		Phone.press(Phone.NEXT);
		// Only the page text is read here; the wait for a fetched block comes after the next four
		// NEXT presses.
		assertTrue(Phone.pageText(), Phone.pageText().startsWith("Mother: Why is your brother crying?"));
		Phone.press(Phone.NEXT, Phone.NEXT, Phone.NEXT, Phone.NEXT);
		Phone.waitFor(MenuController.class);
		assertTrue(Phone.pageText(), Phone.pageText().startsWith("Father: What did you learn at school today?"));
		assertNotNull(Phone.request("reqid=102", "parentId=21&Off=5"));
		Phone.press(Phone.PREV);
		Phone.waitFor(MenuController.class);
		assertTrue(Phone.pageText(), Phone.pageText().startsWith("Sister: Can I borrow your phone?"));
		assertNotNull(Phone.request("reqid=103", "parentId=21&Off=6"));
	}
}
