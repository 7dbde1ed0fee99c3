package com.tf.show.doc.anim;

/**
 * A relationship id (ST_RelationshipId) naming another part of the package, such as a sound or
 * a hyperlink target.
 */
public final class STRelationshipId {

    private final String value;

    public STRelationshipId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // When both values are non-null, ids are equal exactly when their strings are equal.
        return o instanceof STRelationshipId && String.valueOf(value).equals(((STRelationshipId) o).value);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns the raw id string, null when the id was built with null.
        return value;
    }
}
