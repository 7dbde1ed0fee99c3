package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.data.Dim;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.data.Xform;

import java.util.HashMap;
import java.util.Stack;

/**
 *   This class represents a GDI device context.
 */
public abstract class GDIState<T> {

    private int mappingMode = 8;

    /** Drawing area */
    private MFRectF viewSize = new MFRectF(0.f, 0.f, 100.f, 100.f);
    /** original size */
    private MFRectF orgSize = new MFRectF(0.f, 0.f, 100.f, 100.f);

    /** Device context logical window size.
     */
    private MFRectF window = new MFRectF(0, 0, 1, 1);

    /** Device context logical viewport size.
     */
    private MFRectF viewport = new MFRectF(0, 0, 1, 1);

    private MFRectF frameSize = new MFRectF(0, 0, 1, 1);

    /** Current GDIPen */
    private GDIObject pen = createGDIPen(0, 1.0, MFColor.black);
    
    /** Current GDIBrush */
    private GDIObject brush = createGDIBrush(MFColor.white);

    /** Current GDIFont */
    private GDIObject font = createGDIFont(12, 0, 0, 400, false, false, false, 1, (byte) 32, "SansSerif");

    /** Current pen position */
    private MFPointF currentPosition = new MFPointF(0, 0);

    /** Arc and Pie drawing direction */
    private int arcDirection = 1;

    /** How shapes are filled */
    private int polyFillMode = 1;

    /** Background mode */
    private int bkMode = 2;

    /**
     * The background color for color values converted from colors using
     * <span class="codeFragmentFont">PALETTERGB</span>,
     * <span class="codeFragmentFont">PC_EXPLICIT</span> logical palette
     * colors not in the playback device palette, and dithered colors
     * created on palette-based devices
     */
    private MFColor bkColor = MFColor.white;

    /** Text foreground color */
    private MFColor textColor = MFColor.black;

    /** text alignment */
    private int textAlign = 0;

    /** StretchBltMode */
    private int stretchBltMode = 1;

    /** ROP2 */
    private int rop2 = 13;

    /** Shape being used for drawing and filling operations.
     */
    protected T clip = null;

    boolean drawShadow = false;
    
    /** color used for shadow, if isDrawShadow() is true
     */
    MFColor shadowColor = MFColor.gray;
    
    private int characterExtra = -1;
    private int breakExtra = -1;
    private int breakCount = -1;

    private HashMap<Integer, GDIObject> gdiObjectHash = new HashMap<Integer, GDIObject>();

    private GDIObject gdiObjects[];

    protected Stack<GDIState<T>> savedDC = new Stack<GDIState<T>>();

    private boolean isEMF = false;

    private int saveCount;

    public GDIState(int dpi) {
        if(dpi != -1) {
            this.dpi = dpi;
        }
        stockObjects = new GDIObject[16];
    }
    
    public GDIState() {
        this(165);
    }
    
    public GDIState(int dpi, boolean isEMF) {
    	this(dpi);
    	this.isEMF = isEMF;
    }

    private static MFRectF copyRectangle2DDouble(MFRectF r) {
        return new MFRectF(r);
    }
    
    private static MFColor copyColor(MFColor color) {
        return new MFColor(color.argb());
    }

    public final void saveDC() {
        // The new instance is a snapshot pushed onto the shared stack. Mutable values are copied
        // so that later changes to this state do not reach the saved one. The stack and the object
        // table are shared by reference.
        GDIState<T> newDC = createInstance(dpi);
        newDC.arcDirection = arcDirection;
        newDC.bkMode = bkMode;
        newDC.dpi = dpi;
        newDC.polyFillMode = polyFillMode;
        newDC.rop2 = rop2;
        newDC.textAlign = textAlign;
        newDC.stretchBltMode = stretchBltMode;
        newDC.characterExtra = characterExtra;
        newDC.setTextJustification(breakExtra, breakCount);
        newDC.mappingMode = mappingMode;
        newDC.saveCount = saveCount;
        // Sharing the stack keeps every snapshot pointing at the same history, so restoreDC can
        // put it back unchanged.
        newDC.savedDC = savedDC;
        newDC.gdiObjects = gdiObjects;

        MFPointF src = currentPosition;
        newDC.currentPosition = new MFPointF(src.x, src.y);
        newDC.window = copyRectangle2DDouble(window);
        newDC.viewport = copyRectangle2DDouble(viewport);

        newDC.xform = new Xform(xform.em11, xform.em12, xform.em21, xform.em22, xform.eDx, xform.eDy);

        newDC.bkColor = copyColor(bkColor);
        newDC.textColor = copyColor(textColor);
        newDC.setFont((GDIObject) font.clone());

        newDC.brush = (GDIObject) brush.clone();
        newDC.pen = (GDIObject) pen.clone();
        newDC.setClip(copyClip(clip));

        savedDC.push(newDC);
    }

