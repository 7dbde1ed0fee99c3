/*
 * Adds table columns through ShowTableUtils.addColumn, positioned from the leftmost selected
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

public final class FormatShapeTableInsertColumnLeftAction extends FormatShapeTableInsertCellsAction {

	/**
	 * @param activity the instance of the activity
	 * @param titleId not used.
	 */
	public FormatShapeTableInsertColumnLeftAction(ShowEditorActivity activity, int titleId) {
		super(activity, R.id.show_action_format_shape_table_insert_column_left);
	}

	@Override
	protected final void insertAction(ShowTableShape shape, ArrayList<Integer[]> selectedItems) {
		Integer[] btw = getSelectedBounds(selectedItems, 1);
		int min = btw[0], max = btw[1];
		ShowTextUndoableEditListener textUndo = ((ShowEditorActivity) getActivity()).getUndoSupport().textUndoListener;
		// Passes the first selected column as both the second and third arguments and the selected
		// column count as the last: columns 1 to 3 selected gives addColumn(shape, 1, 1, 3).
		ShowTableUtils.addColumn(shape, min, min, max - min + 1);
	}

	@Override
	protected final boolean commit(List<IShape> shapes, Float data, TFAction.Extras extras) {
		return super.commit(shapes, data, extras);
	}
}
