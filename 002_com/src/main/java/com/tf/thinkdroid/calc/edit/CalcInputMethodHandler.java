/*
 * Loads a spreadsheet cell's content into CalcInputMethodState as formula, number or text
 * contents, then switches the state so the edit box is filled and the soft keyboard appears. It
 * listens to the edit box for key, text and focus events. Enter commits through the
 * input-cell-data action and reloads the box for whatever cell the selection moved to. Losing
 * focus ends editing, and typing resizes the box and can cancel formula range picking. It also
 * tracks the span of the last range reference written into a formula, so each new pick on the
 * sheet replaces it; small landscape screens always get text state instead of formula or number
 * state.
 */
package com.tf.thinkdroid.calc.edit;

import static com.tf.thinkdroid.calc.edit.CalcInputMethodState.INPUT_METHOD_STATE_FORMULA;
import static com.tf.thinkdroid.calc.edit.CalcInputMethodState.INPUT_METHOD_STATE_NUMBER;
import static com.tf.thinkdroid.calc.edit.CalcInputMethodState.INPUT_METHOD_STATE_TEXT;

import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaCell;
import com.tf.cvcalc.doc.AbstractFormula;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.thinkdroid.calc.OrientationChangeListener;
import com.tf.thinkdroid.calc.edit.util.CVModifiableEvent;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.AndroidUtils;

import java.util.Vector;

/**
 * android 소프트 키보드 입력 처리
 *
 */
