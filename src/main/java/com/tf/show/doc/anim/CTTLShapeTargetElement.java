package com.tf.show.doc.anim;

public class CTTLShapeTargetElement extends DocElement {

    public CTTLShapeTargetElement(String name) {
        super(name);
    }

    private Long shapeID;
    private CTTLTextTargetElement textElement;

    public Object getAttributeValue(String text) {
        throw new UnsupportedOperationException("getAttributeValue");
    }

    public void setShapeID(Long value) {
        this.shapeID = value;
    }

    public void setTextElement(CTTLTextTargetElement cTTLTextTargetElement) {
        this.textElement = cTTLTextTargetElement;
    }

    public Long getShapeID() {
        return shapeID;
    }

    public CTTLTextTargetElement getTextElement() {
        return textElement;
    }

    public DocAttribute getAttributeNode(String text) {
        throw new UnsupportedOperationException("getAttributeNode");
    }
}
