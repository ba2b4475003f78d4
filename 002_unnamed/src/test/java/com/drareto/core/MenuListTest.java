/*
 * Builds a MenuList directly, with its top at 20 and its bottom three rows lower, and feeds it key
 * codes: -1 for Up and -2 for Down. firstIndex and lastIndex are the first and last rows shown,
 * and they are checked to follow the selection.
 */
package com.drareto.core;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Font;
import unnamed.MenuList;

/** Selection in a list of 5 items with room for 3 rows. */
public class MenuListTest {
    private static final String[] ITEMS = {"a", "b", "c", "d", "e"};

    @BeforeClass
    public static void startTheApp() {
        SectionApp.start();
    }

    private static MenuList list() {
        // A row is the font height plus 5, so 3 * row leaves room for exactly three rows.
        int row = Font.getInstance().getHeight() + 5;
        return new MenuList(null, ITEMS, 1, 20, 20 + 3 * row);
    }

    private static void keys(MenuList list, int... keys) {
        for (int key : keys) {
            list.handleKey(key);
        }
    }

    @Test
    public void upFromTheFirstWrapsToTheLastAndDownFromTheLastToTheFirst() {
        MenuList list = list();
        // Up on a wraps to e, and the window moves to the last three rows, 2 to 4.
        keys(list, -1);
        assertEquals("e", list.getSelected());
        assertEquals(2, list.firstIndex);
        assertEquals(4, list.lastIndex);
        // Down on e wraps to a, and the window returns to 0 to 2.
        keys(list, -2);
        assertEquals("a", list.getSelected());
        assertEquals(0, list.firstIndex);
        assertEquals(2, list.lastIndex);
    }

    @Test
    public void theRowsShownFollowTheSelection() {
        MenuList list = list();
        // Two Downs reach c, which is still inside 0 to 2, so the window stays.
        keys(list, -2, -2);
        assertEquals(0, list.firstIndex);
        // d is one past the window, which slides by one to 1 to 3.
        keys(list, -2);
        assertEquals("d", list.getSelected());
        assertEquals(1, list.firstIndex);
        assertEquals(3, list.lastIndex);
        // c and b stay inside 1 to 3, but a is above the window, so it goes back to 0 to 2.
        keys(list, -1, -1, -1);
        assertEquals("a", list.getSelected());
        assertEquals(0, list.firstIndex);
        assertEquals(2, list.lastIndex);
    }

    @Test
    public void newItemsStartAtTheFirst() {
        MenuList list = list();
        keys(list, -2, -2);
        // The selection was on c, but new items select the first again. With two items, lastIndex
        // is 1.
        list.setItems(new String[] {"x", "y"}, null);
        assertEquals("x", list.getSelected());
        assertEquals(1, list.lastIndex);
    }
}
