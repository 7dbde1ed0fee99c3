package com.tf.thinkdroid.show.animation;

import com.tf.drawing.IShape;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowAndroidMemoryManager;
import com.tf.thinkdroid.show.ShowSlideUtils;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Dimension;
import java.util.List;

/**
 * Geometry of the slide show screen: the slide is drawn at the zoom that fits it on the screen,
 * centered, with blank margins on two sides.
 */
public class SlideShowAnimationUtils {

    /** The slide size of the activity's document in pixels at zoom 1, or null without a document. */
    private static Dimension getSlidePixelSize(ShowActivity activity) {
        // The document is null until one is loaded, and callers fall back on defaults in that
        // case.
        ShowDoc doc = activity.getCore().getDocumentController().getAsyncShowDoc().doc;
        if (doc == null) {
            return null;
        }
        Dimension size = doc.getPageSet().getPaperSize();
        // Each side is rounded to whole pixels at zoom 1.
        return new Dimension(Math.round(ShowUtils.twipToPixel(size.width)),
                Math.round(ShowUtils.twipToPixel(size.height)));
    }

    /** The screen size for the orientation (the longer side across in landscape). */
    private static Point getScreenSize(ShowActivity activity, int orientation) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The display metrics may not match the orientation asked for, so the sides are swapped.
        // For example, 800x480 asked for in portrait becomes 480x800. A square screen is never
        // swapped.
        if (landscape != (w > h) && w != h) {
            int t = w;
            w = h;
            h = t;
        }
        return new Point(w, h);
    }

    /**
     * Returns the margins (x on each side, y at top and bottom) around a slide drawn at the zoom
     * and centered on the screen view.
     */
    public static Point getGapOfBlankArea(ShowActivity showActivity, float zoom, View screen) {
        Dimension slide = getSlidePixelSize(showActivity);
        if (slide == null) {
            return new Point(0, 0);
        }
        int width;
        int height;
        // A view that has not been laid out yet has size 0, so the full screen size is used in its
        // place.
        if (screen != null && screen.getWidth() > 0 && screen.getHeight() > 0) {
            width = screen.getWidth();
            height = screen.getHeight();
        } else {
            Point size = getScreenSize(showActivity, showActivity.getResources().getConfiguration().orientation);
            width = size.x;
            height = size.y;
        }
        // A screen 800 wide with a slide 720 wide at zoom 1 gives 40 on each side.
        int gapX = Math.round((width - slide.width * zoom) / 2f);
        int gapY = Math.round((height - slide.height * zoom) / 2f);
        // A slide larger than the screen gets no negative margin; the margin is clamped to 0.
        return new Point(Math.max(0, gapX), Math.max(0, gapY));
    }

    /** Returns the zoom at which the whole slide fits the screen in the orientation. */
    public static float getFitZoom(ShowActivity showActivity, int orientation) {
        Dimension slide = getSlidePixelSize(showActivity);
        // A missing document or an empty slide gives zoom 1 instead of a division by zero.
        if (slide == null || slide.width <= 0 || slide.height <= 0) {
            return 1.0f;
        }
        Point screen = getScreenSize(showActivity, orientation);
        // The smaller ratio makes both sides fit. For a screen of 800x480 and a slide of 960x720,
        // min(0.833, 0.667) gives 0.667.
        return Math.min((float) screen.x / slide.width, (float) screen.y / slide.height);
    }

    /** Draws the slide at the fitting zoom into a new bitmap; null when it can't be drawn. */
    public static Bitmap getSlideBitmap(ShowActivity showActivity, Slide slide) {
        if (slide == null) {
            return null;
        }
        float zoom = getFitZoom(showActivity, showActivity.getResources().getConfiguration().orientation);
        // The bitmap is sized from the slide's own size, while the zoom comes from the document's
        // paper size.
        Dimension size = slide.getSize();
        int width = Math.round(ShowUtils.twipToPixel(size.width) * zoom);
        int height = Math.round(ShowUtils.twipToPixel(size.height) * zoom);
        if (width <= 0 || height <= 0) {
            return null;
        }
        // The memory manager's bitmap can be null, and then no bitmap is returned.
        Bitmap bitmap = ShowAndroidMemoryManager.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        try {
            Canvas canvas = new Canvas(bitmap);
            // The renderer draws in zoom-1 pixels, and this scale maps them onto the bitmap.
            canvas.scale(zoom, zoom);
            new SlideRenderer(showActivity).drawSlide(canvas, slide, false);
        } catch (Exception e) {
            e.printStackTrace();
            // The partly drawn bitmap is recycled, so a failed render holds no bitmap memory.
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    /**
     * Returns the topmost visible shape of the slide under the point (in pixels on the slide
     * drawn at the zoom), or null.
     */
    public static IShape findShape(ShowActivity showActivity, Slide slide, float zoom, int x, int y) {
        if (slide == null || zoom <= 0) {
            return null;
        }
        // The point is undone from the zoom, then converted to twips. At zoom 2 and a DPI of 160,
        // x = 200 becomes 100 pixels, which is 900 twips.
        int tx = Math.round(ShowUtils.pixelToTwip(x / zoom));
        int ty = Math.round(ShowUtils.pixelToTwip(y / zoom));
        List<IShape> shapes = ShowSlideUtils.getVisibleShapes(slide, false);
        // Shapes are walked from last to first, so the shape drawn on top wins.
        for (int i = shapes.size() - 1; i >= 0; i--) {
            IShape shape = shapes.get(i);
            // The bounds are compared against twips, so getViewBounds must give them in twips.
            java.awt.Rectangle bounds = SlideRenderer.getViewBounds(showActivity, shape);
            if (bounds != null && bounds.contains(tx, ty)) {
                return shape;
            }
        }
        return null;
    }
}
