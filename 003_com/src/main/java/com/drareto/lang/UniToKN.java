/*
 * Converts Kannada Unicode text into a string of legacy font glyph codes, scanning the input once
 * from left to right. transliterate first tries to match a two-character syllable through
 * lookupSyllable, which searches the parallel syllables and syllableCodes arrays. Otherwise it
 * maps one character at a time through mapChar (glyphMap) and writes conjunct consonants through
 * consonantToken (consonantMap). All output goes into the caller's GlobalVariable.output buffer,
 * which transliterate replaces on each call; the static helpers endsWithMarker and
 * dropTrailingVowel read and trim that same buffer. A ra followed by a virama is not written at
 * once but counted, and its 'ü' marks are appended after the cluster it belongs to.
 */
package com.drareto.lang;

public class UniToKN implements UniToLang{
	
	/**
	 * Holds 112 entries, one per offset 0..111, so mapChar can index it directly; some entries
	 * hold several codes, and offsets 60 and 61 hold "" so those characters produce no output.
	 */
	public String[] glyphMap;
	/**
	 * Only indices 0..36 are assigned, which matches the consonantToken range 0x0C95..0x0CB9 (36 -
	 * 0 + 1 = 37 code points).
	 */
	public String[] consonantMap;
	/**
	 * Parallel to syllables: a key found at syllables[i] is written out as syllableCodes[i], so
	 * both arrays must keep the same order and length (79).
	 */
	public String[] syllableCodes;
	public String[] syllables;
	
