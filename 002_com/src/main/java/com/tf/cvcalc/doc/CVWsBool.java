package com.tf.cvcalc.doc;

/**
 * This structure defines the layout of the onscreen elements of the spreadsheet.
 */
public final class CVWsBool {

    //***** Properties *****//

    /**
     * Indicated this worksheet is a dialog worksheet
     */
    public boolean dialogSheet;

    /**
     * Indicated whether to show the automatic page breaks. default: true
     */
    public boolean showAutoBreaks = true;

    /**
     * Indicates that the rows & columns sums are place to the right & below the data.
     */
    public boolean rowSumsBelow = true;    
    /**
     * Read together with rowSumsBelow; both default to true.
     */
    public boolean colSumsRight = true;

    /**
     * An indicator to the application that this worksheet has cell styles.
     */
    public boolean applyStyles;

    /**
     * aee and afe are stored as they are read, and nothing here reads them back.
     */
    public boolean aee;

    public boolean afe;

    /**
     * True indicates the display of outlining level buttons.
     */
    public boolean displayGuts;

    //***** Methods *****//

    //////////////// getter/setter ////////////////

    public final void setApplyStyles(boolean applyStyles) {
        this.applyStyles = applyStyles;
    }

    public final void setRowSumsBelow(boolean rowSumsBelow) {
        this.rowSumsBelow = rowSumsBelow;
    }

    public final void setColSumsRight(boolean colSumsRight) {
        this.colSumsRight = colSumsRight;
    }
}
