package com.tf.write.filter.xmlmodel;

/**
 * An element that can mark the start or the end of a pasted fragment (written as the StartFragment
 * and EndFragment processing instructions).
 */
public interface IEndFragmentElt {

    void setStartFragment(boolean startFragment);

    void setEndFragment(boolean endFragment);
}
