/*
 * Draws requested ids one at a time on a lowest-priority background thread, in the order they were
 * requested. sendRequest appends distinct ids to mRequestQueue and posts MSG_DRAW_BACKGROUND only
 * when the queue goes from empty to one entry. handleMessage then draws the head, removes it and
 * reposts itself until the queue is empty.
 */
package com.tf.thinkdroid.show.common.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.Vector;

public final class AsyncViewRenderer<View> implements Handler.Callback {
	public static interface BackgroundRenderer<View> {
		void onDrawBackground(int instanceID) throws Throwable;
		void onException(int instanceID, Throwable exception);
	}

	private static final int MSG_DRAW_BACKGROUND = 777;

	private final BackgroundRenderer<View> mBackgroundRenderer;
	private final Handler mBackgroundHandler;
	private Vector<RenderingRequest> mRequestQueue;

	public AsyncViewRenderer(BackgroundRenderer<View> backgroundRenderer,
			int priority) {
		if (backgroundRenderer == null) {
			throw new IllegalArgumentException(
					"The background renderer argument is null");
		}

		final StringBuilder nameBuilder = new StringBuilder(64);
		nameBuilder.append(getClass().getSimpleName());
		nameBuilder.append("(");
		if (backgroundRenderer != null) {
			nameBuilder.append(backgroundRenderer.getClass().getSimpleName());
		}
		nameBuilder.append(")");

		final HandlerThread backgroundRenderThread = new HandlerThread(
				nameBuilder.toString(), Process.THREAD_PRIORITY_LOWEST);
		backgroundRenderThread.start();

		mBackgroundRenderer = backgroundRenderer;
		mBackgroundHandler = new Handler(backgroundRenderThread.getLooper(),
				this);
		mRequestQueue = new Vector<RenderingRequest>();
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case MSG_DRAW_BACKGROUND:
			final RenderingRequest request;
			final BackgroundRenderer<View> backgroundRenderer = mBackgroundRenderer;
			try {
				// The head stays in the queue while it is drawn, so a repeat request for it is
				// ignored and the queue is not seen as empty.
				request = mRequestQueue.get(0);
			} catch (ArrayIndexOutOfBoundsException e) {
				// Not likely that we could get here...
				break;
			}

			try {
				backgroundRenderer.onDrawBackground(request.mRequestId);
			} catch (Throwable ex) {
				// A failing draw is reported, and the request is still removed so the chain moves
				// on.
				backgroundRenderer.onException(request.mRequestId, ex);
			}

			mRequestQueue.remove(request);

			if (mRequestQueue.size() > 0) {
				mBackgroundHandler.sendMessageAtTime(
						Message.obtain(mBackgroundHandler, MSG_DRAW_BACKGROUND),
						SystemClock.uptimeMillis());
			}
			break;
		default:
			break;
		}

		return true;
	}

	public final void sendRequest(int instanceID) {
		// -1 is never queued.
		if (instanceID == -1) {
			return;
		}

		boolean added = false;

		synchronized (mRequestQueue) {
			// Duplicates are dropped: the head is checked first, then every entry.
			if (mRequestQueue.size() > 0) {
				RenderingRequest latestRequest = mRequestQueue.get(0);

				if (latestRequest != null
						&& latestRequest.mRequestId == instanceID) {
					return;
				}
				// Check the rest of requests.
				for (RenderingRequest request : mRequestQueue) {
					if (request.mRequestId == instanceID) {
						added = true;
						break;
					}
				}
			}
		}

		if (!added) {
			mRequestQueue.add(new RenderingRequest(instanceID));
			// Size 1 means the queue was empty and no draw chain is running, so one is started;
			// otherwise the running chain will reach this entry.
			if (mRequestQueue.size() == 1) {
				// From an empty to one means there are no remaining request.
				// Kick a new task.
				mBackgroundHandler.sendMessageAtTime(
						Message.obtain(mBackgroundHandler, MSG_DRAW_BACKGROUND),
						SystemClock.uptimeMillis());
			}
		}
	}
}
