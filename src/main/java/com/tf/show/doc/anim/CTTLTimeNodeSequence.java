/*
 * Models a sequence time node with the attributes concurrent and nextAc and the child cTn, which
 * holds common timing data. Further annotated constants name the condition-list children
 * prevCondLst and nextCondLst, each typed as CTTLTimeConditionList.
 */
package com.tf.show.doc.anim;

public class CTTLTimeNodeSequence extends DocElement {

    /** The attribute concurrent. */
    @Information("java.lang.Boolean")
    private static final String CONCURRENT = "concurrent";

    /** The attribute nextAc. */
    @Information("com.tf.show.doc.anim.STTLNextActionType")
    private static final String NEXT_ACTION = "nextAc";

    /** The child element cTn. */
    @Information("com.tf.show.doc.anim.CTTLCommonTimeNodeData")
    private static final String TIME_NODE_DATA = "cTn";

    /** The child element prevCondLst. */
    @Information("com.tf.show.doc.anim.CTTLTimeConditionList")
    private static final String PREVIOUS_CONDITION_LIST = "prevCondLst";

    /** The child element nextCondLst. */
    @Information("com.tf.show.doc.anim.CTTLTimeConditionList")
    private static final String NEXT_CONDITION_LIST = "nextCondLst";

    public CTTLTimeNodeSequence(String name) {
        super(name);
    }


    /**
     * Boxes the flag, so the attribute is always present afterwards. Use the Boolean overload with
     * null to remove it.
     */
    public void setConcurrent(boolean flag) {
        setAttributeValue(CONCURRENT, flag);
    }

    public void setNextAction(STTLNextActionType sTTLNextActionType) {
        setAttributeValue(NEXT_ACTION, sTTLNextActionType);
    }

    /**
     * Null means concurrent was never set, or was removed by setConcurrent(null). It does not mean
     * false.
     */
    public Boolean getConcurrent() {
        Object value = getAttributeValue(CONCURRENT);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * Returns null unless nextAc holds an STTLNextActionType.
     */
    public STTLNextActionType getNextAction() {
        Object value = getAttributeValue(NEXT_ACTION);
        return value instanceof STTLNextActionType ? (STTLNextActionType) value : null;
    }

    public CTTLCommonTimeNodeData getTimeNodeData() {
        return (CTTLCommonTimeNodeData) getChildNode(TIME_NODE_DATA);
    }

    public void setConcurrent(Boolean value) {
        setAttributeValue(CONCURRENT, value);
    }
}
