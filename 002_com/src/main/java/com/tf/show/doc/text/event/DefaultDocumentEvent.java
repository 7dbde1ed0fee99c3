package com.tf.show.doc.text.event;

import com.tf.show.doc.text.AbstractDocument;
import com.tf.show.doc.text.Document;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.undo.CompoundEdit;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.undo.UndoableEdit;

/**
 * A UndoableEdit implementation that tracks a set of changes that were done to
 * an AbstractDocument.
 *
 */
public class DefaultDocumentEvent extends CompoundEdit implements DocumentEvent {

    /** Its document. */
    private Document doc;
    /**
     * To determine whether this is a significant edit or not.
     */
    private boolean bSignificant = true;
    /** To store text inserted. */
    private String text;

    /**
     * Start of the change within the document, as given to the constructor.
     */
    private int offset;

    /**
     * Length of the change, as given to the constructor; it is kept whether or not text or
     * attribute lists are set later.
     */
    private int length;

    /**
     * Public and mutable, so getType reports whatever value was last assigned here.
     */
    public int eventType;

    /** For insert/modify attribute of characters. */
    ArrayList<AbstractDocument.ChangeAttribute> attrList;

    /** For insert/modiy attribute of paragraphs. */
    ArrayList<AbstractDocument.ChangeAttribute> paraAttrList;

    /**
     * Lookup of the element changes by their element, built once this edit
     * holds more than 10 edits.
     */
    private Hashtable<Element, ElementChange> changeLookup;

    /**
     * Constructs a DefaultDocumentEvent
     */
    public DefaultDocumentEvent(Document doc, int offset, int length, int type) {
        super();
        this.doc = doc;
        this.offset = offset;
        this.length = length;
        this.eventType = type;
    }

    /**
     * Determines whether this edit is significant enough to be saved in an
     * undo/redo list.
     *
     * @return whether or not this edit is a significant change to the
     *         document
     */
    @Override
    public final boolean isSignificant() {
        // Defaults to true until setSignificant is called.
        return bSignificant;
    }

    /**
     * Sets whether or not this edit is significant.
     *
     * @param isSignificant true to be significant.
     */
    public final void setSignificant(boolean isSignificant) {
        bSignificant = isSignificant;
    }

    /**
     * Returns the string form of the collected edits.
     *
     * @return the string form of the collected edits
     */
    @Override
    public String toString() {
        // Lists only the collected edits, not the offset, length or type of this event.
        return edits.toString();
    }

    /**
     * Adds an edit to this edit.
     *
     * @param anEdit
     *            an edit to be collected
     * @return whether or not the collection of edits was successful
     */
    @Override
    public final boolean addEdit(UndoableEdit anEdit) {

        // The lookup is built lazily, only once more than 10 edits have been collected, and it is
        // seeded with every ElementChange already held so that it covers all of them.
        if (changeLookup == null && edits.size() > 10) {
            changeLookup = new Hashtable<Element, ElementChange>();
            // add the existing element changes to the lookup table
            int size = edits.size();
            for (int i = 0; i < size; i++) {
                Object o = edits.elementAt(i);
                if (o instanceof ElementChange) {
                    ElementChange ec = (ElementChange) o;
                    changeLookup.put(ec.getElement(), ec);
                }
            }
        }

        // Once the lookup exists, each new ElementChange is recorded there as well, replacing any
        // earlier change for the same element.
        if (changeLookup != null && (anEdit instanceof ElementChange)) {
            ElementChange change = (ElementChange) anEdit;
            changeLookup.put(change.getElement(), change);
        }
        // The lookup is updated even when the superclass refuses the edit, so it may hold changes
        // that are absent from the edit list.
        return super.addEdit(anEdit);
    }

    /**
     * Does nothing.
     */
    @Override
    public final void redo() {
    }

    /**
     * Does nothing.
     */
    @Override
    public final void undo() {
    }

    /**
     * @see com.tf.show.doc.text.event.DocumentEvent#getType()
     */
    @Override
    public final int getType() {
        return eventType;
    }

    /**
     * @see com.tf.show.doc.text.event.DocumentEvent#getOffset()
     */
    @Override
    public final int getOffset() {
        return offset;
    }

    /**
     * @see com.tf.show.doc.text.event.DocumentEvent#getLength()
     */
    @Override
    public final int getLength() {
        return length;
    }

    /** @return the target document of this event. */
    public final Document getDocument() {
        return doc;
    }

    /** @return inserted text. */
    public final String getText() {
        return text;
    }

    /** @param str to be inserted text. */
    public final void setText(String str) {
        text = str;
    }

    /** @return attribute list. */
    public final ArrayList<AbstractDocument.ChangeAttribute> getAttrList() {
        return attrList;
    }

    /** @param list to be attribute list. */
    public final void setAttrList(ArrayList<AbstractDocument.ChangeAttribute> list) {
        attrList = list;
    }

    /** @return paragraph attribute. */
    public final ArrayList<AbstractDocument.ChangeAttribute> getParaAttrList() {
        return paraAttrList;
    }

    /** @param attrList to be paragraph attribute. */
    public final void setParaAttrList(ArrayList<AbstractDocument.ChangeAttribute> attrList) {
        paraAttrList = attrList;
    }
}
