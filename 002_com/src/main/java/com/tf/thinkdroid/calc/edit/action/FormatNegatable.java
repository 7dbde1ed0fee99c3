/*
 * Shared base for number formats that offer a negative-number style spinner whose entries are live
 * previews. Entry i is the sample value -1234 formatted with the subclass's
 * generateFormatString(i), so the list has one entry per pattern and a spinner position is a
 * pattern index. Subclasses call fillNegativeNumbers while building the dialog and
 * refreshNegativeNumbers when another control changes the format.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.tf.calc.doc.Book;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.thinkdroid.calcchart.util.FormatHelper;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.StyledTextAdapter;

public abstract class FormatNegatable extends FormatAction implements DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener {
    
    public FormatNegatable(TFActivity activity, int minSdkVerion) {
        super(activity, minSdkVerion);
    }

    protected int nDecimalPlace = -1;
    protected int nCategoryDetailIndex = -1;
    
    protected abstract String generateFormatString(int index);
    
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // It is called after calling setAdapter().
        refreshNegativeNumbers();
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
    
    /**
     * Saves the current position and reselects it after the refill, so the user's choice survives
     * a change to the other controls.
     */
    protected final void refreshNegativeNumbers() {
        Spinner spinner = (Spinner)dialog.findViewById(R.id.calc_spin_negative_nums);
        int sel = spinner.getSelectedItemPosition();
        SpinnerAdapter adapter = spinner.getAdapter();
        
        // It was called after creating a dialog and before calling setAdapter(). 
        if (adapter instanceof StyledTextAdapter) {
            StyledTextAdapter nnAdapter = (StyledTextAdapter)adapter;
            fillNegativeNumbers(nnAdapter);
            spinner.setSelection(sel);
        }
    }
    
    protected final void fillNegativeNumbers(StyledTextAdapter adapter) {
        
        // Cleared first so a refresh replaces the previews instead of appending to them.
        adapter.clear();
        
        Book book = getActivity().getEditorBookView().getBook();
        CVFormatHandler formatHandler = book.m_FormatHandler;
        // The book's 1904 date setting is passed to format so each preview renders as a cell in
        // this book would.
        boolean bUse1904System = book.getOptions().is1904Date();
        
        FormatHelper formatHelper = new FormatHelper();
        
        int length = patterns.length;
        for (int i=0; i<length; i++) {
            byte[] parsedPattern = formatHandler.parseRawFormatHandleException(generateFormatString(i));
            char[] formattedValue = formatHandler.format(parsedPattern, -1234.0d, bUse1904System);
            formatHelper.prepare(formattedValue);
            
            CharSequence formattedText = formatHelper.getFormattedText();
            int formattedColor = formatHelper.getFormattedColor();

            CharSequence itemText;
            // A nonzero colour from FormatHelper is spanned over the whole preview text. Zero
            // means no colour, and the plain text is used.
            if (formattedColor != 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(formattedText);
                builder.setSpan(new ForegroundColorSpan(formattedColor), 0, formattedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                itemText = builder;
            } else {
                itemText = formattedText;
            }
            adapter.add(itemText);
        }
    }
    
    /**
     * Stores the chosen negative-number pattern index. The field is -1 until this is called.
     */
    public final void setCategoryDetailIndex(int negativeNumberType) {
        nCategoryDetailIndex = negativeNumberType;
    }
    
    protected final int getNegativeNumberType() {
        return getSpinnerSelection(R.id.calc_spin_negative_nums);
    }
    
    protected final void setNegativeNumberType(int type) {
        setSpinnerSeletion(R.id.calc_spin_negative_nums, type);
    }
}
