/*
 * Writes a header or footer, choosing w:hdr or w:ftr from the inherited _is_header flag and
 * tagging it with an odd or even w:type. It opens wx:pBdrGroup, adds an optional wx:apo alignment
 * taken from _apo_jc, and exports each paragraph-level element before closing both elements.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;

import java.io.IOException;
import java.util.Vector;

/**
 * <b>w:hdr </b><br>
 * Model class that represents Header group tag and Footer group tag
 */
public final class HPageNumber extends W_hdr {

    /**
     * HPageNumber <br>
     * options... <code>apo alignment</code> <br>
     * apo : alignment options
     */
    private Integer _apo_jc;

    /**
     * exports the header or footer with its paragraph level elements
     * 
     * @methodname exportXML
     */
    public final void exportXML(W_wordDocument definitions, SimpleXmlSerializer modelSerializer)
            throws InvalidFormatException, IOException {
        if (_is_header) {
            modelSerializer.writeStartElement("w:hdr");
        }
        else {
            modelSerializer.writeStartElement("w:ftr");
        }

        // A _type of 1 writes odd and 2 writes even. Any other value hits the assertion and leaves
        // the element without a w:type attribute.
        switch (_type) {
            case 1:
                modelSerializer.writeAttribute("w:type", "odd");
                break;

            case 2:
                modelSerializer.writeAttribute("w:type", "even");
                break;

            default:
                Debug.ASSERT(false, true);
                break;
        }

        modelSerializer.writeStartElement("wx:pBdrGroup");

        // apo 정렬 값이 설정되어 있어야 한다.
        if (Debug.DEBUG) {
            Debug.ASSERT(_apo_jc != null, "apo_jc must be assigned...", true);
        }

        if (_apo_jc != null) {
            String jc_val = null;
            // The values 0, 1 and 2 map to left, center and right; for example, 1 gives wx:jc
            // wx:val="center". Any other value leaves jc_val null, so no wx:apo is written.
            switch (_apo_jc.intValue()) {
                case 0:
                    jc_val = "left";
                    break;

                case 1:
                    jc_val = "center";
                    break;

                case 2:
                    jc_val = "right";
                    break;

                default:
                    // export하지 않는다.
                    break;
            }

            if (jc_val != null) {
                modelSerializer.writeStartElement("wx:apo");
                modelSerializer.writeStartElement("wx:jc");
                modelSerializer.writeAttribute("wx:val", jc_val);
                modelSerializer.writeEndElement();
                modelSerializer.writeEndElement();
            }
        }

        // Elements are written in vector order, inside wx:pBdrGroup and after the optional apo
        // block.
        Vector<IParaLevelElement> paraLevelElement = getParaLevelElement();
        for (int i = 0; i < paraLevelElement.size(); i++) {
            IParaLevelElement element = paraLevelElement.elementAt(i);
            element.exportXML(definitions, modelSerializer);
        }

        // The first call closes wx:pBdrGroup and the second closes w:hdr or w:ftr, matching the
        // two start elements.
        modelSerializer.writeEndElement();
        modelSerializer.writeEndElement();
    }

    /**
     * @methodname HPageNumber
     */
    protected HPageNumber() {
        super(false);
    }
}
