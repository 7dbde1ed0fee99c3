/*
 * Names a target shape by its numeric id in the attribute spid. It can narrow the target to part
 * of the shape's text through the child txEl.
 */
package com.tf.show.doc.anim;

public class CTTLShapeTargetElement extends DocElement {

    /** The attribute spid. */
    @Information("java.lang.Long")
    private static final String SHAPE_ID = "spid";

    /** The child element txEl. */
    @Information("com.tf.show.doc.anim.CTTLTextTargetElement")
    private static final String TEXT_ELEMENT = "txEl";

    public CTTLShapeTargetElement(String name) {
        super(name);
    }


    public void setShapeID(Long value) {
        setAttributeValue(SHAPE_ID, value);
    }

    public void setTextElement(CTTLTextTargetElement cTTLTextTargetElement) {
        setChildNode(TEXT_ELEMENT, cTTLTextTargetElement);
    }

    /**
     * Returns null when spid is unset, because the value is checked with instanceof Long rather
     * than cast.
     */
    public Long getShapeID() {
        Object value = getAttributeValue(SHAPE_ID);
        return value instanceof Long ? (Long) value : null;
    }

    public CTTLTextTargetElement getTextElement() {
        return (CTTLTextTargetElement) getChildNode(TEXT_ELEMENT);
    }

}
