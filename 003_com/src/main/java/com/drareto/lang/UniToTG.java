/*
 * Converts Telugu Unicode text into a string of font glyph characters, using lookup tables that
 * the constructor fills and every encoding method reads. transliterate walks the input from left
 * to right. At each position it first tries a two-char consonant+sign pair through encodeSequence,
 * which checks the base-consonant tables and then the ligature tables. If no pair matches, it
 * falls back to per-char encoding through encodeChar and encodeConsonant, with extra steps for
 * virama conjuncts and RA after a virama. Output and the last emitted glyphs live in the caller's
 * GlobalVariable, and removeVowelMarkers and appendPrefixed edit that buffer in place, so they
 * must run after the glyphs they change have been appended.
 */
package com.drareto.lang;

import com.drareto.lang.UnicodeToIndic.GlobalVariable;

/**
 * All lookup data sits in the six public arrays below; the constructor fills them, and the
 * encoding methods only read them.
 */
public class UniToTG implements UniToLang
{

    /**
     * Indexed by code point minus UnicodeToIndic.rangeStart, with 112 entries, so encodeChar
     * answers "?" for any offset of 112 or more; some entries here are also "?".
     */
    public String[] singleCharMap;
    /**
     * Holds the single char written for a consonant that follows a virama, in code point order,
     * where 37 entries cover U+0C15 to U+0C39 inclusive; isBaseConsonant also scans it so
     * removeVowelMarkers can spot conjunct glyphs at the end of the output.
     */
    public char[] consonantLetters;
    /**
     * ligatureOutputs[i] is the glyph string for ligatureInputs[i], so both arrays must keep 98
     * entries in the same order.
     */
    public String[] ligatureOutputs;
    /**
     * Searched linearly by encodeSequence with whole-string equality, and the first match wins, so
     * a duplicate input would never reach its later output.
     */
    public String[] ligatureInputs;
    /**
     * Parallel to baseConsonants, where index i of one pairs with index i of the other, so both
     * must stay at 13 entries in the same order.
     */
    public char[] baseConsonantCodes;
    public char[] baseConsonants;
    
