/*
 * Applies one border preset, chosen by the id fixed at construction, to the selected cells of the
 * current sheet as a single undo step. doIt saves undo data in a GeneralCEdit, passes the preset
 * to CVFormatSetter.setBorder, commits it with updateSelRange, saves redo data and posts the edit,
 * all inside a begin/end update of the view. It then fires a cellData event. Every preset except 0
 * takes its color and style from the shared fields EditorActionUtils.m_byteBordorColor and
 * m_byteBordorStyle, so the values there at run time decide the result.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * An action implementation that modifies the borders of selected cells.
 * 
 */
public final class Border extends CalcEditorAction {

	/**
	 * Border preset; the handled values are 0, 1, 2, 3, 6, 9, 10 and 12. Any other value still
	 * records and posts an undo edit but calls no setBorder.
	 */
	private int id;

	/**
	 * @param activity
	 * @param stringID
	 * @param id
	 *            : One of constants indicating the type of border.
	 * @param stateView
	 */
	public Border(TFActivity activity, int stringID, int id, CVUIStateManager stateView) {
		super(activity, stringID, new CVCheckableState[]{stateView.getCheckable(20)});
		this.id = id;
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		final EditorBookView bookView = getActivity().getEditorBookView();
		Sheet book = bookView.getCurrentSheet();
		bookView.beginUpdate();

		GeneralCEdit undoEdit = new GeneralCEdit(getActivity(), "Border", book, book.getSelection().clone());
		undoEdit.saveUndoData();
		undoEdit.end();

		CVFormatSetter formatSetter = new CVFormatSetter(book);

		// setBorder arguments come in groups, each led by a boolean. The cases differ in which
		// groups are switched on and whether those groups carry the shared color and style or
		// zeros.
		switch (id) {
			case 0:
				// Case 0 switches every group on with zero color and style, the only preset that
				// ignores the shared values.
				formatSetter.setBorder(true, (byte)0, (byte)0, true, (byte)0, (byte)0, true, (byte)0, (byte)0, true, (byte)0, (byte)0, true, (byte)0,(byte)0, true, (byte)0,(byte)0, true, (byte)0, (byte)0, true, (byte)0); 
				break;
			case 1:
				// Case 1 switches on only the fourth group.
				formatSetter.setBorder(false, (byte)0, (byte)0, false, (byte)0, (byte)0, false, (byte)0, (byte)0, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, false, (byte)0,(byte)0, false, (byte)0,(byte)0, false, (byte)0, (byte)0, false, (byte)0); 
				break;
			case 2:
			// Case 2 switches on only the first group.
			formatSetter.setBorder(true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, false, (byte)0, (byte)0, false, (byte)0, (byte)0, false, (byte)0, (byte)0, false, (byte)0,(byte)0, false, (byte)0,(byte)0, false, (byte)0, (byte)0, false, (byte)0); 				
				break;
			case 3:
			// Case 3 switches on only the third group.
			formatSetter.setBorder(false, (byte)0, (byte)0, false, (byte)0, (byte)0, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, false, (byte)0, (byte)0, false, (byte)0,(byte)0, false, (byte)0,(byte)0, false, (byte)0, (byte)0, false, (byte)0); 				
				break;
			case 6:
				// Case 6 switches on the second and fourth groups.
				formatSetter.setBorder(false, (byte)0, (byte)0, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, false, (byte)0, (byte)0, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, false, (byte)0,(byte)0, false, (byte)0,(byte)0, false, (byte)0, (byte)0, false, (byte)0); 
				break;
			case 9:
				
				// Case 9 switches on the first six groups with the shared color and style.
				formatSetter.setBorder(true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, false, (byte)0, (byte)0, false, (byte)0); 
				break;
			case 10:
				// Case 10 switches on only the first four groups.
				formatSetter.setBorder(true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, false, (byte)0, (byte)0, false, (byte)0,(byte)0, false, (byte)0, (byte)0, false, (byte)0); 
				break;
		case 12:
			// Case 12 switches on the fifth and sixth groups.
			formatSetter.setBorder(false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, false, (byte) 0, (byte) 0, true, EditorActionUtils.m_byteBordorColor,
					EditorActionUtils.m_byteBordorStyle, true, EditorActionUtils.m_byteBordorColor, EditorActionUtils.m_byteBordorStyle, false, (byte) 0, (byte) 0,
					false, (byte) 0);
			break;
		}
		// Commits the settings to the selection. Redo data is saved only after this step, so it
		// records the new borders.
		formatSetter.updateSelRange();
		undoEdit.saveRedoData();
		bookView.postEdit(undoEdit);
		bookView.endUpdate();
		fireEvent(book, "cellData", null, null);
		checkUndoRedoUIState();
	}
}
