/*
 * Converts Gujarati Unicode text into a string of legacy-font glyph codes, using table lookups
 * plus some reordering. The constructor fills three tables: glyphs for single characters indexed
 * by their offset into the block, half forms of consonants, and conjunct sequences paired with
 * their glyphs. transliterate scans the input left to right and writes into the output buffer of
 * the UnicodeToIndic.GlobalVariable it is given. It tries a conjunct match first, then handles RA
 * plus virama, consonant plus virama, nukta, and plain characters. The same object carries offset,
 * halfFormPending and lastOutput between the helper methods, and reorderVowelSign uses them to
 * move the glyph of U+0ABF in front of the cluster it follows.
 */
package com.drareto.lang;

/**
 * Converts Gujarati Unicode text to the glyph codes of a legacy Gujarati font.
 */
public class UniToGU implements UniToLang {
	/**
	 * Glyphs for single characters, indexed from the start of the Gujarati block
	 */
	public String[] charGlyphs = new String[112];

	/**
	 * Half-form glyphs of the consonants U+0A95 to U+0AB9
	 */
	public String[] consonantGlyphs = new String[37];

	/**
	 * Glyphs of the conjuncts listed in conjunctText, same index
	 */
	public String[] conjunctCodes = new String[33];

	/**
	 * Unicode sequences that are drawn as a single conjunct glyph
	 */
	public String[] conjunctText = new String[33];

