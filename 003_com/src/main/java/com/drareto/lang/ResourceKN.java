/*
 * Builds a fixed table of display strings for the language tagged "KN", keyed by short
 * identifiers. The class writes entries only in its constructor, through store; callers then read
 * them with getResource. Both accessors go straight to the inherited Hashtable, so each call is
 * synchronized on this object, a missing key yields null, and a null key or value throws
 * NullPointerException.
 */
package com.drareto.lang;

import java.util.Hashtable;

/**
 * This is a raw Hashtable subclass, so keys and values are plain Object at the map level. The
 * inherited put, remove and clear stay public, so other code can still change entries after
 * construction.
 */
public class ResourceKN extends Hashtable implements Resource  {
    /**
     * Any earlier value under the same key is replaced, because the previous value returned by put
     * is dropped. It is final so a subclass cannot intercept the writes the constructor makes.
     */
    public final void store(String key,Object object) {
    	super.put(key,object);
	}
    /**
     * There is no fallback: an unknown key returns null rather than a default or the key text, so
     * callers must handle null.
     */
    public final Object getResource(String key) {
        return super.get(key);
    }
    
    public ResourceKN() {
        store("cricketZone", "\u0c95\u0ccd\u0cb0\u0cbf\u0c95\u0cc6\u0c9f\u0ccd \u0c9d\u0ccb\u0ca8\u0ccd"); //Cricket Zone
        store("mainList1", "\u0cb5\u0cbf\u0cb8\u0ccd\u0ca4\u0cc3\u0ca4 \u0cb8\u0ccd\u0c95\u0ccb\u0cb0\u0ccd"); //Detailed Score
        store("mainListMore", "\u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1 \u0cb8\u0ccd\u0c95\u0ccb\u0cb0\u0ccd\u0c97\u0cb3\u0cc1"); //More Scores
        store("scoreError", "\u0caf\u0cbe\u0cb5\u0cc1\u0ca6\u0cc7 \u0caa\u0c82\u0ca6\u0ccd\u0caf\u0c97\u0cb3\u0cc1 \u0ca8\u0ca1\u0cc6\u0caf\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0cb2\u0ccd\u0cb2."); //No Matches on going
        store("mainList2", "\u0cb6\u0cc6\u0ca1\u0ccd\u0caf\u0cc2\u0cb2\u0ccd"); //Schedule
        store("mainList3", "\u0cb8\u0cc1\u0ca6\u0ccd\u0ca6\u0cbf"); //News
        store("mainList4", "\u0c85\u0c82\u0c95\u0cbf \u0c85\u0c82\u0cb6"); //Statistics
        store("mainList5", "\u0c87\u0ca6\u0cc1 \u0ca8\u0cbf\u0cae\u0c97\u0cc6 \u0ca4\u0cbf\u0cb3\u0cbf\u0ca6\u0cbf\u0ca6\u0cc6\u0caf\u0cc6!"); //Did you know..?
        store("mainList6", "\u0cb5\u0ccd\u0caf\u0c95\u0ccd\u0ca4\u0cbf\u0caa\u0cb0\u0cbf\u0c9a\u0caf"); //Profile
        store("mainList7", "\u0cb8\u0cb9\u0cbe\u0caf"); //Help
        store("unsubscribe", "\u0c9a\u0c82\u0ca6\u0cbe\u0ca6\u0cbe\u0cb0\u0cbf\u0c95\u0cc6 \u0cb0\u0ca6\u0ccd\u0ca6\u0cc1 \u0cae\u0cbe\u0ca1\u0cc1 (Unsubscribe)"); //Unsubscribe
        store("aboutHd", "\u0ca8\u0cae\u0ccd\u0cae \u0c95\u0cc1\u0cb0\u0cbf\u0ca4\u0cc1"); //About Us
        store("about", "EXAMPLESOFT \u0cae\u0cc1\u0c82\u0c9a\u0cc2\u0ca3\u0cbf\u0caf\u0cb2\u0ccd\u0cb2\u0cbf\u0cb0\u0cc1\u0cb5 \u0cb8\u0cc7\u0cb5\u0cbe \u0caa\u0cc2\u0cb0\u0cc8\u0c95\u0cc6\u0ca6\u0cbe\u0cb0 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cae\u0cca\u0cac\u0cc8\u0cb2\u0ccd \u0cb8\u0cca\u0cb2\u0ccd\u0caf\u0cc1\u0cb6\u0ca8\u0ccd \u0cb8\u0c82\u0cb8\u0ccd\u0ca5\u0cc6\u0caf\u0cbe\u0c97\u0cbf\u0ca6\u0cc6. \u0c85\u0cad\u0cbf\u0cb5\u0cc3\u0ca6\u0ccd\u0ca7\u0cbf, \u0caa\u0cb0\u0cbf\u0c95\u0cb2\u0ccd\u0caa\u0ca8\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0c97\u0ccd\u0cb0\u0cbe\u0cb9\u0c95\u0cc0\u0c95\u0cc3\u0ca4 \u0cb5\u0cc8\u0cb0\u0ccd\u200c\u0cb2\u0cc6\u0cb8\u0ccd \u0cb8\u0cca\u0cb2\u0ccd\u0caf\u0cc1\u0cb6\u0ca8\u0ccd\u200c\u0c97\u0cb3\u0cb2\u0ccd\u0cb2\u0cbf \u0c85\u0ca6\u0cc1 \u0c95\u0cbe\u0cb0\u0ccd\u0caf\u0ca8\u0cbf\u0cb0\u0ca4\u0cb5\u0cbe\u0c97\u0cbf\u0ca6\u0cc6.  Examplesoft Media Co. \u0c8e\u0cb2\u0ccd\u0cb2\u0cbe \u0cb9\u0c95\u0ccd\u0c95\u0cc1\u0c97\u0cb3\u0ca8\u0ccd\u0ca8\u0cc1 \u0c95\u0cbe\u0caf\u0ccd\u0ca6\u0cbf\u0cb0\u0cbf\u0cb8\u0cb2\u0cbe\u0c97\u0cbf\u0ca6\u0cc6, Examplesoft \u0c8e\u0c82\u0cac\u0cc1\u0ca6\u0cc1 Examplesoft Media Co \u0ca8 \u0ca8\u0ccb\u0c82\u0ca6\u0cbe\u0caf\u0cbf\u0ca4 \u0c9f\u0ccd\u0cb0\u0cc7\u0ca1\u0ccd\u200c\u0cae\u0cbe\u0cb0\u0ccd\u0c95\u0ccd \u0c86\u0c97\u0cbf\u0ca6\u0cc6."); //About
        // These three labels stay in English here, as they do in ResourceMA.
        store("home", "Home");  //Home
        store("options", "Options");  //Options
        store("back", "Back");  //Back
        store("next", "\u0cae\u0cc1\u0c82\u0ca6\u0cc6");  //Next
        store("result", "\u0cab\u0cb2\u0cbf\u0ca4\u0cbe\u0c82\u0cb6");  //Result
        store("urScore", "\u0ca8\u0cbf\u0cae\u0ccd\u0cae \u0c85\u0c82\u0c95"); //Your Score
        store("right", "\u0cb8\u0cb0\u0cbf");  //Right
        store("wrong", "\u0ca4\u0caa\u0ccd\u0caa\u0cc1");  //Wrong
        store("briefSc", "\u0cb8\u0c82\u0c95\u0ccd\u0cb7\u0cbf\u0caa\u0ccd\u0ca4 \u0cb0\u0ca8\u0ccd\u0ca8\u0cc1"); //Brief Score
        store("fullSc", "\u0caa\u0cc2\u0cb0\u0ccd\u0ca3 \u0cb0\u0ca8\u0ccd\u0ca8\u0cc1");  //Full Score
        store("error", "\u0ca4\u0caa\u0ccd\u0caa\u0cc1");  //Error
        store("uproc", "\u0ca1\u0cc7\u0c9f\u0cbe \u0cb8\u0c82\u0cb8\u0ccd\u0c95\u0cb0\u0cbf\u0cb8\u0cb2\u0cc1 \u0cb8\u0cbe\u0ca7\u0ccd\u0caf\u0cb5\u0cbe\u0c97\u0cb2\u0cbf\u0cb2\u0ccd\u0cb2.");  //Unable to process data
        store("load", "\u0cb9\u0cca\u0cb0\u0cc6");  //Load
        store("help1", "\u0c95\u0cc1\u0cb0\u0cbf\u0ca4\u0cc1");  //About
        store("help2", "\u0ca8\u0cbf\u0cb0\u0cbe\u0c95\u0cb0\u0cbf\u0cb8\u0cc1\u0cb5\u0cb5\u0cb0\u0cc1");  //Disclaimer

        // The \n escapes are real newline characters kept inside the value, so help11 holds three
        // lines.
        store("help11", "Visit us at www.examplesoft.example\nEmail: wireless@examplesoft.example\n(c) Examplesoft");
        store("help12", "By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Examplesoft disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application \u2013 express or implied, statutory or otherwise.");
        // langId stores the table's own tag, so a caller holding only the Resource can tell which
        // language it received.
        store("langId", "KN");
        store("wait", "\u0ca6\u0caf\u0cb5\u0cbf\u0c9f\u0ccd\u0c9f\u0cc1 \u0ca8\u0cbf\u0cb0\u0cc0\u0c95\u0ccd\u0cb7\u0cbf\u0cb8\u0cbf...");
        store("aboutApp", "\u0c95\u0ccd\u0cb0\u0cbf\u0c95\u0cc6\u0c9f\u0ccd \u0c9c\u0ccb\u0ca8\u0ccd \u0c8e\u0c82\u0cac \u0c85\u0caa\u0ccd\u0cb2\u0cbf\u0c95\u0cc7\u0cb6\u0ca8\u0ccd \u0cb8\u0ccd\u0c95\u0ccb\u0cb0\u0ccd\u200c\u0c97\u0cb3\u0cc1, \u0cb8\u0cae\u0cbe\u0c9a\u0cbe\u0cb0, \u0cb5\u0cc7\u0cb3\u0cbe\u0caa\u0c9f\u0ccd\u0c9f\u0cbf, \u0c85\u0c82\u0c95\u0cbf\u0c85\u0c82\u0cb6\u0c97\u0cb3\u0cc1, \u0ca8\u0cbf\u0cae\u0c97\u0cc6 \u0ca4\u0cbf\u0cb3\u0cbf\u0ca6\u0cbf\u0ca6\u0cc6\u0caf\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0caa\u0ccd\u0cb0\u0cca\u0cab\u0cc8\u0cb2\u0ccd \u0c85\u0ca8\u0ccd\u0ca8\u0cc1 \u0c92\u0ca6\u0c97\u0cbf\u0cb8\u0cc1\u0ca4\u0ccd\u0ca4\u0ca6\u0cc6.");

    }  

}
