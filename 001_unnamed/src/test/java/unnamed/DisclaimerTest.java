/*
 * After a restart the disclaimer is shown; its left key opens the root menu, and after a second
 * restart its right key ends the app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DisclaimerTest {
	@Test
	public void acceptOpensTheContentAndRejectEndsTheApp() throws Exception {
		// Phone.restart sets fields of SplashScreen.instance and calls the running GenericMidlet,
		// so the app has to be started first.
		Phone.toRootMenu();
		Phone.restart();
		Phone.waitFor(DisclaimerScreen.class);
		assertTrue(Phone.pageText(), Phone.pageText().startsWith("This service is provided by Brightpage."));
		Phone.press(Phone.LEFT);
		Phone.waitFor(MenuController.class);
		assertEquals(" 1. Joke of the day| 2. Categories| 3. Picture jokes| 4. Help|", Phone.menuRows());

		Phone.restart();
		Phone.waitFor(DisclaimerScreen.class);
		Phone.press(Phone.RIGHT);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.ended();
			}
		});
	}
}
