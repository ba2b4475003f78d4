/*
 * Converts Devanagari Unicode text into the character codes of a font encoding, one source string
 * per call to cnvWords. cnvWords walks the source once. It tries multi-character conjuncts through
 * lookupWord first, then half consonants, then single characters through mapChar, appending each
 * result to the output buffer of the shared TransliterationState. That state also carries the last
 * appended piece, an offset and a flag, which the append helpers set so that moveVowelSign can
 * later shift the short i sign left past the cluster it follows. A pending reph is held in a local
 * flag, and its glyph is appended after the next cluster.
 */
package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.Transliterator;
import unnamed.TransliterationState;

/**
 * Each instance holds its own tables, filled by the constructor; cnvWords keeps its working state
 * in locals and in the TransliterationState passed in.
 */
public class UniToMA implements Transliterator {
    
    public static final int HEIGHT = 18;

    /* character sequences that need special treatment (sources) and
     * their replacements in the font's encoding (targets)
     */
    public String[] wordTargets = new String[21], wordSources = new String[21];

    /* holds the half consonant form of a devanagari consonant in font's
     * encoding
     */
    public String[] consonantMap = new String[37];

    /* single character mappings, indexed by the offset of the character
     * from U+0900
     */
    public String[] singleCharMap = new String[112];

