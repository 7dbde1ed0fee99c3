package com.tf.thinkdroid.show.animation;

import com.tf.drawing.IShape;

import android.graphics.Bitmap;
import android.graphics.Point;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.view.animation.SlideShowExternalObjectScreen;

public class SlideShowAnimationUtils {

    public static Point getGapOfBlankArea(ShowActivity showActivity, float value, SlideShowExternalObjectScreen slideShowExternalObjectScreen) {
        throw new UnsupportedOperationException("getGapOfBlankArea");
    }

    public static float getFitZoom(ShowActivity showActivity, int index) {
        throw new UnsupportedOperationException("getFitZoom");
    }

    public static Bitmap getSlideBitmap(ShowActivity showActivity, Slide slide) {
        throw new UnsupportedOperationException("getSlideBitmap");
    }

    public static IShape findShape(ShowActivity showActivity, Slide slide, float value, int index, int index2) {
        throw new UnsupportedOperationException("findShape");
    }
}
