package com.tf.show.doc.anim;

/**
 * The text content of a {@link DocElement}.
 */
public class DocTextNode {

    /**
     * Fixed once made; setTextContent replaces the whole node to change text.
     */
    private final String value;

    public DocTextNode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
