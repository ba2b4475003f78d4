/*
 * Once SectionApp.start returns, the splash has given way to MainCanvas as the current display,
 * and its menu holds the seven main entries in this order; other tests choose entries by these
 * indexes.
 */
package com.drareto.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.MainCanvas;

public class StartTest {
    @Test
    public void splashEndsInTheMainMenu() {
        SectionApp.start();
        assertSame(MainCanvas.instance, CoreMidlet.display.getCurrent());
        assertArrayEquals(new String[] {"Gallery", "Topics", "Introduction", "Tips", "Messages", "Help", "Info"},
                MainCanvas.menu.items);
    }
}
