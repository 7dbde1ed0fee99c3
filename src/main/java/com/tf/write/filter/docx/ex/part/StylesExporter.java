/*
 * Writes the styles part. w:docDefaults comes first, with rPrDefault and pPrDefault, when either
 * default exists. It is followed by one w:style for each filled slot of the style table. Each
 * style gets its type, default and styleId attributes, then the shared child elements that the
 * model writes itself, then the property sets its runtime class carries. Table styles also get
 * table, row and cell properties and one tblStylePr for each conditional override that is present.
 * The property content comes from the pPr, rPr, trPr, tc and tblPr writers, which all receive the
 * same serializer and document model.
 */
package com.tf.write.filter.docx.ex.part;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.IStyleOverrideTypeValue;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.XMLContentGenerator;
import com.tf.write.filter.docx.ex.xmlmodel.DocxW_pPrExporter;
import com.tf.write.filter.docx.ex.xmlmodel.DocxW_rPrExporter;
import com.tf.write.filter.docx.ex.xmlmodel.DocxW_tcExporter;
import com.tf.write.filter.docx.ex.xmlmodel.DocxW_trPrExporter;
import com.tf.write.filter.docx.ex.xmlmodel.ParagraphsExporter;
import com.tf.write.filter.xmlmodel.w.StyleCharacter;
import com.tf.write.filter.xmlmodel.w.StyleList;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.StyleTable;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.filter.xmlmodel.w.W_styles;
import com.tf.write.filter.xmlmodel.w.W_tblStylePr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * The styles part (w:styles): the document defaults, then every style with its name, links and
 * flags and the paragraph, run, table, row and cell properties its kind carries.
 */
public final class StylesExporter extends PartExporter implements XMLContentGenerator {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final W_wordDocument doc;

    public StylesExporter(DocxDirectExporter exporter) {
        super(exporter);
        doc = exporter.wordDocument;
    }

    @Override
    public final String getRootElement() {
        return "w:styles";
    }