    public UniToTG()
    {
	// Telugu code point offsets to font glyph strings
        singleCharMap = new String[112];
        singleCharMap[0] = "?";
        singleCharMap[1] = "*";
        singleCharMap[2] = "s";
        singleCharMap[3] = "Ñ";
        singleCharMap[4] = "?";
        singleCharMap[5] = "¥";
        singleCharMap[6] = "¦";
        singleCharMap[7] = "§";
        singleCharMap[8] = "¨";
        singleCharMap[9] = "©";
        singleCharMap[10] = "ª";
        singleCharMap[11] = "«é";
        singleCharMap[12] = "«éæ";
        singleCharMap[13] = "°";
        singleCharMap[14] = "¯";
        singleCharMap[15] = "°";
        singleCharMap[16] = "±";
        singleCharMap[17] = "³";
        singleCharMap[18] = "²";
        singleCharMap[19] = "³";
        singleCharMap[20] = "´";
        singleCharMap[21] = "·ä";
        singleCharMap[22] = "¸";
        singleCharMap[23] = "¹ä";
        singleCharMap[24] = "ºãé";
        singleCharMap[25] = "»";
        singleCharMap[26] = "¼ä";
        singleCharMap[27] = "¼úä";
        singleCharMap[28] = "¾";
        singleCharMap[29] = "¢ä¿é";
        singleCharMap[30] = "À";
        singleCharMap[31] = "Á";
        singleCharMap[32] = "Âä";
        singleCharMap[33] = "Ãã";
        singleCharMap[34] = "Ãúã";
        singleCharMap[35] = "Å";
        singleCharMap[36] = "Æä";
        singleCharMap[37] = "Çä";
        singleCharMap[38] = "Ëä";
        singleCharMap[39] = "Ëúä";
        singleCharMap[40] = "Èä";
        singleCharMap[41] = "Èä";
        singleCharMap[42] = "Êã";
        singleCharMap[43] = "Êúã";
        singleCharMap[44] = "½";
        singleCharMap[45] = "½úä";
        singleCharMap[46] = "Éäé";
        singleCharMap[47] = "¢éäé";
        singleCharMap[48] = "¢ä";
        singleCharMap[49] = "Õ";
        singleCharMap[50] = "Ü";
        singleCharMap[51] = "Ýä";
        singleCharMap[52] = "Ýä";
        singleCharMap[53] = "Éä";
        singleCharMap[54] = "àä";
        singleCharMap[55] = "áã";
        singleCharMap[56] = "Ìä";
        singleCharMap[57] = "Êãâ";
        singleCharMap[58] = "?";
        singleCharMap[59] = "?";
        // Both empty entries make encodeChar return "", so these two code points add nothing to
        // the output.
        singleCharMap[60] = "";
        singleCharMap[61] = "";
        singleCharMap[62] = "æ";
        singleCharMap[63] = "ç";
        singleCharMap[64] = "è";
        singleCharMap[65] = "é";
        singleCharMap[66] = "ê";
        singleCharMap[67] = "ë";
        singleCharMap[68] = "î";
        singleCharMap[69] = "ñ";
        singleCharMap[70] = "ð";
        singleCharMap[71] = "ñ";
        singleCharMap[72] = "ðò";
        singleCharMap[73] = "ô";
        singleCharMap[74] = "ó";
        singleCharMap[75] = "ô";
        singleCharMap[76] = "õ";
        singleCharMap[77] = "\"";
        singleCharMap[78] = "?";
        singleCharMap[79] = "?";
        singleCharMap[80] = "ª*";
        singleCharMap[81] = "?";
        singleCharMap[82] = "?";
        singleCharMap[83] = "?";
        singleCharMap[84] = "?";
        singleCharMap[85] = "?";
        singleCharMap[86] = "?";
        singleCharMap[87] = "?";
        singleCharMap[88] = "·ä";
        singleCharMap[89] = "¸";
        singleCharMap[90] = "¹ä";
        singleCharMap[91] = "¾";
        singleCharMap[92] = "Ãä";
        singleCharMap[93] = "Ãúä";
        singleCharMap[94] = "Êúã";
        singleCharMap[95] = "¢éäé";
        singleCharMap[96] = "«é";
        singleCharMap[97] = "«éæ";
        singleCharMap[98] = "ë";
        singleCharMap[99] = "î";
        singleCharMap[100] = ":";
        singleCharMap[101] = ":";
        singleCharMap[102] = "4";
        singleCharMap[103] = "+";
        singleCharMap[104] = "=";
        singleCharMap[105] = "-";
        singleCharMap[106] = ".";
        singleCharMap[107] = "/";
        singleCharMap[108] = "0";
        singleCharMap[109] = "1";
        singleCharMap[110] = "2";
        singleCharMap[111] = "3";
		
        consonantLetters = new char[37];
        consonantLetters[0] = '@';
        consonantLetters[1] = 'A';
        consonantLetters[2] = 'B';
        consonantLetters[3] = 'C';
        consonantLetters[4] = 'D';
        consonantLetters[5] = 'E';
        consonantLetters[6] = '7';
        consonantLetters[7] = 'F';
        consonantLetters[8] = 'G';
        consonantLetters[9] = 'H';
        consonantLetters[10] = 'I';
        consonantLetters[11] = 'J';
        consonantLetters[12] = 'K';
        consonantLetters[13] = '5';
        consonantLetters[14] = 'L';
        consonantLetters[15] = 'M';
        consonantLetters[16] = 'N';
        consonantLetters[17] = 'O';
        consonantLetters[18] = '6';
        consonantLetters[19] = 'P';
        consonantLetters[20] = '?';
        consonantLetters[21] = 'Q';
        consonantLetters[22] = 'R';
        consonantLetters[23] = 'S';
        consonantLetters[24] = '9';
        consonantLetters[25] = 'T';
        consonantLetters[26] = 'U';
        consonantLetters[27] = 'V';
        consonantLetters[28] = '?';
        consonantLetters[29] = 'X';
        consonantLetters[30] = 'Y';
        consonantLetters[31] = '?';
        consonantLetters[32] = 'Z';
        consonantLetters[33] = '^';
        consonantLetters[34] = '_';
        consonantLetters[35] = '`';
        consonantLetters[36] = 'a';
		
		// Index groups match the comments on ligatureInputs, for example 0 to 13 for vowel sign I,
		// 14 to 27 for II and 68 to 76 for the virama.
		ligatureOutputs = new String[98];
		ligatureOutputs[0] = "ºÞé";
		ligatureOutputs[1] = "e";
		ligatureOutputs[2] = "n";
		ligatureOutputs[3] = "¢Î¿é";
		ligatureOutputs[4] = "ÇÎ";
		ligatureOutputs[5] = "ËÎ";
		ligatureOutputs[6] = "ËúÎ";
		ligatureOutputs[7] = "ké";
		ligatureOutputs[8] = "¢éé";
		ligatureOutputs[9] = "ÌÞ";
		ligatureOutputs[10] = "ÉÞæ";
		ligatureOutputs[11] = "ÊÞ";
		ligatureOutputs[12] = "ÉúÞ";
		ligatureOutputs[13] = "áÞ";
		ligatureOutputs[14] = "ºßé";
		ligatureOutputs[15] = "e®";
		ligatureOutputs[16] = "n®";
		ligatureOutputs[17] = "¢Î®¿é";
		ligatureOutputs[18] = "ÇÎ®";
		ligatureOutputs[19] = "ËÎ®";
		ligatureOutputs[20] = "ËúÎ®";
		ligatureOutputs[21] = "k¬é";
		ligatureOutputs[22] = "¢éê";
		ligatureOutputs[23] = "Ìß";
		ligatureOutputs[24] = "Éßæ";
		ligatureOutputs[25] = "Êß";
		ligatureOutputs[26] = "Éúß";
		ligatureOutputs[27] = "áß";
		ligatureOutputs[28] = "ºûé";
		ligatureOutputs[29] = "Éû";
		ligatureOutputs[30] = "Éúÿ";
		ligatureOutputs[31] = "Éðé";
		ligatureOutputs[32] = "¢éðé";
		ligatureOutputs[33] = "áû";
		ligatureOutputs[34] = "Ìû";
		ligatureOutputs[35] = "Éûâ";
		ligatureOutputs[36] = "ºüé";
		ligatureOutputs[37] = "Éü";
		ligatureOutputs[38] = "Éúü";
		ligatureOutputs[39] = "Éñé";
		ligatureOutputs[40] = "¢éñé";
		ligatureOutputs[41] = "áü";
		ligatureOutputs[42] = "Ìü";
		ligatureOutputs[43] = "Éüâ";
		ligatureOutputs[44] = "ºûòé";
		ligatureOutputs[45] = "Éûò";
		ligatureOutputs[46] = "Éúûÿ";
		ligatureOutputs[47] = "Éðòé";
		ligatureOutputs[48] = "¢éðòé";
		ligatureOutputs[49] = "áûò";
		ligatureOutputs[50] = "Ìûò";
		ligatureOutputs[51] = "Éûòâ";
		ligatureOutputs[52] = "ºûéé";
		ligatureOutputs[53] = "×ý";
		ligatureOutputs[54] = "×úý";
		ligatureOutputs[55] = "Éðéé"; 
		ligatureOutputs[56] = "¢éðéé";
		ligatureOutputs[57] = "Øý"; 
		ligatureOutputs[58] = "Ùý"; 
		ligatureOutputs[59] = "ÉãâÚ";
		ligatureOutputs[60] = "ºãéõ";
		ligatureOutputs[61] = "×ö"; 
		ligatureOutputs[62] = "×úö";
		ligatureOutputs[63] = "Éäéõ";
		ligatureOutputs[64] = "¢éäéõ";
		ligatureOutputs[65] = "Øö"; 
		ligatureOutputs[66] = "Ùö";
		ligatureOutputs[67] = "Éãâù";
		ligatureOutputs[68] = "º÷é";
		ligatureOutputs[69] = "¢\"¿é";
		ligatureOutputs[70] = "É÷"; 
		ligatureOutputs[71] = "Éú÷";
		ligatureOutputs[72] = "É\"é";
		ligatureOutputs[73] = "¢é\"é";
		ligatureOutputs[74] = "á÷";
		ligatureOutputs[75] = "È÷";
		ligatureOutputs[76] = "É÷â";
		ligatureOutputs[77] = "ºûê";
		ligatureOutputs[78] = "×þ";
		ligatureOutputs[79] = "×úþ";
		ligatureOutputs[80] = "Éðê";
		ligatureOutputs[81] = "¢éðê";
		ligatureOutputs[82] = "Øþ"; 
		ligatureOutputs[83] = "Ùþ"; 
		ligatureOutputs[84] = "ÉãâÛ";
		ligatureOutputs[85] = "×%";
		ligatureOutputs[86] = "×ú%";
		ligatureOutputs[87] = "Ø%"; 
		ligatureOutputs[88] = "Ù%"; 
		ligatureOutputs[89] = "Éãâå";
		ligatureOutputs[90] = "Êãì";
		ligatureOutputs[91] = "Éúäì";
		ligatureOutputs[92] = "Éäì";
		ligatureOutputs[93] = "¾Ò";
		ligatureOutputs[94] = "Êãí";
		ligatureOutputs[95] = "Éúäí";
		ligatureOutputs[96] = "Éäí";
		ligatureOutputs[97] = "¾Ó";
		
		ligatureInputs = new String[98];
		// consonant + vowel sign I
		ligatureInputs[0] = "\u0C18\u0C3F";
		ligatureInputs[1] = "\u0C1A\u0C3F";
		ligatureInputs[2] = "\u0C1B\u0C3F";
		ligatureInputs[3] = "\u0C1D\u0C3F";
		ligatureInputs[4] = "\u0C25\u0C3F";
		ligatureInputs[5] = "\u0C26\u0C3F";
		ligatureInputs[6] = "\u0C27\u0C3F";
		
		ligatureInputs[7] = "\u0C2E\u0C3F";
		ligatureInputs[8] = "\u0C2F\u0C3F";
		ligatureInputs[9] = "\u0C38\u0C3F";
		ligatureInputs[10] = "\u0C39\u0C3F";
		ligatureInputs[11] = "\u0C2A\u0C3F";
		ligatureInputs[12] = "\u0C2B\u0C3F";
		ligatureInputs[13] = "\u0C37\u0C3F";
		
		// consonant + vowel sign II
		ligatureInputs[14] = "\u0C18\u0C40";
		ligatureInputs[15] = "\u0C1A\u0C40";
		ligatureInputs[16] = "\u0C1B\u0C40";
		ligatureInputs[17] = "\u0C1D\u0C40";
		ligatureInputs[18] = "\u0C25\u0C40";
		ligatureInputs[19] = "\u0C26\u0C40";
		ligatureInputs[20] = "\u0C27\u0C40";
		
		ligatureInputs[21] = "\u0C2E\u0C40";
		ligatureInputs[22] = "\u0C2F\u0C40";
		ligatureInputs[23] = "\u0C38\u0C40";
		ligatureInputs[24] = "\u0C39\u0C40";
		ligatureInputs[25] = "\u0C2A\u0C40";
		ligatureInputs[26] = "\u0C2B\u0C40";
		ligatureInputs[27] = "\u0C37\u0C40";
		
		// consonant + vowel sign E
		ligatureInputs[28] = "\u0C18\u0C46";
		ligatureInputs[29] = "\u0C2A\u0C46";
		ligatureInputs[30] = "\u0C2B\u0C46";
		ligatureInputs[31] = "\u0C2E\u0C46";
		ligatureInputs[32] = "\u0C2F\u0C46";
		ligatureInputs[33] = "\u0C37\u0C46";
		ligatureInputs[34] = "\u0C38\u0C46";
		ligatureInputs[35] = "\u0C39\u0C46";
		
		// consonant + vowel sign EE
		ligatureInputs[36] = "\u0C18\u0C47";
		ligatureInputs[37] = "\u0C2A\u0C47";
		ligatureInputs[38] = "\u0C2B\u0C47";
		ligatureInputs[39] = "\u0C2E\u0C47";
		ligatureInputs[40] = "\u0C2F\u0C47";
		ligatureInputs[41] = "\u0C37\u0C47";
		ligatureInputs[42] = "\u0C38\u0C47";
		ligatureInputs[43] = "\u0C39\u0C47";
		
		// consonant + vowel sign AI
		ligatureInputs[44] = "\u0C18\u0C48";
		ligatureInputs[45] = "\u0C2A\u0C48";
		ligatureInputs[46] = "\u0C2B\u0C48";
		ligatureInputs[47] = "\u0C2E\u0C48";
		ligatureInputs[48] = "\u0C2F\u0C48";
		ligatureInputs[49] = "\u0C37\u0C48";
		ligatureInputs[50] = "\u0C38\u0C48";
		ligatureInputs[51] = "\u0C39\u0C48";
		
		// consonant + vowel sign O
		ligatureInputs[52] = "\u0C18\u0C4A";
		ligatureInputs[53] = "\u0C2A\u0C4A";
		ligatureInputs[54] = "\u0C2B\u0C4A";
		ligatureInputs[55] = "\u0C2E\u0C4A";
		ligatureInputs[56] = "\u0C2F\u0C4A";
		ligatureInputs[57] = "\u0C37\u0C4A";
		ligatureInputs[58] = "\u0C38\u0C4A";
		ligatureInputs[59] = "\u0C39\u0C4A";
		
		// consonant + vowel sign AU
		ligatureInputs[60] = "\u0C18\u0C4C";
		ligatureInputs[61] = "\u0C2A\u0C4C";
		ligatureInputs[62] = "\u0C2B\u0C4C";
		ligatureInputs[63] = "\u0C2E\u0C4C";
		ligatureInputs[64] = "\u0C2F\u0C4C";
		ligatureInputs[65] = "\u0C37\u0C4C";
		ligatureInputs[66] = "\u0C38\u0C4C";
		ligatureInputs[67] = "\u0C39\u0C4C";
		
		// consonant + virama
		ligatureInputs[68] = "\u0C18\u0C4D";
		ligatureInputs[69] = "\u0C1D\u0C4D";
		ligatureInputs[70] = "\u0C2A\u0C4D";
		ligatureInputs[71] = "\u0C2B\u0C4D";
		ligatureInputs[72] = "\u0C2E\u0C4D";
		ligatureInputs[73] = "\u0C2F\u0C4D";
		ligatureInputs[74] = "\u0C37\u0C4D";
		ligatureInputs[75] = "\u0C38\u0C4D";
		ligatureInputs[76] = "\u0C39\u0C4D";
		
		// consonant + vowel sign OO
		ligatureInputs[77] = "\u0C18\u0C4B";
		ligatureInputs[78] = "\u0C2A\u0C4B";
		ligatureInputs[79] = "\u0C2B\u0C4B";
		ligatureInputs[80] = "\u0C2E\u0C4B";
		ligatureInputs[81] = "\u0C2F\u0C4B";
		ligatureInputs[82] = "\u0C37\u0C4B";
		ligatureInputs[83] = "\u0C38\u0C4B";
		ligatureInputs[84] = "\u0C39\u0C4B";
		
		// consonant + vowel sign AA
		ligatureInputs[85] = "\u0C2A\u0C3E";
		ligatureInputs[86] = "\u0C2B\u0C3E";
		ligatureInputs[87] = "\u0C37\u0C3E";
		ligatureInputs[88] = "\u0C38\u0C3E";
		ligatureInputs[89] = "\u0C39\u0C3E";
		
		// consonant + vowel signs U and UU
		ligatureInputs[90] = "\u0C2A\u0C41";
		ligatureInputs[91] = "\u0C2B\u0C41";
		ligatureInputs[92] = "\u0C35\u0C41";
		ligatureInputs[93] = "\u0C1C\u0C41";
		
		ligatureInputs[94] = "\u0C2A\u0C42";
		ligatureInputs[95] = "\u0C2B\u0C42";
		ligatureInputs[96] = "\u0C35\u0C42";
		ligatureInputs[97] = "\u0C1C\u0C42";
		
		// Each code is emitted alone for consonant + I, and with '¬' appended for consonant + II.
		baseConsonantCodes = new char[13];
		baseConsonantCodes[0] = 'g';
		baseConsonantCodes[1] = 'h';
		
		
		baseConsonantCodes[2] = 'i';
		baseConsonantCodes[3] = 'j';
		
		baseConsonantCodes[4] = '$';
		
		baseConsonantCodes[5] = 'f';
		baseConsonantCodes[6] = 'l';
		baseConsonantCodes[7] = 'm';
		baseConsonantCodes[8] = 'k';
		baseConsonantCodes[9] = 'o';
		baseConsonantCodes[10] = 'c';
		baseConsonantCodes[11] = 'd';
		baseConsonantCodes[12] = 'p';
		
		baseConsonants = new char[13];
		baseConsonants[0] = '\u0C20'; 
		baseConsonants[1] = '\u0C24'; 
		baseConsonants[2] = '\u0C28'; 
		baseConsonants[3] = '\u0C2C'; 
		baseConsonants[4] = '\u0C2D'; 
		baseConsonants[5] = '\u0C30'; 
		baseConsonants[6] = '\u0C32'; 
		baseConsonants[7] = '\u0C33'; 
		baseConsonants[8] = '\u0C35'; 
		baseConsonants[9] = '\u0C36'; 
		baseConsonants[10] = '\u0C16'; 
		baseConsonants[11] = '\u0C17'; 
		baseConsonants[12] = '\u0C1C'; 
	}
	
