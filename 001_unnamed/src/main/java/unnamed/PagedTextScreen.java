/*
 * Shows a scrollable page of wrapped text, optionally with one image, drawn into an offscreen
 * image and copied to the screen. The show methods wrap the text into lines, a Vector of Strings
 * and Images, and reset the scroll position. paint then draws entries from firstItem down to the
 * footer, records lastDrawn and adds a pager bar when the content is taller than the page.
 * handleKey moves firstItem by one entry, uses the lastDrawn of the previous paint to stop at the
 * end, and switches back to the stored return screen on 2000 or 3000. yStart, yCursor, bottom and
 * returnListener are static, so every instance shares them.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PagedTextScreen implements GameScreen {

    /**
     * Entries in drawing order: each String is one wrapped line, each Image takes its own height;
     * null once the page is left or cleared.
     */
    private Vector lines;

    /**
     * Offscreen image the page is drawn into, created at screen size by the first paint after it
     * is cleared.
     */
    private Image buffer;

    /**
     * paint sets it to 2 once a title is present and it is 0 until then; it shifts the first line
     * down and shrinks the space counted in needsScrollBar.
     */
    private int titleHeight;
    
    private int imageHeight;
    
    private String title = null;

    public static PagedTextScreen instance;

    /**
     * Index in lines of the first entry drawn; moved one entry at a time by the scroll keys.
     */
    private int firstItem = 0;

    /**
     * Screen to return to when the page is left; static, so the latest show call on any instance
     * sets it.
     */
    private static GameScreen returnListener;

    public PagedTextScreen() {
        firstItem = 0;
        lines = null;
    }

    /**
     * Creates the shared instance on first use and resets its scroll position on every call.
     */
    public static PagedTextScreen getInstance() {
    	if(instance == null)
       		instance = new PagedTextScreen();
        instance.firstItem = 0;
        return instance;
    }

    public final void showText(String pageTitle, String contentString,
        GameScreen returnTo) {
    	showTextWithImage(pageTitle, contentString,null,returnTo);
    }
    /**
     * Content order is text lines, then the image, then the footer lines; the buffer is dropped so
     * that paint recreates it.
     */
    public final void showTextWithImageAndFooter(String pageTitle, String contentString,Image image,String footer,
            GameScreen returnTo) {
    	imageHeight = 0;
        lines = new Vector();
        title = pageTitle;
        // compute the initial y start position
        firstItem = 0;
        yStart = yCursor = topMargin + Config.barHeight;
        returnListener = returnTo;


        // The footer strip is kept free: paint stops laying out entries above this y.
        bottom = ScreenInfo.height - Config.footerHeight;

        // Resets firstItem on the shared instance, which need not be this object.
        getInstance();
        title = pageTitle;
        Vector textVector = wrapText( contentString , Fonts.getMetrics(),
            ScreenInfo.width - 10 - 6, ScreenInfo.height - 40);	        
        Vector footerTextVector = wrapText( footer , Fonts.getMetrics(),
                ScreenInfo.width - 10 - 6, ScreenInfo.height - 40);	 
        for(int i=0 ;textVector != null && i< textVector.size();i++)
        {
        	lines.addElement(textVector.elementAt(i));
		}
        if(image!=null)
        {
        	lines.addElement(image);
        	imageHeight = image.getHeight();
        }
        for(int i=0 ;footerTextVector != null && i< footerTextVector.size();i++)
        {
        	lines.addElement(footerTextVector.elementAt(i));
		}         
        buffer = null;
    }
  /**
   * Here the image is placed above the text, and the existing buffer is kept.
   */
  public final void showTextWithImage(String pageTitle, String contentString,Image image,
            GameScreen returnTo) {
    	imageHeight = 0;
        lines = new Vector();

        title = pageTitle;
        // compute the initial y start position
        firstItem = 0;
        yStart = yCursor = topMargin + Config.barHeight;
        returnListener = returnTo;


        bottom = ScreenInfo.height - Config.footerHeight;

        getInstance();
        title = pageTitle;
        lines = wrapText( contentString , Fonts.getMetrics(),
                ScreenInfo.width - 10 - 6, ScreenInfo.height - 40);	
        if(image!=null)
        {
        	lines.insertElementAt(image,0);
        	imageHeight = image.getHeight();
        }
    }

    public final void paintTo(Graphics g)
    {
        paint(g);
    }

    /**
     * First y of the content, just below the header bar; shared by all instances.
     */
    private static int yStart;
    private int startY;

    private static int yCursor;
    /**
     * Lowest y the content may reach; it is set from the screen height when the class loads and
     * raised above the footer by each show call.
     */
    private static int bottom = ScreenInfo.height;

    private static int topMargin = 0;
    /**
     * Index of the first entry the last paint did not draw; it equals lines.size() once the end is
     * visible.
     */
    private int lastDrawn;
    
    
    public final void paint(Graphics g) {
    	
    	
        if( buffer == null )
            buffer = Image.createImage( ScreenInfo.width, ScreenInfo.height );
      
        Graphics bufferGraphics = buffer.getGraphics();
		BaseCanvas.fillBackground(bufferGraphics, Config.screenBackground);
        
        BaseCanvas.drawHeader(bufferGraphics);
    	BaseCanvas.drawTitle(bufferGraphics, title);
    	
    	// Layout restarts at yStart on every paint, and startY keeps that value as the top of the
    	// pager bar.
    	yCursor = yStart;
        startY = yCursor;

            if( title != null )
            {
                titleHeight = 2;
            }

        yCursor = yCursor + titleHeight;
        try
        {
	        int i = firstItem;
	
	        // With nothing to show, only the filled buffer is copied to the screen.
	        if( lines == null || lines.size() == 0 )
	        {
	            g.drawImage(buffer, 0,0, 0);
	            return;
	        }
	        int clipX = bufferGraphics.getClipX();
	        int clipY = bufferGraphics.getClipY();
	        int clipW = bufferGraphics.getClipWidth();
	        int clipH = bufferGraphics.getClipHeight();
	        
	        // Drawing is clipped between the header bar and the footer and kept 7 pixels clear of
	        // the right edge for the pager bar; the old clip is restored after the loop.
	        bufferGraphics.setClip(0, Config.barHeight, ScreenInfo.width-7, ScreenInfo.height-Config.barHeight-Config.footerHeight);
		
	        // An entry is drawn only while one more step of lineHeight - 1 fits above bottom, so
	        // successive text lines overlap by one pixel.
	        while( i < lines.size() &&  yCursor <= bottom - (Fonts.getMetrics().getLineHeight()-1)
	        		)
	        {try
	        {
	            if( lines.elementAt( i ) instanceof String )
	            {
	                bufferGraphics.setColor(Config.textColor);
	                TextPainter.drawText(bufferGraphics,( String ) lines.elementAt( i ), 3,
	                    yCursor, 0 );
	            }
	            else
	            {
	            	// The placeholder image is drawn at the left edge; any other image is centred.
	            	if(lines.elementAt(i).equals(Config.placeholderImage))
	            		bufferGraphics.drawImage( ( Image ) lines.elementAt( i ), 0, yCursor, Graphics.TOP |
	                        Graphics.LEFT);
	            	else
	            		bufferGraphics.drawImage( ( Image ) lines.elementAt( i ), ScreenInfo.centerX, yCursor, Graphics.TOP | Graphics.HCENTER);
	            	// With the common step below, an image moves the cursor by its height + 2,
	            	// e.g. 40 - 12 + 3 + 11 = 42 for a 40-pixel image and 12-pixel lines.
	            	yCursor = yCursor + ((Image)lines.elementAt( i )).getHeight()- Fonts.getMetrics().getLineHeight()+3;
	            }
	        }catch(Exception e){}
	        i++;
	        yCursor = yCursor + (Fonts.getMetrics().getLineHeight()-1);
	    }
	
	        bufferGraphics.setClip(clipX, clipY, clipW, clipH);
	        
	        lastDrawn= i;
	        
	        // Offset and total are in pixels, entries times line height, so an image counts as one
	        // line here; atEnd pins the slider to the bottom once the last entry is drawn.
	        if(needsScrollBar())
	        	drawPagerBar( bufferGraphics,0, startY, ScreenInfo.width, bottom - yStart,
	        		firstItem * TextMetrics.getInstance().getLineHeight(),
	        		TextMetrics.getInstance().getLineHeight() * lines.size(),
	                10,lastDrawn == lines.size());
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }

        if( buffer !=null )
            g.drawImage(buffer, 0,0, 0);
    }
 
    public final void handleKey(int keyCode) {
        switch( keyCode )
        {
            case 1000:

                break;

            // scroll up
            case 5000:
            	
                // Scrolling up stops at the first entry.
                firstItem--;
                if( firstItem < 0 )
                    firstItem = 0;
                
                break;

            // leave the page and return to the caller
            case 2000:
            // Leaving clears lines and the listener, so a second press does nothing until the next
            // show call.
            case 3000:
                if( returnListener != null )
                {
                    GenericMidlet.switchDisplay( returnListener );
                    lines = null;
                    returnListener = null;
                }
                break;

            // scroll down
            case 6000:
            	// Moves down only while the last paint left entries undrawn; it relies on
            	// lastDrawn, so paint must have run after the content was set.
            	if(lastDrawn < lines.size()) 
            		firstItem++;
            	
                break;

        }
    }

    public final void onHide() {
    }

    public final void clearLines() {
        lines = null;
    }

    public final Vector wrapText( String txt, TextMetrics font, 
        int width, int height ) 
    {        
        return wrapTextToWidth( txt, font, width );
    }

    /**
     * Each outer pass builds one line from to up to end: it takes the first word, then adds spaces
     * and words until a newline, the text end or the width is passed. Spaces at a break are left
     * off when the line ends at a newline, the text end or an over-wide space run, and kept when
     * the next word overflows. E.g. 10-pixel characters, width 50: "ab cd ef" gives "ab cd" and
     * "ef". Empty text gives an empty Vector, and a doubled newline gives an empty line.
     */
    private Vector wrapTextToWidth( String txt, TextMetrics font, int width )
    {        	
    	Vector wrapped = new Vector();
        int i=0;
        while( i<txt.length() ) 
        {
            int to = i;
            int end = i;
            int w;
            while( i < txt.length() && !isWordBreak( txt.charAt( i ) ) )
                i++;

            if( (w = font.getTextWidth( txt.substring(to,i ) ))>width ) 
            {
                // the word alone is too wide: cut it where it fits
                do
                    i--;
                while( (w -= font.charWidth( txt.charAt( i ) )) > width );
                end = i;
            }
            else 
            {
                boolean lineDone = false;
                do
                {
                    int spaceStart = i;
                    while( i < txt.length() && txt.charAt( i ) == ' ' )
                        i++;

                    if( i == txt.length() )
                    {
                        end = spaceStart;
                        lineDone = true;
                    }
                    else
                    {
                        switch( txt.charAt( i ) )
                        {
                            case '\n':
                                end = spaceStart;
                                i++;
                                lineDone = true;
                                break;
                            default:
                                // The spaces alone take the line past width, so it ends before
                                // them.
                                if( font.getTextWidth( txt.substring(to,i) ) > width )
                                {
                                    end = spaceStart;
                                    lineDone = true;
                                }
                                break;
                        }
                    }

                    if( !lineDone )
                    {
                        int wordStart = i;
                        do
                            i++;
                        while( i < txt.length() && !isWordBreak(txt.charAt(i)) );

                        // the next word doesn't fit any more: it starts the next line
                        if( font.getTextWidth( txt.substring(to,i) ) > width )
                        {
                            end = wordStart;
                            i = wordStart;
                            lineDone = true;
                        }
                    }
                }
                while( !lineDone );
            }
            wrapped.addElement( txt.substring(to,end) );
        }
        return wrapped;
    }

	/**
	 * Only space and newline separate words; any other character stays inside a word.
	 */
	private static boolean isWordBreak(char c)
	{
		if (c == ' ' || c=='\n')
			return true;
		else
			return false;
	}

	/**
	 * Draws a track at the right edge with an arrow at each end and a slider sized by the visible
	 * share: sh * sh / bpTotal less the arrow space, at least 2 * bpWidth. E.g. sh 100, total 240,
	 * width 10, arw 8: 100 * 100 / 240 - 22 = 19, raised to 20.
	 */
	private static void drawPagerBar(Graphics g, int sx, int sy, int sw, int sh,
	 	int bpYOffset, int bpTotal, int bpWidth, boolean atEnd)
	{
		// draw the bar
		int bX = sx + sw-bpWidth;
		
		int arw = bpWidth-2;
		
		drawFrame(g, bX, sy, bpWidth, sh);
		g.setColor(0x0);
		ScreenInfo.drawArrow(g, sx+sw - arw - (bpWidth-arw-1), sy, arw, arw, false);
		ScreenInfo.drawArrow(g, sx + sw - arw - (bpWidth-arw-1), sy + sh - arw - 1, arw, arw, true);
		g.drawLine(sw - arw - 1, sy + arw + 1, sw + 2, sy + arw + 1);
		g.drawLine(sw - arw - 1, sy + sh - arw - 3, sw + 2, sy + sh - arw - 3);
		sy = sy+(arw+2);
		
		int bpSize = sh*sh/bpTotal-(2*arw+6);	
		
		if(bpSize<2*bpWidth)
			bpSize = 2*bpWidth;
		
		int bpSliderHalfSize = (bpSize)/2;
		// The slider centre moves with bpYOffset across bpTotal - sh; continuing the example with
		// offset 36: (100 - 20 - 16 - 6) * 36 / 140 = 14, so the centre is 10 + 14 below the
		// shifted sy.
		int bpSliderTop = sy+bpSliderHalfSize+ (((sh-2*bpSliderHalfSize-2*arw-6)*bpYOffset)/(bpTotal-sh));
		
		// Once the last entry is drawn, the slider is pinned to the bottom of the track.
		if(atEnd)
			bpSliderTop	= 1+sy+sh-bpSize-2*arw-6+bpSliderHalfSize;
	
		drawFilledBox( g, bX+1, bpSliderTop-bpSliderHalfSize, bpWidth-3, bpSize );
		
		// The three grip lines are drawn only on sliders taller than 7 pixels.
		if(bpSize>7)
		{
			g.setColor(0);
			g.drawLine(bX+3,bpSliderTop -2,bX + bpWidth-4,bpSliderTop-2);
			g.drawLine(bX+3,bpSliderTop,bX + bpWidth-4,bpSliderTop);
			g.drawLine(bX+3,bpSliderTop+2,bX + bpWidth-4,bpSliderTop+2);
		}
	}
	
	private static void drawFrame(Graphics g, int x, int y, int w, int h) {
		
		g.setColor(Config.scrollTrackColor);
		g.fillRect(x, y, w, h);
		
		g.setColor(Config.frameColor);
		g.drawRect(x, y, w - 1, h);
	}

	private static void drawFilledBox(Graphics g, int x, int y, int w, int h) {
		
		// fill the left color
		g.setColor(Config.sliderColor);
		g.fillRect(x, y, w, h);
		
		// draw the frame
		g.setColor(Config.frameColor);
		g.drawRect(x, y, w, h);		
	}
	
	/**
	 * Compares entries with the lines that fit, e.g. bottom 140, yStart 20, titleHeight 2, line
	 * height 12 give 118 / 11 = 10. Nine text lines plus a 40-pixel image count as 10 + (40 / 12 -
	 * 1) = 12, so the bar is shown.
	 */
	private boolean needsScrollBar() {
			
	    int spaceLeft = (bottom - yStart - titleHeight);
	    
	    int maxLines = spaceLeft/(Fonts.getMetrics().getLineHeight()-1);
	    
	    int imgOccupies = (imageHeight/Fonts.getMetrics().getLineHeight()) -1;
	    // With no image there is no entry to take back.
	    if( imageHeight == 0 )
	    	imgOccupies = 0;
	    int len = lines.size() + imgOccupies;
	    
	    if( len > maxLines )
	    	return true;
	    else
	    	return false;
	}
}
