/*
 * Checks the SMS screen's number field, the alert for a failed send, and the masking of a scrolled
 * TextInput password. For the field it covers the 12-digit limit, deletion with Star, and caret
 * movement. BeforeClass opens the first message once. Before then closes any sub-screen that is
 * open and reopens the SMS screen, so each test starts with an empty field and state -1. The tests
 * share the static SmsScreen and MainCanvas state, and this reset is what keeps them independent
 * of their order.
 */
package com.drareto.core;

import static com.drareto.core.SectionApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MainCanvas;
import unnamed.SmsScreen;
import unnamed.TextInput;

/** The number field and send outcomes of the SMS screen, opened from the first message. */
public class SmsRulesTest {
    @BeforeClass
    public static void openTheSmsScreen() {
        start();
        choose(4);
        choose(0);
    }

    @Before
    public void reopenWithAnEmptyField() {
        if (MainCanvas.instance.subScreen != null) {
            press(RIGHT_SOFT); // Back, which clears the field
        }
        press(RIGHT_SOFT); // Send on the message: the SMS screen
        // Every test passes through these checks, so if Back stopped clearing the field the tests
        // would fail here rather than on their own assertions.
        assertEquals("", smsNumber());
        assertEquals(-1, SmsScreen.instance.state);
    }

    @Test
    public void onlyTwelveDigitsAreTaken() {
        // Thirteen digits are typed and twelve are kept; the thirteenth is dropped instead of
        // replacing an earlier digit.
        type("1234567890123");
        assertEquals("123456789012", smsNumber());
    }

    @Test
    public void starClearsTheDigitBeforeTheCaret() {
        type("123");
        // Star deletes the digit before the caret; after one Left in "12" the caret sits between 1
        // and 2, so Star removes the 1 and leaves "2".
        press(STAR);
        assertEquals("12", smsNumber());
        press(LEFT, STAR);
        assertEquals("2", smsNumber());
    }

    @Test
    public void leftAndRightMoveWhereDigitsGo() {
        type("123");
        // From the end of "123", two Lefts put the caret after the 1, so 9 makes "1923"; two
        // Rights then bring the caret back to the end and 5 is appended.
        press(LEFT, LEFT);
        type("9");
        assertEquals("1923", smsNumber());
        press(RIGHT, RIGHT);
        type("5");
        assertEquals("19235", smsNumber());
    }

    @Test
    public void aMessageThatCannotGoOutGivesTheNotSentAlertAndKeepsTheNumber() {
        type("9876543210");
        press(LEFT_SOFT);
        // The stream throws on every write, so the sender fails and the not-sent alert, state 102,
        // appears.
        output(new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("no network");
            }
        }, () -> {
            press(LEFT_SOFT);
            waitForAlert(102);
        });
        assertEquals("The message could not be sent.", text());
        press(LEFT_SOFT);
        // After Ok the screen is back at state -1 with the number untouched, ready to try again.
        assertEquals(-1, SmsScreen.instance.state);
        assertEquals("9876543210", smsNumber());
    }

    @Test
    public void aScrolledPasswordShowsOnlyTheLetterBeingTypedInClear() {
        TextInput password = new TextInput();
        password.setBounds(10, 40, 60, 4);
        // An empty blink task keeps the caret out of the pictures, so they can differ only in the
        // letters drawn.
        password.blinkTask = new TimerTask() {
            public void run() {} // no caret in the pictures
        };
        Image typing = Image.createImage(240, 320), typed = Image.createImage(240, 320);
        // The seven digits type "adgjmpt"; three Lefts put the caret before m and 9 inserts w
        // there, so w is the letter shown in clear in the last typing picture.
        for (int key : new int[] {'2', '3', '4', '5', '6', '7', '8', LEFT, LEFT, LEFT, '9'}) {
            password.handleKey(key);
            paint(password, typing);
        }
        assertEquals("adgjwmpt", password.getText()); // "dgjwm" shown, w the fourth
        // The typed picture is taken only after repeating ends, when the last letter has turned
        // into a mask.
        waitFor(() -> !password.repeating);
        paint(password, typed); // all masked
        // x is 15 plus three star cells, each one star wide plus one, which puts it at the left
        // edge of the fourth shown cell, the one holding w.
        int star = password.metrics.charWidth('*') + 1, x = 15 + 3 * star;
        // Only w changes between the two pictures, so the first differing column must lie to the
        // right of x and at most one cell past it.
        int firstChange = firstChangedColumn(typing, typed);
        assertTrue("first change at " + firstChange, x < firstChange && firstChange <= x + star);
    }

    /** Paints the field on the event thread, as the app paints its screens. */
    private static void paint(TextInput field, Image on) {
        // callSerially runs the paint on the event thread; the latch then waits up to 5 seconds,
        // and a timeout just lets the test go on.
        CountDownLatch painted = new CountDownLatch(1);
        CoreMidlet.display.callSerially(() -> {
            field.paint(on.getGraphics());
            painted.countDown();
        });
        try {
            painted.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The leftmost column in which the two pictures of the field's box differ, or -1. */
    private static int firstChangedColumn(Image a, Image b) {
        // Only the 60 by 20 area at (10, 40) is read. Columns are scanned left to right and each
        // is checked from top to bottom, so the first mismatch found is the leftmost; adding 10
        // turns it back into a screen x.
        int[] pa = new int[60 * 20], pb = new int[60 * 20];
        a.getRGB(pa, 0, 60, 10, 40, 60, 20);
        b.getRGB(pb, 0, 60, 10, 40, 60, 20);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 20; y++) {
                if (pa[y * 60 + x] != pb[y * 60 + x]) {
                    return 10 + x;
                }
            }
        }
        return -1;
    }
}
