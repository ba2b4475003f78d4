package com.drareto.lang;

import com.drareto.lang.UnicodeToIndic.GlobalVariable;

/**
 * Translates strings in the Unicode Bengali script
 * to Indic script encoding<br>
 * 
 */   
public class UniToBN implements UniToLang {
    // Array for mapping single unicode characters to Indic script equivalents
    public String singleCharMap[] = new String[114];
    // Array for mapping single consonants to Indic script consonant plus half vowel
    public String consonantSuffixes[] = new String[37];
    // Array for mapping Unicode character pairs to unique Indic script characters
    public String conjunctCodes[] = new String[88];
    // Conjunct consonants
    public String conjunctSources[] = new String[88];

    /**
     * Bengali constructor
     */
    public UniToBN() {
        // This is the second allocation of conjunctSources; the array declared in the field is
        // replaced by a new one of the same size, 88, before it is filled.
        conjunctSources = new String[88];
        // Initialize mapping array
        singleCharMap[0] = "?";
        singleCharMap[1] = "Ò";
        singleCharMap[2] = "Ñ";
        singleCharMap[3] = "Ð";
        singleCharMap[4] = "?";
        singleCharMap[5] = "Õ";
        singleCharMap[6] = "Õ±";
        singleCharMap[7] = "þ×";
        singleCharMap[8] = "Ö";
        singleCharMap[9] = "Á×";
        singleCharMap[10] = "Ø";
        singleCharMap[11] = "Ù";
        singleCharMap[12] = "Ù";
        singleCharMap[13] = "Û";
        singleCharMap[14] = "Û";
        singleCharMap[15] = "Û";
        singleCharMap[16] = "Ü";
        singleCharMap[17] = "Ý";
        singleCharMap[18] = "Ý";
        singleCharMap[19] = "Ý";
        singleCharMap[20] = "Þ";
        singleCharMap[21] = "ß";
        singleCharMap[22] = "à";
        singleCharMap[23] = "á";
        singleCharMap[24] = "â";
        singleCharMap[25] = "ã";
        singleCharMap[26] = "ä";
        singleCharMap[27] = "å";
        singleCharMap[28] = "æ";
        singleCharMap[29] = "ç";
        singleCharMap[30] = "S¸";
        singleCharMap[31] = "é";
        singleCharMap[32] = "ê";
        singleCharMap[33] = "ë";
        singleCharMap[34] = "ì";
        singleCharMap[35] = "í";
        singleCharMap[36] = "î";
        singleCharMap[37] = "ï";
        singleCharMap[38] = "ð";
        singleCharMap[39] = "ñ";
        singleCharMap[40] = "ò";
        singleCharMap[41] = "òÿ";
        singleCharMap[42] = "ó";
        singleCharMap[43] = "ô";
        singleCharMap[44] = "õ";
        singleCharMap[45] = "ö";
        singleCharMap[46] = "÷";
        singleCharMap[47] = "û";
        singleCharMap[48] = "»";
        singleCharMap[49] = "»ÿ";
        singleCharMap[50] = "ù";
        singleCharMap[51] = "ù";
        singleCharMap[52] = "ùÿ";
        singleCharMap[53] = "õ";
        singleCharMap[54] = "ú";
        singleCharMap[55] = "ø";
        singleCharMap[56] = "ü";
        singleCharMap[57] = "ý";
        singleCharMap[58] = "?";
        singleCharMap[59] = "?";
        singleCharMap[60] = "ÿ";
        singleCharMap[61] = "";
        singleCharMap[62] = "±";
        singleCharMap[63] = "¿";
        singleCharMap[64] = "Ï";
        singleCharMap[65] = "Å";
        singleCharMap[66] = "Ó";
        singleCharMap[67] = "Ô";
        singleCharMap[68] = "Ô";
        singleCharMap[69] = "Ë";
        singleCharMap[70] = "Ë";
        singleCharMap[71] = "Ë";
        singleCharMap[72] = "Í";
        singleCharMap[73] = "Ë";
        singleCharMap[74] = "Ë";
        singleCharMap[75] = "Ë";
        singleCharMap[76] = "Ë";
        singleCharMap[77] = "Ä";
        singleCharMap[78] = "?";
        singleCharMap[79] = "?";
        singleCharMap[80] = "Ø";
        singleCharMap[81] = "?";
        singleCharMap[82] = "?";
        singleCharMap[83] = "?";
        singleCharMap[84] = "?";
        singleCharMap[85] = "?";
        singleCharMap[86] = "?";
        singleCharMap[87] = "?";
        singleCharMap[88] = "ßÿ";
        singleCharMap[89] = "àÿ";
        singleCharMap[90] = "áÿ";
        singleCharMap[91] = "æÿ";
        singleCharMap[92] = "ëÿ";
        singleCharMap[93] = "ìÿ";
        singleCharMap[94] = "ôÿ";
        singleCharMap[95] = "ûÿ";
        singleCharMap[96] = "Ù";
        singleCharMap[97] = "Ù";
        singleCharMap[98] = "Ô";
        singleCharMap[99] = "Ô";
        singleCharMap[100] = "D";
        singleCharMap[101] = "D"; 
        singleCharMap[102] = "C"; 
        singleCharMap[103] = "1"; 
        singleCharMap[104] = "2"; 
        singleCharMap[105] = "3"; 
        singleCharMap[106] = "4"; 
        singleCharMap[107] = "5"; 
        singleCharMap[108] = "6"; 
        singleCharMap[109] = ";";
        singleCharMap[110] = "<";
        singleCharMap[111] = "B";
        singleCharMap[112] = "µ";
        singleCharMap[113] = "¶";
        
        // Map consonant characters to half vowel equivalents
        consonantSuffixes[0] = ":";
        consonantSuffixes[1] = "àÄ";
        consonantSuffixes[2] = "¢";
        consonantSuffixes[3] = "âÄ";
        consonantSuffixes[4] = "ãÄ";
        consonantSuffixes[5] = "Â";
        consonantSuffixes[6] = "åÄ";
        consonantSuffixes[7] = "æÄ";
        consonantSuffixes[8] = "çÄ";
        consonantSuffixes[9] = "[Ä";
        consonantSuffixes[10] = "éÄ";
        consonantSuffixes[11] = "êÄ";
        consonantSuffixes[12] = "ëÄ";
        consonantSuffixes[13] = "ìÄ";
        consonantSuffixes[14] = "°";
        consonantSuffixes[15] = "(Ä";
        consonantSuffixes[16] = "ïÄ";
        consonantSuffixes[17] = "ðÄ";
        consonantSuffixes[18] = "ñÄ";
        consonantSuffixes[19] = "K";
        consonantSuffixes[20] = "";
        consonantSuffixes[21] = "Ê";
        consonantSuffixes[22] = "£";
        consonantSuffixes[23] = "#";
        consonantSuffixes[24] = "öÄ";
        consonantSuffixes[25] = "¥";
        consonantSuffixes[26] = "ûÄ";
        consonantSuffixes[27] = "Ç";
        consonantSuffixes[28] = "";
        consonantSuffixes[29] = "]";
        consonantSuffixes[30] = "]";
        consonantSuffixes[31] = "";
        consonantSuffixes[32] = "#";
        consonantSuffixes[33] = "²";
        consonantSuffixes[34] = "©";
        consonantSuffixes[35] = "¦";
        consonantSuffixes[36] = "0";

        // Initialize array of Unicode character-pair keys
        conjunctSources[0] = "ক্ষ";
        conjunctSources[1] = "জ্ঞ";
        conjunctSources[2] = "ত্র";
        conjunctSources[3] = "ক্ল";
        conjunctSources[4] = "প্ত";
        conjunctSources[5] = "ক্ক";
        conjunctSources[6] = "ষ্ঠ";
        conjunctSources[7] = "ট্ট";
        conjunctSources[8] = "ত্ত";
        conjunctSources[9] = "জ্ঝ";
        conjunctSources[10] = "ক্র";
        conjunctSources[11] = "প্ল";
        conjunctSources[12] = "ভ্র";
        conjunctSources[13] = "শ্ন";
        conjunctSources[14] = "ব্জ";
        conjunctSources[15] = "ঙ্খ";
        conjunctSources[16] = "ন্হ";
        conjunctSources[17] = "\u09b8\u09cd\u09a4\u09cd\u09b0";
        conjunctSources[18] = "ত্র্";
        conjunctSources[19] = "স্ত";
        conjunctSources[20] = "দ্দ";
        conjunctSources[21] = "ম্ভ্র";
        conjunctSources[22] = "ন্ত্র";
        conjunctSources[23] = "গ্গ";
        conjunctSources[24] = "ভ্ল";
        conjunctSources[25] = "ক্ষ্ম";
        conjunctSources[26] = "ম্ব";
        conjunctSources[27] = "ন্ত";
        conjunctSources[28] = "ণ্ঠ";
        conjunctSources[29] = "ন্ন";
        conjunctSources[30] = "ণ্ণ";
        conjunctSources[31] = "প্প";
        conjunctSources[32] = "স্ক";
        conjunctSources[33] = "ম্ভ";
        conjunctSources[34] = "ন্চ";
        conjunctSources[35] = "ক্ব";
        conjunctSources[36] = "ক্স";
        conjunctSources[37] = "ক্ট";
        conjunctSources[38] = "ন্ধ";
        conjunctSources[39] = "ন্ছ";
        conjunctSources[40] = "ন্জ";
        conjunctSources[41] = "ফ্ল";
        // An empty key can never equal a 2 to 5 character substring, so this slot never matches.
        conjunctSources[42] = "";
        conjunctSources[43] = "ব্ল";
        conjunctSources[44] = "জ্জ";
        conjunctSources[45] = "দ্ধ";
        conjunctSources[46] = "";
        conjunctSources[47] = "ল্গ";
        conjunctSources[48] = "ল্প";
        conjunctSources[49] = "ব্ধ";
        conjunctSources[50] = "ক্ত্ব";
        conjunctSources[51] = "ক্ত";
        conjunctSources[52] = "গ্ধ";
        conjunctSources[53] = "দ্দ্ব";
        conjunctSources[54] = "ষ্ব";
        conjunctSources[55] = "স্খ";
        conjunctSources[56] = "হ্ল";
        conjunctSources[57] = "হ্ক";
        conjunctSources[58] = "হ্ন";
        conjunctSources[59] = "জ্জ্ব";
        conjunctSources[60] = "ঞ্ঝ";
        conjunctSources[61] = "ত্ম";
        conjunctSources[62] = "ত্ত্ব";
        conjunctSources[63] = "থ্থ";
        conjunctSources[64] = "দ্ধ্ব";
        conjunctSources[65] = "স্ট";
        conjunctSources[66] = "ণ্ড";
        conjunctSources[67] = "স্ব";
        conjunctSources[68] = "হ্ম";
        conjunctSources[69] = "দ্ম";
        conjunctSources[70] = "ক্ম";
        conjunctSources[71] = "স্হ";
        conjunctSources[72] = "শু";
        conjunctSources[73] = "গু";
        conjunctSources[74] = "হু";
        conjunctSources[75] = "রু";
        conjunctSources[76] = "রূ";
        conjunctSources[77] = "ন্তু";
        conjunctSources[78] = "স্তু";
        conjunctSources[79] = "দ্রু";
        conjunctSources[80] = "দ্রূ";
        conjunctSources[81] = "ত্রু";
        conjunctSources[82] = "শ্রু";
        conjunctSources[83] = "শ্রূ";
        // Keys 84 to 86 start with the halant itself, so a halant followed by ra, ya or yya can
        // match as a conjunct even when the consonant before it was already written.
        conjunctSources[84] = "্র";
        conjunctSources[85] = "\u09cd\u09af";
        conjunctSources[86] = "\u09cd\u09df";
        conjunctSources[87] = "দ্ব";
        
        // Initialize mapping array for Unicode character-pair keys
        conjunctCodes[0] = "-";
        conjunctCodes[1] = "[";
        conjunctCodes[2] = "S";
        conjunctCodes[3] = "ßv";
        conjunctCodes[4] = "}";
        conjunctCodes[5] = "!";
        conjunctCodes[6] = "¹";
        conjunctCodes[7] = "A";
        conjunctCodes[8] = "M";
        conjunctCodes[9] = "9";
        conjunctCodes[10] = "À";
        conjunctCodes[11] = "\u00f3\u00ad";
        conjunctCodes[12] = "w";
        conjunctCodes[13] = "ú§";
        conjunctCodes[14] = "r";
        conjunctCodes[15] = "º";
        conjunctCodes[16] = "L´";
        conjunctCodes[17] = "¦a";
        conjunctCodes[18] = "a";
        conjunctCodes[19] = "¦Ã";
        conjunctCodes[20] = "V";
        conjunctCodes[21] = "z";
        conjunctCodes[22] = "La";
        conjunctCodes[23] = ")";
        conjunctCodes[24] = "öv";
        conjunctCodes[25] = "/";
        conjunctCodes[26] = "¥¤";
        conjunctCodes[27] = "LÃ";
        conjunctCodes[28] = "_";
        conjunctCodes[29] = "J";
        conjunctCodes[30] = "J";
        conjunctCodes[31] = "m";
        conjunctCodes[32] = "¦¨";
        conjunctCodes[33] = "y";
        conjunctCodes[34] = "=";
        conjunctCodes[35] = "$";
        conjunctCodes[36] = "'";
        conjunctCodes[37] = "\"";
        conjunctCodes[38] = "g";
        conjunctCodes[39] = ">";
        conjunctCodes[40] = ",";
        conjunctCodes[41] = "ôv";
        conjunctCodes[42] = "";
        conjunctCodes[43] = "õv";
        conjunctCodes[44] = "æÄæ";
        conjunctCodes[45] = "X";
        conjunctCodes[46] = "";
        conjunctCodes[47] = ".";
        conjunctCodes[48] = "Î";
        conjunctCodes[49] = "t";
        conjunctCodes[50] = "MN\u00aa";
        conjunctCodes[51] = "Mª";
        conjunctCodes[52] = "*";
        conjunctCodes[53] = "W";
        conjunctCodes[54] = "©¤";
        conjunctCodes[55] = "j";
        conjunctCodes[56] = "ýv";
        conjunctCodes[57] = "ýh";
        conjunctCodes[58] = "ýª";
        conjunctCodes[59] = "8";
        conjunctCodes[60] = "@";
        conjunctCodes[61] = "R";
        conjunctCodes[62] = "MN";
        conjunctCodes[63] = "O";
        conjunctCodes[64] = "Y";
        conjunctCodes[65] = "i";
        conjunctCodes[66] = "G";
        conjunctCodes[67] = "¦¤";
        conjunctCodes[68] = "p";
        conjunctCodes[69] = "½";
        conjunctCodes[70] = "%";
        conjunctCodes[71] = "¦´";
        conjunctCodes[72] = "q";
        conjunctCodes[73] = "&";
        conjunctCodes[74] = "U";
        conjunctCodes[75] = "\u00bbn";
        conjunctCodes[76] = "»+";
        conjunctCodes[77] = "c";
        conjunctCodes[78] = "d";
        conjunctCodes[79] = "ðèn";
        conjunctCodes[80] = "ðè+";
        conjunctCodes[81] = "Sn";
        conjunctCodes[82] = "úèn";
        conjunctCodes[83] = "úè+";
        conjunctCodes[84] = "è";
        conjunctCodes[85] = "É";
        conjunctCodes[86] = "É";
        conjunctCodes[87] = "È";
    }

