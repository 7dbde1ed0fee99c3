package com.tf.show.doc.text;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A simple small memory footprint implementation of MutableAttributeSet.
 */
public class SimpleAttributeSet implements MutableAttributeSet, Cloneable {
    /**
     * The initial capacity of 3 keeps small sets small. Hashtable rejects null keys and null
     * values, so addAttribute with a null value throws.
     */
    private Hashtable<Object, Object> hashtable;

    public static final AttributeSet EMPTY = EmptyAttributeSet.EMPTY;

    /**
     * Creates an empty attribute set.
     */
    public SimpleAttributeSet() {
        hashtable = new Hashtable<Object, Object>(3);
    }

    /**
     * Creates a new attribute set holding the given attributes.
     */
    public SimpleAttributeSet(AttributeSet source) {
        this();
        addAttributes(source);
    }

    // --- MutableAttributeSet methods --------------------------

    /**
     * Add an attribute to the set.
     */
    public final void addAttribute(Object name, Object value) {
        hashtable.put(name, value);
    }

    /**
     * Add a set of attributes to the set.
     */
    public final void addAttributes(AttributeSet attributes) {
        for (Enumeration<?> names = attributes.getAttributeNames(); names.hasMoreElements();) {
            Object name = names.nextElement();
            // Copies only the source's own entries. Since key 121 is an ordinary entry, the
            // source's resolve parent is copied as well.
            addAttribute(name, attributes.getAttribute(name));
        }
    }

    /**
     * Remove an attribute from the set.
     */
    public final void removeAttribute(Object name) {
        hashtable.remove(name);
    }

    /**
     * Remove a set of attributes from the set.
     */
    public final void removeAttributes(AttributeSet attrs) {
        // Removing a set from itself clears everything, which also avoids changing the table while
        // enumerating its own keys.
        if (attrs == this) {
            hashtable.clear();
        } else {
            for (Enumeration<?> names = attrs.getAttributeNames(); names.hasMoreElements();) {
                Object name = names.nextElement();
                Object value = attrs.getAttribute(name);
                // An attribute is removed only when its value is equal to the value given, so an
                // entry with a different value stays.
                if (value.equals(getAttribute(name))) {
                    removeAttribute(name);
                }
            }
        }
    }

    /**
     * Set the resolving parent. When the requested attribute cannot be resolved, the resolving
     * parent is checked.
     */
    public final void setResolveParent(AttributeSet parent) {
        // The resolve parent is stored as an ordinary entry under key 121. It therefore counts in
        // getAttributeCount and equality, and removeAttribute(121) detaches it; a null parent
        // removes it (the table holds no null).
        if (parent == null) {
            removeAttribute(121);
        } else {
            addAttribute(121, parent);
        }
    }

    // --- AttributeSet methods -------------------------------

    /**
     * Returns true if the set of attribute names and values are the same.
     */
    public final boolean isEqual(AttributeSet attr) {
        boolean result = false;

        // Compares only this set's own entries, by count and by value. The other set's values are
        // looked up with containsAttribute, which may resolve through its parent.
        if (hashtable.size() == attr.getAttributeCount()) {
            boolean success = true;
            Enumeration<Object> names = hashtable.keys();

            while (names.hasMoreElements()) {
                Object name = names.nextElement();
                if (!attr.containsAttribute(name, hashtable.get(name))) {
                    success = false;
                    break;
                }
            }

            result = success;
        }

        return result;
    }

    /**
     * Check whether the attribute is defined.
     */
    public final boolean isDefined(Object attrName) {
        return hashtable.containsKey(attrName);
    }

    /**
     * Make a copy of the attributes.
     */
    public AttributeSet copyAttributes() {
        return new SimpleAttributeSet(this);
    }

    /**
     * Gets the attribute value.
     */
    public final Object getAttribute(Object key) {
        Object value = hashtable.get(key);

        // A missing key is looked up in the resolve parent, recursively up the chain. A parent
        // chain that loops back on itself would recurse without end.
        if (value == null) {
            AttributeSet parent = getResolveParent();
            if (parent != null) {
                value = parent.getAttribute(key);
            }
        }

        return value;
    }

    /**
     * Returns the number of attributes.
     */
    public final int getAttributeCount() {
        return hashtable.size();
    }

    /**
     * Returns an enumeration of names.
     */
    public final Enumeration<Object> getAttributeNames() {
        return hashtable.keys();
    }

    /**
     * Check whether the attribute has the given value.
     */
    public final boolean containsAttribute(Object name, Object value) {
        return value.equals(getAttribute(name));
    }

    /**
     * Checks whether two attribute sets are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof AttributeSet) {
            AttributeSet attr = (AttributeSet) obj;
            return isEqual(attr);
        }

        return false;
    }

    /**
     * Get the resolving parent. When the requested attribute cannot be resolved, the resolving
     * parent is checked.
     */
    public final AttributeSet getResolveParent() {
        return (AttributeSet) hashtable.get(121);
    }

    /**
     * An empty set hashes like EMPTY, so it agrees with equals when compared against the shared
     * empty set.
     */
    public int hashCode() {
        if (hashtable.size() == 0) {
            return EMPTY.hashCode();
        } else {
            return hashtable.hashCode();
        }
    }

    /**
     * Convert the list of attributes to a string.
     */
    public String toString() {
        String txt = "";

        for (Enumeration<Object> names = hashtable.keys(); names.hasMoreElements();) {
            Object name = names.nextElement();
            Object value = getAttribute(name);

            if (value instanceof AttributeSet) {
                // A nested attribute set, such as the resolve parent, is printed by hash code and
                // key enumeration rather than expanded.
                txt += name + Integer.toHexString(value.hashCode()) + " @" +
                    ((AttributeSet) value).getAttributeNames();
            } else {
                txt += name + "=" + value + " ";
            }
        }

        return txt;
    }
}
