package com.tf.show.doc.anim;

public class CTTLAnimateColorBehavior extends DocElement {

    public CTTLAnimateColorBehavior(String name) {
        super(name);
    }

    private int colorSpace;
    private int direction;
    private CTTLCommonBehaviorData behaviorData;
    private CTTLByAnimateColorTransform by;
    private CustomElement from;
    private CustomElement to;

    public void setColorSpace(STTLAnimateColorSpace sTTLAnimateColorSpace) {
        this.colorSpace = sTTLAnimateColorSpace;
    }

    public void setDirection(STTLAnimateColorDirection sTTLAnimateColorDirection) {
        this.direction = sTTLAnimateColorDirection;
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        this.behaviorData = cTTLCommonBehaviorData;
    }

    public void setBy(CTTLByAnimateColorTransform cTTLByAnimateColorTransform) {
        this.by = cTTLByAnimateColorTransform;
    }

    public void setFrom(CustomElement customElement) {
        this.from = customElement;
    }

    public void setTo(CustomElement customElement) {
        this.to = customElement;
    }

    public CTTLByAnimateColorTransform getBy() {
        return by;
    }

    public CustomElement getFrom() {
        return from;
    }

    public Object getBehaviorData() {
        return behaviorData;
    }

    public CustomElement getTo() {
        return to;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public int getDirection() {
        return direction;
    }
}
