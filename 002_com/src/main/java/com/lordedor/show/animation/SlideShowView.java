/*
 * Full-screen SurfaceView that plays a slide's animations on a dedicated render thread.
 * readyAnimation prepares the animation manager for the controller's current slide and builds an
 * unstarted RenderThread. runAnimation then starts the manager and the thread, which on each frame
 * locks the surface canvas, then updates and renders the manager. UI-thread calls such as
 * readyRun, run, OnClick and size changes lock on the manager object, the same lock the render
 * loop takes. Gestures move between slides or advance a running animation, and the surface
 * callbacks park the render thread while no surface exists.
 */
package com.lordedor.show.animation;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideShowControls;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeEvent;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeEventListener;
import com.tf.thinkdroid.show.widget.adapter.ShowDrawableAdapter;

/** 
 * This class is Main Animation Screen ( View Class)
 */
public class SlideShowView extends SurfaceView implements SurfaceHolder.Callback, DrawableChangeEventListener {
    /**
     * The thread allowed to draw: the render loop draws only while it is the value of this field,
     * so clearing or replacing the field stops drawing without stopping the thread.
     */
    private RenderThread mRenderThread = null;
    /**
     * Holds the render thread between surfaceDestroyed and surfaceCreated.
     */
    private RenderThread tempRenderThread = null;
    
    /**
     * True between readyAnimation and runAnimation; runAnimation does nothing unless it is set.
     */
    private boolean isReady = false;
    private IAnimationManager mAnimationManager = null;
    
    /**
     * Index of the slide last prepared; -1 means none, so the next readyAnimation always prepares.
     */
    private int mOldSlideIndex = -1;
    private int mCurrentSlideIndex = -1;

