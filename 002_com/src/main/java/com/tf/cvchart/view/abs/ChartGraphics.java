package com.tf.cvchart.view.abs;

import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.view.ctrl.data.AreaFormat;
import com.tf.cvchart.view.ctrl.data.LineFormat;
import com.tf.cvchart.view.ctrl.data.MarkerFormat;
import com.tf.cvchart.view.ctrl.util.MarkerStyle;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.ColorValues;
import com.tf.spreadsheet.doc.format.Palette;
import com.tf.xcom.filleffect.PatternFillEffect;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;

/**
 * A base class for the graphic classes for charts.
 */
public abstract class ChartGraphics<G> {

    public static final PatternFillEffect EMPTY_PATTERN = //
    new PatternFillEffect(20, Color.BLACK, Color.WHITE);

    /********************
     * 
     * Instance fields
     * 
     ********************/

    public G g;
    public ChartLineGraphics<G, ?> lineGraphics;

    /**
     * Sometimes a ChartDrawer object may be inserted into sheet or chartsheet whose zoom ratio is not 100%.
     * Font sizes, LineFormat and such are not affected by zoom ratio, so they are calculated from 100% base.
     * So if zoom ratio is zoomed as 0.5, FontRec with height 200 should be displayed as half size.
     */
    public float zoomRatio = 1;

    /** graphics's experts */
    protected CellFontMgr fontMgr;
    protected Palette palette;

    /********************
     * 
     * Constructors and initializers
     * 
     ********************/

    private ChartGraphics(CellFontMgr fontMgr, Palette palette) {
        // createLineGraphics runs inside this constructor, before subclass fields are initialized,
        // so implementations must not read their own instance fields.
        this.fontMgr = fontMgr;
        this.palette = palette;
        this.lineGraphics = createLineGraphics();
    }

    /**
     * Construction method.
     * 
     * @param wb the workbook to which the graphics is drawn.
     */
    public ChartGraphics(ABook wb) {
        this(wb.getCellFontMgr(), wb.getPalette());
    }

    /**
     * @return zoomRatio
     */
    public final float getZoomRatio() {
        return zoomRatio;
    }

    /**
     * @param zoomRatio
     *            セットする zoomRatio
     */
    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    /**
     * Keeps lineGraphics drawing to the same target as this object. Call it before any painting.
     */
    public final void setGraphics(G g) {
        this.g = g;
        lineGraphics.setGraphics(g);
    }

    /********************
     * 
     * Inner utility methods
     * 
     ********************/

    /**
     * Obtains RGB value by a color index.
     * 
     * @param colorIndex a color index.
     * @return RGB value, or 0 for the automatic/transparent index 57.
     */
    private int getColorByIndex(int colorIndex) {
        // Index 57 maps to 0, which callers treat as "paint nothing" rather than black. The index
        // is narrowed to a byte before the palette lookup.
        return colorIndex == 57 ? 0 : palette.getRGB((byte) colorIndex);
    }

    private static double getBrightness(double distanceRate) {
        // Brightness is clamped to [0.3, 1]. A rate of 0.5 gives 0.8, 1 or more gives 1, and -1
        // gives 0.2, which is raised to 0.3.
        double bright = 0.6 + (0.4 * distanceRate);
        return bright > 1 ? 1 : bright < 0.3 ? 0.3 : bright;
    }

    private int getShadedColorByIndexAndCos(int colorIndex, double distanceRate) {
        int color = getColorByIndex(colorIndex);
        // Color 0 stays 0, so a transparent index is never turned into a shaded dark color.
        if (color == 0) {
            color = 0;
        } else {
            double bright = getBrightness(distanceRate);
            int r = (int) (IntColorUtils.getRed(color) * bright);
            int g = (int) (IntColorUtils.getGreen(color) * bright);
            // Example: with brightness 0.8, a red of 200 becomes 160.
            int b = (int) ((color & 0xff) * bright);
            color = IntColorUtils.getRGB(r, g, b);
        }
        return color;
    }

