/*
 * Popup list drawn just above the soft-key footer, built on ListView entries. setItems turns
 * labels into list entries. show and hide toggle the static active flag and refresh ListView.
 * paintMenu draws the visible rows, the highlight and, for long lists, a scroll bar. Each
 * construction records the new object as the static instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PopupMenu extends ListView {


	    private int menuX;

	    private int menuY;

	    private int itemWidth;

	    private int rowCount;

		private String items[];
	    public static PopupMenu instance;
	    public static boolean active;

	    private PopupMenu() {
	        super( "" );
	        instance = this;
	    }

		/**
		 * Each call makes a new menu, which replaces instance through the constructor.
		 */
		public static PopupMenu create(){
			return new PopupMenu();
		}

	    /**
	     * Builds a menu only when none exists yet, then marks it active and clears
	     * ListView.activeList before refreshing.
	     */
	    public final void show() {
	        if ( instance == null ) {
	            instance = new PopupMenu();
	        }
	        active = true;
	        ListView.activeList = null;
	        ListView.refresh();

	    }

	    /**
	     * Expects setItems to have run, since it walks items to clear every entry after scrolling
	     * back to the top.
	     */
	    public final void hide() {
	        active = false;

	        ListView.refresh();
	        ListView.activeList = null;
	        scrollTo ( 0, true );
	        for ( int idx = 0 ; idx < items.length ; idx++ ) {
	            clearItem ( idx );
	        }
	    }

	    public final void setItems( int itemWidth, int itemHeight, String labels[], int x ) {
	        // buildItems receives x as -1 here, so every entry takes the numbered addItem path.
	        applyItems( itemWidth, itemHeight, labels, x, -1, false );

	    }

	    private void applyItems( int itemWidth, int itemHeight, String labels[], int topMargin, int x, boolean daysMode ) {



	    	buildItems(labels, x, daysMode);



	    }


	    private void buildItems (String labels[],	    int x, boolean daysMode ){

	        items = labels;
	        rowCount = items.length;
	        // Space left for rows is the screen minus menu top, soft-key bar and 20 pixels. With a
	        // 320 screen and 30-pixel bars that is 240, so 10 rows of 24, the height drawItems draws.
	        int itemTotalHeight = ScreenInfo.height - Config.barHeight - Config.footerHeight-20 ;

	    	// This is the itemWidth field, which drawItems sets to screen width minus 6. Before
	    	// the first draw it is 0. drawItems overwrites contentWidth anyway.
	    	contentWidth = itemWidth;
	    	this.setMargin(  10);
	    	clearItems();
	    	visibleRows = itemTotalHeight / 24;
	    	for ( int i = 0 ; i < rowCount; i++ ) {
	    		// long lists are added without numbering
	    		int number = i + 1;
	    		// Twelve or more labels are added with number -1.
	    		if(rowCount>11) number = -1 ;
	    		// A real x selects the other addItem overload, which also passes daysMode.
	    		if ( x != -1 ) {
	    			this.addItem( items[ i ], null,null, -1, x, daysMode);
	    		} else {
	    			this.addItem( items[ i ], null,null,  number);
	    		}
	    	}
	    	scrollTo( 0, true );

	    }


	    public final void paintMenu(Graphics g) {
	    
	        drawItems( g, menuX, menuY );
	        g.setClip(0, 0, ScreenInfo.width, ScreenInfo.height);
	    }

	    public final void selectItem( int index ) {

	        select( index );
	    }

	    private void drawItems( Graphics g, int x, int y ) {
	        int lineHeight = 24;
	        // Draws at most visibleRows rows. Fewer labels shrink the box.
	        int rows = rowCount < visibleRows ? rowCount : visibleRows;
	        // Places the block 2 pixels above the footer. With height 320, footer 30 and 5 rows,
	        // top is 320-(30+120+2) = 168.
	        int top = ScreenInfo.height - (Config.footerHeight + lineHeight * rows + 2);
	        itemWidth = ScreenInfo.width - 6;
	        try {
	            int yPos = top;

	            g.setColor(Config.popupBorderColor);
	            // The border colour fills one pixel beyond the rows on the top and right. Rows are
	            // then painted inset at x 4 with width itemWidth-2.
	            g.fillRect(3, yPos - 1, itemWidth + 1, lineHeight * rows   + 1);
	            g.setClip(3, top, itemWidth , rows * lineHeight);
			    contentWidth = itemWidth + 3 - 3;
	            if ( itemCount > 0 ) {
	                // firstVisible and lastVisible come from ListView's scroll state.
	                for ( int idx = firstVisible; idx <= lastVisible; idx++ ) {
	                    g.setColor(Config.rowBackground);
	                    g.fillRect (4, yPos   + 0, itemWidth - 2, lineHeight - 1);
	                    if ( selectedIndex == idx ) {
	                        try{
	                        g.setColor(Config.highlightColor);
						    g.fillRect( 4, yPos + 0, itemWidth - 2, lineHeight - 1 );
							int contentColor = Config.highlightTextColor;
							if(entries[idx].disabled) {
								   contentColor = 0x999999;
							}
							drawEntry( g, entries[idx].text + entries[idx].suffix,
							entries[idx].subtitle, Config.highlightColor, contentColor, 5, yPos + 1, itemWidth - 2 - 3, 24 );
							// Re-applies the menu clip after drawEntry, so the following rows stay
							// inside the box.
							g.setClip(3, top, itemWidth , rows * lineHeight);
							} catch(Exception e){e.printStackTrace();}
	                    } else {
	                    	if ( entries[ idx ].disabled ) {
	                 			g.setColor(0x999999);
	                 		 } else {
	                 			 g.setColor(Config.rowTextColor);
	                 		 }
	                        if ( entries[ idx ].subtitle != null ) {
	                            TextPainter.drawText( g, entries[idx].text + entries[idx].suffix, 5 , yPos + 1, Graphics.TOP | Graphics.LEFT );
	                            TextPainter.drawText( g, entries[ idx ].subtitle, 5 , yPos, Graphics.BOTTOM | Graphics.LEFT );
	                        } else {
	                            // An entry without a subtitle is drawn as a single line, centred
	                            // vertically at yPos+10.
	                            TextPainter.drawText( g,entries[idx].text + entries[idx].suffix, 5, yPos + 10, Graphics.LEFT | Graphics.VCENTER );
	                        }

	                    }

	                    yPos += lineHeight;
	                }
	                // The scroll bar appears only when there are more items than visible rows.
	                if ( itemCount > visibleRows) {
	                	ListView.drawScrollBar( g, 0, top, itemWidth + 3, lineHeight * rows, 10, selectedIndex, itemCount  );
	                }
	            }

	        } catch(Exception e){e.printStackTrace();}
	    }





}
