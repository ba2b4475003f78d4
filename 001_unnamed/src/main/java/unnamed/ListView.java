package unnamed;

import com.drareto.genericApp.GenericMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A list of rows with one highlighted row (selectedIndex) and a window of shown rows
 * (firstVisible to lastVisible) that follows the highlight. Up and down (5000/6000) move the
 * highlight and wrap around at both ends.
 */
public class ListView {

	/** One row: text, optional subtitle and icon. */
	public static final class Entry {
		public String text;
		/**
		 * Kept non-null because draw appends it to text, where a null would print as "null".
		 */
		public String suffix = "";
		public String subtitle;
		public Image icon;
		public boolean disabled;
	}

	public static ListView activeList;

	public String title;
	public Entry[] entries = new Entry[0];
	public int itemCount;
	public int selectedIndex;
	public int firstVisible;
	/**
	 * A lastVisible of -1 with firstVisible 0 means no rows are shown, so draw's loop runs zero
	 * times.
	 */
	public int lastVisible = -1;
	public int visibleRows;
	public int contentWidth;
	public int spacing;
	private int top;
	private int margin = 2;
	private int rows;
	private int rowHeight;

	public ListView(String title) {
		this.title = title;
	}

	public final void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	/** y where the list starts. */
	public final void setTop(int top) {
		this.top = top;
	}

	public final void setMargin(int margin) {
		this.margin = margin;
	}

	/** Most rows shown at once. */
	public final void setRows(int rows) {
		this.rows = rows;
		// visibleRows starts at rows, and draw later lowers it to what fits on the screen.
		this.visibleRows = rows;
	}

	public final void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	/** number: the row's number, -1 for none; callers put it into the text themselves. */
	public final void addItem(String text, String subtitle, Image icon, int number) {
		Entry entry = new Entry();
		entry.text = text;
		entry.subtitle = subtitle;
		entry.icon = icon;
		// The array grows by 4 when full, e.g. 4 to 8, and the first add grows the empty array to
		// 4.
		if (itemCount == entries.length) {
			Entry[] grown = new Entry[itemCount + 4];
			System.arraycopy(entries, 0, grown, 0, itemCount);
			entries = grown;
		}
		entries[itemCount++] = entry;
		// Recomputes the window so a new row inside the limit becomes visible; with rows 3, the
		// first add gives 0-0.
		updateWindow();
	}

	public final void addItem(String text, String subtitle, Image icon, int number, int x, boolean daysMode) {
		addItem(text, subtitle, icon, number);
	}

	public final void clearItems() {
		// Leaves rows and visibleRows as they are; only the rows and the window state go back to
		// empty (0 to -1).
		entries = new Entry[0];
		itemCount = 0;
		selectedIndex = 0;
		firstVisible = 0;
		lastVisible = -1;
	}

	public final void clearItem(int index) {
		// An index past the end is ignored; the row stays, with its icon and suffix, and only text
		// and subtitle are blanked.
		if (index < itemCount) {
			entries[index].text = "";
			entries[index].subtitle = null;
		}
	}

	/** Highlights row index; the window moves to show it. */
	public final void select(int index) {
		// An out-of-range index leaves the highlight as it is, but the window is still recomputed.
		if (index >= 0 && index < itemCount) {
			selectedIndex = index;
		}
		updateWindow();
	}

	/** Highlights row index and moves the window to it (every caller asks for both). */
	public final void scrollTo(int index, boolean select) {
		select(index);
	}

	public void handleKey(int keyCode) {
		// With no rows there is nothing to wrap to, and itemCount - 1 would be -1.
		if (itemCount == 0) {
			return;
		}
		if (keyCode == 5000) {
			select(selectedIndex == 0 ? itemCount - 1 : selectedIndex - 1);
		} else if (keyCode == 6000) {
			select(selectedIndex == itemCount - 1 ? 0 : selectedIndex + 1);
		}
	}

	/** True when the pick is taken by the list itself (no such row, or a disabled one). */
	public final boolean handleSelection(int index) {
		return index < 0 || index >= itemCount || entries[index].disabled;
	}

	public final boolean isAllShown() {
		// This uses visibleRows, which draw recomputes from the screen height, so the answer can
		// change after a draw.
		return itemCount <= visibleRows;
	}

