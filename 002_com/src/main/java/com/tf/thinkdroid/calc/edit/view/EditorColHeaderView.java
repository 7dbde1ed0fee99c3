/*
 * Column header used while editing a sheet: touches select whole columns, a drag on a column
 * boundary resizes the column, a double tap on a boundary autofits it, and a touch inside an
 * existing entire-column selection opens the row/column context menu. onTouchEvent routes events
 * to onTouchDown, onTouchMoved and onTouchUp; in viewer mode these skip selection and call only
 * the onTouchDown0/onTouchMoved0/onTouchUp0 helpers that drive the resize guideline. The down
 * handler sets shared state (press point, resizeMode, selectionMode, adjustingRange, autofitRange,
 * isProtectSelection, isShowContextMenu) that the move and up handlers then read. Width changes
 * are wrapped in ColWidthResizeEdit undo edits and announced through fireEvent property events.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tf.base.Debug;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.ColWidthResizeEdit;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.calc.view.ColHeaderView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.calcchart.view.data.CellOffset;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

import java.beans.PropertyChangeEvent;

/**
 * A column header of the spreadsheet component.
 * 
 */
public class EditorColHeaderView extends ColHeaderView {
    /**
     * Cast to CalcEditorActivity to reach the protection manager, the book and the context menu
     * handler.
     */
    protected Context context;

    private EditorBookView bookView;
    
    /**
     * Down time of the last gesture that ended in editing mode; onTouchDown subtracts it from the
     * new down time to detect a double tap on a column boundary.
     */
    protected long lastDownTime;
    private int doubleTapTimeout;

    /**
     * True while a drag extends the entire-column selection; set on touch down only when the
     * touched column is the active column of an entire-column selection.
     */
    protected boolean selectionMode;

    /**
     * Changed by the "viewerMode" property event; when true, touches only resize and never select.
     */
    protected boolean viewerMode;
    
    /**
     * Set when the touch down opened the context menu, so that the following touch up returns
     * without selecting or resizing.
     */
    private boolean isShowContextMenu;

    /** a range in which a resizing guideline is adjusting */
    protected CVRange adjustingRange;
    
    /** a range for autofit column */
    protected CVRange autofitRange;
    
    public EditorColHeaderView(EditorBookView bookView, Context context, int width) {
        super(context, width);

        this.context = context;
        this.bookView = bookView;
        
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        // Both ranges are created once here and reused by changing them in place on each touch
        // down.
        adjustingRange = new CVRange();
        autofitRange = new CVRange();
    }
    
    /**
     * Returns true as soon as any reference of the selection holds at least one comment; a
     * selection with no references yields false.
     */
    private static boolean hasComment(CVSelection sel, CVCommentMgr commentMgr) {
        boolean hasComment = false;
        for (int i = 0; i < sel.getRefCount(); i++) {
            if (commentMgr.getCommentsIn(sel.getRef(i)).hasNext()) {
                hasComment = true;
                break;
            }
        }
        
        return hasComment;
    }    
    
    /**
     * Called when the mouse pressed on the component. If it's on the resizing
     * area, sets related variables.
     */
    private boolean onTouchDown0(MotionEvent e) {
        // Records the press point and clears moved so later moves are measured from here.
        int x = (int) e.getX();
        bookView.getCurrentSheet().isArabic();
        
        pressedX = x;
        pressedY = e.getY();
        moved = false;

        // if the column line is at the resizing area, make the resizing mode
        int line = viewGuide.getColLine(position, x);
        // getColLine gives the index of the column whose boundary is under x, or a negative value
        // when x is not on a boundary.
        if (line >= 0) {

            resizingCol = line;
            // The left edge of the column being resized; the guideline is never dragged left of
            // it.
            guidelineMinX = viewGuide.getXOnView(line);
            line++;
            // line now names the next column, so guidelineX is the right border of the resizing
            // column; offset slot 0 is used when that column lies in the frozen pane, slot 1
            // otherwise.
            CellOffset.Col datum = viewGuide.colOffsets[viewGuide.colFrozen && line - 1 < viewGuide.frozenCol ? 0 : 1];
            guidelineX = viewGuide.getXOnView(line, datum.index, datum.offsetX);

            // fire it only when it's a real start
            if (!isAutoFitMode) {
                // The guideline x is given in the parent's coordinates by adding getLeft().
                fireEvent(this, "colWidthAdjusting", null, guidelineX + getLeft());
            }
        }

        return true;
    }    

