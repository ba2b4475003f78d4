package javax.wireless.messaging;

/**
 * Stand-in for the JSR-120 (Wireless Messaging API) type of the same name: only the member the
 * section app calls.
 */
public interface TextMessage extends Message {
    void setPayloadText(String data);
}
