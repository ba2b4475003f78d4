/*
 * Follows a message from the message list into the SMS screen, through the number checks and the
 * confirm dialog, and out to the sender, whose output is captured with SectionApp.output. A second
 * thread paints the SMS screen and is held inside setColor by two latches while the send
 * completes. The test waits for that paint to finish before it expects the sent alert, state 103.
 * SmsScreen.instance and MainCanvas's statics carry state from one step to the next.
 */
package com.drareto.core;

import static com.drareto.core.SectionApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import unnamed.MainCanvas;
import unnamed.SmsScreen;

public class SmsForwardTest {
    @Test
    public void aMessageIsForwardedAfterTheNumberChecksAndTheConfirm() {
        start();
        choose(4);
        choose(0);
        assertEquals("Back|Send", labels());
        press(RIGHT_SOFT);
        assertSame(SmsScreen.instance, MainCanvas.instance.subScreen);
        assertEquals("Send|Back", labels());
        // With the field still empty, Send gives the state 101 alert asking for at least 10
        // digits; Left soft dismisses it so typing can go on.
        press(LEFT_SOFT);
        assertEquals(101, SmsScreen.instance.state);
        assertEquals("Please enter a mobile number of at least 10 digits.", text());
        press(LEFT_SOFT);
        type("987654321");
        press(LEFT_SOFT);
        // Nine digits are one short, so the same alert returns; typing "0" then makes 9876543210,
        // which is ten digits and reaches the confirm dialog, state 104.
        assertEquals("nine digits", 101, SmsScreen.instance.state);
        press(LEFT_SOFT);
        type("0");
        press(LEFT_SOFT);
        assertEquals(104, SmsScreen.instance.state);
        assertEquals("Send this message?", text());
        assertEquals("Yes|No", labels());
        press(RIGHT_SOFT);
        // No returns the screen to state -1 with the number kept; the next Left soft asks again,
        // and the Left soft inside output answers Yes.
        assertEquals(-1, SmsScreen.instance.state);
        press(LEFT_SOFT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // held opens once the paint thread is inside setColor; go is what lets that thread
        // continue.
        CountDownLatch held = new CountDownLatch(1), go = new CountDownLatch(1);
        // a paint of the number screen that is still running while the sent alert opens
        J2SEMutableImage image = new J2SEMutableImage(240, 320);
        Graphics2D awt = (Graphics2D) image.getImage().getGraphics();
        awt.setClip(0, 0, 240, 320);
        // The overridden setColor blocks the paint thread until go opens, so the paint is still in
        // progress while the sender runs.
        Thread paint = new Thread(() -> SmsScreen.instance.paint(new J2SEDisplayGraphics(awt, image) {
            public void setColor(int rgb) {
                held.countDown();
                await(go, 5000);
                super.setColor(rgb);
            }
        }));
        String sent = output(out, () -> {
            press(LEFT_SOFT);
            paint.start();
            await(held, 5000);
            // The send is seen once the captured output starts with "SMS to"; the paint is
            // released only after this and the pause below.
            waitFor(() -> out.toString().startsWith("SMS to"));
            await(new CountDownLatch(1), 300); // time for the sender to show its alert
            go.countDown();
            waitFor(() -> !paint.isAlive());
            waitForAlert(103);
        });
        assertEquals("SMS to 9876543210: Good morning! Wishing you a bright and happy day.\n", sent);
        assertEquals("The message has been sent.", text());
        assertEquals("Ok|", labels());
        // Ok on the sent alert closes the sub-screen and leaves state 1000 showing the message
        // that was sent.
        press(LEFT_SOFT);
        assertNull(MainCanvas.instance.subScreen);
        assertEquals(1000, MainCanvas.screenState);
        assertEquals("Good morning", title());
    }

    /** Waits until the latch opens, at most ms milliseconds. */
    private static void await(CountDownLatch latch, long ms) {
        // A timeout ends the wait quietly because await's boolean result is dropped; an interrupt
        // becomes an AssertionError so the test fails instead of going on.
        try {
            latch.await(ms, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
