/*
 * The left soft key on the main menu (state 30) opens the gallery, state 52, with four pages.
 * Right turns forward and Left turns back. The right soft key reads Next until the last page,
 * where it becomes Home. Reopening starts at the first page, and Back there returns to the menu.
 */
package com.drareto.core;

import static com.drareto.core.SectionApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unnamed.MainCanvas;

public class GalleryTest {
    @Test
    public void pagesTurnBothWaysAndLeaveForTheMenuAtEitherEnd() {
        start();
        press(LEFT_SOFT);
        assertEquals(52, MainCanvas.screenState);
        assertNotNull(MainCanvas.instance.pageImage);
        assertEquals("Back|Next", labels());
        press(RIGHT, RIGHT, RIGHT);
        assertEquals("Back|Home", labels());
        press(LEFT);
        assertEquals("Back|Next", labels());
        // Next moves to the last page, then Home leaves for the menu.
        press(RIGHT_SOFT, RIGHT_SOFT);
        assertEquals(30, MainCanvas.screenState);
        press(LEFT_SOFT);
        assertEquals("back on the first page", "Back|Next", labels());
        press(LEFT_SOFT);
        assertEquals(30, MainCanvas.screenState);
    }
}
