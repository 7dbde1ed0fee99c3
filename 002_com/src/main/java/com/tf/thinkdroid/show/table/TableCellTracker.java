package com.tf.thinkdroid.show.table;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.StateChangeListener;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;
import com.tf.thinkdroid.show.widget.ShowShapeBoundsAdapter;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class handles the event about the table shape.</br>
 *
 * Calculate values for selecting cells (position of the selected cell, event, data, etc) and change the text editing.
 * Also draw an effect of the selecting cell
 */
public final class TableCellTracker<T> {

	/** Line values reported by CellInfo.getSelectedLine(). */
	private static final int LINE_NONE = -1;
	private static final int LINE_CELL = 0;
	private static final int LINE_HORIZONTAL = 1;
	private static final int LINE_VERTICAL = 2;

	/** Values of selectionType. */
	private static final int TYPE_NONE = 0;
	private static final int TYPE_REDO_UNDO = 1;
	private static final int TYPE_CELL = 2;
	private static final int TYPE_HORIZONTAL_LINE = 3;
	private static final int TYPE_VERTICAL_LINE = 4;
	
	/**
	 * Shared by every tracker and by getSpecifiedCellInfo. It is replaced on each
	 * updateTableCellTracker call, which must run before onDown, onSingleTapConfirmed or a range
	 * update.
	 */
	public static ShowTableBounds tableBoundsHandler =null;
	/**
     * The prime pi guide color.
     */
    public final int GUIDECOLOR = Color.rgb(230,230,230);

    /**
     * The prime pi selector color.
     */
    public final int CELLSELECTORCOLOR = Color.rgb(23,138,207);
    
	public static TableCellTracker<IShape>  tracker = null;
	
    /** A shape that is drawn when a enter a text editing mode. */
    public ShowTableShape target;
    
    /** Input at first event */
    public boolean isActiveCellSizeHandler;
    
    /** Adapter for touch event */
    public ShowShapeBoundsAdapter adapter;
    
    /** Horizontal cell size changing object. */
    public CellSizeHandler colSizeHandler;
    
    /** Vertical cell size changing object. */
    public CellSizeHandler rowSizeHandler;
    
    /** MultiSelector object */
    public MultiSelector multiSelector;
    
    /** MultiSelector is active. */
    public boolean isActiveMultiSelector;

    //editing
	/** Selected CellModel list. */
    public ArrayList<CellInfo> selectedCellInfos = new ArrayList<CellInfo>();
    
    /** editing, formatting (ex. color, style ... etc.) */
    private int selectionType = 0;
    
    /** Selected column index at your previous time */
    private int prevColIndex = -1;
    /** Selected row index at your previous time */
    private int prevRowIndex = -1;
    
    /** location value */
    public float locationValueX;
    public float locationValueY;
	public boolean isActiveHorizontalHandler;
	
	/** multi selection */
	public boolean isPressed = false;
    int startCellRowIndex = -1;
	int startCellColumnIndex = -1;
	public int endCellRowIndex = -1;
	public int endCellColumnIndex = -1;
	public Float[] lastRawMotionLocation = new Float[2];
	
	/** Paint of selector */
    public Paint cellSelectorPaint = new Paint();
	public Paint cellGuidePaint = new Paint();
	
	/**
	 * Activity for accessing apis. 
	 */
	public ShowEditorActivity activity;

    /**
     * Constructor of TableCellTracker.
     * 
     * @param context
     * @param adapter
     */
	public TableCellTracker(Context context, MultiShapeBoundsTracker.MultiShapeBoundsAdapter adapter) {
		
		this.adapter = (ShowShapeBoundsAdapter)adapter;

		// 0: horizontal handler, 1: vertical handler
		this.colSizeHandler = new CellSizeHandler(context, 0);
		this.rowSizeHandler = new CellSizeHandler(context, 1);
		this.multiSelector = new MultiSelector(context);
		
		 // The slide-change listener is registered only for a ShowEditorActivity. Otherwise
		 // activity stays null, and onSingleTapConfirmed dereferences it.
		 if(context instanceof ShowEditorActivity) {
	        	activity = (ShowEditorActivity)context;
	        	activity.getCore().addActiveSlideChangeListener(new StateChangeListener<Integer>() {
					@Override
					public void stateChanged(StateChangeEvent<Integer> evt) {
						// resetCellTracker clears only the cells held in selectedCellInfos.
						// resetTableSelection then clears the flag on every cell of the current
						// target.
						resetCellTracker();	
						resetTableSelection(target);
					}
				});
	        }
	}
	
