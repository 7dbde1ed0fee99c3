package com.tf.write.model.style;

/**
 * Makes the default styles that a new or imported document gets.
 */
public final class WriteDefaultStylesFactory {

    private WriteDefaultStylesFactory() {
    }

    public static WriteDefaultStyles create() {
        // Always returns the English default styles, as a new instance on each call.
        return new WriteDefaultStyles_en();
    }
}
