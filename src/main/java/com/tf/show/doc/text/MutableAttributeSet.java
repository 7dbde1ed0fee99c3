package com.tf.show.doc.text;

/**
 * An attribute set that can be changed.
 */
public interface MutableAttributeSet extends AttributeSet {

    /** Adds or replaces one attribute. */
    void addAttribute(Object name, Object value);

    /** Adds or replaces every attribute of the given set. */
    void addAttributes(AttributeSet attributes);

    /** Removes one attribute. */
    void removeAttribute(Object name);

    /** Removes the attributes of the given set whose values are equal here. */
    void removeAttributes(AttributeSet attributes);

    /** Sets the set searched for attributes not defined here. */
    void setResolveParent(AttributeSet parent);
}
