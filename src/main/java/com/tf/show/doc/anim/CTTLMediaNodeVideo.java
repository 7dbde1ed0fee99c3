/*
 * Models a video media node with two parts: the common media data as the child cMediaNode, and the
 * full-screen flag as the attribute fullScrn. Each part is stored and found by its name on the
 * element.
 */
package com.tf.show.doc.anim;

public class CTTLMediaNodeVideo extends DocElement {

    /** The child element cMediaNode. */
    @Information("com.tf.show.doc.anim.CTTLCommonMediaNodeData")
    private static final String MEDIA_NODE_DATA = "cMediaNode";

    /** The attribute fullScrn. */
    @Information("java.lang.Boolean")
    private static final String FULL_SCREEN = "fullScrn";

    public CTTLMediaNodeVideo(String name) {
        super(name);
    }


    public void setMediaNodeData(CTTLCommonMediaNodeData cTTLCommonMediaNodeData) {
        setChildNode(MEDIA_NODE_DATA, cTTLCommonMediaNodeData);
    }

    public void setFullScreen(boolean flag) {
        setAttributeValue(FULL_SCREEN, flag);
    }

    public CTTLCommonMediaNodeData getMediaNodeData() {
        return (CTTLCommonMediaNodeData) getChildNode(MEDIA_NODE_DATA);
    }

    /**
     * Null means fullScrn is unset, not false. setFullScreen boxes its argument to a Boolean,
     * which this instanceof check accepts.
     */
    public Boolean getFullScreen() {
        Object value = getAttributeValue(FULL_SCREEN);
        return value instanceof Boolean ? (Boolean) value : null;
    }
}
