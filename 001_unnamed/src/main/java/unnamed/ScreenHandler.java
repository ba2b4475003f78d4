package unnamed;

/**
 * Implementers get a finish callback and characters with a pressed flag.
 */
public interface ScreenHandler {
	void onShown();
	void onInput(boolean isKeyPressed, char ch);
}
