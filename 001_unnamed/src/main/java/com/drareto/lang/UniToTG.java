/*
 * Converts Unicode Telugu text into a string of legacy-font glyph characters using lookup tables
 * that the constructor fills. cnvWords reads the input from left to right. At each position it
 * first tries a two-character consonant-plus-sign compound, then handles halant sequences (reph,
 * leading r, one- or two-consonant conjuncts), and otherwise falls back to the per-character
 * symbols table. Many of these cases rewrite glyphs already written, so cnvWords tracks the last
 * emitted piece in prevMapped and prevChar. Every method writes into the same
 * TransliterationState.output buffer: cnvWords, appendPrefixed and removeTrailingVowel.
 */
package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.TransliterationState;
import unnamed.Transliterator;

/**
 * Transliterates Unicode Telugu text into a legacy font encoding.
 */
public class UniToTG implements Transliterator{
	/**
	 * Glyph strings indexed by code point minus ScriptConstants.rangeStart. mapChar returns " "
	 * for any offset outside 0..111, and the empty entries make a code point produce no output at
	 * all.
	 */
	public String symbols[] = new String[112];
	/**
	 * One glyph char per consonant from U+0C15 to U+0C39. mapConsonant uses it for a consonant
	 * written after a halant. isMappedLetter treats any of these chars in the output as a conjunct
	 * letter that removeTrailingVowel may step back over.
	 */
	public char codes[] = new char[37]; 
	/**
	 * Subtracted in mapConsonant so that the offset from rangeStart becomes an index into codes.
	 * getHeight returns it.
	 */
	public static final int HEIGHT = 21;

