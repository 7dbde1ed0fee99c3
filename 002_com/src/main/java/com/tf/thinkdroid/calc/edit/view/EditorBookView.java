package com.tf.thinkdroid.calc.edit.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.tf.base.Debug;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.exception.PivotException;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.util.TransformUtil;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.spreadsheet.doc.util.CodeUtils;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.InputCellInfo;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.undo.CalcUndoableEditSupport;
import com.tf.thinkdroid.calc.edit.undo.IUndoSupported;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.ColHeaderView;
import com.tf.thinkdroid.calc.view.RowHeaderView;
import com.tf.thinkdroid.calc.view.SelectionView;
import com.tf.thinkdroid.calc.view.SheetView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.calc.view.data.ColViewInfo;
import com.tf.thinkdroid.calc.view.data.RowViewInfo;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.calcchart.view.SheetHeaderView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.IActionbarManager;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/*
 * This class represents an EDITABLE spreadsheet workspace.
 * The workspace is composed of several sheet-views, one per pane.
 */
public class EditorBookView extends BookView implements IUndoSupported {

	/// flags
	boolean isSelectionMode = false;
	boolean isEntireTopRow = false;
	boolean isEntireBottomRow = false;
	boolean isEntireRightCol = false;
	boolean isEntireLeftCol = false;
	boolean isAutoFillMode = false;
	boolean viewerMode;
	private boolean formulaSelectionMode;
	
	private boolean zoomBlock;
	private int hiddenSheetIndex;								// index of the hidden active sheet, or -1
	
	/** input box information */
	    private InputCellInfo inputCellInfo;
	    
	/** holding the currently editing chart */
	private CVHostControlShape currentEditingChartShape;
	
	/** undo/redo support object */
	protected CalcUndoableEditSupport undoSupport = new CalcUndoableEditSupport();
	
	/** length of plus area from edge of selection */
	protected int edgeSlop;
	
	/** OnSizeChangeListener */
	private OnSizeChangeListener sizeChangeListener;
	
	/** FormulaSymbols */
	private FormulaSymbols formulaSymbols;
	
	/**
	 * constructor.
	 * @param context
	 */
	public EditorBookView(android.content.Context context) {
        super(context);
        
        // enable selectionView visibility to show the cell selection
        selectionView.setVisibility(View.VISIBLE);

        inputCellInfo = new InputCellInfo();
        // The edge slop is doubled to set the plus area near the selection edge. Example: a scaled
        // slop of 12px gives 24px.
        edgeSlop = ViewConfiguration.get(getContext()).getScaledEdgeSlop() << 1;
    }

    /**
	 * constructor.
	 * @param context
	 * @param attrs
	 */
	public EditorBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// enable selectionView visibility to show the cell selection
		selectionView.setVisibility(View.VISIBLE);
		
