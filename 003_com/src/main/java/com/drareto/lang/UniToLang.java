package com.drareto.lang;

/**
 * Common contract for the per-language converters.
 */
public interface UniToLang {
	
	public String transliterate(String str, UnicodeToIndic.GlobalVariable variableObject);
	/**
	 * Height in pixels of a text row in the language's font.
	 */
	public int getHeight() ;
}
