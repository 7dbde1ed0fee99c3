/*
 * Applies the first-column table style to every table among the active shapes, ignoring the shapes
 * argument. The style changes run inside a drawing undo edit. That edit and a
 * ShowTablePropertyEdit recording the shape list and style type are grouped in one undo update.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTablePropertyEdit;

import java.util.List;

/**
 * The action for applying the first column style to the selected tables.
 */
public final class FormatShapeTableFirstColAction extends FormatShapeAction {

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            the instance of the activity
	 * @param titleId
	 *            not used.
	 */
	public FormatShapeTableFirstColAction(ShowEditorActivity activity, int titleId) {
		super(activity, R.id.show_action_format_shape_table_firstcol);
	}

	@Override
	protected final Object selectionToData(Object selection) {
		return null;
	}

	@Override
	protected final void showContent(Context context, Object data) {
		onDecision((Integer) data);
	}

	@Override
	protected final boolean commit(List shapes, Object data, TFAction.Extras extras) {
		ShowActivity activity = getActivity();
		IShapeList shapeList = activity.getActiveShapes();

		// The activity is cast to ShowEditorActivity and its undo support is used without a null
		// check, so both must be present.
		final ShowUndoSupport undoSupport = ((ShowEditorActivity) activity).getUndoSupport();
		undoSupport.beginUpdate();

		undoSupport.drawingUndoManager.beginEdit();
		// Non-table shapes in the active selection are skipped.
		for (int i = 0; i < shapeList.size(); i++) {
			IShape shape = shapeList.get(i);
			if (shape instanceof ShowTableShape) {
				TableStyleHandler.applyStyle((ShowTableShape)shape, TableStyleHandler.TableStyleType.First_Column);
			}
		}
		undoSupport.drawingUndoManager.endEdit();
		undoSupport.drawingUndoManager.postEdit();
		undoSupport.postEdit(new ShowTablePropertyEdit((ShowEditorActivity) activity, shapeList,
				TableStyleHandler.TableStyleType.First_Column));
		
		undoSupport.endUpdate();
		
		// Tags the extras with the shape-style action type; true is returned even when no table
		// was active.
		setExtraActionType(extras, ShowAction.ShowActionType.SHAPE_STYLE.toString());

		return true;
	}
}
