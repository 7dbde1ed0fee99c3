package com.tf.thinkdroid.write.editor.action;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

/**
 * A class to show the input method picker.
 *
 */
public final class ShowSoftInputList extends WriteEditModeAction {

    /**
     * Constructor for ShowSoftInputList Action
     *
     * @param activity
     *      WriteEditorActivity
     * @param actionID
     *      the actionID of ShowSoftInputList Action. contains in "com.tf.thinkdroid.common.R" class.
     */
    public ShowSoftInputList(WriteEditorActivity activity, int actionID) {
        super(activity, R.id.write_action_show_soft_input_list);
    }

    //=============================================================
    // region override methods of TFAction
    //=============================================================

    /* (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#doIt(com.tf.thinkdroid.common.app.TFAction.Extras)
     */
    @Override
    protected final void doIt(TFAction.Extras extras) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The picker is a system dialog; this action keeps no state.
        imm.showInputMethodPicker();
    }

    //=============================================================
    // endregion override methods of TFAction
    //=============================================================
}
