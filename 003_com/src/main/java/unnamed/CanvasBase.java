/*
 * Abstract full-screen canvas that paints a background, a bottom soft-key bar and a title bar, and
 * leaves the body to subclasses through drawContent and onFontsChanged. One static IndicFont
 * renderer is shared by every instance and by the static wrapText helper, which measures text with
 * that renderer's graphics field. updateLayout derives the row layout from IndicFont's row height
 * and the bar height. paint recomputes that layout on each call and then draws the bar, the
 * content and, when the clip starts at the top, the title bar and overlay. Digit keys set cursor
 * and send okCommand to the stored listener.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class CanvasBase extends Canvas {
	/**
	 * Shared by all canvases and by wrapText; LanguageListScreen.applyLanguage replaces it with a
	 * renderer for the chosen language.
	 */
	public static IndicFont textRenderer;
	public Command okCommand;
	public String leftLabel;
	public String rightLabel;
	public Image leftIcon;
	public Image rightIcon;
	/**
	 * Kept here because MIDP Displayable has no getter for its listener, and keyPressed must call
	 * it directly.
	 */
	private CommandListener commandListener;
	/**
	 * Set by updateLayout; paint may take one row off lineCount and add to extraHeight when
	 * reserveRow is set.
	 */
	public int lineCount;
	public int lineHeight;
	public int extraHeight;
	public int screenWidth;
	public int screenHeight;
	public int textColor;
	/**
	 * When set, the next digit key adds 10 to cursor and clears the flag, so selections 10 to 19
	 * take two presses.
	 */
	public boolean secondDigitPending;
	public boolean hidden;
	public String text;
	private ScrollingLabel overlay;
	/**
	 * Stays -1 until a digit key is read.
	 */
	public int cursor;
	private static final Font defaultFont;
	public Font titleFont;
	public Font bodyFont;
	/**
	 * Filled by saveClip during paint; drawTitleBar fills this rectangle, and the title bar is
	 * drawn only when clipY is 0.
	 */
	public int clipX;
	public int clipY;
	public int clipWidth;
	public int clipHeight;
	public int clipFillColor;
	public int backgroundColor;
	public int accentColor;
	public Image backgroundImage;
	public Image tileImage;
	public Image barImage;
	public Image titleIcon;
	public String leftImageName;
	public String rightImageName;
	public Image overlayImage;
	/**
	 * When set, each paint gives up one text row and adds the renderer's glyphRows plus 2 to
	 * extraHeight.
	 */
	public boolean reserveRow;
	/**
	 * While true, paint only hands its Graphics to the renderer and returns without drawing.
	 */
	public boolean initializing;
	public int bottomBarColor;
	public int bottomBarTextColor;
	public int bottomBarAccentColor;
	public Image arrowImage;

	/**
	 * Holds the whole canvas height, captured before updateLayout subtracts the bar.
	 */
	public int fullHeight;
	public int barHeight;
	public int pendingHeight;
	/**
	 * Static, so it records the last key handled by any canvas.
	 */
	public static long lastKeyTime;

	public CanvasBase(String str) {
		this.okCommand = new Command("", Command.OK, 1);
		this.leftLabel = null;
		this.rightLabel = null;
		this.leftIcon = null;
		this.rightIcon = null;
		this.lineCount = 0;
		this.lineHeight = 0;
		this.extraHeight = 0;
		this.screenWidth = 0;
		this.screenHeight = 0;
		this.textColor = 105136128;
		this.secondDigitPending = false;
		this.hidden = false;
		this.text = null;
		this.overlay = null;
		this.cursor = -1;
		this.titleFont = null;
		this.bodyFont = null;
		this.clipX = 0;
		this.clipY = 0;
		this.clipWidth = 0;
		this.clipHeight = 0;
		this.clipFillColor = 0;
		this.backgroundColor = 15202303;
		this.backgroundImage = null;
		this.tileImage = null;
		this.barImage = null;
		this.titleIcon = null;
		this.leftImageName = "";
		this.rightImageName = "";
		this.overlayImage = null;
		this.reserveRow = false;
		this.initializing = true;
		this.bottomBarColor = 14080982;
		this.bottomBarTextColor = 10863566;
		this.bottomBarAccentColor = 16765795;
		this.arrowImage = null;
		setFullScreenMode(true);
		this.text = str == null ? "" : str;
		// Gives the renderer an off-screen Graphics so that text can be measured, for example by
		// wrapText, before any real paint.
		textRenderer.graphics = Image.createImage(100, 100).getGraphics();
		this.initializing = true;
		repaint();
		this.bodyFont = defaultFont;
		this.titleFont = defaultFont;
		this.screenWidth = getWidth();
		this.screenHeight = getHeight();
		// screenHeight is still getHeight() here; updateLayout then lowers it by the bar height.
		this.fullHeight = this.screenHeight;
		updateLayout();
		this.initializing = false;
	}

	static {
		// Built from TextHolder.text when the class loads, before any instance exists.
		textRenderer = new IndicFont(TextHolder.text);
		defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	public final void setText(String str) {
		this.text = str == null ? "" : str;
	}

	/**
	 * Passing null detaches the overlay; otherwise the label is attached to this canvas.
	 */
	public final void setOverlay(ScrollingLabel scrollinglabel) {
		this.overlay = scrollinglabel;
		if (this.overlay != null) {
			this.overlay.attachTo(this);
		}
	}

	/**
	 * Null fonts fall back to the small system font. updateLayout runs before onFontsChanged, so
	 * subclasses see the new layout.
	 */
	public final void setFonts(Font titleFont, Font bodyFont, int textColor) {
		if (titleFont == null) {
			this.titleFont = defaultFont;
		} else {
			this.titleFont = titleFont;
		}
		if (bodyFont == null) {
			this.bodyFont = defaultFont;
		} else {
			this.bodyFont = bodyFont;
		}
		this.textColor = textColor;
		updateLayout();
		onFontsChanged();
	}

	public void setCommandListener(CommandListener commandlistener) {
		super.setCommandListener(commandlistener);
		this.commandListener = commandlistener;
	}

	/**
	 * Reads the digit from the last character of getKeyName. A name not ending in a digit makes
	 * parseInt throw, and keyPressed catches that. Example: name ending "7" with
	 * secondDigitPending set gives cursor 17.
	 */
	private void readDigitKey(int keyCode) {
		String name = getKeyName(keyCode);
		this.cursor = Integer.parseInt(name.substring(name.length() - 1, name.length()));
		if (this.secondDigitPending) {
			this.cursor += 10;
			this.secondDigitPending = false;
		}
	}

	/**
	 * IndicFont.getRowHeight() is used as the row height. Pixels left over after whole rows are
	 * spread over the rows, and what remains goes to extraHeight. Example: getHeight 310, no
	 * barImage, row 20: screenHeight 290, lineCount 14, spare 10, lineHeight 20, extraHeight 30. The
	 * area must be at least one row high, or lineCount is 0 and the division throws.
	 */
	public void updateLayout() {
		int rowHeight = IndicFont.getRowHeight();
		// With a bar image its height is reserved; without one, one text row is reserved for the
		// painted bar.
		if (this.barImage != null) {
			this.screenHeight = getHeight() - this.barImage.getHeight();
			this.barHeight = this.barImage.getHeight();
		} else {
			this.screenHeight = getHeight() - IndicFont.getRowHeight();
			this.barHeight = IndicFont.getRowHeight();
		}
		int spare = this.screenHeight % rowHeight;

		this.lineCount = this.screenHeight / rowHeight;
		this.lineHeight = rowHeight + (spare / this.lineCount);
		this.extraHeight = this.lineHeight + (spare % this.lineCount);
	}

	/**
	 * Only digit keys act: cursor is set and okCommand goes to the listener stored by
	 * setCommandListener. Any exception, including a missing listener, is printed and swallowed,
	 * and then lastKeyTime is not updated.
	 */
	public void keyPressed(int keyCode) {
		// The translated code is what the switch tests and what readDigitKey passes to getKeyName.
		int key = CZMidlet.translate(keyCode);
		try {
			switch (key) {
			case Canvas.KEY_NUM0:
			case Canvas.KEY_NUM1:
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM3:
			case Canvas.KEY_NUM4:
			case Canvas.KEY_NUM5:
			case Canvas.KEY_NUM6:
			case Canvas.KEY_NUM7:
			case Canvas.KEY_NUM8:
			case Canvas.KEY_NUM9: {
				readDigitKey(key);
				this.commandListener.commandAction(okCommand, this);
				break;
			}
			default: {
				break;
			}
			}
			lastKeyTime = System.currentTimeMillis();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void paint(Graphics g) {

		if (this.initializing) {
			textRenderer.graphics = g;
			this.initializing = false;
			return;
		} else {
			g.setColor(this.backgroundColor);
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		if (this.text == "") {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		// Layout is rebuilt on each paint, so the reserveRow change below never builds up across
		// repaints.
		updateLayout();
		// Both branches do the same thing: when reserveRow is set, one row is taken regardless of
		// the title width.
		if (textRenderer.getStringWidth(text, g) > screenWidth) {
			if (reserveRow) {
				extraHeight += textRenderer.glyphRows + 2;
				lineCount--;
			}
		} else {
			if (reserveRow) {
				extraHeight += textRenderer.glyphRows + 2;
				lineCount--;
			}
		}

		// The background image is centred in the area above the bar.
		if (this.backgroundImage != null) {
			g.setColor(this.backgroundColor);
			g.fillRect(0, 0, this.screenWidth, this.screenHeight);
			g.drawImage(this.backgroundImage,
					(this.screenWidth - this.backgroundImage.getWidth()) / 2,
					(this.screenHeight - this.backgroundImage.getHeight()) / 2, Graphics.TOP
							| Graphics.LEFT);
		}
		if (this.overlayImage != null) {
			g.drawImage(this.overlayImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		// From here on text is never empty, so the check before drawTitleBar always passes.
		if (text.equals("")) {
			text = " ";
		}

		drawBottomBar(g);
		drawContent(g);
		// For this title, paint stops after the content: the clip is not saved and no title bar or
		// overlay is drawn.
		if (text.equals("WCalender")) {
			return;
		}
		saveClip(g);
		// A repaint whose clip starts lower down skips the title bar and overlay.
		if (clipY == 0) {
			if (!text.equals("")) {
				drawTitleBar(g);
			}
			if (this.overlay != null)
				this.overlay.paint(g);
		}
	}

	public final void setPaintColors(int fillColor, int bgColor, int x) {
		this.clipFillColor = fillColor;
		this.backgroundColor = bgColor;
	}

	public final void setPaintColors(int fillColor, int bgColor) {
		this.clipFillColor = fillColor;
		this.backgroundColor = bgColor;
	}

	public final void setBottomBarColors(int barColor, int textColor, int accentColor) {
		this.bottomBarColor = barColor;
		this.bottomBarTextColor = textColor;
		this.bottomBarAccentColor = accentColor;
	}

	public final void setTextColors(int textColor, int foregroundColor, int accentColor) {
		this.textColor = textColor;
		this.accentColor = accentColor;
	}

	public final void drawBottomBar(Graphics g) {
		int previousColor = g.getColor();

		if (this.barImage != null) {
			// Tiles are anchored bottom-right at x = width, then width minus one tile, and so on
			// while x > 0, so the last tile may hang past the left edge. Example: width 240, tile
			// 100: anchors 240, 140, 40, and the last covers -60 to 40.
			for (int i = getWidth(); i > 0; i -= this.barImage.getWidth()) {
				g.drawImage(this.barImage, i, getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
			}
		} else {
			// Without an image, a strip one row high is filled along the bottom and the previous
			// colour is restored.
			g.setColor(15677473);
			g.fillRect(0, getHeight() - IndicFont.getRowHeight(), getWidth(), IndicFont.getRowHeight());
			g.setColor(previousColor);
		}

		// With the title "...", the bar is drawn with no icons or labels.
		if (!this.text.equals("...")) {
			g.setColor(16777215);

			if (this.barImage == null) {
				// On each side an icon takes precedence over a label; with neither, nothing is
				// drawn there.
				if (this.leftIcon != null) {
					g.drawImage(
							this.leftIcon,
							5,
							getHeight()
									- (IndicFont.getRowHeight() - (this.leftIcon
											.getHeight() / 2)), Graphics.TOP
									| Graphics.LEFT);
				} else if (this.leftLabel != null) {
					textRenderer
							.drawString(
									this.leftLabel,
									2,
									getHeight()
											- ((IndicFont.getRowHeight() / 2) + 8),
									Graphics.TOP | Graphics.LEFT, g);
				}

				if (this.rightIcon != null) {
					g.drawImage(
							this.rightIcon,
							getWidth() - 5,
							getHeight()
									- (IndicFont.getRowHeight() - (this.rightIcon
											.getHeight() / 2)),
							Graphics.TOP | Graphics.RIGHT);
				} else if (this.rightLabel != null) {
					// Right-aligned by measuring the label and drawing it left-anchored, so it
					// ends 2 pixels from the right edge.
					textRenderer
							.drawString(
									this.rightLabel,
									getWidth()
											- textRenderer.getStringWidth(
													this.rightLabel, g) - 2,
									getHeight() - ((IndicFont.getRowHeight() / 2) + 8),
									Graphics.TOP | Graphics.LEFT, g);
				}

			} else {

				// With a bar image, icons are vertically centred on the middle of the bar.
				if (this.leftIcon != null) {
					g.drawImage(this.leftIcon, 5, getHeight()
							- (this.barImage.getHeight() / 2),
							Graphics.VCENTER | Graphics.LEFT);
				} else if (this.leftLabel != null) {
					textRenderer
							.drawString(
									this.leftLabel,
									2,
									getHeight()
											- ((this.barImage.getHeight() / 2) + 8),
									Graphics.TOP | Graphics.LEFT, g);
				}

				if (this.rightIcon != null) {
					g.drawImage(this.rightIcon, getWidth() - 5, getHeight()
							- (this.barImage.getHeight() / 2),
							Graphics.VCENTER | Graphics.RIGHT);
				} else if (this.rightLabel != null) {
					textRenderer
							.drawString(
									this.rightLabel,
									getWidth()
											- textRenderer.getStringWidth(
													this.rightLabel, g) - 2,
									getHeight()
											- ((this.barImage.getHeight() / 2) + 8),
									Graphics.TOP | Graphics.LEFT, g);
				}
			}
		}
	}

	/**
	 * @param left  left label
	 * @param right right label
	 */
	public final void setSoftKeyLabels(String left, String right) {
		this.leftLabel = left;
		this.rightLabel = right;
	}

	private void drawTitleBar(Graphics g) {
		// The saved clip is filled only when there is no background image, which would otherwise
		// be painted over.
		if (backgroundImage == null) {
			g.setColor(clipFillColor);
			g.fillRect(clipX, clipY, clipWidth, clipHeight);
		}
		g.setFont(titleFont);
		g.setColor(16777215);
		// A tile image is repeated across the width from x = 0; otherwise a strip two pixels
		// taller than a row is filled.
		if (tileImage != null) {
			for (int i = 0; i < screenWidth; i += tileImage.getWidth()) {
				g.drawImage(tileImage, i, 0, Graphics.TOP | Graphics.LEFT);
			}
		} else {
			int color = g.getColor();
			g.setColor(15677473);
			g.fillRect(0, 0, screenWidth, IndicFont.getRowHeight() + 2);
			g.setColor(color);
		}
		if (titleIcon != null) {
			// Anchor 0 is treated as TOP|LEFT; the icon is centred vertically in the strip.
			g.drawImage(titleIcon, 5, ((IndicFont.getRowHeight() + 2) - titleIcon.getHeight()) / 2, 0);
		}
		if (!text.equals("...")) {
			int iconWidth = 0;
			if (titleIcon != null) {
				iconWidth = titleIcon.getWidth();
			}
			// The 8-pixel left margin plus the icon width must fit alongside the title, or it is
			// truncated.
			if (textRenderer.getStringWidth(text, g) + 8 + iconWidth > screenWidth) {
				String title = text;
				String ellipsis = "...";
				// Truncation starts from the width of "..." and adds characters until the total
				// reaches getWidth() minus 16 and the icon width; then "..." is appended in place
				// of the rest.
				int width = textRenderer.getStringWidth(ellipsis, g);
				StringBuffer buffer = new StringBuffer();
				for (int index = 0; index < title.length(); index++) {
					width += textRenderer.getCharWidth(title.charAt(index), g);
					if (width >= getWidth() - 8 - iconWidth - 8) {
						buffer.append(ellipsis);
						break;
					}
					buffer.append(title.charAt(index));
				}
				// The field itself is replaced, so later paints and the image positions below use
				// the shortened title.
				text = buffer.toString();
				if (titleIcon != null) {
					iconWidth = titleIcon.getWidth();
				}
				// The y offset works out to ((row + 2) - row) / 2 = 1.
				textRenderer.drawString(text, 8 + iconWidth,
						((IndicFont.getRowHeight() + 2) - IndicFont.getRowHeight()) / 2,
						Graphics.TOP | Graphics.LEFT, g);
			} else {
				if (titleIcon != null) {
					iconWidth = titleIcon.getWidth();
				}
				if (tileImage == null) {
					textRenderer.drawString(text, 8 + iconWidth,
							((IndicFont.getRowHeight() + 2) - IndicFont.getRowHeight()) / 2,
							Graphics.TOP | Graphics.LEFT, g);
				} else {
					// Example: tile 24 high, row 20: y = (24 - 17) / 2 = 3.
					textRenderer.drawString(text, 8 + iconWidth, (tileImage.getHeight()
							- (IndicFont.getRowHeight() - 3)) / 2, Graphics.TOP | Graphics.LEFT, g);
				}
			}
		}
		Image img = null;
		// The image is loaded from "/<name>.png" on each title paint; a load failure is ignored
		// and nothing is drawn.
		if (!leftImageName.equals("")) {
			try {
				img = Image.createImage("/" + leftImageName + ".png");
			} catch (Exception e) {
			}
		}
		if (img != null) {
			// Placed 2 pixels right of where the title would end if centred: x = (screenWidth - w)
			// / 2 + w + 2, and vertically centred in extraHeight.
			g.drawImage(img, (screenWidth - textRenderer.getStringWidth(text, g))
					/ 2 + (textRenderer.getStringWidth(text, g) + 2),
					(extraHeight - img.getHeight()) / 2, 0);
		}
		img = null;
		if (!rightImageName.equals("")) {
			try {
				img = Image.createImage("/" + rightImageName + ".png");
			} catch (Exception e) {
			}
		}
		if (img != null) {
			// Placed 2 pixels left of where a centred title would start.
			g.drawImage(img, (screenWidth - textRenderer.getStringWidth(text, g))
					/ 2 - (img.getWidth() + 2), (extraHeight - img.getHeight()) / 2, 0);
		}
	}

	public void showNotify() {
		// Before any hide, only the layout is refreshed. After hideNotify has stopped the overlay,
		// a new label with the same text is built and attached instead.
		if (!this.hidden) {
			updateLayout();
		} else if (this.overlay != null) {
			ScrollingLabel sl = this.overlay;
			this.overlay = null;
			this.overlay = new ScrollingLabel(sl.text);
			this.overlay.attachTo(this);
		}
	}

	public void hideNotify() {
		if (this.overlay != null) {
			this.overlay.stop();
		}
		this.hidden = true;
	}

	/**
	 * @param g graphics whose clip is saved
	 */
	public final void saveClip(Graphics g) {
		// These values decide in the next steps of paint whether the title bar is drawn and what
		// drawTitleBar fills.
		this.clipX = g.getClipX();
		this.clipY = g.getClipY();
		this.clipHeight = g.getClipHeight();
		this.clipWidth = g.getClipWidth();
	}

	public abstract void drawContent(Graphics g);

	public abstract void onFontsChanged();

	/**
	 * Wraps text, prefixed by prefix, into lines no wider than maxWidth pixels. "\r" counts as a
	 * line break, so "\r\n" yields an extra empty line. Whole lines are kept if they fit; otherwise
	 * words are packed greedily, and a single word too wide is cut character by character. An empty
	 * input gives one "".
	 */
	public static String[] wrapText(String text, String prefix, int maxWidth) {

		String content = text.replace('\r', '\n');
		// The prefix is added after the \r conversion, so any \r inside the prefix is kept.
		content = prefix + content;
		// Only reached when both text and prefix are empty.
		if (content.length() == 0) {
			return new String[] { "" };
		}
		Vector vector = new Vector();
		// Each split line is trimmed by splitString.
		StringBuffer[] lines = splitString(content, '\n');
		for (int j = 0; j < lines.length; j++) {
			int lineWidth = textRenderer.getStringWidth(lines[j].toString(),
					textRenderer.graphics);
			if (lineWidth <= maxWidth) {
				vector.addElement(lines[j].toString());
			} else {
				StringBuffer[] words = splitString(lines[j].toString(),
						' ');
				StringBuffer fitted = new StringBuffer();
				StringBuffer current = new StringBuffer();
				// fitted holds the longest run of whole words in current that still fits.
				for (int l = 0; l < words.length; l++) {
					if (l != 0) {
						current.append(' ');
					}
					current.append(words[l].toString().trim());
					int currentWidth = textRenderer.getStringWidth(current.toString(),
							textRenderer.graphics);
					if (currentWidth <= maxWidth) {
						fitted.delete(0, fitted.length());
						fitted.append(current.toString());
						// The last word flushes the fitted text as the final line.
						if (l == words.length - 1)
							vector.addElement(fitted.toString());
					} else {
						// The fitted words become a line and are removed from current, together
						// with their separating space, which leaves the overflowing word.
						if (fitted.length() > 0) {
							vector.addElement(fitted.toString());
							current.delete(0, fitted.length() + 1);
							fitted.delete(0, fitted.length());
						}
						for (; textRenderer.getStringWidth(current.toString(),
								textRenderer.graphics) > maxWidth;) {
							String currentText = current.toString();
							int fieldCount = countChar(currentText, ' ');
							if (fieldCount > 1) {
								StringBuffer[] parts = splitString(currentText, ' ');
								StringBuffer line = new StringBuffer();
								for (int k1 = 0; k1 < fieldCount - 1; k1++) {
									line = parts[k1];
									line.append(' ');
								}
								vector.addElement(line.toString());
								current.delete(0, current.length());
								current.append(parts[(fieldCount - 1)]);
							} else {
								// A single long word is cut at the longest prefix, from length
								// minus 2 down to 1, that fits. The rest, trimmed, stays in
								// current. Example: "abcdefgh" with room for 5 characters emits
								// "abcde" and keeps "fgh".
								for (int k1 = current.length() - 2; k1 > 0; k1--) {
									String part = current.toString().substring(0, k1);
									int partWidth = textRenderer.getStringWidth(part,
											textRenderer.graphics);
									if (partWidth <= maxWidth) {
										vector.addElement(part);
										part = current.toString().substring(k1);
										current.delete(0, current.length());
										current.append(part.trim());
										break;
									}
								}
							}
						}
						// The remaining piece of the last word becomes the final line.
						if (l == words.length - 1)
							vector.addElement(current.toString());
					}
				}
			}
		}
		String[] result = new String[vector.size()];
		vector.copyInto(result);
		vector.removeAllElements();
		System.gc();
		return result;
	}

	/**
	 * Counts occurrences of c plus one for a non-empty string, which is the number of fields a
	 * split yields; "" gives 0. Example: "a b c" with ' ' gives 3.
	 */
	private static int countChar(String s, char c) {
		int count = 0;

		for (int j = 0; j < s.length(); j++) {
			if (s.charAt(j) == c) {
				count++;
			}
			if (j == s.length() - 1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * c is appended as a sentinel so that the last field is closed. Fields are trimmed, empty
	 * fields are kept, and an empty s returns null. Example: "a  b" gives "a", "", "b".
	 */
	private static StringBuffer[] splitString(String s, char c) {
		int count = countChar(s, c);
		StringBuffer[] fields = null;
		if (count > 0) {
			fields = new StringBuffer[count];
			int k = 0;
			StringBuffer buffer = new StringBuffer();
			s = s + c;
			for (int m = 0; m < s.length(); m++) {
				char ch = s.charAt(m);
				if (ch != c) {
					buffer.append(ch);
				} else {
					fields[k] = new StringBuffer();
					fields[k].append(buffer.toString().trim());
					k++;
					buffer = new StringBuffer();
				}
			}
		}
		return fields;
	}
}
