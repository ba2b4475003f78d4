/*
 * Converts Malayalam Unicode text into a string of characters for a legacy Malayalam font.
 * transliterate walks the input from left to right. At each position it first tries 4-, 3- and
 * 2-character conjunct matches through legacyConjunct. It then handles reph and conjunct-suffix
 * forms, moves prefix and split vowel signs ahead of the syllable already written, and otherwise
 * maps single characters through glyphOf. Progress is shared through the caller's GlobalVariable:
 * the output buffer, lastOutput, syllableLength (how many trailing output chars belong to the
 * current syllable) and halfFormPending, which later steps read to decide where an inserted glyph
 * goes.
 */
package com.drareto.lang;

/**
 * Transliterates Unicode Malayalam to a legacy Malayalam font encoding.
 */
public class UniToML implements UniToLang {

   /*
    * Mapping of Glyphindex to Glyph.
    */
    public String[] glyphTable = new String[112];
    public String[] legacyConjuncts = new String[62];
    public String[] unicodeConjuncts = new String[62];

    public UniToML() {
        unicodeConjuncts = new String[62];
        glyphTable[0] = "?";
        glyphTable[1] = "ö";
        glyphTable[2] = "ö";
        glyphTable[3] = "£";
        glyphTable[4] = "?";
        glyphTable[5] = "¥";
        glyphTable[6] = "¦";
        glyphTable[7] = "§";
        glyphTable[8] = "§ì";
        glyphTable[9] = "©";
        glyphTable[10] = "©ì";
        glyphTable[11] = "`";
        glyphTable[12] = "`";
        glyphTable[13] = "¯";
        glyphTable[14] = "®";
        glyphTable[15] = "¯";
        glyphTable[16] = "°";
        glyphTable[17] = "²Þ";
        glyphTable[18] = "²";
        glyphTable[19] = "²Þ";
        glyphTable[20] = "²ì";
        glyphTable[21] = "µ";
        glyphTable[22] = "¶";
        glyphTable[23] = "·";
        glyphTable[24] = "¸";
        glyphTable[25] = "¹";
        glyphTable[26] = "º";
        glyphTable[27] = "»";
        glyphTable[28] = "¼";
        glyphTable[29] = "½";
        glyphTable[30] = "¾";
        glyphTable[31] = "¿";
        glyphTable[32] = "À";
        glyphTable[33] = "Á";
        glyphTable[34] = "Â";
        glyphTable[35] = "Ã";
        glyphTable[36] = "Ä";
        glyphTable[37] = "Å";
        glyphTable[38] = "Æ";
        glyphTable[39] = "Ç";
        glyphTable[40] = "È";
        glyphTable[41] = "È";
        glyphTable[42] = "É";
        glyphTable[43] = "Ë";
        glyphTable[44] = "Ì";
        glyphTable[45] = "Í";
        glyphTable[46] = "Î";
        glyphTable[47] = "Ï";

        glyphTable[48] = "ø";
        glyphTable[49] = "ù";
        glyphTable[50] = "Ü";
        glyphTable[51] = "{";
        glyphTable[52] = "Ý";
        glyphTable[53] = "Õ";
        glyphTable[54] = "Ö";
        glyphTable[55] = "×";
        
        glyphTable[56] = "Ø";
        glyphTable[57] = "Ù";
        glyphTable[58] = "?";
        glyphTable[59] = "?";
        glyphTable[60] = "";
        glyphTable[61] = "";

        glyphTable[62] = "Þ";
        glyphTable[63] = "ß";
        glyphTable[64] = "à";
        glyphTable[65] = "á";
        glyphTable[66] = "â";
        glyphTable[67] = "ã";
        glyphTable[68] = "ã";
        glyphTable[69] = "ç";
        glyphTable[70] = "æ";
        glyphTable[71] = "ç";
        glyphTable[72] = "ææ";
        glyphTable[73] = "ç";
        glyphTable[74] = "æ";
        glyphTable[75] = "ç";
        glyphTable[76] = "ì";
        glyphTable[77] = "í";
        glyphTable[78] = "?";
        glyphTable[79] = "?";
        glyphTable[80] = "©ìö";
        glyphTable[81] = "?";
        glyphTable[82] = "?";
        glyphTable[83] = "?";
        glyphTable[84] = "?";
        glyphTable[85] = "?";
        glyphTable[86] = "?";
        glyphTable[87] = "ì";
        glyphTable[88] = "µ";
        glyphTable[89] = "¶";
        glyphTable[90] = "·";
        glyphTable[91] = "¼";
        glyphTable[92] = "Á";
        glyphTable[93] = "Â";
        glyphTable[94] = "Ë";
        glyphTable[95] = "Ï";
        glyphTable[96] = "`";
        glyphTable[97] = "`";
        glyphTable[98] = "ã";
        glyphTable[99] = "ã";
        glyphTable[100] = "D";
        glyphTable[101] = "D";
        glyphTable[102] = "0";
        glyphTable[103] = "1";
        glyphTable[104] = "2";
        glyphTable[105] = "3";
        glyphTable[106] = "4";
        glyphTable[107] = "5";
        glyphTable[108] = "6";
        glyphTable[109] = "7";
        glyphTable[110] = "8";
        glyphTable[111] = "9";

        //Legacy conjunct glyphs.
        legacyConjuncts[0] = "A";
        legacyConjuncts[1] = "f";
        legacyConjuncts[2] = "P";
        legacyConjuncts[3] = "u";
        legacyConjuncts[4] = "o";
        legacyConjuncts[5] = "C";
        legacyConjuncts[6] = "ºî";
        legacyConjuncts[7] = "E";
        legacyConjuncts[8] = "G";
        legacyConjuncts[9] = "H";
        legacyConjuncts[10] = "I";
        legacyConjuncts[11] = "m";
        legacyConjuncts[12] = "p";
        legacyConjuncts[13] = "J";
        legacyConjuncts[14] = "j";
        legacyConjuncts[15] = "q";
        legacyConjuncts[16] = "r";
        legacyConjuncts[17] = "y";
        legacyConjuncts[18] = "g";
        legacyConjuncts[19] = "i";
        legacyConjuncts[20] = "O";
        legacyConjuncts[21] = "z";
        legacyConjuncts[22] = "s";
        legacyConjuncts[23] = "t";
        legacyConjuncts[24] = "M";
        legacyConjuncts[25] = "N";
        legacyConjuncts[26] = "Ïî";
        legacyConjuncts[27] = "c";
        legacyConjuncts[28] = "Û";
        legacyConjuncts[29] = "U";
        legacyConjuncts[30] = "x";
        legacyConjuncts[31] = "¬";
        legacyConjuncts[32] = "a";
        legacyConjuncts[33] = "W";
        legacyConjuncts[34] = "Z";
        legacyConjuncts[35] = "V";
        legacyConjuncts[36] = "X";
        legacyConjuncts[37] = "$";
        legacyConjuncts[38] = "B";
        legacyConjuncts[39] = "Y";
        legacyConjuncts[40] = "b";
        legacyConjuncts[41] = "K";
        legacyConjuncts[42] = "F";
        legacyConjuncts[43] = "w";
        legacyConjuncts[44] = "L";
        legacyConjuncts[45] = "Üð";
        legacyConjuncts[46] = "Ìî";
        legacyConjuncts[47] = "µ÷";
        legacyConjuncts[48] = "É÷";
        legacyConjuncts[49] = "Ù÷";
        legacyConjuncts[50] = "Ö÷";
        legacyConjuncts[51] = "Ì÷";
        legacyConjuncts[52] = "Î÷";
        legacyConjuncts[53] = "Ø÷";
        legacyConjuncts[54] = "ú";

        legacyConjuncts[55] = "a";
        legacyConjuncts[56] = "W";
        legacyConjuncts[57] = "Z";
        legacyConjuncts[58] = "V";
        legacyConjuncts[59] = "X";
        legacyConjuncts[60] = "Y";
        legacyConjuncts[61] = "Øì";

        // transliterate tries these by substring length (4, then 3, then 2), not by index, so at
        // one offset the longest matching entry wins regardless of its position in the array.
        unicodeConjuncts[0] = "ക്ക";
        unicodeConjuncts[1] = "ക്ഷ";
        unicodeConjuncts[2] = "ഗ്ഗ";
        unicodeConjuncts[3] = "ഗ്മ";
        unicodeConjuncts[4] = "ഗ്ന";
        unicodeConjuncts[5] = "ങ്ക";
        unicodeConjuncts[6] = "ച്ച";
        unicodeConjuncts[7] = "ഞ്ഞ";
        unicodeConjuncts[8] = "ട്ട";
        unicodeConjuncts[9] = "ണ്ണ";
        unicodeConjuncts[10] = "ണ്ത";
        unicodeConjuncts[11] = "ണ്ഡ";
        unicodeConjuncts[12] = "ണ്മ";
        unicodeConjuncts[13] = "ത്ത";
        unicodeConjuncts[14] = "ത്ഥ";
        unicodeConjuncts[15] = "ത്ഭ";
        unicodeConjuncts[16] = "ത്സ";
        unicodeConjuncts[17] = "ത്ന";
        unicodeConjuncts[18] = "ദ്ദ";
        unicodeConjuncts[19] = "ദ്ധ";
        unicodeConjuncts[20] = "മ്പ";
        unicodeConjuncts[21] = "ന്മ";
        unicodeConjuncts[22] = "ന്ഥ";
        unicodeConjuncts[23] = "ന്ധ";
        unicodeConjuncts[24] = "പ്പ";
        unicodeConjuncts[25] = "മ്മ";
        unicodeConjuncts[26] = "യ്യ";
        unicodeConjuncts[27] = "്യ";
        unicodeConjuncts[28] = "ശ്ശ";
        unicodeConjuncts[29] = "ള്ള";
        unicodeConjuncts[30] = "റ്റ";
        unicodeConjuncts[31] = "ഫ്ന";
        unicodeConjuncts[32] = "\u0d28\u0d4d\u200d\u0d4d\u0d31";
        unicodeConjuncts[33] = "\u0d32\u0d4d\u200d";
        unicodeConjuncts[34] = "\u0d33\u0d4d\u200d";
        unicodeConjuncts[35] = "\u0d30\u0d4d\u200d";
        unicodeConjuncts[36] = "\u0d28\u0d4d\u200d";
        unicodeConjuncts[37] = "വ്വ";
        unicodeConjuncts[38] = "ങ്ങ";
        unicodeConjuncts[39] = "\u0d23\u0d4d\u200d";
        unicodeConjuncts[40] = "്വ";
        unicodeConjuncts[41] = "ന്ന";
        unicodeConjuncts[42] = "ന്ച";
        unicodeConjuncts[43] = "ന്ദ";
        unicodeConjuncts[44] = "ന്ത";
        unicodeConjuncts[45] = "ല്ല";
        unicodeConjuncts[46] = "ബ്ബ";
        unicodeConjuncts[47] = "ക്ല";
        unicodeConjuncts[48] = "പ്ല";
        unicodeConjuncts[49] = "ഹ്ല";
        unicodeConjuncts[50] = "ശ്ല";
        unicodeConjuncts[51] = "ബ്ല";
        unicodeConjuncts[52] = "മ്ല";
        unicodeConjuncts[53] = "സ്ല";
        unicodeConjuncts[54] = "സ്സ";

        unicodeConjuncts[55] = "\u0d28\u0d4d\u0d3c\u0d4d\u0d31";

        unicodeConjuncts[56] = "\u0d32\u0d4d\u0d3c";
        unicodeConjuncts[57] = "\u0d33\u0d4d\u0d3c";
        unicodeConjuncts[58] = "\u0d30\u0d4d\u0d3c";
        unicodeConjuncts[59] = "\u0d28\u0d4d\u0d3c";
        unicodeConjuncts[60] = "\u0d23\u0d4d\u0d3c";
        unicodeConjuncts[61] = "\u0d38\u0d57";
    }

