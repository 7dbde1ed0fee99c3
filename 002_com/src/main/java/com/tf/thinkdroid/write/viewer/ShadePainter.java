/*
 * Paints highlight rectangles and Shade fills onto the Canvas held by a CanvasContext. shade
 * scales the bounds by the context zoom and draws under a 1/zoom scale. For patterned styles it
 * paints into an RGB_565 bitmap kept in BitmapCache under the returned id; a later call with that
 * id and the same zoomed size redraws the bitmap instead of repainting. While the bitmap is
 * painted, context.canvas points at the bitmap's canvas and context.storedCanvas holds the real
 * one, so the dot helpers, which read context.canvas, draw into the bitmap until the finally block
 * swaps the canvases back. Styles up to 100 are percentages drawn as solid, gray or dotted fills;
 * larger styles select line and hatch patterns.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.base.TFLog;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Shade;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Keeps no state of its own: every method is static and works only through the CanvasContext
 * passed in.
 */
public final class ShadePainter {
    /**
     * 주어진 bounds를 highlight하기 위해 paint한다.
     */
    public static void highlight(CanvasContext context, Rectangle bounds, int color) {
        // The rectangle is drawn only when pushClip reports success, and popClip is called only in
        // that case, so pushes and pops stay paired.
        if (context.pushClip(bounds.x, bounds.y, bounds.width, bounds.height)) {
            context.canvas.drawRect(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, context.getFillPaint(color));
            context.popClip();
        }
    }

    /**
     * Dots every dx pixels on every dy-th row; every other row starts dx / 2 later.
     */
    private static void paintBasicPtn(int x, int y, int w, int h, CanvasContext context, int dx, int dy, int color) {
        // Example dx 8, dy 4 from (0, 0): row 0 gets dots at 4, 12, 20 ...; row 4 at 0, 8, 16 ...;
        // row 8 again from 4. This covers one pixel in 32. dx and dy must be positive or the loops
        // never end.
        Paint p = context.getFillPaint(color);
        Canvas g = context.canvas;
        boolean isOddLine = true;
        for (int row = y; row < y + h; row += dy, isOddLine = !isOddLine) {
            int initialMargin = isOddLine ? (dx / 2) : 0;
            for (int margin = x + initialMargin; margin < x + w; margin += dx) {
                g.drawRect(margin, row, margin + 1, row + 1, p);
            }
        }
    }

    /**
     * Checkerboard dots; on every offsetY-th row the dots at multiples of offsetX are left out,
     * alternately shifted by offsetX / 2.
     */
    private static void paintBasicPtn(int x, int y, int w, int h, CanvasContext context, int dx, int dy, int offsetX, int offsetY, int shadeColor) {
        // Dots fall on every second pixel of every row, starting at x + 1 on rows where base is
        // even and at x on the others. offsetX and offsetY must be non-zero because both are used
        // as divisors.
        Canvas canvas = context.canvas;
        Paint paint = context.getFillPaint(shadeColor);
        int base = 0;
        boolean isOddLine = true;
        boolean shiftGap = true;
        for (int row = y; row < y + h; row++, base++, isOddLine = !isOddLine) {
            int offset = 0;
            // offset counts dots within the row, not pixels. On rows whose base is a multiple of
            // offsetY, it starts at offsetX / 2 on the first, third, fifth such row and at 0 on
            // the others, so the gaps move sideways from one gapped row to the next.
            if ((base % offsetY) == 0) {
                if (shiftGap) {
                    offset = offsetX / 2;
                    shiftGap = false;
                } else {
                    shiftGap = true;
                }
            }

            for (int margin = x + ((isOddLine) ? 1 : 0); margin < x + w; margin += 2) {
                // Example offsetX 2, offsetY 2 at x 0: base 0 starts offset at 1 and drops the
                // dots at 3, 7, 11 ...; base 1 is a full row; base 2 starts at 0 and drops 1, 5, 9
                // ...; base 4 repeats base 0.
                if (((offset % offsetX) != 0) || ((base % offsetY) != 0)) {
                    canvas.drawRect(margin, row, margin + 1, row + 1, paint);
                }
                offset++;
            }
        }
    }