	/**
	 * A char below the block (space, digit, Latin letter or sign) is coded as UniToEN codes it;
	 * an offset of 112 or more returns "?".
	 */
	public final String encodeChar(char c) { 
		// zero width joiner / non-joiner produce no output
		if (c == 0x200d  || c == 0x200c)   return "";
		
		int charIndex;
		// Chars below the block go through a new UniToEN with its own new GlobalVariable, so this
		// path writes nothing into the caller's buffer.
		if (c < UnicodeToIndic.rangeStart) return new UniToEN().transliterate(String.valueOf(c), new UnicodeToIndic.GlobalVariable());
		// charIndex is the offset from rangeStart; an offset below 112 returns its table entry,
		// and a larger one reaches the "?" return.
		if ((charIndex = c - UnicodeToIndic.rangeStart) < singleCharMap.length)
			return singleCharMap[charIndex];
		return "?";
	}		
        
        /**
         * Covers U+0C15 to U+0C39 and U+0C5C to U+0C5F; chars in the second range pass here but
         * take the quote-prefixed branch of encodeConsonant.
         */
        public static boolean isConsonant(char c) {
	    return (c >= '\u0c15' && c <= '\u0c39')
		|| (c >= '\u0c5c' && c <= '\u0c5f');
	}
	
	/**
	 * The range runs up to U+0C4D inclusive, so callers that must exclude UnicodeToIndic.virama
	 * compare against it separately, as in transliterate.
	 */
	public static boolean isDependentSign(char c)
	{
		return (c >= '\u0c3c' && c <= '\u0c4d');
	}

