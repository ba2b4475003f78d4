/*
 * Converts Kannada Unicode text into a string of legacy-font glyph characters. The constructor
 * builds three lookup tables: a glyph for each code point in the block, a form for each consonant
 * written after a halant, and glyphs for listed consonant plus vowel-sign pairs. cnvWords walks
 * the input once and writes into the output buffer of the TransliterationState it is given, trying
 * a pair lookup first and then the per-character table. It reorders glyphs by editing the buffer's
 * tail. A reph (RA plus halant) is counted and written as char 252 after the cluster that follows,
 * and a subscript consonant is moved past later marks and a trailing char 232 or 242. The static
 * helpers sort code points by fixed ranges and test or trim the last output char.
 */
package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.Transliterator;
import unnamed.TransliterationState;

/**
 * Only the constructor writes the table fields. Each cnvWords call keeps its cluster state in
 * locals and in the buffer of the state it is passed.
 */
public class UniToKN implements Transliterator {

    /**
     * Indexed by code point minus ScriptConstants.rangeStart; convertChar reads only indices 0 to 111.
     */
    public String[] legacyCharTable;
    /**
     * Read only by convertConsonant, at index code point minus rangeStart minus 21. Only the first
     * 37 of its 39 slots are filled, one for each code point from 0xC95 to 0xCB9.
     */
    public String[] consonantTable;
    /**
     * Parallel to conjunctKeys: the glyph string at index i is the output for the two-char key at
     * the same index.
     */
    public String[] conjunctTable;
    /**
     * Each key is a consonant followed by a vowel sign or halant, and convertConjunct compares
     * keys with whole-string equality. The first 37 keys follow code point order, so key k is
     * (0xC95 + k) followed by 0xCBF.
     */
    public String[] conjunctKeys;
    /**
     * Returned unchanged by getHeight; nothing else in this class reads it.
     */
    public static final int HEIGHT = 21;

