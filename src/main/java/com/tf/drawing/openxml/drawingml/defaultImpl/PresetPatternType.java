/*
 * Maps DrawingML preset pattern names to byte pattern indexes and back, through one static map
 * filled once when the class loads. A name is looked up with getPatternIdFromType, and an index is
 * turned back into a name with getPatternTypeFromId by scanning the same map, so both directions
 * agree. No index is used twice, so the reverse scan finds at most one name whatever order the
 * HashMap iterates in.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The preset patterns of DrawingML (ST_PresetPatternVal) and the pattern indexes under which the
 * document keeps their pattern pictures. The indexes 2 to 48 are those the export writes back as
 * the same names; the patterns the binary format has no picture for follow from 56 on.
 */
public final class PresetPatternType {

    /**
     * Written only in the static block below; the keys are the names exactly as they appear in
     * markup, so lookups are case-sensitive.
     */
    private static final Map<String, Byte> PATTERNS = new HashMap<String, Byte>();

    static {
        PATTERNS.put("pct5", Byte.valueOf((byte) 2));
        PATTERNS.put("pct50", Byte.valueOf((byte) 3));
        PATTERNS.put("ltDnDiag", Byte.valueOf((byte) 4));
        PATTERNS.put("pct25", Byte.valueOf((byte) 5));
        PATTERNS.put("dashDnDiag", Byte.valueOf((byte) 6));
        PATTERNS.put("zigZag", Byte.valueOf((byte) 7));
        PATTERNS.put("divot", Byte.valueOf((byte) 8));
        PATTERNS.put("smGrid", Byte.valueOf((byte) 9));
        PATTERNS.put("pct10", Byte.valueOf((byte) 10));
        PATTERNS.put("pct60", Byte.valueOf((byte) 11));
        PATTERNS.put("ltUpDiag", Byte.valueOf((byte) 12));
        PATTERNS.put("pct90", Byte.valueOf((byte) 13));
        PATTERNS.put("dashUpDiag", Byte.valueOf((byte) 14));
        PATTERNS.put("wave", Byte.valueOf((byte) 15));
        PATTERNS.put("dotGrid", Byte.valueOf((byte) 16));
        PATTERNS.put("lgGrid", Byte.valueOf((byte) 17));
        PATTERNS.put("pct20", Byte.valueOf((byte) 18));
        PATTERNS.put("pct70", Byte.valueOf((byte) 19));
        PATTERNS.put("dkDnDiag", Byte.valueOf((byte) 20));
        PATTERNS.put("narVert", Byte.valueOf((byte) 21));
        PATTERNS.put("dashHorz", Byte.valueOf((byte) 22));
        PATTERNS.put("diagBrick", Byte.valueOf((byte) 23));
        PATTERNS.put("dotDmnd", Byte.valueOf((byte) 24));
        PATTERNS.put("smCheck", Byte.valueOf((byte) 25));
        // Indexes 26, 29, 37 and 43 get no name, so getPatternTypeFromId returns null for them, as
        // it does for 49 to 55.
        PATTERNS.put("pct75", Byte.valueOf((byte) 27));
        PATTERNS.put("dkUpDiag", Byte.valueOf((byte) 28));
        PATTERNS.put("dashVert", Byte.valueOf((byte) 30));
        PATTERNS.put("horzBrick", Byte.valueOf((byte) 31));
        PATTERNS.put("shingle", Byte.valueOf((byte) 32));
        PATTERNS.put("lgCheck", Byte.valueOf((byte) 33));
        PATTERNS.put("pct30", Byte.valueOf((byte) 34));
        PATTERNS.put("pct80", Byte.valueOf((byte) 35));
        PATTERNS.put("wdDnDiag", Byte.valueOf((byte) 36));
        PATTERNS.put("smConfetti", Byte.valueOf((byte) 38));
        PATTERNS.put("weave", Byte.valueOf((byte) 39));
        PATTERNS.put("trellis", Byte.valueOf((byte) 40));
        PATTERNS.put("openDmnd", Byte.valueOf((byte) 41));
        PATTERNS.put("pct40", Byte.valueOf((byte) 42));
        PATTERNS.put("wdUpDiag", Byte.valueOf((byte) 44));
        PATTERNS.put("solidDmnd", Byte.valueOf((byte) 45));
        PATTERNS.put("lgConfetti", Byte.valueOf((byte) 46));
        PATTERNS.put("plaid", Byte.valueOf((byte) 47));
        PATTERNS.put("sphere", Byte.valueOf((byte) 48));
        PATTERNS.put("horz", Byte.valueOf((byte) 56));
        PATTERNS.put("vert", Byte.valueOf((byte) 57));
        PATTERNS.put("ltHorz", Byte.valueOf((byte) 58));
        PATTERNS.put("ltVert", Byte.valueOf((byte) 59));
        PATTERNS.put("dkHorz", Byte.valueOf((byte) 60));
        PATTERNS.put("dkVert", Byte.valueOf((byte) 61));
        PATTERNS.put("narHorz", Byte.valueOf((byte) 62));
        PATTERNS.put("cross", Byte.valueOf((byte) 63));
        PATTERNS.put("dnDiag", Byte.valueOf((byte) 64));
        PATTERNS.put("upDiag", Byte.valueOf((byte) 65));
        PATTERNS.put("diagCross", Byte.valueOf((byte) 66));
    }

    private PresetPatternType() {
    }

    /**
     * @return the pattern index of the preset; that of pct5 for an unknown name
     */
    public static byte getPatternIdFromType(String type) {
        // HashMap.get accepts null, so a null name falls to the default as well: both it and an
        // unknown name such as "foo" give 2, which reads back as "pct5", so an unknown pattern
        // goes out as pct5.
        Byte id = PATTERNS.get(type);
        return id == null ? (byte) 2 : id.byteValue();
    }

    /**
     * @return the preset name of the pattern index, or null for an index without one
     */
    public static String getPatternTypeFromId(int id) {
        // Linear scan over every entry; the byte is widened to int for the compare, so an id below
        // 2, such as 0 or -1, or above 66 finds nothing.
        for (Map.Entry<String, Byte> entry : PATTERNS.entrySet()) {
            if (entry.getValue().byteValue() == id) {
                return entry.getKey();
            }
        }
        return null;
    }
}
