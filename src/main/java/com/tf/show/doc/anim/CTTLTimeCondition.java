package com.tf.show.doc.anim;

public class CTTLTimeCondition extends DocElement {

    public CTTLTimeCondition(String name) {
        super(name);
    }

    private AnimTime triggerDelay;
    private CTTLTimeTargetElement targetElement;
    private CTTLTriggerTimeNodeID timeNode;
    private CTTLTriggerRuntimeNode runtimeTriggerNode;
    private STTLTriggerEvent triggerEvent;

    public void setTriggerDelay(AnimTime animTime) {
        this.triggerDelay = animTime;
    }

    public void setTargetElement(CTTLTimeTargetElement cTTLTimeTargetElement) {
        this.targetElement = cTTLTimeTargetElement;
    }

    public void setTimeNode(CTTLTriggerTimeNodeID cTTLTriggerTimeNodeID) {
        this.timeNode = cTTLTriggerTimeNodeID;
    }

    public void setRuntimeTriggerNode(CTTLTriggerRuntimeNode cTTLTriggerRuntimeNode) {
        this.runtimeTriggerNode = cTTLTriggerRuntimeNode;
    }

    public void setTriggerEvent(STTLTriggerEvent sTTLTriggerEvent) {
        this.triggerEvent = sTTLTriggerEvent;
    }

    public STTLTriggerEvent getTriggerEvent() {
        return triggerEvent;
    }

    public AnimTime getTriggerDelay() {
        return triggerDelay;
    }

    public CTTLTimeTargetElement getTargetElement() {
        return targetElement;
    }

    public CTTLTriggerRuntimeNode getRuntimeTriggerNode() {
        return runtimeTriggerNode;
    }

    public CTTLTriggerTimeNodeID getTimeNode() {
        return timeNode;
    }
}