    /**
     * Fills every slot of all four tables, so no lookup in this class returns null.
     */
    public UniToMA() {
	singleCharMap[0] = "?";
	singleCharMap[1] = "¡";
	singleCharMap[2] = "¢";
	singleCharMap[3] = "Ñ";
	singleCharMap[4] = "?";
	singleCharMap[5] = "¥";
	singleCharMap[6] = "¥æ";
	singleCharMap[7] = "§";
	singleCharMap[8] = "§ü";
	singleCharMap[9] = "©";
	singleCharMap[10] = "ª";
	singleCharMap[11] = "«";
	singleCharMap[12] = "«";
	singleCharMap[13] = "°ò";
	singleCharMap[14] = "°";
	singleCharMap[15] = "°";
	singleCharMap[16] = "°ð";
	singleCharMap[17] = "¥æò";
	singleCharMap[18] = "¥ô";
	singleCharMap[19] = "¥ô";
	singleCharMap[20] = "¥õ";
	singleCharMap[21] = "·";
	singleCharMap[22] = "¹";
	singleCharMap[23] = "»";
	singleCharMap[24] = "Fg";
	singleCharMap[25] = "¾";
	singleCharMap[26] = "¿";
	singleCharMap[27] = "À";
	singleCharMap[28] = "Á";
	singleCharMap[29] = "Ûg";
	singleCharMap[30] = "C";
	singleCharMap[31] = "Å";
	singleCharMap[32] = "Æ";
	singleCharMap[33] = "Ç";
	singleCharMap[34] = "É";
	singleCharMap[35] = "Dæ";
	singleCharMap[36] = "Ì";
	singleCharMap[37] = "Í";
	singleCharMap[38] = "Î";
	singleCharMap[39] = "Ï";
	singleCharMap[40] = "Ù";
	singleCharMap[41] = "Ù¸";
	singleCharMap[42] = "Â";
	singleCharMap[43] = "È";
	singleCharMap[44] = "Õ";
	singleCharMap[45] = "Ö";
	singleCharMap[46] = "×";
	singleCharMap[47] = "Ø";
	singleCharMap[48] = "Ú";
	singleCharMap[49] = "Ú¸";
	singleCharMap[50] = "Ü";
	singleCharMap[51] = "Ý";
	singleCharMap[52] = "Ý¸";
	singleCharMap[53] = "ß";
	singleCharMap[54] = "àæ";
	singleCharMap[55] = "á";
	singleCharMap[56] = "â";
	singleCharMap[57] = "ã";
	singleCharMap[58] = "?";
	singleCharMap[59] = "?";
	singleCharMap[60] = "¸";
	singleCharMap[61] = "ù";
	singleCharMap[62] = "æ";
	singleCharMap[63] = "ç";
	singleCharMap[64] = "è";
	singleCharMap[65] = "é";
	singleCharMap[66] = "ê";
	singleCharMap[67] = "ë";
	singleCharMap[68] = "ë";
	singleCharMap[69] = "ò";
	singleCharMap[70] = "ð";
	singleCharMap[71] = "ð";
	singleCharMap[72] = "ñ";
	singleCharMap[73] = "æò";
	singleCharMap[74] = "ô";
	singleCharMap[75] = "ô";
	singleCharMap[76] = "õ";
	singleCharMap[77] = "÷";
	singleCharMap[78] = "?";
	singleCharMap[79] = "?";
	singleCharMap[80] = "ú";
	singleCharMap[81] = "?";
	singleCharMap[82] = "?";
	singleCharMap[83] = "?";
	singleCharMap[84] = "?";
	singleCharMap[85] = "?";
	singleCharMap[86] = "?";
	singleCharMap[87] = "?";
	singleCharMap[88] = "·¸";
	singleCharMap[89] = "¹¸";
	singleCharMap[90] = "»";
	singleCharMap[91] = "Êæ";
	singleCharMap[92] = "Ç¸";
	singleCharMap[93] = "É¸";
	singleCharMap[94] = "È¸";
	singleCharMap[95] = "Ø¸";
	singleCharMap[96] = "«";
	singleCharMap[97] = "«";
	singleCharMap[98] = "ë";
	singleCharMap[99] = "ë";
	singleCharMap[100] = "Ð";
	singleCharMap[101] = "ÐÐ";
	singleCharMap[102] = "j";
	singleCharMap[103] = "v";
	singleCharMap[104] = "w";
	singleCharMap[105] = "x";
	singleCharMap[106] = "y";
	singleCharMap[107] = "z";
	singleCharMap[108] = "{";
	singleCharMap[109] = "|";
	singleCharMap[110] = "}";
	singleCharMap[111] = "~";
	

	consonantMap[0] = "T";
	consonantMap[1] = "V";
	consonantMap[2] = "W";
	consonantMap[3] = "F";
	consonantMap[4] = "¾÷";
	consonantMap[5] = "i";
	consonantMap[6] = "À÷";
	consonantMap[7] = "X";
	consonantMap[8] = "Û";
	consonantMap[9] = "A";
	consonantMap[10] = "Å÷";
	consonantMap[11] = "Æ÷";
	consonantMap[12] = "Ç÷";
	consonantMap[13] = "É÷";
	consonantMap[14] = "D";
	consonantMap[15] = "J";
	consonantMap[16] = "Y";
	consonantMap[17] = "¼÷";
	consonantMap[18] = "^";
	consonantMap[19] = "_";
	consonantMap[20] = "_¸";
	consonantMap[21] = "`";
	consonantMap[22] = "a";
	consonantMap[23] = "b";
	consonantMap[24] = "e";
	consonantMap[25] = "f";
	consonantMap[26] = "Ä";
	consonantMap[27] = "ü";
	consonantMap[28] = ":";
	consonantMap[29] = "Ë";
	consonantMap[30] = "û";
	consonantMap[31] = "û¸";
	consonantMap[32] = "Ã";
	consonantMap[33] = "à";
	consonantMap[34] = "c";
	consonantMap[35] = "S";
	consonantMap[36] = "±";

	wordTargets[0]  = "Åþ";
	wordTargets[1]  = "Æþ";
	wordTargets[2]  = "Çþ";
	wordTargets[3]  = "Éþ";
	wordTargets[4]  = "L";
	wordTargets[5]  = "M";
	wordTargets[6]  = "@";
	wordTargets[7]  = "ÿg";
	wordTargets[8]  = "Pg";
	wordTargets[9]  = "Kg";
	wordTargets[10] = "ÿ";
	wordTargets[11] = "P";
	wordTargets[12] = "ý";
	wordTargets[13] = "l";
	wordTargets[14] = "d";
	wordTargets[15] = "º";
	wordTargets[16] = "N";
	wordTargets[17] = "Eg";
	wordTargets[18] = "ý";
	wordTargets[19] = "ì";
	wordTargets[20] = ":";

	wordSources[0]  = "ट्र";
	wordSources[1]  = "ठ्र";
	wordSources[2]  = "ड्र";
	wordSources[3]  = "ढ्र";
	wordSources[4]  = "रु";
	wordSources[5]  = "रू";
	wordSources[6]  = "त्र";
	wordSources[7]  = "क्ष";
	wordSources[8]  = "ज्ञ";
	wordSources[9]  = "त्त";
	wordSources[10]  = "क्ष्";
	wordSources[11]  = "ज्ञ्";
	wordSources[12] = "्र";
	wordSources[13] = "द्य";
	wordSources[14] = "स्र";
	wordSources[15] = "ख्र";
	wordSources[16] = "हृ";
	wordSources[17] = "श्र";
	wordSources[18] = "्र";
	wordSources[19]	= "ीं";
	wordSources[20] = "र्\u200d";
    }

