package com.drareto.lang;

import java.util.Hashtable;

/**
 * Hindi string table of the section app (CoreMidlet.getResource("HI")), for a build with
 * SEL_LANGUAGE and LANG_SECOND both HI. It serves both: LANG_SECOND (the eight-item main menu,
 * list titles, text pages, the info menu menu70/menu71, About, Disclaimer, SMS alerts) and
 * SEL_LANGUAGE (the texts behind the list items).
 */
public class ResourceHI extends Hashtable {

	public ResourceHI() {

		// The same keys as ResourceEN, plus menu7: here menu6 opens list 700 and the info menu
		// moves to menu7, menu70 and menu71.
		putResource("appName", "खंड");

		// main menu
		putResource("menu0", "गैलरी");
		putResource("menu1", "विषय");
		putResource("menu2", "परिचय");
		putResource("menu3", "सुझाव");
		putResource("menu4", "संदेश");
		putResource("menu5", "सहायता");
		putResource("menu6", "विचार");
		putResource("menu7", "जानकारी");

		// info menu
		putResource("menu70", "ऐप के बारे में");
		putResource("menu71", "अस्वीकरण");

		putResource("detail20", "स्वागत है। इस ऐप में चित्र, विषय, सुझाव, संदेश और विचार हैं।");
		putResource("detail50", "ऊपर और नीचे से सूची में चलें और चुनें से खोलें। संदेश को एसएमएस से भेजें।");

		// topics (list 300)
		for (int i = 0; i < 9; i++) {
			putResource("menu1" + i, "विषय " + (i + 1));
			putResource("detail1" + i, "विषय " + (i + 1) + " का छोटा पाठ।");
		}

		// tips (list 400)
		for (int i = 0; i < 5; i++) {
			putResource("menu3" + i, "सुझाव " + (i + 1));
		}
		putResource("detail30", "फ़ोन को चार्ज रखें।");
		putResource("detail31", "ज़रूरी नंबर काग़ज़ पर भी लिखें।");
		putResource("detail32", "सभा में फ़ोन की आवाज़ बंद रखें।");
		putResource("detail33", "जेब में रखने से पहले कीपैड बंद करें।");
		putResource("detail34", "संदेश भेजने से पहले नंबर देख लें।");

		// messages (list 500), sent by SMS from their detail screen
		putResource("menu40", "सुप्रभात");
		putResource("menu41", "शुभ रात्रि");
		putResource("menu42", "जन्मदिन");
		putResource("menu43", "धन्यवाद");
		putResource("menu44", "जल्दी ठीक हों");
		putResource("menu45", "बधाई");
		putResource("menu46", "शुभकामनाएँ");
		putResource("menu47", "याद");
		putResource("menu48", "फिर मिलेंगे");
		putResource("menu49", "सप्ताहांत");
		putResource("detail40", "सुप्रभात! आपका दिन शुभ हो।");
		putResource("detail41", "शुभ रात्रि, मीठे सपने।");
		putResource("detail42", "जन्मदिन की बहुत बधाई!");
		putResource("detail43", "आपकी मदद के लिए धन्यवाद।");
		putResource("detail44", "आप जल्दी ठीक हो जाएँ।");
		putResource("detail45", "आपकी सफलता पर बधाई!");
		putResource("detail46", "आज के लिए शुभकामनाएँ!");
		putResource("detail47", "आपकी बहुत याद आती है।");
		putResource("detail48", "जल्दी मिलेंगे, अपना ध्यान रखें।");
		putResource("detail49", "आपका सप्ताहांत शुभ हो।");

		// thoughts (list 700)
		for (int i = 0; i < 5; i++) {
			putResource("menu6" + i, "विचार " + (i + 1));
		}
		putResource("detail60", "मेहनत का फल मीठा होता है।");
		putResource("detail61", "समय बहुत कीमती है।");
		putResource("detail62", "सच बोलना अच्छा है।");
		putResource("detail63", "पढ़ना एक अच्छी आदत है।");
		putResource("detail64", "हँसते रहो, खुश रहो।");

		putResource("about_app", "इस ऐप में चित्र, विषय, सुझाव, संदेश और विचार हैं।");
		putResource("disclaimer_d", "इस ऐप के पाठ और चित्र केवल जानकारी के लिए हैं। एसएमएस भेजने पर शुल्क लग सकता है।");

		// SMS screen
		putResource("Mobile Number", "मोबाइल नंबर");
		putResource("Alert_atleast_10", "कम से कम 10 अंकों का मोबाइल नंबर डालें।");
		putResource("Alert_not_send_sms", "संदेश नहीं भेजा जा सका।");
		putResource("Alert_sent_sms", "संदेश भेज दिया गया है।");
		putResource("Alert_confirm_sms", "यह संदेश भेजें?");
	}

	/**
	 * Final because the constructor calls it, so a subclass cannot change what gets stored.
	 */
	public final void putResource(String key, Object value) {
		super.put(key, value);
	}
}