	public UniToKN(){
		
		// glyph codes indexed by the offset of a character from UnicodeToIndic.rangeStart
		glyphMap = new String[112];
		glyphMap[0] = "?";
		glyphMap[1] = "¢";
		glyphMap[2] = "¢";
		glyphMap[3] = "Ñ";
		glyphMap[4] = "?";
		glyphMap[5] = "¥";
		glyphMap[6] = "¦";
		glyphMap[7] = "§";
		glyphMap[8] = "¨";
		glyphMap[9] = "©";
		glyphMap[10] = "ª";
		glyphMap[11] = "ué";
		glyphMap[12] = "w";
		glyphMap[13] = "°";
		glyphMap[14] = "¯";
		glyphMap[15] = "°";
		glyphMap[16] = "±";
		glyphMap[17] = "³";
		glyphMap[18] = "²";
		glyphMap[19] = "³";
		glyphMap[20] = "´";
		glyphMap[21] = "yå";
		glyphMap[22] = "¸";
		glyphMap[23] = "¹å";
		glyphMap[24] = "ºå";
		glyphMap[25] = "»";
		glyphMap[26] = "¼å";
		glyphMap[27] = "½ùå";
		glyphMap[28] = "¾";
		glyphMap[29] = "Ê";
		glyphMap[30] = "À";
		glyphMap[31] = "Á";
		glyphMap[32] = "Âúå";
		glyphMap[33] = "Ãå";
		glyphMap[34] = "Ãùå";
		glyphMap[35] = "Å";
		glyphMap[36] = "Æå";
		glyphMap[37] = "Çùûå";
		glyphMap[38] = "Çå";
		glyphMap[39] = "Çùå";
		glyphMap[40] = "Èå";
		glyphMap[41] = "Èå";
		glyphMap[42] = "Éå";
		glyphMap[43] = "Ëå";
		glyphMap[44] = "Ì";
		glyphMap[45] = "Ìùå";
		glyphMap[46] = "Íåé";
		glyphMap[47] = "Îé";
		glyphMap[48] = "Âå";
		glyphMap[49] = "v";
		glyphMap[50] = "£";
		glyphMap[51] = "Ýå";
		glyphMap[52] = "Ýå";
		glyphMap[53] = "Íå";
		glyphMap[54] = "àå";
		glyphMap[55] = "áå";
		glyphMap[56] = "âå";
		glyphMap[57] = "ãå";
		glyphMap[58] = "?";
		glyphMap[59] = "?";
		glyphMap[60] = "";
		glyphMap[61] = "";
		glyphMap[62] = "æ";
		glyphMap[63] = "ç";
		glyphMap[64] = "è";
		glyphMap[65] = "é";
		glyphMap[66] = "ê";
		glyphMap[67] = "ë";
		glyphMap[68] = "Ú";
		glyphMap[69] = "ðè";
		glyphMap[70] = "ð";
		glyphMap[71] = "ðè";
		glyphMap[72] = "ðò";
		glyphMap[73] = "óè";
		glyphMap[74] = "ó";
		glyphMap[75] = "óè";
		glyphMap[76] = "õ";
		glyphMap[77] = "÷";
		glyphMap[78] = "?";
		glyphMap[79] = "?";
		glyphMap[80] = "ª¢";
		glyphMap[81] = "?";
		glyphMap[82] = "?";
		glyphMap[83] = "?";
		glyphMap[84] = "?";
		glyphMap[85] = "?";
		glyphMap[86] = "?";
		glyphMap[87] = "?";
		glyphMap[88] = "yå";
		glyphMap[89] = "¸";
		glyphMap[90] = "¹å";
		glyphMap[91] = "¾";
		glyphMap[92] = "Ãå";
		glyphMap[93] = "Ãùå";
		glyphMap[94] = "~";
		glyphMap[95] = "Îé";
		glyphMap[96] = "uê";
		glyphMap[97] = "wæ";
		glyphMap[98] = "ë";
		glyphMap[99] = "Ú";
		glyphMap[100] = "j";
		glyphMap[101] = "j";
		glyphMap[102] = "0";
		glyphMap[103] = "1";
		glyphMap[104] = "2";
		glyphMap[105] = "3";
		glyphMap[106] = "4";
		glyphMap[107] = "5";
		glyphMap[108] = "6";
		glyphMap[109] = "7";
		glyphMap[110] = "8";
		glyphMap[111] = "9";
		
		consonantMap = new String[39]; // consonants from 0x0C95 onwards
		
		consonantMap[0] = "@"; // 0x0C95
		consonantMap[1] = "A"; // 0x0C96
		consonantMap[2] = "B"; // 0x0C97
		consonantMap[3] = "C"; // 0x0C98
		consonantMap[4] = "D"; // 0x0C99
		
		consonantMap[5] = "E"; // 0x0C9A
		consonantMap[6] = "F"; // 0x0C9B
		consonantMap[7] = "G"; // 0x0C9C		
		consonantMap[8] = "H"; // 0x0C9D
		consonantMap[9] = "I"; // 0x0C9E
		
		consonantMap[10] = "J"; // 0x0C9F
		consonantMap[11] = "K"; // 0x0CA0
		consonantMap[12] = "L"; // 0x0CA1	
		consonantMap[13] = "c"; // 0x0CA2
		consonantMap[14] = "N"; // 0x0CA3
		
		consonantMap[15] = "O"; // 0x0CA4
		consonantMap[16] = "P"; // 0x0CA5
		consonantMap[17] = "Q"; // 0x0CA6
		consonantMap[18] = "d"; // 0x0CA7
		consonantMap[19] = "R"; // 0x0CA8
		
		consonantMap[20] = ""; // 0x0CA9 NOT USED
		consonantMap[21] = "S"; // 0x0CAA
		consonantMap[22] = "T"; // 0x0CAB
		consonantMap[23] = "U"; // 0x0CAC
		consonantMap[24] = "e"; // 0x0CAD
		
		consonantMap[25] = "V"; // 0x0CAE
		consonantMap[26] = "W"; // 0x0CAF
		consonantMap[27] = "X"; // 0x0CB0
		consonantMap[28] = "`"; // 0x0CB1
		consonantMap[29] = "Y"; // 0x0CB2
		
		consonantMap[30] = "_"; // 0x0CB3
		consonantMap[31] = ""; // 0x0CB4	NOT USED
		consonantMap[32] = "Z"; // 0x0CB5
		consonantMap[33] = "["; // 0x0CB6
		consonantMap[34] = "\\"; // 0x0CB7
		
		consonantMap[35] = "]"; // 0x0CB8
		consonantMap[36] = "^"; // 0x0CB9
		
		syllableCodes = new String[79];
		
		syllableCodes[0] = "g";
		syllableCodes[1] = "!";
		syllableCodes[2] = "\"";
		syllableCodes[3] = "#";
		syllableCodes[4] = "»ç";
		syllableCodes[5] = "$";
		syllableCodes[6] = "%ù";
		syllableCodes[7] = "&";
		syllableCodes[8] = "i";
		syllableCodes[9] = "Àç";
		syllableCodes[10] = "'";
		syllableCodes[11] = "(û";
		syllableCodes[12] = ")";
		syllableCodes[13] = ")ù";
		syllableCodes[14] = "*";
		syllableCodes[15] = "+";
		syllableCodes[16] = ",ùû";
		syllableCodes[17] = ",";
		syllableCodes[18] = ",ù";
		syllableCodes[19] = "-";
		syllableCodes[20] = "-";
		syllableCodes[21] = ".";
		syllableCodes[22] = ".ù";
		syllableCodes[23] = "/";
		syllableCodes[24] = "/ù";
		syllableCodes[25] = "bé";
		syllableCodes[26] = "fé";
		syllableCodes[27] = "(";
		syllableCodes[28] = "(";
		syllableCodes[29] = "h";
		syllableCodes[30] = ">";
		syllableCodes[31] = ">";
		syllableCodes[32] = "b";
		syllableCodes[33] = ":";
		syllableCodes[34] = ";";
		syllableCodes[35] = "<";
		syllableCodes[36] = "=";
		syllableCodes[37] = "a";
		syllableCodes[38] = "»Ö";
		syllableCodes[39] = "»Öè";
		syllableCodes[40] = "»Öò";
		syllableCodes[41] = "»Öê";
		syllableCodes[42] = "»Öêè";
		syllableCodes[43] = "»ý";
		syllableCodes[44] = "»Ô";
		syllableCodes[45] = "Ò";
		syllableCodes[46] = "Òè";
		syllableCodes[47] = "Òò";
		syllableCodes[48] = "Óê";
		syllableCodes[49] = "Óêè";
		syllableCodes[50] = "ÀÖ";
		syllableCodes[51] = "ÀÖè";
		syllableCodes[52] = "ÀÖò";
		syllableCodes[53] = "ÀÖê";
		syllableCodes[54] = "ÀÖêè";
		syllableCodes[55] = "Àý";
		syllableCodes[56] = "ÀÔ";
		syllableCodes[57] = "Éåí";
		syllableCodes[58] = "Éåî";
		syllableCodes[59] = "Éðî";
		syllableCodes[60] = "Éðîè";
		syllableCodes[61] = "Ëåí";
		syllableCodes[62] = "Ëåî";
		syllableCodes[63] = "Ëðî";
		syllableCodes[64] = "Ëðîè";
		syllableCodes[65] = "Íðé";
		syllableCodes[66] = "Íðéè";
		syllableCodes[67] = "Íðéò";
		syllableCodes[68] = "Íðê";
		syllableCodes[69] = "Íðêè";
		syllableCodes[70] = "Îðé";
		syllableCodes[71] = "Îðéè";
		syllableCodes[72] = "Îðéò";
		syllableCodes[73] = "Îðê";
		syllableCodes[74] = "Îðêè";
		syllableCodes[75] = "Íåí";
		syllableCodes[76] = "Íåî";
		syllableCodes[77] = "Íåðí";
		syllableCodes[78] = "Íåðî";
		syllables = new String[79]; // keys matching syllableCodes by index
		int cnt = 0;
		// Fills indices 0..36, one per code point, each with the consonant followed by U+0CBF; for
		// example syllables[0] is 0x0C95 + U+0CBF, which pairs with syllableCodes[0]. The 42 keys
		// written out below bring the total to 79.
		for (char ch = 0x0C95; ch <= 0x0CB9; ch++) 
			syllables[cnt++] = String.valueOf(ch) + "ಿ";
		syllables[cnt++] = "ೞ್";
		syllables[cnt++] = "ಙೆ"; // same as ಙ + ೆ
		syllables[cnt++] = "ಙೇ";
		syllables[cnt++] = "ಙೈ";
		syllables[cnt++] = "ಙೊ";
		syllables[cnt++] = "ಙೋ";
		syllables[cnt++] = "ಙೌ";
		syllables[cnt++] = "ಙ್";
		syllables[cnt++] = "ಝೆ";
		syllables[cnt++] = "ಝೇ";
		syllables[cnt++] = "ಝೈ";
		syllables[cnt++] = "ಝೊ";
		syllables[cnt++] = "ಝೋ";
		syllables[cnt++] = "ಞೆ";
		syllables[cnt++] = "ಞೇ";
		syllables[cnt++] = "ಞೈ";
		syllables[cnt++] = "ಞೊ";
		syllables[cnt++] = "ಞೋ";
		syllables[cnt++] = "ಞೌ";
		syllables[cnt++] = "ಞ್";
		syllables[cnt++] = "ಪು"; // same as ಪ + ು
		syllables[cnt++] = "ಪೂ";
		syllables[cnt++] = "ಪೊ";
		syllables[cnt++] = "ಪೋ";
		syllables[cnt++] = "ಫು";
		syllables[cnt++] = "ಫೂ";
		syllables[cnt++] = "ಫೊ";
		syllables[cnt++] = "ಫೋ";
		syllables[cnt++] = "ಮೆ";
		syllables[cnt++] = "ಮೇ";
		syllables[cnt++] = "ಮೈ";
		syllables[cnt++] = "ಮೊ";
		syllables[cnt++] = "ಮೋ";
		syllables[cnt++] = "ಯೆ";
		syllables[cnt++] = "ಯೇ";
		syllables[cnt++] = "ಯೈ";
		syllables[cnt++] = "ಯೊ";
		syllables[cnt++] = "ಯೋ";
		syllables[cnt++] = "ವು";
		syllables[cnt++] = "ವೂ";
		syllables[cnt++] = "ವೊ";
		// No increment here, because cnt is already 78, the last valid index.
		syllables[cnt] = "ವೋ";
	}
	
