/*
 * Holds the graphics state of a PDF page renderer: the user-to-device transform, colors, line and
 * text parameters, the current path and a device-space clip box. The page constructor builds the
 * first transform from the DPI, the page box in 1/100 points, the rotation and an upside-down
 * flag. concatCTM then multiplies further matrices into it and keeps a float copy and an integer
 * copy scaled by 100 in step. Path calls feed a GfxPath, and clip or clipToStrokePath shrink the
 * clip box to that path's device bounding box. save pushes a linked clone and restore pops it,
 * carrying the shared path and current point back.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.XYRect;

/* Internally, coordinates are stored in 1/100 points. */
public final class GfxState implements Cloneable
{
    /**
     * DPI values from the constructor; divided by 72 they give device units per point.
     */
    private int hDPI, vDPI;
    /**
     * Integer form of float_ctm scaled by 100: entries 0-3 are rounded half away from zero and the
     * translations are truncated. Only the constructor and concatCTM rebuild it.
     */
    private int[] ctm = new int[6];
    /**
     * Current transform [a b c d e f] from user space to device space: x' = a*x + c*y + e and y' =
     * b*x + d*y + f, as transform applies it.
     */
    private float[] float_ctm = new float[6];
    /**
     * Set once at the end of the page constructor; concatCTM never changes it, and clone copies
     * it.
     */
    private float[] noRotate_ctm = new float[6];    /* initial page CTM */
    /**
     * Page box corners in 1/100 points, as given by the PDFRectangle.
     */
    private int px1, py1;
    private int px2, py2;
    /**
     * Page size in device units times 100: a 61200-wide box (612 points) at 144 DPI gives 2 *
     * 61200 = 122400.
     */
    private int pageWidth, pageHeight;
    /**
     * Rotation in degrees. The constructor has branches for 90, 180 and 270, and any other value
     * takes the unrotated branch.
     */
    int rotate;

    private GfxColorSpace fillColorSpace;
    private GfxColorSpace strokeColorSpace;
    private GfxColor fillColor;
    private GfxColor strokeColor;
    private GfxPattern fillPattern;
    private GfxPattern strokePattern;
    /**
     * Integer code from gfxBlendModeNames; 0 until setBlendMode is called.
     */
    private int blendMode;
    private double fillOpacity;
    private double strokeOpacity;
    private boolean fillOverprint;
    private boolean strokeOverprint;
    
    /**
     * Four transfer function slots, all null at the start; clone clones each non-null entry.
     */
    Function[] transfer = new Function[4];
    private float lineWidth;
    private float[] lineDash;
    private float lineDashStart;
    private int flatness;
    private int lineJoin, lineCap;
    private float miterLimit;
    private boolean strokeAdjust;
    
    /* NULL means there's no current font */
    private GfxFont font;
    /**
     * Multiplies into getTransformedFontSize and getFontTransMat, so a size of 0 makes both
     * results zero.
     */
    private float fontSize;
    private float[] textMat = new float[6];
    private float charSpace;
    private float wordSpace;
    /**
     * Stored as a factor, not a percent; see setHorizScaling.
     */
    private float horizScaling;
    private float leading;
    private float rise;
    private int render;

    /**
     * clone copies only the reference, so a state and the states saved from it build on the same
     * GfxPath object.
     */
    private GfxPath path;
    /**
     * Current point in user space, moved by both path and text calls.
     */
    private float curX, curY;
    /**
     * Start of the current text line in text space. textMoveTo and textSetPos store it without any
     * transform.
     */
    private float lineX, lineY;
    /**
     * Clip rectangle in device space. It starts as the whole page, and the clip methods only ever
     * move its edges inward.
     */
    private GfxBBox clipBBox;
    
    /**
     * The state this one was cloned from by save. It is null on the page's first state, which ends
     * the restore chain.
     */
    private GfxState saved;
    
    private static final class GfxBlendModeInfo {
        String name;
        int mode;
        
        GfxBlendModeInfo(String name, int mode) {
            this.name = name;
            this.mode = mode;
        }
    };
    
    /**
     * Maps blend mode names, each with its leading slash, to the codes that parseBlendMode
     * returns; Normal and Compatible both map to 0.
     */
    private GfxBlendModeInfo[] gfxBlendModeNames = {
        new GfxBlendModeInfo("/Normal", 0),
        new GfxBlendModeInfo("/Compatible", 0),
        new GfxBlendModeInfo("/Multiply", 1),
        new GfxBlendModeInfo("/Screen", 2),
        new GfxBlendModeInfo("/Overlay", 3),
        new GfxBlendModeInfo("/Darken", 4),
        new GfxBlendModeInfo("/Lighten", 5),
        new GfxBlendModeInfo("/ColorDodge", 6),
        new GfxBlendModeInfo("/ColorBurn", 7),
        new GfxBlendModeInfo("/HardLight", 8),
        new GfxBlendModeInfo("/SoftLight", 9),
        new GfxBlendModeInfo("/Difference", 10),
        new GfxBlendModeInfo("/Exclusion", 11),
        new GfxBlendModeInfo("/Hue", 12),
        new GfxBlendModeInfo("/Saturation", 13),
        new GfxBlendModeInfo("/Color", 14),
        new GfxBlendModeInfo("/Luminosity", 15),
    };

