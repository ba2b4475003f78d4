/*
 * Bengali set of the application's UI strings, filled into a Hashtable once in the constructor and
 * read back by key through getResource. It holds the same keys as ResourceEN, so a caller can hold
 * either one as a Resource and switch language without changing its lookups. The values are
 * Unicode escape sequences, except a few that are kept in Latin text.
 */
package com.drareto.lang;

import java.util.Hashtable;

/**
 * Extends Hashtable, so it is synchronized, and the inherited put and get can still be called
 * directly beside the Resource methods.
 */
public class ResourceBN  extends Hashtable implements Resource {

	
	/**
	 * Each entry is added here through the final putResource, so a subclass cannot change how the
	 * table is filled while it is being built.
	 */
	public ResourceBN(){
		
		// The value ends with a space, and lookups return that space as part of the string;
		// mainList3 and mainList4 below do the same.
		putResource("cricketZone", "\u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f \u099c\u09cb\u09a8 ");

		// Keys are case-sensitive plain strings; a key misspelled here or by a caller makes
		// getResource return null instead of text.
		putResource("mainList1", "\u09b8\u09cd\u0995\u09cb\u09b0");
		putResource("mainListMore", "\u0986\u09b0\u0993 \u09b8\u09cd\u0995\u09cb\u09b0");
		putResource("scoreError", "\u0995\u09cb\u09a8\u0993 \u09ae\u09cd\u09af\u09be\u099a \u099a\u09b2\u099b\u09c7 \u09a8\u09be.");
		putResource("mainList2", "\u09b6\u09bf\u09a1\u09bf\u09df\u09c1\u09b2");
		putResource("mainList3", "\u09b8\u0982\u09ac\u09be\u09a6 ");
		putResource("mainList4", "\u09a4\u09a5\u09cd\u09af\u09be\u09ac\u09b2\u09c0 ");
		putResource("mainList5", "\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u099c\u09be\u09a8\u09c7\u09a8");
		putResource("mainList6", "\u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2");
		putResource("mainList7", "\u09b8\u09be\u09b9\u09be\u09af\u09cd\u09af");
		// The value carries an English word in parentheses after the escaped text, so both scripts
		// appear in one label.
		putResource("unsubscribe", "\u09b8\u09a6\u09b8\u09cd\u09af\u09a4\u09be \u09b0\u09a6 \u0995\u09b0\u09c1\u09a8\u09f7 (Unsubscribe)");
		
		putResource("aboutHd", "\u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b8\u09ae\u09cd\u09ac\u09a8\u09cd\u09a7\u09c7");
		// The escaped double quotes are part of the stored text; a long value like this is kept as
		// one string, with no line breaks.
		putResource("about", "Acme Mobile \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09b8\u09ae\u09be\u09a7\u09be\u09a8\u09c7\u09b0 \u0985\u0997\u09cd\u09b0\u09a8\u09c0 \u09b8\u09b0\u09ac\u09b0\u09be\u09b9\u0995\u09be\u09b0\u09c0 \u098f\u09ac\u0982 \u098f\u09b0\u0987 \u09b8\u09be\u09a5\u09c7 \u098f\u0987 \u09b8\u09ae\u09a7\u09be\u09a8\u0997\u09c1\u09b2\u09bf\u0995\u09c7 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7 \u09aa\u09cd\u09b0\u09a6\u09be\u09a8\u09c7 \u09b8\u09ae\u09b0\u09cd\u09a5\u09f7 \u098f\u099f\u09bf \u0985\u09a8\u09c1\u0995\u09c1\u09b2\u09bf\u09a4 \u0993\u09df\u09be\u09b0\u09b2\u09c7\u09b8 \u09b8\u09ae\u09be\u09a7\u09be\u09a8\u09c7\u09b0 \u09a7\u09be\u09b0\u09a3\u09be\u09ac\u09a6\u09cd\u09a7\u0995\u09b0\u09a3, \u0989\u09a8\u09cd\u09a8\u09df\u09a8 \u0993 \u09a8\u09bf\u09df\u09cb\u099c\u09a8\u09c7 \u09b0\u09a4\u09f7 Acme Mobile Ltd. \u09b8\u09b0\u09cd\u09ac\u09b8\u09a4\u09cd\u09a4\u09cd\u09ac \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09bf\u09a4\u09f7 \"Acme Mobile\" Acme Mobile Ltd. \u098f\u09b0 \u09a8\u09bf\u09ac\u09a8\u09cd\u09a7\u0995\u09c3\u09a4 \u099f\u09cd\u09b0\u09c7\u09a1\u09ae\u09be\u09b0\u09cd\u0995\u09f7");

		
		//Screen titles.
		putResource("home", "Home");
		// These titles are ASCII English, the same as in ResourceEN, so they do not change with
		// the language.
		putResource("options", "Options");
		putResource("back", "Back");

		putResource("next", "\u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0");
		putResource("result", "\u09ab\u09b2\u09be\u09ab\u09b2");

		putResource("urScore", "\u0986\u09aa\u09a8\u09be\u09b0 \u09b8\u09cd\u0995\u09cb\u09b0:");

		putResource("right", "\u09b8\u09a0\u09bf\u0995");
		putResource("wrong", "\u09ad\u09c1\u09b2");

		putResource("briefSc", "\u09b8\u0982\u0995\u09cd\u09b7\u09bf\u09aa\u09cd\u09a4 \u09b8\u09cd\u0995\u09cb\u09b0");
		putResource("fullSc", "\u09b8\u09ae\u09cd\u09aa\u09c2\u09b0\u09cd\u09a3 \u09b8\u09cd\u0995\u09cb\u09b0");

		// Its escapes are the same as those of "wrong", so both keys return equal text in this
		// table.
		putResource("error", "\u09ad\u09c1\u09b2");
		
		putResource("uproc", "\u09a1\u09be\u099f\u09be \u09aa\u09cd\u09b0\u0995\u09cd\u09b0\u09bf\u09df\u09be \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u09a8\u09df.");
		
		putResource("load", "\u09b2\u09cb\u09a1\u09bf\u0982 \u09b9\u099a\u09cd\u099b\u09c7");
		
		//Help screen.
		
		putResource("help1", "\u09b8\u09ae\u09cd\u09ac\u09a8\u09cd\u09a7\u09c0\u09df");
		putResource("help2", "\u0985\u09b8\u09cd\u09ac\u09c0\u0995\u09b0\u09a3");
		// The embedded newlines split the text into three lines wherever it is drawn with line
		// breaks honored.
		putResource("help11", "Visit us at www.acmemobile.example\nEmail: info@acmemobile.example\n(c) Acme Mobile");
		// Kept in English and identical to the ResourceEN value.
		putResource("help12", "By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Acme Mobile disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application \u2013 express or implied, statutory or otherwise.");	
		// Tag a caller can read to tell which language table it holds.
		putResource("langId", "BN");
		
		putResource("wait","\u09a6\u09df\u09be \u0995\u09b0\u09c7 \u09aa\u09cd\u09b0\u09a4\u09c0\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8...");	
		putResource("aboutApp","\u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f \u099c\u09cb\u09a8 \u0985\u09cd\u09af\u09be\u09aa\u09cd\u09b2\u09bf\u0995\u09c7\u09b6\u09a8\u099f\u09bf \u09b8\u09cd\u0995\u09cb\u09b0, \u09b8\u0982\u09ac\u09be\u09a6, \u09b6\u09bf\u09a1\u09bf\u09df\u09c1\u09b2, \u09aa\u09b0\u09bf\u09b8\u0982\u0996\u09cd\u09af\u09be\u09a8, \u0986\u09aa\u09a8\u09bf \u0995\u09bf \u099c\u09be\u09a8\u09c7\u09a8, \u098f\u09ac\u0982 \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u09b8\u09b0\u09ac\u09b0\u09be\u09b9 \u0995\u09b0\u09c7\u09f7");
	}

	/**
	 * Returns null when the key was never added, since Hashtable.get does.
	 */
	public final Object getResource( String key ) {
         return super.get(key);
	}
	
	/**
	 * A later call with the same key replaces the earlier value; a null key or value throws
	 * NullPointerException, as Hashtable.put does.
	 */
	public final void putResource(String key, Object value) {
		 super.put(key,value);
	}
}
