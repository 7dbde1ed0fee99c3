package com.tf.thinkdroid.common.app;

/**
 * Listens to the actions ({@link TFAction}) it was set on.
 */
public interface ITFActionListener {

    /**
     * Called after an action has been performed.
     * @param event what was performed
     */
    void actionPerformed(ActionStateEvent event);
}
