package javax.wireless.messaging;

/**
 * Stand-in for the JSR-120 (Wireless Messaging API) type of the same name, which no served
 * package has. The section app calls none of its members.
 */
public interface Message {
}