    private static boolean canPaint(Shape shape, boolean isLine) {
        boolean canPaint = false;

        if (shape != null) {
            Rectangle r = shape.getBounds();
            // A line needs only one non-zero side, so horizontal and vertical lines still draw. A
            // fill needs both sides, so a shape with zero width or height fills nothing. A null
            // shape never paints.
            if (isLine) {
                if (r.width > 0 || r.height > 0) {
                    canPaint = true;
                }
            } else {
                if (r.width > 0 && r.height > 0) {
                    canPaint = true;
                }
            }
        }

        return canPaint;
    }

    /********************
     * 
     * Accessible methods
     * 
     ********************/

    /**
     * Draws a frame.
     * 
     * @param rect a rectangle in which the frame is drawn.
     * @param frame a frame object.
     * @param isThickLine true when the frame is a thick line.
     * @param isFixed true when the frame has fixed style.
     * @param areaFormat area format of series.
     */
    public final void drawFrame(Rectangle rect, FrameDoc frame, boolean isThickLine, boolean isFixed, AreaFormat areaFormat) {
        AreaFormatRec areaFormatRec = frame == null ? null : frame.areaFormat;
        LineFormatRec lineFormatRec = frame == null ? null : frame.lineFormat;
        FillEffectFormat patternFormat = frame == null ? null : frame.patternFormat;
        int color = getColorByIndex(areaFormat.autoColorIndex);

        if (isThickLine) {
            // Shrinks only width and height by one pixel: 100x50 becomes 99x49 at the same x and
            // y.
            rect = new Rectangle(rect.x, rect.y, rect.width - 1, rect.height - 1);
        }

        if (isAreaAuto(areaFormatRec)) {
            if (color != 0) {
                fillShape(rect, color);
            } else if (color == 0 && isFixed) {
                // -1 has all bits set, which is white in RGB. A fixed frame gets a white
                // background when it has no color of its own.
                fillShape(rect, -1);
            }
        } else if (!isAreaPatternNone(areaFormatRec)) {
            fillShape(rect, getColorByIndex(areaFormatRec.backColorIndex));
        } else if (isAreaPatternNone(areaFormatRec) && isFixed) {
            fillShape(rect, -1);
        }

        // Runs after the background fill so that a pattern or gradient is painted over it. The
        // outline is drawn last so it stays on top.
        fill(rect, isFixed, areaFormatRec, patternFormat, color, (byte) 0, false, 1);

        if (!isLineNone(lineFormatRec)) {
            drawShape(rect, lineFormatRec, areaFormat.lineFormat);
        }
    }

    /**
     * Draws a frame line.
     * 
     * @param rect a rectangle in which the frame is drawn.
     * @param isThickLine true when the frame is a thick line.
     * @param lineFormatRec line format of frame.
     * @param seriesLineFormat line format of series.
     */
    public final void drawFrameLine(Rectangle rect, boolean isThickLine, LineFormatRec lineFormatRec, LineFormat seriesLineFormat) {
        if (!isLineNone(lineFormatRec)) {
            drawShape(rect, lineFormatRec, seriesLineFormat);
        }
    }

    private static boolean isLineAuto(LineFormatRec lineFormatRec) {
        // A null record counts as automatic, never as "none".
        return (lineFormatRec == null || lineFormatRec.isAuto);
    }

    private static boolean isLineNone(LineFormatRec lineFormatRec) {
        // Only an explicit, non-automatic record with pattern 5 suppresses the line.
        return (lineFormatRec != null && !lineFormatRec.isAuto && lineFormatRec.pattern == 5);
    }

    /**
     * Draws an outline of the shape
     * 
     * @param shape a shape
     * @param lineFormatRec line format of series.
     * @param seriesLineFormat line format of series.
     */
    public final void drawShape(Shape shape, LineFormatRec lineFormatRec, LineFormat seriesLineFormat) {
        if (canPaint(shape, true)) {
            if (isLineAuto(lineFormatRec)) {
                int color = getColorByIndex(seriesLineFormat.autoLineColorIndex);
                // An automatic line whose color resolves to 0 is skipped.
                if (color != 0) {
                    lineGraphics.drawStroke(shape, seriesLineFormat.autoLineWeight, seriesLineFormat.autoLineType, color);
                }
            } else if (!isLineNone(lineFormatRec)) {
                lineGraphics.drawStroke(shape, //
                        lineFormatRec.weight, lineFormatRec.pattern, getColorByIndex(lineFormatRec.colorIndex));
            }
        }
    }

