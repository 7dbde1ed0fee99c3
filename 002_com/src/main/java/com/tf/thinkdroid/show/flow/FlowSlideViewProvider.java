/*
 * Supplies a VirtualSlideView for each slide position of a flow view. The views come from a fixed
 * pool built in prepareViews from the bitmap storage's slide bitmaps, plus one shared empty view
 * and one shared snapshot view. A view is found by slide id. If no view holds the slide, a free
 * pool view is claimed and a render request is queued, and SlideViewBackgroundRenderer answers it
 * by drawing into that view's bitmap. Until prepareViews succeeds, views and counts come from the
 * snapshot manager. Document state events keep mLoadedSlideCount current, and updateViewPool
 * releases views outside the visible range.
 */
package com.tf.thinkdroid.show.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.WindowManager;

import com.tf.show.doc.PageSetup;
import com.tf.thinkdroid.common.system.DisplayInfo;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowAndroidMemoryManager;
import com.tf.thinkdroid.show.SlideBitmapStorage;
import com.tf.thinkdroid.show.SlideSnapshotManager;
import com.tf.thinkdroid.show.common.concurrent.AsyncViewRenderer;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;

import java.awt.Dimension;
import java.util.Vector;

public final class FlowSlideViewProvider implements StateChangeListener<Integer> {

	/**
	 * Shared placeholder returned whenever no pool view holds the slide; its drawable is
	 * overwritten on each such call, so a caller must use it before the next getView.
	 */
	private VirtualSlideView mEmptyView;

	private boolean mIsLimitedMode = false;

	final private ShowActivity mActivity;

	private int mViewWidth;
	private int mViewHeight;

	/**
	 * Shorter screen side in pixels; the view width is fitted to it.
	 */
	final private int SCREEN_SIZE;
	/**
	 * Pixels per twip, from the horizontal dpi.
	 */
	final private double TWIP_TO_PIXEL;

	private Vector<VirtualSlideView> mAvailableViewPool;

	private boolean mIsPrepared = false;
	private final AsyncViewRenderer<VirtualSlideView> mAsyncViewRenderer;
	
	private AsyncShowDoc mDocument;
	
	protected int mLoadedSlideCount;

	public FlowSlideViewProvider(ShowActivity activity) {
		mActivity = activity;

		WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		/* 1440 twips per inch */
		TWIP_TO_PIXEL = (DisplayInfo.getXdpi(display) + 0.5f) / 1440.0f;

		int width = Math.round(activity.getResources().getDisplayMetrics().widthPixels);
		int height = Math.round(activity.getResources().getDisplayMetrics().heightPixels);
		// Using the shorter side gives the same view width in portrait and landscape.
		SCREEN_SIZE = width < height ? width : height;

		Dimension dim = PageSetup.getDefaultPageSetup().getPaperSize();
		// TWIP_TO_PIXEL cancels out, so the width becomes SCREEN_SIZE and the height keeps the
		// paper's aspect ratio; e.g. a 14400 x 10800 twip page on a 480 px side gives 480 x 360.
		double zoomFactor = (double)SCREEN_SIZE / (dim.getWidth() * TWIP_TO_PIXEL);
		mViewWidth = (int) Math.round(dim.getWidth() * TWIP_TO_PIXEL * zoomFactor);
		mViewHeight = (int) Math.round(dim.getHeight() * TWIP_TO_PIXEL * zoomFactor);

		SlideViewBackgroundRenderer fiaviewBackgroundRenderer = new SlideViewBackgroundRenderer(this);
		// Every slide id passed to sendRequest is drawn later by onDrawBackground of this
		// renderer.
		mAsyncViewRenderer = new AsyncViewRenderer<VirtualSlideView>(fiaviewBackgroundRenderer, 19);
		
		mLoadedSlideCount = 0;
		// Registered here so stateChanged can count loaded slides while the document is still
		// loading.
		activity.getCore().addDocumentStateChangeListener(this);
	}

	/**
	 * First pass turns every view in states -6 to -2 back into a free view (state 1, slide -1).
	 * Second pass claims the first free view, gives it slideId and sets state 2. Returns null
	 * before prepareViews or when every view is busy.
	 */
	private final VirtualSlideView getAvailableViewFromPool(int slideId) {
		if (null != mAvailableViewPool) {
			int size = mAvailableViewPool.size();
			for (int i = 0; i<size; i++) {
				VirtualSlideView vpv = mAvailableViewPool.get(i);
				switch(vpv.mState) {
				case -6:
				case -5:
				case -4:
				case -3:
				case -2:
						vpv.setSlideId(-1);
						vpv.clear();
						vpv.setState((byte) 1);
						break;
				default:
					break;
				}
			}
			for (int i = 0; i<size; i++) {
				VirtualSlideView vpv = mAvailableViewPool.get(i);
				if (vpv.mState == 1) {
					vpv.setSlideId(slideId);
					vpv.setState((byte) 2);
					return vpv;
				}
			}
		}

		return null;
	}