	/**
	 * Fills every lookup table. No shown method writes to the tables afterwards, so the mapping is
	 * fixed once the object is built.
	 */
	public UniToTG() {
		symbols[21] = "·\"";
		symbols[22] = "¸\"";
		symbols[23] = "¹#";
		symbols[24] = "º#é";
		symbols[25] = "»#";
		symbols[26] = "¼#";
		symbols[27] = "¼ú#";
		symbols[28] = "¾#";
		symbols[29] = "¢#¿é";
		symbols[30] = "À#";
		symbols[31] = "Á#";
		symbols[32] = "Â#";
		symbols[33] = "Ã#";
		symbols[34] = "Ãú#";
		symbols[35] = "Å#";
		symbols[36] = "Æ#";
		symbols[37] = "Ç#";
		symbols[38] = "Ë#";
		symbols[39] = "Ëú#";
		symbols[40] = "È#";
		symbols[41] = "È#";
		symbols[42] = "Ê#";
		symbols[43] = "Êú#";
		symbols[44] = "½#";
		symbols[45] = "½ú#";
		symbols[46] = "É#é";
		symbols[47] = "¢é#é";
		symbols[48] = "¢#";
		symbols[49] = "Õ#";
		symbols[50] = "Ü#";
		symbols[51] = "Ý#";
		symbols[52] = "Ý#";
		symbols[53] = "É#";
		symbols[54] = "à#";
		symbols[55] = "á#";
		symbols[56] = "Ì#";
		symbols[57] = "Ê#â";
		symbols[58] = " ";
		symbols[59] = " ";
		symbols[60] = "";
		symbols[61] = "";
		symbols[62] = "æ";
		symbols[63] = "ç";
		symbols[64] = "è";
		symbols[65] = "é";
		symbols[66] = "ê";
		symbols[67] = "ë";
		symbols[68] = "î";
		symbols[69] = "ñ";
		symbols[70] = "ð";
		symbols[71] = "ñ";
		symbols[72] = "ðò";
		symbols[73] = "ô";
		symbols[74] = "ó";
		symbols[75] = "ô";
		symbols[76] = "õ";
		symbols[77] = "\"";
		symbols[78] = " ";
		symbols[79] = " ";
		symbols[80] = "ª*";
		symbols[81] = " ";
		symbols[82] = " ";
		symbols[83] = " ";
		symbols[84] = " ";
		symbols[85] = " ";
		symbols[86] = " ";
		symbols[87] = " ";
		symbols[88] = "·ä";
		symbols[89] = "¸";
		symbols[90] = "¹ä";
		symbols[91] = "¾";
		symbols[92] = "Ãä";
		symbols[93] = "Ãúä";
		symbols[94] = "Êúã";
		symbols[95] = "¢éäé";
		symbols[96] = "«é";
		symbols[97] = "«éæ";
		symbols[98] = "ë";
		symbols[99] = "î";
		symbols[100] = ":";
		symbols[101] = ":";
		symbols[102] = "4";
		symbols[103] = "+";
		symbols[104] = ",";
		symbols[105] = "-";
		symbols[106] = ".";
		symbols[107] = "/";
		symbols[108] = "0";
		symbols[109] = "1";
		symbols[110] = "2";
		symbols[111] = "3";
		
		symbols[0] = " ";
		symbols[1] = "*";
		symbols[2] = "s";
		symbols[3] = "Ñ";
		symbols[4] = " ";
		symbols[5] = "¥";
		symbols[6] = "¦";
		symbols[7] = "§";
		symbols[8] = "¨";
		symbols[9] = "©";
		symbols[10] = "ª";
		symbols[11] = "«é";
		symbols[12] = "«éæ";
		symbols[13] = "°";
		symbols[14] = "¯";
		symbols[15] = "°";
		symbols[16] = "±";
		symbols[17] = "³";
		symbols[18] = "²";
		symbols[19] = "³";
		symbols[20] = "´";
		symbols[21] = "·ä";
		symbols[22] = "¸";
		symbols[23] = "¹ä";
		symbols[24] = "ºãé";
		symbols[25] = "»";
		symbols[26] = "¼ä";
		symbols[27] = "¼úä";
		symbols[28] = "¾";
		symbols[29] = "¢ä¿é";
		symbols[30] = "À";
		symbols[31] = "Á";
		symbols[32] = "Âä";
		symbols[33] = "Ãã";
		symbols[34] = "Ãúã";
		symbols[35] = "Å";
		symbols[36] = "Æä";
		symbols[37] = "Çä";
		symbols[38] = "Ëä";
		symbols[39] = "Ëúä";
		symbols[40] = "Èä";
		symbols[41] = "Èä";
		symbols[42] = "Êã";
		symbols[43] = "Êúã";
		symbols[44] = "½";
		symbols[45] = "½úä";
		symbols[46] = "Éäé";
		symbols[47] = "¢éäé";
		symbols[48] = "¢ä";
		symbols[49] = "Õ";
		symbols[50] = "Ü";
		symbols[51] = "Ýä";
		symbols[52] = "Ýä";
		symbols[53] = "Éä";
		symbols[54] = "àä";
		symbols[55] = "áã";
		symbols[56] = "Ìã";
		symbols[57] = "Êãâ";
		symbols[58] = " ";
		symbols[59] = " ";
		symbols[60] = "";
		symbols[61] = "";
		symbols[62] = "æ";
		symbols[63] = "ç";
		symbols[64] = "è";
		symbols[65] = "é";
		symbols[66] = "ê";
		symbols[67] = "ë";
		symbols[68] = "î";
		symbols[69] = "ñ";
		symbols[70] = "ð";
		symbols[71] = "ñ";
		symbols[72] = "ðò";
		symbols[73] = "ô";
		symbols[74] = "ó";
		symbols[75] = "ô";
		symbols[76] = "õ";
		symbols[77] = "\"";
		symbols[78] = " ";
		symbols[79] = " ";
		symbols[80] = "ª*";
		symbols[81] = " ";
		symbols[82] = " ";
		symbols[83] = " ";
		symbols[84] = " ";
		symbols[85] = " ";
		symbols[86] = " ";
		symbols[87] = " ";
		symbols[88] = "·ä";
		symbols[89] = "¸";
		symbols[90] = "¹ä";
		symbols[91] = "¾";
		symbols[92] = "Ãä";
		symbols[93] = "Ãúä";
		symbols[94] = "Êúã";
		symbols[95] = "¢éäé";
		symbols[96] = "«é";
		symbols[97] = "«éæ";
		symbols[98] = "ë";
		symbols[99] = "î";
		symbols[100] = ":";
		symbols[101] = ":";
		symbols[102] = "4";
		symbols[103] = "+";
		symbols[104] = "=";
		symbols[105] = "-";
		symbols[106] = ".";
		symbols[107] = "/";
		symbols[108] = "0";
		symbols[109] = "1";
		symbols[110] = "2";
		symbols[111] = "3";

		// This table has one entry per code point from U+0C15 to U+0C39, which is 37 entries.
		// mapConsonant reads it at c - rangeStart - HEIGHT, so U+0C15 must land on index 0. That only
		// holds when U+0C15 - rangeStart equals HEIGHT (21), the same index that U+0C15 uses in
		// symbols.
		codes[0] = '@';
		codes[1] = 'A';
		codes[2] = 'B';
		codes[3] = 'C';
		codes[4] = 'D';
		codes[5] = 'E';
		codes[6] = '7';
		codes[7] = 'F';
		codes[8] = 'G';
		codes[9] = 'H';
		codes[10] = 'I';
		codes[11] = 'J';
		codes[12] = 'K';
		codes[13] = '5';
		codes[14] = 'L';
		codes[15] = 'M';
		codes[16] = 'N';
		codes[17] = 'O';
		codes[18] = '6';
		codes[19] = 'P';
		codes[20] = '?'; 
		codes[21] = 'Q';
		codes[22] = 'R';
		codes[23] = 'S';
		codes[24] = '9';
		codes[25] = 'T';
		codes[26] = 'U';
		codes[27] = 'V';
		codes[28] = '?';
		codes[29] = 'X';
		codes[30] = 'Y';
		codes[31] = '?';
		codes[32] = 'Z';
		codes[33] = '^';
		codes[34] = '_';
		codes[35] = '`';
		codes[36] = 'a';

		// compoundMap[i] is the output for compoundKeys[i]. The two arrays must keep the same
		// length and order, because mapCompound finds a key by linear scan and returns the value
		// at the same index.
		compoundMap[0] = "ºÞé";
		compoundMap[1] = "e";
		compoundMap[2] = "n";
		compoundMap[3] = "¢Î¿é";
		compoundMap[4] = "ÇÎ";
		compoundMap[5] = "ËÎ";
		compoundMap[6] = "ËúÎ";
		compoundMap[7] = "ké";
		compoundMap[8] = "¢éé";
		compoundMap[9] = "ÌÞ";
		compoundMap[10] = "ÉÞæ";
		compoundMap[11] = "ÊÞ";
		compoundMap[12] = "ÉúÞ";
		compoundMap[13] = "áÞ";
		compoundMap[14] = "ºßé";
		compoundMap[15] = "e®";
		compoundMap[16] = "n®";
		compoundMap[17] = "¢Î®¿é";
		compoundMap[18] = "ÇÎ®";
		compoundMap[19] = "ËÎ®";
		compoundMap[20] = "ËúÎ®";
		compoundMap[21] = "k¬é";
		compoundMap[22] = "¢éê";
		compoundMap[23] = "Ìß";
		compoundMap[24] = "Éßæ";
		compoundMap[25] = "Êß";
		compoundMap[26] = "Éúß";
		compoundMap[27] = "áß";
		compoundMap[28] = "ºûé";
		compoundMap[29] = "Éû";
		compoundMap[30] = "Éúÿ";
		compoundMap[31] = "Éðé";
		compoundMap[32] = "¢éðé";
		compoundMap[33] = "áû";
		compoundMap[34] = "Ìû";
		compoundMap[35] = "Éûâ";
		compoundMap[36] = "ºüé";
		compoundMap[37] = "Éü";
		compoundMap[38] = "Éúü";
		compoundMap[39] = "Éñé";
		compoundMap[40] = "¢éñé";
		compoundMap[41] = "áü";
		compoundMap[42] = "Ìü";
		compoundMap[43] = "Éüâ";
		compoundMap[44] = "ºûòé";
		compoundMap[45] = "Éûò";
		compoundMap[46] = "Éúûÿò";
		compoundMap[47] = "Éðòé";
		compoundMap[48] = "¢éðòé";
		compoundMap[49] = "áûò";
		compoundMap[50] = "Ìûò";
		compoundMap[51] = "Éûòâ";
		compoundMap[52] = "ºûéé";
		compoundMap[53] = "×ý";
		compoundMap[54] = "×úý";
		compoundMap[55] = "Éðéé";
		compoundMap[56] = "¢éðéé";
		compoundMap[57] = "Øý";
		compoundMap[58] = "Ùý";
		compoundMap[59] = "ÉãâÚ";
		compoundMap[60] = "ºãéõ";
		compoundMap[61] = "×ö";
		compoundMap[62] = "×úö";
		compoundMap[63] = "Éäéõ";
		compoundMap[64] = "¢éäéõ";
		compoundMap[65] = "Øö";
		compoundMap[66] = "Ùö";
		compoundMap[67] = "Éãâù";
		compoundMap[68] = "º÷é";
		compoundMap[69] = "¢\"¿é";
		compoundMap[70] = "É÷";
		compoundMap[71] = "Éú÷";
		compoundMap[72] = "É\"é";
		compoundMap[73] = "¢é\"é";
		compoundMap[74] = "á÷";
		compoundMap[75] = "È÷";
		compoundMap[76] = "É÷â";
		compoundMap[77] = "ºûê";
		compoundMap[78] = "×þ";
		compoundMap[79] = "×úþ";
		compoundMap[80] = "Éðê";
		compoundMap[81] = "¢éðê";
		compoundMap[82] = "Øþ";
		compoundMap[83] = "Ùþ";
		compoundMap[84] = "ÉãâÛ";
		compoundMap[85] = "×%";
		compoundMap[86] = "×ú%";
		compoundMap[87] = "Ø%";
		compoundMap[88] = "Ù%";
		compoundMap[89] = "Éãâå";
		compoundMap[90] = "Êãì";
		compoundMap[91] = "Éúäì";
		compoundMap[92] = "Éäì";
		compoundMap[93] = "¾Ò";
		compoundMap[94] = "Êãí";
		compoundMap[95] = "Éúäí";
		compoundMap[96] = "Éäí";
		compoundMap[97] = "¾Ó";

		// Each key is exactly two chars, a consonant followed by a sign, and mapCompound matches
		// keys with equals. None of the consonants paired here with U+0C3F or U+0C40 appears in
		// consonantCodes, so these entries are reached for those signs.
		compoundKeys[0] = "\u0c18\u0c3f";
		compoundKeys[1] = "\u0c1a\u0c3f";
		compoundKeys[2] = "\u0c1b\u0c3f";
		compoundKeys[3] = "\u0c1d\u0c3f";
		compoundKeys[4] = "\u0c25\u0c3f";
		compoundKeys[5] = "\u0c26\u0c3f";
		compoundKeys[6] = "\u0c27\u0c3f";
		compoundKeys[7] = "\u0c2e\u0c3f";
		compoundKeys[8] = "\u0c2f\u0c3f";
		compoundKeys[9] = "\u0c38\u0c3f";
		compoundKeys[10] = "\u0c39\u0c3f";
		compoundKeys[11] = "\u0c2a\u0c3f";
		compoundKeys[12] = "\u0c2b\u0c3f";
		compoundKeys[13] = "\u0c37\u0c3f";
		compoundKeys[14] = "\u0c18\u0c40";
		compoundKeys[15] = "\u0c1a\u0c40";
		compoundKeys[16] = "\u0c1b\u0c40";
		compoundKeys[17] = "\u0c1d\u0c40";
		compoundKeys[18] = "\u0c25\u0c40";
		compoundKeys[19] = "\u0c26\u0c40";
		compoundKeys[20] = "\u0c27\u0c40";
		compoundKeys[21] = "\u0c2e\u0c40";
		compoundKeys[22] = "\u0c2f\u0c40";
		compoundKeys[23] = "\u0c38\u0c40";
		compoundKeys[24] = "\u0c39\u0c40";
		compoundKeys[25] = "\u0c2a\u0c40";
		compoundKeys[26] = "\u0c2b\u0c40";
		compoundKeys[27] = "\u0c37\u0c40";
		compoundKeys[28] = "\u0c18\u0c46";
		compoundKeys[29] = "\u0c2a\u0c46";
		compoundKeys[30] = "\u0c2b\u0c46";
		compoundKeys[31] = "\u0c2e\u0c46";
		compoundKeys[32] = "\u0c2f\u0c46";
		compoundKeys[33] = "\u0c37\u0c46";
		compoundKeys[34] = "\u0c38\u0c46";
		compoundKeys[35] = "\u0c39\u0c46";
		compoundKeys[36] = "\u0c18\u0c47";
		compoundKeys[37] = "\u0c2a\u0c47";
		compoundKeys[38] = "\u0c2b\u0c47";
		compoundKeys[39] = "\u0c2e\u0c47";
		compoundKeys[40] = "\u0c2f\u0c47";
		compoundKeys[41] = "\u0c37\u0c47";
		compoundKeys[42] = "\u0c38\u0c47";
		compoundKeys[43] = "\u0c39\u0c47";
		compoundKeys[44] = "\u0c18\u0c48";
		compoundKeys[45] = "\u0c2a\u0c48";
		compoundKeys[46] = "\u0c2b\u0c48";
		compoundKeys[47] = "\u0c2e\u0c48";
		compoundKeys[48] = "\u0c2f\u0c48";
		compoundKeys[49] = "\u0c37\u0c48";
		compoundKeys[50] = "\u0c38\u0c48";
		compoundKeys[51] = "\u0c39\u0c48";
		compoundKeys[52] = "\u0c18\u0c4a";
		compoundKeys[53] = "\u0c2a\u0c4a";
		compoundKeys[54] = "\u0c2b\u0c4a";
		compoundKeys[55] = "\u0c2e\u0c4a";
		compoundKeys[56] = "\u0c2f\u0c4a";
		compoundKeys[57] = "\u0c37\u0c4a";
		compoundKeys[58] = "\u0c38\u0c4a";
		compoundKeys[59] = "\u0c39\u0c4a";
		compoundKeys[60] = "\u0c18\u0c4c";
		compoundKeys[61] = "\u0c2a\u0c4c";
		compoundKeys[62] = "\u0c2b\u0c4c";
		compoundKeys[63] = "\u0c2e\u0c4c";
		compoundKeys[64] = "\u0c2f\u0c4c";
		compoundKeys[65] = "\u0c37\u0c4c";
		compoundKeys[66] = "\u0c38\u0c4c";
		compoundKeys[67] = "\u0c39\u0c4c";
		compoundKeys[68] = "\u0c18\u0c4d";
		compoundKeys[69] = "\u0c1d\u0c4d";
		compoundKeys[70] = "\u0c2a\u0c4d";
		compoundKeys[71] = "\u0c2b\u0c4d";
		compoundKeys[72] = "\u0c2e\u0c4d";
		compoundKeys[73] = "\u0c2f\u0c4d";
		compoundKeys[74] = "\u0c37\u0c4d";
		compoundKeys[75] = "\u0c38\u0c4d";
		compoundKeys[76] = "\u0c39\u0c4d";
		compoundKeys[77] = "\u0c18\u0c4b";
		compoundKeys[78] = "\u0c2a\u0c4b";
		compoundKeys[79] = "\u0c2b\u0c4b";
		compoundKeys[80] = "\u0c2e\u0c4b";
		compoundKeys[81] = "\u0c2f\u0c4b";
		compoundKeys[82] = "\u0c37\u0c4b";
		compoundKeys[83] = "\u0c38\u0c4b";
		compoundKeys[84] = "\u0c39\u0c4b";
		compoundKeys[85] = "\u0c2a\u0c3e";
		compoundKeys[86] = "\u0c2b\u0c3e";
		compoundKeys[87] = "\u0c37\u0c3e";
		compoundKeys[88] = "\u0c38\u0c3e";
		compoundKeys[89] = "\u0c39\u0c3e";
		compoundKeys[90] = "\u0c2a\u0c41";
		compoundKeys[91] = "\u0c2b\u0c41";
		compoundKeys[92] = "\u0c35\u0c41";
		compoundKeys[93] = "\u0c1c\u0c41";
		compoundKeys[94] = "\u0c2a\u0c42";
		compoundKeys[95] = "\u0c2b\u0c42";
		compoundKeys[96] = "\u0c35\u0c42";
		compoundKeys[97] = "\u0c1c\u0c42";

		// vowelLetters[i] is the output for consonantCodes[i] followed by U+0C3F. mapCompound adds
		// "¬" after it for U+0C40. Both arrays hold 13 entries and must stay aligned.
		vowelLetters[0] = 'g';
		vowelLetters[1] = 'h';
		vowelLetters[2] = 'i';
		vowelLetters[3] = 'j';
		vowelLetters[4] = '$';
		vowelLetters[5] = 'f';
		vowelLetters[6] = 'l';
		vowelLetters[7] = 'm';
		vowelLetters[8] = 'k';
		vowelLetters[9] = 'o';
		vowelLetters[10] = 'c';
		vowelLetters[11] = 'd';
		vowelLetters[12] = 'p';

		// These consonants are answered from vowelLetters before the compound table is scanned.
		consonantCodes[0] = '\u0c20';
		consonantCodes[1] = '\u0c24';
		consonantCodes[2] = '\u0c28';
		consonantCodes[3] = '\u0c2c';
		consonantCodes[4] = '\u0c2d';
		consonantCodes[5] = '\u0c30';
		consonantCodes[6] = '\u0c32';
		consonantCodes[7] = '\u0c33';
		consonantCodes[8] = '\u0c35';
		consonantCodes[9] = '\u0c36';
		consonantCodes[10] = '\u0c16';
		consonantCodes[11] = '\u0c17';
		consonantCodes[12] = '\u0c1c';
	}

