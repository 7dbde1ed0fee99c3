package com.tf.write.model.properties;

import com.tf.write.model.struct.Note;

import java.util.ArrayList;

/**
 * The footnote properties of the document: those of {@link FootNoteProperties} and the special
 * footnotes (separators, continuation notice) of the document.
 */
public final class FntDocProperties extends FootNoteProperties {

    private ArrayList<Note> footNotes = new ArrayList<Note>();

    public final void addFootNote(Note note) {
        footNotes.add(note);
    }

    public final ArrayList<Note> getFootNotes() {
        return footNotes;
    }

    public final boolean equals(Object obj) {
        // super.equals compares exact classes first, so this cast only runs on a FntDocProperties.
        return super.equals(obj) && footNotes.equals(((FntDocProperties) obj).footNotes);
    }

    public final int hashCode() {
        // Leaves the foot notes out, which still gives equal objects equal hashes.
        return super.hashCode();
    }

    @SuppressWarnings("unchecked")
    public FntDocProperties clone() {
        FntDocProperties p = (FntDocProperties) super.clone();
        // A new list holding the same Note objects, so adding to the copy leaves the original list
        // unchanged.
        p.footNotes = (ArrayList<Note>) footNotes.clone();
        return p;
    }
}