    public final void restoreDC(int p) {

        if (savedDC.empty())
            return;

        GDIState<T> dc = null;
        // Only a positive index below the stack size or a negative one down to minus the stack
        // size selects a saved entry. -1, Integer.MIN_VALUE (whose negation stays negative) and
        // out-of-range values all fall back to popping the latest state. A negative index counts
        // back from the top. For example, with three saved states, p = -2 picks entry 1 and
        // removes entries 1 and upward.
        if (p != -1 && p != Integer.MIN_VALUE && (p < 0 ? -p <= savedDC.size() : p < savedDC.size())) {
            p = p < 0 ? savedDC.size() + p : p;
            dc = savedDC.get(p);
            // drop the requested state and every state saved after it
            for (int i = savedDC.size() - 1; i >= p; i--) {
                savedDC.remove(i);
            }
        } else {
            dc = savedDC.pop();
        }
        if (dc != null) {
            arcDirection = dc.arcDirection;
            bkColor = dc.bkColor;
            bkMode = dc.bkMode;
            brush = dc.brush;
            setClip(dc.clip);
            currentPosition = dc.currentPosition;

            // The saved stack reference is copied back, so the stack shared at save time stays the
            // live one.
            savedDC = dc.savedDC;
            dpi = dc.dpi;
            setFont(dc.getFont());
            gdiObjects = dc.gdiObjects;
            mappingMode = dc.mappingMode;
            pen = dc.pen;
            polyFillMode = dc.polyFillMode;
            rop2 = dc.rop2;
            saveCount = dc.saveCount;
            textAlign = dc.textAlign;
            textColor = dc.textColor;
            window = dc.window;
            viewport = dc.viewport;
            stretchBltMode = dc.stretchBltMode;
            characterExtra = dc.characterExtra;
            setTextJustification(dc.breakExtra, dc.breakCount);
            // Saved objects are assigned by reference, not copied. Later edits to this state's
            // window or viewport therefore change the restored instance, which is off the stack by
            // then.
            xform = dc.xform;
        }
    }

    /**
     * Removing an unknown handle, or an index outside the array, does nothing.
     */
    public final void deleteObject(int idx) {
        if(isEMF) {
            gdiObjectHash.remove(new Integer(idx));
        } else if (idx >= 0 && idx < gdiObjects.length) {
            gdiObjects[idx] = null;
        }
    }

    public final GDIObject get(int i) {
        GDIObject obj = null;
        // A set high bit marks a stock object. The bit is cleared and the rest is the stock index.
        // An index with no stock entry yields null.
        if ((i & 0x80000000) == 0x80000000) { // If i is Stock Object
            obj = getStockObject(i &= ~0x80000000);
        } else if(isEMF) {
             obj = gdiObjectHash.get(new Integer(i));
             // An unknown EMF handle is bound to the stock black pen (index 7) and cached, so
             // later lookups of the same handle return that same object.
             if(obj == null) {
                 obj = getStockObject(7);
                 gdiObjectHash.put(new Integer(i), obj);
             }
        } else if(i >= 0 && i < gdiObjects.length) {
            obj = gdiObjects[i];
            if(obj == null) {
                obj = gdiObjects[i] = getStockObject(7);
            }
        }
        return obj;
    }

    /** Sets the window origin in logical units of the window related to
     * the window origin of the container of this DC
     * @see #setWindowOrg(double, double)
     * @param windowX X coordinate in logical units of the window origin of this
     * DC
     * @param windowY Y coordinate in logical units of the window origin of this
     * DC
     */
    public final void setWindowOrg(double windowX, double windowY) {
        // Moves the window so its left/top equal the new origin while keeping its width and
        // height.
        window.offset((float) windowX - window.left, (float) windowY - window.top);
    }

    /** Sets the horizontal and vertical extents of the window for a device context by using the specified values.
     * <pre>
     * From the Win32 API:
     * BOOL SetWindowExtEx(
     *  HDC hdc,        // handle for device context
     *  int nXExtent,   // new horizontal extent
     *  int nYExtent,   // new vertical extent
     *  LPSIZE lpSize   // previous window extents
     * );
     * </pre>
     * @param width Specifies the new horizontal extent of the window in logical units
     * @param height Specifies the new vertical extent of the window in logical units
     */
    public final void setWindowExt(double width, double height) {
        if(isEMF) {
	        switch (mappingMode) {
	            case 7 : // MM_ISOTROPIC
	            case 8 : // MM_ANISOTROPIC
	                // A zero extent is ignored, so the previous extent stays and later divisions
	                // by window width or height are not given zero. In EMF mode, extents change
	                // only under modes 7 and 8.
	                if(width != 0) {
	                    window.right = window.left + (float)width;
	                }
	                if (height != 0) {
	                    window.bottom = window.top + (float)height;
	                }
	                break;
	            default :
	                break;
	        }
        } else {
            if(width != 0) {
                window.right = window.left + (float) width;
            }
            if(height != 0) {
                window.bottom = window.top + (float) height;
            }
        }
    }

