package com.tf.show.doc.text;

public class MasterStyleTextType {

    public static final MasterStyleTextType TITLE = null;
    public static final MasterStyleTextType BODY = null;
    public static final MasterStyleTextType OTHER = null;
    public static final int DATEANDTIME = 3;
    public static final int FOOTER = 4;
    public static final int SLIDENUMBER = 5;
    public static final MasterStyleTextType DEFAULT = null;
    public static final MasterStyleTextType TEXTBODY_LSTSTYLE = null;

    public String getLevelName(int index) {
        throw new UnsupportedOperationException("getLevelName");
    }

    public static MasterStyleTextType getMasterTextStyleType(int index) {
        throw new UnsupportedOperationException("getMasterTextStyleType");
    }

    public static MasterStyleTextType getMasterTextStyleByTextType(int index) {
        throw new UnsupportedOperationException("getMasterTextStyleByTextType");
    }

    public static MasterStyleTextType getMasterTextStyleUseBinaryFilter(int index) {
        throw new UnsupportedOperationException("getMasterTextStyleUseBinaryFilter");
    }

    public String name() {
        throw new UnsupportedOperationException("name");
    }
}
