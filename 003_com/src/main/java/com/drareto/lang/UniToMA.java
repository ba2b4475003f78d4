package com.drareto.lang;

public class UniToMA implements UniToLang {
	public String[] charTable = {
			/* OxOO */
			"?", /* 0x00 */
			"¡", /* 0x01 */
			"¢", /* 0x02 */
			"Ñ", /* 0x03 */
			"?", /* 0x04 */
			"¥", /* 0x05 */
			"¥æ", /* 0x06 */
			"§", /* 0x07 */
			"§ü", /* 0x08 */
			"©", /* 0x09 */
			"ª", /* 0x0A */
			"«", /* 0x0B */
			"«", /* 0x0C */
			"°ò", /* 0x0D */
			"°", /* 0x0E */
			"°", /* 0x0F */
			/* Ox10 */
			"°ð", /* 0x10 */
			"¥æò", /* 0x11 */
			"¥ô", /* 0x12 */
			"¥ô", /* 0x13 */
			"¥õ", /* 0x14 */
			"·", /* 0x15 */
			"¹", /* 0x16 */
			"»", /* 0x17 */
			"Fg", /* 0x18 */
			"¾", /* 0x19 */
			"¿", /* 0x1A */
			"À", /* 0x1B */
			"Á", /* 0x1C */
			"Ûg", /* 0x1D */
			"C", /* 0x1E */
			"Å", /* 0x1F */
			/* 0x20 */
			"Æ", /* 0x20 */
			"Ç", /* 0x21 */
			"É", /* 0x22 */
			"Dæ", /* 0x23 */
			"Ì", /* 0x24 */
			"Í", /* 0x25 */
			"Î", /* 0x26 */
			"Ï", /* 0x27 */
			"Ù", /* 0x28 */
			"Ù¸", /* 0x29 */
			"Â", /* 0x2A */
			"È", /* 0x2B */
			"Õ", /* 0x2C */
			"Ö", /* 0x2D */
			"×", /* 0x2E */
			"Ø", /* 0x2F */
			/* 0x30 */
			"Ú", /* 0x30 */
			"Ú¸", /* 0x31 */
			"Ü", /* 0x32 */
			"Ý", /* 0x33 */
			"Ý¸", /* 0x34 */
			"ß", /* 0x35 */
			"àæ", /* 0x36 */
			"á", /* 0x37 */
			"â", /* 0x38 */
			"ã", /* 0x39 */
			"?", /* 0x3A */
			"?", /* 0x3B */
			"¸", /* 0x3C */
			"ù", /* 0x3D */
			"æ", /* 0x3E */
			"ç", /* 0x3F */
			/* 0x40 */
			"è", /* 0x40 */
			"é", /* 0x41 */
			"ê", /* 0x42 */
			"ë", /* 0x43 */
			"ë", /* 0x44 */
			"ò", /* 0x45 */
			"ð", /* 0x46 */
			"ð", /* 0x47 */
			"ñ", /* 0x48 */
			"æò", /* 0x49 */
			"ô", /* 0x4A */
			"ô", /* 0x4B */
			"õ", /* 0x4C */
			"÷", /* 0x4D */
			"?", /* 0x4E */
			"?", /* 0x4F */
			/* 0x50 */
			"ú", /* 0x50 */
			"?", /* 0x51 */
			"?", /* 0x52 */
			"?", /* 0x53 */
			"?", /* 0x54 */
			"?", /* 0x55 */
			"?", /* 0x56 */
			"?", /* 0x57 */
			"·¸", /* 0x58 */
			"¹¸", /* 0x59 */
			"»", /* 0x5A */
			"Êæ", /* 0x5B */
			"Ç¸", /* 0x5C */
			"É¸", /* 0x5D */
			"È¸", /* 0x5E */
			"Ø¸", /* 0x5F */
			/* 0x60 */
			"«", /* 0x60 */
			"«", /* 0x61 */
			"ë", /* 0x62 */
			"ë", /* 0x63 */
			"Ð", /* 0x64 */
			"ÐÐ", /* 0x65 */
			"j", /* 0x66 */
			"v", /* 0x67 */
			"w", /* 0x68 */
			"x", /* 0x69 */
			"y", /* 0x6A */
			"z", /* 0x6B */
			"{", /* 0x6C */
			"|", /* 0x6D */
			"}", /* 0x6E */
			"~" /* 0x6F */
	};

