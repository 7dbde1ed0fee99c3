package com.tf.cvcalc.doc;

/**
 * Told when an object (a comment, a hyperlink...) is added to or removed from its sheet.
 */
public interface IAddRemoveListener {

    /**
     * Typed Object, so one listener serves comments, hyperlinks and other kinds of object.
     */
    void objectAdded(Object object);

    void objectRemoved(Object object);
}
