package unnamed;

import com.drareto.lang.UnicodeToIndic;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * Renders mixed text by splitting it into Indic runs, drawn glyph by glyph from a loaded bitmap
 * font, and Latin runs, drawn with the shared BitmapFont.
 */
public final class IndicFont
{
    // Font data fields
    public int bitmapOffset = 675;
    private String fontName;
    /**
     * Holds 225 entries: entry i is the starting pixel column of glyph i in the strip, so glyph i
     * spans offsets[i+1] - offsets[i] columns.
     */
    public int[] glyphOffsets;
    public byte[] glyphAdvances;
    public byte[] glyphLeftBearings;
    
    // Font metrics
    public int glyphRows;
    public int glyphWidth;
    public int rowBytes;
    public byte[] fontData;
    
    // Rendering fields
    public Graphics graphics;
    /**
     * Shared by drawString and drawRun; drawRun leaves penX after the last glyph so the next Latin
     * run starts there.
     */
    private int penX, penY; // Current pen position
    
    // Static fields
    public static BitmapFont latinFont;
    /**
     * Static and shared by every instance; each constructor call resets its language, so the most
     * recently built font decides how all instances convert text.
     */
    public static UnicodeToIndic converter;
    public static int fontMode;
    
    static {
        converter = null;
    }
    