    /**
     * Fills the tables in a fixed order, so each entry's position is its lookup key. Inserting or
     * removing a line shifts every later index.
     */
    public UniToKN() {
        int kntbi;
        // Legacy font glyphs for each Kannada code point, indexed by offset from the block base
        String[] kntTable = new String[112];
        kntbi = 0;
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "¢";
        kntTable[kntbi++] = "¢";
        kntTable[kntbi++] = "Ñ";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "¥";
        kntTable[kntbi++] = "¦";
        kntTable[kntbi++] = "§";
        kntTable[kntbi++] = "¨";
        kntTable[kntbi++] = "©";
        kntTable[kntbi++] = "ª";
        kntTable[kntbi++] = "ué";
        kntTable[kntbi++] = "w";
        kntTable[kntbi++] = "°";
        kntTable[kntbi++] = "¯";
        kntTable[kntbi++] = "°";
        kntTable[kntbi++] = "±";
        kntTable[kntbi++] = "³";
        kntTable[kntbi++] = "²";
        kntTable[kntbi++] = "³";
        kntTable[kntbi++] = "´";
        kntTable[kntbi++] = "yå";
        kntTable[kntbi++] = "¸";
        kntTable[kntbi++] = "¹å";
        kntTable[kntbi++] = "ºå";
        kntTable[kntbi++] = "»";
        kntTable[kntbi++] = "¼å";
        kntTable[kntbi++] = "½ùå";
        kntTable[kntbi++] = "¾";
        kntTable[kntbi++] = "Ê";
        kntTable[kntbi++] = "À";
        kntTable[kntbi++] = "Á";
        kntTable[kntbi++] = "Âúå";
        kntTable[kntbi++] = "Ãå";
        kntTable[kntbi++] = "Ãùå";
        kntTable[kntbi++] = "Å";
        kntTable[kntbi++] = "Æå";
        kntTable[kntbi++] = "Çùûå";
        kntTable[kntbi++] = "Çå";
        kntTable[kntbi++] = "Çùå";
        kntTable[kntbi++] = "Èå";
        kntTable[kntbi++] = "Èå";
        kntTable[kntbi++] = "Éå";
        kntTable[kntbi++] = "Ëå";
        kntTable[kntbi++] = "Ì";
        kntTable[kntbi++] = "Ìùå";
        kntTable[kntbi++] = "Íåé";
        kntTable[kntbi++] = "Îé";
        kntTable[kntbi++] = "Âå";
        kntTable[kntbi++] = "v";
        kntTable[kntbi++] = "£";
        kntTable[kntbi++] = "Ýå";
        kntTable[kntbi++] = "Ýå";
        kntTable[kntbi++] = "Íå";
        kntTable[kntbi++] = "àå";
        kntTable[kntbi++] = "áå";
        kntTable[kntbi++] = "âå";
        kntTable[kntbi++] = "ãå";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "";
        kntTable[kntbi++] = "";
        kntTable[kntbi++] = "æ";
        kntTable[kntbi++] = "ç";
        kntTable[kntbi++] = "è";
        kntTable[kntbi++] = "é";
        kntTable[kntbi++] = "ê";
        kntTable[kntbi++] = "ë";
        kntTable[kntbi++] = "Ú";
        kntTable[kntbi++] = "ðè";
        kntTable[kntbi++] = "ð";
        kntTable[kntbi++] = "ðè";
        kntTable[kntbi++] = "ðò";
        kntTable[kntbi++] = "óè";
        kntTable[kntbi++] = "ó";
        kntTable[kntbi++] = "óè";
        kntTable[kntbi++] = "õ";
        kntTable[kntbi++] = "÷";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "ª¢";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "?";
        kntTable[kntbi++] = "yå";
        kntTable[kntbi++] = "¸";
        kntTable[kntbi++] = "¹å";
        kntTable[kntbi++] = "¾";
        kntTable[kntbi++] = "Ãå";
        kntTable[kntbi++] = "Ãùå";
        kntTable[kntbi++] = "~";
        kntTable[kntbi++] = "Îé";
        kntTable[kntbi++] = "uê";
        kntTable[kntbi++] = "wæ";
        kntTable[kntbi++] = "ë";
        kntTable[kntbi++] = "Ú";
        kntTable[kntbi++] = "j";
        kntTable[kntbi++] = "j";
        kntTable[kntbi++] = "0";
        kntTable[kntbi++] = "1";
        kntTable[kntbi++] = "2";
        kntTable[kntbi++] = "3";
        kntTable[kntbi++] = "4";
        kntTable[kntbi++] = "5";
        kntTable[kntbi++] = "6";
        kntTable[kntbi++] = "7";
        kntTable[kntbi++] = "8";
        kntTable[kntbi++] = "9";
        // The table length of 112 matches the bound checked in convertChar, so any in-range index
        // finds an assigned entry.
        legacyCharTable = kntTable;

        // Legacy glyphs for consonants written after a halant
        String[] knconsTable = new String[39];
        int kncbi = 0;
        knconsTable[kncbi++] = "@";
        knconsTable[kncbi++] = "A";
        knconsTable[kncbi++] = "B";
        knconsTable[kncbi++] = "C";
        knconsTable[kncbi++] = "D";
        knconsTable[kncbi++] = "E";
        knconsTable[kncbi++] = "F";
        knconsTable[kncbi++] = "G";
        knconsTable[kncbi++] = "H";
        knconsTable[kncbi++] = "I";
        knconsTable[kncbi++] = "J";
        knconsTable[kncbi++] = "K";
        knconsTable[kncbi++] = "L";
        knconsTable[kncbi++] = "c";
        knconsTable[kncbi++] = "N";
        knconsTable[kncbi++] = "O";
        knconsTable[kncbi++] = "P";
        knconsTable[kncbi++] = "Q";
        knconsTable[kncbi++] = "d";
        knconsTable[kncbi++] = "R";
        knconsTable[kncbi++] = "";
        knconsTable[kncbi++] = "S";
        knconsTable[kncbi++] = "T";
        knconsTable[kncbi++] = "U";
        knconsTable[kncbi++] = "e";
        knconsTable[kncbi++] = "V";
        knconsTable[kncbi++] = "W";
        knconsTable[kncbi++] = "X";
        knconsTable[kncbi++] = "`";
        knconsTable[kncbi++] = "Y";
        knconsTable[kncbi++] = "_";
        knconsTable[kncbi++] = "";
        knconsTable[kncbi++] = "Z";
        knconsTable[kncbi++] = "[";
        knconsTable[kncbi++] = "\\";
        knconsTable[kncbi++] = "]";
        knconsTable[kncbi++] = "^";
        // Entries are assigned in consonant code point order. The slot for 0xC95 + k is k, which
        // convertConsonant reaches by subtracting rangeStart and 21.
        consonantTable = knconsTable;

        // Legacy glyphs for consonant + vowel sign pairs, matched against knconjunctKeys
        String[] knconjunctTable = new String[79];
        // Both arrays hold 79 entries: 37 generated keys plus 42 listed keys, matching the 79
        // glyph lines above and the loop bound in convertConjunct.
        String[] knconjunctKeys = new String[79];
        int knconjunctbi = 0;
        knconjunctTable[knconjunctbi++] = "g";
        knconjunctTable[knconjunctbi++] = "!";
        knconjunctTable[knconjunctbi++] = "\"";
        knconjunctTable[knconjunctbi++] = "#";
        knconjunctTable[knconjunctbi++] = "»ç";
        knconjunctTable[knconjunctbi++] = "$";
        knconjunctTable[knconjunctbi++] = "%ù";
        knconjunctTable[knconjunctbi++] = "&";
        knconjunctTable[knconjunctbi++] = "i";
        knconjunctTable[knconjunctbi++] = "Àç";
        knconjunctTable[knconjunctbi++] = "'";
        knconjunctTable[knconjunctbi++] = "(û";
        knconjunctTable[knconjunctbi++] = ")";
        knconjunctTable[knconjunctbi++] = ")ù";
        knconjunctTable[knconjunctbi++] = "*";
        knconjunctTable[knconjunctbi++] = "+";
        knconjunctTable[knconjunctbi++] = ",ùû";
        knconjunctTable[knconjunctbi++] = ",";
        knconjunctTable[knconjunctbi++] = ",ù";
        knconjunctTable[knconjunctbi++] = "-";
        knconjunctTable[knconjunctbi++] = "-";
        knconjunctTable[knconjunctbi++] = ".";
        knconjunctTable[knconjunctbi++] = ".ù";
        knconjunctTable[knconjunctbi++] = "/";
        knconjunctTable[knconjunctbi++] = "/ù";
        knconjunctTable[knconjunctbi++] = "bé";
        knconjunctTable[knconjunctbi++] = "fé";
        knconjunctTable[knconjunctbi++] = "(";
        knconjunctTable[knconjunctbi++] = "(";
        knconjunctTable[knconjunctbi++] = "h";
        knconjunctTable[knconjunctbi++] = ">";
        knconjunctTable[knconjunctbi++] = ">";
        knconjunctTable[knconjunctbi++] = "b";
        knconjunctTable[knconjunctbi++] = ":";
        knconjunctTable[knconjunctbi++] = ";";
        knconjunctTable[knconjunctbi++] = "<";
        knconjunctTable[knconjunctbi++] = "=";
        knconjunctTable[knconjunctbi++] = "a";
        knconjunctTable[knconjunctbi++] = "»Ö";
        knconjunctTable[knconjunctbi++] = "»Öè";
        knconjunctTable[knconjunctbi++] = "»Öò";
        knconjunctTable[knconjunctbi++] = "»Öê";
        knconjunctTable[knconjunctbi++] = "»Öêè";
        knconjunctTable[knconjunctbi++] = "»ý";
        knconjunctTable[knconjunctbi++] = "»Ô";
        knconjunctTable[knconjunctbi++] = "Ò";
        knconjunctTable[knconjunctbi++] = "Òè";
        knconjunctTable[knconjunctbi++] = "Òò";
        knconjunctTable[knconjunctbi++] = "Óê";
        knconjunctTable[knconjunctbi++] = "Óêè";
        knconjunctTable[knconjunctbi++] = "ÀÖ";
        knconjunctTable[knconjunctbi++] = "ÀÖè";
        knconjunctTable[knconjunctbi++] = "ÀÖò";
        knconjunctTable[knconjunctbi++] = "ÀÖê";
        knconjunctTable[knconjunctbi++] = "ÀÖêè";
        knconjunctTable[knconjunctbi++] = "Àý";
        knconjunctTable[knconjunctbi++] = "ÀÔ";
        knconjunctTable[knconjunctbi++] = "Éåí";
        knconjunctTable[knconjunctbi++] = "Éåî";
        knconjunctTable[knconjunctbi++] = "Éðî";
        knconjunctTable[knconjunctbi++] = "Éðîè";
        knconjunctTable[knconjunctbi++] = "Ëåí";
        knconjunctTable[knconjunctbi++] = "Ëåî";
        knconjunctTable[knconjunctbi++] = "Ëðî";
        knconjunctTable[knconjunctbi++] = "Ëðîè";
        knconjunctTable[knconjunctbi++] = "Íðé";
        knconjunctTable[knconjunctbi++] = "Íðéè";
        knconjunctTable[knconjunctbi++] = "Íðéò";
        knconjunctTable[knconjunctbi++] = "Íðê";
        knconjunctTable[knconjunctbi++] = "Íðêè";
        knconjunctTable[knconjunctbi++] = "Îðé";
        knconjunctTable[knconjunctbi++] = "Îðéè";
        knconjunctTable[knconjunctbi++] = "Îðéò";
        knconjunctTable[knconjunctbi++] = "Îðê";
        knconjunctTable[knconjunctbi++] = "Îðêè";
        knconjunctTable[knconjunctbi++] = "Íåí";
        knconjunctTable[knconjunctbi++] = "Íåî";
        knconjunctTable[knconjunctbi++] = "Íåðí";
        knconjunctTable[knconjunctbi++] = "Íåðî";

        // 0xCB9 - 0xC95 + 1 = 37, so the loop fills indices 0 to 36 and leaves iCnt at 37 for the
        // listed keys.
        int iCnt = 0;
        // Every consonant followed by vowel sign I
        for (char ch = 0xC95; ch <= 0xCB9; ch++) {
            knconjunctKeys[iCnt++] = ch + "\u0cbf";
        }

        knconjunctKeys[iCnt++] = "\u0cde\u0ccd";
        knconjunctKeys[iCnt++] = "\u0c99\u0cc6";
        knconjunctKeys[iCnt++] = "\u0c99\u0cc7";
        knconjunctKeys[iCnt++] = "\u0c99\u0cc8";
        knconjunctKeys[iCnt++] = "\u0c99\u0cca";
        knconjunctKeys[iCnt++] = "\u0c99\u0ccb";
        knconjunctKeys[iCnt++] = "\u0c99\u0ccc";
        knconjunctKeys[iCnt++] = "\u0c99\u0ccd";
        knconjunctKeys[iCnt++] = "\u0c9d\u0cc6";
        knconjunctKeys[iCnt++] = "\u0c9d\u0cc7";
        knconjunctKeys[iCnt++] = "\u0c9d\u0cc8";
        knconjunctKeys[iCnt++] = "\u0c9d\u0cca";
        knconjunctKeys[iCnt++] = "\u0c9d\u0ccb";
        knconjunctKeys[iCnt++] = "\u0c9e\u0cc6";
        knconjunctKeys[iCnt++] = "\u0c9e\u0cc7";
        knconjunctKeys[iCnt++] = "\u0c9e\u0cc8";
        knconjunctKeys[iCnt++] = "\u0c9e\u0cca";
        knconjunctKeys[iCnt++] = "\u0c9e\u0ccb";
        knconjunctKeys[iCnt++] = "\u0c9e\u0ccc";
        knconjunctKeys[iCnt++] = "\u0c9e\u0ccd";
        knconjunctKeys[iCnt++] = "\u0caa\u0cc1";
        knconjunctKeys[iCnt++] = "\u0caa\u0cc2";
        knconjunctKeys[iCnt++] = "\u0caa\u0cca";
        knconjunctKeys[iCnt++] = "\u0caa\u0ccb";
        knconjunctKeys[iCnt++] = "\u0cab\u0cc1";
        knconjunctKeys[iCnt++] = "\u0cab\u0cc2";
        knconjunctKeys[iCnt++] = "\u0cab\u0cca";
        knconjunctKeys[iCnt++] = "\u0cab\u0ccb";
        knconjunctKeys[iCnt++] = "\u0cae\u0cc6";
        knconjunctKeys[iCnt++] = "\u0cae\u0cc7";
        knconjunctKeys[iCnt++] = "\u0cae\u0cc8";
        knconjunctKeys[iCnt++] = "\u0cae\u0cca";
        knconjunctKeys[iCnt++] = "\u0cae\u0ccb";
        knconjunctKeys[iCnt++] = "\u0caf\u0cc6";
        knconjunctKeys[iCnt++] = "\u0caf\u0cc7";
        knconjunctKeys[iCnt++] = "\u0caf\u0cc8";
        knconjunctKeys[iCnt++] = "\u0caf\u0cca";
        knconjunctKeys[iCnt++] = "\u0caf\u0ccb";
        knconjunctKeys[iCnt++] = "\u0cb5\u0cc1";
        knconjunctKeys[iCnt++] = "\u0cb5\u0cc2";
        knconjunctKeys[iCnt++] = "\u0cb5\u0cca";
        knconjunctKeys[iCnt++] = "\u0cb5\u0ccb";
        // The arrays are stored as built and are not copied.
        conjunctTable = knconjunctTable;
        conjunctKeys = knconjunctKeys;
    }

