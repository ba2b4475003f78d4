/*
 * Drives ListView with key codes 5000 and 6000 and reads selectedIndex, firstVisible and
 * lastVisible without drawing, so the window size comes from setRows alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListViewTest {
	/** A list of count rows "r0".., showing at most rows of them. */
	private static ListView list(int rows, int count) {
		ListView list = new ListView("t");
		list.setRows(rows);
		for (int i = 0; i < count; i++) {
			list.addItem("r" + i, null, null, -1);
		}
		return list;
	}

	private static String state(ListView list) {
		// Written as selected:first-last, so an empty list gives 0:0--1.
		return list.selectedIndex + ":" + list.firstVisible + "-" + list.lastVisible;
	}

	@Test
	public void upAndDownMoveTheHighlightAndWrapAroundAtBothEnds() {
		ListView list = list(5, 4);
		list.handleKey(5000);
		assertEquals(3, list.selectedIndex);
		list.handleKey(6000);
		assertEquals(0, list.selectedIndex);
		list.handleKey(6000);
		assertEquals(1, list.selectedIndex);
	}

	@Test
	public void theWindowOfShownRowsFollowsTheHighlight() {
		ListView list = list(3, 5);
		assertEquals("0:0-2", state(list));
		list.handleKey(6000);
		list.handleKey(6000);
		list.handleKey(6000);
		// With three rows shown, the third DOWN reaches row 3, so firstVisible becomes 3 - 3 + 1 =
		// 1.
		assertEquals("3:1-3", state(list));
		list.handleKey(5000);
		list.handleKey(5000);
		list.handleKey(5000);
		assertEquals("0:0-2", state(list));
		list.handleKey(5000);
		// UP from row 0 wraps to row 4, and firstVisible becomes 4 - 3 + 1 = 2.
		assertEquals("4:2-4", state(list));
		assertEquals(false, list.isAllShown());
	}

	@Test
	public void clearingEmptiesTheListAndNewRowsStartFromTheTop() {
		ListView list = list(3, 5);
		list.handleKey(5000);
		list.clearItems();
		assertEquals(0, list.itemCount);
		assertEquals("0:0--1", state(list));
		// On an empty list handleKey returns at once, so the new row is row 0.
		list.handleKey(6000);
		list.addItem("new", null, null, -1);
		assertEquals("0:0-0", state(list));
		assertEquals("new", list.entries[0].text);
	}
}
