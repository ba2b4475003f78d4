/*
 * Checks that CZMidlet.translate turns each handset key into the code at the same index, while
 * '0', '9', '*' and '#' keep their character values.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyTranslationTest {
	@Test
	public void handsetKeysBecomeDeviceIndependentCodesAndDigitsStay() {
		int[] keys = { -6, -7, -5, -8, -1, -2, -3, -4, '0', '9', '*', '#' };
		int[] codes = { 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 48, 57, 42, 35 };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(codes[i], CZMidlet.translate(keys[i]));
		}
	}
}
