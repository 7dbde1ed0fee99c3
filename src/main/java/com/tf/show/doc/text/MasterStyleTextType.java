package com.tf.show.doc.text;

/**
 * The kinds of text a master keeps styles for. Each kind has one style per outline level, stored
 * under {@link #getLevelName(int)}.
 */
public enum MasterStyleTextType {
    TITLE,
    BODY,
    NOTES,
    OTHER,
    CENTER_BODY,
    CENTER_TITLE,
    HALF_BODY,
    QUARTER_BODY,
    DATEANDTIME,
    FOOTER,
    SLIDENUMBER,
    DEFAULT,
    TEXTBODY_LSTSTYLE;

    /**
     * Returns the key of this kind's style for the level, e.g. "TITLE0".
     */
    public String getLevelName(int level) {
        // The level is appended with no separator: BODY at level 2 gives "BODY2".
        return name() + level;
    }

    /**
     * Maps a placeholder type (1 title, 2 body, 3 date, 4 slide number, 5 footer, 6 header,
     * 7 centered title, 8 subtitle, 9 to 16 objects) to the kind of master text it takes.
     */
    public static MasterStyleTextType getMasterTextStyleType(int placeholderType) {
        // Types 6, 15 and any unlisted value give OTHER; 7 shares the title style, while 8 to 14
        // and 16 share the body style.
        switch (placeholderType) {
        case 1:
        case 7:
            return TITLE;
        case 2:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 16:
            return BODY;
        case 3:
            return DATEANDTIME;
        case 4:
            return SLIDENUMBER;
        case 5:
            return FOOTER;
        default:
            return OTHER;
        }
    }

    /**
     * Maps a text type (0 title, 1 body, 2 notes, 4 other, 5 centered body, 6 centered title,
     * 7 half body, 8 quarter body) to the kind of master text it takes.
     */
    public static MasterStyleTextType getMasterTextStyleByTextType(int textType) {
        // Type 3, type 4 and any unlisted value give OTHER; centered, half and quarter bodies
        // share BODY here, and centered titles share TITLE.
        switch (textType) {
        case 0:
        case 6:
            return TITLE;
        case 1:
        case 5:
        case 7:
        case 8:
            return BODY;
        case 2:
            return NOTES;
        default:
            return OTHER;
        }
    }

    /**
     * Maps the instance of a binary master style atom (a text type) to the kind it fills; the
     * centered and partial body types keep their own kinds there.
     */
    public static MasterStyleTextType getMasterTextStyleUseBinaryFilter(int textType) {
        // Unlike getMasterTextStyleByTextType, types 5 to 8 keep their own kinds here; 3, 4 and
        // any unlisted value give OTHER.
        switch (textType) {
        case 0:
            return TITLE;
        case 1:
            return BODY;
        case 2:
            return NOTES;
        case 5:
            return CENTER_BODY;
        case 6:
            return CENTER_TITLE;
        case 7:
            return HALF_BODY;
        case 8:
            return QUARTER_BODY;
        default:
            return OTHER;
        }
    }
}
