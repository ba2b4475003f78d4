/*
 * Checks the billing menu's two packs and soft-key labels, then that Select asks Yes/No and that
 * Yes sends the first pack's purchase request to the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class BillingTest {
	@Test
	public void optionListInfoAndPurchaseReachTheBillingServer() throws Exception {
		Phone.start();
		Phone.press(Phone.FIRE);
		MenuScreen billing = (MenuScreen) Phone.waitFor(MenuScreen.class);
		assertEquals(" 1) Daily pack, Rs 2 a day| 2) Weekly pack, Rs 10 a week|", Phone.rows((ListView) Phone.field(billing, "list")));
		assertEquals("Select/Options", ScreenInfo.leftLabel + "/" + ScreenInfo.rightLabel);

		Phone.press(Phone.FIRE);
		assertEquals("Yes/No", ScreenInfo.leftLabel + "/" + ScreenInfo.rightLabel);
		Phone.press(Phone.LEFT);
		// Polls the server's request log for up to 20 seconds rather than checking it once.
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.request("POST", "/generic/billing", "reqid=101&langid=EN&optionid=DAY1") != null;
			}
		});
	}
}
