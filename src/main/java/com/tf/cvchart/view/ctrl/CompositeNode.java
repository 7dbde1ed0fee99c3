package com.tf.cvchart.view.ctrl;

import java.awt.Rectangle;
import java.util.ArrayList;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.CompositeView;

/**
 * A node of the chart view tree that holds child nodes. Children are kept in the order they are
 * added; {@link #add(AbstractNode)} returns the index a child is stored at, which the subclasses
 * keep to find their parts again.
 */
public abstract class CompositeNode extends AbstractNode {

    protected ArrayList<AbstractNode> children = new ArrayList<AbstractNode>();

    public CompositeNode(Node model, AbstractNode parent) {
        super(model, parent);
        // Every composite starts with this painter; a subclass that sets its own after super
        // replaces it.
        this.painter = new CompositeView(this);
    }

    /**
     * Builds the child nodes from the model.
     */
    public abstract void loadChildren();

    /**
     * Adds a child and returns its index.
     */
    public final int add(AbstractNode child) {
        children.add(child);
        // The index stays valid only while no earlier child is removed, since a removal shifts
        // later children down.
        return children.size() - 1;
    }

    /**
     * Adds a child, lets it build its own children and returns its index.
     */
    public final int addAndLoadChildren(CompositeNode child) {
        int index = add(child);
        // The child is already in the list when it builds its own children.
        child.loadChildren();
        return index;
    }

    /**
     * The child at the index, or null when there is none there (an index of -1 stands for a
     * child that was not made).
     */
    public final AbstractNode getChild(int index) {
        // An out-of-range index gives null instead of throwing, so callers must check the result.
        return index < 0 || index >= children.size() ? null : children.get(index);
    }

    public final int getChildCount() {
        return children.size();
    }

    public final ArrayList<AbstractNode> getChildren() {
        // This is the live list, so changes made through it change the node's children.
        return children;
    }

    /**
     * The area the node's children are drawn in: its bounds, unless the node needs more room.
     */
    public Rectangle getClipRect() {
        return getBounds();
    }

    /**
     * Forgets the indexes of their children that subclasses keep, before the children are built
     * again; a plain composite keeps none.
     */
    public void resetAllIndex() {
    }

    public final boolean isEmpty() {
        return children.isEmpty();
    }

    public final boolean remove(AbstractNode child) {
        // Removing a child shifts the indexes of the ones after it, so indexes that subclasses
        // keep go stale.
        return children.remove(child);
    }

    public final void removeAll() {
        children.clear();
    }
}