	/**
	 * Creates a new instance of UniToGU
	 */
	public UniToGU() {
		conjunctText = new String[33];
		charGlyphs[0] = "?";
		charGlyphs[1] = "n";
		charGlyphs[2] = "o";
		charGlyphs[3] = "\u00d1";
		charGlyphs[4] = "?";
		charGlyphs[5] = "\u00b1";
		charGlyphs[6] = "\u00b1\u00eb";
		charGlyphs[7] = "\u00b3";
		charGlyphs[8] = "\u00b4";
		charGlyphs[9] = "\u00b5";
		charGlyphs[10] = "\u00b6";
		charGlyphs[11] = "\u00b7";
		charGlyphs[12] = "\u00b7";
		charGlyphs[13] = "\u00b1\u00f7";
		charGlyphs[14] = "\u00b1\u00f5";
		charGlyphs[15] = "\u00b1\u00f5";
		charGlyphs[16] = "\u00b1\u00f6";
		charGlyphs[17] = "\u00b1\u00eb\u00f7";
		charGlyphs[18] = "\u00b1\u00f9";
		charGlyphs[19] = "\u00b1\u00f9";
		charGlyphs[20] = "\u00b1\u00fa";
		charGlyphs[21] = "\u00c0";
		charGlyphs[22] = "\u00c2";
		charGlyphs[23] = "\u00c3";
		charGlyphs[24] = "C<";
		charGlyphs[25] = "\u00c6";
		charGlyphs[26] = "E<";
		charGlyphs[27] = "\u00c8";
		charGlyphs[28] = "\u00c9";
		charGlyphs[29] = "{";
		charGlyphs[30] = "G<";
		charGlyphs[31] = "\u00cb";
		charGlyphs[32] = "\u00cc";
		charGlyphs[33] = "\u00cd";
		charGlyphs[34] = "\u00cf";
		charGlyphs[35] = "H\u00eb";
		charGlyphs[36] = "I<";
		charGlyphs[37] = "J<";
		charGlyphs[38] = "\u00d8";
		charGlyphs[39] = "K<";
		charGlyphs[40] = "L<";
		charGlyphs[41] = "L<\u00b8";
		charGlyphs[42] = "M<";
		charGlyphs[43] = "N";
		charGlyphs[44] = "O<";
		charGlyphs[45] = "P<";
		charGlyphs[46] = "Q<";
		charGlyphs[47] = "R<";
		charGlyphs[48] = "\u00df";
		charGlyphs[49] = "\u00df\u00b8";
		charGlyphs[50] = "S<";
		charGlyphs[51] = "Y<";
		charGlyphs[52] = "Y<\u00b8";
		charGlyphs[53] = "T<";
		charGlyphs[54] = "U<";
		charGlyphs[55] = "W<";
		charGlyphs[56] = "V<";
		charGlyphs[57] = ">";
		charGlyphs[58] = "?";
		charGlyphs[59] = "?";
		charGlyphs[60] = "\u00b8";
		charGlyphs[61] = "";
		charGlyphs[62] = "\u00eb";
		charGlyphs[63] = "\u00ec";
		charGlyphs[64] = "\u00ed";
		charGlyphs[65] = "\u00e9";
		charGlyphs[66] = "\u00ea";
		charGlyphs[67] = "\u00f2";
		charGlyphs[68] = "\u00f2";
		charGlyphs[69] = "\u00f7";
		charGlyphs[70] = "\u00f5";
		charGlyphs[71] = "\u00f5";
		charGlyphs[72] = "\u00f6";
		charGlyphs[73] = "\u00eb\u00f7";
		charGlyphs[74] = "\u00f9";
		charGlyphs[75] = "\u00f9";
		charGlyphs[76] = "\u00fa";
		charGlyphs[77] = "\u00fb";
		charGlyphs[78] = "?";
		charGlyphs[79] = "?";
		charGlyphs[80] = "\u00f0";
		charGlyphs[81] = "?";
		charGlyphs[82] = "?";
		charGlyphs[83] = "?";
		charGlyphs[84] = "?";
		charGlyphs[85] = "?";
		charGlyphs[86] = "?";
		charGlyphs[87] = "?";
		charGlyphs[88] = "\u00c0\u00b8";
		charGlyphs[89] = "\u00c2\u00b8";
		charGlyphs[90] = "\u00c3\u00b8";
		charGlyphs[91] = "\u00c9\u00b8";
		charGlyphs[92] = "\u00cd\u00b8";
		charGlyphs[93] = "\u00cf\u00b8";
		charGlyphs[94] = "N\u00b8";
		charGlyphs[95] = "R<\u00b8";
		charGlyphs[96] = "\u00b7";
		charGlyphs[97] = "\u00b7";
		charGlyphs[98] = "\u00f2";
		charGlyphs[99] = "\u00f2";
		charGlyphs[100] = "D";
		charGlyphs[101] = "D";
		charGlyphs[102] = "0";
		charGlyphs[103] = "1";
		charGlyphs[104] = "2";
		charGlyphs[105] = "3";
		charGlyphs[106] = "4";
		charGlyphs[107] = "5";
		charGlyphs[108] = "6";
		charGlyphs[109] = "7";
		charGlyphs[110] = "8";
		charGlyphs[111] = "9";
		consonantGlyphs[0] = "@";
		consonantGlyphs[1] = "A";
		consonantGlyphs[2] = "B";
		consonantGlyphs[3] = "C";
		consonantGlyphs[4] = "\u00c6\u00fb";
		consonantGlyphs[5] = "E";
		consonantGlyphs[6] = "\u00c8";
		consonantGlyphs[7] = "F";
		consonantGlyphs[8] = "\u00e0";
		consonantGlyphs[9] = "G";
		consonantGlyphs[10] = "\u00cb\u00fb";
		consonantGlyphs[11] = "\u00cc\u00fb";
		consonantGlyphs[12] = "\u00cd\u00fb";
		consonantGlyphs[13] = "\u00cf\u00fb";
		consonantGlyphs[14] = "H";
		consonantGlyphs[15] = "I";
		consonantGlyphs[16] = "J";
		consonantGlyphs[17] = "\u00d8\u00fb";
		consonantGlyphs[18] = "K";
		consonantGlyphs[19] = "L";
		consonantGlyphs[20] = "";
		consonantGlyphs[21] = "M";
		consonantGlyphs[22] = "N\u00fb";
		consonantGlyphs[23] = "O";
		consonantGlyphs[24] = "P";
		consonantGlyphs[25] = "Q";
		consonantGlyphs[26] = "R";
		consonantGlyphs[27] = "\u00fd";
		consonantGlyphs[28] = "";
		consonantGlyphs[29] = "S";
		consonantGlyphs[30] = "Y";
		consonantGlyphs[31] = "";
		consonantGlyphs[32] = "T";
		consonantGlyphs[33] = "U";
		consonantGlyphs[34] = "W";
		consonantGlyphs[35] = "V";
		consonantGlyphs[36] = "\u00e8";
		// conjunctCodes and conjunctText are parallel arrays. No two conjunctText entries are
		// equal, so the first match in conjunctGlyph is the only match. None of these codes is
		// "?", so that return value can safely mean "no conjunct".
		conjunctCodes[0] = "\u00cb\u00ff";
		conjunctCodes[1] = "\u00cc\u00ff";
		conjunctCodes[2] = "\u00cd\u00ff";
		conjunctCodes[3] = "\u00cf\u00ff";
		conjunctCodes[4] = "v";
		conjunctCodes[5] = "w";
		conjunctCodes[6] = "=";
		conjunctCodes[7] = "Z<";
		conjunctCodes[8] = "i<";
		conjunctCodes[9] = "k<";
		conjunctCodes[10] = "Z";
		conjunctCodes[11] = "i";
		conjunctCodes[12] = "\u00f1";
		conjunctCodes[13] = "\u00fe";
		conjunctCodes[14] = "z";
		conjunctCodes[15] = "\u00bf";
		conjunctCodes[16] = "\u00b0";
		conjunctCodes[17] = "\u00af";
		conjunctCodes[18] = "\u00bb";
		conjunctCodes[19] = "\u00c3\u00fe";
		conjunctCodes[20] = "x";
		conjunctCodes[21] = "l<";
		conjunctCodes[22] = "\u00ba";
		conjunctCodes[23] = "\u00b9";
		conjunctCodes[24] = "\u00d9";
		conjunctCodes[25] = "\u00aa";
		conjunctCodes[26] = "\u00ac";
		conjunctCodes[27] = "\u00ca";
		conjunctCodes[28] = "l";
		conjunctCodes[29] = "\u00c4T<";
		conjunctCodes[30] = "\u00c0\u00f3";
		conjunctCodes[31] = "X";
		conjunctCodes[32] = "k";
		// Entries are two to four chars long, which matches the window sizes transliterate tries.
		// Because the longest window is tried first, a four-char input beginning with entry 10
		// yields conjunctCodes[10] rather than the three-char entry 7 it contains.
		conjunctText[0] = "\u0a9f\u0acd\u0ab0";
		conjunctText[1] = "\u0aa0\u0acd\u0ab0";
		conjunctText[2] = "\u0aa1\u0acd\u0ab0";
		conjunctText[3] = "\u0aa2\u0acd\u0ab0";
		conjunctText[4] = "\u0ab0\u0ac1";
		conjunctText[5] = "\u0ab0\u0ac2";
		conjunctText[6] = "\u0aa4\u0acd\u0ab0";
		conjunctText[7] = "\u0a95\u0acd\u0ab7";
		conjunctText[8] = "\u0a9c\u0acd\u0a9e";
		conjunctText[9] = "\u0aa4\u0acd\u0aa4";
		conjunctText[10] = "\u0a95\u0acd\u0ab7\u0acd";
		conjunctText[11] = "\u0a9c\u0acd\u0a9e\u0acd";
		conjunctText[12] = "\u0aa4\u0acd\u0ab0\u0acd";
		conjunctText[13] = "\u0acd\u0ab0";
		conjunctText[14] = "\u0aa6\u0acd\u0aaf";
		conjunctText[15] = "\u0a95\u0acd\u0ab0";
		conjunctText[16] = "\u0a9c\u0ac0";
		conjunctText[17] = "\u0a9c\u0acd\u0ab0";
		conjunctText[18] = "\u0aa6\u0acd\u0aa7";
		conjunctText[19] = "\u0a97\u0acd\u0ab0";
		conjunctText[20] = "\u0ab9\u0ac3";
		conjunctText[21] = "\u0ab6\u0acd\u0ab0";
		conjunctText[22] = "\u0a87\u0a82";
		conjunctText[23] = "\u0a88\u0a82";
		conjunctText[24] = "\u0ac0\u0a82";
		conjunctText[25] = "\u0a89\u0a82";
		conjunctText[26] = "\u0a8a\u0a82";
		conjunctText[27] = "\u0a9c\u0abe";
		conjunctText[28] = "\u0ab6\u0acd\u0ab0\u0acd";
		conjunctText[29] = "\u0ab6\u0acd\u0ab5";
		conjunctText[30] = "\u0a95\u0ac3";
		conjunctText[31] = "\u0aa6\u0acd\u0ab5";
		conjunctText[32] = "\u0aa4\u0acd\u0aa4\u0acd";
	}

