/*
 * Shows one pane of a sheet on screen. It turns touch gestures into movedBy events and fling
 * requests, and it answers property changes by refreshing its SheetFilm and repainting;
 * SheetPainter draws the cells and SheetDrawingPainter the drawings. init must run after
 * construction and before any drawing or gesture, because it sets the sheet and the SheetViewGuide
 * that refreshFilm, onDown and onFling read. Each refresh asks the guide for the rows and columns
 * visible at the current size for this pane's position and copies them into the film.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calcchart.view.data.CellOffset;

import java.awt.Point;
import java.beans.PropertyChangeEvent;

public class SheetView extends AbsSheetView {
    protected CVSheet sheet;
    protected int position;
    
    protected SheetPainter sheetPainter;
    protected SheetDrawingPainter drawingPainter;
    protected SheetFilm film;
    
    private boolean drawsShapeSelection;
    
    protected BookView bv;
    
    protected CellOffset.Row firstRowOffset;
    protected CellOffset.Col firstColOffset;
    
    protected SheetViewGuide viewGuide;
    protected boolean frozen;
    
    /**
     * This is tan of 30 degrees, about 0.577: a scroll whose horizontal-to-vertical ratio falls
     * below it is treated as purely vertical.
     */
    private static final double HSCROLL_IGNORE_THRESHOLDS = Math.abs(Math.tan(Math.toRadians(30)));
    
    public SheetView(BookView bookview, Context context, int pIndex) {
        super(context);
        film = new SheetFilm();
        firstRowOffset = new CellOffset.Row();
        firstColOffset = new CellOffset.Col();
        
        bv = bookview;
        position = pIndex;
        film.sheetPosition = pIndex;
        
        sheetPainter = new SheetPainter();
        film.sheetBg = -1;
        
        // The pane at index 0 is marked frozen; such a pane ignores movedBy, x, y, rowTop and
        // colLeft changes but still reports them as handled.
        if (pIndex == 0) {
            frozen = true;
        }
        drawingPainter = new SheetDrawingPainter(context, pIndex);
        drawsShapeSelection = false;
    }
    
    public final BookView getBookView() {
        return bv;
    }
    
    public final int getPosition() {
        return position;
    }
    
    public final CVSheet getSheet() {
        return sheet;
    }
    
    protected boolean handlePropertyChange(String s, PropertyChangeEvent propertychangeevent) {
        // A frozen pane returns false at once when a guide is set and that guide reports the sheet
        // as not frozen; otherwise the event goes on to the name checks below.
        if ((!frozen || viewGuide == null || viewGuide.isFrozen()) == false) {
            return false;
        }
        // Scroll-position changes return true, and sizeChanged is the only other case that does;
        // every other change returns false, even when it is handled.
        if (s == "movedBy" || s == "x" || s == "y"
                || s == "rowTop" || s == "colLeft") {
            if (!frozen) {
                refreshFilm(getWidth(), getHeight());
                invalidate();
            }
            return true;
        } else if (s == "sizeChanged") {
            refreshFilm(getWidth(), getHeight());
            drawingPainter.clearCache();
            invalidate();
            return true;
        } else if (s == "hiddenAttributeChanged" || s == "cellDataShifted") {
            refreshFilm(getWidth(), getHeight());
            invalidate();
            return false;
        } else if (s == "activeSheet") {
            refreshFilm(getWidth(), getHeight());
            drawingPainter.clearCache();
            invalidate();
            return false;
        } else if (s == "zoom"
                || s == "pivotZoomAdjusted") {
            float zoom = ((Float) propertychangeevent.getNewValue()).floatValue();
            onZoomChanged();
            drawingPainter.chartCache.clear();
            return false;
        } else if (s == "pivotZoomAdjusting") {
            float zoom = ((Float) propertychangeevent.getNewValue()).floatValue();
            onZoomChanged();
            return false;
        } else if (s != "shapeListChanged" && s != "shapeSelection" && s != "shapeBounds") {
            if (s == "cheeeeeezzzzze") {
                boolean flag;
                if (((Boolean) propertychangeevent.getNewValue()).booleanValue()) {
                    flag = true;
                } else {
                    flag = false;
                }
                if (flag) {
                    showShapeSelection(false);
                }
            }
        } else {
            invalidate();
        }
        return false;
    }

    /**
     * The guide must be stored before refreshFilm, which reads it, and film.init runs first so the
     * film knows its sheet and palette.
     */
    public void init(SheetViewGuide sheetviewguide) {
        sheet = sheetviewguide.sheet;
        viewGuide = sheetviewguide;
        film.init(sheet);
        drawingPainter.init(sheetviewguide);
        film.setSheetViewGuide(sheetviewguide);
        refreshFilm(getWidth(), getHeight());
        invalidate();
    }
    public boolean onDown(MotionEvent e) {
        // Touching down stops any running scroll or fling, and the scroller fires flingFinished as
        // it stops.
        viewGuide.scroller.stop();
        return true;
    }
    
    public void onDraw(Canvas canvas) {
    	// A view that has not been laid out yet has zero size and draws nothing.
    	if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
    	try {
    		sheetPainter.paint(canvas, film);
            drawingPainter.paint(canvas, film, false);
    	} catch (NullPointerException e) {
    		Log.e("View", e.getMessage(), e);
    	} catch (IndexOutOfBoundsException e) {
    		Log.e("View", e.getMessage(), e);
    	}
    }

    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent,
            float velocityX, float velocityY) {
        // The velocities are negated so that the fling moves the content the same way onScroll
        // distances do.
        viewGuide.startFling(this, -velocityX, -velocityY);
        return true;
    }

    public boolean onKeyDown(int i, KeyEvent keyevent) {
        return false;
    }
    
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // For example distanceX=10, distanceY=40 gives 0.25, below 0.577, so distanceX becomes 0 and
        // only vertical motion is sent; distanceY of 0 skips the check and avoids division by zero.
        if (distanceY != 0 && HSCROLL_IGNORE_THRESHOLDS > Math.abs((distanceX / distanceY))) {
            distanceX = 0;
        }
        // The move is not applied here; it is fired as a movedBy event that carries the distances
        // truncated to int.
        notifier.fireEvent(event.mutate("movedBy", null, new Point((int) distanceX, (int) distanceY)));
        return true;
    }

    /**
     * The painters are resized before the film is refreshed, so the next paint uses the new size.
     */
    public void onSizeChanged(int w, int h, int pW, int pH) {
        sheetPainter.setSize(w, h);
        drawingPainter.updateSize(w, h);
        refreshFilm(w, h);
        invalidate();
    }
    
    protected void onZoomChanged() {
        refreshFilm(getWidth(), getHeight());
        invalidate();
    }
    
    public final void propertyChange(PropertyChangeEvent propertychangeevent) {
        if (propertychangeevent != null) {
            handlePropertyChange(propertychangeevent.getPropertyName(), propertychangeevent);
        }
    }
    
    protected final void refreshFilm(int viewWidth, int viewHeight) {        
        // firstRowOffset and firstColOffset are passed to the guide and their index and pixel
        // offset are read back afterwards, so the film setters below must follow these two calls.
        film.rowInfos = viewGuide.getRowInfos(position, viewHeight, firstRowOffset);
        film.colInfos = viewGuide.getColInfos(position, viewWidth, firstColOffset);
        film.setFirstRow(firstRowOffset.index);
        film.setFirstCol(firstColOffset.index);
        film.setFirstOffsetX(firstColOffset.offsetX);
        film.setFirstOffsetY(firstRowOffset.offsetY);
    }
    public void setDrawingComment(boolean isDrawComment) {
        drawingPainter.isDrawComment = isDrawComment;
    }
    /**
     * Repaints only when the flag actually changes.
     */
    public final void showShapeSelection(boolean show) {
        if (show != drawsShapeSelection) {
            drawsShapeSelection = show;
            invalidate();
        }
    }
}
