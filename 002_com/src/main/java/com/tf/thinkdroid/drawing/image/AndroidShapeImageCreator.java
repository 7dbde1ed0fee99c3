/*
 * Renders a shape, with its glow, rotation and reflection effects, into an offscreen ARGB bitmap,
 * encodes it as PNG and returns the bytes as a RoBinary. The shape's bounds are read first. The
 * bitmap is sized from the shape's stored image, or from its bounds converted to pixels. A
 * ShapeRenderer then draws into a canvas scaled to fit that bitmap. The bounds, grown for glow,
 * rotation and reflection, are written back to the shape's BlipFormat as a RectangularBounds;
 * group shapes take a separate path that renders only the group's fill area. Failures are logged
 * and yield null, and bitmaps and the stream are released in finally blocks on every path.
 */
package com.tf.thinkdroid.drawing.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.base.TFLog;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.filter.ex.ShapeImageCreator;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.util.MetricUtil;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.drawing.view.GroupShapeRenderer;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.ShapeRenderer;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * It creates the image that has effects.
 */
public final class AndroidShapeImageCreator extends ShapeImageCreator {

    /**
     * {@inheritDoc}
     */
    @Override
    public final RoBinary createEffectedShapeImageImpl(IShape sh) {

        // group는 fill을 그려주는 용도로 사용
        if (sh instanceof GroupShape) {
            // Group shapes draw their fill and set their own bounds in createGroupFillShapeImage,
            // so none of the effect handling below runs for them.
            return createGroupFillShapeImage((GroupShape)sh);
        }

        // Declared before the try so the finally block can close the stream and recycle both
        // bitmaps, whichever branch was taken or failed.
        Bitmap bmp = null;
        Bitmap imgBitmap = null;
        ByteArrayOutputStream out = null;
        byte[] byteArray = null;
        
        try {
            // Calculate original bounds and rotation.
            IClientBounds bounds = sh.getBounds();
            Rectangle recBounds = new Rectangle();
            Rectangle2D rect;
            // Bounds that can become a rectangle are resolved against the shape; otherwise the
            // coordinate space's rectangle is used. Every value is truncated to int below.
            if (bounds instanceof RectConvertible) {
                rect = ((RectConvertible)bounds).toRectangle(sh);
            } else {
                rect = sh.getCoordinateSpace().getCooridnateRectangle();
            }
            int bdsX = (int)rect.getX();
            int bdsY = (int)rect.getY();
            int bdsWidth = (int)rect.getWidth();
            int bdsHeight = (int)rect.getHeight();
            
            double rotation = sh.getRotation();
            
            // Glow
            GlowFormat glowFormat = sh.getGlowFormat();
            float glowRadius = 0;
            
            // Reflection
            ReflectionFormat reflectionFormat = sh.getReflectionFormat();
            float reflectionDest = 0f;
            float reflectionEndA=0f;
            Bitmap reflectionBmp=null;
            boolean hasReflection = reflectionFormat != null;
            
            // Get image data
            BlipFormat bf = (BlipFormat)sh.getOwnObjectProperty(IShape.BLIP_FORMAT);
            // An index of 0, or a missing BlipFormat, means the shape has no stored image to size
            // from.
            int idx = bf != null ? bf.getImageIndex() : 0;

            if (bf != null && idx > 0) {
                // Only the stored image's dimensions are taken; the new bitmap starts blank and
                // the renderer draws the shape into it below.
                Bitmap oldBitmap = DrawingImageManager.getBitmap(idx, sh, null);
                imgBitmap = Bitmap.createBitmap(oldBitmap.getWidth(), oldBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                // With no stored image, the bitmap size comes from the bounds converted from twips
                // to pixels.
                imgBitmap = DrawingImageManager.createRatioBitmap(MetricUtil.twipToPixel(bdsWidth),
                                                                MetricUtil.twipToPixel(bdsHeight), Bitmap.Config.ARGB_8888, null);
            }
            
            // Returning here skips the blip-format update, so the shape keeps its old bounds; the
            // finally block still runs.
            if (imgBitmap == null) {
                return null;
            }

            int imgSizeW = imgBitmap.getWidth();
            int imgSizeH = imgBitmap.getHeight();

            if (glowFormat != null) {
                // The radius goes from EMU to points to a 96 dpi value, and the bounds grow by it
                // on every side. Example: a radius of 5 turns a 100x50 box at (10,10) into 110x60
                // at (5,5).
                glowRadius = MetricUtil.dpi72ToDpi96(MetricUtil.emuToPoint(glowFormat.getGlowRadius()));
                bdsX -= glowRadius;
                bdsY -= glowRadius;
                bdsWidth += glowRadius * 2;
                bdsHeight += glowRadius * 2;
            }

            Canvas canvas = new Canvas(imgBitmap);

            // draw shape to bitmap
            IShapeRenderer r = ShapeRendererFactory.create(sh);
            // draw image
            if(rotation == 0) {
                // aRect is the shape's size without glow. The canvas scale maps the glow-widened
                // bounds onto the bitmap, and the shape is drawn offset by the radius, leaving the
                // glow margin around it.
                Rect aRect = new Rect(0, 0, (int)(bdsWidth - 2 * glowRadius), (int)(bdsHeight - 2 * glowRadius));
                canvas.scale((float)imgSizeW / bdsWidth, (float)imgSizeH / bdsHeight); // to fit
                ((ShapeRenderer)r).draw(canvas, aRect, glowRadius, glowRadius, 1.0f);
            } else {
                // For a rotated shape, the whole box is rotated about its centre, and its rotated
                // extent decides the drawing offset and the new size.
                Rect aRect = new Rect(0, 0, bdsWidth, bdsHeight);
                float[] fs = getRotatedBounds(aRect, rotation);
                // l and t undo the rotated box's top-left so it lands at the origin, and w and h
                // are its size. Example: 100x50 at 90 degrees spans x 25..75 and y -25..75, giving
                // l=-25, t=25, w=50 and h=100.
                float l = -fs[0];
                float t = -fs[1];
                float w = fs[2] + l;
                float h = fs[3] + t;
                
                canvas.scale(imgSizeW / w , imgSizeH / h); // to fit
                ((ShapeRenderer)r).draw(canvas, aRect, l, t, 1.0f);
                
                // The stored bounds become the rotated box. In the example, x moves 25 right and y
                // moves 25 up, so that box stays centred on the same point.
                bdsWidth = (int)w;
                bdsHeight = (int)h;
                bdsX -= l;
                bdsY -= t;
            }

            // Reflection draw image and reflection bitmap
            if (hasReflection) {
                // The distance is converted like the glow radius. The end position, divided by the
                // percentage scale factor, sets how tall the reflection is drawn.
                reflectionDest = MetricUtil.dpi72ToDpi96(MetricUtil.emuToPoint(reflectionFormat.getReflectionDistance()));
                reflectionBmp = DrawingImageManager.getReflectionBitmap(imgBitmap, reflectionFormat);
                reflectionEndA = reflectionFormat.getReflectionEndPosition() / DrawingMLSTPercentage.SCALE_FACTOR;            
                
                // Room is left for the image, the gap and a full-height reflection, which is drawn
                // only imgSizeH * reflectionEndA tall. Example: height 100, distance 10 and end
                // 0.5 give a 210-pixel bitmap with the reflection at y 110..160.
                bmp = Bitmap.createBitmap(imgSizeW, imgSizeH * 2 + (int)reflectionDest, Bitmap.Config.ARGB_8888);
                Canvas reflBitmapCanvas = new Canvas(bmp);
                reflBitmapCanvas.drawBitmap(imgBitmap, null, new Rect(0, 0, imgSizeW, imgSizeH), null);
                reflBitmapCanvas.drawBitmap(reflectionBmp ,null , new RectF(0, imgSizeH + reflectionDest, imgSizeW, imgSizeH + reflectionDest + imgSizeH * reflectionEndA), null);
                
                if (reflectionBmp != null) {
                    // The reflection is already copied into bmp, so its own bitmap can be freed at
                    // once.
                    reflectionBmp.recycle();
                    reflectionBmp = null;
                }
            }

            out = new ByteArrayOutputStream();
            
            // image compress
            if (bmp != null) {
                // The composite with its reflection is encoded when it exists, otherwise the drawn
                // image alone; PNG is lossless, so the quality argument has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            
            byteArray = out.toByteArray();

            if (hasReflection) {
                // The reported height uses the same layout as the bitmap: image, gap, then a slot
                // as tall as the image.
                recBounds.setBounds(bdsX, bdsY, bdsWidth, (int)(bdsHeight * 2 + reflectionDest));
            } else {
                recBounds.setBounds(bdsX, bdsY, bdsWidth, bdsHeight);
            }

            // set image property. (set size)
            bf = (bf != null && sh.isDefined(IShape.BLIP_FORMAT)) ? bf : new BlipFormat();
            // When the shape's own BlipFormat is defined, it takes the bounds; otherwise a new
            // BlipFormat carries them and is set on the shape.
            bf.putAdditionalProperty(IShape.BOUNDS, new RectangularBounds(recBounds));
            sh.setBlipFormat(bf);

        } catch (Throwable e) {
            // Any error, including one from image lookup or rendering, leaves byteArray null, so
            // the method returns null.
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            e.printStackTrace();
            
        } finally {
            try {
                if(out != null) {
                    out.close();
                    out = null;
                }

                // imgBitmap is recycled even when only bmp was encoded, since its pixels were
                // copied into bmp.
                if(imgBitmap != null) {
                    imgBitmap.recycle();
                    imgBitmap = null;
                }

                if(bmp != null) {
                    bmp.recycle();
                    bmp = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return (byteArray != null) ? RoBinary.createByteArrayBinary(byteArray) : null;
    }
    
    /**
     * Maps the four corners of a rectangle at the origin through a rotation, in degrees, about its
     * centre. Returns the axis-aligned box around the rotated corners as {minX, minY, maxX, maxY};
     * the 90-degree example above gives {25, -25, 75, 75}.
     */
    private static float[] getRotatedBounds(Rect original, double rotate) {
        float[] points1 = new float[] {
            0, 0,
            original.width(), 0,
            original.width(), original.height(),
            0, original.height()
        };
        float[] points2 = new float[points1.length];
        Matrix m = new Matrix();
        m.postRotate((float)rotate, original.width() * .5f, original.height() * .5f);
        m.mapPoints(points2, points1);
        
        float minX = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = Float.MIN_VALUE;
        
        for (int i = 0; i < points1.length; i += 2) {
            if (points2[i] < minX) {
                minX = points2[i];
            }
            
            if (maxX < points2[i]) {
                maxX = points2[i];
            }
            
            if (points2[i + 1] < minY) {
                minY = points2[i + 1];
            }
            
            if (maxY < points2[i + 1]) {
                maxY = points2[i + 1];
            }
        }
        
        return new float[] {
            minX, minY, maxX, maxY
        };
    }

    /**
     * image 파일의 속성부여 & 전체 그룹의 이미지파일 생성
     */
    private static RoBinary createGroupFillShapeImage(GroupShape gs) {
        
        // Group path: the bounds, converted to pixels, become the renderer's view bounds; child
        // renderers are built from them, and the group's fill bounds then size the bitmap.
        Bitmap bmp = null;
        byte[] byteArray = null;
        ByteArrayOutputStream out = null;

        try {
            // Calculate original bounds.
            IClientBounds bounds = gs.getBounds();
            Rectangle originalRect;
            if (bounds instanceof RectConvertible) {
                originalRect = ((RectConvertible)bounds).toRectangle(gs);
            } else {
                originalRect = gs.getCoordinateSpace().getCooridnateRectangle().getBounds();
            }
            
            Rectangle rect = new Rectangle();
            // The view rectangle is in pixels, while originalRect stays in twips for the draw call
            // below.
            rect.x = MetricUtil.twipToPixel(originalRect.x); 
            rect.y = MetricUtil.twipToPixel(originalRect.y); 
            rect.width = MetricUtil.twipToPixel(originalRect.width); 
            rect.height = MetricUtil.twipToPixel(originalRect.height); 
            
            GroupShapeRenderer<?> groupRenderer = (GroupShapeRenderer<?>)ShapeRendererFactory.create(gs);
            groupRenderer.setViewBounds(rect);
            groupRenderer.buildChildRenderers();
            
            Rectangle groupFillBounds = groupRenderer.getGroupFillBounds(true);
            // The first child's line width pads the bitmap by the full width and shifts the
            // drawing by half, so a stroke on the fill edge stays inside. Example: fill 200x100 at
            // (40,30) with width 2 gives a 202x102 bitmap, translated by (-39,-29).
            double lineWidth = gs.getChild(0).getLineFormat().getWidth();
            bmp = Bitmap.createBitmap(groupFillBounds.width + (int)lineWidth, groupFillBounds.height + (int)lineWidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.translate(-groupFillBounds.x + (int)lineWidth / 2, -groupFillBounds.y + (int)lineWidth / 2);
            
            // ratio of 72 dpi to the device dpi
            float scale = 72.0F / TFConfiguration.DPI;
            
            // The scale is 72 over the device DPI; at 144 DPI it is 0.5. The renderer gets both
            // the twip rectangle and its pixel form.
            groupRenderer.draw(canvas, new Rect(originalRect.x, originalRect.y, originalRect.x + originalRect.width, originalRect.y + originalRect.height), new RectF(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height), scale);
            
            out = new ByteArrayOutputStream();
            
            // image 파일 압축
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } 
            byteArray = out.toByteArray();
            
            Rectangle recBounds = new Rectangle();
            // The stored bounds are the fill bounds converted back to twips, without the
            // line-width padding the bitmap got.
            recBounds.x = MetricUtil.pixelToTwip(groupFillBounds.x); 
            recBounds.y = MetricUtil.pixelToTwip(groupFillBounds.y); 
            recBounds.width = MetricUtil.pixelToTwip(groupFillBounds.width); 
            recBounds.height = MetricUtil.pixelToTwip(groupFillBounds.height); 

            BlipFormat bf = (BlipFormat)gs.getOwnObjectProperty(IShape.BLIP_FORMAT);
            // set image property. (set size)
            bf = (bf != null && gs.isDefined(IShape.BLIP_FORMAT)) ? bf : new BlipFormat();
            bf.putAdditionalProperty(IShape.BOUNDS, new RectangularBounds(recBounds));
            gs.setBlipFormat(bf);
        
        } catch (Throwable e) {
            // Any failure, such as a group with no usable first child, is logged and leaves
            // byteArray null.
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            e.printStackTrace();

        } finally {
            try {

                if (out != null) {
                    out.close();
                    out = null;
                }
                // release bitmap
                if (bmp != null) {
                    bmp.recycle();
                    bmp = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // Null means the group image could not be built; the group's BlipFormat is then left as it
        // was.
        return (byteArray != null) ? RoBinary.createByteArrayBinary(byteArray) : null;
    }
}
