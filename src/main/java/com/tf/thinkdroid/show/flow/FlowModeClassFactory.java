package com.tf.thinkdroid.show.flow;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * Makes the parts of flow mode for an activity: the provider of the flow's slide views and the
 * manager that sets the flow view up once the document is loaded.
 */
public class FlowModeClassFactory {

    private final ShowActivity activity;

    public FlowModeClassFactory(ShowActivity activity) {
        this.activity = activity;
    }

    FlowSlideViewProvider createFlowSlideViewProvider() {
        return new FlowSlideViewProvider(activity);
    }

    FlowSlideViewUIManager createFlowSlideViewUIManager() {
        return new FlowSlideViewUIManager(activity);
    }
}
