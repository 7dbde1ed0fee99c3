package com.tf.show.doc.drawingmodel;

import com.tf.show.doc.PageSetup;

import java.awt.geom.Rectangle2D;

public class DefaultShapeConstants {

    public static final int CENTER_TITLE = 0;
    public static final int CENTER_SUBTITLE = 1;
    public static final Rectangle2D TITLE = null;
    public static final int OBJECT = 3;
    public static final int SECTION_TITLE = 4;
    public static final int SECTION_BODY = 5;
    public static final int LEFT_HALF_OBJECT = 6;
    public static final int RIGHT_HALF_OBJECT = 7;
    public static final int QUARTER_BODY_1 = 8;
    public static final int QUARTER_BODY_2 = 9;
    public static final int QUARTER_BODY_3 = 10;
    public static final int QUARTER_BODY_4 = 11;
    public static final int CAPTION_TITLE = 12;
    public static final int CAPTION_BODY = 13;
    public static final int CAPTION_HALF_BODY = 14;
    public static final int PICTURE_TITLE = 15;
    public static final int PICTURE = 16;
    public static final int PICTURE_BODY = 17;
    public static final int VERTICAL_BODY = 18;
    public static final int VERTICAL_TITLE = 19;
    public static final int VERTICAL_BODY_2 = 20;
    public static final int QUARTER_OBJECT_2 = 21;
    public static final int QUARTER_OBJECT_4 = 22;
    public static final int QUARTER_OBJECT_1 = 23;
    public static final int QUARTER_OBJECT_3 = 24;
    public static final int TOP_HALF_OBJECT = 25;
    public static final int BOTTOM_HALF_OBJECT = 26;
    public static final int VERTICAL_BODY_3 = 27;
    public static final int CHART = 28;
    public static final int VERTICAL_RIGHT_HALF_BODY = 29;
    public static final DefaultShapeConstants BODY = null;
    public static final DefaultShapeConstants DATEANDTIME = null;
    public static final DefaultShapeConstants FOOTER = null;
    public static final DefaultShapeConstants SLIDENUMBER = null;

    private Object placeholderProp;
    private Object textType;
    private Object defaultPageSetupBounds;

    public Object getPlaceholderProp() {
        return placeholderProp;
    }

    public Object getTextType() {
        return textType;
    }

    public Object getDefaultPageSetupBounds() {
        return defaultPageSetupBounds;
    }

    public Object getBounds(PageSetup pageSetup) {
        throw new UnsupportedOperationException("getBounds");
    }
}
