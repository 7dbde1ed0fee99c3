/*
 * Tracks the shapes selected on an editable slide through touch gestures: it moves them, resizes
 * them from a corner, snaps them to guide lines, and draws those guide lines plus a small label
 * giving position, size or angle. When the first selected shape is a table, touches go first to a
 * shared table cell tracker, which selects cells, resizes rows and columns with undo, and draws
 * cell guides. onDown builds the guide sets, calculateMotionDistance uses them during a drag and
 * fills matchedGuideLines, draw paints those lines, and onUp clears all of it. Mode 0 is idle, 1
 * moves, 2 to 5 resize, 6 labels rotation, 8 ends a multi-selection and 100 hands the touch to the
 * cell tracker.
 */
package com.tf.thinkdroid.show.tracker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.style.TableStyleContext;
import com.tf.show.doc.table.style.TableStyleElement;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.ShowShapeUtils;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.action.ShowAction;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.TableBoundsChanger;
import com.tf.thinkdroid.show.table.TableCellTracker;
import com.tf.thinkdroid.show.undo.edit.ShowTableCellSizeEdit;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;
import com.tf.thinkdroid.show.widget.EditableSlideView;
import com.tf.thinkdroid.show.widget.ShowShapeBoundsAdapter;
import com.tf.thinkdroid.show.widget.snap.AbstractGuides;
import com.tf.thinkdroid.show.widget.snap.GuideLine;
import com.tf.thinkdroid.show.widget.snap.ShowGuides;
import com.tf.thinkdroid.show.widget.snap.ShowShapeBoundsGuides;
import com.tf.thinkdroid.show.widget.snap.ShowSlideBoundsGuides;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/** Drawing tracker for multiple shape */
public final class ShowMultiShapeBoundsTracker extends MultiShapeBoundsTracker<IShapeList> {
	/* Mode while the table cell tracker handles the touch */
	private final int MODE_TABLE_CELL = 100;

	/**
	 * Position in view pixels of the last scroll event. Both are -1 when no drag is in progress,
	 * and that hides the size/position label in draw; onUp resets them.
	 */
	private float moveX = -1;
	private float moveY = -1;
	/**
	 * Supplies the zoom scale for pixel/twip conversion, the slide and page size for guides, and
	 * the parent chain whose touch interception is turned on and off.
	 */
	private EditableSlideView slideView;
	/**
	 * Shape under the finger at the start of a move with several shapes selected; used as the snap
	 * and label reference when lastTargetBoundsIndex is -1.
	 */
	private IShape touchedShape;
	/**
	 * Guide sets rebuilt on each move or resize touch-down and cleared on release.
	 */
	private ArrayList<AbstractGuides> guidesList = new ArrayList<AbstractGuides>();
	/**
	 * Guide lines matched by the latest snap, with offsets as fractions of the paper size; read by
	 * draw.
	 */
	private ArrayList<GuideLine> matchedGuideLines = new ArrayList<GuideLine>();
	/**
	 * One paint shared by guide lines and the label parts; each use resets it first so earlier
	 * settings don't leak.
	 */
	private Paint guidePaint = new Paint();
	/**
	 * Same object as the static TableCellTracker.tracker, so cell selection state is shared by
	 * every instance of this class.
	 */
	private TableCellTracker<IShape> cellTracker;

	/**
	 * Sole constructor.
	 * @param context the context instance.
	 * @param multiShapeBoundsAdapter multi shape bounds adapter
	 * @param activeCount passed to the base tracker
	 * @param slideView slide view instance
	 */
	public ShowMultiShapeBoundsTracker(Context context, MultiShapeBoundsTracker.MultiShapeBoundsAdapter multiShapeBoundsAdapter, int activeCount, EditableSlideView slideView) {
		// Tracker bounds, target, mode and the adapter come from the base tracker.
		super(context, multiShapeBoundsAdapter, activeCount);
		this.slideView = slideView;
		// The table cell tracker is shared
		TableCellTracker<IShape> tracker;
		// The first instance creates the static tracker bound to its own context and adapter;
		// later instances reuse it even when theirs differ.
		if (TableCellTracker.tracker == null) {
			tracker = new TableCellTracker<IShape>(context, multiShapeBoundsAdapter);
			TableCellTracker.tracker = tracker;
		} else {
			tracker = TableCellTracker.tracker;
		}
		cellTracker = tracker;
	}
	
	/**
	 * Returns the first shape of the current selection, or null when there is no selection or it
	 * is empty. Most single-shape logic here looks only at this shape, even with several selected.
	 */
	private IShape getOneTargetShape() {
		IShape target = null;
		IShapeList temp = this.target;
		if( temp != null) {
			int size = temp.size();
			if(size > 0 ) {
				target = temp.get(0);
			}
		}
		return target;
	} // getOneTargetShape()
	
