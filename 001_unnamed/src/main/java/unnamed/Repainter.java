package unnamed;

/**
 * Handle that asks the shared canvas to repaint (GenericMidlet.sem).
 */
public interface Repainter {
	void repaint();
}