	/**
	 * In transliterate a char in this range resets combiningMarkExpected to 0 before it is
	 * encoded.
	 */
	public static boolean isVowel(char c)
	{
		return (c >= '\u0C01' && c <= '\u0c14');
	}
	
	/**
	 * Used for the consonant after a virama; a char outside U+0C15 to U+0C39 gets a double-quote
	 * char before its encodeChar result.
	 */
	public final String encodeConsonant(char c)
	{
		if(c < '\u0c15' || c > '\u0c39')  return "\"" + encodeChar(c);
		else
		{
			// consonants start 21 code points after the range start
			return String.valueOf(consonantLetters[c - UnicodeToIndic.rangeStart - 21]);
		}
	}
	
	/**
	 * s must hold at least two chars, or charAt(1) throws. The result is "?" when neither table
	 * matches, and every caller treats "?" as no match.
	 */
	public final String encodeSequence(String s)
	{
		boolean longI = false;
		if (s.charAt(1) == '\u0c40') longI = true;
		char cons = s.charAt(0);
		
		// Example: U+0C30 + U+0C40 finds U+0C30 at index 5 of baseConsonants and returns "f¬",
		// while U+0C30 + U+0C3F returns "f".
		if (s.charAt(1) == '\u0c40' || s.charAt(1) == '\u0c3f') {
			for (int i = 0; i < baseConsonants.length; i++) {
				if (cons == baseConsonants[i]) {
					String bc = String.valueOf(baseConsonantCodes[i]);
					if (longI == true) bc += "¬";
					return bc;
				}
			}
		}

		for (int i = 0; i < ligatureInputs.length; i++) {
			if (s.equals(ligatureInputs[i])) return ligatureOutputs[i];
		}
		return "?";
	}
	
