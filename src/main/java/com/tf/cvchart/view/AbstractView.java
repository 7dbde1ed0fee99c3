package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;

/**
 * Paints one node of the chart view tree: its frame fill, then its content, then its frame line.
 * Subclasses paint the parts their node has; a plain node paints nothing.
 */
public class AbstractView {

    /** The node this view paints. */
    protected AbstractNode controller;

    public AbstractView(AbstractNode controller) {
        this.controller = controller;
    }

    /**
     * The order is fixed: the fill goes first so the content covers it, and the frame line goes
     * last so nothing paints over it.
     */
    public void paint(ChartGraphics<?> g) {
        paintFrameFill(g);
        paintContent(g);
        paintFrameLine(g);
    }

    /** Fills the node's frame (background). */
    public void paintFrameFill(ChartGraphics<?> g) {
    }

    /** Paints what the node shows. */
    public void paintContent(ChartGraphics<?> g) {
    }

    /** Draws the node's frame line, over the content. */
    public void paintFrameLine(ChartGraphics<?> g) {
    }
}
