/*
 * Toggles the editor between edit mode and view mode, and reports whether that toggle is
 * available. Turning edit mode on creates and starts a new caret on the root view. Turning it off
 * stops and removes the caret, repaints, and hides the soft keyboard. Both ways restart the input
 * method on the view. DRM flags on the activity decide whether the toggle runs at all.
 */
package com.tf.thinkdroid.write.editor.action;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.Caret;

/**
 * <p>Edit is a action class for the editor mode(the menu/button is Edit
 */
public final class Edit extends WriteEditorAction {
    /**
     * the constructor
     */
    public Edit(WriteEditorActivity activity, int id) {
        // The action is registered under the fixed edit resource id; the id argument is not used.
        super(activity, R.id.write_action_edit);
    }
    
    /**
     * @{inheritDoc}
     */
    @Override
    protected void doIt(Extras extras) {
        WriteEditorActivity activity = getActivity();
        // The two DRM flags default to false here, so a DRM file is blocked unless its edit
        // permission is set explicitly.
        boolean isDRM = activity.getDrmFlag("drm_file", false);
        boolean isEditPermission = activity.getDrmFlag("drm_edit_permission", false);
        
        // For example, a non-DRM file always toggles, while a DRM file with edit permission false
        // does nothing.
        if (!isDRM || isEditPermission) {
            AndroidEditorRootView view = activity.getRootView();
            // The new mode is the opposite of the current one, so each call flips it.
            boolean willEdit = !activity.isEditMode();

            // set the caret
            if (willEdit) {
                Caret caret = new Caret(500, view);
                view.setCaret(caret);
                caret.start();
            } else {
                // Stopping caret and removing it.
                if (view.getCaret() != null) {
                    view.getCaret().stop();
                    view.setCaret(null);
                    view.repaint();
                }
            }
            activity.setEditMode(willEdit);

            InputMethodManager imManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when leaving edit mode while the input method is active
            // on the root view.
            if(!willEdit && imManager.isActive(view)) {
                imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The input method restarts on every toggle so it works with the view in its new mode.
            imManager.restartInput(view);
        }
    }
    
    /**
     * @{inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        WriteActivity activity = getActivity();
        boolean isEnabled = (activity != null) && activity.isLoadCompleted()
                && (activity.getRootView() != null);
        
        if (isEnabled) {
            // Unlike doIt, a missing edit-permission flag counts as allowed here, so only an
            // explicit false disables the action.
            boolean canEdit = getActivity().getDrmFlag("drm_edit_permission", true);
            if (!canEdit) {
                isEnabled = false;
            }
        }
        return isEnabled;
    }
}
