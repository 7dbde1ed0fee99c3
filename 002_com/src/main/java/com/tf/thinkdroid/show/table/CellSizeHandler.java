/*
 * Draws and drives a drag handle that resizes the last column width (orientation 0) or the last
 * row height of the merged table selection. A caller sets the selection, and draw then places the
 * handle at the selection's right or bottom edge and records where it drew it. onDown hit-tests
 * the touch against that spot, computes clamping limits from the end-point cell and captures the
 * drawn position as the start. onScroll moves the clamped drag position, getLoctionGap reports the
 * distance moved and onUp clears everything. All positions are zoomed view pixels, and draw must
 * run before onDown, because onDown reads the handle position that draw stored.
 */
package com.tf.thinkdroid.show.table;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public final class CellSizeHandler {
	private int orientation;

	private Drawable row_height_handler_drawable;
	private Drawable col_width_handler_drawable;
	/**
	 * The single handle; its icon is the column-width or row-height image depending on
	 * orientation.
	 */
	private Button resizeButton;
	private Paint resizeHandlerPaint;
	private Paint resizeHandlerMovementPaint;
	/**
	 * Holds one handle's drag state: the flags set by onDown and cleared by onUp, the position of
	 * the last draw, and the start and current drag coordinates along the resize axis.
	 */
	final class Button {
		boolean isActive;
		boolean isSelectedState;		
		float buttonX;
		float buttonY;
		final CellSizeHandler cellSizeHandler;
		Bitmap defaultIcon;
		
		/**
		 * Current drag coordinate after clamping. It stays null from onDown until the first
		 * onScroll, and again after onUp; while it is non-null, draw puts the handle here and adds
		 * a dashed guide line.
		 */
		Float newLocation;
		/**
		 * Coordinate on the resize axis where the handle was last drawn, captured at onDown.
		 */
		Float oldLocation;
		
		public Button(CellSizeHandler cellSizeHandler, Drawable drawable_icon) {
			isActive = false;
			isSelectedState = false;
			
			newLocation = null;
			oldLocation = null;
			this.cellSizeHandler = cellSizeHandler;
			// The icon must be a BitmapDrawable; any other drawable type throws ClassCastException
			// here.
			defaultIcon = ((BitmapDrawable)drawable_icon).getBitmap();
		}
	}
	
	private ArrayList<CellInfo> selectedCellInfo;
	
	/**
	 * Static, so every instance sees the value set by the most recently constructed handler.
	 */
	public static float HANDLERGAP = 0;
	/**
	 * Width is taken from the row-height icon and height from the column-width icon, whichever
	 * orientation is used.
	 */
	private float BUTTONWIDTH;
	private float BUTTONHEIGHT;
	
	/**
	 * this constant is the minimum cell-space kept while resizing.
	 */
	public final static float MIN_CELLSPACE = Dip.px2dip(10);
	/**
	 * limits of the handler location while resizing
	 */
	private Float min;
	/**
	 * A null limit means the drag is unbounded on that side; in row mode max is always null.
	 */
	private Float max;
	
	
	/**
	 * constructor of resize handler
	 * @param orientation resize orientation. 0 resizes the column width, otherwise the row height.
	 */
	public CellSizeHandler(Context context, int orientation) {
		Resources resources = context.getResources();
		row_height_handler_drawable = resources.getDrawable(R.drawable.show_icon_table_cell_heighthandler);
		col_width_handler_drawable = resources.getDrawable(R.drawable.show_icon_table_cell_widthhandler);
		
		resizeHandlerPaint = new Paint();

		BUTTONWIDTH = row_height_handler_drawable.getIntrinsicWidth();
		BUTTONHEIGHT = col_width_handler_drawable.getIntrinsicHeight();
		// With a 40 px wide icon this is -20, so the hit box in onDown starts half an icon before
		// the edge, which matches the centred drawing.
		HANDLERGAP = -(BUTTONWIDTH / 2);
		
		if(orientation == 0) {
			resizeButton = new Button(this, col_width_handler_drawable);
		} else {
			resizeButton = new Button(this, row_height_handler_drawable);
		}
		
		// Draws the guide line as 10 px dashes with 10 px gaps.
		DashPathEffect pathEffect = new DashPathEffect(new float[] {10, 10}, 0);
		resizeHandlerMovementPaint = new Paint();
		resizeHandlerMovementPaint.setStyle(Paint.Style.STROKE);
		resizeHandlerMovementPaint.setPathEffect(pathEffect);
		resizeHandlerMovementPaint.setStrokeWidth(1);
		resizeHandlerMovementPaint.setColor(Color.BLACK);
		
		this.orientation = orientation;
	}

	/**
	 * update the selected state.
	 * @param selectedCellInfo
	 */
	public void setSelectedCellInfo(ArrayList<CellInfo> selectedCellInfo) {
		this.selectedCellInfo = selectedCellInfo;
	}
	
	/**
	 * draw the resize handler<br>
	 * call it on editor's draw method.
	 * @param canvas
	 * @param rect
	 * @param zoomLevel
	 */
	public void draw(Canvas canvas, Rectangle rect, float zoomLevel) {
		final Button button = resizeButton;
		// Without a selection nothing is drawn, and buttonX and buttonY keep their previous
		// values.
		if(button.cellSizeHandler.selectedCellInfo != null) {
			final float zoomX = zoomLevel;
			final float zoomY = zoomLevel;
			
			canvas.save();
			Rectangle2D selectionBounds = ShowTableUtils.getMergedSelectionBounds(button.cellSizeHandler.selectedCellInfo);
			RectF destRect = null;
			if(button.cellSizeHandler.orientation == 0) {
				// Centres the icon on the selection's middle. For y 100, height 50, zoom 2 and
				// icon height 30, startY is 200 + (100 / 2 - 15) = 235, so the icon spans 235 to
				// 265 around the middle at 250.
				final float startY = Math.round(selectionBounds.getY() * zoomY) + (((float)Math.round(selectionBounds.getHeight() * zoomY)) / 2 - button.cellSizeHandler.BUTTONHEIGHT / 2);
				
				// The selection's right edge in view pixels; during a drag the clamped finger
				// position replaces it.
				float endX = (float)(selectionBounds.getX() + selectionBounds.getWidth()) * zoomX;
				if(button.newLocation != null) {
					endX = button.newLocation;
				}
					
				// Stored so that the next onDown can take buttonX as the drag's starting point.
				button.buttonX = endX;
				button.buttonY = startY;
				
				destRect = new RectF();
				// Centres the icon horizontally on the edge line.
				destRect.left = endX - button.cellSizeHandler.BUTTONWIDTH / 2;
				destRect.right = endX + button.cellSizeHandler.BUTTONWIDTH / 2; 
				destRect.top = startY;
				destRect.bottom = startY + button.cellSizeHandler.BUTTONHEIGHT;
				
				if(button.newLocation != null) {
					// A dashed vertical guide 1000 px long at the drag position.
					canvas.drawLine(button.newLocation, 0, button.newLocation, 1000, button.cellSizeHandler.resizeHandlerMovementPaint);
				}
				
			} else {
				// Centres the icon horizontally over the selection, using the same arithmetic as
				// startY in the column branch.
				final float startX = Math.round(selectionBounds.getX() * zoomX) + (((float)Math.round(selectionBounds.getWidth() * zoomX)) / 2 - button.cellSizeHandler.BUTTONWIDTH / 2);
				
				float endY = (float)(selectionBounds.getY() + selectionBounds.getHeight()) * zoomY;
				if(button.newLocation != null) {
					endY = button.newLocation;
				}
				
				button.buttonX = startX;
				button.buttonY = endY;
				
				destRect = new RectF();
				destRect.left = startX;
				destRect.right = startX + button.cellSizeHandler.BUTTONWIDTH; 
				// Centres the icon vertically on the bottom edge or on the drag position.
				destRect.top = endY - button.cellSizeHandler.BUTTONHEIGHT / 2;
				destRect.bottom = endY + button.cellSizeHandler.BUTTONHEIGHT / 2;
				
				if(button.newLocation != null) {
					// A dashed horizontal guide 1000 px long at the drag position.
					canvas.drawLine(0, button.newLocation, 1000, button.newLocation, button.cellSizeHandler.resizeHandlerMovementPaint);
				}
			}
			
			canvas.drawBitmap(button.defaultIcon, destRect.left, destRect.top, button.cellSizeHandler.resizeHandlerPaint);
			
			canvas.restore();
		}
	}
	
	/**
	 * on resize down event.<br>
	 * if this event is triggered, that means that handler is selected.
	 * call it on editor's onDown method.
	 * @param e
	 * @param zoomLevel
	 * @param showTableShape table shape for checking last row or last column.
	 * @param boundsHolder bounds
	 */
	public boolean onDown(
			MotionEvent e, float zoomLevel,
			ShowTableShape showTableShape, ShowTableBounds boundsHolder) {
		
		boolean returnValue = false;
		final Button button = resizeButton;
		// Returns false when there is no selection or its bounds are null.
		if(button.cellSizeHandler.selectedCellInfo != null) {
			final float zoomY = zoomLevel;
			final float zoomX = zoomLevel;
			
			Rectangle2D selectionBounds = ShowTableUtils.getMergedSelectionBounds(button.cellSizeHandler.selectedCellInfo);
			if(selectionBounds != null) {
				boolean isOnButton = false;
				if(button.cellSizeHandler.orientation == 0) {
					final float startY = Math.round(selectionBounds.getY() * zoomY) + 
										 (((float)Math.round(selectionBounds.getHeight() * zoomY)) / 2 - button.cellSizeHandler.BUTTONHEIGHT / 2);
					float x = e.getX();
					final float y = e.getY();
					
					float endX = (float)(selectionBounds.getX() + selectionBounds.getWidth()) * zoomX;

					// The hit box is the icon plus 10 px of slack on each side. For endX 300 and
					// an icon 40 px wide, x must fall between 270 and 330.
					if(x >= endX + HANDLERGAP - 10 && 
						x <= endX + HANDLERGAP + button.cellSizeHandler.BUTTONWIDTH + 10 && 
						y >= startY - 10 && 
						y <= startY + button.cellSizeHandler.BUTTONHEIGHT + 10) {
						isOnButton = true;
					}
				} else {
					final float startX = Math.round(selectionBounds.getX() * zoomX) + 
										 (((float)Math.round(selectionBounds.getWidth() * zoomX)) / 2 - button.cellSizeHandler.BUTTONWIDTH / 2);

					final float x = e.getX();
					float y = e.getY();
					
					final float endY = (float)(selectionBounds.getY() + selectionBounds.getHeight()) * zoomY; 
					
					// Same test turned to the row case; HANDLERGAP comes from the icon width but
					// is applied here along y.
					if(x >= startX - 10 && 
						x <= startX + button.cellSizeHandler.BUTTONWIDTH + 10 && 
						y >= endY + HANDLERGAP - 10 &&
						y <= endY + HANDLERGAP + button.cellSizeHandler.BUTTONHEIGHT + 10) {
						isOnButton = true;
					}
				}

				if(isOnButton) {
					// Without a boundsHolder, min and max keep whatever values an earlier drag
					// left in them.
					if(boundsHolder != null) {
						CellInfo lastCellInfo = ShowTableUtils.getEndPointCell(selectedCellInfo);
						if(lastCellInfo != null) {
							TableCell lastCell = lastCellInfo.getSelectedCell();
							
							if(orientation == 0) {
								int gridSpan = lastCell.getGridSpan();
								final Rectangle2D minRect = boundsHolder.getSelectedCellBounds(showTableShape, lastCellInfo.getRowIndex(), lastCellInfo.getColIndex() + (gridSpan - 1));
								// Lower limit: the left edge of the last grid column the end cell
								// spans, plus MIN_CELLSPACE. For a cell at column 2 with span 2,
								// column 3's bounds are used; with x 120 and zoom 1.5 the limit is
								// 180 + MIN_CELLSPACE.
								min = Math.round(minRect.getX() * zoomLevel) + MIN_CELLSPACE;

								// When another column follows, its right edge minus MIN_CELLSPACE
								// caps the drag so that column keeps some space; at the last
								// column the drag is unbounded.
								if(lastCellInfo.getColIndex() + gridSpan != showTableShape.getColumnSize()) {
									final Rectangle2D maxRect = boundsHolder.getSelectedCellBounds(showTableShape, lastCellInfo.getRowIndex(), lastCellInfo.getColIndex() + gridSpan);
									max = Math.round((maxRect.getX() + maxRect.getWidth()) * zoomLevel) - MIN_CELLSPACE;
								} else {
									max = null;
								}
							} else {
								final int rSpan = lastCell.getRowSpan();
								
								final Rectangle2D minRect = boundsHolder.getSelectedCellBounds(showTableShape, lastCellInfo.getRowIndex() + (rSpan-1), lastCellInfo.getColIndex());
								// Only a lower limit is set, from the top of the last row the end
								// cell spans.
								min = Math.round(minRect.getY() * zoomLevel) + MIN_CELLSPACE;
								
								max = null;
							}					
						}
					}
					
					if(button.cellSizeHandler.orientation == 0) {
						// The start is the position of the last draw; clearing newLocation makes
						// getLoctionGap return 0 until the first scroll.
						button.oldLocation = button.buttonX;
						button.newLocation = null;
					} else {
						button.oldLocation = button.buttonY;
						button.newLocation = null;
					}
					
					// isActive gates onScroll and getLoctionGap until onUp.
					button.isActive = true;
					button.isSelectedState = true;
					
					returnValue = true;
				} 
			}
			
		} 
		
		return returnValue;
	}
	
	/**
	 * on resize scroll event.<br>
	 * event adjust the handler location and cell-size.<br>
	 * call it on editor's onScroll method.
	 * @param e
	 */
	public boolean onScroll(MotionEvent e) {
		final Button button = resizeButton;
		// Returns true whether or not a drag is active.
		if(button.isActive) {
			if(button.cellSizeHandler.orientation == 0) {
				// Clamping example: with max 400 and the finger at 450, newLocation becomes 400.
				if(button.cellSizeHandler.max != null && e.getX() > button.cellSizeHandler.max.floatValue()) {
					button.newLocation = button.cellSizeHandler.max;
				} else if(button.cellSizeHandler.min != null && e.getX() < button.cellSizeHandler.min.floatValue()) {
					button.newLocation = button.cellSizeHandler.min;	
				} else {
					button.newLocation = e.getX();	
				}
			} else {
				if(button.cellSizeHandler.max != null && e.getY() > button.cellSizeHandler.max.floatValue()) {
					button.newLocation = button.cellSizeHandler.max;
				} else if(button.cellSizeHandler.min != null && e.getY() < button.cellSizeHandler.min.floatValue()) {
					button.newLocation = button.cellSizeHandler.min;	
				} else {
					button.newLocation = e.getY();	
				}
			}
		}
		return true;
	}
	
	/**
	 * on resize onUp event.
	 * call it on onUp method on editor.
	 * @param e
	 * @return always false
	 */
	public boolean onUp(MotionEvent e) {
		// Ignores the event position and clears the drag, so getLoctionGap returns 0 from here on;
		// read the gap before calling onUp.
		resizeButton.isActive = false;
		resizeButton.isSelectedState = false;
		resizeButton.newLocation = null;
		resizeButton.oldLocation = null;		
		return false;
	}
	
	/**
	 * get location gap between old location and current.<br>
	 * when the resize is performing, this method returns positive value and negative value. otherwise always return zero.
	 * @return 
	 */
	public float getLoctionGap() {
		final Button button = resizeButton;

		float returnValue = 0;
		if(button.isActive && button.newLocation != null && button.oldLocation != null) {
			// Positive when dragged right or down, negative when dragged left or up.
			returnValue = button.newLocation - button.oldLocation;
		}
		
		return returnValue;
	}
}
