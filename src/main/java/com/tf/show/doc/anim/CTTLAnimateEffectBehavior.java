/*
 * Represents an effect animation behavior node. It has a filter string, a property list string, a
 * transition attribute, common behavior data under "cBhvr", and a progress value held as a
 * CTTLAnimVariant child. The string and transition getters use instanceof and return null for a
 * mismatched value, while the child getters cast directly.
 */
package com.tf.show.doc.anim;

public class CTTLAnimateEffectBehavior extends ShowAnimationNode {

    /** The attribute filter. */
    @Information("java.lang.String")
    private static final String FILTER = "filter";

    /** The attribute progress. */
    @Information("com.tf.show.doc.anim.CTTLAnimVariant")
    private static final String PROGRESS = "progress";

    /** The child element cBhvr. */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";

    /** The attribute prLst. */
    @Information("java.lang.String")
    private static final String PROPERTY_LIST = "prLst";

    /** The attribute transition. */
    @Information("com.tf.show.doc.anim.STTLAnimateEffectTransition")
    private static final String TRANSITION = "transition";

    public CTTLAnimateEffectBehavior(String name) {
        super(name);
    }


    public void setFilter(String filter) {
        setAttributeValue(FILTER, filter);
    }

    /**
     * Stored with setChildNode under "progress", so getProgress reads it back as a child node
     * rather than an attribute.
     */
    public void setProgress(CTTLAnimVariant cTTLAnimVariant) {
        setChildNode(PROGRESS, cTTLAnimVariant);
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        setChildNode(BEHAVIOR_DATA, cTTLCommonBehaviorData);
    }

    /**
     * Takes the whole list as one string, and nothing here splits it or checks its entries.
     */
    public void setPropertyList(String text) {
        setAttributeValue(PROPERTY_LIST, text);
    }

    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }

    public void setTransition(STTLAnimateEffectTransition sTTLAnimateEffectTransition) {
        setAttributeValue(TRANSITION, sTTLAnimateEffectTransition);
    }

    public STTLAnimateEffectTransition getTransition() {
        Object value = getAttributeValue(TRANSITION);
        return value instanceof STTLAnimateEffectTransition ? (STTLAnimateEffectTransition) value : null;
    }

    public String getFilter() {
        Object value = getAttributeValue(FILTER);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Casts directly, so a child of another type under "progress" throws ClassCastException. The
     * wrapped value is read through the CTTLAnimVariant getters.
     */
    public CTTLAnimVariant getProgress() {
        return (CTTLAnimVariant) getChildNode(PROGRESS);
    }

    public String getPropertyList() {
        Object value = getAttributeValue(PROPERTY_LIST);
        return value instanceof String ? (String) value : null;
    }
}