	/**
	 * Returns the constant 21, which equals the 0x15 offset that consonantToken subtracts before
	 * it indexes consonantMap.
	 */
	final public int getHeight() {
        // index of the first consonant in glyphMap
        return 21;
    }

    /**
     * Builds the result in a new buffer, consuming one, two or three input characters on each
     * pass. State carried between passes: the last token written, the last input letter consumed,
     * a flag for a freshly written conjunct glyph, and a count of pending ra marks.
     */
    final public String transliterate(String str, UnicodeToIndic.GlobalVariable variableObject) {
    	// tokenStr is the code most recently appended; the conjunct path deletes exactly
    	// tokenStr.length() characters from the end to replace it.
    	String tempStr, tokenStr = "";
    	// preceedingLetter is the last input character consumed; it forms the key when a combining
    	// mark after a conjunct is matched back to it as a syllable.
    	char preceedingLetter = 0;
    	variableObject.output = new StringBuffer();
    	boolean endHalfChar_Obtained = false;
        boolean processingSyllable = false;
        boolean processingRaphaar = false;
        int raPhaarCount = 0;
        int i = 0;
        int sLen = str.length();
        char currChar, nextChar;
        while (i < sLen) {
        	
            processingSyllable = false;
            // try to decipher syllable
            if (i + 2 <= sLen) {
                // The two-character window is the consonant plus its vowel sign or virama; fewer
                // than two characters left means single-character mapping only.
                tempStr = str.substring(i, i + 2);
                boolean found = true;
                // a halant followed by a consonant forms a conjunct instead
                if ((tempStr.charAt(1) == UnicodeToIndic.virama)
                        && ((i + 2) < sLen)
                        && isConsonant(str.charAt(i + 2)))
                    found = false;
                String syllableStr;
                // lookupSyllable signals no match with "?", so only a real code is appended. For
                // 0x0C95 + U+0CBF this appends "g" and advances i by 2.
                if (found && !(syllableStr = lookupSyllable(tempStr)).equals("?")) {
                    processingSyllable = true;
                    variableObject.output.append(syllableStr);
                    i += 2;
                    endHalfChar_Obtained = false;
                    tokenStr = syllableStr;
                    preceedingLetter = str.charAt(i - 1);
                }
            }
            if (processingSyllable) {
                // A pending ra waits for its syllable to be written, so the stacked 'ü' marks come
                // after the syllable code, one per counted ra.
                if (processingRaphaar) {
                    for (int j=0; j < raPhaarCount; j++)
                        variableObject.output.append('ü');
                    processingRaphaar = false;
                    raPhaarCount = 0;
                    endHalfChar_Obtained = true;
                }
                continue;
            }
            
            // A new consonant or vowel clears the conjunct flag, so the held-back reordering below
            // applies only to a mark that directly follows a conjunct.
            currChar = str.charAt(i);
        	if(isConsonant(currChar))
        		endHalfChar_Obtained = false;
        	else if(isVowel(currChar))
        		endHalfChar_Obtained = false;

            // handle RaPhaar
            if(currChar == 0x0CB0 && i+2 < sLen 
            		&& (nextChar = str.charAt(i + 1)) == UnicodeToIndic.virama) {
                // Requires at least one character after the virama (i+2 < sLen); a final ra +
                // virama falls through to normal mapping. Several ra-virama pairs stack by raising
                // the count.
                processingRaphaar = true;
                raPhaarCount++;
                i += 2;
                endHalfChar_Obtained = false;
                continue;
            }
            // handle Halant
            if (currChar == UnicodeToIndic.virama) {
                // Only a virama that is neither first nor last and is followed by a consonant
                // starts a conjunct; others are mapped as ordinary characters further down.
                if (i != (sLen - 1) && i != 0
                    && isConsonant((nextChar = str.charAt(i + 1)))) {
                    endHalfChar_Obtained = true;
                    // a combining mark after the conjunct may form a syllable
                    // with the preceding letter
                    if ((i + 2) < sLen
                           && isCombiningMark((currChar = str.charAt(i + 2)))
                           && !(tempStr = lookupSyllable(
                                    String.valueOf(preceedingLetter) + currChar)).equals("?")) {
                        // Removes the previous token's codes and writes the syllable code in their
                        // place. The extra i++ together with the i += 2 below consumes virama,
                        // consonant and mark, three characters in all.
                        for (int k = 0; k < tokenStr.length(); k++)
                            variableObject.output.deleteCharAt(variableObject.output.
                                                   length() - 1);
                        variableObject.output.append(tempStr);
                        endHalfChar_Obtained = false;
                        i++;
                    }
                    // A trailing 'è' or 'ò' is lifted off and re-appended after the conjunct glyph
                    // so it stays last in the output; length must exceed 1 for this to happen.
                    char trailingMatra = 0;
                    if(variableObject.output.length() > 1 &&
                    		((trailingMatra = variableObject.output.charAt(variableObject.output.length()-1)) == 'è'
                    		|| trailingMatra == 'ò'))
                    	variableObject.output.deleteCharAt(variableObject.output.length()-1);
                    // consonantToken gives the conjunct form: a consonantMap entry for
                    // 0x0C95..0x0CB9, or char 247 plus the normal glyph for the other consonants.
                    tempStr = (String.valueOf(consonantToken(nextChar)));
                    variableObject.output.append(tempStr);
                    if(trailingMatra == 'è' || trailingMatra == 'ò')
                    	variableObject.output.append(trailingMatra);
                    // Consumes the virama and the consonant; preceedingLetter then becomes that
                    // consonant, or the mark if a syllable was merged.
                    i += 2;
                    tokenStr = tempStr;
                    preceedingLetter = str.charAt(i - 1);
                    if (processingRaphaar) {
                        for (int j=0; j < raPhaarCount; j++) 
                            variableObject.output.append('ü');
                        processingRaphaar = false;
                        raPhaarCount = 0;
                    }
                    continue;
                } // end of if(!(i==0 || i==str.length()-1) && isConsonant(nextChar
                else if(i==0 || i==str.length()-1) {
                	dropTrailingVowel(variableObject);
                }
            } // end of if(currChar == UnicodeToIndic.virama)
            
            // A mark arriving after a flushed ra removes that 'ü' and queues it again, so the
            // mark's codes are written before the ra mark rather than after it.
            if(endsWithMarker(variableObject) && isCombiningMark(currChar)) { // 0x0CBC to 0x0CCD
            	variableObject.output.deleteCharAt(variableObject.output.length()-1);
            	processingRaphaar = true;
            	raPhaarCount++;
            }
            // After a conjunct, the conjunct glyph (last output char) is taken off so the mark's
            // codes can be written first and the glyph put back after them.
            char currBaseConsonant = 0;
            if (endHalfChar_Obtained && isCombiningMark(currChar) 
            		&& variableObject.output.length() > 1) {
                // hold back the last output char to re-append it after the sign
                currBaseConsonant = variableObject.output.charAt(variableObject.output.length()-1);
                variableObject.output.deleteCharAt(variableObject.output.length() - 1);
            }
            // Every character reaching here is mapped on its own; vowel signs first remove a
            // trailing 'å' from the output.
            tempStr = mapChar(currChar);
            // for handling regular vowel signs
            if (isVowelSign(currChar))
                dropTrailingVowel(variableObject);
            variableObject.output.append(tempStr);
            // re-append the held back char
            if (endHalfChar_Obtained) {
            	// Restores the held-back conjunct glyph, keeping any trailing 'è' or 'ò' after it,
            	// as on the conjunct path.
            	endHalfChar_Obtained = false;
            	char trailingMatra = 0;
            	if(variableObject.output.length()>1 && 
            			((trailingMatra = variableObject.output.charAt(variableObject.output.length()-1)) == 'è' ||
            			trailingMatra == 'ò'))
            		variableObject.output.deleteCharAt(variableObject.output.length()-1);
                // Nothing was held back when the char is no combining mark (a joiner or a digit).
                if (currBaseConsonant != 0)
                    variableObject.output.append(currBaseConsonant);
                if(trailingMatra == 'è' || trailingMatra == 'ò')
                	variableObject.output.append(trailingMatra);
            }
            // When the next input character is a virama, the cluster is still growing, so the
            // pending ra marks wait for the conjunct path to flush them.
            boolean putEndHalf = true;
            if(i+1 < sLen && (nextChar = str.charAt(i+1)) == UnicodeToIndic.virama)
            	putEndHalf = false;
            if (processingRaphaar && putEndHalf) {
                for (int j=0; j < raPhaarCount; j++) 
                    variableObject.output.append('ü');
                processingRaphaar = false;
                raPhaarCount = 0;
            }
            i++;
            tokenStr = tempStr;
            preceedingLetter = currChar;
        }
        // Returns a copy of the buffer; the caller's variableObject.output keeps the same text.
        return variableObject.output.toString();
    }
    
