/*
 * Base for number-format actions that show a category dialog and apply the chosen format to the
 * current selection. On each run doIt builds the dialog once through the subclass hooks
 * initPatterns and createDialog, shows it, then reads the selection's current format string and
 * passes it to refreshDialogUI so the spinners start from the existing format. Subclasses read and
 * set spinners through the dialog field and, on confirm, turn a format string into a format-table
 * index and call applyFormat, which wraps the change in an undoable edit. The static
 * nLastCategoryId is shared by all subclasses.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.util.CVFormatGetter;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CellFormatUtils;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public class FormatAction extends CalcEditorAction {
    /**
     * Shared by every instance: holds the menu id of the last category applied, which subclasses
     * use to restore the format drop list when a dialog is cancelled.
     */
    protected static int nLastCategoryId;

    /**
     * Created lazily by doIt and null until the first run; a subclass may set it back to null so
     * the next run rebuilds it.
     */
    protected Dialog dialog;
    /**
     * Filled by initPatterns; subclasses index it by negative-number style. It stays null when a
     * subclass's initPatterns leaves it unset.
     */
    protected String patterns[];

    public FormatAction(TFActivity activity, int actionID) {
        super(activity, actionID);
    }

    /**
     * Maps a zero-based category position to its action id; 0 and any value outside 1 to 9 fall
     * through to General. For example, 2 yields the currency id and 4 the date id.
     */
    protected static int categoryIndexToId(int nCategory) {
        int id = R.id.calc_act_num_general;
        switch (nCategory) {
        case 1:
            id = R.id.calc_act_num_number;
            break;
        case 2:
            id = R.id.calc_act_num_currency;
            break;
        case 3:
            id = R.id.calc_act_num_accounting;
            break;
        case 4:
            id = R.id.calc_act_num_date;
            break;
        case 5:
            id = R.id.calc_act_num_time;
            break;
        case 6:
            id = R.id.calc_act_num_percentage;
            break;
        case 7:
            id = R.id.calc_act_num_fraction;
            break;
        case 8:
            id = R.id.calc_act_num_scientific;
            break;
        case 9:
            id = R.id.calc_act_num_text;
            break;
        }
        return id;
    }

    public static void setLastCategoryId(int lastCategoryId) {
        nLastCategoryId = lastCategoryId;
    }
    /**
     * Steps are ordered for undo: the undo snapshot of the selection is saved before
     * CVFormatSetter writes the new format index, and the redo snapshot after the change, so the
     * posted edit can restore either state. beginUpdate and endUpdate bracket the whole change.
     */
    protected final void applyFormat(short nIndex) {
        EditorBookView view = getActivity().getEditorBookView();
        Sheet currentSheet = view.getCurrentSheet();

        view.beginUpdate();

        GeneralCEdit undo = new GeneralCEdit(getActivity(),
                                             "Column Width",
                                             currentSheet,
                                             currentSheet.getSelection().clone(),
                                             true,
                                             true);
        undo.saveUndoData();
        undo.end();

        CVFormatSetter setter = new CVFormatSetter(currentSheet);
        setter.setFormatStr(nIndex);
        setter.updateSelRange();

        currentSheet.shrink(currentSheet.getSelection());

        // Mark this action as the selected number format.
        getActivity().getSPopupManager().setSelectedDropListItem(
                R.id.calc_act_num_format_menu, mActionID );
        // Runs before setSelected(true), so this action's selected state is the last one set.
        CellFormatUtils.allNumberFormatActionSelected(getActivity(), false);
        getActivity().getAction(mActionID).setSelected(true);

        fireEvent(currentSheet, "cellData", null, null);

        undo.saveRedoData();

        view.postEdit(undo);

        view.endUpdate();
    }

    /**
     * Hook for subclasses; doIt calls show() on the result, so a subclass used as an action has to
     * return a dialog here.
     */
    protected Dialog createDialog() {
        return null;
    }

    @Override
    protected void doIt(TFAction.Extras extra) {
        // Patterns and dialog are built only once; later runs reuse the same dialog unless a
        // subclass has cleared the field.
        if (dialog == null) {
            initPatterns();
            dialog = createDialog();
        }
        dialog.show();

        Book book = getActivity().getEditorBookView().getBook();
        CVFormatGetter getter = new CVFormatGetter(book);
        getter.readSelectionRange();
        short format = getter.getFormatStr();

        String pattern = null;
        // For a negative index the lookup is skipped and refreshDialogUI is not called, so the
        // spinners keep whatever values they had.
        if (format >= 0) {
            pattern = ((Format) book.m_FormatStrMgr.get(format)).m_strFormat;
        }
        if (pattern != null) {
            refreshDialogUI(pattern);
        }
    }

    protected final int getDecimalPlace() {
        return getSpinnerSelection(R.id.calc_spin_decimal_places);
    }

    /**
     * Returns 0 when the dialog is not built yet, the id is not a Spinner in it, or nothing is
     * selected (a negative position), so callers always get a non-negative index.
     */
    protected final int getSpinnerSelection(int spinnerId) {
        int selectedItemPosition = 0;
        if (dialog != null) {
            View view = dialog.findViewById(spinnerId);
            if (view instanceof Spinner) {
                Spinner spin = (Spinner) view;
                selectedItemPosition = spin.getSelectedItemPosition();
            }
        }
        return selectedItemPosition < 0 ? 0 : selectedItemPosition;
    }

    protected final int getSymbolIndex() {
        return getSpinnerSelection(R.id.calc_spin_symbol);
    }

    /**
     * Hook called by doIt before createDialog; the base leaves patterns unset.
     */
    protected void initPatterns() {}

    /**
     * Symbol placement is decided from the symbol spinner position alone.
     */
    protected final boolean isCurrencyInBack() {
        return CellFormatUtils.isCurrencyInBack(getSpinnerSelection(R.id.calc_spin_symbol));
    }

    /**
     * refreshes dialog UI with the given pattern.
     *
     * @param pattern
     * @see #createDialog()
     */
    protected void refreshDialogUI(String pattern) {}

    protected final void setDecimalPlace(int dp) {
        setSpinnerSeletion(R.id.calc_spin_decimal_places, dp);
    }
    /**
     * Does nothing if the dialog is null or the view is not a Spinner, so values set before
     * createDialog are dropped.
     */
    protected final void setSpinnerSeletion(int spinnerId, int position) {
        if (dialog != null) {
            View view = dialog.findViewById(spinnerId);
            if (view instanceof Spinner) {
                Spinner spin = (Spinner) view;
                spin.setSelection(position);
            }
        }
    }

    protected final void setSymbolIndex(int symbolIndex) {
        setSpinnerSeletion(R.id.calc_spin_symbol, symbolIndex);
    }
}
