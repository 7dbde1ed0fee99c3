/*
 * Date category of the cell number format dialog, with a single spinner of date types. On OK the
 * spinner position picks an entry from DateFormatSymbols' format strings, which is looked up in
 * the book's format table and applied through applyFormat; refreshDialogUI goes the other way,
 * selecting the position whose format string equals the cell's pattern. Spinner labels come from
 * FontResourceManager and format strings from DateFormatSymbols, so their positions have to line
 * up for a choice to map to the matching format.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.DateFormatSymbols;
import com.tf.spreadsheet.doc.format.FontResourceManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.Locale;

/**
 * Number format category Date of cell format dialog.<br><br>
 * <dl><dt>Inheritance</dt>
 * <dd>FormatDate extends ({@link com.tf.thinkdroid.calc.edit.action.FormatAction})
 * and implements ({@link android.content.DialogInterface.OnClickListener})</dd>
 * <dt>Corresponding Layout Implementation</dt>
 * <dd>res/layout/calc_edt_fmt_date.xml</dd>
 * </dl>
 */
public final class FormatDate extends FormatAction implements android.content.DialogInterface.OnClickListener {

    /**
     * Constructor
     *
     * @param activity Parent activity.
     * @param id Action id.
     */
    public FormatDate(TFActivity activity, int id) {
        // The base always receives the date action id.
        super(activity, R.id.calc_act_num_date);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.calc.edit.action.FormatAction#createDialog()
     */
    @Override
    protected final Dialog createDialog() {
        // No item listener is set; the choice is read only when OK is pressed.
        TFActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.calc_edt_fmt_date, null);
        builder.setView(layout);

        Spinner spinner = (Spinner) layout.findViewById(R.id.calc_spin_date_type);

        ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, FontResourceManager
                .getDateTypeStrings(true));

        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dateAdapter);

        builder.setTitle(R.string.calc_fmt_date);
        builder.setPositiveButton(activity.getString(R.string.ok), this);
        builder.setNegativeButton(activity.getString(R.string.cancel), this);

        return builder.create();
    }

    /**
     * Date formats use no patterns.
     * @see {@link com.tf.thinkdroid.calc.edit.action.FormatAction#initPatterns()}
     */
    @Override
    protected final void initPatterns() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (which == Dialog.BUTTON_POSITIVE) {
            ABook pBook = getActivity().getEditorBookView().getBook();
            CVFormatHandler pActiveFormat = pBook.m_FormatHandler;

            String szFormat = null;
            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
            String[] dateFormats = dateFormatSymbols.getDateFormatStrings();
            // getSpinnerSelection yields 0 when nothing is selected, so the first date format is
            // used then.
            int index = getSpinnerSelection(R.id.calc_spin_date_type);
            szFormat = dateFormats[index];

            short iFormatStr = pBook.m_FormatStrMgr.findIndex(szFormat);
            applyFormat(iFormatStr);
            // Records Date as the last category so a later cancel restores it in the drop list.
            nLastCategoryId = categoryIndexToId(4);

        } else if (which == Dialog.BUTTON_NEGATIVE) {
            // Cancel puts the format drop list back on the last applied category.
            getActivity().getSPopupManager().setSelectedDropListItem(
                    R.id.calc_act_num_format_menu,
                    nLastCategoryId);
        }
    }

    /**
     * {@link com.tf.thinkdroid.calc.edit.action.FormatAction#refreshDialogUI(java.lang.String)}
     * @see com.tf.thinkdroid.calc.edit.action.FormatAction#refreshDialogUI(java.lang.String)
     */
    @Override
    protected final void refreshDialogUI(String pattern) {
        // Only an exact match selects a position; a null or unknown pattern selects the first date
        // type.
        int index = -1;
        if (pattern != null) {
            Locale locale = TFLocale.getSystemLocale();
            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(locale);
            String[] dateFormats = dateFormatSymbols.getDateFormatStrings();
            for (int i = 0; i < dateFormats.length; i++) {
                if (pattern.equals(dateFormats[i])) {
                    index = i;
                    break;
                }
            }
        }
        setSpinnerSeletion(R.id.calc_spin_date_type, (index < 0) ? 0 : index );
    }
}
