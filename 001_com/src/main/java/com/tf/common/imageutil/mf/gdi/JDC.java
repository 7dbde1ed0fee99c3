package com.tf.common.imageutil.mf.gdi;

import com.tf.common.i18n.MSFontCharset;
import com.tf.common.imageutil.mf.data.Dim;
import com.tf.common.imageutil.mf.data.ExtLogFontW;
import com.tf.common.imageutil.mf.data.ExtLogPen;
import com.tf.common.imageutil.mf.data.LogBrush32;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.data.RgnData;
import com.tf.common.imageutil.mf.data.Xform;

/**
 * Abstract drawing context that replays metafile records; most state setters forward to gdiState,
 * while subclasses render onto their own CANVAS, SHAPE, IMAGE and CLIP types.
 */
public abstract  class JDC<CANVAS, SHAPE, IMAGE, CLIP> {
	
	protected GDIState<CLIP> gdiState;
	
	protected boolean shadowMode = false;
	
	protected MFColor shadowColor;
	
	protected boolean using_worldtransform = false;
	
	// metafile user mode
	protected int mode = 1;

	protected boolean recordPath = false;

	protected boolean startPath = false;
	
	protected int elpWidth = 0;
	
	protected MFPointF moveToExPoint = new MFPointF(0f, 0f);
	
	public JDC() {
	}
	
	public final void deleteObject(int handle) {
		gdiState.deleteObject(handle);
	}

	public final void setWindowOrg(int x, int y) {
		gdiState.setWindowOrg(x, y);
	}

	public final void setWindowExt(int cx, int cy) {
		gdiState.setWindowExt(cx, cy);
	}

	public final void offsetWindowOrg(int x, int y) {
		gdiState.offsetWindowOrg(x, y);
	}

	public final void scaleWindowExtents(int xNum, int xDenom, int yNum, int yDenom) {
		gdiState.scaleWindowExt(xNum, xDenom, yNum, yDenom);
	}
	
	public final void setViewportOrg(int x, int y) {
		gdiState.setViewportOrg(x, y);
	}

	public final void setViewportExt(int cx, int cy) {
		gdiState.setViewportExt(cx, cy);
	}

	public final void offsetViewportOrg(int x, int y) {
		gdiState.offsetViewportOrg(x, y);
	}

	public final void scaleViewportExtents(int xNum, int xDenom, int yNum, int yDenom) {
		gdiState.scaleViewportExt(xNum, xDenom, yNum, yDenom);
	}
	
	public final void setOriginalSize(int left, int top, int right, int bottom) {
		gdiState.setOriginalSize(left, top, right, bottom);
	}
	
	public final void setFrameSize(MFRectF rect) {
		gdiState.setFrameSize(rect);
	}
	
	public final void setViewSize(int left, int top, int right, int bottom) {
		gdiState.setViewSize(left, top, right, bottom);
	}

	public void saveDC() {
		gdiState.saveDC();
	}

	/**
	 * After restoring the saved state, the font, brush, pen, ROP2 and clip are re-applied so the
	 * rendering side matches gdiState again; without this the canvas would keep drawing with the
	 * objects selected before the restore.
	 */
	public void restoreDC(int savedDC) {
		gdiState.restoreDC(savedDC);
		
		GDIObject font = gdiState.getFont();
		
		selectObject(font);
		
		selectObject(gdiState.getBrush());
		
		selectObject(gdiState.getPen());
		
		setROP2(gdiState.getROP2());
		
		setClip(gdiState.getClip());
	}
	
	public abstract void uniteExcludeClipRects();
	
	protected abstract void setClip(CLIP clip);
	
	/**
	 * Selects an object into drawing context.
	 * After this method is executed, gdiState will know the selected object.
	 * @param object an object to select.
	 */
	public final void selectObject(GDIObject object) {
		// A null object, such as an empty slot from gdiState.get, is ignored rather than selected.
		if (object != null) {
			object.setSelectedBy(getDrawingCanvas(), gdiState);
		}
	}
	
	/**
	 * Selects an object into drawing context.
	 * After this method is executed, gdiState will know the selected object.
	 * @param index an index of object to select.
	 */
	public final void selectObject(int index) {
		GDIObject object = gdiState.get(index);
		
		selectObject(object);
	}
	
	protected abstract DrawingCanvas getDrawingCanvas();

	public abstract void drawLine(SHAPE shape);
	
	/**
	 * Attaches the dest graphics object to the source image. 
	 * The source image is used as a background frame canvas of a metafile :
	 * <p> ex) 1. /META_SETDIBTODEV/: To render device independent bitmap into background.
	 *         2. In the case of <b>Microsoft Equation 3.0 and Microsoft Word Art</b>, use this method rendering 
	 *         the original size of an imported shape (in a source image). 
	 *         3. In the case of ordinal metafile, use as the background of a metafile.
	 * @param graphics destination graphics.
	 */
	public abstract void setOnScreenMode(CANVAS graphics, int width, int height);
	
