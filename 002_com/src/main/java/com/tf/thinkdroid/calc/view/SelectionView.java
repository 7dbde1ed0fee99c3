/*
 * Paints a translucent fill over the cell range held by the view. setRange copies a range's
 * corners into a CVRange that is built once and reused, and onDraw asks bookView.viewGuide for
 * that range's bounds on the view before handing them to drawSelection. When the current sheet's
 * first selection reference covers whole columns or rows, the bottom or right edge is widened from
 * the sheet's sizes.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;

public class SelectionView extends View {
	protected final BookView bookView;
    protected Paint paint;
    protected CVRange range;
    protected Rect bounds;
    
    public SelectionView(BookView bookView, Context context) {
        super(context);
        this.bookView = bookView;
        
        Paint p = new Paint();
        p.setColor(0xFFEDFBCC);
        p.setAlpha(127);
        p.setStyle(Paint.Style.FILL);
        
        this.paint = p;
        this.range = new CVRange();
        this.bounds = new Rect();
    }
    
    /**
     * Returns false and draws nothing when bounds is empty; adding 1 to right and bottom makes the
     * fill include the edge row and column of pixels.
     */
    public boolean drawSelection(Canvas canvas, Rect bounds, boolean ghost) {
        if (bounds.isEmpty()) {
            return false;
        }
        
        CVSheet activeSheet = bookView.getCurrentSheet();
		boolean isArabic = activeSheet.isArabic();

        if (ghost) {
            // ghost selections are drawn fainter
            int oldAlpha = this.paint.getAlpha();
            // A ghost fill uses 40% of the current alpha, so 127 becomes 50; the old alpha is
            // restored afterwards so later draws with the shared paint are unchanged.
            this.paint.setAlpha((int)((double)oldAlpha * 0.40000000000000002D));
            canvas.drawRect(bounds.left, bounds.top, bounds.right + 1, bounds.bottom + 1, paint);
            this.paint.setAlpha(oldAlpha);
        }else {
            canvas.drawRect(bounds.left, bounds.top, bounds.right + 1, bounds.bottom + 1, paint);
        }
        return true;
    }
    
    protected final void onDraw(Canvas canvas) {
    	Rect bounds = this.bounds;
        this.bookView.viewGuide.getRangeBoundsOnView(this.range, bounds);
        // Together with the +1 in drawSelection, the fill starts one pixel left of and above the
        // range and ends at its original right and bottom edges.
        bounds.offset(-1, -1);
        // For a whole-column reference, the bottom becomes the sum of getSheetHeight(3) and
        // getSheetHeight(1), overriding the offset; the whole-row check below does the same for
        // the right edge with sheet widths.
        if (this.bookView.getCurrentSheet().getSelection().getRef(0).isEntireCol(this.bookView.book)) {
            bounds.bottom = this.bookView.getSheetHeight(3) + this.bookView.getSheetHeight(1);
        }

        if (this.bookView.getCurrentSheet().getSelection().getRef(0).isEntireRow(this.bookView.book)) {
            bounds.right = this.bookView.getSheetWidth(3) + this.bookView.getSheetWidth(2);
        }
        drawSelection(canvas, bounds, false);
    }
    
    public void setRange(CVRange range) {
        // A null range resets the stored range with set(0, 0) instead of keeping the old corners.
        if (null == range) {
            this.range.set(0, 0);
        }else {
            this.range.set(range.getRow1(), range.getCol1(), 
                    range.getRow2(), range.getCol2());
        }
    }
    
    public void setRange(CVSelection sel) {
		// Only the selection's cursor reference is drawn.
		CVRange cursorRef = sel.getCurRef();
		setRange(cursorRef);
    }
}
