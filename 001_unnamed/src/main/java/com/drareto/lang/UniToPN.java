/*
 * Converts a string of Gurmukhi-block code points into replacement characters taken from charTable
 * and clusterValues, building the result in state.output. cnvWords scans the input from left to
 * right. Printable ASCII is re-encoded directly. Otherwise three- and two-character clusters are
 * tried through mapCluster, and if none matches, single characters go through mapChar, with extra
 * handling for consonant–halant sequences and the nukta. The shared TransliterationState carries
 * piece (text of the last unit), offset (a length) and flag (a half form was just written);
 * repositionMatra reads these to move the Sihari mapping in front of the preceding glyph.
 */
package com.drareto.lang;

import unnamed.ScriptConstants;
import unnamed.TransliterationState;
import unnamed.Transliterator;

/**
 * The lookup tables are per instance and filled in the constructor. Each call to cnvWords works
 * only through the state it is given.
 */
public class UniToPN
	implements Transliterator {

	/**
	 * Indexed by code point minus ScriptConstants.rangeStart, and 117 entries wide; entries
	 * holding "?" mark characters that have no mapping.
	 */
	public String[] charTable = new String[117];
	/**
	 * Parallel to clusterKeys: value i replaces key i, and the loop bound of 5 in mapCluster
	 * assumes both arrays have exactly this size.
	 */
	public String[] clusterValues = new String[5];
	public String[] clusterKeys = new String[5];

	/**
	 * Returned by getHeight; nothing else in this class reads it.
	 */
	public static final int HEIGHT = 18;

	/**
	 * Fills charTable in two passes. The second pass rewrites indexes 0–115 and adds 18, 19 and
	 * 116, so wherever the passes differ, as at index 93, the second value is the one kept. After
	 * both passes every index 0–116 holds a string, so mapChar never returns null for an in-range
	 * code.
	 */
	public UniToPN() {
		this.charTable[0] = "?";
		this.charTable[1] = "Ê";
		this.charTable[2] = "Ê";
		this.charTable[3] = ":";
		this.charTable[4] = "?";
		this.charTable[5] = "Á";
		this.charTable[6] = "ÁÅ";
		this.charTable[7] = "ÇÂ";
		this.charTable[8] = "ÂÆ";
		this.charTable[9] = "À°";
		this.charTable[10] = "À±";
		this.charTable[11] = "Çð";
		this.charTable[12] = "Çð";
		this.charTable[13] = "Â¶";
		this.charTable[14] = "Â¶";
		this.charTable[15] = "Â¶";
		this.charTable[16] = "ÁË";
		this.charTable[17] = "ú";
		this.charTable[20] = "Á½";

		this.charTable[21] = "Õ";
		this.charTable[22] = "Ö";
		this.charTable[23] = "×";
		this.charTable[24] = "Ø";
		this.charTable[25] = "Ù";
		this.charTable[26] = "Ú";
		this.charTable[27] = "Û";
		this.charTable[28] = "Ü";
		this.charTable[29] = "Þ";
		this.charTable[30] = "ß";
		this.charTable[31] = "à";
		this.charTable[32] = "á";
		this.charTable[33] = "â";
		this.charTable[34] = "ã";
		this.charTable[35] = "ä";
		this.charTable[36] = "å";
		this.charTable[37] = "æ";
		this.charTable[38] = "ç";
		this.charTable[39] = "è";
		this.charTable[40] = "é";
		this.charTable[41] = "é¸";
		this.charTable[42] = "ê";
		this.charTable[43] = "ë";
		this.charTable[44] = "ì";
		this.charTable[45] = "í";
		this.charTable[46] = "î";
		this.charTable[47] = "ï";
		this.charTable[48] = "ð";
		this.charTable[49] = "ð¸";
		this.charTable[50] = "ñ";
		this.charTable[51] = "ÿ";
		this.charTable[52] = "ÿ¸";
		this.charTable[53] = "ò";
		this.charTable[54] = "ô";
		this.charTable[55] = "ô";
		this.charTable[56] = "Ã";
		this.charTable[57] = "Ô";
		this.charTable[58] = "?";
		this.charTable[59] = "?";
		this.charTable[60] = "¸";
		this.charTable[61] = "";
		this.charTable[62] = "Å";
		this.charTable[63] = "Ç";
		this.charTable[64] = "Æ";
		this.charTable[65] = "°";
		this.charTable[66] = "±";
		this.charTable[67] = "Ì";
		this.charTable[68] = "Ì";
		this.charTable[69] = "¶";
		this.charTable[70] = "¶";
		this.charTable[71] = "¶";
		this.charTable[72] = "Ë";
		this.charTable[73] = "¯";
		this.charTable[74] = "¯";
		this.charTable[75] = "¯";
		this.charTable[76] = "½";
		this.charTable[77] = "©";
		this.charTable[78] = "?";
		this.charTable[79] = "?";
		this.charTable[80] = "ý";
		this.charTable[81] = "?";
		this.charTable[82] = "?";
		this.charTable[83] = "?";
		this.charTable[84] = "?";
		this.charTable[85] = "?";
		this.charTable[86] = "?";
		this.charTable[87] = "?";

		this.charTable[88] = "Õ¸"; 

		this.charTable[89] = "õ";
		this.charTable[90] = "ö";
		this.charTable[91] = "÷";
		this.charTable[92] = "ó";
		this.charTable[93] = "ã¸";
		this.charTable[94] = "ø";

		this.charTable[95] = "ï¸";

		this.charTable[96] = "«";
		this.charTable[97] = "«";
		this.charTable[98] = "ë";
		this.charTable[99] = "ë";
		this.charTable[100] = "D";
		this.charTable[101] = "D";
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
		this.charTable[112] = "³";
		this.charTable[113] = "¾";
		this.charTable[114] = "Â";
		this.charTable[115] = "À";
		this.charTable[0] = "?";
		this.charTable[1] = "Ê";
		this.charTable[2] = "Ê";
		this.charTable[3] = ":";
		this.charTable[4] = "?";
		this.charTable[5] = "Á";
		this.charTable[6] = "ÁÅ";
		this.charTable[7] = "ÇÂ";
		this.charTable[8] = "ÂÆ";
		this.charTable[9] = "À°";
		this.charTable[10] = "À±";
		this.charTable[11] = "Çð";
		this.charTable[12] = "Çð";
		this.charTable[13] = "Â¶";
		this.charTable[14] = "Â¶";
		this.charTable[15] = "Â¶";
		this.charTable[16] = "ÁË";
		this.charTable[17] = "ú";
		this.charTable[18] = "ú";
		this.charTable[19] = "ú";
		this.charTable[20] = "Á½";
		this.charTable[21] = "Õ";
		this.charTable[22] = "Ö";
		this.charTable[23] = "×";
		this.charTable[24] = "Ø";
		this.charTable[25] = "Ù";
		this.charTable[26] = "Ú";
		this.charTable[27] = "Û";
		this.charTable[28] = "Ü";
		this.charTable[29] = "Þ";
		this.charTable[30] = "ß";
		this.charTable[31] = "à";
		this.charTable[32] = "á";
		this.charTable[33] = "â";
		this.charTable[34] = "ã";
		this.charTable[35] = "ä";
		this.charTable[36] = "å";
		this.charTable[37] = "æ";
		this.charTable[38] = "ç";
		this.charTable[39] = "è";
		this.charTable[40] = "é";
		this.charTable[41] = "é¸";
		this.charTable[42] = "ê";
		this.charTable[43] = "ë";
		this.charTable[44] = "ì";
		this.charTable[45] = "í";
		this.charTable[46] = "î";
		this.charTable[47] = "ï";
		this.charTable[48] = "ð";
		this.charTable[49] = "ð¸";
		this.charTable[50] = "ñ";
		this.charTable[51] = "ÿ";
		this.charTable[52] = "ÿ¸";
		this.charTable[53] = "ò";
		this.charTable[54] = "ô";
		this.charTable[55] = "ô";
		this.charTable[56] = "Ã";
		this.charTable[57] = "Ô";
		this.charTable[58] = "?";
		this.charTable[59] = "?";
		this.charTable[60] = "¸";
		this.charTable[61] = "";
		this.charTable[62] = "Å";
		this.charTable[63] = "Ç";
		this.charTable[64] = "Æ";
		this.charTable[65] = "°";
		this.charTable[66] = "±";
		this.charTable[67] = "Ì";
		this.charTable[68] = "Ì";
		this.charTable[69] = "¶";
		this.charTable[70] = "¶";
		this.charTable[71] = "¶";
		this.charTable[72] = "Ë";
		this.charTable[73] = "¯";
		this.charTable[74] = "¯";
		this.charTable[75] = "¯";
		this.charTable[76] = "½";
		this.charTable[77] = "©";
		this.charTable[78] = "?";
		this.charTable[79] = "?";
		this.charTable[80] = "ý";
		this.charTable[81] = "?";
		this.charTable[82] = "?";
		this.charTable[83] = "?";
		this.charTable[84] = "?";
		this.charTable[85] = "?";
		this.charTable[86] = "?";
		this.charTable[87] = "?";
		this.charTable[88] = "Õ¸";

		this.charTable[89] = "õ";
		this.charTable[90] = "ö";
		this.charTable[91] = "÷";
		this.charTable[92] = "ó";

		this.charTable[93] = "Ï¸";
		this.charTable[94] = "ø";
		this.charTable[95] = "ï¸";
		this.charTable[96] = "«";
		this.charTable[97] = "«";
		this.charTable[98] = "ë";
		this.charTable[99] = "ë";
		this.charTable[100] = "D";
		this.charTable[101] = "D";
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
		this.charTable[112] = "³";
		this.charTable[113] = "¾";
		this.charTable[114] = "Â";
		this.charTable[115] = "À";

		this.charTable[116] = "ý";
		this.clusterValues[0] = "´";
		this.clusterValues[1] = "Ì";
		this.clusterValues[2] = "Ä";
		this.clusterValues[3] = "úÉ";
		this.clusterValues[4] = "ó";

		// Only key 0 is three characters long, so it can match only in the j = 3 pass of cnvWords;
		// the other keys match in the j = 2 pass.
		this.clusterKeys[0] = "\u0a15\u0a4d\u0a30";
		this.clusterKeys[1] = "\u0a4d\u0a30";
		this.clusterKeys[2] = "\u0a40\u0a02";
		this.clusterKeys[3] = "\u0a13\u0a02";
		this.clusterKeys[4] = "\u0a21\u0a3c";
	}

	/**
	 * Zero-width joiner U+200D and non-joiner U+200C map to an empty string, so they add nothing
	 * to output. Every other character goes through the offset lookup, e.g. rangeStart + 116 gives
	 * "ý" and rangeStart + 117 gives a space.
	 */
	public final String mapChar(final char ch) {
		String character;
		if (ch == '\u200D' || ch == '\u200C') {
			character = "";
		}
		else {
			// Table index is the offset from ScriptConstants.rangeStart; anything outside the
			// table becomes a single space.
			int code = ch - ScriptConstants.rangeStart;
			character = (code >= this.charTable.length || code < 0) ? " " : this.
				charTable[code];
		}
		return character;
	}

	/**
	 * True for U+0A15–U+0A39 and U+0A59–U+0A5E. cnvWords uses it to gate the halant, half-form and
	 * nukta paths and to clear state.flag.
	 */
	public boolean isConsonant(char ch) {
		return ( (ch >= 0xa15 && ch <= 0xa39) || (ch >= 0xa59 && ch <= 0xa5e))
			? true : false;
	}

	/**
	 * True for U+0A3C–U+0A4D and for U+0A70 and U+0A71.
	 */
	public boolean isMatra(char ch) {
		return ( (ch >= 0xa3c && ch <= 0xa4d) || ch == 0xa70 || ch == 0xa71)
			? true : false;
	}

	/**
	 * True for U+0A01–U+0A10 and for U+0A72 and U+0A73.
	 */
	public boolean isVowel(char ch) {
		return ( (ch >= 0xa01 && ch <= 0xa10) || ch == 0xa72 || ch == 0xa73)
			? true : false;
	}

	/**
	 * Scans linearly for an exact match and returns the paired clusterValues entry, or "?" when
	 * nothing matches. Callers test for that sentinel, so no cluster value may itself be "?". key
	 * must be non-null, because equals is called on it.
	 */
	public final String mapCluster(String key) {
		String value = "?";
		for (int i = 0; i < 5; i++) {
			if (key.equals(this.clusterKeys[i])) {
				value = this.clusterValues[i];
				break;
			}
		}
		return value;
	}

	/**
	 * Rebuilds state.output on every call, while piece, offset and flag carry
	 * the details of the last glyph for repositionMatra.
	 */
	public String cnvWords(String inputString, TransliterationState state) {
		int ch, nextChar, nextNextChar;
        // output is replaced rather than cleared, so the previous buffer object is left as it was.
        // piece, offset and flag are not reset and start from the previous call's values.
        state.output = new StringBuffer();
		boolean matchedCluster = false;

		int i = 0;
		int length = inputString.length();
		while (i < length) {
			// check for ASCII
			if ( inputString.charAt(i) >= 33 &&
				inputString.charAt(i) <= 126) {
                // Each character from 33 to 126 becomes the char 65536 − (c − 32), e.g. 'A' (65)
                // gives 0xFFDF and '~' (126) gives 0xFFA2. piece and offset are not updated.
                state.output.append( (char) (-1 * (inputString.charAt(i++) - 32)));
				continue;
			}

			matchedCluster = false;

			// check for three- and two-character clusters
			for (int j = 3; j > 1; j--) {
				// A cluster can match only when j characters remain. On a match, piece and offset
				// become the cluster text and its length, and flag is left as it is.
				if (i + j <= length) {
					String cluster = mapCluster(inputString.substring(i, i + j));
					if (! cluster.equals("?")) {
						state.piece = cluster;
                        state.output.append(state.piece);
						i += j;
						matchedCluster = true;
                        state.offset = state.piece.length();
						break;
					}
				}
			}

			// This is the single-character path. Each branch below advances i by exactly the
			// characters it used.
			if (! matchedCluster) {
				ch = inputString.charAt(i);

				boolean isCharConsonant = isConsonant( (char) ch);
				// A half-form flag survives only until the next single consonant. A non-consonant
				// in between, such as Sihari, keeps it set for repositionMatra.
				if (state.flag) {
					if (isCharConsonant) {
						state.flag = false;
					}
				}

				// Consonant + HALANT + third character. If the third is U+0A30 and ch is not
				// U+0A30, all three become a half form and are consumed together. If the third is
				// ch itself, '¾' is written and i moves to the repeated consonant, which the code
				// below then maps. With any other third character, the consonant is mapped alone
				// and the halant gets its own iteration.
				if (isCharConsonant &&
					(i + 1) < length &&
					(nextChar = inputString.charAt(i + 1)) ==
					ScriptConstants.HALANT) {
					if (i + 2 < length) {
						if ( (nextNextChar = inputString.charAt(i + 2)) ==
							'\u0A30' && ch != '\u0A30') {

							state.flag = true;
							appendWithHalfForm( (char) ch, state);

							i += 3;

							// piece is the one-character mark left by appendWithHalfForm, so
							// offset becomes 1 here; flag makes repositionMatra add one more.
							state.offset = state.piece.length();
							continue;
						}
						else if (nextNextChar == ch) {
							i += 2;
							state.output.append('¾');
						}

					}
				}

				// Consonants outside the special sequences, vowels, signs and a lone halant are
				// all mapped here, one character at a time.
				state.piece = mapChar( (char) ch);
                state.output.append(state.piece);

				// A nukta after a consonant is joined to it. piece holds both mappings, so a later
				// Sihari moves in front of the pair.
				if (isCharConsonant &&
					(i + 1) < length &&
					(nextChar = inputString.charAt(i + 1)) == '\u0A3C') { // Nukta
					String nuktaRep = mapChar( (char) nextChar);
                    state.output.append(nuktaRep);
                    state.piece += nuktaRep;
                    state.offset = state.piece.length();
					i += 2;
					continue;
				}

				// Sihari (U+0A3F) has just been appended as piece. repositionMatra runs before
				// offset is updated at the end of this branch, so it still sees the previous
				// glyph's length and inserts piece in front of that glyph.
				if (ch == 0xA3F) { // Sihari
					repositionMatra(state);
				}

				i++;
                state.offset = state.piece.length();

			} // if (!matchedCluster)
		} // while (i < inputString.length())

        // output is turned into a String only after flush, so anything flush does to state.output
        // is part of the result.
        ScriptConstants.flush(state);

        return state.output.toString();
	}

	/**
	 * Moves the last piece from the end of output to just before the previous glyph. It inserts a
	 * copy at totalLength − offset − piece.length, then deletes only the last character. After a
	 * half form, flag adds one to offset so the move also passes the mark. Example: output "KÌs"
	 * (length 3), offset 1, flag set, piece "s": offset becomes 2, insertPos is 3 − 2 − 1 = 0,
	 * giving "sKÌs", then "sKÌ".
	 */
	public static void repositionMatra(TransliterationState state) {
		int totalLength = state.output.length();
		// With a single character in output there is nothing in front for piece to move past.
		if (totalLength == 1) {
			return;

		}
		if (state.flag) {
            state.offset++;
            state.flag = false;
		}

		// Insert point is the start of the previous piece; e.g. output length 5, offset 2
		// and a piece of 1 gives 2.
		int insertPos = totalLength - state.offset - state.piece.length(); // lengths of consonant and modifier of last node
		// A negative position, when offset and piece together are longer than output, leaves
		// output unchanged.
		if (insertPos >= 0) {
            state.output.insert(insertPos, state.piece);
            state.output.deleteCharAt(state.output.length()-1);
		}
	}

	/**
	 * Leaves piece as "Ì" and offset as the consonant's length, so that repositionMatra
	 * can account for both.
	 */
	public final void appendWithHalfForm(char consonant, TransliterationState state) {
        state.piece = mapChar(consonant);
        state.output.append(state.piece);
        state.output.append('Ì');
        state.offset = state.piece.length();
        state.piece = String.valueOf('Ì');
	}

	public int getHeight() {
		return HEIGHT;
	}

}
