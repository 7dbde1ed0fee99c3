/*
 * Supplies slide preview drawables for an asynchronously loading show document. It returns a
 * cached preview from the activity's SlideBitmapStorage, or a progress drawable while a build is
 * queued through an AsyncDataProvider. SlidePreviewDrawableProducer renders a preview via
 * createSlidePreviewDrawable, and SlidePreviewDrawableConsumer stores it and fires a per-slide
 * change event on the UI thread. Load-state events update the loaded-slide count that limits which
 * indices may be requested, and document edits drop or re-request previews. Rendering a slide
 * unloads the other tracked slides that lie outside a window around it.
 */
package com.tf.thinkdroid.show.widget.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.util.MemoryController;
import com.tf.show.util.ShowMemoryManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowAndroidMemoryManager;
import com.tf.thinkdroid.show.SlideBitmapStorage;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.DocumentChangeEvent;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * AsyncShowDoc 용 DrawbleAdapter 클래스
 */
public final class AsyncSlidePreviewDrawableAdapter extends ShowDrawableAdapter implements DocumentChangeListener, StateChangeListener<Integer>, MemoryController {
    
    /**
     * Queues slide-id requests, which are served by the producer and consumer built in the
     * constructor.
     */
    protected final AsyncDataProvider<Drawable> mAsyncHelper;
    
    protected final ShowActivity mActivity;
    
    /**
     * Returned by getDrawable for any index without a cached preview, including indices past the
     * loaded range.
     */
    protected Drawable mProgressDrawable;

    /**
     * Number of usable slides while the document is still loading; stateChanged sets it, and
     * getDrawable reads it only while mIsLoading is true.
     */
    protected int mLoadedSlideCount;
    
    /**
     * Chooses where getDrawable reads the loaded count: mLoadedSlideCount while true, the document
     * afterwards.
     */
    protected boolean mIsLoading;

    
    /**
     * loading range
     */
    protected int           mRange;
    
    /**
     * Filled lazily by getDocument.
     */
    protected AsyncShowDoc  mDocument;
    
    /**
     * Slide index of the last preview refresh, -1 before any, so checkDrawableCount can skip a
     * repeat for the same index.
     */
    protected int mBackupIndex;
    /**
     * When set, getDrawableCount reports only the loaded slides instead of the total.
     */
    protected boolean mLimitedMode;
    
    /**
     * bitmap storage of the slide preview drawables
     */
    protected SlideBitmapStorage mBitmapStorage;
    
    /**
     * @param activity the ShowActivity to draw slides
     * @param range the number of slide to load in advance in both forward and backward direction
     * @param progressDrawable drawable shown while loading slide drawable
     */
    public AsyncSlidePreviewDrawableAdapter(ShowActivity activity, int range,
            Drawable progressDrawable) {
        mActivity = activity;
        mProgressDrawable = progressDrawable;
        mLoadedSlideCount = 0;

        mRange = range;

        mBackupIndex = -1;

        mLimitedMode = false;
        mBitmapStorage = activity.getBitmapStorage();
        
        Show core = activity.getCore();
        // Assume loading until the core's document proves finished; with no core this stays true
        // and no listener is added to clear it.
        mIsLoading = true;
        
        if(core != null) {
        	AsyncShowDoc doc = core.getDocumentController().asyncShowDoc;
        	if(doc != null && !doc.isLoading()) mIsLoading = false;
        
	        // Only a document that is still loading needs state events, and stateChanged clears
	        // mIsLoading when they end.
	        if(mIsLoading) {
	        	core.addDocumentStateChangeListener(this);
	        }
        }
        
        SlidePreviewDrawableProducer producer = new SlidePreviewDrawableProducer(this);
        SlidePreviewDrawableConsumer consumer = new SlidePreviewDrawableConsumer(this);
        
        mAsyncHelper = new AsyncDataProvider<Drawable>(producer, consumer,
                19);
        
        
        // Slides loaded by createSlidePreviewDrawable are tracked here so unloadSlideFrom can
        // unload them once they fall out of range.
        mLoadedSlideList = new ArrayList<Slide>();
        // Registers this adapter as a memory controller, whose releaseMemory refreshes previews
        // around the current request.
        ShowMemoryManager.getInstance().addMemoryController(this);
    }
    
