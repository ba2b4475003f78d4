/*
 * Renders and measures text with bitmap fonts for the selected script. The constructor registers
 * itself as the static instance, selects the script in ScriptConstants, loads a primary font for
 * it and a fallback font, and sizes Config's bar and footer from the line height. drawAligned
 * turns an anchor into a top-left point. drawText converts the string and plots each glyph's set
 * bits pixel by pixel from the font's one-bit bitmap. The static bold flag is shared and is
 * cleared after each drawAligned call that reaches drawText.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;

public final class TextMetrics {

	/**
	 * The 54 header bytes plus the 8-byte palette give bitmapOffset 62, where pixel rows start
	 * inside bitmapData.
	 */
	public byte headerSize = 54;
	public byte paletteSize = 8;
	/**
	 * Set by loadFontData to where the bitmap begins in the file. It is shared across fonts, so
	 * the last load wins.
	 */
	public int dataOffset =0;
	public int bitmapOffset = 0;

	public static TextMetrics instance;
	private static boolean bold;

	public final void setBold(boolean b){
		bold = b;
	}

	public static TextMetrics getInstance() {
		return instance;
	}

	public ScriptConstants languageSupport;
	public FontData primaryFont; ;
	public FontData fallbackFont;

	public TextMetrics(String languageCode, boolean isBold) {
		instance = this;

		if ( languageSupport == null ) {
			languageSupport = new ScriptConstants();
		}
		languageSupport.setLanguage( languageCode );
		// Bold HI or MA uses the big font. MA and EN otherwise reuse HI.fnt, and any other code
		// loads /<code>.fnt.
		if (isBold && (languageCode.equals("HI") || languageCode.equals("MA")) ) {
			primaryFont = new FontData(this, "/HIBig.fnt");
		} else if (languageCode.equals("MA")) {
			primaryFont = new FontData(this, "/HI.fnt");
		} else if (languageCode.equals("EN")) {
			primaryFont = new FontData(this, "/HI.fnt");
		} else {
			String fontFile = "/" + languageCode + ".fnt";
			primaryFont = new FontData(this, fontFile);
		}

		// The fallback font is the big English font for bold HI, MA, EN or TG, and the normal
		// English font otherwise.
		if (isBold && (languageCode.equals("HI") || languageCode.equals("MA")  ||
				languageCode.equals("EN") || languageCode.equals("TG") )) {
			fallbackFont = new FontData(this, "/ENBig.fnt");
		} else {
			fallbackFont = new FontData(this, "/EN.fnt");
		}

		// Both bars are the taller font's height plus 6, so a 16-pixel font gives 22.
		Config.barHeight = Config.footerHeight = instance.getLineHeight() + 6;
	}

	private void loadFontData(FontData fontData) {
		InputStream in = null;
		try {
			in = getClass().getResourceAsStream(fontData.resourcePath);
			if (in != null) {
				int bytesRead = 0;

				byte buffer[] = new byte[512];

				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				while ((bytesRead = in.read(buffer)) != -1) {
					bos.write(buffer, 0, bytesRead);
				}

				byte[] fileBytes = bos.toByteArray();

				bos.close();
				if(fileBytes != null) {
					// the first bytes hold per-glyph widths, accumulated into offsets
					fontData.glyphOffsets = new int[225];

					fontData.glyphOffsets[0] = 0;
					// Running sums of the first 223 width bytes give each glyph's start column.
					// Bytes 5 and 7 give offsets 0, 5 and 12.
					for (int i = 1; i < 224; i++) {
						fontData.glyphOffsets[i] = fontData.glyphOffsets[i-1] +
									 fileBytes[i-1];
					}

					int widthsLength;
					// Any path containing EN, including ENBig, has no width or spacing tables.
					// That makes dataOffset 225, against 675 for other fonts.
					if (fontData.resourcePath.indexOf("EN") > -1)
						widthsLength = 0;
					else
						widthsLength = 225;

					fontData.glyphWidths = new byte[widthsLength];
					System.arraycopy(fileBytes, 225, fontData.glyphWidths, 0, widthsLength);

					int penAdvanceLength;
					if (fontData.resourcePath.indexOf("EN") > -1)
						penAdvanceLength = 0;
					else
						penAdvanceLength = 225;

					fontData.glyphSpacing = new byte[penAdvanceLength];
					System.arraycopy(fileBytes, 225+widthsLength, fontData.glyphSpacing, 0, penAdvanceLength);


					dataOffset = 225+penAdvanceLength+widthsLength;
					fontData.bitmapData = new byte[fileBytes.length-dataOffset];
					System.arraycopy(fileBytes,dataOffset,fontData.bitmapData,0,fontData.bitmapData.length);

					// bitmap width and height are little-endian values in the bitmap header
					int value = 0;

					// Width is read from bytes 18 and 19 and height from bytes 22 and 23, low byte
					// first.
					value = fontData.bitmapData[18] & 0xFF;
					value |= (fontData.bitmapData[19] & 0xFF)<<8;

					fontData.width = value;
					value = 0;
					value = fontData.bitmapData[22] & 0xFF;
					value |= (fontData.bitmapData[23] & 0xFF)<<8;

					fontData.height = value;
					bitmapOffset = headerSize + paletteSize;
					// rows are padded to a multiple of four bytes
					int rowBytes;
					// Example: width 1001 needs 126 bytes, padded to 128.
					rowBytes = fontData.width/8;
					if (rowBytes*8 < fontData.width)
						rowBytes++;
					while(rowBytes%4 != 0)
						rowBytes++;
					fontData.rowBytes = rowBytes;
					// The last slot closes the final glyph at the bitmap's right edge.
					fontData.glyphOffsets[224] = fontData.width;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	private void drawText(String s, int left, int top, Graphics g) {
		if (s == null)
			return;

		s = languageSupport.convert( s );
		int xadv = 0;
		int pos = 0;

		int red = g.getRedComponent();
		int green = g.getGreenComponent();
		int blue = g.getBlueComponent();

		while (pos < s.length()) {
			// Glyph index 0 is the space, since glyph tables start at character 32.
			int c = s.charAt(pos) - 32;

			FontData currentFont;
			// Characters above 65000, or below 32, use the fallback font. For U+FFBF, c = 65439
			// and the index is (-65439 & 0xFF) - 32 = 65. A char below 32 (tab, newline) has no
			// glyph and takes the space, index 0.
			if ((isUnicodeChar(s.charAt(pos))) || (c < 0)) {
				currentFont = fallbackFont;
				c = c < 0 ? 0 : (char) ((-c & 0xFF) - 32);
			} else {
				currentFont = primaryFont;
				// A primary glyph is drawn after its width entry and followed by its spacing
				// entry. measureTextSpaced adds the same two values.
				xadv += primaryFont.glyphWidths[c];
			}

			int glyphWidth = currentFont.glyphOffsets[c+1] - currentFont.glyphOffsets[c];
			try {

				for(int y = 0; y< currentFont.height; y++) {


					for(int x=0; x<glyphWidth; x++) {
						// Rows are stored bottom-up, hence height-y-1. The column byte works out
						// to pixel/8: for pixel 13, (13+8-5)/8-1 = 1.
						int rowMajPos = ((currentFont.rowBytes*(currentFont.height-y-1))+
						((x+currentFont.glyphOffsets[c])+8-
					    ((x+currentFont.glyphOffsets[c])%8))/8)-1;
						rowMajPos += bitmapOffset;
						byte eachByte = currentFont.bitmapData[rowMajPos];
						// The most significant bit is the leftmost pixel of each byte.
						int bit = 7-((x+currentFont.glyphOffsets[c])%8);
						// An empty byte jumps x to its last pixel, and the loop's x++ then moves
						// on to the next byte. At pixel%8 = 2, x skips 5.
						if(eachByte==0)
							x+=bit;
						else if((eachByte&(1<<bit)) != 0) {
							g.drawLine(left+xadv+x, top+y, left+xadv+x, top+y);
							if (bold) {
								// Bold doubles each set pixel one column to the right.
								g.drawLine(left+xadv+1+x, top+y, left+xadv+1+x, top+y);
							}
						}
					}
				}

				if (currentFont == primaryFont) {
					xadv += primaryFont.glyphSpacing[ c ];
				} else {
					xadv += glyphWidth;
					// Fallback glyphs get a one-pixel gap, except the space.
					if ( s.charAt( pos ) != ' ' ) {
						xadv+=1;
					}
				}

				if (bold && s.charAt( pos ) != ' ') {
					xadv += 1;
				}

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			pos++;

			// Stops once left+xadv reaches the clip width, skipping characters that would not be
			// seen.
			if (left + xadv  >= g.getClipWidth() ) {
				return;
			}
		}
	}


	private int measureText(String s) {
		return measureTextSpaced(s, false);
	}

	private static boolean isUnicodeChar(char c) {
		return c > 65000;
	}

	public final int charWidth(char ch) {
		return measureText(String.valueOf(ch));
	}

	public final int charAdvance(char ch) {
		return measureTextSpaced(String.valueOf(ch), true);
	}

	public final int getLineHeight() {
		return primaryFont.height > fallbackFont.height ? primaryFont.height : fallbackFont.height;
	}

	public final int getTextWidth(String str) {
		return measureText(str);
	}

	public final int getTextWidthSpaced(String str, boolean additionalSpacing) {
		return measureTextSpaced(str, additionalSpacing);
	}

	private int measureTextSpaced(String str, boolean additionalSpacing) {
		if (str == null) {
			return 0;
		}

		String converted = languageSupport.convert( str );
		int width = 0;
		for (int charIdx = 0;charIdx < converted.length() ;charIdx++) {

			// Subtracting 32 in char arithmetic wraps characters below 32 above 65000, so
			// isUnicodeChar also sends them to the fallback branch. For example, 10 becomes 65514.
			char ch = (char)(converted.charAt(charIdx) - 32);
			int charWidth = 0;

			if(isUnicodeChar(ch)) {
				// Control characters measure as glyph 0. Others use the same index formula as
				// drawText.
				ch = converted.charAt(charIdx) < 32 ? 0 : (char)((-ch & 0xFF) - 32);
				charWidth = fallbackFont.glyphOffsets[ch+1] - fallbackFont.glyphOffsets[ch];
				// The +1 matches the gap drawText adds after fallback glyphs.
				if(ch != 0)
					charWidth += 1;
			} else {
				charWidth = primaryFont.glyphSpacing[ch] + primaryFont.glyphWidths[ch];
			}

			width += charWidth;
		}

		if (additionalSpacing) {
			// One pixel per character of the input string, counted before conversion.
			width += str.length();
		}

		return width;
	}

	public final void drawAligned(Graphics g, String str, int anchorX, int anchorY, int anchor) {

		int x, y;

		switch (anchor) {
		// Anchor 0 is treated like TOP|LEFT.
		case 0:
		case Graphics.TOP | Graphics.LEFT:
			x = anchorX;
			y = anchorY;
			break;

		case Graphics.HCENTER | Graphics.VCENTER:
			// Centring text 40 pixels wide puts x at anchorX-20. Bold also shifts left by half the
			// character count to balance the extra pixel each character gets.
			x = anchorX - getTextWidth(str)/2;
			if ( bold ) {
				x -= str.length() / 2;
			}
			y = anchorY - getLineHeight()/2;
			break;

		case Graphics.HCENTER | Graphics.BOTTOM:
			x = anchorX - getTextWidth(str)/2;
			if ( bold ) {
				x -= str.length() / 2;
			}
			y = anchorY - getLineHeight()/2;
			break;

		case Graphics.TOP | Graphics.RIGHT:
			x = anchorX - getTextWidth(str);
			y = anchorY;
			break;

		case Graphics.BOTTOM | Graphics.RIGHT:
			x = anchorX - getTextWidth(str);
			y = anchorY - getLineHeight();
			break;

		case Graphics.VCENTER | Graphics.LEFT:
			x = anchorX;
			y = anchorY - getLineHeight()/2;
			break;
		case Graphics.VCENTER | Graphics.RIGHT:
			x = anchorX - getTextWidth(str);
			y = anchorY - getLineHeight()/2;
			break;
		case Graphics.TOP | Graphics.HCENTER:
			x = anchorX - getTextWidth(str)/2;
			if ( bold ) {
				x -= str.length() / 2;
			}
			y = anchorY;
			break;
		case Graphics.BOTTOM | Graphics.LEFT:
			x = anchorX;
			y = anchorY - getLineHeight();
			break;
		default:
			// Any other anchor shows a non-expiring alert carrying its value and draws nothing.
			// bold then stays set for the next call.
			Alert alert = new Alert("Anchor prob" + anchor);
			alert.setTimeout(Alert.FOREVER);
			GenericMidlet.switchDisplay(alert);
			return;
		}
		drawText(str,x,y,g);
		bold = false;

	}

	/**
	 * Static bridge that lets the FontData constructor run the private loader on this instance.
	 */
	public static void loadFont(TextMetrics font, FontData fontData) {
			font.loadFontData(fontData);
	}


}
