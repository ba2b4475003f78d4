/*
 * Runs BillingClient's start request against a raw socket server in this class, whose answers are
 * written byte by byte so that broken bodies reach the client. start sets the answer and builds a
 * BillingClient whose dialog callbacks record what they are asked to show. It then calls start2
 * and waits until one of those callbacks fires. Both tests expect the network error dialog.
 */
package com.drareto.cricket;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BillingClient;
import unnamed.LanguageListScreen;

/** BillingClient's reading of the billing server's answer, on answers written here byte by byte. */
public class BillingRulesTest {
	/**
	 * Written by the test and read by the server thread when it answers, hence volatile.
	 */
	static volatile String answer;

	/**
	 * Null until a callback sets it from the client's thread; the test polls it, hence volatile.
	 */
	static volatile String dialog;

	static String url;

	@BeforeClass
	public static void startAppAndAnswerServer() throws Exception {
		Phone.start();
		Phone.waitFor(24, LanguageListScreen.class);
		final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Thread server = new Thread() {
			public void run() {
				// Clients are handled one at a time for as long as the JVM runs; the daemon flag
				// below lets the JVM exit.
				while (true) {
					try (Socket client = socket.accept()) {
						// the whole POST is read before the answer, which then ends where the test says
						InputStream in = client.getInputStream();
						ByteArrayOutputStream request = new ByteArrayOutputStream();
						// Bytes are read one at a time until the buffer holds a header end
						// followed by a body ending in reqid=100&langid=EN; end of stream also
						// stops the loop.
						while (!request.toString("ISO-8859-1").matches("(?s).*\r\n\r\n.*reqid=100&langid=EN")) {
							int b = in.read();
							if (b < 0) {
								break;
							}
							request.write(b);
						}
						// The answer is written unchanged and the socket closes when the try block
						// ends, so a body shorter than its declared length is cut off there.
						client.getOutputStream().write(answer.getBytes("ISO-8859-1"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		server.setDaemon(true);
		server.start();
		url = "http://127.0.0.1:" + socket.getLocalPort() + "/cricket/billing";
	}

	/** Sends the start request (100) with this answer and returns the dialog it leads to. */
	static String start(String httpAnswer) throws Exception {
		answer = httpAnswer;
		// Reset so the wait below sees only this request's dialog.
		dialog = null;
		// Only showDialog, renderMenu and onConfirm record anything, so the wait ends on whichever
		// of these comes first, and the returned string shows which one it was.
		new BillingClient() {
			public void showDialog(String title, String text, String yesText, String noText) {
				dialog = title + ": " + text;
			}

			public void renderMenu(String title, String[] strs, String leftText, String rightText) {
				dialog = "menu";
			}

			public void onConfirm(boolean isSent) {
				dialog = "confirmed";
			}

			public void finish() {
			}

			public void exit() {
			}

			public void onStart() {
			}

			public void showWait() {
			}

			public String getTitle() {
				return "";
			}

			public void showOptions(String title, String[] strs, String leftText, String rightText) {
			}

			public void changeLanguage() {
			}

			public void retryFirst() {
			}

			public void retrySecond() {
			}
		};
		BillingClient.start2(null, url, "EN", "0", "op");
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return dialog != null;
			}
		});
		return dialog;
	}

	@Test
	public void bodyCutOffWhileReadingShowsTheNetworkError() throws Exception {
		// The chunk announces 6 bytes but only 5 follow before the connection closes, so reading
		// the body fails.
		assertEquals("Error: Unable to connect. Please try after some time.",
				start("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n6\r\n\0S\0\0\0"));
	}

	@Test
	public void failureWithoutItsTextShowsTheNetworkError() throws Exception {
		// The body is two bytes, a zero byte and F, with no failure text after them.
		assertEquals("Error: Unable to connect. Please try after some time.",
				start("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n\0F"));
	}
}
