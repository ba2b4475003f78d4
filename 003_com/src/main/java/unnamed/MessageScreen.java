/*
 * Shows a message screen with the midlet's logo as the title icon and two soft-key commands. The
 * constructor sets colors and fonts and loads the logo once into midlet.logoImage. setupScreen
 * fills the text and commands for a numbered mode and then makes the screen current; setCommands
 * sets the two commands directly. keyPressed sends the left soft key and fire to primaryCommand
 * and the right soft key to secondaryCommand through midlet.commandAction, and passes any other
 * key to the superclass.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class MessageScreen extends ItemContainer
{
    /**
     * Used for the logo cache, activeScreen, the display, and dispatching commands from
     * keyPressed.
     */
    public CZMidlet midlet;
    
    // Command fields
    public Command primaryCommand, secondaryCommand;
    /**
     * Handed to setSoftKeyLabels. They keep their earlier values whenever a mode does not
     * overwrite them.
     */
    public String primaryLabel = "", secondaryLabel = "";
    
    /**
     * Creates a new MessageScreen instance
     * @param midlet the main application instance
     * @param title the screen title
     */
    public MessageScreen(CZMidlet midlet, String title)
    {
        super(title);
        
        // Initialize midlet reference
        this.midlet = midlet;
        
        setTextColors(0, 0, 0);
        
        // Create font
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        setPaintColors(15202303, 15202303);
        
        // Check for footer property
        try
        {
            midlet.getAppProperty("Footer");
        }
        catch (Exception ex)
        {
        }
        
        int bgColor = 16219524;
            
        // Load logo image if not cached
        try
        {
            // The logo is loaded only while midlet.logoImage is null, so later instances reuse the
            // same image. If loading fails, the trace is printed and titleIcon is left null.
            if (midlet.logoImage == null)
            {
                midlet.logoImage = Image.createImage("/logo.png");
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        
        // Set final properties
        titleIcon = midlet.logoImage;
        // The same small proportional font is passed in both font slots.
        setFonts(font, font, 0);
        setBottomBarColors(0, 0xffffff, bgColor);
    }
    
    /**
     * Sets up the message screen with specific mode and text
     * @param mode 1-8: Different message screen types
     * @param message the message to display
     */
    public final void setupScreen(int mode, String message)
    {
        // setCurrent is inside this try, so any exception while building the content is printed
        // and the screen is not shown.
        try
        {
            // Both commands are cleared first, so a mode that sets only one leaves the other null,
            // and keyPressed then ignores that key. A mode outside 1 to 8 adds no commands, keeps
            // the old content because clear is not called, and still makes the screen current.
            primaryCommand = null;
            secondaryCommand = null;
            
            switch (mode)
            {
                case 1:
                    clear();
                    append(message);
                    append("\n");
                    
                    // Mode 1 adds commands only when activeScreen is 8, 16, 6, 11 or 13. Otherwise
                    // both commands stay null and the labels keep their previous values.
                    int activeScreen = midlet.activeScreen;
                    
                    if (activeScreen == 8 || activeScreen == 16 || activeScreen == 6 || activeScreen == 11 || activeScreen == 13)
                    {
                        secondaryCommand = new Command("Options", Command.BACK, 1);
                        secondaryLabel = "Options";
                        
                        // If indexOffset is above 1, the keys are More and Options. Otherwise they
                        // are Home and Back, with Back given type OK. In that case secondaryLabel
                        // still holds "Options" while the soft key shows "Back".
                        if (CZMidlet.indexOffset > 1)
                        {
                            primaryCommand = new Command("More", Command.OK, 1);
                            primaryLabel = "More";
                            setSoftKeyLabels(primaryLabel, secondaryLabel);
                        }
                        else
                        {
                            primaryCommand = new Command("Home", Command.BACK, 1);
                            secondaryCommand = new Command("Back", Command.OK, 1);
                            primaryLabel = "Home";
                            setSoftKeyLabels("Home", "Back");
                        }
                    }
                    break;
                    
                case 2:
                    clear();
                    append(message);
                    // Only the left command is set, so the right soft key does nothing in this
                    // mode and in mode 3.
                    primaryCommand = new Command("Exit", Command.BACK, 1);
                    secondaryLabel = "";
                    primaryLabel = "Exit";
                    setSoftKeyLabels(primaryLabel, secondaryLabel);
                    break;
                    
                case 3:
                    clear();
                    append(message);
                    primaryCommand = new Command("Ok", Command.BACK, 1);
                    secondaryLabel = "";
                    primaryLabel = "Ok";
                    setSoftKeyLabels(primaryLabel, secondaryLabel);
                    break;
                    
                case 4:
                    clear();
                    append(message);
                    secondaryCommand = new Command("Options", Command.BACK, 1);
                    primaryCommand = new Command("Next", Command.OK, 1);
                    secondaryLabel = "Options";
                    primaryLabel = "Next";
                    setSoftKeyLabels(primaryLabel, secondaryLabel);
                    break;
                    
                case 5:
                    clear();
                    append(message);
                    primaryCommand = new Command("Home", Command.BACK, 1);
                    secondaryCommand = new Command("Try Again", Command.OK, 1);
                    secondaryLabel = "Try Again";
                    primaryLabel = "Home";
                    setSoftKeyLabels(primaryLabel, secondaryLabel);
                    break;
                    
                case 6:
                    clear();
                    append(message);
                    secondaryCommand = new Command("Options", Command.BACK, 1);
                    // Refresh is the only command created with priority 2.
                    primaryCommand = new Command("Refresh", Command.OK, 2);
                    secondaryLabel = "Options";
                    primaryLabel = "Refresh";
                    setSoftKeyLabels(primaryLabel, secondaryLabel);
                    break;
                    
                case 7:
                    clear();
                    append(message);
                    primaryCommand = new Command("Ok", Command.BACK, 1);
                    secondaryCommand = new Command("Exit", Command.OK, 1);
                    secondaryLabel = "Exit";
                    primaryLabel = "Ok";
                    setSoftKeyLabels(primaryLabel, secondaryLabel);
                    break;
                    
                case 8:
                    clear();
                    
                    // Needs a "<myimage>" tag in the message; with no tag, indexOf gives -1 and
                    // substring throws an exception, which is printed below, and then the screen
                    // is not shown.
                    String beforeImage = message.substring(0, message.indexOf("<myimage>"));
                    append(beforeImage);
                    
                    // The tag is 9 characters long. For "Hi <myimage> there", indexOf gives 3,
                    // beforeImage is "Hi ", and afterImage starts at 3 + 9 = 12, which gives "
                    // there".
                    int endIndex = "<myimage>".length();
                    
                    // Show the logo in place of the <myimage> tag
                    if (midlet.draretoLogo != null)
                    {
                        // If the logo is null, the text before and after the tag is appended with
                        // nothing between them.
                        append(midlet.draretoLogo);
                    }
                    
                    // Skips the tag.
                    String afterImage = message.substring(beforeImage.length() + endIndex, message.length());
                    append(afterImage);
                    
                    primaryCommand = new Command("Ok", Command.BACK, 1);
                    secondaryLabel = "";
                    primaryLabel = "Ok";
                    setSoftKeyLabels(primaryLabel, secondaryLabel);
                    break;
            }
            
            // Reached for every mode, including values outside 1 to 8.
            midlet.display.setCurrent(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Sets custom commands for the screen
     * @param primaryLabel the primary command label
     * @param secondaryLabel the secondary command label
     */
    public final void setCommands(String primaryLabel, String secondaryLabel)
    {
        // The left command gets type BACK and the right gets type OK. The screen is neither
        // cleared nor made current here.
        primaryCommand = new Command(primaryLabel, Command.BACK, 1);
        secondaryCommand = new Command(secondaryLabel, Command.OK, 1);
        this.secondaryLabel = secondaryLabel;
        this.primaryLabel = primaryLabel;
        setSoftKeyLabels(primaryLabel, secondaryLabel);
    }
    
    /**
     * Handles key press events
     * @param rawKeyCode the raw key code from the device
     */
    public final void keyPressed(int rawKeyCode)
    {
        // All comparisons below, and the key passed to the superclass, use the translated code,
        // not the raw one.
        int translatedKey = CZMidlet.translate(rawKeyCode);
        
        try
        {
            // Debounce key events
            if ((translatedKey == CZMidlet.KEY_SOFT_LEFT || translatedKey == CZMidlet.KEY_SOFT_RIGHT) && 
                System.currentTimeMillis() - lastKeyTime < 300L)
            {
                return;
            }
            
            // Soft keys pressed within 300 ms of the last accepted key are dropped. With an
            // accepted key at 1000 ms, a soft key at 1250 is ignored and one at 1300 goes through.
            // Every accepted key, soft or not, restarts this window.
            lastKeyTime = System.currentTimeMillis();
            
            switch (translatedKey)
            {
                case CZMidlet.KEY_SOFT_LEFT:
                    // Primary command
                    if (primaryCommand != null)
                    {
                        midlet.commandAction(primaryCommand, this);
                    }
                    return;
                    
                case CZMidlet.KEY_SOFT_RIGHT:
                    // Secondary command
                    if (secondaryCommand != null)
                    {
                        midlet.commandAction(secondaryCommand, this);
                    }
                    return;
                    
                // Fire repeats the left soft key's action.
                case CZMidlet.KEY_FIRE:
                    // Same as primary command
                    if (primaryCommand != null)
                    {
                        midlet.commandAction(primaryCommand, this);
                    }
                    return;
                    
                default:
                    // A garbage collection is requested after every key the superclass handles.
                    super.keyPressed(translatedKey);
                    Runtime.getRuntime().gc();
                    return;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