    /**
     * Returns true only if the output is non-empty and its last char is 'ü', the ra mark written
     * by transliterate.
     */
    public static boolean endsWithMarker(UnicodeToIndic.GlobalVariable variableObject) {
    	int outLen = variableObject.output.length();
    	if(outLen > 0) {
    		if(variableObject.output.charAt(outLen-1) == 'ü')
    			return true;
    		else
    			return false;
    	}
    	else 
    		return false;
    }
    /**
     * Deletes the last char only if it is 'å' and the buffer holds more than one char, so a lone
     * 'å' is kept.
     */
    public static void dropTrailingVowel(UnicodeToIndic.GlobalVariable variableObject) {
    	char lastVowel;
    	if(variableObject.output.length()>1 && 
    			((lastVowel = variableObject.output.charAt(variableObject.output.length()-1)) == 'å'))
    		variableObject.output.deleteCharAt(variableObject.output.length()-1);
    }
    /**
     * Characters below rangeStart (space, digit, Latin letter or sign) are coded as UniToEN codes
     * them; offsets of 112 or more give "?".
     */
    final public String mapChar(char ch) {
    	// 8205 and 8204 are U+200D and U+200C.
    	if(ch == 8205 || ch == 8204) {
    		// ZWJ and ZWNJ are dropped
            return "";
        } 
    	else {
            int index = 0;
            // Characters below rangeStart are passed to a new UniToEN with its own GlobalVariable,
            // so the caller's buffer is not touched by that call.
            if (ch < UnicodeToIndic.rangeStart)
                return new UniToEN().transliterate(String.valueOf(ch), new UnicodeToIndic.GlobalVariable());
            // 112 is the length of glyphMap.
            if ((index = ch - UnicodeToIndic.rangeStart) < 112)
                return glyphMap[index];
            else
                return "?";
        }
    }
    /**
     * Covers 0x0C95..0x0CB9 plus 0x0CDC..0x0CDF; the second range is valid for conjuncts but
     * reaches the char-247 branch of consonantToken.
     */
    public static boolean isConsonant(char ch) {
    	if( (ch >= 0x0C95 && ch <= 0x0CB9 ) ||
    		(ch >= 0x0CDC && ch <= 0x0CDF)	)
    		return true;
    	return false;
    }

