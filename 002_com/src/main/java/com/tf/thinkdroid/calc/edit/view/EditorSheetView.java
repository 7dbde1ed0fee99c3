/*
 * Editing sheet pane that turns touch gestures into cell selection, range-handle drags, auto-fill
 * drags, shape tracking and context menus, and that redraws itself when document property-change
 * events arrive. The gesture callbacks share state through fields: onDown stores the press point
 * and seeds adjustingRange and expandedRange from the active cell or its merge, onTouchEvent
 * records the drag anchor lastMoveRow/lastMoveCol on ACTION_DOWN and ACTION_UP, and onScroll grows
 * the ranges while dragging. Drag results go out as "selectionAdjusting",
 * "formulaSelectionAdjusting" or "chartDataSelectionAdjusting" events through the notifier.
 * handlePropertyChange refreshes the film, the shape tracker and the drawing caches according to
 * the event type. findShapeAt turns each shape's row/column anchors into pixels so touches can be
 * hit-tested, including rotated shapes.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.tf.base.Debug;
import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.doc.DataShiftedInfo;
import com.tf.calc.doc.PrecisionUpdator;
import com.tf.calc.doc.formula.calculation.DataCutAndPasteInfo;
import com.tf.chart.doc.util.CalcChartUtils;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcShapeBoundsAdapter;
import com.tf.thinkdroid.calc.edit.CalcShapeTargetChangeListener;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.ccp.NaiveClipboard;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calc.edit.util.CalcShapeHelpUtil;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.calc.view.SheetDrawingPainter;
import com.tf.thinkdroid.calc.view.SheetView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.calc.view.data.ColViewInfo;
import com.tf.thinkdroid.calc.view.data.ColViewInfos;
import com.tf.thinkdroid.calc.view.data.RowViewInfo;
import com.tf.thinkdroid.calc.view.data.RowViewInfos;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.calcchart.view.data.CellOffset;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.track.Tracker;

import java.beans.PropertyChangeEvent;
import java.util.Iterator;

/**
 * Adds editing gestures to SheetView. AUTO_FILL_DIRECTION is static, so all instances of this
 * class share the auto-fill direction state.
 */
public class EditorSheetView extends SheetView {
    
    /**
     * Changed only by a "viewerMode" property event. While it is true, the tap, double-tap and
     * context-menu handlers return early, and shape selection display is turned off.
     */
    protected boolean viewerMode;
    
    /**
     * Created in the constructor. It owns the shape bounds tracker, and onDraw paints it after the
     * sheet content.
     */
    protected CalcTrackerView shapeTrackerView;
    
    /**
     * Taken from shapeTrackerView in the constructor, with this view as its callback.
     * verifyDrawable accepts Tracker drawables, so invalidations coming from the tracker reach
     * this view.
     */
    protected CalcShapeBoundsTracker shapeBoundsTracker;
    /**
     * Its viewGuide is assigned in init before the superclass init runs.
     */
    protected CalcShapeBoundsAdapter shapeBoundsAdapter;
    
    /**
     * 현재 터치가 일어난 위치.
     */
    protected float pressedX;
    /**
     * Set on every onDown. Context-menu, double-tap, single-tap and handle-zone tests use this
     * stored point instead of the current event's coordinates, so onDown must run before those
     * handlers.
     */
    protected float pressedY;
    /**
     * 머지 셀들의 정보.
     */
    protected CVRange[] merges;
    /**
     * 영역 조정작업에 이용되는 임시 영역. 
     * 이 기능에 대해서는 {@link EditorBookView#isEntireLeftCol}을 참조.
     */
    protected CVRange adjustingRange = new CVRange();
    /**
     * 영역 조정작업에 이용되는 임시 영역. 
     * 이 기능에 대해서는 {@link EditorBookView#isEntireLeftCol}을 참조.
     */
    protected CVRange expandedRange = new CVRange();
    
    /**
     * Reset to a single cell on a formula-mode tap, and replaced by the selection view's formula
     * range on ACTION_DOWN and in onScroll. In formula mode it serves as the handle reference.
     */
    private CVRange3D formulaRange = new CVRange3D();
    
    /**
     * Source range for auto-fill. onScroll and the ACTION_UP handler dereference it, so
     * setAutoFillSelection or a successful handleAutoFillResult must run before an auto-fill drag.
     * A failed fill restores the sheet selection from it.
     */
    private CVSelection autoFillSrcSelection;
    /**
     * Set once an auto-fill drag has published a selection. ACTION_UP performs the fill only when
     * this flag is set, then clears it.
     */
    private boolean isAutoFillDrag;
    /**
     * Managed by onSingleTapUp: a tap inside the current selection sets it, and other taps clear
     * it. onSingleTapConfirmed shows the cell menu only when it is set. When it is clear, that
     * method just sets it and returns.
     */
    private boolean isShowContextMenu;
    /**
     * Comment shape most recently chosen by drawComment. When the active cell moves to another
     * comment, drawComment clears this shape's temporary visibility.
     */
    private CVAutoShape tempComment = null; 
    /**
     * Auto-fill axis: 0 means undecided, 1 means vertical and 2 means horizontal, following the
     * markers in onScroll. Because it is static, all panes see the same value.
     * handleAutoFillResult(true) resets it to 0.
     */
    private static int AUTO_FILL_DIRECTION;
    
    public EditorSheetView(EditorBookView bv, Context ctx, int position) {
        super(bv, ctx, position);
        this.bv = bv;
        // The tracker view is created first, because the tracker used below is read from it.
        this.shapeTrackerView = new CalcTrackerView(getContext());
        this.shapeBoundsAdapter = new CalcShapeBoundsAdapter(this);
        // The adapter is passed as a MultiShapeBoundsAdapter. The target-change listener needs the
        // context to be a CalcEditorActivity, otherwise the cast throws.
        this.shapeTrackerView.setShapeBoundsAdapter((com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker.MultiShapeBoundsAdapter) this.shapeBoundsAdapter, new CalcShapeTargetChangeListener((CalcEditorActivity) getContext()));
        this.shapeBoundsTracker = (CalcShapeBoundsTracker) this.shapeTrackerView.getTracker();
        
        // Registering this view as callback lets the tracker request redraws, which verifyDrawable
        // then accepts.
        this.shapeBoundsTracker.setCallback(this);
    }

    /**
     * Decides whether the active cell's hidden comment should be painted temporarily, by setting
     * fields on drawingPainter rather than drawing directly. The painter reads them on the next
     * draw.
     */
    private void drawComment(){
        try {
            CVComment c = null;
            CVSelection select = this.sheet.getSelection();
            int row = select.getActiveRow();
            int col = select.getActiveCol();
            // If the active cell belongs to a merged block, the first comment found anywhere in
            // the merge range counts. Otherwise only the comment on the exact active cell counts.
            CVRange refAR = this.getSheet().getMergedCells().getMergeRange(row, col);
            
            if (refAR != null) {
                Iterator<CVComment> it = this.getSheet().getCommentMgr().getCommentsIn(refAR);
                if (it.hasNext()) {
                    c = it.next();
                }
            } else {
                c = this.getSheet().getCommentMgr().getComment(row, col);
            }
            
            CVAutoShape shape = null;
            if (c != null) {
                shape = (CVAutoShape) c.shape;
                // For a hidden comment the painter gets a copy of the active cell's comment shape
                // with temporary visibility, so the stored shape keeps its hidden state. This
                // second lookup uses the exact active cell, so a comment that sits elsewhere in a
                // merge leaves tempShape null.
                if (shape.isHidden()) {
                    SheetDrawingPainter painter = drawingPainter;
                    CVComment activeComment = painter.sheet.getCommentMgr()
                            .getComment(select.getActiveRow(), select.getActiveCol());
                    if (activeComment != null) {
                        painter.tempComment = activeComment;
                        painter.tempShape = (CVAutoShape) activeComment.shape.copy();
                        painter.tempShape.setTempVisible(true);
                    } else {
                        painter.tempShape = null;
                    }
                    painter.isDrawComment = true;
                } else {
                    drawingPainter.isDrawComment = false;
                }
            } else {
                drawingPainter.isDrawComment = false;
            }
            
            // Switching to a different comment, or to none, clears the temporary visibility of the
            // shape remembered last time, then remembers the new one.
            if (tempComment != null && tempComment != shape) {
                tempComment.setTempVisible(false);
            }
            tempComment = shape;
        } catch (Exception e) {
        }
    }
    
    /**
     * 영역 내부에 표시된 머지셀의 정확한 영역을 얻어내기 위해서 원래의 영역을 확장시킨다.
     */
    private static void expandRange(CVRange range, CVRange[] merges, 
            final int firstMerge, final int lastMerge)
    {
        // The bounds are cached for the intersects test and re-read after every union, because the
        // range grows.
        int r1 = range.getRow1();
        int r2 = range.getRow2();
        int c1 = range.getCol1();
        int c2 = range.getCol2();
        
        // Only merges in the half-open index range [firstMerge, lastMerge) are examined.
        for(int i=firstMerge ; i<lastMerge ; i++){
            final CVRange merge = merges[i];
            // A merge that overlaps the range without lying inside it is added, so the range never
            // cuts a merged block in two.
            if(!range.contains(merge) && merge.intersects(r1, c1, r2, c2)){
                range.union(merge);
                
                r1 = range.getRow1();
                r2 = range.getRow2();
                c1 = range.getCol1();
                c2 = range.getCol2();
                
                // After growing, the range is checked again against the merges before index i,
                // because one that missed the old range may touch the new one. Example: range rows
                // 2-2 cols 2-2, merges[0] rows 3-4 cols 1-2, merges[1] rows 1-3 cols 2-2.
                // merges[1] makes the range rows 1-3, and the recursion then adds merges[0],
                // giving rows 1-4 cols 1-2.
                expandRange(range, merges, firstMerge, i+1);
            }
        }
    }
    
    private boolean formulaSelectionMode(CVRange adjustingRange, CVRange activeCell)
    {
        // Builds a 3D range tagged with this sheet's xti index and the dragged bounds. The event
        // carries [activeCell, range], and the sheet selection is left unchanged. The method
        // returns true, which onScroll passes straight back.
        CVRange3D newFormulaRange = new CVRange3D();
        newFormulaRange.setXtiIndex(CalcUtils.getXti( sheet));
        newFormulaRange.set(adjustingRange);
        Object[] valArray = new Object[] {activeCell, newFormulaRange};
        if(((EditorBookView)bv).isChartDataSelectionMode()){
            notifier.fireEvent(CVMutableEvent.obtain(
                    EditorSheetView.this, "chartDataSelectionAdjusting", null, valArray));
        }else{
            notifier.fireEvent(CVMutableEvent.obtain(
                    EditorSheetView.this, "formulaSelectionAdjusting", null, valArray));
        }
        
        return true;
    }
    
    /**
     * {@inheritDoc}
     */

