package com.tf.show.doc.anim;

import com.tf.drawing.MSOColor;

public class CustomElement extends DocElement {

    public CustomElement(String name) {
        super(name);
    }

    private MSOColor object;
    private MSOColor customObject;

    public MSOColor getObject() {
        return object;
    }

    public void setCustomObject(MSOColor mSOColor) {
        this.customObject = mSOColor;
    }

    public void setAttributeValue(String text, Integer integer) {
        throw new UnsupportedOperationException("setAttributeValue");
    }

    public void appendChildNode(CustomElement customElement) {
        throw new UnsupportedOperationException("appendChildNode");
    }

    public MSOColor getCustomObject() {
        return customObject;
    }
}
