/*
 * Draws the column header strip above the sheet. For each visible column it shows the column
 * title, a separator line, and a tint when the column lies in the current selection. The colInfos
 * field holds the visible columns. refreshView rebuilds it from the view guide, using this
 * header's position, its width and colOffset, and onDraw walks it from left to right. Property
 * events from the sheet view reach handlePropertyChange, which updates the selection, zoom or
 * visibility state and then refreshes and redraws. init must run first, because almost every path
 * reads viewGuide.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.calc.view.data.ColViewInfo;
import com.tf.thinkdroid.calc.view.data.ColViewInfos;
import com.tf.thinkdroid.calcchart.view.data.CellOffset;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

import java.beans.PropertyChangeEvent;

public class ColHeaderView extends HeaderView 
{
	protected boolean moved;
	protected int position;
	/**
	 * Passed to getColInfos on every refresh; onDraw reads its offsetX to shift the first visible
	 * column left of the view's edge.
	 */
	private CellOffset.Col colOffset = new CellOffset.Col();
	
	protected ColViewInfos colInfos;

	/**
	 * Kept ordered by setSelection so that selectedCol1 <= selectedCol2; onDraw tints every column
	 * in this inclusive range.
	 */
	protected int selectedCol1;
	protected int selectedCol2;
	
	private boolean drawsSelection = true;
	public int selectionColIndex = -1;
	
	protected boolean resizeMode;
	protected float pressedX, pressedY;
	protected int resizingCol;
	protected int guidelineX, guidelineMinX;

	public ColHeaderView(Context context, int position) 
	{
		super(context);
		this.position = position;
	}
	
	/**
	 * A null selection is ignored and the previous range is kept. A reversed range such as col1 =
	 * 5, col2 = 2 is stored as 2..5, so onDraw's range test works either way.
	 */
	protected final void setSelection(CVRange selection)
    {
	    if (selection == null) {
			return;
		}
		
		final int startCol = selection.getCol1();
		final int endCol = selection.getCol2();
		
		if (endCol >= startCol)
		{	
			this.selectedCol1 = startCol;
			this.selectedCol2 = endCol;
		}
		else
		{
			this.selectedCol1 = endCol;
			this.selectedCol2 = startCol;
		}
    }

	@Override
	protected final void onZoomChanged(float zoomFactor) 
	{
		// The base class resizes the title text and requests layout; colInfos is then rebuilt at
		// the current width so the next draw matches the new zoom.
		super.onZoomChanged(zoomFactor);
		
		refreshView(getWidth());
		invalidate();
	}
	
	/**
	 * Converts the default row height from twips to pixels, scales it by zoom and rounds half up.
	 * If the converted height were 17 px at zoom 1.5, then 25.5 + 0.5 gives 26.
	 */
	public final int getPreferredHeight() 
	{
		final float height = CVUnitConverter.twipToPixel(CVSheet.DEFAULT_ROW_HEIGHT);
		return (int)((height * this.viewGuide.zoomFactor) + 0.5);
	} 
		
	@Override
	protected int getSuggestedMinimumHeight() 
	{
		return getPreferredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// The width comes straight from the spec size whatever its mode, while the height is
		// always the zoom-dependent preferred height.
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = getSuggestedMinimumHeight();
	    setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		final int width = getWidth();
		final int height = getHeight();

	    final Paint linePaint = this.linePaint;
	    // Top and bottom borders are drawn before the early returns, so they appear even when
	    // there are no columns.
	    canvas.drawLine(0, 0, width, 0, linePaint);
	    canvas.drawLine(0, height - 1, width, height - 1, linePaint);
		
		final ColViewInfos colInfos = this.colInfos;
		if (colInfos == null) 
		{
			return;
		}
		
		final int colCount = colInfos.count;
		if (colCount <= 0) 
		{
			return;
		}

		final Paint textPaint = this.textPaint;
		final Paint selPaint = this.selectionPaint;
		final SheetViewGuide viewGuide = this.viewGuide;
		final float zoomFactor = viewGuide.zoomFactor;
		final boolean drawsSelection = this.drawsSelection;
		final int selectedCol1 = this.selectedCol1;
		final int selectedCol2 = this.selectedCol2;
    
		int x = -this.colOffset.offsetX - 1; // 1px gradation line
		// Safe to index here, because the count was checked to be positive just above.
		final int startCol = ((ColViewInfo)colInfos.infos[0]).index;
		// mark the boundary when the column before the first visible one is hidden
		if (startCol > 0 && viewGuide.getColWidth(startCol - 1, false) <= 0) 
		{
			canvas.drawLine(x + 1, 0, x + 1, height, linePaint);
		}
		
		for (int i = 0; i < colCount; ++i)
		{
			ColViewInfo colInfo = (ColViewInfo)colInfos.infos[i];
			int col = colInfo.index;
			String colTitle = CalcUtils.toColHeaderTitle(col);
			
			final int colWidth = colInfo.width;
			// A hidden column of zero or negative width gets only a line at x + 1 and does not
			// advance x, so a run of hidden columns collapses into one line.
			if (colWidth <= 0) 
			{
				canvas.drawLine(x + 1, 0, x + 1, height, linePaint);
				continue;
			}
			if (drawsSelection && col >= selectedCol1 && col <= selectedCol2)
			{
				drawSelection(canvas, x, height, colWidth, selPaint);
			}
			
		    	// Clipping to the column's box keeps a long title from spilling into neighbouring
		    	// columns; the restore below removes the clip before the next column.
		    	canvas.save(Canvas.CLIP_SAVE_FLAG);
		    if(viewGuide.sheet.isArabic()){
			canvas.clipRect(x, 0, x + colWidth, height);
		    } else {
			canvas.clipRect(x, 0, x + colWidth, height);
		    }
			
		       	PaintUtils.drawRTLColStyledText(canvas, textPaint, colTitle, null, zoomFactor, 0, 0, 
                            16777216, 524288, 
                            x, 0, colWidth, height, false, false, false, width, viewGuide.sheet.isArabic() );
			
			canvas.restore();
			// x moves to the column's right edge and the separator is drawn there. For example,
			// offsetX 10 starts x at -11, and a 64 px column puts its line at 53.
			x += colWidth; 
			if (viewGuide.sheet.isArabic()) {
			    canvas.drawLine(x, 0, x, height, linePaint); 
			} else {
			    canvas.drawLine(x, 0, x, height, linePaint); 
			}
			
			CalcUtils.toColHeaderTitle(viewGuide.sheet.getSelection().getRef(0).getCol2()).equals(colTitle);
		}
	}
	
	/**
	 * Insets the tint by one pixel on each side and leaves the bottom two pixels clear, so it does
	 * not paint over the separators or the bottom border.
	 */
	public void drawSelection(Canvas canvas, int x, int height, int colWidth, Paint selPaint)
    {
		canvas.drawRect(x + 1, 1, x + colWidth - 1, height - 2, selPaint);
    }

	@Override
	protected boolean onTouchDown(MotionEvent event) 
    {
        // Touch handlers consume each event without doing anything; returning true on down keeps
        // the rest of the gesture coming to this view.
        return true;
    }

	@Override
	protected boolean onTouchMoved(MotionEvent event) 
    {
        return true;
    }

	@Override
	protected boolean onTouchUp(MotionEvent event) 
    {
        return true;
    }

	@Override
    public boolean onLongClick(View v) 
	{
		return true;
	}

	@Override
	public final void init(SheetViewGuide viewGuide) 
	{
		// The base init stores the guide and applies zoom, which already refreshes once. The
		// sheet's current selection is then loaded and colInfos is rebuilt again so the tint is
		// correct.
		super.init(viewGuide);
		
		final CVSheet sheet = viewGuide.sheet;
		setSelection(sheet.getSelection().getCurRef());
		
		refreshView(getWidth());
		invalidate();
	}

	public boolean handlePropertyChange(String propName, PropertyChangeEvent evt) 
	{
		// A frozen header answers nothing, returning false, while there is no guide or the guide
		// is no longer frozen.
		if (frozen) 
		{
			final SheetViewGuide viewGuide = this.viewGuide;
			if (viewGuide == null) 
			{
				return false;
			}
			if (!viewGuide.isFrozen()) 
			{
				return false;
			}
		}
		
        if (propName == "movedBy" || propName == "x" || propName == "y" || propName == "rowTop" || propName == "colLeft")
		{
			// Scroll and position events do not rebuild a frozen header's column set; it is only
			// redrawn.
			if (!this.frozen) 
			{
				refreshView(getWidth());
			}
            
            invalidate();
        }
        else if (propName == "selction")
		{
			final CVSheet sheet = this.viewGuide.sheet;
            refreshContextMenu();
            
			this.setSelection(sheet.getSelection().getCurRef());
			
			refreshView(getWidth());
			invalidate();
		}
		else if (propName == "multiSheetSelectionChanged")
		{
            refreshContextMenu();
		}
		else if (propName == "zoom" || propName == "pivotZoomAdjusting" || propName == "pivotZoomAdjusted")
		{
			// Each zoom event carries the new factor as a Float in its new value.
			onZoomChanged(((Float)evt.getNewValue()).floatValue());
		}
		else if (propName == "cellSelectionVisibility")
		{
			boolean drawsSelection = ((Boolean)evt.getNewValue()).booleanValue();
			// Only an actual change of the Boolean flag triggers a rebuild and redraw.
			if (drawsSelection != this.drawsSelection) 
			{
				this.drawsSelection = drawsSelection;
				
				refreshView(getWidth());
				invalidate();
			}
		}
		else if (propName == "sizeChanged" || 
				propName == "hiddenAttributeChanged" || 
				propName == "cellDataShifted" || 
				propName == "activeSheet")
		{
			refreshView(getWidth());
			invalidate();
		}
		else 
		{
		    return false;
		}
		
		return true;
	}
	
	@Override
	public final void propertyChange(PropertyChangeEvent evt) 
	{
		// The handled or not-handled result is dropped here.
		handlePropertyChange(evt.getPropertyName(), evt);
	}

	protected final void refreshView(int width) 
	{
		this.colInfos = this.viewGuide.getColInfos(this.position, width, this.colOffset);
	}
	
	/**
	 * Empty hook called on selection events; subclasses can override it to update their menu.
	 */
	protected void refreshContextMenu() 
	{
	}
}
