package com.tf.show.doc.anim;

public class CTTLSetBehavior extends DocElement {

    public CTTLSetBehavior(String name) {
        super(name);
    }

    private CTTLCommonBehaviorData behaviorData;
    private CTTLAnimVariant to;

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        this.behaviorData = cTTLCommonBehaviorData;
    }

    public void setTo(CTTLAnimVariant cTTLAnimVariant) {
        this.to = cTTLAnimVariant;
    }

    public CTTLAnimVariant getTo() {
        return to;
    }

    public Object getBehaviorData() {
        return behaviorData;
    }
}
