/*
 * Builds one drop bar per category by comparing the first and last series values at that category.
 * A higher last value gives an up bar (type 0) from the format's up-bar model; otherwise it gives
 * a down bar (type 1). A category missing either value gets a null child, so each child's position
 * still matches its category index.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DropBarDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.view.ctrl.data.RenderData;

/**
 * A style node that manages drop bar's layout information.
 */
public final class GroupOfDropBar extends CompositeNode {

	/**
	 * constructor
	 * 
	 * @param model
	 *            a document node
	 * @param parent
	 *            a parent node
	 */
	public GroupOfDropBar(Node model, AbstractNode parent) {
		super(model, parent);
	}

	/**
	 * loads child drop bars
	 */
	public final void loadChildren() {
		removeAll();

		ChartFormatDoc chartFormatDoc = (ChartFormatDoc) model;

		DropBarDoc upBarModel = chartFormatDoc.upBar;
		DropBarDoc downBarModel = chartFormatDoc.downBar;

		int length = ((ChartFormat) parent).renderData.getCategoryCount();
		// Holds the last series index, not a count: with one series, both values come from the
		// same series, and equal values fall through to a down bar.
		int seriesCount = ((ChartFormat) parent).renderData.getSeriesCount() - 1;

		RenderData renderData = ((ChartFormat) parent).renderData;
		for (int i = 0; i < length; i++) {

			Double minValue = renderData.get((byte) 0, 0, i);
			Double maxValue = renderData.get((byte) 0, seriesCount, i);
			DropBar dropbar;
			if (minValue == null || maxValue == null) {
				add(null);
			} else {
				if (maxValue > minValue) { // up-bar
					dropbar = new DropBar(upBarModel, this);
					dropbar.type = 0;
				} else { // down-bar
					dropbar = new DropBar(downBarModel, this);
					dropbar.type = 1;
				}
				add(dropbar);
			}
		}
	}
}
