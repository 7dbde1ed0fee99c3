/*
 * Shows, hides or toggles the soft keyboard for the write editor. Input is aimed at the finder's
 * keyword field while that field is being edited, and at the editor root view otherwise. The first
 * invocation is handled apart: for a new file whose keyboard is already up, it hides the keyboard
 * rather than toggling, then restarts input and resets an activity flag and a container flag.
 * Later invocations simply toggle. The action is enabled only when no shape is targeted for resize
 * and no hardware keyboard is exposed, and that state is pushed to the action bar when actions are
 * prepared.
 */
package com.tf.thinkdroid.write.editor.action;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.write.editor.EditorContainer;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;

/**
 * A class to show or toggle the soft keyboard.
 *
 */
public final class ShowSoftInput extends WriteEditModeAction {
    
    /**
     * a flag of first call ShowSoftInput Action
     */
    private boolean mIsFirstCall = true;
    
    /**
     * Constructor for ShowSoftInput Action
     * 
     * @param activity
     *      WriteEditorActivity
     * @param actionID
     *      the actionID of ShowSoftInput Action. contains in "com.tf.thinkdroid.common.R" class.
     */
    public ShowSoftInput(WriteEditorActivity activity, int actionID) {
        super(activity, R.id.write_action_show_soft_input);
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
                
        WriteEditorActivity activity = getActivity();
        // Returns before any focus or keyboard change when the root view is disabled.
        if (!activity.getRootView().isEnabled())
            return;

        View targetView;
        FinderView finderView = getActivity().getFinderView();
        // The keyword field receives input only while the finder is both shown and in its editing
        // state. Any other case, including a missing finder, falls back to the root view.
        if(finderView!=null && finderView.isShown() && finderView.isFinderViewEditing()) {
            targetView = finderView.getKeywordView();
        } else {
            targetView = getActivity().getRootView();
        }

        // Focus is moved first, so the view handed to restartInput below is the focused one.
        if ( !targetView.isFocused()) {
            targetView.requestFocus();
        }

        if (mIsFirstCall) {
            // A new document with the keyboard already visible gets an explicit hide; every other
            // first call toggles.
            if(DocumentContext.getContext(activity.getDocument()).isNewFile()
                    && activity.isSoftKeyboardVisible()) {
                imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
            } else {
                imm.toggleSoftInputFromWindow(targetView.getWindowToken(), 0, 0);
            }
            imm.restartInput(targetView);
            // These two flags are reset only on the first call, never on later toggles.
            activity.mCallResume = false;
            EditorContainer.setOnSizeChangedFlag(-1);
            mIsFirstCall = false;
        } else {
            imm.toggleSoftInputFromWindow(targetView.getWindowToken(), 0, 0);
        }
    }

    //=============================================================        
    // endregion override methods of TFAction        
    //=============================================================
    
    /* (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#isEnabled()
     */
    @Override
    public final boolean isEnabled() {
        
        boolean isEnabled = super.isEnabled();
        
        WriteEditorActivity activity = getActivity();
        WriteTrackerView trackerView = activity.getRootView().getTrackerView();
        boolean isDropShape = trackerView == null || trackerView.getTargetShape() == null;
        // The inherited check must pass, and no shape may be targeted (or there is no tracker). A
        // hardKeyboardHidden value of YES or UNDEFINED both count as no hardware keyboard exposed.
        return isEnabled && isDropShape && (activity.getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO);
    }
    
    //=============================================================        
    // region override methods of ModeAction        
    //=============================================================
    
    /* (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#onPrepareActionState()
     */
    @Override
    public final void onPrepareActionState() {
        // Enables or greys out the action-bar item using the same rules as isEnabled.
        setEnabledInActionbar(isEnabled());        
    }
    
    //=============================================================        
    // endregion override methods of ModeAction        
    //=============================================================
}
