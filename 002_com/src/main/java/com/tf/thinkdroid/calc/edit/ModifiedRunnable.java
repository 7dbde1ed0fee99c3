/*
 * Runnable that brings the document's modified flag to a given value and then refreshes the UI
 * parts that depend on it. It writes the flag only when it differs, then fires notifications for
 * checkables 12 and 13 and invalidates the action bar.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;

final class ModifiedRunnable implements Runnable {
    private final CalcEditorActivity activity;
    private final boolean modified;
    
    ModifiedRunnable(CalcEditorActivity activity, boolean modified) {
        this.activity = activity;
        this.modified = modified;
    }
    
    @Override
    public final void run() {
        DocumentContext documentContext = DocumentContext.getContext(activity.getBook());
        // Writes the flag only when the value changes, while the UI refresh below always runs.
        if (modified != documentContext.isModified()) {
            documentContext.setModified(modified);
        }
        
        CVUIStateManager uiStateManager = activity.getUIStateManager();
        uiStateManager.getCheckable(13).fireNotification();
        uiStateManager.getCheckable(12).fireNotification();
        activity.getActionbarManager().invalidate();
    }
}
