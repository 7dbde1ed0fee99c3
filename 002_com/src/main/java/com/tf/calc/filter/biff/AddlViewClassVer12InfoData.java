/*
 * Unpacks one int flag word of pivot view settings into fifteen booleans and a 7-bit indent, then
 * skips two bytes. toString dumps every field in declaration order, using the parent's name as the
 * description.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.HexUtil;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AddlViewClassVer12InfoData extends AddlClassData {
    private boolean isDefaultCompact;
    private boolean isDefaultOutline;
    private boolean isOutlineData;
    private boolean isCompactData;
    private boolean isNewDropZones;
    private boolean isPublished;
    private boolean isTurnOffImmersive;
    private boolean isSingleFilterPerField;
    private boolean isNonDefaultSortInFlist;
    private boolean isDontUseCustomLists;
    private boolean isHideDrillIndicators;

    private boolean isPrintDrillIndicators;
    private boolean isMemPropsInTips;
    private boolean isNoPivotTips;
    private int     indentInc;              // 7 bits
    private boolean isNoHeaders;

    AddlViewClassVer12InfoData(AddlClass parent) {
        super(parent);
    }

    public final void parse(IBiffRecordReader reader) {
        // Skips the 6-byte lead-in, like the other class-data parses.
        reader.skip(6);
        int bits = reader.readInt();

        // Each flag masks one bit and shifts it down to position 0. The shift binds tighter than
        // ==, so the comparison sees 0 or 1.
        this.isDefaultCompact = (bits & 0x00000001) >> 0 == 0x01;
        this.isDefaultOutline = (bits & 0x00000002) >> 1 == 0x01;
        this.isOutlineData = (bits & 0x00000004) >> 2 == 0x01;
        this.isCompactData = (bits & 0x00000008) >> 3 == 0x01;
        this.isNewDropZones = (bits & 0x00000010) >> 4 == 0x01;
        this.isPublished = (bits & 0x00000020) >> 5 == 0x01;
        this.isTurnOffImmersive = (bits & 0x00000040) >> 6 == 0x01;
        this.isSingleFilterPerField = (bits & 0x00000080) >> 7 == 0x01;
        this.isNonDefaultSortInFlist = (bits & 0x00000100) >> 8 == 0x01;
        // skip 1
        this.isDontUseCustomLists = (bits & 0x00000400) >> 10 == 0x01;
        // Bits 11 to 19 are not read, so the flags jump from bit 10 to bit 20.
        this.isHideDrillIndicators = (bits & 0x00100000) >> 20 == 0x01;
        this.isPrintDrillIndicators = (bits & 0x00200000) >> 21 == 0x01;
        this.isMemPropsInTips = (bits & 0x00400000) >> 22 == 0x01;
        this.isNoPivotTips = (bits & 0x00800000) >> 23 == 0x01;
        // The mask leaves bit 31 out, so the signed shift yields 0 to 127. For example, bits
        // 0x05000000 give indentInc 5.
        this.indentInc = (bits & 0x7f000000) >> 24;
        // Bit 31 is the int sign bit, so the unsigned shift is needed here. Using >> on 0x80000000
        // would give -1 and the test would never be true, while >>> gives 1.
        this.isNoHeaders = (bits & 0x80000000) >>> 31 == 0x01;

        // Two trailing bytes are skipped after the flag word so that the reader ends past this
        // block.
        reader.skip(2);
    }

    public final String getClassDataName() {
        return "SXDVer12Info";
    }

    public final String toString() {
        // The insertion order of the LinkedHashMap fixes the order of the dump.
        Map<String, Object> records = new LinkedHashMap<String, Object>();

        records.put("description", this.parent.getName());

        records.put("isDefaultCompact", isDefaultCompact);
        records.put("isDefaultOutline", isDefaultOutline);
        records.put("isOutlineData", isOutlineData);
        records.put("isCompactData", isCompactData);
        records.put("isNewDropZones", isNewDropZones);
        records.put("isPublished", isPublished);
        records.put("isTurnOffImmersive", isTurnOffImmersive);
        records.put("isSingleFilterPerField", isSingleFilterPerField);
        records.put("isNonDefaultSortInFlist", isNonDefaultSortInFlist);
        records.put("isDontUseCustomLists", isDontUseCustomLists);
        records.put("isHideDrillIndicators", isHideDrillIndicators);
        records.put("isPrintDrillIndicators", isPrintDrillIndicators);
        records.put("isMemPropsInTips", isMemPropsInTips);
        records.put("isNoPivotTips", isNoPivotTips);
        records.put("indentInc", indentInc);
        records.put("isNoHeaders", isNoHeaders);

        return HexUtil.getRecordAnal(records);
    }
}
