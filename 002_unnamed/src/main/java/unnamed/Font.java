/*
 * Renders text from bitmap fonts read from .fnt resources: a primary font for the selected Indic
 * language and an English fallback. The constructor loads both through FontData, whose constructor
 * calls back into loadFont. Every string passes through the UnicodeToIndic converter before it is
 * measured or drawn, and high code points pick the fallback font. Bold mode is static and
 * drawString clears it once it has drawn, so setBoldMode affects only the next string drawn.
 */
package unnamed;

import com.drareto.core.CoreMidlet;
import com.drareto.lang.UnicodeToIndic;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class Font {
	/**
	 * Together these give the start of the pixel rows: a 54-byte BMP header plus an 8-byte
	 * two-entry palette, so rows start at byte 62.
	 */
	public byte bmpHeaderSize = 54;
	public byte paletteSize = 8;

	public int dataOffset = 0;
	public int bitmapOffset = 0;

	private static boolean boldMode;

	public final void setBoldMode(boolean bold) {
		boldMode = bold;
	}

	public static Font getInstance() {
		if (instance == null) {
			instance = new Font();
		}
		return instance;
	}

	public static Font instance;

	public UnicodeToIndic indicConverter;

	public FontData primaryFont;
	public FontData fallbackFont;

	/**
	 * The primary file is HI.fnt when the selected language is EN, and is otherwise named after
	 * LANG_SECOND.
	 */
	public Font() {
		instance = this;
		System.out.println("************************************** FONT ONLY ONE TIME **********************************");

		if (indicConverter == null) {
			indicConverter = new UnicodeToIndic();
		}
		indicConverter.setLanguage(CoreMidlet.LANG_SECOND);

		// Primary Indic font
		if (CoreMidlet.SEL_LANGUAGE.equals("EN"))
		{
			primaryFont = new FontData(this, "/HI.fnt");
		} else {
			primaryFont = new FontData(this, "/" + CoreMidlet.LANG_SECOND + ".fnt");
		}

		fallbackFont = new FontData(this, "/EN.fnt");
	}

	/**
	 * Bytes 0–223 are per-glyph widths, summed into charOffsets, so glyph k spans columns
	 * charOffsets[k] up to charOffsets[k+1] of one strip bitmap. Non-EN files then hold 225
	 * left-bearing bytes and 225 advance bytes from byte 225, and the rest is a BMP. A missing
	 * resource returns early and leaves the arrays null.
	 */
	private void loadFont(FontData data) {
		InputStream in = null;
		int nLeftBearingNumBytes = 0;
		int nLeftBearingDataOffset = 0;
		try {
			in = getClass().getResourceAsStream(data.path);
			System.out.println("Font  " + data.path);
			if (in == null) {
				System.out.println("Font Not Found " + data.path);
				return;
			}
			byte[] pbData = null;
			int nCurrent = 0;
			int nBufferSize = 512;
			byte[] pbTemp = new byte[nBufferSize];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((nCurrent = in.read(pbTemp)) != -1) {
				bos.write(pbTemp, 0, nCurrent);
			}
			pbData = bos.toByteArray();
			bos.close();
			int nNumBytes = 0;
			int nDataOffset = 0;
			if (pbData != null) {
				int ctr;
				data.charOffsets = new int[225];
				data.charOffsets[0] = 0;
				for (ctr = 1; ctr < 224; ctr++) {
					// Example: widths 5, 6, 4 give offsets 0, 5, 11, 15.
					data.charOffsets[ctr] = data.charOffsets[ctr - 1] + pbData[ctr - 1];
				}

				if (data.path.indexOf("EN") > -1)
					nLeftBearingNumBytes = 0;
				else
					nLeftBearingNumBytes = 225;
				data.leftBearings = new byte[nLeftBearingNumBytes];
				System.arraycopy(pbData, 225, data.leftBearings, 0, data.leftBearings.length);

				int nCharWidthNumBytes;
				if (data.path.indexOf("EN") > -1)
					nCharWidthNumBytes = 0;
				else
					nCharWidthNumBytes = 225;
				data.advances = new byte[nCharWidthNumBytes];
				System.arraycopy(pbData, 225 + nLeftBearingNumBytes, data.advances, 0, data.advances.length);
				dataOffset = 225 + nCharWidthNumBytes + nLeftBearingNumBytes;

				data.bitmap = new byte[pbData.length - dataOffset];
				System.arraycopy(pbData, dataOffset, data.bitmap, 0, data.bitmap.length);

				// Width and height come from the low two bytes of the BMP width and height fields,
				// little-endian.
				data.pixelWidth = (data.bitmap[18] & 0xFF) + 256 * (data.bitmap[19] & 0xFF);
				data.glyphHeight = (data.bitmap[22] & 0xFF) + 256 * (data.bitmap[23] & 0xFF);

				bitmapOffset = bmpHeaderSize + paletteSize;

				// Example: a 100-pixel strip needs 13 whole bytes per row, padded to 16.
				nCharWidthNumBytes = data.pixelWidth / 8;

				if ((nCharWidthNumBytes * 8) < (data.pixelWidth)) {
					nCharWidthNumBytes += 1;
				}

				// Rows are padded to a multiple of 4 bytes
				while (nCharWidthNumBytes % 4 != 0) {
					nCharWidthNumBytes++;
				}

				data.bytesPerRow = nCharWidthNumBytes;

				data.charOffsets[224] = data.pixelWidth;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" IOException in  " + e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	private void drawGlyphs(String str, int x, int y, Graphics g) {
		int charIndex = 0;

		if (str == null)
			return;
		str = indicConverter.transliterate(str);
		int red = g.getRedComponent();
		int green = g.getGreenComponent();
		int blue = g.getBlueComponent();

		while (charIndex < str.length()) {
			int ch = str.charAt(charIndex) - 32;

			FontData font;
			// For the fallback font, U+FFBF gives (32 − 0xFFBF) & 0xFF = 0x61, and 0x61 − 32
			// selects glyph 65. Code points below 32 also take this branch.
			if (!isWideChar(str.charAt(charIndex)) && ch >= 0) {
				font = primaryFont;

				x += primaryFont.leftBearings[ch];
			} else {
				font = fallbackFont;
				ch = (char) ((-ch & 0xFF) - 32);
			}

			int charWidth = font.charOffsets[ch + 1] - font.charOffsets[ch];

			try {
				for (int i = 0; i < font.glyphHeight; i++) {
					for (int j = 0; j < charWidth; j++) {
						// Rows are stored bottom-up, hence glyphHeight − i − 1. The column term
						// reduces to col / 8 for col = j + charOffsets[ch], with bit 7 − col % 8
						// holding the pixel, so column 13 is byte 1, bit 2.
						int index = bitmapOffset + font.bytesPerRow * (font.glyphHeight - i - 1)
								+ (j + font.charOffsets[ch] + 8 - ((j + font.charOffsets[ch]) % 8)) / 8 - 1;
						byte pixelByte = font.bitmap[index];
						int bitPos = 7 - ((j + font.charOffsets[ch]) % 8);
						// Adding bitPos, plus the loop's own increment, lands j on the first
						// column of the next byte.
						if (pixelByte == 0) {
							// Skip the rest of an empty byte
							j += bitPos;
							continue;
						}
						if ((pixelByte & (1 << bitPos)) != 0) {
							g.drawLine(x + j, y + i, x + j, y + i);
							if (boldMode)
								g.drawLine(x + 1 + j, y + i, x + 1 + j, y + i);
						}
					}
				}
				// Primary glyphs advance by their advance byte. Fallback glyphs advance by their
				// width plus one pixel, except spaces.
				if (font == primaryFont) {
					x += primaryFont.advances[ch];
				} else {
					x += charWidth;
					if (str.charAt(charIndex) != ' ') {
						x += 1;
					}

				}
				if (boldMode)
					if (str.charAt(charIndex) != ' ')
						x += 1;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// Drawing stops once x reaches the clip width, cutting the text at a character
			// boundary.
			if (x >= g.getClipWidth())
				break;
			charIndex++;
		}
	}

	public final int charWidth(char ch) {
		return stringWidth(String.valueOf(ch));
	}

	public final int stringWidth(String text) {
		return measureText(text, false);
	}

	/**
	 * Follows drawGlyphs' spacing. Fallback glyphs count their width plus one pixel unless the
	 * index is 0, and primary glyphs count advance plus left bearing. The wide test here runs on
	 * the code minus 32. Padding adds one pixel per character of the untransliterated text.
	 */
	private int measureText(String text, boolean bPadWithSpaces) {
		if (text == null)
			return 0;

		int nWidth = 0;

		String converted = indicConverter.transliterate(text);

		int nLength = converted.length();

		for (int i = 0; i < nLength; i++) {
			int nSizeofChar;
			char ch = converted.charAt(i);
			ch = (char) (ch - 32);


			if(isWideChar(ch))
			{
					char mirrorCh = (char) ((-ch & 0xFF) - 32);
					nSizeofChar = fallbackFont.charOffsets[mirrorCh + 1] - fallbackFont.charOffsets[mirrorCh];
					if(mirrorCh != 0)
						nSizeofChar += 1;
				}
			else{
					nSizeofChar = (primaryFont.advances[ch] + primaryFont.leftBearings[ch]);
			}
			nWidth += nSizeofChar;
		}
		if (bPadWithSpaces) {
			nWidth += text.length(); // Account for space between chars
		}

		return nWidth;
	}

	private static boolean isWideChar(char ch)
	{
		if (ch > '\ufde8') return true;
		return false;
	}

	public final int getHeight() {
		return (primaryFont.glyphHeight > fallbackFont.glyphHeight) ? primaryFont.glyphHeight : fallbackFont.glyphHeight;
	}

	public final int getStringWidth(String str) {
		return stringWidth(str);
	}

	// Text width, optionally with one extra pixel per character
	public final int stringWidth(String text, boolean blank) {
		return measureText(text, blank);
	}

	/**
	 * The anchor argument is ignored, and text is always placed by its top-left corner.
	 */
	public final void drawText(Graphics g, String str, int x, int y, int anchor) {
		drawString(g, str, x, y, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Shifts x by the measured width and y by the line height. Anchor 0 means top-left, and an
	 * unlisted anchor draws nothing and leaves bold mode set.
	 */
	public final void drawString(Graphics g, String str, int x, int y, int anchor) {

		switch (anchor) {
		case 0:
		case Graphics.LEFT | Graphics.TOP:
			break;

		case Graphics.HCENTER | Graphics.TOP:
			x -= getStringWidth(str) / 2;
			if (boldMode)
				x -= str.length() / 2; // Setup extra right-side space
			break;

		case Graphics.RIGHT | Graphics.TOP:
			x -= getStringWidth(str);
			break;

		case Graphics.LEFT | Graphics.VCENTER:
			y -= getHeight() / 2;
			break;

		case Graphics.HCENTER | Graphics.VCENTER:
			x -= getStringWidth(str) / 2;
			if (boldMode)
				x -= str.length() / 2; // Setup extra right-side space
			y -= getHeight() / 2;
			break;

		case Graphics.RIGHT | Graphics.VCENTER:
			x -= getStringWidth(str);
			y -= getHeight() / 2;
			break;

		case Graphics.LEFT | Graphics.BOTTOM:
			y -= getHeight();
			break;

		case Graphics.HCENTER | Graphics.BOTTOM:
			x -= getStringWidth(str) / 2;
			if (boldMode)
				x -= str.length() / 2; // Setup extra right-side space
			y -= getHeight();
			break;

		case Graphics.RIGHT | Graphics.BOTTOM:
			x -= getStringWidth(str);
			y -= getHeight();
			break;

		default:
			return;
		}

		drawGlyphs(str, x, y, g);

		boldMode = false;
	}

	/**
	 * Lets FontData's constructor run the private loadFont.
	 */
	public static void loadFontInto(Font font, FontData fontData) {
		font.loadFont(fontData);
	}
}
