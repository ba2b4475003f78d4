package com.drareto.lang;

import com.drareto.lang.UnicodeToIndic.GlobalVariable;

public class UniToPN implements UniToLang{

    public String[] charTable, replacements, sourceWords;

    public UniToPN() {
        this.charTable = new String[117];
        this.replacements = new String[5];
        this.sourceWords = new String[5];

        charTable[0] = "?";
        charTable[1] = "Ê";
        charTable[2] = "Ê";
        charTable[3] = ":";
        charTable[4] = "?";
        charTable[5] = "Á";
        charTable[6] = "ÁÅ";
        charTable[7] = "ÇÂ";
        charTable[8] = "ÂÆ";
        charTable[9] = "À°";
        charTable[10] = "À±";
        charTable[11] = "Çð";
        charTable[12] = "Çð";
        charTable[13] = "Â¶";
        charTable[14] = "Â¶";
        charTable[15] = "Â¶";
        charTable[16] = "ÁË";
        charTable[17] = "ú";
        charTable[20] = "Á½";
        charTable[21] = "Õ";
        charTable[22] = "Ö";
        charTable[23] = "×";
        charTable[24] = "Ø";
        charTable[25] = "Ù";
        charTable[26] = "Ú";
        charTable[27] = "Û";
        charTable[28] = "Ü";
        charTable[29] = "Þ";
        charTable[30] = "ß";
        charTable[31] = "à";
        charTable[32] = "á";
        charTable[33] = "â";
        charTable[34] = "ã";
        charTable[35] = "ä";
        charTable[36] = "å";
        charTable[37] = "æ";
        charTable[38] = "ç";
        charTable[39] = "è";
        charTable[40] = "é";
        charTable[41] = "é¸";
        charTable[42] = "ê";
        charTable[43] = "ë";
        charTable[44] = "ì";
        charTable[45] = "í";
        charTable[46] = "î";
        charTable[47] = "ï";
        charTable[48] = "ð";
        charTable[49] = "ð¸";
        charTable[50] = "ñ";
        charTable[51] = "ÿ";
        charTable[52] = "ÿ¸";
        charTable[53] = "ò";
        charTable[54] = "ô";
        charTable[55] = "ô";
        charTable[56] = "Ã";
        charTable[57] = "Ô";
        charTable[58] = "?";
        charTable[59] = "?";
        charTable[60] = "¸";
        charTable[61] = "";
        charTable[62] = "Å";
        charTable[63] = "Ç";
        charTable[64] = "Æ";
        charTable[65] = "°";
        charTable[66] = "±";
        charTable[67] = "Ì";
        charTable[68] = "Ì";
        charTable[69] = "¶";
        charTable[70] = "¶";
        charTable[71] = "¶";
        charTable[72] = "Ë";
        charTable[73] = "¯";
        charTable[74] = "¯";
        charTable[75] = "¯";
        charTable[76] = "½";
        charTable[77] = "©";
        charTable[78] = "?";
        charTable[79] = "?";
        charTable[80] = "ý";
        charTable[81] = "?";
        charTable[82] = "?";
        charTable[83] = "?";
        charTable[84] = "?";
        charTable[85] = "?";
        charTable[86] = "?";
        charTable[87] = "?";
        charTable[88] = "Õ¸";
        charTable[89] = "õ";
        charTable[90] = "ö";
        charTable[91] = "÷";
        charTable[92] = "ó";
        charTable[93] = "ã¸";
        charTable[94] = "ø";
        charTable[95] = "ï¸";
        charTable[96] = "«";
        charTable[97] = "«";
        charTable[98] = "ë";
        charTable[99] = "ë";
        charTable[100] = "D";
        charTable[101] = "D";
        charTable[102] = "0";
        charTable[103] = "1";
        charTable[104] = "2";
        charTable[105] = "3";
        charTable[106] = "4";
        charTable[107] = "5";
        charTable[108] = "6";
        charTable[109] = "7";
        charTable[110] = "8";
        charTable[111] = "9";
        charTable[112] = "³";
        charTable[113] = "¾";
        charTable[114] = "Â";
        charTable[115] = "À";

        // Refresh
        charTable[0] = "?";
        charTable[1] = "Ê";
        charTable[2] = "Ê";
        charTable[3] = ":";
        charTable[4] = "?";
        charTable[5] = "Á";
        charTable[6] = "ÁÅ";
        charTable[7] = "ÇÂ";
        charTable[8] = "ÂÆ";
        charTable[9] = "À°";
        charTable[10] = "À±";
        charTable[11] = "Çð";
        charTable[12] = "Çð";
        charTable[13] = "Â¶";
        charTable[14] = "Â¶";
        charTable[15] = "Â¶";
        charTable[16] = "ÁË";
        charTable[17] = "ú";
        charTable[18] = "ú";
        charTable[19] = "ú";
        charTable[20] = "Á½";
        charTable[21] = "Õ";
        charTable[22] = "Ö";
        charTable[23] = "×";
        charTable[24] = "Ø";
        charTable[25] = "Ù";
        charTable[26] = "Ú";
        charTable[27] = "Û";
        charTable[28] = "Ü";
        charTable[29] = "Þ";
        charTable[30] = "ß";
        charTable[31] = "à";
        charTable[32] = "á";
        charTable[33] = "â";
        charTable[34] = "ã";
        charTable[35] = "ä";
        charTable[36] = "å";
        charTable[37] = "æ";
        charTable[38] = "ç";
        charTable[39] = "è";
        charTable[40] = "é";
        charTable[41] = "é¸";
        charTable[42] = "ê";
        charTable[43] = "ë";
        charTable[44] = "ì";
        charTable[45] = "í";
        charTable[46] = "î";
        charTable[47] = "ï";
        charTable[48] = "ð";
        charTable[49] = "ð¸";
        charTable[50] = "ñ";
        charTable[51] = "ÿ";
        charTable[52] = "ÿ¸";
        charTable[53] = "ò";
        charTable[54] = "ô";
        charTable[55] = "ô";
        charTable[56] = "Ã";
        charTable[57] = "Ô";
        charTable[58] = "?";
        charTable[59] = "?";
        charTable[60] = "¸";
        charTable[61] = "";
        charTable[62] = "Å";
        charTable[63] = "Ç";
        charTable[64] = "Æ";
        charTable[65] = "°";
        charTable[66] = "±";
        charTable[67] = "Ì";
        charTable[68] = "Ì";
        charTable[69] = "¶";
        charTable[70] = "¶";
        charTable[71] = "¶";
        charTable[72] = "Ë";
        charTable[73] = "¯";
        charTable[74] = "¯";
        charTable[75] = "¯";
        charTable[76] = "½";
        charTable[77] = "©";
        charTable[78] = "?";
        charTable[79] = "?";
        charTable[80] = "ý";
        charTable[81] = "?";
        charTable[82] = "?";
        charTable[83] = "?";
        charTable[84] = "?";
        charTable[85] = "?";
        charTable[86] = "?";
        charTable[87] = "?";
        charTable[88] = "Õ¸";
        charTable[89] = "õ";
        charTable[90] = "ö";
        charTable[91] = "÷";
        charTable[92] = "ó";
        charTable[93] = "Ï¸";
        charTable[94] = "ø";
        charTable[95] = "ï¸";
        charTable[96] = "«";
        charTable[97] = "«";
        charTable[98] = "ë";
        charTable[99] = "ë";
        charTable[100] = "D";
        charTable[101] = "D";
        charTable[102] = "0";
        charTable[103] = "1";
        charTable[104] = "2";
        charTable[105] = "3";
        charTable[106] = "4";
        charTable[107] = "5";
        charTable[108] = "6";
        charTable[109] = "7";
        charTable[110] = "8";
        charTable[111] = "9";
        charTable[112] = "³";
        charTable[113] = "¾";
        charTable[114] = "Â";
        charTable[115] = "À";
        charTable[116] = "ý";

        // replacements[k] is the output for sourceWords[k], so the two arrays must keep the same
        // order and length.
        replacements[0] = "´";
        replacements[1] = "Ì";
        replacements[2] = "Ä";
        replacements[3] = "úÉ";
        replacements[4] = "ó";

        sourceWords[0] = "ਕ੍ਰ";
        sourceWords[1] = "੍ਰ";
        sourceWords[2] = "ੀਂ";
        sourceWords[3] = "ਓਂ";
        // This is a two-character sequence, the letter followed by the nukta, so it matches in the
        // length-2 pass.
        sourceWords[4] = "\u0a21\u0a3c";
    }

