/*
 * Holds one font's tables and BMP strip, all filled by loading path during construction.
 */
package unnamed;

public final class FontData {
	public byte[] bitmap;
	public byte[] leftBearings;
	public byte[] advances;
	public int glyphHeight;
	public int pixelWidth;
	public int bytesPerRow;
	public String path;
	public int[] charOffsets;

	public FontData(Font f, String path) {
		this.path = path;
		Font.loadFontInto(f, this);
	}
}
