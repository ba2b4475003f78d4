/*
 * Holds the Marathi user-interface strings in a Hashtable and exposes them through PropertyLookup,
 * using the same keys as the Kannada table so either can serve the same lookups. The constructor
 * loads every entry up front, and later reads are plain Hashtable gets. Keys are case-sensitive.
 */
package com.drareto.lang;

import java.util.Hashtable;

import unnamed.PropertyLookup;

public class ResourceMA extends Hashtable implements PropertyLookup {

	/**
	 * Delegates to Hashtable.get for String keys and returns null for an unknown key.
	 */
	public Object get(String key) {

		return super.get(key);

	}

	/**
	 * Delegates to Hashtable.put and discards the displaced value, so re-putting a key overwrites
	 * it; null keys or values throw NullPointerException.
	 */
	public void put(String key, Object value) {

		super.put(key, value);

	}

	/**
	 * Loads all the text entries once, at construction.
	 */
	public ResourceMA() {

		put("appName", "रेसिपी");

		put("aboutApp",
				"हा अनुप्रयोग शाकाहारी-मांसाहारी, गोड-मसालेदार, सुप-स्नॅक्स "
						+ "आणि पेयापासून मिष्टान्नापर्यंत विविध पदार्थ दर्शवितो. "
						+ "स्वादिष्ट स्वयंपाकाची पध्दत जाणून घेण्यासाठी एक उत्कृष्ट "
						+ "ठिकाण!!!");

		put("aboutHd", "आमच्याविषयी");

		put("rdiscTitle", "अस्वीकरण");

		put("rDisclaimer1", "सेवाशुल्क : ");

		put("rDisclaimer2", "ही सेवा Northwind द्वारे प्रदान करण्यात येत आहे. "
				+ "मजकुराच्या सत्यतेबाबत आणि सेवेच्या वितरणाबाबत Southtel जबाबदार नाही. "
				+ "यासंदर्भात कृपया www.northwind.example मध्ये दिलेल्या अटी व शर्ती वाचा.");

		put("help", "मदत");

		put("help1", "विषयक");

		// Stays in English, with newlines separating the three lines of text.
		put("help11", "Visit us at www.northwind.example\n"
				+ "Email: wireless@northwind.example\n" + "(c) Northwind.example");

		put("help2", "अस्वीकरण");
		put("help21", "By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. "
				+ "While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. "
				+ "To the extent permitted by Law, Northwind disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application "
				+"\u2013 express or implied, statutory or otherwise.");

		put("Tell A Friend", "मित्राला सांगा");

		put("next", "पुढील");

		// Unlike "Send" below, this label stays in English inside angle brackets.
		put("Previous", "<<Previous>>");

		put("back", "मागे");

		put("home", "होम");

		put("Exit", "निर्गमन");

		put("PhoneBook", "फोन बुक");

		put("Send", "पाठवा");

		put("Alert_Invalid_No", "अमान्य मोबाइल नंबर.");

		put("Error", "त्रुटि");

		put("smsError", "संदेश पाठवला गेला नाही.");

		// The value ends with a trailing space, which is kept in the displayed text.
		put("smsSent", "SMS पाठविण्यात आला आहे. ");

		put("Alert_No_Contact",
				"तुमच्या फोन बुकमध्ये कोणताही संपर्क नाही.");

		put("Alert", "सूचना");

		put("smsConfirm", "SMS पाठविण्यास आपण इच्छुक आहात का?");

		put("Alert_empty_Phn_no", "या संपर्कासाठी नंबर उपलब्ध नाही.");

		put("connectError",
				"कनेक्ट करण्यास असमर्थ. कृपया नंतर पुन्हा प्रयत्न करा.");

	}// Constructor;
}
