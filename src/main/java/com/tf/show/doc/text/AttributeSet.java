package com.tf.show.doc.text;

import java.util.Enumeration;

/**
 * A read-only set of attributes, each a key (usually an Integer code from
 * {@link ShowStyleConstants}) with a value. A key that is not defined here is looked up in the
 * resolve parent.
 */
public interface AttributeSet {

    /** The key under which the resolve parent is kept. */
    int ResolveAttribute = 121;

    /** Returns the number of attributes defined locally. */
    int getAttributeCount();

    /** Whether the attribute is defined locally (the resolve parent is not searched). */
    boolean isDefined(Object attrName);

    /** Whether both sets hold the same attribute names and values. */
    boolean isEqual(AttributeSet attr);

    /** Returns a copy of this set that later changes to this set do not affect. */
    AttributeSet copyAttributes();

    /** Returns the value of the attribute, searching the resolve parent when it is not local. */
    Object getAttribute(Object key);

    /** Returns the names of the locally defined attributes. */
    Enumeration<?> getAttributeNames();

    /** Whether the attribute resolves to the given value. */
    boolean containsAttribute(Object name, Object value);

    /** Returns the set searched for attributes not defined here, or null. */
    AttributeSet getResolveParent();
}
