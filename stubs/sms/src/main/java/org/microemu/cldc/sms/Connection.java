package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for a phone's SMS sending (JSR-120 "sms://" connections). MicroEmulator's Connector
 * opens "sms://..." through this class (org.microemu.cldc.&lt;scheme&gt;.Connection). Nothing is
 * sent: send writes the number and the text to standard output.
 */
public class Connection implements ClosedConnection, MessageConnection {
    private String number;

    public javax.microedition.io.Connection open(String name) throws IOException {
        // name is "sms://<number>[:port]"
        number = name.substring("sms://".length());
        return this;
    }

    public Message newMessage(String type) {
        // Only "text" is accepted here; JSR-120 would return a binary message for "binary" rather
        // than throwing.
        if (!"text".equals(type)) {
            throw new IllegalArgumentException("message type " + type);
        }
        return new Text();
    }

    /**
     * "Sent" means written out: when the output can't be written, the message is not sent. Like a
     * real send it takes a moment, during which the app shows its busy screen.
     */
    public void send(Message msg) throws IOException {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IOException("interrupted");
        }
        System.out.println("SMS to " + number + ": " + ((Text) msg).text);
        if (System.out.checkError()) {
            throw new IOException("message not sent");
        }
    }

    public void close() {
    }

    static class Text implements TextMessage {
        String text;

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