    /**
     * Miss marker returned by glyphOf and legacyConjunct; transliterate tests it with equals, and
     * no legacyConjuncts entry is "?", so a real conjunct is never taken for a miss.
     */
    protected final static String UNSUPPORTED = "?";


    public final String glyphOf(char unicode) {
        int idx;

        // zero width joiner and non-joiner produce no glyph
        if (unicode == '\u200d' || unicode == '\u200c') {
            return "";
        }
        // The index counts from UnicodeToIndic.rangeStart; a char below that start (space, digit,
        // Latin letter or sign) is coded as UniToEN codes it.
        idx = unicode - UnicodeToIndic.rangeStart;
        // A character below rangeStart is handed to a new UniToEN with a fresh GlobalVariable, so
        // that conversion never touches the caller's state.
        if (idx < 0) {
            return new UniToEN().transliterate(String.valueOf(unicode), new UnicodeToIndic.GlobalVariable());
        }

        // Only offsets 0 to 111 have table entries; a character at rangeStart + 112 or above
        // yields "?".
        if (idx < 112) {
            return glyphTable[idx];
        } else {
            return UNSUPPORTED;
        }
    }
    
    /**
     * Accepts 0x0D15–0x0D39 and 0x0D5C–0x0D5F; the result decides whether transliterate looks
     * ahead for a virama-led cluster.
     */
    public static boolean isConsonant(char unicode) {
		if ((unicode >= 0x0D15 && unicode <= 0x0D39)
				|| (unicode >= 0x0D5C && unicode <= 0x0D5F))
            return true;

        return false;
    }

