/*
 * Reads the screen size and center once, when the class loads, and offers image loading and
 * drawing of a left and a right label along the bottom edge. The label text lives in static fields
 * that any caller may set, and an empty string hides that label. The static block reads
 * MainCanvas.instance, so that field must be assigned before this class is first used.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenUtil
{
  public static int screenWidth, screenHeight, centerX, centerY;

  public static String leftLabel = "";
  public static String rightLabel = "";

	static
	{
    	screenHeight = MainCanvas.instance.getHeight();
    	screenWidth = MainCanvas.instance.getWidth();
	    centerX = screenWidth / 2;
    	centerY = screenHeight / 2;
	}
  
  
  /**
   * Returns null when the image can't be created, after printing the error, so callers must check
   * the result.
   */
  public static Image loadImage(String name)
  {
    Image image = null;
    try
    {
      image = Image.createImage(name);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      System.out.println(name + "    CAN NOT CREATE IMG..............         " + ex);
    }
    return image;
  }
  
  /**
   * Each label is centered vertically in the last rowHeight pixels of the screen and kept 2 pixels
   * from its side edge. The previous color is restored afterwards.
   */
  public static void drawLabels(Graphics g)
  {
    int oldColor = g.getColor();
    g.setColor(255, 255, 255);
    if (!leftLabel.equals("")) {
      TextPainter.drawText(g, leftLabel, 2, screenHeight - Resources.rowHeight / 2, Graphics.LEFT | Graphics.VCENTER);
    }
    if (!rightLabel.equals("")) {
      TextPainter.drawText(g, rightLabel, screenWidth - 2, screenHeight - Resources.rowHeight / 2, Graphics.RIGHT | Graphics.VCENTER);
    }
    g.setColor(oldColor);
  }
}
