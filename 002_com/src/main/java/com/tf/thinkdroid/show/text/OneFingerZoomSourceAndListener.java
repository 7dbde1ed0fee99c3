/*
 * Gives the one-finger zoom controls the editor root view's zoom factor and parent scroll view,
 * serving as both their zoom source and their listener as the GestureHandler constructor registers
 * it.
 */
package com.tf.thinkdroid.show.text;

import android.view.View;

import com.tf.thinkdroid.common.widget.zoom.ZoomListener;
import com.tf.thinkdroid.common.widget.zoom.ZoomSource;

final class OneFingerZoomSourceAndListener implements ZoomListener, ZoomSource {
	
	private final GestureHandler gestureHandler; 
	
	OneFingerZoomSourceAndListener(GestureHandler gestureHandler) {
		this.gestureHandler = gestureHandler;
	}

	@Override
	public final float getCurrentZoomRatio() {
		return gestureHandler.mRootView.getZoomFactor();
	}

	@Override
	public final float getMaximumZoomRatio() {
		return 1;
	}

	/**
	 * Together with the maximum above, this keeps zoom ratios between a quarter and full size.
	 */
	@Override
	public final float getMinimumZoomRatio() {
		return .25f;
	}

	@Override
	public final View getParent() {
		return gestureHandler.mRootView.getContainer().getParentScrollView();
	}

	@Override
	public final void zoom(float newRatio) {
	}

}
