/*
 * Opens chart data editing through the shared chart action manager. It then runs the common
 * chart-shape step from the base class with the drawing undo manager and the current selection
 * start. Last, it refreshes the tracker, the root view and the action bar so the edited chart
 * shows.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;

/**
 * <p>EditChartData</p>
 */
public final class EditChartData extends AbstractChartShape {

	public EditChartData(WriteEditorActivity activity, int id) {
		super(activity, R.id.act_chart_edit_data);
	}

	@Override
	protected void doIt(Extras extras) {
		// The chart manager gets this action's id and the action itself, so the shared chart code
		// can tell which action called it.
		ChartActionManager.editChartData(getActivity(), extras, mActionID, this);
		
		AndroidDocument doc = getActivity().getDocument();
		AndroidEditorRootView rootView = getActivity().getRootView();
		DrawingUndoManager drawingUndoManager = doc.getUndoManager().getDrawingUndoManager();
		
		abstractChartShapeDoIt(drawingUndoManager, doc, rootView.getSelectionStart());
		rootView.getTrackerView().invalidateTracker();
		rootView.invalidate();
		rootView.updateActionbar();
	}

}
