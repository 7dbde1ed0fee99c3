package com.tf.thinkdroid.calc.edit.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tf.thinkdroid.common.R;

/**
 * A canvas that draws a marker that is used
 * to index where a tab is going to be located in
 * an editor mode's tab-moving.
 */
final class MarkerView extends View {
	
	private int apexOffset;
	private Bitmap marker;
	/**
	 * Horizontal position the marker's apex points at; set from within this package.
	 */
	int x;

	/**
	 * @see View#View(Context)
	 */
	public MarkerView(Context context) {
		super(context);
		
		marker = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.calc_tab_move)).getBitmap();
		int w = marker.getWidth();
		int h = marker.getHeight();
		
		// Half the bitmap width, so the marker is centred on x. For example, a 20-pixel marker is
		// drawn from x - 10.
		apexOffset = -(w >> 1); 
		setMinimumWidth(w);
		setMinimumHeight(h);
	}
	
	final int getMarkerHeight() {
		// Equals the marker bitmap height set as the minimum in the constructor.
		return getSuggestedMinimumHeight();
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.drawBitmap(marker, x + apexOffset, 0, null);
	}
}
