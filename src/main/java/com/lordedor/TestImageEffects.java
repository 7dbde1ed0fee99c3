package com.lordedor;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.awt.Color;

/**
 * Bitmap effects of the drawing layer (soft edges, inner shadow, glow, reflection), drawn with
 * the Android canvas.
 */
public final class TestImageEffects {

    private TestImageEffects() {
    }

    /**
     * Makes effected copies of bitmaps; the source bitmap is never changed or recycled.
     */
    public static final class ImageEffects {

        public ImageEffects() {
        }

        /**
         * @return the bitmap with its edges faded out over the radius (in pixels)
         */
        public Bitmap getSoftEdgeImage(Bitmap src, float radius) {
            Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            // BlurMaskFilter needs a radius above 0, so a zero or negative radius gives an
            // unblurred copy.
            if (radius <= 0) {
                new Canvas(result).drawBitmap(src, 0, 0, null);
                return result;
            }
            // The alpha mask is shrunk by the blur: blurring inward keeps the inside opaque and
            // fades the rim.
            Paint blur = new Paint();
            blur.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.INNER));
            int[] offset = new int[2];
            // The extracted mask can be larger than src. offset gives its position relative to src
            // and is used when drawing it.
            Bitmap mask = src.extractAlpha(blur, offset);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(src, 0, 0, null);
            Paint maskPaint = new Paint();
            // DST_IN keeps the drawn pixels, scaled by the mask's alpha.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, offset[0], offset[1], maskPaint);
            mask.recycle();
            return result;
        }

        /**
         * @param direction the shadow's direction in degrees, clockwise from the positive x axis
         * @param radius the blur radius in pixels
         * @param distance the shadow's offset in pixels
         * @return the bitmap with a shadow cast inside its edges
         */
        public Bitmap getInnerShadowImage(Bitmap src, float direction, float radius, float distance, Color color) {
            int width = src.getWidth();
            int height = src.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(src, 0, 0, null);

            // The shadow is the outside of the shape (its inverted alpha), blurred and moved, and
            // kept only where the shape is.
            int pad = (int) Math.ceil(Math.max(radius, 0) * 2 + Math.abs(distance));
            Bitmap outside = Bitmap.createBitmap(width + pad * 2, height + pad * 2, Bitmap.Config.ARGB_8888);
            Canvas outsideCanvas = new Canvas(outside);
            // The whole padded bitmap is filled with the colour first. DST_OUT then cuts the shape
            // out, so colour remains only outside it.
            outsideCanvas.drawColor(toArgb(color));
            Paint clear = new Paint();
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            outsideCanvas.drawBitmap(src, pad, pad, clear);

            double radians = Math.toRadians(direction);
            float dx = (float) (distance * Math.cos(radians));
            // The canvas y axis points down, so 90 degrees moves the shadow down by the full
            // distance.
            float dy = (float) (distance * Math.sin(radians));
            Paint shadow = new Paint();
            if (radius > 0) {
                shadow.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            }
            // SRC_ATOP draws only where result already has alpha, so the shadow lands only on the
            // shape.
            shadow.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            // Subtracting pad undoes the padding, so the cut-out lines up with src before the
            // shift by dx and dy.
            canvas.drawBitmap(outside, dx - pad, dy - pad, shadow);
            outside.recycle();
            return result;
        }

        /**
         * @return a bitmap, larger by the radius on every side, with a glow of the color around the
         *         shape and the shape on top
         */
        public Bitmap getGlowImage(Bitmap src, Color color, float radius) {
            // For example, radius 2.5 gives a pad of 3, so the result is 6 pixels wider and 6
            // taller than src.
            int pad = (int) Math.ceil(Math.max(radius, 0));
            Bitmap result = Bitmap.createBitmap(src.getWidth() + pad * 2, src.getHeight() + pad * 2,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            if (radius > 0) {
                Paint blur = new Paint();
                blur.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER));
                int[] offset = new int[2];
                Bitmap glow = src.extractAlpha(blur, offset);
                Paint glowPaint = new Paint();
                // The glow is an alpha-only bitmap, so it is drawn in the paint's colour.
                glowPaint.setColor(toArgb(color));
                canvas.drawBitmap(glow, pad + offset[0], pad + offset[1], glowPaint);
                glow.recycle();
            }
            canvas.drawBitmap(src, pad, pad, null);
            return result;
        }

        /**
         * @param blurRadius blur of the reflection, in pixels
         * @param direction direction of the offset, in degrees
         * @param distance offset of the reflection from the shape, in pixels
         * @param alignStyle alignment of the reflection to the shape
         * @param startAlpha opacity at the start of the fade, 0 to 1
         * @param startPos where the fade starts, 0 to 1 of the height
         * @param endAlpha opacity at the end of the fade, 0 to 1
         * @param endPos where the fade ends, 0 to 1 of the height
         * @param fadeDirection direction of the fade, in degrees
         * @param xScale horizontal scale of the reflection; negative values mirror it
         * @param yScale vertical scale of the reflection; negative values mirror it
         * @param xSkew horizontal skew, in degrees
         * @param ySkew vertical skew, in degrees
         * @return the reflection: the mirrored, scaled and faded shape
         */
        public Bitmap getReflectionImage(Bitmap src, float blurRadius, float direction, float distance,
                int alignStyle, float startAlpha, float startPos, float endAlpha, float endPos,
                float fadeDirection, float xScale, float yScale, float xSkew, float ySkew) {
            // A scale of 0 counts as 1. For example, width 100 with xScale -0.5 gives 50. The size
            // is at least 1 pixel.
            int width = Math.max(1, Math.round(src.getWidth() * Math.abs(xScale == 0 ? 1 : xScale)));
            int height = Math.max(1, Math.round(src.getHeight() * Math.abs(yScale == 0 ? 1 : yScale)));
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            Matrix matrix = new Matrix();
            matrix.postScale((float) width / src.getWidth(), (float) height / src.getHeight());
            if (yScale < 0) {
                // Mirroring about the centre, after scaling, keeps the flipped image inside the
                // bitmap.
                matrix.postScale(1, -1, 0, height / 2f);
            }
            if (xScale < 0) {
                matrix.postScale(-1, 1, width / 2f, 0);
            }
            matrix.postSkew((float) Math.tan(Math.toRadians(xSkew)), (float) Math.tan(Math.toRadians(ySkew)));
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (blurRadius > 0) {
                paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            }
            canvas.drawBitmap(src, matrix, paint);

            // The fade runs along the fade direction, from startAlpha at startPos to endAlpha at
            // endPos.
            double radians = Math.toRadians(fadeDirection);
            float cx = width / 2f;
            float cy = height / 2f;
            // Half of the larger side puts both gradient ends at least at the bitmap edge in any
            // direction. For example, 200 by 100 at 0 degrees gives x0 0 and x1 200, and startPos
            // 0.2 gives sx 40.
            float half = Math.max(width, height) / 2f;
            float dx = (float) Math.cos(radians) * half;
            float dy = (float) Math.sin(radians) * half;
            float x0 = cx - dx;
            float y0 = cy - dy;
            float x1 = cx + dx;
            float y1 = cy + dy;
            float sx = x0 + (x1 - x0) * startPos;
            float sy = y0 + (y1 - y0) * startPos;
            float ex = x0 + (x1 - x0) * endPos;
            float ey = y0 + (y1 - y0) * endPos;
            // Only the alpha byte is set, because DST_IN uses only alpha. For example, 0.5 gives
            // 128 << 24, which is a negative int in ARGB form.
            int startColor = Math.round(clamp(startAlpha) * 255) << 24;
            int endColor = Math.round(clamp(endAlpha) * 255) << 24;
            Paint fade = new Paint();
            fade.setShader(new LinearGradient(sx, sy, ex, ey, startColor, endColor, Shader.TileMode.CLAMP));
            fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, 0, width, height, fade);
            return result;
        }

        private static float clamp(float value) {
            return value < 0 ? 0 : (value > 1 ? 1 : value);
        }

        private static int toArgb(Color color) {
            // A null colour draws as opaque black.
            return color == null ? 0xFF000000 : color.getRGB();
        }
    }
}