    /**
     * Called when the mouse dragged after it pressed.
     * If resizing mode, adjust the resizing guideline instantly.
     */
    private boolean onTouchMoved0(MotionEvent e) {
        int x = (int) e.getX();
        bookView.getCurrentSheet().isArabic();
        
        // it's a press so fire only when it's in resizing mode
        if (resizeMode) {
            // Guideline follows the finger from its start, e.g. guidelineX 120, pressedX 100, x
            // 130 gives newX 150.
            int newX = guidelineX + (int) (x - pressedX);
            // the left end of the guide line can't be moved to left beyond the
            // left edge
            if (newX <= guidelineMinX) {
                newX = guidelineMinX;
            }
            fireEvent(this, "colWidthAdjusting", null, getLeft() + newX);
            
            int resizingCol = this.resizingCol;
            int itsX = (int) e.getX();
            bookView.getCurrentSheet().isArabic();
            int width = (int) (itsX - pressedX);
            // Prospective width in unzoomed pixels, truncated: a column 80 pixels wide on screen
            // at zoom 2.0 dragged by 20 gives (80 + 20) / 2.0 = 50.
            double pixelWidth = (int) ((viewGuide.getColWidth(resizingCol, false) + width) / viewGuide.zoomFactor);
            TFActivity activity = (TFActivity) getContext();
            String moveTo = activity.getString(R.string.calc_msg_col_resize);
            
            // The pixel width is passed through the same two-decimal formatting and then truncated
            // to a short before conversion to characters.
            short width1 = (short) Double.parseDouble(CalcUtils.getRowColResizeStr(pixelWidth, 2));
            CVColInfoMgr colInfoMgr = viewGuide.sheet.getColInfoMgr();
            
            // The toast shows the width in characters less the default margin, placed near the
            // finger relative to the centre of the book view.
            activity.showToastMessage(moveTo + " : " + CalcUtils.getRowColResizeStr(colInfoMgr.getCharsFromPixels(width1) - colInfoMgr.getDefaultMarginInChars(), 2), 0, 0, itsX + viewGuide.bookView.getLeft() - viewGuide.bookView.getWidth() / 2, //
                    (int) e.getY() + viewGuide.bookView.getTop() - viewGuide.bookView.getHeight() / 2);
            
        } else if (!moved) {

            // it is not a press/move if the movement is below the extent
            if (((int) Math.hypot(x - pressedX, e.getY() - pressedY)) < touchSlop) {
                // leave moved false
            } else {
                moved = true;
            }
        }

        return true;
    }

    
    /**
     * Ends the guideline and, when the finger moved horizontally, applies the new width; returns
     * true only when a width was applied.
     */
    private boolean onTouchUp0(MotionEvent e) {
        if (resizeMode) {
            
            fireEvent(this, "colWidthAdjusted", null, null);
            
            int x = (int) e.getX();
            bookView.getCurrentSheet().isArabic();
            int delta = (int) (x - pressedX);
            if (delta != 0) {
                int resizeTarget = resizingCol;
                // Width in zoomed pixels after the drag; it can be zero or negative, which
                // resizeCol treats as hiding the column.
                int baseWidth = viewGuide.getColWidth(resizeTarget, false);
                baseWidth += delta;
                
                CVSheet sheet = viewGuide.sheet;
                CVSelection selection = sheet.getSelection();
                CVRange range = selection.getCurRef();

                // Get current range of a selection
                int cellRangeCol1 = range.getCol1();
                int cellRangeCol2 = range.getCol2();

                /**
                 * Resizing target is a part of a selection 
                 * and entire column selections
                 */
                if (resizeTarget >= cellRangeCol1 && resizeTarget <= cellRangeCol2 && range.isEntireCol(sheet)) {
                    /**
                     * Resize one by one, each column with its own undo edit
                     */
                    for (int col = cellRangeCol1; col <= cellRangeCol2; col++) {
                        // Each selected column receives the same zoomed width and its own undo
                        // edit.
                        resizeCol(col, baseWidth);
                    }
                    
                    /**
                     * Request a layout if the start column lies before the sheet's x.
                     */
                    if (cellRangeCol1 < sheet.getX()) {
                        requestLayout();
                    }
                /**
                 * Resizing target is not a part of a selection or not entire column selections
                 */
                } else {
                    resizeCol(resizeTarget, baseWidth);
                    
                    /**
                     * Request a layout if the resized column lies before the sheet's x.
                     */
                    if (resizeTarget < viewGuide.sheet.getX()) {
                        requestLayout();
                    }
                }
                
                return true;
            }
        }
        return false;
    }

