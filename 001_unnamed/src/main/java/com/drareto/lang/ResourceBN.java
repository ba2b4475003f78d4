/*
 * Bengali display strings for the app, stored in a Hashtable under fixed English keys and filled
 * once by the constructor. Code that needs a label calls get with a key and receives the text, or
 * null if that key was never stored. Every key a screen asks for must therefore appear here with
 * exactly the same spelling, since the public put is the only other way entries change.
 */
package com.drareto.lang;

import java.util.Hashtable;

import unnamed.PropertyLookup;

public class ResourceBN extends Hashtable implements PropertyLookup {

    /**
     * Every call here binds to the String overload of put below, which passes straight to
     * Hashtable.put; a null value would make Hashtable throw NullPointerException.
     */
    public ResourceBN() {

        this.put("appName", "জোকস");
        this.put("aboutApp","আনন্দঘন মুহুর্তগুলি মজাদার জোকস দিয়ে উপভোগ করুন, এগুলি পড়ে আপনি মাটিতে হেসে গড়িয়ে পড়বেন৷");
        
        this.put("aboutHd", "আমাদের সম্বন্ধে");
        this.put("rdiscTitle", "অস্বীকরণ");
        this.put("rDisclaimer1", "আবেদন করার মূল্য : ");
        this.put("rDisclaimer2", "Brightpage-এর তরফ থেকে এই সেবাটা প্রদান করা হবে৷ বিষয়ের প্রামানিকতা ও সেবা প্রদানের কোন দায়িত্ব Northtel-এর উপার বর্তাবে না৷ দয়া করে www.brightpage.example এর নিয়ম ও শর্তগুলো পড়ুন৷");

        this.put("help", "সাহায্য");
     	this.put("help1", "সম্বন্ধীয়");
     

       this.put("help11", "Visit us at www.brightpage-mobile.example\nEmail: mobile@brightpage-mobile.example\n(c) Brightpage");
     	this.put("help2", "অস্বীকরণ");
        this.put("help21", "By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Brightpage disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application – express or implied, statutory or otherwise.");
    	this.put("Tell A Friend", "বন্ধুকে জানান");
        // Keys are case-sensitive: "next", "back" and "home" are stored in lowercase here, so
        // get("Next") on this table returns null.
        this.put("next", "পরবর্তী");
        this.put("Previous", "<<Previous>>");
        this.put("back", "পিছনে");
        this.put("home", "গৃহ");
        this.put("Exit", "বাহির");
        this.put("PhoneBook", "ফোন বুক");
        this.put("Send", "প্রেরণ করুন");
        this.put("Alert_Invalid_No", "অকার্যকর মোবাইল নম্বর৷");
        this.put("Error", "ভুল");
        this.put("smsError", "বার্তা প্রেরিত হয়নি.");
        this.put("smsSent", "SMS প্রেরিত হয়েছে৷");
        this.put("Alert_No_Contact", "আপনার ফোন বুকে কোন যোগাযোগ নেই৷");
        this.put("Alert", "সূচনা");
        this.put("smsConfirm", "আপনি কি SMSটি প্রেরণ করতে চান?");
        this.put("Alert_empty_Phn_no", "এই যোগাযোগের জন্য কোন মোবাইল নম্বর উপলভ্য নেই৷");
        this.put("connectError", "কানেক্ট করতে  অক্ষম৷অনুরোধ করা হছে পরে চেষ্টা করুন.");
    }

    /**
     * Overloads rather than overrides Hashtable.get(Object), and gives the same answer: the stored
     * text, or null for an unknown key.
     */
    public Object get(String key) {
        return super.get(key);
    }

    /**
     * Void, so the value a key held before is dropped instead of returned to the caller.
     */
    public void put(String key, Object value) {
        super.put(key, value);
    }

}
