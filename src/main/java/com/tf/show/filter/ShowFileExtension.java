package com.tf.show.filter;

public class ShowFileExtension {

    public static final int POT = 0;
    public static final int PPS = 1;
    public static final int POTX = 2;
    public static final int PPSX = 3;

    private ShowFileFormat format;
    private String string;

    public static ShowFileExtension get(String text) {
        throw new UnsupportedOperationException("get");
    }

    public ShowFileFormat getFormat() {
        return format;
    }

    public String getString() {
        return string;
    }
}
