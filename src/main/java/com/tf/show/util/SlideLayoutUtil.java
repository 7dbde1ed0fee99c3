package com.tf.show.util;

import com.tf.drawing.IShape;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.Slide;

public class SlideLayoutUtil {

    public static void addPlaceholder(Slide slide, int index) {
        throw new UnsupportedOperationException("addPlaceholder");
    }

    public static boolean isCompositeMaster(Layout layout) {
        throw new UnsupportedOperationException("isCompositeMaster");
    }

    public static void setResolveParent(Slide slide, Layout layout, boolean flag, boolean flag2) {
        throw new UnsupportedOperationException("setResolveParent");
    }

    public static void addPlaceholder(Slide slide, IShape iShape, int index) {
        throw new UnsupportedOperationException("addPlaceholder");
    }

    public static void setResolveParent(Layout layout, Master master) {
        throw new UnsupportedOperationException("setResolveParent");
    }
}
