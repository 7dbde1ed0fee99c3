/*
 * Applies a percentage format with a chosen number of decimal places. The dialog has only a
 * decimal-places spinner. On OK, the first format in category 6 of the default format list has its
 * "0" replaced by the decimal string for the chosen count, and the book's style id for the result
 * is applied. Percentage is then recorded as the last category. refreshDialogUI reads the decimal
 * count back from an existing format to preset the spinner.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.format.FormatStrValues;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CellFormatUtils;
import com.tf.thinkdroid.common.R;

public final class FormatPercentage extends FormatAction implements DialogInterface.OnClickListener {
    
    public FormatPercentage(CalcEditorActivity activity, int minSdkVerison) {
        super(activity, R.id.calc_act_num_percentage);
    }
    
    protected final Dialog createDialog() {
        CalcEditorActivity mainApp = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(mainApp);
        
        // Inflate the layout
        LayoutInflater inflater = mainApp.getLayoutInflater();
        View linear = inflater.inflate(R.layout.calc_edt_fmt_percentage, null);
        builder.setView(linear);
        
        // Decimal places spinner
        Spinner decimalPlaces = (Spinner)linear.findViewById(R.id.calc_spin_decimal_places);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mainApp, android.R.layout.simple_spinner_item, CellFormatUtils.getDecimalPlaces());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        decimalPlaces.setAdapter(adapter);
        
        builder.setTitle(R.string.calc_fmt_percentage);
        
        String okString = mainApp.getString(R.string.ok);
        String cancelString = mainApp.getString(R.string.cancel);
        builder.setPositiveButton(okString, this);
        builder.setNegativeButton(cancelString, this);
        
        return builder.create();
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        // `which` can be one of DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, or DialogInterface.BUTTON_NEUTRAL.
        dialog.dismiss();
        
        if (which == AlertDialog.BUTTON_POSITIVE) {
            ABook book = getActivity().getEditorBookView().getBook();
            CVFormatHandler formatHandler = book.m_FormatHandler;
            String[] formatList = FormatStrValues.strDefaultFormatList[6];
            int nDecimalPlace = getDecimalPlace();
            String dialogFormat = formatList[0];
            // Zero places keeps the base format unchanged. With 2 places, for example, the string
            // from getDecimalPointFor(2) takes the place of "0".
            if (nDecimalPlace > 0) {
                String decimalPoint = CellFormatUtils.getDecimalPointFor(nDecimalPlace);
                dialogFormat = FormatStrMgr.replaceTo(dialogFormat, "0", decimalPoint);
            }
            
            String parsedPattern = dialogFormat;
            short styleid = book.m_FormatStrMgr.findIndex(parsedPattern);
            applyFormat(styleid);
            
            // Category 6 is the Percentage entry in FormatMenu. Cancel restores this value to the
            // menu's drop list.
            nLastCategoryId = categoryIndexToId(6);
            
        } else if (which == AlertDialog.BUTTON_NEGATIVE) {
            // Cancel changes no cells and only resets the format menu's drop-list selection.
            getActivity().getSPopupManager().setSelectedDropListItem(R.id.calc_act_num_format_menu, nLastCategoryId);
        }
    }

    protected final void initPatterns() {
    }
    
    protected final void refreshDialogUI(String format) {
        
        int nDecimalPlaces = -1;
        // Decimal places are counted only when the format contains "0.0". Otherwise the spinner is
        // set to 0 below.
        if (format.indexOf("0.0") != -1) {
            String strDecimalPoint;
            nDecimalPlaces = CellFormatUtils.getDecimalPointCount(format);
            strDecimalPoint = CellFormatUtils.getDecimalPointFor(nDecimalPlaces);
            format = FormatStrMgr.replaceTo(format, strDecimalPoint, "0");
        }         
        
        if (nDecimalPlaces < 0) nDecimalPlaces = 0;
        setDecimalPlace(nDecimalPlaces);
    }
}
