package com.tf.thinkdroid.show.event;

/**
 * Told when a state of the show (the active slide, the active shapes, the document's loading
 * state) changes.
 *
 * @param <T> the type of the state
 */
public interface StateChangeListener<T> {

    /**
     * Receives the event that carries the changed state of type T.
     */
    void stateChanged(StateChangeEvent<T> e);
}
