/*
 * Opens the introduction and help pages from the main menu and checks their titles, texts and soft
 * keys. Back on the introduction returns to state 30, and Exit on help sets CoreMidlet.isExitApp
 * and leaves NZMIDlet no longer the current MIDlet.
 */
package com.drareto.core;

import static com.drareto.core.SectionApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.MainCanvas;

public class TextPagesTest {
    @Test
    public void introductionGoesBackAndHelpExits() {
        start();
        choose(2);
        assertEquals(53, MainCanvas.screenState);
        assertEquals("Introduction", title());
        assertTrue(text(), text().startsWith("Welcome."));
        assertEquals("Back|Exit", labels());
        press(LEFT_SOFT);
        assertEquals(30, MainCanvas.screenState);
        choose(5);
        assertEquals(54, MainCanvas.screenState);
        assertEquals("Help", title());
        assertTrue(text(), text().startsWith("Up and Down move"));
        press(RIGHT_SOFT);
        assertTrue(CoreMidlet.isExitApp);
        // MIDletBridge reports the running MIDlet, so this checks the exit itself and not only the
        // flag.
        assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof NZMIDlet));
    }
}
