/*
 * Names what a timing condition acts on: the slide (sldTgt), an ink element (inkTgt), a sound
 * (sndTgt) or a shape (spTgt). Each is stored as a child under that name. Setters replace the
 * child with that name, or remove it when given null, and leave the other targets untouched.
 */
package com.tf.show.doc.anim;

public class CTTLTimeTargetElement extends DocElement {

    /** The child element sldTgt. */
    @Information("com.tf.show.doc.anim.CTEmpty")
    private static final String SLIDE_TARGET = "sldTgt";

    /** The child element inkTgt. */
    @Information("com.tf.show.doc.anim.DocElement")
    private static final String INK_TARGET = "inkTgt";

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
        setChildNode(SLIDE_TARGET, cTEmpty);
    }

    public void setSoundTarget(CTEmbeddedWAVAudioFile cTEmbeddedWAVAudioFile) {
        setChildNode(SOUND_TARGET, cTEmbeddedWAVAudioFile);
    }

    public void setShapeTarget(CTTLShapeTargetElement cTTLShapeTargetElement) {
        setChildNode(SHAPE_TARGET, cTTLShapeTargetElement);
    }

    /**
     * Casts the first spTgt child and returns null when there is none.
     */
    public CTTLShapeTargetElement getShapeTarget() {
        return (CTTLShapeTargetElement) getChildNode(SHAPE_TARGET);
    }

    public CTEmpty getSlideTarget() {
        return (CTEmpty) getChildNode(SLIDE_TARGET);
    }

    public CTEmbeddedWAVAudioFile getSoundTarget() {
        return (CTEmbeddedWAVAudioFile) getChildNode(SOUND_TARGET);
    }

    /**
     * Returns the ink child as a plain DocElement with no cast, because its constant is annotated
     * with DocElement itself.
     */
    public DocElement getInkTarget() {
        return getChildNode(INK_TARGET);
    }
}
