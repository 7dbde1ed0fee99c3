/*
 * Extends the platform zoom widget without changing its behaviour and holds the writer viewer's
 * zoom percentage tables and limits as constants.
 */
package com.tf.thinkdroid.write.viewer.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ZoomControls extends android.widget.ZoomControls {
	
	public static final int[] ZOOM_VALUES = new int[] {25, 50, 75, 100, 200};
	//the maximum=200 and minimum=25
	
	public static final int[] ZOOM_VALUES_TAP = new int[] {25, 35, 50, 75, 100, 200};
	
	/**
	 * Scales the first and last ZOOM_VALUES entries to factors: 0.01 × 25 gives 0.25 and 0.01 ×
	 * 200 gives 2.0, so reordering that array changes both limits.
	 */
	public static final float MIN_ZOOM = 0.01f * ZOOM_VALUES[0];
	public static final float MAX_ZOOM = 0.01f * ZOOM_VALUES[ZOOM_VALUES.length - 1];
	
	public static final int[] ZOOM_CONTROL_VALUES = new int[] {10, 20, 30, 40, 50, 60, 70, 80, 90, 100,
        110, 120, 130, 140, 150, 160, 170, 180, 190, 200};

	public ZoomControls(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ZoomControls(Context context) {
		super(context);
	}
}