	/**
	 * Add selected cell info.
	 * 
	 * @param cellModel
	 */
	private void addSelectedCellInfos(CellInfo cellModel) {
		this.selectedCellInfos.add(cellModel);
	}
	
	public static java.awt.Color getBoderColor(ShowTableShape tshape, TableStyleContext tableStyleContext, TableStyleContext.TableStyleBorderType type)
	{
		java.awt.Color borderColor = null;
		
    	TableLineContext lineContext = null;
		
		if(tableStyleContext!=null)
		{
			lineContext = tableStyleContext.getLineContext(type);
			
			if(lineContext!=null)
			{
				return lineContext.getLineColor(tshape);
			}
		}
		
		return borderColor;
	}
	
   /**
    * 
    * @param target
    * @param rowIndex
    * @param colIndex
    * @return 
    */
   private static CellInfo getSpecifiedCellInfo(ShowTableShape target, int rowIndex, int colIndex) {
       final Rectangle2D selectedCellBound = tableBoundsHandler.getSelectedCellBounds(target, rowIndex, colIndex);
       return ShowTableBounds.getSelectedCellInfo(target.getTableRowList(), rowIndex, colIndex, 0, selectedCellBound);
   }
   
   /**
    * Initialize data of selected cells.
    */
   private void resetSelectedCellInfos() {

       if(selectedCellInfos != null) {
           for(CellInfo cell : selectedCellInfos){
               if(cell != null) {
                   cell.getSelectedCell().setSelected(false);
               }
           }
           // Removing the list from itself empties it.
           selectedCellInfos.removeAll(selectedCellInfos);
       }
   }
   
   /**
    * A null target is ignored.
    */
   static void resetTableSelection(ShowTableShape target) {
	   
	   if(target != null) {
		   
		   TableRow row = null;
		   Iterator<TableRow> it = target.getTableRowList().iterator();
		   while(it.hasNext()) {
			   row = it.next();
			   
			   for(TableCell cell : row.getTableCellList()) {
				   cell.setSelected(false);
			   }
		   }
	   }
   }
   
   /**
    * Set selected flag by to the CellInfo.
    * 
    * @param cellInfo
    * @param isSelected
    */
   private static void setSelectedToCellModel(CellInfo cellInfo, boolean isSelected) {
       final TableCell cell = cellInfo.getSelectedCell();
       if(cell != null) {
           cell.setSelected(isSelected);
       }
   }
   
   /**
    * Set start col, end col, start row, end row to TableCellTracker
    * @param startRowIndex
    * @param startColIndex
    * @param endRowIndex
    * @param endColIndex
    */
	private void setSelectionBounds(int startRowIndex, int startColIndex, int endRowIndex, int endColIndex) {
		startCellColumnIndex = startColIndex;
		startCellRowIndex = startRowIndex;
		endCellColumnIndex = endColIndex;
		endCellRowIndex = endRowIndex;
	}
   
   /**
    * 
    * @param cellInfo
    */
	private void updateCellSizeHandler(final ArrayList<CellInfo> cellInfo) {
		colSizeHandler.setSelectedCellInfo(cellInfo);
		rowSizeHandler.setSelectedCellInfo(cellInfo);	
	}
	