	/* (non-Javadoc)
	 * @see com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker#calculateMotionDistance(android.view.MotionEvent, android.view.MotionEvent)
	 */
	@Override
	protected void calculateMotionDistance(MotionEvent e1, MotionEvent e2) {
		// If snap to is off
		if (!ShowPreferences.getSnapTo(mContext)) {
			// With snapping off, the base class computes dx/dy straight from the finger movement.
			super.calculateMotionDistance(e1, e2);
		}
		// Snap to the guide lines
		else {
			// Cleared first so draw shows only the lines matched by this drag step.
			matchedGuideLines.clear();
			
			// The start touch point in Twip unit
			int initX = Math.round(ShowUtils.pixelToTwip(e1.getX())/slideView.getScale());
			int initY = Math.round(ShowUtils.pixelToTwip(e1.getY())/slideView.getScale());
			// The end touch point in Twip unit
			int touchX = Math.round(ShowUtils.pixelToTwip(e2.getX())/slideView.getScale());
			int touchY = Math.round(ShowUtils.pixelToTwip(e2.getY())/slideView.getScale());
			// We use only one target for the snap lines
			IShape target = null;
			// With several shapes selected, the reference is the shape whose tracker bounds were
			// last used, or else the one touched on down; a single selection falls through to the
			// first shape.
			int size = this.target.size();
			if (size > 1) {
				if (lastTargetBoundsIndex != -1) {
					target = this.target.get(lastTargetBoundsIndex);
				} else {
					target = touchedShape;
				}
			}
			if (target == null) {
				target = getOneTargetShape();
			}
			
			if (target == null) {
				// Nothing to snap: use the raw touch distance
				dx = ShowUtils.twipToPixel(touchX - initX) * slideView.getScale();
				dy = ShowUtils.twipToPixel(touchY - initY) * slideView.getScale();
				return;
			}
			
			
			// Bounds of the reference shape in twips, before rotation.
			Rectangle bounds = ShowUtil.getBounds(target);
			
			// Get bounds of the rotated shape
			AffineTransform af = TransformUtil.getTransform(target, bounds.getCenterX(), bounds.getCenterY());
			Rectangle rotatedBounds = af.createTransformedShape(bounds).getBounds();
			
			// Offset of the first touch from the rotated box's top-left, so the box follows the
			// finger: box at x 1000 touched at 1200 gives x 200, and a finger at 1500 puts
			// topLeft.x at 1300.
			int x = initX - rotatedBounds.x;
			int y = initY - rotatedBounds.y;
						
			int width = rotatedBounds.width;
			int height = rotatedBounds.height;
			
			Point topLeft = new Point(touchX - x, touchY - y); // If we use topLeft coordinate system, we don't have to rotate.
			// Derived from topLeft and the rotated size; center uses integer halves, so odd sizes
			// round down.
			Point bottomRight = new Point(topLeft.x + width, topLeft.y + height);
			Point center = new Point(topLeft.x + width/2, topLeft.y + height/2);
			
			// Get anchor point for resize.
			Point anchor = new Point(touchX, touchY);
			
			// mode 1 is move, modes 2 to 5 resize from a corner
			if (mode != 1) {
				// Resize modes take the dragged corner of the unrotated bounds (2 top-left, 3
				// top-right, 4 bottom-left, 5 bottom-right), rotate it to where it appears, then
				// shift it by the finger delta so it tracks the drag.
				switch (mode) {
				case 2:
					anchor.x = bounds.x;
					anchor.y = bounds.y;
					break;
							
				case 3:
					anchor.x = bounds.x + bounds.width;
					anchor.y = bounds.y;
					break;
							
				case 4:
					anchor.x = bounds.x;
					anchor.y = bounds.y + bounds.height;
					break;
							
				case 5:
					anchor.x = bounds.x + bounds.width;
					anchor.y = bounds.y + bounds.height;
					break;
				}
				
				// Transforms in place; Point stores the rotated result rounded to whole twips.
				af.transform(anchor, anchor);
				
				anchor.x += touchX - initX;
				anchor.y += touchY - initY;
			}
			
			ArrayList<Point> snapPoints = new ArrayList<Point>(); // Snap points
			HashMap<GuideLine, Integer> matchedGuideMap = new HashMap<GuideLine, Integer>();
			
			// Get all the possible snap points
			for (AbstractGuides guides : guidesList) {
				if (mode == 1) {
					// snapTo gives null when nothing is in reach. After a hit, the set's matched
					// lines and their distances go into one map, and a later put for the same line
					// overwrites the earlier distance.
					Point p = guides.snapTo(topLeft);
					if (p != null) {
						HashMap<GuideLine, Integer> map = guides.getMatchedGuideLines();
						Set<GuideLine> keySet = map.keySet();
						for (GuideLine key : keySet) {
							matchedGuideMap.put(key, map.get(key));
						}
						snapPoints.add(p);
					}
					p = guides.snapTo(bottomRight);
					if (p != null) {
						HashMap<GuideLine, Integer> map = guides.getMatchedGuideLines();
						Set<GuideLine> keySet = map.keySet();
						for (GuideLine key : keySet) {
							matchedGuideMap.put(key, map.get(key));
						}
						
						// Consider the width and the height
						p.x -= width;
						p.y -= height;
						snapPoints.add(p);
					}
					
					p = guides.snapTo(center);
					if (p != null) {
						HashMap<GuideLine, Integer> map = guides.getMatchedGuideLines();
						Set<GuideLine> keySet = map.keySet();
						for (GuideLine key : keySet) {
							matchedGuideMap.put(key, map.get(key));
						}
						
						// Consider the width and the height
						p.x -= width/2;
						p.y -= height/2;
						snapPoints.add(p);
					}
				}
				else {
					Point p = guides.snapTo(anchor);
					if (p != null) {
						HashMap<GuideLine, Integer> map = guides.getMatchedGuideLines();
						Set<GuideLine> keySet = map.keySet();
						for (GuideLine key : keySet) {
							matchedGuideMap.put(key, map.get(key));
						}
						snapPoints.add(p);
					}
				}
			}
			
			// The meaning is the max scrolling distance in Twip
			int max = Math.round(60.0F/slideView.getScale());
			
			// Starting above max means a candidate is kept only if it is within max on that axis.
			int minDeltaX = max + 1;
			int minDeltaY = minDeltaX;
			
			Point initPoint = null;
			// The initPoint for calculate scrolling point
			if (mode == 1) {
				initPoint = new Point(topLeft);
			}
			else {
				initPoint = new Point(anchor);
			}
			
			// Starts at the unsnapped point, so an axis with no usable candidate keeps the
			// finger's position.
			Point snapToPoint = new Point(initPoint);
			
			// Find the snap points for scrolling point for the initPoint
			for (Point p : snapPoints) {
				if (p != null) {
					if (p.x != initPoint.x) {
						int deltaX = Math.abs(p.x - initPoint.x);
						if (deltaX < minDeltaX) {
							minDeltaX = deltaX;
							snapToPoint.x = p.x;
						}
					}
					if (p.y != initPoint.y) {
						int deltaY = Math.abs(p.y - initPoint.y);
						if (deltaY < minDeltaY) {
							minDeltaY = deltaY;
							snapToPoint.y = p.y;
						}
					}
				}
			}
			
			// Lines of type 0 and of other types are filtered separately, keeping every line whose
			// distance equals the smallest one, provided it is within max.
			ArrayList<GuideLine> selectedXGuides = new ArrayList<GuideLine>();
			ArrayList<GuideLine> selectedYGuides = new ArrayList<GuideLine>();
			
			/* Find shortest guide set for X and Y */
			
			Set<GuideLine> keySet = matchedGuideMap.keySet();
			
			int minX = max+1;
			int minY = minX;
			
			for (GuideLine key : keySet) {
				if (key.type == 0) {
					if (matchedGuideMap.get(key) < minX) {
						minX = matchedGuideMap.get(key);
						selectedXGuides.clear();
						selectedXGuides.add(key);
					}
					else if (matchedGuideMap.get(key) == minX) {
						selectedXGuides.add(key);
					}
				}
				else {
					if (matchedGuideMap.get(key) < minY) {
						minY = matchedGuideMap.get(key);
						selectedYGuides.clear();
						selectedYGuides.add(key);
					}
					else if (matchedGuideMap.get(key) == minY) {
						selectedYGuides.add(key);
					}
				}
			}
			
			// Offsets of stored guide lines are fractions of the paper width or height, so the
			// snapped coordinates are divided by it.
			Dimension dSize = slideView.getShowDoc().getPageSet().getPaperSize();
			
			Set<GuideLine> keys = matchedGuideMap.keySet();
			
			// Generate the selected guide lines for the current status.
			for (GuideLine gl : keys) {
				if (selectedXGuides.contains(gl) || selectedYGuides.contains(gl)) {
					double startOffset = gl.startOffset;
					double endOffset = gl.endOffset;
					double position = gl.position;
					
					// Type 0 lines are widened along x and drawn horizontally in draw; other types
					// along y and drawn vertically.
					if (gl.type == 0) {
						startOffset = Math.min(startOffset, snapToPoint.x/(double)dSize.width);
						if (mode == 1) {
							endOffset = Math.max(endOffset, (snapToPoint.x + width)/(double)dSize.width);
						}
						else {
							endOffset = Math.max(endOffset, (snapToPoint.x)/(double)dSize.width);
						}
					}
					else {
						startOffset = Math.min(startOffset, snapToPoint.y/(double)dSize.height);
						if (mode == 1) {
							endOffset = Math.max(endOffset, (snapToPoint.y + height)/(double)dSize.height);
						}
						else {
							endOffset = Math.max(endOffset, (snapToPoint.y)/(double)dSize.height);
						}
					}
					// A new GuideLine is built, so the lines held by the guide sets are not
					// changed by this widening.
					GuideLine gd = new GuideLine(gl.type, position, startOffset, endOffset);
					matchedGuideLines.add(gd);
				}
			}
			
			// Calcuate move or resize positons 
			if (mode == 1) {
				touchX = snapToPoint.x  + x;
				touchY = snapToPoint.y + y;
			}
			else {
				touchX = snapToPoint.x - anchor.x + touchX;
				touchY = snapToPoint.y - anchor.y + touchY;
			}
		
			// The snapped distance, converted back to pixels at the current zoom.
			dx = ShowUtils.twipToPixel(touchX - initX) * slideView.getScale();
			dy = ShowUtils.twipToPixel(touchY - initY) * slideView.getScale();
		} // End if (snap to is on)
	} // calculateMotionDistance(MotionEvent, MotionEvent)

