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

/**
 * Renders a BookView on a SurfaceView from its own thread; property events are queued under lock
 * and replayed on that thread.
 */
public class SurfaceBookView extends SurfaceView implements SurfaceHolder.Callback, PropertyChangeListener {
	protected SurfaceThread drawThread = null;
	protected BookView bookView = null;
	
	private boolean notYetDrawed;
	private boolean drawedAfterSurfaceChanged = false;
	private boolean blockSurfaceDraw = false;
	
	/**
	 * Producers add to eventQueue under lock; the draw thread moves them into tempQueue so
	 * handling runs without holding the lock.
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

		SurfaceHolder localSurfaceHolder = getHolder();
		localSurfaceHolder.addCallback(this);
		this.drawThread = new SurfaceThread(localSurfaceHolder);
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

		public SurfaceThread(SurfaceHolder paramSurfaceHolder) {
			mHolder = paramSurfaceHolder;
		}

		public final void run() {
			SheetViewGuide sheetViewGuide = bookView.viewGuide;

			// While waiting, the thread sleeps on lock until surfaceCreated or stopThread calls
			// notifyAll.
			while (this.mRun) {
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
					// Waits only when the queue is empty, so a render follows every wakeup,
					// including spurious ones.
					SurfaceBookView.this.waitForEvents();
					SurfaceBookView.this.applyEvents();
					((CalcViewerActivity) SurfaceBookView.this.getContext()).executeRenderingJob(surfaceRenderingRunnable);
					if(sheetViewGuide.isScrollerRunning()) {
						sheetViewGuide.runScroller();
					}
				}
			}
		}

		public final synchronized void setRunning(boolean paramBoolean) {
			this.mRun = paramBoolean;
		}

		public final synchronized void setWaiting(boolean paramBoolean) {
			this.mWait = paramBoolean;
		}
		
		Runnable surfaceRenderingRunnable = new Runnable() {
			@Override
			public void run() {
				Canvas localCanvas = mHolder.lockCanvas();
				if (localCanvas != null) {
					try {
						SurfaceBookView.this.drawSurface(localCanvas);
					} catch (Exception e) {
						TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
					} finally {
						if (localCanvas != null) {
							mHolder.unlockCanvasAndPost(localCanvas);
						}
					}
				}
			}
		};
	}
	
	protected final void drawSurface(Canvas canvas) {
		if (this.notYetDrawed) {
			// Raised on the first draw only, along with the UI thread after the first frame is
			// shown.
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		}

		Debug.println("SurfaceBookView.drawSurface()");
		this.bookView.draw(canvas);
		if (this.notYetDrawed) {
			this.notYetDrawed = false;
			((CalcViewerActivity) getContext()).onSurfaceDrawed();
			((CalcViewerActivity) getContext()).getUiThread().setPriority(Thread.MAX_PRIORITY);
		}

		if (!this.drawedAfterSurfaceChanged) {
			this.drawedAfterSurfaceChanged = true;
		}
	}
	
	public final boolean applyEvents() {
		Object localObject1;
		synchronized (this.lock) {
			while ((localObject1 = this.eventQueue.poll()) != null) {
				this.tempQueue.add(localObject1);
			}
		}
		if (this.tempQueue.size() > 0) {
			PropertyChangeEvent pivotEvt = null;
			while ((localObject1 = this.tempQueue.poll()) != null) {
				if ((localObject1 instanceof CVEvent)) {
					CVEvent localCVEvent = (CVEvent) localObject1;
					handlePropertyChangeEvent(localCVEvent);
				} else if ((localObject1 instanceof PropertyChangeEvent)) {
					PropertyChangeEvent localObject2 = (PropertyChangeEvent) localObject1;
					String localObject3 = localObject2.getPropertyName();
					// Only the last pivot zoom event is kept and is handled after the others, so
					// earlier ones in the same batch are dropped.
					if ((localObject3 == "pivotZoomAdjusting")
							|| (localObject3 == "pivotZoomAdjusted")) {
						pivotEvt = localObject2;
					} else {
						handlePropertyChangeEvent(localObject2);
					}

					// Stops after a movedBy during a running scroll, or a "cheeeeeezzzzze" event,
					// so a frame is drawn before the rest; remaining events stay in tempQueue for
					// the next call.
					if (((localObject2.getPropertyName() == "movedBy")
							&& (this.bookView.viewGuide.scroller.isRunning()))
							|| (localObject2.getPropertyName() == "cheeeeeezzzzze")) {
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
	
	public void handlePropertyChangeEvent(PropertyChangeEvent paramPropertyChangeEvent) {
		String str = paramPropertyChangeEvent.getPropertyName();
		// A zoom event equal to the current zoom factor is dropped before it reaches the view.
		if ((str == "zoom")
				&& (this.bookView.viewGuide.zoomFactor == ((Float) paramPropertyChangeEvent.getNewValue())
						.floatValue())) {
			return;
		}
		this.bookView.propertyChange(paramPropertyChangeEvent);

		if ((str != "movedBy")
				&& (str != "x")
				&& (str != "y")
				&& (str != "zoom")
				&& (str != "pivotZoomAdjusting")
				&& (str != "pivotZoomAdjusted")
				&& (str != "sheetFrozen")
				&& (str != "activeSheet")
				&& (str != "sheetListModified")) {
			if ((str == "flingFinished")) {
				this.bookView.invalidate();
			}
		} else {
			// Position, zoom and sheet changes need layout redone at once, before the next surface
			// draw.
			this.bookView.doLayoutImmediately();
		}
		Debug.println("PropertyChangeEvent: name=" + paramPropertyChangeEvent.getPropertyName() + ", value="
				+ paramPropertyChangeEvent.getNewValue());
		// Pooled events are recycled here, so they must not be used after this call.
		if ((paramPropertyChangeEvent instanceof CVMutableEvent)) {
			((CVMutableEvent)paramPropertyChangeEvent).recycle();
		}
	}
	
	public final boolean isDrawedAfterSurfaceChanged() {
		return this.drawedAfterSurfaceChanged;
	}
	
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean result = this.bookView.dispatchTouchEvent(paramMotionEvent);
		return result;
	}

	public void propertyChange(PropertyChangeEvent paramPropertyChangeEvent) {
		if (paramPropertyChangeEvent.getPropertyName() == "cheeeeeezzzzze") {
			if (paramPropertyChangeEvent.getNewValue() == Boolean.TRUE) {
				this.blockSurfaceDraw = true;
			} else {
				this.blockSurfaceDraw = false;
			}

		}

		// While blocked, events go to the BookView directly on the caller's thread instead of the
		// draw queue.
		if (this.blockSurfaceDraw) {
			this.bookView.propertyChange(paramPropertyChangeEvent);
		} else {
			synchronized (this.lock) {
				this.eventQueue.add(CVMutableEvent.obtain(paramPropertyChangeEvent.getSource(),
								paramPropertyChangeEvent.getPropertyName(),
								paramPropertyChangeEvent.getOldValue(),
								paramPropertyChangeEvent.getNewValue()));
				this.lock.notifyAll();
			}
		}
	}
	
	public final void stopThread() {
		// mRun is cleared before the notify so the woken thread leaves its loop; join is retried
		// until it succeeds after interrupts.
		boolean retry = true;
		synchronized (this.lock) {
			this.drawThread.setRunning(false);
			this.lock.notifyAll();
			retry = true;
		}

		while (retry) {
			try {
				this.drawThread.join();
				retry = false;
			} catch (InterruptedException ex) {
				TFLog.error(TFLog.Category.CALC, ex.getMessage(), ex);
			}
		}
	}
	
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
		Debug.println("SurfaceBookView.surfaceChanged()");
		SurfaceBookView.this.drawedAfterSurfaceChanged = false;
		// 1073741824 is MeasureSpec.EXACTLY, forcing the BookView to the surface size.
		this.bookView.measure(View.MeasureSpec.makeMeasureSpec(paramInt2, 1073741824),
				View.MeasureSpec.makeMeasureSpec(paramInt3, 1073741824));
		this.bookView.layout(0, 0, paramInt2, paramInt3);

		// A zero move is queued so the new size gets laid out and redrawn.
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
	
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		Debug.println("SurfaceBookView.surfaceCreated()");
		if (this.drawThread.isAlive()) {
			this.drawThread.setWaiting(false);
			synchronized (this.lock) {
				this.lock.notifyAll();
			}
		}
	}
	
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		this.drawThread.setWaiting(true);
	}

	public final void waitForEvents() {
		synchronized (this.lock) {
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
