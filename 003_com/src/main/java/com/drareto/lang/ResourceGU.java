/*
 * Builds a fixed table of Gujarati user-interface strings when the object is constructed, keyed by
 * the same names the Hindi table uses. Callers read a string with getResource(key), which is a
 * plain Hashtable lookup. The table keeps no other state.
 */
package com.drareto.lang;

import java.util.Hashtable;

/**
 * Extends the raw Hashtable, so every entry lives in the inherited table and the object is only as
 * full as the constructor leaves it.
 */
public class ResourceGU extends Hashtable implements Resource{
	
	/**
	 * Fills every entry in one pass. A repeated key would replace the earlier value, because
	 * putResource delegates to Hashtable.put.
	 */
	public ResourceGU(){
		
	   putResource("cricketZone","ક્રિકેટ ઝોન");
	   putResource("mainList1","સ્કોર ");
	   putResource("mainListMore","વધુ સ્કોર્સ");
	   putResource("scoreError","કોઈ મેચ રમાઈ રહી નથી.");
	   putResource("mainList2","શેડ્યૂલ");
	   putResource("mainList3","સમાચાર");
	   putResource("mainList4","આંકડાઓ ");
	   putResource("mainList5","શું આપ જાણો છો?");
	   putResource("mainList6","પ્રોફાઈલ ");
	   putResource("mainList7","મદદ");
	   // Keeps the English word in parentheses after the Gujarati text.
	   putResource("unsubscribe","સદસ્યતા રદ્દ કરો (Unsubscribe)");
       
	   putResource("aboutHd","અમારા વિષે");
	   putResource("about","Samplesoft મોબાઇલ સમાધાનોનો અગ્રણી પ્રદાતા છે સાથે જ તે આ સમાધાનોને મોબાઇલ પર સક્ષમ કરવામાં નિપૂણ છે. આ સુસંગત વાયરલેસ સમાધાનોની પરિકલ્પના, વિકાસ અને વિતરણમાં સંલગ્ન છે. Samplesoft (India) Pvt. Ltd. સર્વાધિ\u200d\u200dકાર સુરક્ષિ\u200dત. \"Samplesoft\" Samplesoft (India) Pvt. Ltd. નો નોંધાયેલ ટ્રેડમાર્ક છે.");
	   
	   // The home, options and back labels stay in English, unlike most other entries.
	   putResource("home","Home");
       putResource("options","Options");
       putResource("back","Back");
       putResource("next","આગલું");
       putResource("result","પરિણામ");
       putResource("urScore","તમારો સ્\u200dકોર:");
       putResource("right","સાચું");
       putResource("wrong","ખોટું");
       putResource("briefSc","સંક્ષિપ્ત સ્કોર");
       putResource("fullSc","વિસ્તૃત સ્કોર");
       putResource("error","ત્રુટી");
       putResource("uproc","ડેટા પર પ્રક્રિયા કરવામાં અસમર્થ.");
       putResource("load","લોડ કરી રહ્યો છે");
       putResource("help1","વિગત");
       putResource("help2","અસ્વીકરણ");
       // The embedded \n characters split this text into separate lines wherever it is displayed
       // as-is.
       putResource("help11","Visit us at www.samplesoft.example\nEmail: wireless@samplesoft.example\n(c) samplesoft.example");
       putResource("help12","By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Samplesoft disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application – express or implied, statutory or otherwise.");
        
       
       // Storing the language code as an ordinary entry lets callers ask which table is active
       // through the same lookup.
       putResource("langId", "GU");
       putResource("wait", "કૃપયા પ્રતીક્ષા કરો...");
       putResource("aboutApp", "ક્રિકેટ ઝોન એપ્લિકેશન સ્કોર, સમાચાર, શેડ્યૂલ, આંકડા, શું આપ જાણો છો અને પ્રોફાઇલ આપે છે.");
	}
	
	/**
	 * Returns null for an unknown key; a null key throws NullPointerException from Hashtable.
	 */
	public final Object getResource(String key) {
		return super.get(key);
	}

	
	/**
	 * Hashtable rejects a null key or value with NullPointerException.
	 */
	public final void putResource(String key, Object value) {
		super.put(key,value);
	}

}
