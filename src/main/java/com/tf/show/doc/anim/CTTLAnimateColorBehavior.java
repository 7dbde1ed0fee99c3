/*
 * Represents a color animation behavior node with color space and direction attributes, common
 * behavior data under "cBhvr", and by, from and to children. The by child is a typed color
 * transform, while from and to are generic CustomElement children whose content is not checked
 * here. Every getter casts directly with no instanceof test, so a stored value of another type
 * throws ClassCastException, and a null comes back as null.
 */
package com.tf.show.doc.anim;

public class CTTLAnimateColorBehavior extends ShowAnimationNode {

    /** The attribute clrSpc. */
    @Information("com.tf.show.doc.anim.STTLAnimateColorSpace")
    private static final String COLOR_SPACE = "clrSpc";

    /** The attribute dir. */
    @Information("com.tf.show.doc.anim.STTLAnimateColorDirection")
    private static final String DIRECTION = "dir";

    /** The child element cBhvr. */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";

    /** The child element by. */
    @Information("com.tf.show.doc.anim.CTTLByAnimateColorTransform")
    private static final String BY = "by";

    /** The child element from. */
    @Information("com.tf.show.doc.anim.CustomElement")
    private static final String FROM = "from";

    /** The child element to. */
    @Information("com.tf.show.doc.anim.CustomElement")
    private static final String TO = "to";

    public CTTLAnimateColorBehavior(String name) {
        super(name);
    }


    public void setColorSpace(STTLAnimateColorSpace sTTLAnimateColorSpace) {
        setAttributeValue(COLOR_SPACE, sTTLAnimateColorSpace);
    }

    public void setDirection(STTLAnimateColorDirection sTTLAnimateColorDirection) {
        setAttributeValue(DIRECTION, sTTLAnimateColorDirection);
    }

    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        setChildNode(BEHAVIOR_DATA, cTTLCommonBehaviorData);
    }

    /**
     * Unlike the string by of CTTLAnimateBehavior, this by is a child element of type
     * CTTLByAnimateColorTransform.
     */
    public void setBy(CTTLByAnimateColorTransform cTTLByAnimateColorTransform) {
        setChildNode(BY, cTTLByAnimateColorTransform);
    }

    public void setFrom(CustomElement customElement) {
        setChildNode(FROM, customElement);
    }

    public void setTo(CustomElement customElement) {
        setChildNode(TO, customElement);
    }

    public CTTLByAnimateColorTransform getBy() {
        return (CTTLByAnimateColorTransform) getChildNode(BY);
    }

    public CustomElement getFrom() {
        return (CustomElement) getChildNode(FROM);
    }

    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }

    public CustomElement getTo() {
        return (CustomElement) getChildNode(TO);
    }

    /**
     * Casts the attribute directly: a null reads as null, but a value that is not an
     * STTLAnimateColorSpace throws instead of returning null.
     */
    public STTLAnimateColorSpace getColorSpace() {
        return (STTLAnimateColorSpace) getAttributeValue(COLOR_SPACE);
    }

    public STTLAnimateColorDirection getDirection() {
        return (STTLAnimateColorDirection) getAttributeValue(DIRECTION);
    }
}
