/*
 * Wires up the flow slide view once the document is ready. performProcess polls every 150 ms on
 * the flow view's queue until the async document's state exceeds 2. It then selects and scrolls to
 * the active slide, starts a periodic ShowViewRefresher on the flow view, installs listeners and
 * applies the provider's zoom limits. remove stops and detaches the same lazily created refresher
 * and clears the scroller's listeners.
 */
package com.tf.thinkdroid.show.flow;

import android.graphics.Rect;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;

/** ACTIVITY LEVEL UI Manager for DOC-VIEW  */
public final class FlowSlideViewUIManager {

	public FlowSlideViewSelectionChangeListener mSelectionChangeListener;
	FlowSlideViewVisibleIndexChangeListener mVisibleIndexChangeListener;
	public ShowActivity mActivity;

	private ShowViewRefresher mRefresher;

	public FlowSlideViewUIManager(ShowActivity activity) {
		mActivity = activity;
	}

	ShowViewRefresher getViewRefresher() {
		if (mRefresher == null) {
			mRefresher = new ShowViewRefresher(mActivity);
		}

		return mRefresher;
	}

	public void performProcess() {
		/* wait until the document has been loaded far enough, then set up the flow view */
		final FlowSlideView flowView =(FlowSlideView) mActivity.findViewById(R.id.show_ui_flow); 
		if (null != flowView) {		
			// Re-posts itself through performProcess while the state is 2 or less; polling ends
			// silently if the core is null or the flow view is absent.
			flowView.postDelayed(new Runnable(){
				@Override
				public void run() {
					if (null != mActivity.getCore()) {
						AsyncShowDoc asyncShowDoc = mActivity.getCore().getDocumentController().getAsyncShowDoc();
						if (null != asyncShowDoc && 2 < asyncShowDoc.state) {
							FlowSlideViewUIManager manager = FlowSlideViewUIManager.this;
							ZoomScrollView mainScroller =(ZoomScrollView) manager.mActivity.findViewById(R.id.show_ui_flow_scroller); 
							FlowSlideView flowView =(FlowSlideView) manager.mActivity.findViewById(R.id.show_ui_flow); 
							if (null != flowView) {		
								/** INITIALIZE TO CURRENT SLIDE  */
								flowView.initializeSelectedIndex(manager.mActivity.getCore().activeSlideIndex);
								Rect r = new Rect();
								// Bounds are taken for the same active index that was just
								// selected, so the scroller lands on the selected slide.
								flowView.getFlowViewBounds(mActivity.getCore().activeSlideIndex, r);
								mainScroller.scrollTo(r.left, r.top);

								ShowViewRefresher refresher = getViewRefresher();
								flowView.setViewRefresher(refresher);
								refresher.attachTarget(flowView);
								refresher.startRefresher();

								/** PREPARE LISTENERS  */				
								if (null == mVisibleIndexChangeListener) {
									mVisibleIndexChangeListener = new FlowSlideViewVisibleIndexChangeListener(manager.mActivity);
								}
								flowView.setOnVisibleChangeListener(mVisibleIndexChangeListener);

								// One input handler serves both touch and key events.
								mainScroller.setOnTouchListener(manager.mActivity.getInputHandler());
								mainScroller.setOnKeyListener(manager.mActivity.getInputHandler());
								mainScroller.setOnViewSizeChangedListener(flowView);								

								/** APPLY ZOOM LIMITS FROM THE PROVIDER  */
								FlowSlideViewProvider flowProvider = flowView.getViewProvider();
								// getMaximumZoom throws unless the provider's prepareViews has
								// succeeded, so this step needs the pool to be built first.
								flowView.setMinimumZoom(flowProvider.getMinimumZoom());
								flowView.setMaximumZoom(flowProvider.getMaximumZoom());								
							}							
						} else {
							performProcess();
						}
					}
				}	
			}, 150);				
		}
	}

	/**
	 * Goes through getViewRefresher, so a refresher exists even if performProcess never finished;
	 * the stop itself takes effect later on the UI thread.
	 */
	public void remove() {
		ShowViewRefresher refresher = getViewRefresher();
		refresher.stopRefersher();
		refresher.detachTarget();

		ZoomScrollView mainScroller =(ZoomScrollView) mActivity.findViewById(R.id.show_ui_flow_scroller); 
		if (null != mainScroller) {
			mainScroller.setOnTouchListener(null);
			mainScroller.setOnKeyListener(null);
		}
	}	
}