    /**
     * Maps a single Bengali Unicode character to a string.<br>
     * 
     * Finds single-character match in singleCharMap and returns the String undergoing 
     * replacement, or returns a literal "?" if there is no match.
     * 
     * @param ch
     * @return String
     */
    public final String mapChar(char ch) {
        // Output for one code point may be several characters or empty. Callers use the length of
        // this output for offset bookkeeping.
        int position;

        // U+09F7 has a fixed mapping; zero width joiner and
        // non-joiner produce no output
        switch (ch) {
            // U+09F7 is handled before the table lookup, and ZWJ and ZWNJ (U+200D and U+200C) add
            // nothing to the output.
            case '\u09f7':
                return "«";

            case 0x200d:
            case 0x200c:
                return "";
        }

        // Get char position
        position = ch - UnicodeToIndic.rangeStart;

        // A char below the Bengali block (space, digit, Latin letter or sign) is coded as UniToEN
        // codes it.
        if (position < 0) {
            return new UniToEN().transliterate(String.valueOf(ch), new UnicodeToIndic.GlobalVariable());
        }
        // Positions of 114 and above give "?" instead of indexing past the 114-entry table.
        if (position < 114) {
            return singleCharMap[position];
        } else {
            return "?";
        }
    }

    /**
     * Returns true if the passed-in character is a consonant,
     * false otherwise.
     * 
     * @param ch
     * @return boolean
     */
    public static boolean isBengaliConsonant(char ch) {
        // Covers U+0995 to U+09B9 and U+09DC to U+09DF. Both transliterate and its state-reset
        // logic rely on this test.
        if ((ch >= '\u0995' && ch <= '\u09B9') || // consonant range
            (ch >= '\u09DC' && ch <= '\u09DF')) { // extended consonants for Bengali 
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps Bengali Unicode consonant to string, with embedded
     * half vowel marker.
     * 
     * @param ch
     * @return String
     */
    public final String mapConsonant(char ch) {
        // Only the main consonant block has a dedicated half-form entry. Consonants outside it get
        // their full mapping plus char 196 ('Ä').
        if (ch >= '\u0995' && ch <= '\u09B9') {
            return consonantSuffixes[ch - UnicodeToIndic.rangeStart - 21];
        } else {
            return mapChar(ch) + (char) 196;
        }
    }

    /**
     * Maps Bengali Unicode conjunct to string.
     * 
     * @param input
     * @return String
     */
    public final String mapConjunct(String input) {
        // Perform a binary-search for the conjunct key
        lookup(conjunctSources, conjunctCodes, input);

        // Test the array directly
        for (int i = 0; i < 88; i++) {
            // This loop decides the result. The first exact key match wins, and "?" signals that
            // there is no conjunct.
            if (input.equals(conjunctSources[i])) {
                return conjunctCodes[i];
            }
        }

        // Callers treat "?" as not found, so a conjunct code must never be exactly "?".
        return "?";
    }

    /**
     * Performs a binary-search upon the passed-in array for the key,
     * returning its position's equivalent from the results array.
     * 
     * @param keys
     * @param results
     * @param input
     * @return String
     */
    public static String lookup(String[] keys, String[] results, String input) {
        // array offsets
        int up;
        int down;
        // The search narrows the range [down, up] until keys[i] equals input or the range is
        // empty. The result is "?" when there is no match.
        int i = 0;

        // Initialize lookup bounds
        down = 0;
        up = keys.length - 1;

        // Calculate offset of middle element
        i = (up + down) / 2;

        // If down == up at any point, the input key wasn't found
        while (up > down && !(keys[i].equals(input))) {
            // If key sorts after input, move the upper bound
            // below the middle position
            if (keys[i].compareTo(input) > 0) {
                // The bounds are inclusive, so the middle element is dropped from the next range.
                up = i - 1;
            // If key sorts before input, move the lower bound
            // above the middle position
            } else if (keys[i].compareTo(input) < 0) {
                down = i + 1;
            }

            // Recalculate offset of middle element
            i = (up + down) / 2;
        }

        // If a successful match is found, return correponding
        // element from results
        if (keys[i].equals(input)) {
            return results[i];
        }

        // "?" means not found here too, matching the convention in mapConjunct.
        return "?";
    }

    /**
     * Passed-in string is converted to transliterated Bengali 
     * via transform rules contained in input state.
     * 
     *
     */
    public final String transliterate(String input, GlobalVariable var) {
        int strIter = 0;
        boolean isConsonant;
        int srcLen;
        int replLen;
        // preRa records a ra + halant that was skipped. Its marker 'Ç' is written after the next
        // consonant or conjunct.
        boolean preRa = false;
        // lastCh starts as char 0, which is not a consonant, so the first consonant goes through
        // the normal path.
        char lastCh = 0;
        boolean sub = false;
        int srcPos;

        // Each call starts a fresh output buffer. resetState is called at the end so no other
        // state carries into the next call.
        var.output = new StringBuffer();

        srcLen = input.length();
        replLen = 0;

        // Process each character in the input string, applying the required transformations
        while (strIter < srcLen) {
            // get next character in the input string
            var.currentChar = input.charAt(strIter);
            isConsonant = isBengaliConsonant(var.currentChar);

            if (isConsonant) {
                // A new consonant that follows a consonant or a halant-ra/ya sign group discards
                // the pending vowel-sign offset, so a later vowel sign moves back only over this
                // consonant.
                if (!sub && !isBengaliConsonant(lastCh)) {
                    /* process as usual */
                } else {
                    sub = false;
                    var.offset = 0;
                    var.halfFormPending = false;
                }
            }

            boolean foundConjunct = false;

            // Try the longest conjunct first
            srcPos = 5;

            // Look for conjuncts of two to five characters
            while (srcPos > 1) {
                String subseq;

                int endpos = strIter + srcPos;

                // Avoid exceeding the length of the input string
                if (endpos > srcLen || (subseq = mapConjunct(input.substring(strIter, endpos))).equals("?")) {
                    // A window that would pass the end of the input, or that has no conjunct, is
                    // shrunk by one.
                    srcPos--;
                    continue;
                }

                var.lastOutput = subseq;
                var.output.append(var.lastOutput);
                // Every character of the matched conjunct is consumed at once.
                strIter = endpos;
                replLen = var.lastOutput.length();
                foundConjunct = true;

                break;
            }

            if (foundConjunct) {
                // If we had a pre-ra (that is, a ra followed by a halant), append the
                // post-form of the pre-ra and reset pre-ra indicator.
                if (preRa) {
                    // A pending reph is written after the whole conjunct it precedes. The offset
                    // grows by one so that a following left vowel sign also moves back past it.
                    var.output.append('Ç');
                    preRa = false;

                    var.halfFormPending = true;
                    var.offset += 1;
                }

                // Set up for next iteration
                continue;
            }

            // A ra followed by a halant is remembered as a pre-ra
            if ((var.currentChar == 2480) && ((strIter + 2) < srcLen)) {	// check for ra
                char nextCh = input.charAt(strIter+1);

                if (nextCh == 2509) {	// check for halant
                    preRa = true;

                    // Skip ra + halant, and continue loop
                    strIter += 2;
                    continue;
                }
            }

            // A consonant followed by a halant is written either with the
            // following ra, ya or yya sign, or in its half form
            if (isConsonant && ((strIter+1) < srcLen)) {
                char nextCh = input.charAt(strIter+1);

                if (nextCh == 2509) {	// check for halant
                    // Is the character following the halant ra, ya or yya?
                    if ((((strIter + 2) < srcLen)
                     && ((nextCh = input.charAt(strIter+2)) == 2480 || nextCh == 2479 || nextCh == 2527))) {
                        sub = true;
                        appendHalantRa(nextCh, var);
                        // This consumes the consonant, the halant and the ra/ya/yya together.
                        strIter += 3;
                        lastCh = var.currentChar;
                        replLen = var.lastOutput.length();
                        continue;
                    }

                    // Unless the halant ends the input or is followed by a
                    // zero width non-joiner, write the half form
                    if (((strIter+1) != srcLen-1) && (nextCh != '\u200c')) {
                        appendMappedChar(var);
                        strIter += 2;
                        // lastCh is set to the halant so that the next consonant clears the offset
                        // state (see the check at the top of the loop).
                        lastCh = 2509;
                        replLen = var.lastOutput.length();
                        continue;
                    }
                }
            }

            // 2496 is U+09C0 (vowel sign ii). A 'Ç' written just before it is removed and set
            // pending again, so it is appended after the sign instead.
            if (lastOutputIs('Ç', var) && (var.currentChar == 2496)) {
                var.output.deleteCharAt(var.output.length() - 1);
                preRa = true;
            }

            var.lastOutput = mapChar(var.currentChar);

            // A u or uu sign after a ya-sign 'É' is placed before the 'É'. The output then ends
            // with 'É' again, which keeps the ya-sign last.
            if (lastOutputIs('É', var) && isUVowelSign(var.currentChar)) {
                var.output.deleteCharAt(var.output.length() - 1);
                var.output.append(var.lastOutput);
                var.output.append('É');
            } else {
                var.output.append(var.lastOutput);
            }

            // See if the next character is a nukta
            if (isConsonant && (strIter + 1) < srcLen) {
                char nextCh = input.charAt(strIter+1);

                // If the following character is a nukta, handle separately to make sure
                // that var.offset is properly adjusted to include the diacritic 
                if ((nextCh == 2492)) {	// check for nukta
                    // Add to current substring to include nukta
                    String nmap = mapChar(nextCh);
                    var.output.append(nmap);
                    var.lastOutput += nmap;
                    replLen = var.lastOutput.length();

                    // Advance strIter to account for nukta
                    strIter += 2;
                    lastCh = var.currentChar;
                    continue;
                }
            }

            // If we had a pre-ra (that is, a ra followed by a halant) but didn't have a following
            // consonant, add the post-form of the pre-ra and reset pre-ra indicator.
            if (preRa) {
                var.output.append('Ç');
                preRa = false;

                var.halfFormPending = true;
                var.offset += 1;
            }

            // Reset the offset unless a vowel sign still has to be moved back
            if (var.halfFormPending) {
                var.halfFormPending = false;
            } else if ((var.currentChar != '\u09BF') 
                    && !isLeftVowelSign(var.currentChar) 
                    && !isTwoPartVowelSign(var.currentChar)) {
                var.offset = 0;
            }

            // U+09BF (vowel sign i), the left signs and the two-part signs are written before the
            // consonant. offset grows by the previous output's length, replLen.
            if (var.currentChar == '\u09BF') {
                var.offset += replLen;
                moveVowelSignBack(var);
            } else if (isLeftVowelSign(var.currentChar)) {
                var.offset += replLen;
                moveVowelSignBack(var);
            } else if (isTwoPartVowelSign(var.currentChar)) {
                var.offset += replLen;
                moveVowelSignBack(var);

                // The left part moves back before the consonant, and the right part is appended
                // after it: 'Ì' for U+09CC, '±' for the other two-part signs.
                if (var.currentChar == '\u09CC') {
                    var.output.append('Ì');
                } else {
                    var.output.append('±');
                }
            } 

            lastCh = var.currentChar;
            replLen = var.lastOutput.length();
            strIter++;
        }

        // Reset all variable values
        UnicodeToIndic.resetState(var);
        return var.output.toString();
    }

    /**
     * Appends the half form of the Bengali consonant in var.currentChar
     * to var.output.<br>
     * 
     * The mapped form is stored in var.lastOutput and its length is
     * added to var.offset.
     * 
     *
     */
    public final void appendMappedChar(GlobalVariable var) {
        // Map the Unicode consonant to a String equivalent
        String mapped = mapConsonant(var.currentChar);

        // Adjust var.offset to include string length of Indic script
        // equivalent
        var.offset += mapped.length();
        // The offset is kept for the next character, so a vowel sign following the cluster moves
        // back over this half form too.
        var.halfFormPending = true;

        // Set up variables for next invocation
        var.lastOutput = mapped;
        var.output.append(mapped);
    }

    /**
     * Moves a vowel sign back by a certain number of characters
     * based upon var.offset and the length of the vowel sign.
     * 
     * If the caller places a vowel sign to the right of the most
     * recently processed consonant, this method shifts it over an
     * appropriate number of characters back into its proper location.
     * 
     *
     */
    public static void moveVowelSignBack(GlobalVariable var) {
        int loc;
        int appendLength = var.output.length();

        // With only one output character there is nothing to move past.
        if (appendLength == 1) {
            return;
        }

        // Append vowel sign at proper location
        loc = appendLength - var.offset - var.lastOutput.length();
        // A negative loc, where the offset exceeds the output, leaves the sign in place at the
        // end.
        if (loc >= 0) {
            var.output.insert(loc, var.lastOutput);
            // Only one trailing character is removed, so this move is exact only for a vowel sign
            // of length 1.
            var.output.deleteCharAt(var.output.length() - 1);
        }

        // The offset is consumed by the move, so the next sign starts from zero.
        var.offset = 0;
        var.halfFormPending = false;
    }

    /**
     * Appends the current consonant followed by the sign of the
     * consonant that comes after the halant to var.output.
     * 
     * A following ra is written as è, a following ya or yya as É.
     * 
     * @param nextConsonant
     * @return void
     */
    public final void appendHalantRa(char nextConsonant, GlobalVariable var) {
        int suf;

        if (nextConsonant == 0x09B0) {
            // 232 is 'è', the ra sign, and 201 is 'É', written for ya and yya.
            suf = 232;
        } else {
            suf = 201;
        }

        // Map current consonant
        var.lastOutput = mapChar(var.currentChar);

        // Adjust offset for added character offset
        var.offset += var.lastOutput.length();
        // The offset includes the consonant, so a later left vowel sign moves in front of the
        // consonant and its sign.
        var.halfFormPending = true;
        var.output.append(var.lastOutput);

        // Append è or É
        var.output.append((char)suf);
        // lastOutput becomes the one-character sign, so replLen reflects only the sign.
        var.lastOutput = String.valueOf((char)suf);
    }

    /**
     * Tests last character in var.output for match, returning
     * true if there is a match and false otherwise.
     * 
     * @param token
     * @return boolean
     */
    public static boolean lastOutputIs(char token, GlobalVariable var) {
        int olen = var.output.length();

        // This returns false on an empty buffer instead of reading index -1.
        if ((olen > 0) && var.output.charAt(olen-1) == token) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Determines if a passed-in character is an Indic script left
     * vowel sign.
     * 
     * @param ch
     * @return boolean
     */
    public static boolean isLeftVowelSign(char ch) {
        // These are U+09C5 to U+09C8. Their mapped forms are written before the consonant.
        if (ch == '\u09C7' || ch == '\u09C8' || ch == '\u09C6' || ch == '\u09C5') {
            return true;
        }

        return false;
    }

    /**
     * Determines if a passed-in character is an Indic script combined
     * vowel sign.
     * 
     * @param ch
     * @return boolean
     */
    public static boolean isTwoPartVowelSign(char ch) {
        // These are U+09C9 to U+09CC. They are split around the consonant, with the left part
        // moved and the right part appended.
        if (ch == '\u09CB' || ch == '\u09CC' || ch == '\u09CA' || ch == '\u09C9') {
            return true;
        }

        return false;
    }

    /**
     * Determines if a passed-in character is an Indic script
     * vowel sign u or uu.
     * 
     * @param ch
     * @return boolean
     */
    public static boolean isUVowelSign(char ch) {
        if (ch == '\u09C1' || ch == '\u09C2') {
            return true;
        }

        return false;
    }

	public final int getHeight() {
	  return 20;
	}
}
