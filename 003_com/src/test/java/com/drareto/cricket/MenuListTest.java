/*
 * The app is started once for the whole class with showStats set to 0, and the first test checks
 * that Statistics is missing from both main menu forms. The other tests build BaseForm and
 * ItemContainer directly. They cover scrolling past an item taller than two pages, appending items
 * with icons and tags, and the selection after a container is cleared.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BaseForm;
import unnamed.ItemContainer;
import unnamed.MenuScreen;

/** The main menu with the statistics entry hidden in the JAD, and the list screens' rules. */
public class MenuListTest {
	/**
	 * Runs once before all tests, so only the first test depends on the app's main menu; the
	 * others build their own forms and never touch the screen.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Phone.toMain("showStats", "0");
	}

	@Test
	public void hiddenStatisticsEntryLeavesTheTickerMenuToo() throws Exception {
		assertEquals("India v Australia, 1st ODI|England v South Africa, 2nd Test|Pakistan v New Zealand, T20|More Scores|Schedule|Happenings|Do you know!|Profile|Help|",
				Phone.items());
		Phone.choose("More Scores");
		Phone.waitFor(2, MenuScreen.class);
		// the home answer now brings ticker lines, so the menu has no score rows
		Phone.server.setHomeMode('N');
		Phone.press(Phone.RIGHT);
		Phone.waitFor(1, MenuScreen.class);
		assertEquals("Scores|Schedule|Happenings|Do you know!|Profile|Help|", Phone.items());
		Phone.choose("Do you know!");
		// Do you know! opens screen 12 with the two entries the server sends for it.
		Phone.waitFor(12, MenuScreen.class);
		assertEquals("Records|Grounds|", Phone.items());
	}

	/**
	 * Reads a private BaseForm field by reflection. The name must match the declared field
	 * exactly, or getDeclaredField throws NoSuchFieldException. Primitive fields come back boxed,
	 * hence the Integer casts in the callers.
	 */
	static Object field(BaseForm form, String name) throws Exception {
		Field field = BaseForm.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(form);
	}

	/**
	 * Builds a list form outside the app. arrowImage and reserveRow are set before updateLayout so
	 * the layout is computed with them; reserveRow is the flag TickerTest sees set on the main
	 * menu when ticker lines come.
	 */
	static BaseForm form(boolean reserveRow) throws Exception {
		BaseForm form = new BaseForm("List");
		form.arrowImage = Image.createImage(8, 8);
		form.reserveRow = reserveRow;
		form.updateLayout();
		return form;
	}

	@Test
	public void itemLongerThanTwoPagesUnderTheTickerRowScrollsToTheNextItem() throws Exception {
		BaseForm form = form(true);
		// About 2000 characters of repeated words make one item that wraps over more rows than two
		// pages hold. The assertion below checks this as rows - 1 > 2 * lineCount, leaving out the
		// one row of Next.
		StringBuffer words = new StringBuffer();
		while (words.length() < 2000) {
			words.append("wicket ");
		}
		form.setItems(new String[] { words.toString(), "Next" }, new Image[2]);
		form.showNotify();
		int rows = ((int[]) field(form, "rowItemIndex")).length;
		assertTrue(rows - 1 > 2 * form.lineCount);
		// getItemCount() - 1 presses, here just one, must move the selection from the long item
		// straight to Next rather than page through it. The window must then include the last row,
		// which belongs to Next.
		for (int i = 0; i < form.getItemCount() - 1; i++) {
			form.keyPressed(Phone.DOWN);
		}
		assertEquals(1, form.getSelectedIndex());
		// the window shows the last row, which is the selected item's
		int top = ((Integer) field(form, "scrollTop")).intValue();
		int last = ((Integer) field(form, "lastVisibleRow")).intValue();
		assertTrue(top + ".." + last + " of " + rows, top <= rows - 1 && rows - 1 <= last);
	}

	@Test
	public void itemsAppendedWithTagsAndIconsKeepTheEarlierOnes() throws Exception {
		BaseForm form = form(false);
		Image[] icons = { Image.createImage(4, 4), Image.createImage(4, 4) };
		// setItems is called twice with the four-array form. The second call must append rather
		// than replace: two items, "Second" at index 1, and the very first icon object still at
		// index 0.
		form.setItems(new String[] { "First" }, new Image[] { Image.createImage(6, 6) }, new Image[] { icons[0] },
				new String[] { "1" });
		form.setItems(new String[] { "Second" }, new Image[] { Image.createImage(6, 6) }, new Image[] { icons[1] },
				new String[] { "2" });
		form.showNotify();
		assertEquals(2, form.getItemCount());
		assertEquals("Second", form.getItemText(1));
		assertSame(icons[0], ((Image[]) field(form, "itemIcons"))[0]);
	}

	@Test
	public void containerShownEmptyOrClearedAfterASelection() {
		ItemContainer container = new ItemContainer("Text");
		container.showNotify();
		container.append("one");
		container.append("two");
		// 3000 is the code translate gives for FIRE (-5), so this selects an entry before the
		// container is cleared and refilled with one item; showing it again must put the selection
		// back at 0.
		container.keyPressed(3000);
		container.clear();
		container.append("three");
		container.showNotify();
		assertEquals(0, container.selectedIndex);
	}
}
