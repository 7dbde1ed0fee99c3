/*
 * Commits the edit box text to the current cell as an undoable edit and then moves the active
 * cell. It cleans up the text according to the input method state. It reads the optional extras
 * "inputType", "keepFocus" and "commitMethod", writes through the book view, and on a circular
 * reference retries once with the last flag set. A single or merged-cell selection advances
 * through MoveSelection, while a multi-cell selection walks down each column and then to the next.
 * A long click offers an input-type list that reruns the action with "inputType" set.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.exception.PivotException;
import com.tf.calc.doc.util.Localizer;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcInputMethodState;
import com.tf.thinkdroid.calc.edit.InputCellInfo;
import com.tf.thinkdroid.calc.edit.undo.CellInputChangeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Inputs the data into the current cell.
 */
public final class InputCellData extends CalcEditorAction implements DialogInterface.OnClickListener, View.OnLongClickListener {

	/**
	 * Constructs with required parameters.
	 * 
	 * @param anAct
	 */
	public InputCellData(TFActivity anAct, int anID) {
		super(anAct, R.id.calc_act_input_cell_data);
	}

	/**
	 * Returns the row below aRow in column aCol inside aRef, or -1 when that row leaves aRef. A
	 * cell covered by a merged range that does not start there is skipped past the range's last
	 * row. For example, aRow 2, aCol 3 with a merged range rows 3-5, cols 2-4 recurses from row 5
	 * and yields 6, if 6 is in aRef. A merged range anchored at (3,3) yields 3.
	 */
	private int getNextRow(CVRange[] anyRanges, CVRange aRef, int aRow, int aCol) {
		
		// check with merged ranges
		
		int out = -1;
		
		int r = aRow + 1;
		
		// -1 tells doIt that the current column is finished.
		if (!aRef.contains(r, aCol)) return out;
		
		
		if (anyRanges != null) {
			CVRange curR = null;
			for (int i = 0; i < anyRanges.length; i++) {
				if (anyRanges[i].intersects(r, aCol, r, aCol)) {
					curR = anyRanges[i];
					break;
				}
			}
			
			if (curR != null) {
				// if r,c is intersects with some merged range, then check again with their max position
				if(( curR.getRow1() < r || curR.getCol1() < aCol) ) {
					int nexR = curR.getRow2();
					out = getNextRow(anyRanges, aRef, nexR, aCol);
				} else {
					out = r;
				}
			} else {
				out = r;
			}
		}
		else {
			out = r;
		}
		
		return out;
	}
	
