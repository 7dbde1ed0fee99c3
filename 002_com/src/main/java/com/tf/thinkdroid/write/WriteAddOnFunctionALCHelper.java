/*
 * Links add-on sensor service events to the Write viewer. Rear-gesture flings up and down turn
 * pages, and smart-scroll events start or stop a repeating Timer that scrolls the container view.
 * Each timer tick runs on the Timer's own thread, works out the next scroll position from the
 * current zoom and posts smoothScrollTo to the UI thread. The timer field holds the one timer this
 * class manages: startScrollTimer cancels the previous one first, and onScrollIdle or reaching the
 * document's first or last page edge cancels it.
 */
package com.tf.thinkdroid.write;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;

import com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper;
import com.tf.thinkdroid.common.sensor.AddOnServiceHandler;
import com.tf.thinkdroid.common.sensor.IMotionHandler;
import com.tf.thinkdroid.common.sensor.OnSmartScrollChangeListener;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.write.viewer.AbstractView;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.thinkdroid.write.viewer.PageView;
import com.tf.write.util.Converter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Write Service function helper
 * 
 */
public class WriteAddOnFunctionALCHelper extends AddOnFunctionALCHelper {
    public static int EYESCROLLING_MODE_UP       = 0;
    public static int EYESCROLLING_MODE_DOWN     = 1;
    public static int EYESCROLLING_INTERVAL_TIME = 100;                   // 100ms
    /**
     * Step per tick in unzoomed pixels; each tick multiplies it by the current zoom, so at zoom
     * 1.5 one tick moves 150 pixels.
     */
    public static int EYESCROLLING_INTERVAL_POS  = 100;                   // 100pixels

    // work activity
    private WriteActivity mWriteActivity = null;

    // scroll timer
    private Timer timer                  = null;

    public WriteAddOnFunctionALCHelper(Activity activity) {
        // The one-argument form passes a null UI handler to the base class.
        this(activity, null);
    }

    public WriteAddOnFunctionALCHelper(Activity activity, Handler uiHandeler) {
        super(activity, uiHandeler);
        // The cast requires the activity to be a WriteActivity; any other activity fails here with
        // a ClassCastException.
        mWriteActivity = (WriteActivity)activity;

    }

