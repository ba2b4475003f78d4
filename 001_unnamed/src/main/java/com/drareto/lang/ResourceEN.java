/*
 * English display strings, kept in a Hashtable keyed by identifiers and loaded in the constructor.
 * Callers look text up with get, and a key absent here yields null, so key spelling must match
 * exactly what the screens request. The public put also lets callers add or replace entries after
 * construction.
 */
package com.drareto.lang;

import java.util.Hashtable;

import unnamed.PropertyLookup;

public class ResourceEN extends Hashtable implements PropertyLookup {

    /**
     * Each string goes in through the put overload below, so a repeated key in this list would
     * silently overwrite the earlier text with the later one.
     */
    public ResourceEN() {
        this.put("appName", "Jokes");

        this.put("aboutApp", "Enjoy hilarious moments with fun-filled jokes that will make you roll on the floor with laughter.");
        this.put("aboutHd", "About Us");
        this.put("rdiscTitle", "Disclaimer");
        this.put("rDisclaimer1", "Application Charges : ");
        this.put("rDisclaimer2", "This service is provided by Brightpage. Northtel is not responsible for authenticity of content and service delivery. Kindly read the terms and conditions mentioned in www.brightpage.example.");

        this.put("help", "Help");
        this.put("help1", "About");

        this.put("help11", "Visit us at www.brightpage-mobile.example\nEmail: mobile@brightpage-mobile.example\n(c) Brightpage");

        this.put("help2", "Disclaimer");
        this.put("help21", "By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Brightpage disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application - express or implied, statutory or otherwise.");
        this.put("Tell A Friend", "Tell A Friend");
        // Navigation keys here are capitalised ("Next", "Back", "Home"); lookups are
        // case-sensitive, so lowercase keys such as "next" find nothing in this table.
        this.put("Next", "Next");
        this.put("Previous", "Previous");
        this.put("Back", "Back");
        this.put("Home", "Home");
        this.put("Exit", "Exit");
        this.put("PhoneBook", "PhoneBook");
        this.put("Send", "Send");
        this.put("Alert_Invalid_No", "Invalid Mobile Number");
        this.put("Error", "Error");
        this.put("smsError", "Message could not be sent.");
        this.put("smsSent", "SMS has been sent.");
        this.put("Alert_No_Contact", "There is no Contact in your phone book.");
        this.put("Alert", "Alert");
        this.put("smsConfirm", "Do you want to send the SMS?");
        this.put("Alert_empty_Phn_no", "There is no number available for this contact.");
        this.put("connectError", "Unable to connect. Please try again later.");
    }

    /**
     * Calls with a String key bind to this overload at compile time; it defers to Hashtable.get,
     * which returns null for a missing key and throws NullPointerException for a null one.
     */
    public Object get(String key) {
        return super.get(key);
    }

    /**
     * Hands the pair to Hashtable.put, which rejects a null key or a null value with
     * NullPointerException.
     */
    public void put(String key, Object value) {
        super.put(key, value);
    }

}
