/*
 * Implements the chart graphics interface over an Android canvas. AWT shapes from the chart engine
 * are converted to an Android Path and filled or stroked with one reused paint. Text is drawn and
 * measured through paint utilities, and clip state is kept as a stack of canvas save counts. Fill
 * effects from a drawing shape's fill format become solid colors or bitmap and gradient shaders.
 * Each measuring method styles the shared text paint and then copies the default text paint back
 * into it, so between calls the text paint matches the default, whose size follows the zoom ratio.
 */
package com.tf.thinkdroid.calcchart.view.chart;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.abs.ChartLineGraphics;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.util.PictureUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.Palette;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.thinkdroid.calcchart.util.FormatHelper;
import com.tf.thinkdroid.calcchart.util.IntStack;
import com.tf.thinkdroid.calcchart.view.util.MultiStyledText;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.calcchart.view.util.StyledText;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.drawing.view.PaintFactory;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;

public final class AndroidChartGraphics extends ChartGraphics<Canvas> {
    /**
     * Scratch buffer for PathIterator.currentSegment, which writes up to six values for a cubic
     * segment; it is static and shared by all instances.
     */
    private static float[] coordinates = new float[6];
    /**
     * Single Path reused by every toPath call across all instances, so a returned path is only
     * valid until the next conversion.
     */
    private static Path path = new Path();
    /**
     * Canvas save counts pushed by saveClip and popped by restoreClip.
     */
    private IntStack clipStack = new IntStack(4);
    private FormatHelper formatter = new FormatHelper();
    private Paint.FontMetrics tempFontMetrics = new Paint.FontMetrics();
    private Rect clipRect = new Rect();
    private Paint paint = new Paint();
    
    /**
     * text paint info
     */
    private Paint textPaint = new Paint();
    /**
     * Reference state that textPaint is reset to after each use; its text size tracks the zoom
     * ratio.
     */
    private Paint defaultTextPaint = new Paint();
    
    public AndroidChartGraphics(ABook book) {
        super(book);
    }

    /**
     * Fills with the shader and then clears it from the shared paint, so later solid color fills
     * are not painted with a stale shader.
     */
    private void fillShape(Shape shape, Shader shader) {
        Path path = toPath(shape);
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
        g.drawPath(path, paint);
        paint.setShader(null);
    }
    
