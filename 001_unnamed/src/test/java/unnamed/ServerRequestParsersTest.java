/*
 * Feeds hand-built server answers to ServerRequest's private parsers and checks what they leave in
 * Config and the MenuNode tree. Each test writes its answer through out into bytes. parse then
 * wraps those bytes in a DataInputStream and invokes the named parser by reflection on
 * ServerRequest.instance. The app is started once for the whole class, so Config state such as
 * rootNode and current carries over between tests. Tests that need a particular node set
 * Config.current first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/** The answers of the content server as ServerRequest reads them into the menu model. */
public class ServerRequestParsersTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty answer buffer.
	 */
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private DataOutputStream out = new DataOutputStream(bytes);

	/**
	 * The parsers read and write the running app's Config, so the app is brought to its root menu
	 * once, before any test runs.
	 */
	@BeforeClass
	public static void startApp() throws Exception {
		Phone.toRootMenu();
	}

	/**
	 * The stream is always the first argument, and more follows it, so parseResponseBody's null
	 * and false become its second and third. A failure inside the parser comes back wrapped in
	 * InvocationTargetException.
	 */
	private void parse(String method, Object... more) throws Exception {
		Object[] args = new Object[more.length + 1];
		args[0] = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		System.arraycopy(more, 0, args, 1, more.length);
		for (Method m : ServerRequest.class.getDeclaredMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				m.invoke(ServerRequest.instance, args);
			}
		}
	}

	/**
	 * Writes one list block: type, total, entry count (pairs.length / 2, each entry an id and then
	 * a title), offset, the strings, then 'F'. In the init test, 'F' ends the chain, while 'T'
	 * announces a further block.
	 */
	private void block(int type, int total, int offset, String... pairs) throws Exception {
		out.writeInt(type);
		out.writeInt(total);
		out.writeInt(pairs.length / 2);
		out.writeInt(offset);
		for (String s : pairs) {
			out.writeUTF(s);
		}
		out.writeChar('F');
	}

	/**
	 * The test checks this image's width of 8 to see that the logo bytes were decoded.
	 */
	private static byte[] png() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}

	@Test
	public void initAnswerGivesLogoColoursAndRootMenuWithItsFollowingBlocks() throws Exception {
		byte[] logo = png();
		out.writeChar('S');
		out.writeUTF("title");
		out.writeChar('T');
		out.writeUTF("logo.png");
		out.writeInt(logo.length);
		out.write(logo);
		// Two colours follow as decimal strings: "0" and "255" (0x0000FF).
		out.writeInt(2);
		out.writeUTF("0");
		out.writeUTF(String.valueOf(0x0000FF));
		// Root block: type 1, total 2, one entry here, offset -1. rootSection then holds itemCount
		// 1 and lastItem 2.
		out.writeInt(1);
		out.writeInt(2);
		out.writeInt(1);
		out.writeInt(-1);
		out.writeUTF("7");
		out.writeUTF("Seven");
		// 'T' and the parent id "7" introduce the block that holds node 7's children.
		out.writeChar('T');
		out.writeUTF("7");
		block(1, 1, -1, "71", "Seventy-one");
		parse("parseInitResponse");

		assertEquals(8, Config.iconImage.getWidth());
		// The colour written as 0x0000FF is expected back as 0xFF0000, with its first and third
		// bytes exchanged.
		assertEquals(0xFF0000, Config.menuBackground);
		assertSame(Config.rootNode, Config.current);
		assertEquals("Seven", Config.rootNode.findChild("7").title);
		assertEquals("Seventy-one", MenuNode.findNode("71").title);
		assertEquals(1, Config.rootSection.itemCount);
		assertEquals(2, Config.rootSection.lastItem);
	}

	/**
	 * An 'F' answer with an int and a message: the message is kept in Config.errorMessage, and the
	 * current item gets type 0.
	 */
	@Test
	public void failedInitAnswerKeepsTheServerMessage() throws Exception {
		out.writeChar('F');
		out.writeInt(0);
		out.writeUTF("Closed");
		parse("parseInitResponse");
		assertEquals("Closed", Config.errorMessage);
		assertEquals(0, Config.current.currentItem.type);
	}

	/**
	 * The answer to a page request is 'S', type 3, two counts of 2 and offset -1. Each entry is
	 * then 'T' with its image length and bytes, or 'F' with no image, followed by its label. The
	 * entries land in picture because Config.current names it.
	 */
	@Test
	public void pagesWithImagesGoToTheNodeTheyWereAskedFor() throws Exception {
		byte[] image = png();
		Config.rootNode.addChild(99, "p", "Pictures", null);
		MenuNode picture = Config.rootNode.findChild("p");
		Config.current = picture;
		out.writeChar('S');
		out.writeInt(3);
		out.writeInt(2);
		out.writeInt(2);
		out.writeInt(-1);
		out.writeChar('T');
		out.writeInt(image.length);
		out.write(image);
		out.writeUTF("with");
		out.writeChar('F');
		out.writeUTF("without");
		parse("parseResponseBody", null, false);

		assertEquals(3, picture.currentItem.type);
		assertEquals("with|without", picture.currentItem.labels[0] + "|" + picture.currentItem.labels[1]);
		assertNotNull(picture.currentItem.images[0]);
		assertNull(picture.currentItem.images[1]);
	}

	/**
	 * Counts of 9 with no entries behind them make the parser read past the end of the bytes. The
	 * English connectError text is expected on a ConfirmScreen.
	 */
	@Test
	public void aLengthPastTheAnswersEndShowsTheConnectionError() throws Exception {
		Config.current = Config.rootNode;
		out.writeChar('S');
		out.writeInt(2);
		out.writeInt(9);
		out.writeInt(9);
		out.writeInt(-1);
		try {
			parse("parseResponseBody", null, false);
		} catch (InvocationTargetException e) {
			// the parser hands the failure on, so the request is not reported as answered
		}
		Phone.waitFor(ConfirmScreen.class);
		assertEquals(com.drareto.lang.ResourceEN.class.newInstance().get("connectError"), Phone.pageText());
	}
}
