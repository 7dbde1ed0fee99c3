/*
 * Scroll view whose first child is a zoomable view. It zooms that child by a factor or to fit the
 * viewport, and moves the scroll so the pivot point stays at the same screen position. Every zoom
 * goes through changeZoom, which clears fit mode; zoomToFit sets fit mode again and saves the
 * previous zoom for zoomToOriginal. While fit mode is on, a size change reruns the fit. Touches go
 * straight to the slides view while it is arranging.
 */
package com.tf.thinkdroid.show.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tf.thinkdroid.common.widget.IZoomableView;
import com.tf.thinkdroid.common.widget.TFScrollView;

/**
 * Zoom ScrollView
 */

public class ZoomScrollView extends TFScrollView {
	
	private static final float ZOOM_INTERVAL = 1.2F;
	
	private boolean mFitMode;
	
	private int mFitType;
	
	private float mSavedZoom;
	private OnViewSizeChangedListener mSizeChangedListener;
	
	/**
	 * Uses the zoom that setZoom returns, not the requested one, for both the new content size and
	 * the scroll scale.
	 */
	private final float changeZoom(IZoomableView zoomTarget, float zoomBase, float newZoom, float pivotX, float pivotY, int currentScrollX, int currentScrollY)
	{
		mFitMode = false;
		
		// ズームを除いたコンテンツのサイズ
		float currZoom = zoomTarget.getZoom();
		// Unzoomed content size, found by dividing the current size by the current zoom.
		float srcWidth = (float)zoomTarget.getWidth() / currZoom;
		float srcHeight = (float)zoomTarget.getHeight() / currZoom;
		
		float zoom = zoomTarget.setZoom(newZoom);
		
		float orgWidth = srcWidth * zoom;
		float orgHeight = srcHeight * zoom;
		
		// Keeps the pivot fixed: scroll becomes scale*(scroll+pivot)-pivot. Example: base 1, zoom
		// 1.2, scrollX 100, pivotX 200 gives 160.
		float scale = zoom / zoomBase;
		int scrollX = Math.round(scale * (currentScrollX+pivotX) - pivotX);
		int scrollY = Math.round(scale * (currentScrollY+pivotY) - pivotY);
		
		// Passes the inner viewport size and the new content size so clamp can bound the scroll.
		scrollX = clamp(scrollX, getWidth()-getPaddingRight()-getPaddingLeft(), Math.round(orgWidth));
		scrollY = clamp(scrollY, getHeight()-getPaddingBottom()-getPaddingTop(), Math.round(orgHeight));
		
		scrollTo(scrollX, scrollY);
		
		return zoom;
	}
	
	private IZoomableView getZoomTarget() {
		return (IZoomableView) getChildAt(0);
	}
	
	/**
	 * Zooms around the view's centre.
	 */
	private float zoomBy(float interval) {
		return zoomBy(interval, getWidth() * 0.5f, getHeight() * 0.5f);
	}
	
	/**
	 * 現在のスクロールモードを取得する
	 */
	public final int getCurrentMode()
	{
		return mCurrentMode;
	}
	
	/**
	 * スクローラを取得する
	 */
	public final Scroller getScroller()
	{
		return mScroller;
	}
	
	public ZoomScrollView(Context context) {
		super(context);
	}

	public ZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected final void initScrollView() {

		super.initScrollView();

		// Defaults: fit to width, fit mode off, saved zoom 1, so zoomToOriginal before any fit
		// returns to zoom 1.
		mFitType = 1;
		mFitMode = false;
		mSavedZoom = 1.0F;
		
		setUpdateScrollOnLayout(false);
	}
	
