/*
 * Drives the shared ScrollableText.instance. setContent, given TextDrawer's font and a width,
 * wraps the text into the private lines Vector, which the tests read by reflection. paint and
 * handleKey then scroll the page. scrollIndex and the top and bottom bounds are static, so lines
 * resets scrollIndex before each layout, and the bounds set in one test stay for later ones.
 */
package com.drareto.core;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Font;
import unnamed.ScrollableText;
import unnamed.TextDrawer;

/** Wrapping and scrolling of the shared text page. */
public class ScrollableTextTest {
    private static Font font;

    @BeforeClass
    public static void startTheApp() {
        SectionApp.start();
        font = TextDrawer.getFont();
    }

    private static Vector<?> lines(String text, int width) {
        ScrollableText.scrollIndex = 0;
        ScrollableText.instance.setContent(text, font, width, 0);
        return (Vector<?>) SectionApp.read(ScrollableText.instance, "lines");
    }

    /**
     * Trimmed, so the checks do not depend on whether the space at a break stays with a line.
     */
    private static String line(Vector<?> lines, int i) {
        return ((String) lines.elementAt(i)).trim();
    }

    @Test
    public void wordsWrapAtSpacesWithinTheWidth() {
        // The width is one pixel more than "one two", so those two words share the first line and
        // the rest wraps at spaces.
        Vector<?> lines = lines("one two three four", font.stringWidth("one two") + 1);
        assertEquals(3, lines.size());
        assertEquals("one two", line(lines, 0));
        assertEquals("three", line(lines, 1));
        assertEquals("four", line(lines, 2));
    }

    @Test
    public void aNewlineStartsALine() {
        Vector<?> lines = lines("one\ntwo", 200);
        assertEquals(2, lines.size());
        assertEquals("one", line(lines, 0));
        assertEquals("two", line(lines, 1));
    }

    @Test
    public void aWordWiderThanTheLineIsCut() {
        // The width exactly fits "abcd", so a word with no space is cut into abcd and efgh, with
        // the remainder ij on the last line.
        Vector<?> lines = lines("abcdefghij", font.stringWidth("abcd"));
        assertEquals(3, lines.size());
        assertEquals("abcd", line(lines, 0));
        assertEquals("efgh", line(lines, 1));
        assertEquals("ij", line(lines, 2));
    }

    @Test
    public void downScrollsOnlyWhileLinesAreHidden() {
        // Leaves room for three lines of font height, so five lines leave two hidden.
        ScrollableText.setTop(20);
        ScrollableText.setBottom(20 + 3 * font.getHeight());
        lines("1\n2\n3\n4\n5", 200); // three lines fit
        Image screen = Image.createImage(240, 320);
        // Each round paints and then presses Down: 1, then 2. At 2 the last three lines are shown,
        // so a further Down keeps 2.
        for (int expected : new int[] {1, 2, 2}) {
            ScrollableText.instance.paint(screen.getGraphics());
            ScrollableText.instance.handleKey(-2);
            assertEquals(expected, ScrollableText.scrollIndex);
        }
    }
}
