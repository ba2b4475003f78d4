package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Plain field holder for one item. total is shared by all instances.
 */
public final class ItemData {

    public char kind;
    public byte[] bytes;
    public String[] labels;
    public String[] values;
    public int index;
    public char keyChar;
    public int flags = 0;
    public String title;
    public Image[] frames;
    public int width;
    public int height;
    public int size;
    public static int total;
}
