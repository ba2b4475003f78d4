/*
 * Shows a scrollable list of text items with optional per-item images, icons and tags on top of
 * CanvasBase. setItems packs and stores the item data. showNotify or onFontsChanged then runs
 * layoutItems, which wraps each text into rows and splits each item into page-sized chunks:
 * rowsPerItem and itemStartRow describe the chunks, and rowItemIndex maps every wrapped row back
 * to its item. keyPressed and setSelection move selectedIndex, a chunk index, and keep rowOffset,
 * scrollTop and lastVisibleRow in step. drawContent repaints the rows from scrollTop to
 * lastVisibleRow plus a scroll bar whose thumb follows selectedIndex. Painting indexes
 * visibleItems and rowsPerItem, which only layoutItems fills, and the static needsRepaint and
 * cursorImage are shared by every instance.
 */
package unnamed;

import com.drareto.cricket.CZMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseForm extends CanvasBase {

    /**
     * Per-item images, indexed by logical item; setItems rebuilds this array in step with
     * allItems.
     */
    private Image[] itemImages = null;
    private Image[] itemIcons = null;
    /**
     * Per-item text drawn in white over the item image; the value "-1" means no tag for that item.
     */
    private String[] itemTags = null;
    /**
     * The first drawItems call clears this; in header mode it also moves the selection off the
     * header chunk.
     */
    public boolean firstPaint = true;
    public Image headlineArrow;
    /**
     * Item texts still waiting for layout; layoutItems sets this to null, so setItems appends to
     * it only until the next layout.
     */
    private String[] allItems = null;
    /**
     * One entry per wrapped row; it stays null until the first layout, and several methods treat
     * null as "no data".
     */
    private String[] visibleItems = null;
    /**
     * Row count of each page chunk; an item that wraps to n rows gives n / lineCount chunks of
     * lineCount rows, plus one chunk for any remainder.
     */
    private int[] rowsPerItem = new int[0];
    /**
     * For each wrapped row, the index of the logical item it came from.
     */
    private int[] rowItemIndex = new int[0];
    /**
     * For each chunk, the index of the logical item that owns it; getSelectedIndex returns the
     * entry at selectedIndex.
     */
    private int[] itemStartRow = new int[0];
    private int anchorX;
    public int borderColor;

    private int scrollTop = 0; // index of the first drawn row
    private int rowOffset = 0; // row count up to the end of the selected chunk
    private int lastVisibleRow = 0; // last visible row in the window
    private int selectedIndex = -1; // index into itemStartRow of the current cursor row
    /**
     * Rows in the first chunk; the down key copies it back into rowOffset when it wraps to the
     * top.
     */
    private int firstPageRows = 0;
    public boolean numbered = false;
    /**
     * Set to 4% of the screen width; for example, 240 pixels gives 960 / 100 = 9.
     */
    private int scrollBarWidth = 0;

    /**
     * Zero-based item index requested through setSelection, which is one-based.
     */
    private int selectedRow = 0;
    /**
     * When true, drawItems draws a horizontal rule at each item boundary and below the last drawn
     * row.
     */
    private boolean drawBottomRule = false;
    /**
     * Item index that gets a dashed marker above its first row; 0 turns the marker off, so item 0
     * can never be marked.
     */
    public int highlightedItem = 0;
    /**
     * Static, so one cursor image serves every instance; it is drawn at the left of the selected
     * item's rows.
     */
    public static Image cursorImage = null;
    public boolean headerMode;
    /**
     * Set by the two-argument constructor; the first down key clears it and, when reserveRow is
     * set, shortens the window by one row.
     */
    public boolean pendingScroll;
    public static boolean needsRepaint;
    /**
     * When true, drawItems draws item numbers in white over the item images.
     */
    private boolean showIndexes;
    /**
     * drawItems draws an item icon on a row only while this is true, then clears it after the
     * first one.
     */
    private boolean iconPending;
    /**
     * X offset of row text; drawItems recomputes it for each row as the image width plus 3, or 0
     * when the item has no image.
     */
    public int labelX;

    public BaseForm(String title) {
        super(title);
        // Starts at the left clip edge until drawItems sets it per row.
        labelX = clipX;
        // A failed arrow load is ignored, leaving headlineArrow null.
        try {
            headlineArrow = Image.createImage("/headlinearrow.png");
        } catch (IOException ex) {
        }
        fullHeight = getHeight();
        // Sets lineCount and lineHeight, which setText and any later layout rely on.
        updateLayout();
        // A null title is replaced by an empty string before it is passed to setText.
        if (title == null) {
            title = "";
        }
        setText(title);
        scrollBarWidth = (screenWidth * 4) / 100;
        scrollTop = 0;
    }
    
    /**
     * Derives the row geometry from the canvas height. The list area is the full height minus the
     * bottom bar (the bar image, or one text row), the pending row (text row + 2) and 1 pixel. It
     * holds lineCount rows of textH + 3 pixels, and the leftover pixels are spread over the rows.
     * Example: height 320, bar 30 and textH 20 give pending 22 and an area of 320-30-22-1 = 267,
     * so lineCount = 267/23 = 11, pad = 267%23 = 14 and lineHeight = 20 + 14/11 = 21.
     */
    public final void updateLayout() {
        int textH = IndicFont.getRowHeight();

        if (barImage != null) {
            screenHeight = getHeight() - barImage.getHeight();
            barHeight = barImage.getHeight();
        } else {
            screenHeight = getHeight() - IndicFont.getRowHeight();
            barHeight = IndicFont.getRowHeight();
        }
        pendingHeight = IndicFont.getRowHeight() + 2;
        fullHeight = getHeight();
        int pad = (fullHeight - barHeight - pendingHeight - 1) % (textH + 3);
        lineCount = (fullHeight - barHeight - pendingHeight - 1) / (textH + 3);
        // lineCount must be at least 1 here, since pad is divided by it.
        lineHeight = textH + pad / lineCount;
        // Height of the top strip above the list; drawContent clips the list to start below it.
        extraHeight = IndicFont.getRowHeight() + 3;
        screenHeight = fullHeight - barHeight;

        // With reserveRow set, one list row is given to the top strip, so the strip grows by
        // lineHeight and the list loses one row.
        if (reserveRow) {
            extraHeight = extraHeight + lineHeight;
            lineCount--;
        }
    }

    /**
     * With header set, item 0 becomes a header row: it gets no number, no image or fill, and the
     * key and paint code steer the selection past it.
     */
    public BaseForm(String title, boolean header) {
        this(title);
        pendingScroll = true;
        headerMode = header;
    }

    /**
     * Only the first argument is used; it becomes both anchorX and accentColor, which paints the
     * scroll-bar thumb.
     */
    public final void setAnchor(int i, int j) {
        anchorX = i;
        accentColor = anchorX;
    }

    /**
     * Only the third argument is used, as the outline colour of the selected item.
     */
    public final void setBorderColors(int i, int j, int k) {
        borderColor = k;
    }

    /**
     * Counts the consecutive rows, from the given row onward, that belong to the same item.
     * Example: rowItemIndex {0,0,1,1,1,2} and row 2 give 3. drawItems uses this to paint an
     * item's whole background at once.
     */
    private int countItemRows(int itemIdx) {
        int count = 0;
        int key = rowItemIndex[itemIdx];
        // The length check stops the count at the end of the array, so a run on the last rows is
        // counted fully.
        while (itemIdx < rowItemIndex.length && rowItemIndex[itemIdx] == key) {
            count++;
            itemIdx++;
        }
        return count;
    }

    /**
     * Returns the first row of the item that owns currentRow; for example, rowItemIndex {0,1,1,1}
     * and row 3 give 1. drawItems uses this to put the image on an item's first row and the icon
     * on its second.
     */
    private int findRunStart(int currentRow) {
        int startRow = currentRow;
        int currentItemIndex = rowItemIndex[currentRow];

        // rowItemIndex stores multiple wrapped rows for the same logical item.
        // Walk backward until the run changes so cursor and icons land on the item top row.
        while (startRow > 0 && rowItemIndex[startRow - 1] == currentItemIndex) {
            startRow--;
        }

        return startRow;
    }

    /**
     * Wraps every item and rebuilds the layout arrays. Example with lineCount 5: an item that
     * wraps to 12 rows adds chunks of 5, 5 and 2 rows to rowsPerItem, its index three times to
     * itemStartRow, and 12 entries to rowItemIndex and the row list.
     */
    private void layoutItems(String items[]) {
        Vector vectorRowsPerItem = new Vector(100); // rows per page chunk
        Vector vectorRows = new Vector(100); // wrapped rows
        Vector vectorRowsItemIndex = new Vector(100); // item index per row
        Vector vectorItemStartRow = new Vector(100); // item index per page chunk

        int numItems = 0; // page chunks across all logical items
        int totalRows = 0; // wrapped rows across all logical items

        for (int itemIdx = 0; itemIdx < items.length; itemIdx++) {

            String num = "";

            // Plain numbering is one-based ("4." for item 3). In header mode item 0 gets no number
            // and the others keep their own index ("3. " for item 3), so the header is not
            // counted.
            if (numbered) {
                if (headerMode) {
                    if (itemIdx != 0) {
                        num = itemIdx + ". ";
                    }

                } else {
                    num = (itemIdx + 1) + ".";
                }

            }


            String wrapList[];

            // The text width leaves out the scroll bar, the image, the arrow and padding. Images
            // wider than 15 pixels take 11 extra pixels and narrower ones take 14. Example: width
            // 240, bar 9, image 20 and arrow 8 give 240-9-20-8-11 = 192 pixels, while a 10-pixel
            // image gives 240-9-10-8-14 = 199.
            if (itemImages != null && itemImages[itemIdx] != null) {
                if (itemImages[itemIdx].getWidth() > 15) {
                    wrapList = wrapText(items[itemIdx], num, screenWidth - (scrollBarWidth + itemImages[itemIdx].getWidth() + 3 + arrowImage.getWidth() + 3 + 5));
                } else {
                    wrapList = wrapText(items[itemIdx], num, screenWidth - scrollBarWidth - itemImages[itemIdx].getWidth() - arrowImage.getWidth() - 3 - 5 - 6);
                }

            } else if (itemIcons != null && itemIcons[itemIdx] != null) {
                // The same split applies to icons, but wide icons take only 5 extra pixels.
                if (itemIcons[itemIdx].getWidth() > 15) {
                    wrapList = wrapText(items[itemIdx], num, screenWidth - (scrollBarWidth + itemIcons[itemIdx].getWidth() + 3 + arrowImage.getWidth() + 5));
                } else {
                    wrapList = wrapText(items[itemIdx], num, screenWidth - scrollBarWidth - itemIcons[itemIdx].getWidth() - arrowImage.getWidth() - 3 - 5 - 6);
                }
            } else {
                // Without an image or icon the text gets the width minus the bar, the arrow and 13
                // pixels.
                wrapList = wrapText(items[itemIdx], num, screenWidth - scrollBarWidth - 4 - arrowImage.getWidth() - 4 - 5);
            }

            // Splits the wrapped rows into full pages of lineCount rows plus a remainder chunk; an
            // empty remainder adds no chunk.
            int fullPages = wrapList.length / lineCount;
            int leftover = wrapList.length % lineCount;


            for (int i = 0; i < fullPages; i++) {
                vectorRowsPerItem.addElement(new Integer(lineCount));
                vectorItemStartRow.addElement(new Integer(itemIdx));
                numItems++;
            }

            if (leftover != 0) {
                vectorRowsPerItem.addElement(new Integer(leftover));
                vectorItemStartRow.addElement(new Integer(itemIdx));
                numItems++;
            }

            for (int k = 0; k < wrapList.length; k++) {
                vectorRows.addElement(wrapList[k]);
                vectorRowsItemIndex.addElement(new Integer(itemIdx));
                totalRows++;
            }
        }
        // transfers the vectors into arrays
        rowItemIndex = new int[totalRows];
        rowsPerItem = new int[numItems];
        itemStartRow = new int[numItems];
        for (int k = 0; k < totalRows; k++) {
            rowItemIndex[k] = ((Integer) vectorRowsItemIndex.elementAt(k)).intValue();
        }

        for (int item = 0; item < numItems; item++) {
            rowsPerItem[item] = ((Integer) vectorRowsPerItem.elementAt(item)).intValue();
            itemStartRow[item] = ((Integer) vectorItemStartRow.elementAt(item)).intValue();
        }

        visibleItems = new String[totalRows];


        vectorRows.copyInto(visibleItems);
        allItems = null;
        // Needs at least one chunk. No chunk is longer than lineCount, since each is either a full
        // page or a remainder, so the cap keeps the value unchanged.
        firstPageRows = rowsPerItem[0];
        firstPageRows = firstPageRows <= lineCount ? firstPageRows : lineCount;
        // The selection starts on chunk 0, so rowOffset is the row count through that chunk, and
        // the window shows rows 0 to lineCount.
        rowOffset = firstPageRows;
        lastVisibleRow = lineCount;
        // Asks for a collection so the temporary vectors are freed.
        System.gc();
    }

    /**
     * Takes a one-based item number, stores it zero-based in selectedRow, and lets computeWindow
     * place the selection and scroll.
     */
    public final void setSelection(int index) throws IndexOutOfBoundsException {
        selectedRow = index - 1;
        computeWindow();
        refresh();
    }

    /**
     * Finds the first chunk of selectedRow and a window that shows it.
     */
    private void computeWindow() {

        int startRow = 0;
        int index = 0;


        // Sum wrapped rows up to the first chunk of the selected logical item.
        for (int item = 0; item < itemStartRow.length; item++) {
            if (itemStartRow[item] > selectedRow) {
                break;
            }
            startRow += rowsPerItem[item];
            index++;
            if (itemStartRow[item] == selectedRow) {
                break;
            }
        }


        rowOffset = startRow;
        selectedIndex = index - 1;


        // When the chunk ends inside the first page the window stays at the top. Otherwise, with
        // the example above and lineCount 4, rowsPerItem[1] is 3, not 4, so scrollTop = 5-4 = 1
        // and lastVisibleRow = 5.
        if (selectedRow == 0 || startRow <= lineCount) {
            scrollTop = 0;
            if (reserveRow) {
                lastVisibleRow = lineCount - 1;
            } else {
                lastVisibleRow = lineCount;
            }

        } else {
            // A chunk that fills a whole page is shown from its top row; a shorter chunk is shown
            // with its last row at the bottom of the window.
            if (rowsPerItem[selectedIndex] == lineCount) {
                scrollTop = rowOffset - rowsPerItem[selectedIndex];
            } else {
                scrollTop = rowOffset - lineCount;
            }
            lastVisibleRow = scrollTop + lineCount;
        }

    }

    public void keyPressed(int keyCode) {
        // Keys are mapped through CZMidlet.translate first. Any exception in the body is caught
        // and printed, leaving the scroll state as far as it had been updated.
        keyCode = CZMidlet.translate(keyCode);
        try {

            // Header-mode branch: it handles digits, up and down, and always returns before the
            // normal branch.
            if (headerMode) {

                if (visibleItems != null && numbered) {
                    // The base class gets the key first; its cursor and secondDigitPending fields
                    // decide whether a digit press jumps to an item.
                    super.keyPressed(keyCode);
                    if (!secondDigitPending) {
                        if (keyCode == KEY_NUM0 || keyCode == KEY_NUM1 || keyCode == KEY_NUM2 || keyCode == KEY_NUM3 || keyCode == KEY_NUM4
                                || keyCode == KEY_NUM5 || keyCode == KEY_NUM6 || keyCode == KEY_NUM7 || keyCode == KEY_NUM8 || keyCode == KEY_NUM9) {
                            if (!super.secondDigitPending) {
                                if (keyCode == KEY_NUM0 || keyCode == KEY_NUM1 || keyCode == KEY_NUM2 || keyCode == KEY_NUM3 || keyCode == KEY_NUM4
                                        || keyCode == KEY_NUM5 || keyCode == KEY_NUM6 || keyCode == KEY_NUM7 || keyCode == KEY_NUM8 || keyCode == KEY_NUM9) {
                                    // In header mode the typed number skips item 0, hence
                                    // cursor + 1.
                                    if (super.cursor <= rowsPerItem.length && super.cursor >= 0) {
                                        if (super.cursor <= rowsPerItem.length && super.cursor > 0) {
                                            setSelection(super.cursor + 1);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                switch (keyCode) {
                    case CZMidlet.KEY_UP:
                        // Inside this case keyCode equals KEY_UP, so the guard only matters if
                        // KEY_UP has the same value as KEY_NUM2. When it fails, control falls
                        // through into the KEY_DOWN case.
                        if (keyCode != KEY_NUM2) {
                            super.secondDigitPending = false;
                            if (visibleItems != null) {
                                // Chunk 0 is the header, so moving up from chunk 1 only scrolls
                                // the window up one row to show the header. scrollTop can drop
                                // below 0 here, and drawItems clamps it.
                                if (selectedIndex - 1 == 0) {
                                    scrollTop--;
                                    needsRepaint = true;
                                    refresh();
                                }
                            }

                            // Moving up removes the current chunk's rows from rowOffset. The
                            // window is scrolled only when the new chunk's top row is above
                            // scrollTop.
                            if (visibleItems != null && selectedIndex - 1 >= 1) {
                                rowOffset -= rowsPerItem[selectedIndex];
                                selectedIndex--;
                                int offset;
                                if ((offset = rowOffset - rowsPerItem[selectedIndex]) < scrollTop) {
                                    scrollTop = offset;
                                    lastVisibleRow = scrollTop + lineCount;
                                }
                                needsRepaint = true;
                                refresh();
                                return;
                            }
                            return;
                        }
                    case CZMidlet.KEY_DOWN:
                        if (keyCode != KEY_NUM8 && keyCode != KEY_NUM2) {
                            super.secondDigitPending = false;
                            if (visibleItems != null) {
                                // Moving down adds the next chunk's rows. If that reaches the
                                // window bottom, the window ends on rowOffset: with lineCount 5
                                // and a chunk ending at row 7, lastVisibleRow becomes 7 and
                                // scrollTop becomes 3. The last chunk does not wrap in header
                                // mode.
                                if (selectedIndex + 1 < rowsPerItem.length) {
                                    selectedIndex++;
                                    rowOffset += rowsPerItem[selectedIndex];
                                    if (lastVisibleRow <= rowOffset) {
                                        lastVisibleRow = rowOffset;
                                        scrollTop = (lastVisibleRow - lineCount) + 1;
                                    }

                                }
                                needsRepaint = true;
                                refresh();
                            }
                        }
                        return;
                }
                return;
            }


            // Normal mode: a completed digit entry jumps to that item. On the main screen and on
            // screen 21 the number is shifted by catLength.
            if (visibleItems != null && !numbered) {
                super.keyPressed(keyCode);
                if (!secondDigitPending) {
                    if (keyCode == KEY_NUM0 || keyCode == KEY_NUM1 || keyCode == KEY_NUM2 || keyCode == KEY_NUM3 || keyCode == KEY_NUM4
                            || keyCode == KEY_NUM5 || keyCode == KEY_NUM6 || keyCode == KEY_NUM7 || keyCode == KEY_NUM8 || keyCode == KEY_NUM9) {
                        if (super.cursor <= rowsPerItem.length && super.cursor > 0) {
                            if (CZMidlet.OBJ_MIDLET.activeScreen != CZMidlet.MAIN_SCREEN && CZMidlet.OBJ_MIDLET.activeScreen != 21) {
                                setSelection(super.cursor);
                            } else {
                                setSelection(super.cursor + CZMidlet.OBJ_MIDLET.catLength);
                            }
                            return;
                        }
                    }
                }
            }
            switch (keyCode) {
                // As in header mode, the guard only matters when KEY_UP equals KEY_NUM2; if it
                // fails, control falls into KEY_DOWN.
                case CZMidlet.KEY_UP: {
                    if (keyCode != KEY_NUM2) {
                        super.secondDigitPending = false;
                        if (visibleItems != null) {
                            if (selectedIndex > 0) {
                                rowOffset -= rowsPerItem[selectedIndex];
                                selectedIndex--;
                                // If the previous chunk belongs to the same item (an item longer
                                // than a page), the window is placed to end on that chunk.
                                // Otherwise it scrolls up only when the chunk's top is at or above
                                // scrollTop.
                                if (selectedIndex != 0 && itemStartRow[selectedIndex - 1] == itemStartRow[selectedIndex]) {
                                    lastVisibleRow = rowOffset;
                                    scrollTop = lastVisibleRow - lineCount;
                                } else if (rowOffset - rowsPerItem[selectedIndex] <= scrollTop) {
                                    scrollTop = rowOffset - rowsPerItem[selectedIndex];
                                    lastVisibleRow = scrollTop + lineCount;
                                }
                                needsRepaint = true;
                                refresh();
                            } else if (visibleItems != null && selectedIndex == 0) {
                                lastVisibleRow = visibleItems.length;
                                scrollTop = (lastVisibleRow > lineCount) ? lastVisibleRow - lineCount : 0;
                                selectedIndex = itemStartRow.length - 1;
                                rowOffset = lastVisibleRow;
                                needsRepaint = true;
                                refresh();
                            }

                        }
                        if (visibleItems != null) {
                            // cursor is kept as the 1-based chunk position, so digit entry
                            // continues from the cursor.
                            super.cursor = selectedIndex + 1;
                        }
                        return;
                    }
                }
                case CZMidlet.KEY_DOWN:
                    // The first down press after the two-argument constructor shortens the window
                    // by one row when reserveRow is set.
                    if (pendingScroll && reserveRow) {
                        lastVisibleRow = lineCount - 1;
                        pendingScroll = false;
                    }
                    if (keyCode != KEY_NUM8) {
                        super.secondDigitPending = false;
                        if (visibleItems == null) {
                            return;
                        }
                        if (selectedIndex < rowsPerItem.length - 1) {
                            // A selectedIndex of -1, left by setSelection(0), is treated as 0, so
                            // this press lands on chunk 1.
                            if (selectedIndex == -1) {
                                selectedIndex = 0;
                            }

                            selectedIndex++;
                            rowOffset += rowsPerItem[selectedIndex];
                            // The window scrolls only when the new chunk ends past lastVisibleRow,
                            // and then it ends exactly on that chunk.
                            if (lastVisibleRow < rowOffset) {
                                lastVisibleRow = rowOffset;
                                scrollTop = lastVisibleRow - lineCount;
                            }
                        } else {
                            // wrap around to the first item
                            scrollTop = 0;
                            lastVisibleRow = lineCount;
                            rowOffset = firstPageRows;
                            selectedIndex = 0;
                        }
                        if (visibleItems != null) {
                            super.cursor = selectedIndex + 1;
                        }
                        needsRepaint = true;
                        refresh();
                    }
                    return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return;
    }

    private void refresh() {
        repaint();
    }

    /**
     * Recomputes the layout on every paint, then draws the list inside its clip and the scroll bar
     * in the right-hand strip. It leaves the clip on the top strip of height extraHeight.
     */
    public final void drawContent(Graphics g) {
        Runtime.getRuntime().gc();
        updateLayout();
        g.setClip(0, extraHeight, screenWidth - scrollBarWidth, (fullHeight - barHeight) - extraHeight);
        drawItems(g);
        g.setClip(screenWidth - scrollBarWidth, extraHeight, scrollBarWidth, (fullHeight - barHeight) - extraHeight);
        paintScrollBar(g);
        g.setClip(0, 0, screenWidth, extraHeight);
    }

    /**
     * Draws rows from scrollTop through lastVisibleRow, each taking lineHeight + 3 pixels. Rows of
     * the selected item are filled and outlined; other items get a background painted once per
     * item.
     */
    private void drawItems(Graphics g) {
        Runtime.getRuntime().gc();
        int y = 0;
        saveClip(g);
        y = clipY;
        // In header mode the first paint moves the selection from the header chunk to chunk 1,
        // updating rowOffset to match.
        if (firstPaint && headerMode && selectedIndex == 0) {
            selectedIndex++;
            rowOffset += rowsPerItem[selectedIndex];
            needsRepaint = true;
            firstPaint = false;
        }
        if (firstPaint) {
            needsRepaint = true;
            firstPaint = false;
        }

        if (backgroundImage == null) {
            g.setColor(backgroundColor);
            g.fillRoundRect(clipX, clipY, clipWidth, clipHeight, 4, 4);
        }

        // The header-mode up key can push scrollTop below zero, so it is clamped before any row is
        // indexed.
        if (scrollTop < 0) {
            scrollTop = 0;
        }

        for (int row = scrollTop; row <= lastVisibleRow && row < visibleItems.length; row++) {

            // Compares items, not chunks, so every visible row of the selected item gets the
            // selected styling, whatever chunk is selected.
            if (rowItemIndex[row] == itemStartRow[selectedIndex]) {

                g.setColor(bottomBarAccentColor);
                // The header row of header mode is left unfilled but still gets side borders
                // below.
                if (!headerMode || rowItemIndex[row] != 0) {
                    g.setColor(bottomBarAccentColor);


                    // An item's last row is filled lineHeight high, and its other rows lineHeight
                    // + 3, so the gaps between rows of one item are covered and the item reads as
                    // one block.
                    if ((row < rowItemIndex.length - 1 && rowItemIndex[row] != rowItemIndex[row + 1]) || (row == visibleItems.length - 1)) {
                        g.fillRect(clipX, y, clipWidth - 1, lineHeight);
                    } else {
                        g.fillRect(clipX, y, clipWidth - 1, lineHeight + 3);
                    }

                    // The top border goes on the item's first row, or on row 0 when the list is
                    // scrolled to the top.
                    if ((row > 0 && rowItemIndex[row] != rowItemIndex[(row - 1)]) || (row == 0 && scrollTop == 0)) {
                        g.setColor(borderColor);
                        g.drawLine(clipX, y, clipWidth - 2, y);
                    }

                    // The bottom border and the arrow go only on the last row of the selected
                    // item. Screens 1, 5 and 2 use headlineArrow in the cases tested, and other
                    // screens use arrowImage.
                    if ((row < rowItemIndex.length - 1 && rowItemIndex[row] != rowItemIndex[(row + 1)]) || row == rowItemIndex.length - 1) {
                        g.setColor(borderColor);
                        g.drawLine(clipX, y + lineHeight, clipWidth - 2, y + lineHeight);

                        if (rowItemIndex[row] < CZMidlet.OBJ_MIDLET.catLength && CZMidlet.OBJ_MIDLET.activeScreen == CZMidlet.MAIN_SCREEN) {
                            g.drawImage(headlineArrow, clipWidth - 3, y + lineHeight / 2, Graphics.RIGHT | Graphics.VCENTER);

                        } else if (CZMidlet.OBJ_MIDLET.activeScreen == 5) {
                            g.drawImage(headlineArrow, clipWidth - 3, y + lineHeight / 2, Graphics.RIGHT | Graphics.VCENTER);
                        } else if (CZMidlet.OBJ_MIDLET.activeScreen == 2 && CZMidlet.OBJ_MIDLET.scoreThumb) {
                            g.drawImage(headlineArrow, clipWidth - 3, y + lineHeight / 2, Graphics.RIGHT | Graphics.VCENTER);

                        } else if (arrowImage != null) {
                            g.drawImage(arrowImage, clipWidth - 3, y + lineHeight / 2, Graphics.RIGHT | Graphics.VCENTER);

                        }
                    }

                    if (needsRepaint) {
                        needsRepaint = false;
                    }

                    g.setColor(0);
                }
                g.setColor(borderColor);

                // Side borders follow the same height rule as the fill, so they join across an
                // item's rows.
                if ((row < rowItemIndex.length - 1 && rowItemIndex[row] != rowItemIndex[(row + 1)]) || (row == visibleItems.length - 1)) {
                    g.drawLine(clipX - 1, y, clipX - 1, y + lineHeight);
                    g.drawLine(clipWidth - 2, y, clipWidth - 2, y + lineHeight);
                } else {
                    g.drawLine(clipX - 1, y, clipX - 1, y + lineHeight + 3);
                    g.drawLine(clipWidth - 2, y, clipWidth - 2, y + lineHeight + 3);
                }
            } else {
                // An unselected item's background is painted once, on its first row or on the top
                // visible row when it is cut off. It covers the whole run from countItemRows and
                // alternates colour by item parity.
                if (backgroundImage == null && (!headerMode || rowItemIndex[row] != 0) && (row > 0 && rowItemIndex[row] != rowItemIndex[(row - 1)] || row == scrollTop)) {
                    int color = rowItemIndex[row] % 2 != 0 ? bottomBarTextColor : bottomBarColor;
                    int run = countItemRows(row);

                    // When the painted row is also the item's last row, the height is lineHeight *
                    // run; otherwise it is (lineHeight + 3) * run - 3. For example, lineHeight 21
                    // and run 3 give 24 * 3 - 3 = 69 pixels, covering three rows and the two gaps
                    // between them.
                    if (rowItemIndex[row] < CZMidlet.OBJ_MIDLET.catLength && CZMidlet.OBJ_MIDLET.activeScreen == CZMidlet.MAIN_SCREEN) {
                        g.setColor(0xD6EFF7);
                        if ((row < rowItemIndex.length - 1 && rowItemIndex[row] != rowItemIndex[(row + 1)]) || (row == visibleItems.length - 1)) {
                            g.fillRect(clipX, y, clipWidth - 1, lineHeight * run);
                        } else {
                            g.fillRect(clipX, y, clipWidth - 1, ((lineHeight + 3) * run) - 3);
                        }
                    } else if ((row < rowItemIndex.length - 1 && rowItemIndex[row] != rowItemIndex[(row + 1)]) || (row == visibleItems.length - 1)) {
                        GradientPainter.drawGradient(g, 0xffffff, color, clipX, y, clipWidth - 1, lineHeight * run, 0);
                    } else {
                        GradientPainter.drawGradient(g, 0xffffff, color, clipX, y, clipWidth - 1, ((lineHeight + 3) * run) - 3, 0);
                    }
                    g.setColor(0x7B7D7B);
                    g.drawLine(clipX, y, clipWidth, y);
                    g.setColor(0x7B7D7B);
                    if ((row < rowItemIndex.length - 1 && rowItemIndex[row] != rowItemIndex[(row + 1)]) || (row == visibleItems.length - 1)) {
                        g.drawLine(clipX, y + (lineHeight * run), clipWidth, y + (lineHeight * run));
                    } else {
                        g.drawLine(clipX, y + ((lineHeight + 3) * run) - 3, clipWidth, y + ((lineHeight + 3) * run) - 3);
                    }

                }
                g.setColor(textColor);
            }

            if (itemIcons != null && itemIcons[rowItemIndex[row]] != null && iconPending) {
                g.drawImage(itemIcons[rowItemIndex[row]], clipX + 1, y + lineHeight / 2, Graphics.LEFT | Graphics.VCENTER);
                iconPending = false;
            }

            // With no images or icons, plain text is drawn at the clip's left edge; rows holding
            // "..." are not drawn.
            if (itemImages == null && itemIcons == null) {
                if (!visibleItems[row].equals("...")) {
                    textRenderer.drawString(visibleItems[row], clipX, y, Graphics.TOP | Graphics.LEFT, g);
                }
            } else {
                int x = clipX;
                int startRow = findRunStart(row);
                // Text is shifted right past the item's image, with 3 pixels of spacing.
                if (itemImages[rowItemIndex[row]] == null) {
                    labelX = 0;
                } else {
                    labelX = itemImages[rowItemIndex[row]].getWidth() + 3;
                }
                try {
                    // The item image goes only on the item's first row, and never on the header
                    // row in header mode.
                    if (((row - startRow == 0 && itemImages != null && rowItemIndex[startRow] < itemImages.length && itemImages[rowItemIndex[startRow]] != null && !headerMode) || (row - startRow == 0 && itemImages != null && rowItemIndex[startRow] < itemImages.length && itemImages[rowItemIndex[startRow]] != null && headerMode && rowItemIndex[row] > 0)) ) {
                        g.drawImage(itemImages[rowItemIndex[startRow]], clipX + 1, y + lineHeight / 2, Graphics.LEFT | Graphics.VCENTER);
                    }


                    // The icon goes on the item's second row, so a one-row item shows no icon.
                    if (row - startRow == 1 && itemIcons != null && rowItemIndex[startRow] < itemIcons.length && itemIcons[rowItemIndex[startRow]] != null) {
                        g.drawImage(itemIcons[rowItemIndex[startRow]], clipX + 1, y + lineHeight / 2, Graphics.LEFT | Graphics.VCENTER);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                int savedColor = g.getColor();
                g.setColor(0xffffff);
                // Tag or number text is drawn over the image. For items whose one-based number is
                // below 10, it starts a third of the image width in; otherwise it starts 3 pixels
                // in. Header mode shows the raw item index, so the first item after the header
                // shows 1.
                if (row - startRow == 0 && itemImages != null && rowItemIndex[startRow] < itemImages.length && itemImages[rowItemIndex[startRow]] != null) {
                    if (itemTags != null && !itemTags[rowItemIndex[row]].equals("-1")) {
                                if ((rowItemIndex[row] + 1) < 10) {
                                    textRenderer.drawString("" + itemTags[rowItemIndex[row]], x + 1 + itemImages[rowItemIndex[row]].getWidth() / 3, y + (lineHeight / 2), Graphics.LEFT | Graphics.VCENTER, g);
                                } else {
                                    textRenderer.drawString("" + itemTags[rowItemIndex[row]], (x + 2) + 1, y + (lineHeight / 2), Graphics.LEFT | Graphics.VCENTER, g);
                                }
                    }
                    else if (showIndexes && headerMode) {
                        if ((rowItemIndex[row] + 1) < 10) {
                            textRenderer.drawString("" + rowItemIndex[row], x + 1 + itemImages[rowItemIndex[row]].getWidth() / 3, y + (lineHeight / 2), Graphics.LEFT | Graphics.VCENTER, g);
                        } else {
                            textRenderer.drawString("" + (rowItemIndex[row]), (x + 2) + 1, y + (lineHeight / 2), Graphics.LEFT | Graphics.VCENTER, g);
                        }

                    } else if (showIndexes) if ((rowItemIndex[row] + 1) < 10) {
                        textRenderer.drawString("" + (rowItemIndex[row] + 1), x + 1 + itemImages[rowItemIndex[row]].getWidth() / 3, y + (lineHeight / 2), Graphics.LEFT | Graphics.VCENTER, g);
                    } else {
                        textRenderer.drawString("" + (rowItemIndex[row] + 1), (x + 2) + 1, y + (lineHeight / 2), Graphics.LEFT | Graphics.VCENTER, g);
                    }
                }
                g.setColor(savedColor);
                g.setColor(textColor);

                if (!visibleItems[row].equals("...")) {
                    // The header row has no image, so its text starts at x = 1.
                    if (headerMode && rowItemIndex[row] == 0) {
                        textRenderer.drawString(visibleItems[row], (1), y + 3, Graphics.TOP | Graphics.LEFT, g);
                    } else {
                        textRenderer.drawString(visibleItems[row], labelX + 3, y + 3, Graphics.TOP | Graphics.LEFT, g);
                    }
                }

            }

            // The cursor image marks every row of the selected item that has an image.
            if (rowItemIndex[row] == itemStartRow[selectedIndex] && itemImages[rowItemIndex[row]] != null && cursorImage != null) {
                g.drawImage(cursorImage, 0, y + 2, Graphics.TOP | Graphics.LEFT);
            }



            //reset color
            g.setColor(textColor);

            // Rules are drawn only at item boundaries strictly inside the window.
            if (((row > 0) && (row < lastVisibleRow)) && drawBottomRule && rowItemIndex[row] != rowItemIndex[row - 1]) {
                g.drawLine(clipX, y, clipX + clipWidth, y);
            }

            //highlight in headers
            if (((row > 0) && (row < lastVisibleRow)) && (rowItemIndex[row] != rowItemIndex[row - 1])) {
                if (highlightedItem != 0 && highlightedItem == rowItemIndex[row]) {
                    int savedColor = g.getColor();
                    for (int hx = 0; hx < screenWidth; hx = hx + 6) {
                        g.setColor(0x000000);
                        g.drawLine(hx, y - 1, hx + 2, y - 1);
                        g.setColor(0x000000);
                        g.drawLine(hx, y, hx + 2, y);
                    }
                    g.setColor(savedColor);
                }
            }

            // Rows are lineHeight pixels plus a 3-pixel gap.
            y = y + lineHeight + 3;
        }

        if (drawBottomRule) {
            g.drawLine(clipX, y, clipX + clipWidth, y);
        }
    }

    /**
     * Draws the scroll bar inside the strip clip. Arrowheads half the strip width tall sit at the
     * top and bottom. The track height (clipHeight - clipWidth) is split evenly among the chunks,
     * and the thumb sits at selectedIndex * h with the remainder added to its height. Example:
     * height 250, width 9 and 12 chunks give h = 241/12 = 20 and extra 1, so chunk 3's thumb
     * starts 4 + 60 pixels down and is 21 pixels tall.
     */
    private void paintScrollBar(Graphics g) {
        saveClip(g);
        int h = (clipHeight - clipWidth) / rowsPerItem.length;
        int extra = (clipHeight - clipWidth) % rowsPerItem.length;
        if (backgroundImage == null) {
            g.setColor(0x941818);
            g.fillRect(clipX, clipY, clipWidth, clipHeight);
        }

        if (overlayImage == null) {
            g.setColor(0, 0, 0);
            g.drawLine((clipX + clipWidth / 2), clipY, clipX, clipY + (clipWidth / 2));
            g.drawLine((clipX + clipWidth / 2), clipY, (clipX + clipWidth), (clipY + (clipWidth / 2)));
            g.drawLine(clipX, (clipY + (clipWidth / 2)), clipX + clipWidth, (clipY + (clipWidth / 2)));
            g.drawRect(clipX, (clipY + (clipWidth / 2)) + 1, clipWidth - 1, clipHeight - clipWidth - 1);
        }

        g.setColor(accentColor);
        g.fillRect(clipX + 1, (clipY + clipWidth / 2) + h * selectedIndex, clipWidth - 2, h + extra);

        g.setColor(0, 0, 0);
        if (overlayImage == null) {
            g.drawLine(clipX + (clipWidth / 2), clipY + clipHeight, clipX, (clipY + clipHeight) - (clipWidth / 2));
            g.drawLine(clipX + (clipWidth / 2), clipY + clipHeight, clipX + clipWidth, (clipY + clipHeight) - (clipWidth / 2));
            g.drawLine(clipX, (clipY + clipHeight) - (clipWidth / 2), clipX + clipWidth, (clipY + clipHeight) - (clipWidth / 2));
        }
    }

    /**
     * Returns the item index that owns the selected chunk, or -1 before the first layout.
     */
    public final int getSelectedIndex() {
        if (visibleItems != null) {
            return itemStartRow[selectedIndex];
        } else {
            return -1;
        }
    }

    /**
     * This overload turns index numbers on.
     */
    public final void setItems(String[] names, Image[] images) throws IllegalArgumentException {setItems(names, images, true);}

    public final void setItems(String[] names, Image[] images, Image[] icons) throws IllegalArgumentException {
        setItems(names, images, icons, null, false);
    }

    public final void setItems(String[] names, Image[] images, Image[] icons, String[] tags) throws IllegalArgumentException {
        setItems(names, images, icons, tags, false);
    }
    public final void setItems(String[] names, Image[] images, boolean showIndexes)
            throws IllegalArgumentException{
        setItems(names, images, null, null, showIndexes);
    }

    /**
     * Null names are dropped, and the remaining entries are packed to the front. Example: names
     * {A, null, B} give packedNames {A, B, null}, nullCount 1, size 2. Only the first size entries
     * are copied. Selection and scroll are reset even when an exception was caught.
     */
    public final void setItems(String[] names, Image[] images, Image[] icons, String tags[], boolean isIndexVisible) throws IllegalArgumentException {

        showIndexes = isIndexVisible;
        if (images != null) {
            // The image array must run parallel to the names, one image per name.
            if (names.length != images.length) {
                throw new IllegalArgumentException("Menu Item and Image length Mismatch!");
            }
        }


        try {
            String[] packedNames = new String[names.length];
            Image[] packedImages = new Image[images.length];
            Image[] packedIcons = null;
            String[] packedTags = null;
            if (icons != null) {
                packedIcons = new Image[icons.length];
            }

            if (tags != null) {
                packedTags = new String[tags.length];
            }
            int nullCount = 0;


            // A missing or empty names or images array is rejected, and the exception is caught
            // and printed below.
            if (names == null || names.length == 0 || images == null || images.length == 0) {
                throw new NullPointerException("No Data to append!!!");
            } else {
                int last = -1;
                for (int i = 0; i < names.length; i++) {
                    if (names[i] != null) {
                        last++;
                        packedNames[last] = names[i];
                        packedImages[last] = images[i] == null ? null : images[i];
                        if (icons != null) {
                            packedIcons[last] = icons[i] == null ? null : icons[i];
                        }

                        if (tags != null) {
                            packedTags[last] = tags[i] == null ? null : tags[i];
                        }
                    } else {
                        nullCount++;
                    }

                }
            }

            int size = packedNames.length - nullCount;
            String allNames[] = null;
            Image allImages[] = null;
            Image allIcons[] = null;
            String allTags[] = null;

            // If earlier items are still waiting for layout, the new ones are appended after them:
            // 3 pending items plus 2 new ones give 5 names and 5 images.
            if (allItems != null) {

                allNames = new String[allItems.length + size];
                System.arraycopy(allItems, 0, allNames, 0, allItems.length);
                System.arraycopy(packedNames, 0, allNames, allItems.length, size);

                allImages = new Image[itemImages.length + size];
                System.arraycopy(itemImages, 0, allImages, 0, itemImages.length);
                System.arraycopy(packedImages, 0, allImages, itemImages.length, size);


                if (icons != null) {

                    // The icon and tag arrays are sized from the old image count, which matches
                    // the old name count because images and names are kept parallel.
                    allIcons = new Image[itemImages.length + size];
                    if (itemIcons != null) System.arraycopy(itemIcons, 0, allIcons, 0, itemImages.length);
                    System.arraycopy(packedIcons, 0, allIcons, itemImages.length, size);

                }

                if (tags != null) {
                    allTags = new String[itemImages.length + size];
                    System.arraycopy(itemTags, 0, allTags, 0, itemImages.length);
                    System.arraycopy(packedTags, 0, allTags, itemImages.length, size);
                }


            } else {
                allNames = new String[size];
                System.arraycopy(packedNames, 0, allNames, 0, size);


                allImages = new Image[size];
                System.arraycopy(packedImages, 0, allImages, 0, size);

                if (icons != null) {
                    allIcons = new Image[size];
                    System.arraycopy(packedIcons, 0, allIcons, 0, size);
                }
                if (tags != null) {
                    allTags = new String[size];
                    System.arraycopy(packedTags, 0, allTags, 0, size);
                }
            }


            allItems = null;
            itemImages = null;


            allItems = allNames;
            itemImages = allImages;
            itemIcons = allIcons;
            itemTags = allTags;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Selection and scroll go back to the top even when the data was rejected.
        selectedIndex = 0;
        scrollTop = 0;
    }

    /**
     * Lays out pending items only when the screen is not flagged hidden, items are pending and no
     * layout exists yet. Otherwise the hidden flag is cleared, so items added after the first
     * layout are laid out here only after onFontsChanged.
     */
    public void showNotify() {
        super.showNotify();
        if (hidden || allItems == null || visibleItems != null) {
            hidden = false;
        } else {
            if (allItems != null) {
                layoutItems(allItems);
            }
        }
        if (visibleItems != null) {
            repaint();
        }
    }

    /**
     * Sets the base fonts and text colour, plus anchorX and the accent colour used for the
     * scroll-bar thumb.
     */
    public final void setFonts(Font normal, Font highlighted, int textColor,int anchorX,int accentColor) {
        super.setFonts(normal, highlighted, textColor);

        this.anchorX = anchorX;
        this.accentColor = accentColor;
    }

    /**
     * Joins all wrapped rows of item row with single spaces. The bound is checked against the
     * chunk count, which equals the item count only when no item spans more than one page.
     */
    public final String getItemText(int row) throws IndexOutOfBoundsException {
        if (visibleItems == null || row <= -1 || row >= rowsPerItem.length) {
            throw new IndexOutOfBoundsException("No Data Present!!!");
        } else {
            StringBuffer buffer = new StringBuffer("");
            for (int j = 0; j < rowItemIndex.length; j++) {
                if (rowItemIndex[j] == row) {
                    buffer.append(visibleItems[j]);
                    if (j + 1 < rowItemIndex.length && rowItemIndex[j + 1] == row) {
                        buffer.append(' ');
                    }
                }
            }
            // With numbering on, everything through the first '.' is dropped, so "3.Big match"
            // becomes "Big match".
            if (numbered) {
                buffer.delete(0, buffer.toString().indexOf('.') + 1);
            }
            return buffer.toString();
        }
    }

    /**
     * Returns the chunk count, which can exceed the item count when an item spans pages, or -1
     * before layout.
     */
    public final int getItemCount() {
        if (visibleItems != null) {
            return rowsPerItem.length;
        } else {
            return -1;
        }
    }

    /**
     * Lays out again only while item texts are still pending, since layoutItems clears allItems.
     */
    public final void onFontsChanged() {
        if (allItems != null) {
            layoutItems(allItems);
        }
    }
}
