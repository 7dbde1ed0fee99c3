package com.tf.thinkdroid.calc.ctrl;

/**
 * Listener of a checkable UI state; told when the state it listens to may have changed.
 */
public interface IUIStateListener {

    /**
     * Called when a state this listener is registered on is notified, so the listener can check the
     * state again and update itself (e.g. enable or disable an action).
     */
    void needToUpdate();
}
