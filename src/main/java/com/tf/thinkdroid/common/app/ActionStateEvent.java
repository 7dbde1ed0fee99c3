package com.tf.thinkdroid.common.app;

/**
 * Tells an {@link ITFActionListener} that an action has been performed: which action, of which
 * type, and the value before and after it.
 */
public class ActionStateEvent {

    /** the id of the action that was performed */
    public final int actionID;

    /** the action's type, or null when the event is about the single action */
    public final String actionType;

    /** the value before the action */
    public final Object oldValue;

    /** the value after the action */
    public final Object newValue;

    /**
     * All four fields are final, so the event cannot be changed after it is built. The objects in
     * oldValue and newValue are held as given.
     */
    public ActionStateEvent(int actionID, String actionType, Object oldValue, Object newValue) {
        this.actionID = actionID;
        this.actionType = actionType;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
