package com.tf.show.doc.anim;

public class CTTLAnimateRotationBehavior extends DocElement {

    public CTTLAnimateRotationBehavior(String name) {
        super(name);
    }

    private int by;
    private int from;
    private int to;
    private CTTLCommonBehaviorData behaviorData;

    public void setBy(int index) {
        this.by = index;
    }

    public void setFrom(int index) {
        this.from = index;
    }

    public void setTo(int index) {
        this.to = index;
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        this.behaviorData = cTTLCommonBehaviorData;
    }

    public int getBy() {
        return by;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public Object getBehaviorData() {
        return behaviorData;
    }
}