	@Override
	public void draw(Canvas canvas) {
		// The context must be the editor activity. The display density is used as a dp-to-pixel
		// factor for strokes, padding and the label box.
		ShowEditorActivity activity = (ShowEditorActivity)mContext;
		Resources res = activity.getResources();
		float textInset = res.getDisplayMetrics().density;
		
		// Draw center/edge guide lines.
		if (ShowPreferences.getShowCenterEdgeGuides(mContext)) {
			// Guide lines are painted only while moving or resizing.
			switch (mode) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				guidePaint.reset();
				guidePaint.setColor(0xff777777);
				guidePaint.setStrokeWidth(1 * textInset);
			
				int start = 0;
				int end = 0;
				int fixedPoint = 0;
				
				// Pixels per twip at the current zoom. With paper width 10000 twips, 0.05 px per
				// twip and startOffset 0.2, a type 0 line starts at x 100.
				float twipToPixel = ShowUtils.twipToPixel(1) * slideView.getScale();
				
				AsyncShowDoc doc = activity.getCore().getDocumentController().getAsyncShowDoc();
				Dimension dSize = doc.doc.getPageSet().getPaperSize();
				for (GuideLine line : matchedGuideLines) {
					float lineX1 = 0;
					float lineY1 = 0;
					float lineX2 = 0;
					float lineY2 = 0;
					
					double position = line.position;
						
					if (line.type == 0) {
						start = (int) (dSize.width * twipToPixel * line.startOffset);
						end = (int) (line.endOffset * (dSize.width * twipToPixel));
						fixedPoint = (int) (position * (dSize.height * twipToPixel));
						lineX1 = start;
						lineX2 = end;
						lineY1 = fixedPoint;
						lineY2 = fixedPoint;
					}
					else {
						start = (int) (dSize.height * twipToPixel * line.startOffset);
						end = (int) (line.endOffset * (dSize.height * twipToPixel));
						fixedPoint = (int) (position * (dSize.width * twipToPixel));
						lineX1 = fixedPoint;
						lineX2 = fixedPoint;
						lineY1 = start;
						lineY2 = end;
					}
					
					canvas.drawLine(lineX1, lineY1, lineX2, lineY2, guidePaint);
				}
				
				break;
			}
		}
		
		// Drawn after the guide lines, so the base tracker's bounds and handles appear over them.
		super.draw(canvas);
		
		IShape target = getOneTargetShape();
		
