package com.tf.thinkdroid.write.editor.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;
import com.tf.thinkdroid.write.viewer.action.FindNext;
import com.tf.write.model.AndroidDocument;

/**
 * <p>FindNextAfterSelectingShape class is used to find next after selecting shape.
 *
 */
public final class FindNextAfterSelectingShape extends FindNext {
    /**
     * Constructs a FindNextAfterSelectingShape object.
     * 
     * @param activity writer activity
     * @param id the action id
     */
    public FindNextAfterSelectingShape(WriteActivity activity, int id) {
        // The id argument is ignored; the find-next id is used.
        super(activity, R.id.write_action_find_next);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && (getActivity()).getRootView().isEnabled();
    }

    /**
     * When "Find Next" action happens while the selected object exists, the action will remove
     * the selected object and move caret to matched text.
     */
    @Override
    public void onNext() {
        WriteEditorActivity activity = (WriteEditorActivity) getActivity();
        
        View v = activity.findViewById(R.id.write_control_soft_keyboard);
        
        AndroidDocument document = activity.getDocument();
        int selectionType = document.getSelectionType();
        // selection type 0 is the normal text selection
        if (selectionType != 0) {
            document.setSelectionType(AndroidDocument.SELECTION_TEXT);

            WriteTrackerView trackerView = activity.getRootView().getTrackerView();

            if ((trackerView != null) && (trackerView.getTargetShape() != null)) {
                isFindAction = true;
                // The soft keyboard control is enabled again once the shape is deselected.
                v.setEnabled(true);
                trackerView.setTargetShape(null);
                activity.getContextMenuHandler().dismissContextMenu();
            }
        }
        // The search always runs, with or without a selected shape.
        super.onNext();
    }    
}
