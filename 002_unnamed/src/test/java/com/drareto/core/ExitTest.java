/*
 * Starts the app against a stub server on port stub.port (8765 by default) and waits for its first
 * request. The right soft key on the main menu must then send a second request, a GET to track.php
 * with propId=1002, a uId and an st value. It must also set isExitApp and end NZMIDlet.
 */
package com.drareto.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import stubs.StubServer;

public class ExitTest {
    @Test
    public void exitFromTheMainMenuSendsTheAnalyticsEndAndEndsTheMidlet() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 8765));
        try {
            SectionApp.start();
            SectionApp.waitFor(() -> server.requests().size() == 1);
            SectionApp.press(SectionApp.RIGHT_SOFT);
            SectionApp.waitFor(() -> server.requests().size() == 2);
            String end = server.requests().get(1);
            assertTrue(end, end.startsWith("GET http://") && end.contains("track.php?propId=1002&uId=") && end.contains("&st="));
            assertTrue(CoreMidlet.isExitApp);
            assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof NZMIDlet));
        } finally {
            server.stop();
        }
    }
}
