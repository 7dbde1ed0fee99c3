/*
 * Shows a dialog for choosing how many decimal places a scientific-notation number format should
 * have, and applies the resulting format to the editor's book. createDialog builds an AlertDialog
 * with a decimal-places spinner and registers this object as the click listener for both buttons,
 * so onClick handles both OK and Cancel. On OK, onClick derives a format string from the default
 * scientific pattern, looks up its index in the book's format string manager and applies it.
 * refreshDialogUI works the other way, reading a format string to preset the decimal-place count.
 * initPatterns is left empty.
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
import com.tf.thinkdroid.calc.edit.CellFormatUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * 지수표시 형식 지정
 */
public final class FormatScientific extends FormatAction implements DialogInterface.OnClickListener {

    /**
     * @see com.tf.thinkdroid.common.app.TFAction.TFAction(TFActivity, int)
     */
    public FormatScientific(TFActivity activity, int actionId) {
        super(activity, R.id.calc_act_num_scientific);
    }

    /** {@inheritDoc} */
    @Override
    protected final Dialog createDialog() {
        TFActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater li = activity.getLayoutInflater();
        View view = li.inflate(R.layout.calc_edt_fmt_percentage, null);
        builder.setView(view);
        Spinner spDecimalPlaces =  (Spinner) view.findViewById(R.id.calc_spin_decimal_places);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
        		activity, android.R.layout.simple_spinner_item, CellFormatUtils.getDecimalPlaces());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDecimalPlaces.setAdapter(adapter);

        builder.setTitle(R.string.calc_fmt_scientific);
        // The same listener serves both buttons; onClick tells them apart only by its which
        // argument.
        builder.setPositiveButton(activity.getString(R.string.ok), this);
        builder.setNegativeButton(activity.getString(R.string.cancel), this);

        return builder.create();
    }

    /**
     * To stop instantiating patterns array
     */
    @Override
    protected final void initPatterns() {
    }

    /** {@inheritDoc} */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	// The dialog is closed before any format work, so it goes away for every button, including
    	// values other than positive and negative, which do nothing more.
    	dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ABook book = getActivity().getEditorBookView().getBook();
            CVFormatHandler formatHandler = book.m_FormatHandler;
            // Row 8 of the default format list is the base pattern; its mantissa "0.00E" is cut
            // to "0E" first. categoryIndexToId(8) below uses the same index 8.
            String format = FormatStrMgr.replaceTo(FormatStrValues.strDefaultFormatList[8][0], "0.00E", "0E");
            int decimalPlace = getDecimalPlace();
            // The mantissa is widened by replacing the "0E" token with
            // getDecimalPointFor(decimalPlace) followed by "E". Zero places keep the integer
            // mantissa "0E".
            if (decimalPlace > 0) {
            	String decimalPointWithCount = CellFormatUtils.getDecimalPointFor(decimalPlace);
				String str0E = "0E";
				String strWithDecimalPoint = decimalPointWithCount+"E";
				format = FormatStrMgr.replaceTo(format, str0E, strWithDecimalPoint);
            }
            // findIndex maps the built format string to the book's format index, which is narrowed
            // to short for applyFormat.
            FormatStrMgr formatStrMgr = book.m_FormatStrMgr;
            int formatIndex = formatStrMgr.findIndex(format);
            applyFormat((short) formatIndex);
            // Records the scientific category so that a later Cancel can put the format menu back
            // on it.
            nLastCategoryId = categoryIndexToId(8);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Cancel applies nothing and puts the format drop-down back on the category last
            // applied.
            getActivity().getSPopupManager().setSelectedDropListItem(R.id.calc_act_num_format_menu, nLastCategoryId);
        }
    }

    /**
     * Initializes the dialog UI with the given format string.
     */
    @Override
	protected final void refreshDialogUI(String format) {
		// -1 means no "0.0" was found and is clamped to 0 before setDecimalPlace; for example, a
		// format "0E+00" ends with 0 places.
		int count = -1;
		int index = format.indexOf("0.0");
		if (index != -1) {
			count = CellFormatUtils.getDecimalPointCount(format);

			String pointStr = CellFormatUtils.getDecimalPointFor(count);
			FormatStrMgr.replaceTo(format, pointStr, "0");
		}
		setDecimalPlace(count < 0 ? 0 : count);
	}
}
