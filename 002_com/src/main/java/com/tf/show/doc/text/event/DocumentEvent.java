package com.tf.show.doc.text.event;

import com.tf.show.doc.text.Element;

/**
 * Describes a change as a type, an offset and a length within a document; elements that changed
 * are reported through ElementChange.
 */
public interface DocumentEvent {

    /**
     * An interface used to describe a change to an element in a Document.
     * 
     */
    interface ElementChange {

        /**
         * Gets the element that has been changed.
         * 
         * @return the element.
         */
        Element getElement();
    }

    /**
     * Gets the type of event.
     * 
     * @return the type
     */
    int getType();

    /**
     * Gets the offset within the document that the event occured at.
     * 
     * @return the offset
     */
    int getOffset();

    /**
     * Gets the length of the change.
     * 
     * @return the length
     */
    int getLength();
}
