package com.tf.write.model.properties;

import com.tf.write.model.struct.Note;

import java.util.ArrayList;

/**
 * The endnote properties of the document: those of {@link FootNoteProperties} and the special
 * endnotes (separators, continuation notice) of the document.
 */
public final class EdnDocProperties extends EndNoteProperties {

    private ArrayList<Note> endNotes = new ArrayList<Note>();

    public final void addEndNote(Note note) {
        endNotes.add(note);
    }

    public final ArrayList<Note> getEndNotes() {
        return endNotes;
    }

    public final boolean equals(Object obj) {
        // super.equals compares exact classes first, so this cast only runs on an
        // EdnDocProperties.
        return super.equals(obj) && endNotes.equals(((EdnDocProperties) obj).endNotes);
    }

    public final int hashCode() {
        // Leaves the end notes out, which still gives equal objects equal hashes.
        return super.hashCode();
    }

    @SuppressWarnings("unchecked")
    public EdnDocProperties clone() {
        EdnDocProperties p = (EdnDocProperties) super.clone();
        // A new list holding the same Note objects, so adding to the copy leaves the original list
        // unchanged.
        p.endNotes = (ArrayList<Note>) endNotes.clone();
        return p;
    }
}
