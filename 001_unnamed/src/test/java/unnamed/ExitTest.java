package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {
	@Test
	public void optionsExitEndsTheApp() throws Exception {
		Phone.toRootMenu();
		// RIGHT, DOWN, DOWN, FIRE picks Exit, the third options entry.
		Phone.press(Phone.RIGHT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.ended();
			}
		});
		// the analytics end track (with the session time) reached the stand-in server
		assertTrue(Phone.server.requests().toString().matches("(?s).*track\\.php\\?propId=1001&uId=\\d+&st=.*"));
	}
}
