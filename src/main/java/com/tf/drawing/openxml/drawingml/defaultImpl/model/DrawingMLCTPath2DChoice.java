/*
 * Wraps one path command as a plain Object, so check its type before casting.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTPath2DChoice extends DrawingMLObject {
    public Object object = null;

    public Object getObject() {
        return object;
    }

}