    /**
     * 영역 전체를 shadeColor로 채우고, dy 행마다 dx 간격으로 bgColor 점을 찍는다. 행마다 번갈아 dx/2 만큼 밀린다.
     */
    private static void paintBasicPtnOver55(int x, int y, int w, int h, CanvasContext context, int dx,
            int dy, int shadeColor, int bgColor) {
        // Same dot placement as the eight-argument paintBasicPtn, inverted. The shade color covers
        // the whole area first, so the bgColor dots become holes. Example dx 4, dy 2: every second
        // row has one hole per 4 pixels, leaving 7 of 8 pixels in shadeColor.
        Canvas canvas = context.canvas;
        canvas.drawRect(x, y, x + w, y + h, context.getFillPaint(shadeColor));
        Paint paint = context.getFillPaint(bgColor);
        boolean isOddLine = true;
        for (int row = y; row < y + h; row += dy, isOddLine = !isOddLine) {
            int initialMargin = 0;

            if (isOddLine) {
                initialMargin += dx / 2;
            }

            for (int margin = initialMargin + x; margin < x + w; margin += dx) {
                canvas.drawRect(margin, row, margin + 1, row + 1, paint);
            }
        }
    }

    /**
     * bounds 영역에 shade를 함.
     * 
     * @return 그려진 Shade를 식별할 수 있는 id!
     */
    public static int shade(CanvasContext context, Rectangle bounds, Shade shade, boolean useCache, int id) {
        // A null shade draws nothing and returns id unchanged.
        if (shade == null) {
            return id;
        }

        final float z = context.zoom;
        // The caller's Rectangle is changed in place. Each compound multiply truncates the float
        // product back to int: at zoom 1.5, x 10 becomes 15 and width 7 becomes 10.
        bounds.x *= z;
        bounds.y *= z;
        bounds.width *= z;
        bounds.height *= z;

        Canvas g = context.canvas;
        // clipID records the save level for restoreToCount. Under the 1/z scale a zoomed
        // coordinate such as 15 at zoom 1.5 lands back at 10 in the canvas's current units, while
        // the pattern steps below (1, 2, 4 pixels) are counted in zoomed units.
        int clipID = g.save();
        g.scale(1 / z, 1 / z);

        // 1. 캐쉬에 놔둔 image로 채움.
        boolean isHandledByCache = false;
        // Integer.MIN_VALUE is treated as an id with no cached bitmap. A hit needs a bitmap of
        // exactly the zoomed width and height, so after a zoom change the cached image is skipped
        // and the shade is painted again.
        if (useCache && id != Integer.MIN_VALUE) {
            final int x = bounds.x;
            final int y = bounds.y;
            final int width = bounds.width;
            final int height = bounds.height;
            Bitmap cache = BitmapCache.get(id);
            if (cache != null && cache.getWidth() == width && cache.getHeight() == height) {
                isHandledByCache = true;
                context.canvas.drawBitmap(cache, x, y, context.getFillPaint(-1));
            }
            if (isHandledByCache) {
                // This return comes before the try, so the finally block does not run; the save
                // and scale must be undone here.
                g.restoreToCount(clipID);
                return id;
            }
        }
        int style = shade.getStyle();

        // 2. pattern은 새 bitmap에 그려서 cache한다.
        boolean useBitmapCache = useCache && style != 0 && style != 113 && style != 100;
        if (useBitmapCache) {

            // restore the original canvas state before switching to the bitmap canvas.
            g.restoreToCount(clipID);

            final int x = bounds.x;
            final int y = bounds.y;
            try {
                // The bitmap has the zoomed size, which is what the size check on a later cache
                // hit compares against.
                Bitmap cache = Bitmap.createBitmap(bounds.width, bounds.height, Bitmap.Config.RGB_565);
                // From here until the finally block, context.canvas is the bitmap's canvas. The
                // helpers and cases 60 to 65 draw through context.canvas, so their output goes
                // into the bitmap.
                context.storedCanvas = context.canvas;
                context.canvas = BitmapCache.getCanvas(cache);
                // A white base is painted first, so pixels the pattern leaves untouched show white
                // rather than the bitmap's starting contents.
                context.canvas.drawRGB(255, 255, 255);
                // Translating by the zoomed origin maps the zoomed bounds onto the bitmap's (0,
                // 0). Pattern lines that run past the bounds fall outside the bitmap and are cut
                // off.
                context.canvas.translate(-x, -y);
                // The id returned by BitmapCache.put replaces the caller's id and is what this
                // method returns.
                id = BitmapCache.put(id, cache);
                g = context.canvas;
            } catch (Throwable e) {
                TFLog.error(TFLog.Category.WRITE, "failed to create a bitmap", e);
            }

        }
        // 3. 그림.
        try {
            // background is always white here, so the gray shortcut below depends only on the
            // foreground color.
            int background = Color.white.getRGB();
            int foreground;

            // Fill
            if (shade.getFill() != null && shade.getFill() != AutoableColor.AUTO) {
                // The fill is drawn before the pattern so the pattern lands on top of it. A null
                // or AUTO fill leaves what is underneath, which is the white base in bitmap mode.
                g.drawRect(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height,
                        context.getFillPaint(shade.getFill().getRGB()));
            }
            // Color
            if (shade.getColor() != null && shade.getColor() != AutoableColor.AUTO) {
                // A null or AUTO color falls back to black, which also sends percent styles to the
                // gray shortcut.
                foreground = shade.getColor().getRGB();
            } else {
                foreground = Color.black.getRGB();
            }

            // Shade
            if (style <= 100) {// percent

                // solid
                if (style <= 0 || style >= 100) {
                    // Styles at or below 0 add nothing past the fill, and exactly 100 covers the
                    // bounds with the foreground. Styles above 100 never reach this branch.
                    if (style == 100) {
                        g.drawRect(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height,
                                context.getFillPaint(foreground));
                    }

                } else {
                    // black on white: fill with the matching gray instead of a pattern.
                    if (foreground == Color.black.getRGB() && background == Color.white.getRGB()) {

                        // gray 값 계산
                        int alpha = (int) ((100 - style) * 0.01F * 255f) & 0xff;

                        // (100 - style) percent of 255 sets each of the red, green and blue
                        // channels, so a larger percentage gives a darker gray. Example style 25:
                        // 75 * 0.01 * 255 = 191.25, truncated to 191, giving 0xFFBFBFBF.
                        Paint alphaPaint = context.getFillPaint(0xff000000 | alpha << 16 | alpha << 8 | alpha);
                        g.drawRect(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, alphaPaint);
                    } else {
                        int x = bounds.x;
                        int y = bounds.y;
                        int width = bounds.width;
                        int height = bounds.height;

                        // pattern
                        switch (style) {
                        // Percent values missing from this switch draw nothing beyond the fill. Up
                        // to 55 the foreground is scattered as dots on the background; style 5
                        // places one dot per 8 pixels on every 4th row, covering 1 pixel in 32.
                        case 5:
                            paintBasicPtn(x, y, width, height, context, 8, 4, foreground);
                            break;
                        case 10:
                        case 12:
                        case 15:
                            paintBasicPtn(x, y, width, height, context, 8, 2, foreground);
                            break;
                        case 20:
                            paintBasicPtn(x, y, width, height, context, 4, 2, foreground);
                            break;
                        case 25:
                            // One dot per 4 pixels on every row covers a quarter of the area.
                            paintBasicPtn(x, y, width, height, context, 4, 1, foreground);
                            break;
                        case 30:
                            // Checkerboard with every second dot left out on every second row; see
                            // the trace in the ten-argument paintBasicPtn.
                            paintBasicPtn(x, y, width, height, context, 2, 1, 2, 2, foreground);
                            break;
                        case 35:
                        case 37:
                            paintBasicPtn(x, y, width, height, context, 2, 1, 2, 4, foreground);
                            break;
                        case 40:
                            paintBasicPtn(x, y, width, height, context, 2, 1, 4, 4, foreground);
                            break;
                        case 45:
                            paintBasicPtn(x, y, width, height, context, 2, 1, 4, 4, foreground);
                            break;
                        case 50:
                            // dx 2 with the one-pixel shift on alternate rows gives a full
                            // checkerboard, covering half the pixels.
                            paintBasicPtn(x, y, width, height, context, 2, 1, foreground);
                            break;
                        case 55:
                            paintBasicPtn(x, y, width, height, context, 2, 1, foreground);
                            break;
                        case 60:
                        case 62:
                        case 65: {
                            // Inline inverse of paintBasicPtn with offsetX 2 and offsetY 2. The
                            // area is filled with the foreground and white holes are punched where
                            // style 30 would place its dots. It draws through context.canvas, so
                            // it also lands in the bitmap.
                            context.canvas.drawRect(x, y, x + width, y + height, context.getFillPaint(foreground));
                            Paint white = context.getFillPaint(background);

                            boolean isOddLine = true;
                            boolean shiftGap = true;
                            int base = 0;

                            for (int row = y; row < y + height; row++, base++, isOddLine = !isOddLine) {

                                int offset = 0;
                                // offset starts at 1, which is offsetX / 2 for offsetX 2, on
                                // alternate even rows, matching the helper's gap shift.
                                if ((base % 2) == 0) {
                                    if (shiftGap) {
                                        offset = 1;
                                        shiftGap = false;
                                    } else {
                                        shiftGap = true;
                                    }
                                }

                                for (int margin = x + ((isOddLine) ? 1 : 0); margin < x + width; margin += 2) {
                                    if (((offset % 2) != 0) || ((base % 2) != 0)) {
                                        context.canvas.drawRect(margin, row, margin + 1, row + 1, white);
                                    }
                                    offset++;
                                }
                            }
                            break;
                        }
                        case 70:
                            // From 70 up the helper fills with the foreground and leaves white
                            // holes. dx 4, dy 1 makes one hole per 4 pixels on every row, leaving
                            // three quarters covered.
                            paintBasicPtnOver55(x, y, width, height, context, 4, 1, foreground, background);
                            break;
                        case 75:
                            paintBasicPtnOver55(x, y, width, height, context, 4, 2, foreground, background);
                            break;
                        case 80:
                            paintBasicPtnOver55(x, y, width, height, context, 8, 2, foreground, background);
                            break;
                        case 85:
                        case 87:
                            paintBasicPtnOver55(x, y, width, height, context, 8, 2, foreground, background);
                            break;
                        case 90:
                            paintBasicPtnOver55(x, y, width, height, context, 8, 4, foreground, background);
                            break;
                        case 95:
                            // dx 8, dy 5: one hole per 8 pixels on every 5th row, 1 pixel in 40.
                            paintBasicPtnOver55(x, y, width, height, context, 8, 5, foreground, background);
                            break;
                        }
                    }
                }

            } else {

                int x = bounds.x;
                int y = bounds.y;
                int width = bounds.width;
                int height = bounds.height;

                switch (style) {

                // line
                case 101: {
                    // Horizontal lines of width 2 every 4 zoomed pixels. Paint strokes are centred
                    // on the line, so each spans one pixel on either side of its row.
                    Paint foregroundPaint = context.getStrokePaint(foreground, 2f, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    for (int row = y; row < y + height; row += 4) {
                        g.drawLine(x, row, x + width, row, foregroundPaint);
                    }
                    break;
                }
                // Vertical counterpart of 101.
                case 102: {
                    Paint foregroundPaint = context.getStrokePaint(foreground, 2f, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    for (int margin = x; margin < x + width; margin += 4) {
                        g.drawLine(margin, y, margin, y + height, foregroundPaint);
                    }
                    break;
                }

                case 103: {
                    final float strokeWidth = 1.5f;
                    // Lines fall to the right, from (margin, y) to (margin + height, y + height).
                    // Starting margin at x - height lets the first line reach the bottom-left
                    // corner. The step 2 * 1.5 + 1 is 4.0, and the compound += casts the sum back
                    // to int.
                    Paint foregroundPaint = context.getStrokePaint(foreground, strokeWidth, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    int gap = 1;

                    for (int margin = x - height; margin < x + width; margin += 2 * strokeWidth + gap) {
                        g.drawLine(margin, y, margin + height, y + height, foregroundPaint);
                    }
                    break;
                }

                case 104: {
                    final float strokeWidth = 1.5f;
                    Paint foregroundPaint = context.getStrokePaint(foreground, strokeWidth, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    int gap = 1;
                    // Lines fall to the left, and margin runs on to x + width + height so the last
                    // lines still reach the bottom-right corner.
                    for (int margin = x; margin < x + width + height; margin += 2 * strokeWidth + gap) {
                        g.drawLine(margin, y, margin - height, y + height, foregroundPaint);
                    }
                    break;
                }

                case 107: {
                    // Same spacing as 101 and 102, with a 1-pixel stroke.
                    Paint foregroundPaint = context.getStrokePaint(foreground, 1f, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    for (int row = y; row < y + height; row += 4) {
                        g.drawLine(x, row, x + width, row, foregroundPaint);
                    }
                    break;
                }
                case 108: {
                    Paint foregroundPaint = context.getStrokePaint(foreground, 1f, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    for (int margin = x; margin < x + width; margin += 4) {
                        g.drawLine(margin, y, margin, y + height, foregroundPaint);
                    }
                    break;
                }
                case 110: {
                    final float strokeWidth = 0.5f;
                    // The thin 0.5 stroke with gap 3 keeps the step at 4: 2 * 0.5 + 3.
                    Paint foregroundPaint = context.getStrokePaint(foreground, strokeWidth, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    int gap = 3;
                    for (int margin = x; margin < x + width + height; margin += 2 * strokeWidth + gap) {
                        g.drawLine(margin, y, margin - height, y + height, foregroundPaint);
                    }
                    break;
                }
                case 109: {
                    final float strokeWidth = 0.5f;
                    Paint foregroundPaint = context.getStrokePaint(foreground, strokeWidth, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    int gap = 3;
                    for (int margin = x - height; margin < x + width; margin += 2 * strokeWidth + gap) {
                        g.drawLine(margin, y, margin + height, y + height, foregroundPaint);
                    }
                    break;
                }
                case 106: {
                    final float strokeWidth = 1.5f;
                    // Both diagonal directions with step 2 * 1.5 + 3 = 6 form a cross-hatch.
                    Paint foregroundPaint = context.getStrokePaint(foreground, strokeWidth, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    int gap = 3;
                    for (int margin = x - height; margin < x + width; margin += 2 * strokeWidth + gap) {
                        g.drawLine(margin, y, margin + height, y + height, foregroundPaint);
                    }
                    for (int margin = x; margin < x + width + height; margin += 2 * strokeWidth + gap) {
                        g.drawLine(margin, y, margin - height, y + height, foregroundPaint);
                    }
                    break;
                }
                case 105: {
                    float[] dashArray = new float[] {2, 2};
                    // Two sets of dashed rows 2 pixels apart, both using 2-on, 2-off dashes. They
                    // differ only in getStrokePaint's final argument: 2 for rows y, y + 4, ... and
                    // 0 for rows y + 2, y + 6, ....
                    Paint foregroundPaint = context.getStrokePaint(foreground, 2, 1f, Paint.Join.MITER, Paint.Cap.BUTT, dashArray, 2);
                    for (int row = y; row < y + height; row += 4) {
                        g.drawLine(x, row, x + width, row, foregroundPaint);
                    }
                    dashArray = new float[] {2, 2};
                    foregroundPaint = context.getStrokePaint(foreground, 2, 1f, Paint.Join.MITER, Paint.Cap.BUTT, dashArray, 0);
                    for (int row = y + 2; row < y + height; row += 4) {
                        g.drawLine(x, row, x + width, row, foregroundPaint);
                    }
                    break;
                }
                case 111: {
                    // A 4-pixel grid of 1-pixel horizontal and vertical lines.
                    Paint foregroundPaint = context.getStrokePaint(foreground, 1f, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);

                    for (int row = y; row < y + height; row += 4) {
                        g.drawLine(x, row, x + width, row, foregroundPaint);
                    }
                    for (int margin = x; margin < x + width; margin += 4) {
                        g.drawLine(margin, y, margin, y + height, foregroundPaint);
                    }
                    break;
                }
                case 112: {
                    final float strokeWidth = 0.5f;
                    // Thin counterpart of 106: both diagonal directions at step 4.
                    Paint foregroundPaint = context.getStrokePaint(foreground, strokeWidth, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0);
                    int gap = 3;

                    for (int margin = x - height; margin < x + width; margin += 2 * strokeWidth + gap) {
                        g.drawLine(margin, y, margin + height, y + height, foregroundPaint);
                    }
                    for (int margin = x; margin < x + width + height; margin += 2 * strokeWidth + gap) {
                        g.drawLine(margin, y, margin - height, y + height, foregroundPaint);
                    }
                    break;
                }
                // 113 draws no pattern and is also kept out of bitmap caching.
                case 113:
                    break;
                default:
                    // Any other style above 100 prints a stack trace and draws nothing after the
                    // fill.
                    new Exception("처음 보는 타입이다. 잘못 쓴건가? 아님 지원하지 않는거? type : " + style).printStackTrace();
                    break;
                }
            }
        } finally {

            // This block runs whether painting finishes or throws, so a failure while painting
            // still puts the real canvas back whenever storedCanvas was set.
            if (useBitmapCache) {
                final int x = bounds.x;
                final int y = bounds.y;

                // A null storedCanvas means no canvas swap took place, so there is nothing to
                // restore or copy.
                if (context.storedCanvas != null) {
                    // Reverses the earlier translate(-x, -y) on the bitmap canvas before the real
                    // canvas is reinstated.
                    context.canvas.translate(x, y);
                    context.canvas = context.storedCanvas;
                    context.storedCanvas = null;
                    // The freshly painted bitmap is fetched by id and copied to the real canvas at
                    // the zoomed origin under its own save, 1/z scale and restore, the same way a
                    // cache hit draws it.
                    Bitmap drawn = BitmapCache.get(id);
                    if (drawn != null) {
                        int drawID = context.canvas.save();
                        context.canvas.scale(1 / z, 1 / z);
                        context.canvas.drawBitmap(drawn, x, y, context.getFillPaint(-1));
                        context.canvas.restoreToCount(drawID);
                    }
                }
            } else {
                // When painting directly, this drops the 1/z scale and any other state saved at
                // clipID.
                g.restoreToCount(clipID);
            }
        }

        return id;
    }
}
