/*
 * A scrollable canvas that stacks text and image items, keeping totalRows as the sum of their
 * rowCount values. UP and DOWN move scrollOffset, the first visible row. drawContent clips to the
 * body below the title band (extraHeight). paintItems paints only the rows in the window, and
 * paintScrollBar draws the bar in the right-hand strip. After any font change, onFontsChanged must
 * re-lay out the items.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ItemContainer extends CanvasBase {

   /**
    * This field is static, so all containers share it, and each constructor resets it to 4% of the
    * screen width, e.g. 9 px on a 240 px screen.
    */
   public static int scrollBarWidth = 0;

   public int selectedIndex;

   public Vector items = null;

   public int scrollOffset = 0;

   public int totalRows = 0;

   public ItemContainer(String title) {
      super(title);
      scrollBarWidth = screenWidth * 4 / 100;
      accentColor = 0;
      this.items = new Vector<>(10);
   }

   public final void append(String text) throws NullPointerException {
      if (text != null) {
         BaseItem item = new TextScreen(text, this);
         this.totalRows = this.totalRows + item.rowCount;
         this.items.addElement(item);
      } else {
         throw new NullPointerException("Data is null!!!");
      }
   }

   public final void append(Image image) throws NullPointerException {
      if (image != null) {
         BaseItem item = new ImageItem(image, this);
         this.totalRows = this.totalRows + item.rowCount;
         this.items.addElement(item);
      } else {
         throw new NullPointerException("Data is null!!!");
      }
   }

   public final void clear() {
      this.scrollOffset = 0;
      this.selectedIndex = 0;
      this.totalRows = 0;
      this.items.removeAllElements();
   }

   /**
    * Re-lays out each item and rebuilds totalRows from the new counts; without this, scrolling and
    * painting use stale row counts.
    */
   public final void onFontsChanged() {
      this.totalRows = 0;
      Enumeration elements = this.items.elements();
      while (elements.hasMoreElements()) {
         BaseItem item;
         (item = (BaseItem) elements.nextElement()).layout();
         this.totalRows = this.totalRows + item.rowCount;
      }
   }

   public void keyPressed(int keyCode) {
      if (keyCode == CZMidlet.KEY_UP) {
         if (this.scrollOffset - 1 >= 0) {
            this.scrollOffset--;
         }
      } else if (keyCode == CZMidlet.KEY_DOWN) {
         // The last allowed offset is totalRows - lineCount + 1. With 10 rows and lineCount 5 the
         // offset stops at 6, since 6 + 5 < 11 fails.
         if (this.scrollOffset + this.lineCount < this.totalRows + 1) {
            this.scrollOffset++;
         }
      } else if (keyCode == CZMidlet.KEY_FIRE && !this.items.isEmpty()) {
         // Selection wraps to 0 after the last item. With no items there is nothing to select.
         this.items.elementAt(this.selectedIndex);
         this.selectedIndex++;
         if (this.selectedIndex >= this.items.size()) {
            this.selectedIndex = 0;
         }
         this.items.elementAt(this.selectedIndex);
      }

      this.refresh();
   }

   public final void refresh() {
      this.repaint();
   }

   public final void drawContent(Graphics graphics) {
      this.saveClip(graphics);
      if (super.text.equals("")) {
         this.extraHeight = 0;
      }

      // For a full-screen repaint, or a clip not starting at the body top, the body is clipped to
      // lineCount - 1 rows below the title band. The clip is then left on the band. A clip already
      // starting at extraHeight is drawn as given.
      if (this.clipY == 0 && this.clipHeight == this.screenHeight || this.clipY != this.extraHeight) {
         graphics.setClip(0, this.extraHeight, this.screenWidth, (this.lineCount - 1) * this.lineHeight);
         this.drawItems(graphics);
         graphics.setClip(0, 0, this.screenWidth, this.extraHeight);
         return;
      }

      this.drawItems(graphics);
   }

   /**
    * Draws the body rows and the scroll bar, not the title band.
    */
   private void drawItems(Graphics graphics) {
      this.saveClip(graphics);
      if (this.overlayImage == null && this.backgroundImage == null) {
         graphics.setColor(this.backgroundColor);
         graphics.fillRect(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
      }

      graphics.setFont(this.bodyFont);
      graphics.setColor(this.textColor);
      this.paintItems(graphics, this.clipX, this.clipY);
      // The bar takes the rightmost scrollBarWidth pixels over the same height as the body rows.
      graphics.setClip(this.screenWidth - scrollBarWidth, this.extraHeight, scrollBarWidth, (this.lineCount - 1) * this.lineHeight);
      this.paintScrollBar(graphics);
   }

   // paints only the rows that fall inside the visible window
   public final void paintItems(Graphics graphics, int x, int y) {
      // row counts rows across all items. lastRow is exclusive and capped at totalRows + 1, so at
      // most lineCount - 1 rows are painted, matching the body clip.
      int row = 0;
      int firstRow = this.scrollOffset;
      int lastRow = this.scrollOffset + this.lineCount - 1;
      if (lastRow >= this.totalRows + 1) {
         lastRow = this.totalRows + 1;
      }

      int rowY = y;
      Enumeration elements = this.items.elements();

      while (elements.hasMoreElements()) {
         BaseItem item = (BaseItem) elements.nextElement();
         int itemRow = 0;

         while (itemRow < item.rowCount) {
            // Rows before firstRow are skipped one at a time; inside the window, the rest of the
            // item is painted in one call.
            if (row >= firstRow && row < lastRow) {
               // An item that runs past lastRow is cut and painting stops. With lastRow 6 and a
               // 4-row item starting at row 4, 4 - 0 + 4 = 8 > 6, so 2 rows are painted.
               if (item.rowCount - itemRow + row > lastRow) {
                  item.paintRows(graphics, x, rowY, itemRow, lastRow - row);
                  return;
               }

               rowY = item.paintRows(graphics, x, rowY, itemRow, item.rowCount - itemRow);
               row += item.rowCount - itemRow;
               break;
            }

            ++row;
            ++itemRow;
         }
      }

      Runtime.getRuntime().gc();
   }

   public void showNotify() {
      super.showNotify();
      if (!this.items.isEmpty()) {
         this.items.elementAt(this.selectedIndex);
      }
      this.repaint();
   }

   private void paintScrollBar(Graphics graphics) {
      // No bar when all rows fit in the lineCount - 1 visible rows.
      if (this.totalRows < this.lineCount - 1) {
         return;
      }

      this.saveClip(graphics);
      int trackHeight = this.screenHeight - this.extraHeight;
      int thumbHeight = 0;
      // The thumb is the track height divided by the scroll positions, totalRows - lineCount + 2.
      // Track 280, 20 rows and lineCount 10 give 12 positions and a 23 px thumb. step is pixels
      // per offset, at least 1; the thumb is at least 3 px tall.
      if (this.totalRows - this.lineCount + 1 + 1 > 0) {
         thumbHeight = trackHeight / (this.totalRows - this.lineCount + 1 + 1);
      }

      int step = thumbHeight;
      if (thumbHeight < 1) {
         step = 1;
      }

      if (thumbHeight < 3) {
         thumbHeight = 3;
      }

      graphics.setColor(0, 0, 0);
      // Track fill, top arrow and frame appear only when scrolling is possible and no overlay
      // image is set.
      if (this.totalRows > this.lineCount - 1 && this.overlayImage == null) {
         graphics.setColor(9705496);
         graphics.fillRect(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
         graphics.setColor(0, 0, 0);
         graphics.drawLine(this.clipX + this.clipWidth / 2, this.clipY, this.clipX, this.clipY + this.clipWidth / 2);
         graphics.drawLine(this.clipX + this.clipWidth / 2, this.clipY, this.clipX + this.clipWidth, this.clipY + this.clipWidth / 2);
         graphics.drawLine(this.clipX, this.clipY + this.clipWidth / 2, this.clipX + this.clipWidth, this.clipY + this.clipWidth / 2);
         graphics.drawRect(this.clipX, this.clipY + this.clipWidth / 2 + 1, this.clipWidth - 1, this.clipHeight - this.clipWidth - 1);
      }

      graphics.setColor(this.accentColor);
      if (this.totalRows <= this.lineCount - 1) {
         graphics.fillRect(this.clipX + 1, this.clipY + this.clipWidth / 2, this.clipWidth - 2, 0);
      } else if (this.scrollOffset == this.totalRows - this.lineCount + 1) {
         int thumbY = this.screenHeight - thumbHeight - this.clipWidth / 2;
         graphics.fillRect(this.clipX + 1, thumbY, this.clipWidth - 2, thumbHeight);
      } else {
         int thumbY = this.screenHeight - thumbHeight - this.clipWidth / 2;
         // Otherwise the thumb moves down step pixels per offset from below the top arrow and
         // stops at the bottom position.
         if (this.clipY + this.clipWidth / 2 + step * this.scrollOffset > thumbY) {
            graphics.fillRect(this.clipX + 1, thumbY, this.clipWidth - 2, thumbHeight);
         } else {
            graphics.fillRect(this.clipX + 1, this.clipY + this.clipWidth / 2 + step * this.scrollOffset, this.clipWidth - 2, thumbHeight);
         }
      }

      graphics.setColor(0, 0, 0);
      if (this.totalRows > this.lineCount - 1 && this.overlayImage == null) {
         graphics.drawLine(this.clipX + this.clipWidth / 2, this.clipY + this.clipHeight, this.clipX, this.clipY + this.clipHeight - this.clipWidth / 2);
         graphics.drawLine(this.clipX + this.clipWidth / 2, this.clipY + this.clipHeight, this.clipX + this.clipWidth, this.clipY + this.clipHeight - this.clipWidth / 2);
         graphics.drawLine(this.clipX, this.clipY + this.clipHeight - this.clipWidth / 2, this.clipX + this.clipWidth, this.clipY + this.clipHeight - this.clipWidth / 2);
      }

   }
}