    /** Moves the window origin of the device context by the specified horizontal and vertical offsets.
     * <pre>
     * From the Win32 API:
     * BOOL OffsetWindowOrgEx(
     *  HDC hdc,        // handle to device context
     *  int nXOffset,   // horizontal offset
     *  int nYOffset,   // vertical offset
     *  LPPOINT lpPoint // previous window origin
     * );
     * </pre>
     * @param dX horizontal offset in logical units
     * @param dY vertical offset in logical units
     */
    public final void offsetWindowOrg(double dX, double dY) {
        System.err.printf("offsetWindowOrg(%f, %f)", dX, dY);
        window.offset((float) dX, (float) dY);
    }

    /**
     * Scales the current extent by num/denom per axis. A result of zero leaves that edge as it
     * was. A zero denominator gives an infinite or NaN double, which is not zero, so it is stored.
     */
    public final void scaleWindowExt(double xNum, double xDenom, double yNum, double yDenom) {
        double lrWidth = window.width();
        lrWidth = lrWidth * xNum / xDenom;
        if(lrWidth != 0) {
            window.right = (float) lrWidth + window.left;
        }
        double lrHeight = window.height();
        lrHeight = lrHeight * yNum / yDenom;
        if(lrHeight != 0) {
            window.bottom = (float) lrHeight + window.top;
        }
    }

    public final void setViewportOrg(double viewportX, double viewportY) {
        viewport.offset((float) viewportX - viewport.left, (float) viewportY - viewport.top);
    }

   /** Sets the horizontal and vertical extents of the viewport for a device context by using the specified values.
     * <pre>
     * From the Win32 API:
     * BOOL SetViewportExtEx(
     *  HDC hdc,        // handle for device context
     *  int nXExtent,   // new horizontal extent
     *  int nYExtent,   // new vertical extent
     *  LPSIZE lpSize   // previous viewport extents
     * );
     * </pre>
     * @param width Specifies the new horizontal extent of the viewport in device units
     * @param height Specifies the new vertical extent of the viewport in device units
     */
    public final void setViewportExt(double width, double height) {

        if(isEMF) {
	        switch (mappingMode) {
	            case 7 : // MM_ISOTROPIC
	            case 8 : // MM_ANISOTROPIC
	                if(width != 0) {
	                    viewport.right = viewport.left + (float)width;
	                }
	                if (height != 0) {
	                    viewport.bottom = viewport.top + (float)height;
	                }
	                break;
	            default :
	                break;
	        }
	    } else {
            if(width != 0) {
                viewport.right = viewport.left + (float)width;
            }
            if(height != 0) {
                viewport.bottom = viewport.top + (float)height;
            }	            
        }
        
    }

    public final void offsetViewportOrg(double vX, double vY) {
        viewport.offset((float) vX, (float) vY);
    }

    /**
     * Unlike scaleWindowExt, a zero result is stored here, which can collapse the viewport.
     */
    public final void scaleViewportExt(double xNum, double xDenom, double yNum, double yDenom) {
        viewport.right = viewport.left + (float) (viewport.width() * xNum / xDenom);
        viewport.bottom = viewport.top + (float) (viewport.height() * yNum / yDenom);
    }

    /**
     * 원본이미지의 크기를 설정한다.
     * @param dX X point 값
     * @param dY Y point 값
     * @param dWidth width 값
     * @param dHeight height 값
     */
    public final void setOriginalSize(double dX, double dY, double dWidth, double dHeight) {
        // A negative origin clears the axis flags for good: nothing shown sets them back to true.
        // Outside EMF mode, window and viewport are set to the same rectangle, so mapping starts
        // at one-to-one.
        orgSize = new MFRectF((float) dX, (float) dY, (float) (dX + dWidth), (float) (dY + dHeight));
        if(dX < 0) {
            originalXaxis = false;
        }
        if(dY < 0) {
            originalYaxis = false;
        }

        if(isEMF == false) {

            setWindowOrg(dX, dY);
            setWindowExt(dWidth, dHeight);
            setViewportOrg(dX, dY);
            setViewportExt(dWidth, dHeight);
        }
    }
    
    public final void setFrameSize(MFRectF frame) {
        frameSize = frame;
    }
    
    public final MFRectF getSize() {
        return viewSize;
    }
    
