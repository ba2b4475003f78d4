/*
 * Shows an image as a list entry that spans as many of its owner's text rows as the image height
 * needs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends BaseItem
{
    public Image image = null;

    public ImageItem( Image img, ItemContainer parent )
    {
        super( parent );
        this.image = img;
        this.layout();
    }

    public final void layout()
    {
        // Rounds up: an image 50 pixels tall with lineHeight 16 takes 3 + 1 = 4 rows.
        rowCount = image.getHeight() / owner.lineHeight
            + ( (image.getHeight() % owner.lineHeight != 0) ? 1 : 0 );
    }

    public final int paintRows( Graphics g, int x, int y, int scrollRows, int visibleRows )
    {
        y  = y + image.getHeight() / 2;
        // The image moves up one line for each scrolled row and sits 3 pixels lower.
        g.drawImage( image, 0, y - ( (scrollRows*owner.lineHeight) - 3 ), Graphics.LEFT | Graphics.VCENTER );
        x = image.getWidth();
        y = y + (visibleRows-1) * owner.lineHeight;
        return y;
    }
}
