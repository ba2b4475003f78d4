/*
 * Fills a Hashtable at construction with the English strings, under keys the screens look up.
 * menuN is the title of main-menu row N. menuNM is row M of the list behind it, and detailNM is
 * that entry's text. Rows without a list get detailN0 as a single page. The About, Disclaimer and
 * SMS screens use named keys.
 */
package com.drareto.lang;

import java.util.Hashtable;

/**
 * English string table of the section app (CoreMidlet.getResource("EN")). It serves both
 * LANG_SECOND (menus, list titles, text pages, About, Disclaimer, SMS alerts) and SEL_LANGUAGE
 * (the texts behind the list items). List 700 and its texts (menu62..64, detail60..64) and the
 * question of state 100 are only reached outside English, so they are not here.
 */
public class ResourceEN extends Hashtable {

	/**
	 * Every entry is put here, so the newInstance call in CoreMidlet.getResource yields a full
	 * table. A key put twice keeps its later value.
	 */
	public ResourceEN() {

		putResource("appName", "Section");

		// main menu
		putResource("menu0", "Gallery");
		// The digit after menu is the main-menu row. InfoTest's choose(6) reaches menu6, Info,
		// whose list keys are menu60 and menu61.
		putResource("menu1", "Topics");
		putResource("menu2", "Introduction");
		putResource("menu3", "Tips");
		putResource("menu4", "Messages");
		putResource("menu5", "Help");
		putResource("menu6", "Info");

		// info menu
		putResource("menu60", "About");
		// InfoTest finds the Disclaimer page opened from this entry starting with the text of
		// disclaimer_d, as About's page holds about_app.
		putResource("menu61", "Disclaimer");

		// detail20 and detail50 are the single pages of the Introduction and Help rows (menu2,
		// menu5). Neither row has any menu2M or menu5M keys here.
		putResource("detail20", "Welcome. This app holds a picture gallery, a list of topics, a list of tips and a list of messages that you can send to a friend by SMS.\nChoose an entry of the main menu with Up and Down and open it with Select.");
		// Each \n starts a new line when the page is laid out, on top of the wrapping at spaces.
		putResource("detail50", "Up and Down move through a list or scroll a text. Select opens the marked entry. Back returns to the screen before, Home to the main menu.\nIn the gallery, Left and Right turn the pages.\nTo send a message, open it in Messages and press Send, then type the mobile number on the keypad. * clears the last digit.");

		// topics (list 300)
		for (int i = 0; i < 9; i++) {
			// "menu1" + i gives menu10 to menu18 for i from 0 to 8, titled Topic 1 to Topic 9.
			putResource("menu1" + i, "Topic " + (i + 1));
		}
		// Each detail1M is the text of menu1M. For example, detail10 belongs to menu10, Topic 1.
		putResource("detail10", "Topic 1 is the first of nine topics. Each topic has a short text that you can read here and scroll with Up and Down when it is longer than the screen.");
		putResource("detail11", "Topic 2 explains how lists work: the marked entry is drawn in a brighter colour, and a name too long for the screen slides sideways so it can be read in full.");
		// Long enough to need scrolling: its four \n split it into five segments, each of which is
		// wrapped separately.
		putResource("detail12", "Topic 3 is a longer text, so that it needs more than one screen.\nThe first paragraph says what the topic is about.\nThe second paragraph gives some more detail: the text is broken into lines at spaces so that no word is cut, and a bar at the right edge shows how far down you have scrolled.\nThe third paragraph tells where to find more: the tips and the messages have lists of their own in the main menu, and the Help page explains the keys.\nThe fourth paragraph ends the topic. Press Back to return to the list or Home to go to the main menu.");
		putResource("detail13", "Topic 4 is a short text about the gallery: it shows one picture at a time, and the last picture leads back to the main menu.");
		putResource("detail14", "Topic 5 is a short text about the messages: each one can be forwarded to a friend by SMS.");
		putResource("detail15", "Topic 6 is a short text about the tips: each tip is a few lines of advice.");
		putResource("detail16", "Topic 7 is a short text about the About page, which shows the name and version of the app.");
		putResource("detail17", "Topic 8 is a short text about the Disclaimer page.");
		putResource("detail18", "Topic 9 is the last topic of the list.");

		// tips (list 400)
		for (int i = 0; i < 5; i++) {
			// Tips follow the same scheme with five entries: menu30 to menu34, and detail30 to
			// detail34 below.
			putResource("menu3" + i, "Tip " + (i + 1));
		}
		putResource("detail30", "Tip 1: keep your phone charged before a long day out.");
		putResource("detail31", "Tip 2: write important numbers down on paper as well.");
		putResource("detail32", "Tip 3: switch off sounds in meetings and at the cinema.");
		putResource("detail33", "Tip 4: lock the keypad before you put the phone in a pocket.");
		putResource("detail34", "Tip 5: check the number before you send a message.");

		// messages (list 500), sent by SMS from their detail screen
		putResource("menu40", "Good morning");
		// The ten messages use every digit after menu4, from menu40 to menu49, and each has its
		// detail4M text.
		putResource("menu41", "Good night");
		putResource("menu42", "Happy birthday");
		putResource("menu43", "Thank you");
		putResource("menu44", "Get well soon");
		putResource("menu45", "Congratulations");
		putResource("menu46", "Good luck");
		putResource("menu47", "Miss you");
		putResource("menu48", "See you soon");
		putResource("menu49", "Have a nice weekend");
		putResource("detail40", "Good morning! Wishing you a bright and happy day.");
		putResource("detail41", "Good night and sweet dreams. Talk to you tomorrow.");
		putResource("detail42", "Happy birthday! Many happy returns of the day.");
		putResource("detail43", "Thank you so much for your help. It meant a lot to me.");
		putResource("detail44", "Get well soon! Thinking of you and wishing you a quick recovery.");
		putResource("detail45", "Congratulations on your success! Well done.");
		putResource("detail46", "Good luck today. You will do great!");
		putResource("detail47", "Miss you. Hope to see you again soon.");
		putResource("detail48", "See you soon. Take care until then.");
		putResource("detail49", "Have a nice weekend and enjoy your days off.");

		// InfoTest finds this text on the About page, after "Section Version 1.0.0" and the
		// <myimg> marker.
		putResource("about_app", "Section holds a picture gallery, topics, tips and messages that you can forward to a friend by SMS.");
		putResource("disclaimer_d", "The texts and pictures in this app are for information and entertainment only. Sending a message by SMS may be charged by your network operator at the usual rate.");

		// SMS screen
		putResource("Mobile Number", "Mobile Number");
		// The key "Mobile Number" above is its own English text, so the English value repeats the
		// key.
		putResource("Alert_atleast_10", "Please enter a mobile number of at least 10 digits.");
		putResource("Alert_not_send_sms", "The message could not be sent.");
		putResource("Alert_sent_sms", "The message has been sent.");
		putResource("Alert_confirm_sms", "Send this message?");
	}

	/**
	 * Final, so a subclass cannot redirect the constructor's calls. Hashtable.put throws
	 * NullPointerException on a null key or value.
	 */
	public final void putResource(String key, Object value) {
		super.put(key, value);
	}
}
