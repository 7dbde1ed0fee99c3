/*
 * Converts footnote and endnote data from a parsed Word binary document into the model's document
 * properties and note text. controlFtnEdnPrInDocPr copies the DOP numbering settings through
 * setFtnPr and setEdnPr. It then adds one Note per present header-table slot through
 * controlFootnote and controlEndnote: slots 0–2 feed footnotes and slots 3–5 feed endnotes.
 * startFtnInRun and startEdnInRun split note text into paragraphs with the inherited
 * separateParagraph. They then reset the WordDoc's current CHP, PAP and TAP to the objects stored
 * by setAllProperties, so setAllProperties has to be called before either of them.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.constant.INumberFormatValue;
import com.tf.write.filter.Debug;
import com.tf.write.filter.doc.TextOfOffset;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.DOP;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.TAP;
import com.tf.write.filter.xmlmodel.w.INote;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.EdnDocProperties;
import com.tf.write.model.properties.FntDocProperties;
import com.tf.write.model.struct.Note;

/**
 * footnote and endnote를 처리하기위한 클래스 
 */
public final class XCFtnEdn extends SepParagraph {
    private boolean _fFootnote = true;
    private INote _note = null;
    private CHP _chp = null;                // setAllProperties()로 설정되며, separateParagraph() 후 복원할 CHP
    private PAP _pap = null;                // setAllProperties()로 설정되며, separateParagraph() 후 복원할 PAP
    private TAP _tap = null;                // setAllProperties()로 설정되며, separateParagraph() 후 복원할 TAP

    Document document = null;

    /**
     * 생성자
     */
    public XCFtnEdn(WordDoc worddoc, Document document) {
        super(worddoc);
        this.document = document;
    }

    /**
     * footnote가 runs에 있을때 컨트롤하기위한 메소드 
     * @param xmlDocument : 자식 요소를 추가할 부모 요소
     * @param startFC : parentElement가 되어야하는 element의 시작 FC
     * @param endFC : parentElement가 되어야하는 element의 끝 FC
     */
    public final void startFtnInRun(Story.Element xmlDocument, TextOfOffset startFC, TextOfOffset endFC) {
        // Passes mode 2 to the inherited separateParagraph, where the endnote path passes 5; the
        // text between startFC and endFC is appended under xmlDocument.
        separateParagraph(xmlDocument, startFC, endFC, 2);
        // Once splitting is done, the WordDoc's current properties are reset to the ones captured
        // by setAllProperties. If that method was never called, all three setters receive null.
        __worddoc.setPAP(_pap);
        __worddoc.setTAP(_tap);
        __worddoc.setCHP(_chp);
    }

    /**
     * endnote가 runs에 있을때 컨트롤하기위한 메소드 
     * @param xmlDocument : 자식 요소를 추가할 부모 요소
     * @param startFC : parentElement가 되어야하는 element의 시작 FC
     * @param endFC : parentElement가 되어야하는 element의 끝 FC
     */
    public final void startEdnInRun(Story.Element xmlDocument, TextOfOffset startFC, TextOfOffset endFC) {
        // Same flow as startFtnInRun, but with mode 5 for endnotes.
        separateParagraph(xmlDocument, startFC, endFC, 5);
        __worddoc.setPAP(_pap);
        __worddoc.setTAP(_tap);
        __worddoc.setCHP(_chp);
    }

