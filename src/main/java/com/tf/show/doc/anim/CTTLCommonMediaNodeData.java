/*
 * Holds media playback settings. The target element is the tgtEl child, time node data is the cTn
 * child, and showWhenStopped, mute and volume are attributes. Each is stored or read under the key
 * constant declared above.
 */
package com.tf.show.doc.anim;

public class CTTLCommonMediaNodeData extends DocElement {

    /** The child element tgtEl. */
    @Information("com.tf.show.doc.anim.CTTLTimeTargetElement")
    private static final String TARGET_ELEMENT = "tgtEl";

    /** The attribute showWhenStopped. */
    @Information("java.lang.Boolean")
    private static final String SHOW_WHEN_STOPPED = "showWhenStopped";

    /** The attribute mute. */
    @Information("java.lang.Boolean")
    private static final String MUTE = "mute";

    /** The child element cTn. */
    @Information("com.tf.show.doc.anim.CTTLCommonTimeNodeData")
    private static final String TIME_NODE_DATA = "cTn";

    /** The attribute vol. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String VOLUME = "vol";

    public CTTLCommonMediaNodeData(String name) {
        super(name);
    }


    public void setTargetElement(CTTLTimeTargetElement cTTLTimeTargetElement) {
        setChildNode(TARGET_ELEMENT, cTTLTimeTargetElement);
    }

    /**
     * The primitive flag is always a definite true or false. This class has no boxed overload that
     * could store null here.
     */
    public void setShowWhenStopped(boolean flag) {
        setAttributeValue(SHOW_WHEN_STOPPED, flag);
    }

    public void setMute(boolean flag) {
        setAttributeValue(MUTE, flag);
    }

    public CTTLCommonTimeNodeData getTimeNodeData() {
        return (CTTLCommonTimeNodeData) getChildNode(TIME_NODE_DATA);
    }

    public CTTLTimeTargetElement getTargetElement() {
        return (CTTLTimeTargetElement) getChildNode(TARGET_ELEMENT);
    }

    /**
     * Returns null when showWhenStopped is unset or not a Boolean, which callers must keep
     * distinct from an explicit false.
     */
    public Boolean getShowWhenStopped() {
        Object value = getAttributeValue(SHOW_WHEN_STOPPED);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * Volume is returned only if stored as an AnimPercentage; anything else reads as null.
     */
    public AnimPercentage getVolume() {
        Object value = getAttributeValue(VOLUME);
        return value instanceof AnimPercentage ? (AnimPercentage) value : null;
    }

    public void setVolume(AnimPercentage value) {
        setAttributeValue(VOLUME, value);
    }
}