	/**
	 * Keeps selectedIndex between firstVisible and lastVisible with at most shown rows. A
	 * visibleRows of 0 (no rows set and no draw yet) means all rows. Example: 5 rows, 3 shown,
	 * selected 3 gives 1-3.
	 */
	private void updateWindow() {
		int shown = visibleRows > 0 ? visibleRows : itemCount;
		if (selectedIndex < firstVisible) {
			firstVisible = selectedIndex;
		} else if (selectedIndex >= firstVisible + shown) {
			firstVisible = selectedIndex - shown + 1;
		}
		// Pulls the window back so it never ends before the last row once there are enough rows,
		// and never starts below 0.
		if (firstVisible > itemCount - shown) {
			firstVisible = Math.max(0, itemCount - shown);
		}
		lastVisible = Math.min(itemCount, firstVisible + shown) - 1;
	}

	/**
	 * Uses the fixed height when set, otherwise the taller of the font line and every icon;
	 * spacing is always added.
	 */
	private int rowHeight() {
		int height = rowHeight;
		if (height <= 0) {
			height = Fonts.getMetrics().getLineHeight();
			for (int i = 0; i < itemCount; i++) {
				if (entries[i].icon != null && entries[i].icon.getHeight() > height) {
					height = entries[i].icon.getHeight();
				}
			}
		}
		return height + spacing;
	}

	/** Draws the shown rows from (x, y) down to the soft-key bar. */
	public final void draw(Graphics g, int x, int y) {
		int height = rowHeight();
		// Rows that fit between the lower of y and top and the soft-key bar. Example: height 320,
		// footer 20, y 40, row 20 gives 13.
		int fit = (ScreenInfo.height - Config.footerHeight - (y > top ? y : top)) / height;
		// setRows caps the count only when it is smaller than what fits.
		visibleRows = rows > 0 && rows < fit ? rows : fit;
		updateWindow();
		// Leaves 6 pixels for the 5-wide scroll bar when not every row fits.
		contentWidth = ScreenInfo.width - x - (itemCount > visibleRows ? 6 : 0);
		int rowY = y;
		for (int i = firstVisible; i <= lastVisible; i++) {
			if (i == selectedIndex) {
				g.setColor(Config.highlightColor);
				g.fillRect(x, rowY, contentWidth, height);
				g.setColor(Config.highlightTextColor);
			} else {
				g.setColor(Config.rowTextColor);
			}
			TextPainter.drawText(g, entries[i].text + entries[i].suffix, x + margin, rowY + height / 2,
					Graphics.LEFT | Graphics.VCENTER);
			if (entries[i].icon != null) {
				g.drawImage(entries[i].icon, x + margin, rowY + height / 2, Graphics.LEFT | Graphics.VCENTER);
			}
			rowY += height;
		}
		if (itemCount > visibleRows) {
			drawScrollBar(g, x, y, ScreenInfo.width - x, visibleRows * height, 5, selectedIndex, itemCount);
		}
	}

	/** One highlighted row: background bg, text (and subtitle below it) in fg. */
	public final void drawEntry(Graphics g, String text, String subtitle, int bg, int fg, int x, int y, int w, int h) {
		g.setColor(bg);
		g.fillRect(x, y, w, h);
		g.setColor(fg);
		if (subtitle != null) {
			TextPainter.drawText(g, text, x, y, Graphics.TOP | Graphics.LEFT);
			TextPainter.drawText(g, subtitle, x, y + h, Graphics.BOTTOM | Graphics.LEFT);
		} else {
			TextPainter.drawText(g, text, x, y + h / 2, Graphics.LEFT | Graphics.VCENTER);
		}
	}

	/** Scroll bar of width barWidth at the right edge of the box x, y, w, h. */
	public static void drawScrollBar(Graphics g, int x, int y, int w, int h, int barWidth, int selected, int count) {
		int barX = x + w - barWidth;
		g.setColor(Config.rowBackground);
		g.fillRect(barX, y, barWidth, h);
		// The thumb is the box height per row, but at least 4 pixels. Example: h 100 and count 10
		// give 10.
		int thumb = h / count > 4 ? h / count : 4;
		g.setColor(Config.highlightColor);
		// The thumb runs from y at the first row to y + h - thumb at the last. A count of 1
		// divides by 1 instead of 0. Example: h 100, thumb 10, row 9 of 10 gives y + 90.
		g.fillRect(barX, y + (h - thumb) * selected / (count > 1 ? count - 1 : 1), barWidth, thumb);
	}

	public static void refresh() {
		GenericMidlet.genericMidlet.repainter.repaint();
	}

	/** Lets go of the shared list so that its memory can be freed. */
	public static void release() {
		activeList = null;
		// Only a hint to collect; the list is freed only if nothing else still holds it.
		System.gc();
	}
}
