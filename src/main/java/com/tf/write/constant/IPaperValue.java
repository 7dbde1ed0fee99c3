package com.tf.write.constant;

/**
 * The page orientations of WordprocessingML (2003 XML).
 */
public interface IPaperValue
{
    /**
     * Paper codes (the Windows paper size numbers): letter, legal, executive, A4, A3, A5, B4, B5,
     * envelope #10, DL, C5, B5 and Monarch. The row of a code is the row of its size in PAPER_SIZE.
     */
    public static final int[] CODE_INDEX_VALUE = { 1, 5, 7, 9, 8, 11, 12, 13, 20, 27, 28, 34, 37 };
    /** Width and height of each paper of CODE_INDEX_VALUE, in twips, portrait. */
    public static final int[][] PAPER_SIZE = {
        { 12240, 15840 }, { 12240, 20160 }, { 10440, 15120 }, { 11906, 16838 }, { 16838, 23811 },
        { 8391, 11906 }, { 14570, 20636 }, { 10318, 14570 }, { 5940, 13680 }, { 6237, 12474 },
        { 9185, 12983 }, { 9978, 14173 }, { 5580, 10800 },
    };
    /** Page orientations. */
    public static final String[] ORIENT_NAME = { "portrait", "landscape" };
}