    /**
     * The range check stops at 0x0D14, so dependent vowel signs from 0x0D3E upward are not vowels
     * here and leave halfFormPending untouched in transliterate.
     */
    public static boolean isVowel(char unicode) {
        if ( unicode >= 0x0D01 && unicode <= 0x0D14 )
            return true;

        return false;
    }

    public final int getHeight() {
        return 18;
    }

    /**
     * Linear scan over all 62 pairs; the first equal entry wins, and with no match the result is
     * UNSUPPORTED, which transliterate treats as "try a shorter length".
     */
    public final String legacyConjunct(String unicodeGlyph) {
        for (int i=0; i<62; i++) {
            if (unicodeGlyph.equals(unicodeConjuncts[i])) {
                return legacyConjuncts[i];
            }
        }
        return UNSUPPORTED;
    }
    public final String transliterate(String input, UnicodeToIndic.GlobalVariable GV) {
    	// The buffer is replaced on each call, so the returned string holds only this input's
    	// glyphs, while the other GV fields carry over until resetState runs at the end.
    	GV.output = new StringBuffer();
    	int length, conjunctLength = 4, offset = 0;
    	length = input.length();

    	while (offset < length) { //match conjuncts of length 4 down to 2
    		boolean conjunctMatched = false;
    		// Lengths that would run past the end are skipped. Example: input "ക്ക" (3 chars)
    		// skips l=4, matches entry 0 at l=3, appends legacyConjuncts[0] and moves offset to 3.
    		for (int l=conjunctLength; l>1; l--) {
            if (offset+l > length)
                continue;

            String glyph = legacyConjunct(input.substring(offset, offset+l));
                if (!(glyph.equals(UNSUPPORTED))) {
                    GV.lastOutput = glyph;
     				GV.output.append(GV.lastOutput);
                    offset += l;
                    // syllableLength covers the whole conjunct glyph so that a following prefix
                    // vowel sign is inserted in front of the entire conjunct.
                    GV.syllableLength = GV.lastOutput.length();
                    GV.halfFormPending = false; //no need to insert d
                    conjunctMatched = true;
                    break;
                }
            }

            if (conjunctMatched)
                continue;

            char unicode = input.charAt(offset);
            GV.currentChar = unicode;

            //virama followed by ra: insert 'd' before the last inserted glyph
            if (unicode == UnicodeToIndic.virama && offset+1 < length
                && input.charAt(offset+1) == 0x0D30 && GV.output.length() - GV.syllableLength >= 0) {

                // Example: output "xyQ" with syllableLength 1 gives an insert position of 2,
                // producing "xydQ". The length check in the condition keeps that index inside the
                // buffer, and both the virama and the ra are consumed.
                GV.output.insert(GV.output.length() - GV.syllableLength, 'd');
                offset +=2;
                continue;
            }

            //consider last reph
            boolean consonant = isConsonant(unicode);
            // A new consonant or independent vowel starts a fresh syllable, so a reph or suffix
            // pending from the previous one must no longer shift insertion points.
            if (GV.halfFormPending && (consonant || isVowel(unicode))) {
                GV.halfFormPending = false;
            } 
            // The three-character patterns are only tried when both following characters exist, so
            // a consonant near the end of input falls through to single-character handling.
            if (consonant && offset+1 < length) {  //saṃyuktākṣara
                char chr = input.charAt(offset + 1);

                if (chr == UnicodeToIndic.virama && offset+2 < length) {
                    chr = input.charAt(offset+2);
                    //consonant + virama + ra, where the consonant is not ra itself
                    if (chr == 0x0D30 && unicode != 0x0D30) {
                        GV.halfFormPending = true; // reph found
                        // The three characters (consonant, virama, ra) are handled together, and
                        // GV.halfFormPending stays true so that a following prefix vowel sign moves in front
                        // of the 'd'.
                        appendReph(GV);
                    	offset += 3;
                        continue;
                    }

                    //consonant + virama + va, ya or lla
                    if (chr == 0x0D35 || chr == 0x0D2F || chr == 0x0D33) {
						GV.halfFormPending = true; // reph found
                        // The caller advances offset past consonant, virama and the joined letter;
                        // appendConjunctSuffix only writes the output.
                        appendConjunctSuffix(chr, GV);
                        offset += 3;
                        continue;
                    }
                }
            }
            // check for vowel sign
            if ( isPrefixVowelSign(unicode)) {
            	// The sign's glyph is written before the preceding syllable rather than after it,
            	// because in this font encoding the prefix sign precedes its consonant.
            	insertGlyphBefore(GV);
            	offset++;
            	// From here syllableLength counts only the inserted sign's glyph, not the syllable
            	// it was placed in front of.
            	GV.syllableLength = GV.lastOutput.length();
            	continue;
            } else if ( isSplitVowelSign(unicode) ) {
            	insertGlyphBefore(GV);
            	// A split vowel sign writes its prefix part through insertGlyphBefore and then
            	// appends 0xDE after the consonant.
            	GV.output.append((char) 0x00DE);  // second part of the split vowel sign
            	offset++;
            	GV.syllableLength = GV.lastOutput.length();
            	continue;
            }
            
            //normal char
            GV.lastOutput = glyphOf(unicode);
          	GV.output.append(GV.lastOutput);

            //consonant followed by U+0D3C
          	if (consonant && offset+1 < length && input.charAt(offset+1) == 0x0D3C) {
           		// The U+0D3C glyph is appended right after the consonant and counted in
           		// syllableLength, so a later prefix vowel sign lands before both; two input chars
           		// are consumed.
           		String signGlyph = glyphOf(input.charAt(offset+1));
          		GV.output.append(signGlyph);
          		GV.lastOutput += signGlyph;
          		GV.syllableLength = GV.lastOutput.length();
          		offset += 2;
          	} else {
	            // Any other char clears GV.halfFormPending, so the conjunct-suffix state lasts only until the
	            // next glyph that is not a vowel sign.
	            GV.halfFormPending = false;
	            GV.syllableLength = GV.lastOutput.length();
	            offset++;
          	}
        }

    	// GV is reset only after the whole input has been processed, so the per-character steps
    	// above can depend on what earlier steps left in it.
    	UnicodeToIndic.resetState(GV);
        
        return GV.output.toString();
    }

