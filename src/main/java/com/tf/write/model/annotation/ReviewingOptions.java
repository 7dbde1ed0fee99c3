package com.tf.write.model.annotation;

/**
 * How the revisions of a document are shown: the original text (before the tracked changes) or
 * the final one.
 */
public final class ReviewingOptions {

    /** True to show the document as it was before the tracked changes. */
    public boolean original = false;
}
