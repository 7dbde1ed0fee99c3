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

    private Object loop;
    private boolean showNarration;
    private boolean showAnimation;
    private Object slideRangeStartIndex;
    private Object slideRangeEndIndex;
    private Object useTiming;

    public void setLoop(Object object) {
        this.loop = object;
    }

    public void setShowNarration(boolean flag) {
        this.showNarration = flag;
    }

    public void setShowAnimation(boolean flag) {
        this.showAnimation = flag;
    }

    public void setSlideRangeStartIndex(Object object) {
        this.slideRangeStartIndex = object;
    }

    public void setSlideRangeEndIndex(Object object) {
        this.slideRangeEndIndex = object;
    }

    public void setUseTiming(Object object) {
        this.useTiming = object;
    }
}