	/**
	 * Joiners U+200D and U+200C map to nothing, so they leave no gap. Other chars are looked up by
	 * their offset from rangeStart. For example, with U+0C15 at index HEIGHT (21), U+0C16 reads
	 * symbols[22]. Chars outside the table give " ".
	 */
	public final String mapChar(char c) {
		if (c == '\u200d' || c == '\u200c') {
			return "";
		}
		int index = c - ScriptConstants.rangeStart;
		if (index < symbols.length && index >= 0) {
		    return symbols[index];
		}
		return " ";
	}

	/**
	 * True for U+0C15..U+0C39 and U+0C5C..U+0C5F. mapConsonant has codes only for the first range,
	 * so consonants in the second range fall back to '"' followed by mapChar.
	 */
	public static boolean isConsonant(char c) {
		if ((c >= '\u0c15' && c <= '\u0c39') 
				|| (c >= '\u0c5c' && c <= '\u0c5f')) {
			return true;
		}
		return false;
	}

    /**
     * Covers U+0C3C..U+0C4D inclusive. Callers that must not treat ScriptConstants.HALANT as a
     * mark exclude it explicitly.
     */
    public static boolean isCombiningMark(char c) {
	    if (c >= '\u0c3c' && c <= '\u0c4d') {
	    	return true;
	    }
	    return false;
	}

