/*
 * Represents an animate behavior, a ShowAnimationNode with three string attributes (by, from, to),
 * two typed attributes (calcmode, valueType) and two children: common behavior data under "cBhvr"
 * and a time-animate value list under "tavLst". Attribute getters use instanceof and return null
 * for a null or mismatched value, while the child getters cast the stored node directly. The
 * strings are kept as given, with no parsing or checking of their content here.
 */
package com.tf.show.doc.anim;

public class CTTLAnimateBehavior extends ShowAnimationNode {

    /** The attribute by. */
    @Information("java.lang.String")
    private static final String BY = "by";

    /** The attribute from. */
    @Information("java.lang.String")
    private static final String FROM = "from";

    /** The attribute to. */
    @Information("java.lang.String")
    private static final String TO = "to";

    /** The child element cBhvr. */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";

    /** The child element tavLst. */
    @Information("com.tf.show.doc.anim.CTTLTimeAnimateValueList")
    private static final String TIME_ANIMATE_VALUE_LIST = "tavLst";

    /** The attribute calcmode. */
    @Information("com.tf.show.doc.anim.STTLAnimateBehaviorCalcMode")
    private static final String CALCULATION_MODE = "calcmode";

    /** The attribute valueType. */
    @Information("com.tf.show.doc.anim.STTLAnimateBehaviorValueType")
    private static final String VALUE_TYPE = "valueType";

    public CTTLAnimateBehavior(String name) {
        super(name);
    }


    /**
     * Stored as raw text. Nothing here parses it as a number or checks it against from or to.
     */
    public void setBy(String text) {
        setAttributeValue(BY, text);
    }

    public void setFrom(String text) {
        setAttributeValue(FROM, text);
    }

    public void setTo(String text) {
        setAttributeValue(TO, text);
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        setChildNode(BEHAVIOR_DATA, cTTLCommonBehaviorData);
    }

    /**
     * Kept as a child node beside the by, from and to attributes, and setting it does not clear
     * any of them.
     */
    public void setTimeAnimateValueList(CTTLTimeAnimateValueList cTTLTimeAnimateValueList) {
        setChildNode(TIME_ANIMATE_VALUE_LIST, cTTLTimeAnimateValueList);
    }

    public void setCalculationMode(STTLAnimateBehaviorCalcMode sTTLAnimateBehaviorCalcMode) {
        setAttributeValue(CALCULATION_MODE, sTTLAnimateBehaviorCalcMode);
    }

    public void setValueType(STTLAnimateBehaviorValueType sTTLAnimateBehaviorValueType) {
        setAttributeValue(VALUE_TYPE, sTTLAnimateBehaviorValueType);
    }

    /**
     * Returns null when the value under "calcmode" is not an STTLAnimateBehaviorCalcMode, which
     * includes a null value.
     */
    public STTLAnimateBehaviorCalcMode getCalculationMode() {
        Object value = getAttributeValue(CALCULATION_MODE);
        return value instanceof STTLAnimateBehaviorCalcMode ? (STTLAnimateBehaviorCalcMode) value : null;
    }

    public STTLAnimateBehaviorValueType getValueType() {
        Object value = getAttributeValue(VALUE_TYPE);
        return value instanceof STTLAnimateBehaviorValueType ? (STTLAnimateBehaviorValueType) value : null;
    }

    public String getBy() {
        Object value = getAttributeValue(BY);
        return value instanceof String ? (String) value : null;
    }

    public String getFrom() {
        Object value = getAttributeValue(FROM);
        return value instanceof String ? (String) value : null;
    }

    public String getTo() {
        Object value = getAttributeValue(TO);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Casts directly, so a node of another type under "tavLst" throws ClassCastException instead
     * of returning null.
     */
    public CTTLTimeAnimateValueList getTimeAnimateValueList() {
        return (CTTLTimeAnimateValueList) getChildNode(TIME_ANIMATE_VALUE_LIST);
    }

    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }
}
