package com.tf.thinkdroid.show.flow;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * Flow mode shows the slides as one vertical strip instead of one slide at a time. It is
 * offered only in portrait and only when the user has turned it on in the preferences
 * (show_pref_flowview_on_portrait, off by default). The activity reads the flags directly.
 */
public class FlowModeManager {

    /** Whether the slides are shown as a strip now. */
    public boolean mIsFlowMode;

    /** Whether flow mode is available at all. */
    public boolean mEnableSlideFlow;

    /** The flow mode before the activity was paused, restored when it comes back. */
    public boolean mIsPrevFlowMode;

    public final ShowActivity mActivity;
    public FlowSlideViewProvider mFlowSlideViewProvider;
    public FlowSlideViewUIManager mFlowSlideViewUIManager;

    public FlowModeManager(ShowActivity activity, FlowModeClassFactory factory) {
        this.mActivity = activity;
        // Read once here, so a later preference change only applies to a new manager.
        this.mEnableSlideFlow = readEnabled(activity);
        // When flow mode is off, both helpers stay null, which is why every use below checks for
        // null.
        if (mEnableSlideFlow) {
            mFlowSlideViewProvider = factory.createFlowSlideViewProvider();
            mFlowSlideViewUIManager = factory.createFlowSlideViewUIManager();
        }
    }

    private static boolean readEnabled(ShowActivity activity) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // The preference key is looked up by name; an id of 0 means the string resource does
            // not exist, and flow mode then stays off.
            int id = activity.getResources().getIdentifier("show_pref_flowview_on_portrait", "string",
                    activity.getPackageName());
            return id != 0 && prefs.getBoolean(activity.getString(id), false);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Switches between flow mode and the normal mode; a no-op when flow mode is unavailable. */
    public void toggleFlowMode() {
        if (!mEnableSlideFlow) {
            // Keeps the flag false so nothing treats the show as being in flow mode.
            mIsFlowMode = false;
            return;
        }
        mIsFlowMode = !mIsFlowMode;
        // Leaving flow mode removes the flow widgets; entering it builds nothing here,
        // onDocumentReady does.
        if (!mIsFlowMode && mFlowSlideViewUIManager != null) {
            mFlowSlideViewUIManager.remove();
        }
    }

    /** Called once the document is loaded: the flow views can now be built. */
    public void onDocumentReady() {
        if (mEnableSlideFlow && mIsFlowMode && mFlowSlideViewUIManager != null) {
            mFlowSlideViewUIManager.performProcess();
        }
    }
}