	/**
	 * The document's own count is used once it has finished loading; while it loads, or before it
	 * exists, the count tracked by stateChanged is used.
	 */
	private int getLoadedSlideCount() {
		int loadedSlideCount;
		AsyncShowDoc asyncShowDoc = getDocument();
		
		if (null != asyncShowDoc && !asyncShowDoc.isLoading()) {
			loadedSlideCount = asyncShowDoc.getLoadedSlideCount();
		} else {
			loadedSlideCount = mLoadedSlideCount;
		}
		
		return loadedSlideCount;
	}
	
	/**
	 * A view that already holds the slide wins. In async mode a free pool view is claimed and
	 * rendering is queued. In sync mode no pool view is touched, and mEmptyView is returned with
	 * the stored preview for that slide, which may be null. An out-of-range position, slide id -1
	 * or an exhausted pool also yields mEmptyView with no drawable.
	 */
	private VirtualSlideView getSlideView(int position, boolean isAsyncMode) {
		VirtualSlideView view = null;
		
		if (0 <= position && position < getLoadedSlideCount()) {
			int slideId = getDocument().convertIndexToSlideId(position);
			
			if (-1 != slideId) {
				/* find vpv by using slide id */
				view = findViewBySlideId(slideId);
	
				/* if vpv is not found, create new vpv from pool. */
				if (null == view) {
					if (isAsyncMode) {
						view = getAvailableViewFromPool(slideId);
						if (null != view) {
							mAsyncViewRenderer.sendRequest(slideId);
						}
					} else {
						SlideBitmapStorage bitmapStorage = getBitmapStorage();
						if (null != bitmapStorage) {
							Drawable previewDrawable = bitmapStorage.getSlidePreview(slideId);
							mEmptyView.mPreviewOrSnapshotDrawable = previewDrawable;
						}
						view = mEmptyView;
					}
				}
			}
		}
		
		/* empty vpv */
		if (null == view) {
			// Clears any preview left from an earlier call so the empty view shows nothing stale.
			mEmptyView.mPreviewOrSnapshotDrawable = null;
			view = mEmptyView;
		}
			
		return view;
	}
	
	/** SNAPSHOT FEATURES */
	private static int getSnapshotCount() {
		// Stays 0 when no snapshot manager exists.
		int snapshotCount = 0;
		
		SlideSnapshotManager snapshotManager = SlideSnapshotManager.getSnapshotManager();
		if (null != snapshotManager) {
			snapshotCount = snapshotManager.getSnapshotCount();
		}
		
		return snapshotCount;
	}
	/**
	 * Once false it is only set back in the declaration: a missing snapshot, or all snapshot
	 * positions having drawn views, turns it off for good.
	 */
	private boolean mUseSnapshot = true;
	private VirtualSlideView mSnapshotView;
	
	/**
	 * Returns the shared snapshot view showing the snapshot at position. The view is created
	 * lazily, sized from the first snapshot bitmap. Returns null when there is no manager, the
	 * position is out of range, or no view has been created yet.
	 */
	private VirtualSlideView getSnapshotView(int position) {
		VirtualSlideView snapshotView = null;
		SlideSnapshotManager snapshotManager = SlideSnapshotManager.getSnapshotManager();
		if (null != snapshotManager && 0 <= position && position < snapshotManager.getSnapshotCount()) {
			// Snapshots must be BitmapDrawable instances, or this cast throws.
			BitmapDrawable backgroundSnapshotDrawable = (BitmapDrawable)snapshotManager.getSnapshot(position);
			/* without a snapshot, stop using snapshots. */
			if (null != backgroundSnapshotDrawable) {
				if (null == mSnapshotView) {
					Bitmap originalBitmap = backgroundSnapshotDrawable.getBitmap();
					mSnapshotView = new VirtualSlideView(mActivity, originalBitmap.getWidth(), originalBitmap.getHeight(), 0.f, null, true);
				}
			} else {
				mUseSnapshot = false;
			}
			
			if (null != mSnapshotView) {
				/* assign background snapshot to the snapshot view */
				snapshotView = mSnapshotView;
				snapshotView.mPreviewOrSnapshotDrawable = backgroundSnapshotDrawable;
			}
		}
		
		return snapshotView;
	}

	final AsyncShowDoc getDocument() {
		if (null == mDocument) {
			// Cached only once non-null, so the lookup is retried on each call until the
			// controller has a document.
			mDocument = mActivity.getCore().getDocumentController().asyncShowDoc;
		}
		return mDocument;
	}
	
