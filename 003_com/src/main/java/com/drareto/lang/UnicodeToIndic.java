/*
 * Keeps the active script selection in static fields and runs conversion from the listed Indic
 * Unicode blocks to a converter's output. setLanguage builds scriptRanges from scriptCodes, loads
 * the class named "UniTo" plus the code, and sets rangeStart, rangeEnd and virama for that code.
 * transliterate folds characters from the other listed blocks into the active block. It may
 * rebuild text that starts with a virama, then hands the result to the converter with a fresh
 * GlobalVariable. All this state is static, so every instance shares one language.
 */
package com.drareto.lang;

public class UnicodeToIndic {
	
	
	/**
	 * Must be assigned before setLanguage, because initScriptRanges sizes scriptRanges from its
	 * length and compares each code with "HI", "TM" and the other codes.
	 */
	public static String [] scriptCodes;
	public static char[][] scriptRanges;
	public static char virama;
	public static char rangeStart;
	public static char rangeEnd;
	public static UniToLang converter;

	/**
	 * Per-call working state handed to the converter; resetState clears every field except output.
	 */
	public static class GlobalVariable {
		public int syllableLength = 0;
		public char currentChar;
		public String lastOutput;
		public int offset = 0;
		public boolean halfFormPending = false;
		public boolean twoPartSeen = false;
		public boolean consonantSeen = false;
		public StringBuffer output = null;
	}
	
   /****************** 
			Each UniTo<language> class implements transliterate
            which does the actual transliteration on a given language
    ********************/

   //intializes the script ranges 
	private static void initScriptRanges() {
		scriptRanges = new char[scriptCodes.length][2];
		for (int i = 0; i < scriptRanges.length; i++) {
			// HI, MA and EN all get 0x900 to 0x97F. A code not matched here keeps the default
			// range 0 to 0.
			if (scriptCodes[i].equals("HI")) {
				scriptRanges[i][0] = 0x900;
				scriptRanges[i][1] = 0x97F;
			} else if (scriptCodes[i].equals("MA")) {
				scriptRanges[i][0] = 0x900;
				scriptRanges[i][1] = 0x97F;
			} else if (scriptCodes[i].equals("BN")) {
				scriptRanges[i][0] = 0x980;
				scriptRanges[i][1] = 0x9FF;
			} else if (scriptCodes[i].equals("PN")) {
				scriptRanges[i][0] = 0xA00;
				scriptRanges[i][1] = 0xA7F;
			} else if (scriptCodes[i].equals("GU")) {
				scriptRanges[i][0] = 0xA80;
				scriptRanges[i][1] = 0xAFF;
			} else if (scriptCodes[i].equals("TM")) {
				scriptRanges[i][0] = 0xB80;
				scriptRanges[i][1] = 0xBFF;
			} else if (scriptCodes[i].equals("TG")) {
				scriptRanges[i][0] = 0xC00;
				scriptRanges[i][1] = 0xC7F;
			} else if (scriptCodes[i].equals("KN")) {
				scriptRanges[i][0] = 0xC80;
				scriptRanges[i][1] = 0xCFF;
			} else if (scriptCodes[i].equals("ML")) {
				scriptRanges[i][0] = 0xD00;
				scriptRanges[i][1] = 0xD7F;
			} else if (scriptCodes[i].equals("EN"))
			     {
				scriptRanges[i][0] = 0x900;
				scriptRanges[i][1] = 0x97F;
			}
		}
	}
	
