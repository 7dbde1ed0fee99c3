package com.tf.thinkdroid.common.spopup;

import android.view.View;

/**
 * Creates the content of a tab when the tab is first shown (virtual tab).
 */
public interface ITabCreator {

    /** @return the view shown as the tab's content */
    View createTabContent();
}
