/*
 * Converts Unicode Devanagari text into legacy byte-font code strings using four lookup tables,
 * which the constructor fills into static arrays. transliterate walks the input once. At each
 * position it first tries conjunctKeys matches of four, three and then two chars, then handles
 * reph, half forms and nukta, and otherwise falls back to convertChar for a single char. A
 * UnicodeToIndic.GlobalVariable carries output, lastOutput, offset and halfFormPending between
 * these helpers. The helpers grow offset so that repositionMatra can move a vowel sign i to the
 * left of what it follows. Chars below U+0900 are handed to UniToEN.
 */
package com.drareto.lang;

/**
 * The tables are static but filled by the constructor, so an instance must be created before any
 * static method here is called; until then the arrays are null and lookups throw
 * NullPointerException.
 */
public class UniToHI implements UniToLang 
{
    /**
     * Indexed by char minus 0x900; its 0x70 entries cover U+0900 to U+096F, and "?" entries are
     * returned as they stand by convertChar.
     */
    public static String[] devanagariMap;
    /**
     * Indexed by char minus 0x915; its 0x25 entries cover U+0915 to U+0939, the first range
     * isIndicConsonant accepts.
     */
    public static String[] consonantMap;
    /**
     * Parallel to conjunctKeys: the value at index i is the output for the key at the same index.
     */
    public static String[] conjunctValues;
    public static String[] conjunctKeys;
    
