/*
 * Holds shared sizes, each one the font height plus 5 pixels, and the cursor image, all set once
 * at class load.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Resources {

  public static int menuHeight;
  public static int rowHeight;
  public static final Image cursorImage;
  
  
  
  static
  {
	menuHeight = TextDrawer.getFont().getHeight() + 5;
	rowHeight = TextDrawer.getFont().getHeight() + 5;
	cursorImage = ScreenUtil.loadImage("/curser.png");
  }
}
