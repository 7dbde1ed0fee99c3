/*
 * Keeps a small window of SlideView objects around the active slide and fills them with slide
 * images that are rendered on a background thread. refreshSlideView maps slide indices to slide
 * ids, reuses views already in mSlideViewMap or takes them from slideViewPool, and returns views
 * outside the window to that pool. Rendering goes through mAsyncHelper: the producer class draws
 * into a BitmapDrawable lent from slideDrawablePool, and the consumer class publishes the result
 * and posts redraws to the UI thread. Document state events fill both pools and update the
 * loaded-slide count that bounds the window. The map is read under this object's lock by both
 * inner classes, so lookups there see the result of a finished refresh.
 */
package com.tf.thinkdroid.show.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.tf.show.doc.Slide;
import com.tf.show.util.MemoryController;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowLogger;
import com.tf.thinkdroid.show.SlideBitmapStorage;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.DocumentChangeEvent;
import com.tf.thinkdroid.show.event.DocumentChangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;
import com.tf.thinkdroid.show.widget.SlideView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Concrete implementation of ISlideViewProvider interface.  
 * SlideViewProvider is responsible for preparing SlideView for every flow.
 */
public class SlideViewProvider implements MemoryController, DocumentChangeListener, StateChangeListener<Integer>, ISlideViewProvider {

    /**
     * Owning activity; used to post work to the UI thread, read the active slide and flow mode,
     * and reach the shared bitmap storage.
     */
    protected final ShowActivity mContext;
    protected Show mCore;

    /**
     * Half-width of the cached window: refreshSlideView keeps 2 * mRange + 1 slides, centred on
     * the active slide where possible.
     */
    protected int mRange;
    /**
     * Loaded-slide count taken from state events while the document is still loading; once loading
     * ends, getLoadedSlideCount asks the document instead.
     */
    protected int mLoadedSlideCount;
    /**
     * Index for which the shared empty placeholder was last handed out, or -1 once it has been
     * replaced by a real view.
     */
    protected int mEmptySlideIndex;
    
    /**
     * Live views keyed by slide id, not by index, so a view stays attached to its slide when
     * indices shift.
     */
    protected ConcurrentHashMap<Integer, SlideView> mSlideViewMap;
    /**
     * Maps each reusable drawable to the slide id it currently holds; -1 marks a drawable free for
     * the next render.
     */
    protected Hashtable<BitmapDrawable, Integer> slideDrawablePool;
    /**
     * Idle views waiting for reuse; getSlideView takes from the end, refreshSlideView and
     * stateChanged add to it.
     */
    private Vector<SlideView> slideViewPool;
    
    /**
     * Queues render requests by priority and stores finished drawables under the slide id, linking
     * the producer and consumer below.
     */
    protected final AsyncDataProvider<Drawable> mAsyncHelper;
    protected SlideView mEmptySlideView;

    /**
     * Default constructor
     * 
     * @param context
     *          the ShowActivity instance
     * @param core
     *          Show, the document instance
     */
    public SlideViewProvider(ShowActivity context, Show core) {
        // The range argument is passed on, but the delegated constructor sets mRange to 1
        // directly.
        this(context, core, 1);
    }

    /**
     * @param context
     *          the ShowActivity instance
     * @param core the document instance
     * @param range range between the current slide index and caching slide indices
     */
    private SlideViewProvider(ShowActivity context, Show core, int range) {
        mContext = context;
        mCore = core;

        mRange = 1;
        mSlideViewMap = new ConcurrentHashMap<Integer, SlideView>();

        mLoadedSlideCount = 0;
        mEmptySlideIndex = -1;

        // Registration is what routes the state events 2, 3 and 4 into stateChanged, which builds
        // the pools and drives later refreshes.
        mCore.addDocumentStateChangeListener(this);

        // Initialize AsyncHelper
        SlideDrawableProducer drawableProducer = new SlideDrawableProducer();
        SlideDrawableConsumer drawableConsumer = new SlideDrawableConsumer();
        mAsyncHelper = new AsyncDataProvider<Drawable>(drawableProducer, drawableConsumer, 1);
        slideViewPool = new Vector<SlideView>();
        slideDrawablePool = new Hashtable<BitmapDrawable, Integer>();
    }

    private int getLoadedSlideCount() {
        AsyncShowDoc doc = getDocument();
        // While the document is loading its own count is not used; the count recorded from state
        // events stands in for it.
        return ((doc != null && !doc.isLoading()) ? getDocument().getLoadedSlideCount() : mLoadedSlideCount);
    }

