package com.tf.show.doc.anim;

public class CTTLMediaNodeVideo extends DocElement {

    public CTTLMediaNodeVideo(String name) {
        super(name);
    }

    private CTTLCommonMediaNodeData mediaNodeData;
    private Boolean fullScreen;

    public void setMediaNodeData(CTTLCommonMediaNodeData cTTLCommonMediaNodeData) {
        this.mediaNodeData = cTTLCommonMediaNodeData;
    }

    public void setFullScreen(boolean flag) {
        this.fullScreen = (Boolean) flag;
    }

    public CTTLCommonMediaNodeData getMediaNodeData() {
        return mediaNodeData;
    }

    public Boolean getFullScreen() {
        return fullScreen;
    }
}