    /**
     * Empty state used by clone, which then fills every field itself.
     */
    GfxState() {
    }

    /* Create the initial graphics state for a page with the specified parameters. */
    GfxState(int hDPI, int vDPI, PDFRectangle pageBox, int rotate, boolean upsideDown) {

        this.hDPI = hDPI;
        this.vDPI = vDPI;
        this.rotate = rotate;

        px1 = pageBox.x1;
        py1 = pageBox.y1;
        px2 = pageBox.x2;
        py2 = pageBox.y2;
        // Device units per point; at 144 DPI this is 2. The translations below divide by 100
        // because the page box is in 1/100 points.
        float ctmx = this.hDPI / 72f;
        float ctmy = this.vDPI / 72f;
        // Each rotation branch swaps or negates the axes so the page box lands at the device
        // origin. For 90 and 270 the page width comes from the box's height span, and the page
        // height from its width span.
        if (this.rotate == 90) {
            float_ctm[0] = 0;
            float_ctm[1] = upsideDown ? ctmy : -ctmy;
            float_ctm[2] = ctmx;
            float_ctm[3] = 0;
            float_ctm[4] = (-ctmx * py1) / 100f;
            float_ctm[5] = ((upsideDown ? -px1 : px2) * ctmy) / 100f;
            pageWidth = (int) (ctmx * (py2 - py1) + 0.5);
            pageHeight = (int) (ctmy * (px2 - px1) + 0.5);
        } else if (this.rotate == 180) {
            float_ctm[0] = -ctmx;
            float_ctm[1] = 0;
            float_ctm[2] = 0;
            float_ctm[3] = upsideDown ? ctmy : -ctmy;
            float_ctm[4] = (px2 * ctmx) / 100f;
            float_ctm[5] = ((upsideDown ? -py1 : py2) * ctmy) / 100f;
            pageWidth = (int) (ctmx * (px2 - px1) + 0.5);
            pageHeight = (int) (ctmy * (py2 - py1) + 0.5);
        } else if (this.rotate == 270) {
            float_ctm[0] = 0;
            float_ctm[1] = upsideDown ? -ctmy : ctmy;
            float_ctm[2] = -ctmx;
            float_ctm[3] = 0;
            float_ctm[4] = (py2 * ctmx) / 100f;
            float_ctm[5] = ((upsideDown ? px2 : -px1) * ctmy) / 100f;
            pageWidth = (int) (ctmx * (py2 - py1) + 0.5);
            pageHeight = (int) (ctmy * (px2 - px1) + 0.5);
        } else {
	        // Example at 144 DPI with box 0,0-61200,79200: the matrix is [2 0 0 2 0 0]. With
	        // upsideDown it becomes [2 0 0 -2 0 1584], so user y 0 maps to device y 1584 and y
	        // grows downward.
	        float_ctm[0] = ctmx;
	        float_ctm[1] = 0;
	        float_ctm[2] = 0;
	        float_ctm[3] = upsideDown ? -ctmy : ctmy;
	        float_ctm[4] = (-ctmx * px1) / 100f;
	        float_ctm[5] = ((upsideDown ? py2 : -py1) * ctmy) / 100f;
	        pageWidth = (int) (ctmx * (px2 - px1) + 0.5);
	        pageHeight = (int) (ctmy * (py2 - py1) + 0.5);
        }
        noRotate_ctm[0] = float_ctm[0];
        noRotate_ctm[1] = float_ctm[1];
        noRotate_ctm[2] = float_ctm[2];
        noRotate_ctm[3] = float_ctm[3];
        noRotate_ctm[4] = float_ctm[4];
        noRotate_ctm[5] = float_ctm[5];

        // Rounds half away from zero, so 1.234 gives 123 and -1.236 gives -124. The two
        // translation entries below are only truncated.
        if (float_ctm[0] >= 0)
            ctm[0] = (int) (float_ctm[0] * 100 + 0.5);
        else
            ctm[0] = (int) (float_ctm[0] * 100 - 0.5);
        if (float_ctm[1] >= 0)
            ctm[1] = (int) (float_ctm[1] * 100 + 0.5);
        else
            ctm[1] = (int) (float_ctm[1] * 100 - 0.5);
        if (float_ctm[2] >= 0)
            ctm[2] = (int) (float_ctm[2] * 100 + 0.5);
        else
            ctm[2] = (int) (float_ctm[2] * 100 - 0.5);
        if (float_ctm[3] >= 0)
            ctm[3] = (int) (float_ctm[3] * 100 + 0.5);
        else
            ctm[3] = (int) (float_ctm[3] * 100 - 0.5);
        ctm[4] = (int)(float_ctm[4] * 100);
        ctm[5] = (int)(float_ctm[5] * 100);

        fillColorSpace = new GfxDeviceGrayColorSpace();
        strokeColorSpace = new GfxDeviceGrayColorSpace();
        fillColor = new GfxColor();
        strokeColor = new GfxColor();
        fillPattern = null;
        strokePattern = null;
        blendMode = 0;
        fillOpacity = 1;
        strokeOpacity = 1;
        fillOverprint = false;
        strokeOverprint = false;
        transfer[0] = transfer[1] = transfer[2] = transfer[3] = null;
        // The starting values are line width 100 and horizontal scaling 1. setHorizScaling later
        // stores a percent divided by 100.
        lineWidth = 100;
        lineDash = null;
        lineDashStart = 0.0f;
        flatness = 1;
        lineJoin = 0;
        lineCap = 0;
        miterLimit = 10;
        strokeAdjust = false;
        font = null;
        fontSize = 0.0f;
        textMat[0] = 1;  textMat[1] = 0;
        textMat[2] = 0;  textMat[3] = 1;
        textMat[4] = 0;  textMat[5] = 0;
        charSpace = 0;
        wordSpace = 0;
        horizScaling = 1;
        leading = 0;
        rise = 0;
        render = 0;
        path = new GfxPath();
        curX = curY = 0;
        lineX = lineY = 0;
        // The first clip covers the whole page in device units: a pageWidth of 122400 gives an
        // xMax of 1224.
        clipBBox = new GfxBBox(0, 0, pageWidth / 100f, pageHeight / 100f);
        saved = null;
    }

