/*
 * A SweepableView built with a null argument, with static settings of 96 items a page and 4
 * columns.
 */
package com.tf.thinkdroid.spopup.view;

import com.tf.thinkdroid.common.widget.popup.SweepableView;

public class ShapeGridView extends SweepableView {

	public static int ITEMCOUNT_A_PAGE = 96;
	public static int COLUMN_COUNT = 4;

	protected ShapeGridView() {
		super(null);
	}
}
