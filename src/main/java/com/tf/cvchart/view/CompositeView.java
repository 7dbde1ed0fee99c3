package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.CompositeNode;

/**
 * Paints a composite node, then its children. A child's bounds are relative to its parent, so the
 * children are painted with the origin moved to the node's location.
 */
public class CompositeView extends AbstractView {

    public CompositeView(AbstractNode controller) {
        super(controller);
    }

    @Override
    public void paint(ChartGraphics<?> g) {
        // The node's own fill, content and frame line go first, so its children are drawn on top
        // of them.
        super.paint(g);
        paintChildren(g);
    }

    protected final void paintChildren(ChartGraphics<?> g) {
        CompositeNode node = (CompositeNode) controller;
        // The finally moves the origin back even when a child throws; otherwise the rest of the
        // tree would be drawn offset.
        g.translate(node.x, node.y);
        try {
            for (int i = 0; i < node.getChildCount(); i++) {
                node.getChild(i).paint(g);
            }
        } finally {
            g.translate(-node.x, -node.y);
        }
    }
}
