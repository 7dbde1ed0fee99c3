/*
 * Renders metafile drawing records onto an Android Canvas through one shared Paint, keeping the
 * drawing state in gdiState. Each drawing call maps its coordinates through gdiState, builds an
 * android Path and then strokes it with the pen via drawLine, or fills it via fillShape or paint.
 * While beginPath has set recordPath, the geometry is appended to recordPaths instead, for
 * fillPath, strokePath, strokeAndFillPath or selectClipPath to consume. Clip calls combine Regions
 * with the clip stored in gdiState and apply the result to the canvas with Region.Op.REPLACE.
 * setOnScreenMode or setOffScreenMode must run before any drawing, because they assign the canvas
 * and the DrawingCanvas that the other methods use.
 */
package com.tf.common.imageutil.mf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.FloatMath;
import android.util.Log;

import com.tf.common.imageutil.mf.data.Dim;
import com.tf.common.imageutil.mf.data.ExtLogFontW;
import com.tf.common.imageutil.mf.data.ExtLogPen;
import com.tf.common.imageutil.mf.data.LogBrush32;
import com.tf.common.imageutil.mf.data.LogFont;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.data.RgnData;
import com.tf.common.imageutil.mf.data.StrokeAttr;
import com.tf.common.imageutil.mf.gdi.AndroidExtGDIPen;
import com.tf.common.imageutil.mf.gdi.AndroidGDIBrush;
import com.tf.common.imageutil.mf.gdi.AndroidGDIFont;
import com.tf.common.imageutil.mf.gdi.AndroidGDIPen;
import com.tf.common.imageutil.mf.gdi.AndroidGDIState;
import com.tf.common.imageutil.mf.gdi.DrawingCanvas;
import com.tf.common.imageutil.mf.gdi.GDIFont;
import com.tf.common.imageutil.mf.gdi.GDIObject;
import com.tf.common.imageutil.mf.gdi.GDIPen;
import com.tf.common.imageutil.mf.gdi.JDC;
import com.tf.common.imageutil.mf.gdi.MetaBMP;

/**
 * Android(Canvas, Paint)を用いたDevice Context
 */
public final class AndroidDC extends JDC {

	/**
	 * Target of every draw call. It is null after construction until setOnScreenMode or
	 * setOffScreenMode assigns it, so drawing or saveDC before either mode setter would fail.
	 */
	private Canvas g2;
	/**
	 * Offscreen target created by setOffScreenMode and reused while later calls ask for the same
	 * width and height; getImage wraps it in offscreen mode.
	 */
	private Bitmap img;
	
	/**
	 * When true, setClip and every clip method below return without touching the canvas or the
	 * stored clip. It starts false and this class never assigns it.
	 */
	private boolean DISABLE_CLIP = false;
	
	/**
	 * ペイントクラス
	 */
	private Paint paint = new Paint();
	
	/**
	 * Pairs the canvas with the shared paint for GDI objects. The mode setters replace it so that
	 * objects selected later target the new canvas; stretchImage hands it to pen.setSelectedBy and
	 * getDrawingCanvas returns it.
	 */
	private DrawingCanvas<Canvas, Paint> drawingCanvas = new DrawingCanvas<Canvas, Paint>();
			
	/**
	 * Geometry collected between beginPath and the call that consumes it. fillPath, strokePath,
	 * strokeAndFillPath and selectClipPath reset it; endPath and beginPath do not.
	 */
	private Path recordPaths = new Path();

	/**
	 * Regionからクリッピングする際に先に差分を取る領域
	 */
	public Path exclude = new Path();
	
	/**
	 * Gates the Log.e call in LOGERROR; it starts false and is not changed here, so the clip
	 * traces stay silent.
	 */
	private boolean LOGERROR = false;

	/**
	 * Pathを用いた描画要素（線）
	 * @param obj androidのPath
	 */
	@Override
	public final void drawLine(Object obj) {
		// The cast throws ClassCastException for anything but an android Path.
		drawLine((Path)obj);
	}

	/**
	 * Pathを用いた描画要素（面）
	 * @param obj androidのPath
	 */
	@Override
	public final void fillShape(Object obj) {
		fillShape((Path)obj);
	}

	/**
	 * 描画結果の取得(オフスクリーンレンダリング時のみ使用される)
	 */
	@Override
	public final Object getImage() {
		// Mode 1 is set only by setOffScreenMode. Each call wraps the same bitmap in a new
		// BitmapDrawable; in on-screen mode the result is null.
		if(mode == 1){ // オフスクリーン
			return new BitmapDrawable(img);
		}
		return null;
	}

	/**
	 * 描画領域のリセット
	 */
	@Override
	protected final void setClip(Object clip) {
		// A null or empty region leaves the canvas clip as it was. A non-empty one replaces the
		// canvas clip with the region's exact boundary path rather than its bounding rectangle.
		Region r = (Region) clip;
		LOGERROR("AndroidDC", String.format("setClip(%s)",  r != null ? r.getBounds() : null));

		if (!DISABLE_CLIP && r != null && !r.isEmpty())
			g2.clipPath(r.getBoundaryPath(), Region.Op.REPLACE);
	}

	/**
	 * スクリーンモードの描画領域
	 *
	 * @param cav
	 * @param w
	 * @param h
	 */
	@Override
	public final void setOnScreenMode(Object cav, int w, int h) {
		// The caller's canvas is used as is; no bitmap is created in this mode.
		g2 = (Canvas) cav;

		mode = 0; // オンスクリーン
				
		// Only non-EMF data derives the viewport extent from the canvas size here.
		if(!gdiState.isEMF()) {
			setViewportExt(w, h);
		}
		
		// setFlags replaces all paint flags, leaving only anti-aliasing on.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// Rebuilt so that pens, brushes and fonts selected from now on are applied to this canvas
		// and paint.
		drawingCanvas = new DrawingCanvas<Canvas, Paint>(g2, paint);
	}

	/**
	 * Only the state object is created; the canvas stays null until a mode setter runs.
	 */
	public AndroidDC(int screenWidth, boolean isEMF){
		gdiState = new AndroidGDIState(screenWidth, isEMF);
	}
	
	/******************************************************************************/
	/************************* DC *************************************************/
	/******************************************************************************/

	/**
	 * DCの保存
	 */
	@Override
	public final void saveDC() {
		// The canvas save count is recorded in gdiState before super.saveDC, so restoreDC can
		// later return the canvas to the same level.
		int count = g2.save();
		gdiState.setSaveCount(count);
		super.saveDC();
	}

	/**
	 * DCの復元
	 * @param count
	 */
	@Override
	public final void restoreDC(int count) {
		// gdiState must be restored first, because the following getters read the restored font,
		// brush, pen and ROP2 and reselect them so the shared paint matches again.
		gdiState.restoreDC(count);
		selectObject(gdiState.getFont());    
		selectObject(gdiState.getBrush());  
		selectObject(gdiState.getPen());    
	    // setROP2 changes the Xfermode only for codes 7, 9 and 13; other codes keep whatever
	    // transfer mode the paint already holds.
	    setROP2(gdiState.getROP2());
		// The canvas is restored to the count saved with that state, undoing any clips and
		// transforms made since then.
		g2.restoreToCount(gdiState.getSaveCount());
	}
	