    /**
     * First frees every drawable that already held this id or whose id no longer has a view in the
     * map, then lends out the first free one not currently published for this id, painted white.
     * Example: pool {A:5, B:-1, C:7}, map keys {5, 8}, request 8: C is freed because 7 has no
     * view, A stays with 5, and B or C is returned, whichever the iteration reaches first. Returns
     * null when every drawable is held by a live slide.
     */
    private synchronized BitmapDrawable getSlideDrawableFromPool(int slideIndex) {
        Set<BitmapDrawable> drawables = slideDrawablePool.keySet();
        Set<Integer> existingSlideViewIds = mSlideViewMap.keySet();
        
        ArrayList<BitmapDrawable> removedDrawableList = new ArrayList<BitmapDrawable>();
        
        /*
         * Removed slide ids are assigned to -1.
         * In other words, -1 means the slide ids are not used anymore.
         */
        for (BitmapDrawable drawable: drawables) {
            Integer savedSlideId = slideDrawablePool.get(drawable);
            if(slideIndex == savedSlideId || (savedSlideId != -1 && !existingSlideViewIds.contains(savedSlideId))) {
                removedDrawableList.add(drawable);
            }
        }
        
        // Freed entries are marked only after the scan, so the first loop decides on the ids as
        // they were.
        for(BitmapDrawable removedDrawable: removedDrawableList) {
            slideDrawablePool.put(removedDrawable, -1);
        }
        
        /*
         * Get a free drawable but if the drawable is being rendered, ignore it and find another.
         */
        for(BitmapDrawable drawable: drawables) {
            // Skipping the drawable already published for this id keeps the image on screen from
            // being erased while its replacement is drawn.
            if(slideDrawablePool.get(drawable) == -1 && !drawable.equals(mAsyncHelper.getData(slideIndex))) {
                slideDrawablePool.put(drawable, slideIndex);
                drawable.getBitmap().eraseColor(0xFFFFFFFF);
                return drawable;
            }
        }
        
        return null;
    }
    
    /**
     * Get a SlideView from a pool. If the pool is empty, it creates a new SlideView.
     * 
     * @return SlideView
     */
    private SlideView getSlideView(Context context) {
        SlideView slideView = null;
        
        // Pooled views were reset to state 0 and id -1 when released, so only new views need their
        // state set here.
        if(slideViewPool.size() > 0) {
        	slideView = slideViewPool.remove(slideViewPool.size() - 1);
        	
        } else {
        	slideView = createSlideView(context);
        	slideView.setRenderingState((byte) 0);
        }
        
        return slideView;
    }
    
