/*
 * Overlay view that draws solid frozen-pane separators and dashed guide lines while a column width
 * or row height is being dragged. setFrozenPoint supplies the separator positions. The guide
 * positions arrive through property events, and a value of -1 hides a line. onDraw reads the four
 * positions and draws each one that is set. Switching sheets clears everything.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.IEventNotifier;

import java.beans.PropertyChangeEvent;

/**
 * Draws the frozen-pane separators and the resize guide lines.
 */
public class HelperLayerView extends View implements ICalcView 
{
    private Paint separatorPaint;
	/**
	 * Stored one pixel before the frozen point; drawn only when positive.
	 */
	private int baseX;
	private int baseY;
	/**
	 * -1 hides the guide; any value of 0 or more draws a vertical (lineX) or horizontal (lineY)
	 * dashed line there.
	 */
	private int lineX = -1;
	private int lineY = -1;
	private Paint linePaint;
	private PivotZoomPreview preview;
	private boolean zoomPreviewMode;

	public HelperLayerView(Context context) 
	{
		super(context);
		
		this.preview = new PivotZoomPreview();
		this.setDrawingCacheEnabled(true);
		
		this.separatorPaint = new Paint();
		this.separatorPaint.setColor(Color.BLACK);
		this.separatorPaint.setStyle(Paint.Style.STROKE);
		
		this.linePaint = new Paint();
		this.linePaint.setColor(Color.BLACK);
		this.linePaint.setStyle(Paint.Style.STROKE);
		this.linePaint.setStrokeWidth(2);
		// A 2 px stroke dashed as 2 px on, 2 px off.
		this.linePaint.setPathEffect(new DashPathEffect(new float[] {2, 2}, 0));
	}
	
	public void setEventNotifier(IEventNotifier notifier) 
	{
	}

	/**
	 * A point of 1 gives a base of 0, which onDraw does not draw. The view is not invalidated
	 * here.
	 */
	public void setFrozenPoint(int x, int y) 
	{
		this.baseX = x - 1;
		this.baseY = y - 1;
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
        final Paint separatorPaint = this.separatorPaint;
        
        final int baseX = this.baseX;
        final int baseY = this.baseY;
        // Separators need a base above 0, while guides are drawn from 0, so a frozen point of 0 or
        // 1 shows no separator.
        if (baseX > 0) 
        {
            canvas.drawLine(baseX, 0, baseX, getHeight(), separatorPaint);       
        }
        
        if (baseY > 0) 
        {
            canvas.drawLine(0, baseY, getWidth(), baseY, separatorPaint);
        }
		
        final int lineX = this.lineX;
        final int lineY = this.lineY;
        if (lineX >= 0) 
        {
            canvas.drawLine(lineX, 0, lineX, getHeight(), this.linePaint);
        }
        if (lineY >= 0) 
        {
            canvas.drawLine(0, lineY, getWidth(), lineY, this.linePaint);
        }
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) 
	{
		final String propName = evt.getPropertyName();
		
		if (propName == "colWidthAdjusting")
		{
            // The new value is the guide's x position in pixels as an Integer; a redraw happens
            // only when it moves.
            final int x = ((Integer)evt.getNewValue()).intValue();
            
            if (x != this.lineX)
            {
                ((CalcViewerActivity)getContext()).getBookView().getCurrentSheet();
                CVSheet.isArabic();
                
                this.lineX = x;
                invalidate();
            }
		}
		else if (propName == "rowHeightAdjusting")
		{
            final int y = ((Integer)evt.getNewValue()).intValue();
            
            if (y != this.lineY)
            {
                this.lineY = y;
                invalidate();
            }
		}
		else if (propName == "colWidthAdjusted")
		{
			// Finishing a resize clears the matching guide line.
			this.lineX = -1;
			invalidate();
		}
		else if (propName == "rowHeightAdjusted")
		{
			this.lineY = -1;
			invalidate();
		}
		else if (propName == "activeSheet")
		{
			// A new sheet clears both separators and both guides until setFrozenPoint sets the
			// separators again.
			this.baseX = this.baseY = this.lineX = this.lineY = -1;
			this.zoomPreviewMode = false;
			invalidate();
		}
	}
}
