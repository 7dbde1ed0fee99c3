package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVDocUtility;
import com.tf.cvcalc.doc.edit.CVCopyConstraints;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.NaiveClipboard;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Copies the selection to the clipboard.
 * 
 */
public final class Copy extends CalcEditorAction {

	/**
	 * Creates a new copy action for the given activity.
	 * 
	 * @param target a context
	 * @param flag unused
	 */
	public Copy(TFActivity target, int flag) {
		super(target, R.id.calc_act_copy);
	}

	/**
	 * Copies the given shape, the selected shapes or the selected cells.
	 * When a shape is given in the extras, this copies that shape. Otherwise
	 * this copies the selected shapes, or the cells if no shape is selected.
	 * 
	 * @param extras optional shape to copy
	 */
	@Override
	protected final void doIt(TFAction.Extras extras) {

		CalcEditorActivity target = getActivity();
		// Read-only documents copy nothing, and no copy event is fired.
		if (!target.isEditable()) {
			return;
		}

		CopyContext context = null;
		// Any entry in the extras means one given shape is copied. If the value under the shape
		// key is not an IShape, nothing is copied and no event fires.
		boolean special = extras != null && extras.mHolder.size() != 0;
		if (special) {
			Object o = extras.get("thinkdroid.action.copy.shape");
			if (!(o instanceof IShape)) {
				return;
			}
			context = new CopyContext(0, 0);
			context.put(2130706436, (IShape) o);
		} else {
			IShapeList list = target.getSelectedShapes();
			if (list != null) {
				list = list.rangeSelected();

				EditorBookView evb = getActivity().getEditorBookView();
				Book mBook = evb.getBook();
				Sheet mSheet = evb.getCurrentSheet();
				context = new CopyContext(0, 0);

				context.put(2130706436, list);
				context.put(2130706433, mBook);
				context.put(2130706434, mSheet);
				// Only the selected-shapes path stores the context in NaiveClipboard and pushes it
				// to the system clipboard before the event fires.
				NaiveClipboard.copyData = context;
				getActivity().copyDataToSystemClipboard();
			} else {
				EditorBookView evb = getActivity().getEditorBookView();
				Book mBook = evb.getBook();
				Sheet mSheet = evb.getCurrentSheet();
				CVSelection mSelection = mSheet.getSelection();
				CVAutoFilterManager autoFilterMan = mSheet.getAutoFilterManager();
				// The selection is split only while an auto filter is active. Otherwise the
				// selection's own ranges are copied.
				if (autoFilterMan != null && autoFilterMan.isActive()) {
					// split the selection at hidden rows.
					mSelection = CVDocUtility.splitRangeAtHiddenRows(mSheet,
							mSelection);
				}

				CVRange[] rngs = mSelection.getRefs();
				int copyMode = CVCopyConstraints.checkCopySelectionArea(mSheet,
						rngs);

				// The first CopyContext argument is 0 here, 1 in Cut and 2 in CopyFormat.
				context = new CopyContext(0, copyMode);
				context.put(2130706435,
						CVRangeUtil.getClonedRanges(rngs));
				context.put(2130706433, mBook);
				context.put(2130706434, mSheet);
			}
		}

		// Context is never null here, because every path that leaves it unset has already
		// returned.
		fireEvent(this, "copy", null, context);
	}
}