	public static boolean isVowelSign(char c)
	{
		return (c == '\u0c3f' || c == '\u0c40' || c == '\u0c3e' || (c >= '\u0c46' && c <= '\u0c4d'));
	}
	
	public final boolean isBaseConsonant(char c)
	{
		for (int i = 0; i < consonantLetters.length; i++) {
			if (c == consonantLetters[i]) return true;
		}
		return false;
	}


public final String transliterate(String s, GlobalVariable global )
	{
		// Set to 1 after a virama + consonant conjunct is written, so that a following dependent
		// sign goes before the conjunct's last glyph; a consumed pair, consonant or vowel resets
		// it to 0.
		int combiningMarkExpected = 0;
		boolean normal = true;
		// Holds the most recently consumed input char; later dependent signs are paired with it
		// for encodeSequence.
		char lastConsonant = 0;
		// A fresh buffer replaces any output left in the shared GlobalVariable by an earlier call.
		global.output = new StringBuffer();
		String prevMapped = "";
		
		int len = s.length();
		
		for (int i = 0; i < len; )
		{
			boolean done = false;
			
			// Example: U+0C2A U+0C3F matches ligatureInputs[11] and is written as
			// ligatureOutputs[11] in one step.
			if ( (i+2) <= len )
			{
				String sign = s.substring(i, i + 2);
				
				normal = true;
				// A pair ending in the virama and followed by a consonant skips the pair lookup,
				// so the conjunct path below handles all three chars.
				if (sign.charAt(1) == UnicodeToIndic.virama && i + 2 < len && isConsonant(s.charAt(i+2))) {
					normal = false;
				}
				if (normal) {
					String r = encodeSequence(sign);
					if (r.equals("?") == false) {
						global.lastOutput = r;
						global.output.append(global.lastOutput);
						i += 2;
						done = true;
						
						combiningMarkExpected = 0;
						// prevMapped keeps the glyphs of the last emitted unit so a later step can
						// delete exactly that many chars from the output and replace them.
						prevMapped = global.lastOutput;
						// i has already moved past the pair, so this stores the pair's second
						// char.
						lastConsonant = s.charAt(i - 1);
						
					}
				}
			}
			
			if (done == false)
			{
				
				// Reached when no pair was encoded: at the last char, after a failed lookup, or
				// for a virama that starts a conjunct.
				char sign = s.charAt(i);
				
				if (isConsonant(sign) || isVowel(sign)) combiningMarkExpected = 0;
				
				
				// consonant + virama + RA
				if (i + 1 < s.length() && s.charAt(i+1) == UnicodeToIndic.virama && i + 2 < s.length() && s.charAt(i+2) == '\u0c30') {
					// The consonant is written after a 'V', and the i += 3 below consumes the
					// virama and RA without glyphs of their own.
					appendPrefixed(sign, global);
					// prevMapped gets the consonant glyph without the 'V', so a later replacement
					// deletes only the glyph and keeps the marker.
					prevMapped = global.lastOutput;
					lastConsonant = sign;
					
					i += 3;
					
					// Example: U+0C2A, virama, U+0C30, U+0C3F first gives 'V' plus the U+0C2A
					// glyph; the pair U+0C2A U+0C3F then matches, that glyph is deleted and
					// ligatureOutputs[11] follows the kept 'V'.
					if (i < len) {
						char matraSign = s.charAt(i);
						if (isDependentSign(matraSign)) {
							String matraSequence = String.valueOf(lastConsonant) + matraSign;
							
							global.lastOutput = encodeSequence(matraSequence);
							if (global.lastOutput.equals("?") == false) {
								// replace the previous output with the combined form
								for (int prev = 0; prev < prevMapped.length(); prev++) {
									global.output.deleteCharAt(global.output.length() - 1);
								}
								global.output.append(global.lastOutput);
								combiningMarkExpected = 0;
								i++;
								
							}
						}
					}
				}
				else // standard one-char
				{
					if (sign == UnicodeToIndic.virama)
					{
						
						// At the start or end of the text, markers are stripped, and then the
						// virama still falls through and is encoded below like any other char.
						if (i == len - 1 || i == 0)
						{
							
							removeVowelMarkers(global);
						}
						else {
							char nextSign = s.charAt(i+1);
							
							if (nextSign == '\u0c30' ) // virama followed by RA
							{
								// prevMapped's glyphs are taken off the end and written again
								// behind a 'V', which moves the marker in front of the previous
								// unit; the virama and RA are then skipped.
								for (int prev = 0; prev < prevMapped.length(); prev++) {
									global.output.deleteCharAt(global.output.length() - 1);
								}
								
								global.output.append('V');
								global.output.append(prevMapped);
								
								i += 2;
								continue;
							}
							else if (isConsonant(nextSign)) { // virama followed by a consonant
								combiningMarkExpected = 1;
								// lastConsonant is still the consonant before the virama, so a
								// sign two chars ahead is merged with it, and that form replaces
								// the previous unit before the second consonant goes on.
								if (i + 2 < len) {
									char matraSign = s.charAt(i+2);
									
									if (isDependentSign(matraSign) && matraSign != UnicodeToIndic.virama) {
										String matraSequence = String.valueOf(lastConsonant) + matraSign;
										
										global.lastOutput = encodeSequence(matraSequence);
										if (global.lastOutput.equals("?") == false) {
											// replace the previous output with the combined form
											for (int prev = 0; prev < prevMapped.length(); prev++) {
												global.output.deleteCharAt(global.output.length() - 1);
											}
											global.output.append(global.lastOutput);
											combiningMarkExpected = 0;
											// Counting this step and the i += 2 below, virama,
											// consonant and sign are all consumed; without a merge
											// only the virama and consonant are, and
											// combiningMarkExpected stays 1 for the sign.
											i++;
											
										}
									}
								}
								
								global.lastOutput = encodeConsonant(nextSign);
								global.output.append(global.lastOutput);
								i+=2;
								
								// The second consonant's glyph is added to prevMapped, so a later
								// replacement removes the whole conjunct.
								prevMapped = prevMapped + global.lastOutput;
								
								// After a merge this is the dependent sign; otherwise it is the
								// second consonant.
								lastConsonant = s.charAt(i - 1);
								
								continue;
								
							}
						}
					}
					
					
					// after a conjunct, a dependent sign goes before the last glyph
					char heldGlyph = 0;
					// Needs at least two output chars. Example: with output "…X" after a conjunct,
					// X is taken off, the sign's glyph is appended, and X is put back after it.
					if (combiningMarkExpected == 1 && isDependentSign(sign) && global.output.length() > 1)
					{
						
						heldGlyph = global.output.charAt(global.output.length() - 1);
						
						
						global.output.deleteCharAt(global.output.length() - 1);
					}
					
					
					global.lastOutput = encodeChar(sign);
					
					// Markers are stripped after any held glyph has been removed, so
					// removeVowelMarkers sees the glyphs that come before the conjunct's last one.
					if (isVowelSign(sign)) {
						removeVowelMarkers(global);
					}
					
					global.output.append(global.lastOutput);
					if (combiningMarkExpected == 1) {
						combiningMarkExpected = 0;
						if (heldGlyph != 0) {
							global.output.append(heldGlyph);
						}
						
					}
					// A single char replaces prevMapped here, so a later RA or merge step deletes
					// only this char's glyphs.
					prevMapped = global.lastOutput;
					lastConsonant = sign; 
					i++;
				}
			}
		}
		
		// lastOutput is cleared so no glyph from this call leaks into the shared state.
		global.lastOutput = null;
		// The returned text is the whole buffer, and the buffer also stays in global.output.
		return global.output.toString();
	}		

	
	/**
	 * The 'V' is written before the glyph; the caller copies only lastOutput into prevMapped.
	 */
	public final void appendPrefixed(char sign, GlobalVariable global)
	{
		global.lastOutput = encodeChar(sign);
		
		global.output.append('V');
		global.output.append(global.lastOutput); 
	}
	
