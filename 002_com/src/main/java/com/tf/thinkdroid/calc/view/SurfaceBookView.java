/*
 * Shows a BookView on a SurfaceView and draws it from a separate thread. propertyChange copies
 * incoming property changes into a queue under a shared lock. The drawing thread waits for those
 * events, applies them to the book view, has the activity run a job that draws the book view onto
 * the locked surface canvas, and then advances the guide's scroller. Surface callbacks park and
 * wake the thread through the same lock, and stopThread ends the thread and waits for it.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.CVEvent;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.Queue;

public class SurfaceBookView extends SurfaceView implements SurfaceHolder.Callback, PropertyChangeListener {
	protected SurfaceThread drawThread = null;
	protected BookView bookView = null;
	
	private boolean notYetDrawed;
	private boolean drawedAfterSurfaceChanged = false;
	private boolean blockSurfaceDraw = false;
	
	/**
	 * eventQueue is shared with propertyChange and guarded by lock; tempQueue is used only by
	 * applyEvents, so queued events can be handled after the lock is released.
	 */
	private Queue<Object> eventQueue = new LinkedList<Object>();
	private Queue<Object> tempQueue = new LinkedList<Object>();
	protected Object lock = new Object();
	
	public SurfaceBookView(Context context) {
		super(context);
		init();
	}
	public SurfaceBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SurfaceBookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {		
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		initBookView();
		
		this.notYetDrawed = true;

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// The thread starts parked in waiting mode until surfaceCreated clears the flag and wakes
		// it.
		this.drawThread = new SurfaceThread(holder);
		this.drawThread.setRunning(true);
		this.drawThread.setWaiting(true);
		this.drawThread.start();
	}
	
	protected void initBookView() {
		this.bookView = new BookView(getContext());
	}
	
	public static void onChangeActiveSheet() {}
	
	final class SurfaceThread extends Thread {
		boolean mRun = false;
		boolean mWait = false;
		SurfaceHolder mHolder;

		public SurfaceThread(SurfaceHolder holder) {
			mHolder = holder;
		}

		public final void run() {
			SheetViewGuide sheetViewGuide = bookView.viewGuide;

			while (this.mRun) {
				// While waiting, the thread sleeps on the lock; mRun is checked again inside the
				// lock so that a stopThread that came first is not missed.
				if (this.mWait) {
					synchronized (SurfaceBookView.this.lock) {
						try {
							if (this.mRun) {
								SurfaceBookView.this.lock.wait();
							}
						} catch (InterruptedException e) {
							TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
						}
					}
				}
				else {
					// Each pass blocks until an event arrives, then applies the queue, draws once,
					// and advances any running scroll.
					SurfaceBookView.this.waitForEvents();
					SurfaceBookView.this.applyEvents();
					((CalcViewerActivity) SurfaceBookView.this.getContext()).executeRenderingJob(surfaceRenderingRunnable);
					if(sheetViewGuide.isScrollerRunning()) {
						sheetViewGuide.runScroller();
					}
				}
			}
		}

		public final synchronized void setRunning(boolean running) {
			this.mRun = running;
		}

		public final synchronized void setWaiting(boolean waiting) {
			this.mWait = waiting;
		}
		
		Runnable surfaceRenderingRunnable = new Runnable() {
			@Override
			public void run() {
				// lockCanvas returns null when the surface is not available, and nothing is drawn
				// on that pass.
				Canvas canvas = mHolder.lockCanvas();
				if (canvas != null) {
					try {
						SurfaceBookView.this.drawSurface(canvas);
					} catch (Exception e) {
						TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
					} finally {
						if (canvas != null) {
							mHolder.unlockCanvasAndPost(canvas);
						}
					}
				}
			}
		};
	}
	
	protected final void drawSurface(Canvas canvas) {
		// The first draw raises this thread's priority; once it finishes, the activity is told and
		// the UI thread's priority is raised too.
		if (this.notYetDrawed) {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		}

		Debug.println("SurfaceBookView.drawSurface()");
		this.bookView.draw(canvas);
		if (this.notYetDrawed) {
			this.notYetDrawed = false;
			((CalcViewerActivity) getContext()).onSurfaceDrawed();
			((CalcViewerActivity) getContext()).getUiThread().setPriority(Thread.MAX_PRIORITY);
		}

		// This flag is set after every draw and cleared by surfaceChanged, so
		// isDrawedAfterSurfaceChanged tells whether the new surface size has been drawn.
		if (!this.drawedAfterSurfaceChanged) {
			this.drawedAfterSurfaceChanged = true;
		}
	}
	
	public final boolean applyEvents() {
		Object queued;
		// Events are moved out under the lock and handled without it, so propertyChange callers
		// are not held up while the book view works.
		synchronized (this.lock) {
			while ((queued = this.eventQueue.poll()) != null) {
				this.tempQueue.add(queued);
			}
		}
		if (this.tempQueue.size() > 0) {
			PropertyChangeEvent pivotEvt = null;
			while ((queued = this.tempQueue.poll()) != null) {
				if ((queued instanceof CVEvent)) {
					CVEvent cvEvent = (CVEvent) queued;
					handlePropertyChangeEvent(cvEvent);
				} else if ((queued instanceof PropertyChangeEvent)) {
					PropertyChangeEvent changeEvent = (PropertyChangeEvent) queued;
					String propertyName = changeEvent.getPropertyName();
					// Only the last pivot zoom event in a batch is kept, and it is handled after
					// all the others.
					if ((propertyName == "pivotZoomAdjusting")
							|| (propertyName == "pivotZoomAdjusted")) {
						pivotEvt = changeEvent;
					} else {
						handlePropertyChangeEvent(changeEvent);
					}

					// Handling stops after a movedBy while the scroller runs, or after a
					// "cheeeeeezzzzze" event; the rest stays in tempQueue and is handled first on
					// the next call, ahead of newly queued events.
					if (((changeEvent.getPropertyName() == "movedBy")
							&& (this.bookView.viewGuide.scroller.isRunning()))
							|| (changeEvent.getPropertyName() == "cheeeeeezzzzze")) {
						break;
					}
				}
			}
			if (pivotEvt != null) {
				handlePropertyChangeEvent(pivotEvt);
			}
			return true;
		} else {
			return false;
		}
	}

	public final BookView getBookView() {
		return this.bookView;
	}
	
	public void handlePropertyChangeEvent(PropertyChangeEvent event) {
		String propertyName = event.getPropertyName();
		// A zoom event equal to the current zoom factor is dropped without reaching the book view.
		if ((propertyName == "zoom")
				&& (this.bookView.viewGuide.zoomFactor == ((Float) event.getNewValue())
						.floatValue())) {
			return;
		}
		this.bookView.propertyChange(event);

		// Scroll, zoom, freeze, active-sheet and sheet-list changes lay out the book view at once;
		// of the other changes, only flingFinished forces a repaint.
		if ((propertyName != "movedBy")
				&& (propertyName != "x")
				&& (propertyName != "y")
				&& (propertyName != "zoom")
				&& (propertyName != "pivotZoomAdjusting")
				&& (propertyName != "pivotZoomAdjusted")
				&& (propertyName != "sheetFrozen")
				&& (propertyName != "activeSheet")
				&& (propertyName != "sheetListModified")) {
			if ((propertyName == "flingFinished")) {
				this.bookView.invalidate();
			}
		} else {
			this.bookView.doLayoutImmediately();
		}
		Debug.println("PropertyChangeEvent: name=" + event.getPropertyName() + ", value="
				+ event.getNewValue());
		// Pooled events are recycled after handling, including the copies that propertyChange
		// queues.
		if ((event instanceof CVMutableEvent)) {
			((CVMutableEvent)event).recycle();
		}
	}
	
	public final boolean isDrawedAfterSurfaceChanged() {
		return this.drawedAfterSurfaceChanged;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		return this.bookView.dispatchTouchEvent(event);
	}

	public void propertyChange(PropertyChangeEvent event) {
		// While "cheeeeeezzzzze" is true, events go straight to the book view on the caller's
		// thread and skip the queue; the event that sets it back to false is queued.
		if (event.getPropertyName() == "cheeeeeezzzzze") {
			if (event.getNewValue() == Boolean.TRUE) {
				this.blockSurfaceDraw = true;
			} else {
				this.blockSurfaceDraw = false;
			}

		}

		if (this.blockSurfaceDraw) {
			this.bookView.propertyChange(event);
		} else {
			synchronized (this.lock) {
				// A pooled copy is queued, which handlePropertyChangeEvent later recycles, and
				// notifyAll wakes the drawing thread from either of its waits.
				this.eventQueue.add(CVMutableEvent.obtain(event.getSource(),
								event.getPropertyName(),
								event.getOldValue(),
								event.getNewValue()));
				this.lock.notifyAll();
			}
		}
	}
	
	public final void stopThread() {
		boolean retry = true;
		// mRun is cleared under the lock before notifyAll, so a thread about to wait sees the flag
		// and does not sleep.
		synchronized (this.lock) {
			this.drawThread.setRunning(false);
			this.lock.notifyAll();
			retry = true;
		}

		// join is retried if this thread is interrupted, so stopThread returns only after the
		// drawing thread has ended.
		while (retry) {
			try {
				this.drawThread.join();
				retry = false;
			} catch (InterruptedException ex) {
				TFLog.error(TFLog.Category.CALC, ex.getMessage(), ex);
			}
		}
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Debug.println("SurfaceBookView.surfaceChanged()");
		SurfaceBookView.this.drawedAfterSurfaceChanged = false;
		// EXACTLY forces the BookView to the surface size.
		this.bookView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		this.bookView.layout(0, 0, width, height);

		// A zero-distance movedBy is fired after the relayout; movedBy is one of the names for
		// which handlePropertyChangeEvent lays out the book view immediately.
		this.bookView.fireEvent(CVMutableEvent.obtain(this, "movedBy", null, new Point(0, 0)));
	}
	
	/**
	 * The book view takes this view's size as soon as it is laid out, as its surface takes it, so it
	 * draws (into the thumbnail too) even where the surface reports no change.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.bookView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		this.bookView.layout(0, 0, w, h);
	}
	
	public void surfaceCreated(SurfaceHolder holder) {
		Debug.println("SurfaceBookView.surfaceCreated()");
		// Clears the waiting flag and wakes the drawing thread so it resumes its event loop; a
		// thread that has already ended is left alone.
		if (this.drawThread.isAlive()) {
			this.drawThread.setWaiting(false);
			synchronized (this.lock) {
				this.lock.notifyAll();
			}
		}
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The thread parks on its next pass through the loop; a wait already in progress in
		// waitForEvents continues until a notify.
		this.drawThread.setWaiting(true);
	}

	public final void waitForEvents() {
		synchronized (this.lock) {
			// Sleeps only when no event is queued and the thread should still run; any notify ends
			// the wait, even if the queue is still empty.
			if (this.eventQueue.isEmpty() && this.drawThread.mRun) {
				try {
					this.lock.wait();
				} catch (InterruptedException e) {
					TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
				}
			}
		}
	}
}
