/*
 * A plain header view with a fixed background that outlines itself with bottom, right and top
 * lines, with drawing cache enabled.
 */
package com.tf.thinkdroid.calcchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class SheetHeaderView extends View {
    private Paint linePaint;
    
    public SheetHeaderView(Context context) {
        super(context);
        
        setDrawingCacheEnabled(true);
        
        setBackgroundColor(0xffe0e0e0);
        
        linePaint = new Paint();
        linePaint.setColor(0xff888888);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting one gives the last pixel column and row, so the lines land inside the view.
        int width = getWidth() - 1;
        int height = getHeight() - 1;
        
        canvas.drawLine(0, height, width + 1, height, linePaint);
        canvas.drawLine(width, 0, width, height, linePaint);
        canvas.drawLine(0, 0, width, 0, linePaint);
    }
}