    /**
     * @param srcIndex
     *            slide index
     * @param directRender
     *            flag for direct rendering
     */
    private synchronized void refreshSlideView(int srcIndex, boolean directRender) {
        // Computes the index window, releases views outside it, then builds views for the window
        // with srcIndex first and stores them all back into the map.
        int startIndex = 0;
        int endIndex = 0;

        Vector<SlideView> slideVector = new Vector<SlideView>();
        final int totalRangeLength = 2 * mRange + 1;

        int activeIndex = mCore.activeSlideIndex;
        int loadedSlideCount = getLoadedSlideCount();

        // When every loaded slide fits in the window, the window is simply all of them.
        if (loadedSlideCount <= totalRangeLength) {
            startIndex = 0;
            endIndex = loadedSlideCount - 1;

        } else {
            // set default index
            startIndex = activeIndex - mRange;
            endIndex = activeIndex + mRange;

            // adjust start and end index
            int adjusted = 0;

            // A window running off either end is shifted back inside. With mRange 1 and 10 loaded
            // slides: active 0 gives -1..1, shifted by +1 to 0..2; active 9 gives 8..10, shifted
            // by -1 to 7..9.
            if (startIndex < 0) {
                adjusted = Math.abs(startIndex);

            } else if (endIndex > (loadedSlideCount - 1)) {
                adjusted = -(endIndex - (loadedSlideCount - 1));
            }

            if (adjusted != 0) {
                startIndex += adjusted;
                endIndex += adjusted;
            }
        }

        /*
         * Remove SlideViews out of the range from SlideView Map
         */
        if (!mSlideViewMap.isEmpty()) {
            AsyncShowDoc doc = getDocument();

            Set<Integer> keys = mSlideViewMap.keySet();
            
            // Remove All Data over cache range.
            for (Integer slideId : keys) {
                // The map is keyed by id while the window is in indices, so each id is converted
                // to its current position first.
                int slideIndex = doc.convertSlideIdToIndex(slideId);

                if (slideIndex < startIndex || slideIndex > endIndex) {
                	SlideView slideView = mSlideViewMap.remove(slideId);

                	// release data
                    mAsyncHelper.removeData(slideId);
                    
                    // Cancel rendering reserved this slide
                    cancelRequest(slideView.getSlideId());
                    
                    // Reset the rendering state and cancel rendering
                    slideView.unload();
                    // Clearing the state and id before pooling lets getSlideView hand the view out
                    // again with no further reset.
                    slideView.setRenderingState((byte) 0);
                    slideView.setSlideId(-1);

                    /*
                     * Add the SlideView to the pool for reuse.
                     */
                    slideViewPool.add(slideView);
                }
            }
        }

        /*
         * Add new slides
         */
        AsyncShowDoc doc = getDocument();

        if (srcIndex >= startIndex && srcIndex <= endIndex) {
            SlideView slideView = null;

            // For source index
            int slideId = doc.convertIndexToSlideId(srcIndex);
            if (slideId != -1) {
                // if already slideview is in the map, use previous slideview.
                slideView = mSlideViewMap.remove(slideId);
                
                if (slideView == null) {
                	slideView = getSlideView(mContext);
                	slideView.setDirectRendering(directRender);
                	slideView.setSlideId(slideId);
                    
                } else {
                	slideView.setDirectRendering(directRender);
                    
                    // if the slideview is a active slideview update 
                    if (srcIndex == activeIndex && mAsyncHelper.getPriorityForRequest(slideView.getSlideId()) != -1) {
                        mAsyncHelper.sendRequest(0, slideView.getSlideId());
                    }
                }
            }
            slideVector.add(slideView);
        }

        // For rest indices
        for (int index = startIndex; index <= endIndex; index++) {
            if (index != srcIndex) {
                int slideId = doc.convertIndexToSlideId(index);
                
                if (slideId != -1) {
                    SlideView slideView = mSlideViewMap.remove(slideId);

                    if (slideView == null) {
                    	slideView = getSlideView(mContext);
                    	slideView.setDirectRendering(directRender);
                    	slideView.setSlideId(slideId);
                    }
                    slideVector.add(slideView);
                }
            }
        }

        // All views in the window go back into the map in one pass after the release loop, so that
        // loop never sees views added during this call.
        Iterator<SlideView> iter = slideVector.iterator();
        while (iter.hasNext()) {
        	SlideView slideView = iter.next();
            mSlideViewMap.put(slideView.getSlideId(), slideView);
        }
    }

    /**
     * Drops the queued or running render for this id in the async helper; the producer's cancel
     * hook handles the view side.
     */
    @Override
    public final void cancelRequest(int slideId) {
        mAsyncHelper.cancelRequest(slideId);
    }

    @Override
    public final void clearSlideViews() {
        Set<Integer> keys = mSlideViewMap.keySet();
        for (Integer slideId : keys) {
            SlideView slideView = mSlideViewMap.remove(slideId);
            cancelRequest(slideView.getSlideId());
           
            /*
             * Change SlideView into the state of Empty slide view
             */
            slideView.setEmptySlideView(true);
        }
        /*
         * Clear pre-rendered slides in the pool.
         */
        Set<BitmapDrawable> drawables = slideDrawablePool.keySet();
        // Every drawable is made free and painted white, skipping bitmaps already recycled, so
        // stale slide images cannot show when reused.
        for(BitmapDrawable drawable: drawables) {
        	slideDrawablePool.put(drawable, -1);
        	Bitmap bitmap = drawable.getBitmap();
        	if(!bitmap.isRecycled()) {
        		new Canvas(bitmap).drawColor(Color.WHITE);
        	}
        }
    }

    /**
     * Create a new SlideView
     * This method can be override to create a custom SlideView
     * 
     * @param context
     * @return
     */
    protected SlideView createSlideView(Context context) {
        // Every view is built against the current async document and this provider, so it can send
        // render requests back here.
        return new SlideView(context, getDocument(), this);
    }

    @Override
    public final void destroy() {
        // Exceptions are logged and ignored. Afterwards the view pool is null, so the provider
        // must not be used again.
        try {
        	AsyncShowDoc doc = mCore.getDocumentController().asyncShowDoc;
        	if(doc != null) {
        		doc.removeStateChangeListener(this);
        	}
            
            /*
             * Destroy all SlideViews in the pool for memory management.
             */
        	for(SlideView view: slideViewPool) {
        		view.destroy();
        	}
        	
            /*
             *  Previous slides bitmap recycling
             */
            for(BitmapDrawable drawable: slideDrawablePool.keySet()) {
                // Bitmaps come from the activity's bitmap storage, and they are recycled here
                // along with the drawables that wrap them.
                drawable.getBitmap().recycle();
            }
        	
            if (mAsyncHelper != null) {
                mAsyncHelper.destroy();
            }
            
            slideViewPool.clear();
            slideViewPool = null;
        } catch(Exception e) {
        	Log.d("SlideViewProvider", "Destroy failed! ignore.", e);
        }
    }

