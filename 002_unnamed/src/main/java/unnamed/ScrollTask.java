/*
 * Timer callback that slides a MenuList's scrollImage 5 pixels per tick. Direction 0 moves left
 * until the text's right end is within 10 pixels of scrollLimit. Direction 1 moves right until
 * scrollOffset reaches textLeft + 10. Each tick that meets a bound sleeps 200 ms. Every tick
 * releases the midlet semaphore.
 */
package unnamed;

import com.drareto.core.CoreMidlet;

import java.util.TimerTask;

public final class ScrollTask extends TimerTask {
	private final MenuList list;

	private ScrollTask(MenuList list) {
		this.list = list;
	}

	public final void run() {
		switch (this.list.scrollDirection) {
		case 0:
			this.list.scrollOffset -= 5;
			break;
		case 1:
			this.list.scrollOffset += 5;
			break;
		}
		if (this.list.scrollOffset >= this.list.textLeft + 10) {
			this.list.scrollDirection = 0;
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (this.list.scrollOffset + this.list.textWidth <= this.list.scrollLimit - 10)
		{
			this.list.scrollDirection = 1;
			try
			{
				Thread.sleep(200L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		CoreMidlet.midlet.sem.release();
	}

	public ScrollTask(MenuList list, MenuListMarker marker) {
		this(list);
	}
}