	/**
	 * Before preparation only snapshots are served. After it, while snapshots are in use and the
	 * position has a snapshot, the real view is first checked without claiming anything. The
	 * snapshot is shown if that view is empty or not yet in state 4. If getSnapshotView returns
	 * null, the real view is used instead.
	 */
	public VirtualSlideView getView(int position, boolean isAsyncMode) {

		VirtualSlideView view = null;

		if (mIsPrepared) {
			if (mUseSnapshot) {	/** USE SnapShotImage */
				int snapshotCount = getSnapshotCount();
				if (position < snapshotCount) {

					/** Check current vpv  */
					view = getSlideView(position, false);
					if (view.mIsEmptyView) {
						// The result is discarded; the call only claims a pool view and queues
						// rendering so the real view can replace the snapshot later.
						getSlideView(position, true);
						view = getSnapshotView(position);
					} else {
						if (view.mState != 4) {	/*not loaded. must complete loading. so use snapshot*/
							view = getSnapshotView(position);
						}
					}

					/** 
					 *  stop using snapshots once all snapshot slides are ready  */
					boolean everythingIsReady = true;
					for (int i=0, size=getSnapshotCount(); i<size; i++) {
						// Sync mode, so this check claims no pool views; the scan stops at the
						// first view not yet drawn.
						VirtualSlideView slideView = getSlideView(i, false);	/* don't create when ready checking */
						if (slideView.mState != 4) {
							everythingIsReady = false;
							break;
						}
					}
					
					if (everythingIsReady) {
						mUseSnapshot = false;
					}
				}
			}

			/** USE REAL IMAGE */
			if (null == view) {
				// Reached when snapshots are off, the position is past the snapshot count, or no
				// snapshot view was available.
				view = getSlideView(position, isAsyncMode);
			}
			
		} else {
			view = getSnapshotView(position);
		}

		return view;
	}

	/**
	 * Frees every pool view whatever its state, including one being drawn.
	 */
	public void clearAll() {
		if (null != mAvailableViewPool) {
			for (int i=0, viewCount=mAvailableViewPool.size(); i<viewCount; i++) {
				VirtualSlideView vpv = mAvailableViewPool.get(i);
				vpv.setSlideId(-1);
				vpv.clear();
				vpv.setState((byte) 1);
			}
		}
	}

