package com.drareto.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The conversion every app's text goes through: setLanguage, then transliterate. */
public class UnicodeToIndicTest {

	/**
	 * scriptCodes is static and shared, so it is set before the converter is built, and then
	 * setLanguage selects lang.
	 */
	private static UnicodeToIndic converterFor(String lang, String... codes) {
		UnicodeToIndic.scriptCodes = codes;
		UnicodeToIndic u = new UnicodeToIndic();
		u.setLanguage(lang);
		return u;
	}

	@Test
	public void englishMapsPrintableAsciiBelowZeroAndKeepsSpaces() {
		UnicodeToIndic u = converterFor("EN", "EN");
		// UniToEN: c in 33..126 becomes (char) -(c - 32); space stays; anything else is '?'
		assertEquals("\uFFDF\uFFBE \uFFBD?", u.transliterate("Ab c\u00e9"));
	}

	@Test
	public void hindiMovesVowelSignIBeforeItsConsonant() {
		UnicodeToIndic u = converterFor("HI", "HI", "BN");
		// KA = devanagariMap[0x15] = B7, sign I = devanagariMap[0x3F] = E7, written first
		assertEquals("\u00E7\u00B7", u.transliterate("\u0915\u093F"));
		// Bengali KA is shifted into the Devanagari block before the converter runs
		assertEquals("\u00B7", u.transliterate("\u0995"));
	}

	@Test
	public void stateIsCleanForTheNextString() {
		converterFor("HI", "HI");
		// One state object is reused for three strings, so each call must leave it reset.
		UnicodeToIndic.GlobalVariable gv = new UnicodeToIndic.GlobalVariable();
		UniToLang hi = UnicodeToIndic.getConverter();
		String first = hi.transliterate("\u0915\u094D\u0924\u093F", gv);
		assertEquals(0, gv.offset);
		assertFalse(gv.halfFormPending);
		assertEquals("", gv.lastOutput);
		assertEquals(first, hi.transliterate("\u0915\u094D\u0924\u093F", gv));
		assertEquals("\u00E7\u00B7", hi.transliterate("\u0915\u093F", gv));
	}

	@Test
	public void everyScriptCodesSpacesDigitsAndLatinAsEnglishDoes() {
		// "A" and "1" become 0xFFDF and 0xFFEF as in UniToEN; the space stays
		String[][] cases = {{"HI", "\u0915", "\u00B7"}, {"MA", "\u0915", "\u00B7"}, {"BN", "\u0995", "\u00DF"},
				{"PN", "\u0A15", "\u00D5"}, {"GU", "\u0A95", "\u00C0"}, {"TG", "\u0C15", "\u00B7\u00E4"},
				{"KN", "\u0C95", "\u0079\u00E5"}, {"ML", "\u0D15", "\u00B5"}};
		for (String[] c : cases) {
			UnicodeToIndic u = converterFor(c[0], c[0]);
			// c[0] names the failing language in the message. Each case checks a consonant glyph,
			// the space kept, then A and 1.
			assertEquals(c[0], c[2] + " \uFFDF\uFFEF", u.transliterate(c[1] + " A1"));
		}
	}

	@Test
	public void hindiVowelSignIJumpsOneGlyphOfHalfKssa() {
		UnicodeToIndic u = converterFor("HI", "HI");
		// KA, half KSSA (one glyph FF), MA, sign I: the sign goes before FF, not before KA
		assertEquals("\u00B7\u00E7\u00FF\u00D7", u.transliterate("\u0915\u0915\u094D\u0937\u094D\u092E\u093F"));
	}

	@Test
	public void kannadaWritesNoMarkerForAMissingSyllableOrAHeldBackGlyph() {
		UnicodeToIndic u = converterFor("KN", "KN");
		// PHA, nukta, sign II: no syllable entry, so each is written by itself
		assertEquals("\u00CB\u00E5\u00E8", u.transliterate("\u0CAB\u0CBC\u0CC0"));
		// KA, virama, KA, then a digit or ZWNJ: no NUL after them
		assertEquals("\u0079\u00E5\u0040\u0031", u.transliterate("\u0C95\u0CCD\u0C95\u0CE7"));
		// ZWNJ writes nothing of its own, so the output ends after 0x40.
		assertEquals("\u0079\u00E5\u0040", u.transliterate("\u0C95\u0CCD\u0C95\u200C"));
	}

	@Test
	public void teluguVowelSignAfterAConjunctKeepsEarlierSyllables() {
		UnicodeToIndic u = converterFor("TG", "TG");
		// KA+virama+KA keeps its marker E4 when KHA+virama+KHA+sign AA follows
		assertEquals("\u00B7\u00E4\u0040\u00B8\u00E6\u0041",
				u.transliterate("\u0C15\u0C4D\u0C15\u0C16\u0C4D\u0C16\u0C3E"));
	}
}