    /**
     * Returns the legacy string and also leaves it in underlyingState.output, which is replaced at
     * the start of each call. The index i may jump by one or two inside an iteration, so every
     * branch that consumes a following char advances i before it continues.
     */
    public String cnvWords(String str, TransliterationState underlyingState) {
        // Set when RA plus halant is seen; the 252 chars are written only once the following
        // cluster has been emitted.
        boolean repha = false;
        // Counts consecutive RA-halant pairs waiting to be written, so two pairs in a row later
        // produce two 252 chars.
        int numReph = 0;
        // Glyphs last written for one unit. The halant path deletes exactly this many chars when
        // it rewrites that unit with a vowel-sign pair.
        String legacyCharsForCH = "";
        // The Unicode char behind legacyCharsForCH, used to form the pair key when a vowel sign
        // follows a halant cluster.
        char lastChar = '\0';
        // True right after a post-halant consonant form is written. A combining mark arriving next
        // is then drawn before that form.
        boolean halfConsonant = false;

        // Any earlier content of the shared state's buffer is discarded.
        underlyingState.output = new StringBuffer();
        int len = str.length();
        char nextChar = 0;

        for (int i = 0; i < len; i++) {
            //We need special handling for English strings.
            if (str.charAt(i) >= '!' && str.charAt(i) <= '~') {
                // The cast maps each printable ASCII char to 65536 - (c - 32); for example '!'
                // (33) becomes 0xFFFF and '~' (126) becomes 0xFFA2. The continue leaves reph and
                // half-consonant state untouched.
                underlyingState.output.append((char) -(str.charAt(i) - 32));
                continue;
            }

            boolean foundConjunct = false;
            // The pair lookup is tried first. For example, 0xC95 then 0xCBF matches key 0, writes
            // conjunctTable[0], and consumes both chars.
            if (i + 2 <= len) {
                String conjunct = str.substring(i, i + 2);
                boolean gotConjunct = true;
                // A halant with a consonant right after it starts a half-consonant cluster, so the
                // pair lookup is skipped and the halant branch below handles it.
                if (conjunct.charAt(1) == ScriptConstants.HALANT) {
                    if (i + 2 < len) {
                        char consCheck = str.charAt(i + 2);
                        if (isConsonant(consCheck)) {
                            gotConjunct = false;
                        }
                    }
                }

                if (gotConjunct) {
                    String legacyConjunct = convertConjunct(conjunct);
                    if (!legacyConjunct.equals("?")) {
                        underlyingState.output.append(legacyConjunct);
                        // Skips the second char of the pair; lastChar then records that second
                        // char.
                        i++;
                        halfConsonant = false;
                        foundConjunct = true;
                        legacyCharsForCH = legacyConjunct;
                        lastChar = str.charAt(i);
                    }
                }
            }

            if (foundConjunct) {
                // A pending reph goes right after the pair glyph, and halfConsonant is set so a
                // following combining mark is placed before the last output char.
                if (repha) {
                    for (int p = 0; p < numReph; p++) {
                        underlyingState.output.append((char) 252);
                    }
                    repha = false;
                    numReph = 0;

                    halfConsonant = true;
                }
                continue;
            }

            //This variable is used to take care of repha in the form
            //r (repha)X (this may be around any length of characters).

            char currentChar = str.charAt(i);
            boolean isConsonantChar = isConsonant(currentChar);
            // Any consonant, and any char from 0xC81 to 0xC94, ends a pending half-consonant state
            // before it is processed.
            if (isConsonantChar || isVowelSign(currentChar)) {
                halfConsonant = false;
            }

            // RA needs at least two more chars after it to count as reph. For RA, halant, KA: the
            // pair is skipped, RA sets numReph to 1 and skips the halant, then KA's glyph is
            // written and one 252 follows it.
            if (currentChar == 0xCB0 && i + 2 < len) {
                nextChar = str.charAt(i + 1);
                if (nextChar == ScriptConstants.HALANT) {
                    repha = true;
                    numReph++;
                    i++;
                    halfConsonant = false;
                    continue;
                }
            }
            boolean doHalant = false;
            if (currentChar == ScriptConstants.HALANT) {
                // A halant that is the first or last char has no cluster to join. It only removes
                // a trailing char 229 before its own glyph is appended below.
                if (i != len - 1 && i != 0) {
                    nextChar = str.charAt(i + 1);
                    if (isConsonant(nextChar)) {
                        doHalant = true;
                    }
                } else {
                    dropTrailingVowel(underlyingState);
                }
            }

            // For KA, halant, KA: the first KA's glyph is written, then this branch appends
            // consonantTable[k] for the second KA and consumes it.
            if (doHalant) {
                String conjunct;
                char vowelSign;
                String consonantChars;
                char trailingMatra;
                halfConsonant = true;
                if (i + 2 < len) {
                    // The check targets the char after the post-halant consonant, so a vowel sign
                    // there can be drawn on the consonant before the halant.
                    vowelSign = str.charAt(i + 2);
                    if (isCombiningMark(vowelSign)) {
                        // The key pairs lastChar, the unit before the halant, with the vowel sign.
                        // On a match, that unit's glyphs are deleted and replaced by the pair
                        // glyph.
                        conjunct = convertConjunct(String.valueOf(lastChar) + String.valueOf(vowelSign));
                        if (!conjunct.equals("?")) {
                            for (int m = 0; m < legacyCharsForCH.length(); m++) {
                                underlyingState.output.deleteCharAt(underlyingState.output.length() - 1);
                            }
                            underlyingState.output.append(conjunct);
                            halfConsonant = false;
                            // Together with the increment below, this moves i past both the
                            // consonant and the vowel sign.
                            i++;
                        }
                    }
                }
                trailingMatra = '\0';
                // A trailing char 232 or 242, for instance the 232 that convertConjunct adds, is
                // lifted off so the consonant form lands before it and is put back after.
                if (underlyingState.output.length() > 1) {
                    trailingMatra = underlyingState.output.charAt(underlyingState.output.length() - 1);
                    if (trailingMatra == 232 || trailingMatra == 242) {
                        underlyingState.output.deleteCharAt(underlyingState.output.length() - 1);
                    }
                }
                // nextChar still holds the consonant right after the halant, read when doHalant
                // was decided.
                consonantChars = convertConsonant(nextChar);
                underlyingState.output.append(consonantChars);
                if (trailingMatra == 232 || trailingMatra == 242) {
                    underlyingState.output.append(trailingMatra);
                }

                i++;
                legacyCharsForCH = consonantChars;
                lastChar = str.charAt(i);
                // A pending reph is written after the consonant form and any restored trailing
                // char.
                if (repha) {
                    for (int k = 0; k < numReph; k++) {
                        underlyingState.output.append((char) 252);
                    }
                    repha = false;
                    numReph = 0;
                }
                continue;
            }

            // A reph mark written just before a combining mark is taken back
            // and written again after the mark.
            if (endsWithMarker(underlyingState) && isCombiningMark(currentChar)) {
                underlyingState.output.deleteCharAt(underlyingState.output.length() - 1);
                repha = true;
                numReph++;
            }

            char halfChar = '\0';
            // Pops exactly one char, the last glyph of the previous cluster, so the mark's glyphs
            // go in front of it. It is restored after them below.
            if (halfConsonant && isCombiningMark(currentChar) && underlyingState.output.length() > 1) {
                halfChar = underlyingState.output.charAt(underlyingState.output.length() - 1);
                underlyingState.output.deleteCharAt(underlyingState.output.length() - 1);
            }

            String legacyChars = convertChar(currentChar);
            // A dependent vowel sign first removes a trailing char 229 left by the previous glyph,
            // if the buffer holds more than one char.
            if (isDependentVowel(currentChar)) {
                dropTrailingVowel(underlyingState);
            }
            underlyingState.output.append(legacyChars);

            if (halfConsonant) {
                halfConsonant = false;
                char trailingMatra = '\0';
                // The check looks at the tail after the new glyphs were appended. The popped char
                // goes back before any final 232 or 242, which stays last.
                if (underlyingState.output.length() > 1) {
                    trailingMatra = underlyingState.output.charAt(underlyingState.output.length() - 1);
                    if (trailingMatra == 232 || trailingMatra == 242) {
                        underlyingState.output.deleteCharAt(underlyingState.output.length() - 1);
                    }
                }

                // halfChar stays '\0' when the mark did not qualify above; nothing is put back then.
                if (halfChar != '\0') {
                    underlyingState.output.append(halfChar);
                }
                if (trailingMatra == 232 || trailingMatra == 242) {
                    underlyingState.output.append(trailingMatra);
                }
            }

            legacyCharsForCH = legacyChars;
            lastChar = currentChar;

            // If a halant comes next, the reph is held so it lands after the whole consonant
            // cluster rather than after this char.
            boolean notRepha = true;
            if (i + 1 < len) {
                nextChar = str.charAt(i + 1);
                if (nextChar == ScriptConstants.HALANT) {
                    notRepha = false;
                }
            }
            if (repha && notRepha) {
                for (int k = 0; k < numReph; k++) {
                    underlyingState.output.append((char) 252);
                }
                repha = false;
                numReph = 0;
            }
        }

        // Any reph still pending when the input ends is not written.
        return underlyingState.output.toString();
    }

