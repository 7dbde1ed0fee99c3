/*
 * Implements the cut action: after checking that the document is editable and that sheet
 * protection allows it, it takes one of three paths. Shapes passed in the extras or currently
 * selected are removed from the sheet's shape list, and a CopyContext holding them is stored in
 * NaiveClipboard. Selected cells are left unchanged here; their ranges and copy mode are stored,
 * and their display text is also put on the system clipboard. Each path that completes ends by
 * firing a "cut" event carrying the context.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVDocUtility;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.edit.CVCopyConstraints;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.NaiveClipboard;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Cuts the selection to the clipboard.
 * 
 */
public final class Cut extends CalcEditorAction {

	/**
	 * Creates a new cut action for the given activity.
	 * 
	 * @param target a context
	 * @param style unused
	 */
	public Cut(TFActivity target, int style) {
		super(target, R.id.calc_act_cut);
	}

	/**
	 * Does this action. This method cuts the given shapes, the selected
	 * shapes or the selected cells.
	 * 
	 * @param extras additional data which is necessary in specific case
	 */
	@Override
    protected final void doIt(TFAction.Extras extras) {
		CalcEditorActivity act = getActivity();

		if (!act.isEditable()) {
			return;
		}
		
		EditorBookView evb = act.getEditorBookView();
		Book book = evb.getBook();
		Sheet sheet = evb.getCurrentSheet();
		CVSelection selection = sheet.getSelection();
		
		ProtectManager pm = act.getProtectManager();
		// Refuses only when the current reference holds a locked cell and either object edits are
		// not permitted or no shape is selected; selected shapes with object edits permitted still
		// go through.
		if (pm != null && pm.isProtected()) {
			boolean locked = getActivity().getEditorBookView().getCurrentSheet().getProtection()
					.protectionBounds.isLockedCellIn(selection.getCurRef());

			if(locked && (!pm.isEditObjectsPermitted() || act.getSelectedShapes() == null)) {
				act.showToastMessage(act.getString(R.string.calc_msg_protected_alert_toast_message));
				return;
			}
		}
		
		CopyContext context = null;

		// Any entry in the extras selects this path, which needs an IShapeList under the shape
		// key; anything else returns without firing the event.
		boolean special = extras != null && extras.mHolder.size() != 0;
		if (special) {
			Object o = extras.get("thinkdroid.action.copy.shape");
			if (!(o instanceof IShapeList)) {
				return;
			}
			IShapeList shapes = (IShapeList) o;
			
			IShapeList list = sheet.getShapeList();
			// clone
			IShapeList temp = new ShapeRange();
			// The shapes are gathered into temp first, so the removal loop indexes a list that
			// list.remove never shrinks.
			int length = shapes.size();
			for (int i = 0; i < length; i++) {
				temp.add(shapes.get(i));
			}

			for (int i = 0; i < length; i++) {
				IShape shape = temp.get(i);
				shape.setSelected(false);
				list.remove(shape);
			}

			// The first argument 1 marks a cut; Copy passes 0 and CopyFormat passes 2.
			context = new CopyContext(1, 0);
			context.put(2130706436, temp);
			context.put(2130706433, book);
			context.put(2130706434, sheet);

			NaiveClipboard.copyData = context;
			act.refreshUI();
		} else {
			IShapeList shapes = act.getSelectedShapes();
			if (shapes != null) {
				// cut shapes after copying
				CalcEditorActivity target = getActivity();
				EditorBookView editorBook = target.getEditorBookView();
				Book mBook = editorBook.getBook();
				Sheet mSheet = editorBook.getCurrentSheet();
				DrawingUndoManager undoManager = target.getDrawingUndoManager();
				
				IShapeList temp = new ShapeRange();
				int length = shapes.size();
				for (int i = 0; i < length; i++) {
					temp.add(shapes.get(i));
				}

				context = new CopyContext(1, 0);
				context.put(2130706436, temp);
				context.put(2130706433, mBook);
				context.put(2130706434, mSheet);

				// record the removal as one drawing undo step.
				undoManager.beginEdit();

				IShapeList list = mSheet.getShapeList();
				for (int i = 0; i < length; i++) {
					IShape shape = temp.get(i);
					shape.setSelected(false);
					list.remove(shape);
				}

				undoManager.endEdit();
				undoManager.postEdit();

				NaiveClipboard.copyData = context;
				// The view is told to show the selection again once the shapes are gone.
				act.getBookView().showSelection(true);
				act.refreshUI();
			} else {
				// No shape is selected, so the cells are recorded but not cleared by this method.
				Book mBook = getActivity().getEditorBookView().getBook();
				CVSheet activeSheet = mBook.getActiveSheet();
				CVSelection sel = activeSheet.getSelection();
				CVAutoFilterManager mgr = activeSheet.getAutoFilterManager();
				if (mgr != null && mgr.isActive()) {
					// split the selection at hidden rows.
					sel = CVDocUtility.splitRangeAtHiddenRows(activeSheet, sel);
				}
				
				CVRange[] rngs = sel.getRefs();
				// The copy mode from checkCopySelectionArea goes into the context as its second
				// argument.
				int copyMode = CVCopyConstraints.checkCopySelectionArea(activeSheet,
						rngs);

				context = new CopyContext(1,
						copyMode);

				context.put(2130706435, CVRangeUtil
						.getClonedRanges(rngs));
				context.put(2130706433, mBook);
				context.put(2130706434, activeSheet);

				NaiveClipboard.copyData = context;
				
				CalcEditorActivity calcAct = getActivity();
				CVSheet sht = calcAct.getEditorBookView().getBook().getActiveSheet();
				CVSelection textSelection = sht.getSelection();
				CVAutoFilterManager textFilterManager = sht.getAutoFilterManager();
				if (textFilterManager != null && textFilterManager.isActive()) {
					// split the selection at hidden rows.
					textSelection = CVDocUtility.splitRangeAtHiddenRows(sht, textSelection);
				}
				
				// The bounding range is clipped to the last used row and column, so a selection of
				// rows 0 to 65535 on a sheet whose last row is 9 scans only rows 0 to 9.
				CVRange selRange = CVRangeUtil.getMaxRange(textSelection.getRefs());
				int row1 = selRange.getRow1();
				int col1 = selRange.getCol1();
				int row2 = Math.min(selRange.getRow2(), sht.getLastRow());
				int col2 = Math.min(selRange.getCol2(), sht.getLastCol());
				
				// Tabs separate columns and a newline ends every row, including the last; empty
				// cells add nothing but their tab, so a 2x2 block holding a, b, c and one empty
				// cell gives "a\tb\nc\t\n".
				StringBuffer buf = new StringBuffer();
				for (int row = row1; row <= row2; row++) {
					for (int col = col1; col <= col2; col++) {
						if (!sht.isEmptyCell(row, col)) {
							String cell = sht.getDisplayString(row, col);
							if (cell.compareTo("") != 0) {
								buf.append(cell);
							}
						}
						if (col != col2) {
							buf.append("\t");
						}
					}
					buf.append("\n");
				}
				
				// The plain text goes to the system clipboard first, then the data copy.
				calcAct.copyTextToSystemClipboard(buf.toString());
				calcAct.copyDataToSystemClipboard();
			}
		}
		// The context is set on every path that reaches this line.
		fireEvent(this, "cut", null, context);
	}
}
