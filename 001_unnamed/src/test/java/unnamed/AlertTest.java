package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AlertTest {
	@Test
	public void serverMessageIsShownAndItsOkEndsTheApp() throws Exception {
		Phone.start("billing", "0");
		Phone.server.setStatus('F', "Closed for maintenance");
		Phone.press(Phone.FIRE);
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
