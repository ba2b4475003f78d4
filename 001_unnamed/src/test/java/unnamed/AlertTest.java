/*
 * Checks that a server status of F with a message shows that message in a ConfirmScreen both when
 * an item is opened and after a restart past the disclaimer, and that its OK ends the app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlertTest {
	@Test
	public void serverMessageIsShownOnOpeningAnItemAndAtStartAndItsOkEndsTheApp() throws Exception {
		Phone.toRootMenu();
		Phone.server.setStatus('F', "Closed for maintenance");
		Phone.press('1');
		Phone.waitFor(ConfirmScreen.class);
		assertEquals("Closed for maintenance", Phone.pageText());

		Phone.restart();
		Phone.waitFor(DisclaimerScreen.class);
		Phone.press(Phone.LEFT);
		Phone.waitFor(ConfirmScreen.class);
		assertEquals("Closed for maintenance", Phone.pageText());
		Phone.press(Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.ended();
			}
		});
	}
}