    /**
     * Draws a line between two points.
     * 
     * @param start a start point.
     * @param end an end point.
     * @param lineFormatRec line format of series.
     * @param seriesLineFormat line format of series.
     */
    public final void drawLine(Point2D start, Point2D end, LineFormatRec lineFormatRec, LineFormat seriesLineFormat) {
        drawLine(start.getX(), start.getY(), end.getX(), end.getY(), lineFormatRec, seriesLineFormat);
    }

    /**
     * Draws a line between two points.
     * 
     * @param x1 x-value of start point.
     * @param y1 y-value of start point.
     * @param x2 x-value of end point.
     * @param y2 y-value of end point.
     * @param lineFormatRec line format of series.
     * @param seriesLineFormat line format of series.
     */
    public final void drawLine(double x1, double y1, double x2, double y2, LineFormatRec lineFormatRec, LineFormat seriesLineFormat) {
        if (isLineAuto(lineFormatRec)) {
            lineGraphics.drawLine(x1, y1, x2, y2, seriesLineFormat.autoLineWeight, seriesLineFormat.autoLineType, //
                    getColorByIndex(seriesLineFormat.autoLineColorIndex));
        } else if (!isLineNone(lineFormatRec)) {
            lineGraphics.drawLine(x1, y1, x2, y2, lineFormatRec.weight, lineFormatRec.pattern, //
                    getColorByIndex(lineFormatRec.colorIndex));
        }
    }

    /**
     * Fills the shape by specified color.
     * 
     * @param shape a shape to be filled.
     * @param areaFormatRec area format rec of series.
     * @param patternFormat pattern format.
     * @param areaColorIndex color index of area.
     */
    public final void fill(Shape shape, AreaFormatRec areaFormatRec, FillEffectFormat patternFormat, int areaColorIndex) {
        int areaColor = getColorByIndex(areaColorIndex);
        fill(shape, false, areaFormatRec, patternFormat, areaColor, (byte) 0, false, 1);
    }

    /**
     * Fills the shape by specified color, shading by angle between the vector of normal line of gr surface and that of
     * light.
     * 
     * @param shape a shape to be filled.
     * @param areaFormatRec area format rec of series.
     * @param patternFormat pattern format.
     * @param areaColorIndex color index of area.
     */
    public final void fillShaded(Shape shape, AreaFormatRec areaFormatRec, FillEffectFormat patternFormat, int areaColorIndex, double distanceRate) {
        int areaColor = getShadedColorByIndexAndCos(areaColorIndex, distanceRate);
        fill(shape, false, areaFormatRec, patternFormat, areaColor, (byte) 0, true, distanceRate);
    }