    /**
     * Each construction reassigns the shared static arrays, so every instance and every static
     * call read the tables from the latest construction.
     */
    public UniToHI() 
    {
        devanagariMap = new String[0x70];
        consonantMap = new String[0x25];
        conjunctValues = new String[0x1c];
        conjunctKeys = new String[0x1c];
        
        devanagariMap[0] = "?";
        devanagariMap[1] = "\u00A1";
        devanagariMap[2] = "\u00A2";
        devanagariMap[3] = "\u00D1";
        devanagariMap[4] = "?";
        devanagariMap[5] = "\u00A5";
        devanagariMap[6] = "\u00A5\u00E6";
        devanagariMap[7] = "\u00A7";
        devanagariMap[8] = "\u00A7\u00FC";
        devanagariMap[9] = "\u00A9";
        devanagariMap[10] = "\u00AA";
        devanagariMap[11] = "\u00AB";
        devanagariMap[12] = "\u00AB";
        devanagariMap[13] = "\u00B0\u00F2";
        devanagariMap[14] = "\u00B0";
        devanagariMap[15] = "\u00B0";
        devanagariMap[16] = "\u00B0\u00F0";
        devanagariMap[17] = "\u00A5\u00E6\u00F2";
        devanagariMap[18] = "\u00A5\u00F4";
        devanagariMap[19] =  "\u00A5\u00F4";
        devanagariMap[20] =  "\u00A5\u00F5";
        devanagariMap[21] = "\u00B7";
        devanagariMap[22] = "\u00B9";
        devanagariMap[23] = "\u00BB";
        devanagariMap[24] = "Fg";
        devanagariMap[25] = "\u00BE";
        devanagariMap[26] = "\u00BF";
        devanagariMap[27] = "\u00C0";
        devanagariMap[28] = "\u00C1";
        devanagariMap[29] = "\u00DBg";
        devanagariMap[30] =  "C";
        devanagariMap[31] =  "\u00C5";
        devanagariMap[32] =  "\u00C6";
        devanagariMap[33] =  "\u00C7";
        devanagariMap[34] =  "\u00C9";
        devanagariMap[35] =  "D\u00E6";
        devanagariMap[36] =  "\u00CC";
        devanagariMap[37] =  "\u00CD";
        devanagariMap[38] =  "\u00CE";
        devanagariMap[39] =  "\u00CF";
        devanagariMap[40] =  "\u00D9";
        devanagariMap[41] =  "\u00D9\u00B8";
        devanagariMap[42] =  "\u00C2";
        devanagariMap[43] =  "\u00C8";
        devanagariMap[44] =  "\u00D5";
        devanagariMap[45] =  "\u00D6";
        devanagariMap[46] =  "\u00D7";
        devanagariMap[47] =  "\u00D8";
        devanagariMap[48] =  "\u00DA";
        devanagariMap[49] =  "\u00DA\u00B8";
        devanagariMap[50] =  "\u00DC";
        devanagariMap[51] =  "\u00DD";
        devanagariMap[52] =  "\u00DD\u00B8";
        devanagariMap[53] =  "\u00DF";
        devanagariMap[54] =  "\u00E0\u00E6";
        devanagariMap[55] =  "\u00E1";
        devanagariMap[56] =  "\u00E2";
        devanagariMap[57] =  "\u00E3";
        devanagariMap[58] =  "?";
        devanagariMap[59] =  "?";
        devanagariMap[60] = "\u00B8";
        devanagariMap[61] =  "\u00F9";
        devanagariMap[62] =  "\u00E6";
        devanagariMap[63] =  "\u00E7";
        devanagariMap[64] =  "\u00E8";
        devanagariMap[65] =  "\u00E9";
        devanagariMap[66] =  "\u00EA";
        devanagariMap[67] =  "\u00EB";
        devanagariMap[68] =  "\u00EB";
        devanagariMap[69] =  "\u00F2";
        devanagariMap[70] =  "\u00F0";
        devanagariMap[71] =  "\u00F0";
        devanagariMap[72] =  "\u00F1";
        devanagariMap[73] =  "\u00E6\u00F2";
        devanagariMap[74] =  "\u00F4";
        devanagariMap[75] =  "\u00F4";
        devanagariMap[76] =  "\u00F5";
        devanagariMap[77] =  "\u00F7";
        devanagariMap[78] =  "?";
        devanagariMap[79] =  "?";
        devanagariMap[80] = "\u00FA";
        devanagariMap[81] =  "?";
        devanagariMap[82] =  "?";
        devanagariMap[83] =  "?";
        devanagariMap[84] =  "?";
        devanagariMap[85] =  "?";
        devanagariMap[86] =  "?";
        devanagariMap[87] =  "?";
        
        devanagariMap[88] = "\u00B7\u00B8";
        devanagariMap[89] =  "\u00B9\u00B8";
        devanagariMap[90] =  "\u00BB\u00B8";
        devanagariMap[91] =  "\u00CA\u00E6";
        devanagariMap[92] =  "\u00C7\u00B8";
        devanagariMap[93] = "\u00C9\u00B8";
        devanagariMap[94] = "\u00C8\u00B8";
        devanagariMap[95] =  "\u00D8\u00B8";
        devanagariMap[96] =  "\u00AB";
        devanagariMap[97] =  "\u00AB";
        devanagariMap[98] =  "\u00EB";
        devanagariMap[99] =  "\u00EB";
        devanagariMap[100] =  "\u00D0";
        devanagariMap[101] = "\u00D0\u00D0";
        devanagariMap[102] = "j";
        devanagariMap[103] = "v";
        devanagariMap[104] = "w";
        devanagariMap[105] = "x";
        devanagariMap[106] = "y";
        devanagariMap[107] = "z";
        devanagariMap[108] = "{";
        devanagariMap[109] = "|";
        devanagariMap[110] = "}";
        devanagariMap[111] = "~";
        
        consonantMap[0] = "T";
        consonantMap[1] = "V";
        consonantMap[2] = "W";
        consonantMap[3] = "F";
        consonantMap[4] = "\u00BE\u00F7";
        consonantMap[5] = "i";
        consonantMap[6] = "\u00C0\u00F7";
        consonantMap[7] = "X";
        consonantMap[8] = "\u00DB";
        consonantMap[9] = "A";
        consonantMap[10] = "\u00C5\u00F7";
        consonantMap[11] = "\u00C6\u00F7";
        consonantMap[12] = "\u00C7\u00F7";
        consonantMap[13] = "\u00C9\u00F7";
        consonantMap[14] = "D";
        consonantMap[15] = "J";
        consonantMap[16] = "Y";
        consonantMap[17] = "\u00BC\u00F7";
        consonantMap[18] = "^";
        consonantMap[19] = "_";
        consonantMap[20] = "_\u00b8";
        consonantMap[21] = "`";
        consonantMap[22] = "a";
        consonantMap[23] = "b";
        consonantMap[24] = "e";
        consonantMap[25] =  "f";
        consonantMap[26] =  "\u00c4";
        consonantMap[27] =  "\u00fc";
        consonantMap[28] =  ":";
        consonantMap[29] =  "\u00cb";
        consonantMap[30] =  "\u00fb";
        consonantMap[31] =  "\u00fb\u00b8";
        consonantMap[32] =  "\u00c3";
        consonantMap[33] =  "\u00e0";
        consonantMap[34] =  "c";
        consonantMap[35] =  "S";
        consonantMap[36] = "\u00B1";
        
        // Values line up with conjunctKeys by index, so adding a pair means growing both arrays
        // (0x1c entries each) and keeping the indices equal.
        conjunctValues[0] = "\u00C5\u00FE";
        conjunctValues[1] = "\u00C6\u00FE";
        conjunctValues[2] = "\u00C7\u00FE";
        conjunctValues[3] = "\u00C9\u00FE";
        conjunctValues[4] = "L";
        conjunctValues[5] = "M";
        
        conjunctValues[6] = "@";
        conjunctValues[7] = "\u00FFg";
        conjunctValues[8] = "Pg";
        conjunctValues[9] = "Kg";
        conjunctValues[10] = "\u00FF";
        conjunctValues[11] = "P";
        conjunctValues[12] = "\u00FD";
        conjunctValues[13] = "l";
        conjunctValues[14] = "d";
        conjunctValues[15] = "\u00BA";
        conjunctValues[16] = "N";
        conjunctValues[17] = "Eg";
        conjunctValues[18] = "\u00FD";
        conjunctValues[19] = "\u00ec";
        conjunctValues[20] =  ":";
        conjunctValues[21] = "T\u00b8";
        conjunctValues[22] = "X\u00b8";
        conjunctValues[23] = "T\u00b8";
        conjunctValues[24] = "X\u00b8";
        conjunctValues[25] = "V\u00b8";
        conjunctValues[26] = "V\u00b8";
        conjunctValues[27] = "\u00BD";
        
        
        // Every key is two to four chars long, matching the lengths transliterate tries; a key of
        // any other length would never be looked up.
        conjunctKeys[0] = "\u091F\u094D\u0930";
        conjunctKeys[1] = "\u0920\u094D\u0930";
        conjunctKeys[2] = "\u0921\u094D\u0930";
        conjunctKeys[3] = "\u0922\u094D\u0930";
        conjunctKeys[4] = "\u0930\u0941";
        conjunctKeys[5] = "\u0930\u0942";
        conjunctKeys[6] = "\u0924\u094D\u0930";
        conjunctKeys[7] = "\u0915\u094D\u0937";
        conjunctKeys[8] = "\u091C\u094D\u091E";
        conjunctKeys[9] = "\u0924\u094D\u0924";
        conjunctKeys[10] = "\u0915\u094D\u0937\u094D";
        conjunctKeys[11] = "\u091C\u094D\u091E\u094D";
        conjunctKeys[12] = "\u094D\u0930";
        conjunctKeys[13] = "\u0926\u094D\u092F";
        conjunctKeys[14] = "\u0938\u094D\u0930";
        conjunctKeys[15] = "\u0916\u094D\u0930";
        conjunctKeys[16] = "\u0939\u0943";
        conjunctKeys[17] = "\u0936\u094D\u0930";
        conjunctKeys[18] = "\u094D\u0930";
        conjunctKeys[19] = "\u0940\u0902";
        conjunctKeys[20] = "\u0930\u094D\u200D";
        conjunctKeys[21] = "\u0915\u093c\u094D";
        conjunctKeys[22] = "\u091c\u094D\u094D";
        conjunctKeys[23] = "\u0958\u094D";
        conjunctKeys[24] = "\u095B\u094D";
        conjunctKeys[25] = "\u0959\u094D";
        conjunctKeys[26] = "\u0916\u093C\u094D";
        conjunctKeys[27] =  "\u0926\u094D\u0935";
    }
    
