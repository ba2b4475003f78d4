package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Plain field holder for one item. colorCount is shared by all instances.
 */
public final class ItemData {

    public int type;
    public byte[] imageData;
    public String[] labels;
    public String[] itemIds;
    public int limit;
    public char hasImage;
    public int flags = 0;
    public String parentId;
    public Image[] images;
    public int lastItem;
    public int itemCount;
    public int imageLength;
    public static int colorCount;
}
