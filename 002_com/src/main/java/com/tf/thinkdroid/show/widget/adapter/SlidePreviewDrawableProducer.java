/*
 * Renders a slide preview for AsyncSlidePreviewDrawableAdapter from a slide id, but only when the
 * id still maps to an index and the slide exists. The slide must also be visible in the slides
 * view or already have a stored preview to replace. In every other case it returns null, so
 * off-screen slides without a preview are not rendered. After rendering, it asks the adapter to
 * refresh previews around the slide's index.
 */
package com.tf.thinkdroid.show.widget.adapter;

import android.graphics.drawable.Drawable;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;

final class SlidePreviewDrawableProducer implements AsyncDataProvider.Producer {
    private final AsyncSlidePreviewDrawableAdapter asyncSlideDrawableAdapter;
    
    SlidePreviewDrawableProducer(AsyncSlidePreviewDrawableAdapter asyncSlideDrawableAdapter) {
        this.asyncSlideDrawableAdapter = asyncSlideDrawableAdapter;
    }
    
    @Override
    public void cancel(int requestId) {
    }

    @Override
    public Object produce(int requestId) throws Exception {
        Drawable result = null;
        int slideIndex = asyncSlideDrawableAdapter.getDocument().convertSlideIdToIndex(requestId);
        if (slideIndex != -1) {
            Slide slide = asyncSlideDrawableAdapter.getDocument().findSlideById(requestId);
            if (slide != null) {
                // Visibility is checked when the request is produced, so a slide scrolled away
                // since queuing is skipped unless it already has a preview.
                boolean visible = asyncSlideDrawableAdapter.isVisibleIndex(slideIndex);
                Drawable slidePreview = asyncSlideDrawableAdapter.mBitmapStorage.getSlidePreview(requestId);
                // 현재 화면에 보이는 Slide이거나 혹은 이미 생성 된 경우에만 생성 한다.
                if(visible || slidePreview != null) {
                    // This can still be null when the storage has no bitmap or drawing fails.
                    result = asyncSlideDrawableAdapter.createSlidePreviewDrawable(slide);
                    asyncSlideDrawableAdapter.checkDrawableCount(slideIndex, asyncSlideDrawableAdapter.mRange);
                }
            }
        }
        return result;
    }
}
