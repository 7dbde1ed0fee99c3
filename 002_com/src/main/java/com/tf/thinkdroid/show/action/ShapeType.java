/*
 * Pairs each of 96 shape-picker entries with a drawable icon and an integer shape index. The
 * constants sit in six groups of sixteen, one group per drawing_ic_pageN resource set, so ordinal
 * order follows page and then position. For a constant on page p at position n, ordinal = (p - 1)
 * * 16 + (n - 1). For example, SHAPE20 uses drawing_ic_page2_5, and (2 - 1) * 16 + (5 - 1) = 20.
 * Both values are kept unchanged in package-private final fields with no accessors.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;

/**
 * Package-private, so only classes in this package can name the constants. Inserting or reordering
 * entries shifts every later ordinal and changes which page and position each ordinal maps to.
 */
enum ShapeType {

    /**
     * Page 1. The shape indexes are not in ascending order, so no index can be derived from an
     * ordinal; each pairing is fixed only by its own constant.
     */
    SHAPE0(R.drawable.drawing_ic_page1_1, 20),
    /**
     * 0x40000014 keeps SHAPE0's value 20 (0x14) in its low bits and adds bit 30, so it stays
     * positive but differs from 20.
     */
    SHAPE1(R.drawable.drawing_ic_page1_2, 0x40000014),
    /**
     * 0xC0000014 also sets bit 31, which makes this int negative (-1073741804). Comparisons or
     * range checks on shapeIndex must allow negative values.
     */
    SHAPE2(R.drawable.drawing_ic_page1_3, 0xC0000014),
    SHAPE3(R.drawable.drawing_ic_page1_4, 1),
    SHAPE4(R.drawable.drawing_ic_page1_5, 7),
    SHAPE5(R.drawable.drawing_ic_page1_6, 8),
    SHAPE6(R.drawable.drawing_ic_page1_7, 4),
    SHAPE7(R.drawable.drawing_ic_page1_8, 2),
    SHAPE8(R.drawable.drawing_ic_page1_9, 9),
    SHAPE9(R.drawable.drawing_ic_page1_10, 5),
    SHAPE10(R.drawable.drawing_ic_page1_11, 6),
    SHAPE11(R.drawable.drawing_ic_page1_12, 3),
    SHAPE12(R.drawable.drawing_ic_page1_13, 10),
    SHAPE13(R.drawable.drawing_ic_page1_14, 11),
    SHAPE14(R.drawable.drawing_ic_page1_15, 56),
    SHAPE15(R.drawable.drawing_ic_page1_16, 22),
    
    /**
     * Page 2 starts at ordinal 16. The same sixteen-per-page layout repeats through page 6, which
     * ends with SHAPE95 at position 16.
     */
    SHAPE16(R.drawable.drawing_ic_page2_1, 16),
    SHAPE17(R.drawable.drawing_ic_page2_2, 84),
    SHAPE18(R.drawable.drawing_ic_page2_3, 65),
    SHAPE19(R.drawable.drawing_ic_page2_4, 96),
    SHAPE20(R.drawable.drawing_ic_page2_5, 23),
    SHAPE21(R.drawable.drawing_ic_page2_6, 57),
    SHAPE22(R.drawable.drawing_ic_page2_7, 95),
    SHAPE23(R.drawable.drawing_ic_page2_8, 74),
    SHAPE24(R.drawable.drawing_ic_page2_9, 73),
    SHAPE25(R.drawable.drawing_ic_page2_10, 183),
    SHAPE26(R.drawable.drawing_ic_page2_11, 184),
    SHAPE27(R.drawable.drawing_ic_page2_12, 12),
    SHAPE28(R.drawable.drawing_ic_page2_13, 19),
    SHAPE29(R.drawable.drawing_ic_page2_14, 185),
    SHAPE30(R.drawable.drawing_ic_page2_15, 186),
    SHAPE31(R.drawable.drawing_ic_page2_16, 21),
    
    SHAPE32(R.drawable.drawing_ic_page3_1, 85),
    SHAPE33(R.drawable.drawing_ic_page3_2, 86),
    SHAPE34(R.drawable.drawing_ic_page3_3, 87),
    SHAPE35(R.drawable.drawing_ic_page3_4, 88),
    SHAPE36(R.drawable.drawing_ic_page3_5, 13),
    SHAPE37(R.drawable.drawing_ic_page3_6, 66),
    SHAPE38(R.drawable.drawing_ic_page3_7, 68),
    SHAPE39(R.drawable.drawing_ic_page3_8, 67),
    SHAPE40(R.drawable.drawing_ic_page3_9, 69),
    SHAPE41(R.drawable.drawing_ic_page3_10, 70),
    SHAPE42(R.drawable.drawing_ic_page3_11, 76),
    SHAPE43(R.drawable.drawing_ic_page3_12, 182),
    SHAPE44(R.drawable.drawing_ic_page3_13, 91),
    SHAPE45(R.drawable.drawing_ic_page3_14, 101),
    SHAPE46(R.drawable.drawing_ic_page3_15, 89),
    SHAPE47(R.drawable.drawing_ic_page3_16, 90),
    
