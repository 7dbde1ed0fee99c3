/*
 * Draws slides into pool views as AsyncViewRenderer's background renderer. For a slide id it finds
 * the slide and the view holding it, then unloads slides it loaded earlier that lie more than 3
 * positions away. It loads the slide if it is empty and draws it scaled into the view's bitmap,
 * storing a preview when none exists. The view goes to state 3 while drawing, 4 on success, and -2
 * with slide id -1 on failure.
 */
package com.tf.thinkdroid.show.flow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.tf.base.TFLog;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.common.concurrent.AsyncViewRenderer;

import java.util.ArrayList;
import java.util.List;

final class SlideViewBackgroundRenderer implements
		AsyncViewRenderer.BackgroundRenderer<VirtualSlideView> {

	private final FlowSlideViewProvider mProvider;
	
	/** stored to release slides(to decrease memory usage) */
	private List<Slide> mLoadedSlideList;
	
	SlideViewBackgroundRenderer(final FlowSlideViewProvider provider) {
		mProvider = provider;
		mLoadedSlideList =  new ArrayList<Slide>();
	}
	

	@Override
	public void onDrawBackground(int slideId) throws Throwable {

		Slide slide = mProvider.getDocument().findSlideById(slideId);
		if (slide != null) {
			/* find vpv by using slide id */
			VirtualSlideView vpv = mProvider.findViewBySlideId(slideId);
			// Views released or freed since the request (state below 2) are skipped.
			if (null != vpv && 2 <= vpv.mState) {
				
				if (null != vpv) {
					/* unload slides further than 3 slides from the current one */
					try {
						ShowDoc doc = mProvider.getDocument().doc;
						int c = doc.getSlide(slide);
						int size = mLoadedSlideList.size();
						int index = 0;
						// index only advances past kept entries, because remove shifts the rest
						// left; with current position c = 10, slides at 6 or 14 are unloaded and 7
						// to 13 are kept.
						for(int j = 0 ; j < size; j++) {
							Slide s = mLoadedSlideList.get(index);
							
							// Entries already empty are dropped without calling unload.
							if( s.empty ) {
								mLoadedSlideList.remove(index);
								continue;
							}
							
							int t = doc.getSlide(s);
							if(t < c-3 || c+3 < t) {
								s.unload();
								mLoadedSlideList.remove(index);
							} else 
								index++;
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					
					if(slide.empty) {
						slide.load();
						/* put loaded slide */
						mLoadedSlideList.add(slide);
					}
					
					if (null != vpv && 2 <= vpv.mState) {
						boolean isDrawn;
						
						if ( slide != null ) {
							Bitmap slideBitmap = vpv.getSlideBitmap();

							if ( slideBitmap != null ) {
								// State 3 makes updateViewPool cancel this drawing rather than
								// release the view.
								vpv.setState((byte) 3);
	
								Canvas canvas = new Canvas(slideBitmap);
								canvas.scale(vpv.mScaleOfBitmap, vpv.mScaleOfBitmap);	
	
								// Clears a cancel flag left by an earlier updateViewPool.
								vpv.mSlideRenderer.setCancel(false);
								isDrawn = vpv.mSlideRenderer.drawSlide(canvas, slide, false);
							} else {
								isDrawn = false;
							}
						} else {
								isDrawn = false;
						}
	
						if ( isDrawn == false ) {
							vpv.setSlideId(-1);
							// getAvailableViewFromPool turns state -2 back into a free view on its
							// next call.
							vpv.setState((byte) -2);
						} else {
	
							Drawable preview = mProvider.getBitmapStorage().getSlidePreview(slideId);
							
							/** do not replace an existing slide preview. */
							if (null == preview) {	
								Bitmap slideBitmap = vpv.getSlideBitmap();
								if ( slideBitmap != null ) {
									vpv.mActivity.getBitmapStorage().takeSlidePreviewFromBitmap(
											vpv.mSlideId, slideBitmap);
								}
							}
	
							vpv.setState((byte) 4);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onException(int pageNumber, Throwable t) {
		VirtualSlideView vpv = mProvider.findViewBySlideId(pageNumber);
		
		if (null != vpv) {
			// Marking the view 4 lets getView stop substituting a snapshot for it even though
			// drawing failed.
			vpv.setState((byte) 4);
		}
		TFLog.error(TFLog.Category.SHOW, "exception occured while rendering a slide", t);
	}
}
