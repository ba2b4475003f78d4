package unnamed;

/**
 * Implementers get a finish callback and characters with a pressed flag.
 */
public interface ScreenHandler {
	void onFinish();
	void onCharInput(boolean isKeyPressed, char ch);
}
