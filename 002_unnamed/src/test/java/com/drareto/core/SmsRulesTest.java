package com.drareto.core;

import static com.drareto.core.SectionApp.*;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MainCanvas;
import unnamed.SmsScreen;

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
        assertEquals("", smsNumber());
        assertEquals(-1, SmsScreen.instance.state);
    }

    @Test
    public void onlyTwelveDigitsAreTaken() {
        type("1234567890123");
        assertEquals("123456789012", smsNumber());
    }

    @Test
    public void starClearsTheDigitBeforeTheCaret() {
        type("123");
        press(STAR);
        assertEquals("12", smsNumber());
        press(LEFT, STAR);
        assertEquals("2", smsNumber());
    }

    @Test
    public void leftAndRightMoveWhereDigitsGo() {
        type("123");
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
        assertEquals(-1, SmsScreen.instance.state);
        assertEquals("9876543210", smsNumber());
    }
}
