/*
 * Converts Tamil-block Unicode text into glyph strings for UnicodeToIndic, as its UniToLang
 * converter. The constructor fills three tables. glyphStrings is indexed by a character's offset
 * from UnicodeToIndic.rangeStart. The parallel pair tamilSyllables and syllableGlyphs maps
 * multi-character sequences to one combined glyph string. transliterate walks the input left to
 * right, preferring the longest syllable match and otherwise emitting one glyph per character; for
 * left and two-part vowel signs it moves the sign's glyph in front of the preceding syllable. It
 * reads rangeStart and virama from UnicodeToIndic, so setLanguage must have run first, and it
 * keeps its working state in the caller's GlobalVariable.
 */
package com.drareto.lang;

import com.drareto.lang.UnicodeToIndic.GlobalVariable;

public class UniToTM implements UniToLang {
	/**
	 * Indexed by char minus UnicodeToIndic.rangeStart, so it covers offsets 0 to 111. With
	 * rangeStart 0x0B80, 0x0B95 gives index 21 and the virama 0x0BCD gives index 77.
	 */
	public String [] glyphStrings  = new String[112];//tamil glyphs range
		/**
		 * Holds the output for the tamilSyllables entry at the same index. No entry may be "?",
		 * because lookupSyllable returns "?" to mean no match and transliterate tests for that
		 * exact string.
		 */
		public String[] syllableGlyphs = new String[43];
		/**
		 * Unicode sequences matched as units; each maps to syllableGlyphs at the same index.
		 */
		public String[] tamilSyllables = new String[43];
	   
	
		public UniToTM()
		{

			glyphStrings[0] = "?";
			glyphStrings[1] = "Â";
			glyphStrings[2] = "Â";
			glyphStrings[3] = "r";
			glyphStrings[4] = "?";
			glyphStrings[5] = "t";
			glyphStrings[6] = "u";
			glyphStrings[7] = "v";
			glyphStrings[8] = "w";
			glyphStrings[9] = "x";
			glyphStrings[10] = "y";
			glyphStrings[11] = "Ü";
			glyphStrings[12] = "¸º";
			glyphStrings[13] = "|";
			glyphStrings[14] = "z";
			glyphStrings[15] = "|";
			glyphStrings[16] = "\\";
			glyphStrings[17] = "¡";
			glyphStrings[18] = "¹";
			glyphStrings[19] = "¡";
			glyphStrings[20] = "¹·";
			glyphStrings[21] = "¨"; // (ka)
			glyphStrings[22] = "¨";
			glyphStrings[23] = "¨";
			glyphStrings[24] = "¨";
			glyphStrings[25] = "©"; // (nga)
			glyphStrings[26] = "ª"; // (cha)
			glyphStrings[27] = "ª";
			glyphStrings[28] = "§";
			glyphStrings[29] = "§";
			glyphStrings[30] = "«";
			glyphStrings[31] = "¬";
			glyphStrings[32] = "¬";
			glyphStrings[33] = "¬";
			glyphStrings[34] = "¬";
			glyphStrings[35] = "\u00ad";
			glyphStrings[36] = "®";
			glyphStrings[37] = "®";
			glyphStrings[38] = "®";
			glyphStrings[39] = "®";
			glyphStrings[40] = "¯";
			glyphStrings[41] = "¦";
			glyphStrings[42] = "°";
			glyphStrings[43] = "°";
			glyphStrings[44] = "°";
			glyphStrings[45] = "°";
			glyphStrings[46] = "±";
			glyphStrings[47] = "²";
			glyphStrings[48] = "³";
			glyphStrings[49] = "¸";
			glyphStrings[50] = "´";
			glyphStrings[51] = "Ê";
			glyphStrings[52] = "¶";
			glyphStrings[53] = "¥";
			glyphStrings[54] = "m";
			glyphStrings[55] = "m";
			glyphStrings[56] = "n";
			glyphStrings[57] = "o";
			glyphStrings[58] = "?";
			glyphStrings[59] = "?";
			glyphStrings[60] = "";
			glyphStrings[61] = "";
			glyphStrings[62] = "a";
			glyphStrings[63] = "º";
			glyphStrings[64] = "»";
			glyphStrings[65] = "Ñ";
			glyphStrings[66] = "Ò";
			glyphStrings[67] = "³";
			glyphStrings[68] = "³";
			glyphStrings[69] = "Ó";
			glyphStrings[70] = "Ô";
			glyphStrings[71] = "Ó";
			glyphStrings[72] = "Õ";
			glyphStrings[73] = "Ó";
			glyphStrings[74] = "Ô";
			glyphStrings[75] = "Ó";
			glyphStrings[76] = "Ô";
			glyphStrings[77] = "¼"; // virama
			glyphStrings[78] = "?";
			glyphStrings[79] = "?";
			glyphStrings[80] = "yÂ";
			glyphStrings[81] = "?";
			glyphStrings[82] = "?";
			glyphStrings[83] = "?";
			glyphStrings[84] = "?";
			glyphStrings[85] = "?";
			glyphStrings[86] = "?";
			glyphStrings[87] = "?";
			glyphStrings[88] = "¨";
			glyphStrings[89] = "¨";
			glyphStrings[90] = "¨";
			glyphStrings[91] = "§";
			glyphStrings[92] = "¬";
			glyphStrings[93] = "¬";
			glyphStrings[94] = "°";
			glyphStrings[95] = "²";
			glyphStrings[96] = "Ü";
			glyphStrings[97] = "¸º";
			glyphStrings[98] = "³";
			glyphStrings[99] = "³";
			glyphStrings[100] = ":"; // (punctuation)
			glyphStrings[101] = ":"; // (punctuation) 
			glyphStrings[102] = "0"; // (numerals)
			glyphStrings[103] = "1"; // (numerals)
			glyphStrings[104] = "2"; // (numerals)
			glyphStrings[105] = "3"; // (numerals)
			glyphStrings[106] = "4"; // (numerals)
			glyphStrings[107] = "5"; // (numerals)
			glyphStrings[108] = "6"; // (numerals)
			glyphStrings[109] = "7"; // (numerals)
			glyphStrings[110] = "8"; // (numerals)
			glyphStrings[111] = "9"; // (numerals) 

			///////////////////////////////////////
			//syllableGlyphs
			syllableGlyphs[0] = "@" ;
			syllableGlyphs[1] = "A" ;
			syllableGlyphs[2] = "c" ;
			syllableGlyphs[3] = "©½" ;
			syllableGlyphs[4] = "Á" ;
			syllableGlyphs[5] = "C" ;
			syllableGlyphs[6] = "D" ;
			syllableGlyphs[7] = "D¿" ;
			syllableGlyphs[8] = "E" ;
			syllableGlyphs[9] = "F" ;
			syllableGlyphs[10] = "ï" ;
			syllableGlyphs[11] = "Ú" ;
			syllableGlyphs[12] = "H" ;
			syllableGlyphs[13] = "H¿" ;
			syllableGlyphs[14] = "L" ;
			syllableGlyphs[15] = "L¿" ;
			syllableGlyphs[16] = "M" ;
			syllableGlyphs[17] = "M¿" ;
			syllableGlyphs[18] = "X" ;
			syllableGlyphs[19] = "X¿" ;
			syllableGlyphs[20] = "e" ;
			syllableGlyphs[21] = "f" ;
			syllableGlyphs[22] = "N" ;
			syllableGlyphs[23] = "O" ;
			syllableGlyphs[24] = "g" ;
			syllableGlyphs[25] = "h" ;
			syllableGlyphs[26] = "Q" ;
			syllableGlyphs[27] = "À" ;
			syllableGlyphs[28] = "U" ;
			syllableGlyphs[29] = "U¿" ;
			syllableGlyphs[30] = "S" ;
			syllableGlyphs[31] = "S¿" ;
			syllableGlyphs[32] = "Z" ;
			syllableGlyphs[33] = "^" ;
			syllableGlyphs[34] = "T" ;
			syllableGlyphs[35] = "Y" ;
			syllableGlyphs[36] = "i" ;
			syllableGlyphs[37] = "i½" ;
			syllableGlyphs[38] = "¤" ;
			syllableGlyphs[39] = "¤¼" ;
			syllableGlyphs[40] = "Û" ;
			syllableGlyphs[41] = "Ü" ;
			syllableGlyphs[42] = "Ý" ;

			//tamil char
			tamilSyllables[0] = "\u0b95\u0bc1" ;
			tamilSyllables[1] = "\u0b95\u0bc2" ;
			tamilSyllables[2] = "\u0b99\u0bc1" ;
			tamilSyllables[3] = "\u0b99\u0bc2" ;
			tamilSyllables[4] = "\u0b9a\u0bc1" ;
			tamilSyllables[5] = "\u0b9a\u0bc2" ;
			tamilSyllables[6] = "\u0b9e\u0bc1" ;
			tamilSyllables[7] = "\u0b9e\u0bc2" ;
			tamilSyllables[8] = "\u0b9f\u0bc1" ;
			tamilSyllables[9] = "\u0b9f\u0bc2" ;
			tamilSyllables[10] = "\u0b9f\u0bbf" ;
			tamilSyllables[11] = "\u0b9f\u0bc0" ;
			tamilSyllables[12] = "\u0ba3\u0bc1" ;
			tamilSyllables[13] = "\u0ba3\u0bc2" ;
			tamilSyllables[14] = "\u0ba4\u0bc1" ;
			tamilSyllables[15] = "\u0ba4\u0bc2" ;
			tamilSyllables[16] = "\u0ba8\u0bc1" ;
			tamilSyllables[17] = "\u0ba8\u0bc2" ;
			tamilSyllables[18] = "\u0ba9\u0bc1" ;
			tamilSyllables[19] = "\u0ba9\u0bc2" ;
			tamilSyllables[20] = "\u0baa\u0bc1" ;
			tamilSyllables[21] = "\u0baa\u0bc2" ;
			tamilSyllables[22] = "\u0bae\u0bc1" ;
			tamilSyllables[23] = "\u0bae\u0bc2" ;
			tamilSyllables[24] = "\u0baf\u0bc1" ;
			tamilSyllables[25] = "\u0baf\u0bc2" ;
			tamilSyllables[26] = "\u0bb0\u0bc1" ;
			tamilSyllables[27] = "\u0bb0\u0bc2" ;
			tamilSyllables[28] = "\u0bb1\u0bc1" ;
			tamilSyllables[29] = "\u0bb1\u0bc2" ;
			tamilSyllables[30] = "\u0bb2\u0bc1" ;
			tamilSyllables[31] = "\u0bb2\u0bc2" ;
			tamilSyllables[32] = "\u0bb3\u0bc1" ;
			tamilSyllables[33] = "\u0bb3\u0bc2" ;
			tamilSyllables[34] = "\u0bb4\u0bc1" ;
			tamilSyllables[35] = "\u0bb4\u0bc2" ;
			tamilSyllables[36] = "\u0bb5\u0bc1" ;
			tamilSyllables[37] = "\u0bb5\u0bc2" ;
			// Entries 38 and 39 begin with 0x0B95 plus virama and are three and four characters
			// long. Only the three- and four-character lookups in transliterate can reach them,
			// and those run only when the first character is 0x0B95.
			tamilSyllables[38] = "\u0b95\u0bcd\u0bb7" ;
			tamilSyllables[39] = "\u0b95\u0bcd\u0bb7\u0bcd" ;
			// Entries 40 to 42 start with 0x0BB0, which lies in the consonant range, so the
			// ordinary consonant-plus-next two-character lookup matches them.
			tamilSyllables[40] = "\u0bb0\u0bc0";
			tamilSyllables[41] = "\u0bb0\u0bbf";
			tamilSyllables[42] = "\u0bb0\u0bcd";


		}

	  
	    public final int getHeight() { return 20; }

