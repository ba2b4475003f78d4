package unnamed;

import com.drareto.genericApp.GenericMidlet;

/**
 * Handles a failure while showing the answer to the init request: shows the connection error,
 * whose OK ends the app.
 */
public final class InitErrorHandler {

	public static void handle() {
		// Title and message come from the current language table, so they follow the chosen
		// language.
		ConfirmScreen.show((String) GenericMidlet.cResourceBundle.get("Error"),
				(String) GenericMidlet.cResourceBundle.get("connectError"), null);
	}
}
