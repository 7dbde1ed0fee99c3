/*
 * Chart style action. It shows the chart style change through ChartActionManager, passing itself
 * as the UndoableChartAction, so the inherited before and after callbacks record the change. It
 * then merges the drawing undo edit into a document group event, so a single document undo reverts
 * it. Finally it refreshes the tracker, the view and the action bar.
 */
package com.tf.thinkdroid.write.editor.action;

import android.view.View;

import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;

public final class ChangeChartStyle extends AbstractChartShape {

	public ChangeChartStyle(WriteEditorActivity activity, int actionID) {
		// The actionID argument is not used; the ID is always act_chart_style.
		super(activity, R.id.act_chart_style);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		ChartActionManager.changeChartStyleForWriteAndShow(getActivity(), extras, this);

		// dummy transaction
		AndroidDocument doc = getActivity().getDocument();
		AndroidEditorRootView rootview = getActivity().getRootView();
		DrawingUndoManager drawingUndoManager = doc.getUndoManager().getDrawingUndoManager();
		// Runs after the chart manager call, so any compound edit it left in the drawing manager
		// is moved into the document's undo history.
		abstractChartShapeDoIt(drawingUndoManager, doc, rootview.getSelectionStart());
		
		rootview.getTrackerView().invalidateTracker();
		rootview.invalidate();
		rootview.updateActionbar();
		
	}

	@Override
	public final void onClick(View view) {
		TFAction.Extras extras = new TFAction.Extras();
		// Stores FALSE under the close-popup key directly, keeping the popup open after the click.
		extras.put("thinkdroid.action.closepopup", Boolean.FALSE);
		action(extras);
	}

}
