/*
 * Shows the table editing popup for this action's id. The popup tab view is created the first time
 * and reused after that.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

/**
 * EditTableAction is a action class for creating or changing the table
 */
public final class EditTableAction extends WriteEditModeAction{

    /**
     * When true, doIt does nothing; nothing shown here sets it, so it stays false.
     */
    private boolean mIsInitContent;
    
    /**
     * the constructor
     */
    public EditTableAction(WriteEditorActivity activity, int id) {
        super(activity, R.id.write_action_edit_table);
    }
    
    /**
     * @{inheritDoc}
     */
    @Override
    protected void doIt(Extras extras) {
        int id = mActionID;
        if (!mIsInitContent) {
            WriteEditorActivity activity = getActivity();
            ISPopupManager iSPopupManager = activity.getSPopupManager();
            
            // The tab is built only if the popup manager has none for this id, so repeated calls
            // do not create duplicates.
            if (iSPopupManager.getTabView(id) == null) {
                iSPopupManager.createSingleTabView(id, 0, R.string.write_insert_rows_columns, new TableEditorTab(activity));
            }

            iSPopupManager.showTabSPopup(id);
        }
    }
}
