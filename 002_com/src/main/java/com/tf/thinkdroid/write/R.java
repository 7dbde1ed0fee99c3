package com.tf.thinkdroid.write;

public final class R {

    public static final class styleable {

        public static final int[] CompoundButton = {0x01010107};
        public static final int CompoundButton_android_button = 0;
        public static final int[] DrawableFlowView = {0x010100c4, 0x7f010007};
        public static final int DrawableFlowView_android_orientation = 0;
        public static final int DrawableFlowView_spacing = 1;
        public static final int[] TFSlider = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006};
        public static final int TFSlider_orientation = 0;
        public static final int TFSlider_bottomOffset = 1;
        public static final int TFSlider_topOffset = 2;
        public static final int TFSlider_allowSingleTap = 3;
        public static final int TFSlider_animateOnClick = 4;
        public static final int TFSlider_handle = 5;
        public static final int TFSlider_content = 6;
        public static final int[] ShowSlidingDrawer = {0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b};
        public static final int ShowSlidingDrawer_animationDuration = 0;
        public static final int ShowSlidingDrawer_position = 1;
        public static final int ShowSlidingDrawer_openedHandle = 2;
        public static final int ShowSlidingDrawer_closedHandle = 3;
    }
}
