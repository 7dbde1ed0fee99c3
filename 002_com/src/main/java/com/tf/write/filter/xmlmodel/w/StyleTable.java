/*
 * A W_style created with type code 2 that exports itself as a w:style element. exportXML writes
 * the attributes and the base class content first. It then writes whichever of the paragraph, run,
 * table, row and cell property sets are present, always in that order. Last come the conditional
 * entries stored in _tblStylePr under keys 1 to 12. setAllPropertiesOfMine forwards
 * setAllPropertiesAgain to each property set that is present.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;
import java.util.Hashtable;

public final class StyleTable extends W_style {
    
    public W_pPr _pPr = null;
    
    public W_rPr _rPr = null; 

    public W_tblPr _tblPr = null; 

    public W_trPr _trPr = null; 

    public W_tcPr _tcPr = null;

    /**
     * Maps Integer type codes to W_tblStylePr entries; get_tblStylePr boxes its argument so
     * lookups match those Integer keys.
     */
    public Hashtable _tblStylePr = new Hashtable(13);

    public StyleTable() {
        super(2);
    }

    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer)
            throws InvalidFormatException, IOException {
        if (Debug.DEBUG) {
            Debug.ASSERT(get_name() != null && get_styleId() != null, "Style's name & id must not be null...", true);
        }

        serializer.writeStartElement("w:style");

        serializer.writeAttribute("w:type", getTypeString());

        if (is_default() != null && is_default()) {
            serializer.writeAttribute("w:default", "on");
        }

        if (get_styleId() != null) {
            serializer.writeAttribute("w:styleId", get_styleId());
        }
        
        super.exportXML(document, serializer);

        if (_pPr != null) {
            // Paragraph properties are exported with an extra null argument, unlike the other
            // property sets.
            _pPr.exportXML(document, serializer, null);
        }

        if (_rPr != null) {
            _rPr.exportXML(document, serializer);
        }

        if (_tblPr != null) {
            // Marks the table properties as belonging to a style before they are written; the flag
            // stays set on the object afterwards.
            _tblPr.setInStyle(true);
            _tblPr.exportXML(document, serializer);
        }

        if (_trPr != null) {
            _trPr.exportXML(document, serializer);
        }

        if (_tcPr != null) {
            _tcPr.exportXML(document, serializer);
        }

        // Only keys 1 through 12 are written, in ascending order; entries stored under other keys,
        // such as 0 or 13, stay in the table but are never exported.
        for (int val = 1; val < 13; val++) {
            if (this.get_tblStylePr(val) != null) {
                this.get_tblStylePr(val).exportXML(document, serializer);
            }
        }

        serializer.writeEndElement();
    }

    /**
     * Returns null when no entry exists for the type, which the export loop relies on to skip that
     * code.
     */
    public final W_tblStylePr get_tblStylePr(int type) {
        return (W_tblStylePr) _tblStylePr.get(new Integer(type));
    }

    public final void setAllPropertiesOfMine() {
        if (_tblPr != null) {
            _tblPr.setAllPropertiesAgain();
        }
        if (_trPr != null) {
            _trPr.setAllPropertiesAgain();
        }
        if (_tcPr != null) {
            _tcPr.setAllPropertiesAgain();
        }
        if (_pPr != null) {
            _pPr.setAllPropertiesAgain();
        }
        if (_rPr != null) {
            _rPr.setAllPropertiesAgain();
        }
    }

}