    public static String convertChar(char ch) 
    {
        // ZWJ and ZWNJ produce no output; without this check they would fall past the table and
        // come out as "?".
        if(ch == 0x200D || ch == 0x200C)
        return "";
        // 2304 is 0x900, so U+0915 gives index 0x15 = 21 and reads devanagariMap[21].
        int index =  ch - 2304;
        // A char below U+0900 (space, digit, Latin letter or sign) is coded as UniToEN codes it.
        if(index < 0)
        return new UniToEN().transliterate(String.valueOf(ch), new UnicodeToIndic.GlobalVariable());
        // U+0970 and above fall outside the 112 entries and give "?".
        if(index < devanagariMap.length)
        return devanagariMap[index];
        return "?";
    }
    
    public static boolean isIndicConsonant(char ch) {
        // Accepts U+0915 to U+0939 and U+0958 to U+0970.
        if((ch >= '\u0915' && ch <= '\u0939') ||
        (ch >= '\u0958' && ch <= '\u0970'))
        return true;
        return false;
    }
    
    public static boolean isNuktaOrVirama(char ch) {
        // The range U+093C to U+094D also holds the dependent vowel signs, not only nukta and
        // virama.
        if(ch >= '\u093C' && ch <= '\u094D') 
        return true;
        return false;
    }
    