    /**
     * maps a single character to its representation in the destination
     * encoding. ZWJ and ZWNJ map to nothing, characters outside the
     * devanagari block map to a space.
     */
    public final String mapChar(final char srcChar) {
	// Characters below rangeStart give a negative offset and, like those 112 or more past it, fall
	// into the space branch.
	final int char_offset = srcChar - ScriptConstants.rangeStart;
	// zero width joiner and non-joiner
	if ((srcChar == '\u200d') || (srcChar == '\u200c')) {
	    return "";
	} else {
	    return ((char_offset < 112)  && (char_offset >= 0))?
		singleCharMap[char_offset] : " ";
	}
    }

    // tells if the character is a consonant or not.
    public static boolean isConsonant(final char srcChar) {
	if	((srcChar >= 0x0915 && srcChar <= 0x0939) ||
		 (srcChar >= 0x0958 && srcChar <= 0x0970)) { return true; }
	else { return false; }
    }

    // tells if the character lies in the range of signs U+093C - U+094D.
    public static boolean isCombiningMark(char ch) {
	if ((ch >= 0x093C) && (ch <= 0x094D)) 
	    return true;
	else
	    return false;
    }

    // returns the half form of a consonant, or its full form followed by
    // a halant sign if it has no entry in consonantMap.
    public final String consonantForm(final char srcChar) {
	// Only U+0915–U+0939 use the table: that range has 37 characters, one per consonantMap slot,
	// and with rangeStart at U+0900 the extra 21 puts U+0915 at index 0. Consonants from U+0958
	// pass isConsonant but take the else branch.
	if (srcChar >= 0x0915 && srcChar <= 0x0939) {
	    return consonantMap[srcChar - ScriptConstants.rangeStart - 21];
	} else {
	    return mapChar(srcChar) + '÷'; 
	}
    }

    //looks for a character sequence in the source to devanagari in the
    //wordSources array.
    public final String lookupWord(final String chars) {
	// Linear scan; "?" is the not-found result and no wordTargets entry equals it, so callers use
	// it as the miss marker.
	for (int counter =0; counter < 21; counter++) {
	    if (chars.equals(wordSources[counter])) {
		return wordTargets[counter];
	    }
	}
	return "?";
    }

