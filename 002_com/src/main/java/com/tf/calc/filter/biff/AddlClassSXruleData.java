/*
 * Parses a pivot rule block into flag and range fields and dumps them in read order. An int word
 * holds the rule type, the part and the grand-total flags, and a short word holds line mode and
 * drill-only. Four byte bounds and three integers follow.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.HexUtil;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AddlClassSXruleData extends AddlClassData {
    private int     sxrType;
    private int     part;
    private boolean isDataOnly;
    private boolean isLabelOnly;
    private boolean isGrandRow;
    private boolean isGrandCol;
    private boolean isGrandRowSav;
    private boolean isGrandColSav;
    private boolean isFuzzy;
    private boolean isLineMode;
    private int     drillOnly;
    private int     firstRow;
    private int     lastRow;
    private int     firstCol;
    private int     lastCol;
    private int     csxfilt;
    private int     iDim;
    private int     isxvd;

    AddlClassSXruleData(AddlClass parent) {
        super(parent);
    }

    public final String getClassDataName() {
        return "SXDrule";
    }

    public final void parse(IBiffRecordReader reader) {
        reader.skip(6);

        int bits = reader.readInt();
        // sxrType is the 4-bit field in bits 4 to 7, so it ranges from 0 to 15. For example, bits
        // 0x00000250 give sxrType 5 and set isDataOnly from bit 9.
        this.sxrType = (bits & 0x000000F0) >> 4;
        this.part = (bits & 0x00000100) >> 8;
        this.isDataOnly = ((bits & 0x00000200) >> 9) == 0x01;
        this.isLabelOnly = ((bits & 0x00000400) >> 10) == 0x01;
        this.isGrandRow = ((bits & 0x00000800) >> 11) == 0x01;
        this.isGrandCol = ((bits & 0x00001000) >> 12) == 0x01;
        this.isGrandRowSav = ((bits & 0x00002000) >> 13) == 0x01;
        // Bit 14 is not read, so isGrandColSav comes from bit 15 rather than the bit after
        // isGrandRowSav.
        this.isGrandColSav = ((bits & 0x00008000) >> 15) == 0x01;
        this.isFuzzy = ((bits & 0x00010000) >> 16) == 0x01;

        // The int variable is reused for the short flag word. Only bits 1 and 5 are read from it,
        // and drillOnly is kept as 0 or 1 rather than as a boolean.
        bits = reader.readShort();
        this.isLineMode = ((bits & 0x00000002) >> 1) == 0x01;
        this.drillOnly = (bits & 0x00000020) >> 5;
        // Row and column bounds are single bytes read in first/last order, before the three
        // integer fields.
        this.firstRow = reader.readByte();
        this.lastRow = reader.readByte();
        this.firstCol = reader.readByte();
        this.lastCol = reader.readByte();
        this.csxfilt = reader.readInt();
        this.iDim = reader.readInt();
        this.isxvd = reader.readInt();
    }

    public final String toString() {
        Map<String, Object> records = new LinkedHashMap<String, Object>();

        records.put("description", this.parent.getName());
        records.put("sxrType", sxrType);
        records.put("part", part);
        records.put("isDataOnly", isDataOnly);
        records.put("isLabelOnly", isLabelOnly);
        records.put("isGrandRow", isGrandRow);
        records.put("isGrandCol", isGrandCol);
        records.put("isGrandRowSav", isGrandRowSav);
        records.put("isGrandColSav", isGrandColSav);
        records.put("isFuzzy", isFuzzy);
        records.put("isLineMode", isLineMode);
        records.put("drillOnly", drillOnly);
        records.put("firstRow", firstRow);
        records.put("lastRow", lastRow);
        records.put("firstCol", firstCol);
        records.put("lastCol", lastCol);
        records.put("csxfilt", csxfilt);
        records.put("iDim", iDim);
        records.put("isxvd", isxvd);

        return HexUtil.getRecordAnal(records);
    }
}
