/*
 * Feeds DataLoader answers built here from typed fields and checks the screen and fields it leaves
 * on the app. An HttpServer on a free loopback port returns whatever bytes answer holds. request
 * writes the fields, sets the app up as if a main-menu request were pending, and runs DataLoader
 * on the calling thread, so each assertion sees the finished load. Every rejected answer here ends
 * on activeScreen 19.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import unnamed.AppInitializer;
import unnamed.DataLoader;
import unnamed.TextHolder;

/** DataLoader's status chars and count checks, on answers written here byte by byte. */
public class DataLoaderRulesTest {
	/**
	 * Replaced by each request before DataLoader runs; the handler reads it at the moment it
	 * answers.
	 */
	static byte[] answer;

	static String url;

	@BeforeClass
	public static void startAppAndAnswerServer() throws Exception {
		Phone.toMain();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// The content length is the exact answer length, so DataLoader receives these
				// bytes and nothing more.
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/?reqid=103";
	}

	/** Sends one main-menu list request (as for Happenings) and lets DataLoader read the answer. */
	static void load(Object... fields) throws Exception {
		request(103, fields);
	}

	/** The same for a main-menu request with this id (119: home, as after a language choice). */
	static void request(int requestid, Object... fields) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// A Character becomes two bytes, a Short two, an Integer four, and anything else is cast
		// to String and written with a two-byte length prefix. For example, 's', 1, 11, "Squad
		// news" writes 2 + 4 + 4 + 12 = 22 bytes.
		for (Object field : fields) {
			if (field instanceof Character) {
				out.writeChar(((Character) field).charValue());
			} else if (field instanceof Short) {
				out.writeShort(((Short) field).shortValue());
			} else if (field instanceof Integer) {
				out.writeInt(((Integer) field).intValue());
			} else {
				out.writeUTF((String) field);
			}
		}
		answer = bytes.toByteArray();
		// These fields are set to what a pending request leaves on the app; showTicker is true
		// only for the home request, 119.
		DataLoader.requestType = requestid;
		Phone.app.setScreen(1);
		Phone.app.requestid = requestid;
		Phone.app.showTicker = requestid == 119;
		Phone.app.isRequest103Pending = true;
		Phone.app.errorString = null;
		// run is called directly and not on a new thread, so the load has finished when request
		// returns.
		new DataLoader(Phone.app, url).run();
	}

	@Test
	public void statusChars() throws Exception {
		load('s', 1, 11, "Squad news");
		assertEquals(7, Phone.app.activeScreen);
		assertEquals("Squad news", Phone.app.categoryElement[0]);

		// 'f' and the unknown 'x' both give the generic message, while 'u' carries its own text
		// and leaves prevActiveScreen at 0.
		load('f');
		assertEquals(19, Phone.app.activeScreen);
		assertEquals("Unable to fetch data.", Phone.app.errorString);

		load('u', "Closed today");
		assertEquals(19, Phone.app.activeScreen);
		assertEquals("Closed today", Phone.app.errorString);
		assertEquals(0, Phone.app.prevActiveScreen);

		load('x');
		assertEquals(19, Phone.app.activeScreen);
		assertEquals("Unable to fetch data.", Phone.app.errorString);

		load('e', "Series over");
		assertEquals(19, Phone.app.activeScreen);
		assertTrue(CZMidlet.isSeriesOver);
		// The flag is cleared so that only the stored record can set it again on load, together
		// with its text and the language.
		CZMidlet.isSeriesOver = false;
		AppInitializer.loadLanguage();
		assertTrue(CZMidlet.isSeriesOver);
		assertEquals("Series over", CZMidlet.seriesOverString);
		assertEquals("EN", TextHolder.text);
		CZMidlet.isSeriesOver = false;
	}

	@Test
	public void countChecks() throws Exception {
		// Two entries are announced but one is sent, and counts of 0 and -1 are also rejected;
		// only a count of at least 1 that matches the entries following it is accepted.
		load('S', 2, 11, "Squad news"); // two entries announced, one sent
		assertEquals(19, Phone.app.activeScreen);
		assertEquals("Unable to fetch data.", Phone.app.errorString);

		load('S', 0);
		assertEquals(19, Phone.app.activeScreen);

		load('S', -1);
		assertEquals(19, Phone.app.activeScreen);

		load('S', 1, 11, "Squad news");
		assertEquals(7, Phone.app.activeScreen);
	}

	@Test
	public void homeAnswerTakesOneToFiveEntries() throws Exception {
		// Six is above the five entries allowed and zero is below the minimum of one.
		request(119, 'S', 'N', 6);
		assertEquals(19, Phone.app.activeScreen);
		assertEquals("Unable to fetch data.", Phone.app.errorString);

		request(119, 'S', 'N', 0);
		assertEquals(19, Phone.app.activeScreen);

		// One entry, made of a short 7, "IND 250/3", an empty string and 'x', is accepted: its
		// first text becomes pendingText and the app moves to screen 1.
		request(119, 'S', 'N', 1, (short) 7, "IND 250/3", "", 'x');
		assertEquals(1, Phone.app.activeScreen);
		assertEquals("IND 250/3", Phone.app.pendingText);
	}

	@Test
	public void homeAnswerCutShortShowsTheErrorScreen() throws Exception {
		request(119, 'S', 'N', 2, (short) 7, "IND 250/3", "", 'x'); // two lines announced, one sent
		assertEquals(19, Phone.app.activeScreen);
		assertEquals("Unable to fetch data.", Phone.app.errorString);
	}
}
