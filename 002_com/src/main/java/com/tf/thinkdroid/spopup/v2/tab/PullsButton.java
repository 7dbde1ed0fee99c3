/*
 * GuideButton with a private opened flag that starts as false.
 */
package com.tf.thinkdroid.spopup.v2.tab;

import android.content.Context;

public class PullsButton extends GuideButton {

	private boolean mOpened = false;

	public PullsButton(Context context) {
		super(context);
	}

}
