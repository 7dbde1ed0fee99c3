/*
 * Decodes one pivot filter block: a flag word that names a single axis and a selected state,
 * followed by three integer fields. toString formats these fields for a debug dump once parse has
 * filled them.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.HexUtil;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AddlClassSXfiltData extends AddlClassData {
    private String  axis;
    private boolean isSelected;
    private int     grbitSbt;
    private int     iDim;
    private int     isxvd;
    private int     cisxvd;

    AddlClassSXfiltData(AddlClass parent) {
        super(parent);
    }

    public final String getClassDataName() {
        return "SXDSXfilt";
    }

    public final void parse(IBiffRecordReader reader) {
        reader.skip(6);

        int bits = reader.readShort();

        boolean isColAxisBit = ((bits & 0x0002) >> 1) == 0x01;
        boolean isPageAxisBit = ((bits & 0x0004) >> 2) == 0x01;
        boolean isRowAxisBit = ((bits & 0x0001) >> 0) == 0x01;

        // Axis bits are tested in priority order row, column, page, so only one name wins when
        // several are set. For example, bits 0x0006 give ColAxis, and a word with none of the low
        // three bits set gives DataAxis.
        if (isRowAxisBit) {
            this.axis = "RowAxis";
        } else if (isColAxisBit) {
            this.axis = "ColAxis";
        } else if (isPageAxisBit) {
            this.axis = "PageAxis";
        } else {
            this.axis = "DataAxis";
        }

        // Bit 3 is not read, and only bit 4 sets the selected flag.
        this.isSelected = ((bits & 0x0010) >> 4) == 0x01;
        this.grbitSbt = reader.readShort();
        this.iDim = reader.readInt();
        this.isxvd = reader.readInt();
        this.cisxvd = reader.readInt();
    }

    public final String toString() {
        Map<String, Object> records = new LinkedHashMap<String, Object>();

        records.put("description", this.parent.getName());
        records.put("axis", axis);
        records.put("isSelected", isSelected);
        records.put("grbitSbt", grbitSbt);
        records.put("iDim", iDim);
        records.put("isxvd", isxvd);
        records.put("cisxvd", cisxvd);

        return HexUtil.getRecordAnal(records);
    }
}
