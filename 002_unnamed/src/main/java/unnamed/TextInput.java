/*
 * Implements a one-line text field driven by a phone keypad, where pressing one digit key again
 * and again steps through that key's characters. Key codes enter through handleKey, which passes
 * them to editing methods that change the text buffer, the cursor and insert indices and a scroll
 * window, then calls adjustScroll. paint later reads the same fields to draw the visible slice,
 * mask characters as '*' when inputType is 4, and place the caret image. setBounds gives the box
 * its size and must run before painting. paint starts a blink timer the first time it runs, and
 * each digit press starts a repeat timer.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextInput
{

    public TextInput()
    {
        metrics = TextDrawer.getFont();
        text = new StringBuffer();
        initLayout();
    }

    /**
     * Puts the editor into append mode with nothing being composed. cursor -1 means no character
     * is left of the caret, insertPos -1 means new characters are appended, and lastKey -1 means
     * no key is being cycled. caseMode goes back to inputType.
     */
    private void initLayout()
    {
        caseMode = inputType;
        cursor = -1;
        insertPos = -1;
        lastKey = -1;
        keyIndex = -1;
        scrollStart = 0;
        scrollEnd = 0;
        lastOffset = 0;
        state = 10;
        padding = 5;
        caretX = left + padding;
        textY = top + (height - metrics.getHeight()) / 2;
    }

    /**
     * Drops the text and reruns initLayout; the bounds, inputType and maxLength are kept.
     */
    public final void reset()
    {
        text = new StringBuffer();
        initLayout();
    }

    public final String getText()
	{
        if (text != null)
            return text.toString();
        else
            return "";
    }

    /**
     * Works out caretX from text widths before it draws the characters. Each character is followed
     * by a 1 pixel gap, so every width here is the font width plus one pixel per character.
     */
    public final void paint(Graphics g)
    {
	    try
	    {
	      // Blinking starts on the first paint only. The task gets the timer and this field, and
	      // runs every 500 ms after a first delay of 500 ms.
	      if (blinkTask == null)
	      {
	        blinkTimer = new Timer();
	        blinkTask = new CursorBlinkTask(blinkTimer, this);
	        blinkTimer.schedule(blinkTask, 500L, 500L);
	      }
	    }
    	catch (Exception ex)
    	{
    	      ex.printStackTrace();
    	}
    	try
	    {
	      setBackgroundColor(g);
	      g.setColor(268435455);
	      g.fillRect(this.left, this.top, this.width, this.height);
	      if (this.disabled) {
	        g.setColor(10066329);
	      } else {
	        g.setColor(0);
	      }
	      g.drawRect(this.left, this.top, this.width, this.height);
	      g.setColor(0);
	      // Clips drawing to the inside of the box, so characters past the right edge are cut off.
	      // The clip is widened back to the full screen before the caret is drawn.
	      g.setClip(this.left + this.padding - 2, this.top, this.width - this.padding, this.height);
	      TextDrawer.reset(TextDrawer.getFont());
	      // lastOffset equals scrollStart + scrollEnd from the last handleKey, so the array holds
	      // just the characters between the two hidden runs. Example: "hello" with scrollStart 1
	      // and scrollEnd 1 gives "ell".
	      this.visibleChars = new char[this.text.length() - this.lastOffset];
	      this.text.getChars(this.scrollStart, this.text.length() - this.scrollEnd, this.visibleChars, 0);
	      try
	      {
	        // The caret follows all visible text after typing in append mode. After a delete
	        // (state 11) it follows the character at cursor. When there is an insert position, it
	        // follows the characters before insertPos.
	        if (this.text.length() == 0) {
	          this.caretX = (this.left + this.padding);
	        } else if ((this.state == 10) && (this.text.length() > 0) && (this.insertPos == -1)) {
	          this.visibleText = this.text.toString().substring(this.scrollStart, this.text.length() - this.scrollEnd);
	          // Example: three visible characters 6 px wide each, with left 10 and padding 5, put
	          // the caret at 10 + 5 + 18 + 3 = 36.
	          this.caretX = (this.left + this.padding + this.metrics.stringWidth(this.visibleText) + this.visibleText.length());
	          // A masked field draws '*' for each character, so its widths use '*'. While
	          // repeating, the character at cursor is drawn in clear, so its own width replaces
	          // one '*'.
	          if ((this.inputType == 4) && (!this.repeating))
	          {
	            this.caretX = (this.left + this.padding + this.visibleText.length() * this.metrics.charWidth('*') + this.visibleText.length());
	          }
	          else if ((this.inputType == 4) && (this.repeating))
	          {
	            this.caretX = (this.left + this.padding + (this.visibleText.length() - 1) * this.metrics.charWidth('*') + this.visibleText.length() - 1 + this.metrics.charWidth(this.text.charAt(this.cursor)));
	          }
	        }
	        else if ((this.state == 11) && (this.text.length() > 0))
	        {
	          this.visibleText = this.text.toString().substring(this.scrollStart, this.cursor + 1);
	          this.caretX = (this.left + this.padding + this.metrics.stringWidth(this.visibleText) + this.visibleText.length());
	          if ((this.inputType == 4) && (!this.repeating)) {
	            this.caretX = (this.left + this.padding + this.visibleText.length() * this.metrics.charWidth('*') + this.visibleText.length());
	          }
	        }
	        else if ((this.text.length() > 0) && (this.insertPos != -1) && (this.scrollStart < this.insertPos))
	        {
	          this.visibleText = this.text.toString().substring(this.scrollStart, this.insertPos);
	          this.caretX = (this.left + this.padding + this.metrics.stringWidth(this.visibleText) + this.visibleText.length());
	          if ((this.inputType == 4) && (!this.repeating))
	          {
	            this.caretX = (this.left + this.padding + this.visibleText.length() * this.metrics.charWidth('*') + this.visibleText.length());
	          }
	          else if ((this.inputType == 4) && (this.repeating))
	          {
	            this.caretX = (this.left + this.padding + (this.visibleText.length() - 1) * this.metrics.charWidth('*') + this.visibleText.length() - 1 + this.metrics.charWidth(this.text.charAt(this.cursor)));
	          }
	        }
	      }
	      catch (Exception ex) {}
	      // If any step above throws, caretX keeps its previous value.
	      int pixelsDrawn = this.left + this.padding;
	      for (int i = 0; (i < this.visibleChars.length) && (i < this.text.length() - (this.lastOffset - this.scrollStart)); i++) {
	        // A character is drawn in clear when the field is not masked, or when it is masked,
	        // repeating, and i + scrollStart equals cursor. Every other masked character is drawn as '*'.
	        if (((this.inputType != 4) || (this.repeating)) && ((this.inputType != 4) || (!this.repeating) || (i + this.scrollStart == this.cursor)))
	        {
	          TextPainter.drawText(g, "" + this.visibleChars[i], pixelsDrawn + 1, this.textY + 1, Graphics.TOP | Graphics.LEFT);
	          pixelsDrawn += TextDrawer.getFont().charWidth(this.visibleChars[i]);
	        }
	        else
	        {
	          TextPainter.drawText(g, "*", pixelsDrawn + 1, this.textY + 1, Graphics.TOP | Graphics.LEFT);
	          pixelsDrawn += TextDrawer.getFont().charWidth('*');
	        }
	        pixelsDrawn++;
	      }
	      // textWidth counts the gaps too. inputDigit reads it on the next key press to judge
	      // whether a new character still fits.
	      this.textWidth = (pixelsDrawn - this.left - this.padding);
	      g.setClip(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
	      // showCursor is only read here, and it decides whether the caret image shows in this
	      // frame.
	      if ((!this.disabled) && (this.showCursor)) {
	        g.drawImage(Resources.cursorImage, this.caretX, this.textY + this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
	      }
	    }
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
	  }
  	private static void setBackgroundColor(Graphics g)
  	{
    	g.setColor(268435455);
  	}
	  
	  
  	/**
  	 * height is always set to 20, and textY centers the font within it. For example, y 40 and a 12
  	 * px font give textY 44. caseMode is reset to itype, so a mode chosen with '#' is lost.
  	 */
  	public final void setBounds(int x, int y, int w, int itype)
  	{
    	left = x;
    	top = y;
    	width = w;
    	height = 20;
    	inputType = itype;
    	caseMode = itype;
    	padding = 5;
    	if (caretX == 0) {
    	  caretX = (left + padding);
    	}
    	textY = (y + (height - metrics.getHeight()) / 2);
  	}
  
  	/**
  	 * Moves the box vertically and centers the text line again; caretX is horizontal and stays
  	 * unchanged.
  	 */
  	public final void setTop(int top)
  	{
    	this.top = top;
    	textY = (this.top + (height - metrics.getHeight()) / 2);
  	}



    /**
     * Returns false only when the clear key (-8) is pressed on empty text; every other path
     * returns true, including '*' on empty text. After every key, even an unknown one,
     * adjustScroll may shift the window and lastOffset is refreshed for paint.
     */
    public final boolean handleKey(int keyCode)
    {
        switch (keyCode)
        {
	        case -8:  // clear
	            if (deleteChar() == -1)
	                return false;
	            break;
	        case -4:  // right
	        	moveRight();
	            break;
	        case -3:  // left
	        	moveLeft();
	            break;
	        // Codes -2 and -1 both cancel the repeat timer and end cycling on the current key.
	        case -2:
	        	endKeyRepeat();
	            break;
	        case -1:
	        	endKeyPress();
	            break;
	        case Canvas.KEY_POUND:
	            cycleMode();
	            break;
	        // '*' deletes just like the clear key, but its result is ignored.
	        case Canvas.KEY_STAR:
	            deleteChar();
	            break;
	        case Canvas.KEY_NUM0:
	        case Canvas.KEY_NUM1:
	        case Canvas.KEY_NUM2:
	        case Canvas.KEY_NUM3:
	        case Canvas.KEY_NUM4:
	        case Canvas.KEY_NUM5:
	        case Canvas.KEY_NUM6:
	        case Canvas.KEY_NUM7:
	        case Canvas.KEY_NUM8:
	        case Canvas.KEY_NUM9:
	            inputDigit(keyCode);
	            break;
	        default:
	            break;
	    }	
        adjustScroll();
        lastOffset = scrollStart + scrollEnd;
        return true;	
    }

	/**
	 * Removes the character at cursor, the one left of the caret, and sets state 11 for paint.
	 * lastKey becomes -1, so the next digit starts a new character. Returns -1 on empty text. When
	 * cursor is -1, nothing is removed and 0 is returned.
	 */
	private int deleteChar()
	{
		state = 11;
	    lastKey = -1;
	    keyIndex = 0;
	    if (text.length() == 0) return -1;
	    if (cursor >= 0) {
	        // The window shrinks at the left first; the right hidden count drops only when nothing
	        // is hidden on the left.
	        if (scrollStart > 0) {
	            scrollStart--;
	        } else if (scrollEnd > 0) {
	            scrollEnd--;
	        }
	        text.deleteCharAt(cursor);
	        cursor--;
	        // In insert mode the insert index moves back along with the cursor. Emptying the text
	        // returns the field to append mode.
	        if (insertPos > -1) {
	            insertPos--;
	        }
	        if (text.length() == 0) {
	            insertPos = -1;
	        }
	    }
	    return 0;
	}
	
	/**
	 * When inputType is not 3, the mode steps 1, 2, 3 and back to 1. Mode 4 with inputType 4
	 * becomes 1 and then 2, so the first '#' in a masked field gives mode 2.
	 */
	private int cycleMode()
	{
		if (inputType == 3) return 0;  //numeric
	    if ((inputType == 4) && (caseMode == 4))  //password
	        caseMode = 1;
	    caseMode += 1;
		if (caseMode > 3)
	        caseMode = 1;
		return 0;
	}





    /**
     * A press of a new key, or any press in mode 3, adds a character. A repeated press of the same
     * key replaces the character at cursor with the next entry in that key's keyMap row.
     */
    private int inputDigit(int keyCode)
    {
    	// A full buffer still takes a repeated press, so the last character can keep cycling; mode
    	// 3 never cycles, so the press is refused.
    	if (text.length() < maxLength || (text.length() == maxLength && lastKey == keyCode && caseMode != 3))
        {
	        state = 10;
	        int digit = keyCode - Canvas.KEY_NUM0;
	        // Example in mode 1: pressing 2 four times gives 'a', 'b', 'c' and '2', and a fifth
	        // press wraps back to 'a'. In a masked field, key 0 always picks index 1, so it gives
	        // '0' and never a space.
	        if ((lastKey == keyCode) && (caseMode != 3))
	        {
	            // same key again: cycle through the characters of this key
	            if ((inputType == 4) && (digit == 0))  //password
	                keyIndex = 1;
	            else if (keyIndex + 1 < keyMap[digit].length)
	                keyIndex += 1;
	            else
	                keyIndex = 0;
	            text.charAt(cursor);
	            // Mode 2 subtracts the space code, so 'a' becomes 'A'. The last entry of each row
	            // and the entries of keys 0 and 1 are stored unchanged.
	            if ((caseMode == 2) && (keyIndex < keyMap[digit].length - 1) && (keyCode != Canvas.KEY_NUM0) && (keyCode != Canvas.KEY_NUM1))
	                text.setCharAt(cursor, (char)(keyMap[digit][keyIndex] - ' '));
	            else if ((caseMode == 4) || (caseMode == 1) || ((caseMode == 2) && (keyIndex == keyMap[digit].length - 1)) || ((caseMode == 2) && (keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1)))
	                text.setCharAt(cursor, keyMap[digit][keyIndex]);
	        }
	        else
	        {
	            if ((inputType == 4) && (digit == 0))  //password
	                keyIndex = 1;
	            else
	                keyIndex = 0;
	            if (insertPos == -1)
	            {
	                // Mode 1 and mode 4 store keyMap entries as they are listed, and mode 3 takes
	                // the last entry of the row.
	                if ((caseMode == 2) && (keyIndex < keyMap[digit].length - 1) && (keyCode != Canvas.KEY_NUM0) && (keyCode != Canvas.KEY_NUM1))
	                    text.append((char)(keyMap[digit][keyIndex] - ' '));
	                else if ((caseMode == 4) || (caseMode == 1) || ((caseMode == 2) && (keyIndex == keyMap[digit].length - 1)) || ((caseMode == 2) && (keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1)))
	                    text.append(keyMap[digit][keyIndex]);
	                else if (caseMode == 3)
	                    text.append(keyMap[digit][(keyMap[digit].length - 1)]);
	            }
	            else
	            {
	                // State 0 makes paint place the caret from insertPos.
	                state = 0;
	                if ((caseMode == 2) && (keyIndex < keyMap[digit].length - 1) && (keyCode != Canvas.KEY_NUM0) && (keyCode != Canvas.KEY_NUM1))
	                    text.insert(insertPos, (char)(keyMap[digit][keyIndex] - ' '));
	                else if ((caseMode == 4) || (caseMode == 1) || ((caseMode == 2) && (keyIndex == keyMap[digit].length - 1)) || ((caseMode == 2) && (keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1)))
	                    text.insert(insertPos, keyMap[digit][keyIndex]);
	                else if (caseMode == 3)
	                    text.insert(insertPos, (keyMap[digit][(keyMap[digit].length - 1)]));
	            }
	        }
	        // textWidth is from the last paint, so this compares the old width plus the new
	        // character and its gap with the inner width less 2 px. With the caret at the start
	        // (cursor -1) the right end is hidden, and otherwise the left end. This runs only for
	        // a new key and for characters stored unchanged; upper-case letters and mode 3 entries
	        // rely on adjustScroll instead.
	        if ((caseMode != 2) || (keyIndex >= keyMap[digit].length - 1) || (keyCode == Canvas.KEY_NUM0) || (keyCode == Canvas.KEY_NUM1)) {
	            if ((caseMode == 4) || (caseMode == 1) || ((caseMode == 2) && (keyIndex == keyMap[digit].length - 1)) || ((caseMode == 2) && (keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1))) {
	                 if (textWidth + this.metrics.charWidth(keyMap[digit][keyIndex]) + 1 >= width - 2 * padding -2 )
	                    if (lastKey != keyCode) {
	                        if (cursor == -1)
	                            scrollEnd++;
	                        else
	                            scrollStart++;
	                    }
	            }
	        }
	        // In insert mode, cursor and insertPos advance only when a character was inserted. A
	        // repeated press replaced the character at cursor, so they stay.
	        if (insertPos == -1)
	        {
	            cursor = (text.length() - 1);
	            insertPos = -1;
	        }
	        else if ((lastKey != keyCode) || (caseMode == 3))
	        {
	            cursor += 1;
	            insertPos += 1;
	        }
	        lastKey = keyCode;
	        if (repeatTimer != null) {
	            repeatTimer.cancel();
	        }
	        // Reaching maxLength - 1 or the end of the text returns the field to append mode.
	        if ((cursor == maxLength - 1) || (cursor == text.length() - 1)) {
	            insertPos = -1;
	        }
	        // In a masked field, paint shows the newest character in clear while repeating is
	        // true. The ResetTask first runs after 1500 ms and then every 1 ms on its own timer,
	        // which replaces the one cancelled above.
	        if ((caseMode == 4) || (caseMode == 2) || (caseMode == 1) || ((caseMode == 3) && (inputType == 4)))
	        {
	            repeating = true;
	            repeatTimer = new Timer();
	            repeatTask = new ResetTask(repeatTimer, this);
	            repeatTimer.schedule(repeatTask, 1500L, 1L);
	        }
	    
	    }
	    return 0;
	} 

	
	/**
	 * Does the same steps as endKeyRepeat, so the next press of the same key starts a new
	 * character.
	 */
	private int endKeyPress()
	{
		if (repeatTimer != null) {
	        repeatTimer.cancel();
	    }
	    repeating = false;
	    lastKey = -1;
	    return 0;
	}
	
	private int endKeyRepeat()
	{
	    if (repeatTimer != null) {
	        repeatTimer.cancel();
	    }
	    repeating = false;
	    lastKey = -1;
	    return 0;
	}
	
	
	/**
	 * Example: "abc" in append mode has cursor 2. After one move left, insertPos is 2 and cursor
	 * is 1, so the next digit goes before 'c'.
	 */
	private int moveLeft()
	{
		state = 1;
	    if (repeatTimer != null) {
	        repeatTimer.cancel();
	    }
	    repeating = false;
	    lastKey = -1;
	    if (cursor > -1)
	    {
	        // If characters are hidden on the left, the window slides by one instead of the caret
	        // moving. Otherwise caretX steps back by that character's width plus its gap.
	        if (scrollStart != 0) {
	            state = 10;
	            scrollStart--;
	            scrollEnd++;
	        }
	        else {
	            caretX -= metrics.charWidth(text.charAt(cursor));
	            caretX--;
	        }
	        insertPos = cursor;
	        cursor -= 1;
	    }
	    return 0;
	}
	/**
	 * Moves the character at insertPos to the left of the caret. Past the last character,
	 * insertPos becomes -1 and typing appends again. In append mode it only sets state 10.
	 */
	private int moveRight()
	{
		state = 2;
	    if (repeatTimer != null) {
	        repeatTimer.cancel();
	    }
	    repeating = false;
	    lastKey = -1;
	    if ((insertPos >= 0) && (text.length() > 0) && (insertPos != text.length()))
	    {
	        // If the next character is in view, caretX steps forward by its width and gap. If it
	        // is hidden at the right, the window slides right by one.
	        if ((scrollEnd == 0) || (insertPos < text.length() - scrollEnd))
	        {
	            caretX += metrics.charWidth(text.charAt(insertPos));
	            caretX++;
	        }
	        else
	        {
	            state = 10;
	            scrollStart++;
	            scrollEnd--;
	        }
	        cursor = insertPos;
	        if (cursor < text.length() - 1)
	            insertPos += 1;
	        else
	        {
	            insertPos = -1;
	            state = 10;
	        }
	    }
	    else {
	        state = 10;
	    }
	    return 0;
	}
    /**
     * Moves the window by at most one character per call. Example: with width 100 and padding 5, a
     * visible width of 90 or more hides one more character at the left. While inserting, a
     * character hidden at the left comes back once it fits with its gap.
     */
    private void adjustScroll()
    {
        String localVisibleText = text.toString().substring(scrollStart, text.length() - scrollEnd);
        int localVisibleTextWidth = metrics.stringWidth(localVisibleText) + (text.length() - scrollStart - scrollEnd);
        if ((localVisibleTextWidth >= width - 2 * padding) && (!disabled)) {
            scrollStart += 1;
        } else if ((!disabled) && (scrollStart > 0) && (insertPos > -1) && (localVisibleTextWidth + this.metrics.charWidth(text.charAt(scrollStart - 1)) + 1 < width - 2 * padding)) {
            scrollStart -= 1;
        }
    }

  public static int defaultHeight = 20;
  
  /**
   * When set, paint uses another border color and hides the caret, and adjustScroll leaves the
   * window alone.
   */
  private boolean disabled;
  private int left;
  private int top;
  private int height;
  private int width;
  /**
   * When this is 4, characters are masked as '*'. When it is 3, '#' does nothing. It also gives
   * caseMode its starting value.
   */
  public int inputType;
  private StringBuffer text;
  /**
   * Only inputDigit enforces this limit.
   */
  public int maxLength = 10;
  /**
   * Mode 1 stores keyMap entries as listed, 2 makes letters upper case, 3 enters the digit, and 4
   * stores entries as listed until '#' is pressed.
   */
  public int caseMode;
  /**
   * paint uses this to choose where the caret goes: 10 after typing, 11 after a delete, and 0, 1
   * or 2 after inserting or moving.
   */
  private int state = 10;
  /**
   * The code of the previous digit key, or -1 when the next press must start a new character.
   */
  public int lastKey;
  /**
   * The position within keyMap[digit] of the character being composed.
   */
  private int keyIndex;
  /**
   * The index of the character just left of the caret, or -1 when the caret is before the first
   * character.
   */
  private int cursor;
  /**
   * The index where the next character is inserted, or -1 in append mode.
   */
  private int insertPos;
  private int padding;
  private int textY;
  public Font metrics;
  public boolean repeating;
  private Timer repeatTimer;
  private TimerTask repeatTask;
  /**
   * The number of characters hidden before the visible slice.
   */
  private int scrollStart;
  /**
   * The number of characters hidden after the visible slice.
   */
  private int scrollEnd;
  private int lastOffset;
  private int caretX = left + padding;
  
  /** Handling the cursor blinking */
  private Timer blinkTimer;
  public TimerTask blinkTask;
  public boolean showCursor;
  /**
   * Row n lists the characters of key n in press order. Each row ends with its digit, which mode 3
   * enters and mode 2 leaves unchanged.
   */
  private static final char keyMap[][] =
  {
    {
      ' ', '0'
    },
    {
      '.', ',', '@', '_', '1'
    },
    {
      'a', 'b', 'c', '2'
    },
    {
      'd', 'e', 'f', '3'
    },
    {
      'g', 'h', 'i', '4'
    },
    {
      'j', 'k', 'l', '5'
    },
    {
      'm', 'n', 'o', '6'
    },
    {
      'p', 'q', 'r', 's', '7'
    },
    {
      't', 'u', 'v', '8'
    },
    {
      'w', 'x', 'y', 'z', '9'
    }
  };
  public char[] visibleChars;
  public int textWidth;
  public String visibleText = "";
}
