package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.TrendLineEuqationView;

/**
 * The equation (and R-squared) label of a trend line.
 */
public final class TrendLineEquation extends TextFrame {

    public TrendLineEquation(Node model, AbstractNode parent) {
        super(model, parent);
        // Set after super, replacing any painter TextFrame's constructor set.
        this.painter = new TrendLineEuqationView(this);
    }
}