	/**
	 * Covers U+0C01..U+0C14. cnvWords uses it only to clear combiningMarkExpected when a new
	 * syllable starts.
	 */
	public static boolean isVowel(char c) {
		if (c >= '\u0c01' && c <= '\u0c14') {
	    	return true;
	    }
	    return false;
	}

	/**
	 * Builds the conjunct form of a consonant. For U+0C15..U+0C39 the index is c - rangeStart -
	 * HEIGHT. For example, U+0C1A is 5 past U+0C15, so it gives codes[5], which is "E". Any other
	 * char gets a '"' prefix before its mapChar output.
	 */
	public final String mapConsonant(char c) {
		if (c >= '\u0c15' && c <= '\u0c39') {
			return String.valueOf(codes[c - ScriptConstants.rangeStart - HEIGHT]);
	    }
	    return '"' + mapChar(c);
	}

    /**
     * Field initializers run before the constructor body whatever their position in the class, so
     * these arrays exist when the constructor fills them.
     */
    public String[] compoundKeys = new String[98];
	public String[] compoundMap = new String[98];

    /**
     * Returns the glyphs for a consonant-plus-sign pair, or " " when there is none; callers test
     * for that single space. The key needs at least two chars, or charAt(1) throws. Example:
     * U+0C24 then U+0C3F matches consonantCodes[1] and gives "h". With U+0C40 instead it gives
     * "h¬".
     */
    public final String mapCompound(String key) {
        int longI = 0;
        char lastChar = key.charAt(1);
        
        // Only U+0C40 sets longI, which decides whether the extra mark is added.
        if (lastChar == '\u0c40') {
            longI = 1;
        }

        char firstChar = key.charAt(0);
        // Consonants followed by the i or ii vowel sign have their own letters
        if (lastChar == '\u0c40' ||
                lastChar == '\u0c3f') {
            // Linear scan; the first equal consonant wins. If none matches, control falls through
            // to the general table.
            for (int i = 0; i < consonantCodes.length; i++) {
                if (firstChar == consonantCodes[i]) {
                    String letter = String.valueOf(vowelLetters[i]);
                    if (longI != 0) {
                        letter = letter + "¬";
                    }
                    return letter;
                }
            }
        }

        // Reached for every other sign, and for i/ii signs on consonants that are not in
        // consonantCodes. Only an exact two-char key matches.
        for (int i = 0; i < compoundMap.length; i++) {
            if (key.equals(compoundKeys[i])) {
                return compoundMap[i];
            }
        }
        return " ";
    }

