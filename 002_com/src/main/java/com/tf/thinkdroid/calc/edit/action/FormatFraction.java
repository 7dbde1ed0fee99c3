/*
 * Lets the user pick a fraction style from a spinner and applies it to the selected cells.
 * createDialog fills the spinner with the fraction type names. refreshDialogUI preselects the
 * entry whose format string matches the current format. onClick takes the format at the same
 * position from category 7 of the default format list, looks up its style id in the book and
 * applies it. The spinner names and that list are matched only by position, so both must keep the
 * same order and length.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.FontResourceManager;
import com.tf.spreadsheet.doc.format.FormatStrValues;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

public final class FormatFraction extends FormatAction implements DialogInterface.OnClickListener {
    
    public FormatFraction(TFActivity activity, int minSdkVersion) {
        super(activity, R.id.calc_act_num_fraction);
    }
    
    protected final Dialog createDialog() {
        TFActivity activity = getActivity();
        View linear = activity.getLayoutInflater().inflate(R.layout.calc_edt_fmt_fraction, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(linear);
        
        String[] items = FontResourceManager.getFractionTypeStrings();
        Spinner spinner = (Spinner) linear.findViewById(R.id.calc_spin_fraction);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        
        builder.setTitle(R.string.calc_fmt_fraction);
        
        String okString = activity.getString(R.string.ok);
        String cancelString = activity.getString(R.string.cancel);
        builder.setPositiveButton(okString, this);
        builder.setNegativeButton(cancelString, this);
        
        return builder.create();
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == AlertDialog.BUTTON_POSITIVE) {
            ABook book = getActivity().getEditorBookView().getBook();
            CVFormatHandler formatHandler = book.m_FormatHandler;
            String[] formatList = FormatStrValues.strDefaultFormatList[7];

            // this.dialog is the inherited dialog field, since the parameter of the same name
            // shadows it. The spinner can still be read after dismiss(). A position of -1 (nothing
            // selected) falls back to the first format.
            int selectedItemPosition = ((Spinner)this.dialog.findViewById(R.id.calc_spin_fraction)).getSelectedItemPosition();
            if (selectedItemPosition < 0) {
                selectedItemPosition = 0;
            }
            
            String dialogFormat = formatList[selectedItemPosition];
            short styleid = book.m_FormatStrMgr.findIndex(dialogFormat);
            applyFormat(styleid);
            
            // Records fraction as the last applied category, using index 7 as FormatMenu does. The
            // Cancel branch restores this value in the menu's drop list.
            nLastCategoryId = categoryIndexToId(7);
        } else if (which == AlertDialog.BUTTON_NEGATIVE) {
            // Cancel leaves the cells untouched and sets the format menu's drop-list selection
            // back to the last applied category.
            getActivity().getSPopupManager().setSelectedDropListItem(R.id.calc_act_num_format_menu, nLastCategoryId);
        }
    }
    
    protected final void initPatterns() {
    }
    
    protected final void refreshDialogUI(String format) {

        // Surrounding blanks would defeat the exact match below. A format that matches no entry
        // leaves index 0 selected.
        format = format.trim();

        String[] fPattern = FormatStrValues.strDefaultFormatList[7];
        int selectedIndex = 0;
        for (int i=0; i<fPattern.length; i++) {
            if (format.equals(fPattern[i])) {
                selectedIndex = i;
                break;
            }
        }
        
        ((Spinner)this.dialog.findViewById(R.id.calc_spin_fraction)).setSelection(selectedIndex);
    }
}
