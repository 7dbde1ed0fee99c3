package com.tf.thinkdroid.show.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Geometry shared by the slide show's controllers. In the slide show a slide is drawn as large
 * as fits the screen, keeping its proportions, and centred; the zoom is relative to the slide's
 * size in pixels at zoom 1.
 */
public final class SlideShowAnimationUtils {

    private SlideShowAnimationUtils() {
    }

    private static Point screenSize(ShowActivity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    private static float[] slidePixelSize(ShowActivity activity) {
        Dimension size = activity.getCore().getDocumentController().getAsyncShowDoc().doc.getPageSet().getPaperSize();
        return new float[] { ShowUtils.twipToPixel(size.width), ShowUtils.twipToPixel(size.height) };
    }

    /**
     * Returns the zoom at which the slide fits the screen. The orientation is the one the screen
     * is in (or turning to): 2 is landscape, so the longer screen side is then the width.
     */
    public static float getFitZoom(ShowActivity activity, int orientation) {
        Point screen = screenSize(activity);
        int w = screen.x;
        int h = screen.y;
        boolean landscape = orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        if ((landscape && w < h) || (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT && w > h)) {
            int t = w;
            w = h;
            h = t;
        }
        float[] slide = slidePixelSize(activity);
        if (slide[0] <= 0 || slide[1] <= 0) {
            return 1f;
        }
        return Math.min(w / slide[0], h / slide[1]);
    }

    /** Returns the margins left and above the slide drawn at the zoom on the screen view. */
    public static Point getGapOfBlankArea(ShowActivity activity, float zoom, android.view.View screenView) {
        int w;
        int h;
        if (screenView != null && screenView.getWidth() > 0) {
            w = screenView.getWidth();
            h = screenView.getHeight();
        } else {
            Point screen = screenSize(activity);
            w = screen.x;
            h = screen.y;
        }
        float[] slide = slidePixelSize(activity);
        return new Point(Math.max(0, Math.round((w - slide[0] * zoom) / 2f)),
                Math.max(0, Math.round((h - slide[1] * zoom) / 2f)));
    }

    /** Draws the slide as the slide show shows it: screen-sized, black around, slide centred. */
    public static Bitmap getSlideBitmap(ShowActivity activity, Slide slide) {
        if (slide == null) {
            return null;
        }
        Point screen = screenSize(activity);
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(screen.x, screen.y, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        float zoom = getFitZoom(activity, activity.getResources().getConfiguration().orientation);
        float[] size = slidePixelSize(activity);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        canvas.translate(Math.round((screen.x - size[0] * zoom) / 2f), Math.round((screen.y - size[1] * zoom) / 2f));
        canvas.scale(zoom, zoom);
        if (slide.empty) {
            slide.load();
        }
        try {
            new SlideRenderer(activity).drawSlide(canvas, slide, false);
        } catch (Exception e) {
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    /**
     * Returns the topmost shape of the slide under the point (screen pixels, slide drawn at the
     * zoom and centred), or null.
     */
    public static IShape findShape(ShowActivity activity, Slide slide, float zoom, int x, int y) {
        if (slide == null || zoom <= 0) {
            return null;
        }
        Point gap = getGapOfBlankArea(activity, zoom, null);
        int tx = Math.round(ShowUtils.pixelToTwip((x - gap.x) / zoom));
        int ty = Math.round(ShowUtils.pixelToTwip((y - gap.y) / zoom));
        IShapeList list = slide.getShapeList();
        for (int i = list.size() - 1; i >= 0; i--) {
            IShape shape = list.get(i);
            Rectangle r = ShowUtil.getBounds(shape);
            if (r != null && r.contains(tx, ty)) {
                return shape;
            }
        }
        return null;
    }
}
