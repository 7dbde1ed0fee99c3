/*
 * Shows or hides the replace view of the editor's book view. The flag passed is true exactly when
 * the finder is not currently shown.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/** Replace. */
public final class ReplaceAction extends CalcEditorAction {
    
    public ReplaceAction(TFActivity activity, int layout) {
        super(activity, R.id.calc_menu_replace);
    }
    
    @Override
    protected final void doIt(TFAction.Extras args) {
        EditorBookView bookview = getActivity().getBookView();
        bookview.showReplaceView(!bookview.isFinderShown());
    }
}
