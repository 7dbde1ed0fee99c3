package com.tf.write.filter.doc.xmlcontrol;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.UCS;
import com.tf.write.filter.doc.FieldEtc;
import com.tf.write.filter.doc.FieldInfo;
import com.tf.write.filter.doc.FtnEdnDocument;
import com.tf.write.filter.doc.ShapeDocument;
import com.tf.write.filter.doc.TextOfOffset;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.FLD;
import com.tf.write.filter.doc.structure.FSPA;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.TAP;
import com.tf.write.model.Document;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.Symbol;

import java.util.Stack;

public final class RunMgr {
    public RunMgr(WordDoc worddoc, int storyType, FieldInfo fieldInfo) {
        __worddoc = worddoc;
        __textType = storyType;
        __fieldInfo = fieldInfo;
    }

    /**
     * Run[] separate add run infos
     * 
     * @param addRunInfos
     *            add run infos
     * @param text
     *            text
     * @param fc
     *            offset
     * @param chp
     *            CHP
     * @param fOle2Omit
     *            apply the next symbol to the last run instead of creating a new one
     */
    public final void separteRun(Stack<XCParagraph.AddRunInfo> addRunInfos, char[] text, TextOfOffset fc, CHP chp, boolean fOle2Omit) {
        __chp = chp;

        currentE = addRunInfos.peek().parentE;

        if (__worddoc.isCmtRef(fc) && '\u0005' == text[0]) {
            if (this.__worddoc.getAtnDoc() == null) {
                return;
            }

            Story.LeafElement runElement = createRun(null);
            XCAnnotation xcAnnotation = new XCAnnotation(this.__worddoc);
            xcAnnotation.startAtn(this.__worddoc, runElement);

        } else {
            int length = text.length;
            for (int i = 0; i < length; i++) {
                Story.LeafElement runElement;
                boolean need_pass_onemore = false;

                if (__worddoc.isFtnRef(fc, i)) {
                    need_pass_onemore = true;

                    if (__xcFtnEdn != null) {
                        createRunNormalText();
                    }

                    FtnEdnDocument ftnEdnDoc = this.__worddoc.getFtnEdnDoc();

                    if (ftnEdnDoc != null) {
                        ftnEdnDoc._iFtn++;

                        Document document = currentE.getDocument();

                        RunProperties rPr;
                        if (currentE instanceof Story.LeafElement) {
                            runElement = (Story.LeafElement) currentE;
                            rPr = (currentE.getAttributes() == -1) ? new RunProperties() : currentE
                                    .getPropertiesPool().getRunProperties(currentE.getAttributes());
                        }
                        else {
                            runElement = currentE.getStory().createLeafElement(XML.Tag.w_r, currentE);
                            rPr = new RunProperties();
                        }
                        XCRun.set_rPr(__worddoc, null, __worddoc.getPAP(), __worddoc.getCHP(), rPr, document);
                        // footnote reference run
                        rPr.setRunType(11);

                        // add empty footnote story.
                        int storyId = document.newStory(XML.Tag.w_footnote);
                        rPr.setStoryID(storyId);
                        runElement.setAttributes(document.getPropertiesPool().addRunProperties(rPr));

                        FtnEdnStory ftnstory = (FtnEdnStory) document.getStory(storyId);

                        Boolean suppresRef = ftnEdnDoc._suppressRef;
                        if (suppresRef != null) {
                            ftnstory.suppressRef = suppresRef;
                        }

                        __worddoc.pushStory(ftnstory);
                        __xcFtnEdn = new XCFtnEdn(__worddoc, document);
                        __xcFtnEdn.setAllProperties((CHP) (__chp.clone()), (PAP) (__worddoc.getPAP().clone()), (TAP) (__worddoc
                                .getTAP().clone()));
                        __xcFtnEdn.startFtnInRun(ftnstory.getContentRootElement(), ftnEdnDoc._startText, ftnEdnDoc._endText);

                        __worddoc.popStory();
                        XCRun.addRun(currentE, runElement, IDelimiterSymbols.SPECIAL_STRING);

                        ftnstory.tempP0 = runElement.getStartOffset();
                        ftnstory.tempP1 = runElement.getEndOffset();
                    }
                }
                else if (__worddoc.isEdnRef(fc, i)) {
                    need_pass_onemore = true;

                    if (__xcFtnEdn != null) {
                        createRunNormalText();
                    }

                    FtnEdnDocument ftnEdnDoc = this.__worddoc.getFtnEdnDoc();

                    if (ftnEdnDoc != null) {
                        ftnEdnDoc._iEdn++;

                        Document document = currentE.getDocument();

                        RunProperties rPr;
                        if (currentE instanceof Story.LeafElement) {
                            runElement = (Story.LeafElement) currentE;
                            rPr = (currentE.getAttributes() == -1) ? new RunProperties() : currentE
                                    .getPropertiesPool().getRunProperties(currentE.getAttributes());
                        }
                        else {
                            runElement = currentE.getStory().createLeafElement(XML.Tag.w_r, currentE);
                            rPr = new RunProperties();
                        }
                        // endnote reference run
                        rPr.setRunType(12);
                        XCRun.set_rPr(__worddoc, null, __worddoc.getPAP(), __worddoc.getCHP(), rPr, runElement.getDocument());

                        // add empty endnote story.
                        int storyId = document.newStory(XML.Tag.w_endnote);
                        rPr.setStoryID(storyId);
                        runElement.setAttributes(document.getPropertiesPool().addRunProperties(rPr));

                        FtnEdnStory ednstory = (FtnEdnStory) document.getStory(storyId);

                        Boolean suppresRef = ftnEdnDoc._suppressRef;
                        if (suppresRef != null) {
                            ednstory.suppressRef = suppresRef;
                        }

                        __worddoc.pushStory(ednstory);
                        __xcFtnEdn = new XCFtnEdn(__worddoc, document);
                        __xcFtnEdn.setAllProperties((CHP) (__chp.clone()), (PAP) (__worddoc.getPAP().clone()), (TAP) (__worddoc
                                .getTAP().clone()));
                        __xcFtnEdn.startEdnInRun(ednstory.getContentRootElement(), ftnEdnDoc._startText, ftnEdnDoc._endText);

                        __worddoc.popStory();
                        XCRun.addRun(currentE, runElement, IDelimiterSymbols.SPECIAL_STRING);

                        ednstory.tempP0 = runElement.getStartOffset();
                        ednstory.tempP1 = runElement.getEndOffset();
                    }
                }

                switch (text[i]) {
                    case 0x00:
                        if (!__fieldInfo.isDeleteFld()) {
                            XCRun.control_rPr(__worddoc, createRun(null), new RunProperties(), __worddoc.getCHP());
                        }
                        break;
                    case 0x01:
                        if (__worddoc.getDrawingGroupContainer() == null) {
                            __worddoc.createInLinePictureDrawing();
                            currentE.getDocument().setDrawingGroupContainer(__worddoc.getDrawingGroupContainer());
                        }

                        if (__fieldInfo.isDeleteFldExceptionOfInLinePict() == false) {
                            if (__chp.get_fVanish() != null && __chp.is_vanish(__worddoc) == true) {
                                if (__fieldInfo._fieldEtcStack.empty() || __fieldInfo._fieldEtcStack.peek()._pFLD.isOCX() == false) {
                                    __worddoc.getUCS().setUnsupported(UnSupportedData.WRITE_LIST_PICTURE_BULLET);
                                    break;
                                }
                            }

                            XCRun.startRunInLinePict(__worddoc, createRun(__chp.isSkipRMDel() || __chp.isSkipRM() ? (Story.LeafElement) currentE
                                    : null), __fieldInfo, __textType);
                        }
                        break;
                    case 0x02:
                        break;
                    case 0x03:
                    {
                        RunProperties rp = new RunProperties();
                        rp.setSeparator(true);
                        XCRun.control_rPr(__worddoc, createRun(null), rp, __worddoc.getCHP());
                    }
                        break;
                    case 0x04:
                    {
                        RunProperties rp = new RunProperties();
                        rp.setContinuatioSeparator(true);
                        XCRun.control_rPr(__worddoc, createRun(null), rp, __worddoc.getCHP());
                    }
                        break;
                    case 0x05:
                        break;
                    case 0x0F:
                    case 0x10:
                    case 0x11:
                    case 0x12:
                    case 0x06:
                    case 0x07:
                    case 0x16:
                    case 0x17:
                    case 0x18:
                    case 0x19:
                    case 0x1A:
                    case 0x1B:
                    case 0x1C:
                    case 0x1D:
                        createRunText();
                        break;
                    case 0x08:
                    {
                        ShapeDocument spadoc = __worddoc.getShapeDoc();

                        if (spadoc != null) {
                            boolean existSpa = false;

                            if (spadoc.m_pSpaMom_FC != null && spadoc._iSpa < spadoc.m_pSpaMom_FC.length) {
                                int FcCur = fc._cCh + i;

                                for (int spaIndex = spadoc._iSpa; spaIndex < spadoc.m_pSpaMom_FC.length; ++spaIndex) {
                                    if (FcCur == spadoc.m_pSpaMom_FC[spaIndex]) {
                                        spadoc._iSpa = spaIndex;
                                        existSpa = true;
                                        break;
                                    }
                                }
                            }

                            if (existSpa) {
                                XCRun.startRunPict((FSPA) spadoc.m_pFSPAs.get(spadoc._iSpa), __worddoc, createRun(null), __textType, __fieldInfo);
                                spadoc._iSpa++;
                            }
                            else if (spadoc.m_pSpaHdr_FC != null && spadoc._iSpaHdr < spadoc.m_pSpaHdr_FC.length) {
                                int FcCur = fc._cCh + i;

                                for (int spaIndex = spadoc._iSpaHdr; spaIndex < spadoc.m_pSpaHdr_FC.length; ++spaIndex) {
                                    if (FcCur == spadoc.__worddoc.get_FC_header((int) spadoc.m_pSpaHdr_FC[spaIndex])) {
                                        spadoc._iSpaHdr = spaIndex;
                                        existSpa = true;
                                        break;
                                    }
                                }

                                if (existSpa) {
                                    XCRun.startRunPict((FSPA) spadoc.m_pHdrFSPAs.get(spadoc._iSpaHdr), __worddoc, createRun(null), __textType,
                                            __fieldInfo);
                                    spadoc._iSpaHdr++;
                                }
                                else {
                                    XCRun.startRunEmptyPict(__worddoc, createRun(null));
                                }
                            }
                            else {
                                XCRun.startRunEmptyPict(__worddoc, createRun(null));
                            }
                        }
                        else {
                            XCRun.startRunEmptyPict(__worddoc, createRun(null));
                        }
                    }
                        break;
                    case 0x14:
                        if (__chp.isSpecialChar())
                        {
                            // mark the innermost field as having passed its separator
                            if (!__fieldInfo._fieldEtcStack.empty()) {
                                FieldEtc fldEtc = __fieldInfo._fieldEtcStack.pop();
                                fldEtc._fPassedSeparate = true;
                                __fieldInfo._fieldEtcStack.push(fldEtc);
                            }

                            if (!__fieldInfo.isDeleteFld()) {
                                _fieldResult = true;
                                XCRun.startRunFieldSeparate(__worddoc, createRun(null));
                            }
                        }
                        else {
                            createRunText();
                        }
                        break;
                    case 0x15:
                        createRunNormalText();
                        if (__chp.isSpecialChar())
                        {
                            if (!__fieldInfo.isDeleteFld()) {
                                _fieldResult = false;
                                XCRun.startRunFieldEnd(__worddoc, createRun(null), __worddoc.findFld(fc._cCh + i, __textType));
                            }

                            if (!__fieldInfo._fieldEtcStack.empty()) {
                                __fieldInfo._fieldEtcStack.pop();
                            }
                        }
                        break;
                    case 0x0009:
                        createRunNormalText();
                        if (!__fieldInfo.isDeleteFld()) {
                            XCRun.startRunTab(__worddoc, createRun(currentE instanceof Story.LeafElement ? (Story.LeafElement) currentE
                                    : null), _fieldResult);
                        }
                        if (currentE instanceof Story.LeafElement) {
                            XCParagraph.updateAddInfos(__worddoc, currentE.getDocument(), __chp, addRunInfos);
                            currentE = addRunInfos.peek().parentE;
                        }
                        break;
                    case 0x000D:
                        createRunNormalText();
                        if (!__fieldInfo.isDeleteFld()) {
                            XCRun.startRunCr(createRun(null));
                        }
                        break;
                    case 0x000b:
                        createRunNormalText();
                        if (!__fieldInfo.isDeleteFld()) {
                            XCRun.startRunTextWrappingBreak(__worddoc, createRun(null));
                        }
                        break;
                    case 0x000C:
                        createRunNormalText();
                        if (!__fieldInfo.isDeleteFld()) {
                            XCRun.startRunPageBreak(__worddoc, createRun(null));
                        }
                        break;
                    case 0x000E:
                        createRunNormalText();
                        if (!__fieldInfo.isDeleteFld()) {
                            XCRun.startRunColumnBreak(__worddoc, createRun(null));
                        }
                        break;
                    case 0x0013:
                        if (__chp.isSpecialChar()) {
                            FLD pFld = __worddoc.findFld(fc._cCh + i, __textType);
                            if (pFld == null) {
                                pFld = new FLD();
                            }

                            FieldEtc fldEtc = new FieldEtc(pFld);

                            __fieldInfo._fieldEtcStack.push(fldEtc);

                            if (!__fieldInfo.isDeleteFld()) {
                                XCRun.startRunFieldBegin(__worddoc, createRun(null), __fieldInfo);
                            }
                        }
                        else {
                            createRunText();
                        }
                        break;
                    case 0x001E:
                        createRunNormalText();
                        if (!__fieldInfo.isDeleteFld()) {
                            XCRun.control_rPr(__worddoc, createRun(null), new RunProperties(), __worddoc.getCHP());
                        }
                        break;
                    case 0x001F:
                        createRunNormalText();
                        if (!__fieldInfo.isDeleteFld()) {
                            XCRun.control_rPr(__worddoc, createRun(null), new RunProperties(), __worddoc.getCHP());
                        }
                        break;
                    case 0x0028:
                        if (!__chp.isSpecialChar())
                        {
                            __strBuf.append(text[i]);
                        }
                        else {
                            if (!__fieldInfo.isDeleteFld()) {
                                if (need_pass_onemore == true || fOle2Omit == true) {
                                    // put the symbol on the last run
                                    int elementIndex = this.currentE.getElementCount() - 1;
                                    Story.Element el = this.currentE.getElement(elementIndex);

                                    RunProperties rPr = el.getPropertiesPool().getRunProperties(el.getAttributes())
                                            .clone();
                                    XCRun.set_rPr(__worddoc, null, __worddoc.getPAP(), __chp, rPr, el.getDocument());
                                    String typeface = __worddoc.getFontInfo().getFontName(__chp.get_ftcSym());
                                    char uchar = (char) (0xF000 | __chp.get_xchSym());
                                    rPr.setSymbbol(new Symbol(typeface, uchar));

                                    el.setAttributes(el.getPropertiesPool().addRunProperties(rPr));
                                }
                                else {
                                    XCRun.startRunSym(__worddoc, createRun(null));
                                }
                            }
                            fOle2Omit = false;
                        }
                        break;
                    default:
                        if (text[i] >= 0 && text[i] < 0x20) {
                            break;
                        }
                        __strBuf.append(text[i]);
                }
            }

            if (__strBuf.length() != 0) {
                createRunNormalText();
            }
        }
    }

