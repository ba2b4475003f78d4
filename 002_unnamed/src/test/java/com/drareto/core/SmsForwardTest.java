package com.drareto.core;

import static com.drareto.core.SectionApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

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
        press(LEFT_SOFT);
        assertEquals(101, SmsScreen.instance.state);
        assertEquals("Please enter a mobile number of at least 10 digits.", text());
        press(LEFT_SOFT);
        type("987654321");
        press(LEFT_SOFT);
        assertEquals("nine digits", 101, SmsScreen.instance.state);
        press(LEFT_SOFT);
        type("0");
        press(LEFT_SOFT);
        assertEquals(104, SmsScreen.instance.state);
        assertEquals("Send this message?", text());
        assertEquals("Yes|No", labels());
        press(RIGHT_SOFT);
        assertEquals(-1, SmsScreen.instance.state);
        press(LEFT_SOFT);
        String sent = output(new ByteArrayOutputStream(), () -> {
            press(LEFT_SOFT);
            waitForAlert(103);
        });
        assertEquals("SMS to 9876543210: Good morning! Wishing you a bright and happy day.\n", sent);
        assertEquals("The message has been sent.", text());
        press(LEFT_SOFT);
        assertNull(MainCanvas.instance.subScreen);
        assertEquals(1000, MainCanvas.screenState);
        assertEquals("Good morning", title());
    }
}
