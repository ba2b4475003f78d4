/*
 * Checks the MenuNode tree built from the init answer and from opening Categories: lookup by name,
 * addChild's limit, reset and resetAll. The methods run in name order, so the test that adds node
 * 211 and resets node 1 runs after the plain lookups, and the reset test runs last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The menu tree as the init answer and opening items build it; the reset test runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuNodeTest {
	@BeforeClass
	public static void openCategories() throws Exception {
		Phone.toRootMenu();
		Phone.press('2');
		Phone.waitFor(MenuController.class);
	}

	@Test
	public void findNodeAndFindChildSearchTheTreeThatTheInitAnswerAndOpenedItemsBuild() {
		MenuNode root = Config.rootNode;
		assertSame(root, MenuNode.findNode("0"));
		assertEquals("Picture jokes", root.findChild("3").title);
		// findChild looks only at direct children, and 21 lies below node 2.
		assertNull(root.findChild("21"));
		MenuNode family = MenuNode.findNode("21");
		assertEquals("Family jokes", family.title);
		assertSame(root.findChild("2"), family.parent);
		assertNull(MenuNode.findNode("99"));
	}

	@Test
	public void addChildAppendsUntilTheListHoldsMoreThanTheLimitThenStartsAgain() {
		MenuNode node = new MenuNode();
		node.addChild(1, "a", "A", null);
		node.addChild(1, "b", "B", null);
		node.addChild(1, "c", "C", null);
		// With limit 1 the list holds a and b, which is more than the limit, so adding c starts it
		// again with c alone.
		assertEquals(1, node.children.size());
		assertEquals("C", node.findChild("c").title);
		assertSame(node, node.findChild("c").parent);
	}

	@Test
	public void findNodeFindsANameThreeLevelsDownUnderTheSecondChildPastAResetFirstChild() {
		MenuNode.findNode("21").addChild(9, "211", "Deep", null);
		// Node 1, the first child, has no children after reset, so the search must go on to node
		// 2.
		Config.rootNode.findChild("1").reset();
		assertEquals("Deep", MenuNode.findNode("211").title);
	}

	@Test
	public void resetDropsANodesContentAndResetAllClearsTheContentBelowTheRoot() {
		MenuNode categories = Config.rootNode.findChild("2");
		assertNotNull(categories.currentItem);
		categories.itemPage = 3;
		categories.reset();
		assertNull(categories.currentItem);
		assertNull(categories.children);
		assertEquals(1, categories.itemPage);

		categories.currentItem = new ItemData();
		ItemData rootItem = Config.rootNode.currentItem;
		Config.rootNode.resetAll();
		assertNull(categories.currentItem);
		// The root keeps its own item and its four children.
		assertSame(rootItem, Config.rootNode.currentItem);
		assertEquals(4, Config.rootNode.children.size());
	}
}
