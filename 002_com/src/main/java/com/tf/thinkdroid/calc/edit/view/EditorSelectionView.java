/*
 * Draws the spreadsheet editor's selection overlay on top of what the base SelectionView paints:
 * the active-cell outline, an auto-fill extension area, a dashed copy-source rectangle, a dashed
 * formula-reference rectangle and bitmap handles on the selection edges. setRange, setCopyArea and
 * setFormulaRange only store ranges in reused fields, and drawSelection turns them into view
 * bounds through the book view's view guide on every draw, so a change shows from the next draw
 * on. Sheet protection can stop drawing entirely. In viewer or out-of-memory mode only the base
 * class drawing is done.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.SelectionView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.common.R;

public class EditorSelectionView extends SelectionView {
    /* if true, draw copy rectangle */
    private boolean copyMode;

    /* if true, draw formula output cell's selection rectangle */
    private boolean formulaMode;

    /**
     * After the constructor this refers to the same object as selectionBorderPainter.
     */
    private Paint outlinePaint;

    // dash path effect
    private Paint formulaPaint;

    private Paint selectionBorderPainter;

    private Paint copyAreaPaint;

    /**
     * Active cell range, widened by setRange to the merged area that intersects it; its view
     * bounds are clipped out of the base fill.
     */
    private CVRange activeRange;

    /**
     * Filled with view coordinates on each draw; reused rather than allocated per frame.
     */
    private Rect activeBounds;

    private CVRange copySourceRange;

    /**
     * The copy rectangle is drawn only while this is the sheet being shown, compared by reference.
     */
    private CVSheet copySheet;

    private Rect copySourceBounds;

    /**
     * Three-dimensional, so it carries a sheet; it is drawn only when its first sheet is the
     * active sheet.
     */
    private CVRange3D formulaRange;

    private Rect formulaBounds;

    /** bitmap for selection control cell */
    private BitmapDrawable selectedCell; // in selection mode

    /**
     * The four handle bitmaps pair selected and normal variants for ordinary and formula
     * selections.
     */
    private BitmapDrawable normalCell; // in non-selection mode

    private BitmapDrawable formulaSelectedCell; // in selection mode

    private BitmapDrawable formulaNormalCell; // in non-selection mode

    // auto fill mode
    private BitmapDrawable autoFillIndicator;

    /** editor bookview */
    private final EditorBookView editorBookView;

    /**
     * Each handle drawable is cast to BitmapDrawable, so every one of these resources must be a
     * bitmap or construction throws ClassCastException.
     */
    public EditorSelectionView(EditorBookView bookView, Context context) {
        super(bookView, context);

        this.editorBookView = bookView;

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);

        // Dash pattern of 3 pixels on and 3 off, shared by the formula and copy-area paints.
        float[] intervals = { 3, 3 };


        formulaPaint = new Paint();
        formulaPaint.setStyle(Paint.Style.STROKE);
        formulaPaint.setStrokeWidth(3);
        formulaPaint.setColor(0xffe37228);
        formulaPaint.setPathEffect(new DashPathEffect(intervals, 0));

        // border
        selectionBorderPainter = new Paint();
        selectionBorderPainter.setStyle(Paint.Style.FILL);
        selectionBorderPainter.setColor(0x00ceeca2);
        selectionBorderPainter.setStyle(Paint.Style.STROKE);
        selectionBorderPainter.setStrokeWidth(3);
        selectionBorderPainter.setColor(0xff629924);

        // copyAreaPaint below copies this paint, so it gets the stroke style, width 3 and final
        // border color, and then adds the dash.
        outlinePaint = selectionBorderPainter;

        copyAreaPaint = new Paint();
        copyAreaPaint.set(outlinePaint);
        copyAreaPaint.setPathEffect(new DashPathEffect(intervals, 0));

        // These range and bounds objects are created once and refilled on each draw.
        activeRange = new CVRange();
        activeBounds = new Rect();
        copySourceRange = new CVRange();
        copySourceBounds = new Rect();
        formulaRange = new CVRange3D();
        formulaBounds = new Rect();

        // bitmap
        Resources resources = getResources();

        selectedCell = (BitmapDrawable) resources.getDrawable(R.drawable.calc_handler_selected);
        normalCell = (BitmapDrawable) resources.getDrawable(R.drawable.calc_handler_normal);
        formulaSelectedCell = (BitmapDrawable) resources
                .getDrawable(R.drawable.calc_handler_formula_selected);
        formulaNormalCell = (BitmapDrawable) resources.getDrawable(R.drawable.calc_handler_formula_normal);
        autoFillIndicator = (BitmapDrawable) resources.getDrawable(R.drawable.calc_handler_autofilter);
    }

    /**
     * Draws the selection, the copy area and the formula range.
     */
    @Override
    public final boolean drawSelection(Canvas g, Rect rect, boolean autoFilledRange) {
        // Returning false draws nothing and reports the selection as not visible.
        CVSheet activeSheet = editorBookView.getBook().getActiveSheet();
        CVSheetProtection protection = activeSheet.getProtection();
        if (protection != null && protection.isEnabled()) {
            // Without permission 16384 nothing is drawn. With it but without 1024, nothing is
            // drawn when the active cell is locked.
            if (!protection.isPermission(16384)) {
                return false;
            } else {
                if (!protection.isPermission(1024)) {
                    CVSelection sel = activeSheet.getSelection();
                    if (activeSheet.getCellFormat(sel.getActiveRow(), sel.getActiveCol()).isLocked()) {
                        return false;
                    }
                }
            }
        }

        // paintSelection may widen rect in place, so this untouched copy is what it compares with
        // the sheet edges.
        oldRect = new Rect(rect.left, rect.top, rect.right, rect.bottom);
        boolean isInPaneVisiblePane = false;

        // The cast requires the context to be a CalcViewerActivity.
        if (editorBookView.isViewerMode() || ((CalcViewerActivity) getContext()).isOutOfMemoryViewMode()) {
            isInPaneVisiblePane = super.drawSelection(g, rect, autoFilledRange);
        } else {
            CVSelection autoFillSelection = ((EditorSheetView) editorBookView.getActiveCVSheetView())
                    .getAutoFillSelection();

            // Taken from the first reference of the current selection. When formulaMode is on they
            // are overwritten from the formula range, and both handle calls then use those values.
            boolean entireCol = editorBookView.getCurrentSheet().getSelection().getRef(0)
                    .isEntireCol(editorBookView.book);
            boolean entireRow = editorBookView.getCurrentSheet().getSelection().getRef(0)
                    .isEntireRow(editorBookView.book);

            // The main selection is drawn only for a non-empty rect outside chart data selection
            // mode, and in formula selection mode only when the input cell is on the active sheet.
            if (!rect.isEmpty()
                    && !editorBookView.isChartDataSelectionMode()
                    && (!editorBookView.isFormulaSelectionMode() || editorBookView.getInputCellInfo().sheetIndex == editorBookView
                            .getBook().getActiveSheetIndex())) {
                editorBookView.viewGuide.getRangeBoundsOnView(activeRange, activeBounds);
                editorBookView.getCurrentSheet();
                if (Sheet.isArabic())
                    ;

                // Shifts one pixel up and left, like the copy and formula rectangles. The clip
                // below adds the pixel back on the right and bottom.
                activeBounds.offset(-1, -1);
                int restoreCount = -1;

                // Clips the active cell out so the base fill leaves it unshaded; restoreCount
                // stays -1 when nothing was saved.
                if (!activeBounds.isEmpty()) {
                    restoreCount = g.save(Canvas.CLIP_SAVE_FLAG);
                    g.clipRect(activeBounds.left, activeBounds.top, activeBounds.right + 1, activeBounds.bottom + 1,
                            Region.Op.DIFFERENCE);
                }

                isInPaneVisiblePane = super.drawSelection(g, rect, autoFilledRange);
                // Stored on the book view because paintSelection reads it to choose the auto-fill
                // indicator.
                editorBookView.isAutoFillMode = autoFillSelection != null;

                if (editorBookView.isAutoFillMode) {
                    CVRange range = this.range;
                    CVRange autoFillRef = autoFillSelection.getCurRef();

                    int endRow = autoFillRef.getRow2();
                    int endCol = autoFillRef.getCol2();
                    int row2 = range.getRow2();
                    int col2 = range.getCol2();

                    // Example: selection rows 2..4 and columns 1..3, fill reference ending at row
                    // 7 and column 3. row2 < endRow gives startRow 5, col2 equals endCol so
                    // startCol stays 1, and rows 5..7 by columns 1..3 are drawn as auto-filled. No
                    // extra area is drawn when the fill ends above or left of the selection's end.
                    if ((row2 != endRow || col2 != endCol) && row2 <= endRow && col2 <= endCol) {
                        int startRow = range.getRow1();
                        int startCol = range.getCol1();

                        if (row2 < endRow) {
                            startRow = row2 + 1;
                        }
                        if (col2 < endCol) {
                            startCol = col2 + 1;
                        }

                        CVRange autoFillRange = new CVRange();
                        autoFillRange.set(startRow, startCol, autoFillRef.getRow2(), autoFillRef.getCol2());
                        Rect autoFillBounds = new Rect();
                        editorBookView.viewGuide.getRangeBoundsOnView(autoFillRange, autoFillBounds);
                        super.drawSelection(g, autoFillBounds, true);
                    }
                }

                // The clip is restored before the border is drawn, so the border is not cut off by
                // the active-cell clip.
                if (restoreCount >= 0) {
                    g.restoreToCount(restoreCount);
                }

                // selection border
                editorBookView.getCurrentSheet();
                if (Sheet.isArabic())
                    ;
                g.drawRect(rect, selectionBorderPainter);
            }

            // Copy range
            if (copyMode && copySheet == editorBookView.activeSheet) {
                // Reuses copySourceBounds as the output rectangle.
                Rect rangeRect = copySourceBounds;
                editorBookView.viewGuide.getRangeBoundsOnView(copySourceRange, rangeRect);

                rangeRect.offset(-1, -1);

                if (!rangeRect.isEmpty()) {
                    editorBookView.getCurrentSheet();
                    if (Sheet.isArabic())
                        ;
                    g.drawRect(rangeRect, copyAreaPaint);
                    // A visible copy area counts as visible content even when the main selection
                    // is off-screen.
                    isInPaneVisiblePane = true;
                }
            }

            // Formula selection range
            boolean isFormulaSelection = false;
            Rect formulaRect = null;
            if (formulaMode) {
                entireCol = formulaRange.isEntireCol(editorBookView.book);
                entireRow = formulaRange.isEntireRow(editorBookView.book);

                // check sheet
                if (formulaRange.getFirstSheetIndex(editorBookView.getBook()) == editorBookView.getBook()
                        .getActiveSheetIndex()) {
                    formulaRect = formulaBounds;
                    editorBookView.viewGuide.getRangeBoundsOnView(formulaRange, formulaRect);
                    formulaRect.offset(-1, -1);

                    if (!formulaRect.isEmpty()) {
                        g.drawRect(formulaRect, formulaPaint);
                        isFormulaSelection = true;

                        isInPaneVisiblePane = true;
                    }
                }
            }

            // Selection cursor
            if (!rect.isEmpty()
                    && !editorBookView.isChartDataSelectionMode()
                    && (!editorBookView.isFormulaSelectionMode() || editorBookView.getInputCellInfo().sheetIndex == editorBookView
                            .getBook().getActiveSheetIndex())) {
                paintSelection(g, rect, entireCol, entireRow, false);
            }
            // Drawn after the main handle, so the formula handle lies on top where they overlap.
            if (isFormulaSelection) {
                paintSelection(g, formulaRect, entireCol, entireRow, true);
            }

        }
        return isInPaneVisiblePane;
    }

    /**
     * Set by drawSelection; paintSelection reads it, so drawSelection must run first.
     */
    Rect oldRect = null;

    /**
     * Draws handle bitmaps centered on selection edges. Entire columns get left and right handles
     * at y = rect.bottom / 2, entire rows get top and bottom handles at x = rect.right / 2, and
     * other ranges get one handle at the bottom-right corner.
     */
    private void paintSelection(Canvas g, Rect rect, boolean entireCol, boolean entireRow, boolean onFormulaCell) {

        // On an unfrozen sheet a rect that reached the right edge is widened 8 pixels, else one
        // reaching the bottom is lengthened 8. Example: sheet width 800 and oldRect.right 799 give
        // rect.right += 8. The caller's rect is changed.
        if (!editorBookView.getBook().getActiveSheet().isFrozen()
                && oldRect.right == editorBookView.getSheetWidth(editorBookView.getActiveCVSheetView()
                        .getPosition()) - 1) {
            rect.right += 8;
        } else if (!editorBookView.getBook().getActiveSheet().isFrozen()
                && oldRect.bottom == editorBookView.getSheetHeight(editorBookView.getActiveCVSheetView()
                        .getPosition()) - 1) {
            rect.bottom += 8;
        }
        int column = rect.right / 2;
        int height = rect.bottom / 2;

        SheetViewGuide sheetViewGuide = editorBookView.getSheetViewGuide();

        if (entireCol) {
            // Selected variants are used when the book view reports the left or right entire
            // column, else normal variants.
            if (editorBookView.isEntireLeftCol() || editorBookView.isEntireRightCol()) {
                BitmapDrawable bitmapDrawable = null;
                if (onFormulaCell) {
                    bitmapDrawable = formulaSelectedCell;
                } else {
                    bitmapDrawable = selectedCell;
                }
                column = bitmapDrawable.getBitmap().getWidth() / 2;
                g.drawBitmap(bitmapDrawable.getBitmap(), rect.right - column, height, null);
                // The left handle is skipped when it would start at x <= 0, unless column 0 is the
                // first visible column.
                if ((rect.left - column > 0) || (sheetViewGuide.getFirstVisibleCol() == 0)) {
                    g.drawBitmap(bitmapDrawable.getBitmap(), rect.left - column, height, null);
                }
            } else {
                BitmapDrawable bitmapDrawable = null;
                if (onFormulaCell) {
                    bitmapDrawable = formulaNormalCell;
                } else {
                    bitmapDrawable = normalCell;
                }
                column = bitmapDrawable.getBitmap().getWidth() / 2;
                g.drawBitmap(bitmapDrawable.getBitmap(), rect.right - column, height, null);
                if ((rect.left - column > 0) || (sheetViewGuide.getFirstVisibleCol() == 0)) {
                    g.drawBitmap(bitmapDrawable.getBitmap(), rect.left - column, height, null);
                }
            }
        } else if (entireRow) {
            if (editorBookView.isEntireTopRow() || editorBookView.isEntireBottomRow()) {
                BitmapDrawable bitmapDrawable = null;
                if (onFormulaCell) {
                    bitmapDrawable = formulaSelectedCell;
                } else {
                    bitmapDrawable = selectedCell;
                }
                height = bitmapDrawable.getBitmap().getHeight() / 2;
                // The top handle is skipped when it would start at y <= 0, unless row 0 is the
                // first visible row.
                if ((rect.top - height > 0) || (sheetViewGuide.getFirstVisibleRow() == 0)) {
                    g.drawBitmap(bitmapDrawable.getBitmap(), column, rect.top - height, null);
                }
                g.drawBitmap(bitmapDrawable.getBitmap(), column, rect.bottom - height, null);
            } else {
                BitmapDrawable bitmapDrawable = null;
                if (onFormulaCell) {
                    bitmapDrawable = formulaNormalCell;
                } else {
                    bitmapDrawable = normalCell;
                }
                height = bitmapDrawable.getBitmap().getHeight() / 2;
                if ((rect.top - height > 0) || (sheetViewGuide.getFirstVisibleRow() == 0)) {
                    g.drawBitmap(bitmapDrawable.getBitmap(), column, rect.top - height, null);
                }
                g.drawBitmap(bitmapDrawable.getBitmap(), column, rect.bottom - height, null);
            }
        } else {
            if (editorBookView.isSelectionMode()) {
                // selection mode
                BitmapDrawable bitmapDrawable = null;
                // Priority: formula handle, then the auto-fill indicator, then the normal handle
                // while a formula range is shown, else the selected handle.
                if (onFormulaCell) {
                    // formula cell
                    bitmapDrawable = formulaSelectedCell;
                } else if (editorBookView.isAutoFillMode) {
                    // auto-fill mode
                    bitmapDrawable = autoFillIndicator;
                } else if (formulaMode) {
                    bitmapDrawable = normalCell;
                } else {
                    bitmapDrawable = selectedCell;
                }
                Bitmap bitmap = bitmapDrawable.getBitmap();
                editorBookView.getCurrentSheet();
                if (Sheet.isArabic())
                    ;
                g.drawBitmap(bitmap, rect.right - bitmap.getWidth() / 2, rect.bottom - bitmap.getHeight() / 2, null);
            } else {
                // not selection mode
                BitmapDrawable bitmapDrawable = null;
                if (onFormulaCell) {
                    bitmapDrawable = formulaNormalCell;
                } else if (editorBookView.isAutoFillMode) {
                    bitmapDrawable = autoFillIndicator;
                } else {
                    bitmapDrawable = normalCell;
                }
                Bitmap bitmap = bitmapDrawable.getBitmap();
                editorBookView.getCurrentSheet();
                if (Sheet.isArabic())
                    ;
                g.drawBitmap(bitmap, rect.right - bitmap.getWidth() / 2, rect.bottom - bitmap.getHeight() / 2, null);
            }
        }
    }

    /**
     * Gets the formula range.
     * @return the formulaRange
     */
    public final CVRange getFormulaRange() {
        // Returns the field itself, so changes made by the caller affect the next draw.
        return formulaRange;
    }

    /**
     * Sets the copy area.
     * 
     * @param range
     *            for setting the copy area.
     */
    public void setCopyArea(CVRange range, CVSheet copySheet) {
        // A null range turns copy mode off but still records the sheet.
        if (range == null) {
            copyMode = false;
            this.copySheet = copySheet;
        } else {
            copyMode = true;
            this.copySheet = copySheet;
            copySourceRange.set(range);
        }
    }

    /**
     * Sets the formula mode.
     * 
     * @param range3d
     *            the formula range, or null to leave formula mode
     */
    protected final void setFormulaRange(CVRange3D range3d) {
        // A null range only clears formulaMode; the old range stays in the field but is not drawn.
        if (range3d == null) {
            formulaMode = false;
        } else {
            formulaMode = true;
            formulaRange.set(range3d);
            // The XTI index is copied explicitly in addition to set.
            formulaRange.setXtiIndex(range3d.getXtiIndex());
        }
    }

    /**
     * After the base update, activeRange becomes the merged area intersecting the selection's
     * active range, or the active range itself when there is none.
     */
    @Override
    public void setRange(CVSelection selection) {
        super.setRange(selection);

        CVMergedCells mergedCells = editorBookView.activeSheet.getMergedCells();
        CVRange selRange = selection.getActiveRange();
        CVRange mergedRange = null;
        try {
            // A NullPointerException from the lookup is swallowed; mergedRange stays null and the
            // plain active range is used.
            mergedRange = mergedCells.getIntersectsRange(selRange);
        } catch (NullPointerException npe) {
            // ignore
        }
        activeRange.set(mergedRange != null ? mergedRange : selRange);
    }
}
