/*
 * Renders export pages either into one PDF document or into one image file per page, on a
 * background task. A subclass calls createCanvas to get a drawing surface for a page, draws on it,
 * calls next to finish that page, and calls close once at the end. The type field decides which
 * branch each of these steps takes. In PDF mode the document and writer persist across pages, and
 * image caching and native image use stay disabled until close turns them back on.
 */
package com.tf.thinkdroid.common.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.tf.common.awt.TFToolkit;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.dex.pdf.IPdfCanvas;
import com.tf.thinkdroid.common.dex.pdf.IPdfDocument;
import com.tf.thinkdroid.common.dex.pdf.IPdfWriter;
import com.tf.thinkdroid.common.dex.pdf.PdfWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class AbstractExportTask extends CallbackAsyncTask<Object, Integer, Object> {
    /**
     * Screen resolution, read once when the class loads.
     */
    public static final int DPI = TFToolkit.getScreenResolution();
    /**
     * In PDF mode this is the output file; in image mode it is the directory that receives one
     * file per page.
     */
    public String path;
    /** 2: JPG, 32: PDF, otherwise PNG */
    protected int type = 1;

    /**
     * Bitmap of the current image page; close recycles it.
     */
    private Bitmap bitmap;
    private String prefix = "image";

    IPdfDocument document = null;
    IPdfWriter writer = null;
    Canvas canvas = null;

    /**
     * Always exports as PDF (32), regardless of the given type.
     * @param type
     */
    public final void setType(int type) {
        this.type = 32;
    }

    protected final Canvas createCanvas(float device_width, float device_height, int canvas_width,
            int canvas_height, float ascent, float descent, float clientWidth) {
        if (type == 32) {
            // The document is created only on the first page, so its page size comes from the
            // first call; later calls reuse it and only open a new canvas.
            if (document == null) {
                document =
                    PdfWrapper.createDocument(0, 0, device_width, device_height);
                writer = PdfWrapper.createWriter(document, path);
                document.open();
                com.tf.thinkdroid.common.image.ImageManager.setCacheEnabled(false);
                com.tf.thinkdroid.common.image.ImageManager.setNativeEnabled(false);
            }
            canvas = writer.createCavas(1, 0, 0, -1, 0, clientWidth, canvas_width, canvas_height, false, false, 0);
        } else {
            // RGB_565 has no alpha channel, so each page bitmap is opaque at two bytes per pixel.
            bitmap = Bitmap.createBitmap(canvas_width, canvas_height, Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
        }
        return canvas;
    }

    protected final boolean next(int currentPage, boolean close) {
        // finish the current page
        if (document != null) {
            // The PDF canvas is released before the document moves to a new page, and the field is
            // cleared so the finished page's canvas is not used again.
            if(canvas instanceof IPdfCanvas) {
                ((IPdfCanvas)canvas).dispose();
                canvas = null;
            }
            document.newPage();
        } else if (bitmap != null) {

            String ext = "png";
            Bitmap.CompressFormat cft = Bitmap.CompressFormat.PNG;
            if (type == 2) {
                cft = Bitmap.CompressFormat.JPEG;
                ext = "jpg";
            }

            // Files are named prefix, page number and extension inside the path directory; for
            // example, page 3 with type 2 gives image3.jpg.
            File f = new File(path, new StringBuilder().append(prefix).append(currentPage).append(".").append(ext).toString());

            FileOutputStream os = null;
            try {
                // write Bitmap to file
                os = new FileOutputStream(f);
                // Quality 100 only affects JPEG, since PNG is lossless. A failed compress returns
                // false so the caller can stop the export.
                if (!bitmap.compress(cft, 100, os)) {
                    Log.d(AbstractExportTask.class.getName(), "Failed on slide[" + currentPage + "]: "
                        + "Failed to compress the bitmap.");
                    return false;
                }

            } catch (Exception e) {
                Log.d(AbstractExportTask.class.getName(), "Failed on slide[" + currentPage + "]: Caused by...", e);
                // Any failure while opening or writing the file is logged and reported as false
                // instead of being thrown.
                return false;
            } finally {
                // Close the stream
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        Log.d(AbstractExportTask.class.getName(), "Failed to close a stream: " + f, e);
                    }
                }

            }
        }
        return true;
    }

    protected final void close() {
        if (document != null) {
            // Closing ends the PDF. Nulling document and writer lets a later export start a fresh
            // document, and the image flags disabled in createCanvas are restored.
            document.close();

            document = null;
            writer = null;
            com.tf.thinkdroid.common.image.ImageManager.setCacheEnabled(true);
            com.tf.thinkdroid.common.image.ImageManager.setNativeEnabled(true);
        }
        if (bitmap != null) {
            // reclaim bitmap resource
            bitmap.recycle();
            bitmap = null;
        }
    }
}