	/**************************************************
	 * オフスクリーンモード
	 */
	/**
	 * オフスクリーンモードにする
	 * @param dim
	 */
	public final void setOffScreenMode(Dim dim) {
		// Everything below runs only when there is no bitmap yet or its size differs; a second
		// call with the same width and height changes nothing, including mode.
		if((img == null) || (img.getWidth() != dim.width || img.getHeight() != dim.height)) {
			mode = 1; // オフスクリーン

			// ARGB_8888 keeps an alpha channel in the offscreen image.
			img = Bitmap.createBitmap(dim.width, dim.height, Bitmap.Config.ARGB_8888);
			
			// EMF data gets its view size set to the bitmap bounds; other data derives the
			// viewport extent from the bitmap size, as in setOnScreenMode.
			if(gdiState.isEMF()) {
				gdiState.setViewSize(0,0, dim.width, dim.height);
			} else {
				setViewportExt(dim.width, dim.height); // default
			}
			
			// Draws from now on go into img; the previous canvas, if any, is no longer used.
			g2 = new Canvas(img);
			
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);

			drawingCanvas = new DrawingCanvas<Canvas, Paint>(g2, paint);
		}
	}
	/**
	 * Integer view rectangle used as the whole-drawing fallback by the clip methods; roundOut
	 * widens fractional edges outward.
	 */
	private final Rect getViewRect() {
		return roundOut(gdiState.getSize());
	}

    /******************************************************************************/
    /************************* Primitive ******************************************/
    /******************************************************************************/
    
    /**
     * 面の描画
     * 
     * @param aShape
     */
    private void fillShape(Path aShape) {
		// Without shadow mode the current brush is reselected so the paint carries its settings;
		// in shadow mode only the shadow color is applied.
		if(!shadowMode) {
			selectObject(gdiState.getBrush()); 
		} else {
			paint.setColor(shadowColor.argb());
		} 
		
		// Style and color are saved here and restored at the end, so only the FILL style and the
		// ROP2 color overrides are undone.
		Paint.Style oldStyle = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		// Taken after the brush or shadow color is applied, so after the call the paint still
		// holds that color.
		int oldCol = paint.getColor();
		
		// ROP2 11 draws nothing, 1 forces black, 16 forces white; any other code draws with the
		// paint as is, including an Xfermode set by setROP2.
		switch(gdiState.getROP2()) {
	    case 11: // R2_NOP
	    	break;
	    case 1: // R2_BLACK
	    	paint.setColor(Color.BLACK);
	    	g2.drawPath(aShape, paint);
	    	break;
	    case 16: // R2_WHITE
	    	paint.setColor(Color.WHITE);
	    	g2.drawPath(aShape, paint);
	    	break;
	    default:
			g2.drawPath(aShape, paint);
			break;				
		}
		paint.setStyle(oldStyle);
		paint.setColor(oldCol);
    }

    /**
     * 線
     * 
     * @param aShape
     */
    private void drawLine(Path aShape) {
    	// A GDIPen marked as a null pen draws nothing; any other kind of pen object always passes
    	// this test.
    	GDIObject pen = gdiState.getPen();
    	if (!(pen instanceof GDIPen) || ((GDIPen)pen).isNullPen() == false) {
    		// A pen of size 0 draws nothing. Only the color is set here; width and other stroke
    		// settings are whatever the paint already holds.
    		if(pen.getSize() != 0) { 
    			if(!shadowMode) {
    				paint.setColor(pen.getColor().argb()); 
    			} else {
        			paint.setColor(shadowColor.argb());
        		}
				Paint.Style oldStyle = paint.getStyle();
    			paint.setStyle(Paint.Style.STROKE);
				int oldCol = paint.getColor();

				switch(gdiState.getROP2()) {
		        case 11: // R2_NOP
		        	break;
		        case 1: // R2_BLACK
		        	paint.setColor(Color.BLACK);
		        	g2.drawPath(aShape, paint);
		        	break;
		        case 16: // R2_WHITE
		        	paint.setColor(Color.WHITE);
		        	g2.drawPath(aShape, paint);
		        	break;
		        default:
			        g2.drawPath(aShape, paint);
					break;				
		        }
    			paint.setStyle(oldStyle);
    			paint.setColor(oldCol);
    		}
    		
    	}
    }
	/***********************************************
	 * 多角形の頂点を接続した線
	 * 
	 * @param aPoints
	 * @param aDestLength
	 */
	@Override
	public final void polyLine(MFPointF[] aPoints, int aDestLength) {
		// Returns only when both counts are zero. Otherwise aPoints[0] is read unconditionally, so
		// aPoints must hold at least one point and at least aDestLength points.
		if (aPoints.length == 0 && aDestLength == 0) {
			return;
		}

		Path polyline = new Path();
		polyline.setFillType(getFillType(gdiState.getPolyFillMode()));
		MFPointF mapPoint = gdiState.mapPoint(aPoints[0]);			

		polyline.moveTo(mapPoint.x,mapPoint.y); 
		// The first element after beginPath starts the recorded path with moveTo; later polylines
		// are joined to the previous element with lineTo, so consecutive calls form one figure.
		if(recordPath){
			if(startPath){
				recordPaths.moveTo(mapPoint.x,mapPoint.y);
				startPath = false;
			}else{
				recordPaths.lineTo(mapPoint.x,mapPoint.y);
			}
		}

		// Segments run from point 1 to aDestLength-1, e.g. aDestLength 3 gives two segments;
		// points past aDestLength are ignored.
		for (int i = 1; i < aDestLength; i++) {
			mapPoint = gdiState.mapPoint(aPoints[i]);
			polyline.lineTo(mapPoint.x, mapPoint.y); 

			if(recordPath){
				recordPaths.lineTo(mapPoint.x, mapPoint.y);
			}
		}

		// While recording nothing is drawn. polyLine does not move the current position in either
		// mode.
		if(!recordPath){ //if current mode is not 'PATH'
			drawLine(polyline);
		}

	}
	
	/******************************************************
	 * 現在地から指定したPointまでの間の曲線や線の描画
	 * 
	 * @param aPoints
	 * @param aDestLength
	 */
	@Override
	public final void polyLineTo(MFPointF[] aPoints, int aDestLength) {
		if (aPoints.length == 0 && aDestLength == 0) {
			return;
		}

		Path g = new Path();
		g.setFillType(getFillType(gdiState.getPolyFillMode()));
		
		// The current position is used without mapping, because lineTo, moveToEx and the other
		// To-calls store it already mapped.
		MFPointF mapPoint= gdiState.getCurrentPosition();
		g.moveTo(mapPoint.x, mapPoint.y); 
		if(recordPath && startPath){
			recordPaths.moveTo(gdiState.getCurrentPosition().x, gdiState.getCurrentPosition().y);
			startPath = false;
		}
		
		// Unlike polyLine, every point from index 0 becomes a segment end, since the start is the
		// current position.
		for (int i = 0; i < aDestLength; i++) {
			mapPoint = gdiState.mapPoint(aPoints[i]);	
			g.lineTo(mapPoint.x, mapPoint.y); 
			
			if(recordPath){
				recordPaths.lineTo(mapPoint.x, mapPoint.y);
			}
		}

		if(!recordPath){ //if current mode is not 'PATH'
			drawLine(g);
		}
		// The current position moves to the last mapped point; with aDestLength 0 it stays where
		// it was.
		gdiState.moveTo(mapPoint.x, mapPoint.y);

	}
	/*******************************************************
	 * 複合ベジェ曲線の描画(PolyBezier32)
	 * 
	 * @param aPoints
	 * @param aDestLength
	 */
	@Override
	public final void polyBezier(MFPointF[] aPoints, int aDestLength) {
        DEBUG.DEBUG("AndroidDC", "polyBezier()");
		if (aPoints.length == 0 && aDestLength == 0) {
			return;
		}

		Path g = new Path();
		g.setFillType(getFillType(gdiState.getPolyFillMode()));
		MFPointF mapPoint = gdiState.mapPoint(aPoints[0]);			
		g.moveTo(mapPoint.x, mapPoint.y);
		if(recordPath && startPath){
			recordPaths.moveTo(mapPoint.x, mapPoint.y);
			startPath = false;
		}

		// Expects 1 + 3k points: point 0 is the start and each step reads three more. For 7 points
		// i takes 0 and 3, giving two curves ending at points 3 and 6.
		int len = aDestLength - 1; 
		for (int i = 0; i < len; i += 3) {
			MFPointF p1 = gdiState.mapPoint(aPoints[i + 1]);	
			MFPointF p2 = gdiState.mapPoint(aPoints[i + 2]);	
			MFPointF p3 = gdiState.mapPoint(aPoints[i + 3]);	

			g.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
			// Each curve then starts its own contour at the previous end point, so consecutive
			// curves are stroked as separate contours.
			g.moveTo(p3.x, p3.y);
			if(recordPath){
				recordPaths.cubicTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
				//現在地に遷移させて次回のcubicToで先頭に新しい線を引くようにする。
				recordPaths.lineTo(p3.x, p3.y);
			}
		}

		// polyBezier leaves the current position unchanged, unlike polyBezierTo.
		if(!recordPath){ //if current mode is not 'PATH'
			drawLine(g);
		}

	}
	
	/**********************************************************
	 * 複合ベジェ曲線を現在点から描画(PolyBezierTo)
	 * 
	 * @param aPoints
	 * @param aDestLength
	 */
	@Override
	public final void polyBezierTo(MFPointF[] aPoints, int aDestLength) {				
		if (aPoints.length == 0 && aDestLength == 0) {
			return;
		}

		Path g = new Path();
		g.setFillType(getFillType(gdiState.getPolyFillMode()));
		// Starts from the current position, already in mapped coordinates.
		g.moveTo(gdiState.getCurrentPosition().x, gdiState.getCurrentPosition().y); 
		if(recordPath && startPath){
			recordPaths.moveTo(gdiState.getCurrentPosition().x, gdiState.getCurrentPosition().y);
			startPath = false;
		}

		// Each group of three points is two control points and an end point, e.g. 6 points give
		// two curves; the start is the current position, not aPoints[0].
		int len = aDestLength; 
		for (int i = 0; i < len; i += 3) {
			MFPointF mapPoint = gdiState.mapPoint(aPoints[i + 0]);	
			MFPointF p1 = gdiState.mapPoint(aPoints[i + 1]);	
			MFPointF p2 = gdiState.mapPoint(aPoints[i + 2]);	
			// The current position follows each curve's end point, so after the loop it is the
			// last end point in both modes.
			gdiState.moveTo(p2.x, p2.y);
			if(recordPath){
				recordPaths.cubicTo(mapPoint.x, mapPoint.y, p1.x, p1.y, p2.x, p2.y);
				//現在地に遷移させて次回のcubicToで先頭に新しい線を引くようにする。
				recordPaths.lineTo(p2.x, p2.y);
			}else{
				// Curves are added to g only when not recording; while recording they go only into
				// recordPaths.
				g.cubicTo(mapPoint.x, mapPoint.y, p1.x, p1.y, p2.x, p2.y);
				g.moveTo(p2.x, p2.y);				
			}
		}

		if(!recordPath){
			drawLine(g);
		}
	}		
			
	/*************************************************
	 * 多角形の画と色の描画(Polygon32)
	 * 
	 * @param aPoints
	 * @param aDestLength
	 */
	@Override
	public final void polyGon(MFPointF[] aPoints, int aDestLength) {
		if (aPoints.length == 0 && aDestLength == 0) {
			return;
		}

		Path g = new Path();
						
		// Polygons are filled, not stroked; the first mapped point starts the shape.
		MFPointF mapPoint = gdiState.mapPoint(aPoints[0]);
		g.moveTo(mapPoint.x, mapPoint.y);
		// Both branches start a new contour, so each recorded polygon is separate. The recorded
		// coordinates are truncated to int, e.g. 10.7 becomes 10, while the drawn path keeps
		// fractions.
		if(recordPath){
			if(startPath){
				recordPaths.moveTo((int)mapPoint.x, (int)mapPoint.y);
				startPath = false;
			}else{
				recordPaths.moveTo((int)mapPoint.x, (int)mapPoint.y);
			}
		}
		
		// This loop runs to aPoints.length, so aDestLength only takes part in the empty check
		// above.
		for (int i = 1; i < aPoints.length; i++) {
			mapPoint = gdiState.mapPoint(aPoints[i]);
			g.lineTo(mapPoint.x, mapPoint.y); 
			
			if(recordPath){
				recordPaths.lineTo((int)mapPoint.x, (int)mapPoint.y);				
			}			
		}

	    // The fill rule applies to the whole path, so it can be set after the points are added.
	    g.setFillType(getFillType(gdiState.getPolyFillMode()));

	    if(!recordPath){
	    	// Nothing is drawn while recording, and the current position is not changed.
	    	paint(g);    	
	    }
	    
	}

	/***********************************************************
	 * 複数多角形のラインの描画
	 * 
	 * @param aPoints
	 * @param aNPoints
	 * @param aNumberOfPolygons
	 */
	@Override
	public final void polyPolyLine(MFPointF[] aPoints, int[] aNPoints,
			int aNumberOfPolygons) {
		// This first Path is replaced at the start of each loop pass.
		Path g = new Path();
		int count = 0;
		g.setFillType(getFillType(gdiState.getPolyFillMode()));

		// count is the offset of the current polyline in aPoints, e.g. aNPoints {3, 2} uses points
		// 0..2 and then 3..4.
		for (int i = 0; i < aNumberOfPolygons; i++) {
			g = new Path();
			g.setFillType(getFillType(gdiState.getPolyFillMode()));
			
			MFPointF mapPoint = gdiState.mapPoint(aPoints[count]);
			g.moveTo(mapPoint.x, mapPoint.y);

			// While recording, each new polyline is connected to the previous one with lineTo
			// rather than starting its own contour.
			if(recordPath){
				if(startPath){
					recordPaths.moveTo(mapPoint.x, mapPoint.y);
					startPath = false;
				}else{
					recordPaths.lineTo(mapPoint.x, mapPoint.y);
				}
			}

			for (int j = 1; j < aNPoints[i]; j++) {
				mapPoint = gdiState.mapPoint(aPoints[count + j]);			
				g.lineTo(mapPoint.x, mapPoint.y);
				
				if(recordPath){
					recordPaths.lineTo(mapPoint.x, mapPoint.y);
				}				
			}

			if(!recordPath){
				// Each polyline is stroked separately, with the pen state current at that moment.
				drawLine(g);
			}
			count += aNPoints[i];

		}
		
	}

	/***********************************************************
	 * polyPolygon描画
	 * 
	 * @param aPoints
	 * @param aNPoints
	 * @param aNumberOfPolygons
	 */
	@Override
	public final void polyPolyGon(MFPointF[] aPoints, int[] aNPoints,
			int aNumberOfPolygons) {
		
		
		//描画Element
		//Pathがマルチポインタを未サポートのため
		Path element = null;
		//描画用Path
		Path polygon = new Path();
		// All polygons go into one Path that is painted once, so with EVEN_ODD an inner polygon
		// makes a hole in an outer one, while WINDING fills it when both wind the same way.
		polygon.setFillType(getFillType(gdiState.getPolyFillMode()));

		int count = 0;
		
		for (int i = 0; i < aNumberOfPolygons; i++) {
			element = new Path();

			for (int j = 0; j < aNPoints[i]; j++) {
				MFPointF mapPoint = gdiState.mapPoint(aPoints[count + j]);			
				if (j == 0) {
					element.moveTo(mapPoint.x, mapPoint.y);
				} else {
					element.lineTo(mapPoint.x, mapPoint.y);
				}
				if (recordPath) {
					// Each polygon's first point starts a new recorded contour, as does the first
					// point after beginPath.
					if (startPath || (j == 0)) {
						recordPaths.moveTo(mapPoint.x, mapPoint.y);
						startPath = false;
					} else {
						recordPaths.lineTo(mapPoint.x, mapPoint.y);
					}
				}
			}
			count += aNPoints[i];

			// Each polygon is added as its own contour of the combined path.
			polygon.addPath(element);
		}
		
		if(!recordPath){
			paint(polygon);
		}
	} 

	/************************************************************
	 * arcToの類似メソッド
	 * 
	 * @param aRectangle
	 * @param aPointStart
	 * @param aPointEnd
	 */
	@Override
	public final void arcTo(MFRectF aRectangle, MFPointF aPointStart, MFPointF aPointEnd) {
		// The rectangle and both points are passed to drawArcByType unmapped; only the connecting
		// line and the final position use the mapped points.
		MFPointF mapStart = gdiState.mapPoint(aPointStart);
		MFPointF mapEnd = gdiState.mapPoint(aPointEnd);
		MFPointF position = gdiState.getCurrentPosition();

		Path startLine = new Path();
		startLine.moveTo(position.x, position.y);
		startLine.lineTo(mapStart.x, mapStart.y);

		// While recording, the segment from the current position to the arc start goes into
		// recordPaths; otherwise it is stroked immediately.
		if (recordPath) {
			if (startPath) {
				recordPaths.moveTo(mapStart.x, mapStart.y);
				startPath = false;
			}
			recordPaths.lineTo(mapStart.x, mapStart.y);
			
		} else {
			drawLine(startLine);
		}

		//中心点から円弧を描画
		drawArcByType(aRectangle, aPointStart, aPointEnd, 0);
		
		// The current position ends at the mapped end point, and a recording path moves there so
		// the next element continues from the arc's end.
		gdiState.moveTo(mapEnd);
		if (recordPath) recordPaths.moveTo(mapEnd.x, mapEnd.y);
	}

	/************************************************************
	 * Arcの類似メソッド
	 * 
	 * @param x
	 * @param y
	 * @param radius
	 * @param startAngle
	 * @param sweepAngle
	 */
	@Override
	public final void angleArc(int x, int y, int radius, float startAngle,
			float sweepAngle) {

		Path path = new Path();
		// Bounding square of the circle, e.g. x=100, y=50, radius=20 gives (80, 30, 120, 70).
		MFRectF rect = new MFRectF(x - radius, y - radius, x + radius, y + radius);
		path.addArc(new RectF(rect.left, rect.top, rect.right, rect.bottom), startAngle, sweepAngle);
		
		//開始座標を取得。
		//　角度は度数法、0度の場合はX軸正の方向
		float x3 = rect.left;    // 矩形の左端x座標
		float y3 = rect.top;     // 矩形の上端y座標
		float dx = rect.width();     // 矩形の幅
		float dy = rect.height();    // 矩形の高さ
		// The angle is negated because screen y grows downward. For startAngle 90 on that square:
		// cos 0 gives x = 80 + 40*0.5 = 100 and sin -1 gives y = 30 + 0 = 30, the top of the
		// circle.
		double radians = Math.toRadians(-startAngle);      // ラジアンに変換
     
    	//cosの値域[-1, 1] - 値域[0, 1]へ→値域[0, dx]へ
    	double x4 = x3 + dx * (Math.cos(radians) * 0.5 + 0.5);
		double y4 = y3 + dy * (Math.sin(radians) * 0.5 + 0.5);
		MFPointF startPos = new MFPointF((float) x4, (float) y4);
		
		//終了座標を取得。
		// 角度は度数法、0度の場合はX軸正の方向
		float x5 = rect.left;    // 矩形の左端x座標
		float y5 = rect.top;     // 矩形の上端y座標
		float dx1 = rect.width();     // 矩形の幅
		float dy1 = rect.height();    // 矩形の高さ
		// The end point uses startAngle + sweepAngle in the same way, e.g. start 0 and sweep 90
		// give start (120, 50) and end (100, 30).
		double radians1 = Math.toRadians(-startAngle-sweepAngle);     // ラジアンに変換      
        // cosの値域[-1, 1] - 値域[0, 1]へ→値域[0, dx]へ
		double x6 = x5 + dx1 * (Math.cos(radians1) * 0.5 + 0.5);
        double y6 = y5 + dy1 * (Math.sin(radians1) * 0.5 + 0.5);
        MFPointF endPos = new MFPointF((float) x6, (float) y6);

        Path startLine = new Path();
        //線を引く
        startLine.moveTo(gdiState.getCurrentPosition().x, gdiState.getCurrentPosition().y);
        // The point is computed from unmapped x, y and radius, so it is mapped here before the
        // connecting line is built.
        MFPointF mapPt = gdiState.mapPoint(startPos);
        startLine.lineTo(mapPt.x, mapPt.y);

        //recordPath記録台に一時記録する
        if (recordPath) {
        	// While recording the connecting segment is appended to recordPaths; otherwise it is
        	// stroked from the current position.
        	recordPaths.lineTo(mapPt.x, mapPt.y);
        }else
        	drawLine(startLine);

        //中心点から円弧を描画
        drawArcByType(rect, startPos, endPos, 0);
        
        // The unmapped end point is mapped before it becomes the current position, as in arcTo.
        mapPt = gdiState.mapPoint(endPos);
        
		gdiState.moveTo(mapPt);

		if (recordPath) recordPaths.moveTo(mapPt.x, mapPt.y);
	}

	/**
	 * 開始点と終了点から角度を算出して円弧を描画する。
	 * aArcTypeが0以外なら塗りつぶし、0なら線で描画する。
	 * 
	 * @param aRect
	 * @param aPointStart
	 * @param aPointEnd
	 * @param aArcType
	 */
	@Override
	protected final void drawArcByType(MFRectF aRect, MFPointF aPointStart, MFPointF aPointEnd, int aArcType) {
		// Angles are measured around the centre of the unmapped rectangle, using the unmapped
		// start and end points.
		double centerX = aRect.left + (aRect.width() / 2d);
		double centerY = aRect.top + (aRect.height() / 2d);

		// y is negated so atan2 gives counterclockwise-positive angles. For rect (0,0,100,100) the
		// centre is (50,50); start (100,50) gives 0° and end (50,0) gives yEnd 50, xEnd 0, i.e.
		// 90°, a raw sweep of 90.
		double yStart = -(aPointStart.y - centerY);
		double xStart = aPointStart.x - centerX;
		//開始角度をAtan2で取得
		double degreeStart = Math.toDegrees(Math.atan2(yStart, xStart));

		double yEnd = -(aPointEnd.y - centerY);
		double xEnd = aPointEnd.x - centerX;
		//終了角度をAtan2で取得
		double degreeEnd = Math.toDegrees(Math.atan2(yEnd, xEnd));

		//開始角度と終了角度の差が方向を表す。
		double sweepAngle = degreeEnd - degreeStart;

		// Direction 1 turns a negative sweep positive, e.g. start 90 and end 0 give -90, then 270.
		// Direction 2 turns a positive sweep negative, e.g. 90 becomes -270. Other values keep the
		// raw difference, and equal angles give a sweep of 0.
		if (gdiState.getArcDirection() == 1 && sweepAngle < 0) { // AD_COUNTERCLOCKWISE
			sweepAngle = 360 + sweepAngle;

		} else if (gdiState.getArcDirection() == 2 && sweepAngle > 0) { // AD_CLOCKWISE
			sweepAngle = sweepAngle - 360;

		}

		// The rectangle is mapped only after the angles are computed, so the angles come from
		// logical geometry and the drawing from mapped geometry.
		aRect = gdiState.mapRectangle(aRect);
		Path path = new Path();

		RectF rectF = new RectF(aRect.left, aRect.top, aRect.right, aRect.bottom);
		// Both angles are negated back into Android's clockwise, y-down convention, e.g. start 0
		// and sweep 90 become arcTo(rect, 0, -90), running from 3 o'clock up to 12 o'clock on
		// screen.
		path.arcTo(rectF, (float) degreeStart * (-1f), (float) sweepAngle * (-1f));
		// Closing through the centre turns the arc into a pie shape. In stroke mode (aArcType 0)
		// the arc is kept open, without the two radii.
		if (aArcType != 0) {
			path.lineTo(rectF.centerX(), rectF.centerY());
			path.close();
		}
		
		// While recording the arc is stored instead of drawn, with a line to the mapped
		// rectangle's top-left first and the arc added as its own contour.
		if (recordPath) {
			//currentposition遷移
			recordPaths.lineTo(aRect.left, aRect.top);
			
			recordPaths.addPath(path);
			
		} else {
			if (aArcType != 0) {
				paint(path); //fill pie

			} else {
				drawLine(path); //outline
			}
		}
	}

	/**************************************************************
	 * 楕円の描画
	 * 
	 * @param aRect
	 */
	@Override
	public final void ellipse(MFRectF aRect) {
		// Negative heights are only reported, and only for non-EMF data; the oval is built from
		// the mapped edges either way.
		MFRectF mapRect = gdiState.mapRectangle(aRect);		
		if (mapRect.height() < 0) {
			if(!gdiState.isEMF()) {
				DEBUG.DEBUG("AndroidDC", "Height: " + mapRect.height());				
			}
		} 
		
		Path oval = new Path();
		oval.addOval(new RectF(mapRect.left, mapRect.top, mapRect.right, mapRect.bottom), Path.Direction.CCW);
			
		// While recording, a line to the mapped top-left precedes the oval, which is added as its
		// own contour.
		if(recordPath){
			recordPaths.lineTo(mapRect.left, mapRect.top); //moveToExと同じ座標を表す
			recordPaths.addPath(oval);
		}else{
			paint(oval);
		}
	}

	/****************************************************************
	 * Paint(四角形を描画)
	 * 
	 * @param aRect
	 */
	@Override
	public final void rectangle(MFRectF aRect) {
		// As with ellipse, a negative mapped height is only reported.
		MFRectF mapRect = gdiState.mapRectangle(aRect);
		if (mapRect.height() < 0) {
			DEBUG.DEBUG("AndroidDC", "  Height: " + mapRect.height());				
		}

		// While recording the rectangle is appended to recordPaths; otherwise it is painted
		// through a fresh path.
		if(recordPath){
			//currentposition遷移
			recordPaths.lineTo(mapRect.left, mapRect.top);
			recordPaths.addRect(mapRect.left, mapRect.top, mapRect.right, mapRect.bottom, Path.Direction.CCW);
		}else{
			Path path = new Path();
			path.addRect(mapRect.left, mapRect.top, mapRect.right, mapRect.bottom, Path.Direction.CCW);
			paint(path);
		}
	}

	/***************************************************************
	 * 長方形の描画
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	@Override
	public final void rectangle(int left, int top, int right, int bottom) {
		// Same as the MFRectF overload, using the integer mapRectangle overload of gdiState.
		MFRectF r = gdiState.mapRectangle(left, top, right, bottom);
		if (recordPath) {
			// As in the MFRectF overload, the connecting line goes to the mapped left/top,
			// and the rectangle itself uses the mapped coordinates.
			recordPaths.lineTo(r.left, r.top); // moveToExと同じ座標を表す
			
			recordPaths.addRect(r.left, r.top, r.right, r.bottom, Path.Direction.CCW);
		} else {
			Path path = new Path();
			path.addRect(r.left, r.top, r.right, r.bottom, Path.Direction.CCW);
			paint(path);
		}
	}

	/******************************************************************
	 * 角丸長方形の描画
	 * 
	 * @param aRect
	 * @param aWidth
	 * @param aHeight
	 */

	@Override
	public final void roundRect(MFRectF aRect, double aWidth, double aHeight) {
		MFRectF mapRect = gdiState.mapRectangle(aRect);
		// Both corner dimensions are mapped with mapWidth.
		double dW = gdiState.mapWidth(aWidth);
		double dH = gdiState.mapWidth(aHeight);

		Path roundRect = new Path();
		// The corner radii are half the given ellipse size, e.g. a mapped width of 20 gives an x
		// radius of 10.
		roundRect.addRoundRect(new RectF(mapRect.left, mapRect.top,mapRect.right, mapRect.bottom), (float) dW / 2f, (float) dH / 2f,
				Path.Direction.CCW);
		
		if(recordPath){
			recordPaths.lineTo(mapRect.left, mapRect.top); // moveToExと同じ座標を表す
			recordPaths.addPath(roundRect);
		}else{
			paint(roundRect);
		}
	}
	
	/**
	 * 直線の描画
	 * @param aPoint
	 */
	@Override
	public final void lineTo(MFPointF aPoint) {
		// The target is mapped once and used for the recorded path, the drawn segment and the new
		// current position.
		MFPointF mapPoint = gdiState.mapPoint(aPoint);
		  
		// While recording, the first element after beginPath starts with moveTo, so the segment
		// begins at the target itself rather than at the current position.
		if (recordPath) {
			if (startPath) {
				recordPaths.moveTo(mapPoint.x, mapPoint.y);
				startPath = false;
			}
			recordPaths.lineTo(mapPoint.x, mapPoint.y);
		}

		// 現在地を取得
		MFPointF position = gdiState.getCurrentPosition();

		Path g = new Path();
		g.moveTo(position.x, position.y);
		g.lineTo(mapPoint.x, mapPoint.y);
		// The segment is built in both modes but stroked only when not recording.
		if(!recordPath){
			drawLine(g);
		}
		
		// The current position moves in both modes, so the next To-call continues from here.
		gdiState.moveTo(mapPoint.x, mapPoint.y);
	}	
	
	/**
	 * moveToExによるlineToのポイントを記録
	 * @param aPoint
	 */
	@Override
	public final void moveToEx(MFPointF aPoint) {
      	// extTextOut()で使用する
		moveToExPoint = aPoint;
		
		// moveToExPoint keeps the unmapped point because extTextOut passes it to textOut, which
		// maps it; the current position stores the mapped one.
		MFPointF mapPoint = gdiState.mapPoint(aPoint);
		// While recording, the point starts a new contour, so a following lineTo begins here.
		if(recordPath){
			if(startPath){
				recordPaths.moveTo(mapPoint.x, mapPoint.y);
				startPath = false;
			}
			recordPaths.moveTo(mapPoint.x, mapPoint.y);
		}
		gdiState.moveTo(mapPoint.x, mapPoint.y);
	}

    /**
	 * SetPixelV(引数で指定した点に１ピクセルで色属性を適用)
     * @param aPoint
     * @param aColor
     */
	@Override
	public final void setPixelV(MFPointF aPoint, MFColor aColor) {
		// Color and style are saved so the paint is left as it was after the pixel is set.
		int oldCol = paint.getColor();
		paint.setColor(aColor.argb());
		Paint.Style oldStyle = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		
		MFPointF mapPoint = gdiState.mapPoint(aPoint);

		// ROP2 11 restores the paint and returns without drawing; 1 and 16 replace the requested
		// color with black or white.
		switch(gdiState.getROP2()) {
	    case 11: // R2_NOP
			paint.setStyle(oldStyle);
			paint.setColor(oldCol);
	    	return;
	    case 1: // R2_BLACK
	    	paint.setColor(Color.BLACK);
	    	break;
	    case 16: // R2_WHITE
	    	paint.setColor(Color.WHITE);
	    	break;
		}
		// One device pixel at truncated coordinates, e.g. (10.7, 3.2) fills the rectangle 10..11
		// by 3..4.
		g2.drawRect((int)mapPoint.x, (int)mapPoint.y, (int)mapPoint.x+1, (int)mapPoint.y+1, paint);
		paint.setStyle(oldStyle);
		paint.setColor(oldCol);
	}

	
	/******************************************************************/
	// createObject関係のメソッド
	/******************************************************************/

	/**
	 * ペンの作成
	 * 
	 * @param index
	 * @param penStyle
	 * @param penWidth
	 * @param penColor
	 */
	public final void createPen(int index, int penStyle, int penWidth, MFColor penColor) {

		// The width is passed unmapped, together with the style and color, to the pen object.
		put(index, new AndroidGDIPen(penStyle, penWidth, penColor));
	}

	/**
	 * ExtCreatePenの作成
	 * 
	 * @param index
	 * @param aExtLog
	 */
	public final void extCreatePen(int index, ExtLogPen aExtLog) {
		//width設定
		int nWidth = aExtLog.elpWidth;
		//elpPenStyleが0x00010000の場合、幅0は前回の幅を引き継ぐ
		if (aExtLog.elpPenStyle == 0x00010000) {
			// Only for this style value, a width of 0 reuses the elpWidth stored by an earlier pen
			// of that style, and a nonzero width is stored for later, e.g. width 5 then width 0
			// gives 5 both times. Other styles keep their width and leave elpWidth as it is.
			if (nWidth == 0) {
				nWidth = elpWidth;
				
			} else {
				elpWidth = nWidth;
			}
		}
		
		AndroidExtGDIPen pen = new AndroidExtGDIPen(aExtLog.elpPenStyle, nWidth, aExtLog.elpPenStyle, aExtLog.elpColor, 
				aExtLog.elpHatch, aExtLog.elpNumEntry);

		// Unlike createPen, the pen goes straight into gdiState.put.
		gdiState.put(index, pen);
	}

	/**
	 * brushObject作成
	 * 
	 * @param index
	 * @param lbStyle
	 * @param lbColor
	 * @param lbHatch
	 */
	public final void createBrush(int index, int lbStyle, int lbColor, int lbHatch) {
		
		AndroidGDIBrush brush = null;
		MFColor color;
		
		// Styles 1 and any unsupported value both get the no-argument brush; the solid and hatched
		// cases first convert lbColor with convertColor.
		switch(lbStyle) {
		case 0x0000: // BS_SOLID
			color = new MFColor(convertColor(lbColor));
			brush = new AndroidGDIBrush(color);
			break;
		case 0x0001: // BS_NULL
			brush = new AndroidGDIBrush();
			break;
		case 0x0002: // BS_HATCHED
			color = new MFColor(convertColor(lbColor));
			brush = new AndroidGDIBrush(lbHatch, color);
			break;
		default: // not supported
			brush = new AndroidGDIBrush();
			break;
		}
		put(-1, brush);
	}

	/**
	 * createPatternBrush作成
	 * @param index
	 * @param image
	 */
	public final void createPatternBrush(int index, MetaBMP image) {
		// The pattern image is built with the current background color.
		Bitmap bufimg = (Bitmap) image.getBufferedImage(gdiState.getBKColor());
		AndroidGDIBrush brush = new AndroidGDIBrush(bufimg);
		put(-1, brush);
	}

	/**
	 * フォントの作成
	 * 
	 * @param index
	 * @param height サイズ
	 * @param width 幅 0なら自動設定
	 * @param angle 回転角度
	 * @param fontWeight 太さ
	 * @param fontItalic イタリック
	 * @param fontUnderline 下線
	 * @param fontStrikeout 打ち消し線
	 * @param fontCharSet 文字セット
	 * @param fontPitchAndFamily 字間/幅のタイプ、フォントファミリ
	 * @param fontName フォント名
	 */
	public final void createFont(int index,
			int height, 					//サイズ
			int width, 						//幅
			int angle, 						//回転角度
			int fontWeight, 				//太さ
			boolean fontItalic, 			//イタリック
			boolean fontUnderline, 			//下線
			boolean fontStrikeout, 			//打ち消し線
			int fontCharSet, 				//文字セット
			byte fontPitchAndFamily, 		//字間/幅のタイプ、フォントファミリ
			String fontName					//フォント名
			) {

		// The height is mapped through gdiState, while width and the remaining values are passed
		// as given.
		AndroidGDIFont font = new AndroidGDIFont((int)gdiState.mapHeight(height),
				width, angle, fontWeight, fontItalic, fontUnderline, fontStrikeout,
				fontCharSet, fontPitchAndFamily, fontName);
		
		put(index, font);
	}

	
	@Override
	public final void extCreateFontIndirectW(int index, ExtLogFontW extLogFont) {

		LogFont f = extLogFont.elfLogFont;
		
		int angle;
		// A nonzero orientation wins; the escapement is used only when the orientation is 0, e.g.
		// orientation 0 and escapement 900 give 900.
		if (f.lfOrientation != 0) {
			//orientation優先
			angle = f.lfOrientation;
			
		} else {
			angle = f.lfEscapement;
		}

		///////// TextStyles ///////////////////////////////
		int height = (int) gdiState.mapHeight(f.lfHeight);
		int width = (int) gdiState.mapWidth(f.lfWidth);
		
		AndroidGDIFont font = new AndroidGDIFont(height, width, angle, 
				f.lfWeight, f.lfItalic, f.lfUnderline, f.lfStrikeOut, 
				f.lfCharSet, (byte) f.lfPitchAndFamily, f.lfFaceName);
		
		put(index, font);
	}	

	/**
	 * モノのブラシオブジェクトを作成
	 */
	@Override
	public final void createMonoBrush(int index, MetaBMP image) {
		// The mono image is built from the current text and background colors, so later color
		// changes do not alter this brush.
		Bitmap mono = (Bitmap) image.getMonoBrushImage(
		        gdiState.getTextColor(), gdiState.getBKColor());
		AndroidGDIBrush brush = new AndroidGDIBrush(mono);
		
		put(index, brush);
	}

	/**
	 * DIBパターンブラシオブジェクトを作成
	 */
	@Override
	public final void createDibPatternBrushPt(int index, MetaBMP image) {
		// Same construction as createPatternBrush, but registered under the given index.
		Bitmap bufimg = (Bitmap) image.getBufferedImage(gdiState.getBKColor());	
		AndroidGDIBrush brush = new AndroidGDIBrush(bufimg);
		
		put(index, brush);
	}

	/**
	 * LogBrush32からブラシを作成
	 * 
	 * @param index
	 * @param logbrush
	 */
	@Override
	public final void createBrushIndirect(int index, LogBrush32 logbrush) {
		AndroidGDIBrush brush = null;
		
		// Unlike createBrush, lbColor is passed to the brush without convertColor.
		switch(logbrush.lbStyle) {
		
		case 0x0000: // BS_SOLID
			brush = new AndroidGDIBrush(logbrush.lbColor);
			break;
		case 0x0001: // BS_NULL
			brush = new AndroidGDIBrush();
			break;
		case 0x0002: // BS_HATCHED
			brush = new AndroidGDIBrush(logbrush.lbHatch, logbrush.lbColor);
			break;
		default: // not supported
			brush = new AndroidGDIBrush();
			break;
		}
		
		put(index, brush);
	}

	/**
	 * 文字を描画
	 * 
	 * @param x
	 * @param y
	 * @param s
	 */

	@Override
	public final void textOut(int x, int y, String s) {
		// Kept unmapped here: it is mapped below only when the current position is not used.
		MFPointF mapPoint = new MFPointF(x, y);
		
		int align = gdiState.getTextAlign();
		// Metrics below come from the paint, so they reflect the typeface and size that the
		// selected font has applied to it.
		GDIFont f = (GDIFont) gdiState.getFont();

		paint.getFontMetrics();
		//文字列全体の幅
		float textAdvance = (paint.measureText(s) );
		//文字サイズ
		float textSize = paint.getTextSize();
		//descent→baselineからの下部の空白量
		float descent = paint.descent();
		//実際の文字幅+上部+下部の空白
		float fontBlock = (textSize * 2) + paint.ascent();
				
		// fontBlock is twice the text size plus the negative ascent, e.g. size 20 and ascent -18
		// give 22; xsl and ysl are offsets from the anchor for alignment.
		int xsl = 0, ysl = 0;
		Point position;
		
	    // 現在の位置を使用するか(TA_UPDATECP)
	    if ((align & 0x00000001) == 1) {
	        
	    	//現在の位置を取得
	        MFPointF current = gdiState.getCurrentPosition();
	        // With TA_UPDATECP the anchor is the mapped current position and xsl stays 0, so right
	        // and centre offsets are not applied in this branch.
	        position = new Point((int) current.x, (int) current.y);
	        
	        // TA_RIGHT keeps the current position; the else-if test is true for any align, so
	        // every other case advances it by the measured width, e.g. 40 from (10,20) to (50,20).
	        if ((align & 0x00000002) == 2) { // TA_RIGHT
	            gdiState.moveTo(current);
	            
	        } else if ((align & 0x00000000) == 0) { // TA_LEFT
	            // 文字列の幅だけ現在位置を進める
        		gdiState.moveTo(new MFPointF(current.x + textAdvance, current.y));
	        } 
	        
	    } else {
	  
	        // Bits 1 and 2 choose horizontal alignment. For a width of 40, TA_RIGHT (2) gives -40,
	        // TA_CENTER (6) gives -20, anything else 0.
	        switch(align&0x00000006) {
	        case 2: // TA_RIGHT
	            xsl = (int) -textAdvance;
	            break;
	        case 6: // TA_CENTER
	        	xsl = (int) (-textAdvance / 2f);
	            break;
	        }
	        // set to point
	        mapPoint = gdiState.mapPoint(mapPoint);
	        position =new Point((int)mapPoint.x, (int)mapPoint.y);
	    }

	  
	    // Vertical alignment from the bits above 2: 0 (TA_TOP) moves the baseline down by
	    // fontBlock, 8 (TA_BOTTOM) lifts it by descent, other values draw with the baseline at the
	    // anchor.
	    switch((align&0x000000f8)) {
	    case 0: // TA_TOP
	    	ysl=(int) (fontBlock);
	    	break;
	    case 8: // TA_BOTTOM
	        ysl=(int) -descent;
	        break;
	    }

	    // ////////////////////////////////////////////////////////

	    // rotate
	    paint.setColor(gdiState.getTextColor().argb());

	    // 文字が角度を持っている可能性
	    if (gdiState.getTextAngle() != 0) {
	        // The canvas is moved to the anchor and rotated first, and the alignment offsets are
	        // applied afterwards, so they follow the text direction; Canvas.rotate takes degrees.
	        g2.save();
	        g2.translate(position.x, position.y);
	        g2.rotate((float) gdiState.getTextAngle());
	        g2.translate(xsl, ysl);

			// Taken after the text color is set, so the paint keeps the text color once the ROP2
			// override is undone.
			int oldCol = paint.getColor();
			
			switch(gdiState.getROP2()) {
		    case 11: // R2_NOP
				break;
		    case 1: // R2_BLACK
		    	paint.setColor(Color.BLACK);
		    	g2.drawText(s, 0f, 0f, paint);
		    	break;
		    case 16: // R2_WHITE
		    	paint.setColor(Color.WHITE);
		    	g2.drawText(s, 0f, 0f, paint);
		    	break;
		    default:
		    	g2.drawText(s, 0f, 0f, paint);
				break;
			}
			
			paint.setColor(oldCol);
			
	        // Matches the save above, dropping the rotation before the decorations are drawn.
	        g2.restore();
	        
	    } else {
	        // normal draw
	        if (s == null || s.length() == 0) {
	            // Only this unrotated branch returns early for a null or empty string, skipping
	            // underline and strikeout.
	            return;
	        }
			int oldCol = paint.getColor();
			
			switch(gdiState.getROP2()) {
		    case 11: // R2_NOP
				break;
		    case 1: // R2_BLACK
		    	paint.setColor(Color.BLACK);
		    	g2.drawText(s, position.x + xsl, position.y + ysl, paint);
		    	break;
		    case 16: // R2_WHITE
		    	paint.setColor(Color.WHITE);
		    	g2.drawText(s, position.x + xsl, position.y + ysl, paint);
		    	break;
		    default:
		    	g2.drawText(s, position.x + xsl, position.y + ysl, paint);
				break;
			}
			paint.setColor(oldCol);

	    }
	    
		// Stroke settings are saved because underline and strikeout replace them with a width
		// derived from the font.
		Paint.Cap oldCap = paint.getStrokeCap();
		Paint.Join oldJoin = paint.getStrokeJoin();
		float oldMiter = paint.getStrokeMiter();
		float oldWidth = paint.getStrokeWidth();
		
		if(f.isUseStrikeout() || f.isUseUnderline()) {
		 
			// The line width is the font's line width mapped through mapHeight.
			StrokeAttr strokeAttr = new StrokeAttr((float) gdiState.mapHeight(f.getLineWidth()));
	
			
		  paint.setStrokeCap(strokeAttr.cap);
		  paint.setStrokeJoin(strokeAttr.join);
		  paint.setStrokeMiter(strokeAttr.miterlimit);
		  paint.setStrokeWidth(strokeAttr.width);
		  paint.setPathEffect(strokeAttr.path_effect);
		}
	  
		//下線の描画
	    if (f.isUseUnderline()) {
			// ROP2 11 skips the underline; 1 and 16 force black or white. The line sits descent/2
			// below the baseline, e.g. descent 6 puts it 3 below.
			int oldRop = gdiState.getROP2();
			if(oldRop != 11) { // R2_NOP
				int oldCol = paint.getColor();
				switch(oldRop) {
			    case 1: // R2_BLACK
			    	paint.setColor(Color.BLACK);
			    	break;
			    case 16: // R2_WHITE
			    	paint.setColor(Color.WHITE);
			    	break;
				}
		        g2.drawLine(position.x + xsl, position.y + ysl + (descent / 2f), position.x + xsl + textAdvance, position.y + ysl + (descent / 2f), paint);
				paint.setColor(oldCol);
			}
	    }
	    
	    
		//打ち消し線
	    if (f.isUseStrikeout()) {
			// Same ROP2 handling as the underline; the line sits fontBlock/3 above the baseline,
			// e.g. fontBlock 22 puts it about 7.3 above.
			int oldRop = gdiState.getROP2();
			if(oldRop != 11) { // R2_NOP
				int oldCol = paint.getColor();
				switch(oldRop) {
			    case 1: // R2_BLACK
			    	paint.setColor(Color.BLACK);
			    	break;
			    case 16: // R2_WHITE
			    	paint.setColor(Color.WHITE);
			    	break;
				}
		        g2.drawLine(position.x + xsl, position.y + ysl - (fontBlock / 3f), position.x + xsl + textAdvance, position.y + ysl - (fontBlock / 3f), paint);
				paint.setColor(oldCol);
			}
		}

		// Cap, join, miter and width are put back.
		paint.setStrokeCap(oldCap);
	    paint.setStrokeJoin(oldJoin);
	    paint.setStrokeMiter(oldMiter);
	    paint.setStrokeWidth(oldWidth);
	    
	}

	/*****************************************************************/
	/**
	 * Extraのtextoutメソッド
	 * 
	 * @param x
	 * @param y
	 * @param lpString
	 * @param fuOptions
	 * @param rect
	 */
	public final void extTextOut(int x,int y, String lpString, int fuOptions, MFRectF rect) {
		// テキストがクリップ領域よりも後ではないかを取得するのに必要
		Region bounds = (Region) gdiState.getClip();
		if (bounds == null) {
			bounds = new Region();
		}
		// 領域がなければ
		if (bounds.isEmpty() == true) {
			// デバイスのサイズを設定
			bounds.set(getViewRect());
		}

		// The opaque background is drawn only for non-EMF data and only when some option flag is
		// set.
		if (gdiState.isEMF() == false && fuOptions != 0) {
			MFRectF mapRect = gdiState.mapRectangle(rect);

			// 背景色の表示
			if ((fuOptions & 0x0002) != 0) { // ETO_OPAQUE
				// ETO_OPAQUE fills the mapped rectangle with the background color, with the same
				// ROP2 11, 1 and 16 handling as the shape fills.
				Paint.Style oldStyle = paint.getStyle();
				paint.setColor(gdiState.getBKColor().argb());
				paint.setStyle(Paint.Style.FILL);
				int oldCol = paint.getColor();
				
				switch(gdiState.getROP2()) {
			    case 11: // R2_NOP
			    	break;
			    case 1: // R2_BLACK
			    	paint.setColor(Color.BLACK);
			    	g2.drawRect(mapRect.left, mapRect.top, mapRect.right, mapRect.bottom, paint);
			    	break;
			    case 16: // R2_WHITE
			    	paint.setColor(Color.WHITE);
			    	g2.drawRect(mapRect.left, mapRect.top, mapRect.right, mapRect.bottom, paint);
			    	break;
				default:
			        g2.drawRect(mapRect.left, mapRect.top, mapRect.right, mapRect.bottom, paint);				
				}
				paint.setStyle(oldStyle);
				paint.setColor(oldCol);
			}
		}

		// Without a world transform, (0,0) means the text goes at the point saved by moveToEx, so
		// moveToEx must have run first; textOut maps that unmapped point itself.
		if(x == 0 && y == 0 && !using_worldtransform){
		    // 座標が(0,0)の場合はmoveToExで記録した位置に描画する
			textOut((int)moveToExPoint.x, (int)moveToExPoint.y, lpString);
		}else{
			textOut(x, y, lpString);
		}
			
	}

	/***************************************************************/
	/***************************************************************/
	/**
	 * クリッピング領域から削除
     * @param aRect
     */
	@Override
	public final void excludeClipRect(MFRectF aRect) {
		LOGERROR("AndroidDC", String.format("excludeClipRect(%s)",  aRect != null ? aRect : null));

		if (!DISABLE_CLIP) {
			// Rectangles accumulate in exclude and take effect only when uniteExcludeClipRects
			// runs.
			aRect = gdiState.mapRectangle(aRect);
			exclude.addRect(aRect.left, aRect.top, aRect.right, aRect.bottom, Path.Direction.CCW);
		}
    }

	/**
	 * 除外領域をクリッピング領域に反映する
	 */
	@Override
	public final void uniteExcludeClipRects() {
		LOGERROR("AndroidDC", String.format("uniteExcludeClipRects()"));

		if(!DISABLE_CLIP){
	    	// The stored clip, or the whole view when none is stored, is the region the excluded
	    	// rectangles are cut from.
	    	Region bounds = (Region) gdiState.getClip();
	    	Rect v = getViewRect();

	    	if (bounds == null) {
	    		bounds = new Region(v);
	    	}

	    	Region excl = new Region(v);
	    	// Converts the accumulated exclude path into a region limited to the view rectangle.
	    	excl.setPath(exclude, excl);
			// op modifies bounds in place, so a region taken from gdiState is itself changed.
			bounds.op(excl, Region.Op.DIFFERENCE);

			// The canvas gets only the bounding rectangle of the result, while gdiState keeps the
			// exact region; an empty result leaves both unchanged.
			if (!bounds.isEmpty()) {
				g2.clipRect(bounds.getBounds(), Region.Op.REPLACE);
				gdiState.setClip(bounds);
			}
		    // The pending rectangles are cleared whether or not the clip changed.
		    exclude.reset();
		}
	}
	
	/**
	 * クリッピング領域との積を取る
     * @param aRect
     */
	@Override
	public final void intersectClipRect(MFRectF aRect) {
		LOGERROR("AndroidDC", String.format("intersectClipRect(%s)",  aRect));

		if (!DISABLE_CLIP) {
			// The mapped rectangle is rounded outward, e.g. (10.2, 5.7, 20.1, 30.0) becomes (10,
			// 5, 21, 30).
			Rect aR = roundOut(gdiState.mapRectangle(aRect));

			Region r2 = new Region(aR);
			Region bounds = (Region) gdiState.getClip();

			// With no stored clip, the given rectangle is intersected with the whole view
			// rectangle.
			if (bounds == null) {
				bounds = new Region(getViewRect());
			}
			if (bounds != null) {
				// Works on a copy, so the stored region is replaced rather than changed.
				Region r3 = new Region(bounds);
				r3.op(r2, Region.Op.INTERSECT);

				// A non-empty intersection becomes the clip, applied to the canvas as its bounding
				// rectangle.
				if (!r3.isEmpty()) {
					g2.clipRect(r3.getBounds(), Region.Op.REPLACE);
					gdiState.setClip(r3);
					
				} else {
					// 積が空の場合は描画領域全体をクリッピング領域にする
					r2 = new Region(getViewRect());
					g2.clipRect(r2.getBounds(), Region.Op.REPLACE);
					gdiState.setClip(r2);
				}
			}
		}
	}

	/**
	 * 領域の描画
	 * 
	 * @param aRgnData
	 */
	@Override
	public final void fillRgn(RgnData aRgnData) {
		// Each rectangle is mapped and painted as a separate path, with the path reset between
		// them.
		MFRect lregion[] = aRgnData.region;

		Path r = new Path();

		for (int i = 0; i < lregion.length; i++) {
			MFRectF aR = gdiState.mapRectangle(new MFRectF(lregion[i]));	
			r.addRect(aR.left, aR.top, aR.right, aR.bottom, Path.Direction.CCW);

			paint(r); 
			r.reset();
		}

	}

	/**
	 * ROP2モードの設定
	 * 
	 * @param mode
	 */
    public final void setROP2(int mode) {
        // Only 7, 9 and 13 change the Xfermode. Codes 1, 11 and 16 are handled at draw time, and
        // the other listed codes keep the current transfer mode.
        switch (mode) {
            case 1:  // R2_BLACK
            case 2:  // R2_NOTMERGEPEN
            case 3:  // R2_MASKNOTPEN
            case 4:  // R2_NOTCOPYPEN
            case 5:  // R2_MASKPENNOT
            case 6:  // R2_NOT
            case 8:  // R2_NOTMASKPEN
            case 10: // R2_NOTXORPEN
            case 11: // R2_NOP
            case 12: // R2_MERGENOTPEN
            case 14: // R2_MERGEPENNOT
            case 15: // R2_MERGEPEN
            case 16: // R2_WHITE
                break;

            case 7: // R2_XORPEN
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                break;

            case 9: // R2_MASKPEN
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                break; 

            case 13: // R2_COPYPEN
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                break;

            // Codes outside 1..16 are reported on stderr and leave the paint unchanged.
            default:
                System.err.println("Illigal ROP Code");
                break;
        }
    }

	/**
	 *  矩形の描画
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param ropType
	 */
	public final void patBlt(int x, int y, int width, int height, int ropType) {
		// The rectangle is built from x, y and the width and height, then mapped.
		MFRectF mapped = gdiState.mapRectangle(new MFRectF(x, y, x + width, y + height));

		double xleft 	= mapped.left;
		double ytop 	= mapped.top;
		double xright 	= mapped.right;
		double ybottom 	= mapped.bottom;
		double rectWidth = mapped.width();
		double rectHeight = mapped.height();
		// A zero mapped width or height draws nothing.
		if(rectWidth==0 || rectHeight==0){
		    return; 
		}
		
		int ileft, itop, iwidth, iheight;
		// Edges are rounded and swapped when the mapped size is negative, e.g. left 30.4 and right
		// 10.6 round to 30 and 11, swap to 11 and 30, and give width 19.
		int iright = (int) Math.round(xright);
		int ibutt = (int) Math.round(ybottom);
		
		ileft = (int) Math.round(xleft);
		itop = (int) Math.round(ytop);
		
		if (rectWidth < 0) {
			int temp = ileft;
			ileft = iright;
			iright = temp;
		}
		if (rectHeight < 0) {
			int temp = itop;
			itop = ibutt;
			ibutt = temp;
		}
		
		iwidth = (ileft <= iright ? iright - ileft : ileft - iright);
		iheight = (itop <= ibutt ? ibutt - itop : itop - ibutt);
		
		// The mapped rectangle is rewritten with normalized integer edges before any drawing.
		mapped.left = ileft;
		mapped.top = itop;
		mapped.right = ileft + iwidth;
		mapped.bottom = itop + iheight;

		switch (ropType) {
		case 0x00000042: // BLACKNESS
		{
			// Shadow mode replaces black with the shadow color; ROP2 can still force black, force
			// white or suppress the fill.
			if(shadowMode) {
				paint.setColor(shadowColor.argb());
			} else {
				paint.setColor(Color.BLACK);
			}
			
			Paint.Style oldStyle = paint.getStyle();
			paint.setStyle(Paint.Style.FILL);
			int oldCol = paint.getColor();
			
			switch(gdiState.getROP2()) {
		    case 11: // R2_NOP
		    	break;
		    case 1: // R2_BLACK
		    	paint.setColor(Color.BLACK);
		    	g2.drawRect(mapped.left, mapped.top, mapped.right, mapped.bottom, paint);
		    	break;
		    case 16: // R2_WHITE
		    	paint.setColor(Color.WHITE);
		    	g2.drawRect(mapped.left, mapped.top, mapped.right, mapped.bottom, paint);
		    	break;
			default:
		        g2.drawRect(mapped.left, mapped.top, mapped.right, mapped.bottom, paint);				
			}
			paint.setStyle(oldStyle);
			paint.setColor(oldCol);
			break;
		}

		case 0x00F00021: // PATCOPY
		{
			Paint.Style oldStyle = paint.getStyle();
			// PATCOPY fills with the current brush without applying the ROP2 overrides.
			selectObject(gdiState.getBrush());
			paint.setStyle(Paint.Style.FILL);
			g2.drawRect(mapped.left, mapped.top, mapped.right, mapped.bottom, paint);
			paint.setStyle(oldStyle);
			break;
		}

		// PATPAINT draws nothing.
		case 0x00FB0A09: // PATPAINT
			break;
			
		case 0x00FF0062: // WHITENESS
		{
			if(shadowMode) {
				paint.setColor(shadowColor.argb());
			} else {
				paint.setColor(Color.WHITE);
			}
			Paint.Style oldStyle = paint.getStyle();
			paint.setStyle(Paint.Style.FILL);
			int oldCol = paint.getColor();
			
			switch(gdiState.getROP2()) {
		    case 11: // R2_NOP
		    	break;
		    case 1: // R2_BLACK
		    	paint.setColor(Color.BLACK);
		    	g2.drawRect(mapped.left, mapped.top, mapped.right, mapped.bottom, paint);
		    	break;
		    case 16: // R2_WHITE
		    	paint.setColor(Color.WHITE);
		    	g2.drawRect(mapped.left, mapped.top, mapped.right, mapped.bottom, paint);
		    	break;
			default:
		        g2.drawRect(mapped.left, mapped.top, mapped.right, mapped.bottom, paint);				
			}
			paint.setStyle(oldStyle);
			paint.setColor(oldCol);
			
			break;
		}

		// Any other raster code fills with the current brush through fillShape, which applies
		// ROP2; the Xfermode is restored afterwards.
		default:
		{
			Xfermode backup = paint.getXfermode();
			Path path = new Path();
			path.addRect(mapped.left, mapped.top, mapped.right, mapped.bottom, Path.Direction.CCW);
			fillShape(path);
			paint.setXfermode(backup);
			break;
		}
		}
		
	}

	/**
     * StretchBlt(MetaBMP拡大縮小用)
     * @param x
     * @param y
     * @param w
     * @param h
     * @param sx
     * @param sy
     * @param sw
     * @param sh
     * @param pImage
     * @param op
     * @param bkColor
     */
	    public final void stretchImage(int x, int y, int w, int h, int sx, int sy, int sw, int sh,
	            MetaBMP pImage, int op, MFColor bkColor) {

	        Bitmap src = null;
	        if (pImage != null) {
	        	// The source bitmap may be null, which the branches below handle by filling with
	        	// the brush.
	        	src = (Bitmap) pImage.getImage();
	        }
	        
	        MFPointF mapPoint = gdiState.mapPoint(new MFPointF(x, y));

	        double doubleDstx = mapPoint.x;// destination
	        double doubleDsty = mapPoint.y;
	        // The destination size is mapped; a zero width or height draws nothing.
	        double destboxwidth = gdiState.mapWidth(w);
	        double destboxheight = gdiState.mapHeight(h);
	        if(destboxwidth==0 || destboxheight==0){
	            return;
	        }
	        
	        int dstx = (int) Math.round(doubleDstx);
	        int dsty = (int) Math.round(doubleDsty);
	        int dstxw = (int) Math.round(destboxwidth + doubleDstx);
	        int dstyh = (int) Math.round(destboxheight + doubleDsty);
	        // dw and dh are the absolute rounded sizes, e.g. dstx 10 and dstxw -10 give dw 20, so
	        // the fills below always run rightward and downward from dstx and dsty.
	        int dw = (dstx > dstxw ? dstx - dstxw : dstxw - dstx);
	        int dh = (dsty > dstyh ? dsty - dstyh : dstyh - dsty);

	        Rect srcrect = new Rect(sx, sy, sx + sw, sy + sh);
	        Rect dstrect = new Rect(dstx, dsty, dstxw, dstyh);
	        // In shadow mode only the destination rectangle's outline is stroked; no image or fill
	        // is drawn.
	        if (shadowMode){
				Path path = new Path();
				path.addRect(new RectF(dstx, dsty, dstxw, dstyh), Path.Direction.CCW);
		    	drawLine(path);
	        	
	        } else {
		        Xfermode backup = paint.getXfermode();
		        // op can hold either a ROP2 code or a raster code. The black and white cases fill
		        // and return, 11 and DSTCOPY draw nothing, and the rest set or keep the Xfermode
		        // used below.
		        switch (op) {
		            case 1:          // R2_BLACK
		            case 16:         // R2_WHITE
		            case 0x00000042: // BLACKNESS
		            case 0x00FF0062: // WHITENESS
		            {
			            Paint.Style oldStyle = paint.getStyle();
			            paint.setStyle(Paint.Style.FILL);
			            int oldCol = paint.getColor();
			            
			            if (op == 1 || op == 0x00000042) {
			            	paint.setColor(Color.BLACK);
			            } else {
			            	paint.setColor(Color.WHITE);
			            }
			            g2.drawRect(dstx, dsty, dstx + dw, dsty + dh, paint);
		    			paint.setStyle(oldStyle);
		    			paint.setColor(oldCol);
		                return;
		            }
		            case 7:          // R2_XORPEN
		            case 0x00660046: // SRCINVERT
		                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		                break;
		            case 11:         // R2_NOP
		            case 0x00AA0029: // DSTCOPY
		                return;
		            case 13:         // R2_COPYPEN
		            case 0x00CC0020: // SRCCOPY
		                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		                break;
		            default:
		                break;
		        }

		        // An all-zero source rectangle means the whole source, or no source at all.
		        if (sx == 0 && sy == 0 && sw == 0 && sh == 0) {
		            if (src == null) {
		    			int oldCol = paint.getColor();
		    			GDIObject pen = gdiState.getPen();
		    			// Without an image, a non-null pen first draws the rectangle in bkColor
		    			// after applying the pen to the canvas, then the brush fills it.
		    			if (!(pen instanceof GDIPen) || !((GDIPen) pen).isNullPen()) {
		    				pen.setSelectedBy(drawingCanvas, gdiState);
		    				paint.setColor(bkColor.argb());
		    				g2.drawRect(dstx, dsty, dstx + dw, dsty + dh, paint);
		    			}
	                    GDIObject brush = gdiState.getBrush();
	                    selectObject(brush);
	                    paint.setColor(brush.getColor().argb()); 
	    				Paint.Style oldStyle = paint.getStyle();
	    				paint.setStyle(Paint.Style.FILL);
	    				g2.drawRect(dstx, dsty, dstx + dw, dsty + dh, paint);
	    				paint.setStyle(oldStyle);
	    				paint.setColor(oldCol);
		            } else {
		            	// The whole bitmap is scaled into the destination, and recycle is called
		            	// on it right after drawing.
		            	g2.drawBitmap(src, null, new Rect(dstx, dsty, dstx + dw, dsty + dh), paint);
		            	src.recycle();
		            }
		
		        } else if (src != null) {
	                // Only the given part of the bitmap is stretched into the destination, then
	                // recycle is called on the bitmap.
	                g2.drawBitmap(src, srcrect, dstrect, paint);
	                src.recycle();
		            
		        } else {
	    			// A source rectangle without an image falls back to filling the destination
	    			// with the brush color.
	    			int oldCol = paint.getColor();
                    GDIObject brush = gdiState.getBrush();
                    selectObject(brush);
                    paint.setColor(brush.getColor().argb()); 
    				Paint.Style oldStyle = paint.getStyle();
    				paint.setStyle(Paint.Style.FILL);
    				g2.drawRect(dstx, dsty, dstx + dw, dsty + dh, paint);
    				paint.setStyle(oldStyle);
    				paint.setColor(oldCol);
		        }
		        
		        // The Xfermode set for op is undone; the early returns above leave it as it was
		        // because they never change it.
		        paint.setXfermode(backup);
	        }
	        
	    }

	/*******************************************************/
	//Path関連・・・・
	/*******************************************************/
	/**
	 * パスの開始
     */
	@Override
	public final void beginPath() {
    	// startPath makes the first recorded element begin with moveTo; earlier content of
    	// recordPaths is not cleared here.
    	recordPath = true;
    	startPath = true;
    }

	/**
	 * パスを終了する
     */
	@Override
	public final void endPath() {
    	// Drawing calls draw again from now on; recordPaths keeps its content for the fill, stroke
    	// or clip call.
    	recordPath = false;
	}

	/**
	 * 現在の図形を閉じる
     */
	@Override
	public final void closeFigure() {
		// Closes the recorded contour; later elements start a new one.
		recordPaths.close();
	}

	/**
	 * パス内を描画する
     */
	@Override
	public final void fillPath() {
		// The fill rule is read when the path is filled, not when it was recorded.
		recordPaths.setFillType(getFillType(gdiState.getPolyFillMode()));
		fillShape(recordPaths);
		recordPaths.reset();
	}

	/**
	 * パスのアウトライン(パスの線自体)を描画
     */
	@Override
	public final void strokePath() {
		// Stroked with the current pen and then cleared, so a second strokePath draws nothing.
		drawLine(recordPaths);
		recordPaths.reset();
	}

	/**
	 * パスの線自体とその内部を描画する
     */
	@Override
	public final void strokeAndFillPath() {
		// Fill first and stroke second, so the outline is drawn over the filled interior.
		recordPaths.setFillType(getFillType(gdiState.getPolyFillMode()));
		fillShape(recordPaths);
		drawLine(recordPaths);
		
		recordPaths.reset();
	}

    /**
     * SelectClipPathメソッド Regionへ変換して、各モードに則したCombineModeに変換後、クリッピングさせる
     * 
     * @param combineMode
     *            RGN_AND(1)、RGN_OR(2)、RGN_XOR(3)、RGN_DIFF(4)、RGN_COPY(5)
     */
	@Override
	public final void selectClipPath(int combineMode) {
		LOGERROR("AndroidDC", String.format("selectClipPath(%d)", combineMode));

		if(!DISABLE_CLIP) {
			// Without a stored clip, the whole view is the region the path is combined with.
			Rect v = getViewRect();
	    	Region bounds = (Region) gdiState.getClip();
	    	if (bounds == null) {
	    		bounds = new Region();
				bounds.set(v);
	    	}

			Region r = new Region();
			r.set(v);

	        switch (combineMode) {
	            
	            // setPath with bounds as its clip keeps the part of the path inside the current
	            // region, which is the intersection.
	            case 1: // RGN_AND
	            	bounds.setPath(recordPaths, bounds);
	                break;
	            // The other modes first turn the path into a region limited to the view, then
	            // combine it with the current region; unknown modes leave the region unchanged.
	            case 2: // RGN_OR
	            	r.setPath(recordPaths, r);
	                bounds.op(r, Region.Op.UNION);
	                break;	                
	            case 3: // RGN_XOR
	            	r.setPath(recordPaths, r);
	                bounds.op(r, Region.Op.XOR);
	                break;
	            case 4: // RGN_DIFF
	            	r.setPath(recordPaths, r);
	            	bounds.op(r, Region.Op.DIFFERENCE);
	                break;
	            case 5: // RGN_COPY
	            	r.setPath(recordPaths, r);
	            	bounds.op(r, Region.Op.REPLACE);
	                break;
	        }

	        // A non-empty result clips the canvas to its exact outline. An empty one resets the
	        // canvas to the whole view and clears the stored clip.
	        if (bounds.isEmpty() == false) {
	            g2.clipPath(bounds.getBoundaryPath(), Region.Op.REPLACE);
	            gdiState.setClip(bounds);
	        } else {
	            // 空の場合は描画領域全体に戻す
	        	g2.clipRect(v, Region.Op.REPLACE);
	            gdiState.setClip(null);
	        }

	        // The recorded path is consumed by this call in every case.
	        recordPaths.reset();
	    }
	}

	/**
     * 指定された領域の外接矩形をクリッピング領域にする
     * 
     * @param data
     */
	@Override
    public final void extSelectClipRegion(RgnData data) {
		LOGERROR("AndroidDC", String.format("extSelectclipPath(%s)", data));

		if(!DISABLE_CLIP) {
			// Only the bounding rectangle of the region data is used: its top-left is mapped, its
			// size is mapped separately, and the result is rounded outward.
			MFPointF apt = gdiState.mapPoint(new MFPointF(data.rcBound.left, data.rcBound.top));
			
			Rect aRect = roundOut(new MFRectF(apt.x, apt.y, apt.x + (float) gdiState.mapWidth(data.rcBound.width()),
	                apt.y + (float) gdiState.mapHeight(data.rcBound.height())));
	        Region r = new Region(aRect);
	        
			// An empty rectangle leaves the current clip in place.
			if (r.isEmpty() == false) {
	            g2.clipPath(r.getBoundaryPath(), Region.Op.REPLACE);
	            gdiState.setClip(r);
	        }
		}
    }

	/**
	 * OffsetClipRgnメソッド
	 * 
	 * @param xOffset
	 * @param yOffset
	 */
	@Override
	public final void offsetClipRgn(int xOffset, int yOffset) {
		// The offsets are applied unmapped, and the stored region is translated in place before
		// being reapplied to the canvas.
		LOGERROR("AndroidDC", String.format("extSelectclipPath(%d, %d)", xOffset, yOffset));
		
		if(!DISABLE_CLIP) {
			Region r = (Region) gdiState.getClip();
			
			if (r != null && !r.isEmpty()) {
				r.translate(xOffset, yOffset);
	            
				g2.clipPath(r.getBoundaryPath(), Region.Op.REPLACE);
				gdiState.setClip(r);
			}
		}
	}
    
	/**
	 * Writes to the Android log only when the LOGERROR field is true.
	 */
	private void LOGERROR(String tag, String msg) {
		if(LOGERROR) Log.e(tag, msg);
	}

	@Override
	protected final DrawingCanvas getDrawingCanvas() {
		return drawingCanvas;
	}
	
	/**
	 * Only 2 selects WINDING; any other value, e.g. 1, gives EVEN_ODD.
	 */
	private static Path.FillType getFillType(int polyFillMode){
		// WINDING(2)以外はALTERNATEとして扱う
		return polyFillMode == 2 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
	}

	/**
	 * Left and top are floored and right and bottom ceiled, so the result covers the whole float
	 * rectangle, e.g. (1.5, 2.2, 3.1, 4.0) becomes (1, 2, 4, 4).
	 */
	private static Rect roundOut(MFRectF r) {
		return new Rect((int)FloatMath.floor(r.left), (int)FloatMath.floor(r.top), (int)FloatMath.ceil(r.right), (int)FloatMath.ceil(r.bottom));
	}
    
}