    /**
     * Copies every field into a fresh state. Arrays, colors, patterns, transfer functions, the
     * dash array and the clip box are cloned, so later changes to them affect only one state.
     * Color spaces, font and path are shared by reference. saved stays null; save sets it
     * afterwards.
     */
    public final Object clone() {
    
        GfxState res = new GfxState();

        res.hDPI = hDPI;
        res.vDPI = vDPI;
        res.ctm = this.ctm.clone();
        res.float_ctm = this.float_ctm.clone();
        res.noRotate_ctm = this.noRotate_ctm.clone();
        res.px1 = px1;
        res.py1 = py1;
        res.px2 = px2;
        res.py2 = py2;
        res.pageWidth = pageWidth;
        res.pageHeight = pageHeight;
        res.rotate = rotate;
        res.fillColorSpace = fillColorSpace;
        res.strokeColorSpace = strokeColorSpace;
        res.fillColor = (GfxColor) fillColor.clone();
        res.strokeColor = (GfxColor) strokeColor.clone();
        if (fillPattern != null)
            res.fillPattern = (GfxPattern) fillPattern.clone();
        if (strokePattern != null)
            res.strokePattern = (GfxPattern) strokePattern.clone();
        res.blendMode = blendMode;
        res.fillOpacity = fillOpacity;
        res.strokeOpacity = strokeOpacity;
        res.fillOverprint = fillOverprint;
        res.strokeOverprint = strokeOverprint;
        res.transfer = new Function[this.transfer.length];
        for (int i = transfer.length-1; i >= 0; --i) {
        	if (transfer[i] != null)
        		res.transfer[i] = (Function) transfer[i].clone();
        }
        res.lineWidth = lineWidth;
        if (lineDash != null)
            res.lineDash = lineDash.clone();
        res.lineDashStart = lineDashStart;
        res.flatness = flatness;
        res.lineJoin = lineJoin;
        res.lineCap = lineCap;
        res.miterLimit = miterLimit;
        res.strokeAdjust = strokeAdjust;
        res.font = font;
        res.fontSize = fontSize;
        res.textMat = this.textMat.clone();
        res.charSpace = charSpace;
        res.wordSpace = wordSpace;
        res.horizScaling = horizScaling;
        res.leading = leading;
        res.rise = rise;
        res.render = render;
        res.path = path;
        res.curX = curX;
        res.curY = curY;
        res.lineX = lineX;
        res.lineY = lineY;
        res.clipBBox = (GfxBBox) clipBBox.clone();
        return res;
    }

    final void setFillColor(GfxColor color) {
    
        // Writes into this state's own GfxColor through set instead of keeping the caller's
        // object.
        fillColor.set(color);
    }

    final GfxRGB getFillRGB() {
    
        // Converts through whichever fill color space was set last, so changing the space alone
        // changes the RGB result.
        return fillColorSpace.getRGB(fillColor);
    }

    final void setStrokeColor(GfxColor color) {
    
        strokeColor.set(color);
    }

    final GfxRGB getStrokeRGB() {
    
        return strokeColorSpace.getRGB(strokeColor);
    }

    /**
     * Only records the start point and raises justMoved. The real moveTo on the underlying path
     * waits until lineTo, curveTo or closePath, so a run of moveTo calls emits only the last
     * point.
     */
    final void moveTo(float x, float y) {
    
        GfxPath path;
        curX = x;
        curY = y;
        path = this.path;
        path.justMoved = true;
        path.firstX = path.lastX = x;
        path.firstY = path.lastY = y;
    }

