/*
 * Provides attribute edits that return the resulting set: each method first obtains a mutable set
 * through getMutableAttributeSet, applies one addition or removal and returns that set. Whether
 * the caller's original set changes therefore depends on its type, so callers should keep the
 * returned set rather than assume a copy was made.
 */
package com.tf.show.doc.text;

import java.io.Serializable;

/**
 * Produces modified attribute sets. Mutable sets other than the shared empty set are changed in
 * place; any other set is copied first.
 */
public class StyleContext implements Serializable {
    /**
     * The result may be old itself, already changed, when old is mutable and is not the shared
     * empty set.
     */
    public final AttributeSet addAttribute(AttributeSet old, Object key,
            Object value) {
        MutableAttributeSet attrCopy = getMutableAttributeSet(old);
        attrCopy.addAttribute(key, value);

        return attrCopy;
    }

    public final AttributeSet addAttributes(AttributeSet old,
            AttributeSet attributes) {
        MutableAttributeSet attrCopy = getMutableAttributeSet(old);
        attrCopy.addAttributes(attributes);

        return attrCopy;
    }

    public final AttributeSet removeAttribute(AttributeSet old, Object key) {
        MutableAttributeSet attrCopy = getMutableAttributeSet(old);
        attrCopy.removeAttribute(key);

        return attrCopy;
    }

    public final AttributeSet removeAttributes(AttributeSet old,
            AttributeSet attributes) {
        MutableAttributeSet attrCopy = getMutableAttributeSet(old);
        attrCopy.removeAttributes(attributes);

        return attrCopy;
    }

    /**
     * A mutable set is returned as is and edited in place. Any other set, including the shared
     * EMPTY set even if it is mutable, is copied into a new SimpleAttributeSet, so EMPTY is never
     * changed through these methods.
     */
    private static MutableAttributeSet getMutableAttributeSet(AttributeSet a) {
        if ((a instanceof MutableAttributeSet) && (a != SimpleAttributeSet.EMPTY)) {
            return (MutableAttributeSet) a;
        } else {
            return new SimpleAttributeSet(a);
        }
    }
}
