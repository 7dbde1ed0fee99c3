/*
 * Handles the chart-type command in the write editor. doIt passes the extras to the chart action
 * manager to change the type and show it, then runs the shared chart-shape step with the drawing
 * undo manager, the document and the selection start. It finishes by redrawing the tracker and
 * root view and refreshing the action bar. onClick builds fresh extras and fires the same action.
 */
package com.tf.thinkdroid.write.editor.action;

import android.view.View;

import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;

public final class ChangeChartType extends AbstractChartShape {

	public ChangeChartType(WriteEditorActivity a, int actionId) {
		super(a, R.id.act_chart_type);
	}

	@Override
	protected final void doIt(TFAction.Extras data) {
		/* ChartTypeDialog */
		// TODO : 전체 엑션 상수의 정책이 정해지고 키 값을 상수로 나타내야 한다.
		ChartActionManager.changeChartTypeForWriteAndShow(getActivity(), data, this);
		
		AndroidDocument doc = getActivity().getDocument();
		AndroidEditorRootView aerv = getActivity().getRootView();
		
		abstractChartShapeDoIt(doc.getUndoManager().getDrawingUndoManager(), doc, aerv.getSelectionStart());
		aerv.getTrackerView().invalidateTracker();
		aerv.invalidate();
		aerv.updateActionbar();
	}

	@Override
	public final void onClick(View view) {
		/* ChartTypeDialog */
		TFAction.Extras extras = new TFAction.Extras();
		// Passes false under the close-popup key, so the popup is not closed after the action
		// runs.
		extras.put("thinkdroid.action.closepopup", false);
		action(extras);
	}
	
}