	/**
	 * Take a single character as input and converts it to the corresponding
	 * glyph.
	 * 
	 * @param ch
	 *            Input char
	 * 
	 * @return Corresponding glyph
	 */
	public final String charToGlyph (char ch) {
		if ((ch == '\u200D') || (ch == '\u200C')) return "";
		int index;
		// A char below the Gujarati block (space, digit, Latin letter or sign) is coded as UniToEN
		// codes it; U+200C and U+200D produce no glyph.
		if (ch < UnicodeToIndic.rangeStart) return new UniToEN().transliterate(String.valueOf(ch), new UnicodeToIndic.GlobalVariable());
		// Offsets 112 and above, including any char past the block, have no table entry and give
		// "?".
		if ((index = ch - UnicodeToIndic.rangeStart) < 112) return charGlyphs[index];
		return "?";
	}

	/**
	 * This is the same U+0A95 to U+0AB9 range that consonantGlyphs covers. A consonant here starts
	 * a new block, can take a half form or halant, and can carry a nukta.
	 */
	public static boolean isConsonant (char ch) {
		if ((ch >= '\u0A95') && (ch <= '\u0AB9')) return true;
		return false;
	}

	/**
	 * The range includes the nukta at U+0ABC and the virama. transliterate uses it to decide which
	 * marks may follow a trailing RA mark.
	 */
	public static boolean isCombiningMark (char ch) {
		if ((ch >= '\u0ABC') && (ch <= '\u0ACD')) return true;
		return false;
	}

