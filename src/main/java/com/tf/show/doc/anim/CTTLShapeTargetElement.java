package com.tf.show.doc.anim;

public class CTTLShapeTargetElement extends DocElement {

    public CTTLShapeTargetElement(String name) {
        super(name);
    }

    private Long shapeID;
    private CTTLTextTargetElement textElement;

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

}