    /**
     * @see com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper#createOnFlingListener()
     */
    protected RearGestureDetector.OnFlingListener createOnFlingListener() {
        return new RearGestureDetector.OnFlingListener() {

            public boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX) {
                return false;
            }

            public boolean onFlingLeft(MotionEvent e1, MotionEvent e2, float velocityX) {
                return false;
            }

            public boolean onFlingUp(MotionEvent e1, MotionEvent e2, float velocityY) {
                AndroidRootView rootView = mWriteActivity.getRootView();
                // Without a root view or document view the fling does nothing.
                DocumentView documentView = rootView != null ? rootView.getDocumentView() : null;

                if (documentView != null) {
                    int pageIndex = documentView.getCurPageIndex();

                    // Advances only when a later page exists; with 5 views, index 4 is the last
                    // and an up fling there does nothing.
                    if (pageIndex < documentView.getViewCount() - 1) {
                        // flipping process
                        mWriteActivity.goToPage(++pageIndex);
                        // The view's current index is set to match the page just shown, and
                        // showPageIndex displays the indicator.
                        documentView.setCurPageIndex(pageIndex);
                        rootView.showPageIndex();
                    }
                }

                // Returns false even after turning a page, so the event is not reported as
                // consumed.
                return false;
            }

            public boolean onFlingDown(MotionEvent e1, MotionEvent e2, float velocityY) {
                AndroidRootView rootView = mWriteActivity.getRootView();
                DocumentView documentView = rootView != null ? rootView.getDocumentView() : null;

                if (documentView != null) {
                    int pageIndex = documentView.getCurPageIndex();

                    // A down fling goes back a page and stops at index 0.
                    if (pageIndex > 0) {
                        // flipping process
                        mWriteActivity.goToPage(--pageIndex);
                        documentView.setCurPageIndex(pageIndex);
                        rootView.showPageIndex();
                    }
                }
                return false;
            }
        };
    }

    /**
     * @see com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper#createOnServiceChangeListeners()
     */
    protected AddOnServiceHandler.OnAddOnServiceChangeListener[] createOnServiceChangeListeners() {
        return new AddOnServiceHandler.OnAddOnServiceChangeListener[] {
            new OnSmartScrollChangeListener() {

                public boolean onScrollDown(int status, float length) {
                    log("onScrollDown");
                    if (mWriteActivity.getRootView().getDocumentView() == null) {
                        // With no document view the event is reported as unhandled and no timer
                        // starts.
                        return false;
                    } else {
                        // A status of 2 starts no timer here and leaves any running one as it is.
                        if (status != 2)
                            startScrollTimer(EYESCROLLING_MODE_DOWN, EYESCROLLING_INTERVAL_TIME, EYESCROLLING_INTERVAL_POS);
                    }        
                    return true;
                }

                public boolean onScrollUp(int status, float length) {
                    log("onScrollUp");
                    if (mWriteActivity.getRootView().getDocumentView() == null) {
                        return false;
                    } else {
                        // A status of 1 likewise starts no upward timer.
                        if (status != 1)
                            startScrollTimer(EYESCROLLING_MODE_UP, EYESCROLLING_INTERVAL_TIME, EYESCROLLING_INTERVAL_POS);
                    }
                    return true;
                }

                public boolean onScrollIdle() {
                    log("onScrollIdle");
                    // Idle always cancels scrolling, whichever direction was running.
                    endScrollTimer();
                    return true;
                }
            }
        };
    }

    /**
     * @see com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper#createMotionHandler()
     */
    protected IMotionHandler createMotionHandler() {
        return new IMotionHandler() {
        };
    }

    /**
     * Stop to scroll
     */
    public void endScrollTimer() {
        // Can be called repeatedly. The field is cleared because a cancelled Timer cannot schedule
        // tasks again, so the next start must create a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Start to scroll
     * 
     * @param mode - up or down
     * @param intervalTime - interval time.
     * @param intervalPos - the length of scrolling
     */
    public void startScrollTimer(final int mode, final int intervalTime, final int intervalPos) {
        // Both views are captured once, and the task uses these references for its whole life.
        final DocumentView docView = mWriteActivity.getRootView().getDocumentView();
        final TFScrollView scrollView = mWriteActivity.getContainerView();

        // Cancelling first means a change of direction replaces the running timer rather than
        // adding a second one.
        endScrollTimer();

        TimerTask task = new TimerTask() {

            public void run() {
                float curZoom = mWriteActivity.getRootView().getZoomFactor();
                int tempX = 0, tempY = 0;
                
                if (mode == EYESCROLLING_MODE_DOWN) {
                    // check the scrolling end of page
                    AbstractView pageView = docView.getView(docView.getViewCount() - 1);

                    if (pageView != null && pageView instanceof PageView) {
                        PageView cPageView = (PageView)pageView;

                        // scrollY, scrollX
                        tempX = scrollView.getScrollX();
                        // Example: zoom 1.5, scrollY 1000 and a step of 100 give a target of 1150.
                        tempY = (int)(scrollView.getScrollY() + intervalPos * curZoom);
                        
                        float pageViewRealHeight = Converter.twip2pixel(cPageView.getY() + cPageView.getHeight()) * curZoom;
                        // Stops once the target plus the viewport height reaches the bottom of the
                        // last page, converted from twips to pixels and scaled by zoom; that tick
                        // does not scroll.
                        if ((tempY + scrollView.getHeight() >= pageViewRealHeight)) {
                            endScrollTimer();
                            return;
                        }

                    }
                } else if (mode == EYESCROLLING_MODE_UP) {
                    // scrollY
                    AbstractView pageView = docView.getView(0);

                    if (pageView != null && pageView instanceof PageView) {
                        PageView cPageView = (PageView)pageView;
                        tempX = scrollView.getScrollX();
                        tempY = (int)(scrollView.getScrollY() - intervalPos * curZoom);
                        // Stops once the target reaches or passes the top of the first page,
                        // scaled the same way.
                        if (tempY <= Converter.twip2pixel(cPageView.getY()) * curZoom) {
                            endScrollTimer();
                            return;
                        }

                    }

                }
                executeTheScrolling(tempX, tempY);

            }
        };

        timer = new Timer();
        // The first tick runs at once, then every intervalTime milliseconds until cancelled.
        timer.schedule(task, 0, intervalTime);

    }

    /**
     * Smoothly scroll the container view on the UI thread
     * 
     * @param scrollX
     * @param scrollY
     */
    private void executeTheScrolling(final int scrollX, final int scrollY) {
        // Posted because the timer task runs off the UI thread and the scroll view must be moved
        // on the UI thread.
        mWriteActivity.runOnUiThread(new Runnable() {

            public void run() {
                mWriteActivity.getContainerView().smoothScrollTo(scrollX, scrollY);
            }
        });
    }
}
