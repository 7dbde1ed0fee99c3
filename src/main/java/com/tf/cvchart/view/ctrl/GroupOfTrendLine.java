package com.tf.cvchart.view.ctrl;

import java.util.ArrayList;

import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.Node;

/**
 * The trend lines of a chart format: one {@link TrendLine} for each trend line series given in
 * {@link #trendLinesList}.
 */
public final class GroupOfTrendLine extends CompositeNode {

    /** The trend line series of the chart format, filled before the children are loaded. */
    public ArrayList<IndexedDataSeriesDoc> trendLinesList = new ArrayList<IndexedDataSeriesDoc>();

    public GroupOfTrendLine(Node model, AbstractNode parent) {
        super(model, parent);
    }

    @Override
    public final void loadChildren() {
        // Cleared first, so loading again does not duplicate the trend lines.
        removeAll();
        for (int i = 0; i < trendLinesList.size(); i++) {
            TrendLine trendLine = new TrendLine(trendLinesList.get(i), this);
            add(trendLine);
            // Each trend line builds its own children, such as its equation label, once it has
            // been added.
            trendLine.loadChildren();
        }
    }
}
