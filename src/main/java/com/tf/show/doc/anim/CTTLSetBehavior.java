package com.tf.show.doc.anim;

public class CTTLSetBehavior extends DocElement {

    public CTTLSetBehavior(String name) {
        super(name);
    }

    private CTTLCommonBehaviorData behaviorData;
    private CTTLAnimVariant to;

    public void appendChildNode(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        throw new UnsupportedOperationException("appendChildNode");
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        this.behaviorData = cTTLCommonBehaviorData;
    }

    public void setTo(CTTLAnimVariant cTTLAnimVariant) {
        this.to = cTTLAnimVariant;
    }

    public CTTLAnimVariant getTo() {
        return to;
    }

    public DocElement getChildNode(String text) {
        throw new UnsupportedOperationException("getChildNode");
    }

    public Object getBehaviorData() {
        return behaviorData;
    }
}
