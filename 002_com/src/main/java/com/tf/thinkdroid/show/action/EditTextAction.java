package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.table.TableCellTracker;

/**
 * The action for editing the current text document or placing a new blank
 * text document to the active shape.
 */
public final class EditTextAction extends ShowAction {

	public EditTextAction(ShowEditorActivity activity, int actionType) {
		super(activity, R.id.show_action_edit_text);
	}

	@Override
	protected boolean perform(TFAction.Extras extras) {
		ShowEditorActivity activity = (ShowEditorActivity) getActivity();

		// Only the first active shape is edited
		DefaultStyledDocument doc = null;
		IShape activeShape = null;

		// The text document currently being edited is preferred over the active shape.
		doc = ShowModeHandler.getCurrentTextDocument(activity);

		IShapeList shapeList = getActivity().getActiveShapes();
		// With no active shapes, activeShape stays null and is passed as null to
		// addBlankTextDocToActiveShape.
		if (shapeList.size() > 0) {
			activeShape = shapeList.get(0);
		}
		
		// no current text document: add a blank one to the active shape
		if (doc == null) { 
			doc = ShowModeHandler.addBlankTextDocToActiveShape(activity, activeShape);
		}
		
		if (doc != null) {
			// For tables, editing starts at the first cell of the tracked selection. This assumes
			// the tracker is a MultiShapeBoundsTracker carrying a TableCellTracker.
			if(activeShape instanceof ShowTableShape){ // in case of table cell editing
				MultiShapeBoundsTracker tracker = (MultiShapeBoundsTracker)activity.getActiveSlideView().getTracker();
				TableCellTracker extraData = (TableCellTracker) tracker.getExtraData();
				CellInfo cellInfo = extraData.getStartCellOfSelection();
				
				activity.getModeHandler().setTextEditMode(true, doc, cellInfo, null);
			}else{
				activity.getModeHandler().setTextEditMode(true, doc, null);
			}
			
		}

		return false;
	}
}
