/*
 * Shows a dialog that sets the height of the active row or the width of the active column,
 * prefilled with the size that the whole selection shares. doIt builds and shows the dialog, and
 * then init reads the sizes across every selected range, fills the text field and sets the allowed
 * bounds. The OK listener parses the text through getValueFromText and applies a valid value as an
 * undoable edit. A value of zero or less hides the row or column instead of resizing it. Input
 * that cannot be parsed, or that falls out of range, shows a toast and reopens a fresh dialog.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.NumberParser;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.ColWidthResizeEdit;
import com.tf.thinkdroid.calc.edit.undo.RowHeightResizeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * 행 높이 또는 열 너비를 변경한다.
 * */
public final class RowColumnLengthAction extends CalcEditorAction {

	/**
	 * Dialog body inflated from a layout; it exposes the title, message and size field that
	 * buildDialog and init fill.
	 */
	final class RowColumnSizeView extends FrameLayout {

		TextView title;

		TextView message;

		EditText size;

		public RowColumnSizeView(Context context) {
			super(context);

			((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			        R.layout.calc_row_column_size_dig, this, true);

			title = (TextView) findViewById(R.id.calc_row_column_size_title);
			message = (TextView) findViewById(R.id.calc_row_column_size_message);
			size = (EditText) findViewById(R.id.calc_row_column_size);
		}
	}

	/**
	 * Size shared by every selected row or column, or -1 when they differ; init computes it before
	 * rounding it into m_value.
	 */
	private double defaultValue;

	/**
	 * Last parsed size; the OK listener treats -1 (reset after an error) and NaN (empty field) as
	 * "do nothing".
	 */
	private double m_value;

	/**
	 * When true, getValueFromText rejects values outside m_sMin..m_sMax; init turns it on.
	 */
	private boolean m_bAutoFitInRange = false;

	private double m_sMin;

	private double m_sMax;

	private boolean isRow;
	
	/**
	 * Set by buildDialog and read by init, setEditTextString and getValueFromText, so a dialog
	 * must be built before any of them runs.
	 */
	private RowColumnSizeView contentView;

	/** Constructs an action instance for the specify context */
	public RowColumnLengthAction(TFActivity activity, int id, boolean isRow) {
		super(activity, id);
		this.isRow = isRow;
	}

