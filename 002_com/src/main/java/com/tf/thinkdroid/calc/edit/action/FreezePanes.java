/*
 * Toggles frozen panes on the current sheet and then renames this action in the action bar to
 * match the new state. It finally marks the freeze item as auto-closable and hides the popup
 * content if it is showing.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;

/**
 * Locks the state of the first column(s) and row(s) in the spreadsheet so that they are always visible.
 */
public final class FreezePanes extends CalcEditorAction {

    /**
     * Constructor.
     * 
     * @param anAct {@link TFActivity}
     */
    public FreezePanes(TFActivity anAct, int anID) {
        // The anID argument is ignored; the id is fixed to the freeze-panes menu item.
        super(anAct, R.id.calc_menu_freeze_panes);
    }

    @Override
    protected final void doIt(TFAction.Extras anExtras) {
        
        CalcEditorActivity activity = getActivity();
        EditorBookView bookView = activity.getEditorBookView();
        
        // freeze pane
        bookView.setFreezePanes(!bookView.getCurrentSheet().isFrozen());
        
        // update menu name
        CalcEditorActivity anAct = getActivity();
        // The sheet is read again after the toggle, so a frozen sheet gets the "unfreeze" label
        // and an unfrozen one gets "freeze".
        Sheet sheet = anAct.getEditorBookView().getCurrentSheet();
        anAct.getActionbarManager().setTitle(
                mActionID,
                anAct.getResources().getString(
                        sheet.isFrozen() ? R.string.calc_unfreeze_panes : R.string.calc_freeze_panes));
        
        
        // close popup
        ISPopupManager spopMan = activity.getSPopupManager();
        // Closing the popup comes after the relabel, and only if popup content is shown.
        spopMan.setItemAutoClosable(R.id.calc_act_freeze_panes, true);
        if(spopMan.isShowSPopupContent()) {
            spopMan.hideSPopupContent();
        }       
    }
}
