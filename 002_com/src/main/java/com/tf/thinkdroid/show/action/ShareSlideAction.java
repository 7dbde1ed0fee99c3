/*
 * Supplies the bitmap to share for the active slide. It reuses the view provider's slide drawable
 * when that is a BitmapDrawable and otherwise renders a new thumbnail.
 */
package com.tf.thinkdroid.show.action;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.view.SlideThumbnailProvider;

public final class ShareSlideAction extends IShareAction {

    /**
     * Create a new share slide action.
     * 
     * @param activity
     *        The editor activity.
     * @param dummy
     *        Ignored.
     */
    public ShareSlideAction(ShowEditorActivity activity, int dummy) {
        super(activity, R.id.show_action_share_slide);
    }

    @Override
    protected final Bitmap getBitmap(ShowEditorActivity activity) {

        Bitmap newBitmap = null;

        Drawable drawable;
        drawable = activity.getViewProvider().getSlideDrawable(activity.getCore().activeSlideIndex);

        if (drawable instanceof BitmapDrawable) {
            // In this case the returned Bitmap is the one the drawable holds, not a copy.
            newBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {

            // The fallback thumbnail is fixed at 493 by 385 pixels in ARGB_8888, whatever the
            // slide's own size.
            int thumbW = 493;
            int thumbH = 385;

            Bitmap.Config conf = Bitmap.Config.ARGB_8888;

            // Render a thumbnail of the active slide
            newBitmap = SlideThumbnailProvider.createThumbnailAsBitmap(activity, activity.getActiveSlide(), thumbW, thumbH, conf);
        }

        return newBitmap;
    }
}