	/**
	 * Returns the half form of a consonant; other characters get the half-form
	 * mark appended to their glyph.
	 */
	public final String consonantGlyph (char ch) {
		// Subtracting 21 turns a block offset into a consonantGlyphs index. For example, U+0A95
		// maps to 0, U+0AB0 to 27 and U+0AB9 to 36. transliterate calls this only for consonants,
		// so it never reaches the fallback below.
		if ((ch >= '\u0A95') && (ch <= '\u0AB9')) { return consonantGlyphs[ch - UnicodeToIndic.rangeStart - 21]; }
		return charToGlyph (ch) + '\u00fb';
	}

	/**
	 * Looks up a conjunct glyph for a character sequence.
	 * 
	 * @return the glyph, or "?" when the sequence is not a known conjunct
	 */
	public final String conjunctGlyph (String str) {
		// A linear scan over all 33 entries; equals compares whole strings, so a partial match is
		// never accepted.
		for (int i = 0; i < 33; i++) {
			if (str.equals (conjunctText[i])) { return conjunctCodes[i]; }
		}
		return "?";
	}

	/**
	 * Each pass of the loop consumes one to four input chars and appends their glyphs. A pass may
	 * also leave a pending RA mark to be appended after a later glyph.
	 */
	public final String transliterate (String inputText, UnicodeToIndic.GlobalVariable globalVariable) {
		int i = 0;
		globalVariable.output = new StringBuffer ();
		// isInitialRAdded means an RA plus virama was consumed and its mark still has to be
		// appended. isAdditionalHalantAdded means the last step drew consonant plus virama plus RA
		// with the halant glyph.
		boolean isInitialRAdded = false, isAdditionalHalantAdded = false;
		char prevChar = 0;

		int enclen = inputText.length ();
		int prevGlyphLength = 0;
		while (i < enclen) {
			globalVariable.currentChar = inputText.charAt (i);
			/* Reset new consonant block style flags */
			if (isConsonant (globalVariable.currentChar)) {
				// A consonant that directly follows another consonant, or follows the halant form,
				// starts a new cluster. That clears the reorder offset, so a later U+0ABF does not
				// jump past it.
				if ((isAdditionalHalantAdded) || (isConsonant (prevChar))) {
					isAdditionalHalantAdded = false; // halant+ra begins a fresh
														// consonant block
					globalVariable.offset = 0;
					globalVariable.halfFormPending = false;
				}
			}

			/* Check for Conjunct style glyphs */
			String conjunctGlyphString;

			boolean conjunctGlyphFound = false;
			int conjunctGlyphCount = 4;
			// A single char never goes through conjunctGlyph; the loop stops once the window would
			// be one char.
			while (conjunctGlyphCount > 1) { // 2,3 or 4
				// Windows that would run past the end are skipped, so substring never throws here.
				if (i + conjunctGlyphCount <= enclen) {
					/* Having a combination of two to four characters */

					conjunctGlyphString = inputText.substring (i, i + conjunctGlyphCount);
					conjunctGlyphString = conjunctGlyph (conjunctGlyphString);
					if (!conjunctGlyphString.equals ("?")) {

						globalVariable.lastOutput = conjunctGlyphString;
						globalVariable.output.append (globalVariable.lastOutput);
						conjunctGlyphFound = true;
						// prevChar is set to the last char of the match, so the next consonant
						// check sees what actually came before it.
						prevChar = inputText.charAt (i + conjunctGlyphCount - 1);
						i = i + conjunctGlyphCount;
						prevGlyphLength = globalVariable.lastOutput.length ();
						break;
					}
				}
				conjunctGlyphCount--;
			} // while(conjunctGlyphCount>1)

			if (conjunctGlyphFound) {
				// The pending RA mark goes after the conjunct glyph. Adding 1 to offset counts
				// that mark, so a following U+0ABF is moved in front of it too.
				if (isInitialRAdded) {
					globalVariable.output.append ('\u00fd');
					isInitialRAdded = false;
					globalVariable.halfFormPending = true;
					globalVariable.offset += 1;
				}
			}
			else {
				/* Check for the initial RA glyph */
				if ((globalVariable.currentChar == '\u0AB0') && (i + 2 < enclen)) {
					char nextChar = inputText.charAt (i + 1);
					if (nextChar == UnicodeToIndic.virama) {
						isInitialRAdded = true;
						// Both chars are consumed with no output; the mark is appended after the
						// next glyph.
						i = i + 2;
						continue;
					}
				}
				/* Check for the Final RA glyph */
				if (isConsonant (globalVariable.currentChar)) {
					if (i + 1 < enclen) {
						char nextChar = inputText.charAt (i + 1);
						if (nextChar == UnicodeToIndic.virama) {
							if (i + 2 < enclen) {
								nextChar = inputText.charAt (i + 2);
								// Consonant, virama and RA are drawn as the full consonant glyph
								// followed by the halant glyph, consuming three chars.
								if (nextChar == '\u0AB0') {
									isAdditionalHalantAdded = true;
									appendHalant (globalVariable);
									i = i + 3;
									prevGlyphLength = globalVariable.lastOutput
											.length ();
									continue;
								}
							}
							// A halant at the end of the text or before a
							// zero width non-joiner keeps the full form
							if ((i + 1 != enclen - 1) && (nextChar != '\u200c')) {
								// This is the half-form path. prevChar becomes the virama, which
								// is not a consonant, so the next consonant joins the same cluster
								// and offset keeps growing across half forms.
								appendConsonantGlyph (globalVariable);
								i = i + 2;
								prevChar = UnicodeToIndic.virama;
								prevGlyphLength = globalVariable.lastOutput
										.length ();
								continue;
							}
						}
					}
				} // if(isConsonant(globalVariable.currentChar))

				/* no conjunct glyph found */
				if (endsWithMarker (globalVariable)) {
					if (isCombiningMark (globalVariable.currentChar) &&
							globalVariable.currentChar != '\u0ABF') {
						globalVariable.output
								.deleteCharAt (globalVariable.output
										.length () - 1);
						isInitialRAdded = true;
					}
				}

				globalVariable.lastOutput = charToGlyph (globalVariable.currentChar);
				globalVariable.output.append (globalVariable.lastOutput);

				char nextChar;
				/* Append nukta for additional glyphs */
				if (isConsonant (globalVariable.currentChar) && i + 1 < enclen) {
					nextChar = inputText.charAt (i + 1);
					if (nextChar == '\u0ABC') {
						String nuktaGlyph;
						nuktaGlyph = charToGlyph (nextChar);
						globalVariable.output.append (nuktaGlyph);
						globalVariable.lastOutput += nuktaGlyph;
						prevGlyphLength = globalVariable.lastOutput.length ();
						i = i + 2;
						prevChar = globalVariable.currentChar;
						continue;
					}
				}

				if (isInitialRAdded) {
					globalVariable.output.append ('\u00fd');
					isInitialRAdded = false;
					globalVariable.halfFormPending = true;
					globalVariable.offset += 1;
				}

				// After a half form or RA mark, the accumulated offset is kept for this one glyph.
				// Otherwise it is cleared, except for U+0ABF, which must still see the offset.
				if (globalVariable.halfFormPending) {
					globalVariable.halfFormPending = false;
				}
				else if (!globalVariable.halfFormPending && (globalVariable.currentChar != '\u0ABF')) {
					globalVariable.offset = 0;
				}

				// For example, take consonant U+0AAA with virama, RA and U+0ABF. appendHalant
				// writes the two-char glyph plus the halant glyph and sets offset 2. Appending the
				// vowel sign gives a length of 4. offset then becomes 2+1=3, and pos=4-3-1=0, so
				// the sign lands first.
				if (globalVariable.currentChar == '\u0ABF') {
					globalVariable.offset += prevGlyphLength;
					reorderVowelSign (globalVariable);
					globalVariable.offset = 0;
				}
				prevChar = globalVariable.currentChar;
				prevGlyphLength = globalVariable.lastOutput.length ();
				i++;
			}
		} // while

		// The shared state is handed to UnicodeToIndic.resetState before the result is returned.
		UnicodeToIndic.resetState (globalVariable);
		return globalVariable.output.toString ();
	}

