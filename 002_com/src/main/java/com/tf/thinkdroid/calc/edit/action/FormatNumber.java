/*
 * Drives the Number format dialog, which has a decimal-places spinner, a thousands-separator
 * checkbox and a negative-number style spinner that previews -1234 under each pattern. Changing
 * decimal places or the checkbox rebuilds those previews. On OK, generateFormatString combines the
 * chosen pattern with both settings, the resulting style is applied, and the selected columns are
 * auto-fitted as one undoable edit. refreshDialogUI works the other way, stripping an existing
 * format back to a base pattern to set the three controls. onOrientationChanged rebuilds a showing
 * dialog and carries its values over.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.format.FormatStrValues;
import com.tf.thinkdroid.calc.OrientationChangeListener;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CellFormatUtils;
import com.tf.thinkdroid.calc.edit.undo.ColWidthResizeEdit;
import com.tf.thinkdroid.calc.edit.view.ColWidthAutoFitMgr;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.StyledTextAdapter;

public final class FormatNumber extends FormatNegatable implements CompoundButton.OnCheckedChangeListener, OrientationChangeListener {
    
    public FormatNumber(CalcEditorActivity activity, int minSdkVersion) {
        super(activity, R.id.calc_act_num_number);
        activity.addOrientationChangeListener(this);
        // Must run before createDialog, whose preview fill loops over patterns.
        initPatterns();
    }
    
    protected final Dialog createDialog() {
        CalcEditorActivity mainApp = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(mainApp);
        
        // Inflate the layout
        LayoutInflater inflater = mainApp.getLayoutInflater();
        View linear = inflater.inflate(R.layout.calc_edt_fmt_number, null);
                
        // Decimal places spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mainApp, android.R.layout.simple_spinner_item, CellFormatUtils.getDecimalPlaces());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner decimalPlaces = (Spinner)linear.findViewById(R.id.calc_spin_decimal_places);
        decimalPlaces.setAdapter(adapter);
        // Each decimal-place change re-renders the negative-number previews through
        // onItemSelected.
        decimalPlaces.setOnItemSelectedListener(this);
        
        // 1000 separator checkbox
        CheckBox use1000Separator = (CheckBox)linear.findViewById(R.id.calc_chk_num_separator);
        use1000Separator.setOnCheckedChangeListener(this);
        
        // Negative numbers spinner
        StyledTextAdapter nnAdapter = new StyledTextAdapter(mainApp, android.R.layout.simple_spinner_item);
        // Filled before the new dialog exists. On first creation the dialog field is null, so the
        // separator counts as unchecked. After a rotation the field still holds the old dialog, so
        // its checkbox state is used.
        fillNegativeNumbers(nnAdapter);
        nnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner negativeNumbers = (Spinner)linear.findViewById(R.id.calc_spin_negative_nums);
        negativeNumbers.setAdapter(nnAdapter);
        
        builder.setTitle(R.string.calc_fmt_number);
        builder.setPositiveButton(mainApp.getString(R.string.ok), this);
        builder.setNegativeButton(mainApp.getString(R.string.cancel), this);
        builder.setView(linear);
        
        orientationChanged = false;
        
        return builder.create();
    }
    
    private boolean is1000SeparatorSelected() {
    	// With no dialog there is no checkbox to read, which lets the previews be built before the
    	// first dialog exists.
    	if (dialog == null) {
    		return false;
    	}
        CheckBox separator = (CheckBox)dialog.findViewById(R.id.calc_chk_num_separator);
        return separator.isChecked();
    }
    
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // It is called after calling setChecked().
        refreshNegativeNumbers();
    }
    
    /**
     * Separator first, then decimals, and zero decimal places leaves the digits alone. The decimal
     * step substitutes the string from getDecimalPointFor for "0", so running the separator swap
     * afterwards would also hit any "0" in that string.
     */
    protected final String generateFormatString(int index) {
        String format = patterns[index];
        if (is1000SeparatorSelected()) {
            format = FormatStrMgr.replaceTo(format, "0", "#,##0");
        }
        
        int decimalPlace = getDecimalPlace();
        if (decimalPlace > 0) {
            format = FormatStrMgr.replaceTo(format, "0", CellFormatUtils.getDecimalPointFor(decimalPlace));
        }
        
        return format;
    }
    
    public final String[] getPatterns() {
    	return patterns != null ? patterns : null;
    }
    
    /**
     * The pattern count sets the number of negative-number entries: five in CJK application
     * locales and four elsewhere. Outside CJK, the last two entries use parentheses or a trailing
     * minus depending on the system locale. Index order matters, because the index is used as the
     * negative-number type and matched back by refreshDialogUI.
     */
    protected final void initPatterns() {
        boolean cjkLocale = TFLocale.isCJK(TFLocale.getApplicationLocale());
        
        String[] patterns;
        if (cjkLocale) {
            patterns = new String[5];
            patterns[0] = "0_);[Red]\\(0\\)";
            patterns[1] = "0_);\\(0\\)";
            patterns[2] = "0;[Red]0";
            patterns[3] = "0_ ";
            patterns[4] = "0_ ;[Red]\\-0\\ ";
        } else {
            patterns = new String[4];
            patterns[0] = "0";
            patterns[1] = "0;[Red]0";
            if (CellFormatUtils.hasPatternsWithParen(TFLocale.getSystemLocale())) {
                patterns[2] = "0_);\\(0\\)"; 
                patterns[3] = "0_);[Red]\\(0\\)";
            } else {
                patterns[2] = "0_ ;\\-0\\ "; 
                patterns[3] = "0_ ;[Red]\\-0\\ ";
            }
        }
        this.patterns = patterns;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        if (which == AlertDialog.BUTTON_POSITIVE) {
        	// check if OK was clicked
            
            Book book = getActivity().getEditorBookView().getBook();
            
            // The spinner position is used directly as the pattern index. This holds because the
            // previews were filled in pattern order.
            int negativeNumberType = getNegativeNumberType();
            setCategoryDetailIndex(negativeNumberType);
            CVFormatHandler formatHandler = book.m_FormatHandler;
            String pattern = generateFormatString(negativeNumberType);
            short styleid = book.m_FormatStrMgr.findIndex(pattern);
            applyFormat(styleid);
            
            // Auto-fit the column widths of the selection to the new format.
            Sheet sheet = (Sheet)getActivity().getBook().getActiveSheet();
            CVSelection selection = sheet.getSelection();
            // The selection's Xti is set from the active sheet before the selection is handed to
            // the resize edit and the auto-fit.
            selection.setXti(CalcUtils.getXti(sheet));
            
            // Widths are captured before the auto-fit and again after it, so undo brings back the
            // old widths and redo the fitted ones. The row range is the selection's, from its min
            // row to its max row.
            ColWidthResizeEdit undoEdit = new ColWidthResizeEdit(getActivity(), sheet, selection, selection.getMinRow(sheet),
                    selection.getMaxRow());
            undoEdit.saveUndoData();
            ColWidthAutoFitMgr autofitMgr = new ColWidthAutoFitMgr(getActivity().getBook());
            autofitMgr.updateColWidth(selection);
            undoEdit.saveRedoData();
            // The edit is posted only after both snapshots are taken. The book view is then
            // focused and the active sheet redrawn.
            getActivity().getBookView().postEdit(undoEdit);
            getActivity().focusToBookView();
            getActivity().getBookView().refreshSheetView(book.getActiveSheet());
            
        } else if (which == AlertDialog.BUTTON_NEGATIVE) {
            getActivity().getSPopupManager().setSelectedDropListItem(R.id.calc_act_num_format_menu, nLastCategoryId);
        }
    }
    private boolean orientationChanged;
    
	/* It's called when rotating orientation. */
	public final void onOrientationChanged() {
		// remember there was rotation
    	orientationChanged = true; 

		// A dialog that is not showing is dropped, and nothing is rebuilt now.
		if(dialog != null) {
			if(dialog.isShowing() == false) {
				// ignore next operation because dialog is not showing
				dialog = null;
				return;
			} else {
				// The old dialog is dismissed first, but its views are still read for the current
				// values. createDialog also runs while the field still points at the old dialog.
				dialog.dismiss();
				// remember showing dialog values as these will be replaced by a new dialog
				int decimalPlace = getDecimalPlace();
				int negativeNumberType = getNegativeNumberType();				
				boolean sep1000Set = is1000SeparatorSelected();				
				
				// create new dialog and show it
				Dialog dialog =  createDialog();
				dialog.show();
				// The field must point at the new dialog before setValues, which finds the
				// controls through it.
				this.dialog = dialog;
				
				// set last dialog values to the new dialog
				setValues(decimalPlace, sep1000Set, negativeNumberType);				
			}
		}
	}    
    
	/**
	 * Sets decimal places, then the checkbox, then the negative type. Changing the checkbox can
	 * fire onCheckedChanged and refill the previews, so the negative-number position is set last
	 * so that it stays.
	 */
	private void setValues(int decimalPlace, boolean sep1000Set, int negativeNumberType) {
		setDecimalPlace(decimalPlace);		
		if(dialog != null) ((CheckBox)dialog.findViewById(R.id.calc_chk_num_separator)).setChecked(sep1000Set);		
		this.setNegativeNumberType(negativeNumberType);
	}

    
    /**
     * Reverse-parses an existing format into control values. Decimals are counted and collapsed to
     * a single "0". Currency text and padding are stripped only from formats containing "#,##0".
     * What remains, with "#,##0" turned back into "0", must equal a pattern exactly to pick its
     * negative type; otherwise type 0 is used.
     */
    protected final void refreshDialogUI(String format) {
        
        int nNegativeNumberType = 0;
        int nDecimalPlaces = -1;
        
        int iIndexOfCurrencySymbol = -1;
        boolean bSeparatePressed = false;
        
        if (format.indexOf("0.0") != -1) {
            String strDecimalPoint;
            nDecimalPlaces = CellFormatUtils.getDecimalPointCount(format);
            strDecimalPoint = CellFormatUtils.getDecimalPointFor(nDecimalPlaces);
            format = FormatStrMgr.replaceTo(format, strDecimalPoint, "0");
        }         

        if (format.indexOf("0.E") != -1) {
        	format = FormatStrMgr.replaceTo(format, "0.E", "0E");
        }
        
        if (format.indexOf("#,##0") != -1) {
            // We should remove '?' character.
            if (format.indexOf("?") != -1)
                format = FormatStrMgr.replaceTo(format, "?", "");

            // and remove unnecessary string which can be attached on the format string.
            format = FormatStrMgr.replaceTo(format, "_p_t_a", "");
            format = FormatStrMgr.replaceTo(format, "_T_L", "");
            format = FormatStrMgr.replaceTo(format, "_k_r_.", "");
            format = FormatStrMgr.replaceTo(format, "_z_\u0142", "");

            // Named currencies are searched from index 1. The first hit is removed together with
            // any escaped spaces that CellFormatUtils reports before or after it.
            for (int i = 1; i < FormatStrValues.strCurrencySymbol.length; i++) {
                if (0 <= format.indexOf(FormatStrValues.strCurrencySymbol[i])) {
                    iIndexOfCurrencySymbol = i;
                    String symbol = FormatStrValues.strCurrencySymbol[i];
                    if (CellFormatUtils.hasSpaceAfterCurrency(i)) {
                        symbol += "\\ ";
                    }
                    if (CellFormatUtils.hasSpaceBeforeCurrency(i)) {
                        symbol = "\\ " + symbol;
                    }
                    format = FormatStrMgr.replaceTo(format, symbol, "");
                    break;
                }
            }

            // recognize which no name currency is chosen
            for (int i = 0; i < FormatStrValues.strNoNameCurrencySymbol.length; i++) {
                if (0 <= format.indexOf(FormatStrValues.strNoNameCurrencySymbol[i])) {
                    iIndexOfCurrencySymbol = i + FormatStrValues.strCurrencySymbol.length;
                    String symbol = CellFormatUtils.makeNoNameCurrencySymbolFormat(FormatStrValues.strNoNameCurrencySymbol[i]);
                    if (CellFormatUtils.hasSpaceAfterCurrency(i + 124)) {
                        symbol += "\\ ";
                    }
                    if (CellFormatUtils.hasSpaceBeforeCurrency(i + 124)) {
                        symbol = "\\ " + symbol;
                    }
                    format = FormatStrMgr.replaceTo(format, symbol, "");
                    break;
                }
            }
        }
        
        if (format.indexOf("#,##0") != -1) {
            bSeparatePressed = true;
        }
        
        // We should alter the index only if the last remained format is correct.
        if (iIndexOfCurrencySymbol == -1 || iIndexOfCurrencySymbol == 0) {
            String strTemp = FormatStrMgr.replaceTo(format, "#,##0", "0");

            for (int i = 0; i < patterns.length; i++) {
                if (strTemp.equals(patterns[i])) {
                    nNegativeNumberType = i;
                    break;
                }
            }
        }
        
        
        // set the spinners
        if (nDecimalPlaces < 0) nDecimalPlaces = 0;
        // A format with no decimal part sets 0 places.
        setValues(nDecimalPlaces, bSeparatePressed, nNegativeNumberType);
        
    }
}
