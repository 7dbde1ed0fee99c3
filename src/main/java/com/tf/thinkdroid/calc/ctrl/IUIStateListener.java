package com.tf.thinkdroid.calc.ctrl;

/**
 * Listens to a UI state (such as an action that is enabled only in that state).
 */
public interface IUIStateListener {

    /** The state may have changed: the listener checks it again. */
    void needToUpdate();
}