	/**
	 * Creates a back-buffer with the specified size.
	 * This method is used when /META_SETDIBTODEV/ options does not exist.
	 * The background image is used when you want to exclude the background pixels of the image.
	 * Thus, you can use this method to simulate alpha composite.
	 * <p>ex) In the case of a theme that has image background, use setOnScreenMode method to render the preview image. 
	 * @param size the size of back-buffer.
	 */
	public abstract void setOffScreenMode(Dim size);

	public abstract void beginPath() ;

	public abstract void endPath();
	
	public abstract void closeFigure() ;
	
	public abstract void fillPath() ;
	
	public abstract void fillShape(SHAPE shape);
	
	public abstract void strokeAndFillPath();
	
	public abstract void strokePath();
	
	public abstract void selectClipPath(int clipPathMode);
	
	public abstract void offsetClipRgn(int x, int y);
	
	public abstract void moveToEx(MFPointF point);
	
	public abstract void lineTo(MFPointF point);
	
	/**
	 * The fill is drawn first so the outline from drawLine stays on top of it.
	 */
	public final void paint(SHAPE shape) {
		fillShape(shape);
		drawLine(shape);
	}
	
	public final void setShadowMode(boolean shadow) {
		shadowMode = shadow;
	}
	
	public final void setShadowColor(MFColor color) {
		shadowColor = color; 
	}
	
	protected abstract void drawArcByType(MFRectF bounds, MFPointF start, MFPointF end,int fillType);
	
	/**
	 * Fill type 0 draws an open arc; chord uses 1 and pie uses 2, and drawArcByType tells them
	 * apart only by this value.
	 */
	public final void arc(MFRectF bounds, MFPointF start,MFPointF end) {
		int type = 0;
		drawArcByType(bounds, start, end, type);
	}

	public final void chord(MFRectF bounds, MFPointF start,MFPointF end) {
		int type = 1;
		drawArcByType(bounds, start, end, type);
	}
	
	public final void pie(MFRectF bounds, MFPointF start,MFPointF end) {
		int type = 2;
		drawArcByType(bounds, start, end, type);
	}
	
	public abstract void createMonoBrush(int iUsage, MetaBMP bmp);
	
	public abstract void createPatternBrush(int iUsage, MetaBMP bmp);
	
	/**
	 * The bytes are decoded with the charset of the currently selected font at draw time, so the
	 * same bytes can give different text under different fonts; the selected font is cast to
	 * GDIFont, so a font of another type fails here.
	 */
	public final void textOut(int x, int y, byte[] str) {
		// 텍스트를 그리는 시점에 charset을 이용해서 string 을 만들어야 한다. 
		int charset = ((GDIFont) gdiState.getFont()).getCharset();

		String string = MSFontCharset.getString(str, charset);
		textOut(x, y, string);
	}
	
	public final void extTextOut(int x, int y, byte[] str, int options, MFRectF rc) {
		// 텍스트를 그리는 시점에 charset을 이용해서 string 을 만들어야 한다. 
		int charset = ((GDIFont) gdiState.getFont()).getCharset();

		String string = MSFontCharset.getString(str, charset);
		extTextOut(x, y, string, options, rc);
	}

	public abstract void textOut(int x, int y, String str);

	public abstract void extTextOut(int x, int y, String str, int options, MFRectF rc);

	public final void setBKColor(MFColor color) {
		gdiState.setBKColor(color);
	}

	public final void setBKColor(int color) {
		MFColor mfColor = new MFColor(convertColor(color));
		setBKColor(mfColor);
	}
	
	public final void setBKMode(int bkMode) {
		gdiState.setBKMode(bkMode);
	}

	public final void setArcDirection(int arcDirection) {
		gdiState.setArcDirection(arcDirection);
	}

	public final void setPolyFillMode(int polyFillMode) {
		gdiState.setPolyFillMode(polyFillMode);
	}

	public final void setTextAlign(int align) {
		gdiState.setTextAlign(align);
	}

	public final void setTextColor(MFColor color) {
		gdiState.setTextColor(color);
	}

	public final void setTextColor(int color) {
		MFColor mfColor = new MFColor(convertColor(color));
		setTextColor(mfColor);
	}
	
	public final void setMapMode(int mappingMode) {
		gdiState.setMappingMode(mappingMode);
	}

	public final void setStretchBltMode(int halftone) {
		gdiState.setStretchBltMode(halftone);
	}
	
	public final void setTextCharacterExtra(int cExtra) {
		gdiState.setTextCharacterExtra(cExtra);		
	}

	public final void setTextJustification(int wExtra, int count) {
		gdiState.setTextJustification(wExtra, count);		
	}
	
	/**
	 * The flag is set before the transform is handed on and is never cleared in this class, so one
	 * call marks the whole replay as using a world transform.
	 */
	public final void modifyWorldTransform(Xform xform, int mode) {
		using_worldtransform = true;
		
		gdiState.modifyWorldTransform(xform, mode);
	}

	/**
	 *  change client color to java color. 
	 */
	public static int convertColor(int color) {
		int red = (color << 16) & 0xFF0000;
		int green = 0xFF00 & color;
		int blue = (color >> 16) & 0xFF;
		color = 0xFF << 24 | red | green | blue;
		return color;
	}
	