	@Override
	protected final void doIt(TFAction.Extras anExtras) {

		CalcEditorActivity act = getActivity();
		
		if (!act.isEditable() || !act.isEditing())
			return;

		String input = act.getEditBox().getText().toString();
		
		// reject a bare '$' or '%' and the inputs "$-" and "-%"; a leading '$' marks dollar format
		boolean isDollarformat = false;
		CalcInputMethodState ims = act.getInputMethodHandler().getInputMethodState();
		
		// These checks run only in number state; a null input skips the cell write, but the
		// selection still advances below.
		if (ims.isNumberState() && input.length() > 0) {
			
			char first = input.charAt(0);
			
			if (input.length() < 3) {
			
				if (input.length() < 2 ) {
					
					if (first == '$' || first == '%')
						input = null;
				} else {
				
					char second = input.charAt(1);
					
					if (    ( first == '$' && second == '-')
							|| ( first == '-' && second == '%'))
						input = null;
				}
			} else {
				
				if (first == '$') {
					isDollarformat = true;
					input.subSequence(1, input.length());
				}
			}
		}
		
		
		// In formula state a lone "=" becomes an empty string, which clears the cell instead of
		// storing a bare equals sign.
		if (ims.isFormulaInputState() && input.trim().length() == 1 && input.trim().charAt(0) == '=') {
			input = "";
		}
        
        Boolean reFocus = false;
        
        boolean isFormulaState = ims.isFormulaInputState(); 
        
		Byte isFormulaArray = null;
		Integer commitMethod = null;
		
		
		if (anExtras != null) {
			isFormulaArray = (Byte) anExtras.get("inputType");
			reFocus = (Boolean) anExtras.get("keepFocus");
			commitMethod = (Integer) anExtras.get("commitMethod");
		}

		// A missing "keepFocus" extra means focus is not kept.
		act.setKeepFocus(reFocus == null ? false : reFocus);
		
		EditorBookView bookView = act.getEditorBookView();
		InputCellInfo inpCellInfo = bookView.getInputCellInfo();
		Sheet sheet = bookView.getCurrentSheet();
		
        CVSelection sel = null;
		if (input != null) {
			boolean bArray = false;
			boolean bForce = false;

			if (isFormulaArray == null)
				isFormulaArray = 0;
			
			if (isFormulaArray == 1) { // Array Formula
				bArray = true;
			} else if (isFormulaArray == 2) { // Forced-Formula
				bForce = true;
			}
			
			EditorBookView ev = act.getEditorBookView();

			CVSelection oldSel = sheet.getSelection();
			// The undo snapshot is taken at the old active cell before anything is written.
			CellInputChangeEdit edit = new CellInputChangeEdit(act, sheet, oldSel.getActiveRow(), oldSel.getActiveCol(), oldSel, bArray, bForce);
			edit.saveUndoData();
	    	
	    	ev.beginUpdate();
        
            try {
                // The first attempt passes false as the last flag; the circular-reference handler
                // retries with true.
                sel = bookView.inputCellData(inpCellInfo.sheetIndex, input, bArray , bForce, false);
                
                edit.saveRedoData();
                ev.postEdit(edit);
                
               
                // A decimal point chooses the format: "$1.5" sets format 44 and "$15" sets 42,
                // both applied to the selection range.
                if (isDollarformat) {
					CVFormatSetter fsetter = new CVFormatSetter(sheet);
                    if (input.indexOf(".") >= 0) {
                        fsetter.setFormatStr((short) 44);
                    } else {
                        fsetter.setFormatStr((short) 42);
                    }
					fsetter.updateSelRange();
					fireEvent(sheet, "cellFormat", null, null);
                }
            } catch (FormulaException fe) {
            	// A formula error whose message matches the array-part message gets its own toast;
            	// any formula error closes the update batch and returns.
            	String errorMsg = Localizer.getMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY");
            	boolean modifyPartOfArray = errorMsg != null && errorMsg.equals(fe.getMessage());
                act.showToastMessage(act.getString(modifyPartOfArray ? R.string.calc_msg_formula_array_modification : R.string.calc_msg_formula_invalid));
                CalcEditorActivity.log(Log.DEBUG, "formula exception", fe);
                ev.endUpdate();
                return;
            } catch (CircularRefException ce) {
                act.showToastMessage(act.getString(R.string.calc_msg_formula_circular_ref));
                CalcEditorActivity.log(Log.DEBUG, "circular reference", ce);
                try {
                    // The retry's edit is posted only if the retry itself does not throw.
                    sel = bookView.inputCellData(inpCellInfo.sheetIndex, input, bArray, bForce, true);
                    
    	        	edit.saveRedoData();
                    ev.postEdit(edit);
                    
                } catch (Throwable t) {
                    CalcEditorActivity.log(Log.DEBUG, "exception on force input", t);
                }
            } catch (PivotException pe) {
            }
            // Closes the update batch after success, the circular-reference path or a pivot
            // exception.
            ev.endUpdate();
		}
		// A null sel (no input, failed retry or pivot exception) falls back to a copy of the
		// sheet's current selection.
		if (sel == null) {
			sel = new CVSelection();
			sheet.getSelection().copy(sel);
		}
		int nextRow;
		// A single cell, or a selection exactly matching a merged range, moves through
		// MoveSelection only when a commit method is given: 1 maps to direction 22, any other
		// value to 20.
		if (sel.isSingleCell() || sheet.getMergedCells().getEqualIndex(sel.getRef(0)) >= 0) {
			//how to activate next active cell
			MoveSelection ms = (MoveSelection) getActivity().getAction(R.id.calc_act_move_selection);
			if (commitMethod != null) {
				int dir = commitMethod.intValue() == 1? 22: 20;
				 ms.moveTo(dir);
			}
			act.getCellEditTextView().getText().clear();
			fireEvent(sheet, "selction", null, sel);
		} else {
			// A multi-cell selection keeps the range and advances the active cell inside it.
			CVRange cr = sel.getCurRef();
			
			CVRange[] mergedCellRanges = sheet.getMergedCells().getIntersectedRanges(cr);
			int nextCol;
			
			nextRow = sel.getActiveRow();
			nextCol = sel.getActiveCol();
			
			
			nextRow = getNextRow(mergedCellRanges, cr, nextRow, nextCol);
			
			
			
			// past the last row of a column: continue at the top of the next column, wrapping to the first cell
			while (nextRow < 0) {
				nextRow = cr.getRow1();
				nextCol++;
				if (!cr.contains(nextRow, nextCol)) {
					nextCol = cr.getCol1();
					continue;
				}
				
				
				// Stepping back one row lets getNextRow, which looks one row below, land on row1
				// itself. For rows 1-3, cols 1-2 and active (3,1), this gives (1,2); from (3,2) it
				// wraps to (1,1).
				nextRow--;
				
				nextRow = getNextRow(mergedCellRanges, cr, nextRow, nextCol);
			}
			
			sel.setActiveRC(nextRow, nextCol);
		
			
			bookView.dragCellOntoViewport(nextRow, nextCol);
			
			sheet.setSelection(sel);
		}
		
		checkUndoRedoUIState();
		
		// When a formula was typed while another sheet became active, the view returns to the
		// sheet where input began and moves to the edited cell 300 ms later.
		if (isFormulaState) {			
			if (bookView.getBook().getActiveSheetIndex() != inpCellInfo.sheetIndex) {
				
				act.setKeepFocus(false);
				fireEvent(sheet, "cellContent", null, sel);
				bookView.selectSheet(inpCellInfo.sheetIndex);

				fireEvent(bookView.getBook(), "sheetListModified", null, null);
				final EditorBookView ev = bookView;
				bookView.postDelayed(new Runnable() {
                @Override
				public void run() {
					ev.moveToCell(inpCellInfo.row, inpCellInfo.col, true);
				}
				}, 300);
			} else {
				fireEvent(sheet, "cellContent", null, sel);
			}
		} else {
			fireEvent(sheet, "cellContent", null, sel);
		}
		
		// Leaves formula selection mode once the input is committed.
		if (act.getEditorBookView().isFormulaSelectionMode()) {
            act.getEditorBookView().setFormulaSelectionMode(false);
        }
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		int inputtype = 0;
		// List position 1 or 2 becomes the same inputType; position 0 gives 0.
		switch (which) {
		case 1:
			inputtype = 1;
			break;
		case 2:
			inputtype = 2;
			break;
		}
		TFAction.Extras actExtras = new TFAction.Extras();
		actExtras.put("inputType", (byte)inputtype);
		// Only "inputType" is passed, so focus is not kept and no MoveSelection step happens.
		action(actExtras);
	}
	@Override
	public final boolean onLongClick(View v) {
		Resources r = getActivity().getResources();
		String [] items = new String [] {
				r.getString(R.string.calc_input_single), 
				r.getString(R.string.calc_input_multiple),
				r.getString(R.string.calc_input_array)};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.calc_input_type);
		builder.setItems(items, this);
		AlertDialog android_dialog = builder.create();
		android_dialog.show();
		// Returning true consumes the long click.
		return true;
	}
}