    /**
     * Change ShowTextbox of a new shape object of TableCellTracker.
     * 
     * @param info
     */
    public final void changeNewCellInfoToCellTracker(final CellInfo info) {
		
		//Initialize
        for(CellInfo cell : selectedCellInfos){
            if(cell != null)
                setSelectedToCellModel(cell, false);
        }
        resetSelectedCellInfos();

		// With null, the list stays empty, and the start and end indices keep their previous
		// values.
		if (info != null) {
			try {
				final DefaultStyledDocument document = info.getSelectedCell().getTextBody()
						.getDefaultStyledDocument();

				// The table becomes the document's shape object only when none is set. A failed
				// cast or lookup is printed, and the cell is still selected.
				if (document.getShapeObject() == null) {
					document.setShapeObject(target);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			setSelectedToCellModel(info, true);
			addSelectedCellInfos(info);
			// A single cell is both the start and the end of the selection.
			setSelectionBounds(info.getRowIndex(), info.getColIndex(), info.getRowIndex(), info.getColIndex());
		}
        // The size handlers always get the current list, even an empty one.
        updateCellSizeHandler(selectedCellInfos);
	}
	
	/**
	 * Gets the first cell of the current selection.
	 * 
	 * @return the first selected cell info, or null if nothing is selected
	 */
	public final CellInfo getStartCellOfSelection()
	{
		return (selectedCellInfos.size() != 0 ? selectedCellInfos.get(0) : null); 
	}
	
    /**
     * 
     * @param event
     * @param target
     * @param viewScale
     * @return
     */
    public final boolean onDown(final MotionEvent event, final ShowTableShape target, final float viewScale) {
    	
        boolean retValue = false;
        boolean isActive = false;

        CellInfo cellInfo = tableBoundsHandler.getSelectedCellInfo(target, viewScale, event.getX(), event.getY());
        
        setLocationValue(event);

        //editing
        //about handlers
        updateCellSizeHandler(selectedCellInfos); 

        // The order sets priority: column handler, then row handler, then multi selector. Only the
        // first hit sets the flags. If nothing hits, the flags keep their previous values. The hit
        // tests use the field target, not the parameter.
        if (colSizeHandler.onDown(event, viewScale, this.target, tableBoundsHandler))
        {
        	 isActive = true;
        	 this.isActiveHorizontalHandler = isActiveCellSizeHandler = true;
        	 isActiveMultiSelector = false;
        }
        else if (rowSizeHandler.onDown(event, viewScale, this.target, tableBoundsHandler))
        {
   		 	isActive = true;
   		 	this.isActiveHorizontalHandler = false;
   		 	isActiveCellSizeHandler = true;
   		 	isActiveMultiSelector = false;
        }
        else if (multiSelector.onDown(event, viewScale))
        {
            isActive = true;
            this.isActiveHorizontalHandler = isActiveCellSizeHandler = false;
            isActiveMultiSelector = true;
        }

        // True only when a cell (not a border line) is selected and a handler or the selector took
        // the touch.
        retValue = selectionType == TYPE_CELL && isActive;
        
        //Reset CellTracker, TableShape tracker
        if(cellInfo == null) {
            if(!retValue) {
                resetCellTracker();
                resetTableSelection(target);
            }
        }
        return retValue;
    }
    
    /**
     * The callback of onSingleTapConfirmed.
     * 
     * @param event
     * @param target
     * @param viewScale
     * @return values about location on screen
     */
    public final Integer[] onSingleTapConfirmed(final MotionEvent event, final ShowTableShape target, final float viewScale) {
        Integer[] location = null;

        lastRawMotionLocation[0] = event.getRawX();
        lastRawMotionLocation[1] = event.getRawY();
        final CellInfo cellInfo = tableBoundsHandler.getSelectedCellInfo(target, viewScale, event.getX(), event.getY());
        // The selection is replaced before the line check. A null hit clears it.
        changeNewCellInfoToCellTracker(cellInfo);

        if(cellInfo != null) {
            setSelectedLine(cellInfo.getSelectedLine());

            if(cellInfo.getSelectedLine() == LINE_CELL){

                // Set before onDown so the handler hit tests use this table.
                this.target = target;
                onDown(event, target, viewScale);
                
                if(activity.getModeHandler().isTextEditMode()) {
                    activity.getModeHandler().setTextEditMode(false, null, null, null);
                }
                
                // hand the selected cell's document to the table as its textbox
                final TableCell selectedCell = cellInfo.getSelectedCell();
                if(selectedCell != null) {
                    final DefaultStyledDocument document = selectedCell.getTextBody().getDefaultStyledDocument();
                    target.setClientTextbox(new ShowClientTextbox(document));
                    activity.getModeHandler().updateToolbarState();
                }
                
                // The selection is applied again after the textbox and toolbar update, unless text
                // edit mode is on.
                if(!activity.getModeHandler().isTextEditMode()) {
                    changeNewCellInfoToCellTracker(cellInfo);
                }

                //compare previous selection to current selection
                final int curColIndex = cellInfo.getColIndex();
                final int curRowIndex = cellInfo.getRowIndex();
                final int preColIndex = prevColIndex;
                final int preRowIndex = prevRowIndex;

                prevColIndex = curColIndex;
                prevRowIndex = curRowIndex;

                // A second tap on the same cell returns a popup location. The location is the raw
                // tap X, and the raw tap Y plus the cell height: twips to pixels, divided by
                // viewScale, then through px2dip.
                final boolean doShowTextPopup =  (curColIndex == preColIndex && curRowIndex == preRowIndex) ? true : false;
                if(doShowTextPopup) {
                    final double height = (ShowUtils.twipToPixel((float) cellInfo.getCellBounds().getHeight()) / viewScale);
                    final int w = Math.round(event.getRawX());
                    final int h = Math.round(event.getRawY() + Dip.px2dip(((float) height)));
                    location = new Integer[] { w, h };
                } else {
                    // {-1, -1} marks the first tap on a cell. null means a line or empty space was
                    // tapped.
                    location = new Integer[] { -1, -1 };
                }
                return location;
            } else {
                //deselect cells
                resetCellTracker();
                //reset table selections
                resetTableSelection(target);
            }
        } else {
            // -1 matches no cell, so the next cell tap never counts as a repeat.
            prevColIndex = -1;
            prevRowIndex = -1;
            setSelectedLine(LINE_NONE);
        }
        activity.getModeHandler().updateToolbarState();
		return location;
    }

    /**
     * When a new shape was added, it reset ShowTextbox.
     */
    public final void resetCellTracker() {
        	
        changeNewCellInfoToCellTracker(null);
        setSelectedLine(LINE_NONE);

        //init start value
        prevColIndex = 0;
        prevRowIndex = 0;
        locationValueX = 0.0f;
        locationValueY = 0.0f;
    }
    
    public void setLocationValue(final MotionEvent event)
    {
        // Only the coordinate across the dragged line is kept. Any other type leaves both values
        // unchanged.
        if (selectionType == TYPE_HORIZONTAL_LINE)
			locationValueX = event.getX();
		else if(selectionType == TYPE_VERTICAL_LINE)
			locationValueY = event.getY();
    }
    
	/**
	 * 
	 * @param line
	 */
	public final void setSelectedLine(final int line) {		
		// LINE_NONE maps to TYPE_REDO_UNDO, not TYPE_NONE. Any unknown value also drops target.
		if (line == LINE_HORIZONTAL)
			selectionType = TYPE_HORIZONTAL_LINE;
		else if (line == LINE_VERTICAL)
			selectionType = TYPE_VERTICAL_LINE;
		else if(line == LINE_CELL)
			selectionType = TYPE_CELL;
		else if(line == LINE_NONE)
			selectionType = TYPE_REDO_UNDO;
		else {
			selectionType = TYPE_NONE;
			target = null;
		}
	}
	
	/**
	 * Update the selected CellModels by drag state.
	 * 
	 * @param target The selected multiple cells.
	 */
	public void updateSelectedCellInfosByTouchedRange(final ShowTableShape target) {
		// Rebuilds the rectangle from start to end, inclusive. Start (1,1) and end (2,3) give 6
		// cells. If start is past end on either axis, the loops do not run and the selection ends
		// up empty.
		if (endCellRowIndex != -1 && endCellColumnIndex != -1) {

			resetSelectedCellInfos();
			
			for (int rowIndex = startCellRowIndex; rowIndex <= endCellRowIndex; rowIndex++) {
				
				for (int colIndex = startCellColumnIndex; colIndex <= endCellColumnIndex; colIndex++) {
					final CellInfo cell = getSpecifiedCellInfo(target, rowIndex, colIndex);
					setSelectedToCellModel(cell, true);
					addSelectedCellInfos(cell);
				}
			}
			updateCellSizeHandler(selectedCellInfos);
		} 
	}

	public final void updateTableCellTracker(IShape shape) {
		
		ShowTableShape tableShape = (ShowTableShape) shape;
		// A new bounds object is made per call, cached by shape ID, and becomes the shared static
		// handler.
		tableBoundsHandler = new ShowTableBounds();
       	tableBoundsHandler.updateCellBounds(activity, tableShape);
		ShowTableBoundsCache.addViewBounds(tableShape.getShapeID(), tableBoundsHandler);
		// The list is rebuilt from the cells' own selected flags, in row-major order.
		selectedCellInfos.removeAll(selectedCellInfos);

		TableCell tableCell;
		TableElementList<TableRow> tableRowList = tableShape.getTableRowList();

		for (int i = 0; i < tableRowList.size(); i++) {
			TableElementList<TableCell> tcList = tableRowList.get(i).getTableCellList();
			for (int j = 0; j < tcList.size(); j++) {
				tableCell = tcList.get(j);
				if (tableCell.isSelected()) {
					// The position j in the row's cell list is used as the column index.
					addSelectedCellInfos(getSpecifiedCellInfo(tableShape, i, j));
				}
			}
		}
		// The first and last entries in row-major order give the bounds. With no selected cell,
		// the indices keep their old values.
		if (selectedCellInfos != null && selectedCellInfos.size() != 0) {
			CellInfo startCellInfo = selectedCellInfos.get(0);
			CellInfo endCellInfo = selectedCellInfos.get(selectedCellInfos.size() - 1);
			setSelectionBounds(startCellInfo.getRowIndex(), startCellInfo.getColIndex(), endCellInfo.getRowIndex(),
					endCellInfo.getColIndex());
		}

		updateCellSizeHandler(selectedCellInfos);
	}
	
	public final class MultiSelector {
		
		/** multiselector's initialize value*/
		public float guideX = -1;
		public float guideY = -1;
		
		/** Selector paint */
		public Paint selectorPaint = new Paint();
		
		/** Selector sub area's paint */
		public Paint guideAreaPaint = new Paint();
		
		/** The half width of multiselector*/
        public float MULTISELECTOR_HALF_WIDTH;
        
        /** The half height of multiselector*/
        public float MULTISELECTOR_HALF_HEIGHT;
        
        /** The bitmap of multiselector*/
        public Bitmap multiSelector;
        
        /**
		 * Constructor of MultiSelector
		 * 
		 * @param context
		 */
		public MultiSelector(Context context) {
			
			guideAreaPaint.setColor(Color.BLUE);
			guideAreaPaint.setAlpha(50);
			Resources res = context.getResources();
			BitmapDrawable selector = (BitmapDrawable)res.getDrawable(R.drawable.show_icon_table_cell_multi_selector);
			// Half the bitmap size sets the touch box around the selection's bottom-right corner.
			MULTISELECTOR_HALF_WIDTH = (selector.getIntrinsicWidth()/2.0f);
			MULTISELECTOR_HALF_HEIGHT = (selector.getIntrinsicHeight()/2.0f);
			multiSelector  = selector.getBitmap();
        }
		
		/**
		 * 
		 * @param event
		 * @param viewScale
		 * @return
		 */
		private boolean onDown(final MotionEvent event, final float viewScale) {
			
			// The start indices are set from the first selected cell even when the touch misses
			// the selector.
			if(selectedCellInfos.size() != 0) {
				final CellInfo curCellInfo = selectedCellInfos.get(0);
				if(curCellInfo != null) {
					startCellRowIndex = curCellInfo.getRowIndex();
					startCellColumnIndex = curCellInfo.getColIndex();
					isPressed = isMultiSelected(selectedCellInfos, event, viewScale);
					return isPressed;
				}
			}		
    		return false; 
		}



        /**
		 * Checks whether the event hits the multi selector at the bottom right corner of the selection.
		 * 
		 * @param cellInfos
		 * @param event
		 * @param viewScale
		 * @return true if the multi selector was touched
		 */
		private boolean isMultiSelected(final ArrayList<CellInfo> cellInfos, final MotionEvent event, final float viewScale){
			if(cellInfos != null && cellInfos.size() != 0) {
				
				final Rectangle2D cellBound = ShowTableUtils.getMergedSelectionBounds(cellInfos);
				
				if(cellBound != null) {
					
					// Model bounds are scaled to view pixels. Example: x 100, width 50 and scale 2
					// put the corner at 300. A half width of 12 accepts x from 288 to 312.
					final float left = Math.round(cellBound.getX() * viewScale);
					final float bound_width = Math.round(cellBound.getWidth() * viewScale);
	
					final float top = Math.round(cellBound.getY() * viewScale);
					final float bound_height = Math.round(cellBound.getHeight() * viewScale);
					
					final float x = event.getX();
					final float y = event.getY();
					
					if (	x >= (left + bound_width - MULTISELECTOR_HALF_WIDTH) 
							&& x <= (left + bound_width + MULTISELECTOR_HALF_WIDTH) 
							&& y >= (top + bound_height - MULTISELECTOR_HALF_HEIGHT) 
							&& y <= (top + bound_height + MULTISELECTOR_HALF_HEIGHT)){
						return true;
					}
				}
			}
			
			return false;
		}
	}
};