    /**
     * XML문서의 DocPr요소 컨트롤하기 위한 메소드
     */
    public void controlFtnEdnPrInDocPr(DocPr docPr, DOP dop) {
        // Any of header-table slots 0, 1 or 2 being present makes footnote properties come from
        // the DOP plus one Note per present slot. The isFtnEdn fallback is used only when none of
        // them is present.
        if (__worddoc.isHeader(0) ||
            __worddoc.isHeader(1) ||
            __worddoc.isHeader(2)) {
            FntDocProperties fntDocPr = new FntDocProperties();        // w:ftnDocPr

            setFtnPr(fntDocPr, dop);            // DOP

            // w:fotnote
            // 실제 header or footer문서에 대한 처리를 담당
            int[] fcPlcfhdd = __worddoc.get_fcPlcfhdd();

            // Slot i reads its text bounds from fcPlcfhdd[i] and fcPlcfhdd[i+1] and adds a Note of
            // type i+1. For example, if only slot 1 exists, bounds come from fcPlcfhdd[1]..[2] and
            // a single Note of type 2 is added.
            if (__worddoc.isHeader(0)) {
                TextOfOffset startFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[0], 0);
                TextOfOffset endFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[1], 1);

                controlFootnote(fntDocPr, 1);
            }
            if (__worddoc.isHeader(1)) {
                TextOfOffset startFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[1], 0);
                TextOfOffset endFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[2], 1);

                controlFootnote(fntDocPr, 2);
            }
            if (__worddoc.isHeader(2)) {
                TextOfOffset startFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[2], 0);
                TextOfOffset endFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[3], 1);

                controlFootnote(fntDocPr, 3);
            }

            // docPr gets footnote properties only from one of the two branches; if neither
            // condition holds, its footnote properties are left as they were.
            docPr.setFtnDocPr(fntDocPr);
        } else if (__worddoc.isFtnEdn()) {
            FntDocProperties ftnDocPr = new FntDocProperties();

            setFtnPr(ftnDocPr, dop);

            Note note1 = new Note();
            note1.type = 1;
            ftnDocPr.addFootNote(note1);
            Note note2 = new Note();
            note2.type = 2;
            ftnDocPr.addFootNote(note2);

            docPr.setFtnDocPr(ftnDocPr);
        }

        // Checked independently of the footnote block above, so one call can set both footnote and
        // endnote properties.
        if (__worddoc.isHeader(3) ||
            __worddoc.isHeader(4) ||
            __worddoc.isHeader(5)) {
            EdnDocProperties ednDocPr = new EdnDocProperties();        // w:ednDocPr

            setEdnPr(ednDocPr, dop);        // DOP

            // w:endnote
            // 실제 header or footer문서에 대한 처리를 담당
            int[] fcPlcfhdd = __worddoc.get_fcPlcfhdd();

            // Endnote slot 3+k maps to Note type k+1 and, like the footnote slots, reads
            // fcPlcfhdd[slot] and fcPlcfhdd[slot+1]. When slot 5 is present, fcPlcfhdd[6] is read,
            // so the array needs seven entries.
            if (__worddoc.isHeader(3)) {
                TextOfOffset startFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[3], 0);
                TextOfOffset endFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[4], 1);

                controlEndnote(ednDocPr, 1);
            }
            if (__worddoc.isHeader(4)) {
                TextOfOffset startFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[4], 0);
                TextOfOffset endFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[5], 1);

                controlEndnote(ednDocPr, 2);
            }
            if (__worddoc.isHeader(5)) {
                TextOfOffset startFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[5], 0);
                TextOfOffset endFC = __worddoc.getTextOfOffset_FC_Header(fcPlcfhdd[6], 1);

                controlEndnote(ednDocPr, 3);
            }

            docPr.setEdnDocPr(ednDocPr);
        } else if (__worddoc.isFtnEdn()) {
            EdnDocProperties ednDocPr = new EdnDocProperties();

            setEdnPr(ednDocPr, dop);

            Note note1 = new Note();
            note1.type = 1;
            ednDocPr.addEndNote(note1);
            Note note2 = new Note();
            note2.type = 2;
            ednDocPr.addEndNote(note2);

            docPr.setEdnDocPr(ednDocPr);
        }
    }

    /**
     * 파싱한 DOP에 있는 각각의 footnote 관련 property를 컨트롤 하기 위한 메소드
     * @param ftnDocPr : DOP에 있는 값을 넣어줄 footnote property
     * @param dop : 파싱된 DOP
     */
    private static void setFtnPr(FntDocProperties ftnDocPr, DOP dop) {
        // Copies the footnote position, number format, starting number and restart rule from the
        // DOP. Each value is set only when it falls in its accepted range or is marked
        // non-default, so the property object's own defaults stay otherwise.
        int pos = dop.get_ftr_pos();
        // Under Debug.DEBUG, a position outside 0..3 is reported through Debug.ASSERT; builds
        // without that flag skip the check entirely.
        if (Debug.DEBUG) {
            switch (pos) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    Debug.ASSERT(false, true);
            }
        }

        // An out-of-range position such as 5 is not copied, leaving ftnDocPr's position at
        // whatever it was constructed with.
        switch (pos) {
            case 0:
            case 1:
            case 2:
            case 3:
                ftnDocPr.setPos(pos);
                break;
            default:
                break;
        }

        // The debug check accepts formats 0..60, but the value actually applied is bounded by
        // INumberFormatValue.FMT_VALUES instead.
        int numFmt = dop.get_ftr_numFmt();
        if (Debug.DEBUG) {
            switch (numFmt) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 58:
                case 59:
                case 60:
                    break;
                default:
                    if (Debug.DEBUG) {
                        Debug.ASSERT(false, true);
                    }
            }
        }

        // numFmt is copied only if it is below the table length. For example, with a table of
        // length N, format N is dropped and format N-1 is kept.
        if (numFmt < INumberFormatValue.FMT_VALUES.length) {
            ftnDocPr.setNumFmt(numFmt);
        }

        // The starting number is written only when the DOP marks it as non-default.
        if (dop.isDefault_nFtn() == false) ftnDocPr.setNumStart(dop.getFtnNumStart());

        // The restart rule is applied only when the DOP flags it as non-default and its value is
        // 0, 1 or 2; any other value is silently skipped.
        if (dop.isDefault_rncFtn() == false) {
            int restart = dop.get_ftr_numRestart();

            switch (restart) {
                case 0:
                case 1:
                case 2:
                    ftnDocPr.setNumRestart(restart);

                    break;
            }
        }
    }

    /**
     * 파싱한 DOP에 있는 각각의 endnote 관련 property를 컨트롤 하기 위한 메소드
     * @param ednDocPr : DOP에 있는 값을 넣어줄 endnote property
     * @param dop : 파싱된 DOP
     */
    private static void setEdnPr(EdnDocProperties ednDocPr, DOP dop) {
        // Mirrors setFtnPr using the DOP's endnote fields, with one difference in how the restart
        // rule is handled.
        int pos = dop.get_etr_pos();
        if (Debug.DEBUG) {
            switch (pos) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    Debug.ASSERT(false, true);
            }
        }

        switch (pos) {
            case 0:
            case 1:
            case 2:
            case 3:
                ednDocPr.setPos(pos);
                break;
            default:
                break;
        }

        int numFmt = dop.get_etr_numFmt();
        if (Debug.DEBUG) {
            switch (numFmt) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 58:
                case 59:
                case 60:
                    break;
                default:
                    if (Debug.DEBUG) {
                        Debug.ASSERT(false, true);
                    }
            }
        }

        // Same table-length bound as for footnotes: only formats below
        // INumberFormatValue.FMT_VALUES.length are applied.
        if (numFmt < INumberFormatValue.FMT_VALUES.length) {
            ednDocPr.setNumFmt(numFmt);
        }

        if (dop.isDefault_nEdn() == false) ednDocPr.setNumStart(dop.getEdnNumStart());

        // Unlike the footnote path, the restart value is copied whenever it is 0, 1 or 2, without
        // consulting a default flag on the DOP.
        int restart = dop.get_etr_numRestart();

        switch (restart) {
            case 0:
            case 1:
            case 2:
                ednDocPr.setNumRestart(restart);

                break;
        }
    }

    /**
     * header and footer에 대한 property를 처리하기위한 메소드
     */
    private static void controlFootnote(FntDocProperties ftnDocPr, int type) {
        // Builds one Note and always appends it to ftnDocPr. Callers in this class pass types 1 to
        // 3.
        Note note = new Note();

        if (Debug.DEBUG) {
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    Debug.ASSERT(false, true);
            }
        }

        // Only types 0..3 are copied. Any other value leaves the Note's type as constructed, but
        // the Note is still added.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                note.type = type;
                break;
            default:
                break;
        }

        ftnDocPr.addFootNote(note);
    }

    /**
     * Same as controlFootnote, but the Note goes to the endnote property list through addEndNote.
     */
    private static void controlEndnote(EdnDocProperties ednDocPr, int type) {
        Note note = new Note();

        if (Debug.DEBUG) {
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    Debug.ASSERT(false, true);
            }
        }

        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                note.type = type;
                break;
            default:
                break;
        }

        ednDocPr.addEndNote(note);
    }

    /**
     * <code>separateParagraph</code>메소드에 필요한것들을 setting한다.
     */
    public final void setAllProperties(CHP chp, PAP pap, TAP tap) {
        // Only the references are stored; later changes to these objects are seen when
        // startFtnInRun or startEdnInRun hands them back to the WordDoc.
        _chp = chp;
        _pap = pap;
        _tap = tap;
    }
}
