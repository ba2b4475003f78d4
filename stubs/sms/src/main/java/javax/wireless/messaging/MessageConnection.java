package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the JSR-120 (Wireless Messaging API) type of the same name: only the members the
 * section app calls (and close, from Connection).
 */
public interface MessageConnection extends Connection {
    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
