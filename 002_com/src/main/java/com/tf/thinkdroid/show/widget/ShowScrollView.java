/*
 * Scroll view that applies a requested scroll position once, right after the next layout, and
 * notifies an optional listener whenever its size changes.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tf.thinkdroid.common.widget.TFScrollView;

/**
 * Enhanced scroll view which support saving/recovering a scroll value.
 * 
 */
public class ShowScrollView extends TFScrollView {
	public interface OnSizeChangeListener {
		void onSizeChange();
	}

	private OnSizeChangeListener sizeChangeListener;
	private Integer scrollX = null;
	private Integer scrollY = null;

	public ShowScrollView(Context context) {
		super(context);
	}

	public ShowScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		Integer scrollX = this.scrollX;
		Integer scrollY = this.scrollY;
		// Both values must be set. The pending pair is cleared after use, so
		// setScrollOnNextLayout(0, 300) scrolls to y 300 on the next layout only, and later
		// layouts keep the user's position.
		if (scrollX != null && scrollY != null) {
			scrollTo(scrollX, scrollY);

			this.scrollX = null;
			this.scrollY = null;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (sizeChangeListener != null) {
			sizeChangeListener.onSizeChange();
		}
	}

	public void setOnSizeChangeListener(OnSizeChangeListener listener) {
		sizeChangeListener = listener;
	}

	/**
	 * Passing null for either value cancels a pending scroll.
	 */
	public void setScrollOnNextLayout(Integer scrollX, Integer scrollY) {
		this.scrollX = scrollX;
		this.scrollY = scrollY;
	}
}
