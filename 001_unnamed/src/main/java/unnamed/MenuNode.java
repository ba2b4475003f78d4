/*
 * Builds the menu tree the app navigates; each node holds its children in a Vector and page
 * counters that start at 1. addChild links new nodes under a parent and findChild searches one
 * level. findNode searches from Config.rootNode down to three levels. reset and resetAll set the
 * counters back to 1 and drop attached items.
 */
package unnamed;

import java.util.Vector;

/**
 * Tree node. menuId is the lookup key, title is the display text and currentItem is the attached item.
 * Parent links let resetAll walk up to Config.rootNode.
 */
public final class MenuNode {

    public MenuNode parent = null;
    public Vector children;
    public String menuId = "null";
    public String title;
    public ItemData currentItem;
    public int pageIndex;
    public int subpageIndex;
    public int itemPage;
    public int itemPageCount;
    public MenuNode subMenu;

    public MenuNode() {
        this.currentItem = null;
        this.title = "null";
        this.pageIndex = 1;
        this.subpageIndex = 1;
        this.itemPage = 1;
        this.itemPageCount = 1;
        this.children = new Vector();
    }

    public final void addChild(int maxChildren, String name, String label, ItemData data) {
        MenuNode child = new MenuNode();
        child.menuId = name;
        child.currentItem = data;
        child.parent = this;
        child.title = label;
        if (this.children == null) {
            this.children = new Vector();
        }

        // Once the list already holds more than maxChildren nodes, it is replaced by a new list
        // holding only this child. With maxChildren 3, a fifth child finds four nodes and starts a
        // fresh list.
        if (this.children.size() > maxChildren) {
            this.children = new Vector();
            this.children.addElement(child);
        } else {
            this.children.addElement(child);
        }

    }

    public final void reset() {
        this.pageIndex = 1;
        this.subpageIndex = 1;
        this.itemPage = 1;
        this.itemPageCount = 1;
        // Drops the child list itself; addChild creates a new list when it finds null.
        this.children = null;
        this.currentItem = null;
    }

    public final void resetAll() {
        // Clears every ancestor up to and including the root, then resets this node's children
        MenuNode node = this;
        // If this node is the root, the loop is skipped and no ancestor is touched.
        while (node != Config.rootNode) {
            node = node.parent;
            node.pageIndex = 1;
            node.subpageIndex = 1;
            node.itemPage = 1;
            node.itemPageCount = 1;
            node.children = null;
            node.currentItem = null;
        }

        // Children keep their own child lists and titles; only their counters and attached items
        // are cleared.
        for (int i = 0; i < this.children.size(); ++i) {
            ((MenuNode) this.children.elementAt(i)).itemPageCount = ((MenuNode) this.children.elementAt(i)).itemPage = ((MenuNode) this.children.elementAt(i)).subpageIndex = ((MenuNode) this.children.elementAt(i)).pageIndex = 1;
            ((MenuNode) this.children.elementAt(i)).currentItem = null;
        }
    }

    public final MenuNode findChild(String name) {
        // Returns the first child whose menuId equals name, or null. A later child with the same
        // id is never reached.
        for (int i = 0; i < this.children.size(); ++i) {
            if (((MenuNode) this.children.elementAt(i)).menuId.equals(name)) {
                return (MenuNode) this.children.elementAt(i);
            }
        }

        return null;
    }

    public static MenuNode findNode(String name) {
        MenuNode node = Config.rootNode;
        MenuNode found = node.findChild(name);
        // Id "0" always names the root and overrides the direct-child lookup above.
        if (name.equals("0")) {
            found = Config.rootNode;
        } else {
            // The search goes level by level: the root's children first, then the grandchildren,
            // then the children of each grandchild in order. It stops at the first match.
            for (int i = 0; found == null && i <= Config.rootNode.childCount(); ++i) {
                // Pass 0 scans the level below the root's children, pass i the level below the
                // children of the root's child i - 1.
                node = i == 0 ? Config.rootNode : (MenuNode) Config.rootNode.children.elementAt(i - 1);
                for (int j = 0; found == null && node.children != null && j < node.childCount(); ++j) {
                    if (node.children.elementAt(j) != null && ((MenuNode) node.children.elementAt(j)).children != null) {
                        found = ((MenuNode) node.children.elementAt(j)).findChild(name);
                    }
                }
            }
        }

        return found;
    }

    private int childCount() {
        return this.children.size();
    }
}
