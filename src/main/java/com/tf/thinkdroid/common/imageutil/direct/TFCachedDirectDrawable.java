package com.tf.thinkdroid.common.imageutil.direct;

import android.graphics.drawable.Drawable;

import com.seltatec.io.RoBinary;

/**
 * A {@link TFDirectDrawable} that keeps the picture rendered at the last size, so drawing again at
 * the same size does not render it again.
 */
public class TFCachedDirectDrawable extends TFDirectDrawable {

    private Drawable cached;
    /**
     * -1 never equals a real size, so the first render always happens.
     */
    private int cachedWidth = -1;
    private int cachedHeight = -1;

    public TFCachedDirectDrawable(RoBinary bin, int type) {
        super(bin, type);
    }

    @Override
    protected Drawable render(int width, int height) {
        // A null render is not remembered, so a failed render is tried again on every draw.
        if (cached == null || width != cachedWidth || height != cachedHeight) {
            cached = super.render(width, height);
            cachedWidth = width;
            cachedHeight = height;
        }
        return cached;
    }
}
