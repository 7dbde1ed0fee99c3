package com.tf.show.doc.external;

/**
 * An object a presentation refers to outside its slides' shapes: a hyperlink, a sound, a movie
 * or an embedded OLE object. The document keeps them by id.
 */
public class ExternalObject {

    /**
     * It holds no state; the kinds are told apart only by subclass.
     */
    public ExternalObject() {
    }
}
