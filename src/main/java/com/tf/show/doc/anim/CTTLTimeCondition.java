/*
 * Stores the parts of a timing condition. The trigger event evt and the delay are attributes, and
 * the target element tgtEl, the time node id tn and the runtime node rtn are children. Attribute
 * setters store a value under its name or remove it when given null. Child setters replace the
 * first child with that name or append one, so children keep the order in which their names were
 * first set.
 */
package com.tf.show.doc.anim;

public class CTTLTimeCondition extends DocElement {

    /** The attribute delay. */
    @Information("com.tf.show.doc.anim.AnimTime")
    private static final String TRIGGER_DELAY = "delay";

    /** The child element tgtEl. */
    @Information("com.tf.show.doc.anim.CTTLTimeTargetElement")
    private static final String TARGET_ELEMENT = "tgtEl";

    /** The child element tn. */
    @Information("com.tf.show.doc.anim.CTTLTriggerTimeNodeID")
    private static final String TIME_NODE = "tn";

    /** The child element rtn. */
    @Information("com.tf.show.doc.anim.CTTLTriggerRuntimeNode")
    private static final String RUNTIME_TRIGGER_NODE = "rtn";

    /** The attribute evt. */
    @Information("com.tf.show.doc.anim.STTLTriggerEvent")
    private static final String TRIGGER_EVENT = "evt";

    public CTTLTimeCondition(String name) {
        super(name);
    }


    public void setTriggerDelay(AnimTime animTime) {
        setAttributeValue(TRIGGER_DELAY, animTime);
    }

    public void setTargetElement(CTTLTimeTargetElement cTTLTimeTargetElement) {
        setChildNode(TARGET_ELEMENT, cTTLTimeTargetElement);
    }

    public void setTimeNode(CTTLTriggerTimeNodeID cTTLTriggerTimeNodeID) {
        setChildNode(TIME_NODE, cTTLTriggerTimeNodeID);
    }

    public void setRuntimeTriggerNode(CTTLTriggerRuntimeNode cTTLTriggerRuntimeNode) {
        setChildNode(RUNTIME_TRIGGER_NODE, cTTLTriggerRuntimeNode);
    }

    public void setTriggerEvent(STTLTriggerEvent sTTLTriggerEvent) {
        setAttributeValue(TRIGGER_EVENT, sTTLTriggerEvent);
    }

    /**
     * Returns null when evt is unset or holds another type, so an absent event is never mistaken
     * for some default constant.
     */
    public STTLTriggerEvent getTriggerEvent() {
        Object value = getAttributeValue(TRIGGER_EVENT);
        return value instanceof STTLTriggerEvent ? (STTLTriggerEvent) value : null;
    }

    /**
     * Returns null unless delay holds an AnimTime. Passing null to setTriggerDelay removes the
     * attribute.
     */
    public AnimTime getTriggerDelay() {
        Object value = getAttributeValue(TRIGGER_DELAY);
        return value instanceof AnimTime ? (AnimTime) value : null;
    }

    /**
     * Each child getter casts the first child that carries its name, and returns null when there
     * is none.
     */
    public CTTLTimeTargetElement getTargetElement() {
        return (CTTLTimeTargetElement) getChildNode(TARGET_ELEMENT);
    }

    public CTTLTriggerRuntimeNode getRuntimeTriggerNode() {
        return (CTTLTriggerRuntimeNode) getChildNode(RUNTIME_TRIGGER_NODE);
    }

    public CTTLTriggerTimeNodeID getTimeNode() {
        return (CTTLTriggerTimeNodeID) getChildNode(TIME_NODE);
    }
}
