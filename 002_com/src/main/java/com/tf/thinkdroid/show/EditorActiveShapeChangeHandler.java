/*
 * Refreshes the editor after the set of active shapes changes. A posted task hands the activity's
 * current active shapes to the active slide view and, in edit mode, updates the toolbar state.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;
import com.tf.thinkdroid.show.widget.SlideView;

import java.util.ArrayList;

final class EditorActiveShapeChangeHandler implements StateChangeListener<ArrayList<Long>> {
    private final ShowEditorActivity showEditorActivity;

    EditorActiveShapeChangeHandler(ShowEditorActivity showEditorActivity) {
        this.showEditorActivity = showEditorActivity;
    }

    public final void stateChanged(final StateChangeEvent<ArrayList<Long>> e) {
        // Flow mode is checked when the event arrives; in flow mode the change is dropped
        // entirely.
        if (!showEditorActivity.getFlowModeManager().mIsFlowMode) {
            showEditorActivity.post(new Runnable() {
                public final void run() {
                    // The shapes come from the activity at run time, not from the event; any
                    // exception is printed and swallowed inside the task.
                    try {
                        SlideView slideView = showEditorActivity.getActiveSlideView();
                        if (slideView != null) {
                            slideView.setTargetShapes(showEditorActivity.getActiveShapes());
                        }

                        // update toolbar state
                        if (showEditorActivity.modeHandler.isEditMode()) {
                            showEditorActivity.modeHandler.updateToolbarState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
