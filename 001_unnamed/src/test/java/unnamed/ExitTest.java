package unnamed;

import org.junit.Test;

public class ExitTest {
	@Test
	public void optionsExitEndsTheApp() throws Exception {
		Phone.toRootMenu();
		Phone.press(Phone.RIGHT, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitFor(new Phone.Condition() {
			public boolean holds() {
				return Phone.ended();
			}
		});
	}
}
