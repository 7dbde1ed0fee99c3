package com.tf.chart.filter;

import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.ex.RecordWriter;
import com.tf.drawing.filter.ex.ShapeConverter;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.seltatec.io.DocumentSession;

import java.io.ByteArrayOutputStream;

/**
 * Writes a chart fill format as a drawing property record and returns its bytes.
 */
public final class ChartFillEffectWriter extends RecordWriter {

    public ChartFillEffectWriter(DocumentSession session) {
        super(session);
    }

    /**
     * The method writes the fill properties of the format's shape as an OPT record.
     * 
     * @param fillFormat
     *            the fill effect format to write.
     *
     * @return the result of writing.
     */
    public final byte[] writeFillEffect(FillEffectFormat fillFormat) {
        IShape shape = fillFormat.shape;
        
        // Record type 61451 is the OPT record that writeOPT expects below.
        MsofbtOPT opt = (MsofbtOPT) DFUtil.createRecord(61451, session);

        // Set properties.
        ShapeConverter.convertProperties(shape, opt);
        // Additional properties are converted after the base ones into the same record, so they
        // are added to it.
        ShapeConverter.convertAdditionalProperties(shape, opt);
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        writeOPT(baos, opt);

        // Only the OPT record is in the result; no header beyond what writeOPT writes.
        return baos.toByteArray();
    }

}