    /**
     * Range 0x0CBC..0x0CCD covers the nukta, avagraha and all dependent vowel signs, plus 0x0CCD.
     */
    public static boolean isCombiningMark(char ch) {
    	if( (ch >= 0x0CBC && ch <= 0x0CCD ) )
    		return true;
    	return false;
    }
    /**
     * Range 0x0C81..0x0C94 includes the signs at 0x0C81..0x0C83 as well as the independent vowels.
     */
    public static boolean isVowel(char ch) {
    	if( (ch >= 0x0C81 && ch <= 0x0C94 ) )
    		return true;
    	return false;
    }
    /**
     * In-range consonants use consonantMap (offset 0x15 from rangeStart, so 0x0C95 maps to index 0
     * only if rangeStart is 0x0C80). Others get char 247 before their normal glyph, e.g. 0x0CDE
     * gives 247 plus glyphMap[0x5E].
     */
    final public String consonantToken(char ch) {
	    	// The subtraction gives 0..36 for this range when rangeStart is 0x0C80.
	    	if(ch >= 0x0C95 && ch <= 0x0CB9) {
	    		return consonantMap[(ch - UnicodeToIndic.rangeStart) - 0x15];
	    	}
	    	else {
	    		return (char)247 + mapChar(ch);
	    	}
    }

