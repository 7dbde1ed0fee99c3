/*
 * Renders a range of slides from the presentation open in a ShowActivity and passes each one to
 * the inherited next call for writing, counting how many succeed. doInBackground unpacks
 * positional parameters and hands them to writeSlideImages, which replaces missing or out-of-range
 * arguments and sizes the output from the paper size. Each slide is loaded if needed, drawn with a
 * SlideRenderer on a canvas from createCanvas, and followed by a progress update. The inherited
 * path field is set first, and close runs once the loop ends, whether it finishes, fails or is
 * cancelled.
 */
package com.tf.thinkdroid.show.doc;

import android.graphics.Canvas;
import android.util.Log;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.export.AbstractExportTask;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowLogger;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

/**
 * this class will write a image file.
 */
public final class SlideImageWritingTask extends AbstractExportTask {

    /**
     * Parameters are positional: activity, destination directory, Float scale, Integer start,
     * Integer end. A parameter of the wrong type is treated as absent and stays null. The result
     * is an Integer count on success or the exception object itself, which is returned rather than
     * thrown.
     */
    @Override
    protected final Object doInBackground(final Object... params) {
        Log.d("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Task started with parameters: " + Arrays.toString(params));

        Integer start = null, end = null;
        ShowActivity activity = null;
        String directory = null;
        Float scale = null;
        final int length = params.length;
        // Each deeper check needs a longer array, so a short array leaves the trailing values
        // null; for example, {activity, dir} gives null scale, start and end, later replaced by 1,
        // 0 and count - 1.
        if (length > 0) {
            Object param = params[0];
            if (param instanceof ShowActivity) {
                activity = (ShowActivity) param;
            }
            if (length > 1) {
                param = params[1];
                if (param instanceof String) {
                    directory = (String) param;
                }
                if (length > 2) {
                    param = params[2];
                    if (param instanceof Float) {
                        scale = (Float) param;
                    }
                    if (length > 3) {
                        param = params[3];
                        if (param instanceof Integer) {
                            start = (Integer) param;
                        }
                        if (length > 4) {
                            param = params[4];
                            if (param instanceof Integer) {
                                end = (Integer) param;
                            }
                        }
                    }
                }
            }
        }

        Object result = null;
        if (activity != null && directory != null) {
            try {
                result = writeSlideImages(activity, directory, scale, start, end);
            } catch (final Exception e) {
                // Any exception, including the CancellationException thrown on cancel, becomes the
                // task result.
                result = e;
            }
        } else {
            result = new IllegalArgumentException("Activity and destination directory should be provided.");
        }

        Log.d("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Task finished with result: " + result);
        return result;
    }

    private int writeSlideImages(final ShowActivity activity, final String directory, Float scale, Integer start, Integer end) {
        int result = 0;

        path = directory;

        // gets a document.
        final Show core = activity.getCore();
        Log.i("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Started: " + core.getFilePath());
        final AsyncShowDoc asyncDoc = core.getDocumentController().getAsyncShowDoc();
        if (asyncDoc != null) {
            final int count = asyncDoc.getTotalSlideCount();
            if (count > 0) {
                // checks arguments.
                if (scale == null || scale.floatValue() <= 0) {
                    // A null, zero or negative scale falls back to 1.
                    scale = new Float(1);
                }
                // Out-of-range bounds are reset, not clamped: with 10 slides, start 12 becomes 0
                // and end 15 becomes 9. If start ends up above end, such as 5 and 2, the loop runs
                // zero times and 0 is returned.
                if (start == null || start.intValue() < 0 || start.intValue() >= count) {
                    start = new Integer(0);
                }
                if (end == null || end.intValue() < 0 || end.intValue() >= count) {
                    end = new Integer(count - 1);
                }
                Log.d("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Directory: " + directory);
                Log.d("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Scale: " + scale);
                Log.d("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Range: [" + start + "," + end + "]");

                // gets the slide size.
                final Dimension size = asyncDoc.doc.getPageSet().getPaperSize();
                final float dw = ShowUtils.twipToPixel((float) size.getWidth());
                final float dh = ShowUtils.twipToPixel((float) size.getHeight());
                // Pixel size is rounded by adding 0.5 before truncating: a 720-pixel width at
                // scale 0.5 gives 360.5, stored as 360.
                final int w = (int) (scale.floatValue() * dw + .5f);

                // The finally block makes sure close runs after the loop even when a
                // CancellationException or another exception leaves it.
                try {
                    final int h = (int) (scale.floatValue() * dh + .5f);

                    // writes slide images.
                    final int s = start.intValue();
                    final int e = end.intValue();
                    for (int i = s; i <= e; i++) {
                        Log.d("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Processing slide[" + i + "]...");
                        // Cancellation is checked once per slide, before rendering, so a slide
                        // already being drawn is finished first.
                        if (!isCancelled()) {
                            // checks a slide.
                            final Slide slide = asyncDoc.getSlide(i);
                            if (slide != null) {
                                // Records whether this task did the loading, so only slides it
                                // loaded are unloaded afterwards and slides already in memory stay
                                // loaded.
                                final boolean toBeUnloaded = slide.empty;
                                if (slide.empty) {
                                    slide.load();
                                }

                                try {
                                    // The canvas has the scaled pixel size. When type is 32, the
                                    // PDF page is the slide's size in points (twips / 20) and the
                                    // canvas is scaled from pixels to points; the renderer runs in
                                    // PDF mode.
                                    final float pw = (float) size.getWidth() / 20, ph = (float) size.getHeight() / 20;
                                    final Canvas canvas = createCanvas(pw, ph, w, h, 1, -1, ph);
                                    // Outside PDF mode the drawing is scaled by the requested
                                    // factor so the slide fills the w by h pixel canvas; in PDF
                                    // mode the point-per-pixel ratios map the same drawing onto
                                    // the point-sized page.
                                    if (type != 32)
                                        canvas.scale(scale.floatValue(), scale.floatValue());
                                    else
                                        canvas.scale(pw / dw, ph / dh);

                                    // renders the slide.
                                    final SlideRenderer renderer = new SlideRenderer(activity);
                                    if (type == 32) {
                                        renderer.isPdf = true;
                                    }
                                    renderer.drawSlide(canvas, slide, false);

                                    // writes the rendered slide.
                                    if (next(i, true)) {
                                        result++;
                                    } else {
                                        Log.d("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Failed on slide[" + i + "]: Failed to compress the bitmap.");
                                    }
                                } catch (final Exception e1) {
                                    // Rendering errors are logged per slide and skipped, so one
                                    // bad slide does not end the whole range.
                                    ShowLogger.e("[SLIDE_IMAGE_WRITING] Failed on slide[" + i + "]: Caused by...", e1);
                                } finally {
                                    if (toBeUnloaded) {
                                        try {
                                            // Unload failures are ignored so they cannot mask the
                                            // render outcome or stop the loop.
                                            slide.unload();
                                        } catch (final Exception e2) {
                                        }
                                    }
                                }
                            } else {
                                Log.d("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Failed on slide[" + i + "]: Null slide.");
                            }
                            // Progress is published for every index processed, including null or
                            // failed slides, as the current index with the start and end bounds.
                            publishProgress(new Integer[] { i, start, end });
                        } else {
                            Log.i("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Failed: Cancelled.");
                            close();
                            throw new CancellationException();
                        }
                    }
                } finally {
                    close();
                }

                Log.i("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Finished successfully.");
                return result;
            } else {
                Log.i("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Failed: No slide.");
            }
        } else {
            Log.i("SeltaTec Show", "[SLIDE_IMAGE_WRITING] Failed: No document.");
        }

        return result;
    }
}
