/*
 * Supplies slide thumbnails as drawables, rendered asynchronously and cached by slide id in an
 * AsyncDataProvider. getDrawable returns a cached drawable or requests one, handing back the
 * progress drawable until it arrives. createSlideDrawableAsBitmap loads a slide and paints it into
 * an RGB_565 bitmap at mScale, unloading slides that fall too far from it. Loading-state events,
 * handled on the handler's thread, track the loaded count and slide size. Document changes drop or
 * request cached bitmaps. As a memory controller, releaseMemory recycles cached bitmaps outside a
 * window around the current request. Registered listeners learn of changes through
 * fireDrawableChangeEvent.
 */
package com.tf.thinkdroid.show.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.util.MemoryController;
import com.tf.show.util.ShowMemoryManager;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowAndroidMemoryManager;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.DocumentChangeEvent;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class AsyncSlideDrawableAdapter extends ShowDrawableAdapter implements MemoryController, DocumentChangeListener, StateChangeListener<Integer> {
	protected final float mScale;
	
	protected Drawable mProgressDrawable;
	protected int mSlideWidth;
	protected int mSlideHeight;
	
	/**
	 * Used as the loaded count only while the document is still loading; afterwards the document's
	 * own count is used.
	 */
	protected int mLoadedSlideCount;
	protected int mRange;
	/**
	 * Index around which the cache was last trimmed; -1 at first, so repeated calls for the same
	 * index do nothing.
	 */
	protected int mBackupIndex;
	
	protected final Context mContext;
	protected final Show mShow;
	protected int mAdapterType;
	protected boolean mLimitedMode;
	
	/**
	 * Slides that this adapter loaded itself, kept so the far ones can be unloaded later.
	 */
	private List<Slide> mLoadedSlideList;
	
	protected boolean mIsLoading;
	
	protected final AsyncDataProvider<Drawable> mAsyncHelper;
	/**
	 * Bound to the thread that builds the adapter; stateChanged posts its work here.
	 */
	protected final Handler mHandler = new Handler();
	
	
	/**
	 * constructor of AsyncSlideDrawableAdapter class
	 * 
	 * @param context		The Context the view is running in
	 * @param show			The Show object
	 * @param adapterType	Adapter type
	 * @param scale			The scale of drawable
	 * @param range			The range of slides kept loaded around the current one
	 * @param progressDrawable	The drawable to replace the unloaded thumbnail 
	 */
	public AsyncSlideDrawableAdapter(Context context, Show show, int adapterType, float scale, int range, Drawable progressDrawable) {
		mContext = context;
		mShow = show;
		mScale = scale;
		mProgressDrawable = progressDrawable;
		
		mSlideWidth = 0;
		mSlideHeight = 0;
		mLoadedSlideCount = 0;
		mRange = range;
		mBackupIndex = -1;
		mAdapterType = adapterType;
		mLimitedMode = false;
		
		mLoadedSlideList = new ArrayList<Slide>();
		
		// Loading is assumed unless the document already reports it finished, and state events are
		// subscribed to only in that case.
		mIsLoading = true;
		if(show != null){
			AsyncShowDoc doc = show.getDocumentController().asyncShowDoc;
			if(doc != null && doc.isLoading() == false){
				mIsLoading = false;	
			}
		}
		
		if(mIsLoading == true)
			show.addDocumentStateChangeListener(this);
		
		updateSlideSize();
		
		DrawableProducer bitmapProducer = new DrawableProducer(this);
		DrawableConsumer bitmapConsumer = new DrawableConsumer(this);
		
		mAsyncHelper = new AsyncDataProvider<Drawable>(bitmapProducer, bitmapConsumer, 19);
		
		ShowMemoryManager.getInstance().addMemoryController(this);
	}
	
	/**
	 * Returns -1 when the loading is done and no document is available.
	 */
	private int getLoadedSlideCount() {
		int loadedSlideCount = -1;
		
		if(mIsLoading == true) {
			loadedSlideCount = mLoadedSlideCount;
		} else {
			AsyncShowDoc document = getDocument();
			if(document != null) {
				loadedSlideCount = document.getLoadedSlideCount();
			}
		}
		
		return loadedSlideCount;
	}
	
	private void updateSlideSize() {
		AsyncShowDoc document = getDocument();
		
		if(document != null) {
			int slideWidth = mSlideWidth;
			int slideHeight = mSlideHeight;
			
			Dimension newSlideSize = document.getScaledSlideSize(mScale);
			if((int)newSlideSize.getWidth() != slideWidth || (int)newSlideSize.getHeight() != slideHeight) {
				mSlideWidth = (int)newSlideSize.getWidth();
				mSlideHeight = (int)newSlideSize.getHeight();
				
				fireDrawableChangeEvent(3, -1);
			}
		}
	}
	
	/**
	 * Keeps cached bitmaps for slides within range of the current index and recycles the rest. For
	 * example, current 10, range 2 and 12 loaded slides keep indices 8 to 11, because the end is
	 * capped at count - 1. A range of -1 turns trimming off.
	 */
	protected final void checkDrawableCount(int currentSlideIndex, int range) {
		if(range == -1 || mBackupIndex == currentSlideIndex) {
			return;
		}
		
		int startIndex = ((currentSlideIndex - range) < 0)? 0 : currentSlideIndex - range;
		int endIndex = ((currentSlideIndex + range) < getLoadedSlideCount())? currentSlideIndex + range : getLoadedSlideCount()-1;
		
		Vector<Integer> exceptionVector = new Vector<Integer>();
		for(int i = startIndex; i <= endIndex; i++) {
			int slideId = getDocument().convertIndexToSlideId(i);
			if (slideId != -1)
				exceptionVector.add(slideId);
		}

		for(Integer removingKey : mAsyncHelper.getKeySetExceptFor(exceptionVector)) {
			int slideId = removingKey.intValue();
			Drawable slideDrawable = mAsyncHelper.removeData(slideId);
			ShowAndroidMemoryManager.recycleBitmapFromDrawable(slideDrawable);
		}
		
		mBackupIndex = currentSlideIndex;
	}
	
	/**
	 * First prunes mLoadedSlideList: entries already empty are dropped, and slides more than range
	 * away are unloaded. The range defaults to 4 when mRange is -1, so with current 10, slide 15
	 * is unloaded and slide 14 is kept.
	 */
	protected final Drawable createSlideDrawableAsBitmap(Slide slide, int width, int height) {
		try {
			ShowDoc doc = getDocument().doc;
			int currentSlideIndex = doc.getSlide(slide);
			
			int listSize = mLoadedSlideList.size();
			int range = (mRange == -1)? 4 : mRange;
			
			// i counts the iterations while index follows the shrinking list, going back one after
			// each removal.
			for(int i=0,index=0; i<listSize; i++,index++) {
				Slide loadedSlide = mLoadedSlideList.get(index);
				
				if(loadedSlide.empty == true) {
					mLoadedSlideList.remove(index);
					index--;
					continue;
				}
				
				int loadedSlideIndex = doc.getSlide(loadedSlide);
				if(loadedSlideIndex < (currentSlideIndex-range) || (currentSlideIndex+range) < loadedSlideIndex) {
					loadedSlide.unload();
					mLoadedSlideList.remove(index);
					index--;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// A slide loaded here is recorded so that a later call can unload it.
		if(slide.empty == true) {
			slide.load();
			mLoadedSlideList.add(slide);
		}

		slide.getSlideId();

		BitmapDrawable result = null;
		// The memory manager may return no bitmap, in which case the method returns null.
		Bitmap bitmap = ShowAndroidMemoryManager.createBitmap(width, height, Bitmap.Config.RGB_565);
		
		if(bitmap != null) {
			Canvas canvas = new Canvas(bitmap);
			canvas.scale(mScale, mScale);
			
			SlideRenderer renderer = new SlideRenderer(mContext);
			try {
				renderer.drawSlide(canvas, slide, false);
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			// Setting the target density stops the BitmapDrawable from rescaling the bitmap for
			// screen density, so it keeps the exact width and height bounds.
			int targetDensity = mContext.getResources().getDisplayMetrics().densityDpi;
			result = new BitmapDrawable(bitmap);
			result.setTargetDensity(targetDensity);
			result.setBounds(0, 0, width, height);
		}
		
		return result;
	}
	
	/** Document change 이벤트의 처리를 담당한다. */
	public final void documentChanged(DocumentChangeEvent e) {
		// Type 1 refreshes all listeners. Type 2 recycles the cached bitmap for the slide at
		// fromIndex, then refreshes. Type 6 requests a bitmap for the slide at that index. Type 9
		// changes nothing.
		int index = e.getFromIndex();
		
		switch(e.getType()) {
		case 1: {
					fireDrawableChangeEvent(2, -1);
				}
				break;
				
		case 2: {
					int slideId = getDocument().convertIndexToSlideId(index);
					Drawable deletedBitmap = mAsyncHelper.removeData(slideId);
					ShowAndroidMemoryManager.recycleBitmapFromDrawable(deletedBitmap);
					
					fireDrawableChangeEvent(2, -1);
				}
				break;
				
		case 9: {
					e.getShapeChangeEvent().getType();
				}
				break;
				
		case 6: {
					// 슬라이드가 추가되는 경우, 그 슬라이드에 대한 정보를 요청한다.
					int slideId = getDocument().convertIndexToSlideId(index);
					mAsyncHelper.sendRequest(slideId);
				}
				break;
		}
	}
	
	/**
	 * Listeners are called synchronously on the caller's thread.
	 */
	protected final void fireDrawableChangeEvent(int eventType, int index) {
		DrawableChangeEvent e = new DrawableChangeEvent(this, eventType, index);
		for(DrawableChangeEventListener listener : mListener) {
			listener.drawableChanged(e);
		}
	}
	
	protected final AsyncShowDoc getDocument() {
		return mShow.getDocumentController().asyncShowDoc;
	}

	/**
	 * 해당 index에 해당하는 drawble을 반환한다. 
	 * drawable이 없는 경우, 드로어블 객체를 만들도록 요청한다. 
	 * @param index			The index of drawable
	 * @param requestIfMissing 	Whether to request the drawable when it is not cached
	 */
	public final Drawable getDrawable(int index, boolean requestIfMissing) {
		Drawable result = null;
		
		// An index outside the loaded range gets the progress drawable and sends no request.
		if(index >= 0 && index < getLoadedSlideCount()) {
			int slideId = getDocument().convertIndexToSlideId(index);
			result = mAsyncHelper.getData(slideId);
			if(result == null && requestIfMissing) {
				// For adapter type 4, the two-argument request form is used with 0.
				if(mAdapterType == 4) {
					mAsyncHelper.sendRequest(0, slideId);
				}
				else {
					mAsyncHelper.sendRequest(slideId);
				}
			}
			// For adapter type 4 outside limited mode, the next slide's bitmap is also requested
			// ahead of time when it is missing.
			if(mAdapterType == 4 && !mLimitedMode) {
				int nextSlideId = getDocument().convertIndexToSlideId(index + 1);
				if(nextSlideId != -1) {
					Drawable preBitmap = mAsyncHelper.getData(nextSlideId);
					if(preBitmap == null) {
						mAsyncHelper.sendRequest(nextSlideId);
					}
				}
			}
		}
		
		if(result == null) {
			result = mProgressDrawable;
		}
		
		return result;
	}

	/**
	 * 보여주기 위한 드로어블 객체의 갯수를 반환한다.
	 */
	public final int getDrawableCount() {
		// Limited mode counts only loaded slides; otherwise the document's total is used, so extra
		// rows show the progress drawable.
		int result = 0;
		AsyncShowDoc document = getDocument();
		
		if(mLimitedMode == true) {
			if(document != null) {
				result = document.getLoadedSlideCount();
			}
		} else {
			if(document != null) {
				result = document.getTotalSlideCount();
			}
		}
		
		return result;
	}

	/** 보여줘야하는 드로어블 객체의 높이를 반환한다.  */
	public final int getDrawableHeight() {
		return mSlideHeight;
	}

	/** 보여줘야하는 드로어블 객체의 비율을 반환한다. */
	public final float getDrawableScale() {
		return mScale;
	}

	/** 보여줘야하는 드로어블 객체의 너비을 반환한다. */
	public final int getDrawableWidth() {
		return mSlideWidth;
	}

	/** 가지고 관리하던 메모리를 줄일 때, 처리한다. */
	public final void releaseMemory() {
		// Trims around the index of the most recently requested slide. Type 2 keeps 5 slides on
		// each side, type 4 turns trimming off, and any other type uses range 0, keeping only that
		// slide.
		int currentRequest = mAsyncHelper.getCurrentRequestId();
		
		try {
			int range = 0;
			
			switch (mAdapterType) {
			case 2:
						range = 5;
						break;
						
			case 4:
						range = -1;
						break;
			}
			
			int currentIndex = getDocument().convertSlideIdToIndex(currentRequest);
			if(currentIndex != -1) {
				checkDrawableCount(currentIndex, range);
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}
	
	/** Limited mode를 설정한다. */
	public final void setLimitedMode() {
		// Type 2 keeps a window of 5 slides, and the others use -1, which turns off trimming in
		// checkDrawableCount and leads createSlideDrawableAsBitmap to use its default of 4.
		mLimitedMode = true;
		
		if(mAdapterType == 2) {
			mRange = 5;			
		} else {
			mRange = -1;
		}
		
		fireDrawableChangeEvent(2, -1);
	}

	/** Handles document loading state changes on the UI thread. */
	public final void stateChanged(StateChangeEvent<Integer> event) {
		int oldState = event.getOldState();
		final int newState = event.getNewState();
		final int slideIndex = event.getValue().intValue();
		
		// The event data is copied into finals and the work is posted, so adapter fields and
		// listeners are touched on the handler's thread.
		mHandler.post(new Runnable() {
			public void run() {
				switch(newState) {
				case 4: {
							// Once loading has finished, the adapter stops listening to both the
							// Show and the document.
							mIsLoading = false;
							mShow.documentStateChangeListeners.remove(AsyncSlideDrawableAdapter.this);
							AsyncShowDoc doc = mShow.getDocumentController().asyncShowDoc;
							if(doc != null){
								doc.removeStateChangeListener(AsyncSlideDrawableAdapter.this);
							}
						}
						break;
						
				case 3: {
							// The event value is a zero-based slide index, so index 4 means 5
							// slides are loaded.
							mLoadedSlideCount = slideIndex+1;
							fireDrawableChangeEvent(1, slideIndex);
						}
						break;
						
				case 2: {
							updateSlideSize();
						}
						break;
				}
			}
		});
	}
}
