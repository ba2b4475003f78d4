package com.drareto.lang;

import com.drareto.lang.UnicodeToIndic.GlobalVariable;

/**
 * Translates strings of printable ASCII characters
 * to the English target encoding<br>
 * 
 */   
public class UniToEN implements UniToLang {
	/**
	 * English constructor
	 */
	public UniToEN() {
		/* do nothing */
	}
	
	public final String transliterate(String input, GlobalVariable var) {
		var.output = new StringBuffer();
		
		// Loop through the string character by character
		for (int i=0, length=input.length(); i<length; ++i) {
			var.currentChar = input.charAt(i);
			
			// If the ASCII value of the current character lies between
			// 33 and 126, subtract 32 from its ASCII value, negate the result
			// and then append to var.output
			if (var.currentChar >= 33 && var.currentChar <= 126) {
				// Printable ASCII 33..126 maps to char (-(c-32)), which wraps to a value near
				// 0xFFFF. For example, 'A' (65) gives -(33), which becomes 0xFFDF.
				var.output.append((char)-(var.currentChar-32));
			} else {
				// The space (32) is kept as-is. Every other character outside 33..126 becomes '?'.
				if (var.currentChar != 32) {
					var.currentChar = '?';
				}
					
				var.output.append(var.currentChar);
			}
		}

		// Reset all variable values
		UnicodeToIndic.resetState(var);
		return var.output.toString();
	}

	public final int getHeight() {
	  return 25;
	}
}
