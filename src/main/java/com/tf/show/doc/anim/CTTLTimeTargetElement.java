package com.tf.show.doc.anim;

public class CTTLTimeTargetElement extends DocElement {

    public CTTLTimeTargetElement(String name) {
        super(name);
    }

    private Object slideTarget;
    private CTEmbeddedWAVAudioFile soundTarget;
    private CTTLShapeTargetElement shapeTarget;

    public void setSlideTarget(CTEmpty cTEmpty) {
        this.slideTarget = (Object) cTEmpty;
    }

    public void setSoundTarget(CTEmbeddedWAVAudioFile cTEmbeddedWAVAudioFile) {
        this.soundTarget = cTEmbeddedWAVAudioFile;
    }

    public void setShapeTarget(CTTLShapeTargetElement cTTLShapeTargetElement) {
        this.shapeTarget = cTTLShapeTargetElement;
    }

    public CTTLShapeTargetElement getShapeTarget() {
        return shapeTarget;
    }

    public Object getSlideTarget() {
        return slideTarget;
    }

    public CTEmbeddedWAVAudioFile getSoundTarget() {
        return soundTarget;
    }

    public void getInkTarget() {
        throw new UnsupportedOperationException("getInkTarget");
    }
}
