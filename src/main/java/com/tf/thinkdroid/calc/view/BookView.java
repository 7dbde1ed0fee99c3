package com.tf.thinkdroid.calc.view;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShapeList;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calcchart.IEventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.calcchart.view.SheetHeaderView;
import com.tf.thinkdroid.common.widget.FinderView;

/**
 * The spreadsheet work space: the active sheet of a book shown in up to four panes (frozen rows
 * and columns), with row and column headers, the selection and a helper layer on top.
 * <p>
 * Panes: 0 top left, 1 top right, 2 bottom left, 3 bottom right (see {@link SheetViewGuide});
 * without frozen panes only the bottom right one has a size. The row headers are at positions 0
 * (beside the frozen rows) and 2, the column headers at 0 (above the frozen columns) and 1.
 * <p>
 * The views report gestures as events through the notifier (the screen); the screen hands them
 * back through {@link #propertyChange(PropertyChangeEvent)}, which moves the guide and passes
 * them on to every part.
 */
public class BookView extends ViewGroup implements PropertyChangeListener, ICalcView,
        ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Bundle keys of the state written by saveState and read by restoreState.
     */
    private static final String STATE_ZOOM = "calc.bookview.zoom";
    private static final String STATE_SCROLL_X = "calc.bookview.scrollX";
    private static final String STATE_SCROLL_Y = "calc.bookview.scrollY";

    public CVBook book;

    public CVSheet activeSheet;

    public SheetViewGuide viewGuide;

    protected SheetView topLeftSheet;
    protected SheetView topRightSheet;
    protected SheetView bottomLeftSheet;
    protected SheetView bottomRightSheet;

    protected ColHeaderView leftColHeader;
    protected ColHeaderView rightColHeader;
    protected RowHeaderView topRowHeader;
    protected RowHeaderView bottomRowHeader;

    protected SheetHeaderView sheetHeaderView;

    protected SelectionView selectionView;

    protected HelperLayerView helperLayer;

    protected FinderView finder;

    /** The cell area (the view without the headers), in view coordinates. */
    protected final Rectangle viewArea = new Rectangle();

    protected IEventNotifier notifier;

    /**
     * Limits the zoom is clamped to, both for pinches and for setZoomFactor; changed through
     * setZoomLimits.
     */
    private float zoomMin = 0.1f;
    private float zoomMax = 4.0f;

    private ScaleGestureDetector scaleDetector;
    private boolean onPinch;
    private float pinchStartZoom;

    private boolean selectionMode;
    private boolean selectionShown = true;

    private int headerWidth;
    private int headerHeight;

    /** Runs the posts of this view while it is drawn into a surface and not attached to a window. */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public BookView(Context context) {
        super(context);
        init(context);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        viewGuide = new SheetViewGuide(this, null, 1.0f);
        scaleDetector = new ScaleGestureDetector(context, this);

        topLeftSheet = createSheetView(context, 0);
        topRightSheet = createSheetView(context, 1);
        bottomLeftSheet = createSheetView(context, 2);
        bottomRightSheet = createSheetView(context, 3);
        leftColHeader = createColHeaderView(context, 0);
        rightColHeader = createColHeaderView(context, 1);
        topRowHeader = createRowHeaderView(context, 0);
        bottomRowHeader = createRowHeaderView(context, 2);
        sheetHeaderView = createSheetHeaderView(context);
        selectionView = createSelectionView(context);
        helperLayer = new HelperLayerView(context);

        // Children are drawn in the order added: the panes under the headers, then the selection,
        // and last and on top the helper layer.
        addView(topLeftSheet);
        addView(topRightSheet);
        addView(bottomLeftSheet);
        addView(bottomRightSheet);
        addView(leftColHeader);
        addView(rightColHeader);
        addView(topRowHeader);
        addView(bottomRowHeader);
        addView(sheetHeaderView);
        addView(selectionView);
        addView(helperLayer);
        // the selection is shown once a cell is selected
        selectionView.setVisibility(View.INVISIBLE);
    }

    // ------------------------------------------------------------------------------------------
    // posts: the view is drawn into the surface of a SurfaceBookView, never attached to a window,
    // where a view keeps its posts until it is attached; they run on the screen's thread instead,
    // a post at the next frame as the posts of a detached view ran at the screen's next traversal.

    private static final long FRAME_MILLIS = 16;

    @Override
    public boolean post(Runnable action) {
        // Detached, a plain post is held one frame (FRAME_MILLIS) on the main thread's handler.
        return isAttachedToWindow() ? super.post(action) : uiHandler.postDelayed(action, FRAME_MILLIS);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Detached, the delay is kept as given.
        return isAttachedToWindow() ? super.postDelayed(action, delayMillis) : uiHandler.postDelayed(action, delayMillis);
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        // A post may sit in either queue, depending on whether the view was attached when it was
        // posted, so both are cleared; the result reported is the view's own.
        uiHandler.removeCallbacks(action);
        return super.removeCallbacks(action);
    }

    // ------------------------------------------------------------------------------------------
    // parts

    protected SheetView createSheetView(Context context, int index) {
        return new SheetView(this, context, index);
    }

    protected ColHeaderView createColHeaderView(Context context, int index) {
        return new ColHeaderView(context, index);
    }

    protected RowHeaderView createRowHeaderView(Context context, int index) {
        return new RowHeaderView(context, index);
    }

    protected SelectionView createSelectionView(Context context) {
        return new SelectionView(this, context);
    }

    protected SheetHeaderView createSheetHeaderView(Context context) {
        return new SheetHeaderView(context);
    }

    private SheetView[] sheetViews() {
        return new SheetView[] { topLeftSheet, topRightSheet, bottomLeftSheet, bottomRightSheet };
    }

    // ------------------------------------------------------------------------------------------
    // book and sheet

    public CVBook getBook() {
        return book;
    }

    // The thumbnail saved while the book loads sets the book from the loading thread while the
    // screen lays the view out: the book, its sheet and the parts' layout change under one lock.
    public synchronized void setBook(CVBook book) {
        this.book = book;
        // With no book the active sheet is null and initParts does nothing.
        this.activeSheet = book == null ? null : book.getActiveSheet();
        initParts();
    }

    public CVSheet getCurrentSheet() {
        return activeSheet;
    }

    public final SheetViewGuide getSheetViewGuide() {
        return viewGuide;
    }

    /**
     * Gives every part the guide of the active sheet.
     */
    private void initParts() {
        if (activeSheet == null) {
            return;
        }
        // The guide made in init is reset in place to the sheet at the sheet's own zoom ratio;
        // every part below is given this one guide.
        recycleViewGuide(viewGuide, activeSheet, activeSheet.getZoomRatio());
        for (SheetView view : sheetViews()) {
            view.init(viewGuide);
        }
        leftColHeader.init(viewGuide);
        rightColHeader.init(viewGuide);
        topRowHeader.init(viewGuide);
        bottomRowHeader.init(viewGuide);
        // A sheet without a selection leaves the selection view on its old range.
        CVSelection selection = activeSheet.getSelection();
        if (selection != null) {
            selectionView.setRange(selection);
        }
        // not attached to a window, the view is laid out here rather than by a layout pass
        doLayout(getWidth(), getHeight());
        invalidate();
    }

    /**
     * Sets the guide to the sheet at the zoom, making a new guide when there is none.
     *
     * @return the guide set to the sheet
     */
    public SheetViewGuide recycleViewGuide(SheetViewGuide guide, CVSheet sheet, float zoom) {
        if (guide == null) {
            // A new guide is made only when none is given; callers keep the returned one.
            return new SheetViewGuide(this, sheet, zoom);
        }
        guide.init(sheet, zoom);
        return guide;
    }

    /**
     * Shows the sheet with the index.
     */
    public void selectSheet(int index) {
        // Out of range or already shown: nothing changes and no state is saved.
        if (book == null || index < 0 || index >= book.getSheetCount()) {
            return;
        }
        CVSheet old = activeSheet;
        if (old != null && old.getSheetIndex() == index) {
            return;
        }
        // Saved before the switch, while the guide still shows the old sheet; after initParts its
        // first row and column are those of the new sheet.
        saveCurrentSheetState();
        book.setActiveSheetIndex(index);
        onChangeActiveSheet(old);
    }

    /**
     * Takes the book's active sheet after it changed from the old one.
     */
    protected synchronized void onChangeActiveSheet(CVSheet oldSheet) {
        activeSheet = book.getActiveSheet();
        initParts();
        afterChangeSheet();
    }

    /**
     * Called once a new sheet is shown.
     */
    protected void afterChangeSheet() {
        refreshViewArea();
    }

    /**
     * Shows the next visible sheet (or the previous one) when the active sheet is hidden.
     */
    public void ensureVisibleSheet() {
        if (activeSheet != null && activeSheet.isHidden()) {
            // When no visible sheet follows, the one before is tried; if neither exists the index
            // is negative and selectSheet keeps the hidden sheet.
            int index = book.getNextVisibleSheet(activeSheet.getSheetIndex());
            if (index < 0) {
                index = book.getPreVisibleSheet(activeSheet.getSheetIndex());
            }
            selectSheet(index);
        }
    }

    /**
     * Keeps the first row and column shown in the sheet, so it opens there again.
     */
    public void saveCurrentSheetState() {
        if (activeSheet != null) {
            activeSheet.setTopRow(viewGuide.getFirstVisibleRow());
            activeSheet.setLeftCol(viewGuide.getFirstVisibleCol());
        }
    }

    public void refreshSheetView(CVSheet sheet) {
        if (sheet == activeSheet) {
            // initParts resets the guide; the scroll of the scrolling panes is read first and set
            // back after, so the view does not jump.
            int x = viewGuide.scrollX[1];
            int y = viewGuide.scrollY[1];
            initParts();
            viewGuide.setScroll(x, y);
        }
        // Any other sheet only repaints.
        invalidate();
    }

    /**
     * The row heights of the selection may have changed: lays the sheet out again.
     */
    public void updateRowHeight(CVSelection selection) {
        refreshSheetView(activeSheet);
    }

    public void saveState(Bundle outState) {
        // scrollX[1] and scrollY[1] are the offsets this class uses for the scrolling panes
        // throughout.
        outState.putFloat(STATE_ZOOM, viewGuide.zoomFactor);
        outState.putInt(STATE_SCROLL_X, viewGuide.scrollX[1]);
        outState.putInt(STATE_SCROLL_Y, viewGuide.scrollY[1]);
    }

    public void restoreState(Bundle state) {
        // The zoom key marks a saved state; a missing scroll key reads as 0.
        if (state == null || !state.containsKey(STATE_ZOOM)) {
            return;
        }
        // Zoom first: it is clamped to the limits, and its event re-inits the guide when passed
        // back, so the scroll is set after it.
        setZoomFactor(state.getFloat(STATE_ZOOM));
        viewGuide.setScroll(state.getInt(STATE_SCROLL_X), state.getInt(STATE_SCROLL_Y));
        doLayoutImmediately();
    }

    // ------------------------------------------------------------------------------------------
    // events

    public void setEventNotifier(IEventNotifier notifier) {
        this.notifier = notifier;
        for (SheetView view : sheetViews()) {
            view.setEventNotifier(notifier);
        }
        leftColHeader.setEventNotifier(notifier);
        rightColHeader.setEventNotifier(notifier);
        topRowHeader.setEventNotifier(notifier);
        bottomRowHeader.setEventNotifier(notifier);
        helperLayer.setEventNotifier(notifier);
    }

    public final void fireEvent(PropertyChangeEvent e) {
        // Without a notifier events are dropped, and whatever goes through them does not happen,
        // such as immediate scrolls and the guide's zoom.
        if (notifier != null) {
            notifier.fireEvent(e);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        handlePropertyChange(evt.getPropertyName(), evt);
    }

    /**
     * Applies an event to the guide and passes it to every part. Returns whether it was taken
     * here only.
     */
    protected boolean handlePropertyChange(String name, PropertyChangeEvent evt) {
        // The guide is changed before the parts are told, so every part sees the new state when it
        // handles the event.
        if ("movedBy".equals(name)) {
            Point p = (Point) evt.getNewValue();
            if (p != null) {
                viewGuide.moveBy(p.x, p.y);
            }
        } else if ("zoom".equals(name)) {
            // The new value must be a Float. The guide is re-inited at the new zoom and, unlike
            // below, the scroll is not carried over.
            float zoom = ((Float) evt.getNewValue()).floatValue();
            viewGuide.init(activeSheet, zoom);
        } else if ("activeSheet".equals(name)) {
            if (book != null && book.getActiveSheet() != activeSheet) {
                onChangeActiveSheet(activeSheet);
            }
        } else if ("sheetFrozen".equals(name) || "sizeChanged".equals(name)) {
            // Freezing and resizing re-init the guide at the same zoom; the scroll is kept across
            // it.
            int x = viewGuide.scrollX[1];
            int y = viewGuide.scrollY[1];
            viewGuide.init(activeSheet, viewGuide.zoomFactor);
            viewGuide.setScroll(x, y);
        }

        for (SheetView view : sheetViews()) {
            view.propertyChange(evt);
        }
        leftColHeader.propertyChange(evt);
        rightColHeader.propertyChange(evt);
        topRowHeader.propertyChange(evt);
        bottomRowHeader.propertyChange(evt);
        helperLayer.propertyChange(evt);
        selectionView.invalidate();
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // zoom

    public final float getZoomFactor() {
        return viewGuide.zoomFactor;
    }

    public void setZoomLimits(float min, float max) {
        this.zoomMin = min;
        this.zoomMax = max;
    }

    /**
     * Zooms to the factor (kept within the limits) and tells the parts.
     */
    public void setZoomFactor(float factor) {
        // Clamped: with limits 0.1 and 4, a factor of 5 gives 4. The ratio is kept on the sheet so
        // the sheet reopens at this zoom.
        float zoom = Math.max(zoomMin, Math.min(zoomMax, factor));
        if (activeSheet != null) {
            activeSheet.setZoomRatio(zoom);
        }
        // The guide moves only when the screen passes this event back to propertyChange.
        CVMutableEvent e = CVMutableEvent.obtain(this, "zoom", Float.valueOf(viewGuide.zoomFactor), Float.valueOf(zoom));
        fireEvent(e);
    }

    public final boolean isOnPinch() {
        return onPinch;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        onPinch = true;
        // The zoom at the start of the pinch; every scale below multiplies it.
        pinchStartZoom = viewGuide.zoomFactor;
        return true;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false keeps the detector from taking the event, so its scale factor stays
        // relative to the start of the pinch: from zoom 1, fingers twice as far apart give 2. Only
        // a preview event is fired while pinching.
        float zoom = Math.max(zoomMin, Math.min(zoomMax, pinchStartZoom * detector.getScaleFactor()));
        fireEvent(CVMutableEvent.obtain(this, "pivotZoomAdjusting", null, Float.valueOf(zoom)));
        return false;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        onPinch = false;
        // The zoom is committed once, at the end, with the factor of the last preview;
        // setZoomFactor clamps it again.
        setZoomFactor(pinchStartZoom * detector.getScaleFactor());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The scale detector sees every event first; while a pinch runs the children get none, so
        // a pinch does not also scroll or tap a pane.
        scaleDetector.onTouchEvent(ev);
        if (onPinch) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    // ------------------------------------------------------------------------------------------
    // layout

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the size counts; the parts are placed relative to this view.
        doLayout(r - l, b - t);
    }

    /**
     * Lays the parts out again at the current size.
     */
    public void doLayoutImmediately() {
        doLayout(getWidth(), getHeight());
        invalidate();
    }

    private synchronized void doLayout(int w, int h) {
        if (activeSheet == null) {
            // the surface is laid out while the book loads: the parts get their guide with the sheet
            return;
        }
        // rowsHidden hides both header strips together.
        boolean headers = !viewGuide.rowsHidden;
        headerWidth = headers ? bottomRowHeader.getPreferredWidth(h) : 0;
        headerHeight = headers ? rightColHeader.getPreferredHeight() : 0;

        // Frozen sizes are clamped to the room left after the headers, so no pane passes the
        // view's edge: with a width of 800, headers 40 wide and frozenWidth 900, fw is 760 and the
        // right panes get no width. Without frozen panes fw and fh are 0 and only the bottom right
        // pane has a size.
        int fw = Math.min(viewGuide.frozenWidth, Math.max(0, w - headerWidth));
        int fh = Math.min(viewGuide.frozenHeight, Math.max(0, h - headerHeight));
        int x0 = headerWidth;
        int y0 = headerHeight;
        int xs = x0 + fw;
        int ys = y0 + fh;

        topLeftSheet.layout(x0, y0, xs, ys);
        topRightSheet.layout(xs, y0, w, ys);
        bottomLeftSheet.layout(x0, ys, xs, h);
        bottomRightSheet.layout(xs, ys, w, h);

        sheetHeaderView.layout(0, 0, headerWidth, headerHeight);
        leftColHeader.layout(x0, 0, xs, headerHeight);
        rightColHeader.layout(xs, 0, w, headerHeight);
        topRowHeader.layout(0, y0, headerWidth, ys);
        bottomRowHeader.layout(0, ys, headerWidth, h);

        // The selection and the helper layer span all four panes; the frozen point is in their own
        // coordinates.
        selectionView.layout(x0, y0, w, h);
        helperLayer.layout(x0, y0, w, h);
        helperLayer.setFrozenPoint(fw, fh);

        refreshViewArea();
    }

    /**
     * Takes the cell area: the view without the headers.
     */
    protected void refreshViewArea() {
        viewArea.x = 0;
        viewArea.y = 0;
        // Takes the current size, not the one passed to doLayout, less the header sizes of the
        // last layout.
        viewArea.width = getWidth() - headerWidth;
        viewArea.height = getHeight() - headerHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size may change before the next layout, so the area is taken here too.
        refreshViewArea();
    }

    public final int getHeaderWidth() {
        return headerWidth;
    }

    public final int getHeaderHeight() {
        return headerHeight;
    }

    private SheetView paneAt(int position) {
        // Any position other than 0 to 2 gives the bottom right pane.
        switch (position) {
        case 0:
            return topLeftSheet;
        case 1:
            return topRightSheet;
        case 2:
            return bottomLeftSheet;
        default:
            return bottomRightSheet;
        }
    }

    /** Width of the pane at the position. */
    public final int getSheetWidth(int position) {
        return paneAt(position).getWidth();
    }

    /** Height of the pane at the position. */
    public final int getSheetHeight(int position) {
        return paneAt(position).getHeight();
    }

    public SheetView getActiveCVSheetView() {
        // The bottom right pane has a size with or without frozen panes.
        return bottomRightSheet;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    // ------------------------------------------------------------------------------------------
    // cells on the view

    /**
     * The top left of the cell in view coordinates.
     */
    public Point getLocationOnView(int row, int col, Point reuse) {
        Point p = reuse != null ? reuse : new Point();
        // Guide positions are within the cell area, so the header sizes are added.
        p.x = headerWidth + viewGuide.getXOnView(col);
        p.y = headerHeight + viewGuide.getYOnView(row);
        return p;
    }

    /**
     * Bounds of the shape bounds in view coordinates (the cell area's).
     */
    public Rectangle modelToView(CVShapeBounds bounds) {
        Rectangle r = viewGuide.modelToSheet(bounds, true);
        toView(r);
        return r;
    }

    /**
     * Shape bounds of a rectangle in view coordinates (the cell area's).
     */
    public CVShapeBounds viewToModel(Rectangle rect) {
        Rectangle r = new Rectangle(rect);
        // Points in the frozen part are not scrolled and keep their place; elsewhere the frozen
        // size is taken off and the scroll added: with frozenWidth 100 and scroll 500, x 150 gives
        // 550, while x 50 stays 50.
        if (!viewGuide.colFrozen || r.x >= viewGuide.frozenWidth) {
            r.x = r.x - viewGuide.frozenWidth + viewGuide.scrollX[1];
        }
        if (!viewGuide.rowFrozen || r.y >= viewGuide.frozenHeight) {
            r.y = r.y - viewGuide.frozenHeight + viewGuide.scrollY[1];
        }
        return viewGuide.sheetToModel(r, true);
    }

    private void toView(Rectangle sheetRect) {
        if (!viewGuide.colFrozen || sheetRect.x >= viewGuide.frozenWidth) {
            // Inverse of viewToModel: with the same numbers 550 gives 150.
            sheetRect.x = sheetRect.x - viewGuide.scrollX[1] + viewGuide.frozenWidth;
        }
        if (!viewGuide.rowFrozen || sheetRect.y >= viewGuide.frozenHeight) {
            sheetRect.y = sheetRect.y - viewGuide.scrollY[1] + viewGuide.frozenHeight;
        }
    }

    public void moveToCell(int row, int col, boolean select) {
        // Without a selection the cell is only scrolled to.
        if (select && activeSheet != null && activeSheet.getSelection() != null) {
            activeSheet.getSelection().setActiveRC(row, col);
            selectionView.setRange(activeSheet.getSelection());
        }
        dragCellOntoViewport(row, col, true);
    }

    public void dragCellOntoViewport(int row, int col) {
        dragCellOntoViewport(row, col, true);
    }

    /**
     * Scrolls so the cell comes into the scrolling panes, smoothly or at once.
     */
    public void dragCellOntoViewport(int row, int col, boolean smooth) {
        dragCellOntoViewportForSelection(row, col, row, col, smooth);
    }

    /**
     * Scrolls so the range from (row1, col1) to (row2, col2) comes into view as far as it fits,
     * its top left first.
     */
    public void dragCellOntoViewportForSelection(int row1, int col1, int row2, int col2, boolean smooth) {
        SheetViewGuide g = viewGuide;
        // Sizes of the bottom right pane, which scrolls both ways.
        int paneW = getSheetWidth(3);
        int paneH = getSheetHeight(3);
        int x = g.scrollX[1];
        int y = g.scrollY[1];

        // A range starting in the frozen part is already shown on that axis, so only the other
        // axis is scrolled.
        if (!g.colFrozen || col1 >= g.frozenCol) {
            // left is the width of the columns before col1; right runs through col2.
            int left = g.getColsWidth(0, col1 - 1, false);
            int right = g.getColsWidth(0, col2, false);
            if (left < x) {
                x = left;
            } else if (right > x + paneW) {
                // The right edge is brought to the pane's edge, but not past the range's start:
                // with x 0, pane 500, left 600 and right 900, x is 400; with right 1300 it is 600
                // and the start is shown.
                x = Math.min(left, right - paneW);
            }
        }
        if (!g.rowFrozen || row1 >= g.frozenRow) {
            int top = g.getRowsHeight(0, row1 - 1, false);
            int bottom = g.getRowsHeight(0, row2, false);
            if (top < y) {
                y = top;
            } else if (bottom > y + paneH) {
                y = Math.min(top, bottom - paneH);
            }
        }
        scrollTo(x, y, smooth);
    }

    /**
     * Scrolls so the column is at the left of the scrolling panes.
     */
    public void dragColToLeft(int col) {
        scrollTo(viewGuide.getColsWidth(0, col - 1, false), viewGuide.scrollY[1], true);
    }

    private void scrollTo(int x, int y, boolean smooth) {
        // No change: no animation and no event.
        if (x == viewGuide.scrollX[1] && y == viewGuide.scrollY[1]) {
            return;
        }
        if (smooth) {
            // The guide runs the smooth scroll on the bottom right pane.
            viewGuide.startScroll(bottomRightSheet, x, y);
        } else {
            int dx = x - viewGuide.scrollX[1];
            int dy = y - viewGuide.scrollY[1];
            // An immediate scroll goes as a movedBy event by the difference, the same way as a
            // drag, so every part follows through propertyChange.
            fireEvent(CVMutableEvent.obtain(bottomRightSheet, "movedBy", null, new Point(dx, dy)));
        }
    }

    private int lineStep() {
        // 20 pixels at 100%, scaled by the zoom and at least 1: zoom 0.5 gives 10, zoom 0.01 gives
        // 1. Sideways steps are four times as long.
        return Math.max(1, (int) (20 * viewGuide.zoomFactor));
    }

    public void scrollUp() {
        scrollTo(viewGuide.scrollX[1], viewGuide.scrollY[1] - lineStep(), true);
    }

    public void scrollDown() {
        scrollTo(viewGuide.scrollX[1], viewGuide.scrollY[1] + lineStep(), true);
    }

    public void scrollLeft() {
        scrollTo(viewGuide.scrollX[1] - lineStep() * 4, viewGuide.scrollY[1], true);
    }

    public void scrollRight() {
        scrollTo(viewGuide.scrollX[1] + lineStep() * 4, viewGuide.scrollY[1], true);
    }

    public void scrollPageUp() {
        // A page is the height of the bottom right pane.
        scrollTo(viewGuide.scrollX[1], viewGuide.scrollY[1] - getSheetHeight(3), true);
    }

    public void scrollPageDown() {
        scrollTo(viewGuide.scrollX[1], viewGuide.scrollY[1] + getSheetHeight(3), true);
    }

    // ------------------------------------------------------------------------------------------
    // selection and finder

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public final boolean isSelectionShown() {
        return selectionShown;
    }

    public void showSelection(boolean show) {
        selectionShown = show;
        selectionView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        selectionView.invalidate();
    }

    public final void showSelection(Boolean show) {
        // Null hides the selection.
        showSelection(show != null && show.booleanValue());
    }

    /**
     * Shows or hides the cell selection (hidden while the book is only viewed).
     */
    public void setCellSelectionVisible(boolean visible) {
        showSelection(visible);
    }

    /**
     * Whether the shapes can be selected (they cannot in the viewer).
     */
    public IShapeList getSelectedShape() {
        return null;
    }

    public boolean isAutoFillMode() {
        return false;
    }

    public boolean isViewerMode() {
        return true;
    }

    public void setFinder(FinderView finder) {
        this.finder = finder;
    }

    public final boolean isFinderShown() {
        // Without a finder it is neither shown nor focused.
        return finder != null && finder.getVisibility() == View.VISIBLE;
    }

    public final boolean isFinderFocused() {
        return finder != null && finder.hasFocus();
    }

    public void showFinder(boolean visibility) {
        if (finder != null) {
            finder.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }
}
