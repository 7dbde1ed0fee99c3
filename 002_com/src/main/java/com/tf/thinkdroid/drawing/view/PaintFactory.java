/*
 * Builds Android paints for drawing shapes: fill paints (a shader from ShaderFactory, or a solid
 * color), stroke paints (a shader or color, plus width, cap, join and dash effect from the line
 * format) and shadow paints derived from those. It also draws a gradient shade around a title area
 * straight onto a canvas. The non-deprecated fill and line methods configure a Paint supplied by
 * the caller, while the deprecated overloads create one with createDefaultPaint and delegate.
 * Stroke widths go from points to pixels with the zoom in getStrokeWidth, and dash lengths are
 * then scaled by that pixel width.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.TransformUtil;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.util.PaintObjectPool;
import com.tf.thinkdroid.drawing.util.TypeConverter;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public final class PaintFactory {
    
    /**
     * Ratio converting points to pixels.
     */
    private static final float RATIO_PT2PX = TFConfiguration.DPI / 72f;

    private PaintFactory() {
    }

    /**
     * Uses the shadow's second color when doAlphaEffect is set and its first color otherwise,
     * combined with the shadow opacity; the result is a plain fill with no shader or stroke
     * settings.
     */
    @Deprecated
    public static Paint createShadowFillPaint(IShape shape, 
            OuterShadowFormat outerShadowFormat, boolean doAlphaEffect) {
        
        Paint paint = createDefaultPaint();
        MSOColor color = doAlphaEffect ? outerShadowFormat.getSecondColor() : outerShadowFormat.getColor();
        double opacity = outerShadowFormat.getOpacity();
        
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TypeConverter.convert(color, opacity, shape));
        
        return paint;
    }
    
    /**
     * Starts from the shape's own line paint, so width, cap, join, dash and any line shader come
     * from the shape's line format; only the color is replaced by the shadow color and opacity.
     */
    @Deprecated
    public static Paint createShadowLinePaint(IShape shape, OuterShadowFormat outerShadowFormat, 
            boolean doAlphaEffect, float zoom, IDrawingCancelInfo cancelInfo) {    
        MSOColor color = doAlphaEffect ? outerShadowFormat.getSecondColor() : outerShadowFormat.getColor();
        double opacity = outerShadowFormat.getOpacity();
        
        Paint paint = PaintFactory.createLinePaint(shape, shape.getLineFormat(), zoom, cancelInfo);
        paint.setColor(TypeConverter.convert(color, opacity, shape));
        
        return paint;
    }
    
    /**
     * Creates a paint to be used to fill a shape.
     * All color/gradient/picture and so on settings are applied to fill the shape.
     * Returns null for fill type 10.
     */
    public static Paint createFillPaint(Canvas canvas, IShape shape, 
            FillFormat fillFormat, float zoom, float lineOutlineWidth, 
            IDrawingCancelInfo cancelInfo, Paint paint, GeneralPath gpPath, Path path) {
        
        // The given paint is changed in place and normally returned, so it must not be null; the
        // return value can still be null (fill type 10), so callers must use the returned
        // reference rather than their own.
        paint.setStyle(Paint.Style.FILL);
        // ShaderFactory decides whether this fill needs a shader; a null result sends the fill
        // down the solid-color branch below.
        Shader shader = ShaderFactory.createFillShader(canvas, shape, fillFormat, zoom, 
                                                 lineOutlineWidth, cancelInfo, gpPath, path);
        if (shader != null) {
            paint.setShader(shader);
            
            int fillType = fillFormat.getType();
            // Only fill types 3 and 2 apply the fill opacity as paint alpha on top of the shader;
            // for example, opacity 0.5 gives alpha (int)(0.5 * 255) = 127, while an opacity of
            // exactly 1.0 leaves the alpha as it was.
            if (fillType == 3 || fillType == 2) {
                double fillOpacity = fillFormat.getOpacity();
                if (fillOpacity != 1.0d) {
                    paint.setAlpha((int) (fillOpacity * 255));
                }
            }
        } else {
            if (fillFormat.getType() == 10) {
                paint = null;
            } else {
                // The shape's own fill color and opacity are the default; fill type 9 can replace
                // them below.
                int color = TypeConverter.convert(
                                        fillFormat.getColor(), fillFormat.getOpacity(), shape);
                // Fill type 9 takes the solid color of the container's background.
                if (fillFormat.getType() == 9) {
                    IDrawingContainer container = shape.getContainer();
                    if (container != null) {
                        IShape backShape = container.getBackground();
                        if (backShape != null) {
                            FillFormat backFillFormat = backShape.getFillFormat();
                            // The background's color is used only when its fill type is 0; with
                            // any other type, or with no container or no background shape, the
                            // shape's own fill color stays.
                            if (backFillFormat.getType() == 0) {
                                color = TypeConverter.convert(backFillFormat.getColor(), 
                                        backFillFormat.getOpacity(), backShape);
                            }
                        }
                    }
                }
                paint.setColor(color);
            }
        }
        
        return paint;
    }

    /**
     * Allocates a fresh default paint and passes null for both path arguments of the full
     * overload.
     */
    @Deprecated
    public static Paint createFillPaint(Canvas canvas, IShape shape, 
            FillFormat fillFormat, float zoom, float lineOutlineWidth, 
            IDrawingCancelInfo cancelInfo) {
        
        Paint paint = createDefaultPaint();
        return createFillPaint(canvas, shape, fillFormat, zoom, lineOutlineWidth, cancelInfo, paint, null, null);
    }

    /**
     * Sets the given paint to stroke from the line format: types 1, 2 and 3 ask for a pattern,
     * texture or picture shader built from the line's image index, and any other type uses a solid
     * color. Cap, join, width and path effect are set on every call, with a null effect for solid
     * lines, so a reused paint does not keep a dash pattern from an earlier use.
     */
    public static Paint createLinePaint(IShape shape, LineFormat lineFormat, 
        float zoom, IDrawingCancelInfo cancelInfo, Paint paint) {
        
        paint.setStyle(Paint.Style.STROKE);
        final Shader shader;
        switch (lineFormat.getType()) {
        case 0:
            shader = null;
            break;
        case 1:
            shader = ShaderFactory.createPatternShader(shape, lineFormat.getImageIndex(), lineFormat, cancelInfo);
            break;
        case 2:
            shader = ShaderFactory.createTextureShader(shape, lineFormat.getImageIndex(), cancelInfo);
            break;
        case 3:
            shader = ShaderFactory.createPictureShader(shape, lineFormat.getImageIndex(), -1, -1, cancelInfo);
            break;
        default:
            shader = null;
            break;
        }
        
        // If a shader could not be made for a patterned type, the line's color and opacity are
        // used instead.
        if (shader != null) {
            paint.setShader(shader);
        } else {
            paint.setColor(TypeConverter.convert(lineFormat.getColor(), lineFormat.getOpacity(), shape));
        }
        
        float strokeWidth = getStrokeWidth(lineFormat.getWidth(), zoom);
        Paint.Cap cap;
        // End cap codes: 0 is round, 2 is butt, and 1 or any unknown value is square.
        switch (lineFormat.getEndCapStyle()) {
        case 0:
            cap = Paint.Cap.ROUND;
            break;
        case 2:
            cap = Paint.Cap.BUTT;
            break;
        case 1:
        default:
            cap = Paint.Cap.SQUARE;
            break;
        }
        Paint.Join join;
        // Join codes: 0 is bevel, 2 is round, and 1 or any unknown value is miter.
        switch (lineFormat.getJoinStyle()) {
        case 0:
            join = Paint.Join.BEVEL;
            break;
        case 2:
            join = Paint.Join.ROUND;
            break;
        case 1:
        default:
            join = Paint.Join.MITER;
            break;
        }
        
        int[] intervals;
        // Dash styles 1 to 10 select an interval table measured in stroke widths; 0 or any other
        // value leaves intervals null, giving a solid line. For style 2 a round cap picks the
        // table with longer gaps, since round caps stretch each dot by half the stroke width at
        // both ends.
        switch (lineFormat.getDashStyle()) {
        case 1: 				intervals = DASHSYS_INTERVALS; break;
        case 2:
            intervals = Paint.Cap.ROUND.equals(cap) ? DOTSYS_ROUND_INTERVALS : DOTSYS_INTERVALS;
            break;
        case 3:         	intervals = DASHDOTSYS_INTERVALS; break;
        case 4:      	intervals = DASHDOTDOTSYS_INTERVALS; break;
        case 5:             	intervals = DOTGEL_INTERVALS; break;
        case 6:            	intervals = DASHGEL_INTERVALS; break;
        case 7:        	intervals = LONGDASHGEL_INTERVALS; break;
        case 8:         	intervals = DASHDOTGEL_INTERVALS; break;
        case 9:     	intervals = LONGDASHDOTGEL_INTERVALS; break;
        case 10: 		intervals = LONGDASHDOTDOTGEL_INTERVALS; break;
        default:                            	intervals = null;
        }
        DashPathEffect dash = null;
        if (intervals != null) {
            int length = intervals.length;
            float[] dash_intervals = new float[length];
            
            // Each table entry is multiplied by the stroke width; for example, DASHGEL {4, 3} at a
            // width of 2 px gives 8 px on and 6 px off. A zero or negative entry would instead
            // become max(0.3, width * 0.01) px.
            for (int i = 0; i < length; i++) {
                int interval = intervals[i];
                if (interval <= 0) {
                    dash_intervals[i] = Math.max(0.3f, strokeWidth * 0.01f);
                } else {
                    dash_intervals[i] = strokeWidth * interval;
                }
            }
            
            // A phase of 0 starts the pattern with its first "on" length at the start of the path.
            dash = new DashPathEffect(dash_intervals, 0);
        }
        
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setPathEffect(dash);
            
        return paint;
    }
    
    @Deprecated
    public static Paint createLinePaint(IShape shape, LineFormat lineFormat, 
            float zoom, IDrawingCancelInfo cancelInfo) {
        
        Paint paint = createDefaultPaint();
        return createLinePaint(shape, lineFormat, zoom, cancelInfo, paint);
    }
    
    /**
     * Multiplies points by the zoom and by DPI / 72; results below 0.01 px become 0, which Android
     * draws as a one-pixel hairline. For example, a 1 pt line at zoom 1.0 and 144 DPI gives 2 px.
     */
    public static float getStrokeWidth(double lineWidth, float zoom) {
        float result = (float) lineWidth * zoom * RATIO_PT2PX;
        return result < 0.01f ? 0 : result;
    }

    /**
     * Dash tables in stroke-width units, alternating on and off lengths and starting with on; each
     * has an even number of entries, as DashPathEffect requires.
     */
    static final int[] DASHSYS_INTERVALS = { 3, 1, };
    
    static final int[] DOTSYS_ROUND_INTERVALS = { 1, 2, };
    static final int[] DOTSYS_INTERVALS = { 1, 1, };
    
    static final int[] DASHDOTSYS_INTERVALS = { 3, 1, 1, 1, };
    static final int[] DASHDOTDOTSYS_INTERVALS = { 3, 1, 1, 1, 1, 1, };
    static final int[] DOTGEL_INTERVALS = { 1, 3, };
    static final int[] DASHGEL_INTERVALS = { 4, 3, };
    static final int[] LONGDASHGEL_INTERVALS = { 8, 3, };
    static final int[] DASHDOTGEL_INTERVALS = { 4, 3, 1, 3, };
    static final int[] LONGDASHDOTGEL_INTERVALS = { 8, 3, 1, 3, };
    static final int[] LONGDASHDOTDOTGEL_INTERVALS = { 8, 3, 1, 3, 1, 3, };

    /**
     * Every paint from this class starts here, so the anti-alias setting from TFConfiguration
     * applies to all of them.
     */
    public static Paint createDefaultPaint() {
        Paint defaultPaint = new Paint();
        defaultPaint.setAntiAlias(com.tf.thinkdroid.common.app.TFConfiguration.ANTI_ALIAS);
        return defaultPaint;
    }

    /**
     * Does nothing when masterTextBound is null. When horizontal is false, the whole bound is
     * shaded as one rectangle. Otherwise the area outside titleRect is split into four trapezoids,
     * each joining a bound edge to the matching title edge. Each one gets its own gradient, with
     * angles 180, 0, 270 and 90 for the left, right, top and bottom pieces.
     */
    public static final void fillShadeToTitle(Canvas canvas, Rectangle masterTextBound,
            IShape shape, boolean horizontal, Rectangle titleRect) {
        if (masterTextBound != null) {
            FillFormat fillFormat = shape.getFillFormat();
            
            // The two fill colors, with opacities scaled to 0–255 alpha, are used only when there
            // is no gradient color list.
            int color1 = fillFormat.getColor().toRGBColor(shape, 
                                                (int) (fillFormat.getOpacity() * 255)).getRGB();
            
            int color2 = fillFormat.getSecondColor().toRGBColor(shape, 
                                        (int) (fillFormat.getSecondOpacity() * 255)).getRGB();
            GradientProperty gp = fillFormat.getGradientProperty();
            
            // Without a gradient color list, the two fill colors are used.
            GradientColorElement[] gradientColorElement = null;
            if (gp != null) {
                gradientColorElement = gp.getColorListToArray();
            }
            
            float[] fractions;
            int[] colors;
            // Each gradient stop gives a color and its position; both arrays go through
            // ShaderFactory.ReArrangeColorList together before the colors are packed as ARGB ints.
            if (gradientColorElement != null) {
                Color[] paintColor = new Color[gradientColorElement.length];
                fractions = new float[gradientColorElement.length];
                
                for (int i=0; i<gradientColorElement.length; i++) {
                	paintColor[i] = gradientColorElement[i].c.toRGBColor(shape);
                	fractions[i] = (float)gradientColorElement[i].pos;
                }
                
                ShaderFactory.ReArrangeColorList(fractions, paintColor);
                
    			colors = new int[paintColor.length];
    			
                for (int i=0; i<paintColor.length; i++) {
                	colors[i] = paintColor[i].getRGB();
                }                
            } else {
    			// The fallback is a two-stop gradient from color1 at 0 to color2 at 1.
    			fractions = new float[]{0.0f, 1.0f};
    			colors = new int[] {color1, color2};
            }
            
            AffineTransform transform = TransformUtil.getTransform(shape, 0.0d, 0.0d);
            
            if (!horizontal) {
                Path path = new Path();
                path.moveTo(masterTextBound.x, masterTextBound.y);
                path.lineTo(masterTextBound.x + masterTextBound.width, masterTextBound.y);
                path.lineTo(masterTextBound.x + masterTextBound.width, masterTextBound.y + masterTextBound.height);
                path.lineTo(masterTextBound.x, masterTextBound.y + masterTextBound.height);
                path.lineTo(masterTextBound.x, masterTextBound.y);
                path.close();
                
                ShaderFactory.shadeShape(canvas, masterTextBound, path, colors, fractions, 
                		masterTextBound, transform, true, true);                
            } else {
                Path leftPath = new Path();
                Path rightPath = new Path();
                Path topPath = new Path();
                Path bottomPath = new Path();
                
                // The trapezoids take (0, 0) as the bound's top-left and ignore masterTextBound.x
                // and y, while titleRect coordinates are used as they are. For example, a 200x100
                // bound with the title at (50, 20, 100, 60) gives a left piece
                // (0,0)-(50,20)-(50,80)-(0,100).
                float width  = (float)masterTextBound.getWidth();
                float height = (float)masterTextBound.getHeight();
                float titleStartX = (float)titleRect.getX();
                float titleEndX = (float)(titleStartX + titleRect.getWidth());
                float titleStartY = (float)titleRect.getY();
                float titleEndY = (float)(titleStartY + titleRect.getHeight());
                                
                leftPath.moveTo(0, 0);
                leftPath.lineTo(titleStartX, titleStartY);
                leftPath.lineTo(titleStartX, titleEndY);
                leftPath.lineTo(0, height);
                leftPath.lineTo(0, 0);
                leftPath.close();
                
                rightPath.moveTo(width, 0);
                rightPath.lineTo(titleEndX, titleStartY);
                rightPath.lineTo(titleEndX, titleEndY);
                rightPath.lineTo(width, height);
                rightPath.lineTo(width, 0);
                rightPath.close();
                
                topPath.moveTo(0, 0);
                topPath.lineTo(titleStartX, titleStartY);
                topPath.lineTo(titleEndX, titleStartY);
                topPath.lineTo(width, 0);
                topPath.lineTo(0, 0);
                topPath.close();
                
                bottomPath.moveTo(0, height);
                bottomPath.lineTo(titleStartX, titleEndY);
                bottomPath.lineTo(titleEndX, titleEndY);
                bottomPath.lineTo(width, height);
                bottomPath.lineTo(0, height);
                bottomPath.close();
                
                // One pooled paint serves all four draws: its shader is replaced before each draw,
                // and it is handed back to the pool after the last one.
                Paint shadePaint = PaintObjectPool.getPaint();
                // Each gradient rectangle is the strip between a bound edge and the matching title
                // edge: left is 0 to titleStartX and right is titleEndX to width, both at full
                // height; top and bottom span the full width.
                Rectangle rect = new Rectangle(0, 0, (int)titleStartX, (int)height);
                shadePaint.setShader(ShaderFactory.fillShadeScale(
                        180, colors, fractions, rect, true, true, transform));
                canvas.drawPath(leftPath, shadePaint);
                
                rect.setBounds((int)titleEndX, 0, (int)(width - titleEndX), (int)height);
                shadePaint.setShader(ShaderFactory.fillShadeScale(
                        0, colors, fractions, rect, true, true, transform));
                canvas.drawPath(rightPath, shadePaint);
                
                rect.setBounds(0, 0, (int)width, (int)titleStartY);
                shadePaint.setShader(ShaderFactory.fillShadeScale(
                        270, colors, fractions, rect, true, true, transform));
                canvas.drawPath(topPath, shadePaint);
                
                rect.setBounds(0, (int)titleEndY, (int)width, (int)(height - titleEndY));
                shadePaint.setShader(ShaderFactory.fillShadeScale(
                        90, colors, fractions, rect, true, true, transform));
                canvas.drawPath(bottomPath, shadePaint);
                
                PaintObjectPool.releasePaint(shadePaint);
            }
        }
    }
}