    /**
     * Appends a straight segment after first emitting any deferred start point, and updates the
     * rectangle test on the path.
     */
    final void lineTo(float x, float y) {
    
        GfxPath path;
        
        curX = x;
        curY = y;
        path = this.path;
        if (path.justMoved)
            path.path.moveTo(path.firstX, path.firstY);
        path.path.lineTo(x, y);
        // A segment with unchanged x sets bLastLineHor true, and one with unchanged y sets it
        // false. bIsRect drops on a diagonal, on two segments of the same kind in a row, on a
        // fourth segment not ending at the start, or on a fifth segment. The path 0,0 10,0 10,5
        // 0,5 0,0 keeps it true.
        if (path.bIsRect) {
            if (path.numSegments >= 4)
                path.bIsRect = false;
            else if (x == path.lastX) {
                if (path.numSegments > 0 &&
                        (path.bLastLineHor || (path.numSegments == 3 && (x != path.firstX || y != path.firstY))))
                    path.bIsRect = false;
                path.bLastLineHor = true;
            } else if (y == path.lastY) {
                if (path.numSegments > 0 &&
                        (!path.bLastLineHor || (path.numSegments == 3 && (x != path.firstX || y != path.firstY))))
                    path.bIsRect = false;
                path.bLastLineHor = false;
            } else 
                path.bIsRect = false;
        }
        path.numSegments++;
        path.justMoved = false;
        path.lastX = x;
        path.lastY = y;
    }

    /**
     * Adds a cubic Bezier and ends at its last control point. A path with any curve is never
     * treated as a rectangle, and the curve counts as three segments.
     */
    final void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
    
        GfxPath path;
        