    /**
     * Sets the target drawing area. Outside EMF mode it also resets viewport and window to match
     * it, replacing whatever setOriginalSize set.
     */
    public final void setViewSize(double dX, double dY, double dWidth, double dHeight) {
        viewSize = new MFRectF((float) dX, (float) dY, (float) (dX + dWidth), (float) (dY+ dHeight));
        if(isEMF == false) {
            setViewportOrg(dX, dY);
            setViewportExt(dWidth, dHeight);
            setWindowOrg(dX, dY);
            setWindowExt(dWidth, dHeight);
        }
    }


    private Dim pixelResolution = new Dim(100, 100);
    private Dim milliResolution = new Dim(1, 1);
    
	/**
	 * 디바이스의 픽셀 해상도를 설정한다.
	 */
    public final void setDeviceResolutionByPixel(Dim resolution) {
        pixelResolution = resolution;
    }
	/**
	 * 디바이스의 밀리미터 해상도를 설정한다.
	 */
    public final void setDeviceResolutionByMilli(Dim resolution) {
        milliResolution = resolution;
    }

    private boolean originalXaxis = true;
    private boolean originalYaxis = true;

	public final MFPointF mapPoint(MFPointF point) {
        final double pointX = point.x;
        final double pointY = point.y;
        // The world transform is applied first, as pX = em11*x + em21*y + eDx. The mapping mode is
        // applied to the result.
        double pX = xform.em11 * pointX + xform.em21 * pointY + xform.eDx;
        double pY = pointX * xform.em12 + pointY * xform.em22 + xform.eDy;

        double x;
        double y;
        if(isEMF) {
		/*
		 * MM_TEXT              1:1 (pixels)
		 * MM_LOMETRIC          1:10 (1unit = 0.1mm)
		 * MM_HIMETRIC          1:100 (1unit = 0.01mm)
		 * MM_LOENGLISH         1:100 (1unit = 0.01inch)
		 * MM_HIENGLISH         1:1000 (1unit = 0.001inch)
		 * MM_TWIPS             1:1440 (1440twips = 1inch)
		 * MM_ISOTROPIC         1:1 (arbitrary units, X and Y scaling equal)
		 * MM_ANISOTROPIC       1:1 (arbitrary units, arbitrary scaling)
		 */
            switch (mappingMode) {
                case 1: // MM_TEXT
                    // Converts logical pixels to hundredths of a millimetre using the reference
                    // device's size in millimetres per pixel. For example, 320 mm over 1280 px
                    // maps 10 px to 250.
                    x = (pX-window.left) * millimeters.width * 100d / device.width;
                    y = (pY-window.top) * millimeters.height * 100d / device.height;
                    break;
                case 2: // MM_LOMETRIC
                    x = (pX-window.left)*10d + viewport.left;
                    // The metric and English modes have y growing upward, so y is taken as
                    // window.top - pY.
                    y = (window.top-pY)*10d + viewport.top;
                    break;
                case 3: // MM_HIMETRIC
                    x = pX-window.left + viewport.left;
                    y = window.top-pY + viewport.top;
                    break;
                case 4: // MM_LOENGLISH
                    // Converts to hundredths of a millimetre. One hundredth of an inch is 0.254
                    // mm, so one unit gives 25.4 hundredths of a millimetre.
                    x = (pX-window.left)*25.4d + viewport.left;
                    y = (window.top-pY)*25.4d + viewport.top;
                    break;
                case 5: // MM_HIENGLISH
                    x = (pX-window.left)*2.54d + viewport.left;
                    y = (window.top-pY)*2.54d + viewport.top;
                    break;
                case 6: // MM_TWIPS
                    x = (pX-window.left)*2540d/1440d + viewport.left;
                    y = (window.top-pY)*2540d/1440d + viewport.top;
                    break;
                case 8: // MM_ANISOTROPIC
                    // When a point lies past the window's right edge, DENOMINATOR is set once to
                    // that ratio and then divides every later anisotropic coordinate until flush
                    // resets it.
                    if(window.width() != 1 && pX > (window.right) && !adjusted) {
                        DENOMINATOR = (int)((pX - window.left) / window.width());
                        adjusted = true;
                    }
                    double physicalX = ((pX-window.left) * (viewport.width() / window.width()) + viewport.left);
                    double physicalY = ((pY-window.top) * (viewport.height() / window.height()) + viewport.top);

                    x = (physicalX * millimeters.width * 100d / device.width)/DENOMINATOR;
                    y = (physicalY * millimeters.height * 100d / device.height)/DENOMINATOR;
                    break;
                default:
                    x = ((pX-window.left) / window.width() * viewport.width() + viewport.left)
                                        * millimeters.width * 100d / device.width;
                    y = ((pY-window.top) / window.height() * viewport.height() + viewport.top)
                                        * millimeters.height * 100d / device.height;
                    break;
            }

            
            // Rescales from frame coordinates into the view rectangle. A zero-width frame gives
            // infinity or NaN.
            double viewX = ((x - frameSize.left) / frameSize.width()) * viewSize.width() + viewSize.left;
            double viewY = ((y - frameSize.top) / frameSize.height()) * viewSize.height() + viewSize.top;
            

            // Negative results are mirrored to positive values, not clipped.
            if(viewY < 0) {
                viewY = -viewY;
            }

            if(viewX < 0) {
                viewX = -viewX;
            }

            point.x = (float) viewX;
            point.y = (float) viewY;
        } else {
	        switch (mappingMode) {
	            case 4: // MM_LOENGLISH
	                // Converts mapping units to pixels at dpi. For example, MM_LOENGLISH at 165
	                // dpi maps 100 units to 165 px.
	                x = viewport.left+((pX-window.left)*dpi/100d);
	                y = viewport.top+((pY-window.top)*dpi/100d);
	                break;
	            case 5: // MM_HIENGLISH
	                x = viewport.left+((pX-window.left)*dpi/1000d);
	                y = viewport.top+((pY-window.top)*dpi/1000d);
	                break;
	            case 6: // MM_TWIPS
	                x = viewport.left+((pX-window.left)*dpi/1440d);
	                y = viewport.top+((pY-window.top)*dpi/1440d);
	                break;
	            case 3: // MM_HIMETRIC
	                x = viewport.left+((pX-window.left)*dpi/2540d);
	                y = viewport.top+((pY-window.top)*dpi/2540d);
	                break;
	            case 2: // MM_LOMETRIC
	                x = viewport.left+((pX-window.left)*dpi/254d);
	                y = viewport.top+((pY-window.top)*dpi/254d);
                    break;
	            default:
	                // no conversion
	                x = viewport.left + pX - window.left;
	                y = pY + viewport.top - window.top;
	                break;
	            case 7: // MM_ISOTROPIC
	            case 8: // MM_ANISOTROPIC
	                    // mapWidth and mapHeight apply the world transform's scale again, on top
	                    // of the transform already applied to pX and pY above.
	                    x = viewport.left + mapWidth(pX-window.left);
	                    y = viewport.top + mapHeight(pY-window.top);
	                break;
	        }
	        
            point.x = (float) (x);
            point.y = (float) (y);
        }

        return point;
    }