    /**
     * Converts each segment to the matching Path call, reading as many values from the scratch
     * array as the segment needs: two for move and line, four for a quadratic, six for a cubic. It
     * returns the shared static path, so callers draw it at once.
     */
    public static Path toPath(Shape shape) {
        Path path = AndroidChartGraphics.path;
        float[] coordinates = AndroidChartGraphics.coordinates;
        path.reset();
        
        PathIterator ita = shape.getPathIterator(null);
        
        while(!ita.isDone()) {
            switch (ita.currentSegment(coordinates)) {
            case PathIterator.SEG_MOVETO:
                path.moveTo(coordinates[0], coordinates[1]);
                break;
                
            case PathIterator.SEG_LINETO:
                path.lineTo(coordinates[0], coordinates[1]);
                break;
                
            case PathIterator.SEG_QUADTO:
                path.quadTo(coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
                break;
                
            case PathIterator.SEG_CUBICTO:
                path.cubicTo(coordinates[0], coordinates[1], coordinates[2], coordinates[3], coordinates[4], coordinates[5]);
                break;
                
            case PathIterator.SEG_CLOSE:
                path.close();
            default:
                break;
            }
            ita.next();
        }
        
        return path;
    }
    
    @Override
    public void clipRect(int x, int y, int width, int height) {
        // Canvas takes right and bottom edges, so width and height are added: x 10 and width 5
        // give a right edge of 15.
        g.clipRect(x, y, x + width, y + height);
    }
    
    @Override
    public ChartLineGraphics<Canvas, Bitmap> createLineGraphics() {
        return new AndroidChartLineGraphics();
    }
    
    @Override
    public void drawShape(Shape s, int RGBcolor) {
        // Leaves the shared paint in stroke style; each fill method sets fill style again before
        // drawing.
        Path path = toPath(s);
        paint.setColor(RGBcolor);
        paint.setStyle(Paint.Style.STROKE);
        g.drawPath(path, paint);
    }
    
    @Override
    public void drawText(ChartTextPaintInfo paintInfo, Rectangle textBounds) {
        AttributedChartText acText = paintInfo.chartText;
        Strun[] strun = acText.m_textRuns;
        String text = acText.m_text;
        CellFont cellFont = paintInfo.cellFont;
        Palette palette = paintInfo.m_palette;
        float zoomRatio = paintInfo.zoomRatio;
        int hAlignment = paintInfo.hAlign;
        int vAlignment = paintInfo.vAlign;
        
        int xPos = textBounds.x;
        int yPos = textBounds.y;
        int width = textBounds.width;
        int height = textBounds.height;
        
        // A nonzero format index means the text is passed through the formatter and replaced by
        // its formatted result.
        if (acText.m_formatStrIndex != 0) {
            char[] textChar = text.toCharArray();
            formatter.prepare(textChar);
            text = formatter.getFormattedText();
        }
        
        Canvas g = this.g;
        
        // draw text        
        if (strun != null) {
            // Text with style runs is split into styled pieces, and the first piece supplies the
            // paint and font used for drawing.
            MultiStyledText mstText = new MultiStyledText(defaultTextPaint, zoomRatio);
            ArrayList<MultiStyledText> textList = PaintUtils.buildMultiStyledText(
                    mstText, paintInfo.m_cellFontMgr, cellFont, text, strun, zoomRatio);     
    
            StyledText sText = mstText.getText(0);
            // This local paint comes from the styled piece and hides the textPaint field, which
            // this branch leaves untouched.
            Paint textPaint = sText.getTextPaint();
            CellFont mstCellFont = sText.getCellFont();
            
            // A null list means mstText alone is drawn; otherwise each returned paragraph is
            // drawn.
            if (textList == null) {
                // paint multi text by multi styles
                PaintUtils.drawMultiStyledText(
                        g, textPaint, mstText, mstCellFont, palette,
                        zoomRatio, 0, 0, hAlignment, vAlignment,
                        xPos, yPos, width, height, false, false);                   
            } else {
                // paint multi paragraph which belong to mst     
                PaintUtils.drawMultiStyledText(
                        g, textPaint, textList, mstCellFont, palette,
                        zoomRatio, 0, 0, hAlignment, vAlignment,
                        xPos, yPos, width, height, false);             
            }
        } else {
            // Without runs the whole text uses one color, looked up in the palette by the cell
            // font's color index.
            textPaint.setColor(palette.getRGB(cellFont.getFontColor()));
            
            // Text containing line breaks is split into lines and drawn as an array; otherwise it
            // is drawn as one string.
            if (text.indexOf('\n') >= 0) {
                String[] values = text.split("\n");
                PaintUtils.drawStyledText(g, textPaint, values, 
                        cellFont, zoomRatio, 0, 0, hAlignment, vAlignment, xPos, yPos, width, height, false);
            } else {
                PaintUtils.drawStyledText(g, textPaint, text,
                    cellFont, zoomRatio, 0, 0, hAlignment, vAlignment, xPos, yPos, width, height, false, false, false);
            }                
            // Returns the shared text paint to the default after the color change.
            textPaint.set(defaultTextPaint);
        }
    }
    
    @Override
    public void fillAlphaShadow(Shape shape, int alpha) {
        Path path = toPath(shape);
        // The alpha is set after the color because setColor also replaces the alpha.
        paint.setColor(0xff000000);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        g.drawPath(path, paint);
        // Resets alpha to opaque so the paint is not left translucent.
        paint.setAlpha(0xff);
    }
        
    @Override
    protected void fillEffect(Shape shape, FillEffectFormat fillEffect) {
        IShape drawingShape = fillEffect.shape;
        FillFormat fillFormat = drawingShape.getFillFormat();
        // Shapes without a fill format draw nothing.
        if (fillFormat == null) {
            return;
        }
        int fillType = fillFormat.getType();
        
        // get color info
        int startColor = fillFormat.getColor().toRGBColor(drawingShape, 
                (int) (fillFormat.getOpacity() * 255.0)).getRGB();
        int endColor = fillFormat.getSecondColor().toRGBColor(drawingShape, 
                (int) (fillFormat.getSecondOpacity() * 255.0)).getRGB();
        
        // get rotation info
        Rectangle shapeBounds = shape.getBounds();
        double width = shapeBounds.getWidth();
        double height = shapeBounds.getHeight();
        double centerX = shapeBounds.getX() + width / 2;
        double centerY = shapeBounds.getY() + height / 2;

        AffineTransform transform = TransformUtil.getTransform(drawingShape, (float)centerX, (float)centerY);

        // Every branch except 10 fills the transformed shape; branch 10 hands the untransformed
        // shape to the paint factory.
        switch (fillType) {
            case 0: {
                fillShape(transform.createTransformedShape(shape), startColor);
                break;
            }
            case 1: {
                // pattern: tiled, colored with the fill colors

                Shape rotatedShape = transform.createTransformedShape(shape);
                
                Bitmap bm = null;

                // A nonnegative image index selects a pattern bitmap colored with the fill's two
                // colors. Otherwise the picture stored in the fill format is loaded and recolored
                // with the start and end colors.
                if (fillFormat.getImageIndex() >= 0) {
                    bm = DrawingImageManager.getPatternBitmap(fillFormat.getImageIndex(),
                            drawingShape, fillFormat.getColor().toRGBColor(drawingShape), 
                            fillFormat.getSecondColor().toRGBColor(drawingShape), null);
                    
                } else {
                    Bitmap bitmap = DrawingImageManager.getBitmap((TFPicture)fillFormat.
                            getAdditionalProperty(FillFormat.IMAGE_INDEX), PictureUtil.getImageProperties(drawingShape), null);
                    
                    if (bitmap != null) {
                        bm = DrawingImageManager.createColorPatternBitmap(bitmap, startColor, 
                                endColor, DrawingImageManager.isPatternScale(), null);
                    }
                }

                // A bitmap is tiled in both directions; without one the fill falls back to the
                // start color.
                if (bm != null) {
                    fillShape(rotatedShape, new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                } else {
                    fillShape(rotatedShape, startColor);
                }                
                break;
            }
            case 2: {
                // image tiled over the shape
                Shape rotatedShape = transform.createTransformedShape(shape);
                
                Bitmap bm = null;
                if (fillFormat.getImageIndex() >= 0) {
                    bm = DrawingImageManager.getPatternBitmap(
                            fillFormat.getImageIndex(), drawingShape, 
                            fillFormat.getColor().toRGBColor(drawingShape), 
                            fillFormat.getSecondColor().toRGBColor(drawingShape), null);
                } else {
                    // Same sources as the pattern branch, but a loaded picture is tiled as it is,
                    // without recoloring.
                    bm = DrawingImageManager.getBitmap(((TFPicture)fillFormat.getAdditionalProperty(FillFormat.IMAGE_INDEX)), 
                            PictureUtil.getImageProperties(drawingShape), null);
                }

                if (bm != null) {
                    fillShape(rotatedShape, new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                } else {
                    fillShape(rotatedShape, startColor);
                }                                
                break;
            }
            case 3: {
                // image stretched to the shape bounds
               
                Shape rotatedShape = transform.createTransformedShape(shape);
                Bitmap image = null; 
                if(fillFormat.getImageIndex() >= 0){
                    // an image index refers to a built-in pattern bitmap
                    image = DrawingImageManager.getPatternBitmap(
                            fillFormat.getImageIndex(), drawingShape, 
                            fillFormat.getColor().toRGBColor(drawingShape), 
                            fillFormat.getSecondColor().toRGBColor(drawingShape), null);                     
                }else{
                    image = DrawingImageManager.getBitmap((TFPicture)fillFormat.getAdditionalProperty(FillFormat.IMAGE_INDEX),
                            PictureUtil.getImageProperties(drawingShape), null);
                }                
                if (image != null) {
                    // The bitmap is scaled to the transformed shape's bounding box and clamped, so
                    // it is drawn once instead of tiled.
                    Rectangle bound = rotatedShape.getBounds();
                    image = Bitmap.createScaledBitmap(image, bound.width, bound.height, true);
                    fillShape(rotatedShape, new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                } else {
                    fillShape(rotatedShape, startColor);
                }
                break;
            }
            case 10: {
                Path path = toPath(shape);
                final GeneralPath gp = new GeneralPath(shape);
                Canvas g = this.g;
                // The factory returns the paint to use and may return null. In that case nothing
                // is drawn and the field is replaced with a new paint, so later methods never see
                // a null paint.
                paint = PaintFactory.createFillPaint(g, drawingShape, 
                        fillFormat, (int) width, (int) height, null, paint, gp, path);
                
                if (paint == null) {
                    paint = new Paint();
                } else {
                    g.drawPath(path, paint);
                    // Clears the shader so it does not carry into later solid fills.
                    paint.setShader(null);
                }
                break;
            }
            default:
                // Any other fill type falls back to a solid fill with the start color.
                fillShape(transform.createTransformedShape(shape), startColor);
                break;
        }
    }
    
    @Override
    public void fillEmptyPattern() {
    }

    @Override
    protected void fillLinearGradient(Shape shape, float startX, float startY, int startColor, float endX, float endY, int endColor) {
        // Clamp mode extends the end colors past the ends of the gradient.
        fillShape(shape, new LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP));
    }
    
    @Override
    protected void fillRadialGradient(Shape shape, float centerX, float centerY, float radius, int color, int lightColor) {
        fillShape(shape, new RadialGradient(centerX, centerY, radius, color, lightColor, Shader.TileMode.CLAMP));
    }
    
    @Override
    public void fillShape(Shape shape, int color) {
        Path path = toPath(shape);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        g.drawPath(path, paint);
    }
    
    @Override
    public int getDisplayStringWidth(int fontIndex, String text) {
        CellFont cellFont = getFont(fontIndex);
        PaintUtils.injectBasicStyles(textPaint, cellFont, zoomRatio);
        // Measured text width plus a horizontal cell margin on each side, using the font's styles
        // at the current zoom.
        int width = (int)(PaintUtils.calcCellHorizontalMargin(textPaint, zoomRatio) * 2 
                + textPaint.measureText(text));
        textPaint.set(defaultTextPaint);
        return width;
    }
    
    @Override
    protected float getFontHeight(CellFont cellFont) {
        
        // Only the zoomed text size is applied before reading metrics. Android reports ascent as
        // negative, so the height is its negation plus descent and leading: ascent -10, descent 3,
        // leading 1 give 14.
        textPaint.setTextSize(CellFont.calcScrFontSize(cellFont.getSize(), zoomRatio));
        textPaint.getFontMetrics(tempFontMetrics);
        textPaint.set(defaultTextPaint);
        
        return -tempFontMetrics.ascent + tempFontMetrics.descent + tempFontMetrics.leading;
    }
    
    @Override
    public ChartGraphics.FontMetrics getFontMetrics(int fontIndex) {
        CellFont cellFont = getFont(fontIndex);
        PaintUtils.injectBasicStyles(textPaint, cellFont, zoomRatio);
        
        // getFontMetrics() returns a new metrics object, so its values stay valid after the text
        // paint is reset on the next line.
        AndroidFontMetrics metrics = new AndroidFontMetrics(textPaint.getFontMetrics());
        textPaint.set(defaultTextPaint);
        
        return metrics;
    }
    
    @Override
    public double getStringHeight(String text, int aFontIndex, boolean rotated, boolean incSlant) {
        return super.getStringHeight(text, aFontIndex, rotated, incSlant);
    }

    @Override
    public int getStringHeight(String text, int aFontIndex, boolean incSlant) {
        return super.getStringHeight(text, aFontIndex, incSlant);
    }
    
    @Override
    public int getStringWidth(int fontIndex, String text) {
        PaintUtils.injectBasicStyles(textPaint, getFont(fontIndex), zoomRatio);            
        int width = (int)textPaint.measureText(text);
        textPaint.set(defaultTextPaint);
        return width;
    }
    
    @Override
    public void restoreClip() {
        // A restore with no saved clip does nothing instead of failing.
        if (clipStack.isEmpty()) {
            return;
        }
        g.restoreToCount(clipStack.pop());
    }
    
    @Override
    public void saveClip() {
        // Saves only the clip and records the save count, so restoreClip unwinds to exactly this
        // level, dropping any saves made after it.
        int saveCount = g.save(Canvas.CLIP_SAVE_FLAG);
        clipStack.push(saveCount);
    }
    
    public void setAntiAlias(boolean antiAlias) {
        // Turns anti-aliasing on for both the fill paint and the line graphics.
        paint.setAntiAlias(true);
        lineGraphics.setAntiAlias(true);
    }
    
    public void setTextAntiAlias(boolean antiAlias) {
        defaultTextPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
    }
    
    @Override
    public void setZoomRatio(float zoomRatio) {
        super.setZoomRatio(zoomRatio);
        // The default text size is recomputed from the initial font size at the new zoom, and
        // every text paint reset copies that size.
        defaultTextPaint.setTextSize(CellFont.calcScrFontSize(CellFontMgr.INIT_FONT_SIZE, this.zoomRatio));
    }
    
    @Override
    public void translate(int x, int y) {
        g.translate(x, y);
    }
    
    public static final class AndroidFontMetrics extends ChartGraphics.FontMetrics {
        private Paint.FontMetrics fontMetrics;
        
        AndroidFontMetrics(Paint.FontMetrics fontMetrics) {
            this.fontMetrics = fontMetrics;
        }
        
        @Override
        public float getAscent() {
            // Negates Android's negative ascent to give a positive distance above the baseline.
            return -fontMetrics.ascent;
        }
    }
}