		// Draw the table cell tracker.
		if(target instanceof ShowTableShape) {
			float scale = slideView.getScale();
			IClientBounds tableBounds = ((ShowTableShape) target).getBounds();
			if (tableBounds instanceof RectConvertible) {
				RectangularBounds rectBounds = (RectangularBounds) tableBounds;
				RectangularBounds tableViewBounds = TableCellTracker.tableBoundsHandler.tableViewBounds;
				// The table's x/y come from its twip bounds in unzoomed pixels, and its size from
				// the shared view bounds; the row and column handlers take this rectangle and
				// apply the scale themselves.
				int tableX = Math.round(ShowUtils.twipToPixel(rectBounds.getX()));
				int tableY = Math.round(ShowUtils.twipToPixel(rectBounds.getY()));
				int tableWidth = Math.round(tableViewBounds.getWidth());
				int tableHeight = Math.round(tableViewBounds.getHeight());
				Rectangle tableRect = new Rectangle(tableX, tableY, tableWidth, tableHeight);
				
				// The active shapes come from the activity behind the cell tracker's adapter view,
				// not from this tracker's target.
				IShapeList activeShapes = ((ShowActivity) cellTracker.adapter.view.getContext()).getActiveShapes();
				IShape activeShape = null;
				if (activeShapes.size() > 0) {
					activeShape = activeShapes.get(0);
				}
				if (activeShape instanceof ShowTableShape) {
					ShowTableShape table = (ShowTableShape) activeShape;
					ShowActivity tableActivity = (ShowActivity) cellTracker.adapter.view.getContext();
					IShapeList currentShapes = tableActivity.getActiveShapes();
					IShape currentShape = null;
					if (currentShapes.size() > 0) {
						currentShape = currentShapes.get(0);
					}
					Color verticalBorderColor = null;
					Color horizontalBorderColor = null;
					if (currentShape instanceof ShowTableShape) {
						ShowTableShape currentTable = (ShowTableShape) currentShape;
						// Inside border colors come from the whole-table part of the table's
						// style; null means the style has no such border.
						TableStyleContext styleContext = tableActivity.getCore().getDocumentController()
								.getAsyncShowDoc().doc.getTableStyleList().getTableStyle(currentTable)
								.getTableStyleContext(TableStyleElement.Whole_Table);
						horizontalBorderColor = TableCellTracker.getBoderColor(currentTable, styleContext,
								TableStyleContext.TableStyleBorderType.InsideHorizontalBorder);
						verticalBorderColor = TableCellTracker.getBoderColor(currentTable, styleContext,
								TableStyleContext.TableStyleBorderType.InsideVerticalBorder);
					}
					// Without inside borders, draw guide lines around the cells.
					if (horizontalBorderColor == null && verticalBorderColor == null) {
						cellTracker.cellGuidePaint.setStyle(Paint.Style.STROKE);
						cellTracker.cellGuidePaint.setColor(cellTracker.GUIDECOLOR);
						cellTracker.cellGuidePaint.setStrokeWidth(1.0F);
						canvas.save();
						TableElementList<TableRow> rows = table.getTableRowList();
						// For each cell the left edge is drawn unless the cell is horizontally
						// merged, and the top edge unless it is vertically merged. The right and
						// bottom edges are drawn only for cells spanning one column or row that
						// are not merged, so lines inside spans are not drawn.
						for (int row = 0; row < rows.size(); row++) {
							TableElementList<TableCell> cells = rows.get(row).getTableCellList();
							for (int col = 0; col < cells.size(); col++) {
								TableCell cell = cells.get(col);
								Integer rowSpan = cell.getRowSpan();
								Integer gridSpan = cell.getGridSpan();
								Boolean verticalMerge = cell.isVerticalMerge();
								Boolean horizontalMerge = cell.isHorizontalMerge();
								// Cell bounds from the shared table bounds handler are unzoomed;
								// each edge is multiplied by the scale.
								Rectangle2D cellBounds = TableCellTracker.tableBoundsHandler.getSelectedCellBounds(table, row, col);
								float left = (float) cellBounds.getX() * scale;
								float top = (float) cellBounds.getY() * scale;
								float right = (float) cellBounds.getMaxX() * scale;
								float bottom = (float) cellBounds.getMaxY() * scale;
								if (!horizontalMerge) {
									canvas.drawLine(left, top, left, bottom, cellTracker.cellGuidePaint);
								}
								if (!verticalMerge) {
									canvas.drawLine(left, top, right, top, cellTracker.cellGuidePaint);
								}
								if (gridSpan.intValue() <= 1 && !horizontalMerge) {
									canvas.drawLine(right, top, right, bottom, cellTracker.cellGuidePaint);
								}
								if (rowSpan.intValue() <= 1 && !verticalMerge) {
									canvas.drawLine(left, bottom, right, bottom, cellTracker.cellGuidePaint);
								}
							}
						}
						canvas.restore();
					}
				}
				
				// Selected cells and the cell size handlers.
				if (cellTracker.selectedCellInfos.size() != 0) {
					// The selection outline is the merged bounds of all selected cells, rounded to
					// whole pixels at the current zoom and drawn with a 4-pixel stroke.
					Rectangle2D selectionBounds = ShowTableUtils.getMergedSelectionBounds(cellTracker.selectedCellInfos);
					if (selectionBounds != null) {
						cellTracker.cellSelectorPaint.setColor(cellTracker.CELLSELECTORCOLOR);
						cellTracker.cellSelectorPaint.setStyle(Paint.Style.STROKE);
						cellTracker.cellSelectorPaint.setStrokeWidth(4.0F);
						float left = Math.round(selectionBounds.getX() * scale);
						float top = Math.round(selectionBounds.getY() * scale);
						float selectionWidth = Math.round(selectionBounds.getWidth() * scale);
						float selectionHeight = Math.round(selectionBounds.getHeight() * scale);
						Rect rect = new Rect((int) left, (int) top, (int) (left + selectionWidth), (int) (selectionHeight + top));
						canvas.save();
						canvas.drawRect(rect, cellTracker.cellSelectorPaint);
						cellTracker.colSizeHandler.draw(canvas, tableRect, scale);
						cellTracker.rowSizeHandler.draw(canvas, tableRect, scale);
						canvas.restore();
					}
				}
				
				// Multi selector guide area and handle.
				TableCellTracker<IShape>.MultiSelector multiSelector = cellTracker.multiSelector;
				if (cellTracker.selectedCellInfos.size() != 0) {
					Rectangle2D selectionBounds = ShowTableUtils.getMergedSelectionBounds(cellTracker.selectedCellInfos);
					if (selectionBounds != null) {
						float left = Math.round(selectionBounds.getX() * scale);
						float selectionWidth = Math.round(scale * selectionBounds.getWidth());
						float top = Math.round(scale * selectionBounds.getY());
						float selectionHeight = Math.round(scale * selectionBounds.getHeight());
						canvas.save();
						if (multiSelector.guideX != -1 && multiSelector.guideY != -1) {
							canvas.drawRect(new RectF(left, top, multiSelector.guideX, multiSelector.guideY),
									multiSelector.guideAreaPaint);
						}
						if (!cellTracker.isPressed) {
							canvas.drawBitmap(multiSelector.multiSelector,
									left + selectionWidth - multiSelector.MULTISELECTOR_HALF_WIDTH,
									top + selectionHeight - multiSelector.MULTISELECTOR_HALF_HEIGHT, multiSelector.selectorPaint);
						}
						canvas.restore();
					}
				}
			}
		}

		// Draw shape size, position, rotation tracker.
		if (ShowPreferences.getShowObjectSizeLocationAngle(mContext) && moveX != -1 && moveY != -1) {
			String str = null;
			int shapeIndex = 0;
			// Uses the same reference shape as calculateMotionDistance; shapeIndex selects the
			// matching entry of trackerBoundsDatas.
			if (this.target.size() > 1) {
				if (lastTargetBoundsIndex != -1) {
					shapeIndex = lastTargetBoundsIndex;
					target = this.target.get(lastTargetBoundsIndex);
				} else {
					shapeIndex = this.target.indexOf(touchedShape);
					target = touchedShape;
				}
			}
			res = mContext.getResources();

			// Uses the default locale's number format with exactly two decimals, e.g. 3.5 shows as
			// "3.50" in an English locale.
			NumberFormat format = NumberFormat.getInstance();
			format.setMinimumFractionDigits(2);
			format.setMaximumFractionDigits(2);

			switch (mode) {
			case 1:
				// Moves show the tracker's left and top. Dividing by the scale before pixelToTwip
				// gives slide twips, which CSS2UnitValue turns into centimeters.
				RectF trackerBounds = trackerBoundsDatas.get(shapeIndex).bounds;
				float pixelToTwip = ShowUtils.pixelToTwip(trackerBounds.left/slideView.getScale());
				float horizontalValue = CSS2UnitValue.centimeter(String.valueOf(pixelToTwip), CSS2UnitValue.Unit.twip);
				pixelToTwip = ShowUtils.pixelToTwip(trackerBounds.top/slideView.getScale());
				float vertivalValue = CSS2UnitValue.centimeter(String.valueOf(pixelToTwip), CSS2UnitValue.Unit.twip);
				str = 
					res.getString(R.string.show_label_shape_horizontal) + ": "+ format.format(horizontalValue) + "cm, " +
					res.getString(R.string.show_label_shape_vertical) + ": " + format.format(vertivalValue) + "cm";
			
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				// Resizes show width and height; line shapes get no label because str stays null.
				if (!ShapeTypeUtils.isLineShape(target.getShapeType())) {
					trackerBounds = trackerBoundsDatas.get(shapeIndex).bounds;
					pixelToTwip = ShowUtils.pixelToTwip(trackerBounds.width()/slideView.getScale());
					horizontalValue = CSS2UnitValue.centimeter(String.valueOf(pixelToTwip), CSS2UnitValue.Unit.twip);
					pixelToTwip = ShowUtils.pixelToTwip(trackerBounds.height()/slideView.getScale());
					vertivalValue = CSS2UnitValue.centimeter(String.valueOf(pixelToTwip), CSS2UnitValue.Unit.twip);
					str = 
						res.getString(R.string.show_label_shape_width) +": " + format.format(horizontalValue) + "cm, " +
						res.getString(R.string.show_label_shape_height) + ": " + format.format(vertivalValue) + "cm";
				}
				break;
			case 6:
				// Rotation is shown with one decimal and a degree sign, again skipped for line
				// shapes.
				if (!ShapeTypeUtils.isLineShape(target.getShapeType())) {
					float rotation = trackerBoundsDatas.get(shapeIndex).rotation;
				
					format.setMinimumFractionDigits(1);
					format.setMaximumFractionDigits(1);
					str = format.format(rotation) + "°";
				}
				break;
			} // End switch
		
			if (str != null) {
				float textSize;
				// 15sp text on API 11 and above, 13sp on older versions.
				if (11 <= Build.VERSION.SDK_INT) {
					textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, res.getDisplayMetrics());
				} else {
					textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, res.getDisplayMetrics());
				}
				guidePaint.reset();
				guidePaint.setTextSize(textSize);
				// The box gets 6dp of padding on each side and is 20dp tall. It is centered over
				// the finger and raised 80 pixels above it, then clamped inside the view: moveX 50
				// with width 200 gives x 0.
				float textPadding = 6 * textInset;
				float width = guidePaint.measureText(str) + textPadding * 2;
				float height = 20 * textInset;
				float x = Math.max(0f, moveX - width / 2f);
				int parentWidth = slideView.getMeasuredWidth();
				if (x + width > parentWidth) {
					x = parentWidth - width;
				}
				float y = Math.max(0f, moveY + (float) -80 - height);
				int parentHeight = slideView.getMeasuredHeight();
				if (y + height > parentHeight) {
					y = parentHeight - height;
				}
							
