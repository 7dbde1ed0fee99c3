package com.tf.show.doc.anim;

/**
 * An element whose content is its text (for example a string animation value or an attribute
 * name).
 */
public class StringElement extends DocElement {

    public StringElement(String name) {
        super(name);
    }

    /** Returns the text of the element. */
    public String getContent() {
        // The text is read through DocElement each call; nothing is cached here.
        return getTextContent();
    }
}
