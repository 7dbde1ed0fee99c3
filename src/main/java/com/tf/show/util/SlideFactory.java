package com.tf.show.util;

import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

public class SlideFactory {

    public static void copySlideProperties(Master master, Master master2) {
        throw new UnsupportedOperationException("copySlideProperties");
    }

    public static Slide createSlide(ShowDoc showDoc, Layout layout) {
        throw new UnsupportedOperationException("createSlide");
    }
}
