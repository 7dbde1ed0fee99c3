package com.tf.show.doc;

public class SlideLayoutType {

    public static final SlideLayoutType DEFAULT = null;
    public static final SlideLayoutType OBJECT = null;
    public static final SlideLayoutType TITLE = null;
    public static final SlideLayoutType VERTICAL_TEXT = null;
    public static final SlideLayoutType TABLE = null;
    public static final SlideLayoutType TITLE_AND_OBJECT = null;
    public static final SlideLayoutType TITLE_ONLY = null;
    public static final SlideLayoutType TEXT_AND_CLIP_ART = null;
    public static final SlideLayoutType TEXT_AND_MEDIA = null;
    public static final SlideLayoutType TEXT_AND_OBJECT = null;
    public static final SlideLayoutType TWO_OBJECTS = null;
    public static final SlideLayoutType CLIP_ART_AND_VERTICAL_TEXT = null;
    public static final SlideLayoutType CLIP_ART_AND_TEXT = null;
    public static final SlideLayoutType MEDIA_AND_TEXT = null;
    public static final SlideLayoutType OBJECT_AND_TEXT = null;
    public static final SlideLayoutType TEXT_OVER_OBJECT = null;
    public static final SlideLayoutType OBJECT_OVER_TEXT = null;
    public static final SlideLayoutType TEXT_AND_TWO_OBJECTS = null;
    public static final SlideLayoutType OBJECT_AND_TWO_OBJECT = null;
    public static final SlideLayoutType TWO_OBJECTS_AND_TEXT = null;
    public static final SlideLayoutType TWO_OBJECTS_AND_OBJECT = null;
    public static final SlideLayoutType TWO_OBJECTS_OVER_TEXT = null;
    public static final SlideLayoutType FOUR_OBJECTS = null;
    public static final SlideLayoutType VERTICAL_TITLE_AND_TEXT = null;
    public static final SlideLayoutType VERTICAL_TITLE_AND_TEXT_OVER_CHART = null;
    public static final SlideLayoutType BLANK = null;
    public static final int SECTION_HEADER = 26;
    public static final int TWO_TEXT_AND_TWO_OBJECTS = 27;
    public static final int TITLE_OBJECT_AND_CAPTION = 28;
    public static final int PICTURE_AND_CAPTION = 29;

    public Object value() {
        throw new UnsupportedOperationException("value");
    }

    public static SlideLayoutType fromValue(String text) {
        throw new UnsupportedOperationException("fromValue");
    }
}
