package unnamed;

/**
 * Listener of a ServerRequest: told when its request is done, with success and status flag, or abandoned.
 */
public interface ScreenHandler {
	void onRequestAbandoned();
	void onRequestDone(boolean success, char status);
}
