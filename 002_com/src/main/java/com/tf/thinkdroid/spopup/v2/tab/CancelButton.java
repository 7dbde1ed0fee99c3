/*
 * Button whose background is the close drawable from resources, set once in the constructor; all
 * drawing is left to Button.
 */
package com.tf.thinkdroid.spopup.v2.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.Button;

import com.tf.thinkdroid.common.R;

public class CancelButton extends Button {
	private Context mContext = null;

public CancelButton(Context context) {
	super(context);
	mContext = context;
	setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sp_menu_bar_close));
}
@Override
protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
}
}