	/**
	 * Creates the dialog with its OK and Cancel buttons and an OK listener that applies the size;
	 * the caller must show it and then call init to fill the field.
	 */
	private Dialog buildDialog(Context c) {
		AlertDialog buildDialog = new AlertDialog.Builder(c).create();
	
		{
	
			RowColumnSizeView view = new RowColumnSizeView(c);
			Resources res = c.getResources();
			contentView = view;
			CharSequence title;
			try {
				title = (isRow) ? res.getText(R.string.calc_row_height) : res
				        .getText(R.string.calc_col_width);
			} catch (Resources.NotFoundException ex) {
				// Falls back to the application title if the row or column title resource is
				// missing.
				title = res.getText(R.string.calc_title_app);
			}
			buildDialog.setTitle(title);
			view.title.setText(title);
	
			CharSequence message = (isRow) ? res
			        .getText(R.string.calc_row_height_zero_message) : res
			        .getText(R.string.calc_column_width_zero_message);
			view.message.setText(message);
	
			DialogInterface.OnClickListener o = new DialogInterface.OnClickListener() {
	
				public final void onClick(DialogInterface dialog, int which) {
					// Parsing may itself reopen the dialog and set m_value to -1, in which case
					// this listener stops at the next check.
					getValueFromText();
					if (m_value == -1 || Double.isNaN(m_value)) {
						return;
					}
					
					if (isRow) {
	                    double rowHeight = m_value;
	
	                    CalcEditorActivity activity = getActivity();
	                    Sheet sheet = (Sheet) activity.getBook().getActiveSheet();
	                    EditorBookView view = activity.getBookView();
	
	                    int targetRow = sheet.getSelection().getActiveRow();
	                    RowHeightResizeEdit edit = new RowHeightResizeEdit(activity, sheet,
	                            sheet.getSelection(), targetRow, targetRow);
	                    // The undo snapshot is taken after the edit is posted and before the row
	                    // changes; the redo snapshot is taken after the change and before
	                    // endUpdate, so undo and redo restore exactly this step.
	                    view.beginUpdate();
	                    view.postEdit(edit);
	                    edit.saveUndoData();
	
	                    CVRow row = sheet.get(targetRow);
	
	                    // A row with no stored record is created first so that its hidden flag and
	                    // height can be set on it.
	                    if (row == null) {
	                        row = sheet.newRow(targetRow);
	                    }
	
	                    if (rowHeight <= 0) {
	                        row.setHidden(true);
	                        // The event range covers the hidden row across every column, from 0 to
	                        // the sheet's last column.
	                        CVSelection s = new CVSelection(targetRow, 0,
	                                targetRow, sheet.getMaxCol());
	                        edit.saveRedoData();
	                        view.endUpdate();
	                        fireEvent(sheet, "hiddenAttributeChanged", null, s);
	
	                    } else {
	                        if (row.isHidden()) {
	                            row.setHidden(false);
	                        }
	                        row.setUnSync(true);
	                        sheet.setRowHeightInPoints(rowHeight);
	                        edit.saveRedoData();
	                        view.endUpdate();
	                    }
	
	                    checkUndoRedoUIState();
	                    fireEvent(sheet, "sizeChanged", null, null);
	                } else {
	                    double columnWidth = m_value;
	
	                    CalcEditorActivity activity = getActivity();
	                    Sheet sheet = (Sheet) activity.getBook().getActiveSheet();
	                    EditorBookView view = activity.getBookView();
	
	                    CVColInfoMgr colInfo = view.viewGuide.getColInfoMgr();
	                    CVSelection selection = sheet.getSelection();
	                    int targetColumn = selection.getActiveCol();
	
	                    ColWidthResizeEdit edit = new ColWidthResizeEdit(activity, sheet,
	                            sheet.getSelection(), targetColumn, targetColumn);
	                    view.beginUpdate();
	                    view.postEdit(edit);
	                    edit.saveUndoData();
	
	                    CVColInfo colInfo2 = colInfo.newColInfo(targetColumn);
	
	                    if (columnWidth <= 0) {
	                        colInfo2.setHidden(true);
	                        // The event range covers the hidden column down every row, from 0 to
	                        // the sheet's last row.
	                        CVSelection s = new CVSelection(0, targetColumn, sheet
	                                .getMaxRow(), targetColumn);
	                        edit.saveRedoData();
	                        view.endUpdate();
	                        fireEvent(sheet, "hiddenAttributeChanged", null, s);
	
	                    } else {
	                        if (colInfo2.isHidden()) {
	                            colInfo2.setHidden(false);
	                        }
	                        // The margin removed in init is added back and the result is turned
	                        // into the stored unit; for example, 8.5 with a margin of 1 and an
	                        // average char width of 7 gives 9.5 × 7 = 66.5, and adding 0.5 before
	                        // the short cast stores 67.
	                        columnWidth += colInfo.getDefaultMarginInChars();
	                        columnWidth = columnWidth * colInfo.getAverageCharWidth();
	                        colInfo.setColWidth(selection, (short) (columnWidth + 0.5));
	                        edit.saveRedoData();
	                        view.endUpdate();
	                    }
	
	                    checkUndoRedoUIState();
	                    fireEvent(sheet, "sizeChanged", null, null);
	                }
				}
			};
	
			buildDialog.setButton(DialogInterface.BUTTON_POSITIVE, (CharSequence) c
			        .getString(R.string.ok), o);
			buildDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence) c
			        .getString(R.string.cancel), (DialogInterface.OnClickListener) null);
			buildDialog.setView(view);
			// Keeps OK disabled while the field is empty, so an empty value cannot be confirmed.
			contentView.size.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable e) {
					if (contentView.size.getText().toString().equals("")) {
						buildDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
					} else {
						buildDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
					}
				}
	
