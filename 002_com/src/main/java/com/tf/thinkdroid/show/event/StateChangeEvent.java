/*
 * Carries an old and a new state of any type, an optional value, and two flags for transition and
 * horizontal direction. Each constructor sets both states; the value is set only by the
 * four-argument one and is otherwise null, and the flags change only through the boolean
 * constructor. There are no setters, so an event is fixed once built.
 */
package com.tf.thinkdroid.show.event;

import java.util.EventObject;

public class StateChangeEvent<T> extends EventObject {

    private static final long serialVersionUID = 1L;

    private final T oldState;

    private final T newState;

    private final T value;

    /**
     * Both flags default to true for events built without the boolean constructor.
     */
    private boolean transition = true;

    private boolean horizontalDirection = true;

    public StateChangeEvent(Object source, T oldState, T newState) {
        super(source);
        this.oldState = oldState;
        this.newState = newState;
        value = null;
    }

    public StateChangeEvent(Object source, T oldState, T newState, T value) {
        super(source);
        this.oldState = oldState;
        this.newState = newState;
        this.value = value;
    }

    public StateChangeEvent(Object source, T oldState, T newState, boolean transition, boolean horizontal) {
        super(source);
        this.oldState = oldState;
        this.newState = newState;
        this.transition = transition;
        this.horizontalDirection = horizontal;
        value = null;
    }

    public final T getNewState() {
        return newState;
    }

    public final T getOldState() {
        return oldState;
    }

    public final T getValue() {
        return value;
    }

    public final boolean isHorizontalDirection() {
        return horizontalDirection;
    }

    public final boolean isTransition() {
        return transition;
    }

    @Override
    public String toString() {
        // horizontalDirection is left out of this text.
        return getClass().getName() + "[source=" + source + "|old=" + oldState + "|new:" + newState + "|value:" + value + "|transition:" + transition
                + "]";
    }
}
