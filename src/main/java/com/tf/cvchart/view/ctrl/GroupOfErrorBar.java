package com.tf.cvchart.view.ctrl;

import java.util.ArrayList;

import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.Node;

/**
 * The error bars of a chart format: one {@link ErrorBar} for each error bar series given in
 * {@link #m_errorBarDataSeriesDocList}.
 */
public final class GroupOfErrorBar extends CompositeNode {

    /** The error bar series of the chart format, filled before the children are loaded. */
    public ArrayList<IndexedDataSeriesDoc> m_errorBarDataSeriesDocList = new ArrayList<IndexedDataSeriesDoc>();

    public GroupOfErrorBar(Node model, AbstractNode parent) {
        super(model, parent);
    }

    @Override
    public final void loadChildren() {
        // Cleared first, so loading again does not duplicate the error bars.
        removeAll();
        for (int i = 0; i < m_errorBarDataSeriesDocList.size(); i++) {
            // Children follow the order of the series list. Error bars load no children of their
            // own.
            add(new ErrorBar(m_errorBarDataSeriesDocList.get(i), this));
        }
    }
}