    /**
     * create run from the string buffer if it is not empty.
     */
    private void createRunNormalText() {
        if (__strBuf.length() != 0) {
            createRunText();
        }
    }

    /**
     * create Run and clear string buffer.
     */
    private void createRunText() {
        boolean isInstTxt = false;

        int i = __fieldInfo._fieldEtcStack.size();
        if (__fieldInfo._fieldEtcStack.size() > 1 || __fieldInfo._fieldEtcStack.size() == 1) {
            for (--i; i >= 0; --i) {
                if (__fieldInfo._fieldEtcStack.elementAt(i)._fPassedSeparate == false) {
                    isInstTxt = true;
                }
            }
        }

        if (isInstTxt) {
            if (!__fieldInfo.isDeleteFld()) {
                XCRun.startRunInstrText(__worddoc, createRun(null), __strBuf.toString());
            }
            else {
                String delFildStr = __strBuf.toString();
                if (delFildStr != null) {
                    if (delFildStr.length() > CHART_FILD_STRING.length()) {
                        String last_fild = delFildStr.substring(delFildStr.length() - CHART_FILD_STRING.length(), delFildStr.length());

                        if (last_fild.equals(CHART_FILD_STRING)) {
                            UCS ucs = __worddoc.getUCS();
                            ucs.setUnsupported(UnSupportedData.WRITE_CHART);
                            ucs.setHasChart(true);
                        }

                    }
                }
            }
        }
        else {
            if (__chp.isSkipRMDel() || __chp.isSkipRM()) {
                XCRun.startRunAnnoText(__worddoc, createRun((Story.LeafElement) currentE), __strBuf.toString());
            }
            else {
                XCRun.startRunText(__worddoc, createRun(null), __strBuf.toString(), _fieldResult);
            }
        }

        __strBuf.delete(0, __strBuf.length());
    }

    /**
     * created Run.
     * 
     * @param run
     *            run to use; a new run is created when null.
     * @return Story.LeafElement
     */
    private Story.LeafElement createRun(Story.LeafElement run) {
        __xcFtnEdn = null;

        Story.LeafElement e;
        if (run != null) {
            e = run;
        }
        else {
            if (currentE instanceof Story.LeafElement) {
                e = currentE.getStory().createLeafElement(XML.Tag.w_r, currentE.getParentElement());
            }
            else {
                e = currentE.getStory().createLeafElement(XML.Tag.w_r, currentE);
            }
        }

        return e;
    }

    private Story.Element currentE;

    private CHP __chp;

    private XCFtnEdn __xcFtnEdn = null;

    /** data string */
    private StringBuilder __strBuf = new StringBuilder();

    /** field result is set.*/
    private boolean _fieldResult = false;

    private WordDoc __worddoc;

    private int __textType;

    private FieldInfo __fieldInfo;

    private static final String CHART_FILD_STRING = "Chart.8 \\s ";
}
