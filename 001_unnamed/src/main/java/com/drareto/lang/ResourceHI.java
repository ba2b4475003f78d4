/*
 * Hindi display strings kept in a Hashtable under English identifier keys and stored once in the
 * constructor. Screens fetch text with get, which returns the matching string or null for an
 * absent key, so each requested key must be spelled and cased exactly as stored. The public put
 * lets callers change or add entries after construction.
 */
package com.drareto.lang;

import java.util.Hashtable;

import unnamed.PropertyLookup;

public class ResourceHI extends Hashtable implements PropertyLookup {

    public ResourceHI() {
        this.put("appName", "चुटकुले");


        this.put("aboutApp", "मज़ेदार चुटकुलों के साथ ठहाकेदार पलों का लुत्फ़ उठाएँ जो आपको हँसते हँसते बेहाल कर देंगे.");

        // ResourceBN, ResourceEN and ResourceGU do not store "taf_delete", so a lookup of that key
        // returns text only while this table is in use and null with the others.
        this.put("taf_delete", "(Press * to clear)");
        this.put("aboutHd", "हमारे बारे में");
        this.put("rdiscTitle","अस्वीकरण");
        this.put("rDisclaimer1", "सेवा शुल्क : ");
        this.put("rDisclaimer2", "यह सेवा Brightpage द्वारा प्रदान की जाती है। Northtel सामग्री की वैधता और सेवा के वितरण के लिए उत्तरदायी नहीं है। कृपया www.brightpage.example में उल्लेखित नियम और शर्तें पढ़ें।");

        this.put("help", "मदद");

        this.put("help1", "विवरण");


        this.put("help11", "Visit us at www.brightpage-mobile.example\nEmail: mobile@brightpage-mobile.example\n(c) Brightpage");
     	this.put("help2", "अस्वीकरण");

        this.put("help21", "By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Brightpage disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application – express or implied, statutory or otherwise.");
     	this.put("Tell A Friend", "मित्र को बताएँ");
        // Casing is mixed here: "next" is lowercase while "Back" and "Home" are capitalised, so
        // with exact matching both get("Next") and get("back") return null.
        this.put("next", "अगला");
        this.put("Previous", "पिछले");
        this.put("Back", "वापस");
        this.put("Home", "होम");
        this.put("Exit", "बाहर निकलें");
        this.put("PhoneBook", "फ़ोन बुक");
        this.put("Send", "भेजें");
        this.put("Alert_Invalid_No", "अमान्य मोबाइल नंबर.");
        this.put("Error", "त्रुटि");
        this.put("smsError", "संदेश नहीं भेजा जा सका।");
        this.put("smsSent", "SMS भेजा जा चुका है।");
        this.put("Alert_No_Contact", "आपकी फ़ोन बुक में कोई संपर्क नहीं है.");
        this.put("Alert", "सूचना");
        this.put("smsConfirm", "क्या आप SMS भेजना चाहते हैं?");
        this.put("Alert_empty_Phn_no", "इस संपर्क के लिए कोई नंबर उपलब्ध नहीं है.");
        this.put("connectError", "कनेक्ट करने में अक्षम. कृपया थोड़ी देर बाद पुन: प्रयास करें.");
    }

    /**
     * A String argument selects this overload at compile time; it defers to Hashtable.get,
     * yielding null for an unknown key and NullPointerException for a null key.
     */
    public Object get(String key) {
        return super.get(key);
    }

    /**
     * Passes the pair to Hashtable.put and drops the previous value it returns, so callers cannot
     * see what an overwritten key held.
     */
    public void put(String key, Object value) {
        super.put(key, value);
    }
}