    @Override
    public final void initNamespaces(SimpleXmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException {
        serializer.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        serializer.setPrefix("w", W);
    }

    @Override
    public final void exportExceptRoot(SimpleXmlSerializer serializer) throws DocxExportException, InvalidFormatException, IOException {
        DocxDirectExporter exporter = super.docxDirectExporter;
        W_styles styles = doc._styles;
        // docDefaults is written only when at least one default is set. Run defaults come before
        // paragraph defaults, as in CT_DocDefaults.
        if (styles._defaultDocRpr != null || styles._defaultDocPpr != null) {
            serializer.writeStartElement(W, "docDefaults");
            if (styles._defaultDocRpr != null) {
                serializer.writeStartElement(W, "rPrDefault");
                DocxW_rPrExporter.exportDocx(serializer, styles._defaultDocRpr, doc);
                serializer.writeEndElement();
            }
            if (styles._defaultDocPpr != null) {
                serializer.writeStartElement(W, "pPrDefault");
                DocxW_pPrExporter.exportDocx(exporter, serializer, styles._defaultDocPpr, doc);
                serializer.writeEndElement();
            }
            serializer.writeEndElement();
        }

        // Walks every slot up to __styleCount. A slot with no style is skipped, so a table with
        // gaps writes only its filled slots.
        for (int i = 0; i < styles.__styleCount; i++) {
            W_style style = styles.getStyle(i);
            if (style == null) {
                continue;
            }
            serializer.writeStartElement(W, "style");
            // the model's list style is WordprocessingML's numbering style
            String type = style._type == 3 ? "numbering" : style.getTypeString();
            // When getTypeString gives null, the type attribute is left out.
            if (type != null) {
                serializer.writeAttribute(W, "type", type);
            }
            // The default attribute is written only for an explicit true; null and false both
            // leave it out.
            if (style.is_default() != null && style.is_default().booleanValue()) {
                serializer.writeAttribute(W, "default", "1");
            }
            // styleId and the other attributes must be written before the first child element. For
            // that reason write_name and the following calls come after them.
            serializer.writeAttribute(W, "styleId", style.get_styleId());
            // These elements have the same names in WordprocessingML.
            style.write_name(serializer);
            style.write_aliases(serializer);
            style.write_basedOn(serializer);
            style.write_next(serializer);
            style.write_link(serializer);
            style.write_autoRedefine(serializer);
            style.write_hidden(serializer);
            style.write_semiHidden(serializer);
            style.write_personal(serializer);
            style.write_personalCompose(serializer);
            style.write_personalReply(serializer);

            // Paragraph styles carry pPr and rPr, character styles only rPr, list styles only pPr,
            // and table styles pPr and rPr. Any other class writes neither.
            W_pPr pPr = null;
            W_rPr rPr = null;
            if (style instanceof StyleParagraph) {
                pPr = ((StyleParagraph) style)._pPr;
                rPr = ((StyleParagraph) style)._rPr;
            } else if (style instanceof StyleCharacter) {
                rPr = ((StyleCharacter) style)._rPr;
            } else if (style instanceof StyleList) {
                pPr = ((StyleList) style)._pPr;
            } else if (style instanceof StyleTable) {
                pPr = ((StyleTable) style)._pPr;
                rPr = ((StyleTable) style)._rPr;
            }
            // pPr comes before rPr, and the table extras come after both, as CT_Style orders pPr,
            // rPr, tblPr, trPr, tcPr and tblStylePr.
            if (pPr != null) {
                DocxW_pPrExporter.exportDocx(exporter, serializer, pPr, doc);
            }
            if (rPr != null) {
                DocxW_rPrExporter.exportDocx(serializer, rPr, doc);
            }
            if (style instanceof StyleTable) {
                exportTableStyle(exporter, serializer, (StyleTable) style);
            }
            serializer.writeEndElement();
        }
    }

    /** The table, row and cell properties of a table style and its conditional overrides. */
    private void exportTableStyle(DocxDirectExporter exporter, SimpleXmlSerializer serializer, StyleTable style)
            throws DocxExportException, InvalidFormatException, IOException {
        // Table, row and cell properties are written in the CT_Style order, and each is written
        // only when it is set.
        if (style._tblPr != null) {
            ParagraphsExporter.exportTblPr(serializer, style._tblPr);
        }
        if (style._trPr != null) {
            DocxW_trPrExporter.exportDocx(serializer, style._trPr, doc);
        }
        if (style._tcPr != null) {
            DocxW_tcExporter.exportTcPr(serializer, style._tcPr);
        }
        // Position t is used twice: it picks the override and it gives that override's type
        // keyword from VAL_NAMES.
        String[] types = IStyleOverrideTypeValue.VAL_NAMES;
        for (int t = 0; t < types.length; t++) {
            // When a style has no override table, get_tblStylePr is never called, and every
            // position is skipped.
            W_tblStylePr override = style._tblStylePr == null ? null : style.get_tblStylePr(t);
            if (override == null) {
                continue;
            }
            // Inside each override the order is pPr, rPr, tblPr, trPr, tcPr, the same as in the
            // style itself.
            serializer.writeStartElement(W, "tblStylePr");
            serializer.writeAttribute(W, "type", types[t]);
            if (override.get_pPr() != null) {
                DocxW_pPrExporter.exportDocx(exporter, serializer, override.get_pPr(), doc);
            }
            if (override.get_rPr() != null) {
                DocxW_rPrExporter.exportDocx(serializer, override.get_rPr(), doc);
            }
            if (override.get_tblPr() != null) {
                ParagraphsExporter.exportTblPr(serializer, override.get_tblPr());
            }
            if (override.get_trPr() != null) {
                DocxW_trPrExporter.exportDocx(serializer, override.get_trPr(), doc);
            }
            if (override.get_tcPr() != null) {
                DocxW_tcExporter.exportTcPr(serializer, override.get_tcPr());
            }
            serializer.writeEndElement();
        }
    }
}