	/**
	 * Removes the inherent-vowel marker chars 'ä' or 'ã'. If one ends the output, only that one is
	 * removed. Otherwise a marker directly before the consonant glyphs that end the output (the
	 * current conjunct) is removed; earlier syllables keep theirs.
	 */
	public final void removeVowelMarkers(GlobalVariable global)
	{
		
		// An output of zero or one char is never changed.
		int len = global.output.length();
		if (len > 1) {
			char lastSign = global.output.charAt(global.output.length() - 1);
			if (lastSign == '\u00e4' || lastSign == '\u00e3') {
				global.output.deleteCharAt(global.output.length() - 1);
				return;
			}
		}
		
		if (len > 1) {
			// Walks back from the end only while the chars are in consonantLetters, and stops at
			// the first other char or at index 1, so markers before that point stay.
			for (int i = len - 1; i > 0; i--)
			{
				char sign;
				
				sign = global.output.charAt(i);
				if (isBaseConsonant(sign)) {
					sign = global.output.charAt(i-1);
					if (sign == '\u00e4' || sign == '\u00e3') { 
						global.output.deleteCharAt(i - 1);
					}
				}
				else break;
			}
		}
	}

/**
 * Returns a constant, so the text never changes the height reported to callers.
 */
public final int getHeight()
{
	return 21;
}
}
