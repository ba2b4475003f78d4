/*
 * Handset key codes -6, -7, -5, -8 and -1 to -4 must map to 1000 through 8000 in steps of 1000,
 * while 49 and 57 ('1' and '9') pass through unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyMapperTest {
	@Test
	public void handsetKeysBecomeCommandCodesAndDigitsStayAsTheyAre() {
		int[] raw = { -6, -7, -5, -8, -1, -2, -3, -4, 49, 57 };
		int[] command = { 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 49, 57 };
		for (int i = 0; i < raw.length; i++) {
			assertEquals("key " + raw[i], command[i], KeyMapper.toCommandCode(raw[i]));
		}
	}
}
