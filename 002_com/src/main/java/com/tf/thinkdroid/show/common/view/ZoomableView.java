/*
 * A View whose content is drawn and measured at a zoom factor kept within [zoomMin, zoomMax].
 * onDraw scales the canvas by zoom before calling super and the onDrawAfterZoom hook, and
 * onMeasure passes zoom to onMeasureWithZoom; subclasses supply both hooks. setZoom and the two
 * limit setters clamp the value and request a new layout when the zoom changes.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tf.thinkdroid.common.widget.IZoomableView;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;

public class ZoomableView extends View implements IZoomableView {

	/**
	 * Public, so direct writes skip setZoom's clamping and relayout.
	 */
	public float				zoom		= 1.0f;

	private float				zoomMin		= 0.1f;
	private float				zoomMax		= 10.0f;

	private ZoomChangeListener	zoomChangeListener;
	
	public ZoomableView(Context context) {
		super(context);
	}

	public ZoomableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZoomableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final float getZoom() {
		return zoom;
	}

	protected final boolean isFinishedFlingAction() {
		boolean result = false;

		// The parent must be a ZoomScrollView or null; any other parent makes this cast throw.
		ZoomScrollView parent = (ZoomScrollView) getParent();

		if (parent == null) {
			result = true;
		} else {
			result = parent.getCurrentMode() != 2;
		}

		return result;
	}

	protected final boolean isScrollingAction() {
		boolean result = false;

		ZoomScrollView parent = (ZoomScrollView) getParent();

		if (parent != null) {
			result = parent.getCurrentMode() == 1;
		}
		
		return result;
	}
	
	protected final boolean isZoomingAction() {
		boolean result = false;

		ZoomScrollView parent = (ZoomScrollView) getParent();

		if (parent != null) {
			result = parent.getCurrentMode() == 4;
		}

		return result;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		final float curZoom = zoom;
		// save and restoreToCount keep the scale from leaking into drawing done after this view.
		final int saveCount = canvas.save();
		canvas.scale(curZoom, curZoom);

		super.onDraw(canvas);
		onDrawAfterZoom(canvas);

		canvas.restoreToCount(saveCount);
	}

	public void onDrawAfterZoom(Canvas canvas) {
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		onMeasureWithZoom(widthMeasureSpec, heightMeasureSpec, zoom);
	}

	/**
	 * Overrides must call setMeasuredDimension, since View requires it of onMeasure.
	 */
	protected void onMeasureWithZoom(int widthMeasureSpec, int heightMeasureSpec, float zoom) {
	}

	public final float setMaximumZoom(float maximum) {
		// The maximum is raised to at least zoomMin, so 0.05 with zoomMin 0.1 becomes 0.1.
		// Re-applying setZoom then pulls a current zoom of 5 down to a new maximum of 2.
		maximum = Math.max(zoomMin, maximum);
		if (maximum != zoomMax) {
			zoomMax = maximum;

			// it will make a new min and max zoom range.
			// so we need to re-set zoom.
			setZoom(zoom);
		}
		return zoomMax;
	}

	public final float setMinimumZoom(float minimum) {
		// Clamped into [0, zoomMax], so 20 with zoomMax 10 becomes 10.
		minimum = Math.max(0f, Math.min(minimum, zoomMax));
		if (minimum != zoomMin) {
			zoomMin = minimum;

			// it will make a new min and max zoom range.
			// so we need to re-set zoom.
			setZoom(zoom);
		}
		return zoomMin;
	}

	public final float setZoom(float zoom) {
		zoom = Math.max(zoomMin, Math.min(zoom, zoomMax));

		if (zoom != this.zoom) {
			this.zoom = zoom;

			if (this.zoomChangeListener != null) {
				ZoomChangeListener listener = this.zoomChangeListener;
			}

			// Layout is requested because onMeasure sizes the view from zoom.
			requestLayout();
		}

		return zoom;
	}

}
