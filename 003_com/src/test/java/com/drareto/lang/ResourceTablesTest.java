/*
 * For each language table, checks every character of every value. A character in the range
 * 0x900..0xD7F must lie in the 128-code block starting at that table's base. ResourceHI and
 * ResourceMA share base 0x900, while the other tables each have their own base.
 */
package com.drareto.lang;

import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.Test;

/** The language tables that the cricket app's menus and screens read. */
public class ResourceTablesTest {

	@Test
	public void eachTableWritesItsLabelsInItsOwnScript() {
		Object[][] tables = {{new ResourceHI(), 0x900}, {new ResourceMA(), 0x900}, {new ResourceBN(), 0x980},
				{new ResourceGU(), 0xA80}, {new ResourceKN(), 0xC80}};
		for (Object[] t : tables) {
			Hashtable table = (Hashtable) t[0];
			int start = (Integer) t[1];
			for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
				Object key = keys.nextElement();
				for (char c : ((String) table.get(key)).toCharArray()) {
					// Characters outside 0x900..0xD7F, such as spaces and Latin letters, always
					// pass. For ResourceBN, with base 0x980, a character 0x915 is in the range but
					// outside 0x980..0x9FF, so it fails.
					boolean indic = c >= 0x900 && c <= 0xD7F;
					assertTrue(t[0].getClass().getSimpleName() + " " + key, !indic || (c >= start && c < start + 0x80));
				}
			}
		}
	}
}
