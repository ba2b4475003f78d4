/*
 * Draws a scrolling window of numbered items and moves the selection with keys that wrap around.
 * firstIndex..lastIndex is the visible window, and updateWindow keeps it around selectedIndex. The
 * selected row goes through drawScrollingText, which renders over-wide text once into the static
 * scrollImage and starts a ScrollTask on the list's Timer to slide it. Each selection change
 * clears scrollImage, so the next paint rebuilds it; the static cache is shared by every instance.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuList {
	public int left;
	private int top;
	public int selectedColor = 0xB4F900;
	public int textColor = 0xFFFFFF;
	public int rowHeight = 20;
	public int width;
	public int fontHeight;
	public String items[];
	public int visibleRows;
	public boolean scrollable = false;
	public int itemCount = 0;
	public int selectedIndex = 0;
	public int firstIndex = 0;
	public int lastIndex = 0;
	public Font font;
	public static String lastScrollText = null;
	public static Image scrollImage = null;
	public ScrollTask scrollTask;
	public Timer timer;
	/**
	 * ScrollTask reads and updates these: scrollOffset is the image's x, and textLeft and
	 * scrollLimit are the bounds it moves between.
	 */
	public int scrollDirection;
	public int scrollOffset;
	public int textLeft;
	public int textWidth;
	public int scrollLimit;
	public int savedClipX, savedClipY, savedClipWidth, savedClipHeight;

	public MenuList(Image[] images, String[] items, int left, int top, int bottom) {
		this.items = items;
		init(left, top, bottom);
	}

	private void init(int left, int top, int bottom) {
		this.left = left;
		this.top = top;
		if (timer == null) {
			timer = new Timer();
			scrollTask = new ScrollTask(this, null);
		}

		// Example: a 16-pixel font gives 21-pixel rows, and a 200-pixel area holds 200 / 21 = 9
		// rows.
		this.fontHeight = Font.getInstance().getHeight();
		this.rowHeight = fontHeight + 5;
		this.visibleRows = (bottom - top) / rowHeight;
		this.updateScrollState();
		if (this.itemCount > this.visibleRows) {
			this.lastIndex = this.visibleRows - 1;
		} else {
			this.lastIndex = this.items.length - 1;
		}
		try {
			this.font = Font.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void paint(Graphics g) {
		// Rows start 4 pixels below top, each clipped to its own band.
		int y = 4;
		try {
			if (this.items != null) {

				this.width = ScreenUtil.screenWidth - left - 1;
				for (int i = this.firstIndex; i <= this.lastIndex; i++) {
					g.setClip(left, top + y, width, rowHeight);
					if (i == this.selectedIndex) {
						g.setColor(this.selectedColor);
						g.fillRect(left, top + y + 1, width, rowHeight - 1);
					} else {
						g.setColor(0x657B);
						g.fillRect(left, top + y + 1, width, rowHeight - 1);
					}
					g.setColor(textColor);
					if (i == this.selectedIndex) {

						// The selected row's text is drawn in color 0 over its highlight and may
						// scroll.
						this.drawScrollingText(g, "" + (i + 1) + ". " + items[i], null, selectedColor, 0, left + 2, top + y + 1, this.width, rowHeight);
					} else {
						g.setClip(left, top + y, this.width - 2, rowHeight);
						this.font.drawText(g, "" + (i + 1) + ". " + items[i], this.left + 2, this.top + y + 2, Graphics.LEFT | Graphics.TOP);
					}
					y += rowHeight;
				}
				g.setClip(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
				if (this.scrollable) {
					this.drawScrollbar(g, top + 3, ScreenUtil.screenWidth, ScreenUtil.screenHeight - CoreMidlet.FOOTER_HEIGHT, 3);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void handleKey(int direction) {
		// -1 moves back and -2 moves forward, both wrapping at the ends; other values are ignored.
		switch (direction) {

		case -1:
			if (selectedIndex > 0) {
				if (itemCount > 0) {

					selectedIndex -= 1;
				}

			} else {
				selectedIndex = itemCount - 1;
			}
			updateWindow();
			break;

		case -2:
			if (selectedIndex < itemCount - 1) {
				selectedIndex += 1;
			} else {
				selectedIndex = 0;
			}
			updateWindow();
			break;
		}

	}

	public final void setItems(String[] items, Image pics[]) {
		this.items = items;
		this.selectedIndex = 0;
		this.firstIndex = 0;
		this.lastIndex = 0;
		this.updateScrollState();
		if (this.itemCount > this.visibleRows) {
			this.lastIndex = this.visibleRows - 1;
		} else {
			this.lastIndex = this.items.length - 1;
		}
		updateWindow();
	}

	/**
	 * Moves the window only as far as needed to contain selectedIndex, grows a short window upward
	 * by one row, then clamps it to the list. Example: with 12 items and 9 rows, wrapping from 0
	 * to 11 sets lastIndex 11 and firstIndex 3.
	 */
	private void updateWindow() {
		if (this.selectedIndex < this.firstIndex) {
			this.firstIndex = this.selectedIndex;
			this.lastIndex = this.firstIndex + this.visibleRows - 1;
		} else if (this.selectedIndex > this.lastIndex) {
			this.lastIndex = this.selectedIndex;
			this.firstIndex = this.lastIndex - this.visibleRows + 1;
		} else if ((this.lastIndex - this.firstIndex) < (this.visibleRows - 1)) {
			this.firstIndex--;
		}
		if (this.lastIndex >= this.itemCount) {
			this.lastIndex = this.itemCount - 1;
		}
		if (this.firstIndex < 0) {
			this.firstIndex = 0;
		}
		MenuList.scrollImage = null;

	}

	public final String getSelected() {
		return items[selectedIndex];
	}

	private void updateScrollState() {
		this.itemCount = this.items.length;
		if (this.itemCount > this.visibleRows) {
			this.scrollable = true;
		} else {
			this.scrollable = false;
		}
	}

	/**
	 * The thumb is the track length divided by itemCount, and the last item pins it to the bottom.
	 * Example: y 30, maxY 300 and 12 items give a stride of 22, item 5 at 141 and item 11 at 278.
	 */
	private void drawScrollbar(Graphics g, int y, int maxX, int maxY, int barWidth) {
		if (this.itemCount > 0 && this.itemCount > this.visibleRows) {
			int stride = (maxY - y - 1) / this.itemCount;

			int pos = stride * this.selectedIndex + 1 + y;
			if (this.selectedIndex == this.itemCount - 1) {
				pos = maxY - stride;
			}
			g.setColor(0xFBB7AC);
			g.fillRect(maxX - 3, y, 3, maxY - y);
			g.setColor(0x892D2D);
			g.fillRect(maxX - 3, pos, 3, stride);
		}
	}

	/**
	 * Reserves 3 pixels for the scrollbar when the list scrolls, and measures the wider of text
	 * and toolTip.
	 */
	private void drawScrollingText(Graphics g, String text, String toolTip, int bgColor, int fgColor, int absX, int absY, int maxX, int rowHeight) {
		if (this.itemCount > this.visibleRows) {
			maxX -= 3;
		}

		if (!text.equals(lastScrollText)) {
			scrollImage = null;
		}
		if (toolTip != null && (this.font.getStringWidth(text) < this.font.getStringWidth(toolTip))) {
			this.textWidth = this.font.getStringWidth(toolTip);
		} else {
			this.textWidth = this.font.getStringWidth(text);
		}
		if (scrollImage == null && (absX + this.textWidth >= ScreenUtil.screenWidth - 5)) {
			// Text too wide for the row: render it once into an image and scroll it with a timer
			this.textLeft = absX;
			// Scrolling starts 5 pixels right of the text. The caller's clip is saved so it can be
			// restored after drawing.
			this.scrollOffset = this.textLeft;
			this.scrollOffset += 5;
			savedClipX = g.getClipX();
			savedClipY = g.getClipY();
			savedClipWidth = g.getClipWidth();
			savedClipHeight = g.getClipHeight();

			this.scrollLimit = maxX + absX;
			this.scrollDirection = 0;
			scrollImage = Image.createImage(this.textWidth + 5, rowHeight);
			Graphics g2 = scrollImage.getGraphics();
			g2.setColor(bgColor);
			g2.fillRect(0, 0, this.textWidth + 5, scrollImage.getHeight());
			int width = 0;
			do {
				g2.translate(ScreenUtil.screenWidth, 0);
				g2.fillRect(0, 0, (this.textWidth), rowHeight);
			} while((width += ScreenUtil.screenWidth) < this.textWidth);
			g2.translate(-width, 0);
			g2.setColor(fgColor);
			this.font.drawText(g2, text, 0, 1 + (rowHeight - 2 - this.font.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
			// A cancelled TimerTask cannot be scheduled again, so a new one is created; it first
			// ticks after 500 ms, then every 200 ms.
			this.scrollTask.cancel();
			this.scrollTask = new ScrollTask(this, null);
			this.timer.schedule(this.scrollTask, 500, 200);
			lastScrollText = text;
			g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
		} else if (scrollImage == null) {
			g.setColor(fgColor);
			this.font.drawText(g, text, absX, absY + (rowHeight - 2 - this.font.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
			this.stopScroll();
		}
		if (scrollImage != null) {
			// A clip narrower than the row shows only a sliding window of the image.
			g.setClip(absX + 2, absY + 2 - 1, (maxX - 8), rowHeight - 5);
			g.drawImage(scrollImage, this.scrollOffset, absY + rowHeight / 2 - 1, Graphics.LEFT | Graphics.VCENTER);

			g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);

		}

	}

	public final void stopScroll() {
		if (this.scrollTask != null) {
			this.scrollTask.cancel();
		}

		MenuList.scrollImage = null;
	}
}