				public void beforeTextChanged(CharSequence s, int start, int after, int count) {
				}
	
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});
		}
		
		// Asks for the soft keyboard once the dialog is visible, so the user can type the size
		// straight away.
		buildDialog.setOnShowListener(new Dialog.OnShowListener() {
	        public void onShow(DialogInterface dialog) {
	        	CalcEditorActivity m_activity = getActivity();
	        	InputMethodManager imm = (InputMethodManager)m_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        	imm.showSoftInput(contentView.size, InputMethodManager.SHOW_IMPLICIT);
	        }
	    });
		
		return buildDialog;
	}

	/**
	 * Computes the shared size of the selection, writes it into the text field, and sets the
	 * allowed range to 0..409.5 for rows or 0..255 for columns.
	 */
	private void init() {
		if (isRow) {

			Sheet sheet = (Sheet) getActivity().getBook().getActiveSheet();
			CVSelection selection = sheet.getSelection();
			int refCount = selection.getRefCount();
			// Starts from the height of the first row of the current range; any row in any range
			// that differs turns the result into -1.
			double standard = sheet.getRowHeightInPoints(selection.getCurRef().getRow1());
			int firstRow = sheet.getFirstRow();
			int lastRow = sheet.getLastRow();

			for (int i = 0; i < refCount; i++) {
				CVRange r = selection.getRef(i);
				// Rows outside the sheet's first..last row span are not compared one by one; the
				// check below covers them.
				int row1 = Math.max(r.getRow1(), firstRow);
				int row2 = Math.min(r.getRow2(), lastRow);
				for (int row = row1; row <= row2; row++) {
					if (standard != sheet.getRowHeightInPoints(row)) {
						standard = -1;
						break;
					}
				}
				// If the range was clipped, its rows outside the span have the default height, so
				// a shared size must also equal that default.
				if (row1 != r.getRow1() || row2 != r.getRow2()) {
					if (standard != sheet.getDefaultRowHeightInPoints()) {
						standard = -1;
						break;
					}
				}

			}
			defaultValue = standard;

		} else {
			Sheet sheet = (Sheet) getActivity().getBook().getActiveSheet();
			CVSelection selection = sheet.getSelection();
			CVColInfoMgr colInfoMgr = sheet.getColInfoMgr();
			// Widths are compared and shown without the default margin; the OK listener adds the
			// margin back before storing.
			double columnWidth = colInfoMgr.getViewColWidthInChars(selection.getCurRef().getCol1());
			columnWidth -= colInfoMgr.getDefaultMarginInChars();
			int refCount = sheet.getSelection().getRefCount();
			for (int i = 0; i < refCount; i++) {
				CVRange r = selection.getRef(i);
				int col1 = r.getCol1();
				int col2 = r.getCol2();
				for (int col = col1; col <= col2; col++) {
					if (columnWidth != colInfoMgr.getViewColWidthInChars(col)
					        - colInfoMgr.getDefaultMarginInChars()) {
						columnWidth = -1;
						break;
					}
				}
			}
			defaultValue = columnWidth;
		}

		// Rounding keeps the -1 sentinel unchanged (−100 rounds to −100), so mixed sizes still
		// leave the field empty.
		m_value = roundHalf(defaultValue);
		if (m_value == -1 || Double.isNaN(m_value)) {
			setEditTextString("");
		} else {
			setEditTextString(m_value + "");
		}

		m_bAutoFitInRange = true;
		if (isRow) {
			setMax(409.5);
			setMin(0);
		} else {
			setMax(255);
			setMin(0);
		}

	}

	/**
	 * Rounds to two decimals; for example, 12.345 becomes 1234.5, Math.round gives 1235, and
	 * dividing by 100 gives 12.35.
	 */
	private static double roundHalf(double d) {
		return Math.round(d * Math.pow(10, 2)) / Math.pow(10, 2);
	}

	private void setEditTextString(String s) {
		// Shows the number with the locale decimal separator (for example, "12.75" becomes "12,75"
		// where the separator is a comma), and selects it so that typing replaces it.
		contentView.size.setText(s.replace('.', NumberParser.getM_symbols().getDecimalSeperator()));
		contentView.size.selectAll();
	}

	/**
	 * @param value
	 *            the max of this dialog
	 */
	private void setMax(double value) {
		m_sMax = roundHalf(value);
	}

	/**
	 * @param value
	 *            the min of this dialog
	 */
	private void setMin(double value) {
		m_sMin = roundHalf(0);
	}

	private Dialog showDialog(Context c) {
		Dialog d = buildDialog(c);
		d.show();
		return d;
	}

	/**
	 * This method is override from {@code TFAction}.<br/>
	 * Shows the size dialog and initializes it from the current selection.<br/>
	 * see {@link com.tf.thinkdroid.common.app.TFAction#doIt(TFAction.Extras)}<br/>
	 */
	@Override
	protected final void doIt(TFAction.Extras re) {
		// init must follow showDialog: it needs the contentView set by buildDialog, and its
		// setText triggers the watcher, which reaches the dialog's buttons once the dialog has
		// been shown.
		showDialog(getActivity());
		init();
	}

	/**
	 * Turns the field text into m_value: an empty field gives NaN, an accepted number gives that
	 * number, and a rejected or unparsable entry gives -1 after a toast and a new dialog.
	 */
	final void getValueFromText() {
		try {
			if (contentView.size.getText().toString().equals("")) {
				m_value = Double.NaN;
			} else {
				// 넘어오는 값이 숫자가 아닐 경우,
				// setText을 해주거나 exception 처리를 해준다.
				NumberParser np = new NumberParser();
				// Parses with the locale-aware NumberParser; any exception is handled by the catch
				// below.
				double getValue = np.parseDouble(String.valueOf(contentView.size.getText()));
				if (m_bAutoFitInRange) {
					if (m_sMax < getValue || m_sMin > getValue) {
						CalcEditorActivity m_activity = getActivity();
						Resources res = m_activity.getResources();
						if (isRow) {
							String msg = res.getText(R.string.calc_row_height_message).toString();
							m_activity.showToastMessage(msg, Gravity.CENTER);
						} else {
							String msg = res.getText(R.string.calc_column_width_message).toString();
							m_activity.showToastMessage(msg, Gravity.CENTER);
						}
						// The rejected dialog is replaced by a new one that init refills with the
						// selection's current size.
						showDialog(getActivity());
						init();
						m_value = -1; // resetting
						return;
					}
				}
				m_value = getValue;
			}
		} 
		catch (Exception e) { 
			// Any parse failure shows an error toast and reopens a refilled dialog, like an
			// out-of-range value does.
			CalcEditorActivity m_activity = getActivity();
			String errMsg = m_activity.getResources().getText(
					R.string.calc_row_col_size_error_message).toString();
			m_activity.showToastMessage(errMsg, Gravity.CENTER);
			showDialog(m_activity);
			init();
			m_value = -1; // resetting
			return; 
		}
	}
}
