/*
 * With UrlFirst set to null, the init request is expected at the built-in URL, after which the app
 * shows a ConfirmScreen.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class UrlMissingTest {
	@Test
	public void withoutTheFirstUrlTheInitRequestGoesToTheBuiltInUrl() throws Exception {
		Phone.start("billing", "0", "UrlFirst", null);
		Phone.press(Phone.FIRE);
		Phone.waitFor(ConfirmScreen.class);
		assertNotNull(Phone.server.requests().toString(),
				Phone.request("GET http://server.example/GenericServeridea/GenericServlet?reqid=100"));
	}
}