    private List<Slide> mLoadedSlideList;
   
    
    /**
     * Unloads each tracked slide whose index is more than the range away from the given slide and
     * drops it from the list; entries already marked empty are dropped without unloading. idx
     * advances only when an entry is kept, because a removal shifts the next entry into idx. With
     * curIdx 10 and range 4, slides 6 to 14 stay and slide 5 or 15 is unloaded. An exception ends
     * the pass and leaves the list partly pruned.
     */
    private void unloadSlideFrom(Slide slide) {
        try {
            ShowDoc doc = mDocument.doc;
            int curIdx = doc.getSlide(slide);
    
            int size = mLoadedSlideList.size();
            
            // A range of -1 makes checkDrawableCount do nothing, but here it falls back to a
            // window of 4 on each side.
            int range = (mRange == -1) ? 4 : mRange;
            
            Slide page;
            int index;
            int idx = 0;
            for(int i=0; i<size; i++){
                page = mLoadedSlideList.get(idx);
                if(page.empty==false){
                    index = doc.getSlide(page);
                    if((index < (curIdx - range)) || (curIdx + range < index)) {
                        page.unload();
                        mLoadedSlideList.remove(idx);
                    } else {
                        idx++;
                    }
                } else {
                    mLoadedSlideList.remove(idx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
    }

    /**
     * check the drawable count as long as the range suggested in constructor,
     * and refresh the slide previews around the current index if necessary
     */
    protected final void checkDrawableCount(int currentIndex, int range) {
        // Returns early for range -1 or for the index refreshed last, so two calls with index 7
        // refresh only once; otherwise the storage refreshes previews within range of the index,
        // which is then recorded.
        if (range == -1 || mBackupIndex == currentIndex) {
            return;
        }

        mActivity.getBitmapStorage().refreshSlidePreview(currentIndex, range);
        mBackupIndex = currentIndex;
    }

    /**
     * create slide drawable from corresponding slide
     * 
     * @param slide Slide object that has been initialized.
     * @return the drawable, or null if the slide could not be drawn
     */
    protected final Drawable createSlidePreviewDrawable(Slide slide) {
        Drawable dr = null;

        // The storage supplies the target bitmap by slide id; when it gives null nothing is drawn
        // and null is returned.
        final Bitmap bitmap = mBitmapStorage.createSlidePreviewBitmap(slide.getSlideId());

        if (bitmap != null) {
            Canvas cv =  new Canvas(bitmap);
            // Scaling the canvas lets the slide's own coordinates draw at preview size.
            float scale = getDrawableScale();
            cv.scale(scale, scale);
            
            SlideRenderer mRenderer = new SlideRenderer(mActivity);
            try {
            	// Prune before loading so that only slides near this one stay loaded.
            	unloadSlideFrom(slide);
            	
            	// Only empty slides are loaded and recorded, so a later call can unload them
            	// again.
            	if(slide.empty) {
            		slide.load();
            		mLoadedSlideList.add(slide);
            	}
            	
            	if(mRenderer.drawSlide(cv,  slide, false)){
                    // Targeting the display density keeps the drawable from being rescaled; its
                    // bounds match the preview size getters.
                    int targetDper = mActivity.getResources().getDisplayMetrics().densityDpi;
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    bd.setTargetDensity(targetDper);
                    bd.setBounds(0, 0, getDrawableWidth(), getDrawableHeight());
                    dr = bd;
            	} else {    
                    slide.getSlideId();
            		// A failed draw gives no drawable, so the bitmap is recycled and null is
            		// returned.
            		ShowAndroidMemoryManager.recycleBitmap(bitmap);
            	}
        	} catch (Exception e) {
        		// Any exception also yields null.
        		e.printStackTrace();
        	}
        }

        return dr;
    }
    
    /**
     * Types 1 and 2 ask listeners to refresh the whole range (index -1), type 2 first removing the
     * stored preview of the slide id at fromIndex; type 6 re-requests that slide's preview, and
     * other types change nothing here.
     */
    @Override
    public final void documentChanged(DocumentChangeEvent event) {

        int eventType = event.getType();
        int fromIndex = event.getFromIndex();

        switch (eventType) {
        case 1:
            fireDrawableChangeEvent(2, -1);
            break;
        case 2:
            int deletedSlideId = getDocument().convertIndexToSlideId(fromIndex);
            mBitmapStorage.removeSlidePreview(deletedSlideId);
            fireDrawableChangeEvent(2, -1);
            break;
        case 6:
            this.refreshDrawable(fromIndex);
            break;
        case 9:
            event.getShapeChangeEvent().getType();
            break;
        default:
            break;
        }

    }

    /**
     * fire the drawable changed event
     * 
     * @param eventType the kind of the change
     * @param index index of the slide, -1 if the source of the event wants the
     *            whole range to be refreshed
     */
    protected final void fireDrawableChangeEvent(int eventType, int index) {
        // Listeners are called synchronously on the caller's thread, in the order they were added.
        DrawableChangeEvent event = new DrawableChangeEvent(this, eventType, index);

        for (DrawableChangeEventListener listener : mListener) {
            listener.drawableChanged(event);
        }

    }

    /**
     * Taken from the core on first use and kept once non-null.
     */
    protected final AsyncShowDoc getDocument() {
        if(mDocument == null){
            mDocument = mActivity.getCore().getDocumentController().asyncShowDoc;
        }
        return mDocument;
    }
    
    /**
     * Only indices below the loaded count are looked up: mLoadedSlideCount while loading, the
     * document's loaded count afterwards, or -1 with no document so nothing passes. A missing
     * preview is requested when allowed, and the progress drawable stands in for anything not
     * cached; with three slides loaded, index 3 returns it and sends no request.
     */
    @Override
    public final Drawable getDrawable(int index, boolean loadSlideIfNecessary) {
        Drawable drawable = null;

        if (index >= 0) {
            int loadedCount = -1;
            
            // 위치값 비교를 위해 카운트를 가져 와야함.
            if(mIsLoading){
                loadedCount = mLoadedSlideCount;
            }else{
                AsyncShowDoc doc = getDocument();
                if (doc != null){
                    loadedCount = doc.getLoadedSlideCount();
                }
            }
            
            if(index < loadedCount) {
                int slideId = getDocument().convertIndexToSlideId(index);
                drawable = mBitmapStorage.getSlidePreview(slideId);
                if (drawable == null && loadSlideIfNecessary) {
                    mAsyncHelper.sendRequest(slideId);
                }
            }
        }

        drawable = (drawable == null) ? mProgressDrawable : drawable;

        return drawable;
    }

    /**
     * Limited mode counts only loaded slides, otherwise all slides; 0 when there is no document.
     */
    @Override
    public final int getDrawableCount() {
        int slideCount = 0;
        AsyncShowDoc doc = getDocument();

        if (mLimitedMode) {
        	if(doc != null) {
        		slideCount = doc.getLoadedSlideCount();
        	}
        } else {
        	if(doc != null) {
            	slideCount = getDocument().getTotalSlideCount();
        	}
        } 

        return slideCount;
    }

    @Override
    public final int getDrawableHeight() {
        // All three size getters pass the same bitmap kind to the storage, so width, height and
        // scale agree.
        return mBitmapStorage.getBitmapHeight((byte) 2);
    }

    @Override
    public final float getDrawableScale() {
        return mBitmapStorage.getBitmapScale((byte) 2);
    }

    @Override
    public final int getDrawableWidth() {
        return mBitmapStorage.getBitmapWidth((byte) 2);
    }

    /**
     * Indices within the view's inclusive first-to-last span count as visible: with 2 to 5 shown,
     * 5 is visible and 6 is not.
     */
    final boolean isVisibleIndex(int index) {
        DrawableSlidesView v = ((DrawableSlidesView) mActivity
                .findViewById(R.id.show_ui_slidesview));

        int firstIndex = v.getFirstVisibleIndex();
        int lastIndex = v.getLastVisibleIndex();

        // visible range not set: every index counts as visible
        if (firstIndex != -1 && lastIndex != -1) {
            if (firstIndex <= index && index <= lastIndex) {
                // 범위 안이면 무조건 true
                return true;
            }

        } else {
            return true;
        }

        return false;
    }

    /**
     * request the drawable of the given slide to be created again
     */
    public final void refreshDrawable(int slideIndex) {
        // The producer rebuilds it only if the slide is visible or already has a stored preview.
        int slideId = getDocument().convertIndexToSlideId(slideIndex);
        mAsyncHelper.sendRequest(slideId);
    }

    @Override
    public final void releaseMemory() {
        // Centres a refresh with a fixed range of 5 on the slide of the current request;
        // checkDrawableCount still skips it when that index was refreshed last.
        int slideId = mAsyncHelper.getCurrentRequestId();
        try {
            int slideIndex = getDocument().convertSlideIdToIndex(slideId);

            if (slideIndex != -1) {
                checkDrawableCount(slideIndex, 5);
            }
        } catch (Throwable t) {
            // Failures are logged and swallowed, so this never throws to its caller.
            t.printStackTrace();
        }
    }

    @Override
    public final void setLimitedMode() {
        mLimitedMode = true;
        // Any range other than -1 enables the refreshes in checkDrawableCount, and the whole-range
        // event makes listeners re-read the count, which now covers only loaded slides.
        mRange = 5;

        fireDrawableChangeEvent(2, -1);
    }

    @Override
    public final void stateChanged(final StateChangeEvent<Integer> event) {
        // The event is read on the calling thread, then applied on the UI thread, where the
        // consumer also fires its events.
        final int state = event.getNewState().intValue();
        final int slideIndex = event.getValue();
        
        mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
		        switch (state) {
		        case 3:
		            // The count becomes slideIndex + 1, so after index 4 it is 5 and getDrawable
		            // accepts indices 0 to 4.
		            mLoadedSlideCount = slideIndex + 1;
		            fireDrawableChangeEvent(1, slideIndex);
		            break;
		        
		        // Once loading ends, getDrawable reads the loaded count from the document instead
		        // of mLoadedSlideCount.
		        case 4:
		        	// 로드 상태 변경
		        	mIsLoading = false;
		            break;
		        }
			}
        	
        });
    }
}