    /**
     * True for U+0C3E, U+0C3F, U+0C40 and U+0C46..U+0C4D. Signs U+0C41..U+0C45 are left out, so in
     * cnvWords they do not trigger removeTrailingVowel.
     */
    public static boolean isVowelSign(char c) {
		if (c == '\u0c3f' || c == '\u0c40' || c == '\u0c3e' ||
				(c >= '\u0c46' && c <= '\u0c4d')) {
			return true;
		}
		return false;
	}

	/**
	 * Linear search over codes. removeTrailingVowel uses it to step back over conjunct glyphs at
	 * the end of the output.
	 */
	public final boolean isMappedLetter(char c) {
		for (int i = 0; i < codes.length; i++) {
			if (c == codes[i]) {
				return true;
			}
		}
		return false;
	}

	// Output letters for the consonants in consonantCodes with the i/ii vowel signs
	public char vowelLetters[] = new char[13];
	
	// Consonants that have their own letter with the i/ii vowel signs
	public char consonantCodes[] = new char[13];

    
    /**
     * Rebuilds state.output from scratch and returns it. state.piece is left null afterwards.
     * Each iteration consumes 1 to 5 input chars and always advances i, so the loop ends.
     */
    public String cnvWords(String in, TransliterationState state) {
        char ch = 0;
        char prevChar = 0;
        String prevMapped = "";
        int combiningMarkExpected = 0;
        int compound = 0;
        // A fresh buffer each call, so output from an earlier call on the same state is discarded.
        state.output = new StringBuffer();
        char nextChar = 0;
        int length = in.length();
        
        // The loop header does not advance i; every branch moves i itself before continuing or at
        // the bottom.
        for (int i = 0; i < length;) {
            // Printable ASCII from 33 to 126 bypasses the Telugu tables, one char per iteration,
            // and does not update prevMapped or prevChar.
            if (in.charAt(i) >= 33 && in.charAt(i) <= 126) {
                state.output.append((char) - (in.charAt(i) - 32));
                i++;
                continue;
            }
            
            // A compound needs two chars left. The pair is tried before any single-char handling,
            // so a consonant followed by a listed sign is emitted as one unit.
            if (i + 2 <= length) {
                String key = in.substring(i, i + 2);
                boolean allowed = true;
                // A consonant plus halant is not taken as a compound when another consonant
                // follows. The conjunct handling further down then gets the whole cluster.
                if (key.charAt(1) == ScriptConstants.HALANT) {
                    if (i + 2 < length && isConsonant(in.charAt(i + 2))) {
                        allowed = false;
                    }
                }
                if (allowed) {
                	String mapped = mapCompound(key);
                    if (!mapped.equals(" ")) {
                      // On a match both chars are consumed. prevChar becomes the second char of
                      // the pair, and prevMapped holds the compound glyphs so that a later rewrite
                      // can delete exactly those.
                      state.piece = mapped;
                      state.output.append(state.piece);
                      i += 2;
                      combiningMarkExpected = 0;
                      prevMapped = state.piece;
                      prevChar = in.charAt(i - 1);
                      continue;
                    }
                }
            }
            ch = in.charAt(i);
            
            if (isConsonant(ch) || isVowel(ch)) {
                combiningMarkExpected = 0;
            }
            // Reph case: ch, then halant, then U+0C30. All three chars are consumed, and the
            // output gets 'V' plus ch's mapping through appendPrefixed.
            if (i + 1 < in.length()) {
                nextChar = in.charAt(i + 1);
                if (nextChar == ScriptConstants.HALANT) {
                    if (i + 2 < in.length()) {
                        if (in.charAt(i + 2) == '\u0c30') {// Reph
                            appendPrefixed(ch, state);
                            prevMapped = state.piece;
                            prevChar = ch;
                            i += 3;

                            // A mark right after the reph cluster is combined with ch through
                            // mapCompound. On a match only prevMapped's glyphs are deleted, so the
                            // 'V' written by appendPrefixed stays in front of the compound glyphs.
                            if (i < length && isCombiningMark(in.charAt(i))) {
                                String key = String.valueOf(prevChar) + String.valueOf(in.charAt(i));
                                state.piece = mapCompound(key);
                                if (!state.piece.equals(" ")) {
                                    // Delete prevMapped's length of characters
                                    for (int j = 0; j < prevMapped.length(); j++) {
                                        state.output
                                        .deleteCharAt(state.output.length() - 1);
                                    }
                                    state.output.append(state.piece);
                                    combiningMarkExpected = 0;
                                    i++;
                                }
                            }
                            continue;
                        }
                    }
                }
            }

            // A halant at the very start or end only strips a trailing 'ä' or 'ã'. It then falls
            // through, and the halant's own mapChar output is still appended at the bottom of the
            // loop.
            if (ch == ScriptConstants.HALANT) {
                if (i == length - 1 || i == 0) {
                    removeTrailingVowel(state);
                } else {
                    nextChar = in.charAt(i + 1);
                    // A halant followed by U+0C30 rewrites the previous piece as 'V' plus
                    // prevMapped. Both the halant and U+0C30 are consumed, and U+0C30 gets no
                    // glyph of its own.
                    if (nextChar == '\u0c30') { // Leading r-kar is
                        // expressed in reverse
                        // order

                        // Delete all characters in prevMapped
                        for (int j = 0; j < prevMapped.length(); j++) {
                            state.output.deleteCharAt(state.output.length() - 1);
                        }
                        state.output.append('V');
                        state.output.append(prevMapped);
                        i += 2;
                        continue;
                    }
                    // Conjunct: compound is 1 for one following consonant and 2 for consonant,
                    // halant, consonant. It tells the mark branch below how many trailing glyphs
                    // to move.
                    if (isConsonant(nextChar)) {
                        char firstChar = 0;
                        combiningMarkExpected = 1;
                        compound = 1; // compound map
                        // The second-level check needs at least four more chars: halant,
                        // consonant, halant, consonant.
                        if ((i + 3) < length && in.charAt(i + 2) == ScriptConstants.HALANT &&
                                isConsonant(in.charAt(i + 3))) {
                            firstChar = in.charAt(i + 2);
                            compound = 2;
                            firstChar = in.charAt(i + 3);
                            // When the third consonant is U+0C30, the prior piece is rewritten
                            // with 'V' and compound drops back to 1. With the later i += 2, four
                            // chars are consumed in total.
                            if (in.charAt(i + 3) == '\u0c30') { // Leading r-kar
                                // is expressed in
                                // reverse order
                                for (int j = 0; j < prevMapped.length(); j++) {
                                    state.output
                                    .deleteCharAt(state.output.length() - 1);
                                }
                                state.output.append('V');
                                state.output.append(prevMapped);
                                i += 2;
                                compound = 1;
                            } else if ((i + 4) < length && isCombiningMark(in.charAt(i + 4)) && in.charAt(i + 4) != ScriptConstants.HALANT) {
                                firstChar = in.charAt(i + 2);
                                firstChar = in.charAt(i + 3);
                                char mark = in.charAt(i + 4);
                                compound = 2;
                                String chars = String.valueOf(prevChar) + mark;
                                state.piece = mapCompound(chars);
                                if (!state.piece.equals(" ")) {
                                    // Delete prevMapped's length of characters
                                    for (int j = 0; j < prevMapped.length(); j++) {
                                        state.output.deleteCharAt(state.output.length() - 1);
                                    }
                                    state.output.append(state.piece);
                                    combiningMarkExpected = 0;
                                    i++;
                                }
                            }
                        } else if ((i + 2) < length && isCombiningMark(in.charAt(i + 2)) && in.charAt(
                                i + 2) != ScriptConstants.HALANT) {
                            String key = String.valueOf(prevChar) + in.charAt(i + 2);
                            state.piece = mapCompound(key);
                            if (!state.piece.equals(" ")) {
                                // Delete prevMapped's length of characters
                                for (int j = 0; j < prevMapped.length(); j++) {
                                    state.output.deleteCharAt(state.output.length() - 1);
                                }
                                state.output.append(state.piece);
                                combiningMarkExpected = 0;
                                i++;
                            }
                        }
                        // The subjoined glyph is appended after any compound rewrite, so it
                        // follows the vowel-sign form written for prevChar.
                        state.piece = mapConsonant(nextChar);
                        state.output.append(state.piece);
                        if (compound == 2) {
                            state.piece = mapConsonant(firstChar);
                            state.output.append(state.piece);
                            i += 2;
                        }
                        i += 2;
                        // prevMapped grows by state.piece, so a later rewrite that deletes
                        // prevMapped's length also removes this appended glyph.
                        prevMapped = prevMapped + state.piece;
                        // Example with compound 1 and no mark: the halant sits at i0, i ends at i0
                        // + 2, and prevChar becomes the consonant at i0 + 1.
                        if (compound == 2) {
                            prevChar = in.charAt(i - 2);
                        } else {
                            prevChar = in.charAt(i - 1);
                        }
                        continue;
                    }
                }
            }

            StringBuffer trailingLetters = new StringBuffer();
            /* Move the trailing conjunct letters behind the combining mark */
            if (combiningMarkExpected != 0 && isCombiningMark(ch) && state.output.length() > 1) {
                if (compound == 1) {
                    trailingLetters.append(state.output.charAt(state.output.length() - 1));
                    state.output.deleteCharAt(state.output.length() - 1);
                } else if (compound == 2) {
                    trailingLetters.append(state.output.charAt(state.output.length() - 2));
                    trailingLetters.append(state.output.charAt(state.output.length() - 1));
                    state.output.delete(state.output.length() -  2, state.output.length());
                }
            }

            // For a vowel sign, an 'ä' or 'ã' left by the preceding consonant's mapping is removed
            // before the sign's glyph is appended.
            state.piece = mapChar(ch);
            if (isVowelSign(ch)) {
                removeTrailingVowel(state);
            }
            state.output.append(state.piece);
            // trailingLetters is only re-appended here. Whenever combiningMarkExpected is set it
            // holds the moved glyphs, or is empty if none were moved.
            if (combiningMarkExpected != 0) {
                combiningMarkExpected = 0;
                state.output.append(trailingLetters.toString());
            }
            prevMapped = state.piece;
            prevChar = ch;
            i++;
        }
        // piece is cleared so callers do not see a value left over from the last iteration.
        state.piece  = null;
        return state.output.toString();
    }

