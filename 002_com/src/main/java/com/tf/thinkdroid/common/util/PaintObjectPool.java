/*
 * Recycles Paint objects through one shared static pool. releasePaint resets a paint and turns
 * anti-aliasing on before returning it to the pool, and getPaint hands one back or builds a new
 * one when the pool yields null. Paints from the pool therefore always have anti-aliasing on,
 * while new ones follow TFConfiguration.ANTI_ALIAS.
 */
package com.tf.thinkdroid.common.util;

import android.graphics.Paint;

import com.tf.common.util.ObjectPool;
import com.tf.thinkdroid.common.app.TFConfiguration;

public final class PaintObjectPool extends ObjectPool {
    private static PaintObjectPool pool;

    static {
        pool = new PaintObjectPool();
    }

    /**
     * Routes the base-class release through the Paint overload, so any object released here must
     * be a Paint.
     */
    @Override
    public final void release(Object obj) {
        release((Paint)obj);
    }

    private void release(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        super.release(paint);
    }

    public static void releasePaint(Paint paint) {
        pool.release(paint);
    }

    public static Paint getPaint() {
        Paint paint = (Paint)pool.get();
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(TFConfiguration.ANTI_ALIAS);
        }
        return paint;
    }
}
