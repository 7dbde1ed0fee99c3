package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * Builds the helpers flow mode needs for one activity: the provider of slide views and the
 * manager of the flow view's widgets.
 */
public class FlowModeClassFactory {

    private final ShowActivity mActivity;

    public FlowModeClassFactory(ShowActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Each call builds a new instance; FlowModeManager calls each factory method once, and only
     * when flow mode is enabled.
     */
    public FlowSlideViewProvider createFlowSlideViewProvider() {
        return new FlowSlideViewProvider(mActivity);
    }

    public FlowSlideViewUIManager createFlowSlideViewUIManager() {
        return new FlowSlideViewUIManager(mActivity);
    }
}