	/**
	 * 객체의 폭을 Mapping Mode 및 디바이스 해상도에 맞게 변환한다.
	 * @param originalWidth 원본 폭
	 * @return 변환된 폭
	 */
	public final double mapWidth(double originalWidth) {

	    double destinX = xform.em11 * originalWidth;
        double destinY = xform.em12 * originalWidth;

        // The length of the transformed unit x-vector gives the scale. The sign of the input is
        // restored afterwards, since the square root loses it.
        double calX  = Math.sqrt(destinX*destinX + destinY*destinY);

        if(originalWidth < 0) {
            calX *= -1;
        }

        double value = 0;

        if(isEMF) {
		if(window.width() != 0.f) {
	        switch (mappingMode) {

	            case 1: // MM_TEXT
	                calX = calX * millimeters.width * 100d / device.width;
	                break;
	            case 2: // MM_LOMETRIC
	                calX = calX * 10d;
	                break;
	            case 3: // MM_HIMETRIC
	                break;
	            case 4: // MM_LOENGLISH
	                calX = calX * 25.4d;
	                break;
	            case 5: // MM_HIENGLISH
	                calX = calX * 2.54d;
	                break;
	            case 6: // MM_TWIPS
	                calX = calX * 2540d / 1440d;
	                break;
	            default:
	                calX = calX / window.width() * viewport.width();
	                // The default branch also covers modes 7 and 8. It divides by DENOMINATOR like
	                // mapPoint does, so sizes and positions use the same scale.
	                calX = calX * millimeters.width * (double)100 / device.width / DENOMINATOR;
	                break;
	        }

            double viewX = (calX / frameSize.width()) * viewSize.width();
            value = viewX;
		}  
        } else {
	        // Outside EMF mode the transform-based calX is not used. Only the viewport/window
	        // ratio applies, falling back to orgSize when the extents are equal. A zero extent
	        // returns 0.
	        if (window.width() != 0.f && orgSize.width() != 0f) {
	            if(viewport.width() != window.width()) {
	                value = viewport.width()*originalWidth/window.width();
	            } else {
	                value = viewport.width()*originalWidth/orgSize.width();
	            }
	        }else {
	        	 value = 0d;
	        }
        }
        return value;
    }

