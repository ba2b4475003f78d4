package unnamed;

/**
 * Handle that asks the shared canvas to repaint (GenericMidlet.repainter).
 */
public interface Repainter {
	/**
	 * ListView.refresh calls this through the shared GenericMidlet.genericMidlet.repainter handle.
	 */
	void repaint();
}