    private void fill(Shape shape, boolean isFixed, AreaFormatRec areaFormatRec, //
            FillEffectFormat patternFormat, int areaColor, byte gradientType, //
            boolean shaded, double distanceRate) {
        if (canPaint(shape, false)) {
            if (isAreaAuto(areaFormatRec)) {
                if (isGradientBubble(gradientType)) {
                    int color1 = areaColor;
                    int color2 = IntColorUtils.getDarkerColor(areaColor, 3);
                    fillGradient(shape, color1, color2, gradientType, true);
                } else if (isGradientCircular(gradientType)) {
                    int color1 = areaColor;
                    int color2 = IntColorUtils.getDarkerColor(areaColor);
                    fillGradient(shape, color1, color2, gradientType, false);
                } else if (areaColor != 0) {
                    fillShape(shape, areaColor);
                } else if (areaColor == 0 && isFixed) {
                    fillShape(shape, -1);
                }
            } else {
                if (isAreaPatternNone(areaFormatRec)) {
                    if (isFixed) {
                        fillShape(shape, -1);
                    }
                } else {
                    // Pattern 1 with no fill effect is a plain solid fill. Any other pattern
                    // without a fill effect paints nothing.
                    boolean isPattern = areaFormatRec.pattern != 1 || patternFormat != null;
                    if (isPattern) {
                        if (patternFormat != null && canPaint(shape, false)) {
                            FillFormat fillFormat = patternFormat.shape.getFillFormat();

                            int initColor = fillFormat.getColor().getValue();
                            int initSecondColor = fillFormat.getSecondColor().getValue();
                            // Color values past the end of the default palette are rewritten
                            // before painting. This is undone after fillEffect.
                            if (initColor > ColorValues.DEFAULT_PALETTE.length - 1) {
                                fillFormat.getColor().setValue(initColor == 78 ? 65 : initColor);
                            }

                            // Shading applies only when distanceRate is below 1; fill() and
                            // fillAndDraw pass 1, so their pattern colors are unchanged. Only
                            // colors of type 0 are shaded, and they are treated as packed RGB
                            // values.
                            if (distanceRate < 1 && fillFormat.getColor().getType() == 0) {
                                int color1 = getShadedColorValue(initColor, distanceRate);
                                fillFormat.getColor().setValue(color1);
                                int color2 = getShadedColorValue(initSecondColor, distanceRate);
                                fillFormat.getSecondColor().setValue(color2);
                            }

                            fillEffect(shape, patternFormat);
                            // The FillFormat belongs to the document's fill effect, so both colors
                            // must be restored. Otherwise every later paint would see the shaded
                            // or remapped values.
                            fillFormat.getColor().setValue(initColor);
                            fillFormat.getSecondColor().setValue(initSecondColor);
                        }
                    } else {
                        int foreColor = 0;
                        // Foreground index 57 paints nothing in this branch.
                        if (areaFormatRec.foreColorIndex != 57) {
                            if (shaded) {
                                foreColor = getShadedColorByIndexAndCos(areaFormatRec.foreColorIndex, distanceRate);
                            } else {
                                foreColor = getColorByIndex(areaFormatRec.foreColorIndex);
                            }

                            if (isGradientBubble(gradientType)) {
                                int color1 = foreColor;
                                int color2 = IntColorUtils.getDarkerColor(foreColor, 4);
                                fillGradient(shape, color1, color2, gradientType, true);
                            } else if (isGradientCircular(gradientType)) {
                                int color1 = foreColor;
                                int color2 = IntColorUtils.getDarkerColor(foreColor, 2);
                                fillGradient(shape, color1, color2, gradientType, false);
                            } else {
                                fillShape(shape, foreColor);
                            }
                        }
                    }
                }
            }
        }
    }

    private static boolean isAreaPatternNone(AreaFormatRec areaFormatRec) {
        // Only a non-null record with pattern 0 means no fill. A null record counts as automatic.
        return (areaFormatRec != null && areaFormatRec.pattern == 0);
    }

    private static boolean isGradientCircular(byte gradientType) {
        return gradientType == 2 || gradientType == 3;
    }

    private static boolean isGradientBubble(byte gradientType) {
        return gradientType == 1;
    }

    private static boolean isAreaAuto(AreaFormatRec areaFormatRec) {
        // A null record is automatic, so walls and frames without their own format still fill with
        // their auto color.
        return (areaFormatRec == null || areaFormatRec.isAuto);
    }

    private static int getShadedColorValue(int color, double distanceRate) {
        int[] rgb = MSOColor.extractComponents(color);
        double bright = getBrightness(distanceRate);

        for (int i = 0; i < 3; i++) {
            rgb[i] = (int) (rgb[i] * bright);
        }
        // The result is packed as 0xRRGGBB with no alpha byte. Example: (200, 100, 50) at
        // brightness 0.8 gives (160, 80, 40), which is 0xA05028.
        color = (rgb[0] << 16) + (rgb[1] << 8) + (rgb[2] << 0);
        return color;
    }

    private void fillGradient(Shape shape, int color1, int color2, byte gradientType, boolean isRadial) {
        Rectangle r = shape.getBounds();
        if (isRadial) {
            // Radial gradients center on the bounds with a radius of half the longer side. A
            // 100x60 rectangle at (10, 20) gives center (60, 50) and radius 50.
            float x = r.x + (r.width >> 1);
            float y = r.y + (r.height >> 1);
            int rs = r.width > r.height ? r.width : r.height;
            float radius = rs >> 1;
            fillRadialGradient(shape, x, y, radius, color1, color2);
        } else {
            // This path dereferences the returned points, so gradientType must be 1, 2 or 3 here.
            // From fill() only types 2 and 3 arrive.
            Point2D.Float p1 = calcGradientPoint2D(r, gradientType, true);
            Point2D.Float p2 = calcGradientPoint2D(r, gradientType, false);
            fillLinearGradient(shape, p1.x, p1.y, color1, p2.x, p2.y, color2);
        }
    }

