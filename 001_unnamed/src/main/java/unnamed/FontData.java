/*
 * Holds one bitmap font: the constructor stores the resource path, then TextMetrics.loadFont fills
 * the glyph tables and bitmap.
 */
package unnamed;

public final class FontData{
	public String resourcePath;

	public int height;

	public int width;

	public int rowBytes;

	public int glyphOffsets[];

	public byte glyphWidths[];

	public byte glyphSpacing[];

	public byte bitmapData[];

	public FontData(TextMetrics textMetrics, String path) {
		this.resourcePath = path;
		TextMetrics.loadFont (textMetrics, this);
	}
}