	public final boolean isFit() {
		return mFitMode;
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		
		super.onSizeChanged(w, h, oldw, oldh);
		
		// change fit
		if (mFitMode) {
			// Posted so the refit runs after this size-change callback returns.
			post(new Runnable() { public final void run () { zoomToFit(); } });
		}
		
		//Display size changed.
		if(mSizeChangedListener!=null && mCurrentMode!=4) {	
			mSizeChangedListener.onViewSizeChanged();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View view = getChildAt(0);
		
		boolean result = false;
		
		// スライド整列中はスライドビューに渡す
		if (!(view != null && view instanceof DrawableSlidesView && ((DrawableSlidesView)view).isArranging())){
			result = super.onTouchEvent(event);
		}else{				
			view.onTouchEvent(event);
			result  = true;
		}
		
		return result;
	}
	
	public void setCurrentMode(int mode)
	{
	    if (mCurrentMode != mode)
	    {
	        mCurrentMode = mode;
	    }
	}
	
	public void setFitType(int fitType)
	{
		mFitType = fitType;
	}
	
	public void setOnViewSizeChangedListener(OnViewSizeChangedListener listener){
		
		this.mSizeChangedListener = listener;
	}
	
	/**
	 * Zoom by a factor around a pivot
	 */
	public final float zoomBy(float factor, float pivotX, float pivotY) {
		
		// The new zoom is the current zoom times factor; with no child nothing changes and 1.0 is
		// returned.
		float zoom = 1.0F;
		IZoomableView zoomTarget = getZoomTarget();
		if (zoomTarget != null) {
			float zoomBase = zoomTarget.getZoom();
			zoom = changeZoom(zoomTarget, zoomBase, zoomBase*factor, pivotX, pivotY, getScrollX(), getScrollY());
		}
		return zoom;
	}
	
	/**
	 * Zoom-in
	 */
	public final float zoomIn() {
		return zoomBy(ZOOM_INTERVAL);
	}
	
	/**
	 * Zoom-out
	 */
	public final float zoomOut() {
		// A factor of 0.8 shrinks the zoom, for example from 1.5 to 1.2.
		return zoomBy(0.8F);
	}
	/**
	 * ズームスケールをフィットに変更
	 * 
	 * @return ズームスケール
	 */
	public final float zoomToFit()
	{
		return zoomToFit(getWidth()*0.5f, getHeight()*0.5f);
	}
	
	/**
	 * ズームスケールをフィットに変更
	 * 
	 * @return ズームスケール
	 */
	public final float zoomToFit(float pivotX, float pivotY)
	{
		float zoom = 1.0F;
		
		IZoomableView zoomTarget = getZoomTarget();
		if (zoomTarget != null)
		{
			// Saves the pre-fit zoom for zoomToOriginal, even when the fit below is skipped.
			float currZoom = mSavedZoom = zoomTarget.getZoom();
			boolean fitWidth = true;
			// Type 2 fits the height; 1 and any other value fit the width.
			switch (mFitType)
			{
				case 1:
					fitWidth = true;
					break;

				case 2:
					fitWidth = false;
					break;
					
				default:
					fitWidth = true;
					break;
			}
			
			float base = 0;
			float dist = 0;
			if (fitWidth)
			{
				// base is the unzoomed extent and dist the inner viewport. Example: child width
				// 800 at zoom 2 gives base 400; with a viewport of 600 the new zoom is 1.5.
				base = (float)zoomTarget.getWidth() / currZoom;
				dist = getWidth() - getPaddingLeft() - getPaddingRight();
			}
			else
			{
				base = (float)zoomTarget.getHeight() / currZoom;
				dist = getHeight() - getPaddingTop() - getPaddingBottom();
			}
			
			// With an empty child or viewport the zoom is left alone and 1.0 is returned, but fit
			// mode is still switched on below.
			if(base > 0 && dist > 0) {
				zoom = changeZoom(zoomTarget, currZoom, dist/base, pivotX, pivotY, getScrollX(), getScrollY());
			}
		}
		
		// Set only after changeZoom, which clears it.
		mFitMode = true;
		return zoom;
	}
	
	/**
	 * ズームスケールをフィット前のスケールに戻す
	 * 
	 * @return ズームスケール
	 */
	public final float zoomToOriginal(float pivotX, float pivotY) {
		
		IZoomableView zoomTarget = getZoomTarget();
		// Goes back to the zoom saved by the last zoomToFit, or 1 if there was none, pivoting like
		// the other zooms.
		return zoomTarget != null? changeZoom(zoomTarget, zoomTarget.getZoom(), mSavedZoom, pivotX, pivotY, getScrollX(), getScrollY()): 1.0F;
	}
	
	public interface OnViewSizeChangedListener
	{
		public void onViewSizeChanged();
	}
}
