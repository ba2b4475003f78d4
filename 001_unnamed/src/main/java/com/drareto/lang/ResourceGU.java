/*
 * Gujarati display strings held in a Hashtable under English identifier keys, all stored by the
 * constructor. A caller asks get for a key and receives the text, or null when the key is absent.
 * Because keys compare exactly, including letter case, they must match the requested spelling
 * character for character.
 */
package com.drareto.lang;

import java.util.Hashtable;

import unnamed.PropertyLookup;

public class ResourceGU extends Hashtable implements PropertyLookup {

    public ResourceGU() {
        this.put("appName", "હસગુલ્લા");

        this.put("aboutApp", "આપને પેટ પકડીને હસાવનારા ગમ્મત-ભર્યા જોક્સ સાથે રમૂજી ક્ષણોને માણો.");
        this.put("aboutHd", "અમારા વિષે");
        this.put("rdiscTitle","અસ્વીકાર");
        this.put("rDisclaimer1", "સેવા કિંમત : ");
        this.put("rDisclaimer2", "આ સેવા Brightpage દ્વારા પ્રદાન કરવામાં આવી છે. સામગ્રીની પ્રામાણિકતા અને તેના વિતરણની જવાબદારી Northtelની નહિ હોય મહેરબાની કરીને www.brightpage.example માં આપેલ નિયમ તેમજ શરતોને વાંચો.");

         // "help" is put twice with the same text; Hashtable keeps a single entry per key, the
         // second put replacing the first, so the table ends with one "help" value.
         this.put("help", "મદદ");
		this.put("help", "મદદ");
        
        this.put("help1", "વિગત");
       
        this.put("help11", "Visit us at www.brightpage-mobile.example\nEmail: mobile@brightpage-mobile.example\n(c) Brightpage");
     	this.put("help2", "અસ્વીકાર");

        this.put("help21", "By running this application, you ensure that you have carefully read the application disclaimer, and you agree to it. While developing this application, we have taken utmost care. However, possibilities of errors/mistakes can not be denied. Users are not eligible for any legal action or claim, over this application. To the extent permitted by Law, Brightpage disclaims all the responsibilities regarding the usage, completeness & correctness of Content/Resources in this application – express or implied, statutory or otherwise.");

        this.put("Tell A Friend", "મિત્રને જણાવો");
        // "next", "back" and "home" are stored lowercase here, so a case-sensitive lookup of
        // "Next" or "Back" returns null from this table.
        this.put("next", "આગલું");
        this.put("Previous", "<<Previous>>");
        this.put("back", "પાછળ");
        this.put("home", "હોમ");
        this.put("Exit", "બહાર નીકળો");
        this.put("PhoneBook", "ફોન બુક");
        this.put("Send", "મોકલો");
        this.put("Alert_Invalid_No", "અમાન્ય મોબાઇલ નંબર.");
        this.put("Error", "ત્રુટી");
        this.put("smsError", "સંદેશ મોકલી શકાયો નથી.") ;
        this.put("smsSent", "SMS મોકલવામાં આવ્યો") ;
        this.put("Alert_No_Contact", "તમારી ફોન બુકમાં કોઈ સંપર્ક નથી.");
        this.put("Alert", "માહિતી");
        this.put("smsConfirm", "શું તમે SMS મોકલવા માંગો છો?");
        this.put("Alert_empty_Phn_no", "આ સંપર્ક માટે કોઈ પણ નંબર ઉપલબ્ધ નથી.");
        this.put("connectError", "કનેક્ટ કરવામાં અસમર્થ. કૃપયા ફરી પ્રયત્ન કરો.");
    }

    /**
     * Overload of Hashtable.get(Object) chosen for String arguments; the result is the same stored
     * text, or null if the key was never put.
     */
    public Object get(String key) {
        return super.get(key);
    }

    /**
     * Void overload of Hashtable.put(Object, Object): whatever value the key held before is
     * discarded, and a null key or value throws NullPointerException.
     */
    public void put(String key, Object value) {
        super.put(key, value);
    }
}