	public final void initGDIObjectContainer(int size) {
		gdiState.initGDIObjectContainer(size);
	}
	
	public final void flush() {
		gdiState.flush();
	}

	public final void put(int index, GDIObject object) {
		gdiState.put(index, object);
	}

	public abstract void rectangle(MFRectF rc);
	
	public abstract void rectangle(int left, int top, int right, int bottom);

	/**
	 * stretchBlt and stretchDIBBits behave the same here, and neither passes a background colour.
	 */
	public final void stretchBlt(int xDest, int yDest, int destWidth, int destHeight, int xSrc, int ySrc, int srcWidth, int srcHeight, MetaBMP srcImage, int rasterOperation) {
		stretchImage(xDest, yDest, destWidth, destHeight, xSrc, ySrc, srcWidth, srcHeight, srcImage, rasterOperation, null);
	}

	public final void stretchDIBBits(int xDest, int yDest, int destWidth, int destHeight, int xSrc, int ySrc, int srcWidth, int srcHeight, MetaBMP srcImage, int rasterOperation) {
		stretchImage(xDest, yDest, destWidth, destHeight, xSrc, ySrc, srcWidth, srcHeight, srcImage, rasterOperation, null);
	}

	/**
	 * A bitBlt has no source image, so the source rectangle is all zeros and only the raster
	 * operation and bkColor matter.
	 */
	public final void bitBlt(int xDest, int yDest,int width, int height, int rasterOperation, MFColor bkColor) {
		stretchImage(xDest, yDest, width, height, 0, 0, 0, 0, null, rasterOperation, bkColor);
	}
	
	public abstract  void polyLine(MFPointF[] points, int polyCount);

	public abstract void polyPolyLine(MFPointF[] points, int[] polyPoints, int numLines);
	
	public abstract void polyLineTo(MFPointF[] points, int polyCount); 
	
	public abstract void polyBezierTo(MFPointF[] points, int polyCount);
	
	public abstract void polyBezier(MFPointF[] points, int polyCount);
	
	public abstract void polyGon(MFPointF[] points, int polyCount);
	
	public abstract void polyPolyGon(MFPointF[] points, int[] polyPoints, int numLines);
	
	public abstract void fillRgn(RgnData rgnData);

	public abstract void patBlt(int xLeft, int yLeft, int width, int height, int rasterOperation);	
	
	public abstract void setPixelV(MFPointF pt, MFColor color);
	
	public abstract void createFont(int cHeight, int cWidth, int cEscapement, int cOrientation, int cWeight,
			boolean bItalic, boolean bUnderLine, boolean bStrikeOut, int iCharSet, byte iOutPrecision, String
			pszFaceName) ;

	public abstract void extCreateFontIndirectW(int ihFont, ExtLogFontW elf);   
	
    public abstract void createPen(int iStyle, int cx, int cy, MFColor cColor);
	
	public abstract void extCreatePen(int ihPen, ExtLogPen extPen);
	
	public abstract void createBrush( int iStyle, int cColor, int cDIBPatternPT, int bFlag);
	
	public final void setDeviceResolutionByPixel(Dim size) {
		gdiState.setDeviceResolutionByPixel(size);
	}
	
	public final void setDeviceResolutionByMilli(Dim size) {
		gdiState.setDeviceResolutionByMilli(size);
	}
	
	public final void setRefPix(Dim size) {
		gdiState.setRefPix(size);
	}
	
	public final void setRefMill(Dim size) {
		gdiState.setRefMill(size);
	}
	
	public abstract void createBrushIndirect(int ihBrush, LogBrush32 logBrush);
	
	public abstract void createDibPatternBrushPt(int iUsage, MetaBMP srcImage);
	
	public abstract void setROP2(int rasterop2);

	public abstract void excludeClipRect(MFRectF clipRect); 	   

	public abstract void intersectClipRect( MFRectF clipRect); 

	public abstract void extSelectClipRegion(RgnData rgnData);

	public abstract void ellipse(MFRectF rc);
	
	public abstract void roundRect(MFRectF rc, double ex, double ey);
	
	public abstract void angleArc(int x, int y, int radius, float startAngle, float sweepAngle);
	
	public abstract void arcTo( MFRectF  box, MFPointF pt0, MFPointF pt1) ;
	
	/**
	 * Returns a back-buffer image if the drawing context is created in mobile.
	 * @return a back-buffer image.
	 */
	public abstract IMAGE getImage();
	
	public abstract void stretchImage(int xDest, int yDest, int destWidth, int destHeight, int xSrc, int ySrc, int srcWidth, int srcHeight, MetaBMP srcImage, int rasterOperation, MFColor bkColor);
	
	/**
	 * Object handles are assigned in creation order, so even unsupported objects must take a slot
	 * or later indices would refer to the wrong objects.
	 */
	public final void createPallette() {
		// just create an empty placeholder object to keep object indices in order
		GDIObject object = new DefaultGDIObject();
		gdiState.saveObject(object);
	}
	
	public final void createPatternBrush() {
		// just create an empty placeholder object to keep object indices in order
		GDIObject object = new DefaultGDIObject();
		gdiState.saveObject(object);
	}
}
