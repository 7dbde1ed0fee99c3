package com.box.onecloud.android;

public final class R {
	public static final class styleable {
		public static final int[] CompoundButton = { android.R.attr.button };
		public static final int[] DrawableFlowView = { android.R.attr.orientation, 2130771975 };
		public static final int[] ShowSlidingDrawer = { 2130771976, 2130771977, 2130771978, 2130771979 };
		public static final int[] TFSlider = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974 };
		public static final int CompoundButton_android_button = 0;
		public static final int DrawableFlowView_android_orientation = 0;
		public static final int DrawableFlowView_spacing = 1;
		public static final int ShowSlidingDrawer_animationDuration = 0;
		public static final int ShowSlidingDrawer_position = 1;
		public static final int ShowSlidingDrawer_openedHandle = 2;
		public static final int ShowSlidingDrawer_closedHandle = 3;
		public static final int TFSlider_orientation = 0;
		public static final int TFSlider_bottomOffset = 1;
		public static final int TFSlider_topOffset = 2;
		public static final int TFSlider_allowSingleTap = 3;
		public static final int TFSlider_animateOnClick = 4;
		public static final int TFSlider_handle = 5;
		public static final int TFSlider_content = 6;
	}
}