    private static Point2D.Float calcGradientPoint2D(Rectangle r, byte gradientType, boolean isStart) {
        // Type 1 runs from the upper-left quarter point to the bottom-right corner. Type 2 runs
        // right to left at a quarter of the height. Type 3 runs bottom to top at a quarter of the
        // width.
        if (gradientType == 1) {
            if (isStart) {
                return new Point2D.Float(r.x + (r.width >> 2), r.y + (r.height >> 2));
            } else {
                return new Point2D.Float(r.x + r.width, r.y + r.height);
            }
        }
        else if (gradientType == 2) {
            if (isStart) {
                return new Point2D.Float(r.x + r.width, r.y + (r.height >> 2));
            } else {
                return new Point2D.Float(r.x, r.y + (r.height >> 2));
            }
        } 
        else if (gradientType == 3) {
            if (isStart) {
                return new Point2D.Float(r.x + (r.width >> 2), r.y + r.height);
            } else {
                return new Point2D.Float(r.x + (r.width >> 2), r.y);
            }
        }
        // Any other gradient type yields null.
        return null;
    }

    /**
     * Fills the shape by the specified color and draws outline of the shape.
     * 
     * @param shape a shape to be filled.
     * @param lineFormatRec line format rec of series.
     * @param areaFormatRec area format rec of series.
     * @param patternFormat pattern format.
     * @param seriesLineFormat line format of series.
     * @param areaColorIndex color index of area.
     */
    public final void fillAndDraw(Shape shape, LineFormatRec lineFormatRec, AreaFormatRec areaFormatRec, //
            FillEffectFormat patternFormat, LineFormat seriesLineFormat, int areaColorIndex) {
        fillAndDraw(shape, lineFormatRec, areaFormatRec, patternFormat, seriesLineFormat, areaColorIndex, (byte) 0);
    }

    /**
     * Fills the shape with the specified gradient type and draws outline of the shape.
     * 
     * @param shape a shape to be filled.
     * @param lineFormatRec line format rec of series.
     * @param seriesLineFormat line format of series.
     * @param gradientType gradient type.
     * @param areaColorIndex color index of area.
     */
    public final void fillAndDraw(Shape shape, LineFormatRec lineFormatRec, AreaFormatRec areaFormatRec, //
            FillEffectFormat patternFormat, LineFormat seriesLineFormat, int areaColorIndex, byte gradientType) {
        // Filling comes before the outline so the outline is not covered. The shading rate is 1,
        // so colors are used as is.
        fill(shape, false, areaFormatRec, patternFormat, getColorByIndex(areaColorIndex), gradientType, false, 1);
        drawShape(shape, lineFormatRec, seriesLineFormat);
    }

    /**
     * Ouputs string.
     * 
     * @param paintInfo - the string info to be painted.
     * @param bound - bound of string.
     */
    public abstract void drawText(ChartTextPaintInfo paintInfo, Rectangle bound);


    /**
     * Draws a marker
     * 
     * @param pixelPoint a point in which a marker is drawn.
     * @param isForVisualOnly - true fi the drawing is for visual only.
     * @param markerFormatRec the marker format rec of series.
     * @param markerFormat the marker format.
     */
    public final void drawMarker(Point2D pixelPoint, boolean isForVisualOnly, MarkerFormatRec markerFormatRec, MarkerFormat markerFormat) {
        Point2D.Double pointD = new Point2D.Double(pixelPoint.getX(), pixelPoint.getY());
        boolean isAuto = markerFormatRec == null || markerFormatRec.isAuto;
        if (isAuto) {
            MarkerStyle.drawMarker(this, //
                    pointD, markerFormat.markerSize, (byte) markerFormat.markerType, getColorByIndex(markerFormat.foreColorIndex),
                    getColorByIndex(markerFormat.backColorIndex), isForVisualOnly, zoomRatio, false, false);
        } else {
            MarkerStyle.drawMarker(this, //
                    pointD, markerFormatRec.markerSize, (byte) markerFormatRec.markerType, getColorByIndex(markerFormatRec.foreColorIndex),
                    getColorByIndex(markerFormatRec.backColorIndex), isForVisualOnly, zoomRatio, markerFormatRec.notShowForeColor, markerFormatRec.notShowBackColor);
        }
    }

