/*
 * Stores the audio node's common media data as its one named child, cMediaNode. The setter
 * replaces that child, or removes it when given null, and the getter returns it or null.
 */
package com.tf.show.doc.anim;

public class CTTLMediaNodeAudio extends DocElement {

    /** The child element cMediaNode. */
    @Information("com.tf.show.doc.anim.CTTLCommonMediaNodeData")
    private static final String MEDIA_NODE_DATA = "cMediaNode";

    public CTTLMediaNodeAudio(String name) {
        super(name);
    }


    public void setMediaNodeData(CTTLCommonMediaNodeData cTTLCommonMediaNodeData) {
        setChildNode(MEDIA_NODE_DATA, cTTLCommonMediaNodeData);
    }

    public CTTLCommonMediaNodeData getMediaNodeData() {
        return (CTTLCommonMediaNodeData) getChildNode(MEDIA_NODE_DATA);
    }
}
