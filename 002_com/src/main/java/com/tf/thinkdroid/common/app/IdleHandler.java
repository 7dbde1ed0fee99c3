package com.tf.thinkdroid.common.app;

import android.content.Context;

/**
 * 일 정 시간 사용자의 동작이 없을 때의 동작을 정의한다.
 */
public interface IdleHandler {
	/**
	 * 일정 시간 사용자의 동작이 없을 때의 동작
	 */
	public void onTimeout(Context context);
}
