/*
 * Loads resource tables by language code with GenericMidlet.loadRes and reads appName from
 * cResourceBundle; an unknown code leaves the last loaded table in place.
 */
package com.drareto.lang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.drareto.genericApp.GenericMidlet;

/** The language tables are loaded by code into GenericMidlet.cResourceBundle. */
public class LoadResTest {

    @Test
    public void loadsTableByCodeAndKeepsItWhenCodeIsUnknown() {
        GenericMidlet.loadRes("MA");
        assertEquals("\u0930\u0947\u0938\u093f\u092a\u0940", GenericMidlet.cResourceBundle.get("appName"));

        GenericMidlet.loadRes("EN");
        assertEquals("Jokes", GenericMidlet.cResourceBundle.get("appName"));

        // XX has no table, so appName is still the English one.
        GenericMidlet.loadRes("XX");
        assertEquals("Jokes", GenericMidlet.cResourceBundle.get("appName"));
    }
}