    /**
	 * 객체의 높이를 Mapping Mode 및 디바이스 해상도에 맞게 변환한다.
	 * @param originalHeight 원본 높이
	 * @return 변환된 높이
	 */
    public final double mapHeight(double originalHeight) {
    	
    	double destinX = xform.em21*originalHeight;
        double destinY = xform.em22*originalHeight;

        double calY  = Math.sqrt(destinX*destinX + destinY*destinY);

        if(originalHeight < 0) {
            calY *= -1;
        }

        double value = 0;
        
        if(isEMF) {
		    if(window.height() != 0.f) {
		        switch (mappingMode) {
		            case 1: // MM_TEXT
		                calY = calY * millimeters.height * 100d / device.height;
		                break;
		            case 2: // MM_LOMETRIC
		                calY = calY * 10d;
		                break;
		            case 3: // MM_HIMETRIC
		                break;
		            case 4: // MM_LOENGLISH
		                calY = calY * 25.4d;
		                break;
		            case 5: // MM_HIENGLISH
		                calY = calY * 2.54d;
		                break;
		            case 6: // MM_TWIPS
		                calY = calY * 2540d / 1440d;
		                break;
                    default:
		                calY = calY / window.height() * viewport.height();
		                calY = calY * millimeters.height * (double)100 / device.height / DENOMINATOR;	                    
		                break;
		        }

		        double viewY = (calY / frameSize.height()) * viewSize.height();
		        return viewY;
		        
		    } else {
		        return 0;
		    }
        } else {
            if(orgSize.height() != 0.f && window.height() != 0f) {
                if(viewport.height() != window.height()) {
                    value =  viewport.height()*originalHeight/window.height();
                } else {
                    value =  viewport.height()*originalHeight/orgSize.height();
                }
            } else {
                return 0d;
            }

       }
        return value;
    }

    private Dim device = new Dim(1, 1);
    private Dim millimeters = new Dim(1, 1);
    private int DENOMINATOR = 1;
    private boolean adjusted = false;

    /**
     * 2D객체의 영역을 Mapping Mode 및 디바이스 해상도에 맞게 변환한다.
     * @param rect 원본 2D객체
     * @return 변환된 2D객체
     */
    public final MFRectF mapRectangle(MFRectF rect) {
        // Only the top-left corner goes through mapPoint. Width and height are mapped as lengths,
        // so rotation and shear do not produce a bounding box.
        MFPointF loc = mapPoint(new MFPointF(rect.left, rect.top));
        return new MFRectF(loc.x, loc.y, loc.x + (float)mapWidth(rect.width()),
                loc.y + (float)mapHeight(rect.height()));
    }

    /**
     * 2D객체의 영역을 Mapping Mode 및 디바이스 해상도에 맞게 변환한다.
     * @param x X point 값
     * @param y Y point 값
     * @param right right 값
     * @param bottom bottom 값
     * @return 변환된 2D객체
     */
    public final MFRectF mapRectangle(double x, double y, double right, double bottom) {
    	return mapRectangle(new MFRectF((float)x, (float)y, (float)right, (float)bottom));
    }

    /**
     * 현재 펜의 위치를 반환한다.
     */
    public final MFPointF getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 현재 펜의 위치를 설정한다.
     */
    public final void moveTo(MFPointF p) {
        currentPosition = p;
    }

    /**
     * 현재 펜의 위치를 설정한다.
     */
    public final void moveTo(double x, double y) {
        // Mutates the shared point in place. A point given earlier to moveTo(MFPointF) is changed
        // by this call.
        currentPosition.x = (float) x;
        currentPosition.y = (float) y;
    }

    /**
     * ARC(Arc, Pie, Chord) 드로잉 방향을 얻는다.
     */
    public final int getArcDirection() {
        return arcDirection;
    }

    /**
     * ARC(Arc, Pie, Chord) 드로잉 방향을 설정한다.
     */
    public final void setArcDirection(int arcDirection) {
        this.arcDirection = arcDirection;
    }

    /**
     * 배경색상을 얻는다.
     */
    public final MFColor getBKColor() {
        return bkColor;
    }

    /**
     * 배경색상을 설정한다.
     */
    public final void setBKColor(MFColor bkColor) {

        this.bkColor = bkColor;
    }

    /**
     * 배경모드를 얻는다.
     */
    public final int getBKMode() {
        return bkMode;
    }

    /**
     * 배경모드를 설정한다.
     */
    public final void setBKMode(int bkMode) {
        this.bkMode = bkMode;
    }

    /**
     * 폴리곤 채우기 방법을 얻는다.
     */
    public final int getPolyFillMode() {
        return polyFillMode;
    }

    /**
     * 폴리곤 채우기 방법을 설정한다.
     */
    public final void setPolyFillMode(int mode) {
        polyFillMode = mode;
    }

    /**
     * ROP2 모드를 얻는다.
     */
    public final int getROP2() {
        return rop2;
    }

    /**
     * 현재 디바이스 컨텍스트의 텍스트 정렬 설정값을 얻는다.
     */
    public final int getTextAlign() {
        return textAlign;
    }

