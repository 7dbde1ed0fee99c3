/*
 * Runs the Show chart-style change through ChartActionManager, handing over this action as the
 * UndoableChartAction.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.calcchart.UndoableChartAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Change chart style for Show.
 */
public final class FormatShapeChartStyleAction extends IShapeChartAction implements UndoableChartAction {

	public FormatShapeChartStyleAction(ShowActivity activity, int id) {
		super(activity, R.id.act_chart_style);
	}

	@Override
	protected void doIt(TFAction.Extras extras) {
		// Passes the activity and the incoming extras along with this action, which is typed as an
		// UndoableChartAction.
		ChartActionManager.changeChartStyleForWriteAndShow(getActivity(), extras, this);
	}
}
