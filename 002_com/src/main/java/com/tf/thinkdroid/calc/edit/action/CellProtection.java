/*
 * Sets or clears protection flags on the current sheet's selected cells as one undoable edit. It
 * snapshots the selection for undo, applies the flags through a format setter, stores redo data
 * and posts the edit. It then fires a cellData event and refreshes the undo/redo controls. The
 * flags written depend on the sID given at construction, and the on/off value flips the popup
 * item's current checked state.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * CellProtection class handles the action for the all the action IDs pertaining to cell
 * protection and unprotection.
 * 
 * 
 */
public final class CellProtection extends CalcEditorAction {
    /**
     * The id for action
     */
    private int id = 0;

    /**
     * CellProtection constructor.
     */
    public CellProtection(TFActivity activity, final int id, final int sID, CVUIStateManager mgr) {
        // The checkable state from the UI manager is handed to the superclass, and sID is kept in
        // the field so doIt can pick which flags to set.
        super(activity, id, new CVCheckableState[] { mgr.getCheckable(28), });
        this.id = sID;
    }

    @Override
    protected final void doIt(final TFAction.Extras extras) {
        EditorBookView bookView = getActivity().getEditorBookView();
        final Sheet sheet = bookView.getCurrentSheet();

        // beginUpdate here is paired with endUpdate after the edit is posted, so all changes are
        // applied as one update.
        bookView.beginUpdate();

        // A clone of the selection is stored, so later selection changes do not alter the range
        // the undo refers to.
        GeneralCEdit edit = new GeneralCEdit(getActivity(), "CellProtection", sheet, sheet
                .getSelection().clone());
        edit.saveUndoData();
        edit.end();

        CVFormatSetter setter = new CVFormatSetter(sheet);

        // The new value is the opposite of whether the popup currently shows this action as
        // selected, so each run toggles the setting.
        final boolean show = !getActivity().getSPopupManager().isSelected(mActionID);
        // Only sID 16384 and 32768 change anything; any other value, including the field's default
        // of 0, still records an undo entry but sets no flags.
        switch (this.id) {
            case 16384:
                setter.setProtect(false, false, true, show);
                break;
            case 32768:
                setter.setProtect(true, show, false, false);
                break;
            default:
                break;
        }
        // updateSelRange runs after setProtect so the changed flags reach the selected range
        // before redo data is captured.
        setter.updateSelRange();

        // Redo data is saved after the change and before posting, so undo and redo each restore a
        // complete state.
        edit.saveRedoData();
        bookView.postEdit(edit);
        bookView.endUpdate();

        // Fire data changed event
        fireEvent(sheet, "cellData", null, null);

        // Runs last, so the undo/redo controls see the edit that was just posted.
        checkUndoRedoUIState();
    }
}
