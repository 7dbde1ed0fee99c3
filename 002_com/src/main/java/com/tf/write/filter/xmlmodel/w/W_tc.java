/*
 * Models a table cell: it collects paragraph-level elements and writes them as w:tc after the cell
 * properties. While a border group is open, added elements go into that group instead of the
 * cell's own list. exportXML is meant to run once per instance. In debug builds it asserts that it
 * has not run before, that no border group is still open, and that field characters and
 * instruction text are balanced within the cell. A cell with no elements still writes one empty
 * w:p.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.wx.WX_pBdrGroup;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * w:tc 요소. cell 속성과 cell에 속한 paragraph 수준 요소들을 export한다.
 */
public final class W_tc implements IAddpBdrGroup, ITblCell {

    /**
     * May be null. W_tbl's cumulative grid builder then treats the cell as adding no width, and
     * exportXML skips the properties.
     */
    protected W_tcPr _tcPr = null;

    /**
     * Top-level elements in output order; items added while a border group was open are not in
     * this list.
     */
    protected Vector<IParaLevelElement> _paras = new Vector<IParaLevelElement>();

    /**
     * 열려 있는 border group. 있으면 추가되는 요소는 _paras 대신 이 group에 들어간다.
     */
    private WX_pBdrGroup _pBdrGroup = null;

    /**
     * Set only in debug builds, so the run-once check does nothing otherwise.
     */
    private boolean __exported = false;

    public final void set_tcPr(W_tcPr tcPr) {
        _tcPr = tcPr;
    }

    public final W_tcPr get_tcPr() {
        return _tcPr;
    }

    @Override
    public final void addParaLevelElement(IParaLevelElement para) {
        // Border groups must not be added through this method; the assertion fires only in debug
        // builds.
        if (Debug.DEBUG) {
            Debug.ASSERT(!(para instanceof WX_pBdrGroup),
                    "HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement IParaElt. Use method beginBdrGroup in order to insert a new HPBdrGroup instance...",
                    true);
        }

        if (isBdrGroupBegun()) {
            _pBdrGroup.addParaLevelElement(para);
        } else {
            _paras.addElement(para);
        }
    }

    @Override
    public final void exportXML(W_wordDocument wordDoc, SimpleXmlSerializer out) throws InvalidFormatException, IOException {

        if (Debug.DEBUG) {
            Debug.ASSERT(!__exported, "이미 사용된 instance입니다.", true);
            __exported = true;
        }
        if (Debug.DEBUG) {
            Debug.ASSERT(!this.isBdrGroupBegun(), "The last pBdrGroup is not closed...", true);
        }

        out.writeStartElement("w:tc");

        if (Debug.DEBUG) {
            Debug.ASSERT(_tcPr != null, "Null Pointer : tcPr", true);
        }
        if (_tcPr != null) {
            _tcPr.exportXML(wordDoc, out);
        }

        // field의 시작과 끝이 cell 안에서 짝이 맞는지 확인한다.
        if (Debug.DEBUG) {
            // Walks the runs of each W_p held directly in _paras. A begin must not occur while a
            // field is open; separate, end and instrText must occur inside an open field; and no
            // field may remain open at the end of the cell. As a result, nested fields fail the
            // check.
            boolean fieldStarted = false;
            for (int i = 0, len = _paras.size(); i < len; i++) {
                Object obj = _paras.elementAt(i);
                if (obj instanceof W_p) {
                    Enumeration runs_list = ((W_p) obj).runElements();
                    while (runs_list.hasMoreElements()) {
                        obj = (IRunLevelElement) runs_list.nextElement();
                        if (obj instanceof W_r) {
                            W_r r = (W_r) obj;
                            Object re = r.getContent();
                            if (re instanceof W_fldChar) {
                                W_fldChar on_off = (W_fldChar) re;
                                // fldCharType 0: begin, 1: separate, 2: end
                                if (on_off.get_fldCharType().intValue() == 0) {
                                    Debug.ASSERT(!fieldStarted);
                                    fieldStarted = true;
                                } else if (on_off.get_fldCharType().intValue() == 2) {
                                    Debug.ASSERT(fieldStarted);
                                    fieldStarted = false;
                                } else if (on_off.get_fldCharType().intValue() == 1) {
                                    Debug.ASSERT(fieldStarted);
                                }
                            }
                        } else if (obj instanceof W_instrText) {
                            Debug.ASSERT(fieldStarted);
                        }
                    }
                }
            }
            Debug.ASSERT(!fieldStarted);
        }

        if (_paras.size() > 0) {
            for (int i = 0; i < _paras.size(); i++) {
                IParaLevelElement ppsPara = _paras.elementAt(i);

                ppsPara.exportXML(wordDoc, out);
            }
        }
        // 빈 W:P 개체가 반드시 하나 존재해야 한다.
        else {
            out.writeEmptyElement("w:p");
        }

        out.writeEndElement();
    }

    /**
     * @return _pBdrGroup이 열려 있으면 true를 return한다.
     */
    private boolean isBdrGroupBegun() {
        return this._pBdrGroup != null;
    }

    @Override
    public final boolean is_aml_annotation() {
        return false;
    }

    /**
     * @return _paras의 size인 paragraph의 개수를 return한다.
     */
    public final int getParaCount() {
        return _paras.size();
    }

    /**
     * 지정한 index에 해당하는 paragraph를 반환한다.
     * @param index 찾고자 하는 paragraph index
     * @return index에 해당하는 paragraph를 반환한다. index가 _paras의 마지막 index보다 큰 경우 null을 반환한다.
     */
    public final IParaLevelElement getParaElt(int index) {
        if (_paras.size() - 1 < index)
            return null;

        return _paras.elementAt(index);
    }

    /**
     * _paras를 반환한다.
     * @return _paras를 반환한다.
     */
    @Override
    public final Vector<IParaLevelElement> getParaLevelElement() {
        // Returns the live vector, so changes the caller makes alter this cell's contents.
        return _paras;
    }

}//end of class
