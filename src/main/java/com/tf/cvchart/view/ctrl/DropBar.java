package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.DropBarView;

/**
 * An up or down bar between the first and the last series of a line chart at one category.
 */
public final class DropBar extends AbstractNode {

    /** 0 for an up bar, 1 for a down bar. */
    public int type;

    public DropBar(Node model, AbstractNode parent) {
        super(model, parent);
        // Each drop bar gets its own painter as soon as it is built.
        this.painter = new DropBarView(this);
    }
}
