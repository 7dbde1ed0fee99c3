/*
 * Holds a rotation animation's by, from and to amounts as Integer attributes, and its shared
 * behavior settings as a cBhvr child node. All of them are stored under the string keys declared
 * above. Each setter writes one key, and the getter of the same name reads that key back.
 */
package com.tf.show.doc.anim;

public class CTTLAnimateRotationBehavior extends ShowAnimationNode {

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


    /**
     * The int overloads cannot pass null. A call such as setBy(null) resolves to the Integer
     * overloads further down, since null cannot convert to int.
     */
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

    /**
     * Uses a plain cast. A null value comes back as null, but a stored value that is not an
     * Integer throws ClassCastException instead of reading as null.
     */
    public Integer getBy() {
        return (Integer) getAttributeValue(BY);
    }

    public Integer getFrom() {
        return (Integer) getAttributeValue(FROM);
    }

    public Integer getTo() {
        return (Integer) getAttributeValue(TO);
    }

    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }

    public void setBy(Integer value) {
        setAttributeValue(BY, value);
    }

    public void setFrom(Integer value) {
        setAttributeValue(FROM, value);
    }

    public void setTo(Integer value) {
        setAttributeValue(TO, value);
    }
}