				// Drawn in layers: a translucent blurred shadow offset by 2dp, the filled box, a
				// 1dp border, then the text.
				guidePaint.reset();
				guidePaint.setColor(0x26000000);
				guidePaint.setStyle(Paint.Style.FILL);
				guidePaint.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL));
				float shadowInset = 2 * textInset;
				canvas.drawRect(x + shadowInset, y + shadowInset, x + width + shadowInset, y + height + shadowInset, guidePaint);
							
				guidePaint.reset();
				guidePaint.setColor(0xfff2efe4);
				guidePaint.setStyle(Paint.Style.FILL);
				canvas.drawRect(x, y, x + width, y + height, guidePaint);
							
				guidePaint.reset();
				guidePaint.setColor(0xffb3ad9b);
				guidePaint.setStyle(Paint.Style.STROKE);
				guidePaint.setStrokeWidth(1 * textInset);
				canvas.drawRect(x, y, x + width, y + height, guidePaint);
							
				guidePaint.reset();
				guidePaint.setColor(0xff000000);
				guidePaint.setTextSize(textSize);
				guidePaint.setAntiAlias(true);
				// Centers the text vertically. ascent is negative, so with height 40, y 100,
				// ascent -30 and descent 8 the baseline is 20 + 100 + 11 = 131.
				float baseline = height / 2f + y - (guidePaint.ascent() + guidePaint.descent()) / 2f;
				canvas.drawText(str, x + textPadding, baseline, guidePaint);
			}
		}
	}
	
	@Override
	public Object getExtraData() {
		// Gives callers access to the shared table cell tracker.
		return cellTracker;
	} // getExtraData()
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		ShowEditorActivity activity = (ShowEditorActivity)mContext;
		boolean handled = true;
		IShapeList target = null;
		// The selection is first re-hit-tested at the tap point, and every branch below uses that
		// new selection.
		setTarget(e.getX(), e.getY());
		target = this.target;
		IShape targetShape = getOneTargetShape();
				
		if (targetShape != null) {
			// In full-screen mode the tap is consumed and nothing else happens.
			if (activity.isFullScreenMode()) {
				return handled;
			}
			
			boolean isImagePlaceholder = PlaceholderUtil.isPicturePlaceholder(targetShape);
			if (targetShape instanceof GroupShape) {
				// The group's tree is flattened, and the walk from the end stops at the first
				// shape whose bounds contain the tap.
				IShapeList linearList = DrawingUtil.treeToLinearList(target, true);
				// Get a top shape to edit text.
				IShape topShape = null;
				for (int i = linearList.size() -1 ; i >= 0; i--){
					IShape tempShape = linearList.get(i);
					RectF bounds = new RectF();
					ShowShapeUtils.getBounds(mContext, tempShape, bounds, slideView.getScale(), 10, 10);
					
					// The tap is truncated to whole pixels. It is turned back by the shape's
					// rotation and by each enclosing group's rotation about their centers, so
					// containment is tested in the unrotated frame.
					Point2D.Double originalPoint = new Point2D.Double((int)e.getX(), (int)e.getY());
					Point2D transformPoint = new Point2D.Double();

					Rectangle2D rect = new Rectangle2D.Float(bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top);
					AffineTransform at = AffineTransform.getRotateInstance(Math.toRadians(-tempShape.getRotation()), rect.getCenterX(), rect.getCenterY());
					IShape tempAnchestor = tempShape;
					while (tempAnchestor.getContainer() instanceof GroupShape) {
						tempAnchestor = (IShape) tempAnchestor.getContainer();
						ShowShapeUtils.getBounds(mContext, tempAnchestor, bounds, slideView.getScale(), 10, 10);
						Rectangle2D rect2 = new Rectangle2D.Float(bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top);
						AffineTransform at2 = AffineTransform.getRotateInstance(Math.toRadians(-tempAnchestor.getRotation()), rect2.getCenterX(), rect2.getCenterY());
						at.concatenate(at2);
					}
					at.transform(originalPoint, transformPoint);
					if (rect.contains(transformPoint.getX(), transformPoint.getY())){
						topShape = tempShape;
						break;
					}
				}
				//
				// If a top shape is textbox or autoshape, start text edit mode for its text.
				//
				if (topShape != null && ShapeTypeUtils.canHaveText(topShape) && !(topShape instanceof ShowTableShape) && !isImagePlaceholder && !(topShape instanceof CVHostControlShape)) {
					DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(topShape);
					// Group text editing receives both the group and the inner shape that was hit.
					activity.getModeHandler().setGroupTextEditMode(true, doc, null, new Point((int)e.getX(), (int)e.getY()), targetShape, topShape);
				}
			}
			else {
				// Start text edit mode.
				if (targetShape instanceof CVHostControlShape) {
				} else if (ShapeTypeUtils.canHaveText(targetShape) && !(targetShape instanceof ShowTableShape) && !isImagePlaceholder) {
					DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(targetShape);
					activity.getModeHandler().setTextEditMode(true, doc, null, new Point((int)e.getX(), (int)e.getY()));
				}
				// Empty picture placeholder. Inserts a picture from the gallery.
				else if (PlaceholderUtil.isEmptyPlaceholder(targetShape) && isImagePlaceholder) {
					// An empty picture placeholder runs the insert-from-gallery action with the
					// selected extra set.
					ShowAction insertPictureAction = ((ShowEditorActivity)mContext).getAction(R.id.show_action_insert_picture_from_gallery); 
					TFAction.Extras extras = new TFAction.Extras(1);
					TFAction.setExtraSelected(extras, true);
					insertPictureAction.action(extras);
				}
				else {
					// For a table, fresh cell bounds locate the cell under the tap. Any current
					// text editing ends, the table gets a client textbox if it has no document,
					// and text editing starts on the cell's document.
					if(targetShape instanceof ShowTableShape) {
						handled = true;
						IShape shape = getOneTargetShape();
						if (shape != null && shape instanceof ShowTableShape) {
							float touchX = e.getX();
							float txouchY = e.getY();
							ShowTableShape table = (ShowTableShape)shape;
							Integer rowSize = table.getRowSize();
							Integer colSize = table.getColumnSize();

							if (rowSize != null && colSize != null) {
								ShowTableBounds tableBounds = new ShowTableBounds();
								tableBounds.updateCellBounds((ShowActivity) mContext, table);
								CellInfo cellInfo = tableBounds.getSelectedCellInfo(table, slideView.getScale(), touchX, txouchY);
								if (cellInfo != null) {
									TableCell cell = cellInfo.getSelectedCell();
									if (cell != null) {
										DefaultStyledDocument doc = cell.getTextBody().getDefaultStyledDocument();
										doc.setShapeObject(shape);
										ShowModeHandler modeHandler = activity.getModeHandler();
										cellTracker.changeNewCellInfoToCellTracker(cellInfo);

										if (modeHandler.isTextEditMode()) {
											modeHandler.setTextEditMode(false, null, null, null);
										}
										if (ShowTextViewerUtils.getDocument(table) == null) {
											TableCell newCell = cellInfo.getSelectedCell();
											if (newCell != null) {
												DefaultStyledDocument newDoc = newCell.getTextBody().getDefaultStyledDocument();
												table.setClientTextbox(new ShowClientTextbox(newDoc));
												ShowModeHandler handler = activity.getModeHandler();
												handler.updateToolbarState();
											}
										}
										
										modeHandler.setTextEditMode(true, doc, cellInfo, new Point((int)touchX, (int)txouchY));
									}
								}
							} else {
								// Without row or column counts, the cell tracker below is not
								// updated.
								handled = false;
							}
						}
					
						if (handled) {
							// Points the shared cell tracker at this table and replays the touch
							// so the tapped cell becomes the selection.
							cellTracker.target = (ShowTableShape) targetShape;
							cellTracker.setSelectedLine(0);
							cellTracker.onDown(e, (ShowTableShape)targetShape, slideView.getScale());
							invalidateSelf();
						}
					}
					// This branch always runs the base double tap, and its result replaces
					// handled; the value set above only controls the cell tracker update.
					handled = super.onDoubleTap(e);
				}
			}
		}
		else {
			// With nothing under the tap, the editor's input handler takes the double tap.
			handled = activity.getInputHandler().onDoubleTap(e);
		}
		return handled;
	} // onDoubleTap(MotionEvent)

	@Override
	public boolean onDown(MotionEvent e) {
		// Stops the grandparent from intercepting this gesture; onScroll allows it again when
		// there is no tracking mode.
		if(slideView.getParent() != null && slideView.getParent().getParent() != null) {
			slideView.getParent().getParent().requestDisallowInterceptTouchEvent(true);
		}
		IShapeList target = this.target;
		IShape targetShape = getOneTargetShape();
                
		if(targetShape instanceof ShowTableShape) {
			// A table gets the first chance. If the cell tracker takes the touch, mode 100 skips
			// the base handle hit-test; if not, mode 0 lets the normal handling below run.
			boolean handled = cellTracker.onDown(e, (ShowTableShape)targetShape, slideView.getScale());
			
			if(handled) {
				setMode(MODE_TABLE_CELL);
				return true;
			}
			else {
				setMode(0);
			}
		}
		 
		
		if (target.size() > 0) {
			// Check the mode.
			int mode = getTargetMode(e);
			if (mode != 0) {
				setMode(mode);
				switch(mode) {
				case 1 :
					// Only a multi-selection records the touched shape. Case 1 has no break, so
					// moves also build the guide sets.
					if (target.size() > 1) {
						this.touchedShape = (IShape) multiShapeBoundsAdapter.findShapeAt(e.getX(), e.getY());
					}
				case 2 :
				case 3 :
				case 4 :
				case 5 :
					guidesList.clear();
					matchedGuideLines.clear();
					
					// Three guide sets: ShowGuides, the slide bounds, and the bounds of every
					// shape on the slide after flattening groups.
					guidesList.add(new ShowGuides(slideView));
					guidesList.add(new ShowSlideBoundsGuides(slideView));
					ShowShapeBoundsGuides guides = new ShowShapeBoundsGuides(slideView);
					IShapeList slist = slideView.getSlide().getShapeList(); 
					IShapeList linerList = DrawingUtil.treeToLinearList(slist, true);
					
					guides.generateGuideLines(linerList);
					guidesList.add(guides);
					break;
				}
			}
		}
		
		// Always true, so the gesture detector keeps delivering this touch stream.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Without a tracking mode, the input handler takes the fling.
		if (mode == 0) {
			ShowEditorActivity activity = (ShowEditorActivity)mContext;
			activity.getInputHandler().onFling(e1, e2, velocityX, velocityY);
		}
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
		// The flag is set only during a tracking mode; onScale then resizes instead of zooming,
		// and onUp clears it.
		if (mode != 0) {
			isLongPressed = true;
		}
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		boolean handled = false;

		// Mode 8 ignores pinch gestures. A span change of one pixel or less is ignored as noise.
		if(getMode() != 8) {
			if (Math.abs(detector.getCurrentSpan() - detector.getPreviousSpan()) > 1) {
				// If long clicked, resize and moves.
				if(isLongPressed) {
					updateTracker(target);
					handled = true;
				} else {
					// Without a long press, tracking is dropped and the pinch zooms the view.
					setMode(0);
					handled = ((ShowEditorActivity)mContext).getInputHandler().onScale(detector);
				}
			}
		}

		return handled;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Scale start and end always go to the input handler.
		return ((ShowEditorActivity)mContext).getInputHandler().onScaleBegin(detector);
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		((ShowEditorActivity)mContext).getInputHandler().onScaleEnd(detector);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean isDrag = true;
		boolean handled = false;
		
		// Shape bounds tracker drag.
		if (mode != 0) {
			// Recorded for the size/position label in draw.
			moveX = e2.getX();
			moveY = e2.getY();

			
			IShape target = getOneTargetShape();
			if(target instanceof ShowTableShape) {
				// Only with a cell selection. A pressed multi-selector moves its guide corner to
				// the finger; otherwise the active size handler drags.
				if(cellTracker.getStartCellOfSelection() != null) {
					// Actively use the MultiSelectHandler.
					if (cellTracker.isPressed) {
						cellTracker.multiSelector.guideX = e2.getX();
						cellTracker.multiSelector.guideY = e2.getY();
						handled = true;
					}

					// Actively use the TableCellSizeHandler.
					if(!handled) {
						boolean resized = false;
						if (cellTracker.isActiveCellSizeHandler) {
							if (cellTracker.isActiveHorizontalHandler) {
								resized = cellTracker.colSizeHandler.onScroll(e2);
							} else {
								resized = cellTracker.rowSizeHandler.onScroll(e2);
							}
						}
						// If nothing resized while the multi-selector is active, both handlers
						// still get the event; only a real resize updates the location value.
						if (!resized && cellTracker.isActiveMultiSelector) {
							cellTracker.colSizeHandler.onScroll(e2);
							cellTracker.rowSizeHandler.onScroll(e2);
						}
						if (resized) {
							cellTracker.setLocationValue(e2);
							handled = true;
						}
					}
				}

				// A handled table gesture redraws and returns, skipping the base shape drag.
				if(handled) {
					invalidateSelf();
					return isDrag;
				}
			}
			
			// Shape bounds drag.
			isDrag = super.onScroll(e1, e2, distanceX, distanceY);
		} else {
			// Let the parents intercept the touch events again.
			if (slideView.getParent() != null && slideView.getParent().getParent() != null) {
				// Without a tracking mode the parents may intercept again, e.g. to scroll; true is
				// still returned.
				slideView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
			}
		}

		return isDrag;
	} // onScroll(MotionEvent, MotionEvent, float, float)
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return showContextMenu(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		ShowEditorActivity activity = (ShowEditorActivity)mContext;
		
		// If the text view gets the focus, lose the focus.
		if (activity.clearFocusView()) {
			return true;	
		}

        // Mode finish.
		if(getMode() == 0 || getMode() == 8) {
			// When idle or ending a multi-selection, the tap re-hit-tests the selection and resets
			// the mode before the base handling.
			setTarget(e.getX(), e.getY());
			setMode(0);
		}

		return super.onSingleTapUp(e);
		
	}

	@Override
	public boolean onUp(MotionEvent e) {
		// Guides and the label position are cleared on every release, before any early return.
		guidesList.clear();
		matchedGuideLines.clear();
		
		moveX = -1;
		moveY = -1;
		
		// Ending mode 8 shows a toast at the top right, then the context menu.
		if (getMode() == 8) {
			setMode(0);
			Resources res = this.mContext.getResources();
			((TFActivity)this.mContext).showToastMessage(res.getString(R.string.end_multi_selection), Gravity.TOP|Gravity.RIGHT);
			showContextMenu(e);
		}
		
		// Without a tracking mode the release is not consumed, and neither table nor base handling
		// runs.
		if (mode == 0) {
			return false;
		}
		
		IShape targetShape = getOneTargetShape();
		if(targetShape instanceof ShowTableShape) {
			boolean handled = false;
			ShowTableShape table = (ShowTableShape) targetShape;
			float scale = slideView.getScale();

			// The size handler is switched off before its drag is finished below.
			cellTracker.isActiveCellSizeHandler = false;
			CellInfo endPointCell = ShowTableUtils.getEndPointCell(cellTracker.selectedCellInfos);
			if (endPointCell != null) {
				//Actively use the TableCellSizeHandler
				float locationGap;
				// The gap comes from the column handler when the horizontal one was active, else
				// from the row handler.
				if (cellTracker.isActiveHorizontalHandler) {
					locationGap = cellTracker.colSizeHandler.getLoctionGap();
				} else {
					locationGap = cellTracker.rowSizeHandler.getLoctionGap();
				}
				Boolean isHorizontal = Boolean.valueOf(cellTracker.isActiveHorizontalHandler);
				ShowShapeBoundsAdapter adapter = cellTracker.adapter;
				// Undo bracket: beginEdit, resize, post an edit only if the resize worked, and
				// endEdit either way. The bounds listener is told only when an edit was posted,
				// and without undo support nothing is recorded.
				if (adapter.undoSupport != null) {
					adapter.undoSupport.drawingUndoManager.beginEdit();
				}
				boolean resized = TableBoundsChanger.resizeCell(adapter.view.getContext(), TableCellTracker.tableBoundsHandler,
						table, endPointCell, scale, locationGap, isHorizontal);
				ShowTableCellSizeEdit edit = null;
				if (resized) {
					edit = new ShowTableCellSizeEdit((ShowEditorActivity) adapter.view.getContext(), endPointCell,
							table, locationGap, isHorizontal);
				}
				IShapeList changedShapes = new ShapeRange();
				changedShapes.add(table);
				if (adapter.undoSupport != null) {
					if (edit != null) {
						adapter.undoSupport.drawingUndoManager.postEdit(edit);
						adapter.undoSupport.drawingUndoManager.endEdit();
						if (adapter.boundsChangeListener != null) {
							adapter.boundsChangeListener.onBoundsChange(changedShapes);
						}
					} else {
						adapter.undoSupport.drawingUndoManager.endEdit();
					}
				}
				// Both handlers always get the release so their drag state ends.
				cellTracker.colSizeHandler.onUp(e);
				cellTracker.rowSizeHandler.onUp(e);

				if (resized) {
					cellTracker.updateSelectedCellInfosByTouchedRange(table);
					handled = true;
				} else {
					// Actively use the MultiSelectHandler
					boolean selected = false;
					TableCellTracker<IShape>.MultiSelector multiSelector = cellTracker.multiSelector;
					// A multi-selector release is clamped to the table's right and bottom edges in
					// zoomed pixels, then the cell there is found. Spans extend the end: row 2,
					// column 1 with rowSpan 2 and gridSpan 3 gives end row 3 and end column 3.
					if (cellTracker.isPressed) {
						multiSelector.guideX = -1;
						multiSelector.guideY = -1;
						cellTracker.isPressed = false;
						ShowTableShape selectorTarget = cellTracker.target;
						RectangularBounds bounds = (RectangularBounds) selectorTarget.getBounds();
						float right = ShowUtils.twipToPixel(bounds.getX() + bounds.getWidth()) * scale;
						float bottom = ShowUtils.twipToPixel(bounds.getHeight() + bounds.getY()) * scale;
						float x = e.getX();
						float limitedX = x > right ? right : x;
						float y = e.getY();
						float limitedY = y > bottom ? bottom : y;
						CellInfo cellInfo = TableCellTracker.tableBoundsHandler.getSelectedCellInfo(selectorTarget,
								scale, limitedX, limitedY);
						if (cellInfo != null) {
							int rowIndex = cellInfo.getRowIndex();
							int colIndex = cellInfo.getColIndex();
							TableCell cell = selectorTarget.getTableRowList().get(rowIndex).getTableCellList().get(colIndex);
							Integer rowSpan = cell.getRowSpan();
							Integer gridSpan = cell.getGridSpan();
							int endRow = rowSpan.intValue() > 1 ? rowSpan.intValue() - 1 + rowIndex : rowIndex;
							int endColumn = gridSpan.intValue() > 1 ? gridSpan.intValue() - 1 + colIndex : colIndex;
							cellTracker.endCellRowIndex = endRow;
							cellTracker.endCellColumnIndex = endColumn;
							cellTracker.updateSelectedCellInfosByTouchedRange(selectorTarget);
							// Merge cells is enabled after a range selection and disabled when
							// none was made.
							cellTracker.activity.getSPopupManager().setEnabled(R.id.show_action_table_merge_cells, true);
							selected = true;
						}
					}

					if(selected) {
						ContextMenuHandler contextMenuHandler = cellTracker.activity.getContextMenuHandler();
						if (contextMenuHandler != null && cellTracker.target instanceof ShowTableShape) {
							// Menu 15 opens at the raw screen position of the release.
							contextMenuHandler.showContextMenu(15, cellTracker.activity.getActiveSlideView(), 2,
									(int)e.getRawX(), (int)e.getRawY(), Integer.valueOf(100), Integer.valueOf(100));
						}
						cellTracker.activity.getModeHandler().updateToolbarState();
						handled = true;
					} else {
						cellTracker.activity.getSPopupManager().setEnabled(R.id.show_action_table_merge_cells, false);
					}
				}
			}

			if(handled) {
				updateTracker(target);
				// When a table gesture is handled, the base class never sees the release, so the
				// long press flag is cleared here.
				isLongPressed = false;
				// Returns false and skips the base release, which would otherwise treat this as a
				// shape move or resize.
				return false;
			}
		}

		// The base class finishes the shape move or resize. The redraw then removes the guide
		// lines and label cleared above.
		boolean handled = super.onUp(e);
		if (ShowPreferences.getShowCenterEdgeGuides(mContext) || ShowPreferences.getShowObjectSizeLocationAngle(mContext)) {
			invalidateSelf();
		}

		isLongPressed = false;
		
		return handled;
	} // onUp(MotionEvent)
	
	@Override
	public void setTarget(IShapeList target) {
		IShapeList shapeList = target;
		ShowEditorActivity activity = (ShowEditorActivity)mContext;
		AsyncShowDoc doc = activity.getCore().getDocumentController().getAsyncShowDoc();
		int activeSlideIndex = activity.getCore().activeSlideIndex;

		// The selection changes only when the document is loaded and the active slide is editable;
		// otherwise the request is ignored.
		if (doc != null && doc.isEditableState(activeSlideIndex)) {
			super.setTarget(shapeList);
		}
	}

	@Override
	protected boolean showContextMenu(MotionEvent e) {
		ShowEditorActivity activity = (ShowEditorActivity)mContext;
		ContextMenuHandler contextMenuHandler = activity.getContextMenuHandler();
		if (contextMenuHandler != null) {
			IShapeList shapeList = this.target;
			IShape shape = getOneTargetShape();

			// With nothing selected, the tap goes to the input handler and no menu is shown.
			if (shapeList.size() == 0) {
				return activity.getInputHandler().onSingleTapConfirmed(e);
			}
			else {
				int menuId = -1;
				boolean showEditMenu = false;	
				boolean showHyperLinkMenu = false;
				Integer[] location = null;

				// Multi-selection uses menu 11 when any shape is a table or placeholder, else 12,
				// with edit items shown.
				if (shapeList.size() > 1) {
					showEditMenu = true;
					boolean isTable = false;
					for(int i=0;i<shapeList.size();i++) {
						IShape tempShape = shapeList.get(i);
						if(tempShape instanceof ShowTableShape || PlaceholderUtil.isPlaceholder(tempShape)) {
							isTable = true;
							menuId = 11;
							break;
						}
					}
					if(!isTable) {
						menuId = 12;
					}
				} else if(shape instanceof ShowTableShape) {
					// For a single table the cell tracker returns a menu location. {-1,-1} means
					// only the base tap runs, any other location opens menu 4 there, and null
					// opens menu 3.
					location = cellTracker.onSingleTapConfirmed(e, (ShowTableShape)shape, slideView.getScale());
					invalidateSelf();
					if(location != null) {
						if (location[0].intValue() == -1 && location[1].intValue() == -1) {
							return super.onSingleTapConfirmed(e);
						}
						menuId = 4;
						showEditMenu = true;
					} else {
						menuId = 3;
						showEditMenu = true;
					}
				} else {
					// Groups use menu 13 without edit items, chart hosts 10, text-capable shapes
					// that are not picture placeholders 1, and other shapes 2.
					if(shape instanceof GroupShape) { 
						menuId = 13;
					} else if (shape instanceof CVHostControlShape) {
						menuId = 10;
						showEditMenu = true;
					} else {
						if (ShapeTypeUtils.canHaveText(shape) && !PlaceholderUtil.isPicturePlaceholder(shape)) {
							menuId = 1;
							showEditMenu = true;
						} else {
							menuId = 2;
							showEditMenu = true;
						}
					
					}
					
					// No edit or hyperlink menu for media shapes.
					if(shape instanceof ShowMediaShape) {
						showEditMenu = false;
					} else {
						// A placeholder with a type shows edit items only when it has client data
						// and a text document with content.
						if(PlaceholderUtil.getPlaceholderType(shape) != 0) {
							DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(shape);
							if(doc != null && shape.getClientData() != null) {
								showEditMenu = doc.getLength() > 0;
							} else {
								showEditMenu = false;
							}
						}
						
						// Ink shapes never show edit items.
						showEditMenu = shape.isInkType() ? false : showEditMenu;
						
						// The hyperlink id comes from client data for normal shapes and from the
						// text viewer for placeholders; null or -1 means no hyperlink menu.
						Integer hLinkId = -1;
						if(!PlaceholderUtil.isPlaceholder(shape)) {
							ShowClientData clientData = (ShowClientData)shape.getClientData();
							if(clientData != null) {
								hLinkId = clientData.getHyperlinkClickID();
							}
						} else {
							hLinkId = ShowTextViewerUtils.getHyperLinkId(shape);
						}
						
						if(hLinkId != null && hLinkId != -1) {
							showHyperLinkMenu = true;
						}
					}
				} // End if not multi selection
				
				EditableSlideView slideView = this.slideView;
				// The cell menu opens even during text editing; other menus are suppressed while
				// text is being edited.
				if(menuId == 4) {
					contextMenuHandler.showContextMenu(menuId, slideView, 2, (int)e.getRawX(), (int)e.getRawY(), location[0], location[1]);
				} else if(!activity.getModeHandler().isTextEditMode()) {
					activity.showUnfoldSpopup();
					contextMenuHandler.showContextMenuWithHyperLink(menuId, slideView, 2, (int)e.getRawX(), (int)e.getRawY(), showEditMenu, showHyperLinkMenu);
				}
			}
		}

		// The base single-tap handling runs after the menu, and its result is returned.
		return super.onSingleTapConfirmed(e);
	}
	
	@Override
	public void updateTracker(IShapeList targets) {
		if(targets != null && targets.size() > 0) {
			IShape shape = targets.get(0);
            // Table cell tracking only when a single table is selected
			if(shape instanceof ShowTableShape && targets.size() == 1) {
				trackerBoundsDatas.clear();
                cellTracker.updateTableCellTracker(shape);
                RectF rectangularBounds = new RectF();
                Context context = mContext;
                ShowTableShape table = (ShowTableShape) shape;
                ShowTableBounds tableHandler = TableCellTracker.tableBoundsHandler;
                setTrackerBoundsData(ShowShapeUtils.getBoundsForTable(context, table, tableHandler, rectangularBounds, slideView.getScale()), 0, false);
			} else {
				// clear cell information when update tracker
				if(cellTracker.selectedCellInfos != null) {
					// Any other selection resets the table cell selection before the base update.
					cellTracker.resetCellTracker();
				}
				super.updateTracker(targets);
			}
		} else {
			// A null or empty selection clears all tracker bounds and redraws.
			trackerBoundsDatas.clear();
			invalidateSelf();
		}
		
	}
}
