package com.tf.thinkdroid.calc.edit.tab;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A class used to draw the add-sheet button displayed
 * right next to the last tab.
 */
public final class NewTab {
	
    Drawable dfDrawable;
    Drawable bgDrawable;
    Bitmap newDrawable;
    int   newDrawableWidthHeight;
    int hPadding;
    int rPadding;
    private int vPadding;
	
	Rect tabBounds = new Rect();
	
	public NewTab(EditorTabConfig config) {
		this.dfDrawable = config.defaultTabDrawable;
		this.bgDrawable = config.disableTabDrawable;
		// The cast requires the config's newTabDrawable to be a BitmapDrawable.
		this.newDrawable = ((BitmapDrawable)config.newTabDrawable).getBitmap();

		// The plus icon size is fixed at 24, not taken from the bitmap.
		final int plsDrawableWH = 24;
		this.newDrawableWidthHeight = plsDrawableWH;
		this.hPadding = config.hPaddingOther;		// default
		this.rPadding = config.rPaddingOther;		// default
		this.vPadding = config.vPadding;
	}
	

	// test if x point is included in current draw rect
	final boolean isIntersect(int x) {
		// Tests a zero-width vertical line at x, spanning the tab's top to bottom.
		return tabBounds.intersects(x, tabBounds.top, x, tabBounds.bottom);
	}
}