    /**
     * Applies one column's width inside a begin/end update: undo data is saved before the change
     * and redo data after it, so undo and redo restore the right states.
     */
    private void resizeCol(int sourceCol, int baseWidth) {
        
        SheetViewGuide viewGuide = this.viewGuide;
        CVSheet sheet = viewGuide.sheet;
        CVColInfoMgr colInfoMgr = viewGuide.sheet.getColInfoMgr();
        
        EditorBookView bookView = (EditorBookView) viewGuide.bookView;

        ColWidthResizeEdit undoRedoEdit = new ColWidthResizeEdit(
                (CalcEditorActivity) getContext(), (Sheet) sheet, sheet.getSelection(), sourceCol, sourceCol);
        bookView.beginUpdate();
        // The edit is posted before the change is made; its undo and redo data are filled in by
        // the following calls.
        bookView.postEdit(undoRedoEdit);
        undoRedoEdit.saveUndoData();
        
        CVColInfo cvcolinfo = colInfoMgr.newColInfo(sourceCol);
        // A non-positive width hides the column, and the event carries a selection of that whole
        // column from row 0 to the last row.
        if (baseWidth <= 0) {
            cvcolinfo.setHidden(true);
            
            CVSelection undoRedoSelection = new CVSelection(0, sourceCol, sheet.getMaxRow(), sourceCol);
            undoRedoEdit.saveRedoData();
            bookView.endUpdate();
            fireEvent(sheet, "hiddenAttributeChanged", null, undoRedoSelection);
            
        } else {
            // Dragging a hidden column to a positive width makes it visible again.
            if (cvcolinfo.isHidden()) {
                cvcolinfo.setHidden(false);
            }

            CVSelection sel = sheet.getSelection();
            for (int i = 0; i < sel.getRefCount(); i++) {
                sel.getRef(i).isEntireCol(sheet);
            }

            float zf = viewGuide.zoomFactor;
            // Converts back to unzoomed pixels with truncation, e.g. 150 on screen at zoom 1.5
            // gives 100.
            short newWidth = (short) (baseWidth / zf);
            // The width goes to every column when the whole sheet is selected, to all selected
            // ranges when the selection has the whole of sourceCol, and otherwise to sourceCol
            // alone.
            if (sel.isWholeSheet(sheet)) {
                colInfoMgr.setColWidth(0, sheet.getMaxCol(), newWidth);
            } else if (sel.isWholeColContain(sheet, sourceCol)) {
                colInfoMgr.setColWidth(sel, newWidth);
            } else {
                colInfoMgr.setColWidth(sourceCol, sourceCol, newWidth);
            }

            undoRedoEdit.saveRedoData();
            bookView.endUpdate();
            fireEvent(sheet, "sizeChanged", null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = false;
        
        CalcViewerActivity activity = (CalcViewerActivity) getContext();
        // Touches are ignored and reported unhandled until the document has loaded, and while in
        // out-of-memory view mode.
        if (activity.isLoadComplete() && !activity.isOutOfMemoryViewMode()) {  
            
            // releases go to onTouchUp in the formula selection mode, moves always go to onTouchMoved
            switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                // In formula selection mode a release goes straight to onTouchUp instead of the
                // base class.
                if (bookView.isFormulaSelectionMode()) {
                    return onTouchUp(e);
                }
                break;
                
            case MotionEvent.ACTION_MOVE:
                // Moves are always handled here and never reach the base class.
                return onTouchMoved(e);
                
            }
            
            // Downs and the remaining releases go through the base class.
            handled = super.onTouchEvent(e);
            
        }

        return handled;
    }
    
    /**
     * Called when it's mouse-moved. If it's resizing mode, draw the resizing
     * guide.
     * @param e mouse event
     */
    @Override
    protected final boolean onTouchMoved(MotionEvent e) {
        // Viewer mode only moves the resize guideline.
        if (viewerMode) {
            return onTouchMoved0(e);
        }
        
        int x = (int) e.getX();

        boolean isMoved = false;
        
        if (selectionMode) {
            bookView.getCurrentSheet().isArabic();
            int col = viewGuide.getColOnView(position, x);
            CVRange currentAdjustingRange = adjustingRange;
            
            // Fires only when the column under the finger changes; col1 stays as the anchor while
            // col2 follows the finger.
            if (currentAdjustingRange.getCol2() != col) {
                currentAdjustingRange.setCol2WithoutNormalize(col);
                int row = viewGuide.getFirstVisibleRow();
                // The event carries a one-cell range at the first visible row of the touched
                // column and a selection of the adjusting range; handlePropertyChange reads the
                // selection as the second element.
                fireEvent(this, "selectionAdjusting", null, new Object[] { new CVRange(row, col, row, col), new CVSelection(currentAdjustingRange) });
            }
            isMoved = true;
        }
        // even if it's selection-mode, we fires an event of resize to move the gui border
        if (Debug.isDebug()) Log.i("Calcdroid", "moved x " + (int) e.getX() + " y " + (int) e.getY());
        // The resize helper runs in selection mode too, so the guideline border still follows the
        // finger; true if either handled the move.
        return onTouchMoved0(e) || isMoved;
    }

    /**
     * Called when it's mouse-released. If it's resizing mode, set the
     * resize-width to the selected column(s).
     * @param e mouse event
     */
    @Override
    protected final boolean onTouchUp(MotionEvent e) {
        // In formula selection mode, or after the context menu opened on touch down, the release
        // is left unhandled.
        if (((EditorBookView) viewGuide.bookView).isFormulaSelectionMode() || isShowContextMenu) {
            return false;
        }
        
        if (viewerMode) {
            return onTouchUp0(e);
            
        } else {
            // Stored for the double-tap check in the next onTouchDown.
            lastDownTime = e.getDownTime();
            
            // Commits a column selection after a selection drag or a plain tap, but never at the
            // end of a resize and only when protection allows selecting the column.
            if ((selectionMode || (!moved && !longClicked)) && !resizeMode && isProtectSelection) {
                SheetViewGuide viewGuide = this.viewGuide;
                CVSheet sheet = viewGuide.sheet;
                CVSelection sel = sheet.getSelection();

                CVRange adjustingRange = this.adjustingRange;
                int col1 = adjustingRange.getCol1();
                adjustingRange.setCol1(col1);
                // The selection becomes every row of the adjusting columns, with the active cell
                // at the first visible row of the anchor column.
                sel.set(0, adjustingRange.getCol1(), sheet.getMaxRow(), adjustingRange.getCol2());
                sel.setActiveRC(viewGuide.getFirstVisibleRow(), col1);
                fireEvent(sheet, "selction", null, sel);
            }
                
            // The resize helper always runs afterwards so a boundary drag is applied; the release
            // is reported handled either way.
            onTouchUp0(e);
            return true;
        }
    }
    
    /**
     * whether the column may be selected under the sheet protection.
     */
    private boolean isProtectSelection;

    private boolean longClicked;
    
    @Override
    protected final boolean onTouchDown(MotionEvent e) {
        if (Debug.isDebug()) Log.i("Calcdroid",
                "Show Context Menu Location RawX : " + ((int) e.getRawX()) + " RawY : " + ((int) e.getRawY()));
        
        int x = (int) e.getX();

        EditorBookView os = (EditorBookView) viewGuide.bookView;
        bookView.getCurrentSheet().isArabic();
        final CVSheet sheet = viewGuide.sheet;
        final CVSelection sel = sheet.getSelection();
        final CVRange curRef = sel.getCurRef();
        
        int col = viewGuide.getColOnView(position, x);
         
        // Recomputed on each down: selection is allowed on an unprotected sheet and otherwise
        // depends on the protection permissions below.
        isProtectSelection = true;
        ProtectManager protectMgr = ((CalcEditorActivity) context).getProtectManager();
        boolean isFormatColumnPermitted = true;
        if (protectMgr.isProtected()) {
            // Governs whether this touch may resize or autofit a column.
            isFormatColumnPermitted = protectMgr.isColumnFormatPermitted();
            // No unlocked-cell selection forbids the column; locked-cell selection allows it;
            // otherwise it is allowed unless selection is off or only unlocked cells may be
            // selected and the column has a locked cell.
            if (!protectMgr.isUnlockedCellPermitted()) {
                isProtectSelection = false;
            } else if (protectMgr.isLockedCellPermitted()) {
                isProtectSelection = true;
            } else {
                ProtectManager pm = ((CalcEditorActivity) context).getProtectManager();
                boolean isActiveEditor = pm.isSheetNoSelection() ? false :
                    pm.isSheetUnlockedCells() && viewGuide.sheet.getProtection().protectionBounds.isLockedCellInColumn(col) ? false : true;

                if (isActiveEditor) {
                    isProtectSelection = true;
                } else {
                    isProtectSelection = false;
                }
            }
        }

        // Check the selection is entire column range.
        if (curRef.isEntireCol(sheet) && sel.contains(0, col)) {
            /** show context menu */
            resizeMode = false;
            SheetViewGuide viewGuide = this.viewGuide;

            int x1 = x;
            int col1 = viewGuide.getColOnView(position, x1);

            CVRange[] ranges = sel.getRefs();
            boolean allSelColumn = true;
            // The menu is opened only when every reference of the selection is an entire-column
            // range.
            for (int i = 0; i < ranges.length; i++) {
                if (!ranges[i].isEntireCol(sheet)) {
                    allSelColumn = false;
                    break;
                }
            }

            if (allSelColumn && //
                sel != null &&
                sel.contains(0, col1)) {
                // find a hidden column among the selected columns

                CVColInfoMgr colInfoMgr = viewGuide.sheet.getColInfoMgr();
                boolean isHidden = false;
                int selectedCol2 = this.selectedCol2;
                // Scans from selectedCol1 up to but not including selectedCol2 for a hidden
                // column; the result is passed to the menu builder.
                for (int i = this.selectedCol1; i < selectedCol2; i++) {
                    CVColInfo co = colInfoMgr.getColInfo(i);
                    if (co != null && co.isHidden()) {
                        isHidden = co.isHidden();
                        break;
                    }
                }
                
                selectionMode = false;
                
                CalcEditorActivity calcActivity = (CalcEditorActivity) getContext();

                // comment reports a comment at the active cell, commentRange one anywhere in the
                // selection; both go to the menu builder.
                boolean comment = sheet.getCommentMgr().getComment(sel.getActiveRow(), sel.getActiveCol()) != null;
                boolean commentRange = hasComment(sel, sheet.getCommentMgr());
                CalcContextMenuHandler calcContextMenuHandler = calcActivity.getContextMenuHandler();

                boolean isActiveCol = false;
                
                calcContextMenuHandler.createRowColumnContextMenu(isHidden, isActiveCol, comment, commentRange);
                // The menu is placed at the raw screen coordinates of the touch.
                calcContextMenuHandler.showContextMenu(os.getActiveCVSheetView(), 1,
                        (int) e.getRawX(), (int) e.getRawY());

                isShowContextMenu = true;
                return true;
            }
        }        
        
        // A touch that did not open the menu lets the next release be processed.
        isShowContextMenu = false;
        
        if (viewerMode) {
            return onTouchDown0(e);
            
        } else {
            /** resize or autofit or selecting */
            resizeMode = false;
            isAutoFitMode = false;
            
            SheetViewGuide viewGuide = this.viewGuide;
            int x1 = x;
            int col1 = viewGuide.getColOnView(position, x1);

            // if the column line is at the resizing area, make the resizing mode
            int colLine = viewGuide.getColLine(position, x);
            // A touch on a column boundary starts resize mode; otherwise the touch is a selection.
            if (colLine != -1) {
                resizeMode = true;
            }
            
            // A body touch anchors adjustingRange on the touched whole column; a boundary touch
            // puts the boundary's column into autofitRange.
            if (!resizeMode) {
                adjustingRange.setRows(0, viewGuide.sheet.getMaxRow());
                adjustingRange.setCols(col1);
            } else {
                autofitRange.setRows(0, viewGuide.sheet.getMaxRow());
                autofitRange.setCols(colLine);
            }
            
            longClicked = false;
            selectionMode = false;
            
            if (isFormatColumnPermitted) {
                long doubleTapTime = e.getDownTime() - lastDownTime;
                // Double tap on a boundary, e.g. timeout 300 ms, previous down at 1000 ms and this
                // one at 1250 ms gives 250 ≤ 300, so the column is autofitted.
                if (resizeMode && doubleTapTime <= doubleTapTimeout) {
                    isAutoFitMode = true;
                    
                    CalcEditorActivity act = (CalcEditorActivity) context;
                    EditorBookView edv = act.getBookView();
                    Book book = edv.getBook();
                    Sheet sh = edv.getCurrentSheet();
                    // The selection is tagged with the sheet's xti so the edit refers to the
                    // current sheet.
                    CVSelection autofitSelection = new CVSelection(autofitRange);
                    autofitSelection.setXti(CalcUtils.getXti(sh));
                    ColWidthResizeEdit cwre = new ColWidthResizeEdit(act, sh, autofitSelection, autofitRange.getCol1(), autofitRange.getCol2());
                    // Undo data is saved before ColWidthAutoFitMgr changes widths and redo data
                    // after; then the edit is posted, the undo/redo UI refreshed and "autofit"
                    // fired so headers refresh.
                    cwre.saveUndoData();
                    ColWidthAutoFitMgr colWidthAutoFit = new ColWidthAutoFitMgr(book);
                    colWidthAutoFit.updateColWidth(autofitSelection);
                    cwre.saveRedoData();
                    edv.postEdit(cwre);
                    CalcEditorUtils.checkUnDoReDoUIState(act);
                    fireEvent(sh, "autofit", null, null);
                }
                // Still records the press; with isAutoFitMode set it does not fire
                // "colWidthAdjusting".
                onTouchDown0(e);
            } else {
                // Without the column-format permission resizing is turned off for this gesture.
                resizeMode = false; 
                moved = false;
            }
            
            // start the drag selection when the touched column is the active entire column
            if (isProtectSelection && (((EditorBookView) viewGuide.bookView).isEntireRightCol() ||
                                      ((EditorBookView) viewGuide.bookView).isEntireLeftCol())) {
                CVSelection cvsel = sheet.getSelection();
                CVRange ref = cvsel.getCurRef();
                // Drag selection starts only when the touched column is the active column of an
                // entire-column selection.
                if (ref.isEntireCol(sheet) && cvsel.getActiveCol() == col) {
                    selectionMode = true;
                }
            }
            
            // controls the mouse event by the formula selection mode is on or not.
            if (bookView.isFormulaSelectionMode() && !bookView.isChartDataSelectionMode()) {
                // The touched columns are sent as a 3D reference tagged with this sheet's xti, so
                // a formula being edited can refer to them.
                CVRange3D r3d = new CVRange3D();
                r3d.setXtiIndex(CalcUtils.getXti(sheet));
                r3d.set(adjustingRange);
                int row = viewGuide.getFirstVisibleRow();
                fireEvent(this, "formulaSelectionAdjusting", null, new Object[] {
                        new CVRange(row, col, row, col), r3d });
            }
            
            return true;
        }
    }
    
    /**
     * Overriding for prohibiting the column width change
     */
    @Override
    protected final void refreshContextMenu() {
        // Only dismisses the menu currently shown, leaving column widths untouched.
        CalcEditorActivity calcActivity = (CalcEditorActivity) getContext();
        CalcContextMenuHandler calcContextMenuHandler = calcActivity.getContextMenuHandler();
        calcContextMenuHandler.dismissCurrentContextMenu();
    }    
    
    /**
     * draw a selection-background. nothing is drawn for the protected sheet
     * without the needed permissions.
     */
    @Override
    public final void drawSelection(Canvas canvas, int canvasWidth, int canvasHeight, int flipMultiply, Paint paint) {
        // The protection is read from the book's active sheet, not from viewGuide.
        CVSheet sheet = ((CalcEditorActivity) context).getBook().getActiveSheet();
        CVSheetProtection protection = sheet.getProtection();
        // With protection on, nothing is drawn unless permission 16384 is granted, or when
        // permission 1024 is missing and the active cell is locked.
        if (protection != null && protection.isEnabled()) {
            // without the permission 16384, the column selection cannot be drawn
            if (!protection.isPermission(16384)) {
                return;
            }
            
            // without the permission 1024 and with a locked active cell,
            // the cell selection background cannot be drawn
            if (   (!protection.isPermission(1024))
                && (sheet.getCellFormat(sheet.getSelection().getActiveRow(), sheet.getSelection().
                getActiveCol()).isLocked())) {
                return;
            }
        }
        // No selection background is drawn while chart data is being selected.
        if (!bookView.isChartDataSelectionMode()) {
            super.drawSelection(canvas, canvasWidth, canvasHeight, flipMultiply, paint);
        }
    }
    
    /**
     * Called when a property in data model is changed. 
     */
    @Override
    public final boolean handlePropertyChange(String name, PropertyChangeEvent event) {
        // Names the base class handles are not processed again here.
        if (super.handlePropertyChange(name, event)) {
            return true;
        }
        if (name == "selectionAdjusting") {
            Object[] ref = (Object[]) event.getNewValue();
            
            // The second element of the event value is the CVSelection, as fired by onTouchMoved;
            // its current reference becomes the highlighted header range.
            CVSelection sel = ((CVSelection) ref[1]);
            setSelection(sel.getCurRef());
            
            refreshView(getWidth());
        }
        else if (name == "viewerMode") {
            boolean isYes = (Boolean) event.getNewValue();
            if (viewerMode != isYes) {
                viewerMode = isYes;
            }
        }
        else if (name == "autofit" ||
                 name == "paste" || 
                 name == "cellContent") {
            // These changes can alter column widths, so the header is laid out again and redrawn.
            refreshView(getWidth());
            invalidate();
        }
        else {
            // Unknown property names are reported unhandled.
            return false;
        }
        
        return true;
    }
        
    /**
     * Return whether it's viewer-mode. In default, it's not.
     * @return Return whether it's viewer-mode.
     */
    @Override
    public final boolean isViewerMode() {
        // False until a "viewerMode" property event sets it.
        return viewerMode;
    }
}
