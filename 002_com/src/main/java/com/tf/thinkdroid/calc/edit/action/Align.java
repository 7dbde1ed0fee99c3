/*
 * Applies one horizontal, vertical or wrap alignment to the selection. The kind is set by the id
 * fixed at construction, and the target is either the selected drawing shapes or the selected
 * cells of the current sheet. doIt takes the shape path when the activity returns a non-null shape
 * list, and groups all text-box changes into one drawing undo edit. Otherwise it brackets the cell
 * change with beginUpdate and endUpdate on the editor book view, and records a GeneralCEdit whose
 * undo data is saved before the change and whose redo data is saved after it. Both paths finish
 * with checkUndoRedoUIState.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.base.Debug;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.util.CVFormatGetter;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * An action implementation which sets the alignment of selected shapes or cells.
 */
public final class Align extends CalcEditorAction {

	/**
	 * Alignment kind as the cell path reads it: 0 to 2 are horizontal (undo labels Left, Middle,
	 * Right), 3 to 5 are vertical (VTop, VCenter, Bottom), and 7 toggles wrap.
	 */
	private int id;

	/**
	 * @param activity
	 * @param stringID
	 * @param id
	 *            : one of constants indicating horizontal and vertical alignment.
	 */
	public Align(TFActivity activity, int stringID, int id) {
		super(activity, stringID);
		this.id = id;
	}

	/**
	 * Creates the wrap text action.
	 * 
	 * @param activity
	 * @param stringID
	 * @param id
	 * @param stateView
	 */
	public Align(TFActivity activity, int stringID, int id, CVUIStateManager stateView) {

		// Wrap constructor: it registers under R.id.calc_act_align_wrap in place of stringID and
		// is tied to checkable state 20 of the state manager.
		super(activity, R.id.calc_act_align_wrap, new CVCheckableState[] {
			stateView.getCheckable(20)
		});
		// Fixes the wrap case whatever id argument was given.
		this.id = 7;

	}

