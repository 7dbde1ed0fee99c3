/*
 * Parses a pivot filter block whose layout depends on the filter type read first. One branch reads
 * top-N settings, and the other reads two typed criteria values and their join. toString tests the
 * same type, so it prints only the fields that parse filled; the fields of the other branch stay
 * at zero or false.
 */
package com.tf.calc.filter.biff;

import com.tf.spreadsheet.doc.util.HexUtil;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AddlSXFilter12XIsFilterData extends AddlClassData {
    private int     cft;

    private double  vtValue1;
    private int     vts1;
    private int     grbitSign1;
    private double  vtValue2;
    private int     vts2;
    private int     grbitSign2;
    private int     djoin1;
    private int     ccriteria;

    private int     top10ft;
    private boolean isTop;
    private double  numTopN;

    AddlSXFilter12XIsFilterData(AddlClass parent) {
        super(parent);
    }

    public final void parse(IBiffRecordReader reader) {
        reader.skip(6);
        this.cft = reader.readInt();
        this.ccriteria = reader.readInt();

        // cft 3 is a top-10 filter; any other type carries two criteria values
        if (cft == 3) {
            this.top10ft = reader.readInt();
            // Only bit 0 of the short decides isTop, and the other bits are discarded.
            this.isTop = (reader.readShort() & 0b1) == 0b1;
            this.numTopN = reader.readDouble();
            // Both branches end with a skip, so the reader moves past bytes that this class does
            // not keep.
            reader.skip(14);

        } else {
            // Each criterion is read as a type byte, then a sign byte, then a double value, and
            // the second criterion repeats the first one's order.
            this.vts1 = reader.readByte();
            this.grbitSign1 = reader.readByte();
            this.vtValue1 = reader.readDouble();

            this.vts2 = reader.readByte();
            this.grbitSign2 = reader.readByte();
            this.vtValue2 = reader.readDouble();

            this.djoin1 = reader.readInt();
            reader.skip(4);
        }
    }

    public final String getClassDataName() {
        return "SXDXlsFilter";
    }

    public final String toString() {
        Map<String, Object> records = new LinkedHashMap<String, Object>();

        records.put("description", this.parent.getName());
        records.put("cft", cft);
        records.put("ccriteria", ccriteria);

        if (cft == 3) {
            records.put("top10ft", top10ft);
            records.put("isTop", isTop);
            records.put("numTopN", numTopN);
        } else {
            records.put("vts1", vts1);
            records.put("grbitSign1", grbitSign1);
            records.put("vtValue1", vtValue1);

            records.put("vts2", vts2);
            records.put("grbitSign2", grbitSign2);
            records.put("vtValue2", vtValue2);

            // This entry is a fixed legend printed before djoin1, so the dump shows how to read
            // its code.
            records.put("join option", "0 : none, 1 : and, 2 : or");
            records.put("djoin1", djoin1);
        }

        return HexUtil.getRecordAnal(records);
    }
}
