package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Whether the activity shows its slides in flow mode (a scrolled strip of slides, in portrait)
 * and the parts that mode uses. Flow mode is available when the activity was given a factory of
 * its parts.
 */
public class FlowModeManager {

    /** Whether the slides are shown in flow mode now. */
    public boolean mIsFlowMode;
    /** Whether flow mode can be used at all. */
    public boolean mEnableSlideFlow;
    public ShowActivity mActivity;
    public FlowSlideViewProvider mFlowSlideViewProvider;
    public FlowSlideViewUIManager mFlowSlideViewUIManager;
    /** The flow mode kept over a turn to landscape, where flow mode is not shown. */
    public boolean mIsPrevFlowMode;

    public FlowModeManager(ShowActivity activity, FlowModeClassFactory factory) {
        mActivity = activity;
        if (factory != null) {
            mFlowSlideViewProvider = factory.createFlowSlideViewProvider();
            mFlowSlideViewUIManager = factory.createFlowSlideViewUIManager();
            mEnableSlideFlow = true;
        }
    }

    /** Switches flow mode on or off (it stays off when flow mode is not available). */
    public void toggleFlowMode() {
        mIsFlowMode = mEnableSlideFlow && !mIsFlowMode;
    }

    /**
     * Called once the document is loaded: in flow mode the flow view gets its selection listener
     * and is set up at the active slide.
     */
    public void onDocumentReady() {
        if (!mIsFlowMode || mFlowSlideViewUIManager == null) {
            return;
        }
        FlowSlideView flowView = (FlowSlideView) mActivity.findViewById(R.id.show_ui_flow);
        if (flowView == null) {
            return;
        }
        if (mFlowSlideViewUIManager.mSelectionChangeListener == null) {
            mFlowSlideViewUIManager.mSelectionChangeListener = new FlowSlideViewSelectionChangeListener(mActivity);
        }
        flowView.setOnSelectionChangeListener(mFlowSlideViewUIManager.mSelectionChangeListener);
        mFlowSlideViewUIManager.performProcess();
    }
}
