package com.tf.thinkdroid.show;

/** auto-generated class */
public final class R {

	public static final class styleable {

		/** Attributes that can be used with a CompoundButton.
		 * @attr ref android.R.styleable#CompoundButton_android_button
		 */
		public static final int[] CompoundButton = {	0x01010107 };

		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: android:button
		  */
		public static final int CompoundButton_android_button = 0;
		/** Attributes that can be used with a DrawableFlowView.
		   <p>Includes the following attributes:</p>
		   <table>
		  <colgroup align="left" />
		  <colgroup align="left" />
		  <tr><th>Attribute</th><th>Description</th></tr>
		  <tr><td><code>{@link #DrawableFlowView_android_orientation com.tf.thinkdroid.show:android_orientation}</code></td><td></td></tr>
		  <tr><td><code>{@link #DrawableFlowView_spacing com.tf.thinkdroid.show:spacing}</code></td><td></td></tr>
		   </table>
		   @see #DrawableFlowView_android_orientation
		   @see #DrawableFlowView_spacing
		 */
		public static final int[] DrawableFlowView = {	0x010100c4, 0x7f010007 };

		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: android:orientation
		  */
		public static final int DrawableFlowView_android_orientation = 0;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: spacing
		  */
		public static final int DrawableFlowView_spacing = 1;
		/** Attributes that can be used with a ShowSlidingDrawer.
		   <p>Includes the following attributes:</p>
		   <table>
		  <colgroup align="left" />
		  <colgroup align="left" />
		  <tr><th>Attribute</th><th>Description</th></tr>
		  <tr><td><code>{@link #ShowSlidingDrawer_animationDuration com.tf.thinkdroid.show:animationDuration}</code></td><td></td></tr>
		  <tr><td><code>{@link #ShowSlidingDrawer_position com.tf.thinkdroid.show:position}</code></td><td></td></tr>
		  <tr><td><code>{@link #ShowSlidingDrawer_openedHandle com.tf.thinkdroid.show:openedHandle}</code></td><td></td></tr>
		  <tr><td><code>{@link #ShowSlidingDrawer_closedHandle com.tf.thinkdroid.show:closedHandle}</code></td><td></td></tr>
		   </table>
		   @see #ShowSlidingDrawer_animationDuration
		   @see #ShowSlidingDrawer_closedHandle
		   @see #ShowSlidingDrawer_openedHandle
		   @see #ShowSlidingDrawer_position
		 */
		public static final int[] ShowSlidingDrawer = {	0x7f010008, 0x7f010009, 0x7f01000a,
			0x7f01000b };

		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: animationDuration
		  */
		public static final int ShowSlidingDrawer_animationDuration = 0;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: closedHandle
		  */
		public static final int ShowSlidingDrawer_closedHandle = 3;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: openedHandle
		  */
		public static final int ShowSlidingDrawer_openedHandle = 2;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: position
		  */
		public static final int ShowSlidingDrawer_position = 1;
		/** Attributes that can be used with a TFSlider.
		   <p>Includes the following attributes:</p>
		   <table>
		  <colgroup align="left" />
		  <colgroup align="left" />
		  <tr><th>Attribute</th><th>Description</th></tr>
		  <tr><td><code>{@link #TFSlider_orientation com.tf.thinkdroid.show:orientation}</code></td><td></td></tr>
		  <tr><td><code>{@link #TFSlider_bottomOffset com.tf.thinkdroid.show:bottomOffset}</code></td><td></td></tr>
		  <tr><td><code>{@link #TFSlider_topOffset com.tf.thinkdroid.show:topOffset}</code></td><td></td></tr>
		  <tr><td><code>{@link #TFSlider_allowSingleTap com.tf.thinkdroid.show:allowSingleTap}</code></td><td></td></tr>
		  <tr><td><code>{@link #TFSlider_animateOnClick com.tf.thinkdroid.show:animateOnClick}</code></td><td></td></tr>
		  <tr><td><code>{@link #TFSlider_handle com.tf.thinkdroid.show:handle}</code></td><td></td></tr>
		  <tr><td><code>{@link #TFSlider_content com.tf.thinkdroid.show:content}</code></td><td></td></tr>
		   </table>
		   @see #TFSlider_allowSingleTap
		   @see #TFSlider_animateOnClick
		   @see #TFSlider_bottomOffset
		   @see #TFSlider_content
		   @see #TFSlider_handle
		   @see #TFSlider_orientation
		   @see #TFSlider_topOffset
		 */
		public static final int[] TFSlider = {	0x7f010000, 0x7f010001, 0x7f010002,
			0x7f010003, 0x7f010004, 0x7f010005,
			0x7f010006 };

		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: allowSingleTap
		  */
		public static final int TFSlider_allowSingleTap = 3;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: animateOnClick
		  */
		public static final int TFSlider_animateOnClick = 4;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: bottomOffset
		  */
		public static final int TFSlider_bottomOffset = 1;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: content
		  */
		public static final int TFSlider_content = 6;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: handle
		  */
		public static final int TFSlider_handle = 5;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: orientation
		  */
		public static final int TFSlider_orientation = 0;
		/**
		  * <p>This symbol is the offset where the attribute for this resource
		  * should be found in the attribute resource.
		  * <p>Attribute name: topOffset
		  */
		public static final int TFSlider_topOffset = 2;
	};
}
