/*
 * Turns gestures and key releases on the slide view into slide navigation, zooming and
 * context-menu actions, all through the ShowActivity held by AbstractHandler: its viewHandler for
 * zoom and scrolling, and its core Show for changing slides. Flings and navigation keys change
 * slides only when the view is not scrollable (keys also when a RootView has focus), so a
 * zoomed-in slide scrolls instead of paging. A pinch clears the view handler's keepLocation flag
 * in onScaleBegin and restores it in onScaleEnd, with onScale zooming in between. The
 * blinkTouchChecked flag carries state from one single tap to the next, so the context menu opens
 * on the second consecutive tap with nothing selected.
 */
package com.tf.thinkdroid.show;

import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * Handles the touch, key and scale gestures of the slide view.
 */
class Handler extends AbstractHandler {

    /** for checking if handled or not the blink touch when a context menu is invoked. */
    protected boolean blinkTouchChecked;

    /**
     * zoomEnabled is kept by AbstractHandler and read in onScaleBegin to decide whether a pinch
     * may start zooming.
     */
    Handler(final ShowActivity showActivity, final boolean zoomEnabled) {
        super(showActivity, zoomEnabled);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        ShowViewHandler viewHandler = showActivity.viewHandler;
        // Double tap toggles: from fit zoom it goes to zoom 1 only when no shapes are selected,
        // otherwise it fits the slide again.
        if (viewHandler.isFitZoom()) {
            IShapeList activeShapes = showActivity.getActiveShapes();

            if (activeShapes.size() == 0) {
                viewHandler.zoomHandler.setZoom(1, true, false);
                // The toast shows the zoom as a rounded percent, for example 1.0 becomes 100.
                int zoom = Math.round(viewHandler.getZoom() * 100);
                String msg = showActivity.getString(com.tf.thinkdroid.common.R.string.show_msg_zoom, zoom);
                showActivity.showToastMessage(msg, Gravity.TOP | Gravity.RIGHT);
            }
        } else {
            viewHandler.zoomToFit();
        }
        // Always consumed, whichever branch ran.
        return true;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onDown(final MotionEvent event) {
        return true;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        boolean consumedEvent = true;

        boolean isScrollable = showActivity.viewHandler.isScrollable();

        // While the slide view is already scrolling, a fling only navigates nothing; it is left
        // unconsumed when the view can scroll so the scroller handles it.
        if (showActivity.isSlideViewScrolling()) {
            if (isScrollable) {
                consumedEvent = false;
            }
        } else if (!showActivity.clearFocusView()) {
            // Reached only when clearFocusView returned false; slides change only when the view
            // cannot scroll.
            if (!isScrollable) {
                // The larger velocity component picks the axis, for example vx -800 and vy 300 is
                // a left-right fling.
                boolean leftRightFling = Math.abs(velocityX) > Math.abs(velocityY);
                Show core = showActivity.core;

                // Horizontal flings navigate only in horizontal page mode and vertical flings only
                // in vertical mode; a fling across the mode's axis does nothing.
                if (leftRightFling && !showActivity.isVerticalPageScrolling()) {
                    // Negative velocityX goes to the next slide, positive to the previous one.
                    if (velocityX < 0) {
                        // While the document is still loading, keep the shown
                        // slide count within the loaded slides.
                        if (core.getDocumentController().getAsyncShowDoc().state == 4) {
                            int activeSlideIndex = core.activeSlideIndex + 1;
                            int loadedSlideCount = core.getDocumentController().getAsyncShowDoc().getLoadedSlideCount();
                            // Example: active index 4 gives 5 here; with 5 slides loaded, 5 <= 5,
                            // so showSlideCount gets 4, the current index, and gotoNextSlide then
                            // stays put because it never moves past the loaded count.
                            if (loadedSlideCount > 0 && loadedSlideCount <= activeSlideIndex) {
                                showActivity.showSlideCount(activeSlideIndex - 1);
                            }
                        }
                        core.gotoNextSlide(true);
                    } else {
                        // gotoPreviousSlide has no lower check of its own; setActiveSlideIndex
                        // clamps the index at 0.
                        core.gotoPreviousSlide(true);
                    }
                } else if (!leftRightFling && showActivity.isVerticalPageScrolling()) {
                    // Same as the horizontal case but driven by velocityY and passing false as the
                    // animation direction.
                    if (velocityY < 0) {
                        if (core.getDocumentController().getAsyncShowDoc().state == 4) {
                            int activeSlideIndex = core.activeSlideIndex + 1;
                            int loadedSlideCount = core.getDocumentController().getAsyncShowDoc().getLoadedSlideCount();
                            if (loadedSlideCount > 0 && loadedSlideCount <= activeSlideIndex) {
                                showActivity.showSlideCount(activeSlideIndex - 1);
                            }
                        }
                        core.gotoNextSlide(false);
                    } else {
                        core.gotoPreviousSlide(false);
                    }
                }
            }

            // A scrollable view leaves the fling unconsumed so the scroller still receives it.
            if (isScrollable) {
                consumedEvent = false;
            }
        }
        return consumedEvent;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onKeyDown(final KeyEvent event) {
        // Key presses are never consumed here; navigation is done on release in onKeyUp.
        boolean consumedEvent = false;
        return consumedEvent;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onKeyUp(final int keyCode) {
        boolean consumedEvent = false;
        ShowViewHandler viewHandler = showActivity.viewHandler;
        Show core = showActivity.core;
        View focusView = showActivity.getCurrentFocus();
        // Keys navigate when a RootView has focus or the view is not scrollable; otherwise false
        // is returned so the keys can scroll the view.
        if (focusView instanceof RootView || (viewHandler != null && !viewHandler.isScrollable())) {
            // Vertical-style keys pass false as the animation direction and horizontal-style keys,
            // space and enter pass true, matching the fling handling.
            switch (keyCode) {
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_ENTER:
                    core.gotoNextSlide(true);

                    consumedEvent = true;
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                case 92:
                    core.gotoPreviousSlide(false);

                    consumedEvent = true;
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                case 93:
                    core.gotoNextSlide(false);

                    consumedEvent = true;
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    core.gotoPreviousSlide(true);

                    consumedEvent = true;
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    core.gotoNextSlide(true);

                    consumedEvent = true;
                    break;

                case KeyEvent.KEYCODE_MOVE_HOME:
                    core.gotoSlide(0);

                    consumedEvent = true;
                    break;

                case KeyEvent.KEYCODE_MOVE_END:
                    // Uses the total slide count, not the loaded count; setActiveSlideIndex clamps
                    // the result, giving -1 when there are no slides.
                    core.gotoSlide(core.getDocumentController().getAsyncShowDoc().getTotalSlideCount() - 1);

                    consumedEvent = true;
                    break;
            }
        }

        return consumedEvent;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final boolean onScale(final ScaleGestureDetector detector) {
        // When clearFocusView returns true the scale step is ignored, but the event is still
        // reported as handled.
        if (!showActivity.clearFocusView()) {
            TFScrollView scroller = showActivity.viewHandler.scroller();

            float scale = detector.getScaleFactor();
            float x = detector.getFocusX();
            float y = detector.getFocusY();

            // Keeps the content point under the pinch focus fixed: for scrollX 100, focusX 200 and
            // scale 1.5, (100 + 200) * 1.5 - 200 = 250.
            float hPos = (scroller.getScrollX() + x) * scale - x;
            float vPos = (scroller.getScrollY() + y) * scale - y;

            ShowViewHandler viewHandler = showActivity.viewHandler;
            // The detector's factor is relative to the previous scale event, so it multiplies the
            // current zoom.
            viewHandler.zoom(viewHandler.getZoom() * detector.getScaleFactor());
            // The float positions are truncated by the int casts.
            scroller.scrollTo((int) hPos, (int) vPos);
        }

        return true;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector detector) {
        boolean consumedEvent = false;

        // Returning false when zoom is disabled makes the ScaleGestureDetector ignore the rest of
        // the gesture, so onScale and onScaleEnd are not called.
        if (zoomEnabled) {
            // keepLocation stays false for the whole pinch and is set back in onScaleEnd.
            showActivity.viewHandler.keepLocation = false;
            consumedEvent = true;
        }

        return consumedEvent;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final void onScaleEnd(final ScaleGestureDetector detector) {
        showActivity.viewHandler.keepLocation = true;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        // shows the context menu
        if (!showActivity.clearFocusView()) {
            ContextMenuHandler contextMenuHandler = showActivity.getContextMenuHandler();

            // The context-menu logic runs only with a ContextMenuHandler on API level 11 or
            // higher.
            if (contextMenuHandler != null
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // if paste
                int pasteShape = 0;
                // pasteShape stays 0 unless the clipboard has contents, then 9 is passed to
                // showContextMenu.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (showActivity.hasClipboardContents()) {
                        pasteShape = 9;
                    }
                }

                IShapeList activeShapes = showActivity.getActiveShapes();
                // With shapes selected the flag is reset, so the next empty-selection tap starts
                // the count again.
                if (activeShapes.size() == 0 || activeShapes == null) {
                    // the context menu is not shown on for in case of
                    // full-screen
                    if (blinkTouchChecked && !showActivity.isFullScreenMode()) {
                        // The menu is placed at the tap's raw screen coordinates.
                        contextMenuHandler.showContextMenu(pasteShape, showActivity.getContainerView(),
                                2, (int) e.getRawX(),
                                (int) e.getRawY());
                        // Cleared after showing, so the following tap only re-arms the flag.
                        blinkTouchChecked = false;
                    } else {
                        blinkTouchChecked = true;
                    }
                } else {
                    blinkTouchChecked = false;
                }
            }

            // Called for every tap that clearFocusView did not absorb, whether or not the menu
            // logic ran.
            showActivity.singleTapConfirmed();
        }

        return true;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        ShowScrollView scroller = showActivity.viewHandler.scroller();
        boolean consumedEvent = false;

        // A tap that only cleared focus is consumed; every other tap returns false even after
        // updating the tracker.
        if (showActivity.clearFocusView()) {
            consumedEvent = true;
        } else {
            if (scroller != null) {
                // Convert the touch view point to the slide point.
                // When the SlideView doesn't fill the SlideViewsContainer
                // horizontally,
                // we need to offset the x to be consistent.
                float x = e.getX() + scroller.getScrollX();
                // Example: touch x 50 with scrollX 300 gives 350, and a parent layout left of 20
                // brings it to 330 in slide coordinates.
                float y = e.getY() + scroller.getScrollY();

                FrameLayout screen = showActivity.viewHandler.screen();
                if (screen != null) {
                    FrameLayout layout = ((FrameLayout) screen.getParent());
                    if (layout != null) {
                        x -= layout.getLeft();
                        y -= layout.getTop();
                        SlideView slideView = showActivity.getActiveSlideView();
                        if (slideView != null) {
                            Tracker tracker = slideView.getTracker();
                            // Only a MultiShapeBoundsTracker receives the target point; other
                            // trackers are left unchanged.
                            if (tracker instanceof MultiShapeBoundsTracker) {
                                ((MultiShapeBoundsTracker) tracker).setTarget(x, y);
                            }
                        }
                    }
                }
            }
        }

        return consumedEvent;
    }
}
