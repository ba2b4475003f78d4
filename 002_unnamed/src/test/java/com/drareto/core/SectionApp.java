package com.drareto.core;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.MainCanvas;
import unnamed.ScrollableText;

/** Runs NZMIDlet headless in the test's JVM (one per test class) and presses its keys. */
final class SectionApp {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7, STAR = 42;

    /** Starts the MIDlet from its JAD and waits for the main menu. */
    static void start() {
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "target/section.jad",
                "com.drareto.core.NZMIDlet"});
        waitFor(() -> MainCanvas.screenState == 30 && MainCanvas.menu != null);
    }

    /** Presses each key and waits until the event thread has handled it. */
    static void press(int... keys) {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
            CountDownLatch handled = new CountDownLatch(1);
            CoreMidlet.display.callSerially(handled::countDown);
            try {
                handled.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types a number on the keypad. */
    static void type(String digits) {
        for (char c : digits.toCharArray()) {
            press(c);
        }
    }

    /** Moves the main menu's (or any list's) selection down n rows and selects it. */
    static void choose(int row) {
        for (int i = 0; i < row; i++) {
            press(DOWN);
        }
        press(LEFT_SOFT);
    }

    static String title() {
        return (String) read(null, "title");
    }

    /** The wrapped lines of the text page shown, one per line. */
    static String text() {
        Vector<?> lines = (Vector<?>) read(ScrollableText.instance, "lines");
        StringBuilder b = new StringBuilder();
        for (Object line : lines) {
            b.append(b.length() == 0 ? "" : "\n").append(line);
        }
        return b.toString();
    }

    static Object read(Object o, String field) {
        try {
            Field f = ScrollableText.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
