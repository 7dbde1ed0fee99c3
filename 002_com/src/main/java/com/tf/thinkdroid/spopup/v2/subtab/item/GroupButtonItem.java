/*
 * Action subclass whose inner ImageButton view is built with a null Context.
 */
package com.tf.thinkdroid.spopup.v2.subtab.item;

import android.widget.ImageButton;

import com.tf.thinkdroid.spopup.v2.Action;

public final class GroupButtonItem extends Action {
	public class GroupButtonItemView extends ImageButton {

		protected GroupButtonItemView() {
			super(null);
		}
	}

}
