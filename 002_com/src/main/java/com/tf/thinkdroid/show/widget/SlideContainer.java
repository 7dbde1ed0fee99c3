/*
 * When the flag is on and there is a first child, paints a translucent dark gray rounded rectangle
 * under the frame's content, shifted 10 px right and down; setBackgroundDraw switches it.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlideContainer extends FrameLayout {
	
	/**
	 * Offset in pixels for the rectangle: a 200x100 container gives bounds 10,10 to 210,110.
	 */
	private final int LEVEL = 10;
	private boolean isBackgroundDraw = false;
	private GradientDrawable gradientDrawable = new GradientDrawable();

	public SlideContainer(Context context) {
		super(context);
	}
	
	public SlideContainer(Context context, AttributeSet attribute) {
		super(context, attribute);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isBackgroundDraw) {
			View view = getChildAt(0);
			
			if (view != null) {
				canvas.save();
				
				gradientDrawable.setColor(Color.DKGRAY);
				gradientDrawable.setCornerRadius(4.0f);
				gradientDrawable.setAlpha(100);
				gradientDrawable.setBounds(LEVEL, LEVEL, getWidth() + LEVEL, getHeight() + LEVEL);
				gradientDrawable.draw(canvas);
				
				canvas.restore();	
			}
		}
		
		// Runs after the rectangle so the container's own drawing lands on top of it.
		super.onDraw(canvas);
	}
	
	public void setBackgroundDraw(boolean isBackgroundDraw) {
		this.isBackgroundDraw = isBackgroundDraw;
	}
}
