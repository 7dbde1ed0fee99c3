/*
 * Maps rear-panel gesture ids to slide navigation, with meanings that depend on the activity's
 * current mode. In a visible full-screen slide show, ids 3 and 4 step forward and back. In flow
 * mode, 1 and 2 move the flow view. In the normal view, and only while the slide view neither can
 * scroll nor is scrolling, 1 and 2 act under vertical page scrolling and 3 and 4 under horizontal.
 * The return value tells the caller whether the gesture was used.
 */
package com.tf.thinkdroid.show;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.flow.FlowSlideView;

/**
 * Handles rear gesture.
 * 
 */
public final class ShowRearGestureHandler {

    ShowActivity mActivity;

    public ShowRearGestureHandler(ShowActivity activity) {
        mActivity = activity;
    }

    /**
     * Handles rear gesture.
     *  
     * @param gesture the rear gesture id
     * @return If the gesture was handled, true is returned, otherwise false.
     */
    public final boolean handleRearGesture(int gesture) {
        boolean consumed = false;

        // The slide-show branch needs both full screen and a visible slide-show view; otherwise
        // the flow and normal branches below decide.
        if (mActivity.isFullScreenMode() && mActivity.getSlideShowView().getVisibility() == View.VISIBLE) {

            switch (gesture) {

                case 3:
                    // The step is posted to run later on the activity, so true is returned before
                    // the slide changes; the core is moved first, then the slide-show controller.
                    mActivity.post(new Runnable(){

                        public void run() {
                            mActivity.core.gotoNextSlideShow();
                            mActivity.getSlideShowController().goNextSlideShow();
                        }
                    });
                    consumed = true;
                    break;
                case 4:
                    mActivity.post(new Runnable(){

                        public void run() {
                            mActivity.core.gotoPreviousSlideShow();
                            mActivity.getSlideShowController().goPrevSlideShow();
                        }
                    });
                    consumed = true;
                    break;

                default:
                    break;
            }
        } else {

            if (mActivity.getFlowModeManager().mIsFlowMode) {
                // With no flow view found, the gesture is left unconsumed.
                FlowSlideView flowView = (FlowSlideView) mActivity.findViewById(R.id.show_ui_flow);
                if (flowView != null) {

                    switch (gesture) {
                        // In flow mode gesture 1 moves to the next slide and 2 to the previous.
                        case 1:
                            flowView.moveNext();
                            consumed = true;
                            break;
                        case 2:
                            flowView.movePrevious();
                            consumed = true;
                            break;
                    }
                }

            } else if (!mActivity.viewHandler.isScrollable() && !mActivity.isSlideViewScrolling()) {
                // A gesture is consumed only when it matches the scroll direction; the flag passed
                // to the core is true only for the horizontal pair 3 and 4.
                switch (gesture) {
                    case 1:
                        if (mActivity.isVerticalPageScrolling()) {
                            mActivity.core.gotoNextSlide(false);
                            consumed = true;
                        }
                        break;
                    case 2:
                        if (mActivity.isVerticalPageScrolling()) {
                            mActivity.core.gotoPreviousSlide(false);
                            consumed = true;
                        }
                        break;
                    case 3:
                        if (!mActivity.isVerticalPageScrolling()) {
                            mActivity.core.gotoNextSlide(true);
                            consumed = true;
                        }
                        break;
                    case 4:
                        if (!mActivity.isVerticalPageScrolling()) {
                            mActivity.core.gotoPreviousSlide(true);
                            consumed = true;
                        }
                        break;
                }
            }
        }

        // False for any id that the current mode does not map, including every id outside 1 to 4.
        return consumed;
    }
}
