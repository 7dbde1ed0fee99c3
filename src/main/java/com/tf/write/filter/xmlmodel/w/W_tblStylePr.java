/*
 * Holds the overrides that a table style applies to one conditional part of a table and writes
 * them as w:tblStylePr. The type index picks the w:type name. Each property set that is present is
 * written as a child in a fixed order: paragraph, run, table, row, then cell properties. Sets left
 * null are skipped, so a type with no properties writes an element with only its w:type attribute.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IStyleOverrideTypeValue;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * The formatting that a table style gives one conditional part of a table (w:tblStylePr); the type
 * is an index in IStyleOverrideTypeValue.VAL_NAMES.
 */
public final class W_tblStylePr implements IXMLExporter {

    private int _type;
    private W_pPr _pPr;
    private W_rPr _rPr;
    private W_tblPr _tblPr;
    private W_trPr _trPr;
    private W_tcPr _tcPr;

    public final int get_type() {
        return _type;
    }

    public final void set_type(int type) {
        _type = type;
    }

    public final W_pPr get_pPr() {
        return _pPr;
    }

    public final void set_pPr(W_pPr pPr) {
        _pPr = pPr;
    }

    public final W_rPr get_rPr() {
        return _rPr;
    }

    public final void set_rPr(W_rPr rPr) {
        _rPr = rPr;
    }

    public final W_tblPr get_tblPr() {
        return _tblPr;
    }

    public final void set_tblPr(W_tblPr tblPr) {
        _tblPr = tblPr;
    }

    public final W_trPr get_trPr() {
        return _trPr;
    }

    public final void set_trPr(W_trPr trPr) {
        _trPr = trPr;
    }

    public final W_tcPr get_tcPr() {
        return _tcPr;
    }

    public final void set_tcPr(W_tcPr tcPr) {
        _tcPr = tcPr;
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        // The check comes before writeStartElement, so a bad type throws InvalidFormatException
        // without leaving a half-written element in the output.
        if (_type < 0 || _type >= IStyleOverrideTypeValue.VAL_NAMES.length) {
            throw new InvalidFormatException();
        }
        serializer.writeStartElement("w:tblStylePr");
        serializer.writeAttribute("w:type", IStyleOverrideTypeValue.VAL_NAMES[_type]);
        if (_pPr != null) {
            _pPr.exportXML(document, serializer, null);
        }
        if (_rPr != null) {
            _rPr.exportXML(document, serializer);
        }
        if (_tblPr != null) {
            // The in-style flag is set on the table properties right before they are written, each
            // time this element is exported.
            _tblPr.setInStyle(true);
            _tblPr.exportXML(document, serializer);
        }
        if (_trPr != null) {
            _trPr.exportXML(document, serializer);
        }
        if (_tcPr != null) {
            _tcPr.exportXML(document, serializer);
        }
        serializer.writeEndElement();
    }
}
