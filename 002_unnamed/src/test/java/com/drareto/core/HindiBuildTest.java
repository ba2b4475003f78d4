/*
 * Starts the HI build, whose main menu has eight rows. Row 6 opens list 700, whose fifth item is
 * menu64. Row 2 of that list opens state 800, with menu62 as the title and detail62 as the text
 * from ResourceHI.
 */
package com.drareto.core;

import static com.drareto.core.SectionApp.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MainCanvas;

/** The build with SEL_LANGUAGE and LANG_SECOND set to HI, and its sixth section. */
public class HindiBuildTest {
    @Test
    public void theSixthSectionListsItsTitlesAndOpensItsTexts() {
        start("target/section-hi.jad");
        assertEquals(8, MainCanvas.menu.items.length);
        choose(6);
        assertEquals(700, MainCanvas.screenState);
        assertEquals("विचार 5", MainCanvas.menu.items[4]);
        choose(2);
        assertEquals(800, MainCanvas.screenState);
        assertEquals("विचार 3", title());
        assertEquals("सच बोलना अच्छा है।", text());
    }
}
