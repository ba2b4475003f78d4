/*
 * Holds the Kannada user-interface strings as a key-to-text table that the rest of the program
 * reads through the PropertyLookup interface. The constructor fills every entry once, so each
 * lookup after construction is a plain Hashtable read. Callers must use the exact, case-sensitive
 * keys written here, such as "next" beside "Previous".
 */
package com.drareto.lang;

import java.util.Hashtable;

import unnamed.PropertyLookup;

public class ResourceKN extends Hashtable implements PropertyLookup {

	/**
	 * Narrows lookup to String keys and delegates to Hashtable.get, so a key not stored below
	 * yields null.
	 */
	public Object get(String key) {

		return super.get(key);

	}

	/**
	 * Stores through Hashtable.put and drops the value it returns, so a repeated key silently
	 * replaces the earlier text; Hashtable throws NullPointerException on a null key or value.
	 */
	public void put(String key, Object value) {

		super.put(key, value);

	}

	/**
	 * Every key in this constructor is distinct, so each put adds a new entry.
	 */
	public ResourceKN() {

		put("appName", "ಅಡುಗೆ ವಿಧಾನ");

		put("aboutApp",
				"ಈ ಅಪ್ಲಿಕೇಶನ್ ಸಸ್ಯಾಹಾರದಿಂದ ಮಾಂಸಾಹಾರದವರೆಗೆ, ಸಿಹಿಯಿಂದ ಖಾರದವರೆಗೆ, ಸೂಪಿನಿಂದ "
						+ "ಉಪಹಾರದವರೆಗೆ ಮತ್ತು ಪಾನೀಯಗಳಿಂದ ಸಿಹಿಯವರೆಗಿನ ವಿವಿಧ ಅಡುಗೆ ವಿಧಾನಗಳನ್ನು ತೋರಿಸುತ್ತದೆ. "
						+ "ರುಚಿಕರ ಅಡುಗೆ ವಿಧಾನವನ್ನು ಕಲಿಯಲು ಇದು ಉತ್ತಮ ಸ್ಥಳ");

		put("aboutHd", "ನಮ್ಮ ಬಗ್ಗೆ");

		put("rdiscTitle", "ಹಕ್ಕು ನಿರಾಕರಣೆ");

		put("rDisclaimer1", "ಅನ್ವಯವಾಗುವ ಶುಲ್ಕಗಳು: ");

		put("rDisclaimer2", "ಈ ಸೇವೆಯನ್ನು Northwind ಒದಗಿಸಿದೆ. ವಿಷಯಜ್ಞಾನ ಮತ್ತು ಸೇವಾ ಪೂರೈಕೆಯ ದೃಢೀಕರಣಕ್ಕೆ "
				+ "Southtel ಜವಾಬ್ದಾರವಾಗುವುದಿಲ್ಲ. ದಯವಿಟ್ಟು www.northwind.example ನಲ್ಲಿ ದಾಖಲಿಸಿರುವ "
				+ "ಷರತ್ತುಗಳು ಮತ್ತು ನಿಬಂಧನೆಗಳನ್ನು ಓದಿರಿ.");

		put("help", "ಸಹಾಯ");

		put("help1", "ಕುರಿತು");

		// Kept in English; the embedded newlines split the text into three display lines.
		put("help11",
				"Visit us at www.northwind.example\n"
						+ "Email: wireless@northwind.example\n(c) Northwind.example");

		put("help2", "ಹಕ್ಕು ನಿರಾಕರಣೆ");

		put("help21",
						"By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. "
						+ "While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. "
						+ "Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Northwind "
						+ "disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application " 
						+"\u2013 express or implied, statutory or otherwise.");

		// This key contains spaces and capitals, so a lookup must match it character for
		// character.
		put("Tell A Friend", "ಸ್ನೇಹಿತನಿಗೆ ಹೇಳಿ");

		put("next", "ಮುಂದೆ");

		// Left in English and wrapped in angle brackets, unlike the other navigation labels.
		put("Previous", "<<Previous>>");

		put("back", "ಹಿಂದೆ");

		put("home", "ಮುಖಪುಟ");

		put("Exit", "ನಿರ್ಗಮಿಸು");

		put("PhoneBook", "ಫೋನ್ ಪುಸ್ತಕ");

		put("Send", "<<Send>>");

		put("Alert_Invalid_No", "ಅಮಾನ್ಯ ಮೊಬೈಲ್ ಸಂಖ್ಯೆ.");

		put("Error", "ದೋಷ");

		put("smsError", "ಸಂದೇಶ ಕಳುಹಿಸಲು ಸಾಧ್ಯವಾಗಿಲ್ಲ.");

		put("smsSent", "ಎಸ್ಎಂಎಸ್ ಕಳುಹಿಸಲಾಗಿದೆ.");

		put("Alert_No_Contact",
				"ನಿಮ್ಮ ಫೋನ್ ಪುಸ್ತಕದಲ್ಲಿ ಯಾವುದೇ ಸಂಪರ್ಕವಿಲ್ಲ.");

		put("Alert", "ಮಾಹಿತಿ");

		put("smsConfirm", "ನೀವು SMS ಕಳುಹಿಸಬೇಕೆಂದಿರುವಿರಾ?");

		put("Alert_empty_Phn_no", "ಈ ಸಂಪರ್ಕಕ್ಕೆ ಯಾವುದೇ ಸಂಖ್ಯೆ ಲಭ್ಯವಿಲ್ಲ.");

		put("connectError",
				"ಸಂಪರ್ಕಿಸಲು ಸಾಧ್ಯವಿಲ್ಲ. ದಯವಿಟ್ಟು ಸ್ವಲ್ಪ ಸಮಯದ ನಂತರ ಮತ್ತೆ ಪ್ರಯತ್ನಿಸಿ.");

	} // Constructor;
}