    public final String convertConsonant(char ch) {
        // 2304 + 21 is 0x915, so U+0915 maps to consonantMap[0] and U+0939 to consonantMap[36].
        if( ch >= '\u0915' && ch <= '\u0939')
        return consonantMap[ch - 2304 - 21];
        else
        return convertChar(ch) + '\u00F7';
    }
    
    public static String convertConjunct(String inputString) {
        // Linear scan; the first key equal to the whole input wins, and "?" is the no-match
        // sentinel that transliterate tests for.
        for (int i = 0; i < conjunctValues.length; i++) {
            if(inputString.equals(conjunctKeys[i]))
            return conjunctValues[i];
        }
        return "?";
    }
    
    /**
     * Converts Unicode Devanagari to the legacy byte-font text held in these tables, one
     * left-to-right pass. globalVar.offset counts output chars written since the last full
     * consonant, so a vowel sign i can later be moved in front of them. halfFormPending keeps that
     * count alive across half forms.
     */
    public final String transliterate(String sourceString, UnicodeToIndic.GlobalVariable globalVar) {
        String tempString = null;
        // Output is replaced at the start of each call, so text from an earlier call is dropped
        // and only the returned string holds the result.
        globalVar.output = new StringBuffer();
        boolean isReph = false;
        boolean isAppended = false;
        // prevChar starts as NUL, which is no consonant, so a vowel sign i at the very start is
        // never moved.
        char prevChar = '\0';
        int currentCharLength = 0;
        int inputStringLength = sourceString.length();
        for (int i = 0; i < inputStringLength;) {
            globalVar.currentChar = sourceString.charAt(i);
            boolean isConsonant = isIndicConsonant(globalVar.currentChar);
            
            //correction for halants
            if(isConsonant && (isAppended || isIndicConsonant(prevChar))) {
                isAppended = false;
                globalVar.offset = 0;
                globalVar.halfFormPending = false;
            }
            
            boolean foundInTable = false;
            // Lengths 4, 3 and 2 are tried in that order, so the longest matching key wins; single
            // chars never come from the conjunct table.
            int currentLookupIndex = 4;
            while(currentLookupIndex  >  1) {
                // Skips lengths that would run past the end, so substring never goes out of range.
                if(i + currentLookupIndex <= inputStringLength) {
                    tempString = convertConjunct(sourceString.substring(i, i + currentLookupIndex));
                    if(!tempString.equals("?")) {
                        globalVar.lastOutput = tempString;
                        globalVar.output.append(globalVar.lastOutput);
                        foundInTable = true;
                        i += currentLookupIndex;
                        currentCharLength = globalVar.lastOutput.length();
                        // prevChar becomes the last source char the match consumed, not its first
                        // char.
                        prevChar = sourceString.charAt(i - 1);
                        // A match ending in virama is a half conjunct, so a following vowel sign i
                        // must jump over it as well, by as many chars as its value holds.
                        if(prevChar == UnicodeToIndic.virama) {
                            globalVar.halfFormPending = true;//for half conjuncts
                            globalVar.offset += globalVar.lastOutput.length();
                        }
                        break;
                    }
                    
                }
                currentLookupIndex--;
            }
            if(foundInTable) {
                // A reph seen earlier is written after the whole conjunct value. It counts one
                // char toward offset so a later vowel sign i also jumps it.
                if(isReph) {
                    globalVar.output.append('\u00FC');
                    isReph = false;
                    globalVar.halfFormPending = true;
                    globalVar.offset++;
                }
            } else {
                // RA followed by virama becomes a reph only if at least one char follows the
                // virama; both chars are consumed and the mark is written after the next output.
                if(globalVar.currentChar == '\u0930' && i + 2 < inputStringLength) {
                    char tempChar =  sourceString.charAt(i + 1);
                    if(tempChar == UnicodeToIndic.virama) {
                        isReph = true;
                        i += 2;
                        continue;
                    }
                }
                
                
                //checking for half forms
                if(isConsonant && i + 1 < inputStringLength) {
                    char tempChar = sourceString.charAt(i + 1);
                    if(tempChar == UnicodeToIndic.virama ) {
                        /* a virama at the end of the string or before ZWNJ
                         * does not form a half consonant
                         */
                        if(i + 2 < inputStringLength) {
                            tempChar = sourceString.charAt(i + 2);
                            // CONSONANT + virama + RA is consumed as three chars and written by
                            // appendHalant.
                            if(tempChar == '\u0930') {
                                isAppended = true;
                                appendHalant(globalVar);
                                i += 3;
                                prevChar = globalVar.currentChar;
                                currentCharLength = globalVar.lastOutput.length();
                                continue;
                            } else {
                                // A ZWNJ after the virama keeps the consonant full. The consonant
                                // is then written by convertChar, the virama gets its own glyph on
                                // the next pass, and the ZWNJ yields nothing.
                                if((i + 1) != inputStringLength-1 && tempChar != 0x200c) {
                                    appendConsonant(globalVar);
                                    i += 2;
                                    prevChar = UnicodeToIndic.virama;
                                    currentCharLength = globalVar.lastOutput.length();
                                    continue;
                                }
                            }
                        }
                    }
                }
                
                // If the output ends in the reph mark and this char is in the U+093C–U+094D range
                // but is not vowel sign i, the mark is removed. isReph is set again so the mark is
                // re-added after this sign's glyph.
                if(lastIsMarker(globalVar) && isNuktaOrVirama(globalVar.currentChar) && globalVar.currentChar != '\u093f') {
                    globalVar.output.deleteCharAt(globalVar.output.length() - 1);
                    isReph = true;
                }
                globalVar.lastOutput = convertChar(globalVar.currentChar);
                globalVar.output.append(globalVar.lastOutput);
                // A nukta right after a consonant is written now and merged into lastOutput.
                // Its length then counts toward the shift of a later vowel sign i.
                if(isConsonant && i + 1 < inputStringLength) {
                    char tempChar = sourceString.charAt(i + 1);
                    if(tempChar == '\u093C') {
                        String nuktaGlyph = convertChar(tempChar);
                        globalVar.output.append(nuktaGlyph);
                        globalVar.lastOutput = globalVar.lastOutput + nuktaGlyph;
                        currentCharLength = globalVar.lastOutput.length();
                        i  += 2;
                        prevChar = globalVar.currentChar;
                        continue;
                    }
                }
                
                if(isReph) {
                    globalVar.output.append('\u00FC');
                    isReph = false;
                    globalVar.halfFormPending = true;
                    globalVar.offset++;
                }
                // A pending half form is consumed here but offset is kept, so a vowel sign i right
                // after this full consonant moves over the half forms as well. Any other char
                // except vowel sign i resets offset.
                if(globalVar.halfFormPending) {
                    globalVar.halfFormPending = false;
                } else if(!globalVar.halfFormPending && globalVar.currentChar != '\u093f') {
                    globalVar.offset = 0;
                }
                // Example: a full consonant written as one char X, then U+093F. devanagariMap[63]
                // is one char, offset becomes 0 + 1, and repositionMatra puts the sign before X.
                if(globalVar.currentChar == '\u093F'  && isIndicConsonant(prevChar)) {//is vowel sign i
                    globalVar.offset += currentCharLength;
                    repositionMatra(globalVar);
                }
                prevChar = globalVar.currentChar;
                // currentCharLength records this step's output length; the next vowel sign i adds
                // it to offset.
                currentCharLength = globalVar.lastOutput.length();
                i++;
            }
        }
        // The shared state must start fresh on the next call.
        UnicodeToIndic.resetState(globalVar);
        return globalVar.output.toString();
    }
    
