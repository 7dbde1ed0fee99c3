package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;

/**
 * The place of the second pie or bar of a pie-of-pie (bar-of-pie) chart when it has no slices: an
 * empty area drawn with the format of the point it stands for.
 */
public final class ElementEmptyShape extends ElementPlaneShape {

    public ElementEmptyShape(Node model, AbstractNode parent) {
        super(model, parent);
    }

    /**
     * An empty area casts no shadow.
     */
    @Override
    public boolean hasShadow() {
        // Returns false whatever shadow the point's format asks for.
        return false;
    }
}
