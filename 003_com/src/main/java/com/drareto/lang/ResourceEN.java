/*
 * English set of the UI strings, filled into a Hashtable in the constructor with the same keys as
 * ResourceBN and read back by key through getResource.
 */
package com.drareto.lang;

import java.util.Hashtable;

public class ResourceEN  extends Hashtable implements Resource {

	
	/**
	 * Fills every entry once; later putResource calls with the same key overwrite these defaults.
	 */
	public ResourceEN(){
		
		putResource("cricketZone", "Cricket Zone");

		putResource("mainList1", "Scores");
		putResource("mainListMore", "More Scores");
		putResource("scoreError", "No Match is in progress.");
		putResource("mainList2", "Schedule");
		putResource("mainList3", "Happenings");
		putResource("mainList4", "Statistics");
		putResource("mainList5", "Do you know!");
		putResource("mainList6", "Profile");
		putResource("mainList7", "Help");
		putResource("unsubscribe", "Unsubscribe");
		
		
		
		putResource("aboutHd", "About Us");
		
		putResource("about", "Acme Mobile is a leading provider & enabler of mobile solutions.It is engaged in conceptulization, development & deployment of customized wireless solutions. Acme Mobile Ltd. All rights reserved. \"Acme Mobile\" is registered trademark of Acme Mobile Ltd.");

		//Screen titles.
		putResource("home", "Home");
		putResource("options", "Options");
		putResource("back", "Back");
		// Unlike the titles above, this value is lowercase; callers get the text exactly as
		// stored.
		putResource("next", "next");	
		putResource("result", "Result");	

		putResource("urScore", "Your Score :");

		
		putResource("right", "Right");	
		putResource("wrong", "Wrong");	
		putResource("briefSc", "Brief Score");
		putResource("fullSc", "Full Score");
		putResource("error", "Error");
		putResource("uproc", "Unable to fetch data.");
		
		putResource("load", "Loading");
		
		putResource("help1", "About");
		putResource("help2", "Disclaimer");
		putResource("help11", "Visit us at www.acmemobile.example\nEmail: info@acmemobile.example\n(c) Acme Mobile");
		putResource("help12", "By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Acme Mobile disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application \u2013 express or implied, statutory or otherwise.");	
		// Language tag that tells this table apart from the one holding "BN".
		putResource("langId", "EN");
		putResource("wait","Please wait...");	
		putResource("aboutApp","Cricket Zone application provides Scores, Happenings, Schedule, Statistics, Do you know and Profile.");
		
	}

	/**
	 * Returns null for an unknown key.
	 */
	public final Object getResource( String key ) {
         return super.get(key);
	}
	
	/**
	 * Rejects null keys and values with NullPointerException, as Hashtable.put does.
	 */
	public final void putResource(String key, Object value) {
		 super.put(key,value);
	}
}
