/*
 * Holds the settings shared by animation behaviors: the target element, the list of animated
 * attribute names, a runtime context string, and the additive, accumulate and transform type
 * choices. The rotation, scale and command behaviors store an instance of it as their cBhvr child.
 * The target and the name list are child nodes, and the rest are attributes read back through
 * instanceof-guarded getters.
 */
package com.tf.show.doc.anim;

public class CTTLCommonBehaviorData extends DocElement {

    /** The child element cTn. */
    @Information("com.tf.show.doc.anim.CTTLCommonTimeNodeData")
    private static final String TIME_NODE_DATA = "cTn";

    /** The child element tgtEl. */
    @Information("com.tf.show.doc.anim.CTTLTimeTargetElement")
    private static final String TARGET_ELEMENT = "tgtEl";

    /** The child element attrNameLst. */
    @Information("com.tf.show.doc.anim.CTTLBehaviorAttributeNameList")
    private static final String ATTRIBUTE_NAME_LIST = "attrNameLst";

    /** The attribute rctx. */
    @Information("java.lang.String")
    private static final String RUNTIME_CONTEXT = "rctx";

    /** The attribute additive. */
    @Information("com.tf.show.doc.anim.STTLBehaviorAdditiveType")
    private static final String ADDITIVE = "additive";

    /** The attribute accumulate. */
    @Information("com.tf.show.doc.anim.STTLBehaviorAccumulateType")
    private static final String ACCUMULATE = "accumulate";

    /** The attribute xfrmType. */
    @Information("com.tf.show.doc.anim.STTLBehaviorTransformType")
    private static final String TRANSFORM_TYPE = "xfrmType";

    public CTTLCommonBehaviorData(String name) {
        super(name);
    }


    /**
     * Stored under tgtEl, the same key getTargetElement reads, so the setter and getter refer to
     * one child slot.
     */
    public void setTargetElement(CTTLTimeTargetElement cTTLTimeTargetElement) {
        setChildNode(TARGET_ELEMENT, cTTLTimeTargetElement);
    }

    /**
     * The name list is a child node, so it is read with getChildNode and a cast rather than with
     * an attribute lookup.
     */
    public void setAttributeNameList(CTTLBehaviorAttributeNameList cTTLBehaviorAttributeNameList) {
        setChildNode(ATTRIBUTE_NAME_LIST, cTTLBehaviorAttributeNameList);
    }

    public void setRuntimeContext(String text) {
        setAttributeValue(RUNTIME_CONTEXT, text);
    }

    public void setAdditive(STTLBehaviorAdditiveType sTTLBehaviorAdditiveType) {
        setAttributeValue(ADDITIVE, sTTLBehaviorAdditiveType);
    }

    /**
     * Enum-typed getters return null for unset values and for values of another type alike, so
     * callers needing a default must supply their own.
     */
    public STTLBehaviorAdditiveType getAdditive() {
        Object value = getAttributeValue(ADDITIVE);
        return value instanceof STTLBehaviorAdditiveType ? (STTLBehaviorAdditiveType) value : null;
    }

    public STTLBehaviorAccumulateType getAccumulate() {
        Object value = getAttributeValue(ACCUMULATE);
        return value instanceof STTLBehaviorAccumulateType ? (STTLBehaviorAccumulateType) value : null;
    }

    public STTLBehaviorTransformType getTransformType() {
        Object value = getAttributeValue(TRANSFORM_TYPE);
        return value instanceof STTLBehaviorTransformType ? (STTLBehaviorTransformType) value : null;
    }

    public CTTLBehaviorAttributeNameList getAttributeNameList() {
        return (CTTLBehaviorAttributeNameList) getChildNode(ATTRIBUTE_NAME_LIST);
    }

    /**
     * Returns null when rctx is unset or is not a String.
     */
    public String getRuntimeContext() {
        Object value = getAttributeValue(RUNTIME_CONTEXT);
        return value instanceof String ? (String) value : null;
    }

    public CTTLTimeTargetElement getTargetElement() {
        return (CTTLTimeTargetElement) getChildNode(TARGET_ELEMENT);
    }

    /**
     * The accumulate and transform type setters sit apart from the other setters, but they write
     * the same keys their getters read.
     */
    public void setAccumulate(STTLBehaviorAccumulateType sTTLBehaviorAccumulateType) {
        setAttributeValue(ACCUMULATE, sTTLBehaviorAccumulateType);
    }

    public void setTransformType(STTLBehaviorTransformType sTTLBehaviorTransformType) {
        setAttributeValue(TRANSFORM_TYPE, sTTLBehaviorTransformType);
    }
}
