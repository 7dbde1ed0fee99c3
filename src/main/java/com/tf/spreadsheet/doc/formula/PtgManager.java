package com.tf.spreadsheet.doc.formula;

/**
 * Tests on formula token ids (ptgs). A classified token id carries its class in bits 5 and 6
 * (0x20 reference, 0x40 value, 0x60 array) and its kind in the low five bits.
 */
public final class PtgManager {

    private PtgManager() {
    }

    /** @return the class bits of a classified token (0x20, 0x40 or 0x60), 0 for the others */
    public static byte getPtgBase(byte ptg) {
        // Keeps only bits 5 and 6. For example, 0x44 and 0x64 give 0x40 and 0x60, and any id below
        // 0x20 gives 0.
        return (byte) (ptg & 0x60);
    }

    private static boolean isClassified(byte ptg, int kind) {
        // An id matches only when a class bit is set and the top bit is clear. So 0x24, 0x44 and
        // 0x64 all match kind 0x04, but 0x04 and 0x84 do not.
        return (ptg & 0x60) != 0 && (ptg & 0x1F) == kind && (ptg & 0x80) == 0;
    }

    /** Binary operators tAdd to tRange. */
    public static boolean isPtgBinaryOper(byte ptg) {
        // Classified ids are at least 0x20 and ids from 0x80 up are negative bytes, so neither can
        // fall in this range.
        return ptg >= 0x03 && ptg <= 0x11;
    }

    /** Unary operators tUplus, tUminus and tPercent. */
    public static boolean isPtgUnaryOper(byte ptg) {
        return ptg >= 0x12 && ptg <= 0x14;
    }

    /** Binary and unary operators. */
    public static boolean isPtgOper(byte ptg) {
        return isPtgBinaryOper(ptg) || isPtgUnaryOper(ptg);
    }

    /** Constant operands: tMissArg, tStr, tErr, tBool, tInt, tNum. */
    public static boolean isPtgConstant(byte ptg) {
        // These ids carry no class bits, so a classified 0x3C (tRefErr3d) is never taken for a
        // constant.
        return ptg == 0x16 || ptg == 0x17 || (ptg >= 0x1C && ptg <= 0x1F);
    }

    public static boolean isPtgArray(byte ptg) {
        return isClassified(ptg, 0x00);
    }

    public static boolean isPtgFunc(byte ptg) {
        return isClassified(ptg, 0x01);
    }

    public static boolean isPtgFuncVar(byte ptg) {
        return isClassified(ptg, 0x02);
    }

    public static boolean isPtgName(byte ptg) {
        return isClassified(ptg, 0x03);
    }

    public static boolean isPtgRef(byte ptg) {
        return isClassified(ptg, 0x04);
    }

    public static boolean isPtgArea(byte ptg) {
        return isClassified(ptg, 0x05);
    }

    public static boolean isPtgMemArea(byte ptg) {
        return isClassified(ptg, 0x06);
    }

    public static boolean isPtgMemErr(byte ptg) {
        return isClassified(ptg, 0x07);
    }

    public static boolean isPtgMemNoMem(byte ptg) {
        return isClassified(ptg, 0x08);
    }

    public static boolean isPtgMemFunc(byte ptg) {
        return isClassified(ptg, 0x09);
    }

    public static boolean isPtgRefErr(byte ptg) {
        return isClassified(ptg, 0x0A);
    }

    public static boolean isPtgAreaErr(byte ptg) {
        return isClassified(ptg, 0x0B);
    }

    public static boolean isPtgRefN(byte ptg) {
        return isClassified(ptg, 0x0C);
    }

    public static boolean isPtgAreaN(byte ptg) {
        return isClassified(ptg, 0x0D);
    }

    public static boolean isPtgMemAreaN(byte ptg) {
        return isClassified(ptg, 0x0E);
    }

    public static boolean isPtgMemNoMemN(byte ptg) {
        return isClassified(ptg, 0x0F);
    }

    public static boolean isPtgNameX(byte ptg) {
        return isClassified(ptg, 0x19);
    }

    /** A name of another book (tNameX). */
    public static boolean isPtgExternName(byte ptg) {
        // Same test as isPtgNameX, under the name the callers use.
        return isPtgNameX(ptg);
    }

    public static boolean isPtgRef3d(byte ptg) {
        return isClassified(ptg, 0x1A);
    }

    public static boolean isPtgArea3d(byte ptg) {
        return isClassified(ptg, 0x1B);
    }

    public static boolean isPtgRefErr3d(byte ptg) {
        return isClassified(ptg, 0x1C);
    }

    public static boolean isPtgAreaErr3d(byte ptg) {
        return isClassified(ptg, 0x1D);
    }

    /** The memory tokens other than tMemArea: tMemErr, tMemNoMem, tMemFunc, tMemAreaN, tMemNoMemN. */
    public static boolean isPtgMem(byte ptg) {
        // tMemArea (kind 0x06) is the one memory token left out.
        return isPtgMemErr(ptg) || isPtgMemNoMem(ptg) || isPtgMemFunc(ptg) || isPtgMemAreaN(ptg)
                || isPtgMemNoMemN(ptg);
    }
}
