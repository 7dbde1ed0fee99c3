/*
 * On a touch, selects the entire sheet in the editor unless sheet protection forbids it. Each
 * touch event rebuilds the selection from the sheet's top visible row and left column out to the
 * maximum row and column, then installs it on the current sheet. A false return leaves the event
 * unconsumed.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.view.MotionEvent;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calcchart.view.SheetHeaderView;

public class EditorSheetHeaderView extends SheetHeaderView {

    private BookView bookView;

    public EditorSheetHeaderView(Context context, BookView bookView) {
        super(context);
        this.bookView = bookView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CVSheet activeSheet = bookView.getBook().getActiveSheet();
        CVSheetProtection protection = activeSheet.getProtection();
        if (protection != null && protection.isEnabled()) {
            // Without permission 16384 every touch is refused. With it but without 1024, the
            // ProtectManager decides.
            if (!protection.isPermission(16384)) {
                return false;
            } else {
                if (!protection.isPermission(1024)) {
                    ProtectManager pm = ((CalcEditorActivity) getContext()).getProtectManager();
                    boolean isPossibleSelectSheet;
                    if (pm.isSheetNoSelection()) {
                        isPossibleSelectSheet = false;
                    } else {
                        CVSheet protectedSheet = bookView.getBook().getActiveSheet();
                        // the whole sheet can't be selected if only unlocked cells are selectable and it has a locked cell
                        isPossibleSelectSheet = !(pm.isSheetUnlockedCells() && protectedSheet.getProtection().protectionBounds
                                .isLockedCellIn(new CVRange(0, 0, protectedSheet.getMaxRow(), protectedSheet.getMaxCol())));
                    }
                    if (!isPossibleSelectSheet) {
                        return false;
                    }
                }
            }
        }

        CVSheet sheet = bookView.getCurrentSheet();
        // A clone is edited, so the sheet's selection changes only at setSelection.
        CVSelection sel = activeSheet.getSelection().clone();
        CVSheet currentSheet = bookView.getCurrentSheet();
        if (sel == null) {
            sel = currentSheet.getSelection().clone();
        }

        int row = currentSheet.getTopRow();
        int col = currentSheet.getLeftCol();
        sel.init(row, col, false, 0, true, 0, false, currentSheet.getMaxRow(), true, currentSheet.getMaxCol());
        // Pane 3 is made active before the new selection is installed.
        sheet.setActivePane((short) 3);
        sheet.setSelection(sel);
        return true;
    }
}
