/*
 * Button whose label is the localized ok string from resources, set at construction.
 */
package com.tf.thinkdroid.spopup.v2.tab;

import android.content.Context;
import android.widget.Button;

import com.tf.thinkdroid.common.R;

public class OKButton extends Button {
	private Context mContext = null;

	public OKButton(Context context) {
		super(context);
		mContext = context;
		setText(mContext.getString(R.string.ok));		
	}
}