    /**
     * Creates a new IndicFont instance with the specified font name
     * @param fontName the identifier for the font to load
     */
    public IndicFont(String fontName)
    {
        this.fontName = fontName;
        
        // Created once and reused by every instance.
        if (converter == null)
        {
            converter = new UnicodeToIndic();
        }
        
        converter.setLanguage(this.fontName);
        InputStream fontStream = null;
        
        try
        {
            // Mode 2 selects the larger font file and the 4-byte row padding rule used further
            // down.
            fontMode = 1;
            
            // Determine font mode based on font name
            if (this.fontName.equals("HI") || this.fontName.equals("MA") || this.fontName.equals("EN"))
            {
                fontMode = 2;
            }
            
            // Initialize the BitmapFont instance for Latin text display
            latinFont = BitmapFont.getFont(2, 0, 10, fontMode);
            
            // Load the appropriate font file from resources
            if (this.fontName.equals("MA") || this.fontName.equals("HI") || this.fontName.equals("EN"))
            {
                // Always true inside this branch, because fontMode was set to 2 for these same
                // names just above.
                if (fontMode == 2)
                {
                    fontStream = getClass().getResourceAsStream("/HIBig.fnt");
                }
                else
                {
                    fontStream = getClass().getResourceAsStream("/HI.fnt");
                }
            }
            else if (this.fontName.equals("EN"))
            {
                fontStream = getClass().getResourceAsStream("/HI.fnt");
            }
            else
            {
                // Other languages load "/<name>.fnt"; a missing resource gives a null stream, and
                // the resulting exception is caught below and leaves the tables unfilled.
                fontStream = getClass().getResourceAsStream("/" + this.fontName + ".fnt");
            }
            
            // Initialize font data arrays
            glyphOffsets = new int[225];
            glyphAdvances = new byte[225];
            glyphLeftBearings = new byte[225];
            
            // The returned value is not used.
            fontStream.available();
            int totalBytesRead = 0;
            byte[] buffer = new byte[512];
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            int bytesRead = 0;
            
            // Read the font file into byte array
            while ((bytesRead = fontStream.read(buffer)) != -1)
            {
                byteStream.write(buffer, 0, bytesRead);
                totalBytesRead += bytesRead;
            }
            
            // Immediately replaced by the array that toByteArray returns.
            fontData = new byte[totalBytesRead];
            fontData = byteStream.toByteArray();
            
            if (fontData != null)
            {
                // Parse font glyph offsets and metrics
                glyphOffsets[0] = 0;
                // Each of the first 224 file bytes is a glyph's column width, summed into running
                // offsets; widths 3, 5, 4 give offsets 0, 3, 8, 12. Bytes are signed, so a width
                // above 127 would make an offset go backwards.
                for (int i = 0; i <= 223; i++)
                {
                    glyphOffsets[i + 1] = glyphOffsets[i] + fontData[i];
                }
                
                // Extract glyph advances and left bearings
                System.arraycopy(fontData, 225, glyphLeftBearings, 0, 225);
                System.arraycopy(fontData, 450, glyphAdvances, 0, 225);
                
                // Calculate glyph dimensions
                glyphWidth = (fontData[bitmapOffset + 18] & 0xFF) 
                           + (fontData[bitmapOffset + 19] & 0xFF) * 256;
                glyphRows = (fontData[bitmapOffset + 22] & 0xFF) 
                          + (fontData[bitmapOffset + 23] & 0xFF) * 256;
                
                // Calculate row bytes with padding
                if (fontMode == 2)
                {
                    // Mode 2: for width 100 this gives 12 + 4 = 16 bytes per row.
                    rowBytes = glyphWidth / 8 + (glyphWidth % 8 > 0 ? 4 : 0);
                }
                else
                {
                    // Rounds the width up to a multiple of 32 bits, so width 100 gives 128 / 8 =
                    // 16 bytes, and width 64 stays 8 bytes.
                    rowBytes = (glyphWidth + 31) / 32 * 4;
                }
                
                // Overwrites the last entry computed by the loop above with the total strip width.
                glyphOffsets[224] = glyphWidth;
            }
        }
        catch (Exception ex)
        {
            // A failure here is only printed, so the object is still created with partly or wholly
            // unfilled tables.
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (fontStream != null)
                {
                    fontStream.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }
    
    /**
     * Returns the base offset for text rendering
     * @return always 0 (no offset)
     */
    private static int getBaseOffset()
    {
        return 0;
    }
    
    /**
     * Gets the advance width for a character
     * @param unicode the Unicode character value
     * @return the advance width in pixels
     */
    private int getGlyphWidth(int unicode)
    {
        // Reads the array before the range check, so a code below 32 throws an exception before
        // the check can run.
        int advance = glyphAdvances[unicode - 32];
        
        if (unicode >= 32 && unicode <= 255)
        {
            advance = glyphLeftBearings[unicode - 32] + glyphAdvances[unicode - 32];
        }
        
        return advance;
    }
    
    /**
     * Renders a run of Indic characters at the specified position
     * @param text the text string to render
     * @param x the x coordinate
     * @param y the y coordinate
     */
    private void drawRun(String text, int x, int y)
    {
        penX = x;
        penY = y;
        
        // Convert Unicode text to Indic bitmap indices using the loaded font
        String indicText = converter.transliterate(text);
        
        int charIndex = 0;
        
        // The converter output holds one character per glyph, where glyph index = character - 32.
        while (charIndex < indicText.length())
        {
            int glyphIndex = indicText.charAt(charIndex) - 32;
            int glyphByteCount = glyphOffsets[glyphIndex + 1] - glyphOffsets[glyphIndex];
            
            // Add left bearing to pen position
            penX += glyphLeftBearings[glyphIndex];
            
            try
            {
                // Render each pixel of the glyph
                for (int row = 0; row < glyphRows; row++)
                {
                    for (int col = 0; col < glyphByteCount; col++)
                    {
                        // Calculate byte offset in font data
                        int byteOffset = bitmapOffset + 62 + 
                                        (rowBytes * (glyphRows - row - 1) + 
                                         (col + glyphOffsets[glyphIndex] + 8 - 
                                          (col + glyphOffsets[glyphIndex]) % 8) / 8 - 1);
                        byte glyphByte = fontData[byteOffset];
                        // Bit 7 is the leftmost pixel in a byte; for absolute column 10, the bit
                        // shift is 7 - 2 = 5.
                        int bitShift = 7 - (col + glyphOffsets[glyphIndex]) % 8;
                        
                        if (glyphByte == 0)
                        {
                            // A zero byte skips the rest of the pixels in that byte.
                            col += bitShift;
                        }
                        else if ((glyphByte & 1 << bitShift) != 0)
                        {
                            // Draw the pixel
                            graphics.drawLine(penX + col, penY + row, penX + col, penY + row);
                        }
                    }
                }
                
                // Advance pen position
                penX += glyphAdvances[glyphIndex];
                charIndex++;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // On a failure, the rest of the run is abandoned and penX stays wherever the
                // failed glyph left it.
                return;
            }
        }
    }
    
    /**
     * Draws a string at the specified position with font switching
     * @param text the string to draw
     * @param x the x coordinate
     * @param y the y coordinate
     * @param anchor the anchor point
     * @param g the Graphics context to draw on
     */
    public final void drawString(String text, int x, int y, int anchor, Graphics g)
    {
        graphics = g;
        penX = x;
        // getBaseOffset is 0, so these offsets have no effect.
        penY = y + getBaseOffset();
        
        int textLength = text.length();
        int segmentStart = 0;
        int segmentEnd = 0;
        String substring;
        
        // Throws an exception on null before the null check below is reached.
        if (text.length() == 0)
        {
            return;
        }
        
        if (text == null)
        {
            return;
        }
        
        // Check if starting with Indic character
        if (isIndicChar(text.charAt(0)))
        {
            // Handle text starting with Indic characters
            segmentStart = 0;
            
            while (segmentStart < textLength)
            {
                // Find end of Indic segment
                segmentEnd = skipIndic(text, segmentStart + 1);
                substring = text.substring(segmentStart, segmentEnd);
                
                // Render Indic text
                drawRun(substring, penX, penY);
                segmentStart = segmentEnd;
                
                if (segmentStart < textLength)
                {
                    // Find end of Latin segment
                    segmentEnd = skipLatin(text, segmentStart + 1);
                    substring = text.substring(segmentStart, segmentEnd);
                    
                    // Render Latin text
                    latinFont.drawString(g, substring, penX, penY - getBaseOffset(), anchor);
                    penX += latinFont.stringWidth(substring);
                    segmentStart = segmentEnd;
                }
            }
        }
        else
        {
            // Handle text starting with Latin characters
            segmentStart = 0;
            
            while (segmentStart < textLength)
            {
                // Find end of Latin segment
                segmentEnd = skipLatin(text, segmentStart + 1);
                substring = text.substring(segmentStart, segmentEnd);
                
                // Render Latin text
                latinFont.drawString(g, substring, penX, penY - getBaseOffset(), anchor);
                penX += latinFont.stringWidth(substring);
                segmentStart = segmentEnd;
                
                if (segmentStart < textLength)
                {
                    // Find end of Indic segment
                    segmentEnd = skipIndic(text, segmentStart + 1);
                    substring = text.substring(segmentStart, segmentEnd);
                    
                    // Render Indic text
                    drawRun(substring, penX, penY);
                    segmentStart = segmentEnd;
                }
            }
        }
    }
    
    /**
     * Gets the width of a single character
     * @param ch the character
     * @param g the Graphics context (not used for measurement)
     * @return the width of the character
     */
    public final int getCharWidth(char ch, Graphics g)
    {
        return getStringWidth(String.valueOf(ch), g);
    }
    
    /**
     * Gets the width of a string with font switching
     * @param text the string
     * @param g the Graphics context
     * @return the total width of the string
     */
    public final int getStringWidth(String text, Graphics g)
    {
        // Mirrors drawString's splitting so that measured and drawn widths agree; Indic glyph
        // widths are left bearing plus advance.
        graphics = g;
        int width = 0;
        int textLength = text.length();
        int segmentStart = 0;
        int segmentEnd = 0;
        String substring;
        
        if (text.length() == 0)
        {
            return 0;
        }
        
        if (text == null)
        {
            return 0;
        }
        
        // Check if starting with Indic character
        if (isIndicChar(text.charAt(0)))
        {
            // Handle text starting with Indic characters
            segmentStart = 0;
            
            while (segmentStart < textLength)
            {
                // Find end of Indic segment
                segmentEnd = skipIndic(text, segmentStart + 1);
                substring = text.substring(segmentStart, segmentEnd);
                width += measureRun(substring);
                segmentStart = segmentEnd;
                
                if (segmentStart < textLength)
                {
                    // Find end of Latin segment
                    segmentEnd = skipLatin(text, segmentStart + 1);
                    substring = text.substring(segmentStart, segmentEnd);
                    width += latinFont.stringWidth(substring);
                    segmentStart = segmentEnd;
                }
            }
        }
        else
        {
            // Handle text starting with Latin characters
            segmentStart = 0;
            
            while (segmentStart < textLength)
            {
                // Find end of Latin segment
                segmentEnd = skipLatin(text, segmentStart + 1);
                substring = text.substring(segmentStart, segmentEnd);
                width += latinFont.stringWidth(substring);
                segmentStart = segmentEnd;
                
                if (segmentStart < textLength)
                {
                    // Find end of Indic segment
                    segmentEnd = skipIndic(text, segmentStart + 1);
                    substring = text.substring(segmentStart, segmentEnd);
                    width += measureRun(substring);
                    segmentStart = segmentEnd;
                }
            }
        }
        
        return width;
    }
    
    /**
     * Measures the width of a run of Indic text
     * @param text the Indic text string
     * @return the total width in pixels
     */
    private int measureRun(String text)
    {
        int totalWidth = 0;
        
        // Convert Unicode text to Indic bitmap indices using the loaded font
        String indicText = converter.transliterate(text);
        
        int textLength = indicText.length();
        
        for (int i = 0; i < textLength; i++)
        {
            totalWidth += getGlyphWidth(indicText.charAt(i));
        }
        
        return totalWidth;
    }
    
    /**
     * Checks if a character is in the Indic Unicode range
     * @param ch the character to check
     * @return true if the character is Indic, false otherwise
     */
    private static boolean isIndicChar(char ch)
    {
        // 2304-3455 is U+0900 to U+0D7F, the Indic script blocks; 8204 and 8205 are ZWNJ and ZWJ,
        // so joiners stay inside Indic runs.
        if (ch >= 2304 && ch <= 3455 || ch == 8205 || ch == 8204)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Skips consecutive Indic characters in the text
     * @param text the string to search
     * @param startIndex the index to start searching from
     * @return the index after the last Indic character
     */
    private int skipIndic(String text, int startIndex)
    {
        int textLength = text.length();
        
        while (startIndex < textLength && isIndicChar(text.charAt(startIndex)))
        {
            startIndex++;
        }
        
        return startIndex;
    }
    
    /**
     * Skips consecutive Latin characters in the text
     * @param text the string to search
     * @param startIndex the index to start searching from
     * @return the index after the last Latin character
     */
    private int skipLatin(String text, int startIndex)
    {
        int textLength = text.length();
        
        while (startIndex < textLength && !isIndicChar(text.charAt(startIndex)))
        {
            startIndex++;
        }
        
        return startIndex;
    }
    
    /**
     * Gets the text row height from the shared Unicode to Indic converter
     * @return the current language's row height
     */
    public static int getRowHeight()
    {
        return UnicodeToIndic.getConverter().getHeight();
    }
}
