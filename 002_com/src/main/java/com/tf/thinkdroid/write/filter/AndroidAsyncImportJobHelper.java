/*
 * Queues asynchronous import jobs and runs them on one background AsyncTask, which is started on
 * the UI thread when the first job arrives. The worker keeps taking jobs until finish has been
 * requested and the queue is empty, or until the document's ImportContext reports that it is done.
 * Repainting jobs become repaints of whatever part of their view lies on screen; all other jobs
 * run directly. When the worker ends, onPostExecute calls the finish hook on the UI thread.
 */
package com.tf.thinkdroid.write.filter;

import android.os.AsyncTask;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AbstractView;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.write.filter.im.async.IAsyncImportJobDelegator;
import com.tf.write.filter.im.async.IAsyncJob;
import com.tf.write.filter.im.async.IFinishHook;
import com.tf.write.filter.im.async.ImportContext;
import com.tf.write.util.Converter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class AndroidAsyncImportJobHelper implements IAsyncImportJobDelegator {
	
	/**
	 * With no comparator, PriorityBlockingQueue orders jobs by their natural ordering, so queued
	 * jobs must be Comparable.
	 */
	BlockingQueue<IAsyncJob> mJobQueue = new PriorityBlockingQueue<IAsyncJob>();
	
	final WriteActivity mActivity;
	
	AsyncTask<Void, Void, Void> mWorker;

	private volatile boolean mStarted = false;

	volatile boolean mFinish;

	IFinishHook mHook;

	public AndroidAsyncImportJobHelper(WriteActivity activity) {
		mActivity = activity;
	}

	@Override
	public void execute(IAsyncJob job) {
		
		// Only the first execute starts the worker. The job is queued after the start is posted,
		// and that is fine because the worker's poll waits for jobs to arrive.
		if (!mStarted) {
			mStarted = true;

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mWorker = new WorkerImpl();
					mWorker.execute();
				}
			});
		}
		
		mJobQueue.offer(job);
	}

	@Override
	public void finish(boolean clear) {
		// Without clear, the worker still drains the jobs already queued before it stops. With
		// clear, it stops once its current poll returns.
		mFinish = true;

		if (clear) {
			mJobQueue.clear();
		}
	}

	@Override
	public void setFinishHook(IFinishHook hook) {
		mHook = hook;
	}

	private final class WorkerImpl extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				while (!mFinish || mJobQueue.size()> 0) {
					// The 3-second timeout lets the loop recheck mFinish and import completion
					// even when no job arrives.
					IAsyncJob job = mJobQueue.poll(3, TimeUnit.SECONDS); // wait 3 sec.
					if (job != null) {
						switch(job.getType()) {
							case REPAINTING: {
								IAsyncJob.IRepaintingJob task = (IAsyncJob.IRepaintingJob) job;
								AbstractView av;
								AndroidRootView root = mActivity.getRootView();
								DocumentView dv = root.getDocumentView();
								if (dv != null && (av = dv.getViewAt(task.getStoryId(), task.getOffset())) != null) {
									float zoomFactor = root.getZoomFactor();
									int viewWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
									int viewHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
                                    
									// The view's twip position, scaled by the zoom factor, becomes
									// a pixel range to compare against the scrolled window.
									int tVisTop = (int) Converter.twip2pixel(av.getY() * zoomFactor);
									int tVisBottom = (int) Converter.twip2pixel((av.getY() + av.getHeight()) * zoomFactor);

									int visTop = mActivity.getContainerView().getScrollY();
									int visBottom = visTop + viewHeight;

									// Repaints only when the view's top or bottom edge is on
									// screen, clipped to the window. Example: scrollY 100 and
									// height 800 give 100..900, so a view spanning 850..1200
									// repaints 850 to 900.
									if ((visTop <= tVisTop && tVisTop <= visBottom)
											|| (visTop <= tVisBottom && tVisBottom <= visBottom)) {
										root.repaint(0, Math.max(visTop, tVisTop), 
												viewWidth, Math.min(visBottom, tVisBottom));
									}
								}
	                            break;
							}
							default: {
								job.run();
							}
	                    }
					}

					// Checked after every poll, even an empty one; once the import is done the
					// loop ends when the queue is empty.
					ImportContext icon = ImportContext.getContext(mActivity.getDocument());
					if (icon != null && icon.isDone()) {
						mFinish = true;
					}
				}
			} catch (InterruptedException e) {
				// The exception is caught and doInBackground returns normally, so onPostExecute
				// still calls the hook.
				TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread; does nothing if setFinishHook was never called.
			if (mHook != null) {
				mHook.doit();
			}
		}
	}
}