	    /**
	     * The range is inclusive, 0x0B95 through 0x0BB9; transliterate tries syllable lookups and
	     * the 0x0BBC check only for characters in it.
	     */
	    public static boolean isTamilConsonant(char ch) {
	        return (ch >= 0x0B95 && ch <= 0x0BB9);
	    }

	    public static boolean isLeftVowelSign(char ch) {
	        return (ch == 0xBC6 ||ch == 0xBC7 ||ch == 0xBC8);
	    }

	    public static boolean isTwoPartVowelSign(char ch) {

	        if (ch == 0xBCA ||ch == 0xBCB ||ch == 0xBCC)
	            return true;
	        else
	            return false;
	    }

	    // moves the last output glyph in front of the preceding syllable
	    public static void applyPendingVowel(GlobalVariable gv) {

	        int opLen = gv.output.length();
	        // A single output char means the sign's own glyph is all there is, so there is no
	        // earlier syllable to move it in front of.
	        if (opLen == 1) return;

	        // syllableLength still holds the previous syllable's length here, because
	        // transliterate updates it only after this call. Example: output "XYZ", where "Z" is
	        // the sign glyph just appended and the previous syllable is one char long, gives idx 3
	        // - 1 - 1 = 1. Inserting "Z" there makes "XZYZ", and deleting the last char leaves
	        // "XZY". A negative idx leaves the output unchanged.
	        int idx = opLen - gv.syllableLength -gv.lastOutput.length();

	        if (idx >= 0) {
	            gv.output.insert(idx, gv.lastOutput);
	            gv.output.deleteCharAt(gv.output.length() - 1);
	        }
	    }
	    public final String charToTm (char ch) {
	       
	        if (ch == 0x200D || ch == 0x200C) //skip ZWJ  & ZWNJ.
	            return "";
	   
	        // The char promotes to int, so characters below rangeStart give a negative index.
	        // Anything outside the 0 to 111 window, including ASCII that convertUnicode passes
	        // through, returns "?".
	        int idx = ch - UnicodeToIndic.rangeStart;
	        if (idx >= 0 && idx < glyphStrings.length)
	            return glyphStrings[idx];
	       else
	            return "?";
	    }

