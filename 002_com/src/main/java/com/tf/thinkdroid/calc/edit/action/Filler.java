/*
 * Turns on auto-fill mode for the current selection. When sheet protection is on and the
 * selection's current reference holds a locked cell, it shows a protection toast instead.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;

/**
 * An action for the automatic fill of the selected cells.
 */
public final class Filler extends CalcEditorAction {
    public Filler(TFActivity owner, int actionId) {
        super(owner, R.id.calc_act_autofill);
    }

    @Override
    protected final void doIt(TFAction.Extras parameters) {
        CalcEditorActivity editorActivity = getActivity();
        EditorBookView bookView = editorActivity.getBookView();
        CVSelection curSelection = editorActivity.getBook().getActiveSheet().getSelection();
        
        ProtectManager protectMgr = editorActivity.getProtectManager();
        // The lock check runs only when a protect manager exists and reports protection. It uses
        // the current sheet's protection bounds against the active sheet's current reference.
        if (protectMgr != null && protectMgr.isProtected() &&
                getActivity().getEditorBookView().getCurrentSheet().getProtection().protectionBounds.isLockedCellIn(curSelection.getCurRef())) {
            
            editorActivity.showToastMessage(editorActivity.getString(R.string.calc_msg_protected_alert_toast_message));
            
        } else {
            // The auto-fill selection is set on the activity before the view switches into fill
            // mode.
            editorActivity.setAutoFillSelection();
            bookView.setAutoFillMode(true);
            ISPopupManager sPopupManager = editorActivity.getSPopupManager();
            // An open popup is closed when fill mode starts; if none is showing, nothing changes.
            if (sPopupManager.isShowSPopupContent()) {
                sPopupManager.hideSPopupContent();
            }
        }
    }
}
