package com.tf.show.doc.anim;

/**
 * A list of time nodes (p:tnLst, childTnLst, subTnLst): parallel and sequence containers and the
 * animation, command, set and media behaviors.
 */
public class CTTimeNodeList extends DocElement {

    /** The child element par. */
    @Information("com.tf.show.doc.anim.CTTLTimeNodeParallel")
    private static final String PAR = "par";

    /** The child element seq. */
    @Information("com.tf.show.doc.anim.CTTLTimeNodeSequence")
    private static final String SEQ = "seq";

    /** The child element anim. */
    @Information("com.tf.show.doc.anim.CTTLAnimateBehavior")
    private static final String ANIM = "anim";

    /** The child element animClr. */
    @Information("com.tf.show.doc.anim.CTTLAnimateColorBehavior")
    private static final String ANIM_CLR = "animClr";

    /** The child element animEffect. */
    @Information("com.tf.show.doc.anim.CTTLAnimateEffectBehavior")
    private static final String ANIM_EFFECT = "animEffect";

    /** The child element animMotion. */
    @Information("com.tf.show.doc.anim.CTTLAnimateMotionBehavior")
    private static final String ANIM_MOTION = "animMotion";

    /** The child element animRot. */
    @Information("com.tf.show.doc.anim.CTTLAnimateRotationBehavior")
    private static final String ANIM_ROT = "animRot";

    /** The child element animScale. */
    @Information("com.tf.show.doc.anim.CTTLAnimateScaleBehavior")
    private static final String ANIM_SCALE = "animScale";

    /** The child element cmd. */
    @Information("com.tf.show.doc.anim.CTTLCommandBehavior")
    private static final String CMD = "cmd";

    /** The child element set. */
    @Information("com.tf.show.doc.anim.CTTLSetBehavior")
    private static final String SET = "set";

    /** The child element audio. */
    @Information("com.tf.show.doc.anim.CTTLMediaNodeAudio")
    private static final String AUDIO = "audio";

    /** The child element video. */
    @Information("com.tf.show.doc.anim.CTTLMediaNodeVideo")
    private static final String VIDEO = "video";

    public CTTimeNodeList(String name) {
        super(name);
    }

    /**
     * Any element is accepted; the element names in the constants above are not checked here. A
     * null node is ignored, and otherwise its parent becomes this list.
     */
    public void add(DocElement timeNode) {
        appendChildNode(timeNode);
    }

    /**
     * Counts every child whatever its element name, so containers and behaviors all count.
     */
    public int size() {
        return getChildNodes().size();
    }

    /**
     * The index must be 0 to size() - 1, else the list throws IndexOutOfBoundsException rather
     * than returning null.
     */
    public DocElement get(int index) {
        return getChildNodes().get(index);
    }

    /** Returns the first time node, or null. */
    public DocElement getFirstChildNode() {
        return getChildNodes().isEmpty() ? null : getChildNodes().get(0);
    }
}
