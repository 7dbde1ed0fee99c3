package com.tf.show.doc.table.style;

/**
 * The parts of a table a table style gives their own look, with their element names in table
 * style XML.
 */
public enum TableStyleElement {
    Whole_Table("wholeTbl"),
    Band_1_Horizontal("band1H"),
    Band_2_Horizontal("band2H"),
    Band_1_Vertical("band1V"),
    Band_2_Vertical("band2V"),
    Last_Colume("lastCol"),
    First_Colume("firstCol"),
    Last_Row("lastRow"),
    SouthEast_Cell("seCell"),
    SouthWest_Cell("swCell"),
    First_Row("firstRow"),
    NorthEast_Cell("neCell"),
    NorthWest_Cell("nwCell");

    /**
     * getName returns these, so each must match its element name in table style XML exactly, for
     * example "band1H".
     */
    private final String name;

    TableStyleElement(String name) {
        this.name = name;
    }

    /** Returns the element name of the part. */
    public String getName() {
        return name;
    }
}