	public final void setLanguage(String lang) {
		try {
			initScriptRanges();
			// The code is appended to the class name, so "TM" loads UniToTM. Any exception is
			// printed, and the converter and range fields keep their earlier values.
			converter = (UniToLang) Class.forName("com.drareto.lang.UniTo"+ lang).newInstance();
			System.gc(); 
		    Runtime.getRuntime().gc();
			setRangeForScript(lang);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public static void resetState(final GlobalVariable gv) {
		gv.syllableLength = 0;
		gv.currentChar = (char) 0;
		gv.lastOutput = "";
		gv.offset = 0;
		gv.halfFormPending = false;
		gv.twoPartSeen = false;
		gv.consonantSeen = false;

		return;
	}

	public final String transliterate(final String text) {
		GlobalVariable gv = new GlobalVariable();
		String norm_text = convertUnicode(text,gv);
		int normTextLen = 0 ;
		if(norm_text == null || (normTextLen = norm_text.length()) == 0)
			return "";
		StringBuffer rebuilt = new StringBuffer("");
		char firstChar ='\0' ;
		char lastOddChar = (normTextLen > 1)? norm_text.charAt(1): '\0';
		int duplication = 1;
		// The rebuild applies only when the text starts with the virama and has at least nine
		// chars. The loop skips that virama and copies even-index chars once. It writes an
		// odd-index char twice when it equals the previous odd-index char. Index 1 is compared
		// with itself, so duplication is at least 2, and the rebuilt text is used only if
		// duplication reaches 6.
		if((firstChar = norm_text.charAt(0)) == virama && normTextLen >= 9)
		{
			char ch ;
			for(int index = 1 ; index < normTextLen ; index++)
			{
				ch = norm_text.charAt(index);
				if( index % 2 != 0)
				{
					if(ch == lastOddChar)
					{
						rebuilt.append(ch);
						rebuilt.append(ch);
						duplication++;
					}
					lastOddChar = ch;
				}
				else if(index % 2 == 0)
					rebuilt.append(ch);
			}
			if ( duplication >= 6 )
				norm_text = rebuilt.toString();
		}
		return converter.transliterate(norm_text,gv);
	}

	public final String convertUnicode(final String text,GlobalVariable gv) {
		int len = text.length();
		char ch;   
		StringBuffer result = new StringBuffer();
		try {
			   //check for language charRange ang get its equivalent as per language textRange
			for (int k = 0; k < len; k++) {
					ch = text.charAt(k);
					// Characters already in the active block, plus the two joiners, are kept as
					// they are; everything else goes through mapChar.
					if ((ch >= UnicodeToIndic.rangeStart &&ch <= UnicodeToIndic.rangeEnd) || ch == 0x200D || ch == 0x200C) result.append(ch);
					else result.append(mapChar(ch));				
			}
		} catch (Exception e) {
             e.printStackTrace();
		}

		return result.toString();
	}

	public static char mapChar(final char ch) {
	    char mappedChar = ch;
		for (int i = 0; i < scriptCodes.length; i++) {
			if (mappedChar >= scriptRanges[i][0] && mappedChar <= scriptRanges[i][1]) {
				switch (mappedChar) {
				case 0x0a70:
					mappedChar = 0x0A02;
					break;
				case 0x09F0:
					mappedChar = 0x09B0;
					break;
				case 0x09F1:
					mappedChar = 0x09B5;
					break;
				}
				// Keeps the char's offset within its source block. With TM active, 0x0915 in the
				// HI range becomes 0x0915 - 0x900 + 0x0B80 = 0x0B95. The first listed range that
				// contains the char wins.
				return (char) (mappedChar - scriptRanges[i][0] + rangeStart);
			}
		}
	    // Chars outside every listed range are returned unchanged.
	    return mappedChar;
	}




	public static UniToLang getConverter()  {
		return converter;
	}

	
	private static void setRangeForScript(String script)
	{ 
		int i; 
		try
		{
		for(i=0;i<scriptCodes.length;i++)
			{
				if(script.equals(scriptCodes[i]))
				{
					// If script is not in scriptCodes, rangeStart, rangeEnd and virama keep their
					// previous values.
					rangeStart=scriptRanges[i][0];
					rangeEnd=scriptRanges[i][1];
				virama =(char) (rangeStart + 0x4D);//virama sits at offset 0x4D in each Indic block
					return;
				}
			}
	
		}
		catch(Exception e)
		{
			e.printStackTrace();

		}
	}
	

}
