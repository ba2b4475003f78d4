/*
 * Opens menu and text screens on the shared midlet's display and keeps the latest of each in
 * static fields. Both helpers create the singleton if needed, build the screen, put in soft key
 * commands chosen by the caller and make the screen current.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;

public final class ScreenNavigator
{
    public static ScreenNavigator instance = null;

    public static MessageScreen textScreen;

    public static MenuScreen menuScreen;

    public ScreenNavigator()
    {
        instance = this;
    }

    public static void showMenu( java.lang.String headerText,
                                 java.lang.String[] items,
                                 java.lang.String selectLabel,
                                 java.lang.String backLabel,
                                 boolean enableBack )
    {
        if( instance == null )
        {
            instance = new ScreenNavigator();
        }

        // Command set 3 is set up first, and setCommands then replaces both commands and soft key
        // labels with selectLabel and backLabel.
        menuScreen = new MenuScreen( CZMidlet.OBJ_MIDLET, headerText, items, 3, enableBack );
        menuScreen.setCommands( selectLabel, backLabel );
        CZMidlet.OBJ_MIDLET.display.setCurrent( menuScreen );
    }

    public static void showText( java.lang.String headerText,
                                 java.lang.String body,
                                 java.lang.String selectLabel,
                                 java.lang.String backLabel )
    {
        if( instance == null )
        {
            instance = new ScreenNavigator();
        }

        textScreen = new MessageScreen( CZMidlet.OBJ_MIDLET, headerText );
        textScreen.setupScreen( 1, body );
        textScreen.setCommands( selectLabel, backLabel );
        CZMidlet.OBJ_MIDLET.display.setCurrent( textScreen );
    }
}
