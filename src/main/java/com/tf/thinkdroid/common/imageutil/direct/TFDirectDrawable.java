package com.tf.thinkdroid.common.imageutil.direct;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.seltatec.io.RoBinary;
import com.tf.common.imageutil.TFImageProperties;
import com.tf.thinkdroid.common.image.IMetaPictureBoard;
import com.tf.thinkdroid.common.image.TFMetaPictureBoardWrapper;

/**
 * A metafile picture (WMF, EMF, PICT) drawn straight at the size of its bounds each time it is
 * drawn, so it stays sharp at every zoom.
 */
public class TFDirectDrawable extends Drawable {

    /** the metafile, or null when it could not be read */
    protected IMetaPictureBoard pictureBoard;

    private int alpha = 255;

    /**
     * @param bin the metafile data
     * @param type the picture format
     */
    public TFDirectDrawable(RoBinary bin, int type) {
        // A failure here leaves pictureBoard null. The drawable then draws nothing and reports -1
        // sizes instead of failing whoever created it.
        try {
            pictureBoard = new TFMetaPictureBoardWrapper(bin, type);
        } catch (Throwable t) {
            Log.e("TFDirectDrawable", "Error creating PictureBoard for MetaFile");
            t.printStackTrace();
        }
    }

    /**
     * @return the metafile rendered at the size, or null when it cannot be rendered
     */
    protected Drawable render(int width, int height) {
        // Empty or inverted bounds have no pixels to render.
        if (pictureBoard == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            return pictureBoard.getBufferedImage(width, height, new TFImageProperties());
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // copyBounds returns a copy, so giving it to the rendered image leaves this drawable's
        // bounds untouched.
        Rect bounds = copyBounds();
        Drawable image = render(bounds.width(), bounds.height());
        if (image != null) {
            image.setBounds(bounds);
            // Alpha is applied on every draw because the rendered image may be a new object each
            // time.
            image.setAlpha(alpha);
            image.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the framework that there is no intrinsic width.
        return pictureBoard != null ? pictureBoard.getOrgWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return pictureBoard != null ? pictureBoard.getOrgHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
