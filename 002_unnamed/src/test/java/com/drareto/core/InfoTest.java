/*
 * From the main menu, row 6 opens the info list (state 50) and row 0 opens About (state 51). About
 * shows the name, the version, the <myimg> marker and then about_app, with MainCanvas's logo as
 * the page image. Ok is its only key, and it returns to the list. Row 1 then opens Disclaimer, and
 * Ok followed by the right soft key reaches the main menu.
 */
package com.drareto.core;

import static com.drareto.core.SectionApp.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MainCanvas;
import unnamed.ScrollableText;

public class InfoTest {
    @Test
    public void aboutShowsNameVersionAndLogoAndDisclaimerItsText() {
        start();
        choose(6);
        assertEquals(50, MainCanvas.screenState);
        assertArrayEquals(new String[] {"About", "Disclaimer"}, MainCanvas.menu.items);
        choose(0);
        assertEquals(51, MainCanvas.screenState);
        assertEquals("About", title());
        assertTrue(text(), text().startsWith("Section Version 1.0.0  <myimg>  Section holds a picture gallery"));
        assertSame(MainCanvas.instance.logo, read(ScrollableText.instance, "image"));
        assertEquals("Ok|", labels());
        press(LEFT_SOFT);
        assertEquals(50, MainCanvas.screenState);
        choose(1);
        assertEquals("Disclaimer", title());
        assertTrue(text(), text().startsWith("The texts and pictures in this app"));
        press(LEFT_SOFT, RIGHT_SOFT);
        assertEquals(30, MainCanvas.screenState);
    }
}