    @Override
    public final void documentChanged(DocumentChangeEvent e) {
        e.getType();
    }

    protected final AsyncShowDoc getDocument() {
        return mCore.getDocumentController().asyncShowDoc;
    }

    @Override
    public final Drawable getSlideDrawable(int index) {
        return mAsyncHelper.getData(index);
    }

    @Override
    public final SlideView getView(int index, boolean useCache) {
        // Slides already loaded get a window refresh centred on the index, with useCache passed as
        // the direct-render flag. A slide that exists but is not loaded yet gets the shared empty
        // placeholder, and its index is remembered so event 3 can swap in the real view. Outside
        // both ranges, or on any exception, null is returned.
        try {
            if (index >= 0 && index < getLoadedSlideCount()) {
                refreshSlideView(index, useCache);
                return mSlideViewMap.get(getDocument().convertIndexToSlideId(index));

            } else if (index >= 0 && index < getDocument().getTotalSlideCount()) {
                mEmptySlideIndex = index;

                // make and return empty slide view
                if (mEmptySlideView == null) {
                	// The placeholder is created once and shared by every index that is not loaded
                	// yet.
                	mEmptySlideView = createSlideView(mContext);
                	mEmptySlideView.setEmptySlideView(true);
                }
                return mEmptySlideView;
            }
        } catch (Exception e) {
            ShowLogger.e("Slide loading failed!", e);
        }
        return null;
    }

    @Override
    public final void releaseMemory() {
    }

    @Override
    public final Drawable removeSlideDrawable(int index) {
        return mAsyncHelper.removeData(index);
    }

    @Override
    public final void sendRequest(int slideId, SlideView view) {
        if (view != null) {
            int priority = 1;

            Slide activeSlide = mContext.getCore().getActiveSlide();
            if (activeSlide != null && slideId == activeSlide.getSlideId()) {
                // the active slide gets the highest priority
                priority = 0;
            }
            view.setRenderingState((byte) 1);
            mAsyncHelper.sendRequest(priority, slideId);
        }
    }

    @Override
    public final void setSlideViewsEmpty() {
        Set<Integer> keys = mSlideViewMap.keySet();
        for (Integer slideId : keys) {
        	SlideView slideView = mSlideViewMap.remove(slideId);

            /*
             * Change SlideView into the state of Empty slide view
             */
            slideView.setEmptySlideView(true);
        }
    }


