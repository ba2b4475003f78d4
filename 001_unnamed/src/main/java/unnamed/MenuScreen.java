/*
 * Shows one shared menu screen in one of three modes. The modes are a numbered option list headed
 * by wrapped text that is scrolled line by line (PAGER), the same list taking the keys (LIST), or
 * a full text page handed to a PagedTextScreen (PAGED_TEXT). showList and showTextPage fill the
 * singleton, publish its soft-key labels to ScreenInfo and switch the display to it. paint and
 * handleKey then read the same state, scrollIndex and textLines, and handleKey moves between PAGER
 * and LIST as the user scrolls past either end. Digit and command keys go to BillingClient, and
 * successful server requests go to MenuController.
 */
package unnamed;

import com.drareto.genericApp.GenericMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen implements GameScreen, ScreenHandler
{
		
    /**
     * Singleton shared by the static show methods, paint and handleKey; created lazily by either
     * show method or getInstance.
     */
    public static MenuScreen instance;   
    private ListView list;    
    /**
     * Index of the first header text line drawn in PAGER and LIST modes; showList resets it to 0.
     */
    private int scrollIndex = 0;
    private int visibleCount = 3;
    
    private final static int LIST = 802;
    private final static int PAGER = 801;
    private final static int PAGED_TEXT = 803;
    
    /**
     * One of LIST, PAGER or PAGED_TEXT; it picks both what paint draws and how the scroll keys
     * act.
     */
    private int state;
    
    //text paged variables
    private PagedTextScreen textScreen;
    private String title;
    
    /**
     * Wrapped header text taken from the first showList item, or null when the list has no header
     * text or a text page is shown.
     */
    private Vector textLines;
    private String leftLabel, rightLabel;
   
    /**
     * Screens taller than 160 pixels show four header lines instead of three; showList refits the
     * count on screens under 150 pixels.
     */
    public MenuScreen() 
    {        
    	visibleCount = 3;
    	if(ScreenInfo.height > 160)
    		visibleCount = 4;
    	
    }
    
    
    /**
     * With wrapText set, items[0] becomes the header text and the remaining items become entries
     * numbered from 1 with ids 1 upward; otherwise every item is an entry, numbered and given ids
     * from 1.
     */
    public static void showList(String title, String [] items, String leftLabel, String rightLabel, boolean wrapText)
    {
    	int spacing = 10;
    	if(instance == null)
            instance = new MenuScreen();
    	
    	instance.leftLabel = leftLabel;
    	instance.rightLabel = rightLabel;
		
    	instance.title = title;
    	instance.scrollIndex = 0;

    	instance.list = new ListView("");
    	instance.list.clearItems();
        instance.list.setSpacing(spacing);

		int padding =  3;
		
        if(wrapText)
        {
        	// Fits the line count to the free height, e.g. height 128, footer 20, bar 20, line
        	// height 12: (128 - (20 + 3 + 20 + 10)) / (12 + 10) = 75 / 22 = 3 lines.
        	if(ScreenInfo.height < 150)
    			instance.visibleCount = (ScreenInfo.height -
                        ((Config.footerHeight + padding + Config.barHeight) + instance.list.spacing )) 
                        /(Fonts.getMetrics().getLineHeight() + instance.list.spacing);
        	int wrapWidth = ScreenInfo.width - 10 - 6;
        	
    	    int wrapHeight = (Config.barHeight * 3) + padding - 1;
        	instance.textLines = PagedTextScreen.getInstance().wrapText(items[0],
        			Fonts.getMetrics(), wrapWidth, wrapHeight);
        	// Text longer than the visible window starts in PAGER, so it is scrolled before the
        	// list gets the keys.
        	if(instance.textLines.size() > instance.visibleCount)
        		instance.state = PAGER;
        	else
        		instance.state = LIST;
            // The list starts below the whole wrapped text here; paint moves it again to just
            // below the lines actually drawn.
            instance.list.setTop( Config.barHeight + padding + ( instance.textLines.size() * (Fonts.getMetrics().getLineHeight() )));
        	
        	for (int i =1 ; i < items.length; i++)
        		instance.list.addItem(" " + i + ") " + items[i], null, null, i);
        }
        else
        {
        	instance.state = LIST;
        	instance.textLines = null;
            instance.list.setTop( Config.barHeight + padding );
        	for (int i=0;i<items.length;i++)
                instance.list.addItem(" " + (i+1) + ") " + items[i], null, null, i+1);        	
        }    
        
        ScreenInfo.leftLabel = leftLabel;
        ScreenInfo.rightLabel = rightLabel;
        
		GenericMidlet.genericMidlet.repainter.repaint();
    	GenericMidlet.switchDisplay(instance);
    	// Labels are written again after the display switch, so ScreenInfo holds this screen's
    	// labels once the switch returns.
    	ScreenInfo.leftLabel = leftLabel;
        ScreenInfo.rightLabel = rightLabel;
    }
    
    public static void showTextPage(String title, String text, String leftLabel, String rightLabel) {
    	try
        {
    		if(instance == null)
                instance = new MenuScreen();
    		
    		instance.leftLabel = leftLabel;
        	instance.rightLabel = rightLabel;
        	
        	instance.textLines = null;
    		instance.title = title;
        	instance.state = PAGED_TEXT;
        	
        	if(instance.textScreen == null)
        		instance.textScreen = new PagedTextScreen();
        	
        	ScreenInfo.leftLabel = leftLabel;
            ScreenInfo.rightLabel = rightLabel;

            // The text screen switches back to this menu when it is left.
            instance.textScreen.showText( title, text, instance );
            ScreenInfo.leftLabel = leftLabel;
            ScreenInfo.rightLabel = rightLabel;
    	 	
    		GenericMidlet.genericMidlet.repainter.repaint();
    	 	GenericMidlet.switchDisplay(instance);
    	 	ScreenInfo.leftLabel = leftLabel;
            ScreenInfo.rightLabel = rightLabel;
    	 	
    		
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
    
    
    public final void paint( Graphics g )
    {
    	// Only when both labels are set do they replace those in ScreenInfo.
    	if(MenuScreen.instance.leftLabel != null 
        		&& MenuScreen.instance.rightLabel != null)
        {
    		ScreenInfo.leftLabel = MenuScreen.instance.leftLabel;
    		ScreenInfo.rightLabel = MenuScreen.instance.rightLabel;
        }
    	
    	if( state == PAGER || state == LIST)
    	{
        
	        BaseCanvas.fillBackground(g, Config.screenBackground);
	        
	        BaseCanvas.drawHeader(g);
			
	        g.setColor(0x0);
			
			// The title is centred on the space beside the header icon, shifted right by half the
			// icon width.
			TextPainter.drawText(g, title, ScreenInfo.centerX + Config.iconImage.getWidth()/2, (Config.barHeight)/2, Graphics.VCENTER | Graphics.HCENTER, true);

			int yOffset = (Config.barHeight + 3);
			
			// first draw text
			if(textLines != null)
			{
				// Draws at most visibleCount lines from scrollIndex, stopping early at the end of
				// the text.
				for(int i= scrollIndex; i< (scrollIndex + visibleCount  < textLines.size()?  scrollIndex + visibleCount  : textLines.size()); i++)
				{
					TextPainter.drawText(g, textLines.elementAt(i).toString() , 3, yOffset,
	                        Graphics.LEFT | Graphics.TOP);
					yOffset += Fonts.getMetrics().getLineHeight();
				}
			}
			list.setTop(yOffset);
			if(state == LIST)
			{
				ScreenInfo.skipCommand = false;
				list.draw( g, 0, yOffset );
			}
			else
			{
				if(textLines != null && textLines.size() > visibleCount )
				{
					// The bar runs along the right edge from just below the header down to where
					// the drawn text ends.
					drawScrollBar(g, Config.barHeight + 3 , ScreenInfo.width, yOffset,3);
					list.draw( g, 0, yOffset );
				}
				else
					list.draw( g, 0, yOffset );
				
				// If the list below the text is not fully shown, the screen drops to LIST so the
				// keys move the selection.
				if(!list.isAllShown() && state == PAGER)
				{
					state = LIST;
				}
			}
    	}
    	else
    		try
	        {
	        	// In PAGED_TEXT the text page draws the whole frame; any exception it throws is
	        	// ignored here.
	        	textScreen.paint(g);
	        }
	        catch (Exception e)
	        {
	        	
	        }
        }  
	

    private void drawScrollBar(Graphics g,int top,int right,int bottom,int sbWidth)
    {
        g.setColor(Config.scrollTrackColor);
        g.fillRect(right-sbWidth, top, sbWidth, bottom-top);
        
        int scAreaHeight = bottom-top;
        int noOfScrollItems = (bottom - Config.barHeight + 3 ) / Config.barHeight;
        
        int sliderYPos = 0;
        int sliderHeight = 0;
      
        // One slider step per hidden line, with the last position pinned to the track bottom. E.g.
        // top 23, bottom 83, bar height 20, 10 lines: area 60, rows (83 - 20 + 3) / 20 = 3, slider
        // 60 / 7 = 8; scrollIndex 2 puts it at 39, scrollIndex 7 at 23 + 60 - 8 = 75.
        sliderHeight = scAreaHeight / (textLines.size() - noOfScrollItems);
    	try
    	{
    		if (scrollIndex == textLines.size() - noOfScrollItems)
    			sliderYPos = top + scAreaHeight - sliderHeight;        
            else
            	sliderYPos = top + scrollIndex * sliderHeight;
    	}
    	catch (Exception e)
    	{
    		
    	}
        
        g.setColor(Config.sliderColor);
        g.fillRect(right-sbWidth, sliderYPos, sbWidth, sliderHeight);
    }
    
	    /**
	     * Failed requests are dropped; request id 100 also clears the cached header image before
	     * MenuController is told.
	     */
	    public final void onRequestDone( boolean success, char status )
    {
    	
    	if( success )
    	{
    		if(ServerRequest.instance.requestId == 100)
    		{
    			BaseCanvas.headerImage = null;
    		}
    		MenuController.getInstanceOf().onRequestDone( success, status);
    	}
    }
		
    public final void handleKey(int keyCode)
    {
    	ScreenInfo.skipCommand = false;
    	keyCode = KeyMapper.toCommandCode( keyCode );
    
    	switch( keyCode )
    	{
    		// scroll down
    		case 6000:
    				if(state == PAGED_TEXT)
    					textScreen.handleKey(keyCode);
    				else
    				{
    					// Note that needsPaging returns false when the text is shorter than the
    					// free space, so short text goes straight to the list.
    					if(!needsPaging())
    						state = LIST;
    					// In PAGER the text moves one line per press until its last line is
    					// visible; the next press hands the keys to the list, whose selection
    					// stops at its last item.
    					if(state == PAGER && needsPaging())
    					{
    						int count = 0;
    						if(textLines != null)
    							count = textLines.size();
    						if(textLines != null && (scrollIndex + visibleCount  < count))
    							scrollIndex++;
    						else 
    							state = LIST;
    					}
    					else if(state==LIST && list.selectedIndex != list.itemCount - 1)
    						list.handleKey(keyCode);
    				}
    			break;
    			
    		// scroll up
    		case 5000:
    				if(state == PAGED_TEXT)
    					textScreen.handleKey(keyCode);
    				// In PAGED_TEXT the state stays unchanged, so after forwarding the key neither
    				// branch below runs.
    				if(state == PAGER && needsPaging())
        			{
        				if(scrollIndex > 0)
        					scrollIndex--;        				
        			}
        			else if(state==LIST)
        			{
        				// Up on the first list item returns to paging the header text, but only if
        				// that text needs paging.
        				if(list.selectedIndex == 0)
        				{
        					if(needsPaging())
        						state = PAGER;
        				}
        				else
        					list.handleKey(keyCode);
        			}
    			break;
    		// Key codes 49 to 51 are the characters '1' to '3'; BillingClient gets the key and the
    		// option index 0 to 2.
    		case 49:
    		case 50:
    		case 51:
        		BillingClient.instance.onKeyPressed(keyCode, keyCode - 49);
        		break;
    			
    		case 1000:
    		case 2000:
    		case 3000:
    			if(ScreenInfo.skipCommand)
    				return;
    			// PAGED_TEXT has no list selection, so -1 is passed; commands 1000, 2000 and 3000
    			// become -6, -7 and -5.
    			int selectedItem = -1;
    			if(state == PAGER || state == LIST)
    				selectedItem = list.selectedIndex;
    			BillingClient.instance.onKeyPressed(keyCode == 1000 ? -6 : keyCode == 2000 ? -7 : -5, selectedItem);
        		break;
    			
    		default :
    			break;
    	}
    }
    
	private boolean needsPaging()
	{
		if(textLines != null && (ScreenInfo.height - (Config.footerHeight + Config.barHeight) - Fonts.getMetrics().getLineHeight() ) > (textLines.size() * Fonts.getMetrics().getLineHeight()))
			return false;
		else
			return true;
	}


    public final static ScreenHandler getInstance()
    {
    	if( instance == null )
    	{
    		instance = new MenuScreen();
    	}
    	return instance;
    }
    

    public final void onRequestAbandoned()
    {
    }

    public final void onHide() {
     
    }

}