    /**
     * Appends a 'V'(capital-v) followed by the mapping of the given character to the output.
     */
    public final void appendPrefixed(char c, TransliterationState state) {
        // state.piece holds only the mapped glyphs without the 'V'. The reph path in cnvWords
        // stores it as prevMapped, so a later rewrite removes the glyphs but keeps the 'V'.
        state.piece = mapChar(c);
        state.output.append('V');
        state.output.append(state.piece);
    }

    /**
     * Removes the last 'ä' or 'ã' sign, either at the end of the output or
     * directly before its trailing mapped letters.
     */
    public final void removeTrailingVowel(TransliterationState s) {
        // Outputs of length 0 or 1 are left unchanged. Otherwise the ch char is dropped if it is
        // 'ä' or 'ã'. If not, the scan walks back over conjunct letters and deletes the first 'ä'
        // or 'ã' found just before them. At most one sign is removed.
        int ch = 0;
        int len = s.output.length();

        if (len > 1
                && ((ch = s.output.charAt(s.output.length() - 1)) == 'ä' || ch == 'ã')) {
            s.output.deleteCharAt(s.output.length() - 1);
        } else if (len > 1) {
            int i = len - 1;
            ch = 0;
            // The scan stops at index 1 or at the first char that is not in codes. Example: an
            // output ending "äAB" with A and B in codes. At B, the char before it is A, so nothing
            // is removed. At A, the char before it is 'ä', which is deleted, leaving "AB".
            for (; i > 0 && isMappedLetter(s.output.charAt(i)); i--) {
                if ((ch = s.output.charAt(i - 1)) == 'ä' || ch == 'ã') {
                    s.output.deleteCharAt(i - 1);
                    break;
                }
            }
        }
    }

	/**
	 * Returns the HEIGHT constant that mapConsonant subtracts.
	 */
	public int getHeight() {
		return HEIGHT ;
	}
}