	public final void appendConsonantGlyph (UnicodeToIndic.GlobalVariable globalVariable) {
		// offset grows by the half form's length, and halfFormPending makes the next full glyph
		// keep that offset.
		String consnGlyph = consonantGlyph (globalVariable.currentChar);
		globalVariable.offset += consnGlyph.length ();
		globalVariable.halfFormPending = true;
		globalVariable.lastOutput = consnGlyph;
		globalVariable.output.append (consnGlyph);
	}

	/**
	 * Moves the current glyph back by the recorded offset, placing the vowel
	 * sign before the consonant cluster it follows in Unicode order.
	 */
	public static void reorderVowelSign (UnicodeToIndic.GlobalVariable globalVariable) {
		int outLen = globalVariable.output.length ();
		// A one-char output has nothing before the sign to move past.
		if (outLen == 1) { return; }
		// pos is where the cluster begins. offset counts the half forms and marks, and lastOutput
		// is the sign just appended. If pos is negative, the sign stays where it is.
		int pos = outLen - globalVariable.offset - globalVariable.lastOutput.length ();
		if (pos >= 0) {
			// Insert first, then drop the last char. One deleteCharAt undoes the append of a
			// one-char glyph, and the U+0ABF entry in charGlyphs is one char.
			globalVariable.output.insert (pos, globalVariable.lastOutput);
			globalVariable.output.deleteCharAt (globalVariable.output
					.length () - 1);
		}
		globalVariable.offset = 0;
		globalVariable.halfFormPending = false;
	}

