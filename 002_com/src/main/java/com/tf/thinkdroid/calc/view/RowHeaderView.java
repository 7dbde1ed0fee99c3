/*
 * Draws the row number strip at the left of the sheet. Each visible row gets its 1-based number, a
 * separator, a selection tint, and blue text inside an active auto filter. The header's width
 * follows the widest visible number. onZoomChanged caches the width of each digit glyph, and
 * getPreferredWidth sums these for the last visible row number while also refreshing rowInfos.
 * refreshView requests a new layout only when that width changes. Property events flow through
 * handlePropertyChange as in the column header, with an extra event for selection in progress.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.view.data.RowViewInfo;
import com.tf.thinkdroid.calc.view.data.RowViewInfos;
import com.tf.thinkdroid.calcchart.view.data.CellOffset;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

import java.beans.PropertyChangeEvent;

public class RowHeaderView extends HeaderView
{
	protected int position;
	private int minimumWidth;
	protected boolean moved;
	
	/**
	 * Width of each digit glyph at the current text size, indexed by the digit itself; filled in
	 * onZoomChanged and required by getPreferredWidth.
	 */
	private float[] numberWidthCache = new float[10];
	private RowViewInfos rowInfos;
	/**
	 * Passed to getRowInfos on every refresh; onDraw reads its offsetY to shift the first visible
	 * row above the top edge.
	 */
	private CellOffset.Row rowOffset = new CellOffset.Row();
	
	protected int selectedRow1;
	protected int selectedRow2;
	
	private boolean drawsSelection = true;
	
	protected boolean resizeMode;
	protected float pressedX, pressedY;
	protected int resizingRow;
	protected int guidelineY, guidelineMinY;
	
	public RowHeaderView(Context context, int position) 
	{
		super(context);
		
		this.position = position;
	}
	
	/**
	 * Returns a range with the selected rows and column 0 at both ends.
	 */
	protected final CVRange getColSelection()
	{
	    final int row1 = this.selectedRow1, row2 = this.selectedRow2;
		return new CVRange(row1, 0, row2, 0);
	}
	
	/**
	 * Unlike the column header there is no null check here, so a null selection throws. A reversed
	 * range such as 9..4 is stored as 4..9.
	 */
	protected final void setSelection(CVRange selection)
    {
		final int startRow = selection.getRow1();
		final int endRow = selection.getRow2();
		
		if (endRow >= startRow)
		{	
			this.selectedRow1 = startRow;
			this.selectedRow2 = endRow;
		}
		else
		{
			this.selectedRow1 = endRow;
			this.selectedRow2 = startRow;
		}
    }
	
	@Override
	protected final void onZoomChanged(float zoomFactor) 
	{
	    super.onZoomChanged(zoomFactor);
	    
		// Digit widths are measured after the base class has set the new text size, so they match
		// the text that will be drawn.
		this.textPaint.getTextWidths(DIGITS, 0, 10, this.numberWidthCache);

		final SheetViewGuide viewGuide = this.viewGuide;
	    // The minimum width fits two '0' glyphs plus two margins, rounded, plus a 1 px line. With
	    // '0' = 8 px and a margin of 3, that is (11 * 2 + 0.5) = 22, plus 1, giving 23.
	    this.minimumWidth = (int)((this.numberWidthCache[0] + viewGuide.defaultMargin) * 2 + 0.5f) + 1;

		refreshView(getHeight());
		invalidate();
	}

	public final int getPreferredWidth(int height) 
	{
		// Side effect: rowInfos is replaced on every call, so measuring also refreshes what onDraw
		// shows.
		this.rowInfos = this.viewGuide.getRowInfos(this.position, height, this.rowOffset);
		
		final RowViewInfos rowInfos = this.rowInfos;
		int lastRow = 0;
		if (rowInfos != null)
		{
			final int rowCount = rowInfos.count;
			if (rowCount > 0)
			{
				lastRow = ((RowViewInfo)rowInfos.getLastInfo()).index;
			}
		}
		// row numbers shown are 1-based
		++lastRow;
		// Reached only if the 1-based number overflows, for example when the last index is
		// Integer.MAX_VALUE.
		if (lastRow < 0)
		{
			throw new IllegalArgumentException("negative number: " + lastRow);
		}
		    
		float width = 0;
		// After the increment this is zero only when the last index is -1.
		if (lastRow == 0)
		{
			width = this.numberWidthCache[0];
		}
		else
		{
			final float[] numberWidthCache = this.numberWidthCache;
			// Adds one cached digit width per decimal digit, from least significant up. For row
			// number 123 it adds the widths of 3, 2 and 1.
			do
			{
				width += numberWidthCache[lastRow % 10]; //0-9 values
				lastRow /= 10;
			}
			while (lastRow > 0);
		}
		
		final SheetViewGuide viewGuide = this.viewGuide;
		final float defaultMargin = viewGuide.defaultMargin;
		width += defaultMargin * 2;
		
		// The total is rounded half up and one pixel is added for the line, but the result never
		// goes below minimumWidth.
		int newWidth = (int)(width + 0.5f) + 1; // 1px gradation line.
		if (newWidth < this.minimumWidth)
		{
			newWidth = this.minimumWidth;
		}
		return newWidth;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		// The width ignores the spec and comes from the visible rows at the given height.
		setMeasuredDimension(getPreferredWidth(height), height);
	}
	
	@Override
	protected int getSuggestedMinimumWidth() 
	{
		return this.minimumWidth;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		invalidate();
	}
	
	private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
	@Override
    protected void onDraw(Canvas canvas) 
	{
		final int width = getWidth();
		final int height = getHeight();

		final Paint linePaint = this.linePaint;
		// The right border is drawn before the early returns, so it appears even when there are no
		// rows.
		canvas.drawLine(width - 1, 0, width - 1, height, linePaint);
		
		final RowViewInfos rowInfos = this.rowInfos;
		if (rowInfos == null) 
		{
			return;
		}
		
		final int rowCount = rowInfos.count;
		if (rowCount <= 0) 
		{
			return;
		}
		
		final Paint textPaint = this.textPaint;
		final Paint selPaint = this.selectionPaint;
		final SheetViewGuide viewGuide = this.viewGuide;
		final float zoomFactor = viewGuide.zoomFactor;
		
		final boolean drawsSelection = this.drawsSelection;
		final int selectedRow1 = this.selectedRow1;
		final int selectedRow2 = this.selectedRow2;
    
		int y = -this.rowOffset.offsetY - 1; // 1px gradation line
		final int startRow = ((RowViewInfo)rowInfos.infos[0]).index;
		// The configured colour is saved so that per-row blue can be undone for the next row and
		// restored after the loop.
		final int fontColor = textPaint.getColor();
		// mark the boundary when the row above the first visible one is hidden
		if (startRow > 0 && viewGuide.getRowHeight(startRow - 1, false) <= 0) 
		{
			canvas.drawLine(0, y + 1, width, y + 1, linePaint);
		}
		for (int i = 0; i < rowCount; ++i)
		{
			final RowViewInfo rowInfo = (RowViewInfo)rowInfos.infos[i];
			final int rowHeight = rowInfo.height;
			// A hidden row gets one line at y + 1 and does not advance y, so consecutive hidden
			// rows collapse into one line.
			if (rowHeight <= 0) 
			{
				canvas.drawLine(0, y + 1, width, y + 1, linePaint);
				continue;
			}
			final int row = rowInfo.index;
			if (drawsSelection && row >= selectedRow1 && row <= selectedRow2)
			{
				drawSelection(canvas, y, width, rowHeight, selPaint);
			}
			
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			canvas.clipRect(0, y, width, y + rowHeight);
			
			// rows inside an active auto filter range (except its header row) are drawn in blue
			final CVAutoFilterManager autoFilterManager = this.viewGuide.sheet.getAutoFilterManager();
			final CVRange autoFilterRange = autoFilterManager != null && autoFilterManager.isActive()? autoFilterManager.getRange() : null;
			final boolean drawAsFilterField = autoFilterRange != null && row != autoFilterRange.getRow1() && autoFilterRange.containsRow(row);
			
			if (drawAsFilterField)
			{
				textPaint.setColor(Color.BLUE);
			}
			else
			{	
				textPaint.setColor(fontColor);
			}
			
			// Row indices are 0-based, so index 0 is shown as "1".
			PaintUtils.drawRTLRowStyledText(canvas, textPaint, String.valueOf(row + 1), null, zoomFactor, 0, 0, 
                    16777216, 1048576, 0, y, width, rowHeight, false, false, false, CVSheet.isArabic());
			canvas.restore();
			
			y += rowHeight;
			canvas.drawLine(0, y, width, y, linePaint);
		}
		textPaint.setColor(fontColor);
	}
	
	public void drawSelection(Canvas canvas, int y, int width, int height, Paint selPaint)
    {
	    // Covers the full width except the right border and leaves one pixel at the top and bottom
	    // so the separators stay visible.
	    canvas.drawRect(0, y + 1, width - 1, y + height - 1, selPaint);
    }

	@Override
	protected boolean onTouchDown(MotionEvent event) 
	{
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
		super.init(viewGuide);
		this.onZoomChanged(viewGuide.zoomFactor);
		
		final CVSheet sheet = viewGuide.sheet;
		this.setSelection(sheet.getSelection().getCurRef());
		
		refreshView(getHeight());
		this.invalidate();
	}

	public boolean handlePropertyChange(String propName, PropertyChangeEvent evt) 
	{
		// A frozen header answers nothing, returning false, while there is no guide or the guide
		// is no longer frozen.
		if (this.frozen) 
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
			if (!this.frozen) refreshView(getHeight());
            invalidate();
        }
		else if (propName == "selectionAdjusting")
		{
			// During a selection drag the new value is an Object array whose element 1 is the
			// current CVSelection.
			final CVSelection curSelection = (CVSelection)((Object[])evt.getNewValue())[1];
			this.setSelection(curSelection.getCurRef());
			
			refreshView(getHeight());
			
			this.invalidate();
		}
		else if (propName == "selction")
		{
			final CVSheet sheet = this.viewGuide.sheet;
			this.refreshContextMenu();
            this.setSelection(sheet.getSelection().getCurRef());
			
			this.refreshView(getHeight());
			
			this.invalidate();
		}
		else if (propName == "multiSheetSelectionChanged")
		{
		    this.refreshContextMenu();
		}
		else if (propName == "zoom" || propName == "pivotZoomAdjusting" || propName == "pivotZoomAdjusted")
		{
			this.onZoomChanged(((Float)evt.getNewValue()).floatValue());
		}
		else if (propName == "cellSelectionVisibility")
		{
			final boolean drawsSelection = ((Boolean)evt.getNewValue()).booleanValue();
			if (drawsSelection != this.drawsSelection) 
			{
				this.drawsSelection = drawsSelection;
			    
				this.refreshView(getHeight());
				this.invalidate();
			}
		}
		else if (propName == "sizeChanged" || 
				 propName ==  "hiddenAttributeChanged" || 
				 propName ==  "cellDataShifted" || 
				 propName == "cellFormat" || propName == "activeSheet")
		{
			refreshView(getHeight());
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
		this.handlePropertyChange(evt.getPropertyName(), evt);
	}
	
	protected void refreshContextMenu() 
	{
	}

	/**
	 * Rebuilds rowInfos through getPreferredWidth and requests layout only when the header's width
	 * must change. Otherwise the caller's invalidate is enough for onDraw to show the new rows.
	 */
	protected final void refreshView(int height) 
	{
		final int width = this.getPreferredWidth(height);
		if (this.getWidth() != width)
		{
			this.requestLayout();
		}
	}
}
