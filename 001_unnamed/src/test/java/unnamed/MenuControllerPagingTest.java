/*
 * Checks MenuController.getPageOffset on hand-made nodes, and the page counters of the Categories
 * node as NEXT and PREV fetch answers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Where a block's rows start (getPageOffset) and the page counters of an answer. */
public class MenuControllerPagingTest {
	@BeforeClass
	public static void startApp() throws Exception {
		Phone.toRootMenu();
	}

	private static MenuNode node(int subpage, int count, int total, int next) {
		MenuNode node = new MenuNode();
		node.subpageIndex = subpage;
		node.currentItem = new ItemData();
		node.currentItem.itemCount = count;
		node.currentItem.lastItem = total;
		node.currentItem.limit = next;
		// getPageOffset takes no argument, so each case is first made Config.current.
		Config.current = node;
		return node;
	}

	@Test
	public void firstBlockHasNoOffsetAndLaterBlocksStartAtTheirFirstItemsNumber() {
		node(1, 5, 12, 5);
		assertEquals(-1, MenuController.getPageOffset());
		node(2, 5, 12, 5);
		assertEquals(1, MenuController.getPageOffset());
		// The expected offsets equal limit - itemCount + 1 (5 - 5 + 1 = 1, 10 - 5 + 1 = 6); with
		// limit -1 they equal lastItem - itemCount + 1 (12 - 2 + 1 = 11).
		node(3, 5, 12, 10);
		assertEquals(6, MenuController.getPageOffset());
		node(3, 2, 12, -1);
		assertEquals(11, MenuController.getPageOffset());
	}

	@Test
	public void nextAndPreviousPageAnswersMoveThePageCounters() throws Exception {
		Phone.press('2');
		Phone.waitFor(MenuController.class);
		// The same node object is read after each answer, so its counters change in place.
		MenuNode categories = Config.current;
		assertEquals("1/2", categories.pageIndex + "/" + categories.subpageIndex);
		Phone.press(Phone.NEXT);
		Phone.waitFor(MenuController.class);
		assertEquals("2/2", categories.pageIndex + "/" + categories.subpageIndex);
		Phone.press(Phone.PREV);
		Phone.waitFor(MenuController.class);
		assertEquals("1/2", categories.pageIndex + "/" + categories.subpageIndex);
	}
}
