/*
 * Calls refresh() on an attached target again and again. startRefresher clears the stop flag on
 * the UI thread and posts message 7 after mRefreshTime, and each handled message refreshes and
 * re-posts itself while not stopped. stopRefersher only sets the flag, so a pending message is
 * still delivered but neither refreshes nor re-posts. The period defaults to 300 ms with a 150 ms
 * floor.
 */
package com.tf.thinkdroid.show.flow;

import android.os.Handler;
import android.os.Message;

import com.tf.thinkdroid.show.ShowActivity;

public final class ShowViewRefresher extends Handler {

	private ShowActivity mActivity;
	
	private IRefreshableView mTarget;
	private long mRefreshTime = -1;
	private boolean mIsStop = true;
	
	public interface IRefreshableView {
		void refresh();
	}

	public ShowViewRefresher(ShowActivity activity){
		this(activity, 300L);
	}
	
	private ShowViewRefresher(ShowActivity activity,long refreshTime) {
		mActivity = activity;
		long minimalUxDuration = 150L;

		// E.g. a 100 ms request becomes 150 ms.
		if (refreshTime < minimalUxDuration) {
			refreshTime = minimalUxDuration;
		}
	
		if (mRefreshTime != refreshTime) {
			mRefreshTime = refreshTime;
		}
	}

	public void attachTarget(IRefreshableView targetView) {
		if (null != targetView) {
			mTarget = targetView;
		}
	}
	
	public void detachTarget() {
		if (null != mTarget) {
			mTarget = null;
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 7:	/* refresh request */
			// Without a target the message is dropped and the loop ends just as it does when
			// stopped.
			if (null != mTarget) {
				if (!mIsStop) {
					mTarget.refresh();
					sendEmptyMessageDelayed(7, mRefreshTime);
				}
			}
			break;
		}
	}
	
	/**
	 * Starts refreshing the attached target periodically. */
	public void startRefresher() {
		if (mIsStop) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mIsStop = false;
					sendEmptyMessageDelayed(7, mRefreshTime);
				}
			});
		}
	}
	
	/**
	 * Stops the periodic refresh. */
	public void stopRefersher() {
		if (!mIsStop) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mIsStop = true;
				}
			});
		}
	}
}
