/*
 * Paints the drawing layer of a spreadsheet view onto an Android canvas: either one chart that
 * fills a chart sheet, or the sheet's shapes, embedded charts and comment callouts, each placed in
 * view pixels from its row/column anchor. init must be given a view guide before paint runs, and
 * updateSize supplies the view width and height used to skip off-screen shapes. Shapes are
 * recorded once into Picture objects and charts are rendered once into bitmaps. Both are cached
 * per object in maps that removeCache and clearCache empty. Comment shapes also get a leader line
 * with an arrowhead pointing at their cell.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Display;
import android.view.WindowManager;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.calc.view.data.ColViewInfo;
import com.tf.thinkdroid.calc.view.data.RowViewInfo;
import com.tf.thinkdroid.calcchart.view.chart.AndroidChartViewPainter;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SheetDrawingPainter {
	/**
	 * Built with this painter, so the renderers it creates can reach the painter's state.
	 */
	private CalcShapeRendererFactory shapeRendererFactory;
	
	private Context context;
	private SheetViewGuide viewGuide;
	public CVSheet sheet;
	
	/**
	 * When isDrawComment is true and tempShape is set, paint draws tempShape as an extra comment
	 * after the shape list. tempComment supplies its row and column, and drawCommentPath falls
	 * back to it when a shape has no CV_COMMENT.
	 */
	public CVAutoShape tempShape = null;
	public CVComment tempComment = null;
	public boolean isDrawComment = false;

	/**
	 * Pictures are recorded with their origin at 0,0 and sized to the shape's pixel rect at the
	 * zoom in effect when first recorded. Later frames scale them to the current rect rather than
	 * re-recording them.
	 */
	public AbstractMap<IShape, Picture> shapeCache;
	/**
	 * Chart bitmaps keyed by ChartDoc, built at the pixel size of the first paint that needs them
	 * and stretched afterwards.
	 */
	public AbstractMap<ChartDoc, Bitmap> chartCache;

	/**
	 * Scratch rectangles and matrix reused on every paint call to avoid per-frame allocation.
	 */
	private Rect tempRect = new Rect();
	private Rect twipRect = new Rect();
	private RectF tempRectF = new RectF();
	private RectF tempRotRectF = new RectF();
		
	private Matrix tempMatrix = new Matrix();	
	private Paint boxPaint;
	private Path boxPath;
	private Paint autoFilterPainter = null;
	
	/**
	 * Set by init; chartSheetWidth and chartSheetHeight are computed once from the display and
	 * stay fixed afterwards.
	 */
	private boolean chartType;
	private int chartSheetWidth;
	private int chartSheetHeight;
	/**
	 * View size from updateSize, used for culling. While both are zero, only shapes whose rect
	 * reaches the view's top-left corner, or that carry comments, are drawn.
	 */
	private int w, h;
	/**
	 * Index handed to viewGuide.getXOnView and getYOnView for every cell-to-pixel conversion.
	 */
	private int position;
	
	/** temporary value for caching rows' and columns' twips values */
	private transient TwipValue temp = new TwipValue(0, 0);
	/** caching rows' and columns' twips values */
	private List<TwipValue> cTwips = new ArrayList<TwipValue>();
	private List<TwipValue> rTwips = new ArrayList<TwipValue>();
	
	public SheetDrawingPainter(Context context, int position) {
		this.context = context;
		this.position = position;
		this.chartCache = new HashMap<ChartDoc, Bitmap>();
		this.shapeCache = new HashMap<IShape, Picture>();
		shapeRendererFactory = new CalcShapeRendererFactory(this);
		boxPaint = new Paint();
		boxPaint.setAntiAlias(TFConfiguration.ANTI_ALIAS);
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPath = new Path();
	}
	
	/**
	 * Renders the chart at the origin of a new ARGB bitmap sized to dstRect; dstRect's position is
	 * ignored. A zero width or height makes createBitmap throw, so the shape loop checks for a
	 * positive size before calling this.
	 */
	private static Bitmap buildChartCache(CVSheet cvSheet, ChartDoc chart, Rect dstRect) {
		Bitmap out = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Rect rect = new Rect(0, 0, dstRect.width(), dstRect.height());
		AndroidChartViewPainter p = new AndroidChartViewPainter(chart, cvSheet, cvSheet);
		p.setupChart();
		p.paintChart(canvas, rect);
		return out;
	}
	
	/**
	 * The target point is the top edge of the comment's row at the right edge of its column, in
	 * view pixels. A line runs to it from the nearest corner of the shape box, ending in a filled
	 * arrowhead. Nothing is drawn when the target lies inside cropRect.
	 */
	private void drawCommentPath(Canvas canvas, IShape b, RectF cropRect, int degree, int length) {
		
		CVComment comment = (CVComment) b.get(IShape.CV_COMMENT);
		if (comment == null) {
			comment = tempComment;
		}
		// Either the shape's own comment or tempComment must be non-null here.
		int row = comment.row;
		int col = comment.col;
		
		//use the right-most column of the merged range.
		CVRange mRange = sheet.getMergedCells().getMergeRange(row, col);
		if (mRange != null) {
		    col = mRange.getCol2();
		}		

		// Horizontal distance is measured from the first visible column up to col + 1, then
		// shifted by that first column's view position. Vertical distance is measured the same way
		// from the top visible row to row.
		int si = viewGuide.getSheet().getLeftCol(); 
		int ei = col + 1;
		int sl = 0;
		int x1 = CVShapeBounds.calcX(si, ei, sl, sheet, sheet.getZoomRatio());
		int x = x1 + viewGuide.getXOnView(position, sheet.getLeftCol());
		int y1 = CVShapeBounds.calcY(viewGuide.getSheet().getTopRow(), row, 0, sheet, sheet.getZoomRatio());
		int y = y1 + viewGuide.getYOnView(position, sheet.getTopRow());
		
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		
		Point2D point = getClosetPoint(b.getBounds(), x, y);					
		if (!cropRect.contains(x, y)) { 
		    canvas.drawLine((int) point.getX(), (int) point.getY(), x, y, paint);

		    //draw the arrow.
		    double arrowLineLength = 15;
		    double arrowAngle = Math.toRadians(20.0);
		    // dy is negated because canvas y grows downward, so radian becomes a standard
		    // counter-clockwise angle from corner to target. Example: target 10 px left of and 10
		    // px below the corner gives dy = -10, dx = -10, asin gives π/4, the dx branch gives
		    // 3π/4, and the dy branch gives 5π/4, which points down-left.
		    double dy = -(y - point.getY());
		    double dx = x - point.getX();
		    double dist = Math.sqrt(dy * dy + dx * dx);
		    double radian = Math.asin(Math.abs(dy) / dist);
		    if (dx < 0.0) {
		        radian = Math.PI - radian;
		    }
		    if (dy < 0.0) {
		        radian = 2 * Math.PI - radian;
		    }
		    
		    int[] xpos = new int[3];
		    int[] ypos = new int[3];
		    
		    Path path = new Path();
		    xpos[0] = x;
		    ypos[0] = y;
		    path.moveTo(x, y);
		    
		    // Each arrowhead barb lies 15 px back from the tip, along the line turned by +20° or
		    // -20°. Cosine is subtracted and sine added because stepping back toward the corner
		    // reverses direction and the y axis is flipped.
		    double x2 = x - arrowLineLength * Math.cos(radian + arrowAngle);
		    double y2 = y + arrowLineLength * Math.sin(radian + arrowAngle);
		    xpos[1] = (int) Math.round(x2);
		    ypos[1] = (int) Math.round(y2);
		    path.lineTo((int) Math.round(x2), (int) Math.round(y2));
		    
		    double x3 = x - arrowLineLength * Math.cos(radian - arrowAngle);
		    double y3 = y + arrowLineLength * Math.sin(radian - arrowAngle);
		    xpos[2] = (int) Math.round(x3);
		    ypos[2] = (int) Math.round(y3);
		    path.lineTo((int) Math.round(x3), (int) Math.round(y3));
		            	    
		    // The line above used the default stroke style; switching to fill turns the
		    // three-point path into a solid triangle.
		    paint.setStyle(Paint.Style.FILL);
		    canvas.drawPath(path, paint);
		}
	}
	
	/**
	 * Uses the four corners of the shape's view rect, ordered top-left, bottom-left, bottom-right,
	 * top-right. On a tie, the earlier corner wins because only a strictly smaller distance
	 * replaces it.
	 */
	private Point2D getClosetPoint(IClientBounds bounds, int x, int y) {
	    Point2D[] pos = new Point2D[4];				
	    Rect rect = getShapeRect(bounds, false);
		pos[0] = new Point2D.Float(rect.left, rect.top);
		pos[1] = new Point2D.Float(rect.left, rect.top + rect.height());
		pos[2] = new Point2D.Float(rect.left + rect.width(), rect.top + rect.height());
		pos[3] = new Point2D.Float(rect.left + rect.width(), rect.top);
		
		Point2D closePoint = pos[0];
		double min = closePoint.distance(x, y);
		for (int i = 1; i < 4; i++) {
		    Point2D temp = pos[i];
		    double tmp = temp.distance(x, y);
		    if (tmp < min) {
		        min = tmp;
		        closePoint = temp;
		    }
		}
		return closePoint;
	}
	
	/**
	 * Converts a cell anchor into view pixels. Column offsets are in 1024ths of the anchor
	 * column's width and row offsets are in 256ths of the row's height. Example: an 80 px column
	 * with colOffset1 512 gives 80*512>>10 = 40 px; a 20 px row with rowOffset1 128 gives 10 px.
	 * The bounds must be CVShapeBounds or the cast throws.
	 */
	private Rect getShapeRect(IClientBounds bounds, boolean includeMargin) {
		Rect rect = new Rect();
		CVShapeBounds shapeBounds = (CVShapeBounds) bounds;
        CVRCBounds crc = shapeBounds.getRcBounds();
        
        int row1 = crc.row1;
        int col1 = crc.col1;
        int row2 = crc.row2;
        int col2 = crc.col2;
        
        int x = viewGuide.getXOnView(position, col1);
        int y = viewGuide.getYOnView(position, row1);
        int w = viewGuide.getColWidth(col1, false);
        int h = viewGuide.getRowHeight(row1, false);
        
        rect.left = x + (w * crc.colOffset1 >> 10);
        rect.top = y + (h * crc.rowOffset1 >> 8);

        x = viewGuide.getXOnView(position, col2);
        y = viewGuide.getYOnView(position, row2);
        w = viewGuide.getColWidth(col2, false);
        h = viewGuide.getRowHeight(row2, false);
        
        rect.right = x + (w * crc.colOffset2 >> 10);
        rect.bottom = y + (h * crc.rowOffset2 >> 8);
        return rect;
	}
	
    /**
     * Writes into outRect and returns it; callers pass the shared twipRect, so each call
     * overwrites the previous result.
     */
    private static Rect pixelToTwipBounds(Rect srcRect, Rect outRect) {

        outRect.left = CVUnitConverter.pixelToTwip(srcRect.left);
        outRect.right = CVUnitConverter.pixelToTwip(srcRect.right);
        outRect.top = CVUnitConverter.pixelToTwip(srcRect.top);
        outRect.bottom = CVUnitConverter.pixelToTwip(srcRect.bottom);
        return outRect;
    }
	/**
	 * Also empties DrawingImageManager's unlimited image cache, not only this painter's maps.
	 */
	public final void clearCache() {
		chartCache.clear();
		shapeCache.clear();
		
		DrawingImageManager.clearUnlimitedCache();
	}
	
	/**
	 * Must run before paint, since paint reads viewGuide and sheet directly.
	 */
	public final void init(SheetViewGuide viewGuide) {
		this.viewGuide = viewGuide;
		this.sheet = viewGuide.getSheet();
		
		// sheet type 2 is a chart sheet
		chartType = sheet.getSheetType() == 2;
		if(chartType) {
			if(chartSheetWidth <= 0 || chartSheetHeight <= 0) {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				int deviceWidth = display.getWidth();
				int deviceHeight = display.getHeight();
				
				// Swapping keeps the longer side as the width. Example: an 480x800 display becomes
				// 800x480, and the chart sheet becomes 1600x960.
				if(deviceWidth < deviceHeight) {
					int width = deviceWidth;
					deviceWidth = deviceHeight;
					deviceHeight = width;
				}
				chartSheetWidth = deviceWidth << 1;
				chartSheetHeight = deviceHeight << 1;
			}
			// Chart bitmaps from a previously shown sheet are dropped when a chart sheet is set
			// up.
			chartCache.clear();
		}
	}
	
	/**
	 * disposing is passed on to the renderer factory and also makes shapes bypass the picture
	 * cache.
	 */
	public final void paint(Canvas g, SheetFilm film, boolean disposing) {
		if(chartType) {
    		// A chart sheet without a chart draws nothing, because the shape branch is in the
    		// else.
    		ChartDoc chart = sheet.getChartDoc4ChartSheet();
    		if(chart != null) {
	    		float f = viewGuide.getZoomFactor();
	    		// The target rect follows the current zoom. A bitmap cached at an earlier zoom is
	    		// stretched into it rather than rebuilt.
	    		int w = (int) (chartSheetWidth * f);
	    		int h = (int) (chartSheetHeight * f);
	    		Rect rc = tempRect;
	    		rc.set(0, 0, w, h);
	
	    		Bitmap b = chartCache.get(chart);
	    		if(b == null) {
	    			b = buildChartCache(sheet, chart, rc);
	    			chartCache.put(chart, b);
	    		}
	
	    		int scrollX = viewGuide.getScrollX();
	    		int scrollY = viewGuide.getScrollY();
	
	    		// Returns early only when the scroll passes the bitmap on both axes.
	    		if(scrollX > b.getWidth() && scrollY > b.getHeight()) {
	    			return;
	    		}
	
	    		// Save and restore keep the scroll translation from leaking into later drawing on
	    		// the same canvas.
	    		g.save(Canvas.MATRIX_SAVE_FLAG);
	    		g.translate(-scrollX, -scrollY);
	    		g.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), rc, null);
	    		g.restore();
				return;
    		}

		}
		else {
		    SheetViewGuide viewGuide = this.viewGuide;
		    CVSheet sheet = this.sheet;
		    boolean fastFlingRunning = viewGuide.isFastFlingRunning();
    		IShapeList shapeList = sheet.getShapeList();
    		int len = shapeList.size();
    		if(len > 0) {
    			CalcShapeRendererFactory shapeRendererFactory = this.shapeRendererFactory;
    			
    			// Visible index range from the film's first and last row and column infos; each
    			// list is assumed to hold at least one entry.
    			int minRow = ((RowViewInfo) film.rowInfos.infos[0]).index;
    			int maxRow = ((RowViewInfo) film.rowInfos.getLastInfo()).index;
    			
    			int minCol = ((ColViewInfo) film.colInfos.infos[0]).index;
    			int maxCol = ((ColViewInfo) film.colInfos.getLastInfo()).index;
    			
    			Rect rect = new Rect();
    			RectF tempRectF = this.tempRectF;
    			RectF tmpRotRectF = this.tempRotRectF;
    			Rect twipRect = this.twipRect;
    			Matrix tmpMatrix = this.tempMatrix;
    			float f = viewGuide.getZoomFactor();

                int w = this.w;
                int h = this.h;
                int position = this.position;
    			
    			for(int i = 0; i < len; i++) {
    				IShape shape = shapeList.get(i);
    				boolean hasComment = ((CVComment) shape.get(IShape.CV_COMMENT)) != null;
    				// Shapes without comments go on to culling even when hidden. Comment shapes go
    				// on only when shown or temporarily visible, so the CVAutoShape cast runs only
    				// for hidden comment shapes.
    				if (!hasComment || !shape.isHidden() || ((CVAutoShape) shape).isTempVisible()) {
        				boolean isRotatedShape = shape.getRotation() != 0;
        				IClientBounds bounds = shape.getBounds();
        				if(bounds instanceof CVShapeBounds) {
        					CVRCBounds crc = ((CVShapeBounds) bounds).getRcBounds();
    						int r1;
    						int c1;
    						int r2;
    						int c2;
    						if(isRotatedShape) {
    							r1 = crc.row1;
    							c1 = crc.col1;
    							r2 = crc.row2;
    							c2 = crc.col2;
    							
    							// Rotation can move a shape outside its anchor cells, so the
    							// anchor range is widened by half its larger span before the
    							// visibility test. Example: rows 10–14 and cols 2–3 give offset
    							// max(4,1)/2 = 2, which tests rows 8–16 and cols 0–5, with the
    							// start clamped at 0.
    							int offset = Math.max(r2 - r1, c2 - c1) / 2;
    							
    							if (Math.max(0, r1 - offset) > maxRow || Math.max(0, c1 - offset) > maxCol ||
    									(r2 + offset < minRow || c2 + offset < minCol)) {
    								continue;
    							}    							
    						}
    						else {
    							// An unrotated shape is skipped as soon as its anchor range cannot
    							// overlap the visible rows and columns.
    							r1 = crc.row1;
    							c1 = crc.col1;
    							if(r1 > maxRow || c1 > maxCol) continue;
    							
        						r2 = crc.row2;
        						c2 = crc.col2;
        						if(r2 < minRow || c2 < minCol) continue;    							
    						}
    						
    						int x = viewGuide.getXOnView(position, c1);
    						int y = viewGuide.getYOnView(position, r1);
    						int w1 = viewGuide.getColWidth(c1, false);
    						int h1 = viewGuide.getRowHeight(r1, false);
    						
    						rect.left = x + (w1 * crc.colOffset1 >> 10);
    						rect.top = y + (h1 * crc.rowOffset1 >> 8);

    						x = viewGuide.getXOnView(position, c2);
    						y = viewGuide.getYOnView(position, r2);
    						w1 = viewGuide.getColWidth(c2, false);
    						h1 = viewGuide.getRowHeight(r2, false);
    						
    						rect.right = x + (w1 * crc.colOffset2 >> 10);
    						rect.bottom = y + (h1 * crc.rowOffset2 >> 8);
    						
    						// The rotated rect's bounding box is culled against the view size.
    						// rect itself stays unrotated and is what the renderer receives.
    						if(isRotatedShape) {
    							tmpRotRectF.set(rect);
    							tmpMatrix.reset();
    							tmpMatrix.postRotate((float) shape.getRotation(),
    									tmpRotRectF.centerX(), tmpRotRectF.centerY());
    							tmpMatrix.mapRect(tmpRotRectF);
    							
    							if(tmpRotRectF.right < 0 || tmpRotRectF.bottom < 0 || tmpRotRectF.left > w || tmpRotRectF.top > h) {
    								continue;
    							}
    						}
    						
    						// shapes with comments are drawn even when outside the view.
    						if (hasComment || (rect.right >= 0 && rect.bottom >= 0 && rect.left <= w && rect.top <= h)) {
        						if(shape instanceof CVHostControlShape) {
        			
        							// draw the charts.
        							IHostObj hostObj = ((CVHostControlShape)shape).getHostObj();
        			
        							if(hostObj == null) continue;
        							if(hostObj instanceof ChartDoc) {
        			
        								ChartDoc chart = (ChartDoc) hostObj;
        			
        								Bitmap b = chartCache.get(chart);
        								// Built once per chart at the rect size of the first frame
        								// in which the chart has a non-empty rect.
        								if(b == null && rect.width() > 0 && rect.height() > 0) {
        									b = buildChartCache(sheet, chart, rect);
        									chartCache.put(chart, b);
        								}
        								if(b != null) {
        									// A null source rect draws the whole bitmap scaled
        									// into rect.
        									g.drawBitmap(b, null, rect, null);
        								}
        							}
        						}
        						else {
        							boolean isPictureShape = ShapeTypeUtils.isPictureShape(shape.getShapeType());
        							// boxPaint strokes, so picture shapes appear as outlines only
        							// while a fast fling runs.
        							if(fastFlingRunning && isPictureShape) {
        								// draw only a box outline while flinging fast.
        								Path boxPath = this.boxPath;
        								boxPath.reset();
        								boxPath.moveTo(rect.left, rect.top);
                                        boxPath.lineTo(rect.right, rect.top);
                                        boxPath.lineTo(rect.right, rect.bottom);
                                        boxPath.lineTo(rect.left, rect.bottom);
                                        boxPath.close();
        		
        								g.drawPath(boxPath, boxPaint);
        							} else {
        								// Caching can only be turned off on the native image path,
        								// and only when the blip has a positive image index.
        								boolean cacheEnabled = true;
        								if(ShapeTypeUtils.isPictureShape(shape.getShapeType()) && ImageManager.isNativeEnabled()) {
        									BlipFormat bf = shape.getBlipFormat();
        									IBlipStore bs = DrawingImageManager.getBlipStore(shape);
        									
        									if(bf != null && bs != null) {
        										int fi = bf.getImageIndex();
        										if(fi > 0) {
        											TFPicture img = bs.getImage(fi);
        											// images of type 2 and 7 are drawn without caching
        											if(img != null && (img.type == 2 || img.type == 7)) {
        												cacheEnabled = false;
        											}
        										}
        									}
        								}
    
        								tempRectF.set(rect);
        								// Zero-sized picture shapes are skipped entirely, while
        								// other shapes get a minimum extent of one zoom factor.
        								// Example: with f = 1.5, a zero-width line at left 100
        								// gets right 101.5.
        								if(!isPictureShape || (tempRectF.width() != 0 && tempRectF.height() != 0)) {
        									// give zero-sized bounds a minimal extent.
        									tempRectF.right = tempRectF.width() > 0 ? tempRectF.right : tempRectF.left + f;
        									tempRectF.bottom = tempRectF.height() > 0 ? tempRectF.bottom : tempRectF.top + f;
        									
        									// Uncached drawing renders directly at view
        									// coordinates every frame.
        									if(!cacheEnabled || disposing) {
        										shapeRendererFactory.createShapeRenderer(shape, disposing)
        											.draw(g, pixelToTwipBounds(rect, twipRect),
        												tempRectF, f);
        									}
        									else {
        										Picture p = shapeCache.get(shape);
        										if(p == null) {
        											// Draw shape to Picture object and cache it.
        											// Offset to 0,0 while recording.
        											float left = tempRectF.left;
        											float top = tempRectF.top;
        											
        											// The +1 keeps the fractional right and bottom edge
        											// inside the recording canvas. Example: left 10.0
        											// and right 50.5 give a width of 41.
        											w1 = (int) (tempRectF.right - left) + 1;
        											h1 = (int) (tempRectF.bottom - top) + 1;
        											tempRectF.offsetTo(0, 0);

                                                    IShapeRenderer<?> renderer = shapeRendererFactory
                                                            .createShapeRenderer(shape, disposing);
                                                    p = new Picture();

                                                    // The renderer draws at the origin of the picture's
                                                    // canvas, while the twip bounds are still derived
                                                    // from the view-position rect.
                                                    renderer.draw(p.beginRecording(w1, h1),
                                                            pixelToTwipBounds(rect, twipRect),
                                                            tempRectF, viewGuide.getZoomFactor());
                                                    TFLog.error( TFLog.Category.CALC, "origin " + h1 + " " + rect.toString() +" "+ twipRect.toString()+ " "+ tempRectF.left +" "+tempRectF.top+" "+ tempRectF.right +" "+ tempRectF.bottom);
                                                    p.endRecording();

        											shapeCache.put(shape, p);
        											// Offset to original place.
        											tempRectF.offsetTo(left, top);
        										}
        										// drawPicture scales the recorded picture to
        										// tempRectF, so a picture recorded at an earlier
        										// size is stretched to fit.
        										g.drawPicture(p, tempRectF);
        									}
        									
        									// tempRectF, back in view coordinates, serves as the
        									// area in which no leader line is drawn.
        									if (hasComment) {
        									    drawCommentPath(g, shape, tempRectF, 20, 15);
        									}
        								}
        							}
        						}
    						}
        				}
    				}
    			}
    			
    			// The temporary comment is painted after the loop, so it sits above every other
    			// shape. This requires the context to be a CalcViewerActivity.
    			if (isDrawComment && tempShape != null) {
                    Picture p = shapeCache.get(tempShape);
        					
                    BookView bookV = ((CalcViewerActivity) context).getBookView() ;
                    // Its bounds are rebuilt on every paint from the comment's cell and its
                    // current pixel width and height, replacing tempShape's stored bounds.
                    Rectangle bounds = bookV.modelToView((CVShapeBounds) tempShape.getBounds());
                    IClientBounds cb = CalcUtils.createCommentBounds(bookV, bookV.getBook().create(tempComment.row, tempComment.col), bounds.width, bounds.height);
                    tempShape.setBounds(cb);
                    
                    Rect shapeRect = getShapeRect(tempShape.getBounds(), false);
                    Rect commentTwipRect = this.twipRect;
                    RectF commentRectF = this.tempRectF;
                    CalcShapeRendererFactory commentRendererFactory = this.shapeRendererFactory;

                    commentRectF.set(shapeRect);
                    // give zero-sized bounds a minimal extent.
                    commentRectF.right = commentRectF.width() > 0 ? commentRectF.right
                            : commentRectF.left + (float) sheet.getZoomFactor();
                    commentRectF.bottom = commentRectF.height() > 0 ? commentRectF.bottom
                            : commentRectF.top + (float) sheet.getZoomFactor();

                    // Unlike the loop above, the recording size here is the integer rect size,
                    // with no +1 padding.
                    if (p == null) {
                        // Offset to 0,0 while recording.
                        commentRectF.offsetTo(0, 0);

                        IShapeRenderer<?> renderer = commentRendererFactory
                                .createShapeRenderer(tempShape, false);
                        p = new Picture();
                        renderer.draw(p.beginRecording(shapeRect.width(), shapeRect.height()),
                                pixelToTwipBounds(shapeRect, commentTwipRect),
                                commentRectF, viewGuide.getZoomFactor());
                        p.endRecording();

                        shapeCache.put(tempShape, p);
                        // Offset to original place.
                        commentRectF.offsetTo(shapeRect.left, shapeRect.top);
                    }
                    g.drawPicture(p, commentRectF);
                    // The leader line is drawn after the comment itself, so it lies on top.
                    drawCommentPath(g, tempShape, commentRectF, 20, 15);
    			}
    		}
		}
	}
	
	/** Remove cached pictures and chart bitmaps of the given object. */
	public final void removeCache(Object data) {
		// For a host control shape, the chart bitmap of its ChartDoc is dropped too, so the next
		// paint rebuilds it.
		if(data instanceof IShape) {
			shapeCache.remove(data);
			if(data instanceof CVHostControlShape) {
				if(((CVHostControlShape)data).getHostObj() != null && ((CVHostControlShape)data).getHostObj() instanceof ChartDoc) {
					chartCache.remove(((CVHostControlShape)data).getHostObj());
				}
			}
		}
		else if(data instanceof ChartDoc) {
			chartCache.remove((ChartDoc) data);
		}
	}
	
	/**
	 * Set current width and height of SheetView to draw shapes.
	 */
	public final void updateSize(int w, int h) {
		// These bound the pixel culling tests in paint: a shape is drawn only if its rect touches
		// 0..w by 0..h.
		this.w = w;
		this.h = h;
	}
}
