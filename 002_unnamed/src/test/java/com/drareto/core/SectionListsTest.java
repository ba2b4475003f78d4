/*
 * Drives the app from its start through the topic list, one scrolling topic text, and the tips
 * list, using SectionApp's start, choose, press and text helpers. After each step it checks
 * MainCanvas's static screenState and menu. Each check reads state that the step before it left
 * behind, so the steps must run in this order.
 */
package com.drareto.core;

import static com.drareto.core.SectionApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MainCanvas;
import unnamed.ScrollableText;

public class SectionListsTest {
    @Test
    public void listItemsOpenTheirTextsWhichScrollAndGoBackOrHome() {
        start();
        choose(1);
        assertEquals(300, MainCanvas.screenState);
        assertEquals("Topic 9", MainCanvas.menu.items[8]);
        choose(2);
        assertEquals(600, MainCanvas.screenState);
        assertEquals("Topic 3", title());
        assertTrue(text(), text().startsWith("Topic 3 is a longer text"));
        assertEquals("Back|Home", labels());
        // Two Down presses leave scrollIndex at 2 and one Up takes it back to 1, so each press
        // moves the text by one step.
        press(DOWN, DOWN);
        assertEquals(2, ScrollableText.scrollIndex);
        press(UP);
        assertEquals(1, ScrollableText.scrollIndex);
        press(LEFT_SOFT);
        assertEquals(300, MainCanvas.screenState);
        press(RIGHT_SOFT);
        choose(3);
        assertEquals("Tip 1", MainCanvas.menu.items[0]);
        choose(4);
        assertEquals(900, MainCanvas.screenState);
        assertEquals("Tip 5: check the number before you send a message.", text());
        // Home on a tip text goes back to state 30, the same state that Back from the introduction
        // reaches in TextPagesTest.
        press(RIGHT_SOFT);
        assertEquals(30, MainCanvas.screenState);
    }
}
