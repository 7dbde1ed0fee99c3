/*
 * Models a caption paragraph and writes it as a w:p element. An optional StartFragment processing
 * instruction comes first, then the paragraph properties when present, then each run in insertion
 * order.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IRunLevelElementContainer;

import java.io.IOException;
import java.util.Vector;

/**
 * A Caption paragraph.
 */
public final class Caption implements IRunLevelElementContainer,
        IParaLevelElement {

    /**
     * 이미 출력되었는지 확인하기 위한 값. 문단이 중복되서 쓰이면 안된다.
     */
    private boolean               __exported;

    /**
     * 문단에 할당된 W_pPr
     */
    public W_pPr                  _pPr;

    /**
     * Caption의 실제 내용,
     */
    public Vector<IRunLevelElement> _runs = new Vector<IRunLevelElement>();

    /**
     * When true, export writes a StartFragment processing instruction before the w:p element.
     */
    private boolean                startFragment;

    /**
     * @see com.tf.write.filter.xmlmodel.IRunLevelElementContainer#addRunLevelElement(IRunLevelElement)
     */
    public final void addRunLevelElement(IRunLevelElement bh) {
        this._runs.addElement(bh);
    }

    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer ser)
            throws InvalidFormatException, IOException {
        // Exports without section properties.
        this.exportXML(doc, ser, null);
    }

    public final void exportXML(W_wordDocument doc, SimpleXmlSerializer ser,
            W_sectPr sectPr) throws IOException, InvalidFormatException {
        // A second export of the same instance is caught only in debug builds; release builds
        // write it again.
        if (Debug.DEBUG) {
            Debug.ASSERT(!this.__exported, "이미 사용된 instance입니다." + this,
                    true);
            this.__exported = true;
        }

        if (this.startFragment) {
            ser.writeProcessingInstruction("StartFragment");
        }
        ser.writeStartElement("w:p");

        if (this._pPr != null) {
            this._pPr.exportXML(doc, ser, sectPr);
        }
        else if (sectPr != null) {
            this._pPr = new W_pPr();
            this._pPr.exportXML(doc, ser, sectPr);
        }

        // text를 출력한다.
        for (int j = 0; j < this._runs.size(); j++) {
            this._runs.elementAt(j).exportXML(doc, ser);
        }

        ser.writeEndElement();
    }

    public final void setStartFragment(boolean v) {
        this.startFragment = true;
    }

}
