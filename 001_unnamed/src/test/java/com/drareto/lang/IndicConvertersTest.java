/*
 * Checks the UniTo* converters for HI, MA, GU, KN and ML on short inputs by comparing cnvWords
 * with the converter's own per-character or conjunct mappings, so no glyph codes are written out
 * except one. One ScriptConstants is shared by all the tests and switched with setLanguage before
 * each converter is made. Each test gets its own TransliterationState, because JUnit makes a new
 * test instance for each method.
 */
package com.drareto.lang;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ScriptConstants;
import unnamed.TransliterationState;

/** The UniTo* converters on plain words, as ScriptConstants.convert runs them after setLanguage. */
public class IndicConvertersTest {
    private static final ScriptConstants script = new ScriptConstants();
    private final TransliterationState state = new TransliterationState();

    @BeforeClass
    public static void languages() {
        // Every code passed to setLanguage below is in this list.
        ScriptConstants.languageCodes = new String[] { "HI", "MA", "GU", "KN", "ML" };
    }

    @Test
    public void aHalantBeforeASpaceKeepsTheFullConsonantWithItsHalant() {
        script.setLanguage("HI");
        UniToHI hi = new UniToHI();
        // Each of the three characters is mapped on its own and joined with the space, so no
        // conjunct forms across the space.
        assertEquals(hi.getIndic('\u0924') + hi.getIndic('\u094d') + " " + hi.getIndic('\u0939'),
                hi.cnvWords("\u0924\u094d \u0939", state));

        script.setLanguage("MA");
        UniToMA ma = new UniToMA();
        assertEquals(ma.mapChar('\u0924') + ma.mapChar('\u094d') + " " + ma.mapChar('\u0939'),
                ma.cnvWords("\u0924\u094d \u0939", state));

        script.setLanguage("GU");
        UniToGU gu = new UniToGU();
        assertEquals(gu.mapChar('\u0aa4') + gu.mapChar('\u0acd') + " " + gu.mapChar('\u0ab9'),
                gu.cnvWords("\u0aa4\u0acd \u0ab9", state));
    }

    @Test
    public void shortIMovesInFrontOfAClusterThatStartsWithAOneGlyphHalfConjunct() {
        script.setLanguage("HI");
        UniToHI hi = new UniToHI();
        // kssa + halant is the one glyph \u00ff; the short-i sign goes before it and ma.
        assertEquals(hi.getIndic('\u093f') + "\u00ff" + hi.getIndic('\u092e'),
                hi.cnvWords("\u0915\u094d\u0937\u094d\u092e\u093f", state));
    }

    @Test
    public void kannadaClusterBeforeASpaceGetsNoNulAndAnUnknownPairWithIiIsNoConjunct() {
        script.setLanguage("KN");
        UniToKN kn = new UniToKN();
        // Converting with a trailing space must give exactly the converted cluster plus the space,
        // with no extra character added.
        assertEquals(kn.cnvWords("\u0c95\u0ccd\u0cb7", state) + " ", kn.cnvWords("\u0c95\u0ccd\u0cb7 ", state));
        assertEquals("?", kn.convertConjunct("\u0cde\u0cc0"));
    }

    @Test
    public void malayalamFiveCharConjunctIsOneGlyph() {
        script.setLanguage("ML");
        UniToML ml = new UniToML();
        assertEquals(ml.lookupConjunct("\u0d28\u0d4d\u0d3c\u0d4d\u0d31"), ml.cnvWords("\u0d28\u0d4d\u0d3c\u0d4d\u0d31", state));
    }
}
