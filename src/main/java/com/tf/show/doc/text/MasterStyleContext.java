package com.tf.show.doc.text;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The text styles of a master or layout, kept by key; a key names a text type and a level (see
 * {@link MasterStyleTextType#getLevelName(int)}).
 */
public class MasterStyleContext implements Cloneable {

    /**
     * Keys are level names such as "BODY2"; Hashtable synchronizes each single get and put.
     */
    private Hashtable<String, Style> styles = new Hashtable<String, Style>();

    /**
     * Creates an empty style named by the key that resolves to the parent (may be null), stores
     * it under the key in place of any earlier one, and returns it.
     */
    public Style addStyle(String key, Style parent) {
        // The key also serves as the style's name.
        Style style = new NamedStyle(key, parent);
        // Replaces any earlier style under the key; styles that already resolve to the old one
        // keep resolving to it.
        styles.put(key, style);
        return style;
    }

    /** Returns the style stored under the key, or null. */
    public Style getStyle(String key) {
        return styles.get(key);
    }

    /** Returns the keys of the stored styles. */
    public Enumeration<String> getStyleNames() {
        return styles.keys();
    }

    /** Removes the style stored under the key. */
    public void removeStyle(String key) {
        styles.remove(key);
    }

    /**
     * Returns a context with its own table holding the same styles, so that styles added to one
     * later do not show in the other.
     */
    @Override
    public Object clone() {
        try {
            MasterStyleContext clone = (MasterStyleContext) super.clone();
            // Only the table is new; the styles are shared, so changing a style's attributes shows
            // in both contexts.
            clone.styles = new Hashtable<String, Style>(styles);
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }

    /** Drops every style. */
    public void dispose() {
        // Only the table lets go of the styles; styles still used elsewhere, including as resolve
        // parents, stay intact.
        styles.clear();
    }

    /**
     * A style kept in a context: an attribute set with a name and a resolve parent.
     */
    @SuppressWarnings("serial")
    public static class NamedStyle extends SimpleAttributeSet implements Style {

        private final String name;

        public NamedStyle(String name, Style parent) {
            super();
            this.name = name;
            // With a null parent, setResolveParent is never called.
            if (parent != null) {
                setResolveParent(parent);
            }
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "NamedStyle:" + name + " " + super.toString();
        }
    }
}