	public final void appendHalant (UnicodeToIndic.GlobalVariable globalVariable) {
		globalVariable.lastOutput = charToGlyph (globalVariable.currentChar);
		// offset is assigned, not added, so any earlier half forms in the cluster drop out of the
		// reorder distance.
		globalVariable.offset = globalVariable.lastOutput.length ();
		globalVariable.halfFormPending = true;
		globalVariable.output.append (globalVariable.lastOutput);
		globalVariable.output.append ('\u00fe');
		// lastOutput becomes the halant glyph alone, so the next step's prevGlyphLength is 1, not
		// the consonant's length.
		globalVariable.lastOutput = String.valueOf ('\u00fe');
	}

	/**
	 * Tells whether the output so far ends with the RA mark glyph.
	 */
	public static boolean endsWithMarker (UnicodeToIndic.GlobalVariable globalVariable) {
		// The char checked is the one appended for a pending RA mark. An empty output never
		// matches.
		int len = globalVariable.output.length ();
		if (len > 0) {
			char ch = globalVariable.output.charAt (len - 1);
			if (ch == '\u00fd') { return true; }
			return false;
		}
		return false;
	}

	/**
	 * Returns the same constant for every instance; no text or state affects it.
	 */
	public final int getHeight () {
		return 20;
	}
}