    protected boolean handlePropertyChange(String type, PropertyChangeEvent evt){
        // Event types are compared by reference. A branch matches only when the caller passes the
        // same interned constant as these string literals.
        boolean isHandled = true;
        // After this block the type still goes through the chain below. That chain has no
        // "sheetFrozen" branch, so the method returns false for it.
        if(type == "sheetFrozen"){
            refreshFilm(getWidth(), getHeight());
            if(shapeBoundsTracker.getTarget() != null){
                shapeBoundsTracker.updateTracker(shapeBoundsTracker.getTarget());
            }
            invalidate();
            
        }
        // A view marked frozen whose guide is not frozen handles nothing and returns false before
        // any branch runs.
        if(frozen && !viewGuide.isFrozen()) return false;
        
        /* 화면을 이동함에 따라 크기가 변하는 필름의 다시 계산해준다. */
        else if(type == "movedBy" || type == "x" || type == "y" || type == "rowTop" || type == "colLeft"){
            // Frozen panes do not move with scrolling, so they skip the film refresh but still
            // report the event as handled.
            if(frozen) return isHandled;
            
            refreshFilm(getWidth(), getHeight());
            
            if(shapeBoundsTracker.getTarget() != null){
                shapeBoundsTracker.updateTracker(shapeBoundsTracker.getTarget());
            }
            invalidate();
        }
        else if(type == "sizeChanged"){
            // Cached border formats are cleared before the film is rebuilt at the new size. The
            // drawing cache is also dropped so shapes are re-rendered.
            film.borderFormats.clear();
            refreshFilm(getWidth(), getHeight());
            drawingPainter.clearCache();
            invalidate();
        }
        /* 확대/축소가 일어나면 그에 따라 필름을 다시 계산해준다. */
        else if(type == "zoom" || type == "pivotZoomAdjusted"){
            // Zooming rebuilds the film through onZoomChanged and empties the chart cache, since
            // cached charts were rendered at the old scale. The "pivotZoomAdjusting" branch below
            // leaves the chart cache alone.
            final float newScale = ((Float)evt.getNewValue()).floatValue();
            onZoomChanged();
            // 확대/축소 이벤트가 발생하면 차트 캐시를 초기화하도록 함.
            drawingPainter.chartCache.clear();
        }
        /* 피벗차트 확대/축소가 일어나면 그에 따라 필름을 다시 계산해준다. */
        else if(type == "pivotZoomAdjusting"){
            final float newScale = ((Float)evt.getNewValue()).floatValue();
            onZoomChanged();
        }
        /* 데이터 변화에 따라 필름을 다시 계산해준다. */
        else if(type == "cellData" || type == "cellDataShifted" || type == "cellFormat" || type == "merge"){
            // Cell data changes rebuild borders and film. Only cached charts whose source range
            // intersects the changed area are discarded.
            film.borderFormats.clear();
            refreshFilm(getWidth(), getHeight());
            invalidateChartCache(evt, type);
            invalidate();
        }
		/* 새로운 시트가 추가될 때 등에 필름을 다시 계산해준다. */
		else if(type == "activeSheet"){
            film.borderFormats.clear();
			refreshFilm(getWidth(), getHeight());
			drawingPainter.clearCache();
			
	        // The shape list is cast to ShapeRange. When more than one shape on the newly active
	        // sheet is selected, the activity is given that multi-selection. drawComment then
	        // shows the new active cell's hidden comment.
	        ShapeRange shapes = (ShapeRange) sheet.getShapeList(); 
            ShapeRange selectedShapes = shapes.rangeSelected();
            if (selectedShapes.size() > 1) {
                CalcEditorActivity ctx = (CalcEditorActivity) getContext();
                ctx.setSelectedShapes(selectedShapes);
            }
            
			invalidate();
			drawComment();
		}
		/* 데이터 내용이 바뀌었거나 복사/잘내기 붙이기를 하였으면 필름을 다시 계산해준다. */
		else if(type == "cellContent" || type == "cellDataCopyPasted" || 
     		    type == "cellDataCutPasted" || type == "clearCopy" || type == "recalced"){
			{
			    // Content changes can add or remove a comment on the active cell, so comment
			    // display is recomputed before the redraw.
			    drawComment();			
			}
		    refreshFilm(getWidth(), getHeight());
			invalidateChartCache(evt, type);
			invalidate();
		}
		else if(type == "hiddenAttributeChanged" || type == "autofit"){
            refreshFilm(getWidth(), getHeight());
            drawingPainter.clearCache();
            invalidate();
		}
		// 빈 이벤트. 뷰를 다시 그려준다.
		else if(type == "shapeSelection"){            
            invalidate();
		}
		/* 새 그림이 붙을 때 관련된 부분을 다시 칠해준다. */
		else if(type == "shapeListChanged"){
		    // The old value is the shape that left the list. Its cached rendering is dropped, and
		    // a null old value is ignored.
		    IShape oldShape = (IShape) evt.getOldValue();
		    
		    if(oldShape != null) drawingPainter.shapeCache.remove(oldShape);
		    
            invalidate();
		}
		else if(type == "shapeProperties"){
		    // Cache entries are keyed by the event's new value. The document is marked modified,
		    // and when shapes are selected the activity refreshes its active-shape state.
		    drawingPainter.removeCache(evt.getNewValue());
		    
            invalidate();
            
            CalcEditorActivity ctx = (CalcEditorActivity) getContext();
            ctx.setModified(true);
            
            IShapeList shapes = ctx.getSelectedShapes();
            if (null != shapes) {
            	ctx.refreshActiveShape(shapes);
            }
		}
		else if(type == "shapeBounds" || type == "shapeRotation" || type == "shapeFlipChanged") {
            // The tracker is re-synced to its target's new geometry before the stale cached
            // rendering is removed.
            shapeBoundsTracker.updateTracker(shapeBoundsTracker.getTarget());
            drawingPainter.removeCache(evt.getNewValue());
            invalidate();
        }
		
		else if(type == "changeShapeGroup"){
    		// A group change only re-syncs the tracker, because the member shapes' renderings are
    		// unchanged.
    		shapeBoundsTracker.updateTracker(shapeBoundsTracker.getTarget());
        }
		else if(type == "viewerMode"){		    
            // The new value must be a Boolean. showShapeSelection runs on every such event, even
            // when the mode did not change.
            boolean toVieweMode = ((Boolean)evt.getNewValue()).booleanValue();
            
            if (this.viewerMode != toVieweMode) {
                this.viewerMode = toVieweMode;
                // FIXME : Viewer 모드에서 Selection 표시를 안해주게 하려면 Tracker 그리는 곳도
                // 제어를 해야하는데 Tracker가 따로 노는 게 좀 문제가 있음..
            }
            showShapeSelection(!viewerMode);
            
        }
		else{
			// Types not matched above return false.
			isHandled = false;
		}
		return isHandled;
	}
	
	private void invalidateChartCache(PropertyChangeEvent evt, String type){
	    final String CELL_DATA = "cellData";
	    final String CELL_CONTENT = "cellContent";
	    
	    CVRegion[] changedRegions = null;
	    CVRange[] changedRanges = null;
	    // For cell data or content edits the current selection is treated as the changed area,
	    // since the event carries no range.
	    if(type == CELL_DATA || type == CELL_CONTENT){
	        changedRegions = new CVRegion[]{ sheet.getSelection() };
	    } else {
	        final Object newValue = evt.getNewValue();
	        // A null new value returns without touching the chart cache, for example after
	        // formatting or autofit changes.
	        if(newValue == null) {
                // Cell Formatting, row/column autofit layout
	            return;
	        }
	        
	        // Each payload type supplies either regions or ranges. Any other type leaves both
	        // null, so no chart is invalidated.
	        if(newValue instanceof CVRange[]){
	            changedRanges = (CVRange[])newValue;
	        } else if(newValue instanceof PrecisionUpdator){
	            changedRegions = (CVRegion[])((PrecisionUpdator)newValue).regionList.toArray();
	        } else if(newValue instanceof DataShiftedInfo){
	            changedRanges = new CVRange[]{ ((DataShiftedInfo)newValue).area };
	        } else if(newValue instanceof DataCutAndPasteInfo){
	            changedRanges = new CVRange[]{
	                ((DataCutAndPasteInfo)newValue).srcRange,
	                ((DataCutAndPasteInfo)newValue).targetRange
	                };
	        }
	    }
	    
	    IShapeList shapeList = sheet.getShapeList();
	    // Only host-control shapes whose host object is a CalcChartDoc are considered. Other
	    // shapes have no chart cache entry.
	    for(int i=0;i<shapeList.size();i++){
	        IShape shape = shapeList.get(i);
	        if(shape instanceof CVHostControlShape){
	            if(((CVHostControlShape)shape).getHostObj() == null ||
	                    !(((CVHostControlShape)shape).getHostObj() instanceof CalcChartDoc)){
	                continue;
	            }
	            final CalcChartDoc chartDoc = (CalcChartDoc) ((CVHostControlShape)shape).getHostObj();
	            // The chart's source data is reduced to one region. A chart with no such region is
	            // skipped.
	            CVRegion region = CalcChartUtils.makeOneRegionHadOneRange(chartDoc);
	            if(region == null) continue;
	            
	            boolean intersect = false;
	            if(changedRegions != null){
	                intersect = region.intersects(changedRegions);
	            } else if(changedRanges != null){
	                for(final CVRange changedRange : changedRanges){
	                    // Ranges are tested one at a time, and the loop stops at the first one
	                    // that intersects the chart's source.
	                    intersect = region.intersects(changedRange);
	                    if(intersect) break;
	                }
	            }
	            
	            if(intersect){
	                // Removing the entry makes the painter render the chart again from current
	                // data.
	                drawingPainter.chartCache.remove(chartDoc);
	            }
	        }
	    }
	}

