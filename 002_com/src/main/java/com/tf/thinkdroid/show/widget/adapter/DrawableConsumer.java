/*
 * Receives each drawable produced for AsyncSlideDrawableAdapter and, through the adapter's
 * mHandler, stores it in the adapter's async helper under its slide id. It then tells listeners
 * that the slide at the matching index changed. A slide id that no longer maps to an index is
 * still stored but fires no event.
 */
package com.tf.thinkdroid.show.widget.adapter;

import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;

/**
 * Consumer for {@link AsyncSlideDrawableAdapter}.
 */
final class DrawableConsumer implements AsyncDataProvider.Consumer {
    private AsyncSlideDrawableAdapter asyncSlideDrawableAdapter;
    
    DrawableConsumer(AsyncSlideDrawableAdapter asyncSlideDrawableAdapter) {
        this.asyncSlideDrawableAdapter = asyncSlideDrawableAdapter;
    }

    @Override
    public final void consume(final int requestId, Object obj) {
        final Object produceResult = obj;

        final Drawable drawable = (Drawable) produceResult;
        final AsyncSlideDrawableAdapter adapter = this.asyncSlideDrawableAdapter;
        // The store and the event run later in the posted Runnable, not in this call; any failure
        // there is only logged.
        adapter.mHandler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    adapter.mAsyncHelper.putData(requestId, drawable);

                    int slideIndex = adapter.getDocument().convertSlideIdToIndex(requestId);
                    if (slideIndex != -1){
                        adapter.fireDrawableChangeEvent(1, slideIndex);                        
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes no action for a failed request.
     */
    @Override
    public final void handleException(int requestId) {
    }
}
