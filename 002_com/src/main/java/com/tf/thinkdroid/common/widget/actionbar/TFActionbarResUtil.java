/*
 * Reads action bar dimensions and integers from a static Resources instance. resource must be
 * assigned before any getter is called, otherwise every call throws NullPointerException.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import android.content.res.Resources;

import com.tf.thinkdroid.common.R;

public final class TFActionbarResUtil {

	public static Resources resource;

	public static int getActionbarHeight() {
		// getDimension returns pixels as a float and the cast truncates, so 48.75 becomes 48.
		return (int)resource.getDimension(R.dimen.actionbar_item_height);

	}

	public static int getActionbarIconSize() {
		return (int)resource.getDimension(R.dimen.actionbar_icon_size);

	}

	public static int getActionbarTitleImageLeftMargin() {
		return (int)resource.getDimension(R.dimen.actionbar_title_image_left_margin);

	}

	public static int getActionbarTitleImageRightMargin() {
		return (int)resource.getDimension(R.dimen.actionbar_title_image_right_margin);

	}

	public static int getScribblePadCustomIconHorizontalPadding() {
		return (int)resource.getDimension(R.dimen.scribble_pad_custom_icon_horizontal_padding);
	}

	public static int getTitleTextAlign() {
		// Integer resources are returned as stored, with no unit conversion.
		return resource.getInteger(R.integer.actionbar_title_text_align);

	}

	public static int getTitleTextColor() {
		return resource.getInteger(R.integer.actionbar_title_text_color);

	}

	public static int getTitleTextSize() {
		return resource.getInteger(R.integer.actionbar_title_text_size);

	}

	public static int getTitleTextStyle() {
		return resource.getInteger(R.integer.actionbar_title_text_style);

	}
}
