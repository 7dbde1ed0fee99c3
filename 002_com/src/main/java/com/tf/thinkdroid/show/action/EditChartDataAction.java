/*
 * Chart action that sends data editing for the selected chart to ChartActionManager, passing its
 * activity, the extras and its own action ID.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.calcchart.UndoableChartAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Edit the chart data.
 * 
 */
public final class EditChartDataAction extends IShapeChartAction implements UndoableChartAction {

	public EditChartDataAction(ShowActivity activity, int actionType) {
		super(activity, R.id.act_chart_edit_data);
	}
	
	@Override
	protected void doIt(TFAction.Extras extras) {
		// Passes itself as the UndoableChartAction, so the chart manager can work with this action
		// for undo.
		ChartActionManager.editChartData(this.getActivity(), extras, this.mActionID, this);
	}
}
