/*
 * Implements cut on top of copy. After the same edit-mode and non-empty-selection checks, it marks
 * the extras with isCut and runs the copy action, which copies and then deletes. isEnabled uses
 * the same selection rule as copy.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;

public final class Cut extends WriteEditModeAction {
    public Cut(WriteEditorActivity a, int actionID) {
		super(a, R.id.write_action_cut);
	}

    @Override
    protected final void doIt(TFAction.Extras extras) {
        WriteEditorActivity activity = getActivity();

        AndroidDocument doc = activity.getDocument();
        Range range = doc.getSelection().current();

        if (!activity.isEditMode()) {
            return;
        }

        if (range == null || range.isSelection() == false) {
            return;
        }
        
        // copy removes the selection afterwards when "isCut" is set
        extras.put("isCut", true);
        // Copy's own checks still apply, so a selection over 1000 shows the limit message and
        // nothing is deleted.
        activity.getAction(R.id.write_action_copy).action(extras);
    }

    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        
        if (enabled) {
            Range range = getActivity().getDocument().getSelection().current();
            enabled = range != null && range.isSelection();
        }
        
        return enabled;
    }
}
