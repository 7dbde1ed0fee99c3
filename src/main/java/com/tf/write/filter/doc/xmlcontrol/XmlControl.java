package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.doc.FieldInfo;
import com.tf.write.filter.doc.SectionDocument;
import com.tf.write.filter.doc.TextOfOffset;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.DOP;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.DocPr;

/**
 * Builds the Write model of a Word binary document once its tables are read: the styles, the
 * lists, the document settings, then the main text section by section (each section brings its
 * headers and footers, its paragraphs and tables, and the notes, comments and text boxes its runs
 * refer to).
 */
public final class XmlControl {

    private final WordDoc __worddoc;

    private final Document document;

    public XmlControl(WordDoc worddoc, Document document) {
        this.__worddoc = worddoc;
        this.document = document;
    }

    public final void startDocument() {
        // styles first: lists, paragraphs and runs refer to them
        new XCStyles(__worddoc, document).startStyles();

        // The lists object is kept because its style links are filled only after the sections are
        // read.
        XCLists lists = new XCLists(__worddoc, document);
        lists.startLists();

        // This call comes after the lists and before the sections, so the document settings are in
        // place before any text is read.
        startDocPr();

        startSections();

        // list style links need the styles and the list definitions
        lists.fillListStyleLink();
    }

    /**
     * The document settings of the DOP.
     */
    private void startDocPr() {
        DOP dop = __worddoc.m_Dop;
        DocPr docPr = document.getPropertiesPool().docPr;
        // The pool always holds a DocPr after this, even when the DOP is missing and nothing more
        // is set.
        if (docPr == null) {
            docPr = new DocPr();
            document.getPropertiesPool().docPr = docPr;
        }
        if (dop == null) {
            return;
        }

        docPr.setDefaultTabStop(dop.get_dxaTab());
        docPr.setMirrorMargins(dop.isMirrorMargins());
        docPr.setGutterAtTop(dop.get_iGutterPos());
        docPr.setPrintFormsData(dop.isPrintFormData());
        docPr.setEmbedTrueTypeFonts(dop.isEmbedFonts());
        docPr.setSaveSubsetFonts(dop.isSubsetFonts());
        docPr.setDoNotEmbedSystemFonts(dop.isDoNotEmbedSystemFonts());
        docPr.setLinkStyles(dop.isLinkStyles());
        docPr.setAutoFormatOverride(dop.isAutoFormatOverride());
        docPr.setShowEnvelope(dop.isShowEnvelope());
        docPr.setEvenAndOddHeaders(dop.get_fFacingPages());

        new XCFtnEdn(__worddoc, document).controlFtnEdnPrInDocPr(docPr, dop);
    }

    /**
     * The main text, one section after another; each section is read with its own properties.
     */
    private void startSections() {
        SectionDocument sectDoc = __worddoc.getSectDoc();
        if (sectDoc == null || sectDoc.m_pSEP_FC == null || sectDoc.m_pSEPs == null) {
            return;
        }

        // All sections write into one body story. They also share one FieldInfo, so field state
        // carries from one section into the next.
        Story story = document.getStory(document.newStory(XML.Tag.w_body));
        FieldInfo fieldInfo = new FieldInfo();
        int count = sectDoc.m_pSEPs.size();
        // Section i runs from its own offset to the offset of section i + 1, so entry i + 1 of
        // m_pSEP_FC must exist. With 3 SEPs and 4 offsets, 3 sections are read; with 3 SEPs and 3
        // offsets, only 2 are read.
        for (int i = 0; i < count && i + 1 < sectDoc.m_pSEP_FC.length; i++) {
            TextOfOffset start = __worddoc.getTextOfOffset_section(i);
            TextOfOffset end = __worddoc.getTextOfOffset_section(i + 1);
            if (start == null || end == null) {
                // This stops every later section as well, not just this one.
                break;
            }

            // The SEP is set on the shared WordDoc before the section is built, so it is the
            // current one while section i is read.
            __worddoc.setSEP(sectDoc.getSEP(i));
            new XCSection(__worddoc, document, i, fieldInfo).startSection(start, end, story);
        }
    }
}
