package com.tf.show.doc.anim;

/**
 * An element that also carries an object that is not part of the XML model: the color read by
 * the DrawingML reader for a color value element.
 */
public class CustomElement extends DocElement {

    private Object object;

    public CustomElement(String name) {
        super(name);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

}