	    /**
	     * Linear search; index i in tamilSyllables pairs with index i in syllableGlyphs, so both
	     * arrays must stay the same length and order.
	     */
	    public final String lookupSyllable(String key) {
	       // Returns the first match, so a duplicated key would hide any later entry with the same
	       // key.
	       for (int i = 0; i < tamilSyllables.length; i++) {
	            if (tamilSyllables[i].equals(key))
	                return syllableGlyphs[i];
	    	}
	    	return "?";
	    }

	    @Override
	    public final String transliterate(String input, GlobalVariable gv) {
			  
	        // Replaces any earlier buffer on this GlobalVariable, so output from a previous call
	        // is not carried over.
	        gv.output = new StringBuffer();
	        char ch;
			String glyphs;

	        for (int i = 0, n = input.length(); i < n; ){
			    ch = input.charAt(i);
			    // Syllable matching needs a consonant with at least one following character. The
			    // longest candidate wins: four characters, then three (both only for 0x0B95 plus
			    // virama), then two.
			    if ((isTamilConsonant(ch) ) && i+1 < n) {
					char nextChar = input.charAt(i+1);
		        	// The i+2 < n test guarantees the third character exists before it is read on
		        	// the next line.
		        	if (nextChar == UnicodeToIndic.virama && ch == 0x0B95/*ka*/
			            && i+2 < n)
			        {
			            nextChar = input.charAt(i+2);
			            if (i+3 < n ) { //try lookup of the four-character combination
			                char fourthChar = input.charAt(i+3);
			                // Starting the concatenation with "" makes each char append as text;
			                // without it, ch plus virama would be added as numbers.
			                glyphs = lookupSyllable ( ch + "" + UnicodeToIndic.virama + nextChar + fourthChar);
			                if (!glyphs.equals("?") ) {
			                    gv.output.append(glyphs);
			                    i+= 4;
			                    continue;
			                }
			            }
			            glyphs = lookupSyllable (ch + "" + UnicodeToIndic.virama + nextChar);
			            if (!glyphs.equals("?")) {
			                gv.output.append(glyphs);
			                gv.syllableLength = glyphs.length();
			                i += 3;
			                continue;
			            }
			            // Restores the real second character, since nextChar was overwritten with
			            // the third one. The two-character lookup below then tries consonant plus
			            // virama.
			            nextChar = input.charAt(i+1);
			        }
					// Example: 0x0B95 followed by 0x0BC1 matches tamilSyllables[0], appends
					// syllableGlyphs[0] and consumes both characters.
					glyphs = lookupSyllable (ch + "" + nextChar);
		            if (!glyphs.equals("?")) {
		                gv.output.append(glyphs);
		                gv.syllableLength = glyphs.length();
		                i += 2;
		                continue;
		            }
				}
		        // Fallback path, one glyph per character. lastOutput keeps that glyph so a
		        // following vowel sign, or this sign itself, can be moved by applyPendingVowel.
		        gv.lastOutput = charToTm(ch);
		        gv.output.append(gv.lastOutput);
		        if (isTamilConsonant(ch) && i+1 < n) {
		            char nextChar = input.charAt(i+1);
		            // 0x0BBC directly after a consonant is appended as part of the same unit.
		            // syllableLength then covers both glyphs, so a later left vowel sign moves in
		            // front of the pair.
		            if (nextChar == 0x0BBC) {
		                String nuktaGlyph = charToTm(nextChar);
		                gv.output.append(nuktaGlyph);
		                gv.lastOutput += nuktaGlyph;
		                gv.syllableLength = gv.lastOutput.length();
		                i += 2;
		                continue;
		            }
		        }
		        // Runs after the sign's own glyph has been appended, so applyPendingVowel moves
		        // that glyph in front of the syllable just before it.
		        if (isLeftVowelSign(ch)) {
		            applyPendingVowel(gv);
		        } else if (isTwoPartVowelSign(ch)) {
		            //tamil
		            applyPendingVowel(gv);
		            // The trailing part is appended after the move, so it stays after the
		            // syllable: '·' for 0x0BCC and 'a' for 0x0BCA and 0x0BCB.
		            if (ch == 0x0BCC) //tamil au
		                gv.output.append('·');
		            else
		                gv.output.append('a');
		        }

		        // Set only after any move, so that during applyPendingVowel the value still
		        // described the previous syllable.
		        gv.syllableLength = gv.lastOutput.length();
		        i++;
			}
	        // resetState leaves output untouched, so the buffer read on the next line is intact.
	        UnicodeToIndic.resetState(gv);
			return gv.output.toString();
	    }
	
}
