package com.tf.show.doc.anim;

public class CTTLAnimateRotationBehavior extends DocElement {

    /** The attribute by. */
    @Information("java.lang.Integer")
    private static final String BY = "by";

    /** The attribute from. */
    @Information("java.lang.Integer")
    private static final String FROM = "from";

    /** The attribute to. */
    @Information("java.lang.Integer")
    private static final String TO = "to";

    /** The child element cBhvr. */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";

    public CTTLAnimateRotationBehavior(String name) {
        super(name);
    }


    public void setBy(int index) {
        setAttributeValue(BY, index);
    }

    public void setFrom(int index) {
        setAttributeValue(FROM, index);
    }

    public void setTo(int index) {
        setAttributeValue(TO, index);
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        setChildNode(BEHAVIOR_DATA, cTTLCommonBehaviorData);
    }

    public int getBy() {
        Object value = getAttributeValue(BY);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    public int getFrom() {
        Object value = getAttributeValue(FROM);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    public int getTo() {
        Object value = getAttributeValue(TO);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }
}