public final class CalcInputMethodHandler
	implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, OrientationChangeListener{
	/** 편집 창을 가지고 있는 activity */
	protected CalcEditorActivity activity;
	/** 현재 inputmethod의 상태 */
	protected CalcInputMethodState inputMethodState;
	/** 셀 편집 창 */
	protected CalcEditText editBox;
	/**
	 * Start and end offsets in the edit box of the range reference last written by
	 * updateFormulaSelectionText; a start of -1 means nothing is written yet, so the next
	 * reference goes at the cursor.
	 */
	private int[] formulaSelectionPos = new int[2];
	private String formulaSelectionText;
	/**
	 * True only while updateFormulaSelectionText edits the box, so that onTextChanged does not
	 * treat its own insert as typing and leave selection mode.
	 */
	private boolean isUpdatingFormulaSelection;
	/**
	 * Set by insertFunction on small landscape screens so that toTextState puts the cursor one
	 * before the end; the delayed keyboard runnable in CalcInputMethodState calls
	 * setLandScapeFormulaInputMode, which sets it back to false.
	 */
	private boolean isLandScapeFormulaInputMode = false;
	/**
	 * 생성자입니다.
	 * 
	 * @param activity 활성화 시킨 액티비티
	 * @param inputMethodState 현재 상태
	 * @param editBox 셀 편집 창
	 */
	protected CalcInputMethodHandler(CalcEditorActivity activity, CalcInputMethodState inputMethodState, CalcEditText editBox){
		this.activity = activity;
		this.inputMethodState = inputMethodState;
		this.editBox = editBox;
		// Replaces the initial array with {-1, -1} so no range reference counts as written yet.
		formulaSelectionPos = new int[] { -1, -1 };
		// The handler registers itself as the edit box's key, text and focus listener and as the
		// activity's orientation listener, so it must be built after the edit box exists.
		editBox.setOnKeyListener(this);
		editBox.addTextChangedListener(this);
		editBox.setOnFocusChangeListener(this);
		activity.addOrientationChangeListener(this);
	}
	
	/**
	 * 시스템키보드를 활성화 시킵니다.
	 * 현재 셀의 정보로 Edit Text에 넣습니다. 
	 * 
	 * @param book
	 * @param cell
	 * @param state
	 */
	private void activateInputMethod(CVBook book, ICell cell, int state){
		activity.setTopKeyListVisible(true);

		// This is true only when the sheet is protected and the format of the active sheet's
		// active cell is hidden; the contents are then set to null so the hidden value never
		// reaches the edit box.
		boolean isSelectedHiddenRow = false;
		
		if (activity.getProtectManager().isProtected()) {
			CVSheet sheet = activity.getBook().getActiveSheet();
			if( sheet.getCellFormat(sheet.getActiveCell()).isHidden() ) {
				isSelectedHiddenRow = true;
			}
		}

		// If the cell belongs to an array formula, the text comes from unparsing the stored
		// formula at the cell's sheet, row and column; otherwise it is the cell's own content.
		if( state == INPUT_METHOD_STATE_FORMULA ) {
			FormulaCell fCell = (FormulaCell) cell;

			if( isSelectedHiddenRow ) {
				inputMethodState.formulaContents = null;
			}
			else {
				int row = fCell.getRowIndex();
				int col = fCell.getColIndex();
				int sheetNo = fCell.getSheetIndex();
				CVSheet cvSheet = book.getSheet(sheetNo);
	            AbstractFormula af = 
	            		cvSheet.getArrayFormulaManager().getAbstractFormula(row, col);
				if(af != null){
		    		String formulaText = book.getFormulaManager().getFormulaUnparser().unparse((byte)
		    				102, af.getFormula(),
		    				sheetNo, row, col);
					inputMethodState.formulaContents = formulaText;
				}else{
					String cellContent = cell.getCellContent( book);
					inputMethodState.formulaContents = cellContent;
				}
			}
			// The argument is ignored and the cursor is placed by toFormulaStateAt(-1); because
			// the caller has just set the invisible state, the cursor goes to the end of the
			// formula, or after a lone '=' when the contents are empty.
			inputMethodState.toFormulaState(0);
			if (cell.isErrorCell()) {
				// An error cell still opens in formula state, but a toast shows the description of
				// its error code.
				String errMsg = new String(CVErr.getErrorDescs(cell.getCellErrorData()));
				activity.showToastMessage(errMsg);
			}
		}else if( state == INPUT_METHOD_STATE_NUMBER) {
			if( isSelectedHiddenRow ) {
				inputMethodState.numberContents = null;
			}
			else {
				String cellData = cell.getCellContent( book);
				// The number format is looked up through the cell's format index in the book's
				// format manager.
				short numberFormat = ((CellFormat) book.m_CFormatMgr.get(cell.getCellFormatIndex())).getFormat();
				// 통화 서식이면 앞에 '$'를 붙인다.
				if( numberFormat == 42 ||
				    numberFormat == 44 ||
				    numberFormat == 6  ||
				    numberFormat == 8 )
					cellData = "$" + cellData;
				inputMethodState.numberContents = cellData; 
			}
			inputMethodState.toNumberState();
		}else if( state == INPUT_METHOD_STATE_TEXT) {
			if( isSelectedHiddenRow ) {
				inputMethodState.setTextContents(null);
			}
			else {
				// After a configuration change, the string the activity kept is restored instead
				// of the cell content; in the hidden branch above, the contents are cleared but
				// the state is not switched.
				if( activity.isConfigurationChanged() ) {
					String contents = activity.getConfigurationChangedString();
					inputMethodState.setTextContents(contents);
				}
				else {
					inputMethodState.setTextContents(cell.getCellContent( book));
				}
		    	inputMethodState.toTextState();
			}
		}else{
			// Any other state value falls back to an empty number state.
			inputMethodState.numberContents = null;
			inputMethodState.toNumberState();
		}
	}

	/**
	 * Formula is tested first, so a formula that yields a number still edits as a formula; logical
	 * and text cells map to text, and every other kind, such as a blank cell, maps to number.
	 */
	private static int getInputMethodStateType(ICell cell){
    	if( cell.isFormulaCell() ){
    		return INPUT_METHOD_STATE_FORMULA;
    	}else if( cell.isNumericCell() ){
    		return INPUT_METHOD_STATE_NUMBER;
    	}else if( cell.isLogicalCell() || cell.isTextCell()){
    		return INPUT_METHOD_STATE_TEXT;
    	}else{
    		return INPUT_METHOD_STATE_NUMBER;
    	}
	}
	
	/**
	 * 시스템 키보드를 활성화 시킵니다.
	 * 
	 * 이때 자동완성리스트도 설정하게 되는데 그 리스트는 
	 * 셀들을 탭가능한 문자열들로 변환하여 입력된 문자에 따라
	 * 적당한 리스트를 나타나게 됩니다.
	 * 
	 * @param book
	 * @param sheetNo
	 * @param row
	 * @param col
	 */
	public final void activateInputMethod(CVBook book, int sheetNo, int row, int col) {
		// Records the target cell in the book view's InputCellInfo; updateFormulaSelectionText
		// later compares a picked range's sheet against this sheetIndex.
		InputCellInfo info = activity.getEditorBookView().getInputCellInfo();
		info.sheetIndex = sheetNo;
		info.row = row;
		info.col = col;
		CVSheet sheet = book.getSheet(sheetNo);
		ICell cell = sheet.getCell(row, col);
		// 붙여넣기 동작 중인지 리셋
		activity.clearCopyData();
		// 오토컴플릿 목록 구성
		CVSelection sel = sheet.getSelection();
		// Builds the autocomplete list from the selection's active column. It walks up from the
		// active row and then down, stopping each walk at the first empty cell and skipping
		// numeric cells and duplicates; for example, rows 2, 1 and 0 holding "b", "a" and "b" give
		// ["b", "a"].
		Vector<String> texts = new Vector<String>();
		int activeRow = sel.getActiveRow();
		int activeCol = sel.getActiveCol();
		// 같은 열에서 한셀씩 위로 가며 셀의 내용을 읽기 
		for (int i = activeRow - 1; i >= 0; i--) {
			String cellStr = sheet.getCellTextData(i, activeCol);
			if (cellStr == "") {
				// 빈셀이면 스톱
				break;
			}
			// vector에 포함되지 않고 숫자를 표시한 것이 아니면 추가
			if (!texts.contains(cellStr) && !sheet.isCellNumeric(i, activeCol)) {
				texts.add(cellStr);
			}
		}
		// The downward walk includes getMaxRow itself.
		for (int i = activeRow + 1; i <= sheet.getMaxRow(); i++) {
			String cellStr = sheet.getCellTextData(i, activeCol);
			if (cellStr == "") {
				break;
			}
			if (!texts.contains(cellStr) && !sheet.isCellNumeric(i, activeCol)) {
				texts.add(cellStr);
			}
		}
		// vector를 String[]로 변경시킨다.
		String[] list = new String[texts.size()];
		texts.toArray(list);
	    ArrayAdapter<String> adapter = 
	    	new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line,list);
	    editBox.setAdapter(adapter);
	    
		// Focus and cursor-at-end come first, then the state is reset to invisible without hiding
		// views. The activateInputMethod call below therefore always sees a previous state of -1
		// and refreshes the button group.
		editBox.requestFocus();
		editBox.setSelection(editBox.getText().toString().length());
		inputMethodState.toInvisibleStateWithoutViewChange();

		// Small landscape screens and configuration changes always edit as text, whatever the cell
		// type, and the key button group is refreshed from preferences.
		if (AndroidUtils.isSmallScreen(activity) && activity.getOrientation() == Configuration.ORIENTATION_LANDSCAPE){
			activateInputMethod(book, cell, INPUT_METHOD_STATE_TEXT);
			inputMethodState.showHideKeyboardButtonGroup();
		}else if ( activity.isConfigurationChanged() ) {
			activateInputMethod(book, cell, INPUT_METHOD_STATE_TEXT);
			inputMethodState.showHideKeyboardButtonGroup();
		}else {
				activateInputMethod(book, cell, getInputMethodStateType(cell));
		}		
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Clearing the box while in any formula state drops the range picked on the sheet.
		if (inputMethodState.isFormulaInputState() && s.length() == 0) {
			resetFormulaSelection();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final FormulaInputMethodInfo createFormulaInputMethodInfo() {
		FormulaInputMethodInfo info = inputMethodState.createFormulaInputMethodInfo();
		// The cursor position becomes the insertion point that insertFunction later reads from
		// info.index.
		info.index = editBox.getSelectionStart();
		return info;
	}

	public final void deactivateInputMethod() {
		// The top key list is hidden even when the state is already invisible; everything after
		// the early return runs only for an active state.
		activity.setTopKeyListVisible(false);
		if (inputMethodState.isInvisibleState()) {
			return;
		}
		// On small landscape screens the cell content is committed through the input-cell-data
		// action, keeping focus, unless the activity is changing configuration.
		if (AndroidUtils.isSmallScreen(activity) && activity.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			if (!activity.isChangingConfigurations()) {
				TFAction.Extras extras = new TFAction.Extras(2);
				extras.put("keepFocus", Boolean.TRUE);
				activity.getAction(R.id.calc_act_input_cell_data).action(extras);
			}
		}
		// Order matters: going invisible hides the keyboard and clears the contents, then the
		// range selection is reset, focus returns to the book view, and finally an "editEnded"
		// event is fired and recycled after dispatch.
		inputMethodState.toInvisibleState();
		resetFormulaSelection();
		// 키보드가 해제되었을 때 spreadsheet view로 포커스를 돌려준다.
		activity.focusToBookView();
		CVModifiableEvent event = CVModifiableEvent.obtain(this, "editEnded", null, null);
		activity.propertyChange(event);
		event.recycle();
	}
	
	public final CalcInputMethodState getInputMethodState(){
		return inputMethodState;
	}

	public final void insertFunction(FormulaInputMethodInfo info,
			CharSequence displayName) {
		editBox.requestFocus();
		activity.getCellEditTextView().setVisibility(View.VISIBLE);
		activity.startCellTextEditing();
		StringBuffer sb;
		int selection = info.index;
		if (displayName != null) {
			sb = new StringBuffer(info.formulaContents);
			StringBuilder insertionSB = new StringBuilder();
			// Text already starting with '=' keeps its content, and a cursor at 0 is moved to the
			// end. Any other text is discarded and '=' is prepended to the insertion, which then
			// goes at 0.
			if (sb.length() > 0 && sb.charAt(0) == '=') {
				if (selection == 0) {
					selection = sb.length();
				}
			} else {
				insertionSB.append('=');
				if (sb.length() > 0) {
					selection = 0;
				}
				sb.delete(0, sb.length());
			}
			insertionSB.append(displayName);
			insertionSB.append('(');
			insertionSB.append(')');
			sb.insert(selection, insertionSB);
			inputMethodState.formulaContents = sb.toString();
			// This leaves the cursor between the parentheses. For "=A1+" with index 0, "SUM()"
			// goes in at 4, giving "=A1+SUM()" with the cursor at 8; for "12", the result is
			// "=SUM()" with the cursor at 5.
			selection += insertionSB.length() - 1;
		} else {
			// With no function name, the saved formula is restored unchanged and the cursor stays
			// at info.index.
			inputMethodState.formulaContents = info.formulaContents;
			sb = null;
		}
		
		activity.disableActions();
		
		// On small landscape screens the formula is edited as text, and the landscape flag makes
		// toTextState put the cursor just before the closing parenthesis.
		if (AndroidUtils.isSmallScreen(activity) && activity.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			isLandScapeFormulaInputMode = true;
			inputMethodState.setTextContents(inputMethodState.formulaContents);
			inputMethodState.toTextState();
			inputMethodState.showHideKeyboardButtonGroup();
		} else {
			// Number and text contents are restored from info so later state switches keep them,
			// then formula state opens at the computed cursor.
			inputMethodState.numberContents = info.numberContents;
			inputMethodState.setTextContents(info.textContents);
			inputMethodState.toFormulaStateAt(selection);
		}
	}

	/* @return 가로 화면 모드시 함수 입력시 true
	 */
	public final boolean isLandScapeFormulaInputMode() {
		return isLandScapeFormulaInputMode;
	}

	@Override
	public final void onClick(View v) {
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			activity.hideFunctionToast();
			deactivateInputMethod();
		}
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only an Enter key-down is handled here; every other key returns false and is left to the
		// edit box.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
				(keyCode == KeyEvent.KEYCODE_ENTER))
		{
			TFAction.Extras extras = new TFAction.Extras(2);
			extras.put("keepFocus", Boolean.TRUE);
			extras.put("commitMethod", 2);
			activity.setInputEnter(true);
			CVSheet currentSheet = activity.getBook().getActiveSheet();
			// The selection is cloned before the commit so that a move caused by the action can be
			// detected by comparing it afterwards.
			CVSelection currentCVSelection = currentSheet.getSelection().clone();
			activity.getAction(R.id.calc_act_input_cell_data).action(extras);
			
			CVSelection cvSelection = currentSheet.getSelection();
			// If the commit moved the selection, editing continues on the new cell. The state is
			// set without UI work, the box gets the new cell's content, and the cursor goes to its
			// end.
			if (!cvSelection.equals(currentCVSelection)) {
				int activeRow = cvSelection.getActiveRow();
				int activeCol = cvSelection.getActiveCol();
				ICell cell = activity.getBook().getActiveSheet().getCell(activeRow, activeCol);

				int stateType = getInputMethodStateType(cell);
				inputMethodState.setState(stateType);
				
				activity.editBox.setText(cell.getCellContent(activity.getBook())); // 이동한 셀의 내용으로 편집창을 바꾼다.
				activity.setInputEnter(false);
				activity.editBox.setSelection(editBox.length()); // 커서를 내용 끝으로 옮긴다.
				activity.getCellEditTextView().setVisibility(View.INVISIBLE);
				inputMethodState.setTextContents(null);
				// protection 처리 
				CVSheetProtection cvProtection = currentSheet.getProtection();
				// With protection enabled, editing ends if the first permission check fails, or if
				// the second check passes and the new cell's format is locked.
				if (cvProtection != null && cvProtection.isEnabled()) {
					// 먼저 셀 선택 권한을 갖고 있는지 본다. 
					if (!cvProtection.isPermission(16384)) {
						deactivateInputMethod();
						return true;
					} else {
						// CELL_LOCK 여부 계산
						if (cvProtection.isPermission(1024)
								&& currentSheet.getCellFormat(activeRow, activeCol).isLocked()) {
							deactivateInputMethod();
							return true;
						}
					}
				}
				// 셀 편집창과 동기화
				activity.getCellEditTextView().setText(editBox.getText());
				activity.getCellEditTextView().setSelection(activity.getCellEditTextView().length());
				activity.getCellEditTextView().setVisibility(View.VISIBLE);
				activity.startCellTextEditing();
			}
			// Enter is always consumed, whether or not the selection moved.
			return true;
		}
		return false;
	}

	@Override
	public final void onOrientationChanged(){
		activity.hideFunctionToast();
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (editBox.hasFocus()) {
			// The box grows with its line count up to 4 lines; for example, 6 lines of text show
			// as 4.
			int newLines = editBox.getLineCount();
			int max = 4;
			editBox.setLines((newLines < max ? newLines : max));
		}

		EditorBookView bookView = activity.getEditorBookView();
		// Typing during range-picking mode, when the book view reports that a range is not
		// insertable, leaves selection mode and clears the picked range.
		if (!isUpdatingFormulaSelection && bookView.isFormulaSelectionMode() &&
				!activity.getEditorBookView().isRangeInsertable()) {
			bookView.setFormulaSelectionMode(false);
			resetFormulaSelection();
		}
	}

	public final void resetFormulaSelection() {
		activity.getEditorBookView().clearFormulaSelection();
		// Only the start is reset. The stale end is harmless because updateFormulaSelectionText
		// checks the start first and recomputes the end.
		formulaSelectionPos[0] = -1;
	}

	public final void setLandScapeFormulaInputMode(boolean isFormulaInputMode) {
		this.isLandScapeFormulaInputMode = false;
	}

	/**
	 * The picked range is written as a plain reference when its first sheet matches the edited
	 * cell's sheet, and as a 3D reference otherwise.
	 */
	public final void updateFormulaSelectionText(InputCellInfo m_inputCellInfo, CVRange3D r3) {

		isUpdatingFormulaSelection = true;
		Book book = activity.getBookView().getBook();
		// make range string with reference
		if (r3.getFirstSheetIndex(book) == m_inputCellInfo.sheetIndex) {
			formulaSelectionText = RangeUnparser.getRangeString(book, r3, false, 0, 0);
		} else {
			formulaSelectionText = RangeUnparser.getRef3DString(book, r3, false, 0, 0);
		}

		// update formula text
		if (formulaSelectionPos[0] < 0) {
			formulaSelectionPos[0] = editBox.getSelectionStart();
		} else if (formulaSelectionPos[1] > formulaSelectionPos[0]) {
			// Failed deletes or inserts are ignored, but the span end is still recomputed from the
			// start and the new text length.
			try {
				editBox.getEditableText().delete(formulaSelectionPos[0], formulaSelectionPos[1]);
			} catch (Exception e) {
				// do nothing.
			}
		}
		try {
			editBox.getEditableText().insert(formulaSelectionPos[0], formulaSelectionText);
		} catch (Exception e) {
			// do nothing.
		}

		formulaSelectionPos[1] = formulaSelectionPos[0] + formulaSelectionText.length();
		isUpdatingFormulaSelection = false;
	}
}