    public final String mapChar(char ch) {
        // Zero-width joiner / non-joiner produce no glyph
        if (ch == '\u200d' || ch == '\u200c') return "";
        // Each code point is mapped by its offset from the start of the block, so the table index
        // follows code point order.
        int index = ch - UnicodeToIndic.rangeStart;
        // A char below the Gurmukhi block (space, digit, Latin letter or sign) is coded as UniToEN
        // codes it.
        if (index < 0) return new UniToEN().transliterate(String.valueOf(ch), new UnicodeToIndic.GlobalVariable());
        if (index < 117) return this.charTable[index];
        return "?";
    }

    public static boolean isGurmukhiLetter(char ch) {
        // These are the consonant ranges. Vowel signs, virama and nukta fall outside them, so they
        // never start a conjunct or nukta cluster.
        if ((ch >= '\u0a15' && ch <= '\u0a39') || (ch >= '\u0a59' && ch <= '\u0a5e')) return true;
        return false;
    }

    public final String mapWord(String str) {
        for (int i = 0; i < 5; i++) {
            if (str.equals(sourceWords[i])) return replacements[i];
        }
        // The "?" result is a sentinel that transliterate checks to mean no match.
        return "?";
    }

    @Override
    public final String transliterate(String inStr, GlobalVariable gv) {
        int i = 0;
        // The output buffer is replaced on each call, so any text left from an earlier call is
        // discarded.
        gv.output = new StringBuffer();
        int length = inStr.length();

        while (i < length) {
            // Try the multi-character clusters first, longest match first
            boolean matched = false;
            int wordLen = 3;
            while (wordLen > 1) {
                String word;
                // Lengths 3 and then 2 are tried, never 1, so single characters fall through to
                // mapChar. A window that would run past the end of the input is skipped rather
                // than clamped.
                if (i + wordLen > length || (word = mapWord(inStr.substring(i, i + wordLen))).equals("?")) {
                    wordLen--;
                    continue;
                }
                gv.lastOutput = word;
                gv.output.append(gv.lastOutput);
                i += wordLen;
                gv.syllableLength = gv.lastOutput.length();
                matched = true;
                break;
            }
            if (matched) continue;

            char ch = inStr.charAt(i);
            boolean isConsonant = isGurmukhiLetter(ch);

            // A new consonant ends any pending half-RA state.
            if (gv.halfFormPending && isConsonant) gv.halfFormPending = false;

            //Handling of the RA
            if (isConsonant && (i + 1 < length)
                    && ((inStr.charAt(i + 1)) == UnicodeToIndic.virama)) {
                if ((i + 2 < length)) {
                    char thirdChar = inStr.charAt(i + 2);

                    // A consonant plus virama plus RA, other than RA itself, is drawn as the
                    // consonant with a halant marker, and halfFormPending is set for the next step. The RA
                    // itself is consumed here and emits nothing.
                    if ((thirdChar == '\u0a30') && (ch != '\u0a30')) {
                        gv.halfFormPending = true;
                        appendWithHalant(ch, gv);
                        i += 3;
                        // This re-measures lastOutput, which appendWithHalant has just set to the
                        // halant marker, so syllableLength ends at 1 rather than the consonant's
                        // length.
                        gv.syllableLength = gv.lastOutput.length();
                        // This skips the normal single-character path, because the consonant has
                        // already been appended by appendWithHalant.
                        continue;
                    } else if (thirdChar == ch) {
                        // Doubled consonant: emit the addak sign
                        gv.output.append('\u00be');
                        // Only the consonant and virama are consumed, and the repeated consonant
                        // is then mapped below at the new position. ch still holds the same
                        // letter, so the output is the addak sign followed by one copy.
                        i += 2;
                    }
                }
            }

            gv.lastOutput = mapChar(ch);
            gv.output.append(gv.lastOutput);

            // Nukta case
            char next;
            if (isConsonant && (i + 1 < length)
                    && ((next = inStr.charAt(i + 1)) == '\u0a3c')) {
                // The nukta is folded into lastOutput so that a later reorder moves the consonant
                // and nukta together.
                i++;
                String tmp = mapChar(next);
                gv.output.append(tmp);
                gv.lastOutput = gv.lastOutput + tmp;
                gv.syllableLength = gv.lastOutput.length();
                i++;
                continue;
            }
            // The sihari vowel sign is drawn before the preceding consonant
            if (ch == '\u0a3f'){
                reorderVowelSign(gv);
            }

            gv.syllableLength = gv.lastOutput.length();
            i++;
        }
        // Shared state in gv is reset after every call, so halfFormPending and the last-glyph lengths never
        // carry over between strings.
        UnicodeToIndic.resetState(gv);
        return gv.output.toString();
    }

