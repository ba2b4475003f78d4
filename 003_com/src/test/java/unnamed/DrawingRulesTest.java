package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import com.drareto.lang.UnicodeToIndic;

/**
 * Fonts and gradients drawn into a Graphics that notes what is drawn. No emulator runs here, so
 * BitmapFont cannot open its record store and draws from the fontData the test puts.
 */
public class DrawingRulesTest {
	/** Notes each colour set as "c<colour>" and each one-pixel line as "x,y". */
	static class Notes extends Graphics {
		StringBuffer text = new StringBuffer();

		public void setColor(int color) {
			text.append("c" + Integer.toHexString(color) + " ");
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
			text.append(x1 == x2 && y1 == y2 ? x1 + "," + y1 + " " : "line ");
		}
	}

	/**
	 * A large (mode 2) Latin font with one glyph, 'A', 3 px wide and 2 rows high: its widths from
	 * char 32, then a bitmap header whose size field is the header and the 4-byte rows.
	 */
	static byte[] bigFont(int top, int bottom, int sizeHigh) {
		// 225 width bytes, a 62-byte bitmap header and two 4-byte rows make 295 bytes.
		byte[] font = new byte[225 + 62 + 8];
		font['A' - 32] = 3;
		font[225 + 2] = 62 + 8;
		font[225 + 4] = (byte) sizeHigh;
		// The bitmap is 3 px wide (offset 18) and 2 rows high (offset 22).
		font[225 + 18] = 3;
		font[225 + 22] = 2;
		font[225 + 62] = (byte) bottom; // rows are stored bottom-up
		// Each row takes 4 bytes even for 3 pixels, so the top row starts 4 bytes after the bottom
		// one.
		font[225 + 62 + 4] = (byte) top;
		return font;
	}

	static String draw(int sizeIndex) {
		Notes g = new Notes();
		BitmapFont.getFont(2, sizeIndex, 10, 2).drawString(g, "A", 0, 0, Graphics.TOP | Graphics.LEFT);
		return g.text.toString();
	}

	@Test
	public void bigLatinFontReadsEachGlyphRowAtTheBitmapRowStride() {
		IndicFont.fontMode = 2;
		BitmapFont.fontData = bigFont(0xA0, 0x40, 0);
		// 0xA0 (1010) lights pixels 0 and 2 of the top row, and 0x40 (0100) lights pixel 1 of the
		// bottom row.
		assertEquals("0,0 2,0 1,1 ", draw(0));
	}

	@Test
	public void secondBigLatinFontDrawsWithItsOwnHeader() {
		IndicFont.fontMode = 2;
		// the first font's size field reaches past its own 295 bytes (64 in its high half), where
		// the second font starts
		byte[] first = bigFont(0xA0, 0x40, 64);
		byte[] second = bigFont(0x60, 0xC0, 0);
		byte[] both = new byte[first.length + second.length];
		System.arraycopy(first, 0, both, 0, first.length);
		// 225 + 6 + 64 = 295, so the second font starts right after the first.
		System.arraycopy(second, 0, both, 225 + 6 + 64, second.length);
		BitmapFont.fontData = both;
		// 0x60 lights pixels 1 and 2 on top, and 0xC0 lights pixels 0 and 1 below.
		assertEquals("1,0 2,0 0,1 1,1 ", draw(1));
	}

	@Test
	public void scriptFontRowOfWholeWordsHasNoPadding() throws Exception {
		// a script font whose glyph strip is 64 px wide, one row high
		byte[] font = new byte[675 + 62 + 8];
		font[675 + 18] = 64;
		font[675 + 22] = 1;
		File file = new File(new File(DrawingRulesTest.class.getResource("/").toURI()), "XX.fnt");
		FileOutputStream out = new FileOutputStream(file);
		out.write(font);
		out.close();
		UnicodeToIndic.scriptCodes = new String[] { "XX" };
		try {
			// 64 one-bit pixels are 8 bytes, already a multiple of 4.
			assertEquals(8, new IndicFont("XX").rowBytes);
		} finally {
			file.delete();
		}
	}

	@Test
	public void gradientOneLineHighIsDrawnInItsStartColour() {
		Notes g = new Notes();
		GradientPainter.drawGradient(g, 0xFFFFFF, 0x000000, 0, 0, 10, 1, 0);
		// A one-line gradient sets only its start colour before its single line.
		assertEquals("cffffff line ", g.text.toString());
	}
}
