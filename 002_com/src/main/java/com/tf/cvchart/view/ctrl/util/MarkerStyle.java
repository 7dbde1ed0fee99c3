/*
 * Draws one chart data marker of a given style around a centre point, using the chart graphics
 * object to fill and stroke it. drawMarker picks the geometry from the style code and builds it in
 * one of three static shapes that every call reuses. It then fills an inner shape and draws or
 * fills an outer shape. The private helpers turn the twip size into scaled pixels and derive
 * rounded half-side, one-fifth-side and corner coordinates around the centre. Because the shapes
 * are shared static state, each call overwrites the geometry the previous call left in them.
 */
package com.tf.cvchart.view.ctrl.util;

import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.spreadsheet.doc.util.CVUnitConverter;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public final class MarkerStyle {
    /**
     * Scratch shapes that each drawMarker call resets or re-bounds instead of allocating, so a
     * shape holds valid geometry only until the next call.
     */
    private static GeneralPath path = new GeneralPath();
    private static Rectangle rectangle = new Rectangle();
    private static Ellipse2D.Float ellipse = new Ellipse2D.Float();

    private MarkerStyle() {
    }

    /**
     * inShape is the area filled with fillColor and outShape is the outline painted with
     * lineColor; a zero colour skips that pass. Each pass runs only while its isFillMode or
     * isDrawMode flag is false. isClosed marks the dash styles, whose outShape is filled solid
     * with the line colour instead of being stroked.
     */
    public static final void drawMarker(ChartGraphics<?> g, Point2D center, int size, byte markerStyle, int lineColor,
            int fillColor, boolean shadow, float factor, boolean isDrawMode, boolean isFillMode) {
        Shape outShape = null;
        Shape inShape = null;
        boolean isClosed = false;
        switch (markerStyle) {
            case STYLE_CIRCLE: {
                ellipse.setFrame(topLeftX(center, size, factor), topLeftY(center, size, factor),
                        getMarkerSize(size, factor), getMarkerSize(size, factor));
                outShape = ellipse;
                inShape = outShape;
                break;
            }

            case STYLE_DIAMOND: {
                path.reset();
                path.moveTo(topCenterX(center), topCenterY(center, size, factor));
                path.lineTo(middleLeftX(center, size, factor), middleLeftY(center));
                path.lineTo(bottomCenterX(center), bottomCenterY(center, size, factor));
                path.lineTo(middleRightX(center, size, factor), middleRightY(center));
                path.lineTo(topCenterX(center), topCenterY(center, size, factor));
                outShape = path;
                inShape = outShape;
                break;
            }

            // A band one fifth of the marker tall and the full marker wide, with its bottom edge
            // on the centre line; it has no inShape, so only the line colour paints it.
            case STYLE_HORIZONTALDASH: {
                rectangle.setBounds(middleLeftX(center, size, factor), middleRightY(center) - oneFifthSide(size, factor),
                        getMarkerSize(size, factor), oneFifthSide(size, factor));
                outShape = rectangle;
                isClosed = true;
                break;
            }

            // The plus and both star styles are open strokes with no area of their own, so inShape
            // is a square 2 pixels larger than the marker on each side, filled before the strokes
            // are drawn over it.
            case STYLE_PLUS: {
                inShape = newRectangle(center, size, factor);
                path.reset();
                path.moveTo(topCenterX(center), topCenterY(center, size, factor));
                path.lineTo(bottomCenterX(center), bottomCenterY(center, size, factor));
                path.moveTo(middleLeftX(center, size, factor), middleLeftY(center));
                path.lineTo(middleRightX(center, size, factor), middleRightY(center));
                outShape = path;
                break;
            }

            case STYLE_SQUARE: {
                rectangle.setBounds(topLeftX(center, size, factor), topLeftY(center, size, factor),
                        getMarkerSize(size, factor), getMarkerSize(size, factor));
                outShape = rectangle;
                inShape = outShape;
                break;
            }

            case STYLE_STAR: {
                inShape = newRectangle(center, size, factor);
                path.reset();
                path.moveTo(topLeftX(center, size, factor), topLeftY(center, size, factor));
                path.lineTo(bottomRightX(center, size, factor), bottomRightY(center, size, factor));
                path.moveTo(topRightX(center, size, factor), topRightY(center, size, factor));
                path.lineTo(bottomLeftX(center, size, factor), bottomLeftY(center, size, factor));
                outShape = path;
                break;
            }

            // The same X strokes as STYLE_STAR, plus a vertical stroke through the centre.
            case STYLE_STARMARKER: {
                inShape = newRectangle(center, size, factor);
                path.reset();
                path.moveTo(topLeftX(center, size, factor), topLeftY(center, size, factor));
                path.lineTo(bottomRightX(center, size, factor), bottomRightY(center, size, factor));
                path.moveTo(topRightX(center, size, factor), topRightY(center, size, factor));
                path.lineTo(bottomLeftX(center, size, factor), bottomLeftY(center, size, factor));
                path.moveTo(topCenterX(center), topCenterY(center, size, factor));
                path.lineTo(bottomCenterX(center), bottomCenterY(center, size, factor));
                outShape = path;
                break;
            }

            case STYLE_TRIANGLE: {
                path.reset();
                path.moveTo(topCenterX(center), topCenterY(center, size, factor));
                path.lineTo(bottomLeftX(center, size, factor), bottomLeftY(center, size, factor));
                path.lineTo(bottomRightX(center, size, factor), bottomRightY(center, size, factor));
                path.lineTo(topCenterX(center), topCenterY(center, size, factor));
                outShape = path;
                inShape = outShape;
                break;
            }

            // Starts at the centre and reaches halfSide to the right and oneFifthSide upward, so
            // its bottom edge lies on the centre line.
            case STYLE_VERTICALDASH: {
                rectangle.setBounds((int)Math.round(center.getX()), (int)Math.round(center.getY())
                        - oneFifthSide(size, factor), halfSide(size, factor), oneFifthSide(size, factor));
                outShape = rectangle;
                isClosed = true;
                break;
            }

            // An unknown style code leaves both shapes null, so nothing is drawn.
            default:
                break;
        }

        if (inShape != null) {
            if (fillColor != 0) {
                if (isFillMode == false) {
                    // The shadow is filled first so that the marker fill paints over it.
                    if (shadow) {
                        g.fillBlackShadow(inShape, null, null, null);
                    }
                    g.fillShape(inShape, fillColor);
                }
            }
        }

        if (outShape != null) {
            if (lineColor != 0) {
                if (isDrawMode == false) {
                    if (isClosed) {
                        g.fillShape(outShape, lineColor);
                    } else {
                        if (shadow) {
                            // Of the stroked outlines only STYLE_STAR gets a shadow stroke; the
                            // other styles get a shadow only through the fill pass above.
                            if (markerStyle == STYLE_STAR) {
                                g.drawBlackShadow(outShape);
                            }
                        }
                        g.drawShape(outShape, lineColor);
                    }
                }
            }
        }
    }

    /**
     * Returns the shared rectangle, so callers keep their outline in path and never in rectangle
     * at the same time.
     */
    private static Shape newRectangle(Point2D center, int size, float factor) {
        rectangle.setBounds(topLeftX(center, size, factor) - 2, topLeftY(center, size, factor) - 2,
                getMarkerSize(size, factor) + 4, getMarkerSize(size, factor) + 4);
        return rectangle;
    }

    /**
     * Each corner and edge helper offsets the centre by halfSide on the axis it needs and rounds
     * to whole pixels; top means the smaller y, as in screen coordinates. For a centre of (10.4,
     * 20) and a halfSide of 5, topLeftX gives 5 and bottomRightY gives 25.
     */
    private static int topLeftX(Point2D center, int size, float factor) {
        return (int)Math.round(center.getX() - halfSide(size, factor));
    }

    private static int topLeftY(Point2D center, int size, float factor) {
        return (int)Math.round(center.getY() - halfSide(size, factor));
    }

    private static int topCenterX(Point2D center) {
        return (int)Math.round(center.getX());
    }

    private static int topCenterY(Point2D center, int size, float factor) {
        return (int)Math.round(center.getY() - halfSide(size, factor));
    }

    private static int topRightX(Point2D center, int size, float factor) {
        return (int)Math.round(center.getX() + halfSide(size, factor));
    }

    private static int topRightY(Point2D center, int size, float factor) {
        return (int)Math.round(center.getY() - halfSide(size, factor));
    }

    private static int middleLeftX(Point2D center, int size, float factor) {
        return (int)Math.round(center.getX() - halfSide(size, factor));
    }

    private static int middleLeftY(Point2D center) {
        return (int)Math.round(center.getY());
    }

    private static int middleRightX(Point2D center, int size, float factor) {
        return (int)Math.round(center.getX() + halfSide(size, factor));
    }

    private static int middleRightY(Point2D center) {
        return (int)Math.round(center.getY());
    }

    private static int bottomLeftX(Point2D center, int size, float factor) {
        return (int)Math.round(center.getX() - halfSide(size, factor));
    }

    private static int bottomLeftY(Point2D center, int size, float factor) {
        return (int)Math.round(center.getY() + halfSide(size, factor));
    }

    private static int bottomCenterX(Point2D center) {
        return (int)Math.round(center.getX());
    }

    private static int bottomCenterY(Point2D center, int size, float factor) {
        return (int)Math.round(center.getY() + halfSide(size, factor));
    }

    private static int bottomRightX(Point2D center, int size, float factor) {
        return (int)Math.round(center.getX() + halfSide(size, factor));
    }

    private static int bottomRightY(Point2D center, int size, float factor) {
        return (int)Math.round(center.getY() + halfSide(size, factor));
    }

    /**
     * Below MINMUM_SIZE pixels the half side is fixed at 2. Otherwise markerSize / 2 is rounded,
     * so 9 gives 5 and 8 gives 4.
     */
    private static int halfSide(int size, float factor) {
        int markerSize = getMarkerSize(size, factor);
        return Math.round((markerSize < MINMUM_SIZE) ? FACTOR_HALF : markerSize / FACTOR_HALF);
    }

    /**
     * Below MINMUM_DASHSIZE the dash thickness is 2. From 10 up it is markerSize / 5 truncated, so
     * 12 gives 2 and 17 gives 3.
     */
    private static int oneFifthSide(int size, float factor) {
        int markerSize = getMarkerSize(size, factor);
        return (int)((markerSize < MINMUM_DASHSIZE) ? FACTOR_HALF : markerSize / FACTOR_ONEFIFTH);
    }

    /**
     * Converts the twip size to pixels, scales it by factor and truncates the product; the cast to
     * short wraps sizes above 32767.
     */
    private static int getMarkerSize(int size, float factor) {
        return (int)(CVUnitConverter.twipToPixel((short)size) * factor);
    }

    /**
     * Divisors used by halfSide and oneFifthSide; FACTOR_HALF is also the fixed 2-pixel length
     * used for small markers.
     */
    private static final float FACTOR_ONEFIFTH = 5;
    private static final float FACTOR_HALF = 2;

    private static final byte MINMUM_SIZE = 6;
    private static final byte MINMUM_DASHSIZE = 10;

    /**
     * Style codes matched by drawMarker's switch; any other byte value draws nothing.
     */
    private static final byte STYLE_CIRCLE = 8;
    private static final byte STYLE_DIAMOND = 2;
    private static final byte STYLE_HORIZONTALDASH = 7;
    private static final byte STYLE_PLUS = 9;
    private static final byte STYLE_SQUARE = 1;
    private static final byte STYLE_STAR = 4;
    private static final byte STYLE_STARMARKER = 5;
    private static final byte STYLE_TRIANGLE = 3;
    private static final byte STYLE_VERTICALDASH = 6;
}
