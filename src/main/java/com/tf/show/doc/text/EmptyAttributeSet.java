/*
 * A single shared attribute set that answers every query as empty and holds no state. Because of
 * that, copyAttributes can hand back the same instance, and one object serves wherever an empty
 * set is needed.
 */
package com.tf.show.doc.text;

import java.util.Collections;
import java.util.Enumeration;

/**
 * The attribute set with no attributes and no resolve parent.
 */
final class EmptyAttributeSet implements AttributeSet {

    static final AttributeSet EMPTY = new EmptyAttributeSet();

    private EmptyAttributeSet() {
    }

    public int getAttributeCount() {
        return 0;
    }

    public boolean isDefined(Object attrName) {
        return false;
    }

    public boolean isEqual(AttributeSet attr) {
        // Counts as equal to any set with no locally defined attributes; the other set's resolve
        // parent is not looked at.
        return attr.getAttributeCount() == 0;
    }

    public AttributeSet copyAttributes() {
        return this;
    }

    public Object getAttribute(Object key) {
        return null;
    }

    public Enumeration<?> getAttributeNames() {
        return Collections.emptyEnumeration();
    }

    public boolean containsAttribute(Object name, Object value) {
        return false;
    }

    public AttributeSet getResolveParent() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Same rule as isEqual, so two different AttributeSet objects compare equal when both
        // report zero attributes.
        return this == obj || (obj instanceof AttributeSet && ((AttributeSet) obj).getAttributeCount() == 0);
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
