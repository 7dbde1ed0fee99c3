package com.tf.show.doc;

public class SlideShowSettings {

    public static Object Key;
    public static Object ShowType;
    private boolean showScrollBarOnBrowseMode;
    public static Object SlideListChoice;
    private Integer customShowID;

    public void setShowScrollBarOnBrowseMode(boolean flag) {
        this.showScrollBarOnBrowseMode = flag;
    }

    public void setCustomShowID(Integer integer) {
        this.customShowID = integer;
    }
}
