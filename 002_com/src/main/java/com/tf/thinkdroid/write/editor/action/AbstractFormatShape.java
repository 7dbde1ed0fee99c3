/*
 * Generic flow for actions that change the format of the shape selected in the tracker view. A
 * selection object from the extras is turned into change data by the subclass. The target shape is
 * expanded into a flat list of non-group shapes. The subclass's changeFormat runs inside one
 * drawing undo edit. That edit is then merged into a document group event so it undoes as one
 * step, and the view and action bar are refreshed.
 */
package com.tf.thinkdroid.write.editor.action;

import android.view.View;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.undo.WriteDrawingUndoManager;
import com.tf.write.model.undo.event.UndoableEditEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CompoundEdit;

/**
 * this actions change shape format.
 * Data is change information, selection is selection information
 */
public abstract class AbstractFormatShape<Data, Selection> extends WriteEditModeAction {


	public AbstractFormatShape(WriteEditorActivity activity, int actionID) {
		super(activity, actionID);
	}

	/** create change or selection information of data */
	protected abstract Data selectionToData(Selection sel);
	
	/**
	 * Returns null when the root view has no document yet. doIt checks this before beginEdit and
	 * endEdit.
	 */
	private DrawingUndoManager getDrawingUndoManager() {
		AndroidDocument doc = getActivity().getRootView().getDocument();
		return doc == null ? null : doc.getUndoManager().getDrawingUndoManager();
	}
	
	/**
	 * Depth-first walk that adds only leaf shapes. A GroupShape contributes its children
	 * recursively, never itself. Example: a group holding a rectangle and a sub-group of two lines
	 * adds three shapes, in child order.
	 */
	private static void getShapes(List<IShape> shapeList_, IShape shape, boolean deep) {
		if (shape == null) {
			return;
		}
		
		List<IShape> shapeList = shapeList_ != null ? shapeList_ : new ArrayList<IShape>(1);
		if (shape instanceof GroupShape) {
			ShapeRange children = ((GroupShape) shape).getChildren();
			int size = children.size();
			for (int i = 0; i < size; i++) {
				getShapes(shapeList, children.get(i), deep);
			}
		} else {
			shapeList.add(shape);
		}
	}

	@Override
	protected void doIt(TFAction.Extras extra) {
		WriteEditorActivity activity = getActivity();
		
		if (! activity.isEditMode()) {
			return;
		}
		
		// Without a selected value in the extras there is nothing to apply, so the action stops
		// before touching the undo managers.
		Object selection = getExtraSelected(extra);
		if (selection == null) {
			return;
		}

		Data data = selectionToData((Selection) selection);
		
		List<IShape> shapeList = getTargets();
		
		if (shapeList != null && ! shapeList.isEmpty()) {
			DrawingUndoManager undoManager = getDrawingUndoManager();
			if (undoManager != null) {
				// beginEdit, endEdit and postEdit around changeFormat bundle all shape changes
				// into one drawing edit. This is the compound edit read back below.
				undoManager.beginEdit();
			}
			changeFormat(shapeList, data, extra);
			if (undoManager != null) {
				undoManager.endEdit();
				undoManager.postEdit();
			}
			
			CompoundEdit currentCompoundEdit = getDrawingUndoManager().getCurrentCompoundEdit();

			// add dummy compound event
			AndroidDocument doc = getActivity().getDocument();
			AndroidEditorRootView rootview = getActivity().getRootView();
			Range range = doc.getSelection().current();
			doc.startGroupEvent(range);
			// Re-applies the run properties already at the selection start over the current range.
			// The group event gets an entry without a visible text change, and the drawing edit is
			// merged into it.
			RunProperties rp = doc.getPropertiesPool().getRunProperties(
					doc.getStory(range.getStory()).getLeafElement(rootview.getSelectionStart()).getAttributes());
			doc.setCharacterAttributes(range, rp, true);
			// merge chart undoable edit into compound event.
			if (null != currentCompoundEdit) {
				doc.getUndoManager().undoableEditHappened(new UndoableEditEvent(this, currentCompoundEdit));
				((WriteDrawingUndoManager) undoManager).clearDrawingUndoableEditV();
			}
			doc.endGroupEvent();
			
			activity.getRootView().invalidate();
			activity.getRootView().updateActionbar();
		}
	}
	
	/**
	 * Subclasses apply the data to every shape in the flat list. doIt calls it only with a
	 * non-empty list.
	 */
	protected abstract boolean changeFormat(List<IShape> shapeList, Data data, TFAction.Extras extra);
	
	/**
	 * Returns a new list of leaf shapes under the tracker's target shape, or null when there is no
	 * tracker or no target. isEnabled uses that null to disable the action.
	 */
	protected final List<IShape> getTargets() {
		WriteTrackerView trackerView = getActivity().getRootView().getTrackerView();
		if (trackerView != null) {
			IShape targetShape = trackerView.getTargetShape();
			if (targetShape != null) {
				List<IShape> result = null;
				result = new ArrayList<IShape>();
				getShapes(result, targetShape, true);
				return result;
			}
		}
		
		return null;
	}
	
	@Override
	public boolean isEnabled() {
		return super.isEnabled() && getTargets() != null;
	}
	
	@Override
	public void onClick(View view) {
		// Keeps the popup open after the click, so further formats can be chosen.
		TFAction.Extras extras = new TFAction.Extras();
		setExtraClosePopup(extras, false);
		action(extras);
	}
	
}