    /**
     * Returns the syllableCodes entry whose key equals keyStr exactly, or "?" when no key matches;
     * the first match in array order is used.
     */
    final public String lookupSyllable(String keyStr) {
        boolean eMatraFound = false;
        char matraCh = 0;
        String result = "?";
        if (keyStr.length() == 2) {
            matraCh = keyStr.charAt(1);
            // 0x0CC0 has no keys of its own: it is looked up as 0x0CBF and 'è' is added
            // afterwards. For example, 0x0C95 + 0x0CC0 becomes the key 0x0C95 + 0x0CBF, which
            // gives "g", and the method returns "gè".
            if (matraCh == 0xCC0) {
                eMatraFound = true;
                keyStr = keyStr.replace(matraCh,(char)0xCBF);
            }
        }
        // A linear scan over all 79 keys, run for each two-character window and for each mark
        // after a conjunct.
        for(int i = 0; i<79; i++) {
        	if (keyStr.equals(syllables[i])) {
        		result = syllableCodes[i];
        		break;  
        	}
        }
        // Not appended to a "?" result, so callers still see no match.
        if (eMatraFound && !result.equals("?"))
            result = result + 'è';
        return result;
    }
    /**
     * True for 0x0CBE and 0x0CC6..0x0CCD; signs 0x0CBF..0x0CC5 return false, so transliterate
     * keeps a trailing 'å' before them.
     */
    public static boolean isVowelSign(char ch) {
    	if( (ch == 0xCBE ) || (ch >= 0x0CC6 && ch <= 0x0CCD)
    			)
    		return true;
    	else
    		return false;
    }
}
