package com.tf.show.filter.binary.ex;

/**
 * Holds no state; the private constructor keeps it from being instantiated or subclassed.
 */
public abstract class TransitionRecordCreator {

    /** constructor is not visible from outside. */
    private TransitionRecordCreator() {
    };
}
