package com.tf.show.doc.anim;

public class CTTLCommonMediaNodeData extends DocElement {

    public CTTLCommonMediaNodeData(String name) {
        super(name);
    }

    private CTTLTimeTargetElement targetElement;
    private boolean showWhenStopped;
    private boolean mute;
    private CTTLCommonTimeNodeData timeNodeData;
    private AnimPercentage volume;

    public void setTargetElement(CTTLTimeTargetElement cTTLTimeTargetElement) {
        this.targetElement = cTTLTimeTargetElement;
    }

    public void setShowWhenStopped(boolean flag) {
        this.showWhenStopped = flag;
    }

    public void setMute(boolean flag) {
        this.mute = flag;
    }

    public CTTLCommonTimeNodeData getTimeNodeData() {
        return timeNodeData;
    }

    public Object getTargetElement() {
        return targetElement;
    }

    public void getShowWhenStopped() {
        throw new UnsupportedOperationException("getShowWhenStopped");
    }

    public AnimPercentage getVolume() {
        return volume;
    }
}
