package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.INoteValue;
import com.tf.write.constant.INumberFormatValue;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The footnote or endnote properties of a section or of the document (w:footnotePr, w:endnotePr):
 * position, number format, starting number and numbering restart. Values not given are null.
 */
public abstract class HFtnEdnPropsElt implements IXMLExporter {

    /** Index in INoteValue.STR_POS. */
    public Integer _pos_val = null;
    /** Index in INumberFormatValue.FMT_VALUES. */
    public Integer _numFormat_val = null;
    /**
     * The starting number; it is written as given, with no range check.
     */
    public Integer _numStart_val = null;
    /** Index in INoteValue.STR_RESTART. */
    public Integer _numRestart_val = null;

    /**
     * The set_ methods make a value given; none of them turns it back to null.
     */
    public final void set_pos_val(int pos) {
        _pos_val = Integer.valueOf(pos);
    }

    public final void set_numFormat_val(int numFormat) {
        _numFormat_val = Integer.valueOf(numFormat);
    }

    public final void set_numStart_val(int numStart) {
        _numStart_val = Integer.valueOf(numStart);
    }

    public final void set_numRestart_val(int numRestart) {
        _numRestart_val = Integer.valueOf(numRestart);
    }

    /**
     * An element with only a w:val attribute, as in <w:pos w:val="..."/>.
     */
    private static void writeVal(SimpleXmlSerializer serializer, String element, String value) throws IOException {
        serializer.writeStartElement(element);
        serializer.writeAttribute("w:val", value);
        serializer.writeEndElement();
    }

    /** Writes the position, number format, start and restart elements that are given. */
    protected final void writeProperties(SimpleXmlSerializer serializer) throws IOException {
        // The order is pos, numFmt, numStart, numRestart. Each is written only when set and, for
        // the named ones, only when the index falls inside its table; an index outside writes
        // nothing and raises nothing.
        if (_pos_val != null && _pos_val.intValue() >= 0 && _pos_val.intValue() < INoteValue.STR_POS.length) {
            writeVal(serializer, "w:pos", INoteValue.STR_POS[_pos_val.intValue()]);
        }
        if (_numFormat_val != null && _numFormat_val.intValue() >= 0
                && _numFormat_val.intValue() < INumberFormatValue.FMT_VALUES.length) {
            writeVal(serializer, "w:numFmt", INumberFormatValue.FMT_VALUES[_numFormat_val.intValue()]);
        }
        // Any int is written in decimal, zero and negatives included.
        if (_numStart_val != null) {
            writeVal(serializer, "w:numStart", _numStart_val.toString());
        }
        if (_numRestart_val != null && _numRestart_val.intValue() >= 0
                && _numRestart_val.intValue() < INoteValue.STR_RESTART.length) {
            writeVal(serializer, "w:numRestart", INoteValue.STR_RESTART[_numRestart_val.intValue()]);
        }
    }
}
