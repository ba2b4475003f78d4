/*
 * Contract for looking up a localized value by its string key.
 */
package com.drareto.lang;

public interface Resource {
	
	public Object getResource(String key);
}
