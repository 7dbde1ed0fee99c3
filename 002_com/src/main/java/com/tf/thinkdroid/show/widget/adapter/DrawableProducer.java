/*
 * Builds a slide drawable for AsyncSlideDrawableAdapter from a slide id: it finds the slide,
 * renders it at the adapter's slide width and height, and then, if the id still maps to an index,
 * lets the adapter refresh drawables around that index using its range. A slide id not found in
 * the document yields null.
 */
package com.tf.thinkdroid.show.widget.adapter;

import android.graphics.drawable.Drawable;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;

/**
 * Producer for {@link AsyncSlideDrawableAdapter}.
 */
final class DrawableProducer implements AsyncDataProvider.Producer {
    private final AsyncSlideDrawableAdapter asyncSlideDrawableAdapter;
    
    DrawableProducer(AsyncSlideDrawableAdapter asyncSlideDrawableAdapter) {
        this.asyncSlideDrawableAdapter = asyncSlideDrawableAdapter;
    }

    @Override
    public final void cancel(int requestId) {
    }

    @Override
    public final Object produce(int requestId) throws Exception {
        Drawable result = null;
        Slide slide = asyncSlideDrawableAdapter.getDocument().findSlideById(requestId);
        if (slide != null) {
            result = asyncSlideDrawableAdapter.createSlideDrawableAsBitmap(slide,
                    asyncSlideDrawableAdapter.mSlideWidth, asyncSlideDrawableAdapter.mSlideHeight);
            // An index of -1 means the id has no position in the document, and then no refresh is
            // done.
            int slideIndex = asyncSlideDrawableAdapter.getDocument().convertSlideIdToIndex(requestId);
            if (slideIndex != -1) {
                asyncSlideDrawableAdapter.checkDrawableCount(slideIndex, asyncSlideDrawableAdapter.mRange);
            }
        }
        
        return result;
    }
}