    /**
     * @param fontIndex 0-based font index
     */
    public final CellFont getFont(int fontIndex) {
        // The font manager's entries are expected to be CellFont instances; any other type fails
        // this cast.
        return (CellFont) fontMgr.get(fontIndex);
    }
    
    /**
     * @param fontIndex 0-based font index
     */
    public final float getFontSize(int fontIndex) {
        return getFont(fontIndex).getSize();
    }

    /**
     * Returns a width of String.
     * 
     * @param fontIndex font count of font.
     * @param str string.
     * @return width of the string.
     */
    public int getDisplayStringWidth(int fontIndex, String str) {
        int width = getStringWidth(fontIndex, str);
        return width;
    }
    
    public abstract int getStringWidth(int fontIndex, String str);

    /**
     * Obtains string height.
     * 
     * @param str a string.
     * @param fontIndex font index of string.
     * @return string height.
     */
    public int getStringHeight(String str, int fontIndex, boolean multi) {
        // Rounds to the nearest pixel, so a height of 13.5 becomes 14.
        return (int) Math.round(getStringHeight(str, fontIndex, false, multi));
    }

    /**
     * Obtains string height.
     * 
     * @param str a string.
     * @param fontIndex font index of string.
     * @param isBulletPt true when the text has bullet style.
     * @return string height.
     */
    public double getStringHeight(String str, int fontIndex, boolean isBulletPt, boolean multi) {
        double height = getFontHeight(getFont(fontIndex));
        // Only line feeds start a new line: "a\nb" has two lines and double the font height. A
        // trailing line feed also counts as a line. A null or single-line string gets one font
        // height.
        if (multi && str != null) {
            int line = 1;
            for (int i = 0, len = str.length(); i < len; i++) {
                if (str.charAt(i) == 0x0a)
                    line = line + 1;
            }
            height = height * line;
        }

        return height;
    }

    protected abstract float getFontHeight(CellFont cellFont);
    public abstract static class FontMetrics{
        public abstract float getAscent();
    }
    public abstract FontMetrics getFontMetrics(int fontIndex);

    /**
     * Fills the black shadow of the shape.
     * 
     * @param shape
     *            shape.
     */
    public final void fillBlackShadow(Shape shape, AreaFormatRec areaFormatRec, LineFormatRec lineFormatRec, //
            FillEffectFormat patternFormat) {

        if (canPaint(shape, false)) {
            // A shape with no area fill and no fill effect casts a shadow only if its outline is
            // visible.
            if (isAreaPatternNone(areaFormatRec) && patternFormat == null) {
                if (!isLineNone(lineFormatRec)) {
                    // filled shadow outline.
                    fillShadow(shape, -16777216);
                }
            } else {
                // filled shadow
                fillShadow(shape, -16777216);
            }
        }

    }

    private void fillShadow(Shape shape, int color) {
        double distance = 3.0;
        Shape transformedShape = AffineTransform.getTranslateInstance(distance, distance).createTransformedShape(shape);
        Area shadow = new Area(transformedShape);
        // The shape is moved 3 pixels right and down, and the original is cut away, so only the
        // part sticking out is darkened. A 10x10 square leaves an L-shaped band 3 pixels wide.
        shadow.subtract(new Area(shape));

        fillShape(shadow, -16777216);
    }

    /**
     * Draws the outline of the shape's black shadow.
     * 
     * @param shape a shape whose shadow is drawn.
     */
    public final void drawBlackShadow(Shape shape) {
        // Uses the same 3-pixel offset as fillShadow but draws the outline only, without cutting
        // away the original shape.
        AffineTransform af = AffineTransform.getTranslateInstance(3.0, //
                3.0);
        Shape transformedShape = af.createTransformedShape(shape);
        drawShape(transformedShape, -16777216);
    }

