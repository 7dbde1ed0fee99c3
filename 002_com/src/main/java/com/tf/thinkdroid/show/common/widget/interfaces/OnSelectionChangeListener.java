package com.tf.thinkdroid.show.common.widget.interfaces;

/**
 * Interface definition for callbacks to be invoked when a single selected scrap is changed.
 *
 */
public interface OnSelectionChangeListener {
    /**
     * Called when a single selected scrap is changed.
     * @param selectedScrapIndex the index of the selected scrap.
     */
    void onSelectionChange(int selectedScrapIndex);
}