    public String cnvWords(final String src, final TransliterationState state) {
	// Each call starts a fresh output buffer; offset, flag and piece are not reset here and carry
	// over from whatever the state held.
	state.output  = new StringBuffer();
	String replacement = "";
	char now      = 0;
	int   counter = 0;
	char   prevConsSeen = 0;
	int wdLen = 0;
	char next;
	int srcLen = src.length();
	boolean halfSeen = false;
	boolean rephSeen = false;
	boolean consSeen = false;
	boolean wordFound;
	
	while(counter < srcLen) {
	    now = state.current = src.charAt(counter);
	    // Printable ASCII bypasses every table: the char is negated after subtracting 0x20, so '!'
	    // becomes U+FFFF and '~' becomes U+FFA2.
	    if (now >= 0x21 && now <= 0x7E) {
		state.output.append((char)(-(now -0x20)));
		counter++; continue;
	    }
	    // consSeen is assigned here on every pass and reused below. A consonant after a half form
	    // or another consonant starts a new cluster, so the offset used to place the short i sign
	    // is cleared.
	    if((consSeen = isConsonant(now)) && (halfSeen || isConsonant(prevConsSeen))) {
		halfSeen = false;
		state.offset = 0;
		state.flag = false;
	    }

	    // try the longest special sequence first
	    wordFound = false;
	    // Lengths 4, 3 and 2 are tried in that order, so the 4-character "क्ष्" matches before its
	    // 3-character prefix "क्ष"; no candidate runs past the string end.
	    for (int seqLen = 4; seqLen > 1; seqLen--) {
		if (counter + seqLen <= srcLen) {
		    replacement = lookupWord(src.substring(counter, counter+seqLen));
		    if (!replacement.equals("?")) {

			state.piece = replacement;
			state.output.append(state.piece);
			counter += seqLen;
			wdLen = state.piece.length();
			wordFound = true; break;
		    }
		}
	    }
	    if (wordFound) {
		// A reph held back from an earlier र plus halant is emitted after the conjunct and counted
		// into offset, so a later short i sign moves past it too.
		if (rephSeen) {
		
		    state.output.append('ü');
		    rephSeen = false;
		    state.flag = true;
		    state.offset++;
		}
		continue;}
	
	    // र plus halant with at least one character after it becomes a pending reph, and nothing
	    // is written until the next cluster is out. र plus halant plus ZWJ never gets here,
	    // because lookupWord matched it above.
	    if (now == 'र' && (counter+2) < srcLen &&
		((next = src.charAt(counter+1)) == ScriptConstants.HALANT)) {
		rephSeen = true;
		counter +=2; continue;
	    }
	    if ((consSeen) && (counter + 1) < srcLen 
		&& ((next = src.charAt(counter+1)) == ScriptConstants.HALANT)) {
		//consonant followed by a halant
	
		if (((counter+2) < srcLen) && ((next = src.charAt(counter+2)) == 'र')) {
		    // Consonant, halant, र: write the full consonant with the ्र glyph and consume all
		    // three; halfSeen makes the next consonant reset offset.
		    halfSeen = true;
		    appendConsonantMark(state);
		    counter +=3;	 
		    prevConsSeen = now;
		    wdLen = state.piece.length(); continue;
		}  else if (((counter + 1) == srcLen - 1) && 
			    (srcLen != 2)) {
		} else if ((next == '\u200c') ||
			   (next < ScriptConstants.rangeStart || next > ScriptConstants.rangeEnd)) {
		} else {
		    // Reached when the halant is followed by another Devanagari character, so the half
		    // form is written. A final halant in a longer string, or one followed by ZWNJ or a
		    // non-Devanagari character, falls through the empty branches, so the consonant is
		    // mapped in full and the halant is handled on the next pass.
		    appendConsonant(state);
		    counter+=2;
		    prevConsSeen = ScriptConstants.HALANT;		
		    wdLen = state.piece.length(); continue;
		}		
	    }

	    // A combining mark other than the short i that follows a reph glyph: the glyph is removed
	    // and rephSeen set again, so it is re-appended just after this mark.
	    if (endsWithMark(state) && 
		isCombiningMark(now) && (now != 'ि')) {
		state.output.deleteCharAt (state.output.length()- 1);
		rephSeen = true;
	    }
	    state.piece = mapChar(now);
	    state.output.append(state.piece);

	    // A nukta after a consonant joins it in one piece and both are consumed; continue skips
	    // the reph and offset steps, so a pending reph waits for the next character.
	    if (consSeen &&  (counter + 1) < srcLen &&
		(next = src.charAt(counter+1)) == '़') {
		String nuktaGlyph = mapChar(next);
		state.output.append(nuktaGlyph);
		state.piece = state.piece + nuktaGlyph;
		wdLen = state.piece.length();
		counter += 2; prevConsSeen = now;
		continue;
	    }
	    if (rephSeen) {
		state.output.append('ü');
		rephSeen = false;
		state.flag = true;
		state.offset ++;
	    }
	    // flag keeps offset alive for exactly one more character after a half form, ्र form or
	    // reph; otherwise offset is cleared, except on the short i sign, which needs it.
	    if(state.flag) 
		state.flag = false;
	    else if ((!state.flag && 
		      (now != 'ि')))
		state.offset = 0;
	 
	    // The short i sign is read last but must be drawn first. For स्कि, the half स adds 1 to
	    // offset and flag keeps it through क; the sign then adds wdLen 1, so with 3 output
	    // characters it is inserted at 3 - 2 - 1 = 0.
	    if (now == 'ि') {
		state.offset += wdLen;
		moveVowelSign(state);
		state.offset = 0;
	    }	       
	    prevConsSeen = now;
	    wdLen = state.piece.length();
	    counter ++;
	}
	ScriptConstants.flush(state);
	return state.output.toString();
    }

