package com.tf.write.model.undo.event;

/**
 * An edit whose significance can be changed in place.
 */
public interface ISignificantChangeable {

    /**
     * Lets an edit be marked insignificant in place; an edit without this interface needs an
     * InsignificantEdit wrapper.
     */
    void setSignificant(boolean isSignificant);

    boolean isSignificant();
}
