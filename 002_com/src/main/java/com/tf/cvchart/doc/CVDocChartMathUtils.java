/*
 * Static helpers for chart geometry and flags, with no shared state beyond the LOG_TEN_BASE_E
 * constant used by both log functions. They cover polar offsets, angle normalising, quadrant tests
 * and an ascending copy-sort of angles. They also convert boxed Double arrays, set and test 16-bit
 * masks, and map small alignment codes to fixed int constants.
 */
package com.tf.cvchart.doc;

/**
 * Utility class that contains all the basic math methods for the chart.
 * 
 */
public final class CVDocChartMathUtils {

    /**
     * Angle is in degrees; for example, radius 10 at 60 degrees gives an x offset of 5.0.
     */
    public static double calcXOffset(double radius, double angle) {
        return Math.cos(Math.toRadians(angle)) * radius;
    }

    public static double calcYOffset(double radius, double angle) {
        return Math.sin(Math.toRadians(angle)) * radius;
    }

    /**
     * Subtracts rotation plus angle from 90, then normalises. For example, rotation 0 and angle 30
     * give 450 - 30 = 420, which normalises to 60.
     */
    public static double getAbsoluteAngle(double rotation, double angle) {
        return normalizeAngle((90D + 360D) - (rotation + angle));
    }

    /**
     * The int cast truncates toward zero before dividing. For example, 725 gives next 2 and a
     * result of 5, while -30 gives next 0 and has 360 added, giving 330.
     */
    public static double normalizeAngle(double angle) {
        int next = (int) angle / 360;

        if (next == 0) {
            angle = angle < 0D ? angle + 360D : angle;
        } else {
            angle = angle - (next * 360);
        }
        return angle;
    }

    /**
     * Copies the input so the caller's array is left unchanged, then bubble-sorts the copy in
     * ascending order. The k + 1 check keeps the comparison inside the array on the last k.
     */
    public final static double[] sort(double[] angles) {
        
        double[] sortedAngles = new double[angles.length];
        
        for (int i = 0; i < angles.length; i++) {
            sortedAngles[i] = angles[i];
        }
        
        double temp;
        
        for (int i = 0; i < sortedAngles.length; i++) {
            
            for (int k = 0; k < sortedAngles.length; k++) {
                
                if (k + 1 <= sortedAngles.length - 1) {
                    
                    if (sortedAngles[k] > sortedAngles[k + 1]) {
                        temp = sortedAngles[k];
                        sortedAngles[k] = sortedAngles[k + 1];
                        sortedAngles[k + 1] = temp;
                    }
                }
            }
        }
        
        return sortedAngles;
    }

    /**
     * A null array gives null, and each null element becomes 0.0.
     */
    public static double[] convertDoubleObjToDouble(Double[] Array) {
        double[] tempDAry = null;
        if (Array == null) {
            tempDAry = null;
        } else {
            tempDAry = new double[Array.length];
            for (int i = 0; i < tempDAry.length; i++) {
                tempDAry[i] = Array[i] == null ? 0D : (Array[i]).doubleValue();
            }
        }
        return tempDAry;

    }

    /**
     * Sets the mask bits when setbit is true and clears them otherwise. The result is narrowed
     * back to short.
     */
    public static short setMaskValue(short TotalValue, short mask, boolean setbit) {
        if (setbit) {
            return (short) (TotalValue | mask);
        } else {
            return (short) (TotalValue & ~mask);
        }
    }

    /**
     * True only when the masked bits shifted right by rShift equal exactly 1. For example, with
     * mask 0x0C and shift 2, a total of 0x04 gives true and 0x0C gives 3, so false.
     */
    public static boolean isMaskValue(short TotalValue, short TargetValue, int rShift) {
        return (TotalValue & TargetValue) >> rShift == 0x1;
    }
    
    public static double log10(double value) {
        return Math.log(value) / LOG_TEN_BASE_E;
    }
    
    public static final double LOG_TEN_BASE_E = Math.log(10.0D);

    /**
     * Non-positive input returns 0.0 instead of the NaN or negative infinity that Math.log would
     * give.
     */
    public static double log103D(double value)
    {
      return value <= 0.0D ? 0.0D : Math.log(value) / LOG_TEN_BASE_E;
    }
    
    /**
     * Codes 2, 3 and 4 map to their own constants, and any other code keeps the initial default.
     */
    public static final int toHAlignmentValue(byte aligment) {
        int retAlign = 8388608;
        switch (aligment) {
            case 2:
                retAlign = 16777216;
                break;
            case 3:
                retAlign = 33554432;
                break;
            case 4:
                retAlign = 134217728;
                break;
            default:
                break;
        }
        return retAlign;
    }

    /**
     * Code 1 maps to 0, codes 3 and 4 to their own constants, and any other code keeps the initial
     * default.
     */
    public static final int toVAlignmentValue(byte aligment) {
        int retAlign = 524288;
        
        switch (aligment) {
            case 1:
                retAlign = 0;
                break;
            case 3:
                retAlign = 1048576;
                break;
            case 4:
                retAlign = 2097152;
                break;

            default:
                break;
        }
        
        return retAlign;
    }
    
    /**
     * The argument is converted from degrees before the tests, and 45 gives true.
     */
    public static boolean isAngleFirstParty(double radAngle){
        boolean isFirstParty = false;
        double rotatedAngle = Math.toRadians(radAngle);
        if(Math.sin(rotatedAngle) >= 0 && Math.cos(rotatedAngle) >= 0 && Math.tan(rotatedAngle) >= 0){
            isFirstParty = true;
        }
        return isFirstParty;
    }
    
    /**
     * True when the sine is positive and the tangent negative; for example, 135 gives true.
     */
    public static boolean isAngleSecondParty(double radAngle){
        boolean isSecondParty = false;
        double rotatedAngle = Math.toRadians(radAngle);
        if(Math.sin(rotatedAngle) > 0 && Math.tan(rotatedAngle) < 0){
            isSecondParty = true;
        }
        return isSecondParty;
    }
    
    /**
     * True when the tangent is positive and the sine negative; for example, 225 gives true.
     */
    public static boolean isAngleThirdParty(double radAngle){
        boolean isThirdParty = false;
        double rotatedAngle = Math.toRadians(radAngle);
        if(Math.tan(rotatedAngle)>0 && Math.sin(rotatedAngle)<0){
            isThirdParty = true;
        }
        return isThirdParty;
    }
    
    public static boolean isAngleFourthParty(double radAngle){
        boolean isFourthParty = false;
        double rotatedAngle = Math.toRadians(radAngle);
        double sinAngle = Math.sin(rotatedAngle); double cosAngle = Math.cos(rotatedAngle); double tangentAngle = Math.tan(rotatedAngle);
        // The first clause holds whenever the sine is not zero, so the test needs a non-zero sine,
        // a positive cosine and a negative tangent; for example, 315 gives true.
        if ((sinAngle != 0 || sinAngle < 0) && cosAngle > 0 && tangentAngle < 0) {
            isFourthParty = true;
        }
        return isFourthParty;
    }
}
