/*
 * Draws text from a strip of glyph bitmaps read out of a resource file, one pixel at a time with a
 * Graphics object. getFont builds a font for a size index. It calls loadFont, which calls
 * loadFontData to fill the static fontData, then reads the chosen size's widths, header fields and
 * pixel start out of those bytes. drawString and stringWidth walk a string one character at a
 * time, using charWidths and charOffsets to find each glyph's columns in the strip.
 * IndicFont.fontMode is read again at each step, so glyph indexing assumes the mode the font was
 * loaded with.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class BitmapFont
{
    /**
     * Index in fontData of the first pixel byte of this font's strip; drawChar adds row and byte
     * offsets to it.
     */
    private int dataOffset;

    /**
     * Strip width in pixels, read as a little-endian 16-bit value; it is used only to derive
     * rowBytes.
     */
    private int width;

    /**
     * Number of pixel rows shared by every glyph; it also becomes lineHeight.
     */
    private int height;

    /**
     * Bytes per stored strip row, so stored row r begins at dataOffset + rowBytes * r.
     */
    private int rowBytes;

    /**
     * Starting pixel column of each glyph in the strip, the running sum of the widths before it.
     */
    private int[] charOffsets;

    /**
     * Per-glyph widths, indexed by character (character minus 32 in mode 2), plus one trailing
     * byte at index charCount that loadFont uses for the baseline.
     */
    private byte[] charWidths;

    /**
     * Bytes of the most recent file load; being static, every font draws from whatever
     * loadFontData stored last.
     */
    public static byte[] fontData;

    /**
     * Opened on each load and closed in loadFontData's finally block.
     */
    private static RecordStore fontStore;

    static
    {
        java.lang.String fontNames[] =
            { "Lucida Sanc Unicode", "Verdana", "EN", "Tahoma_tr" };
    }

    /**
     * drawString moves up by all of this for a BOTTOM anchor and by half for VCENTER.
     */
    private int lineHeight;

    /**
     * Rows from the top of a glyph to its baseline: height minus the trailing width byte.
     */
    private int baseline;

    /**
     * Set by every constructor from the mode, 225 in mode 2 and 128 otherwise; being static, the
     * latest construction decides it for all fonts.
     */
    private static int charCount;

    /**
     * Last font built for sizeIndex 1; each such getFont call replaces it.
     */
    private static BitmapFont primaryFont;

    /**
     * Last font built for any other sizeIndex.
     */
    private static BitmapFont secondaryFont;

    /**
     * Picks which of the two fonts packed in the file loadFont reads: 0 the first, 1 the second.
     */
    private int sizeIndex;

    private int fontSize;

    /**
     * Only records the size and sets the shared charCount; the font cannot draw until loadFont has
     * run, which getFont does right after.
     */
    private BitmapFont( int face, int sizeIndex, int fontSize, int style )
    {
        this.sizeIndex = sizeIndex;
        this.fontSize  = fontSize;

        if( IndicFont.fontMode == 2 )
        {
            charCount = 225;
        }
        else
        {
            charCount = 128;
        }
    }

    /**
     * The file begins with charCount + 1 width bytes, and a little-endian value offs at charCount
     * + 4 places the second font at charCount + 6 + offs, where the same layout repeats. Any
     * exception is caught, leaving later fields at their defaults.
     */
    private void loadFont()
    {
        if( IndicFont.fontMode == 2 )
        {
            try
            {
                loadFontData( "/ENBig.fnt" );

                if( fontData != null )
                {
                    this.charWidths = new byte[charCount + 1];

                    int offs = (fontData[charCount + 4] & 0xff)
                        + 256 * (fontData[charCount + 5] & 0xff);

                    if( sizeIndex == 0 )
                    {
                        java.lang.System.arraycopy( fontData, 0, this.charWidths, 0, charCount + 1 );

                        // Mode 2 reads the width as a little-endian pair at charCount + 18 and the
                        // height as one byte at charCount + 22, with pixels from charCount + 62.
                        this.width      = (fontData[charCount + 18] & 0xff)
                            + 256 * (fontData[charCount + 19] & 0xff);
                        this.height     = (fontData[charCount + 22] & 0xff);
                        this.dataOffset = charCount + 62;
                    }
                    else if( sizeIndex == 1 )
                    {
                        // Example: charCount 225 and offs 3000 give secondStart 3231, widths at
                        // 3231 to 3456 and pixels from 3231 + 287 = 3518.
                        int secondStart = charCount + 1 + 5 + offs;

                        java.lang.System.arraycopy( fontData, secondStart, this.charWidths, 0, charCount + 1 );
                        this.width      = (fontData[secondStart + (charCount + 18)] & 0xff)
                            + 256 * (fontData[secondStart + (charCount + 19)] & 0xff);
                        this.height     = (fontData[secondStart + (charCount + 22)] & 0xff);
                        this.dataOffset = secondStart + (charCount + 62);
                    }

                    this.charOffsets = new int[charCount];

                    this.charOffsets[0] = 0;

                    // Each glyph starts where the one before it ends; widths 4, 6 and 5 give
                    // offsets 0, 4 and 10.
                    for( int counter = 0; counter < charCount - 1; ++counter )
                    {
                        if( this.charWidths[counter] < 0 )
                            continue;
                        this.charOffsets[counter + 1] = this.charOffsets[counter]
                            + this.charWidths[counter];
                    }

                    // Rounds the width up to the next 32-bit word and converts it to bytes: a
                    // 100-pixel strip gives (100 + 32 - 4) / 8 = 16 bytes per row.
                    this.rowBytes = ( this.width + 32 - this.width % 32 ) / 8;

                    // In mode 2 this overwrites the padded value with the bitmap size divided by
                    // height. The size field sits 2 bytes into the chosen font's bitmap header,
                    // which starts 62 bytes before its pixels.
                    rowBytes  = ((fontData[dataOffset - 60] & 0xff) + 256 * (fontData[dataOffset - 59] & 0xff)
                        - 62) / height;
                    // Height 14 with a trailing width byte of 3 gives baseline 11.
                    this.baseline = this.height - this.charWidths[charCount];
                    this.lineHeight = this.height;
                }
            }
            catch( java.lang.Exception ex )
            {
            }
        }
        else
        {
            try
            {
                // loadFontData fills fontData only in modes 1 and 2, so in any other mode this
                // branch parses whatever fontData already holds.
                loadFontData( "/EN.fnt" );
                if( fontData != null )
                {
                    this.charWidths = new byte[charCount + 1];

                    int offs = (fontData[charCount + 4] & 0xff)
                        + 256 * (fontData[charCount + 5] & 0xff);
                    if( sizeIndex == 0 )
                    {
                        java.lang.System.arraycopy( fontData, 0, this.charWidths, 0, charCount + 1 );
                        // Here the widths are followed by the width pair at charCount + 1, the
                        // height byte at charCount + 3, offs at charCount + 4 and the pixels from
                        // charCount + 6.
                        this.width = (fontData[charCount + 1] & 0xff)
                            + 256 * (fontData[charCount + 2] & 0xff);
                        this.height     = (fontData[charCount + 3] & 0xff);
                        this.dataOffset = charCount + 6;
                    }
                    else if( sizeIndex == 1 )
                    {
                        // Example: charCount 128 and offs 1000 give secondStart 1134, widths at
                        // 1134 to 1262 and pixels from 1134 + 134 = 1268.
                        int secondStart = charCount + 1 + 5 + offs;

                        java.lang.System.arraycopy( fontData, secondStart, this.charWidths, 0, charCount + 1 );
                        this.width = (fontData[secondStart + (charCount + 1)] & 0xff)
                            + 256 * (fontData[secondStart + (charCount + 2)] & 0xff);
                        this.height     = (fontData[secondStart + (charCount + 3)] & 0xff);
                        this.dataOffset = secondStart + (charCount + 6);
                    }

                    // Fixed at 128 entries, the same as charCount outside mode 2.
                    this.charOffsets = new int[128];
                    this.charOffsets[0] = 0;
                    for( int i = 0; i < 128 - 1; ++i )
                    {
                        this.charOffsets[i + 1] = this.charOffsets[i] + this.charWidths[i];
                    }
                    this.rowBytes = ( this.width + 32 - this.width % 32 ) / 8;
                    this.baseline = this.height - this.charWidths[charCount];
                    this.lineHeight = this.height;
                }
            }
            catch( java.lang.Exception ex )
            {
            }
        }
    }

    /**
     * Returns 0 for a character with no entry. In mode 2 the table starts at the space, so 'A'
     * (65) maps to index 33, and a character below 32 wraps to a large char value that falls
     * outside the table.
     */
    private int charWidth( char ch )
    {
        if( IndicFont.fontMode == 2 )
        {
            ch -= 32;
        }
        if( this.charWidths != null )
        {
            if( ch < this.charWidths.length && ch >= 0 )
            {
                return this.charWidths[ch];
            }
        }
        return 0;
    }

    /**
     * Plots one glyph with its top-left corner at x, y, using one-point drawLine calls in the
     * current color. A space draws nothing; its advance comes from charWidth. A failing array
     * index is caught and ends the glyph early.
     */
    private void drawChar( Graphics g, char ch, int x, int y )
    {
        if( ch == ' ' )
        {
            return;
        }
        int charIndex = ch;
        if( IndicFont.fontMode == 2 )
        {
            charIndex = ( ch - 32 );
        }
        try
        {
            for( int row = 0; row < this.height; ++row )
            {
                for( int col = 0; col < this.charWidths[charIndex]; ++col )
                {
                    // glyph rows are stored bottom-up
                    int byteIndex = dataOffset + ( rowBytes * ( this.height - row - 1 )
                        + (col + charOffsets[charIndex] + 8 - (col + charOffsets[charIndex]) % 8) / 8 - 1 );
                    // The row start plus p / 8, where p = col + charOffsets[charIndex], because (p
                    // + 8 - p % 8) / 8 - 1 rounds down; p = 13 reads byte 1 of the row.
                    byte bits = fontData[byteIndex];

                    // Bits run from the most significant one, so p = 13 is bit 7 - 5 = 2.
                    int bit  = 7 - (col + charOffsets[charIndex]) % 8;
                    // The byte value treated as empty: 0 in mode 2 and -1 (all bits set) in every
                    // other mode.
                    int emptyByte = -1;
                    if( IndicFont.fontMode == 2 )
                    {
                        emptyByte = 0;
                    }
                    // a byte without pixels to draw is skipped as a whole
                    if( bits == emptyByte )
                    {
                        // Moves to the byte's last column so that the for loop's increment lands
                        // on the next byte: at bit 2, col c becomes c + 2 and then c + 3.
                        col = col + bit;
                    }
                    else
                    {
                        // Uses the rest of this byte's bits, stopping at the glyph's right edge.
                        while( col < this.charWidths[charIndex] && bit >= 0 )
                        {
                            // Mode 1 plots pixels whose bit is clear; other modes plot set bits.
                            if( IndicFont.fontMode == 1 )
                            {
                                if( (~bits & 1 << bit) != 0 )
                                {
                                    g.drawLine( x + col, y + row, x + col, y + row );
                                }
                            }
                            else
                            {
                                if( (bits & 1 << bit) != 0 )
                                {
                                    g.drawLine( x + col, y + row, x + col, y + row );
                                }
                            }
                            --bit;
                            ++col;
                        }
                        // Steps back one column, because the while loop has already moved past its
                        // last bit and the for loop increments again.
                        --col;
                    }
                }
            }
        }
        catch( java.lang.Exception ex )
        {
        }
    }

    /**
     * Builds a new font and rereads the file on every call. Because fontData is shared, the new
     * load also replaces the bytes that any earlier font draws from.
     */
    public static BitmapFont getFont( int face, int sizeIndex, int fontSize, int style )
    {
        if( sizeIndex == 1 )
        {
            primaryFont = null;
            primaryFont = new BitmapFont( face, sizeIndex, fontSize, style );
            primaryFont.loadFont();
            return primaryFont;
        }

        secondaryFont = null;
        secondaryFont = new BitmapFont( face, sizeIndex, fontSize, style );
        secondaryFont.loadFont();
        return secondaryFont;
    }

    /**
     * Shifts x and y by the anchor, then draws left to right. BASELINE moves up by baseline, and
     * RIGHT and HCENTER move left by all or half of stringWidth. With lineHeight 14, y 100 and
     * BOTTOM, drawing starts at y 86.
     */
    public final void drawString( Graphics g, String text, int x, int y, int anchor )
    {
        if( 0 != (anchor & Graphics.BOTTOM) )
        {
            y -= this.lineHeight;
        }
        if( 0 != (anchor & Graphics.VCENTER) )
        {
            y -= this.lineHeight / 2;
        }
        if( 0 != (anchor & Graphics.BASELINE) )
        {
            y -= this.baseline;
        }
        if( 0 != (anchor & Graphics.RIGHT) )
        {
            x -= stringWidth( text );

        }
        if( 0 != (anchor & Graphics.HCENTER) )
        {
            x -= stringWidth( text ) / 2;

        }
        for( int counter = 0; counter < text.length(); ++counter )
        {
            // A character beyond the width table is skipped without advancing x.
            if( text.charAt( counter ) >= this.charWidths.length || text.charAt( counter ) < 0 )
                continue;
            this.drawChar( g, text.charAt( counter ), x, y );
            x += this.charWidth( text.charAt( counter ) );
            // Mode 2 adds one pixel of spacing after every character, spaces included.
            if( IndicFont.fontMode == 2 )
            {
                ++x;
            }
        }
    }

    /**
     * Sums charWidth over the string, skipping characters beyond the table. In mode 2 it adds a
     * pixel for each non-space character, so with widths 6 for 'H', 2 for 'i' and 3 for space, "Hi
     * " measures 6 + 1 + 2 + 1 + 3 = 13.
     */
    public final int stringWidth( String text )
    {
        int total = 0;
        for( int counter = 0; counter < text.length(); ++counter )
        {
            try
            {
                if( text.charAt( counter ) >= this.charWidths.length || text.charAt( counter ) < 0 )
                    continue;
                total += this.charWidth( text.charAt( counter ) );
                if( IndicFont.fontMode != 2 )
                    continue;
                if( text.charAt( counter ) == ' ' )
                    continue;
                ++total;
            }
            catch( java.lang.Exception ex )
            {
                ex.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Reads a font resource into fontData; mode 1 also saves the path and bytes in the record
     * store. A missing resource makes getResourceAsStream return null, so the next call fails, is
     * caught and returns early, and fontData keeps its previous value.
     */
    private void loadFontData( String path )
    {
        long freeMemory = 0L;

        freeMemory = java.lang.Runtime.getRuntime().freeMemory();

        try
        {
            // Created if it does not exist yet.
            fontStore = RecordStore.openRecordStore( "FontStore", true );
            InputStream in = null;

            int numRecords = fontStore.getNumRecords();

            if( numRecords == 2 )
            {
                java.lang.String storedPath  = new String( fontStore.getRecord( 1 ) );
            }

            in = this.getClass().getResourceAsStream( path );
            int available = in.available();

            if( IndicFont.fontMode == 1 )
            {
                byte[] data = new byte[2025];
                // Mode 1 reads a fixed 2025 bytes, in as many calls as the stream needs; a shorter
                // stream leaves the rest of the array as zero.
                int read = 0;
                int c;
                while( read < 2025 && (c = in.read( data, read, 2025 - read )) != -1 )
                {
                    read += c;
                }
                fontData = data;
                // With exactly two records, the path and data replace records 1 and 2; otherwise a
                // new pair is appended, which in an empty store becomes records 1 and 2.
                if( numRecords == 2 )
                {
                    fontStore.setRecord( 1, path.getBytes(), 0, path.getBytes().length );
                    fontStore.setRecord( 2, data, 0, 2025 );
                }
                else
                {
                    fontStore.addRecord( path.getBytes(), 0, path.getBytes().length );
                    fontStore.addRecord( data, 0, 2025 );
                }
                freeMemory = java.lang.Runtime.getRuntime().freeMemory();
                freeMemory = 0;
            }
            else if( IndicFont.fontMode == 2 )
            {
                // Mode 2 reads the whole stream in 512-byte chunks, with no fixed size, and writes
                // nothing to the store.
                int c = 0;
                byte[] data = new byte[512];
                java.io.ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int length = 0;
                while( (c = in.read( data )) != -1 )
                {
                    bos.write( data, 0, c );
                    length += c;
                }
                fontData = new byte[length];
                fontData = bos.toByteArray();

                freeMemory = java.lang.Runtime.getRuntime().freeMemory();
            }
        }
        catch( java.lang.Exception ex )
        {
            return;
        }
        finally
        {
            try
            {
                fontStore.closeRecordStore();
            }
            catch( java.lang.Exception ex )
            {
            }
        }

        // Reached only on success, since the catch block returns.
        java.lang.System.gc();

    }
}
