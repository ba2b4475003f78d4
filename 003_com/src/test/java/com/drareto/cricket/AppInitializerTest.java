/*
 * Checks that AppInitializer stores the language in TextHolder.text together with CZMidlet's
 * series-over flag and text. With no stored record, loadLanguage returns false and falls back to
 * "EN". The fields are cleared between save and load, so the asserted values can only come from
 * the store.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.AppInitializer;
import unnamed.LanguageListScreen;
import unnamed.TextHolder;

public class AppInitializerTest {
	@Test
	public void storedRecordKeepsLanguageAndSeriesState() throws Exception {
		Phone.start();
		Phone.waitFor(24, LanguageListScreen.class);
		TextHolder.text = "HI";
		assertFalse(AppInitializer.loadLanguage()); // nothing stored yet: English
		assertEquals("EN", TextHolder.text);

		TextHolder.text = "HI";
		CZMidlet.isSeriesOver = true;
		CZMidlet.seriesOverString = "Over";
		AppInitializer.saveLanguage();
		TextHolder.text = "";
		CZMidlet.isSeriesOver = false;
		CZMidlet.seriesOverString = "";
		assertTrue(AppInitializer.loadLanguage());
		assertEquals("HI", TextHolder.text);
		assertTrue(CZMidlet.isSeriesOver);
		assertEquals("Over", CZMidlet.seriesOverString);

		// Deleting the record brings back the case with nothing stored.
		AppInitializer.deleteLanguage();
		assertFalse(AppInitializer.loadLanguage());
		assertEquals("EN", TextHolder.text);
	}
}
