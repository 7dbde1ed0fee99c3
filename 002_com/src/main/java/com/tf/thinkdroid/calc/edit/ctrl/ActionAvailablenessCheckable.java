/*
 * Reports whether editing actions may run, judged from the calc screen's current UI mode. Only an
 * editor activity can yield true; any other activity gets false.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.tab.EditorTabWidget;

/**
 * whether editing actions are currently available 
 */
public final class ActionAvailablenessCheckable extends CVCheckableState {
    
    public ActionAvailablenessCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {

        boolean can = false;
        if(calc instanceof CalcEditorActivity) {
            CalcEditorActivity cea = (CalcEditorActivity)calc;
            // While the finder is shown, actions are blocked when the finder has focus, and
            // otherwise allowed only when no edit is in progress.
            if(calc.getBookView().isFinderShown()) {
                can = calc.getBookView().isFinderFocused() ? false : !cea.isEditing();
            } else {
                if(((EditorTabWidget)calc.getTabWidget()).isInSheetTitleEditMode()) {
                    can = false;
                } else {
                    // Outside the finder and sheet-title editing, availability follows whether the
                    // input method is hidden.
                    can = cea.isInputMethodInvisibleState();
                }
            }
        }
        
        return can;
    
    }
    
}
