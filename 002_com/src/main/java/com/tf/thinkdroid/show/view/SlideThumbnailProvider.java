package com.tf.thinkdroid.show.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Dimension;

/**
 * The slide thumbnail Provider.
 */

public final class SlideThumbnailProvider {

    /**
     * Creates the slide thumbnail.
     * 
     * @param context
     * @param slide
     * @param tWidth : The width of thumbnail
     * @param tHeight : The height of thumbnail
     * @param config : The config for thumbnail
     * @return bitmap containing the slide, or null if it could not be created
     */
    public static final Bitmap createThumbnailAsBitmap(final Context context,
            final Slide slide, 
            final int tWidth, /* The width of thumbnail */
            final int tHeight, /* The heith of thumbnail */
            final Bitmap.Config config /* The config for thumbnail */) {
        
        Bitmap thumbnail = null;
        int viewWidth = 0;
        int viewHeight = 0;
        float slideWidth = 0.0f;
        float slideHeight = 0.0f;
        
        // If the slide is null or either size is not positive, no bitmap is made and null is
        // returned.
        if (slide != null && tWidth > 0 && tHeight > 0) {
            Dimension slideSize = slide.getSize(); /* slide width/height of TWIPS */
                        
            /* slide width/height in pixels */
            slideWidth = ShowUtils.twipToPixel(slideSize.width);
            slideHeight = ShowUtils.twipToPixel(slideSize.height);
                
            /* 
             * Scales the slide by the larger side of the thumbnail.
             */
            
            float ratio;
            // The longer side of the requested size sets the scale, so the other side follows the
            // slide's aspect ratio and may differ from the request. Example: 200x100 on a 960x720
            // slide gives a ratio of 200/960, so the result is 200x150.
            if (tWidth > tHeight) {
                ratio = (float) tWidth / slideWidth;
            } else {
                ratio = (float) tHeight / slideHeight;
            }
            final int tempW = Math.round(slideWidth * ratio);
            final int tempH = Math.round(slideHeight * ratio);
            
            try {
                // Running out of memory leaves the thumbnail null, and null is returned.
                thumbnail = Bitmap.createBitmap(tempW, tempH, config);  
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            viewWidth = tempW;
            viewHeight = tempH;         
        }
       
        if (thumbnail != null) {    
            Canvas canvas = new Canvas(thumbnail);
            
            canvas.save();
            // The scale is worked out from the rounded bitmap size, so the slide fills the bitmap
            // exactly.
            float scaleWidth = (float)viewWidth / slideWidth;
            float scaleHeight = (float)viewHeight / slideHeight;
            canvas.scale(scaleWidth, scaleHeight);            
            
            SlideRenderer renderer = new SlideRenderer(context);
            try {
                // If rendering fails, the partly drawn bitmap is still returned.
                renderer.drawSlide(canvas, slide, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            canvas.restore();
        }
        
        return thumbnail;
    }
}