	/**
     * {@inheritDoc}
     */
    public boolean isViewerMode() {
        return this.viewerMode;
    }
	
    
    /**
     * {@inheritDoc}
     */
    protected void onCreateContextMenu(ContextMenu menu) {
        // 보기전용 모드
        if(viewerMode) return;
        
        // The press point recorded in onDown is used, cut to whole pixels.
        int cellX = (int) pressedX;
        int cellY = (int) pressedY;
        
        final IShape shape = findShapeAt(cellX, cellY);
        final IShapeList selectedShapes = ((CalcEditorActivity) getContext()).getSelectedShapes();
        // 선택한 객체가 존재
        if(selectedShapes != null) {
        	// 선택한 객체 위에 터치가 된 경우엔 컨택스트 메뉴를 보여줌
        	if(CalcShapeHelpUtil.contains(selectedShapes, shape)) {
            	// Cut, copy and format items are listed, and the selection travels in the extras.
            	// The "target:activity" propagation id sends the event to the activity, which
            	// builds the actual menu.
            	final ESVContextMenuInfo  info = new ESVContextMenuInfo (R.menu.contextmenu_shape_action, menu, null);
            	info.addMenu(R.id.calc_mi_edit_cut);
            	info.addMenu(R.id.calc_mi_edit_copy);
            	info.addMenu(R.id.calc_mi_shape_format);
            	info.putExtra("selectedShapes", selectedShapes);
            	
            	final CVMutableEvent event = CVMutableEvent.obtain(this, "action_cxtmenu", null, info);
            	event.setPropagationId("target:activity");
            	notifier.fireEvent(event);
        	}
        }
        // 선택한 객체가 없고 셀 위에 터치가 된 경우
        else {
            CVSelection selection = sheet.getSelection();
            // Only the first reference of the selection is tested. The cell menu opens only when
            // the press falls inside its on-screen bounds.
            CVRange curRef = selection.getRef(0);
            
            final Rect bound = new Rect();
            viewGuide.getRangeBoundsOnView(this.position, curRef, bound);
            
            if(bound.contains(cellX, cellY)) {
            	final ESVContextMenuInfo info = new ESVContextMenuInfo(R.menu.contextmenu_cell_action_for_servicegate_prevcv45, menu, null);
            	info.addMenu(R.id.calc_mi_edit_cut);
            	info.addMenu(R.id.calc_mi_edit_copy);
            	// Paste is offered only when the internal clipboard holds data.
            	if(NaiveClipboard.hasData()){
            		info.addMenu(R.id.calc_mi_edit_paste);
            	}
            	
            	final CVMutableEvent event = CVMutableEvent.obtain(this, "action_cxtmenu", null, info);
            	event.setPropagationId("target:activity");
            	notifier.fireEvent(event);
            	
            }
        }
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        // In viewer mode no cell editing can start.
        if(viewerMode) return false;
        
        final int action = event.getAction();
        final int touchX = (int) event.getX();
        final int touchY = (int) event.getY();
        int col = viewGuide.getColOnView(position, touchX);
        int row = viewGuide.getRowOnView(position, touchY);
        // The shape test uses the press point from onDown, while row and column come from this
        // event.
        IShape shape = findShapeAt((int) pressedX, (int) pressedY);
        if (shape == null) {
            
            CVSheetProtection protection = sheet.getProtection();
            // On a protected sheet, editing is refused if permission 16384 is missing. It is also
            // refused if both 16384 and 1024 are granted and the touched cell is locked.
            if (protection != null && protection.isEnabled()) {
                if (protection.isPermission(16384)) {
                    if (protection.isPermission(1024)) {
                        if (sheet.getCellFormat(row, col).isLocked()) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
            
            // Only the end of the double-tap sequence acts, so a selection set on the down event
            // is not applied twice.
            if((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
                EditorBookView bv = (EditorBookView)this.bv;
                
                setLongPressEnabled(true);
                
                CVSelection newSelection = sheet.getSelection().clone();
                CVRange newSelRange = expandedRange;
                
                newSelRange.setRow1(expandedRange.getRow1());
                newSelRange.setCol1(expandedRange.getCol1());
                
                if(!bv.isFormulaSelectionMode()) {
                	
                	// The active cell becomes the top-left of adjustingRange, and the selection
                	// covers expandedRange. Both were seeded in onDown from the active cell or the
                	// merge that contains it.
                	newSelection.setActiveRC(adjustingRange.getRow1(), adjustingRange.getCol1());
                    newSelection.set(expandedRange.getRow1(), expandedRange.getCol1(),
                                     expandedRange.getRow2(), expandedRange.getCol2());
                    
                    sheet.setSelection(newSelection);
                    
                    // Both branches apply the same test. Editing starts when the gesture lasted
                    // under 500 ms and hit the anchor cell, or when the touch lies inside
                    // adjustingRange on a merged cell. Example: with merge B2:D4 seeded and a 600
                    // ms double tap on C3, the merge test alone fires "editStarted".
                    if (sheet.isArabic()) {
                        if (((event.getEventTime()-event.getDownTime()) < 500L
                                  && col == this.adjustingRange.getCol1()
                                  && row == this.adjustingRange.getRow1())
                            || (this.adjustingRange.contains(row, col) && sheet.getMergedCells().getMergeIndex(row, col) >= 0))
                        {
                            notifier.fireEvent(CVMutableEvent.obtain(this, "editStarted", null, newSelection));
                        }
                    } else {
                        if(((event.getEventTime()-event.getDownTime()) < 500L
                                && col == this.adjustingRange.getCol1()
                                && row == this.adjustingRange.getRow1())
                               // 머지셀 안에서 더블 클릭이 되어도 에디트 창이 열려야 함.
                               || (this.adjustingRange.contains(row, col) && sheet.getMergedCells().getMergeIndex(row, col) >= 0))
                        {
                            notifier.fireEvent(CVMutableEvent.obtain(this, "editStarted", null, newSelection));
                        }   
                    }
                }
            }
        }
        // Returns true even when no edit started, so the double-tap event is consumed.
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean onDown(MotionEvent event) {
        // The superclass runs first, then the press point is stored for the other handlers.
        super.onDown(event);
        
        pressedX = event.getX();
        pressedY = event.getY();
        
        int action = event.getAction();
        final CVSelection selection = sheet.getSelection().clone();
      
        Rect bound = new Rect();
        CVRange selRange = new CVRange();
        // Only the first reference of the selection is used to find the fill-handle corner on
        // screen.
        selRange.set(selection.getRef(0).getRow1(), selection.getRef(0).getCol1(), selection.getRef(0).getRow2(),
                selection.getRef(0).getCol2());
        viewGuide.getRangeBoundsOnView(selRange, bound);

        if(action == MotionEvent.ACTION_DOWN){
        	int rightMargin = bound.right;
        	
            // This tests for a press outside the corner zone, where x lies in [right-30, right+20)
            // and y in [bottom-30, bottom+20). The next test covers the inside of the same zone,
            // so every ACTION_DOWN clears selection mode.
            if(((pressedX + 30) < rightMargin) || ((pressedY + 30) < bound.bottom)
                    || (pressedX >= (rightMargin + 20))
                    || (pressedY >= (bound.bottom + 20)) ){
            	
                bv.setSelectionMode(false);
            }

            if(((pressedX + 30) >= rightMargin) && ((pressedY + 30) >= bound.bottom)){
                if((((pressedX) < (rightMargin+20)) && (pressedY < (bound.bottom+20)))){
                    bv.setSelectionMode(false);
                }
            }

            // Multi touch pinch 발생시 LongPress Handler를 제거한다.
            if(event.getPointerCount() > 1){
                setLongPressEnabled(false);
            } else{
                setLongPressEnabled(true);
            }
            
        	final CVSelection sel = sheet.getSelection();
        	final CVRange activeRange = sel.getActiveRange();
            // When the active cell is inside a merge, the drag ranges start from the whole merged
            // block. A drag can then never begin in the middle of a merge.
            final CVRange mcr = sheet.getMergedCells().getIntersectsRange(activeRange);
            final CVRange initRange = mcr != null ? mcr : activeRange;		   
            // The merge list is captured here for expandRange to use during the drag.
            merges = sheet.getMergedCells().getMerges();
            adjustingRange.set(initRange);
            expandedRange.set(initRange);
        }

        // Returns true so that the gesture stream continues after the down event.
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tracker is painted after the sheet, so shape handles appear on top of cells and
        // shapes.
        shapeTrackerView.draw(canvas);
    }

    /**
     * Set by flings faster than 200 pixels per second on either axis. It suppresses the chart-data
     * menu on the next ACTION_UP, which also clears it.
     */
    private boolean onFling;
    /**
     * {@inheritDoc}
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if(Math.abs(velocityX) > 200 || Math.abs(velocityY) > 200){
            onFling = true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * {@inheritDoc}
     */
    public void onLongPress(MotionEvent event) {
    }
    
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) 
    {
        // Stays false during a pinch and when the drag is handed on to plain scrolling.
        boolean ret = false;
        
        if(getBookView().isOnPinch()){
            ret = false;
        } else if (((EditorBookView)bv).isAutoFillMode) {

            final EditorBookView view = (EditorBookView) bv;
            CVSelection selection = sheet.getSelection();
            CVSelection clone = selection.clone();
            CVRange ref = clone.getRef(0);
            // This snapshot of the range before this step lets a drag back into the previous fill
            // restore it or shrink it by one block.
            CVRange prevRange = adjustingRange.clone();
            
            int cellX = (int) e2.getX();
            int cellY = (int) e2.getY();
            // col/row and viewX/viewY start with the same values. viewX, viewY and lastCol are
            // later changed by direction clamping, while col and row keep the real touched cell.
            int col = viewGuide.getColOnView(position, cellX);
            int row = viewGuide.getRowOnView(position, cellY);
            int viewX = viewGuide.getColOnView(position, cellX);
            int viewY = viewGuide.getRowOnView(position, cellY);
            int firstVisibleCol = viewGuide.getFirstVisibleCol();
            int firstVisibleRow = viewGuide.getFirstVisibleRow();
            int lastVisibleCol = viewGuide.getLastVisibleCol();
            int lastVisibleRow = viewGuide.getLastVisibleRow();
            
            // 화면 가장자리 셀 보정은 이벤트로 전달하는 셀에만 적용
            int edgeY = viewY;
            // Edge correction applies only to the cell sent with the event. A touch on the second
            // visible row moves one row back, and one on the second-to-last moves one row forward.
            // Example: first visible row 10, touch on row 11 gives edgeY 10.
            if (viewY == (firstVisibleRow+1)) {
                edgeY--;
            }
            if (viewY == (lastVisibleRow-1)) {
                edgeY++;
            }
            int edgeX = viewX;
            if (viewX == (firstVisibleCol+1)) {
                edgeX--;
            }
            if (viewX == (lastVisibleCol-1)) {
                edgeX++;
            }
            
            Object[] valArray = new Object[] { new CVRange(edgeY, edgeX, edgeY, edgeX), null };
                            
            final Rect bound = new Rect();
            viewGuide.getRangeBoundsOnView(this.position, ref, bound);
            
            // && binds tighter than ||, so selection mode on its own also enters. Otherwise the
            // press must lie less than MARGIN (100 px) left of or above the bottom-right corner
            // and less than 20 px beyond it.
            if(((pressedX + MARGIN) >= bound.right && (pressedY + MARGIN) >= bound.bottom)
                    && pressedX < (bound.right + 20) && pressedY < (bound.bottom +20) || bv.isSelectionMode()){
                
                view.setSelectionMode(true);
                
                int xLbound, yLbound;
                int lastCol = autoFillSrcSelection.getCurRef().getCol2();
                int lastRow = autoFillSrcSelection.getCurRef().getRow2();
                // These are signed displacements from the gesture's start to the current point.
                // Their magnitudes decide whether the fill axis should switch.
                int yDistance = ((int)e1.getY() - cellY);
                int xDistance = ((int)e1.getX() - cellX);
                
                // 자동 채우기 방향 결정
                if (AUTO_FILL_DIRECTION == 1) { // 세로 방향
                    // In vertical mode the column follows the touch only while the touch is inside
                    // the source. When horizontal movement dominates, the axis flips to 2, the
                    // anchor resets to the source's top-left, and the event is consumed without
                    // changing the selection.
                    if (autoFillSrcSelection.contains(viewY, viewX)) {
                        lastCol = viewX;
                    }
                    if (Math.abs(xDistance) > Math.abs(yDistance)) {
                        adjustingRange.setRow1(autoFillSrcSelection.getCurRef().getRow1());
                        adjustingRange.setCol1(autoFillSrcSelection.getCurRef().getCol1());
                        AUTO_FILL_DIRECTION = 2;
                        return true;
                    }
                            
                } else if (AUTO_FILL_DIRECTION == 2) { // 가로 방향
                    // In horizontal mode a touch outside the source is pulled back to the source's
                    // last row. When vertical movement dominates, the axis flips to 1 in the same
                    // way.
                    if (!autoFillSrcSelection.contains(viewY, viewX)) {
                        viewY = lastRow;
                    }
                    if (Math.abs(xDistance) < Math.abs(yDistance)) {
                        adjustingRange.setRow1(autoFillSrcSelection.getCurRef().getRow1());
                        adjustingRange.setCol1(autoFillSrcSelection.getCurRef().getCol1());
                        AUTO_FILL_DIRECTION = 1;
                        return true;
                    }
                    lastCol = viewX;
                } else { // 처음 direction 결정
                    // Undecided: reaching the source's last row but not its last column means
                    // horizontal, and the reverse means vertical. Example: source A1:A3 (rows 0-2,
                    // col 0) dragged to A5 has row 4 and col 0, which gives vertical. Dragged to
                    // C3 it has row 2 and col 2, which gives horizontal. Both or neither leaves
                    // the axis at 0.
                    if (lastRow == viewY) { // Y축은 끝에 도달
                        yLbound = 1;
                    } else {
                        yLbound = 0;
                    }
                    if (lastCol == viewX) { // X축은 끝에 도달
                        xLbound = 1;
                    } else {
                        xLbound = 0;
                    }
                    if (yLbound != 0 && xLbound == 0) { // X축으로 채우기
                        AUTO_FILL_DIRECTION = 2;
                    } else if (yLbound == 0 && xLbound != 0) {
                        AUTO_FILL_DIRECTION = 1; // Y축으로 채우기
                    } 
                    
                    // The event is consumed with no selection change. The next scroll event
                    // applies the fill along the chosen axis.
                    return true;
                }
                
                // Always true here, since the undecided branch returned above.
                if (AUTO_FILL_DIRECTION != 0) {
                    
                    if (e2 != null) {
                        // This writes the instance field action, not a local.
                        action = e2.getAction();
                    }
                    
                    final CVRange activeRange = clone.getActiveRange();

                    if (action == MotionEvent.ACTION_MOVE) {    // 터치가 일어난 상태(ACTION_MOVE)방향, 길이 변수

                        // The fill range is anchored at the cell recorded by onTouchEvent on
                        // ACTION_DOWN.
                        adjustingRange.setRow1WithoutNormalize(lastMoveRow);
                        adjustingRange.setCol1WithoutNormalize(lastMoveCol);
                        CVRange mcr = null;

                        CVRange sRange = autoFillSrcSelection.getCurRef();
                        // Tells whether the possibly clamped touch point still lies inside the
                        // source range.
                        boolean contains = sRange.contains(viewY, lastCol);

                        CVMergedCells merges = sheet.getMergedCells();
                        CVRange[] mAoraRanges = merges.getMerges();
                        boolean needAdjust = false;

                        // needAdjust marks a source that contains the sheet's merge ranges. In
                        // that case fills move in whole merged blocks instead of single cells.
                        if (mAoraRanges != null && sRange.contains(mAoraRanges)) {    // 머지셀 영역인 경우
                            needAdjust = true;

                            // Inside the source, the range runs to the touched cell and is
                            // merge-expanded. Its extent across the fill axis is then pinned to
                            // the source: vertical pins col2 to the source's col2, and horizontal
                            // pins row2.
                            if (contains) {
                                adjustingRange.setRow2(viewY);
                                adjustingRange.setCol2(lastCol);

                                if (this.merges != null) {
                                    expandRange(adjustingRange, this.merges, 0, this.merges.length);
                                }

                                if (AUTO_FILL_DIRECTION == 1) {
                                    adjustingRange.setCol2WithoutNormalize(sRange.getCol2());
                                } else if (AUTO_FILL_DIRECTION == 2) {
                                    adjustingRange.setRow2WithoutNormalize(sRange.getRow2());
                                }
                            } else {
                                // Outside the source, mcr is the repeat unit. It starts as the
                                // first contained merge and becomes the whole source unless the
                                // summed row counts and summed column counts both equal the
                                // source's counts and every merge matches the first one's size.
                                // Example: one merge equal to the source keeps that merge. Source
                                // rows 0-3 col 0 split into two 2-row merges sums to 2 columns
                                // against 1, so the whole source is used.
                                mAoraRanges = merges.getContainedMergedCells(sRange).getMerges();
                                mcr = mAoraRanges[0];

                                final int rowCount = mAoraRanges[0].getRowCount();
                                final int colCount = mAoraRanges[0].getColCount();

                                int rowSum = 0;
                                int colSum = 0;
                                int len = mAoraRanges.length;

                                for (CVRange range : mAoraRanges) {
                                    rowSum += range.getRowCount();
                                    colSum += range.getColCount();
                                }

                                if (rowSum == sRange.getRowCount() && colSum == sRange.getColCount()) {
                                    for (int i = 1; i < len; i++) {
                                        CVRange range = mAoraRanges[i];
                                        if (rowCount != range.getRowCount() || colCount != range.getColCount()) {
                                            mcr = sRange;
                                            break;
                                        }
                                    }
                                } else {
                                    mcr = sRange;
                                }

                                // The s* values come from the current selection's first reference,
                                // and the a* values from the range before this step.
                                int sRow1 = ref.getRow1();
                                int sCol1 = ref.getCol1();
                                int sRow2 = ref.getRow2();
                                int sCol2 = ref.getCol2();
                                int aRow1 = prevRange.getRow1();
                                int aRow2 = prevRange.getRow2();
                                int aCol1 = prevRange.getCol1();
                                int aCol2 = prevRange.getCol2();
                                int defaultRow1 = sRange.getRow1();
                                int defaultCol1 = sRange.getCol1();

                                // 좌우 방향으로 채워야 하는 경우
                                if (AUTO_FILL_DIRECTION == 2) {
                                    int mergedCellWidth = mcr.getColCount();

                                    // Dragging left: a touch between the selection's left edge and
                                    // the previous fill's left edge restores the previous range
                                    // and stops. Otherwise the target column is the previous left
                                    // edge, or one unit further left. Example: unit width 2,
                                    // selection starting at col 4, touch outside the previous
                                    // range gives lastCol 2.
                                    if (col < defaultCol1) {

                                        if (sCol1 <= col && col <= aCol1) {
                                            // This replaces the adjustingRange field with the
                                            // snapshot object, so later steps mutate the snapshot.
                                            adjustingRange = prevRange;
                                            return true;
                                        } else {
                                            if (prevRange.contains(row, col)) {
                                                lastCol = aCol1;
                                            } else {
                                                lastCol = sCol1 - mergedCellWidth;
                                            }
                                        }
                                    } else {

                                        // Dragging right works the same way, stepping one unit
                                        // past the selection's right edge.
                                        if (aCol2 <= col && col <= sCol2) {
                                            adjustingRange = prevRange;
                                            return true;
                                        } else {

                                            if (prevRange.contains(row, col)) {
                                                lastCol = aCol2;
                                            } else{
                                                lastCol = sCol2 + mergedCellWidth;
                                            }
                                        }
                                    }

                                } else {    // 위아래 방향으로 채워야 하는 경우

                                    int mergedCellHeight = mcr.getRowCount();
                                    // The vertical case mirrors the horizontal one, stepping by
                                    // the unit's row count above or below the selection.
                                    if (row < defaultRow1) {

                                        if (sRow1 <= row && row <= aRow1) {
                                            adjustingRange = prevRange;

                                            return true;
                                        } else {
                                            if (prevRange.contains(row, col)) {
                                                viewY = aRow1;
                                            } else {
                                                viewY = sRow1 - mergedCellHeight;
                                            }
                                        }
                                    } else {

                                        if (aRow2 <= row && row <= sRow2) {
                                            adjustingRange = prevRange;

                                            return true;
                                        } else {
                                            if (prevRange.contains(row, col)) {
                                                viewY = aRow2;
                                            } else {
                                                viewY = sRow2 + mergedCellHeight;
                                            }
                                        }
                                    }
                                }
                                // A step that would leave the sheet restores the source selection
                                // through handleAutoFillResult(false), and the scroll reports
                                // false.
                                if (viewY < 0 || lastCol < 0 ||
                                    viewY > sheet.getMaxRow() || lastCol > sheet.getMaxCol()) {
                                    handleAutoFillResult(false);

                                    return false;
                                }
                            }
                        }

                        // 붙여넣기 영역이 머지 셀이면 소스 영역에 맞추어 행열 길이만 조정을 함
                        if (!contains || !needAdjust) {
                            adjustingRange.setRow2(viewY);
                            adjustingRange.setCol2(lastCol);

                            int sRow1 = sRange.getRow1();
                            int sCol1 = sRange.getCol1();
                            int aRow1 = adjustingRange.getRow1();
                            int aCol1 = adjustingRange.getCol1();
                            int sRow2 = sRange.getRow2();
                            int sCol2 = sRange.getCol2();
                            int aRow2 = adjustingRange.getRow2();
                            int aCol2 = adjustingRange.getCol2();

                            // The top-left becomes the smaller of the source's and the range's
                            // corners, so the fill always includes the source.
                            aRow1 = sRow1 <= aRow1 ? sRow1 : aRow1;
                            aCol1 = sCol1 <= aCol1 ? sCol1 : aCol1;

                            // When the far corner lands back inside the source,
                            // (AUTO_FILL_DIRECTION & 2) == 2 is true only for horizontal. With the
                            // anchor at the source's top-left the free edge is capped at the
                            // source's edge. Otherwise it extends at least to the source's edge.
                            // Example: source cols 3-4, anchor col 1, touch col 3 gives cols 1-4.
                            if ((sRow1 <= aRow2 && aRow2 <= sRow2) && (sCol1 <= aCol2 && aCol2 <= sCol2)) {

                                if (sRow1 == aRow1 && sCol1 == aCol1) {
                                    if ((AUTO_FILL_DIRECTION & 2) == 2) {
                                        aRow2 = sRow2;
                                        aCol2 = aCol2 >= sCol2 ? sCol2 : aCol2;
                                    } else {
                                        aRow2 = aRow2 >= sRow2 ? sRow2 : aRow2;
                                        aCol2 = sCol2;
                                    }
                                } else {
                                    if ((AUTO_FILL_DIRECTION & 2) == 2) {
                                        aRow2 = sRow2;
                                        aCol2 = aCol2 >= sCol2 ? aCol2 : sCol2;
                                    } else {
                                        aRow2 = aRow2 >= sRow2 ? aRow2 : sRow2;
                                        aCol2 = sCol2;
                                    }
                                }
                            }

                            adjustingRange.setRow1WithoutNormalize(aRow1);
                            adjustingRange.setRow2WithoutNormalize(aRow2);
                            adjustingRange.setCol1WithoutNormalize(aCol1);
                            adjustingRange.setCol2WithoutNormalize(aCol2);
                        }
                        
                        // Marks that a fill range was produced, so ACTION_UP performs the fill.
                        isAutoFillDrag = true;
                        CVSelection newSelection = new CVSelection(adjustingRange);
                        
                        // The active cell stays where it was if the new range still overlaps it.
                        // Otherwise it moves to the new range's top-left.
                        if (adjustingRange.intersects(activeRange)) {
                            newSelection.setActiveRC(activeRange.getRow1(), activeRange.getCol1());
                        } else {
                            newSelection.setActiveRC(adjustingRange.getRow1(), adjustingRange.getCol1());
                        }
                        
                        // The selection to publish is built above. This only sets adjustingRange
                        // for the next step. When a repeat unit exists and the touch is back
                        // inside the previous range, that range gives up one unit on the touched
                        // side. Otherwise the first reference is used. Example: previous cols 0-7,
                        // unit width 2, source from col 4, touch at col 6 gives col2 = 5.
                        if (needAdjust) {
                                if (mcr != null && prevRange.contains(row, col)) {
                                    int sRow1 = sRange.getRow1();
                                    int sCol1 = sRange.getCol1();

                                    if ((AUTO_FILL_DIRECTION & 2) == 2) {
                                        // 좌우 방향
                                        final int columnCount = mcr.getColCount();
                                        if (col < sCol1) {

                                            if (prevRange.contains(row, col)) {
                                                prevRange.setCol1WithoutNormalize(prevRange.getCol1() + columnCount);
                                            }
                                        } else {

                                            if (prevRange.contains(row, col)) {
                                                prevRange.setCol2WithoutNormalize(prevRange.getCol2() - columnCount);
                                            }
                                        }

                                    } else {
                                        // 상하 방향
                                        final int rowCount = mcr.getRowCount();
                                        if (row < sRow1) {

                                            if (prevRange.contains(row, col)) {
                                                prevRange.setRow1WithoutNormalize(prevRange.getRow1() + rowCount);
                                            }
                                        } else {
                                            if (prevRange.contains(row, col)) {
                                                prevRange.setRow2WithoutNormalize(prevRange.getRow2() - rowCount);
                                            }
                                        }
                                    }
                                    adjustingRange = prevRange;

                                } else {
                                    adjustingRange = ref;
                                }
                            }
                        
                        // Sets the sheet selection and fires "selectionAdjusting" with the
                        // edge-corrected cell.
                        valArray[1] = newSelection;
                        handleSelectionAdjustingResult(valArray);
                    }                    
                }
                ret = true;
            } else{
                // A press away from the fill handle falls back to ordinary selection scrolling,
                // and selection mode is turned off.
                onScroll0(e1, e2, distanceX, distanceY);
                view.setSelectionMode(false);
            }
        } else {
            
            CVSelection selection = sheet.getSelection();
            CVSelection clone = selection.clone();
            CVRange ref = clone.getRef(0);
            // This local alias points to the same object as the field, so the changes below
            // persist across scroll events.
            CVRange adjustingRange = this.adjustingRange;
            
            EditorBookView view = (EditorBookView) bv;
            
            int cellX = (int) e2.getX();
            int cellY = (int) e2.getY();
            int viewX = viewGuide.getColOnView(position, cellX);
            int viewY = viewGuide.getRowOnView(position, cellY);
            
            CVRange activeCell = new CVRange(viewY, viewX, viewY, viewX);
            Object[] valArray = new Object[] { activeCell, null };
            
            boolean entireCol = false;
            boolean entireRow = false;
            
            // Whole-column or whole-row selections get edge handles instead of a corner handle.
            if(sheet.getSelection().getRef(0).isEntireCol(sheet.getBook())){
                entireCol = true;
            }
            if(sheet.getSelection().getRef(0).isEntireRow(sheet.getBook())){
                entireRow = true;
            }
            
            // In formula mode the handles are tested against the formula range, which also
            // overrides the entire-column/row detection.
            formulaRange = (CVRange3D) view.getSelectionView().getFormulaRange();
            
            if(view.isFormulaSelectionMode()){
                if(formulaRange.isEntireCol(sheet.getBook())){
                    entireCol = true;
                }
                else if(formulaRange.isEntireRow(sheet.getBook())){
                    entireRow = true;
                }
                ref = formulaRange;
            }
            
            Rect bound = new Rect();
            viewGuide.getRangeBoundsOnView(this.position, ref, bound);
            // For whole columns the handle is mid-height on the right edge. The bound spans the
            // pane height, or both stacked pane heights (pane index position ^ 2) when frozen. The
            // press Y is then shifted by frozenHeight for panes with bit 2 set.
            if(entireCol){
                int halfBottomY = (int) pressedY;
                
                if(sheet.isFrozen()){
                    bound.bottom = view.getSheetHeight(position) + view.getSheetHeight(position ^ 2);
                    bound.top = 0;
                    halfBottomY += ((position & 2) != 0) ? viewGuide.frozenHeight : 0;
                } else{
                    bound.bottom = view.getSheetHeight(position);
                }
                // The right handle is hit when the press lies within MARGIN of the right edge and
                // of half the bound height, unless the left handle is already active. An active
                // right handle matches on its own. Example: bound bottom 800, press Y 350, which
                // is within 100 of 400.
                if((!view.isEntireLeftCol()
                        && (pressedX - MARGIN) <= bound.right
                        && (pressedX + MARGIN) >= bound.right
                        && (halfBottomY - MARGIN) <= (bound.bottom/2)
                        && (halfBottomY + MARGIN) >= (bound.bottom/2))
                        || view.isEntireRightCol()){
                    // Dragging the right handle keeps the first column fixed and moves the other
                    // end to the touched column. The selection spans rows 0 to maxRow.
                    int prevCol = ref.getCol1();
                    int currCol = viewGuide.getColOnView(position, cellX);
                    
                    adjustingRange.setCol1(prevCol);
                    adjustingRange.setCol2(currCol);
                    
                    clone.set(0, adjustingRange.getCol1(), sheet.getMaxRow(), 
                            adjustingRange.getCol2());
                    clone.setActiveRC(sheet.getSelection().getActiveRow(), prevCol);
                    if(view.isFormulaSelectionMode()){
                        formulaSelectionMode(clone.getRef(0), activeCell);
                    }else{
                        valArray[1] = clone;
                        handleSelectionAdjustingResult(valArray);
                    }
                                    
                    // After the update, the active side flips to the left handle when the drag has
                    // crossed at or past the fixed column and is nearer the left edge.
                    if((prevCol >= viewGuide.getFirstVisibleCol())
                            && (prevCol >= currCol)
                            && ((Math.abs(bound.left - e2.getX())) < (Math.abs(bound.right - e2.getX())))){
                        view.setEntireLeftCol(true);
                        view.setEntireRightCol(false);
                    }
                    else{
                        view.setEntireLeftCol(false);
                        view.setEntireRightCol(true);
                    }
                } else {
                    // Without a hit on the left handle, and without it already active, the gesture
                    // becomes an ordinary selection scroll.
                    boolean nearLeft = !view.isEntireRightCol()
                            && (pressedX - MARGIN) <= bound.left
                            && (pressedX + MARGIN) >= bound.left
                            && (halfBottomY - MARGIN) <= (bound.bottom/2)
                            && (halfBottomY + MARGIN) >= (bound.bottom/2);
                    if(!nearLeft && !view.isEntireLeftCol()){
                        return onScroll0(e1, e2, distanceX, distanceY);
                    }
                    
                    // Dragging the left handle keeps the last column fixed.
                    int prevCol = ref.getCol2();
                    int currCol = viewGuide.getColOnView(position, cellX);
                    Log.d("test", "#2 col1 = " + prevCol + ", col2 = " + currCol);
                    
                    adjustingRange.setCol2(prevCol);
                    adjustingRange.setCol1(currCol);
                    
                    clone.set(0, adjustingRange.getCol1(), sheet.getMaxRow(), 
                            adjustingRange.getCol2());
                    clone.setActiveRC(sheet.getSelection().getActiveRow(), prevCol);
                    if(view.isFormulaSelectionMode()){
                        formulaSelectionMode(clone.getRef(0), activeCell);
                    }else{
                        valArray[1] = clone;
                        handleSelectionAdjustingResult(valArray);
                    }
                    
                    if((prevCol <= viewGuide.getLastVisibleCol())
                            && (prevCol <= currCol)
                            && ((Math.abs(bound.left - e2.getX())) > (Math.abs(bound.right - e2.getX())))){
                        view.setEntireLeftCol(false);
                        view.setEntireRightCol(true);
                    }
                    else{
                        view.setEntireLeftCol(true);
                        view.setEntireRightCol(false);
                    }
                }
            } else if(entireRow) {
                int halfRightX = (int) pressedX;

                if(sheet.isFrozen()) {
                    // The whole-row case mirrors the column case, with the handle at mid-width on
                    // the top or bottom edge. When frozen the width spans pane position ^ 1 as
                    // well.
                    bound.right = view.getSheetWidth(position) + view.getSheetWidth(position ^ 1);
                    bound.left = 0;
                    halfRightX += ((position & 2) != 0) ? viewGuide.frozenWidth : 0;
                } else {
                    bound.right = view.getSheetWidth(position);
                }
                
                if((!view.isEntireBottomRow()
                        && (pressedY - MARGIN) <= bound.top
                        && (pressedY + MARGIN) >= bound.top
                        && (halfRightX - MARGIN) <= (bound.right / 2)
                        && (halfRightX + MARGIN) >= (bound.right / 2))
                        || view.isEntireTopRow())
                {
                    // The top handle keeps the last row fixed and moves the first row to the
                    // touched row. The selection spans columns 0 to maxCol.
                    int prevRow = ref.getRow2();
                    int currRow = viewGuide.getRowOnView(position, cellY);
                    
                    adjustingRange.setRow2(prevRow);
                    adjustingRange.setRow1(currRow);

                    clone.set(adjustingRange.getRow1(), 0, adjustingRange.getRow2(),
                               sheet.getMaxCol());

                    clone.setActiveRC(prevRow, sheet.getSelection().getActiveCol());
                    if(view.isFormulaSelectionMode()){
                        formulaSelectionMode(clone.getRef(0), activeCell);
                    }else{
                        valArray[1] = clone;
                        handleSelectionAdjustingResult(valArray);
                    }
                    // After the update the active side becomes the bottom handle when the drag has
                    // reached or passed the fixed row and is nearer the bottom edge.
                    if((prevRow <= viewGuide.getLastVisibleRow())
                       && (currRow >= prevRow)
                       && ((Math.abs(bound.top - e2.getY())) > (Math.abs(bound.bottom - e2.getY()))))
                    {
                        view.setEntireTopRow(false);
                        view.setEntireBottomRow(true);
                    }
                    else{
                        view.setEntireTopRow(true);
                        view.setEntireBottomRow(false);
                    }
                }else{
                    boolean nearBottom = !view.isEntireTopRow()
                            && (pressedY - MARGIN) <= bound.bottom
                            && (pressedY + MARGIN) >= bound.bottom
                            && (halfRightX - MARGIN) <= (bound.right / 2)
                            && (halfRightX + MARGIN) >= (bound.right / 2);
                    // A press away from both row handles, with neither active, becomes an ordinary
                    // selection scroll.
                    if(!nearBottom && !view.isEntireBottomRow()){
                        return onScroll0(e1, e2, distanceX, distanceY);
                    }
                    
                    // The bottom handle keeps the first row fixed.
                    int prevRow = ref.getRow1();
                    int currRow = viewGuide.getRowOnView(position, cellY);
                    
                    adjustingRange.setRow1(prevRow);
                    adjustingRange.setRow2(currRow);

                    clone.set(adjustingRange.getRow1(), 0, adjustingRange.getRow2(),
                               sheet.getMaxCol());

                    clone.setActiveRC(prevRow, sheet.getSelection().getActiveCol());
                    if(view.isFormulaSelectionMode()){
                        formulaSelectionMode(clone.getRef(0), activeCell);
                    }else{
                        valArray[1] = clone;
                        handleSelectionAdjustingResult(valArray);
                    }
                    if((prevRow >= viewGuide.getFirstVisibleRow())
                       && (currRow < prevRow)
                       && ((Math.abs(bound.top - e2.getY())) < (Math.abs(bound.bottom - e2.getY()))))
                    {
                        view.setEntireTopRow(true);
                        view.setEntireBottomRow(false);
                    }
                    else{
                        view.setEntireTopRow(false);
                        view.setEntireBottomRow(true);
                    }
                }
            } else {
                // For ordinary ranges the corner handle zone reaches 50 px on each side of the
                // bottom-right corner, or selection mode alone enters.
                if((((pressedX + 50) >= bound.right) && ((pressedY + 50) >= bound.bottom))
                       && (pressedX < (bound.right +50)) && (pressedY < (bound.bottom+50))
                       || bv.isSelectionMode()){

                    view.setSelectionMode(true);
                    if(e2 != null)
                        action = e2.getAction();

                    final CVRange activeRange = clone.getActiveRange();
                    
                    if(action == MotionEvent.ACTION_MOVE)
                    {    // 터치가 일어난 상태(ACTION_MOVE)방향, 길이 변수
                        // The range runs from the anchor recorded on ACTION_DOWN to the touched
                        // cell. It is then grown so that no merged block is split.
                        adjustingRange.setRow1WithoutNormalize(lastMoveRow);
                        adjustingRange.setCol1WithoutNormalize(lastMoveCol);
                            adjustingRange.setRow2(viewY);
                            adjustingRange.setCol2(viewX);
                        if(merges != null)
                            expandRange(adjustingRange, merges, 0, merges.length);
                        
                        // In formula mode the sheet selection is left as it is. The selection view
                        // is redrawn and the range goes out as a formula or chart-data adjusting
                        // event.
                        if(view.isFormulaSelectionMode()){
                            
                            view.getSelectionView().invalidate();
                            return formulaSelectionMode(adjustingRange, activeCell);
                            
                        }else{
                            CVSelection newSelection = new CVSelection(adjustingRange);
                            if(adjustingRange.intersects(activeRange)) {
                                newSelection.setActiveRC(activeRange.getRow1(), activeRange.getCol1());
                            } else {
                                newSelection.setActiveRC(adjustingRange.getRow1(), adjustingRange.getCol1());
                            }
                            valArray[1] = newSelection;
                            handleSelectionAdjustingResult(valArray);
                        }
                    }
                    ret = true;
                } else {
                    // The prepared clone and bound are passed on. onScroll0 tests a 100 px zone,
                    // so presses 50 to 100 px from the corner still adjust the selection there.
                    onScroll0(e1, e2, distanceX, distanceY, clone, bound);
                    view.setSelectionMode(false);
                }
            }
        }
        
        return ret;
    }

    private boolean onScroll0(MotionEvent e1, MotionEvent event, float distanceX,
            float distanceY){
        // Passing nulls makes onScroll0 build its own clone and bound.
        return onScroll0(e1, event, distanceX, distanceY, null, null);
    }
    
    /**
     * Drag anchor cell. onTouchEvent sets it on ACTION_DOWN from the formula range or the
     * selection's top-left, and on ACTION_UP from the final selection.
     */
    private int lastMoveRow = 0;
    private int lastMoveCol = 0;
    /**
     * Package-visible field written by the auto-fill branch of onScroll. onScroll0 declares a
     * local of the same name.
     */
    int action = 0;
    
    /**
     * 셀 선택상태에서의 스크롤 이벤트 처리.
     */
    private boolean onScroll0(MotionEvent e1, MotionEvent event, float distanceX,
            float distanceY, CVSelection usingClone, Rect bound2){
        boolean ret = false;
        
        // The caller's clone is reused when one is given, otherwise the current selection is
        // cloned.
        final CVSelection clone = usingClone == null ? sheet.getSelection().clone() : usingClone;
        Rect bound = null;
        if(bound2 == null){
            bound = new Rect();
            // The bound is that of the range reported for the cell at the first reference's
            // bottom-right corner.
            viewGuide.getRangeBoundsOnView(this.position, 
                    sheet.getActiveRange(clone.getRef(0).getRow2(), clone.getRef(0).getCol2()), bound);
        }else{
            bound = new Rect(bound2);
        }
        
        // The bound is shifted up and left by one pixel before the zone test.
        bound.offset(-1, -1);

        // Presses within 100 px of the bottom-right corner enter the zone, and so does selection
        // mode alone, because && binds tighter than ||.
        if((((pressedX+100) >= bound.right) && ((pressedY+100) >= bound.bottom))
                && (pressedX < (bound.right +100))
                && (pressedY < (bound.bottom+100))
                || bv.isSelectionMode())
        {
            
            final int cellX = (int) event.getX();
            final int cellY = (int) event.getY();
            int viewX = viewGuide.getColOnView(position, cellX);
            int viewY = viewGuide.getRowOnView(position, cellY);
            
            CVSheetProtection protection = sheet.getProtection();
            // Without permission 16384, or with 1024 missing and the touched cell locked, the drag
            // scrolls the sheet instead and selection mode is turned off.
            if (protection != null && protection.isEnabled()) {
                if (!protection.isPermission(16384)) {
                    super.onScroll(e1, event, distanceX, distanceY);
                    bv.setSelectionMode(false);
                    return false;
                }
                if (!protection.isPermission(1024) && sheet.getCellFormat(viewY, viewX).isLocked()) {
                    super.onScroll(e1, event, distanceX, distanceY);
                    bv.setSelectionMode(false);
                    return false;
                }
            }
            
            // Turning selection mode on lets later events in this drag skip the corner test.
            bv.setSelectionMode(true);

            int action;
            if(event != null)
                action = event.getAction();
            else
                action = 0;

            if(action == MotionEvent.ACTION_MOVE)
            {    // 터치가 일어난 상태(ACTION_MOVE)방향, 길이 변수
                CVRange range = adjustingRange;
                // An event is fired only when the far corner moves to a new cell, so repeated
                // moves within one cell send no duplicates.
                if(range.getCol2() != viewX || range.getRow2() != viewY){
                    range.setRow1WithoutNormalize(lastMoveRow);
                    range.setCol1WithoutNormalize(lastMoveCol);
                    range.setRow2WithoutNormalize(viewY);
                    range.setCol2WithoutNormalize(viewX);
                    // With merges, expandedRange is rebuilt from the anchor to the touch and grown
                    // around merges. When the drag went up or left, the edges are swapped back so
                    // the anchor stays the start. Example: anchor row 5 dragged to row 2 ends with
                    // row1 = 5 and row2 = 2.
                    if(merges != null){
                        int row1 = range.getRow1();
                        int col1 = range.getCol1();
                        range = expandedRange;
                        range.set(row1, col1, viewY, viewX);
                        expandRange(range, merges, 0, merges.length);
                        // 역방향으로 끌었을 때 시작점이 유지되도록 뒤집어준다.
                        if(row1 > viewY){
                            int top = range.getRow1();
                            range.setRow1WithoutNormalize(range.getRow2());
                            range.setRow2WithoutNormalize(top);
                        }
                        if(col1 > viewX){
                            int left = range.getCol1();
                            range.setCol1WithoutNormalize(range.getCol2());
                            range.setCol2WithoutNormalize(left);
                        }
                    }
                    CVSelection newSelection = new CVSelection(range);
                    // Only the event is fired here. Unlike handleSelectionAdjustingResult, this
                    // path does not set the sheet selection.
                    Object[] valArray = new Object[] {new CVRange(viewY, viewX, viewY, viewX), newSelection};
                    notifier.fireEvent(CVMutableEvent.obtain(
                            this, "selectionAdjusting", null, valArray));
                }
            }
            ret = true;
        } else{
            // Outside the handle zone the drag scrolls the sheet, and the method returns false.
            super.onScroll(e1, event, distanceX, distanceY);
        }

        return ret;
    }
    
    /**
     * 선택 영역을 바꾸고 selectionAdjusting 이벤트를 보낸다.
     */
    private void handleSelectionAdjustingResult(Object[] valArray){
        // valArray[1] must be a CVSelection. It becomes the sheet's selection before listeners are
        // notified.
        sheet.setSelection((CVSelection)valArray[1]);
        notifier.fireEvent(CVMutableEvent.obtain(
                this, "selectionAdjusting", null, valArray));
    }
    
    private void handleAutoFillResult (boolean result) {
        // On success the filled selection becomes the next auto-fill source, the axis resets to
        // undecided, and the undo/redo UI is refreshed. On failure the source selection is
        // restored.
        if (result) {
            autoFillSrcSelection = sheet.getSelection();
            AUTO_FILL_DIRECTION = 0;
            //process button's unable or enable.
            CalcEditorActivity ctx = (CalcEditorActivity) getContext();
            CalcEditorUtils.checkUnDoReDoUIState(ctx);
        } else {
            sheet.setSelection(autoFillSrcSelection);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean onSingleTapConfirmed(MotionEvent event){
        boolean flag = true;
        // The superclass runs before the viewer-mode check, so its handling happens in every mode.
        super.onSingleTapConfirmed(event);
        EditorBookView view = (EditorBookView) viewGuide.bookView;

        if(viewerMode) return !flag;
        CalcEditorActivity ctx = (CalcEditorActivity) getContext();
        // No menu is shown while the document is still loading or in out-of-memory view mode.
        if(!ctx.isLoadComplete() || ctx.isOutOfMemoryViewMode()){
            return !flag;
        }

        final CVSelection selection = sheet.getSelection();
        final int row = viewGuide.getRowOnView(this.position, (int)pressedY);
        final int col = viewGuide.getColOnView(this.position, (int)pressedX);
        
        IShape shape = findShapeAt((int)pressedX, (int)pressedY);
        
        // A tap on a shape is consumed with no cell menu.
        if(shape != null)
            return flag;
        
        // When the preceding tap-up cleared the flag, this confirmed tap only sets it again, and
        // the menu waits for a later tap.
        if(!isShowContextMenu) {
            isShowContextMenu = true;
            return !flag;
        }
        
        CVCommentMgr commentMgr = sheet.getCommentMgr();
        CVRange curRange = selection.getCurRef();
        // isCurrentCell tells whether the active cell has a comment. The loop below sets
        // isOtherCell when any selected reference contains a comment. Both shape which comment
        // items the menu offers.
        boolean isCurrentCell = commentMgr.getComment(selection.getActiveRow(), selection.getActiveCol()) != null;
        boolean isOtherCell= false;
        CVCommentMgr mgr = sheet.getCommentMgr();
        
        for(int i = 0; i < selection.getRefCount(); i++){
            CVRange ref = selection.getRef(i);
            Iterator<CVComment> it = mgr.getCommentsIn(ref);
            if(it.hasNext()){
                isOtherCell = true;
                break;
            }
        }
        
        final boolean isFormulaSelection = view.isFormulaSelectionMode();
        if(!isFormulaSelection){
            // The cell menu appears only outside formula mode and only for taps inside the
            // selection. It is placed at the raw screen coordinates.
            if(selection != null && selection.contains(row, col)) {
                boolean isEntireCol = curRange.isEntireCol(sheet);
                boolean isEntireRow = curRange.isEntireRow(sheet);
                boolean isEntire = isEntireCol || isEntireRow;
                CalcContextMenuHandler contextMenuHandler = ((CalcEditorActivity) getContext()).getContextMenuHandler();
                contextMenuHandler.createCellContextMenu(
                    selection.isSingleCell(), selection.getRefCount(), isEntire, isCurrentCell, isOtherCell);
                contextMenuHandler.showContextMenu(view.getActiveCVSheetView(), 2,
                    (int)event.getRawX(), (int)event.getRawY());
            }
        } 
        
        return flag;
    }
	
	/**
     * {@inheritDoc}
     */
    public boolean onSingleTapUp(MotionEvent event){
        boolean flag = true;
        if(viewerMode) return !flag;
        // Any tap ends auto-fill mode.
        if(((EditorBookView)bv).isAutoFillMode()) {
            ((EditorBookView)bv).setAutoFillMode(false);
        }
        
        final int cellX = (int) pressedX;
        final int cellY = (int)pressedY;
        final CVSelection selection = sheet.getSelection();
        final int row = viewGuide.getRowOnView(this.position, (int)pressedY);
        final int col = viewGuide.getColOnView(this.position, (int)pressedX);
        
        CVSheetProtection protection = sheet.getProtection();
        
        CalcEditorActivity ctx = (CalcEditorActivity) getContext();
        if(ctx.getAutoFilterListView().getVisibility() == View.VISIBLE)
        	ctx.getAutoFilterListView().setVisibility(View.INVISIBLE);
        IShape shape = findShapeAt(cellX, cellY);
        // A tap on an auto-filter button opens that filter's list and stops here.
        if(shape instanceof CVHostControlShape){
        	IHostObj ho = ((CVHostControlShape)shape).getHostObj();

	        if(ho != null && ho instanceof CVAutoFilter) {
	            ctx.visibleAutoFilterListView(((CVAutoFilter)ho));
	            return !flag;
	        }
        }
        // 보호된 시트에서는 셀 선택 권한을 확인한다.
        if(protection != null && protection.isEnabled()){
            if (protection.isPermission(16384)) {
                if (!protection.isPermission(1024)) {
                    if (sheet.getCellFormat(row, col).isLocked()) {
                        // It is locked cell.
                        isShowContextMenu = false;
                        return !flag;
                    }
                }
            } else {
                isShowContextMenu = false;
                return !flag;
            }
        }

        // whole sheet is selected
        CVRange ref = selection.getCurRef();
        // True only when the whole sheet, from row 0 col 0 to the maximum row and column, is
        // selected.
        boolean isEntireCol = ref.getCol1() == 0 && ref.getRow1() == 0 && sheet.getMaxCol() == ref.getCol2() && sheet.getMaxRow() == ref.getRow2();

        EditorBookView view = (EditorBookView) bv;
        // A tap inside the current selection arms the context menu and returns without changing
        // the selection, unless in formula mode or with the whole sheet selected.
        if(selection != null && selection.contains(row, col) && !view.isFormulaSelectionMode() && !isEntireCol) {
            isShowContextMenu = true;
            return flag;
        } else {
            isShowContextMenu = false;
        }
        
        // This pane becomes the sheet's active pane before the selection changes.
        getSheet().setActivePane((short) view.getSheetViewIndex(this));
        ((EditorBookView)this.bv).setSelectionMode(false);
        
        if(shape == null || ((EditorBookView)bv).getSelectedShape() != null) {
            final SheetViewGuide viewGuide = this.viewGuide;
            // Selection is changed only when the guide reports no hidden columns or rows.
            if(!viewGuide.colsHidden && !viewGuide.rowsHidden){
                // In formula mode the tapped cell becomes the formula reference, tagged with this
                // sheet's xti index. The cell selection itself does not change.
                if(((EditorBookView)bv).isFormulaSelectionMode()){
                    formulaRange.setXtiIndex(CalcUtils.getXti( sheet));
                    formulaRange.set(row, col, row, col);
                    Object[] valArray = new Object[] {new CVRange(row, col, row, col), formulaRange};
                    
                    if(((EditorBookView)bv).isChartDataSelectionMode()){
                        notifier.fireEvent(CVMutableEvent.obtain(
                                EditorSheetView.this, "chartDataSelection", null, valArray));
                    }else{
                        notifier.fireEvent(CVMutableEvent.obtain(
                                EditorSheetView.this, "formulaSelection", null, valArray));
                    }
                } else{
                    // With the whole sheet selected, the selection is reinitialised at the tapped
                    // cell.
                    if(isEntireCol){
                        sheet.initSelection(selection, row, col);
                        return true;
                    }
                    // Inside a multi-cell selection only the active cell moves. Outside it, a new
                    // single-cell selection starts, and any exception from that is ignored.
                    if(selection.contains(row, col)) {
                        if(row != selection.getActiveRow() || col != selection.getActiveCol()) {
                            CVSelection curSelection = selection.clone();
                            curSelection.setActiveRC(row, col);
                            sheet.setSelection(curSelection);
                        }
                    } else {
                        try {
                            sheet.initSelection(row, col);
                        } catch(Exception e){
                            
                        }
                    }
                }
            }
        }
        
        // Runs after the selection change so that the new active cell's hidden comment is shown.
        drawComment();
        return flag;
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        IShape shape = findShapeAt(x, y);
        int row = viewGuide.getRowOnView(position, (int) event.getY());
        int col = viewGuide.getColOnView(position, (int) event.getX());
        // While a shape is selected the tracker gets the event first. MOVE events are consumed
        // even when the tracker declines them, so the sheet does not scroll under a selected
        // shape.
        if(((EditorBookView)bv).getSelectedShape() != null) {
            if(shapeBoundsTracker.onTouch(this, event) || event.getAction() == MotionEvent.ACTION_MOVE) 
            {
                return true;
            }
        }
        
        CalcEditorActivity ctx = (CalcEditorActivity) getContext();
            
        if(shape != null) {
            
            // A down on a shape with nothing yet selected may start tracking it.
            if(event.getAction() == MotionEvent.ACTION_DOWN && 
                    ((EditorBookView)bv).getSelectedShape() == null) {
                
                if (shape instanceof CVHostControlShape) {
                    // A down on an auto-filter button is consumed while no cell is being edited.
                    // The list itself opens on the tap-up.
                    if (!ctx.isEditing()) {
                        CVHostControlShape control = (CVHostControlShape) shape;
                        IHostObj ho = control.getHostObj();
                        if (ho != null && ho instanceof CVAutoFilter) {
                            int autoL = viewGuide.getXOnView(col);
                            int autoR = viewGuide.getXOnView(col + 1);
                            int autoB = viewGuide.getYOnView(row + 1);
                            return true;
                        }
                    }
                } else {
                    if(ctx.getAutoFilterListView().getVisibility() == View.VISIBLE)
                    	ctx.getAutoFilterListView().setVisibility(View.INVISIBLE);
                }
                
                boolean isEnabled = true;
                // Shapes on a protected sheet can be targeted only when permission 1 is granted.
                CVSheetProtection protection = ctx.getBook().getActiveSheet().getProtection();
                if(protection != null && protection.isEnabled()) {
                    if(!protection.isPermission(1)) {
                        isEnabled = false;
                    }
                }
                
                if(isEnabled) {
                    // The target is chosen at the touch point before the down event is forwarded,
                    // so the tracker has a shape to drag.
                    shapeBoundsTracker.setTarget(event.getX(), event.getY());
                    shapeBoundsTracker.onTouch(this, event);
                }
            }
            
            // Touching a shape while a cell is being edited commits the input, with keepFocus set
            // to false.
            if(ctx.isEditing()) {
                TFAction.Extras extras = new TFAction.Extras(2);
                extras.put("keepFocus", Boolean.FALSE);
                CalcEditorActivity activity = (CalcEditorActivity) getContext();
                activity.getAction(R.id.calc_act_input_cell_data).action(extras);
            }
        } else {
            
            // Touches not on a shape go to the superclass, which handles the cell gestures.
            super.onTouchEvent(event);
            if (Debug.isDebug()) {
                Log.i("Calcdroid", "onTouchEvent x " + (int)event.getX() + " y " + (int)event.getY());
            }
            
            // Lifting the finger ends any handle drag, so selection mode and all four edge-handle
            // flags are cleared.
            if(event.getAction() == MotionEvent.ACTION_UP ) {
                EditorBookView view = (EditorBookView) bv;
                view.setSelectionMode(false);
                view.setEntireRightCol(false);
                view.setEntireLeftCol(false);
                view.setEntireTopRow(false);
                view.setEntireBottomRow(false);
                
                // The fill end is chosen per axis. Horizontal fills use the selection's left
                // column when lifted at or left of the source start, else its right column.
                // Vertical fills use the top or bottom row the same way. Example: vertical source
                // C3:C4 lifted on row 6 uses the selection's row2 and col2.
                if(view.isAutoFillMode() && isAutoFillDrag) { // 자동채우기
                    isAutoFillDrag = false;
                    CVSelection sel = getSheet().getSelection();
                    CVRange currRef = sel.getCurRef();
                    CVRange oldRef = autoFillSrcSelection.getCurRef();
                    int oldMaxCol = oldRef.getCol2();
                    int oldMaxRow = oldRef.getRow2();
                    int startCol = viewGuide.getColOnView(position, (int)event.getX());
                    int startRow = viewGuide.getRowOnView(position, (int)event.getY());
                    int endRow;
                    int endCol;
                    
                    if (AUTO_FILL_DIRECTION == 2) {
                        if (startCol <= autoFillSrcSelection.getCurRef().getCol1()) {
                            endRow = currRef.getRow2();
                            endCol = currRef.getCol1();
                        } else {
                            endRow = currRef.getRow2();
                            endCol = currRef.getCol2();
                        }
                    } else {
                        if (startRow <= autoFillSrcSelection.getCurRef().getRow1()) {
                            endRow = currRef.getRow1();
                            endCol = currRef.getCol2();
                        } else {
                            endRow = currRef.getRow2();
                            endCol = currRef.getCol2();
                        }
                    }
                    boolean isAutoFilled = EditorActionUtils.doAutoFill(endRow, endCol, autoFillSrcSelection, ctx);
                    handleAutoFillResult(isAutoFilled);
                } else {
                    
                    CVRange fmrRange = view.getSelectionView().getFormulaRange();
                    // The chart data menu appears only after a multi-cell range was picked in
                    // chart-data formula mode, with no shape under the finger and no fling or
                    // pinch.
                    if(view.isFormulaSelectionMode() && view.isChartDataSelectionMode() 
                            && shape == null && !fmrRange.isSingleCell()
                            && !onFling && !onPinch){
                        CalcContextMenuHandler contextMenuHandler = ((CalcEditorActivity) getContext()).getContextMenuHandler();
                        contextMenuHandler.createChartDataContextMenu(fmrRange);
                        contextMenuHandler.showContextMenu(view.getActiveCVSheetView(), 2, (int)event.getRawX(), (int)event.getRawY());
                    }
                    //scroll action 일경우 mouse-up 을 하여도 selectionBorder 가 visible하도록 만듦.    
                    if(shape == null){
                        // Keeps the selection border visible after a scroll gesture ends.
                        getBookView().showSelection(true);
                    }
                }
                
                onFling = false;
                onPinch = false;
                
                // The finished selection's top-left becomes the anchor for the next drag.
                lastMoveRow = sheet.getSelection().getCurRef().getRow1();
                lastMoveCol = sheet.getSelection().getCurRef().getCol1();
                view.invalidate();
            } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
                boolean inputCellData = ((EditorBookView)bv).isFormulaSelectionMode();
                // While editing a cell whose input accepts a reference, a touch switches to
                // formula selection so the drag inserts a range. Otherwise the pending input is
                // committed and focus returns to the book view.
                if(!inputCellData && ctx.isEditing() && ((EditorBookView)bv).isRangeInsertable()){
                    ((EditorBookView)bv).setFormulaSelectionMode(true);
                    inputCellData = true;
                }
                if(!inputCellData) {
                    TFAction.Extras extras = new TFAction.Extras(2);
                    extras.put("keepFocus", Boolean.FALSE);
                    CalcEditorActivity activity = (CalcEditorActivity) getContext();
                    activity.getAction(R.id.calc_act_input_cell_data).action(extras);
                    activity.focusToBookView();
                }
                
                // The anchor comes from the formula range in formula mode, and from the
                // selection's top-left otherwise.
                if(((EditorBookView)bv).isFormulaSelectionMode()){
                    formulaRange =  (CVRange3D) ((EditorBookView)bv).getSelectionView().getFormulaRange();
                    lastMoveRow = formulaRange.getRow1();
                    lastMoveCol = formulaRange.getCol1();
                } else {
                    lastMoveRow = sheet.getSelection().getCurRef().getRow1();
                    lastMoveCol = sheet.getSelection().getCurRef().getCol1();
                }
            }
            
        }
        // Always consumes the event.
        return true;
    }
    /**
     * {@inheritDoc}
     */

    protected final void onZoomChanged(){
        // Rebuilds the film for the new scale and redraws. Callers clear any caches themselves.
        refreshFilm(getWidth(), getHeight());
        invalidate();
    }
    
    public void setAutoFillSelection (CVSelection s) {
        autoFillSrcSelection = s;
    }
    
    public CVSelection getAutoFillSelection () {
        return autoFillSrcSelection;
    }
    
    public final IShape findShapeAt(int x, int y) {
        final IShapeList shapeList = sheet.getShapeList();
        // A sheet without shapes has nothing to hit.
        final int count = shapeList.size();
        if(count <= 0) return null;
        
        final int curPos = position;
        final SheetViewGuide vg = this.viewGuide;
        
        final CellOffset.Col firstColOffset = this.firstColOffset;
        final CellOffset.Row firstRowOffset = this.firstRowOffset;
        
        // The visible column and row infos give the first and last visible indexes, which are used
        // to skip unrotated shapes off screen.
        final ColViewInfos cols = vg.getColInfos(curPos, getWidth(), firstColOffset);
        final RowViewInfos rows = vg.getRowInfos(curPos, getHeight(), firstRowOffset);
        final Rect bound = new Rect();
        float[] mappedPts = null;
        Matrix matrix = null;

    	int firstRow, lastRow;
    	int firstCol, lastCol;
        
    	firstRow = firstRowOffset.index;
        lastRow = ((RowViewInfo)rows.getLastInfo()).index;
        
        firstCol = firstColOffset.index;
        lastCol = ((ColViewInfo)cols.getLastInfo()).index;
        
        // The list is scanned from its end, so a later shape wins over an earlier one at the same
        // point.
        for(int i = count-1; i >= 0; --i){
        	final IShape s = shapeList.get(i); 
        	// Hidden comment shapes cannot be hit.
        	if ((null != s.get(IShape.CV_COMMENT)) && (s.isHidden())) {
				continue;
			}
        	
        	final CVShapeBounds b = (CVShapeBounds) s.getBounds();
    		final CVRCBounds rcb = b.getRcBounds();
            
    		// 회전된 객체는 무조건 바운드로 판단.
            final boolean isRotated = (s.getRotation() != 0);
            final int row1, row2;
            final int col1, col2;
            
            // Rotated shapes are not culled, because after rotation they can reach outside the
            // cells they are anchored to.
            if(isRotated){
                row1 = rcb.row1;
                col1 = rcb.col1;
                row2 = rcb.row2;
                col2 = rcb.col2;
            } else{
                row1 = rcb.row1;
                col1 = rcb.col1;
                
                // 바운드 밖에 있으면 넘어감.
                if(row1 > lastRow || col1 > lastCol) continue;
                
                row2 = rcb.row2;
                col2 = rcb.col2;
                
                // 바운드 밖에 있으면 넘어감
                if(row2 < firstRow || col2 < firstCol) continue;
            }
            
            int v;
            v = vg.getXOnView(curPos, col1);
            int left = v;
            v = vg.getYOnView(curPos, row1);
            int top = v;
            
            final int c1w = vg.getColWidth(col1, false);
            final int r1h = vg.getRowHeight(row1, false);
            final int off1_x = rcb.colOffset1;
            final int off1_y = rcb.rowOffset1;
            // Anchor offsets are scaled as 1024ths of the column width and 256ths of the row
            // height. Example: column width 64 with offset 512 adds 32 px, and row height 20 with
            // offset 128 adds 10 px.
            v = (c1w * off1_x) >> 10;
            left += v;
            v = (r1h * off1_y) >> 8;
            top += v;
            
            v = vg.getXOnView(curPos, col2);
            int right = v;
            v = vg.getYOnView(curPos, row2);
            int bottom = v;
            
            final int c2w = vg.getColWidth(col2, false);
            final int r2h = vg.getRowHeight(row2, false);
            final int off2_x = rcb.colOffset2;
            final int off2_y = rcb.rowOffset2;
            v = (c2w * off2_x) >> 10;
            right += v;
            v = (r2h * off2_y) >> 8;
            bottom += v;
            
            bound.left = left;
            bound.top = top;
            bound.right = right;
            bound.bottom = bottom;
            
            if(s instanceof CVHostControlShape) {
	            IHostObj ho = ((CVHostControlShape)s).getHostObj();
				// For an auto-filter button, the hit box is capped at 40 px tall and made square
				// against the right edge. Example: a box 30 px tall becomes 30 by 30 at its right
				// end.
				if(ho != null && ho instanceof CVAutoFilter){
					if(bound.bottom - bound.top > 40)
						bound.top = bound.bottom - 40;
					bound.left = bound.right - (bound.bottom - bound.top);
		        }
            }
            
            if(isRotated){
                if(mappedPts == null) mappedPts = new float [2];
                if(matrix == null) matrix = new Matrix();
                else matrix.reset();
                
                mappedPts[0] = x;
                mappedPts[1] = y;
                
                float degree = (float)s.getRotation();
                // The touch point is rotated back by the shape's angle about the box centre. The
                // unrotated box can then be tested directly, which avoids building a rotated
                // polygon.
                matrix.postRotate(-degree, bound.centerX(), bound.centerY());
                matrix.mapPoints(mappedPts);
                
                if(bound.contains((int)mappedPts[0], (int)mappedPts[1])) {
                	return s;
                }
            } else if(bound.contains(x, y)) {
                return s;
            }
        }
        return null;
    }
    /**
     * Checked together with onFling on ACTION_UP, and cleared there.
     */
    private boolean onPinch;
    /**
     * Handle tolerance in pixels, used by the fill-handle and edge-handle tests in onScroll.
     */
    private static final int MARGIN = 100;
    
    public void init(SheetViewGuide vg){
        // The adapter receives the guide before superclass init runs.
        shapeBoundsAdapter.viewGuide = vg;
        super.init(vg);
    }

    /**
     * Menu description carried in "action_cxtmenu" events. The handler lists item ids, and extras
     * carry objects such as the selected shapes.
     */
    protected static final class ESVContextMenuInfo extends EditorContextMenuInfo{
    	public ESVContextMenuInfo(int menuId, ContextMenu contextMenu, MenuItem.OnMenuItemClickListener listener){
    		// The listener argument is accepted, but null goes to the superclass.
    		super(menuId, contextMenu, null);
    	} 
    	
    	public void addMenu(int menuId){    		
    		menus.add(menuId);
    	}
    	
    	public void putExtra(String name, Object object){
    		extras.put(name, object);
    	}
    }
    
    protected boolean verifyDrawable(Drawable drawable){
        // Tracker drawables count as this view's own, so their invalidate requests redraw the
        // view.
        return drawable instanceof Tracker ? true : super.verifyDrawable(drawable);
    }
    
    public CalcShapeBoundsTracker getShapeTracker(){
        return this.shapeBoundsTracker;
    }
}