	/**
	 * Recycles each pool view's bitmap and sets state -1, which getAvailableViewFromPool never
	 * resets; an error on one view is printed and the loop goes on.
	 */
	public void destroy() {
		if (null != mAvailableViewPool) {
			for (VirtualSlideView vpv : mAvailableViewPool) {
				try {
					Bitmap slidebitmap = vpv.getSlideBitmap();

					if (null != slidebitmap) {
						int slideId = vpv.mSlideId;
						ShowAndroidMemoryManager.recycleBitmap(slidebitmap);
					}

					vpv.mState = -1;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Linear search; slide id -1, which free views carry, never matches.
	 */
	final VirtualSlideView findViewBySlideId(int slideId) {
		if (null != mAvailableViewPool && -1 != slideId) {
			int size = mAvailableViewPool.size();
			for (int i=0; i<size; i++) {
				VirtualSlideView vpv = mAvailableViewPool.get(i);
				if (vpv.mSlideId == slideId) {
					return vpv;
				}
			}
		}
		return null;
	}

	final SlideBitmapStorage getBitmapStorage() {
		return mActivity.getBitmapStorage();
	}
	
	/**
	 * Uses the larger ratio of level-1 bitmap size to view size, times 2.5; e.g. a 960 x 720
	 * bitmap over a 480 x 360 view gives 2.0 x 2.5 = 5.0.
	 */
	public float getMaximumZoom() {
		float maxZoom = 1.f;

		if (mIsPrepared) {
			SlideBitmapStorage bitmapStorage = mActivity.getBitmapStorage();

			int maxWidth = bitmapStorage.getBitmapWidth((byte)1);	
			int maxHeight = bitmapStorage.getBitmapHeight((byte)1);

			float maximumZoomFactorWidth = (float) maxWidth / mViewWidth;
			float maximumZoomFactorHeight = (float) maxHeight / mViewHeight;	

			maxZoom = Math.max(maximumZoomFactorWidth, maximumZoomFactorHeight) * 2.5f;			
		} else {
			throw new RuntimeException("can not calculate the maximum zoom value!!");
		}

		return maxZoom;
	}

	public float getMinimumZoom() {
		if (mIsPrepared) {
			return 1.f;	// we do not supports zoom-out.
		} else {
			throw new RuntimeException("can not calculate the minimum zoom value!!");
		}
	}

	public int getViewHeight() {
		return mViewHeight;
	}

	public int getViewWidth() {
		return mViewWidth;
	}

	/**
	 * Before preparation the snapshot manager's slide count is used; a missing document or manager
	 * gives 0.
	 */
	public int getViewCount() {

		int resultSlidesCount = 0;

		if (mIsPrepared) {
			AsyncShowDoc doc = getDocument();

			if (mIsLimitedMode) {
				/** Limited mode: only the slides loaded so far are counted. */
				if (null != doc) {
					resultSlidesCount = doc.getLoadedSlideCount();
				}
			} else {
				/** Otherwise the total slide count is used. */
				if (null != doc) {
					resultSlidesCount = doc.getTotalSlideCount();
				}
			}
		} else {		
			SlideSnapshotManager snapshotManager = SlideSnapshotManager.getSnapshotManager();
			if (null != snapshotManager) {
				resultSlidesCount = snapshotManager.getSlideCount();
			}
		}

		return resultSlidesCount;

	}

	/**
	 * Same as the async path of getSlideView, but it returns nothing and never touches mEmptyView;
	 * it does nothing if the slide is already held or the pool is exhausted.
	 */
	public final void prepareCacheView(final int position) {
		if (0 <= position && position < getLoadedSlideCount()) {
			int slideId = getDocument().convertIndexToSlideId(position);
			
			if (-1 != slideId) {
				VirtualSlideView view = findViewBySlideId(slideId);

				if (null == view) {
					view = getAvailableViewFromPool(slideId);
					if (null != view) {
						mAsyncViewRenderer.sendRequest(slideId);
					}
				}
			}
		}
	}

	@Override
	public void stateChanged(StateChangeEvent<Integer> e) {
		final int state = e.getNewState();
		switch (state) {
		case 3:
		case 4: {
			mLoadedSlideCount = e.getValue() + 1;
		} break;
		default:
			break;
		}
	}

	/**
	 * The pool gets one view per storage slide bitmap, each wrapping that bitmap at the level-1
	 * size and scale. Any exception leaves mIsPrepared false, so snapshots stay in use and the
	 * zoom getters throw. A second call replaces the pool.
	 */
	public void prepareViews(SlideBitmapStorage bitmapStorage) {

		try {
			float zoomFactor = bitmapStorage.getBitmapScale((byte) 1);
			int width = bitmapStorage.getBitmapWidth((byte) 1);
			int height = bitmapStorage.getBitmapHeight((byte) 1);

			mEmptyView = new VirtualSlideView(mActivity, width, height, 0.f,
					null, true);

			// set available views to pool
			mAvailableViewPool = new Vector<VirtualSlideView>();

			for (int i = 0; i < bitmapStorage.getSlideBitmapCount(); i++) {

				Bitmap bitmap = bitmapStorage.getSlideBitmap(i);

				mAvailableViewPool.add(new VirtualSlideView(mActivity, width,
						height, zoomFactor, bitmap, false));

			}

			mIsPrepared = true;
		} catch (Exception e) {
			mIsPrepared = false;
			e.printStackTrace();
		}
	}

	public void setUseSnapshot(boolean isUseSnapshot) {
		mUseSnapshot = false;
	}
	
	/**
	 * After clamping the range, every pool view not reserved for fling whose slide index lies
	 * outside start..end (inclusive, the same test for both directions) is released. Views in
	 * states 2 and 4 drop their slide and go to -5, which getAvailableViewFromPool later frees. A
	 * view in state 3 drops its slide id and has its rendering cancelled.
	 */
	public void updateViewPool(int startPosition, int endPosition, boolean isLeft) {
		
		if (mIsPrepared) {
			AsyncShowDoc showDoc = getDocument();
			
			if (null != showDoc) {
				if (0 > startPosition)	startPosition = 0;
				if ( endPosition > showDoc.getTotalSlideCount() ) endPosition = showDoc.getTotalSlideCount();
				
				for (VirtualSlideView vpv : mAvailableViewPool) {
					if (vpv.mIsAssignForFling) {
						continue;
					}
					boolean isGoingToDestroy = false;
					int slidePosition = showDoc.convertSlideIdToIndex(vpv.mSlideId);

					if (isLeft) {	/** Scrolling to Left  */
						// Views whose slide lies outside the visible range are released.
						if ( slidePosition < startPosition || endPosition < slidePosition ) {	
							isGoingToDestroy = true;
						} else {
							isGoingToDestroy = false;
						}
					} else {			/** Scrolling to Right */
						if ( startPosition <= slidePosition && endPosition >= slidePosition ) {
							isGoingToDestroy = false;
						} else {
							isGoingToDestroy = true;
						}
					}
					
					if (isGoingToDestroy) {
						switch(vpv.mState) {
						case 2:
						case 4:
							vpv.setSlideId(-1);
							vpv.setState((byte) -5);
							break;
						case 3:
							vpv.setSlideId(-1);
							// The state stays 3 here; onDrawBackground clears the cancel flag
							// before its next draw.
							vpv.mSlideRenderer.setCancel(true);
							break;
						default:
							break;
						}
					}				
				}
			}
		}		
	}
}
