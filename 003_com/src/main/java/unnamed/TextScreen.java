/*
 * Text item that wraps its string with ItemContainer.wrapText to the owner's width and paints a
 * requested range of the wrapped lines, one owner lineHeight apart; layout rewraps after size or
 * font changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextScreen extends BaseItem {
	public String[] lines = null;
	public String text = null;

	public TextScreen(String text, ItemContainer container) {
		super(container);
		this.text = text;
		wrapLines(text);
	}

	public final void layout() {
		wrapLines(this.text);
	}

	private void wrapLines(String content) {
		// Width example: screenWidth 240 gives 240 - 9 - 5 - 8 = 218 pixels.
		this.lines = ItemContainer.wrapText(content, "", this.owner.screenWidth
				- this.owner.screenWidth * 4 / 100 - 5 - 8);
		this.rowCount = this.lines.length;
	}

	public final int paintRows(Graphics g, int x, int y, int rowIndex, int numRows) {
		y += 2;

		for (int i = rowIndex; i < rowIndex + numRows; i++) {
			// Lines equal to "..." are not drawn but still advance y.
			if (!lines[i].equals("...")) {
				ItemContainer.textRenderer.drawString(lines[i], x + 2, y + 0, Graphics.TOP
						| Graphics.LEFT, g);
			}
			y += this.owner.lineHeight;
		}
		return y;
	}
}