    /**
     * Called only from transliterate once a consonant + virama + ra triple has been seen; the
     * caller advances the offset by 3. Example: a consonant glyph "X" adds "dX" to the output and
     * leaves syllableLength at 1.
     */
    public final void appendReph(UnicodeToIndic.GlobalVariable GV) {
		// GV.currentChar here is the leading consonant, and the reph 'd' is written before it.
		GV.lastOutput  = glyphOf(GV.currentChar);
    	GV.output.append('d'); //append d (reph glyph)
    	GV.output.append(GV.lastOutput);	
    	// The 'd' is not counted, which is why insertGlyphBefore looks one char further back for it.
    	GV.syllableLength = GV.lastOutput.length();
	}

	/**
	 * Uses the current output length as the reference point; any reph or suffix char around the
	 * last syllable widens syllableLength so that the vowel sign is inserted in front of them too.
	 */
	public final void insertGlyphBefore(UnicodeToIndic.GlobalVariable GV) {
        int pos = GV.output.length();
		GV.lastOutput = glyphOf(GV.currentChar);
    	
        // With nothing written yet there is no syllable to move in front of, so the glyph is
        // simply appended.
        if (GV.output.length() == 0) {
        	GV.output.append(GV.lastOutput);
        	return;
        }
        // Example after appendReph: output ends "…dX" with syllableLength 1, so charAt(pos - 2) is
        // 'd', syllableLength becomes 2 and the insertion at pos - 2 puts the sign before the 'd'.
        if (pos - GV.syllableLength >0 && GV.output.charAt(pos - GV.syllableLength - 1) == 'd') {
        	GV.halfFormPending = false;
        	GV.syllableLength++;
        } 
        char ch = GV.output.charAt(GV.output.length() - 1);
        // Example after appendConjunctSuffix: output ends "…Xc" with syllableLength 1, and the
        // last char 'c' raises syllableLength to 2, so the sign goes before X rather than between
        // X and its suffix.
        if (GV.halfFormPending || ch == 0x00EF || ch == 'c' || ch == 'b') {
        	//last glyph is a conjunct suffix
        	GV.syllableLength++;
        	GV.halfFormPending = false;
        } 
        // If the widened syllableLength would reach past the start of the buffer, nothing is
        // inserted.
        if (pos - GV.syllableLength >=0) {
        	GV.output.insert(pos - GV.syllableLength, GV.lastOutput);
        }
     	// Leaves syllableLength equal to the sign's own glyph length for whatever transliterate
     	// processes next.
     	GV.syllableLength = GV.lastOutput.length();
	}

