package unnamed;

import java.util.Vector;

/**
 * Tree node. name is the lookup key, label is the display text and data is the attached item.
 * Parent links let resetAll walk up to Config.rootNode.
 */
public final class MenuNode {

    public MenuNode parent = null;
    public Vector children;
    public String name = "null";
    public String label;
    public ItemData data;
    public int padY;
    public int padX;
    public int spacing;
    public int scale;

    public MenuNode() {
        this.data = null;
        this.label = "null";
        this.padY = 1;
        this.padX = 1;
        this.spacing = 1;
        this.scale = 1;
        this.children = new Vector();
    }

    public final void addChild(int maxChildren, String name, String label, ItemData data) {
        MenuNode child;
        (child = new MenuNode()).name = name;
        child.data = data;
        child.parent = this;
        child.label = label;
        if (this.children == null) {
            this.children = new Vector();
        }

        // Once the list already holds more than maxChildren entries, it is replaced by a list
        // holding only the new child. Example: with maxChildren 2, the fourth add leaves one
        // child.
        if (this.children.size() > maxChildren) {
            this.children = new Vector();
            this.children.addElement(child);
        } else {
            this.children.addElement(child);
        }

    }

    public final void reset() {
        this.padY = 1;
        this.padX = 1;
        this.spacing = 1;
        this.scale = 1;
        // Unlike resetAll, this drops the child list. findChild and childCount on this node then
        // fail until addChild creates a new list.
        this.children = null;
        this.data = null;
    }

    public final void resetAll() {
        // Clears every ancestor up to and including the root, then resets this node's children
        MenuNode node = this;
        // Config.rootNode must be an ancestor of this node, or the walk reaches a null parent.
        while (node != Config.rootNode) {
            node = node.parent;
            node.padY = 1;
            node.padX = 1;
            node.spacing = 1;
            node.scale = 1;
            node.children = null;
            node.data = null;
        }

        // This node keeps its own list; only each child's fields are reset.
        for (int i = 0; i < this.children.size(); ++i) {
            ((MenuNode) this.children.elementAt(i)).scale = ((MenuNode) this.children.elementAt(i)).spacing = ((MenuNode) this.children.elementAt(i)).padX = ((MenuNode) this.children.elementAt(i)).padY = 1;
            ((MenuNode) this.children.elementAt(i)).data = null;
        }
    }

    public final MenuNode findChild(String name) {
        for (int i = 0; i < this.children.size(); ++i) {
            if (((MenuNode) this.children.elementAt(i)).name.equals(name)) {
                return (MenuNode) this.children.elementAt(i);
            }
        }

        return null;
    }

    /**
     * "0" always names the root. Any other name returns the first match among the root's children
     * and the levels scanned below them, or null.
     */
    public static MenuNode findNode(String name) {
        MenuNode node = Config.rootNode;
        MenuNode found = node.findChild(name);
        if (name.equals("0")) {
            found = Config.rootNode;
        } else {
            for (int i = 0; found == null && i < node.childCount(); node = (MenuNode) node.children.elementAt(i), ++i) {
                for (int j = 0; found == null && j < node.childCount(); ++j) {
                    if ((MenuNode) node.children.elementAt(j) != null && ((MenuNode) node.children.elementAt(j)).children != null) {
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
