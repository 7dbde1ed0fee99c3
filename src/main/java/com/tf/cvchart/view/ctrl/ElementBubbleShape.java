/*
 * Ties a bubble node of the chart view tree to the ElementBubbleShapeView that paints it.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.ElementBubbleShapeView;

/**
 * One bubble of a bubble chart.
 */
public final class ElementBubbleShape extends ElementPlaneShape {

    public ElementBubbleShape(Node model, AbstractNode parent) {
        super(model, parent);
        this.painter = new ElementBubbleShapeView(this);
    }
}