    @Override
    public final void stateChanged(StateChangeEvent<Integer> evt) {
        int eventType = evt.getNewState();
        
        switch (eventType) {
            case 2: {
            	/*
            	 * Create SlideViews for reuse in the pool.
            	 */
                // Prerequite: # of SlideView = Buffering Range * 2
            	int numOfSlideViewsToCreate = mRange * 2;
            	
                Context context = mContext;
                for(int i = 0; i < numOfSlideViewsToCreate; i++) {
                	SlideView slideView = createSlideView(context);
                	slideView.setRenderingState((byte) 0);
                	slideViewPool.add(slideView);
                }
                
            	/*
            	 *  Create slide drawables for reuse in the pool.
            	 */
                SlideBitmapStorage storage = mContext.getBitmapStorage();
                // Drawable bounds come from the first pooled view's slide size times the storage
                // scale. For a 720 x 540 slide at scale 0.5 the bounds are 360 x 270.
                SlideView slideView = slideViewPool.get(0);
                float scale = storage.getBitmapScale((byte) 1);
                int scaledWidth = Math.round(slideView.getSlideWidth() * scale);
                int scaledHeight = Math.round(slideView.getSlideHeight() * scale);

                int numberOfDrawableToCreate = storage.getSlideBitmapCount();
                Resources resources = context.getResources();
                
                for(int i = 0; i < numberOfDrawableToCreate; i++) {
                    BitmapDrawable drawable = new BitmapDrawable(resources, storage.getSlideBitmap(i));
                    drawable.setBounds(0, 0, scaledWidth, scaledHeight);
                    // Each drawable wraps one storage bitmap and starts free (-1), so the pool is
                    // as large as the storage's bitmap count.
                    slideDrawablePool.put(drawable, -1);
                }
            	break;
            }
            case 3:
                mLoadedSlideCount = evt.getValue() + 1;

                if (!mContext.getFlowModeManager().mIsFlowMode) {
                    
                    // refresh empty SlideView only
                    if (mEmptySlideIndex != -1) {
                        int activeIndex = mContext.getCore().activeSlideIndex;

                        if (activeIndex >= 0 && activeIndex < getLoadedSlideCount()) {
                            // predicted slide empty SlideView is active?
                            if (mEmptySlideIndex == activeIndex) {
                                refreshSlideView(activeIndex, true);
                                SlideView slideView = mSlideViewMap.get(getDocument().convertIndexToSlideId(activeIndex));
                                mContext.changeEmptySlideView(slideView);

                                // initialize
                                mEmptySlideIndex = -1;
                            }
                        }
                    } else {
                        // if loaded slide number is less then preload range, make & return slideview
                        if (mLoadedSlideCount <= (2 * mRange + 1)) {
                            // request new slide drawable
                            refreshSlideView(mContext.getCore().activeSlideIndex, false);
                        }
                    }
                }
                break;
            case 4:
                mLoadedSlideCount = evt.getValue() + 1;

                if (!mContext.getFlowModeManager().mIsFlowMode) {
                    // The full window around the active slide is rebuilt with direct rendering on.
                    refreshSlideView(mContext.getCore().activeSlideIndex, true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Consumes the produced data.
     */
    private final class SlideDrawableConsumer implements AsyncDataProvider.Consumer {

        @Override
        public final void consume(int slideId, Object data) {
            SlideView slideView;
            Drawable drawable = (Drawable) data;
            
            synchronized (SlideViewProvider.this) {
                slideView = mSlideViewMap.get(slideId);
            }

            if(slideView != null) {
                if (slideId == slideView.getSlideId()) {
                    mAsyncHelper.putData(slideId, drawable);

                } else {
                    mAsyncHelper.removeData(slideId);
                }
                
                // Notify to a redraw of the SlideView so that UI thread can take place of it when appropriated.
                final SlideView fSv = slideView;
                mContext.post(new Runnable() {
    
                    public void run() {
                    	fSv.invalidate();
                    }
                });
            }
            mContext.post(new Runnable() {
                public void run() {
                	mContext.doAfterSlideViewRefreshed();
                }
            });
        }

        @Override
        public final void handleException(int slideId) {
        	SlideView slideView = mSlideViewMap.get(slideId);
        	
        	if(slideView != null) {
                slideView.setRenderingState((byte) 3);
        	}
        	
        	mContext.post(new Runnable() {
               public void run() {
            	   mContext.doAfterSlideViewRefreshed();
               }
            });
        }
    }

    /**
     * Produces the drawable data corresponding to a slide.
     */
    private final class SlideDrawableProducer implements AsyncDataProvider.Producer {
    	
    	/**
    	 * This method renders slideview on the bitmap
    	 * 
    	 * @param slideId slide id
    	 * @return drawable or null if rendering process ends up failure or cancelling
    	 * @throws Exception
    	 */
    	private Drawable produceDrawable(int slideId) throws Exception {
            // Returns null if the view left the map before rendering began, if no drawable is
            // free, or if rendering fails. The view is marked as rendering (state 2) before a
            // drawable is taken.
            SlideView slideView = null;
            
            synchronized (SlideViewProvider.this) {
                slideView = mSlideViewMap.get(slideId);
            }
            
            /*
             * Check SlideView whether it is canceled or not at the start time
             */
            if(slideView != null) {

                // set rendering state and produce drawable
            	slideView.setRenderingState((byte) 2);
                BitmapDrawable drawable = getSlideDrawableFromPool(slideId);
                
                if(drawable != null) {
                    // In direct mode the blank drawable is published before drawing when nothing
                    // is stored yet, so the view shows the slide as it is drawn.
                    if(slideView.isDirectRendering() && mAsyncHelper.getData(slideId) == null) {
                        mAsyncHelper.putData(slideId, drawable);
                        slideView.postInvalidate();
                    }
                    
                    if (slideView.renderSlideDrawable(drawable)) {
                        return drawable;
                        
                    } else {
                    	/*
                    	 * If rendering failed, then set direct rendering into false.
                    	 */
                    	slideView.setDirectRendering(false);
                    }
                }
            }
            
            // if not valid slideview, return null
            return null;
        }

        @Override
        public final void cancel(int slideId) {
            SlideView slideView;

            synchronized (SlideViewProvider.this) {
                // cancel request
                slideView = mSlideViewMap.get(slideId);
            }

            // release lock
            AsyncDataProvider.resume();

            if (slideView != null) {
                slideView.cancelRenderer();
            }

            mContext.doAfterSlideViewRefreshed();
        }

        @Override
        public final Object produce(int slideId) throws Exception {
            return produceDrawable(slideId);
        }
    }
}