    protected ShowActivity mActivity = null;
    protected ShowDrawableAdapter mAdapter = null;
    protected GestureDetector mGesture = null;

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor requires the context to be a ShowActivity.
        mActivity = (ShowActivity) context;
        init(context);
    }
    
    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (ShowActivity) context;
        init(context);
    }
    
    public SlideShowView(Context context) {
        super(context);
        mActivity = (ShowActivity) context;
        init(context);
    }
    
    private void init(Context context) {
        mActivity = (ShowActivity) context;
        mGesture = new GestureDetector(new SimpleOnGestureListener() {
            // A negative velocity (a fling to the left or upward) goes forward; zero or positive
            // goes back, unless a slide transition is still running.
            private void changeSlide(float velocity) {
                if (velocity < 0) {
                    // These blocks lock the anonymous listener instance, not the view or the
                    // manager.
                    synchronized (this) {
                        goNext();
                    }
                } else {
                    synchronized (this) {
                        if (!mActivity.getSlideShowController().isWorkingTransition()) {
                            mActivity.getCore().gotoPreviousSlideShow();
                            mActivity.getSlideShowController().goPrevSlideShow();
                        }
                    }
                }
            }
            
            private void goNext() {
                if (!mActivity.getSlideShowController().isWorkingTransition()) {
                    mActivity.getCore().gotoNextSlideShow();
                    mActivity.getSlideShowController().goNextSlideShow();
                    
                    // Checked after advancing: e.g. 10 loaded slides and activeSlideIndex 9 give
                    // 10 <= 10, so the last-slide message is shown.
                    if(mActivity.getCore().getDocumentController().getAsyncShowDoc().getLoadedSlideCount() <= mActivity.getCore().activeSlideIndex + 1) {
                        String mMessage = mActivity.getResources().getString(R.string.show_msg_last_slideshow);
                        mActivity.showToastMessage(mMessage, Gravity.TOP | Gravity.RIGHT);
                    }
                }
            }

            @Override
            public final boolean onDown(MotionEvent e) {
                return true;
            }
            
            @Override
            public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings are ignored during a transition, and only flings that are more horizontal
                // than vertical change slide; e.g. vx -1200 and vy 300 give ux > uy and
                // changeSlide(-1200), which moves to the next slide.
                if (!mActivity.getSlideShowController().isWorkingTransition()) {
                    int mOrientation = mActivity.getResources().getConfiguration().orientation;
                    float ux = Math.abs(velocityX);
                    float uy = Math.abs(velocityY);
                    
                    if (ux > uy) {
                        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            changeSlide(velocityX);
                        } else {
                            float rate = ux / uy; 
                            if (rate >= 1.0f) {
                                changeSlide(velocityX);
                            } else {
                                changeSlide(velocityY);
                            }
                        }
                    }
                }
                return true;
            }
            
            @Override
            public final boolean onSingleTapUp(MotionEvent e) {
                // Taps do nothing outside full-screen mode or before a manager exists.
                boolean isFullScreenMode = mActivity.isFullScreenMode();
                try {
                    if (isFullScreenMode) {
                            if (mAnimationManager != null) {
                                synchronized (this) {
                                    // While an animation is running, a tap advances it. Otherwise
                                    // a tap hides visible controls, or moves to the next slide
                                    // when the controls are already hidden. Only the click is
                                    // locked against the render thread: goNext joins that thread
                                    // (readyAnimation), which would wait for the lock.
                                    if (mAnimationManager.isRunning()) {
                                        synchronized (mAnimationManager) {
                                            mAnimationManager.OnClick(0);
                                        }
                                    } else {
                                        SlideShowControls s = mActivity.getSlideShowControls();
                                        if (s.getVisibility() == View.GONE) {
                                            goNext();
                                        } else {
                                            s.setVisibility(View.GONE);
                                        }    
                                        
                                        ImageButton mButton = mActivity.getSlideShowMenuButton();
                                        if( mButton != null) {
                                            mButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                    }
                } catch(Exception e1) {
                	e1.printStackTrace();
                }

                return true;
            }
        });
    }
    
    /**
     * Stops both the active and the parked render thread, joining each, before finishing the
     * manager, so no frame touches the manager afterwards; resetting the old index makes the next
     * readyAnimation prepare the slide again.
     */
    public final void Finish() {
        if (mRenderThread != null) {
            mRenderThread.Finish();
        }
        mRenderThread = null;
        
        if (tempRenderThread != null) {
            tempRenderThread.Finish();
        }
        tempRenderThread = null;
        
        if (mAnimationManager != null) {
            mAnimationManager.Finish();
        }
        mAnimationManager = null;
        
        mOldSlideIndex = -1;
        
        System.gc();
    }
    
    /**
     * Locked so the copy is not taken while the render thread is partway through update or render.
     * Returns null before the first readyAnimation and after Finish.
     */
    public final Bitmap cloneRenderBitmap() {
        if (mAnimationManager == null) {
            return null;
        } else {
            synchronized (mAnimationManager) {
                return mAnimationManager.cloneRenderBitmap();
            }
        }
    }
    
    /**
     * Returns null until a manager exists.
     */
    public final Bitmap createSlideBitmap(Slide slide) {
        if (mAnimationManager == null) {
            return null;
        } else {
            return mAnimationManager.createSlideBitmap(slide);
        }
    }
    
    @Override
    public final void drawableChanged(DrawableChangeEvent event) {
        // Event types 2 and 3 trigger a relayout; type 1 triggers a redraw only when it concerns
        // the slide shown, so changes to other slides are ignored.
        switch (event.getEventType()) {
            case 2 :
            case 3 :
                requestLayout();
                break;
            case 1 :
                if (event.getSlideIndex() == mCurrentSlideIndex) {
                    invalidate();
                }
                break;
            default :
                break;
        }
    }

    public final ShowDrawableAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Empty because RenderThread draws frames straight onto the surface.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped; setAdapter must have been called first, because the adapter
        // supplies the drawable size.
        if (mAnimationManager != null && (getWidth() != 0 && getHeight() != 0)) {
            // Locked against the render thread
            synchronized (mAnimationManager) {
                mAnimationManager.onSizeChanged(getWidth(), getHeight(), mAdapter.getDrawableWidth(), mAdapter.getDrawableHeight(), mAdapter.getDrawableScale());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGesture != null) {
            return mGesture.onTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * Acts only when the controller's slide index differs from the last prepared one, so repeat
     * calls for the same slide do nothing.
     */
    public final void readyAnimation() {
        mCurrentSlideIndex = mActivity.getSlideShowController().currentSlideIndex;
        if (mCurrentSlideIndex != mOldSlideIndex) {
            Slide activeSlide = mActivity.getCore().getActiveSlide();
            if ( mRenderThread != null ) {
                // The old thread is stopped and joined before readyRun, so the loop no longer
                // renders while the manager switches slides; joining a thread that never started
                // returns at once.
                mRenderThread.Finish();
            }
            if (mAnimationManager == null) {
                // Created once and reused for later slides until Finish.
                mAnimationManager = new ShowAnimationManager(this.mActivity);
            }
            // Locked against the render thread
            synchronized (mAnimationManager) {
                mAnimationManager.readyRun(activeSlide);
            }
            SurfaceHolder holder = this.getHolder();
            holder.addCallback(this);
            // The new thread is not started here; runAnimation starts it.
            mRenderThread = new RenderThread(holder, mAnimationManager);
            mOldSlideIndex = mCurrentSlideIndex;
            isReady = true;
        }
    }
    
    /**
     * Must follow readyAnimation; clearing isReady makes a second call do nothing until the next
     * readyAnimation.
     */
    public final void runAnimation() {
        if (isReady) {
            // Locked against the render thread
            synchronized (mAnimationManager) {
                mAnimationManager.run();
            }
            // The field is null here after surfaceDestroyed has parked the thread or after Finish,
            // so a fresh thread is built.
            if (mRenderThread == null) {
                SurfaceHolder holder = this.getHolder();
                holder.addCallback(this);
                mRenderThread = new RenderThread(holder, mAnimationManager);
            }
            // The flag is set before start, because otherwise the loop would read false and exit
            // at once; the isAlive check avoids starting a Thread twice, which throws
            // IllegalThreadStateException.
            mRenderThread.setRunning(true);
            if (mRenderThread.isAlive() == false) {
                mRenderThread.start();
            }
            mOldSlideIndex = mCurrentSlideIndex;
            isReady = false;
        }
    }

    public void setAdapter(ShowDrawableAdapter adapter) {
        mAdapter = adapter;
        // The adapter must be non-null; this view then receives its drawableChanged events.
        mAdapter.addDrawableEventListener(this);
        requestLayout();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("SLIDESHOWVIEW", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("SLIDESHOWVIEW", "surfaceCreated");
        // Restores the thread that surfaceDestroyed parked, so it resumes drawing.
        if (tempRenderThread != null) {
            mRenderThread = tempRenderThread;
            tempRenderThread = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("SLIDESHOWVIEW", "surfaceDestroyed");
        // Moving the thread out of mRenderThread stops its loop from locking the canvas while no
        // surface exists; the thread itself keeps running.
        tempRenderThread = mRenderThread;
        mRenderThread = null;
    }

    private final class RenderThread extends Thread {
        private IAnimationManager mAnimationManager = null;
        private SurfaceHolder mHolder = null;
        /**
         * Volatile, so the loop sees a flag written by the UI thread without locking.
         */
        private volatile boolean mRunning = false;

        public RenderThread(SurfaceHolder surfaceHolder, IAnimationManager animationManager) {
            this.mHolder = surfaceHolder;
            this.mAnimationManager = animationManager;
        }

        /**
         * Clears the flag, then joins until the thread has ended, retrying after interrupts, so
         * the caller blocks until the current frame finishes.
         */
        public final void Finish() {
            boolean retry = true;
            mRunning = false;
            while (retry) {
                try {
                    this.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
        }

        @Override
        public final void run() {
            Thread currentThread = Thread.currentThread();
            while (mRunning) {
                // Only the thread currently held in mRenderThread draws; a parked or replaced
                // thread keeps looping without drawing until its flag is cleared.
                if (currentThread == mRenderThread) {
                    Canvas canvas = null;
                    try {
                        // lockCanvas may return null when the surface is not ready, and that frame
                        // is skipped.
                        canvas = mHolder.lockCanvas(null);
                        if (canvas != null) {
                            // The holder lock is taken first, then the manager lock; other code
                            // here locks the manager without the holder.
                            synchronized (mHolder) {
                                synchronized (mAnimationManager) {
                                    // update advances the animation only when one exists, while
                                    // render runs on every frame.
                                    if (mAnimationManager.existAnimation()) {
                                        mAnimationManager.update();
                                    }
                                    mAnimationManager.render(canvas);
                                }
                            }
                        }
                    } finally {
                        // Posted in finally so the surface is released even when update or render
                        // throws.
                        if (canvas != null) {
                            mHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }
        }

        public final void setRunning(boolean run) {
            mRunning = run;
        }
    }
}
