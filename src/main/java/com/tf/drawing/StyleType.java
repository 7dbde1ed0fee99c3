package com.tf.drawing;

/**
 * The style references of a shape style (and of a background), by their DrawingML element names.
 */
public enum StyleType {

    /** Line style reference. */
    lnRef,

    /** Fill style reference. */
    fillRef,

    /** Effect style reference. */
    effectRef,

    /** Font reference. */
    fontRef,

    /** Background fill style reference. */
    bgRef
}