    /**
     * Writes a half consonant. Its length is added to offset and halfFormPending is set so a vowel
     * sign i on the next full consonant also moves over the half form.
     */
    public final void appendConsonant(UnicodeToIndic.GlobalVariable globalVar) {
        // Half forms of U+0915 to U+0939 come from consonantMap; others get their full glyph plus
        // U+00F7, so the added length can be two or more chars.
        String tempString = convertConsonant(globalVar.currentChar);
        // Example: a two-char half form sets offset to 2. The next full consonant of one char,
        // then vowel sign i, makes offset 3. In an output of length 4 the sign is inserted at 4 -
        // 3 - 1 = 0.
        globalVar.offset += tempString.length();
        globalVar.halfFormPending = true;
        globalVar.lastOutput = tempString;
        globalVar.output.append(tempString);
    }
    
    /**
     * Moves lastOutput (the just-appended vowel sign) left by offset chars. It deletes the last
     * char, so this only works for a one-char sign. It does nothing if the output holds one char
     * or the target would be before the start. The state is cleared either way.
     */
    public static void repositionMatra(UnicodeToIndic.GlobalVariable globalVar) {
        int outlen = globalVar.output.length();
        // This early return leaves offset and halfFormPending as they were.
        if(outlen ==  1) return;
        // Subtracting lastOutput's length first places the sign just left of the offset chars
        // before it; a negative result means the shift reaches past the start.
        int seekpos = outlen - globalVar.offset - globalVar.lastOutput.length();
        if(seekpos >= 0) {
            globalVar.output.insert(seekpos, globalVar.lastOutput);
            // Before the insert the sign was the last char, so deleting the last char now removes
            // its old copy.
            globalVar.output.deleteCharAt(globalVar.output.length() - 1);
        }
        globalVar.offset = 0;
        globalVar.halfFormPending = false;
    }
    
    
    /**
     * Full glyph plus U+00FD for CONSONANT+virama+RA. Only the glyph counts toward offset, and
     * lastOutput becomes the rakar mark alone.
     */
    public final void appendHalant(UnicodeToIndic.GlobalVariable globalVar) {
        globalVar.lastOutput = convertChar(globalVar.currentChar);
        // Only the full glyph's length is counted; the one-char mark is not.
        globalVar.offset += globalVar.lastOutput.length();
        globalVar.halfFormPending = true;
        globalVar.output.append(globalVar.lastOutput);
        globalVar.output.append('\u00fd');
        // lastOutput being one char makes transliterate record currentCharLength as 1 after this
        // call.
        globalVar.lastOutput = String.valueOf('\u00fd');
    }
    
    /**
     * True only when the output is non-empty and ends in U+00FC, the mark the reph steps in
     * transliterate append.
     */
    public static boolean lastIsMarker(UnicodeToIndic.GlobalVariable globalVar) {
        boolean isLastMarker = false;
        int outlen = globalVar.output.length();
        if(outlen > 0) {
            char lastChar = globalVar.output.charAt(outlen - 1);
            isLastMarker = lastChar == '\u00FC';
        }
        return isLastMarker;
    }
    
    public final int getHeight() {
        // A fixed value that depends on no table or input.
        return 25;
    }
}
