/*
 * Swaps the rows and columns of the selected chart by handing the activity, and this action typed
 * as an UndoableChartAction, to ChartActionManager. The work happens in doIt rather than in an
 * overridden perform.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.calcchart.UndoableChartAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * An action that switches rows and columns of a selected series parent.
 * 
 */
public final class SwitchChartRowColumnAction extends IShapeChartAction implements UndoableChartAction {
    public SwitchChartRowColumnAction(ShowActivity act, int actionId) {
        super(act, R.id.act_chart_switch_row_column);
    }

    @Override
    protected void doIt(TFAction.Extras extras) {
        ChartActionManager.switchChartRowColumnForWriteAndShow(getActivity(), this);
    }

}
