/*
 * Builds a menu form from an array of item strings and turns key presses into commands for the
 * midlet. The constructor sets up the title logo, an optional scrolling ticker, colors, fonts and
 * one icon per item. Each item gets either a plain base image or a thumbnail pair from the midlet,
 * depending on the active screen and whether score thumbnails are on. setupCommands, or a later
 * setCommands call, fills the two Command fields that keyPressed passes to midlet.commandAction,
 * which is also the registered command listener.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends BaseForm
{
    /**
     * Sent by the left soft key and by fire.
     */
    public Command selectCommand;

    /**
     * Sent by the right soft key; its label and type come from the command set.
     */
    public Command backCommand;

    public CZMidlet midlet;

    public int itemCount = 0;

    /**
     * One icon per item; in the main-screen thumbnail case the first catLength entries hold flags
     * from the midlet.
     */
    public Image[] flagImages = null;

    public Image[] thumbImages = null;

    /**
     * In the thumbnail case, "-1" for each of the catLength category entries, then "1", "2" and so
     * on for the rest.
     */
    public String[] thumbLabels = null;

    /**
     * Set by every key press that gets past the soft-key repeat check.
     */
    public boolean userInteracted;

    /**
     * On the main screen the application property ticker must be present and numeric, because
     * Integer.valueOf throws otherwise and nothing here catches it; midlet.pendingText must then
     * be non-null.
     */
    public MenuScreen( CZMidlet midlet, String title, String[] items, int commandSet,
                       boolean enableBack )
    {
        super( title, enableBack );

        Font font = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL );

        // The logo is loaded once and kept on the midlet, so later screens reuse it.
        if( midlet.logoImage == null )
        {
            try
            {
                midlet.logoImage = Image.createImage( "/logo.png" );
            }
            catch( IOException e )
            {
                e.printStackTrace();
            }
        }
        if( midlet.activeScreen == CZMidlet.MAIN_SCREEN )
        {
            try
            {
                if( titleIcon == null )
                {
                    titleIcon = Image.createImage( "/logo.png" );
                }
            }
            catch( IOException e )
            {
                e.printStackTrace();
            }

            // titleIcon always ends up as the shared logo, whether or not the load above ran.
            titleIcon = midlet.logoImage;
            if( Integer.valueOf( midlet.getAppProperty( "ticker" ) ).intValue() == 1 )
            {
                ScrollingLabel label = new ScrollingLabel( midlet.pendingText );
                // A blank pending text shows no ticker and sets midlet.ticker to 0.
                if( midlet.pendingText.trim().length() > 0 )
                {
                    setOverlay( label );
                    reserveRow = true;
                }
                else
                {
                    midlet.ticker = 0;
                }
            }

            setPaintColors( 0xFFFFFF, 0xE7F7FF );
        }
        else
        {
            titleIcon = midlet.logoImage;
            setPaintColors( 0xFFFFFF, 0xE7F7FF );
        }

        if( midlet.noOfIndiaMatches > 0 )
        {
            if( !midlet.isOptionMenu && midlet.activeScreen == 5 )
                highlightedItem = midlet.noOfIndiaMatches;
        }
        this.itemCount = items.length;

        numbered = false;
        this.midlet = midlet;
        Image baseImage = null;
        try
        {
            if( IndicFont.fontMode == 2 )
            {
                baseImage = Image.createImage( "/base_big.png" );
            }
            else
            {
                baseImage = Image.createImage( "/base.png" );
            }

            this.flagImages = new Image[this.itemCount];

            // The first catLength items are categories with a pair of flags each, and the rest are
            // numbered entries: with 7 items and catLength 3 the labels are -1, -1, -1, 1, 2, 3,
            // 4. catLength must not exceed itemCount or the length of either flag array; an
            // out-of-range index is caught below and leaves the arrays only partly filled.
            if( this.midlet.scoreThumb && this.midlet.activeScreen == CZMidlet.MAIN_SCREEN && this.midlet.thumbFlagMain1 != null
                && this.midlet.thumbFlagMain2 != null && this.midlet.thumbFlagMain1.length > 0
                && this.midlet.thumbFlagMain2.length > 0 )
            {
                this.thumbImages = new Image[this.itemCount];
                this.thumbLabels = new String[this.itemCount];

                for( int i = 0; i < this.midlet.catLength; ++i )
                {
                    this.flagImages[i] = this.midlet.thumbFlagMain1[i];
                    this.thumbImages[i] = this.midlet.thumbFlagMain2[i];
                    this.thumbLabels[i] = "-1";
                }

                int k = 1;
                for( int i = this.midlet.catLength; i < this.itemCount; ++i )
                {
                    this.flagImages[i] = baseImage;
                    this.thumbImages[i] = null;
                    this.thumbLabels[i] = "" + k++;
                }
            }
            else
            {
                // Otherwise every item shows the same base image.
                for( int i = 1; i <= this.itemCount; ++i )
                {
                    this.flagImages[i - 1] = baseImage;
                }
            }

        }
        catch( Exception ex )
        {
        }

        if( font != null )
        {
            setFonts( font, font, textColor );

        }

        setBorderColors( 0, 0, 3932220 );
        int fgColor = 0x000000;
        int accent = 16219524;
        setTextColors( 0xFFFFFF, fgColor, 0 );
        setBorderColors( 0, 0, 0 );
        setFonts( font, font, fgColor, 0xFFFFFF, accent );
        setBottomBarColors( 0x808080, 10339026, 16765795 );
        try
        {
            arrowImage = Image.createImage( "/orange_menu_arrow.png" );
        }
        catch( IOException ex )
        {
        }
        // Screens 5 and 2 take flag pairs straight from the midlet when both arrays exist. The
        // main-screen branch after them repeats the condition used to build thumbImages and
        // thumbLabels, so those arrays are filled when it is taken unless building them threw.
        if( this.midlet.activeScreen == 5 && !this.midlet.isOptionMenu )
        {
            if( this.midlet.thumbFlag1 != null && this.midlet.thumbFlag2 != null )
                setItems( items, this.midlet.thumbFlag1, this.midlet.thumbFlag2 );
            else
                setItems( items, flagImages );
        }
        else if( this.midlet.activeScreen == 2 && this.midlet.scoreThumb
            && !this.midlet.isOptionMenu )
        {
            if( this.midlet.thumbFlagMain1 != null && this.midlet.thumbFlagMain2 != null )
                setItems( items, this.midlet.thumbFlagMain1, this.midlet.thumbFlagMain2 );
            else
                setItems( items, flagImages );
        }
        else if( this.midlet.scoreThumb && this.midlet.activeScreen == CZMidlet.MAIN_SCREEN && this.midlet.thumbFlagMain1 != null
            && this.midlet.thumbFlagMain2 != null && this.midlet.thumbFlagMain1.length > 0
            && this.midlet.thumbFlagMain2.length > 0 )
            setItems( items, flagImages, thumbImages, thumbLabels );
        else
            setItems( items, flagImages );

        // setCommands may later replace both commands, as ScreenNavigator does.
        this.setupCommands( commandSet );
        this.setCommandListener( midlet );
    }

    /**
     * Picks the right soft key's command from commandType: 1 Exit, 2 Back and 3 Options, all of
     * type BACK, and 4 Cancel of type CANCEL. Any other value leaves backCommand and the soft key
     * labels as they were. selectCommand is always replaced by an OK command labelled Select.
     */
    private void setupCommands( int commandType )
    {
        switch( commandType )
        {
            case 1:
                backCommand = new Command( "Exit", Command.BACK, 1 );
                setSoftKeyLabels( "Select", "Exit" );
                break;
            case 2:
                backCommand = new Command( "Back", Command.BACK, 1 );
                setSoftKeyLabels( "Select", "Back" );
                break;
            case 3:
                backCommand = new Command( "Options", Command.BACK, 1 );
                setSoftKeyLabels( "Select", "Options" );
                break;
            case 4:
                backCommand = new Command( "Cancel", Command.CANCEL, 1 );
                setSoftKeyLabels( "Select", "Cancel" );
                break;
        }

        selectCommand = new Command( "Select", Command.OK, 1 );
    }

    /**
     * Replaces both commands and the soft key labels with the given labels.
     */
    public final void setCommands( String selectLabel, String backLabel )
    {
        // Unlike setupCommands, this gives select command type BACK and back type OK. keyPressed uses
        // only the object identity, passing each to commandAction as it is.
        selectCommand = new Command( selectLabel, Command.BACK, 1 );
        backCommand = new Command( backLabel, Command.OK, 1 );
        setSoftKeyLabels( selectLabel, backLabel );
    }

    /**
     * Translates the raw key code and routes it. Digits 1 to 9 go to the base form when in range;
     * soft keys and fire call midlet.commandAction; up and down go straight to the base form.
     * Exceptions are printed, not passed on.
     */
    public final void keyPressed( int keyCode )
    {
        int key = CZMidlet.translate( keyCode );
        try
        {
            // ignore soft key presses repeated within 300 ms
            if( key == CZMidlet.KEY_SOFT_LEFT || key == CZMidlet.KEY_SOFT_RIGHT )
            {
                // lastKeyTime is updated for every key that gets past this check, so a soft key
                // within 300 ms of a digit or arrow press is dropped too.
                if( System.currentTimeMillis() - lastKeyTime < 300L )

                {
                    return;
                }
            }
            lastKeyTime = System.currentTimeMillis();
            System.gc();
            userInteracted = true;
            switch( key )
            {
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // On the main screen a digit can pick only the numbered entries after the
                    // catLength categories: with 7 items and catLength 3, keys 1 to 4 are
                    // accepted. Elsewhere any digit up to the item count is accepted.
                    if( ( CZMidlet.OBJ_MIDLET.activeScreen == CZMidlet.MAIN_SCREEN && key
                        - '0' <= getItemCount() - CZMidlet.OBJ_MIDLET.catLength )
                        || ( CZMidlet.OBJ_MIDLET.activeScreen != CZMidlet.MAIN_SCREEN && key - '0' <= getItemCount() ) )
                    {
                        // The base form receives the character code, not the digit value.
                        super.keyPressed( key );

                        if( (char)key >= '1' && (char)key <= '9' )
                        {
                            // For an accepted digit, key becomes its value from 1 to 9, so on
                            // screen 20 handleKey gets a zero-based index, 2 for key '3'.
                            key -= '0';
                        }
                    }
                    if( CZMidlet.OBJ_MIDLET.activeScreen == 20 )
                    {
                        BillingClient.instance.handleKey( "select", key - 1 );
                    }
                    break;
                // Both this key and fire send selectCommand; the right soft key sends backCommand.
                case CZMidlet.KEY_SOFT_LEFT:
                    if( selectCommand != null )
                    {
                        midlet.commandAction( selectCommand, this );
                    }
                    break;
                case CZMidlet.KEY_SOFT_RIGHT:
                    if( backCommand != null )
                    {
                        midlet.commandAction( backCommand, this );
                    }
                    break;
                case CZMidlet.KEY_FIRE:
                    if( selectCommand != null )
                    {
                        midlet.commandAction( selectCommand, this );
                    }
                    break;
                case CZMidlet.KEY_UP:
                case CZMidlet.KEY_DOWN:
                    super.keyPressed( key );
                    break;
            }
            Runtime.getRuntime().gc();
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }
}
