package com.tf.show.doc;

/**
 * The kinds of slide layout, with their value in presentation XML and their layout code in the
 * binary format (-1 where that format has none).
 */
public enum SlideLayoutType {
    /**
     * Several kinds share one binary code (1, 8, 9, 10 and 11 each stand for more than one), so a
     * code does not tell the kind back. Kinds with -1 have no binary counterpart.
     */
    DEFAULT("cust", -1),
    TITLE("title", 0),
    TEXT("tx", 1),
    TITLE_AND_OBJECT("obj", 1),
    OBJECT("objOnly", 15),
    TWO_COLUMN_TEXT("twoColTx", 8),
    TABLE("tbl", -1),
    TEXT_AND_CHART("txAndChart", -1),
    CHART_AND_TEXT("chartAndTx", -1),
    DIAGRAM("dgm", -1),
    CHART("chart", -1),
    TEXT_AND_CLIP_ART("txAndClipArt", -1),
    CLIP_ART_AND_TEXT("clipArtAndTx", -1),
    TITLE_ONLY("titleOnly", 7),
    BLANK("blank", 16),
    TEXT_AND_OBJECT("txAndObj", 8),
    OBJECT_AND_TEXT("objAndTx", 8),
    TEXT_AND_MEDIA("txAndMedia", -1),
    MEDIA_AND_TEXT("mediaAndTx", -1),
    OBJECT_OVER_TEXT("objOverTx", 9),
    TEXT_OVER_OBJECT("txOverObj", 9),
    TEXT_AND_TWO_OBJECTS("txAndTwoObj", 10),
    TWO_OBJECTS_AND_TEXT("twoObjAndTx", 11),
    TWO_OBJECTS_OVER_TEXT("twoObjOverTx", 13),
    FOUR_OBJECTS("fourObj", 14),
    VERTICAL_TEXT("vertTx", -1),
    CLIP_ART_AND_VERTICAL_TEXT("clipArtAndVertTx", -1),
    VERTICAL_TITLE_AND_TEXT("vertTitleAndTx", 17),
    VERTICAL_TITLE_AND_TEXT_OVER_CHART("vertTitleAndTxOverChart", 18),
    TWO_OBJECTS("twoObj", 8),
    OBJECT_AND_TWO_OBJECT("objAndTwoObj", 10),
    TWO_OBJECTS_AND_OBJECT("twoObjAndObj", 11),
    SECTION_HEADER("secHead", -1),
    TWO_TEXT_AND_TWO_OBJECTS("twoTxTwoObj", -1),
    TITLE_OBJECT_AND_CAPTION("objTx", -1),
    PICTURE_AND_CAPTION("picTx", -1);

    private final String value;
    private final int index;

    SlideLayoutType(String value, int index) {
        this.value = value;
        this.index = index;
    }

    /** Returns the value written in presentation XML. */
    public String value() {
        return value;
    }

    /** Returns the layout code of the binary format, or -1. */
    public int getIndex() {
        return index;
    }

    /**
     * Returns the kind with the given XML value.
     *
     * @throws IllegalArgumentException for an unknown value
     */
    public static SlideLayoutType fromValue(String v) {
        // The match on the XML value is exact and case-sensitive. A null value matches nothing and
        // also ends in IllegalArgumentException.
        for (SlideLayoutType t : values()) {
            if (t.value.equals(v)) {
                return t;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
