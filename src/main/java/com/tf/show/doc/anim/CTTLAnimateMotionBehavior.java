package com.tf.show.doc.anim;

public class CTTLAnimateMotionBehavior extends DocElement {

    public CTTLAnimateMotionBehavior(String name) {
        super(name);
    }

    private STTLAnimateMotionBehaviorOrigin origin;
    private STTLAnimateMotionPathEditMode pathEditMode;
    private CTTLCommonBehaviorData behaviorData;
    private String path;
    private CTTLPoint by;
    private CTTLPoint from;
    private CTTLPoint to;

    public void setOrigin(STTLAnimateMotionBehaviorOrigin sTTLAnimateMotionBehaviorOrigin) {
        this.origin = sTTLAnimateMotionBehaviorOrigin;
    }

    public void setPathEditMode(STTLAnimateMotionPathEditMode sTTLAnimateMotionPathEditMode) {
        this.pathEditMode = sTTLAnimateMotionPathEditMode;
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        this.behaviorData = cTTLCommonBehaviorData;
    }

    public void setPath(String text) {
        this.path = text;
    }

    public STTLAnimateMotionBehaviorOrigin getOrigin() {
        return origin;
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

    public String getPath() {
        return path;
    }

    public Object getBehaviorData() {
        return behaviorData;
    }
}
