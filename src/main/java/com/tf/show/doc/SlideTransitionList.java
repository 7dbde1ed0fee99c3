package com.tf.show.doc;

import com.tf.show.doc.SlideTransitionList.TransitionProperty;

public class SlideTransitionList {

    public Object transitionList;

    public TransitionProperty getTransitionProperties(int index) {
        throw new UnsupportedOperationException("getTransitionProperties");
    }
}
