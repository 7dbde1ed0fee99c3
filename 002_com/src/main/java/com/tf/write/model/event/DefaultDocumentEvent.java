/*
 * Groups undoable edits into one document change that carries a range, an event type, an attribute
 * value and the owning document, and such groups can themselves be nested as children. Edits
 * arrive through addEdit, which also indexes ElementChange entries by element once the group grows
 * past ten edits. Undo and redo hold the document's write lock while the inherited CompoundEdit
 * replays the children. Groups of more than one edit are wrapped in GROUPSTART and GROUPEND change
 * notifications, and listeners are then told about this event under the update kind that matches
 * the direction. getMergedOffset scans nested events of this class to find the lowest offset
 * touched by a CHANGE.
 */
package com.tf.write.model.event;

import com.tf.write.model.Document;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.undo.CompoundEdit;
import com.tf.write.model.undo.event.AttributeUndoableEdit;
import com.tf.write.model.undo.event.ISignificantChangeable;
import com.tf.write.model.undo.event.UndoRedoDocumentEvent;

import java.util.Hashtable;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * 
 * Default implementation of DocumentEvent. This class provides some the
 * functionality to represent change compound edits.<BR>
 * 
 */
public class DefaultDocumentEvent extends CompoundEdit implements
        DocumentEvent, ISignificantChangeable {

    private static final long serialVersionUID = 2572491415793421746L;

    /**
     * range, change type, document, attribute
     */
    private Range range;

    /**
     * Kind of change; undo and redo choose the listener call from it, and getMergedOffset only
     * scans children when it is CHANGE.
     */
    private EventType type;

    private Document doc;

    /**
     * Integer passed in by the caller and handed back by getAttributes; apart from toString it
     * takes no part in undo or redo here.
     */
    private int attr;

    /**
     * whether event is significant
     */
    private boolean isSignificant = true;

    /** Hashtable used to quickly determine if elementChange exists for a given element. */
    private Hashtable<Story.Element, ElementChange> changeLookup;

    /**
     * Properties object .
     */
    private Properties props = null;

    /**
     * Constructor
     * 
     * @param range
     *            range of change
     * @param attr
     *            attributes
     * @param type
     *            change type
     * @param doc
     *            document
     */
    public DefaultDocumentEvent(final Range range, final int attr,
            EventType type, Document doc) {
        // CompoundEdit starts in progress with an empty edit list, so children can be added until
        // end() is called.
        super();
        this.range = range;
        this.attr = attr;
        this.type = type;
        this.doc = doc;
    }

    /**
     * Constructor
     * 
     * @param range
     *            range of change
     * @param type
     *            change type
     * @param doc
     *            document
     */
    public DefaultDocumentEvent(final Range range, EventType type, Document doc) {
        // Leaves attr at its default 0; undo builds its GROUPSTART and GROUPEND markers with this
        // form.
        super();
        this.range = range;
        this.type = type;
        this.doc = doc;
    }

    /**
     * Defaults to true until setSignificant changes it.
     */
    public final boolean isSignificant() {
        return isSignificant;
    }

    public final void setSignificant(boolean isSignificant) {
        this.isSignificant = isSignificant;
    }

    /**
     * get attribute.
     */
    public final int getAttributes() {
        return attr;
    }
    public final void setAttributes(int attr) {
        this.attr = attr;
    }

    /**
     * set document.
     */
    public final void setDocument(Document doc) {
        this.doc = doc;
    }

    /**
     * get range
     */
    public final Range getRange() {
        return range;
    }

    /**
     * set range
     */
    public final void setRange(Range range) {
        this.range = range;
    }

    /**
     * get type
     */
    public final EventType getType() {
        return type;
    }

    /**
     * toString
     */
    public String toString() {
        // Calls range.toString(), so a range must be set before this event is printed.
        return "[type : " + type + " , significant : " + isSignificant()
                + " , attr : " + attr + " , range : " + range.toString() + "]";
    }

    /**
     * add edit
     */
    @SuppressWarnings("unchecked")
    public final boolean addEdit(UndoableEdit anEdit) {
        // The lookup is built lazily and the check runs before the new edit is added, so with
        // edits.size() > 10 it first fires when the twelfth edit arrives. Existing ElementChange
        // entries are copied in insertion order, and a later change for the same element replaces
        // an earlier one in the table.
        if (changeLookup == null && edits.size()>10) {
            // if we have a lot of edits, cache the changes for quick lookup
            changeLookup = new Hashtable<Story.Element, ElementChange>();
            final int n = edits.size();
            for (int i = 0; i < n; i++) {
                Object o = edits.elementAt(i);
                if (o instanceof ElementChange) {
                    ElementChange ec = (ElementChange) o;
                    changeLookup.put(ec.getElement(), ec);
                }
            }
        }
        // Once the table exists, each new ElementChange is put into it before super.addEdit runs,
        // keeping the table in step with the list.
        if ((changeLookup != null) && (anEdit instanceof ElementChange)) {
            ElementChange ec = (ElementChange)anEdit;
            changeLookup.put(ec.getElement(), ec);
        }
        // CompoundEdit may absorb the edit into its last child instead of appending it, and
        // returns false once end() has been called.
        return super.addEdit(anEdit);
    }

    /* (non-Javadoc)
     * @see javax.swing.undo.CompoundEdit#redo()
     */
    public final void redo() throws CannotRedoException {
        // The write lock covers the whole replay and every notification, and the finally block
        // releases it even when a child throws CannotRedoException.
        doc.writeLock();
        try {
            // With more than one child, listeners get GROUPSTART and GROUPEND change events around
            // the replay; a single child is replayed with no markers, and the false flag marks
            // every notification here as a redo.
            if(edits.size() > 1) { // group
                doc.fireChangedUpdate(new UndoRedoDocumentEvent(
                        new DefaultDocumentEvent(range, EventType.GROUPSTART, doc), false));
                super.redo();
        
                doc.fireChangedUpdate(new UndoRedoDocumentEvent(
                        new DefaultDocumentEvent(range, 0, EventType.GROUPEND, doc), false));
            }
            else { // a single edit
                super.redo();
            }
        
            UndoRedoDocumentEvent redoEvent = new UndoRedoDocumentEvent(this, false);
            // Redo repeats the original change, so INSERT is reported as an insert and REMOVE as a
            // remove; every other type, CHANGE included, is reported as a changed update.
            if (type == EventType.INSERT) {
                doc.fireInsertUpdate(redoEvent);
            }
            else if (type == EventType.REMOVE) {
                doc.fireRemoveUpdate(redoEvent);
            }
            else {
                doc.fireChangedUpdate(redoEvent);
            }
        } finally {
            doc.writeUnlock();
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.undo.CompoundEdit#undo()
     */
    public final void undo() throws CannotUndoException {
        doc.writeLock();
        try {
            // Same bracketing as redo, but the notifications carry the flag true to mark them as
            // undo.
            if ( edits.size() > 1) { // group.
                doc.fireChangedUpdate(new UndoRedoDocumentEvent(new DefaultDocumentEvent(range,
                        EventType.GROUPSTART, doc), true));
                super.undo();
                doc.fireChangedUpdate(new UndoRedoDocumentEvent(new DefaultDocumentEvent(range,
                        EventType.GROUPEND, doc), true));
            }
            else {
                super.undo();
            }
        
            UndoRedoDocumentEvent undoEvent = new UndoRedoDocumentEvent(this, true);
            // Undo reverses the change, so undoing a REMOVE is reported as an insert, undoing an
            // INSERT as a remove, and other types as a changed update.
            if (type == EventType.REMOVE) {
                doc.fireInsertUpdate(undoEvent);
            }
            else if (type == EventType.INSERT) {
                doc.fireRemoveUpdate(undoEvent);
            }
            else {
                doc.fireChangedUpdate(undoEvent);
            }
        } finally {
            doc.writeUnlock();
        }
    }

    /**
     * Returns true if this compound edit consists of a single edit.
     */
    public final boolean isSingleEdit() {
        // Returns false for an empty group as well as for groups of two or more edits.
        return edits.size()==1;
    }

    /**
     * Returns the last edit in this compound edit.
     */
    public final UndoableEdit getLast() {
        // CompoundEdit.lastEdit returns null when no edit has been added.
        return lastEdit();
    }

    /**
     * Returns the number of edits that have been performed in this compound
     * edit.
     */
    public final int getSize() {
        return (edits.size());
    }

    /**
     * Returns the ith edit.
     */
    public final UndoableEdit getEdit(int i) {
        // Reads the inherited edits Vector directly; an index outside 0 to getSize()-1 throws
        // ArrayIndexOutOfBoundsException.
        return edits.get(i);
    }

    /**
     * Returns the edit that modified the given Element.
     */
    public final AttributeUndoableEdit getAttributeChange(Story.Element elem) {
            // Scans the list in insertion order and compares elements by identity, so the first
            // matching AttributeUndoableEdit is returned and null comes back when none matches;
            // changeLookup is not consulted here.
            final int n = edits.size();
            for (int i = 0; i < n; i++) {
                UndoableEdit uedit = edits.elementAt(i);
                if (uedit instanceof AttributeUndoableEdit) {
                    AttributeUndoableEdit edit = (AttributeUndoableEdit) uedit;
                    if (edit.getElement() == elem) {
                        return edit;
                    }
                }
            }
        return null;
    }

    public final int getMergedOffset() {
        // Starts from this event's own start offset, and for CHANGE events lowers it to the end
        // offset of each nested INSERT and the start offset of each nested REMOVE. Example: own
        // start 10, a nested INSERT over 4..7 and a REMOVE over 6..9 give min(10, 7, 6) = 6. Only
        // direct children are scanned, and for other types the start offset comes back unchanged.
        int mergedOffset = range.getStartOffset();
        if(type.equals(EventType.CHANGE)) {
            for(UndoableEdit edit : edits) {
                if(edit instanceof DefaultDocumentEvent) {
                    DefaultDocumentEvent docEvent = (DefaultDocumentEvent) edit;
                    if(docEvent.type.equals(EventType.INSERT)) {
                        mergedOffset = Math.min(mergedOffset, docEvent.range.getEndOffset());
                    } else if (docEvent.type.equals(EventType.REMOVE)) {
                        mergedOffset = Math.min(mergedOffset, docEvent.range.getStartOffset());
                    }
                }
            }
        }
        return mergedOffset;
    }
}
