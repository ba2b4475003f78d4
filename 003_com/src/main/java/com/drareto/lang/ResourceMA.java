/*
 * Builds the fixed display-string table for the language tagged "MA", with the same keys and
 * accessor pair as ResourceKN. The constructor fills it via store, and callers read it via
 * getResource, which returns null for any absent key.
 */
package com.drareto.lang;

import java.util.Hashtable;

public class ResourceMA extends Hashtable implements Resource  {
    public final void store(String key,Object object) {
    	super.put(key,object);
	}
	
    /**
     * Reads through the inherited Hashtable, so lookups are synchronized on this table and a null
     * key throws NullPointerException.
     */
    public final Object getResource(String key) {
       	return super.get(key);
    }
    public ResourceMA() {
    	
        store("cricketZone","क्रिकेट झोन");//Cricket Zone
        store("mainList1","स्कोअर"); //Detailed Score
        store("mainListMore","अधिक स्कोअर");  //More Scores
        store("scoreError","सध्या कोणतीही मॅच सुरू नाही.");  //No Matches on going
        store("mainList2","शेड्यूल");  //Schedule
        store("mainList3","बातम्या");  //News 
        // The trailing space is part of the stored value and is returned with it, as are the ones
        // on right and wrong below.
        store("mainList4","आकडेवारी ");  //Statistics
        store("mainList5","आपल्याला ज्ञात आहे!");  //Did you know..?
        store("mainList6","प्रोफाईल");  //Profile      
        store("mainList7","मदत");  //Help
        store("unsubscribe","सदस्यता रद्द करा (Unsubscribe)");  //Unsubscribe
        store("aboutHd", "आमच्याविषयी");  //About Us
        store("about","Examplesoft मोबाइल उपयांचे अग्रणी प्रदाता असून याबरोबरचं यात या उपयांना मोबाइलवर सक्षम करण्याची दक्षता आहे. हे सानुकूल वायरलेस उपयांची कल्पना, विकास आणि वितरणात संलग्न आहे. Examplesoft Media Co. सर्वाधि\u200d\u200dकार सुरक्षि\u200dत. \"Examplesoft\" Examplesoft Media Co. याचे नोंदणीकृत ट्रेडमार्क आहे.");  //About
        store("home","Home");  //Home
        store("options","Options");  //Options
        store("back","Back");  //Back
        store("next","पुढील");  //Next
        store("result","निकाल");  //Result
        // This value ends with a colon where ResourceKN's urScore does not, so callers get
        // different punctuation depending on the table.
        store("urScore","आपला स्कोअर :");  //Your Score
        store("right","बरोबर ");  //Right
        store("wrong","चूक ");  //Wrong
        store("briefSc","संक्षिप्त स्कोअर");  //Brief Score
        store("fullSc","पूर्ण स्कोअर");  //Full Score
        store("error","त्रुटि");  //Error
        store("uproc","डेटावर प्रक्रिया करण्यात अक्षम.");  //Unable to process data
        store("load","लोड करत आहे.");  //Load
        store("help1","विषयक");  //About
        store("help2","अस्वीकरण");  //Disclaimer
        store("help11", "Visit us at www.examplesoft.example\nEmail: wireless@examplesoft.example\n(c) Examplesoft");
        store("help12","By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Examplesoft disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application – express or implied, statutory or otherwise.");
        store("langId", "MA");
        store("wait","कृपया प्रतीक्षा करा...");
        store("aboutApp", "क्रिकेट झोन अनुप्रयोग स्कोअर, प्रसंग, शेड्यूल, सांख्यिकी, आपणांस माहिती आहे काय आणि प्रोफाइल प्रदान करतो.");

    }

}
