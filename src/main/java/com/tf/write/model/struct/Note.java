package com.tf.write.model.struct;

/**
 * A special footnote or endnote of a document (a separator or a continuation notice): its type,
 * an index in {@link com.tf.write.constant.INoteValue#STR_TYPE}, and whether its reference mark is
 * suppressed.
 */
public final class Note {

    /** 0 normal, 1 separator, 2 continuation separator, 3 continuation notice. */
    public int type = 0;

    public boolean suppressRef = false;

    public final boolean equals(Object obj) {
        if (!(obj instanceof Note)) {
            return false;
        }
        Note note = (Note) obj;
        // Both fields are compared.
        return note.type == type && note.suppressRef == suppressRef;
    }

    public final int hashCode() {
        // The type is in the upper bits and the flag in the low bit; for example, type 2 with
        // suppressRef gives 5.
        return type * 2 + (suppressRef ? 1 : 0);
    }

    public final String toString() {
        return "Note[type=" + type + ", suppressRef=" + suppressRef + "]";
    }
}