    /**
     * True only when the buffer is non-empty and its last char is 252, the reph mark.
     */
    public static boolean endsWithMarker(TransliterationState underlyingState) {
        int outputSize = underlyingState.output.length();
        if (outputSize > 0) {
            if (underlyingState.output.charAt(outputSize - 1) == 252) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Removes only a last char 229, and only when the buffer holds at least two chars, so a lone
     * 229 is kept.
     */
    public static void dropTrailingVowel(TransliterationState underlyingState) {
        char last;
        if (underlyingState.output.length() > 1) {
            last = underlyingState.output.charAt(underlyingState.output.length() - 1);
            if (last == 229) {
                underlyingState.output.deleteCharAt(underlyingState.output.length() - 1);
            }
        }
    }

    /**
     * Both joiners map to nothing. Any char outside the 112-entry table, including any char below
     * rangeStart, maps to a single space.
     */
    public final String convertChar(char ch) {
        if (ch == '\u200c' || ch == '\u200d') { // zero-width non-joiner or joiner
            return "";
        }
        // Chars below rangeStart give a negative index and fall through to the space branch.
        int idx = ch - ScriptConstants.rangeStart;
        if (idx < 112 && idx >= 0) {
            return legacyCharTable[idx];
        } else {
            return " ";
        }
    }

    /**
     * Two ranges: 0xC95 to 0xCB9, and 0xCDC to 0xCDF. Only the first range has entries in
     * consonantTable.
     */
    public static boolean isConsonant(char ch) {
        if ((ch >= 0xC95 && ch <= 0xCB9) || (ch >= 0xCDC && ch <= 0xCDF)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 0xCBC to 0xCCD inclusive, which contains both the halant candidates and the vowel signs that
     * trigger reordering.
     */
    public static boolean isCombiningMark(char ch) {
        if (ch >= 0xCBC && ch <= 0xCCD) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Covers 0xC81 to 0xC94, a range that ends just below the first consonant checked by
     * isConsonant.
     */
    public static boolean isVowelSign(char ch) {
        if (ch >= 0xC81 && ch <= 0xC94) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a consonant's post-halant form, or for any other char its plain glyph with a prefix.
     */
    public final String convertConsonant(char ch) {
        if (ch >= 0xC95 && ch <= 0xCB9) {
            // Index = code point − rangeStart − 21, so the 21 table slots from rangeStart up to rangeStart + 20 are
            // skipped.
            return consonantTable[ch - ScriptConstants.rangeStart - 21];
        } else {
            // Because the right operand is a String, char 247 is joined as text rather than added
            // numerically. For 0xCDE the result is char 247 followed by convertChar(0xCDE).
            return (char) 247 + convertChar(ch);
        }
    }

    /**
     * Returns "?" when no key matches, and callers test for that exact string. For 0xC95 followed
     * by 0xCC0, the key becomes 0xC95 followed by 0xCBF, matches index 0, and returns
     * conjunctTable[0] plus char 232.
     */
    public final String convertConjunct(String uniString) {
        boolean eMatraFound = false;
        String legacyText = "?";
        if (uniString.length() == 2) {
            char matraCh = uniString.charAt(1);
            // replace swaps every 0xCC0 in the two-char string, not just the second char.
            if (matraCh == 3264) {
                eMatraFound = true;
                uniString = uniString.replace(matraCh, (char) 3263);
            }
        }
        // A linear scan that stops at the first equal key; for a duplicate key only the lower
        // index is ever returned.
        for (int i = 0; i < 79; i++) {
            if (uniString.equals(conjunctKeys[i]))
            {
                legacyText = conjunctTable[i];
                break;
            }
        }
        // Char 232 is appended only to a match, so a failed lookup stays "?".
        if (eMatraFound == true && !legacyText.equals("?")) {
            legacyText = legacyText + (char) 232;
        }
        return legacyText;
    }

    /**
     * 3262 is 0xCBE and 3270 to 3277 is 0xCC6 to 0xCCD, so the halant range end is included.
     */
    public static boolean isDependentVowel(char ch) {
        if (ch == 3262 || (ch >= 3270 && ch <= 3277)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the constant 21 on every call.
     */
    public int getHeight() {
        return HEIGHT;
    }
}
