/*
 * Converts a string of Tamil-block code points into replacement characters taken from charTable
 * and clusterValues, written into state.output. cnvWords scans from left to right. Printable ASCII
 * is re-encoded directly. A consonant is first tried with the characters after it through
 * mapCluster: up to four characters after Ka plus HALANT, otherwise two. Anything left goes
 * through mapChar. Vowel signs drawn to the left are moved in front of the preceding glyph by
 * repositionMatra, using state.piece and state.offset; the two-part signs then get their
 * right-hand part appended.
 */
package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.TransliterationState;
import unnamed.Transliterator;

public class UniToTM
	implements Transliterator {

	/**
	 * Indexed by code point minus ScriptConstants.rangeStart; "?" entries are unmapped
	 * characters and empty entries draw nothing.
	 */
	public String[] charTable = new String[112];
	/**
	 * Parallel to clusterKeys: value i replaces key i, and the loop bound of 53 in mapCluster
	 * assumes both arrays have exactly this size.
	 */
	public String[] clusterValues = new String[53];
	public String[] clusterKeys = new String[53];

	/**
	 * Height for Tamil output.
	 */
	public static final int HEIGHT = 20;

	/**
	 * Every index 0–111 of charTable is assigned below, so mapChar never returns null for an
	 * in-range code. Many indexes share a value, e.g. 21–24 all give "¨".
	 */
	public UniToTM() {
		this.charTable[0] = "?";
		this.charTable[1] = "Â";
		this.charTable[2] = "Â";
		this.charTable[3] = "r";
		this.charTable[4] = "?";
		this.charTable[5] = "t";
		this.charTable[6] = "u";
		this.charTable[7] = "v";
		this.charTable[8] = "w";
		this.charTable[9] = "x";
		this.charTable[10] = "y";
		this.charTable[11] = "Ü";
		this.charTable[12] = "¸º";
		this.charTable[13] = "|";
		this.charTable[14] = "z";
		this.charTable[15] = "|";
		this.charTable[16] = "\\";
		this.charTable[17] = "¡";
		this.charTable[18] = "¹";
		this.charTable[19] = "¡";
		this.charTable[20] = "¹·";

		this.charTable[21] = "¨";
		this.charTable[22] = "¨";
		this.charTable[23] = "¨";
		this.charTable[24] = "¨";

		this.charTable[25] = "©";
		this.charTable[26] = "ª";
		this.charTable[27] = "ª";

		this.charTable[28] = "§";
		this.charTable[29] = "§";
		this.charTable[30] = "«";
		this.charTable[31] = "¬";
		this.charTable[32] = "¬";
		this.charTable[33] = "¬";
		this.charTable[34] = "¬";
		this.charTable[35] = "\u00ad";
		this.charTable[36] = "®";
		this.charTable[37] = "®";
		this.charTable[38] = "®";
		this.charTable[39] = "®";
		this.charTable[40] = "¯";
		this.charTable[41] = "¦";
		this.charTable[42] = "°";
		this.charTable[43] = "°";
		this.charTable[44] = "°";
		this.charTable[45] = "°";
		this.charTable[46] = "±";
		this.charTable[47] = "²";
		this.charTable[48] = "³";

		this.charTable[49] = "¸";
		this.charTable[50] = "´";

		this.charTable[51] = "Ê";
		this.charTable[52] = "¶";
		this.charTable[53] = "¥";
		this.charTable[54] = "m";
		this.charTable[55] = "m";
		this.charTable[56] = "n";
		this.charTable[57] = "o";
		this.charTable[58] = "?";
		this.charTable[59] = "?";
		this.charTable[60] = "";
		this.charTable[61] = "";
		this.charTable[62] = "a";
		this.charTable[63] = "º";
		this.charTable[64] = "»";
		this.charTable[65] = "Ñ";
		this.charTable[66] = "Ò";
		this.charTable[67] = "³";
		this.charTable[68] = "³";
		this.charTable[69] = "Ó";
		this.charTable[70] = "Ô";
		this.charTable[71] = "Ó";

		this.charTable[72] = "Õ";
		this.charTable[73] = "Ó";
		this.charTable[74] = "Ô";
		this.charTable[75] = "Ó";
		this.charTable[76] = "Ô";

		this.charTable[77] = "¼";
		this.charTable[78] = "?";
		this.charTable[79] = "?";
		this.charTable[80] = "yÂ";
		this.charTable[81] = "?";
		this.charTable[82] = "?";
		this.charTable[83] = "?";
		this.charTable[84] = "?";
		this.charTable[85] = "?";
		this.charTable[86] = "?";
		this.charTable[87] = "?";

		this.charTable[88] = "¨";
		this.charTable[89] = "¨";
		this.charTable[90] = "¨";
		this.charTable[91] = "§";

		this.charTable[92] = "¬";
		this.charTable[93] = "¬";
		this.charTable[94] = "°";

		this.charTable[95] = "²";
		this.charTable[96] = "Ü";
		this.charTable[97] = "¸º";
		this.charTable[98] = "³";
		this.charTable[99] = "³";
		this.charTable[100] = ":";
		this.charTable[101] = ":";
		this.charTable[102] = "0";
		this.charTable[103] = "1";
		this.charTable[104] = "2";
		this.charTable[105] = "3";
		this.charTable[106] = "4";
		this.charTable[107] = "5";
		this.charTable[108] = "6";
		this.charTable[109] = "7";
		this.charTable[110] = "8";
		this.charTable[111] = "9";

		this.clusterValues[0] = "@";
		this.clusterValues[1] = "A";
		this.clusterValues[2] = "c";
		this.clusterValues[3] = "©½";
		this.clusterValues[4] = "Á";
		this.clusterValues[5] = "C";
		this.clusterValues[6] = "D";

		this.clusterValues[7] = "D¿";

		this.clusterValues[8] = "E";
		this.clusterValues[9] = "F";

		this.clusterValues[10] = "ï";
		this.clusterValues[11] = "Ú";

		this.clusterValues[12] = "H";

		this.clusterValues[13] = "H¿";

		this.clusterValues[14] = "L";

		this.clusterValues[15] = "L¿";

		this.clusterValues[16] = "M";

		this.clusterValues[17] = "M¿";

		this.clusterValues[18] = "X";

		this.clusterValues[19] = "X¿";
		this.clusterValues[20] = "e";
		this.clusterValues[21] = "f";
		this.clusterValues[22] = "N";
		this.clusterValues[23] = "O";
		this.clusterValues[24] = "g";
		this.clusterValues[25] = "h";
		this.clusterValues[26] = "Q";
		this.clusterValues[27] = "À";
		this.clusterValues[28] = "U";

		this.clusterValues[29] = "U¿";

		this.clusterValues[30] = "S";

		this.clusterValues[31] = "S¿";

		this.clusterValues[32] = "Z";
		this.clusterValues[33] = "^";
		this.clusterValues[34] = "T";
		this.clusterValues[35] = "Y";
		this.clusterValues[36] = "i";
		this.clusterValues[37] = "i½";
		this.clusterValues[38] = "¤";
		this.clusterValues[39] = "¤¼";
		this.clusterValues[40] = "Û";
		this.clusterValues[41] = "Ü";
		this.clusterValues[42] = "Ý";
		this.clusterValues[43] = "ð";
		this.clusterValues[44] = "ñ";
		this.clusterValues[45] = "ò";
		this.clusterValues[46] = "ó";
		this.clusterValues[47] = "ô";
		this.clusterValues[48] = "õ";
		this.clusterValues[49] = "ö";
		this.clusterValues[50] = "÷";
		this.clusterValues[51] = "ø";
		this.clusterValues[52] = "ù";

		// Keys 0–37, 40–48 and 50–52 are two-character consonant + vowel-sign pairs. The three-
		// and four-character keys (38, 39 and 49) are tried only in the Ka + HALANT branch of
		// cnvWords.
		this.clusterKeys[0] = "\u0b95\u0bc1";
		this.clusterKeys[1] = "\u0b95\u0bc2";
		this.clusterKeys[2] = "\u0b99\u0bc1";
		this.clusterKeys[3] = "\u0b99\u0bc2";
		this.clusterKeys[4] = "\u0b9a\u0bc1";
		this.clusterKeys[5] = "\u0b9a\u0bc2";
		this.clusterKeys[6] = "\u0b9e\u0bc1";
		this.clusterKeys[7] = "\u0b9e\u0bc2";
		this.clusterKeys[8] = "\u0b9f\u0bc1";
		this.clusterKeys[9] = "\u0b9f\u0bc2";

		this.clusterKeys[10] = "\u0b9f\u0bbf";

		this.clusterKeys[11] = "\u0b9f\u0bc0";
		this.clusterKeys[12] = "\u0ba3\u0bc1";
		this.clusterKeys[13] = "\u0ba3\u0bc2";
		this.clusterKeys[14] = "\u0ba4\u0bc1";
		this.clusterKeys[15] = "\u0ba4\u0bc2";
		this.clusterKeys[16] = "\u0ba8\u0bc1";
		this.clusterKeys[17] = "\u0ba8\u0bc2";
		this.clusterKeys[18] = "\u0ba9\u0bc1";
		this.clusterKeys[19] = "\u0ba9\u0bc2";
		this.clusterKeys[20] = "\u0baa\u0bc1";
		this.clusterKeys[21] = "\u0baa\u0bc2";
		this.clusterKeys[22] = "\u0bae\u0bc1";
		this.clusterKeys[23] = "\u0bae\u0bc2";
		this.clusterKeys[24] = "\u0baf\u0bc1";
		this.clusterKeys[25] = "\u0baf\u0bc2";
		this.clusterKeys[26] = "\u0bb0\u0bc1";
		this.clusterKeys[27] = "\u0bb0\u0bc2";
		this.clusterKeys[28] = "\u0bb1\u0bc1";
		this.clusterKeys[29] = "\u0bb1\u0bc2";
		this.clusterKeys[30] = "\u0bb2\u0bc1";
		this.clusterKeys[31] = "\u0bb2\u0bc2";
		this.clusterKeys[32] = "\u0bb3\u0bc1";
		this.clusterKeys[33] = "\u0bb3\u0bc2";
		this.clusterKeys[34] = "\u0bb4\u0bc1";
		this.clusterKeys[35] = "\u0bb4\u0bc2";
		this.clusterKeys[36] = "\u0bb5\u0bc1";
		this.clusterKeys[37] = "\u0bb5\u0bc2";

		this.clusterKeys[38] = "\u0b95\u0bcd\u0bb7";
		this.clusterKeys[39] = "\u0b95\u0bcd\u0bb7\u0bcd";

		this.clusterKeys[40] = "\u0bb0\u0bc0";
		this.clusterKeys[41] = "\u0bb0\u0bbf";
		this.clusterKeys[42] = "\u0bb0\u0bcd";
		this.clusterKeys[43] = "\u0bb8\u0bbf";
		this.clusterKeys[44] = "\u0b99\u0bc0";
		this.clusterKeys[45] = "\u0baa\u0bc0";
		this.clusterKeys[46] = "\u0baf\u0bc0";
		this.clusterKeys[47] = "\u0bb5\u0bc0";
		this.clusterKeys[48] = "\u0bb7\u0bc0";
		this.clusterKeys[49] = "\u0b95\u0bcd\u0bb7\u0bc0";
		this.clusterKeys[50] = "\u0baa\u0bbf";

		this.clusterKeys[51] = "\u0baf\u0bbf";
		this.clusterKeys[52] = "\u0bb5\u0bbf";
	}

	/**
	 * Joiners U+200D and U+200C give an empty string. A code below rangeStart, or 112 or more past
	 * it, gives a single space, e.g. rangeStart + 111 gives "9" and rangeStart + 112 gives " ".
	 */
	public final String mapChar(final char ch) {
		String character;
		if (ch == '\u200D' || ch == '\u200C') {
			character = "";
		}
		else {
			int code = ch - ScriptConstants.rangeStart;
			character = (code >= this.charTable.length || code < 0) ? " " : this.
				charTable[code];
		}
		return character;
	}

	/**
	 * True for U+0B95–U+0BB9. Only characters in this range are tried against the cluster keys and
	 * the U+0BBC check in cnvWords.
	 */
	public static boolean isTamilConsonant(char ch) {
		return (ch >= 0xb95 && ch <= 0xbb9);
	}

	/**
	 * Scans linearly for an exact match and returns the paired clusterValues entry, or "?" when
	 * nothing matches. Because equals is called on the stored key, a null key also returns "?".
	 */
	public final String mapCluster(String key) {
		String value = "?";
		for (int i = 0; i < 53; i++) {
			if (this.clusterKeys[i].equals(key)) {
				value = this.clusterValues[i];
				break;
			}
		}
		return value;
	}

	public String cnvWords(String inputString, TransliterationState state) {
		char ch, nextChar, fourthChar;
        // output is replaced with a new buffer. piece and offset are not reset and start from the
        // previous call's values.
        state.output = new StringBuffer();
        int i = 0;
		int length = inputString.length();
		while (i < length) {
			// check for ASCII
			if ( inputString.charAt(i) >= 33 &&
				inputString.charAt(i) <= 126) {
                // Each character from 33 to 126 becomes the char 65536 − (c − 32), e.g. '0' (48)
                // gives 0xFFF0. piece and offset are not updated.
                state.output.append( (char) (-1 * (inputString.charAt(i++) - 32)));
				continue;
			} // Found ASCII

			ch = inputString.charAt(i);

			boolean isCharTamilConsonant = isTamilConsonant(ch);

			// Cluster lookups need a consonant and at least one character after it, so a consonant
			// at the end of the input goes straight to mapChar.
			if (isCharTamilConsonant && (i + 1) < length) {
				nextChar = inputString.charAt(i + 1);
				// This branch needs Ka + HALANT and at least one more character. The
				// four-character key is tried before the three-character one, so a trailing U+0BCD
				// or U+0BC0 after U+0B95 U+0BCD U+0BB7 is taken into the longer match.
				if (nextChar == ScriptConstants.HALANT &&
					ch == '\u0B95' && (i + 2) < length) { // Ka followed by halant
					// from here on nextChar holds the character after the halant
					nextChar = inputString.charAt(i + 2);
					// check if it is followed by another character
					if ( (i + 3) < length) {
						fourthChar = inputString.charAt(i + 3);

						String cluster = mapCluster(String.valueOf(ch) +
													ScriptConstants.HALANT +
													String.valueOf(nextChar) +
													String.valueOf(fourthChar));
						// A four-character match sets the offset like the shorter ones, so a
						// following left vowel sign moves before the whole cluster.
						if (! cluster.equals("?")) {
                            state.output.append(cluster);
                            state.offset = cluster.length();

							i += 4;
							continue;
						}
					}
					String cluster = mapCluster(String.valueOf(ch) +
												ScriptConstants.HALANT +
												String.valueOf(nextChar));
					if (! cluster.equals("?")) {
                        state.output.append(cluster);
                        state.offset = cluster.length();
						i += 3;
						continue;
					}
					// back to the halant for the two-character lookup below
					nextChar = inputString.charAt(i + 1);
				}

				// check for ligatures
				String cluster = mapCluster(String.valueOf(ch) +
											String.valueOf(nextChar));
				// Matches consonant + vowel-sign keys such as U+0B95 U+0BC1 (key 0 gives "@").
				// Only offset is set here; piece keeps its earlier value.
				if (! cluster.equals("?")) {
                    state.output.append(cluster);
					i += 2;
                    state.offset = cluster.length();
					continue;
				}
			}

			// No cluster matched. piece must be set before the vowel-sign checks below, because
			// repositionMatra moves piece.
			state.piece = mapChar(ch);

            state.output.append(state.piece);

			// A U+0BBC after a consonant is appended together with it, and both mappings become
			// piece, so a later left vowel sign moves in front of the pair.
			if (isCharTamilConsonant &&
				(i + 1) < length &&
				(nextChar = inputString.charAt(i + 1)) == '\u0BBC') { // Nukta
				String nuktaRep = mapChar(nextChar);
                state.output.append(nuktaRep);
                state.piece += (nuktaRep);
                state.offset = state.piece.length();
				i += 2;
				continue;
			}

			// Left vowel signs follow their consonant in the input. repositionMatra moves their
			// mapping in front of the previous glyph while offset still holds that glyph's length,
			// since offset is updated only at the end of this iteration.
			if (isLeftVowelSign(ch)) {
				repositionMatra(state);
			}
			else if (isCompositeVowelSign(ch)) {
				repositionMatra(state);
				if (ch == 0xbcc) { // Vowel Sign Au
                    state.output.append('·');
				}
				else { // Vowel Signs O and Oo
                    state.output.append('a');
				}
			}

			i++;
            // Records this character's mapping length for the next left vowel sign.
            state.offset = state.piece.length();
		} // while (i < inputString.length())

        // output is turned into a String only after flush, so anything flush does to state.output
        // is part of the result.
        ScriptConstants.flush(state);

        return state.output.toString();
	}

	/**
	 * Same as the other converter's but with no half-form adjustment; the insert point is output
	 * length minus offset minus the piece's length.
	 */
	public static void repositionMatra(TransliterationState state) {
		int totalLength = state.output.length();
		// With a single character in output there is nothing in front for piece to move past.
		if (totalLength == 1) {
			return;

		}

		// Example: output "ABp", offset 2, piece "p": 3 − 2 − 1 = 0, so output becomes "pABp" and
		// then "pAB" once the last character is deleted.
		int insertPos = totalLength - state.offset - state.piece.length(); // lengths of consonant and modifier of last node
		// A negative position leaves output unchanged.
		if (insertPos >= 0) {
            state.output.insert(insertPos, state.piece);
            state.output.deleteCharAt(state.output.length()-1);
		}
	}

	/**
	 * Vowel signs E, EE and AI (U+0BC6–U+0BC8), whose mapping cnvWords moves in front of the
	 * preceding glyph.
	 */
	public static boolean isLeftVowelSign(final char ch) {
		return (ch == 0xbc6 || ch == 0xbc7 || ch == 0xbc8);
	}

	/**
	 * Two-part vowel signs O, Oo and Au.
	 */
	public static boolean isCompositeVowelSign(final char ch) {
		return (ch == 0xbca || ch == 0xbcb || ch == 0xbcc);
	}

	public int getHeight() {
		return HEIGHT;
	}

}
