/*
 * Builds a fixed table of Hindi user-interface strings at construction, under the same keys as the
 * Gujarati table, so code can swap tables without changing its keys. Strings are read back with
 * getResource(key), which is a plain Hashtable lookup.
 */
package com.drareto.lang;

import java.util.Hashtable;

/**
 * The entries live in the inherited raw Hashtable, so all of its methods can read or change them
 * too.
 */
public class ResourceHI extends Hashtable implements Resource    {

	/**
	 * Inserts every entry once. A later put under the same key overwrites the earlier value.
	 */
	public ResourceHI(){
		putResource("cricketZone","क्रिकेट ज़ोन");
		putResource("mainList1","स्कोर");
		putResource("mainListMore","अधिक स्कोर");
		putResource("scoreError","कोई मैच नहीं खेला जा रहा है.");
		putResource("mainList2","शेड्यूल");
		putResource("mainList3","समाचार");
		putResource("mainList4","\u0906\u0901\u0915\u095c\u0946");
		putResource("mainList5","क्या आप जानते हैं?");
		putResource("mainList6","\u092a\u094d\u0930\u094b\u095e\u093e\u0908\u0932");
		putResource("mainList7","मदद");
		putResource("unsubscribe","सदस्यता रद्द करें (Unsubscribe)");

		putResource("aboutHd","हमारे बारे में");
		putResource("about","Samplesoft मोबाइल समाधानों का अग्रणी प्रदाता है साथ ही इसे इन समाधानों को मोबाइल पर सक्षम करने में दक्षता हासिल है. यह अनुकूलि\u200dत वायरलेस समाधानों की परिकल्पना, विकास, और वितरण में संलग्न है. Samplesoft (India) Pvt. Ltd. सर्वाधि\u200d\u200dकार सुरक्षि\u200dत. \"Samplesoft\" Samplesoft (India) Pvt. Ltd. का पंजीकृत ट्रेडमार्क है.");

		// These button labels stay in English even in the Hindi table.
		putResource("home","Home");
		putResource("options","Options");
		putResource("back","Back");
		putResource("next","अगला");
		putResource("result","परिणाम");
		putResource("urScore","आपका स्कोर :");
		putResource("right","सही");
		putResource("wrong","गलत");
		putResource("briefSc","संक्षिप्त स्कोर");
		putResource("fullSc","पूर्ण स्कोर");
		putResource("error","त्रुटि");
		putResource("uproc","डेटा संसाधित करने में असमर्थ।");
		putResource("load","लोड हो रहा है");
		putResource("help1","विवरण");
		putResource("help2","अस्वीकरण");
		// The \n breaks put each part of this text on its own line when shown without
		// reformatting.
		putResource("help11","Visit us at www.samplesoft.example\nEmail: wireless@samplesoft.example\n(c) samplesoft.example");
		putResource("help12","By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Samplesoft disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application – express or implied, statutory or otherwise.");
		     

		// The language code is kept as a normal entry so callers can identify the active table by
		// lookup.
		putResource("langId", "HI");
		putResource("wait", "कृपया प्रतीक्षा करें...");
		putResource("aboutApp", "क्रिकेट ज़ोन अनुप्रयोग आपको स्कोर, घटनाएँ, शेड्यूल, आँकड़े, क्या आप जानते हैं और प्रोफ़ाइल उपलब्ध कराता है.");
		        
	  }
	/**
	 * Yields null for a missing key; a null key throws NullPointerException.
	 */
	public final Object getResource(String key) {
		return super.get(key);
	}

	
	/**
	 * Null keys or values throw NullPointerException.
	 */
	public final void putResource(String key, Object value) {
		super.put(key,value);
	}
	
}
