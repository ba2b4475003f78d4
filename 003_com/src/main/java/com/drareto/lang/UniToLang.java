package com.drareto.lang;

/**
 * Common contract for the per-language converters.
 */
public interface UniToLang {
	
	public String transliterate(String str, UnicodeToIndic.GlobalVariable variableObject);
	/**
	 * Offset of the first consonant in the language's character table.
	 */
	public int getConsonantOffset() ;
}
