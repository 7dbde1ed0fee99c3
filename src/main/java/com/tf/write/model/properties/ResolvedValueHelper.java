package com.tf.write.model.properties;

/**
 * Carries out of a resolving method whether a value was found, so that a found false or 0 can be
 * told from nothing found.
 */
public final class ResolvedValueHelper {

    /** True once a resolving step has found a value. */
    public boolean isResolved = false;
}