	public String[] consonantTable = {
			/* 0x15 */
			"T", /* 0x15 */
			"V", /* 0x16 */
			"W", /* 0x17 */
			"F", /* 0x18 */
			"¾÷", /* 0x19 */
			"i", /* 0x1A */
			"À÷", /* 0x1B */
			"X", /* 0x1C */
			"Û", /* 0x1D */
			"A", /* 0x1E */
			"Å÷", /* 0x1F */
			"Æ÷", /* 0x20 */
			"Ç÷", /* 0x21 */
			"É÷", /* 0x22 */
			"D", /* 0x23 */
			"J", /* 0x24 */
			"Y", /* 0x25 */
			"¼÷", /* 0x26 */
			"^", /* 0x27 */
			"_", /* 0x28 */
			"_¸", /* 0x29 */
			"`", /* 0x2A */
			"a", /* 0x2B */
			"b", /* 0x2C */
			"e", /* 0x2D */
			"f", /* 0x2E */
			"Ä", /* 0x2F */
			/* 0x30 */
			"ü", /* 0x30 */
			":", /* 0x31 */
			"Ë", /* 0x32 */
			"û", /* 0x33 */
			"û¸", /* 0x34 */
			"Ã", /* 0x35 */
			"à", /* 0x36 */
			"c", /* 0x37 */
			"S", /* 0x38 */
			"±" /* 0x39 */
	};

	public String[] conjunctOutput = {
			/* 0x00 */
			"Åþ", /* 0x00 */
			"Æþ", /* 0x01 */
			"Çþ", /* 0x02 */
			"Éþ", /* 0x03 */
			"L", /* 0x04 */
			"M", /* 0x05 */
			"@", /* 0x06 */
			"ÿg", /* 0x07 */
			"Pg", /* 0x08 */
			"Kg", /* 0x09 */
			"ÿ", /* 0x0A */
			"P", /* 0x0B */
			"ý", /* 0x0C */
			"l", /* 0x0D */
			"d", /* 0x0E */
			"º", /* 0x0F */
			/* 0x10 */
			"N", /* 0x10 */
			"Eg", /* 0x11 */
			"ý", /* 0x12 */
			"ì", /* 0x13 */
			":" /* 0x14 */
	};

	public String[] conjunctInput = {
			/* 0x00 */
			"\u091f\u094d\u0930", /* 0x00 */
			"\u0920\u094d\u0930", /* 0x01 */
			"\u0921\u094d\u0930", /* 0x02 */
			"\u0922\u094d\u0930", /* 0x03 */
			"\u0930\u0941", /* 0x04 */
			"\u0930\u0942", /* 0x05 */
			"\u0924\u094d\u0930", /* 0x06 */
			"\u0915\u094d\u0937", /* 0x07 */
			"\u091c\u094d\u091e", /* 0x08 */
			"\u0924\u094d\u0924", /* 0x09 */
			"\u0915\u094d\u0937\u094d", /* 0x0A */
			"\u091c\u094d\u091e\u094d", /* 0x0B */
			"\u094d\u0930", /* 0x0C */
			"\u0926\u094d\u092f", /* 0x0D */
			"\u0938\u094d\u0930", /* 0x0E */
			"\u0916\u094d\u0930", /* 0x0F */
			/* 0x10 */
			"\u0939\u0943", /* 0x10 */
			"\u0936\u094d\u0930", /* 0x11 */
			"\u094d\u0930", /* 0x12 */
			"\u0940\u0902", /* 0x13 */
			"\u0930\u094d\u200d" /* 0x14 */
	};

	static final int CHAR_TABLE_SIZE = 112;

