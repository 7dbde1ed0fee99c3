package com.tf.show.doc.anim;

public class CTTLTimeTargetElement extends DocElement {

    /** The attribute sldTgt. */
    private static final String SLIDE_TARGET = "sldTgt";

    /** The child element sndTgt. */
    @Information("com.tf.show.doc.anim.CTEmbeddedWAVAudioFile")
    private static final String SOUND_TARGET = "sndTgt";

    /** The child element spTgt. */
    @Information("com.tf.show.doc.anim.CTTLShapeTargetElement")
    private static final String SHAPE_TARGET = "spTgt";

    public CTTLTimeTargetElement(String name) {
        super(name);
    }


    public void setSlideTarget(CTEmpty cTEmpty) {
        setAttributeValue(SLIDE_TARGET, cTEmpty);
    }

    public void setSoundTarget(CTEmbeddedWAVAudioFile cTEmbeddedWAVAudioFile) {
        setChildNode(SOUND_TARGET, cTEmbeddedWAVAudioFile);
    }

    public void setShapeTarget(CTTLShapeTargetElement cTTLShapeTargetElement) {
        setChildNode(SHAPE_TARGET, cTTLShapeTargetElement);
    }

    public CTTLShapeTargetElement getShapeTarget() {
        return (CTTLShapeTargetElement) getChildNode(SHAPE_TARGET);
    }

    public Object getSlideTarget() {
        return getAttributeValue(SLIDE_TARGET);
    }

    public CTEmbeddedWAVAudioFile getSoundTarget() {
        return (CTEmbeddedWAVAudioFile) getChildNode(SOUND_TARGET);
    }

    public void getInkTarget() {
        throw new UnsupportedOperationException("getInkTarget");
    }
}
