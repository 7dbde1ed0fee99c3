package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.spreadsheet.doc.text.Strun;

/**
 * One comment read from a worksheet's comments part: the cell it belongs to, its text and the
 * text's formatting runs.
 */
public final class CommentData {

    public int row;
    public int col;
    public String comment;
    public Strun[] struns;

    /**
     * Fields are set one by one after construction. Until then they are null or 0.
     */
    public CommentData() {
    }
}
