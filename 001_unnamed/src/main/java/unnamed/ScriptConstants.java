/*
 * Maps text into the code block of one script before handing it to a per-language Transliterator.
 * setLanguage builds one Unicode range per languageCodes entry, loads the converter class by name,
 * and picks rangeStart, rangeEnd and HALANT for the chosen code. convert maps characters from the
 * other listed blocks into the chosen block, may rebuild text with repeated characters, and calls
 * cnvWords. All this state is static, so languageCodes must be set before setLanguage, and every
 * instance shares the selected language.
 */
package unnamed;

public final class ScriptConstants {
    /**
     * One inclusive [start, end] pair per entry of languageCodes, at the same index.
     */
    public static char[][] ranges;
    public static String[] languageCodes;
    public static char HALANT;
    public static char rangeStart;
    public static char rangeEnd;
    public static Transliterator converter;

    /**
     * HI, MA and EN all share 2304 to 2431 (U+0900 to U+097F). A code not listed here keeps the
     * pair 0 to 0, which matches only character 0.
     */
    private static void initRanges() {
        ranges = new char[languageCodes.length][2];
        for ( int idx = 0; idx < ranges.length; idx++ ) {
            if ( languageCodes[idx].equals( "HI" ) ) {
                ranges[idx][0] = 2304;
                ranges[idx][1] = 2431;
            } else if ( languageCodes[idx].equals( "MA" ) ) {
                ranges[idx][0] = 2304;
                ranges[idx][1] = 2431;
            } else if ( languageCodes[idx].equals( "BN" ) ) {
                ranges[idx][0] = 2432;
                ranges[idx][1] = 2559;
            } else if ( languageCodes[idx].equals( "PN" ) ) {
                ranges[idx][0] = 2560;
                ranges[idx][1] = 2687;
            } else if ( languageCodes[idx].equals( "GU" ) ) {
                ranges[idx][0] = 2688;
                ranges[idx][1] = 2815;
            } else if ( languageCodes[idx].equals( "TM" ) ) {
                ranges[idx][0] = 2944;
                ranges[idx][1] = 3071;
            } else if ( languageCodes[idx].equals( "TG" ) ) {
                ranges[idx][0] = 3072;
                ranges[idx][1] = 3199;
            } else if ( languageCodes[idx].equals( "KN" ) ) {
                ranges[idx][0] = 3200;
                ranges[idx][1] = 3327;
            } else if ( languageCodes[idx].equals( "ML" ) ) {
                ranges[idx][0] = 3328;
                ranges[idx][1] = 3455;
            } else if ( languageCodes[idx].equals( "EN" ) ) {
                ranges[idx][0] = 2304;
                ranges[idx][1] = 2431;
            }
        }
    }

    public final void setLanguage( String languageName ) {
        try {

        	initRanges();
            // The class name is the fixed prefix plus languageName. If it is missing or not a
            // Transliterator, the exception is printed and selectRange is skipped, so the previous
            // range stays.
            converter = (Transliterator) Class.forName( "com.drareto.lang.UniTo" + languageName ).newInstance();
        	System.gc();
        	Runtime.getRuntime().gc();
            selectRange( languageName );
        } catch ( Exception e ) {
        	e.printStackTrace();
        }

    }

    /**
     * Resets every progress field of state so the same object can start a new pass.
     */
    public static void flush(TransliterationState state ) {
    	state.current = 0;
    	state.piece = "";
    	state.offset = 0;
    	state.flag = false;
    }

	public final String convert(String str) {
		// A fresh state per call means no progress carries over between strings.
		TransliterationState state = new TransliterationState();

		String localStr = this.preprocess( str, state );

		if ( localStr == null || localStr.length() == 0 ) {
			return "";
		}

		int length = localStr.length();

		char lastChar = 0;
		if (length > 1) {
			lastChar = localStr.charAt(1);
		}

		// text starting with the marker char is rebuilt with repeated characters doubled
		int repeatCount = 1;
		// From index 1, odd-position characters are kept, doubled, only when they equal the
		// previous odd one. Since lastChar starts as index 1, that one always counts. The rebuild
		// is used only after 5 repeats, because repeatCount starts at 1.
		if (localStr.charAt(0) == HALANT && length >= 9) {
			StringBuffer rebuilt = new StringBuffer("");
			for ( int idx = 1; idx < length; idx++ ) {
				char currentChar = localStr.charAt( idx );
				if ( idx % 2 != 0 ) {
					if (currentChar == lastChar) {
						rebuilt.append(currentChar);
						rebuilt.append(currentChar);
						repeatCount++;
					}
					lastChar = currentChar;
				} else {
					rebuilt.append(currentChar);
				}
			}
			// Example: HALANT followed by XYXYXYXYXY (length 11). Odd positions 1, 3, 5, 7 and 9
			// all match, so repeatCount reaches 6 and the text becomes XXY five times. An
			// odd-position character that differs from the one before it is dropped.
			if (repeatCount >= 6 ) {
				localStr = rebuilt.toString();
			}
		}
		return converter.cnvWords( localStr, state );
    }

    /**
     * Builds a copy where characters of the selected block, U+200D and U+200C pass unchanged and
     * every other character goes through mapChar.
     */
    private String preprocess(String str, TransliterationState state) {
    	int len = str.length();
	 	StringBuffer sb = new StringBuffer();
	        try {
	        	int idx = 0;

	 	        while( idx < len ) {
	 	        	char ch = str.charAt(idx);
	 		        if((((ch >= rangeStart) && (ch <= rangeEnd))) || (ch == 8205 ) || (ch == 8204) ) {
	 		        	sb.append(ch);
	 		        } else {
                       sb.append(mapChar(ch));
	 		        }
	 		        idx++;
	 	        }
    	 	} catch (Exception e) {e.printStackTrace();}

 	        return sb.toString();

  }

    /**
     * Uses the first listed range that contains ch and shifts ch by the same distance into the
     * selected block. With HI selected, Bengali 2453 becomes 2453-2432+2304 = 2325. A character
     * outside every range is returned unchanged.
     */
    private static char mapChar( char ch ) {

        for ( int idx = 0; idx < languageCodes.length; idx++ ) {
            if ( ( ch < ranges[idx][0] ) || ( ch > ranges[idx][1] ) ) {
                continue;
            }
        	// These three code points are replaced by fixed ones inside their own block before the
        	// shift.
        	switch ( ch ) {
        		case 0x09f0:
        		        ch = 0x09b0;
        		        break;
        		case 0x09f1:
        		        ch = 0x09b5;
        		        break;
        		case 0x0a70 :
        		       ch = 0x0a02;
        		       break;
        		}

             ch = (char)( ( ch - ranges[idx][0] ) + rangeStart );
             break;
        }

        return ch;
    }

    /**
     * Takes the first matching code. HALANT sits 77 above rangeStart, so with 2304 it is 2381. An
     * unknown code leaves the previous values.
     */
    private static void selectRange( String languageCode ) {
        try {
            for ( int idx = 0; idx < languageCodes.length; idx++ ) {
                if ( languageCode.equals( languageCodes[idx] ) ) {
                    rangeStart = ranges[idx][0];
                    rangeEnd = ranges[idx][1];
                    HALANT = (char)( rangeStart + 77 );
                    break;
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