    public static void reorderVowelSign(GlobalVariable gv) {
        int len = gv.output.length();

        // Nothing is needed to be done if the string consists of only one character
        if (len == 1) return;

        if (gv.halfFormPending) {
            // After a half-RA cluster, the cluster adds one more character, the halant, on top of
            // syllableLength, so that character must be counted to land before the whole cluster.
            gv.syllableLength++;    // To include the newly appended HALF-RA
            gv.halfFormPending = false;    // reset previous half state if any
        }
        // The start of the previous glyph run is the buffer length minus the just-appended sign
        // and the run before it. With a buffer of length 5, lastOutput of length 1 and syllableLength
        // 2, the sign is inserted at index 2.
        int index = len - gv.syllableLength - gv.lastOutput.length();
        // A negative index means there is not enough preceding output to hold the earlier glyph,
        // so the sign is left where it is.
        if (index < 0) return;
        gv.output.insert(index, gv.lastOutput);
        // The sign was already appended at the end, so after inserting the copy further back, the
        // trailing original is dropped to leave one copy.
        gv.output.deleteCharAt(gv.output.length() - 1);
    }

    public final void appendWithHalant(char ch, GlobalVariable gv) {
        gv.lastOutput = mapChar(ch);
        gv.output.append(gv.lastOutput);
        gv.output.append('\u00cc');
        gv.syllableLength = gv.lastOutput.length();
        // lastOutput becomes the halant marker alone, while syllableLength holds the consonant's
        // length, so a following sihari reorder counts both.
        gv.lastOutput = String.valueOf('\u00cc');
    }

    public final int getHeight() {
        return 18;
    }

}
