package com.tf.cvcalc.filter.biff;

import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

/**
 * The DXFN12 block of the CF12 and CFEX records: a 32-bit byte count, then (when it is not zero)
 * a differential format (DXFN) and its extension properties, or (when it is zero) two reserved
 * bytes and no format. The extension properties after the DXFN part are passed over.
 */
public class DXFN12Record extends DXFNRecord {

    public DXFN12Record(IBiffRecordReader reader) {
        super(reader);
    }

    /** The parsed data is applied to the given format instead of a new one. */
    public DXFN12Record(IBiffRecordReader reader, DifferentialCellFormat dcf) {
        super(reader);
        // With null, whatever format the DXFNRecord constructor set up is kept.
        if (dcf != null) {
            this.differentialCellFormat = dcf;
        }
    }

    @Override
    public void parse() {
        IBiffRecordReader reader = m_reader;
        int cbDxf = reader.readInt();
        if (cbDxf == 0) {
            // A zero count is followed by two reserved bytes; skipping them leaves the reader at
            // the next field.
            reader.skip(2);
            this.differentialCellFormat = null;
            return;
        }
        int start = reader.getPos();
        super.parse();
        // Jumps to the end of the cbDxf bytes whatever super.parse() consumed, passing over the
        // extension properties; e.g. start 100 and cbDxf 40 leave the reader at 140.
        reader.setPos(start + cbDxf);
    }
}