    SHAPE48(R.drawable.drawing_ic_page4_1, 102),
    SHAPE49(R.drawable.drawing_ic_page4_2, 103),
    SHAPE50(R.drawable.drawing_ic_page4_3, 104),
    SHAPE51(R.drawable.drawing_ic_page4_4, 105),
    SHAPE52(R.drawable.drawing_ic_page4_5, 93),
    SHAPE53(R.drawable.drawing_ic_page4_6, 94),
    SHAPE54(R.drawable.drawing_ic_page4_7, 15),
    SHAPE55(R.drawable.drawing_ic_page4_8, 55),
    SHAPE56(R.drawable.drawing_ic_page4_9, 78),
    SHAPE57(R.drawable.drawing_ic_page4_10, 77),
    SHAPE58(R.drawable.drawing_ic_page4_11, 79),
    SHAPE59(R.drawable.drawing_ic_page4_12, 80),
    SHAPE60(R.drawable.drawing_ic_page4_13, 81),
    SHAPE61(R.drawable.drawing_ic_page4_14, 82),
    SHAPE62(R.drawable.drawing_ic_page4_15, 83),
    SHAPE63(R.drawable.drawing_ic_page4_16, 99),
    
    SHAPE64(R.drawable.drawing_ic_page5_1, 71),
    SHAPE65(R.drawable.drawing_ic_page5_2, 72),
    SHAPE66(R.drawable.drawing_ic_page5_3, 187),
    SHAPE67(R.drawable.drawing_ic_page5_4, 321),
    SHAPE68(R.drawable.drawing_ic_page5_5, 58),
    SHAPE69(R.drawable.drawing_ic_page5_6, 59),
    SHAPE70(R.drawable.drawing_ic_page5_7, 92),
    SHAPE71(R.drawable.drawing_ic_page5_8, 60),
    SHAPE72(R.drawable.drawing_ic_page5_9, 54),
    SHAPE73(R.drawable.drawing_ic_page5_10, 53),
    SHAPE74(R.drawable.drawing_ic_page5_11, 108),
    SHAPE75(R.drawable.drawing_ic_page5_12, 107),
    SHAPE76(R.drawable.drawing_ic_page5_13, 97),
    SHAPE77(R.drawable.drawing_ic_page5_14, 98),
    SHAPE78(R.drawable.drawing_ic_page5_15, 64),
    SHAPE79(R.drawable.drawing_ic_page5_16, 188),
    
    SHAPE80(R.drawable.drawing_ic_page6_1, 61),
    SHAPE81(R.drawable.drawing_ic_page6_2, 62),
    SHAPE82(R.drawable.drawing_ic_page6_3, 63),
    SHAPE83(R.drawable.drawing_ic_page6_4, 106),
    SHAPE84(R.drawable.drawing_ic_page6_5, 47),
    SHAPE85(R.drawable.drawing_ic_page6_6, 48),
    SHAPE86(R.drawable.drawing_ic_page6_7, 49),
    SHAPE87(R.drawable.drawing_ic_page6_8, 44),
    SHAPE88(R.drawable.drawing_ic_page6_9, 45),
    SHAPE89(R.drawable.drawing_ic_page6_10, 46),
    SHAPE90(R.drawable.drawing_ic_page6_11, 41),
    SHAPE91(R.drawable.drawing_ic_page6_12, 42),
    SHAPE92(R.drawable.drawing_ic_page6_13, 43),
    SHAPE93(R.drawable.drawing_ic_page6_14, 50),
    SHAPE94(R.drawable.drawing_ic_page6_15, 51),
    SHAPE95(R.drawable.drawing_ic_page6_16, 52);
    
    
    /**
     * Drawable resource id from R for this entry.
     */
    final int resourceId;
    /**
     * Shape index exactly as written in the constant list. Nothing in the enum checks that indexes
     * are unique, and finding a constant from an index means scanning values().
     */
    final int shapeIndex;
    
    /**
     * Stores the resource id and shape index as given; this runs once per constant when the enum
     * class initializes.
     */
    ShapeType(int r, int s) {
        resourceId = r;
        shapeIndex = s;
    }
}
