package com.tf.write.filter.xmlmodel;

/**
 * An element that can mark the end of a pasted fragment (written as the EndFragment processing
 * instruction).
 */
public interface IEndFragmentElt {

    /**
     * True marks this element as the last one of the pasted fragment.
     */
    void setEndFragment(boolean endFragment);
}