        curX = x3;
        curY = y3;
        path = this.path;
        if (path.justMoved)
            path.path.moveTo(path.firstX, path.firstY);
        path.path.cubicTo(x1, y1, x2, y2, x3, y3);
        path.bIsRect = false;
        path.numSegments += 3;
        path.justMoved = false;
        path.lastX = x3;
        path.lastY = y3;
    }

    /**
     * Closes the subpath and returns the current point to its start. A path with fewer than three
     * segments cannot pass the rectangle test.
     */
    final void closePath() {
    
        GfxPath path = this.path;
        // a path that only has a start point still gets that point before closing
        if (path.justMoved && path.numSegments == 0)
            path.path.moveTo(path.firstX, path.firstY);

        path.path.close();

        if (path.numSegments < 3)
            path.bIsRect = false;
        path.justMoved = false;
        path.lastX = path.firstX;
        path.lastY = path.firstY;
        curX = path.lastX;
        curY = path.lastY;
    }
    
    /**
     * Intersects clipBBox with the device bounding box of the closed path, not its outline. The
     * box never grows, and the path is left in place for the caller to clear.
     */
    final void clip() {
    
        // clip to the bounding box of the path
        closePath();
        
        // getBBox receives float_ctm, so the box is in device space like clipBBox.
        XYRect rect = path.getBBox(float_ctm,0);
        int x0 = rect.x;
        int y0 = rect.y;
        int x1 = rect.x + rect.width;
        int y1 = rect.y + rect.height;
        if (x0 > this.clipBBox.xMin)
            this.clipBBox.xMin = x0;
        if (y0 > this.clipBBox.yMin)
            this.clipBBox.yMin = y0;
        if (x1 < this.clipBBox.xMax)
            this.clipBBox.xMax = x1;
        if (y1 < this.clipBBox.yMax)
            this.clipBBox.yMax = y1;
    }

    /**
     * Works like clip but without closing the path. Each side is pushed outward by half the line
     * width times the larger matrix magnitude: |ctm[0]| or |ctm[2]| for x, and |ctm[0]| or
     * |ctm[3]| for y.
     */
    final void clipToStrokePath() {
    
        int x0, y0, x1, y1, w;
        
        XYRect rect = path.getBBox(float_ctm,0);
        x0 = rect.x;
        y0 = rect.y;
        x1 = rect.x + rect.width;
        y1 = rect.y + rect.height;
        
        int absA = Math.abs(ctm[0]);
        int absC = Math.abs(ctm[2]);
        if (absA > absC) {
            x0 -= (int)((w = absA) * lineWidth / 2);
            x1 += (int)(w * lineWidth / 2);
        } else {
            x0 -= (int)((w = absC) * lineWidth / 2);
            x1 += (int)(w * lineWidth / 2);
        }
        
        int absA2 = Math.abs(ctm[0]);
        int absD = Math.abs(ctm[3]);
        if (absA2 > absD) {
            y0 -= (int)((w = absA2) * lineWidth / 2);
            y1 += (int)(w * lineWidth / 2);
        } else {
            y0 -= (int)((w = absD) * lineWidth / 2);
            y1 += (int)(w * lineWidth / 2);
        }
        
        if (x0 > this.clipBBox.xMin)
            this.clipBBox.xMin = x0;
        if (y0 > this.clipBBox.yMin)
            this.clipBBox.yMin = y0;
        if (x1 < this.clipBBox.xMax)
            this.clipBBox.xMax = x1;
        if (y1 < this.clipBBox.yMax)
            this.clipBBox.yMax = y1;
    }

    /**
     * Resets the path in place instead of replacing it. Because clones share this GfxPath, saved
     * states see the reset too. bIsRect starts true again so the next segments are tested afresh.
     */
    final void clearPath() {
    
    	GfxPath path = this.path;
        path.justMoved = false;
        path.lastX = path.lastY = 0;
        path.firstX = path.firstY = 0;
        path.path.rewind();
        path.lastX = path.lastY = 0;
        path.firstX = path.firstY = 0;
        path.bLastLineHor = false;
        path.bFinalized = false;
        path.numSegments = 0;
        path.bIsRect = true;
        path.bClosed = true;
        path.type = 0;
    }

    /**
     * Sets the line start and moves the current point to textMat applied to (tx, ty), translation
     * included. With textMat [1 0 0 1 100 200], the point (5, 0) gives a current point of 105,
     * 200.
     */
    final void textMoveTo(float tx, float ty) {
    
        lineX = tx;
        lineY = ty;
        FPoint pt = new FPoint(textMat[0] * tx + textMat[2] * ty + textMat[4],
                textMat[1] * tx + textMat[3] * ty + textMat[5]);
        curX = pt.x;
        curY = pt.y;
    }

    /**
     * Moves the current point by a text-space offset mapped through textMat without its
     * translation; lineX and lineY stay as they are.
     */
    final void textShift(float tx, float ty) {
    
        FPoint pt;
        
        pt = textTransformDelta(tx, ty);
        curX += pt.x;
        curY += pt.y;
    }

    /**
     * A plain user-space offset with no matrix applied.
     */
    final void shift(float dx, float dy) {
    
        curX += dx;
        curY += dy;
    }

    /**
     * Records only the line start and leaves the current point alone, unlike textMoveTo.
     */
    final void textSetPos(float tx, float ty) {
    
        lineX = tx;
        lineY = ty;
    }

    // Return the current path.
    final GfxPath getPath() { return this.path; }

    // Get the clip bounding box.
    final GfxBBox getClipBBox() { return this.clipBBox; }

    // Check whether the path has any segments.
    final boolean isPath() { return this.path.numSegments > 0; }

    // Get the x-coordinate of the current point.
    final float getCurX() { return this.curX; }

    // Get the y-coordinate of the current point.
    final float getCurY() { return this.curY; }

    // Length of the text matrix's vertical vector in device space, scaled by the font size.
    final int getTransformedFontSize()
    {
    	// Example: an identity textMat, font size 12 and float_ctm [2 0 0 2 ...] give dx 0, dy 12,
    	// tx 0 and ty 24, so the result is 24 after truncation.
    	float dx = textMat[2] * fontSize;
    	float dy = textMat[3] * fontSize;
    	float tx = float_ctm[0] * dx + float_ctm[2] * dy;
    	float ty = dx * float_ctm[1] + dy * float_ctm[3];
    	return (int) Math.sqrt(ty * ty + tx * tx);
    }

    // Text matrix combined with the CTM and font size; the horizontal part is also scaled.
    final int[] getFontTransMat()
    {
    	// Each row is one text matrix axis mapped through the CTM's linear part, multiplied by the
    	// font size and truncated to int.
    	int[] mat = {
    		(int) ((textMat[0] * float_ctm[0] + textMat[1] * float_ctm[2]) * fontSize),
    		(int) ((textMat[0] * float_ctm[1] + textMat[1] * float_ctm[3]) * fontSize),
    		(int) ((textMat[2] * float_ctm[0] + textMat[3] * float_ctm[2]) * fontSize),
    		(int) ((textMat[2] * float_ctm[1] + textMat[3] * float_ctm[3]) * fontSize)
    	};
    	// Scaling hits the already truncated first row only, so with horizScaling 0.5 a value of
    	// 25 becomes 12.
    	mat[0] = (int) (mat[0] * horizScaling);
    	mat[1] = (int) (mat[1] * horizScaling);
    	return mat;
    }


    // Get the phase offset for the dash pattern.
    final float getLineDashStart() { return this.lineDashStart; }

    // Get line cap style.
    final int getLineCap() { return this.lineCap; }

    // Get line join style.
    final int getLineJoin() { return this.lineJoin; }

    // Get line dash pattern.
    final float[] getLineDash() {  return this.lineDash; }

    final GfxColorSpace getFillColorSpace() { return this.fillColorSpace; }

    // Get transformed line width.
    final float getTransformedLineWidth()
    {
    	// Passes the stored width through transformWidth, which also adds 50 and divides by 100.
    	return transformWidth(lineWidth);
    }

    final double getFillOpacity() { return this.fillOpacity; }

    final GfxColor getFillColor() { return this.fillColor; }

    // Get fill pattern.
    final GfxPattern getFillPattern() { return this.fillPattern; }

    final double getStrokeOpacity() { return this.strokeOpacity; }

    final GfxColorSpace getStrokeColorSpace() { return this.strokeColorSpace; }

    // Get stroke pattern.
    final GfxPattern getStrokePattern() { return this.strokePattern; }

    // Get current font info.
    final GfxFont getFont() { return this.font; }

    // Get current font size.
    final float getFontSize() { return this.fontSize; }

    final float[] getTextMat()  { return this.textMat; }

    // Get character spacing.
    final float getCharSpace() { return this.charSpace; }

    // Get word spacing.
    final float getWordSpace() { return this.wordSpace; }

    // Get horizontal scaling.
    final float getHorizScaling() { return this.horizScaling; }

    // Get leading.
    final float getLeading() { return this.leading; }

    // Get rise.
    final float getRise() { return this.rise; }

    // Get text render mode.
    final int getRender() { return this.render; }

    final int getBlendMode() { return this.blendMode; }

    /* Return the x-coordinate of the start of the current line. */
    final float getLineX() { return this.lineX; }

    /* Return the y-coordinate of the start of the current line. */
    final float getLineY() { return this.lineY; }

    /* Get the page width. */
    final int getPageWidth() { return pageWidth; }

    /* Get the page height. */
    final int getPageHeight() { return pageHeight; }

    /* Get the page rotation. */
    final int getRotate() { return rotate; }

    /**
     * Returns the live array, not a copy, so writes through it change this state.
     */
    final int[] getCTM() { return ctm; }

    /**
     * Also live: writing through it skips the integer ctm update that concatCTM performs.
     */
    final float[] getfloatCTM() { return float_ctm; }

    /* Transform a point from user space to device space. */
    final IPoint transform(float x, float y) {
    
    	// Applies float_ctm and truncates toward zero: with [2 0 0 2 10 20], the point (3.7, 1)
    	// gives (17, 22).
    	return new IPoint( (int) (float_ctm[0] * x + float_ctm[2] * y + float_ctm[4]),
    			(int) (float_ctm[1] * x + float_ctm[3] * y + float_ctm[5]));
    }

    /* Transform a point from user space to device space.  This ignores the translation components of the CTM. */
    final IPoint transformDelta(float x, float y) {
    
    	// Suited to offsets and sizes, since the page translation is left out.
    	return new IPoint( (int)(float_ctm[0] * x + float_ctm[2] * y),
    			(int)(float_ctm[1] * x + float_ctm[3] * y));
    }

    /* Transform a point from text space to user space.  This ignores the translation components of the text matrix. */
    final FPoint textTransformDelta(float x, float y) {
    
    	return new FPoint(textMat[0] * x + textMat[2] * y,
    			textMat[1] * x + textMat[3] * y);
    }

    /* Transform a point from text space to user space.  This ignores the translation components of the text matrix and the y component of the input point. */
    final float textTransformDeltaX(float x) {
    
        // Equals the x part of textTransformDelta(x, 0).
        return textMat[0] * x;
    }

    /* Transform a point from text space to user space.  This ignores the
       translation components of the text matrix and the x component of the
       input point. */
    final float textTransformDeltaY(float y) {
    
        // Equals the y part of textTransformDelta(0, y).
        return textMat[3] * y;
    }
    
    /**
     * Premultiplies, so the new matrix is [a b c d e f] times the old one and the given matrix
     * acts first in user space. An old [2 0 0 2 0 0] with (1, 0, 0, 1, 10, 20) keeps the scale and
     * gains translation 20, 40, so ctm[4] becomes 2000.
     */
    final void concatCTM(float a, float b, float c, float d, float e, float f) {
    
        float ctm00, ctm01, ctm10, ctm11;
        
        ctm00 = float_ctm[0]; 
        ctm01 = float_ctm[1];
        ctm10 = float_ctm[2]; 
        ctm11 = float_ctm[3];
        float_ctm[0] = a * ctm00 + b * ctm10;
        float_ctm[1] = a * ctm01 + b * ctm11;
        float_ctm[2] = c * ctm00 + d * ctm10;
        float_ctm[3] = c * ctm01 + d * ctm11;
        float_ctm[4] += e * ctm00 + f * ctm10;
        float_ctm[5] += e * ctm01 + f * ctm11;
        
        // Clamps each float entry to plus or minus 1e10 before the integer copy is rebuilt.
        for(int i = 0; i < 6; i++){
        	if(float_ctm[i] > 1e10){
        		float_ctm[i] = (float)1e10;
        	} else if(float_ctm[i] < -1e10){
        		float_ctm[i] = (float)-1e10;
        	}
        }
        
        // Uses the same rounding as the constructor, keeping ctm in step with float_ctm after
        // every concatenation.
        if (float_ctm[0] >= 0)
            ctm[0] = (int) (float_ctm[0] * 100 + 0.5);
        else
            ctm[0] = (int) (float_ctm[0] * 100 - 0.5);
        if (float_ctm[1] >= 0)
            ctm[1] = (int) (float_ctm[1] * 100 + 0.5);
        else
            ctm[1] = (int) (float_ctm[1] * 100 - 0.5);
        if (float_ctm[2] >= 0)
            ctm[2] = (int) (float_ctm[2] * 100 + 0.5);
        else
            ctm[2] = (int) (float_ctm[2] * 100 - 0.5);
        if (float_ctm[3] >= 0)
            ctm[3] = (int) (float_ctm[3] * 100 + 0.5);
        else
            ctm[3] = (int) (float_ctm[3] * 100 - 0.5);
        ctm[4] = (int)(float_ctm[4] * 100);
        ctm[5] = (int)(float_ctm[5] * 100);
    }

    /**
     * Replaces the whole text matrix; nothing is multiplied.
     */
    final void setTextMat(float a, float b, float c, float d, float e, float f) {
    
        textMat[0] = a; textMat[1] = b;
        textMat[2] = c; textMat[3] = d;
        textMat[4] = e; textMat[5] = f;
    }

    final void setCharSpace(float space) {
    
        this.charSpace = space;
    }

    final void setWordSpace(float space) {
    
        wordSpace = space;
    }

    final void setHorizScaling(float scale) {
    
        // Takes a percentage: 100 stores 1.0 and 50 stores 0.5.
        horizScaling = 0.01f * scale;
    }

    final void setLeading(float leading) {
    
        this.leading = leading;
    }

    final void setRise(float rise) {
    
        this.rise = rise;
    }

    final void setRender(int render) {
    
        this.render = render;
    }

    final void setStrokeAdjust(boolean adjust) {
    
        strokeAdjust = adjust;
    }

    final void setFillColorSpace(GfxColorSpace colorSpace) {
    
        fillColorSpace = colorSpace;
    }

    final void setStrokeColorSpace(GfxColorSpace colorSpace) {
    
        strokeColorSpace = colorSpace;
    }

    final void setFillPattern(GfxPattern pattern) {
    
        this.fillPattern = pattern;
    }

    final void setStrokePattern(GfxPattern pattern) {
    
        this.strokePattern = pattern;
    }

    final void setFillOpacity(double opac) {
    
        this.fillOpacity = opac;
    }

    final void setStrokeOpacity(double opac) {
    
        this.strokeOpacity = opac;
    }

    final void setFillOverprint(boolean op) {
    
        fillOverprint = op;
    }

    final void setStrokeOverprint(boolean op) {
    
        strokeOverprint = op;
    }

    /**
     * Copies four references from funcs, so funcs needs at least four entries; the functions are
     * not cloned here.
     */
    final void setTransfer(Function[] funcs) {
        for (int i = 0; i < 4; ++i) {
            transfer[i] = funcs[i];
        }
    }

    final void setLineWidth(float width) {
    
        this.lineWidth = width;
    }

    final void setLineDash(float[] dash, float start) {
    
        // Keeps the caller's array itself; clone copies it later.
        this.lineDash = dash;
        this.lineDashStart = start;
    }

    final void setFlatness(int flatness) {
    
        this.flatness = flatness;
    }

    final void setLineJoin(int lineJoin) {
    
        this.lineJoin = lineJoin;
    }

    final void setLineCap(int lineCap) {
    
        this.lineCap = lineCap;
    }

    final void setMiterLimit(float limit) {
    
        this.miterLimit = limit;
    }

    /**
     * A null font means there is no current font.
     */
    final void setFont(GfxFont font, float fontSize) {
    
        this.font = font;
        this.fontSize = fontSize;
    }

    /**
     * Replaces the path object, while clones taken earlier keep the old one.
     */
    final void setPath(GfxPath pathA) {
    
        this.path = pathA;
    }

    final void setBlendMode(int mode) {
    
        this.blendMode = mode;
    }

    /**
     * Returns a clone linked back to this state. The caller goes on drawing with the returned
     * object while this one stays as the snapshot.
     */
    final GfxState save() {
    
        GfxState newState = (GfxState) this.clone();
        newState.saved = this;
        return newState;
    }

    /**
     * Returns the saved state, or this state when nothing was saved. The path, current point and
     * line start are handed over, so path building and text position survive while colors, CTM and
     * clip revert.
     */
    final GfxState restore() {
        GfxState oldState = this;

        if (saved != null) {
            oldState = saved;
            oldState.path = path;
            oldState.curX = curX;
            oldState.curY = curY;
            oldState.lineX = lineX;
            oldState.lineY = lineY;
        }
        return oldState;
    }

    final boolean hasSaves() { 
        // False only on the page's first state or on states built without save.
        return saved != null; 
    }

    /* Bounding box of the clip area in user space. */
    final GfxBBox getUserClipBBox() {
    
    	float[] matrix = new float[6];
		float det;

		// Inverts the CTM: the 2x2 part through its determinant, and the translation as minus the
		// inverse applied to it. For [2 0 0 2 10 20] the inverse is [0.5 0 0 0.5 -5 -10].
		det = 1 / (float_ctm[0] * float_ctm[3] - float_ctm[1] * float_ctm[2]);
		matrix[0] = float_ctm[3] * det;
		matrix[1] = -float_ctm[1] * det;
		matrix[2] = -float_ctm[2] * det;
		matrix[3] = float_ctm[0] * det;
		matrix[4] = (float_ctm[2] * float_ctm[5] - float_ctm[3] * float_ctm[4]) * det;
		matrix[5] = (float_ctm[1] * float_ctm[4] - float_ctm[0] * float_ctm[5]) * det;

		float x, y, minX, maxX, minY, maxY;
		
		// All four corners are mapped back because rotation or skew can make any of them an
		// extreme, and the box is the min and max of the four.
		x = clipBBox.xMin * matrix[0] + clipBBox.yMin * matrix[2] + matrix[4];
		y = clipBBox.xMin * matrix[1] + clipBBox.yMin * matrix[3] + matrix[5];
		minX = maxX = x;
		minY = maxY = y;
		x = clipBBox.xMin * matrix[0] + clipBBox.yMax * matrix[2] + matrix[4];
		y = clipBBox.xMin * matrix[1] + clipBBox.yMax * matrix[3] + matrix[5];
		if (x < minX) {
			minX = x;
		} else if (x > maxX) {
			maxX = x;
		}
		if (y < minY) {
			minY = y;
		} else if (y > maxY) {
			maxY = y;
		}
		x = clipBBox.xMax * matrix[0] + clipBBox.yMin * matrix[2] + matrix[4];
		y = clipBBox.xMax * matrix[1] + clipBBox.yMin * matrix[3] + matrix[5];
		if (x < minX) {
			minX = x;
		} else if (x > maxX) {
			maxX = x;
		}
		if (y < minY) {
			minY = y;
		} else if (y > maxY) {
			maxY = y;
		}
		x = clipBBox.xMax * matrix[0] + clipBBox.yMax * matrix[2] + matrix[4];
		y = clipBBox.xMax * matrix[1] + clipBBox.yMax * matrix[3] + matrix[5];
		if (x < minX) {
			minX = x;
		} else if (x > maxX) {
			maxX = x;
		}
		if (y < minY) {
			minY = y;
		} else if (y > maxY) {
			maxY = y;
		}
    	
		return new GfxBBox(minX, minY, maxX, maxY);
    }

    final float transformWidth(float w) {
    
        // Uses the length of the CTM applied to (1, 1) divided by the square root of 2, times w,
        // plus 50, all divided by 100. With ctm [100 0 0 100], xAfter and yAfter are 1, so a width
        // of 100 gives (50 + 100) / 100 = 1.5.
        float xAfter = ctm[0] + ctm[2];
        float yAfter = ctm[1] + ctm[3];
        xAfter = xAfter / 100;
        yAfter = yAfter / 100;
        return (float)((50 + (Math.sqrt((xAfter * xAfter + yAfter * yAfter) * 0.5) * w)) / 100);
    }

    final int transformXLocRot0(float x) {
        // Uses only float_ctm[0] and [4], so it matches transform's x only when float_ctm[2] is 0,
        // as in the unrotated constructor branch.
        return (int)(float_ctm[0] * x + float_ctm[4]);
    }

    final int transformYLocRot0(float y) {
        // Uses only float_ctm[3] and [5], so it matches transform's y only when float_ctm[1] is 0.
        return (int)(float_ctm[3] * y + float_ctm[5]);
    }

    final boolean isCurPt() {
        GfxPath path = this.path;
        // True right after moveTo, even before any segment, because justMoved alone counts as a
        // current point.
        return path.numSegments > 0 || path.justMoved;
    }
    
    /**
     * A slash name returns the code of the first matching table entry, or null if none matches. An
     * array is scanned in order: the first entry matching the table wins, a non-name entry reached
     * first returns null, and no match at all returns 0. Anything else returns null.
     */
    final Integer parseBlendMode(Object obj) {
    	if (obj instanceof String && ((String)obj).startsWith("/")) {
            for (int i = 0; i < gfxBlendModeNames.length; ++i) {
                if ((String) obj == gfxBlendModeNames[i].name) {
                    return new Integer(gfxBlendModeNames[i].mode);
                }
            }
            return null;
        } else if (obj instanceof PDFArray) {
            for (int i = 0; i < ((PDFArray)obj).v.size(); ++i) {
            	Object item = ((PDFArray)obj).get(i);
            	if (!(item instanceof String) || !((String)item).startsWith("/")) {
                    return null;
                }
                for (int j = 0; j < gfxBlendModeNames.length; ++j) {
                    if ((String) item == gfxBlendModeNames[j].name) {
                        return new Integer(gfxBlendModeNames[j].mode);
                    }
                }
            }
            return new Integer(0);
        } else {
            return null;
        }
    }
}
