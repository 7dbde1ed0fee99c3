/*
 * Takes each preview drawable produced for AsyncSlidePreviewDrawableAdapter and, on the activity's
 * UI thread, adds it to the bitmap storage under its slide id. It then fires a per-slide change
 * event of type 1 for the slide's current index. The event is skipped when the id no longer maps
 * to an index, and any failure is only logged.
 */
package com.tf.thinkdroid.show.widget.adapter;

import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;

final class SlidePreviewDrawableConsumer implements AsyncDataProvider.Consumer {
    private AsyncSlidePreviewDrawableAdapter asyncSlideDrawableAdapter;
    
    SlidePreviewDrawableConsumer(AsyncSlidePreviewDrawableAdapter asyncSlideDrawableAdapter) {
        this.asyncSlideDrawableAdapter = asyncSlideDrawableAdapter;
    }
    
    @Override
    public final void consume(final int requestId, Object obj) {
        final Object produceResult = obj;

        final Drawable drawable = (Drawable) produceResult;
        final AsyncSlidePreviewDrawableAdapter adapter = this.asyncSlideDrawableAdapter;
        
        // runOnUiThread keeps storage updates and listener calls on the UI thread, the same thread
        // stateChanged uses.
        adapter.mActivity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                try {
                    adapter.mBitmapStorage.addSlidePreview(requestId, drawable);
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
