/*
 * Runs the row/column switch for a chart in the Write editor. ChartActionManager gets the activity
 * and this action first. Then abstractChartShapeDoIt gets the drawing undo manager, the document
 * and the selection start, and the tracker, root view and action bar are refreshed.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;

public final class SwitchChartRowColumn extends AbstractChartShape {

    public SwitchChartRowColumn(WriteEditorActivity editorApp, int actionId) {
        super(editorApp, R.id.act_chart_switch_row_column);
    }

	@Override
	protected final void doIt(TFAction.Extras extras) {

		ChartActionManager.switchChartRowColumnForWriteAndShow(getActivity(),this);
		
	     
	    AndroidDocument doc = getActivity().getDocument();
	    AndroidEditorRootView root = getActivity().getRootView();
	    
	    int spId = root.getSelectionStart();
	    
	    abstractChartShapeDoIt(doc.getUndoManager().getDrawingUndoManager(), doc, spId);

        // The tracker overlay and the root view are invalidated, and the action bar refreshed,
        // only after the shape step has run.
        root.getTrackerView().invalidateTracker();
        root.invalidate();
        root.updateActionbar();
	    
	}

}