    //	appends the half form of the current consonant to the output
    //	and sets "piece" and "offset" correspondingly.
    public final void appendConsonant(final TransliterationState state) {
	// Adding the half form's length to offset and setting flag lets a later short i sign move past
	// this half form as well as the consonant after it.
	String cons = consonantForm(state.current);
	state.offset += cons.length();
	state.flag = true;
	state.piece = cons;
	state.output.append(cons);
    }

    //	moves the vowel sign 'piece' at the end of the output to the
    //	left by 'offset' characters.
    public static void moveVowelSign(final TransliterationState state) {
	int index;
	int oLength = state.output.length();
	//this is to avoid the situation where it tries to move the
	//vowel sign, which happens to be at the 1st character
	//position, to left of current character.
	if ((oLength == 1)){
	    return;
	}else {
	    // The insert point is offset characters left of the piece, which sits at the end;
	    // inserting there and deleting the last character moves a one-character piece. A negative
	    // index leaves the output unchanged.
	    index = oLength - state.offset - state.piece.length();
	    if (index >= 0){
		state.output.insert(index, state.piece);
		state.output.deleteCharAt (state.output.length() - 1);
	    }
	    // offset and flag are cleared whenever a move is attempted, but not on the
	    // single-character early return.
	    state.offset = 0;
	    state.flag = false;
	}
    }

    //	appends the current consonant followed by the glyph for "्र".
    public final void appendConsonantMark(final TransliterationState state) {
	state.piece = mapChar(state.current);
	// offset counts only the full consonant; piece then becomes the one-character ्र glyph, which
	// cnvWords takes as wdLen.
	state.offset += state.piece.length();
	state.flag = true;
 	state.output.append(state.piece);
	state.output.append('ý');
	state.piece = String.valueOf('ý');
    }

    /**
     * True only when the last output character is the glyph cnvWords appends for a reph; an empty
     * buffer gives false.
     */
    public static boolean endsWithMark(final TransliterationState state) {
	int oLength = state.output.length();
	if (oLength > 0) {
	    if (state.output.charAt(oLength -1) == 'ü'){
		return true;
	    }else return false;
	}else return false;
    }

    public int getHeight() {
	return HEIGHT;
    }

}
