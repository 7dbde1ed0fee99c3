/*
 * Holds the state of one slide in the flow view: the slide id, a state byte, the slide size and,
 * unless the view is empty, a bitmap wrapped in a drawable with its scale plus a SlideRenderer. A
 * non-empty view needs a bitmap and starts out filled white, so a half-finished render still shows
 * a blank page; empty views keep no bitmap or renderer.
 */
package com.tf.thinkdroid.show.flow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.graphics.drawable.TextDrawable;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

/**
 * This view is used for virtual slides.
 * 
 */
public final class VirtualSlideView {

	ShowActivity mActivity;
	boolean mIsEmptyView;
	byte mState;
	/**
	 * Stays -1 until setSlideId assigns a slide.
	 */
	int mSlideId = -1;
	SlideRenderer mSlideRenderer;
	BitmapDrawable mBitmapDrawable;
	private TextDrawable mWhiteBackgroundDrawable;
	Drawable mPreviewOrSnapshotDrawable;
	int mSlideWidth, mSlideHeight;
	float mScaleOfBitmap;
	boolean mIsAssignForFling = false;
	
	public VirtualSlideView(ShowActivity activity, int width, int height,
			float scale, Bitmap bitmap, boolean isEmptyView) {
		
		// Only empty views may come without a bitmap; a non-empty view given a null bitmap is
		// rejected here.
		if ((isEmptyView == false) && (bitmap == null)) {
			throw new IllegalArgumentException("The Bitmap argument is null!!");
		}
		
		mActivity = activity;
		mState = 1;
		mIsEmptyView = isEmptyView;
		mSlideWidth = width;
		mSlideHeight = height;
		
		if (mIsEmptyView == false) {
			mScaleOfBitmap = scale;
			mBitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
			
			// Just clear the bitmap, so when the rendering is not complete,
			// there's at least something has been poured
			clear();
			
			mSlideRenderer = new SlideRenderer(activity);			
		}
	}

	final void clear() {
		
		if (mIsEmptyView == false) {
			
			Bitmap bitmap = getSlideBitmap();
			
			if (bitmap != null) {
				Canvas canvas = new Canvas(bitmap);
				canvas.scale(mScaleOfBitmap, mScaleOfBitmap);
				// -1 is opaque white as an ARGB int, so the whole bitmap becomes a white page.
				canvas.drawColor(-1);
			}
		}
	}

	Bitmap getSlideBitmap() {
		
		Bitmap bitmap = mBitmapDrawable.getBitmap();
		// A recycled bitmap is reported as null so callers such as clear() skip drawing into it.
		return (bitmap == null || bitmap.isRecycled()) ? null : bitmap;
	}

	TextDrawable getWhiteBackgroundDrawable() {
		
		if (mWhiteBackgroundDrawable == null) {
			mActivity.getResources();
			mWhiteBackgroundDrawable = new TextDrawable((byte) 0);
		}
		
		return mWhiteBackgroundDrawable;
	}

	/**
	 * The setters are synchronized on this view, so writes from different threads do not
	 * interleave.
	 */
	public final synchronized void setSlideId(int id) {
		mSlideId = id;
	}

	public final synchronized void setState(byte state) {	
		if (mState != state) {
			mState = state;
		}
	}
}
