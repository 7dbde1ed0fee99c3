/*
 * Toggles the editor between viewer mode and edit mode, but only when the book's document context
 * allows editing.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * An action for setting the entering into / leaving from the viewer mode.
 */
public final class EditorMode extends CalcEditorAction {
    public EditorMode(TFActivity owner, int actionId) {
        super(owner, R.id.calc_menu_edit_mode);
    }

    @Override
    protected final void doIt(TFAction.Extras parameters) {
        CalcEditorActivity editor = getActivity();
        boolean isViewer = editor.isViewerMode();
        
        DocumentContext context = DocumentContext.getContext(editor.getEditorBookView().getBook());
        // A missing "drm_edit_permission" property counts as true; when it is false, the action
        // does nothing and the current mode is kept.
        boolean editable = context.getBooleanProperty("drm_edit_permission", true);
        
        if (editable) {
            editor.setViewerMode(!isViewer);
        }
    }
}