    /**
     * 현재 디바이스 컨텍스트의 텍스트 정렬 설정값을 설정한다.
     */
    public final void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    /**
     * 현재 디바이스 컨텍스트의 텍스트 글씨 색상을 얻는다.
     */
    public final MFColor getTextColor() {
        return textColor;
    }

    /**
     * 현재 디바이스 컨텍스트의 텍스트 글씨 색상을 설정한다.
     */
    public final void setTextColor(MFColor textColor) {
        this.textColor = textColor;
    }

    /**
     * 맵핑모드를 설정한다.
     */
    public final void setMappingMode(int mapMode) {
        this.mappingMode = mapMode;
    }

    /**
     * 현재 Pen을 얻는다.
     */
    public final GDIObject getPen() {
        return pen;
    }

    /**
     * 현재 Pen을 설정한다.
     */
    public final void setPen(final GDIObject pen) {
        this.pen = pen;
    }

    /**
     * 현재 Brush을 얻는다.
     */
    public final GDIObject getBrush() {
        return brush;
    }

    /**
     * 현재 Brush을 설정한다.
     */
    public final void setBrush(GDIObject brush) {
        this.brush = brush;
    }

    /**
     * 현재 Font를 얻는다.
     */
    public final GDIObject getFont() {
        return font;
    }

    /**
     * 현재 Font를 설정한다.
     */
    public final void setFont(GDIObject font) {
        // A null font is ignored, so a font is always present for getTextAngle's cast.
        if(font != null) {
            this.font = font;
        }
    }

    /**
     * 현재 Region을 얻는다.
     */
    public final T getClip() {
        return clip;
    }

    /**
     * 현재 Region을 설정한다.
     */
    public final void setClip(T region) {
        if (region != null) {
            clip = region;
        } else {
            clip = null;
        }
    }

    /**
     * StretchBltMode를 설정한다.
     */
    public final void setStretchBltMode(final int value) {
        stretchBltMode = value;
    }

    public final void setTextCharacterExtra(final int value) {
        characterExtra = value;
    }

    public final void setTextJustification(final int breakExtra, final int breakCount) {
        this.breakExtra = breakExtra;
        this.breakCount = breakCount;
    }

    /*
     * MODIFYWORLDTRANSFORM
     */
    public final void modifyWorldTransform(Xform x, int mode) {
        switch(mode) {
            case 1 : // MWT_IDENTITY
                xform = new Xform(1f, 0f, 0f, 1f, 0, 0);
                break;
            case 2: // MWT_LEFTMULTIPLY
            case 3: // MWT_RIGHTMULTIPLY
            {
                Xform m1, m2;

	            if(mode == 2) {
	                m1 = x;
	                m2 = xform;
	            } else {
	                m1 = xform;
	                m2 = x;
	            }
	            // Composes the two 2x3 affine matrices as m1 * m2. Left multiply puts the new
	            // transform first, so it is applied before the existing one.
	            float em11 = m1.em11*m2.em11 + m1.em12*m2.em21 ;
	            float em12 = m1.em11*m2.em12 + m1.em12*m2.em22 ;
	            float em21 = m1.em21*m2.em11 + m1.em22*m2.em21 ;
	            float em22 = m1.em21*m2.em12 + m1.em22*m2.em22 ;
	            float eDx = m1.eDx*m2.em11 + m1.eDy*m2.em21 + m2.eDx;
	            float eDy = m1.eDx*m2.em12 + m1.eDy*m2.em22 + m2.eDy;
                xform = new Xform(em11, em12, em21, em22, eDx, eDy);
            }
            break;
            // Any other mode, including 4 (set), replaces the transform with the given object by
            // reference.
            default:
            	xform = x;
                break;
        }
    }

    public final double getTextAngle() {
    	if(font != null) {
    		return ((GDIFont)font).getAngle();
    	}
    	return 0;
    }

    private Xform xform = new Xform(1f, 0f, 0f, 1f, 0, 0);

    private int dpi = 165;
    private GDIObject[] stockObjects;

    /** Creates and returns a GDIBrush that is equal to the specified parameters.
     * @return The created brush
     * @param color The color the new brush should have
     */
    protected abstract GDIBrush createGDIBrush(final MFColor color);

    /** Creates and returns a GDIPen that is equal to the specified parameters.
     * @param style Pen style. Can be PS_SOLID, PS_DOT, PS_DASH, PS_DASHDOT
     * PS_DASHDOTDOT, PS_NULL
     * @param width Pen width
     * @param color Pen color
     * @return The created pen
     */
    protected abstract GDIPen createGDIPen(final int style, final double width,
    final MFColor color);

