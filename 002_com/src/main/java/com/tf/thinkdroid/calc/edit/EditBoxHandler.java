/*
 * Keeps the formula edit box and the in-cell editor in step while the user types. After handle()
 * registers one instance as focus, text and key listener on the edit box, each text change is
 * copied into the cell editor, and a lone "=" switches input to formula state. Gaining focus fills
 * the box's autocomplete list from text in the active cell's column. The focus flag is stored by
 * onFocusChange and read by afterTextChanged, while the key handler keeps its own Enter long-press
 * fields.
 */
package com.tf.thinkdroid.calc.edit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;

import java.util.ArrayList;

/**
 *
 * A class handles events related to editbox (#formulaEditBox) of Calc Editor.
 */
 final class EditBoxHandler implements View.OnFocusChangeListener, TextWatcher, View.OnKeyListener {
	
	private CalcEditorActivity activity;
	
	private AutoCompleteTextView editBox;
	private AutoCompleteTextView cellEditor;
	
	/**
	 * Last value reported to onFocusChange; false until the edit box first gains focus.
	 */
	private boolean hasFocus;
	
	private EditBoxHandler(CalcEditorActivity activity, AutoCompleteTextView editBox, AutoCompleteTextView cellEditor) {
		this.activity = activity;
		this.editBox = editBox;
		this.cellEditor = cellEditor;
	}
	
	/**
	 * The constructor is private, so this is the way to get an instance; it wires the new handler
	 * into the edit box before returning it.
	 */
	public static EditBoxHandler handle(CalcEditorActivity activity, AutoCompleteTextView editBox, AutoCompleteTextView cellEditor) {
		EditBoxHandler editboxHandler = new EditBoxHandler(activity, editBox, cellEditor);
		
		editboxHandler.editBox.setOnFocusChangeListener(editboxHandler);
		editboxHandler.editBox.addTextChangedListener(editboxHandler);
		editboxHandler.editBox.setOnKeyListener(editboxHandler);
		
		return editboxHandler;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
		if (s.toString().equals("")) {
			activity.hideFunctionToast();
		} 
		
		// Only a box holding exactly "=" and not yet in formula state triggers the switch, so
		// characters typed after "=" do not call toFormulaState again.
		if(s.toString().equals("=") && !activity.getInputMethodHandler().getInputMethodState().isFormulaState()) {
			
			activity.hideFunctionToast();
			activity.getInputMethodHandler().getInputMethodState().toFormulaState(0);
		}
		
		// Any positive line count collapses to one line, e.g. 3 lines gives 1, while a count of 0
		// stays 0.
		int oldLineCount = editBox.getLineCount();
		int oldLines = oldLineCount > 0 ? 1 : oldLineCount;
		int oldCellEditorLines = oldLineCount > 0 ? 1 : oldLineCount;
		// Limit the editbox to one line.
		editBox.setLines(oldLines);
		// Limit the cell editor to one line.
		cellEditor.setLines(oldCellEditorLines);

		if (hasFocus) {
			oldLineCount = editBox.getLineCount();
			oldLines = oldLineCount > 0 ? 1 : oldLineCount;
			oldCellEditorLines = oldLineCount > 0 ? 1 : oldLineCount;
			// Limit the editbox to one line.
			editBox.setLines(oldLines);
			// Limit the cell editor to one line.
			cellEditor.setLines(oldCellEditorLines);
		}

		// setText() does not reset selection automatically.
		// Selection is reset according to the length of editing string
		cellEditor.setText(s.toString());
		// The caret goes to the end of the mirrored text, e.g. "=SUM(" puts it at index 5; the
		// cast that follows requires cellEditor to be a CellEditTextView.
		cellEditor.setSelection(s.toString().length());
		((CellEditTextView) cellEditor).updateBounds(activity);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		
		if (hasFocus) {
			// Undo and redo are disabled while the box has focus; large screens hold them in the
			// popup manager, others in the action bar.
			if (AndroidUtils.isLargeScreen(activity)) {
				activity.getSPopupManager().setEnabled(R.id.calc_act_undo, false);
				activity.getSPopupManager().setEnabled(R.id.calc_act_redo, false);
			} else {
				activity.getActionbarManager().setEnabled(R.id.calc_act_undo, false);
				activity.getActionbarManager().setEnabled(R.id.calc_act_redo, false);
			}
			activity.clearCopyData();
			if (editBox.getLineCount() > 1) {
				int lines = Math.min(1, editBox.getLineCount());
				editBox.setLines(lines);
			}

			CVSheet sheet = activity.getEditorBookView().getCurrentSheet();

			CVSelection selection = sheet.getSelection();

			ArrayList<String> itemList = new ArrayList<String>();

			// Despite the names, baseColumn receives the active row and baseRow the active column;
			// the loops below walk rows within that column.
			int baseColumn = selection.getActiveRow();
			int baseRow = selection.getActiveCol();

			int maxRow = sheet.getMaxRow();
			
			// Walks upward from the row above the active cell and stops at the first empty cell.
			// Numeric cells and repeated strings are skipped but do not end the walk.
			for (int idx = baseColumn - 1; idx >= 0; --idx) {
				String cellString = sheet.getCellTextData(idx, baseRow);
				
				if (cellString.length() == 0) {
					break;
				}

				if (itemList.contains(cellString) || sheet.isCellNumeric(idx, baseRow)) {
					continue;
				}

				itemList.add(cellString);
			}
			
			// Same walk downward, bounded by the sheet's max row. E.g. with text in rows 2 to 4,
			// an active row of 5 and row 6 empty, the list holds rows 4, 3 and 2 in that order.
			for (int idx = baseColumn + 1; idx <= maxRow; ++idx) {
				String cellString = sheet.getCellTextData(idx, baseRow);
				
				if (cellString.length() == 0) {
					break;
				}

				if (itemList.contains(cellString) || sheet.isCellNumeric(idx, baseRow)) {
					continue;
				}

				itemList.add(cellString);
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, itemList);
			editBox.setAdapter(adapter);

			activity.getActionbarManager().invalidate();
		} else {
			activity.hideFunctionToast();
			// On losing focus the box returns to one line, the soft keyboard is hidden and
			// undo/redo availability is recomputed.
			editBox.setLines(1);

			// Hide the virtual keyboard.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editBox.getWindowToken(), 0);
			
			CalcEditorUtils.checkUnDoReDoUIState(activity);
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	/**
	 * pressedTime is the event time of the first Enter down; longPressed is set once repeats run
	 * past the system long-press timeout.
	 */
	private final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
	private long pressedTime;
	private boolean longPressed;

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		final int action = event.getAction();
		// The center key runs cell data input only on a first, non-repeated press while editable,
		// and consumes it; other center events pass through.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (action == KeyEvent.ACTION_DOWN
					&& this.activity.isEditable()
					&& event.getRepeatCount() <= 0) {
				
				this.activity.doAction(R.id.calc_act_input_cell_data, null);
				
				return true;
			} else {
				return false;
			}
		} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// Enter is tracked only when no dropdown suggestion is highlighted.
			if (this.editBox.getListSelection() < 0) { // no drop down item is selected.
				if (action == KeyEvent.ACTION_DOWN) {
					if (longPressed) {
						return false;
					}
					// With a timeout of 500 ms, a repeat 600 ms after the first down sets
					// longPressed; later downs then return early until the up clears it.
					if (event.getRepeatCount() <= 0) {
						pressedTime = event.getEventTime();
						return false;
					} else if (event.getEventTime() - pressedTime >= longPressTimeout) {
						longPressed = true;
						return false;
					}
				}
				if (action == KeyEvent.ACTION_UP) {
					if (!longPressed) {
						return false;
					}
					longPressed = false;
				}
			}
			// Every Enter path returns false, so the key still reaches the edit box's own
			// handling; the tracking only updates the fields.
			return false;
		}
		return false;
	}

}
