package com.tf.show.doc.anim;

public class CTTLAnimateScaleBehavior extends DocElement {

    public CTTLAnimateScaleBehavior(String name) {
        super(name);
    }

    private CTTLCommonBehaviorData behaviorData;
    private CTTLPoint by;
    private CTTLPoint from;
    private CTTLPoint to;
    private Boolean zoomContent;

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        this.behaviorData = cTTLCommonBehaviorData;
    }

    public void setBy(CTTLPoint cTTLPoint) {
        this.by = cTTLPoint;
    }

    public void setFrom(CTTLPoint cTTLPoint) {
        this.from = cTTLPoint;
    }

    public void setTo(CTTLPoint cTTLPoint) {
        this.to = cTTLPoint;
    }

    public void setZoomContent(Boolean value) {
        this.zoomContent = value;
    }

    public CTTLPoint getBy() {
        return by;
    }

    public CTTLPoint getFrom() {
        return from;
    }

    public CTTLPoint getTo() {
        return to;
    }

    public Boolean getZoomContent() {
        return zoomContent;
    }

    public Object getBehaviorData() {
        return behaviorData;
    }
}
