package com.tf.show.doc.anim;

public class CTTLMediaNodeAudio extends DocElement {

    public CTTLMediaNodeAudio(String name) {
        super(name);
    }

    private CTTLCommonMediaNodeData mediaNodeData;

    public void setMediaNodeData(CTTLCommonMediaNodeData cTTLCommonMediaNodeData) {
        this.mediaNodeData = cTTLCommonMediaNodeData;
    }

    public CTTLCommonMediaNodeData getMediaNodeData() {
        return mediaNodeData;
    }
}
