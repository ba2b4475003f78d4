/*
 * Base for a container entry that is laid out into rowCount rows and paints any range of them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseItem {

   public int rowCount = 0;

   public ItemContainer owner = null;

   public BaseItem(ItemContainer owner) {
      this.owner = owner;
   }

   public abstract void layout();

   public abstract int paintRows(Graphics graphics, int x, int y, int startRow, int rows);
}
