/*
 * Describes a scale animation. The by, from and to amounts are CTTLPoint child nodes, not
 * attributes, and zoomContents is a Boolean attribute. cBhvr holds the shared behavior data, and
 * each setter stores under the key its paired getter reads.
 */
package com.tf.show.doc.anim;

public class CTTLAnimateScaleBehavior extends ShowAnimationNode {

    /** The child element cBhvr. */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";

    /** The child element by. */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String BY = "by";

    /** The child element from. */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String FROM = "from";

    /** The child element to. */
    @Information("com.tf.show.doc.anim.CTTLPoint")
    private static final String TO = "to";

    /** The attribute zoomContents. */
    @Information("java.lang.Boolean")
    private static final String ZOOM_CONTENT = "zoomContents";

    public CTTLAnimateScaleBehavior(String name) {
        super(name);
    }


    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        setChildNode(BEHAVIOR_DATA, cTTLCommonBehaviorData);
    }

    /**
     * by, from and to have the same names as the rotation class's attributes, but here they go
     * through setChildNode, so they are read back with getChildNode and a cast.
     */
    public void setBy(CTTLPoint cTTLPoint) {
        setChildNode(BY, cTTLPoint);
    }

    public void setFrom(CTTLPoint cTTLPoint) {
        setChildNode(FROM, cTTLPoint);
    }

    public void setTo(CTTLPoint cTTLPoint) {
        setChildNode(TO, cTTLPoint);
    }

    public void setZoomContent(Boolean value) {
        setAttributeValue(ZOOM_CONTENT, value);
    }

    public CTTLPoint getBy() {
        return (CTTLPoint) getChildNode(BY);
    }

    public CTTLPoint getFrom() {
        return (CTTLPoint) getChildNode(FROM);
    }

    public CTTLPoint getTo() {
        return (CTTLPoint) getChildNode(TO);
    }

    /**
     * Returns null both when zoomContents is unset and when it holds something other than a
     * Boolean, so callers must treat null as not specified.
     */
    public Boolean getZoomContent() {
        Object value = getAttributeValue(ZOOM_CONTENT);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }
}