    /**
     * @param shape
     *            shape.
     */
    public final void fillShadowInPie(Shape shape) {
        // Alpha 127 of 255 is roughly half transparent.
        fillAlphaShadow(shape, 127);
    }

    /**
     * Fills the shadow of the given shape.
     * 
     * @param shape the shape whose shadow is filled.
     * @param areaFormatRec area format rec of series.
     * @param seriesAppearance series appearance type.
     * @param isFront true when the shape is front xy face.
     * @param isSide true when the shape is side xy face.
     */
    public final void fill3DShadow(Shape shape, AreaFormatRec areaFormatRec, byte seriesAppearance, //
            boolean isFront, boolean isSide) {
        // A null area record still casts a shadow; only an explicit pattern 0 suppresses it.
        boolean isShadow = !isAreaPatternNone(areaFormatRec);
        if (isShadow) {
            // Alpha 102 is about 40% opaque, 63 about 25%, and 255 fully opaque. Appearance values
            // other than 0 to 5 cast no shadow.
            switch (seriesAppearance) {
                case 0:
                case 1:
                    fillAlphaShadow(shape, 102);
                    break;
                case 2:
                    if (isSide) {
                        fillAlphaShadow(shape, 102);
                    }
                    break;
                case 3:
                    if (!isSide) {
                        fillAlphaShadow(shape, 102);
                    }
                    break;
                case 4:
                    if (isFront) {
                        fillAlphaShadow(shape, 102);
                    } else {
                        // TODO 引数：0xFFにしないとだめ？
                        fillAlphaShadow(shape, 255);
                    }
                    break;
                case 5:
                    if (!isFront) {
                        fillAlphaShadow(shape, 63);
                    }
                    break;
            }
        }
    }

    /********************
     * 
     * Accessible abstract methods
     * 
     ********************/

    /**
     * 
     * Set the clipping area for drawing.
     * 
     * @param x x of the rectangle.
     * @param y y of the rectangle.
     * @param width width of the rectangle.
     * @param height height of the rectangle.
     */
    public abstract void clipRect(int x, int y, int width, int height);

    /**
     * Creates a line graphics of the shape.
     * 
     * @return line graphics.
     */
    public abstract ChartLineGraphics<G, ?> createLineGraphics();

    /**
     * Fills the area by the specified effect.
     * 
     * @param shape a shape to be filled.
     * @param fillEffectFormat an effect for filling.
     */
    protected abstract void fillEffect(Shape shape, FillEffectFormat fillEffectFormat);

    public abstract void fillEmptyPattern();
    
    /**
     * Fills the shape by the specified Linear-gradiented color.
     * 
     * @param shape a shape to be filled.
     * @param x1 x-coordinate of the start of the gradient line.
     * @param y1 y-coordinate of the start of the gradient line.
     * @param darkC the color at the start of the gradient.
     * @param x2 x-coordinate of the end of the gradient line.
     * @param y2 y-coordinate of the end of the gradient line.
     * @param lightC the color at the end of the gradient.
     */
    protected abstract void fillLinearGradient(Shape shape, float x1, float y1, //
            int darkC, float x2, float y2, int lightC);

    protected abstract void fillRadialGradient(Shape shape, float x, float y, //
            float radius, int darkC, int lightC);

    /**
     * Fills the shape by specified color.
     * 
     * @param shape a shape to be filled.
     * @param color a RGB value for filling.
     */
    public abstract void fillShape(Shape shape, int color);

    /**
     * Restores clipping area.
     */
    public abstract void restoreClip();

    /**
     * Store clipping area.
     */
    public abstract void saveClip();

    /**
     * Translate the X-Y coordinates.
     */
    public abstract void translate(int x, int y);

    /**
     * 半透明の色を出力する．
     * 
     * @param shape a shape to be filled.
     * @param alpha alpha value of the shadow.
     */
    public abstract void fillAlphaShadow(Shape shape, int alpha);

    /**
     * Ouputs a shape's outline.
     * 
     * @param shape a shape to be drawn.
     * @param color a RGB value for drawing.
     */
    public abstract void drawShape(Shape shape, int color);
}
