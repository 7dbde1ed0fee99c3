/*
 * Adds table columns through ShowTableUtils.addColumn, positioned from the rightmost selected
 * column, and reuses the commit, undo and tracker flow of FormatShapeTableInsertCellsAction.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.undo.ShowTextUndoableEditListener;

import java.util.ArrayList;
import java.util.List;

public final class FormatShapeTableInsertColumnRightAction extends FormatShapeTableInsertCellsAction {

	/**
	 * @param activity the instance of the activity
	 * @param titleId not used.
	 */
	public FormatShapeTableInsertColumnRightAction(ShowEditorActivity activity, int titleId) {
		super(activity, R.id.show_action_format_shape_table_insert_column_right);
	}

	@Override
	protected final void insertAction(ShowTableShape shape, ArrayList<Integer[]> selectedItems) {
		Integer[] btw = getSelectedBounds(selectedItems, 1);
		int min = btw[0], max = btw[1];
		ShowTextUndoableEditListener textUndo = ((ShowEditorActivity) getActivity()).getUndoSupport().textUndoListener;
		// Passes the last selected column, the index just after it, and the selected column count:
		// columns 1 to 3 selected gives addColumn(shape, 3, 4, 3).
		ShowTableUtils.addColumn(shape, max, max + 1, max - min + 1);
	}

	@Override
	protected final boolean commit(List<IShape> shapes, Float data, TFAction.Extras extras) {
		return super.commit(shapes, data, extras);
	}
}