		inputCellInfo = new InputCellInfo();
		// The edge slop is doubled, as in the first constructor.
		edgeSlop = ViewConfiguration.get(getContext()).getScaledEdgeSlop() << 1;
	}
	
	/**
	 * constructor.
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public EditorBookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// enable selectionView visibility to show the cell selection
		selectionView.setVisibility(View.VISIBLE);

		inputCellInfo = new InputCellInfo();
		// The edge slop is doubled, as in the first constructor.
		edgeSlop = ViewConfiguration.get(getContext()).getScaledEdgeSlop() << 1;
	}

	@Override
	public final void addUndoableEditListener(
	        UndoableEditListener l) {
		
		undoSupport.addUndoableEditListener(l);
	}

	@Override
	protected final void afterChangeSheet() {
		
		// apply viewer mode.
		setViewerMode(viewerMode);

		// hide several menu items on action bar
        CalcEditorActivity actionBar = (CalcEditorActivity)getContext();
        IActionbarManager actionBarManager = actionBar.getActionbarManager();
        if(actionBarManager != null){
    		actionBarManager.setItemVisibility(R.id.act_chart_property_menu, View.GONE);
    		actionBarManager.setItemVisibility(R.id.calc_act_multi_selection_menu, View.GONE);
        }
	}

	/**
	 * Makes the record of the edit group like undo/redo 
	 */
	public final void beginUpdate() {
		
		undoSupport.beginUpdate();
	}
	
	/**
	 * clear formula selection drawing.
	 */
	public final void clearFormulaSelection() {
		
		((EditorSelectionView)selectionView).setFormulaRange(null);
	}

	@Override
	protected final ColHeaderView createColHeaderView(Context context, int index) {
		
		return new EditorColHeaderView(this, context, index);
	}

	@Override
	protected final RowHeaderView createRowHeaderView(Context context, int index) {
		
		return new EditorRowHeaderView(this, context, index);
	}

	@Override
	protected final SelectionView createSelectionView(Context context) {
		
		return new EditorSelectionView(this, context);
	}

	@Override
	protected final SheetHeaderView createSheetHeaderView(Context context) {
		
		return new EditorSheetHeaderView(context, this);
	}

	@Override
	protected final SheetView createSheetView(Context context, int index) {
		
		return new EditorSheetView(this, context, index);
	}

	/**
	 * Scrolls the sheet so that the shape edit text box becomes visible above the bottom of the view area.
	 */
	public final void dragShapeTextAreaToTop() {
		
		refreshViewArea();
		
		SheetViewGuide viewGuide = this.viewGuide;
		
		Rect box = ((CalcEditorActivity)getContext()).getShapeEditTextBoundsInBook();
		// The bounds are in book coordinates, which include the header. Shifting up by the header
		// height makes them comparable with viewArea, which excludes it.
		box.offset(0, -getHeaderHeight());
		
		// move cell contents up only if the text box goes below the view area.
		if (box.bottom > viewArea.height) {
			
			// Half the slack left once the box fits, so the box ends up vertically centered.
			// Example: view height 600, box height 200 gives cellH 200, and the box top lands
			// 200px below the view top.
			int cellH = (viewArea.height - box.height()) / 2;
			int scrollY;

			// if the text box is taller than the view area, align its top with the view top.
			if (cellH < 0) {
				
				// A negative cellH means the box is taller than the view area, so the scroll puts
				// the box top at the view top rather than centering it.
				scrollY = viewGuide.scrollY[1] + box.top;
			}
			else {
				scrollY = viewGuide.scrollY[1] + (box.top - cellH);
			}
			
			// Only the bottom-right pane's scroll is changed. The horizontal position is kept so
			// that only a vertical move happens.
			int scrollX = viewGuide.scrollX[1];
			viewGuide.startScroll(bottomRightSheet, scrollX, scrollY);
		}
	}
	
	/**
	 * Meant for the end of the edit group like undo/redo
	 */
	public final void endUpdate() {
		
		undoSupport.endUpdate();
	}

	@Override
	public final void ensureVisibleSheet() {
		
		// Reset on every call, so hiddenSheetIndex is -1 unless this call had to move off a hidden
		// sheet.
		hiddenSheetIndex = -1;
		
		// if the active sheet is hidden, select the next visible sheet, or the previous one.
		if (activeSheet.isHidden()) {
			
			// The hidden index is kept in hiddenSheetIndex, and the next visible sheet is
			// preferred. If none follows, the search falls back to the previous visible sheet.
			int index = activeSheet.getSheetIndex();
			hiddenSheetIndex = index;
			index = book.getNextVisibleSheet(index);
			
			// A negative index from getNextVisibleSheet means there is no visible sheet after the
			// hidden one.
			if (index < 0) {
				index = book.getPreVisibleSheet(hiddenSheetIndex);
			}
			selectSheet(index);
		}
	}
	
	/**
	 * checks which pane is active, and returns accordingly.
	 * @return Active SheetView
	 */
	public final SheetView getActiveCVSheetView() {
		
		short activePane = ((Sheet)super.getCurrentSheet()).getActivePane();
		
		// Bottom-right is the default for any pane value other than 0, 1 or 2.
		SheetView view = bottomRightSheet;
		if (activePane == 1) {
			view = topRightSheet;
		}
		else if (activePane == 2) {
			view = bottomLeftSheet;
		}
		else if (activePane == 0) {
			view = topLeftSheet;
		}
				
		return view;
	}
	
	@Override
	public final Book getBook() {

		return (Book)super.getBook();
	}
	
	/**
	 * @return the current editing chart
	 */
	public final CVHostControlShape getCurrentEditingChartShape() {
		
	    return currentEditingChartShape;
	}
	
	@Override
	public final Sheet getCurrentSheet() {
		
		return (Sheet)super.getCurrentSheet();
	}
	
	/**
	 * @return the input box information
	 */
	public final InputCellInfo getInputCellInfo() {
	    
	    return inputCellInfo;
	}
	
	/**
	 * @return selected shapes
	 */
	public final IShapeList getSelectedShape() {
		
	    return ((CalcEditorActivity)getContext()).getSelectedShapes();
	}
    
    /**
     * @return selection view
     */
    protected final EditorSelectionView getSelectionView() {
        
        return (EditorSelectionView)selectionView;
    }
    
	/**
	 * @return the sheet-view index
	 */
	public final int getSheetViewIndex(SheetView sheetView) {
		
		if (topLeftSheet == sheetView) {
			return 0;
		}
		else if (topRightSheet == sheetView) {
			return 1;
		}
		else if (bottomLeftSheet == sheetView) {
			return 2;
		}
		// Any view that is none of the first three panes, including one not in this book, maps to
		// 3 (bottom-right).
		return 3;
	}
	
	/**
	 * @return undo/redo support object
	 */
	public final CalcUndoableEditSupport getUndoSupport() {
		
	    return undoSupport;
	}
	
	@Override
	protected final boolean handlePropertyChange(String propertyName, PropertyChangeEvent evt) {
		
		boolean returnVal = false;
		EditorSelectionView view = (EditorSelectionView)selectionView;
		
		if (super.handlePropertyChange(propertyName, evt)) {
			returnVal = true;
		}
		else if (propertyName == "selction" || propertyName == "merge") {
			view.setRange(activeSheet.getSelection());
			view.invalidate();
		}
		else if (propertyName == "selectionAdjusting") {
			
			// The event's new value carries a pair: index 0 is the range that drives scrolling,
			// and index 1 is the selection to show.
			Object[] ranges = (Object[])evt.getNewValue();
			CVRange range = (CVRange)ranges[0];
			CVSelection selection = (CVSelection)ranges[1];
			view.setRange(selection);
			view.invalidate();

			int slop = edgeSlop;
			
			// The adjusting selection is committed to the active sheet, unlike formula selection,
			// which only draws.
			activeSheet.setSelection(selection);
			
			// Scrolls so the range's first cell is visible with edgeSlop padding on both axes.
			dragCellOntoViewportForSelection(range.getRow1(), range.getCol1(), slop, slop, true);
		}
		else if (propertyName == "activeSheet") {

			// handle the shape selection
	         showSelection(!fireShapeSelectionEventOfSheet((Sheet)super.getCurrentSheet()));			
		}
	    else if (propertyName == "shapeTextEditStarted") {
	        
	        // start the shape text edit
	        ((CalcEditorActivity)getContext()).startShapeTextEditing((IShape)evt.getNewValue());
	    }
		else if ((propertyName == "autofit" || "sizeChanged" == propertyName) && 
				((Sheet)super.getCurrentSheet()).isFrozen()) {
			
			refreshViewArea();
			refreshSheetView((Sheet)super.getCurrentSheet());
			
			requestLayout();
			
			view.invalidate();
			doLayoutImmediately();			
		}
		else if (propertyName == "copy" || propertyName == "cut") {
			
			CopyContext context = (CopyContext)evt.getNewValue();
			// A null context leaves the current copy area unchanged. A context without ranges
			// clears it. Only the first range is shown.
			if (context != null) {

				CVRange[] ranges = context.getRanges();
				if (ranges != null && ranges.length > 0) {

					setCopyArea(ranges[0], context.getSheet());
				}
				else {
					
					setCopyArea(null, null);
				}
			}
			
			view.invalidate();
		}
	    else if (propertyName == "clearCopy") {
	        
	        setCopyArea(null, null);
            view.invalidate();
	    }
	    
		else if (propertyName == "beforeSave") {
		    
		    // The active sheet is moved off a hidden sheet before its state is saved, so the saved
		    // state refers to a visible sheet.
		    ensureVisibleSheet();
            
			saveCurrentSheetState();
            
			// recalculate the rotated bounds of the shapes before save.
			CVBook book = this.book;
			SheetViewGuide viewGuide = null;
			// Runs over every sheet, not only the active one, because each sheet's shapes are
			// saved with their rotated bounds.
			for (int sheetIndex = 0, sheetCount = book.getSheetCount(); sheetIndex < sheetCount; sheetIndex++) {
			    
				CVSheet sheet = book.getSheet(sheetIndex);
				// get the shape list
				IShapeList shapeList = sheet.getShapeList();
				int size = shapeList.size();
				if (size > 0) {
					
					// One view guide is reused across sheets at zoom 1.0, so the stored rotated
					// bounds don't depend on the current zoom. It is only built for sheets that
					// have shapes.
					viewGuide = recycleViewGuide(viewGuide, sheet, 1.0F);
					// handle only rotated shapes
					for (int index = 0; index < size; index++) {
						
						IShape shape = shapeList.get(index);
						double rot = shape.getRotation();
						if (rot != 0) {
							
							// normalize the rotation
							while (rot < 0) {
								rot += 360;
							}

							// update the bounds
							Rectangle sbounds = viewGuide.modelToSheet(shape, true);
							// The sheet bounds are swapped to the rotated footprint only for
							// angles TransformUtil says need it. Other non-zero angles store their
							// unrotated sheet bounds converted back to the model.
							if (TransformUtil.needBoundsRotation(rot)) {
								rotateBounds(sbounds);
							}
							CVShapeBounds mbounds = viewGuide.sheetToModel(sbounds, true);
							shape.put(IShape.ROTATED_BOUNDS, mbounds);
						}
						// Groups are handled whether or not the group itself is rotated, because
						// their children may be rotated.
						if (shape instanceof GroupShape) {
							
							rotateGroup(viewGuide, shape);
						}
					}
				}
			}
			// The save preparation counts as handled even if the base class did not handle it.
			returnVal = true;
		}
		else if (propertyName == "formulaSelection" || propertyName == "chartDataSelection") {
			
			Object[] ranges = (Object[])evt.getNewValue();

			// the selected range does not become the active range on the sheet.
			view.setFormulaRange((CVRange3D)ranges[1]);

			view.invalidate();
		}
		else if (propertyName == "formulaSelectionAdjusting" || propertyName == "chartDataSelectionAdjusting") {
			
			Object[] ranges = (Object[])evt.getNewValue();
			CVRange3D range3D = (CVRange3D)ranges[1];
			CVRange range = (CVRange)ranges[0];
			
			// the selected range does not become the active range on the sheet.
			view.setFormulaRange(range3D);

			int slop = edgeSlop;

			view.invalidate();

			dragCellOntoViewportForSelection(range.getRow1(), range.getCol1(), slop, slop, true);
		} 
		else if (propertyName == "viewerMode") {
			
			boolean viewerMode = (Boolean)evt.getNewValue();
			setCellSelectionVisible(!viewerMode);
		}
		else if (propertyName == "sheetListModified") 
		{
		    showSelection(!fireShapeSelectionEventOfSheet((Sheet)super.getCurrentSheet()));        
		}
		return returnVal;
	}
	
	/**
	 * Inputs a cell data into the selection of the given sheet.
	 * 
	 * @param sheetIndex            the index of the target sheet
	 * @param cellData              the cell data
	 * @param asFormula             passed to the cell data setter and the column width update
	 * @param isTargetCurrentSheet  passed to the cell data setter
	 * @param ignoreInvalidRefError passed to the cell data setter
	 * @return A copy of the selection.
	 * @throws FormulaException
	 * @throws CircularRefException
	 * @throws PivotException
	 */
	public final CVSelection inputCellData(int sheetIndex, String cellData, boolean asFormula, boolean isTargetCurrentSheet,
	        boolean ignoreInvalidRefError) 
	    throws FormulaException, CircularRefException, PivotException
	{
        // Writes into the target sheet's own selection, not the active sheet's, and then
        // auto-sizes rows before columns.
        Sheet targetSheet = (Sheet)book.getSheet(sheetIndex);
        CVSelection selection = targetSheet.getSelection();
        targetSheet.setCellDataThrowable(selection, cellData, ignoreInvalidRefError, asFormula, isTargetCurrentSheet, null);
        
        updateRowHeight(selection);
        updateColWidth(selection, asFormula);
        
        // A clone is returned so that callers can't change the sheet's live selection.
        return selection.clone();
	}
	
	/**
	 * @return auto fill mode or not
	 */
	public final boolean isAutoFillMode() {
		
		return isAutoFillMode;
	}
	
	/**
	 * @return chart data selection mode or not
	 */
	public final boolean isChartDataSelectionMode() {
		
	    if(currentEditingChartShape != null) {
	        return true;
	    }
        
	    return false;
	}

	/**
	 * @return if this is end bottom cell
	 */
	public final boolean isEntireBottomRow() {
		
		return isEntireBottomRow;
	}

	/**
	 * @return if this is end left cell
	 */
	public final boolean isEntireLeftCol() {
		
		return isEntireLeftCol;
	}

	/**
	 * @return if this is end right cell
	 */
	public final boolean isEntireRightCol() {
		
		return isEntireRightCol;
	}

	/**
	 * @return if this is end top cell
	 */
	public final boolean isEntireTopRow() {
		
		return isEntireTopRow;
	}

	public final boolean isFormulaSelectionMode() {
		
		return formulaSelectionMode;
	}	
	
	/**
	 * Returns whether the range can insert 
	 * @return true if the range can insert
	 */
	public final boolean isRangeInsertable() {
	    CalcEditorActivity actionBar = (CalcEditorActivity)getContext();
	    EditText editText = (EditText)actionBar.getEditBox();
	    
	    // Range insertion is only offered while the edit box is usable, visible and has text.
	    if(editText == null || !editText.isEnabled() || editText.getVisibility() != View.VISIBLE || editText.getText() == null) {
	        return false;
	    }
	    
	    String text = editText.getText().toString();
	    if(text != null && text.length() > 0) {
	        // Only formulas, meaning text starting with '=' or its equivalent character, accept a
	        // range reference.
	        if(CodeUtils.isEquivalantChar(text.charAt(0), '=')) {
	            int selectionStart = editText.getSelectionStart();
	            // Looks at the character just before the cursor. With the cursor at 0 it checks
	            // the first character, which is '='.
	            selectionStart = Math.max(selectionStart-1,0);
	            // Full-width characters are converted first, so operators typed in either width
	            // match the cases below.
	            char ch = CodeUtils.toHalfWidthChar(text.charAt(selectionStart));
	            switch(ch) {
	                case '(':
	                case '+':
	                case '-':
	                case '*':
	                case '/':
	                case ' ':
	                case '&':
	                case '>':
	                case '<':
	                case '=':
	                case ':':
	                case '!':
	                case '^':
	                    return true;
                default:
                    // Created lazily on the first check that falls through to the default, then
                    // reused.
                    if(formulaSymbols == null){
                        formulaSymbols = new FormulaSymbols();
                    }
                    // The function argument separator also allows a range to follow it.
                    return formulaSymbols.getFunctionParamSeperator() == ch; 
	            }
	        } 
        }
	    return false;
	}

	/**
	 * @return if this is selection mode
	 */
	@Override
	public final boolean isSelectionMode() {
		
		return isSelectionMode;
	}

	/**
	 * @return the view mode
	 */
	@Override
	public final boolean isViewerMode() {
		
		return viewerMode;
	}
	
	@Override
	protected final void onChangeActiveSheet(CVSheet oldSheet) {

		super.onChangeActiveSheet(oldSheet);
		((CalcEditorActivity)getContext()).setSelectedShapes(null);
		// Redraws the selection after the shape selection is cleared for the new sheet.
		selectionView.invalidate();
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		
	    // While a scale gesture was started with shapes selected, every scale step is swallowed.
	    return zoomBlock ? false : super.onScale(detector);
	}
	

	@Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
	    
	    // block zooming while shapes are selected
	    IShapeList shapes = ((CalcEditorActivity)getContext()).getSelectedShapes();
        if(shapes != null) {
            // The flag blocks the whole gesture until onScaleEnd clears it.
            zoomBlock = true;
            return false;
        }
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
	    
        if(zoomBlock) {
            // A blocked gesture never reached the base class, so its end is not passed on either.
            zoomBlock = false;
            return;
        }
        super.onScaleEnd(detector);
    }

    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangeListener != null) {
			sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * Adds a possible undo-able edit
	 * @param edit 
	 */
	public final void postEdit(UndoableEdit edit) {
		
		undoSupport.postEdit(edit);
	}
	
	/**
	 * Recover an edit group
	 */
	public final void recover() {
		
		undoSupport.recover();
	}

	@Override
	public final void refreshSheetView(CVSheet sheet) {
		
		super.refreshSheetView(sheet);
		selectionView.invalidate();
	}

	@Override
	protected final void refreshViewArea() {

		int h = getHeight();
		int w = getWidth();

		/**
		 * the row header width and the column header height are excluded from the view area.
		 */
		int lHeight = bottomRowHeader.getWidth();
		int rHeight = rightColHeader.getHeight();

		Rectangle viewArea = this.viewArea;

		View formulaBarLayout = ((CalcEditorActivity)getContext()).findViewById(R.id.label_main_layout);

		int formulaBarHeight = 0;

		// The formula bar height is only subtracted while the bar is visible.
		if (formulaBarLayout.getVisibility() == View.VISIBLE) {

			formulaBarHeight = formulaBarLayout.getHeight();
		}

		viewArea.x = 0;
		viewArea.y = 0;
		// The row header width is excluded from the width and the column header height from the
		// height, so viewArea covers only the cell grid.
		viewArea.width = w - lHeight;
		viewArea.height = h - rHeight - formulaBarHeight;
	}
	
	@Override
	public final void removeUndoableEditListener(UndoableEditListener l) {
		
		undoSupport.removeUndoableEditListener(l);
	}
    
    public void setAutoFillMode(boolean val){
        
        this.isAutoFillMode = val;
        
        if(!val){
            // Leaving auto fill mode clears the auto fill selection on the active pane only.
            EditorSheetView last = (EditorSheetView)this.getActiveCVSheetView();
            last.setAutoFillSelection(null);
        }
        
        CVMutableEvent cme = CVMutableEvent.obtain(this, "changeSelectionMode", null, val);
        fireEvent(cme);
    }
    
    public void setCurrentEditingChartShape(CVHostControlShape shape) {
        
        if(shape == null) {
            currentEditingChartShape = shape;
        } else if(shape.getHostObj() != null && shape.getHostObj() instanceof ChartDoc) {
            currentEditingChartShape = shape;
            setFormulaSelectionMode(true);
            return;
        }
        setFormulaSelectionMode(false);
    }

	/**
	 * Set the sheet index of the default input cell.
	 * @param sheetIndex
	 */
	public void setDefaultFormulaCellIndex(int sheetIndex) {

		inputCellInfo.sheetIndex = sheetIndex;

	}
	
	/**
	 * bottom row status
	 * @param entireBottomRow
	 */
	public void setEntireBottomRow(boolean entireBottomRow) {
		
		this.isEntireBottomRow = entireBottomRow;
	}

	/**
	 * left status
	 * @param entireLeftCol
	 */
	public void setEntireLeftCol(boolean entireLeftCol) {
		
		this.isEntireLeftCol = entireLeftCol;
	}

	/**
	 * right status
	 * @param entireRightCol
	 */
	public void setEntireRightCol(boolean entireRightCol) {
		
		this.isEntireRightCol = entireRightCol;
	}

	/**
	 * top row status
	 * @param entireTopRow
	 */
	public void setEntireTopRow(boolean entireTopRow) {
		
		this.isEntireTopRow = entireTopRow;
	}
	
    public void setFormulaSelectionMode(boolean formulaSelectionMode) {
        
        this.formulaSelectionMode = formulaSelectionMode;
        
        // Turning the mode off also erases any drawn formula range.
        if(!formulaSelectionMode) {
            clearFormulaSelection();
            return;
        }
    }
	
	public void setFreezePanes(boolean isFreezePanes) {
	    
	    Sheet sheet = (Sheet)super.getCurrentSheet();
	    
	    // try to unfreeze
	    if(sheet.isFrozen()) {
	        // disable freeze panes
	        sheet.setFrozenWithEvent(false, 0, 0);
	        sheet.setFrozenNoSplit(false);

	    }
	    // or freeze with the active cell
	    else {
	        CVSelection selection = sheet.getSelection();
	        int row = selection.getActiveRow();
	        int col = selection.getActiveCol();    
	        
	        // Saves the current sheet state before the freeze changes the panes.
	        saveCurrentSheetState();
	        
	        // An active cell at A1 cannot mark a freeze point, so the middle of the visible cells
	        // in pane 1 is used. Example: visible columns 0 to 10 and rows 0 to 20 freeze at
	        // column 5, row 10.
	        if (row == 0 && col == 0) {
	            
	            // use the middle of the visible cells.
	            SheetViewGuide viewGuide = this.viewGuide;
	            int firstCol = ((ColViewInfo)viewGuide.colInfos[1].infos[0]).index;
	            col = (firstCol + ((ColViewInfo)viewGuide.colInfos[1].getLastInfo()).index) / 2;
	            int firstRow = ((RowViewInfo)viewGuide.rowInfos[1].infos[0]).index;
	            row = (firstRow + ((RowViewInfo)viewGuide.rowInfos[1].getLastInfo()).index) / 2;
	            Point cell = new Point(col, row);
	            
	            // split without active cell
	            sheet.setFrozenWithEvent(true, cell.x, cell.y);
	        }
	        // split with active cell
	        else {
	            sheet.setFrozenWithEvent(true, col, row);
	        }
	    }
	    
	    refreshSheetView(sheet);
	    requestLayout();
	}
	
	/**
	 * add the size change listener to this view.
	 * @param listener OnSizeChangeListener
	 */
	public void setOnSizeChangeListener(OnSizeChangeListener listener) {
		
		this.sizeChangeListener = listener;
	}
	
	/**
	 * selection mode.
	 * @param val
	 */
	public void setSelectionMode(boolean val){
		
		this.isSelectionMode = val;
	}

	/**
	 * sets shape tracker and provides shape picking algorithm.
	 * @param target
	 */
	public void setShapeTrackerTarget(IShapeList target) {
	    
		((EditorSheetView)topLeftSheet).getShapeTracker().setTarget(target);
		((EditorSheetView)topRightSheet).getShapeTracker().setTarget(target);
		((EditorSheetView)bottomLeftSheet).getShapeTracker().setTarget(target);
		((EditorSheetView)bottomRightSheet).getShapeTracker().setTarget(target);
	}
    
    /**
     * Sets the viewer mode.
     */
	public void setViewerMode(boolean viewerMode) {
		
		this.viewerMode = viewerMode;
		
		// close finder when switch to view mode.
		if (isFinderShown()) {
			
			showFinder(false);
		}

        CVMutableEvent cme = CVMutableEvent.obtain(this, "viewerMode", null, viewerMode);
        fireEvent(cme);
	}

	/**
	 * toggles finder.
	 */
	@Override
	public final void showFinder(boolean visibility) {
		
		// if replace mode is opened, close this.
		if (finder.isReplaceViewMode() && isFinderShown()) {
			
			finder.changeReplaceView(false);
			((CalcEditorActivity)getContext()).disableActions();
		}
		else {
			super.showFinder(visibility);
			if(visibility)
			    ((CalcEditorActivity)getContext()).disableActions();
			else
			    ((CalcEditorActivity)getContext()).enableActions();
		}
	}

	/**
	 * shows or hides the replace view of the finder.
	 * @param visibility
	 */
	public final void showReplaceView(boolean visibility) {
		
		// While the finder is shown in find mode, this call ignores the requested visibility and
		// only switches to replace mode.
		if (!finder.isReplaceViewMode() && isFinderShown()) {
			
			finder.changeReplaceView(true);
			((CalcEditorActivity)getContext()).disableActions();
		}
		else {
			// The null check here does not cover the earlier and later uses of finder.
			if (finder != null) {
				
				finder.setVisibility(visibility ? View.VISIBLE : View.GONE);
			}
			if (visibility) {
				
				finder.changeReplaceView(true);
				((CalcEditorActivity)getContext()).disableActions();
				finder.requestFocus();
			}
			else {
				
				((CalcEditorActivity)getContext()).enableActions();
			}
		}
	}
	
	/**
	 * update the column width.
	 * @param selection CVRegion
	 * @param updateCurrentSheet boolean
	 */
	public final void updateColWidth(CVRegion selection, boolean updateCurrentSheet) {
		
		ColWidthUpdateMgr mgr = new ColWidthUpdateMgr(book, updateCurrentSheet);
		mgr.updateColWidth(selection);
		
		// Fires an "autofit" event only when a column width actually changed.
		if(mgr.isUpdated){
		    
		    CVMutableEvent cme = CVMutableEvent.obtain(this, "autofit", null, null);
		    fireEvent(cme);
		}
	}
	
	/**
	 * update the row height.
	 * @param selection CVRegion
	 */
	public final void updateRowHeight(CVRegion selection) {
		
		RowHeightUpdateMgr mgr = new RowHeightUpdateMgr(book);
		mgr.update(selection);
		
        // Fires an "autofit" event only when a row height actually changed.
        if(mgr.isUpdated){
            
            CVMutableEvent cme = CVMutableEvent.obtain(this, "autofit", null, null);
            fireEvent(cme);
        }
	}
	
	// +----------------------+
	// | Below are the privates
	// +----------------------+
	/**
	 * firing the shape selection event of sheet.
	 * 
	 * @return if the sheet's shape is selected or not.
	 */
    private boolean fireShapeSelectionEventOfSheet(Sheet sheet) {
        
        // handle the shape selection
        IShapeList shapes = sheet.getShapeList();
        for (int i = 0, count = shapes.size(); i < count; i++) {
             
            IShape shape = shapes.get(i);
            
            // the shape existed, show its selection.
            if (shape.isSelected()) {
                
                Debug.println("Calc Shape ", "EditorBookView fireShapeSelectionEventOfSheet SHEET_SHAPE_SELECTION_CHANGED");
                
                CVMutableEvent cme = CVMutableEvent.obtain(this, "shapeSelection", null, shape);
                fireEvent(cme);
                // The event is recycled right after firing, so listeners must not keep it.
                cme.recycle();
                
                // notify the found
                return true;
            }
        }
        
        // didn't found
        return false;
    }
    
    /**
     * Rotate rectangle by 90 degrees.
     *
     * @param rotated This rectangle will be rotated in place.
     */
    private static void rotateBounds(Rectangle rotated) {
        
        RectF r = new RectF(rotated.x, rotated.y, rotated.x + rotated.width, rotated.y + rotated.height);

        Matrix rotation = new Matrix();
        // Rotating 90 degrees about the center swaps width and height and keeps the center.
        // Example: (0,0,100,40) becomes (30,-30,40,100).
        rotation.postRotate(90, r.centerX(), r.centerY());
        rotation.mapRect(r);
        
        // write back the rotated bounds
        rotated.setRect(r.left, r.top, r.width(), r.height());
    }
    
    private static void rotateGroup(SheetViewGuide viewGuide, IShape group) {

    	// update bounds
        Rectangle bounds = viewGuide.modelToSheet(group, true);
        // Group bounds are stored in sheet coordinates, while top-level rotated bounds are stored
        // as model bounds.
        group.put(IShape.GROUP_BOUNDS, bounds);
        
        GroupShape aGroup = (GroupShape)group;
        
        for (int j = 0, jcount = aGroup.countChildren(); j < jcount; j++) {
        	IShape child = aGroup.getChild(j);
        	
        	// set the rotation; needed for correct picking algorithm.
        	if (TransformUtil.needBoundsRotation(child.getRotation())) {
        		
        		Rectangle rbounds = viewGuide.modelToSheet(child, true);
        		rotateBounds(rbounds);
        		child.put(IShape.ROTATED_BOUNDS, rbounds);
        	}
        	
        	// if the child is another group, recursively handles it.
        	if (child instanceof GroupShape) {
        		
        		rotateGroup(viewGuide, child);
        	}
        }
    }
	
	/**
     * set copy area information on selection view.
     * @param range CVRange
     * @param sheet CVSheet
     */
    private void setCopyArea(CVRange range, CVSheet sheet) {
        
        if(selectionView instanceof EditorSelectionView) {
            ((EditorSelectionView)selectionView).setCopyArea(range, sheet);
        }
    }
}
