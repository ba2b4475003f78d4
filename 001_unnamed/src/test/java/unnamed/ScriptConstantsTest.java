package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The text path of every draw: ScriptConstants.setLanguage picks the UniTo* converter, convert runs it. */
public class ScriptConstantsTest {

    @Test
    public void convertsEnglishAndHindiWithFreshStatePerString() {
        ScriptConstants.languageCodes = new String[] { "EN", "HI" };
        ScriptConstants script = new ScriptConstants();

        // UniToEN: printable ASCII c becomes (char) -(c - 32).
        script.setLanguage("EN");
        assertEquals("\uffd8\uffb7\uffff", script.convert("Hi!"));

        // UniToHI: half form of SA is "S", KA is "\u00b7\u00f3", the short-i sign "\u00e7" moves in
        // front of the whole cluster (offset = half form 1 + KA 2).
        script.setLanguage("HI");
        assertEquals("\u00e7S\u00b7\u00f3", script.convert("\u0938\u094d\u0915\u093f"));
        // The next string starts clean: the sign moves back over KA alone.
        assertEquals("\u00e7\u00b7\u00f3", script.convert("\u0915\u093f"));
    }
}
