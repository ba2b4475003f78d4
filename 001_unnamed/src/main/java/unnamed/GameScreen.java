/*
 * Contract that each screen implements: draw itself, react to a key, and be hidden.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface GameScreen {

    public void paint(Graphics graphics);

    public void handleKey(int keyCode);

    public void onHide();
}