	@Override
	protected final void doIt(TFAction.Extras extras) {

		final CalcEditorActivity activity = getActivity();
		// A non-null list selects the shape path; null means the selected cells are edited
		// instead.
		IShapeList dlist = activity.getSelectedShapes();
		DrawingUndoManager manager = null;
		EditorBookView bookView = null;
		// True while beginUpdate has run without its matching endUpdate, so the catch block knows
		// whether to end the update.
		boolean updating = false;
		try {

			if (dlist != null) {
				// Use Drawing Shell Undo API
				int id = this.id;

				// Every text-box change made between beginEdit and endEdit/postEdit becomes a
				// single undo step.
				manager = activity.getDrawingUndoManager();
				manager.beginEdit();

				int count = dlist.size();
				for (int i = 0; i < count; i++) {
					IShape aDrawObj = dlist.get(i);
					CVTextObject txtObject = (CVTextObject) aDrawObj.getClientTextbox();
					// Shapes whose text box has null or empty text are skipped and keep their
					// alignment.
					if (txtObject.getText() == null || txtObject.getText().length() <= 0) {
						continue;
					}
					// The alignment is changed on a clone, which then replaces the shape's text
					// box through setClientTextbox.
					CVTextObject undoTextObject = (CVTextObject) txtObject.clone();

					// Cases 3 to 5 set only the vertical code and cases 0 to 2 only the horizontal
					// code. They use the same codes the cell path passes for the same id.
					switch (id) {
						case 3:
							undoTextObject.setAlcV(0);
							break;
						case 4:
							undoTextObject.setAlcV(524288);
							break;
						case 5:
							undoTextObject.setAlcV(1048576);
							break;
						case 0:
							undoTextObject.setAlcH(8388608);
							break;
						case 1:
							undoTextObject.setAlcH(16777216);
							break;
						case 2:
							undoTextObject.setAlcH(33554432);
							break;
					}
					aDrawObj.setClientTextbox(undoTextObject);
				}
				manager.endEdit();
				manager.postEdit();
				// Clearing manager marks the edit as posted, so the catch block does not end and
				// post it a second time.
				manager = null;
			} else {

				Sheet book = activity.getBookView().getCurrentSheet();
				int id = this.id;

				GeneralCEdit undoEdit = null;

				bookView = activity.getEditorBookView();
				bookView.beginUpdate();
				updating = true;

				// Every case runs the same steps in order: save undo data for a clone of the
				// selection, end the edit's recording, apply the change, save redo data, post the
				// edit, and end the view update.
				switch (id) {
					case 0:
						undoEdit = new GeneralCEdit(activity, "Left Alignment", book, book.getSelection().clone());
						undoEdit.saveUndoData();
						undoEdit.end();
						book.setHAlign(8388608);
						undoEdit.saveRedoData();
						bookView.postEdit(undoEdit);
						bookView.endUpdate();
						break;
					case 1:
						undoEdit = new GeneralCEdit(activity, "Middle Alignment", book, book.getSelection().clone());
						undoEdit.saveUndoData();
						undoEdit.end();
						book.setHAlign(16777216);
						undoEdit.saveRedoData();
						bookView.postEdit(undoEdit);
						bookView.endUpdate();
						break;
					case 2:
						undoEdit = new GeneralCEdit(activity, "Right Alignment", book, book.getSelection().clone());
						undoEdit.saveUndoData();
						undoEdit.end();
						book.setHAlign(33554432);
						undoEdit.saveRedoData();
						bookView.postEdit(undoEdit);
						bookView.endUpdate();
						break;

					case 3:
						undoEdit = new GeneralCEdit(activity, "VTop Alignment", book, book.getSelection().clone());
						undoEdit.saveUndoData();
						undoEdit.end();

						// Vertical alignment goes through EditorActionUtils.setVAlign, whereas
						// horizontal alignment calls the Sheet setter directly.
						EditorActionUtils.setVAlign(activity, book, 0);
						undoEdit.saveRedoData();
						bookView.postEdit(undoEdit);
						bookView.endUpdate();
						break;
					case 4:
						undoEdit = new GeneralCEdit(activity, "VCenter Alignment", book, book.getSelection().clone());
						undoEdit.saveUndoData();
						undoEdit.end();
						EditorActionUtils.setVAlign(activity, book, 524288);
						undoEdit.saveRedoData();
						bookView.postEdit(undoEdit);
						bookView.endUpdate();
						break;
					case 5:
						undoEdit = new GeneralCEdit(activity, "Bottom Alignment", book, book.getSelection().clone());
						undoEdit.saveUndoData();
						undoEdit.end();
						EditorActionUtils.setVAlign(activity, book, 1048576);
						undoEdit.saveRedoData();
						bookView.postEdit(undoEdit);
						bookView.endUpdate();
						break;
					case 7:
						undoEdit = new GeneralCEdit(activity, "Wrap Alignment", book, book.getSelection().clone());
						undoEdit.saveUndoData();
						undoEdit.end();

						// Reads the selection's current wrap setting. wrap becomes true when it
						// reads 0, so running the action on unwrapped cells turns wrapping on and
						// running it again turns it off.
						CVFormatGetter formatGetter = new CVFormatGetter(book.getBook());
						formatGetter.readSelectionRange();
						// toggle the wrap state of the current selection
						boolean wrap = (formatGetter.getWrap() == 0);
						CVFormatSetter formatSetter = new CVFormatSetter(book);

						// Only the wrap part is flagged to apply, with the new wrap value; every
						// other alignment part is passed with a false flag and a zero value.
						formatSetter.setAlignment(false, (byte) 0, false, (byte) 0, false, (byte) 0, false, false, true, wrap, false, false, false,
								(short) 0);
						formatSetter.updateSelRange();
						EditorActionUtils.fireEvent(activity, book, "cellData", null, null);
						// Row heights are refitted after wrapping changes, before the redo data is
						// saved.
						activity.doAction(R.id.calc_act_autofit_row, null);
						undoEdit.saveRedoData();
						bookView.postEdit(undoEdit);
						bookView.endUpdate();
						// Only this case clears updating after calling endUpdate.
						updating = false;
						// When the sheet has frozen panes, the view guide's scroller is run again
						// after the update.
						if (book.isFrozen()) {
							bookView.viewGuide.runScroller();
						}
						break;

				}
			}
		} catch (Exception exception) {
			// On failure, an open drawing edit is still ended and posted and a begun view update
			// is ended. The exception is logged only in debug builds and is otherwise swallowed.
			if (manager != null) {
				manager.endEdit();
				manager.postEdit();
			}
			if (updating) {
				bookView.endUpdate();
			}
			if (Debug.isDebug()) {
				CdLog.d("error on changing align properties", exception);
			}
		}
		// Runs after both success and failure, so the undo/redo controls reflect whatever edits
		// were posted.
		checkUndoRedoUIState();
	}
}
