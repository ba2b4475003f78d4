package com.drareto.core;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import javax.microedition.lcdui.Image;

import unnamed.MainCanvas;
import unnamed.ScreenUtil;
import unnamed.ScrollableText;
import unnamed.SmsScreen;
import unnamed.TextInput;

/** Runs NZMIDlet headless in the test's JVM (one per test class) and presses its keys. */
final class SectionApp {
    /**
     * Off-screen picture the canvas is painted into; every paint() goes to this one image.
     */
    private static Image screen;

    /**
     * Arrow and soft keys use the emulator's negative codes; digits and STAR are passed as their
     * character codes, so '*' is 42.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7, STAR = 42;

    /** Starts the MIDlet from its JAD and waits for the main menu. */
    static void start() {
        // This path is relative to the directory the tests run in.
        start("target/section.jad");
    }

    /** Starts the MIDlet from the given JAD and waits for the main menu. */
    static void start(String jad) {
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad,
                "com.drareto.core.NZMIDlet"});
        // Both conditions are needed: state 30 is the main menu, and the menu must also be built
        // before choose() can move in it.
        waitFor(() -> MainCanvas.screenState == 30 && MainCanvas.menu != null);
        // Made only after the wait, so it takes the screen size the running app has set.
        screen = Image.createImage(ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        paint();
    }

    /** Presses each key, waits until the event thread has handled it, and paints the screen. */
    static void press(int... keys) {
        for (int key : keys) {
            // Goes through the display the way a real key press does; the paint that follows is
            // queued behind this key's handling.
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
            paint();
        }
    }

    /** Paints the canvas as the phone would (on the event thread, after pending events). */
    static void paint() {
        CountDownLatch painted = new CountDownLatch(1);
        // callSerially runs after the events already queued, so a finished paint means every
        // earlier key has been handled.
        CoreMidlet.display.callSerially(() -> {
            MainCanvas.instance.paint(screen.getGraphics());
            painted.countDown();
        });
        try {
            // The result is ignored: after 5 seconds the test goes on even if the paint never ran.
            painted.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the SMS sender thread's alert and the end of that thread's work. */
    static void waitForAlert(int state) {
        // The state alone is not enough, since the sender may still be working after setting it.
        // The null target reads "sending" as a static field.
        waitFor(() -> SmsScreen.instance.state == state && !(Boolean) field(SmsScreen.class, null, "sending"));
        paint();
    }

    /** The soft-key labels shown, "left|right". */
    static String labels() {
        // The right label may be empty, which gives "Ok|".
        return ScreenUtil.leftLabel + "|" + ScreenUtil.rightLabel;
    }

    /** The number typed on the SMS screen. */
    static String smsNumber() {
        return ((TextInput) field(SmsScreen.class, SmsScreen.instance, "numberField")).getText();
    }

    /** Types a number on the keypad. */
    static void type(String digits) {
        for (char c : digits.toCharArray()) {
            press(c);
        }
    }

    /** Moves the selection of the list shown down by row rows, then selects. */
    static void choose(int row) {
        // Row 0 selects the first entry without moving.
        for (int i = 0; i < row; i++) {
            press(DOWN);
        }
        press(LEFT_SOFT);
    }

    static String title() {
        // Null reads "title" as a static field of ScrollableText.
        return (String) read(null, "title");
    }

    /** Runs the code with standard output caught, and returns what it printed. */
    static String output(OutputStream to, Runnable code) {
        PrintStream out = System.out;
        // Autoflush, so each println reaches the stream at once. The old stream is put back even
        // when the code throws.
        System.setOut(new PrintStream(to, true));
        try {
            code.run();
        } finally {
            System.setOut(out);
        }
        // Only streams whose toString gives their content, such as ByteArrayOutputStream, give the
        // printed text here.
        return to.toString();
    }

    /** The text page shown: its wrapped lines, trimmed, joined by spaces. */
    static String text() {
        Vector<?> lines = (Vector<?>) read(ScrollableText.instance, "lines");
        StringBuilder b = new StringBuilder();
        for (Object line : lines) {
            // A space goes only between lines, so the result has no leading space.
            b.append(b.length() == 0 ? "" : " ").append(((String) line).trim());
        }
        return b.toString();
    }

    static Object read(Object o, String field) {
        // Fields are looked up on ScrollableText only; a null object reads a static field.
        return field(ScrollableText.class, o, field);
    }

    static Object field(Class<?> c, Object o, String field) {
        try {
            // getDeclaredField finds only fields declared on c itself, not inherited ones; a
            // missing field fails the test.
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for at most 15 seconds.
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
