/*
 * The first two content URLs point at .invalid hosts, which cannot be reached. The init request
 * (reqid=100) must appear for each of them and finally for the third, which the local server
 * receives under /third.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class UrlFallbackTest {
	@Test
	public void unreachableFirstAndSecondUrlsFallOverToTheThird() throws Exception {
		Phone.start("billing", "0", "UrlFirst", "http://first.invalid/generic/content",
				"UrlSecond", "http://second.invalid/generic/content");
		Phone.press(Phone.FIRE);
		Phone.waitFor(MenuController.class);
		List requests = Phone.server.requests();
		String all = requests.toString();
		assertTrue(all, all.indexOf("GET http://first.invalid/generic/content?reqid=100") >= 0);
		assertTrue(all, all.indexOf("GET http://second.invalid/generic/content?reqid=100") >= 0);
		assertTrue(all, all.indexOf("GET /third/generic/content?reqid=100") >= 0);
	}
}
