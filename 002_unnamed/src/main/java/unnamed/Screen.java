/*
 * Paint and key contract; initialising fontLoaded loads the shared font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Screen {
    void paint(Graphics g);

    void handleKey(int keyCode);

    boolean fontLoaded = TextDrawer.loadFont();
}