	public final String convertChar(char unicodeValue) {
		String indicValue = "";
		switch (unicodeValue) {
		case 0x200d:
			/* ignore ZWJ */
			indicValue = "";
			break;
		case 0x200c:
			/* ignore ZWNJ */
			indicValue = "";
			break;
		default:
			// Offset into charTable from the block start; CHAR_TABLE_SIZE must equal charTable's
			// 112 entries (offsets 0x00 to 0x6F), or this lookup reads past the end.
			int index = unicodeValue - UnicodeToIndic.rangeStart;
			// A char below the block (space, digit, Latin letter or sign) is coded as UniToEN codes it.
			if (index < 0)
				return new UniToEN().transliterate(String.valueOf(unicodeValue), new UnicodeToIndic.GlobalVariable());
			if (index < CHAR_TABLE_SIZE)
				indicValue = charTable[index];
			else
				indicValue = "?";
			break;
		}
		return indicValue;
	}

	/**
	 * Consonants are 0x0915 to 0x0939 plus 0x0958 to 0x0970.
	 */
	public static boolean isConsonant(char inpSymbol) {
		if ((inpSymbol >= 0x0915 && inpSymbol <= 0x0939)
				|| (inpSymbol >= 0x0958 && inpSymbol <= 0x0970)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Covers 0x093c to 0x094d, both ends included.
	 */
	public static boolean isCombiningMark(char inpSymbol) {
		/*
		 * check whether the current character is a nukta, a vowel sign or the
		 * vowel killer
		 */
		if (inpSymbol >= 0x093c && inpSymbol <= 0x094d) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * consonantTable starts at block offset 0x15, so 0x15 is subtracted after rangeStart; only
	 * 0x0915 to 0x0939 index it, matching its 37 entries.
	 */
	public final String getConsonantForm(char inpSymbol) {
		String returnString = null;

		if (inpSymbol >= 0x0915 && inpSymbol <= 0x0939) {
			/*
			 * if the current symbol is a consonant then get the
			 * consonant-conjunct form
			 */
			returnString = consonantTable[inpSymbol - UnicodeToIndic.rangeStart
					- 0x15];
		} else {
			/* otherwise add the harlant mark to the symbol */
			returnString = convertChar(inpSymbol) + "÷";
		}

		return returnString;
	}

	/**
	 * conjunctInput and conjunctOutput are parallel arrays of 21 entries; the loop bound 0x15 must
	 * match their length, and the first equal entry wins.
	 */
	public final String lookupConjunct(String inpString) {
		/*
		 * check whether there is a conjunctive character in the predefined
		 * equivalent conjunctive character array
		 */
		for (int index = 0; index < 0x15; index++) {
			if (inpString.equals(conjunctInput[index])) {
				/* return the mapped output, if the conjunctive character is found */
				return conjunctOutput[index];
			}
		}

		/*
		 * if the symbols to be converted are not there in the conjunct map list
		 * then return '?'
		 */
		return "?";
	}

	/**
	 * Converts a Unicode string left to right. gv.offset counts output chars that a following
	 * vowel sign i (0x093f) must jump over, and gv.halfFormPending tells whether the last step added a
	 * prefix that offset should keep.
	 */
	public final String transliterate(String unicodeString, UnicodeToIndic.GlobalVariable gv) {
		boolean matchFound = false;
		boolean prevConjunct = false;
		boolean reph = false;
		char prevChar = 0;
		int prevChameliLength = 0;

		/* initialise the GlobalVariable structure */
		gv.output = new StringBuffer();

		int length = unicodeString.length();

		for (int i = 0; i < length;) {

			/* get the current character */
			gv.currentChar = unicodeString.charAt(i);

			/* check whether the current character is a consonant */
			boolean isInputConsonant = isConsonant(gv.currentChar);

			/*
			 * how to handle 2 consecutive consonant symbols if the text is
			 * converted to the conjunct form or if there is a reph, then pass
			 * the consonant as is. if the text is converted to the
			 * consonant-half form then add explicit halant mark and then pass
			 * the consonant as is
			 */
			if (isInputConsonant && (prevConjunct || isConsonant(prevChar))) {

				/* reset the state variables */
				prevConjunct = false;
				gv.offset = 0;
				gv.halfFormPending = false;
			}

			/*
			 * Check for a conjunct from the contents of the GlobalVariable
			 * structure and conjunct mapping table
			 */
			matchFound = false;
			for (int len = 4 /* MAX_CONJUNCT_LEN */; len > 1; len--) {
				/*
				 * if end of word look for matching conjuncts having length <
				 * MAX_CONJUNCT_LEN
				 */
				String conjunct;
				if ((i + len <= length)
						&& (!((conjunct = lookupConjunct(unicodeString.substring(i, i + len)))
								.equals("?")))) {

					/*
					 * append the appropriate conjunct indic character and
					 * update the current index
					 */
					gv.lastOutput = conjunct;
					gv.output.append(gv.lastOutput);
					i = i + len;
					prevChameliLength = gv.lastOutput.length();

					/*
					 * set the flag indicating a match for a conjunct has been
					 * found
					 */
					matchFound = true;
					break;
				}
			}

			if (matchFound) {
				/*
				 * if the conjunct key exists use the same and dont process
				 * further
				 */

				/*
				 * if there is a reph then add the reph accent that follows the
				 * conjunct character
				 */
				if (reph) {
					gv.output.append('ü');
					reph = false;
					gv.halfFormPending = true;

					/*
					 * increment the offset of the string current string if
					 * vowel sign is to be moved
					 */
					gv.offset++;
				}
			} else {
				/* if there is a conjunct starting with reph */
				if (gv.currentChar == 0x0930 && i + 2 < length) {
					/* check for reph */
					char c = unicodeString.charAt(i + 1);
					if (c == UnicodeToIndic.virama) {
						reph = true;
						i += 2;
						continue;
					}
				}

				/* check whether the current character is a consonant symbol */
				if (isInputConsonant == true) {

					/*
					 * check whether the next symbol is a halant mark and the
					 * text is to be converted to the conjunct form or half form
					 */
					if (i + 1 < length) {
						char next_char = unicodeString.charAt(i + 1);

						if (next_char == UnicodeToIndic.virama) {

							/* check for conjunct with ra */
							if (i + 2 < length) {
								next_char = unicodeString.charAt(i + 2);
								if (next_char == 0x0930) {
									prevConjunct = true;
									appendHalant(gv);
									i += 3;

									/* set the previous character to the current consonant */
									prevChar = gv.currentChar;
									prevChameliLength = gv.lastOutput
											.length();
									continue;
								}
							}

							// A halant that is the last char of the input gets no half form and
							// falls through to plain conversion.
							if (i + 1 != length - 1) {
								/*
								 * check whether the half state should be
								 * considered ZWNJ
								 */
								if (!(next_char == 0x200c)) {
									appendConsonantForm(gv);
									i += 2;

									/* set the previous character to halant */
									prevChar = UnicodeToIndic.virama;
									prevChameliLength = gv.lastOutput
											.length();
									continue;
								}
							}
						} /* end of if (next_char == HALANT) */

					} /* end of if (i + 1< length) */
				}
				/* check for the defective reph */
				if (endsWithMarker(gv) && isCombiningMark(gv.currentChar)
						&& gv.currentChar != 0x093f) {
					/* delete the previous accent */
					gv.output.deleteCharAt(gv.output.length() - 1);
					reph = true;
				}

				/*
				 * Append mapped indic characters to the output string as such
				 * and if the current character is a consonant then examine the
				 * next symbol whether its a nukta. If the nukta exists then
				 * append the nukta as such else proceed normally with what ever
				 * happened earlier.
				 */

				gv.lastOutput = convertChar(gv.currentChar);

				/* append the contents of the current string to the output */
				gv.output.append(gv.lastOutput);

				if (isInputConsonant && i + 1 < length) {
					/* if the current character is a consonant */
					char nextChar = 0;

					/* get the next symbol */
					nextChar = unicodeString.charAt(i + 1);

					// A nukta is written right after its consonant and both chars are consumed
					// together, so the consonant and nukta count as one string for a later vowel
					// sign move.
					if (nextChar == 0x093c) {
						/* check whether its a nukta */
						/* convert next character to the corresponding indic char */
						String tempString = convertChar(nextChar);

						/* add it to the output string */
						gv.output.append(tempString);

						/*
						 * append it to the current string in the GlobalVariable
						 * structure
						 */
						gv.lastOutput = gv.lastOutput + tempString;
						prevChameliLength = gv.lastOutput.length();
						i += 2;

						/* update the previous character */
						prevChar = gv.currentChar;
						continue;
					}
				}

				if (reph) {
					gv.output.append('ü');
					reph = false;
					gv.halfFormPending = true;

					/*
					 * increment the offset of the string current string if
					 * vowel sign is to be moved
					 */
					gv.offset++;
				}

				/* check whether the inserted flag is set to true */
				if (gv.halfFormPending) {
					/* reset the inserted flag */
					gv.halfFormPending = false;
				} else if (!gv.halfFormPending && gv.currentChar != 0x093f) {
					/*
					 * if the vowel sign is not inserterd and the current
					 * character is not i' then reset the offset
					 */
					gv.offset = 0;
				}

				if (gv.currentChar == 0x093f) {
					/* if the current character is i' then move the vowel sign */
					gv.offset += prevChameliLength; /*
													 * increment the offset by
													 * the length of the previous
													 * string
													 */
					moveVowelSign(gv);
					gv.offset = 0;
				}

				prevChar = gv.currentChar;
				prevChameliLength = gv.lastOutput.length();

				i++;
			}
		} /* end of for (int i = 0; i < length;) */

		// Clears the shared state so the next call starts fresh.
		UnicodeToIndic.resetState(gv);

		return gv.output.toString();
	}

	public final void appendConsonantForm(UnicodeToIndic.GlobalVariable gv) {
		/* append the conjunctived consonant symbol */
		String tempString = getConsonantForm(gv.currentChar);

		/*
		 * add the length of the inserted string to the current offset value in
		 * the GlobalVariable structure
		 */
		gv.offset += tempString.length();

		gv.halfFormPending = true;

		/* append the current string to the buffer */
		gv.lastOutput = tempString;
		gv.output.append(tempString);
	}

	/**
	 * Moves gv.lastOutput, which is already at the end of the output, back by gv.offset plus
	 * its own length, then drops the trailing copy; the single char delete assumes a one char
	 * vowel string.
	 */
	public static void moveVowelSign(UnicodeToIndic.GlobalVariable gv) {
		/* put the vowel sign in proper position in the GlobalVariable structure */
		int outLen = 0;
		int insertPos = 0;

		/* get the legth of the output buffer */
		outLen = gv.output.length();

		// With only one char in the buffer there is nothing to move in front of.
		if (outLen == 1) {
			/*
			 * if length of string in the buffer is 1 return without doing
			 * anything
			 */
			return;
		}

		/*
		 * move the vowel sign just before the position of the first consonant
		 */
		insertPos = outLen - gv.offset - gv.lastOutput.length();

		// A negative position means the offset reaches before the buffer start; the sign is then
		// left where it is.
		if (insertPos >= 0) {
			/* move the vowel sign. */
			gv.output.insert(insertPos, gv.lastOutput);

			/* delete the original vowel sign from the tail end of the buffer */
			gv.output.deleteCharAt(gv.output.length() - 1);
		}

		/* reset the offset and inserted flag of the GlobalVariable */
		gv.offset = 0;
		gv.halfFormPending = false;
	}

	/**
	 * Writes the consonant's own mapping followed by glyph 0x00fd, and counts only the consonant's
	 * length into the offset.
	 */
	public final void appendHalant(UnicodeToIndic.GlobalVariable gv) {
		/*
		 * previous halant is not there then put half state halant for
		 * conjunctive forms or for the half forms append and update the current
		 * string
		 */
		gv.lastOutput = convertChar(gv.currentChar);

		/*
		 * add the length of the inserted string to the current offset value in
		 * the GlobalVariable structure
		 */
		gv.offset += gv.lastOutput.length();

		gv.halfFormPending = true;

		/* append the halant symbol to the output buffer */
		gv.output.append(gv.lastOutput);
		gv.output.append((char) 0x00fd);
		// Leaves lastOutput as the 0x00fd glyph alone.
		gv.lastOutput = String.valueOf((char) 0x00fd);
	}

	/**
	 * True when the output currently ends with the reph mark 'ü'; false on an empty buffer.
	 */
	public static boolean endsWithMarker(UnicodeToIndic.GlobalVariable gv) {
		/* check for defective reph */
		int len = gv.output.length();

		if (len > 0) {
			char c = gv.output.charAt(len - 1);
			if (c == 'ü') {
				return true;
			}
		}

		return false;
	}

	/* identifier of this language module */
	public final int getHeight() {
		return 25;
	}

}
