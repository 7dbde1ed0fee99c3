package com.tf.show.doc.text;

/**
 * One node of a document's structure: a section, a paragraph or a run of characters with the
 * same attributes.
 */
public interface Element {

    /** Returns the document this element belongs to. */
    Document getDocument();

    /** Returns the parent element, or null for a root element. */
    Element getParentElement();

    /** Returns the name of the element. */
    String getName();

    /** Returns the attributes of the element. */
    AttributeSet getAttributes();

    /** Returns the offset where this element starts. */
    int getStartOffset();

    /** Returns the offset where this element ends (exclusive). */
    int getEndOffset();

    /** Returns the index of the child closest to the given offset. */
    int getElementIndex(int offset);

    /** Returns the number of children. */
    int getElementCount();

    /** Returns the child at the given index, or null. */
    Element getElement(int index);

    /** Whether this element has no children (a run). */
    boolean isLeaf();
}
