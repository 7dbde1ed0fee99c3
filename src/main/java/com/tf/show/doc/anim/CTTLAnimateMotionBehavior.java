/*
 * Represents a motion animation behavior node. It has origin and path-edit-mode attributes, a path
 * string, common behavior data under "cBhvr", and by, from and to points as CTTLPoint children.
 * The origin and path getters test the type with instanceof and return null on a mismatch, while
 * the point and behavior data getters cast the child directly.
 */
package com.tf.show.doc.anim;

public class CTTLAnimateMotionBehavior extends ShowAnimationNode {

    /** The attribute origin. */
    @Information("com.tf.show.doc.anim.STTLAnimateMotionBehaviorOrigin")
    private static final String ORIGIN = "origin";

    /** The attribute pathEditMode. */
    @Information("com.tf.show.doc.anim.STTLAnimateMotionPathEditMode")
    private static final String PATH_EDIT_MODE = "pathEditMode";

    /** The child element cBhvr. */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";

    /** The attribute path. */
    @Information("java.lang.String")
    private static final String PATH = "path";

    /** The child element by. */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String BY = "by";

    /** The child element from. */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String FROM = "from";

    /** The child element to. */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String TO = "to";

    public CTTLAnimateMotionBehavior(String name) {
        super(name);
    }


    public void setOrigin(STTLAnimateMotionBehaviorOrigin sTTLAnimateMotionBehaviorOrigin) {
        setAttributeValue(ORIGIN, sTTLAnimateMotionBehaviorOrigin);
    }

    public void setPathEditMode(STTLAnimateMotionPathEditMode sTTLAnimateMotionPathEditMode) {
        setAttributeValue(PATH_EDIT_MODE, sTTLAnimateMotionPathEditMode);
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        setChildNode(BEHAVIOR_DATA, cTTLCommonBehaviorData);
    }

    /**
     * Keeps the path as raw text, which is not parsed into points here and is stored apart from
     * the by, from and to children.
     */
    public void setPath(String text) {
        setAttributeValue(PATH, text);
    }

    /**
     * Returns null unless the value under "origin" is an STTLAnimateMotionBehaviorOrigin.
     */
    public STTLAnimateMotionBehaviorOrigin getOrigin() {
        Object value = getAttributeValue(ORIGIN);
        return value instanceof STTLAnimateMotionBehaviorOrigin ? (STTLAnimateMotionBehaviorOrigin) value : null;
    }

    /**
     * Casts without a check, so a child of another type under "by" throws ClassCastException. The
     * same holds for the from and to getters below.
     */
    public CTTLPoint getBy() {
        return (CTTLPoint) getChildNode(BY);
    }

    public CTTLPoint getFrom() {
        return (CTTLPoint) getChildNode(FROM);
    }

    public CTTLPoint getTo() {
        return (CTTLPoint) getChildNode(TO);
    }

    public String getPath() {
        Object value = getAttributeValue(PATH);
        return value instanceof String ? (String) value : null;
    }

    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }
}
