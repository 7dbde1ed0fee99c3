package com.tf.thinkdroid.show.flow;

public class FlowModeManager {

    public boolean mIsFlowMode;
    public boolean mEnableSlideFlow;
    public Object mActivity;
    public FlowSlideViewProvider mFlowSlideViewProvider;
    public FlowSlideViewUIManager mFlowSlideViewUIManager;
    public Object mIsPrevFlowMode;

    public void toggleFlowMode() {
        throw new UnsupportedOperationException("toggleFlowMode");
    }

    public void onDocumentReady() {
        throw new UnsupportedOperationException("onDocumentReady");
    }
}