    /** Creates and returns a GDIFont that is equal to the specified parameters.
     * @param height Font height as per Windows API. See MSDN for details.
     * @param width Font width as per Windows API. See MSDN for details.
     * @param orientation Font text baseline orientation. Tenth of a degree.
     * @param weight Font weight.
     * @param italic True iff the font should be italic
     * @param underline True iff the font should be underlined
     * @param strikeOut True iff the font should be striked-out
     * @param charset Character set identifier. See WIN32 API documentation for
     * details.
     * @param pitchAndFamily Font range. See MSDN for details.
     * @param faceName Font name (ex: "Times New Roman")
     * @return The created font
     */
    protected abstract GDIFont createGDIFont(final int height, final int width,
    		final int orientation, final int weight, final boolean italic, final boolean underline,
    		final boolean strikeOut, final int charset,
    		final byte pitchAndFamily, final String faceName);
    
    /**
     * create new GDIState instance
     * @param dpi resolution of the new state
     * @return the new state
     */
    protected abstract GDIState createInstance(final int dpi);
    
    /** Returns a copy of the given clip.
     */
    public abstract T copyClip(T clip);

    /**
     * create object container
     * @param count number of object slots
     */
    public final void initGDIObjectContainer(final int count) {
        gdiObjects = new GDIObject[count];
    }

    /**
     * GDIObject를 목록에 추가한다.
     * @param obj 추가할 GDIObject
     * @return 저장된 인덱스 값
     */
    public final int saveObject(final GDIObject obj) {

        // Takes the first free slot. When the table is full, the object is dropped and
        // gdiObjects.length is returned, which get then treats as out of range.
        int i;
        for (i = 0; i < gdiObjects.length; i++) {
            if (gdiObjects[i] == null) {
                gdiObjects[i] = obj;
                break;
            }
        }

        return i;
    }

    /**
     * GDIObject를 목록에 추가한다. 인덱스 값을 지정함으로써 알맞은 자리에 놓는다.
     * @param index 저장할 인덱스
     * @param obj 추가할 GDIObject
     */
    public final void put(int index, final GDIObject obj) {
        // Outside EMF mode the index is ignored and the first free slot is used instead. Callers
        // must create objects in the same order as slots free up.
        if(isEMF) {
            if(index < 0) {
                saveObject(obj);
            } else {
                gdiObjectHash.put(new Integer(index), obj);
            }
        } else {
            saveObject(obj);
        }
    }

    /** Returns the stock GDI object for the index, creating it on first use.
     * Returns null for indexes that have no stock object.
     */
    private GDIObject getStockObject(final int index) {
        // Stock objects are created on first use and cached per instance. Indexes 9 to 15 fit the
        // array but have no case, so they stay null.
        if(index < 0 || index >= stockObjects.length)
            return null;
        if(stockObjects[index] != null)
            return stockObjects[index];

        switch (index) {
            case 4:		// black brush
                stockObjects[index] = createGDIBrush(MFColor.black);
                break;
            case 7:		// black pen
                stockObjects[index] = createGDIPen(0, 1,
                    MFColor.black);
                break;
            case 3:		// dark gray brush
                stockObjects[index] = createGDIBrush(MFColor.darkGray);
                break;
            case 1:		// light gray brush
                stockObjects[index] = createGDIBrush(MFColor.lightGray);
                break;
            case 2:		// gray brush
                stockObjects[index] = createGDIBrush(MFColor.gray);
                break;
            case 5:		// null brush
                stockObjects[index] = createGDIBrush(null);
                break;
            case 8:		// null pen
                stockObjects[index] = createGDIPen(5,
                    0.0d, MFColor.white);
                break;
            case 0:		// white brush
                stockObjects[index] = createGDIBrush(MFColor.white);
                break;
            case 6:		// white pen
                stockObjects[index] = createGDIPen(0, 1.0d,
                    MFColor.white);
                break;
        }
        return stockObjects[index];
    }

	/**
	 * clear GDIObject
	 */
    public final void flush() {
    	// Resets object tables, saved states, window, viewport and clip for a new playback. Pen,
    	// brush, font and xform are kept; DENOMINATOR is reset. EMF playback restarts in MM_TEXT.
    	if(gdiObjects != null) {
	        for(int i=0; i<gdiObjects.length; i++) {
	            gdiObjects[i] = null;
	        }
    	}
    	if(gdiObjectHash != null) {
            gdiObjectHash.clear();
    	}
        savedDC.clear();

        window = new MFRectF(0, 0, 1, 1);
        viewport = new MFRectF(0, 0, 1, 1);

        clip = null;
        DENOMINATOR = 1;
        adjusted = false;
        if(isEMF) {
            mappingMode = 1;
        }
    }


    public final void setRefPix(final Dim value) {
    	device = value;
    }

    public final void setRefMill(final Dim value) {
        millimeters = value;
    }
	
	public final boolean isEMF() {
		return isEMF;
	}

    public final void setSaveCount(final int count) {
    	saveCount = count;
    }

    public final int getSaveCount() {
    	return saveCount;
    }
}
