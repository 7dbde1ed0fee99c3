package com.tf.show.doc.anim;

public class CTTLAnimateColorBehavior extends DocElement {

    /** The attribute clrSpc. */
    @Information("java.lang.Integer")
    private static final String COLOR_SPACE = "clrSpc";

    /** The attribute dir. */
    @Information("java.lang.Integer")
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

    public Object getBehaviorData() {
        return (Object) getChildNode(BEHAVIOR_DATA);
    }

    public CustomElement getTo() {
        return (CustomElement) getChildNode(TO);
    }

    public int getColorSpace() {
        Object value = getAttributeValue(COLOR_SPACE);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    public int getDirection() {
        Object value = getAttributeValue(DIRECTION);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }
}
