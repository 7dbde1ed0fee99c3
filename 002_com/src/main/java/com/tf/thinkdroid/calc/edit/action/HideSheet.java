/*
 * Hides a sheet, either the one whose index arrives from a tab as the selected extra or,
 * otherwise, the active sheet. Before anything changes it counts the visible sheets and refuses
 * with a toast when one or none is visible. After hiding it runs the extras' callback and fires
 * "sheetListModified" so sheet lists refresh.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorLabeledAction;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Hides a sheet of the book.
 */
public final class HideSheet extends CalcEditorLabeledAction {

    /**
     * Constructs with required parameters.
     * 
     * @param anAct
     */
    public HideSheet(TFActivity anAct, int anID, int aTitleID) {
        // Both anID and aTitleID are ignored; the id and the "hide" label are fixed.
        super(anAct, R.id.calc_act_hide_sheet, R.string.calc_hide);
    }
    
    @Override
    protected final void doIt(TFAction.Extras anExtras) {
        int idx = 0;
        Object obj = getExtraSelected(anExtras);
        
        CalcEditorActivity anAct = getActivity();
        EditorBookView bookView = anAct.getEditorBookView();
        Book book = bookView.getBook();
        int vCnt = 0;
        int cnt = book.getSheetCount();
        // Counts sheets that are not hidden; for example, three sheets with one hidden give vCnt
        // 2, which allows hiding.
        for (idx = 0; idx < cnt; ++idx) {
            Sheet s = (Sheet) book.getSheet(idx);
            if (s.isHidden())
                continue;
            ++vCnt;
        }

        // At least one sheet must stay visible after hiding.
        if (vCnt <= 1) {
            String msg = anAct.getString(R.string.calc_msg_need_visible_sheet);
            anAct.showToastMessage(msg);
            return;
        }

        // The tab path hides the sheet itself instead of calling book.hideSheet, so it also keeps
        // the tab selection and leftmost-tab index consistent.
        if (obj instanceof Integer) { // Get sheetIndex from 'Tab' UI.
            Sheet sheet = null;
            idx = ((Integer) obj).intValue();
            sheet = (Sheet) book.getSheet(idx);
            // Sets the sheet's state byte to 32 directly.
            sheet.setState((byte) 32);

            if (sheet.isSelectedTab())
                sheet.setSelectedSheetTab(false);

            // If the hidden sheet was the leftmost tab shown, the leftmost index moves to the next
            // visible sheet.
            if (idx == book.m_nLeftmostSheet) {
                book.m_nLeftmostSheet = book.getNextVisibleSheet(idx);
            }

            // When hidden sheets are not displayed, the view is asked to ensure a visible sheet is
            // current.
            if (!anAct.showsHiddenSheets()) {
                bookView.ensureVisibleSheet();
            }

        } else {
            book.hideSheet((Sheet) book.getActiveSheet());
        }
        // The callback and event run on both paths, but not after the refusal above.
        runCallback(anExtras);
        fireEvent(book, "sheetListModified", null, null);
    }

}
