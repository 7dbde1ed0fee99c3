/*
 * Keeps a line end's len, type and w as raw strings; the getters return them unchanged, or null
 * when unset.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTLineEndProperties extends DrawingMLObject {
    public String len = null;
    public String type = null;
    public String w = null;

    public String getLen() {
        return len;
    }

    public String getType() {
        return type;
    }

    public String getW() {
        return w;
    }

}
