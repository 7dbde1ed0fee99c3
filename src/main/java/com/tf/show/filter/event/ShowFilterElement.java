package com.tf.show.filter.event;

public class ShowFilterElement {

    public static final int SLIDE = 0;
    public static final int PRESENTATION = 1;
}