	/**
	 * Writes the consonant glyph and then a single suffix char chosen by the joined letter: 'b'
	 * for 0x0D35, 0x00EF for 0x0D33, and the default 'c' for any other char, which from
	 * transliterate means 0x0D2F.
	 */
	public final void appendConjunctSuffix(char chr, UnicodeToIndic.GlobalVariable GV) {
		char cvalue = '\u0063';
		if (chr == 0x0D35) { 
			cvalue = (char)0x0062; //b
		} else if (chr == 0x0D33) {
			cvalue = (char)0x00EF;
		}
		GV.lastOutput = glyphOf(GV.currentChar);
		GV.output.append(GV.lastOutput);	//consonant
		GV.output.append(cvalue);    
	    // Only the consonant is counted, not the suffix char; insertGlyphBefore checks for the
	    // suffix itself.
	    GV.syllableLength = GV.lastOutput.length();
	}
	
	/**
	 * True only for 0x0D46, 0x0D47 and 0x0D48, the signs that transliterate moves wholly in front
	 * of the syllable.
	 */
	public static boolean isPrefixVowelSign(char ch) {
		if (ch == 0x0D47 || ch == 0x0D46 || ch == 0x0D48) {
			return true;
		}
		return false;
	}

	/**
	 * True only for 0x0D4A and 0x0D4B; transliterate writes these as a part placed before the
	 * syllable plus 0x00DE appended after it.
	 */
	public static boolean isSplitVowelSign(char ch) {
		if (ch == 0x0D4B || ch == 0x0D4A) {
			return true;
		}
		return false;
	}

}
