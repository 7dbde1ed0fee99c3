/*
 * Writes the numbering part of a DOCX package from the document's list table. As an
 * XMLContentGenerator it supplies the root element name, binds the namespace prefixes and then
 * writes the children under the root in three passes: picture bullets, then abstract list
 * definitions with their levels, then concrete lists with their level overrides. Pictures and
 * levels are written by DocxW_pictExporter and DocxW_lvlExporter, which receive the same exporter,
 * serializer and document model. A list without both of its ids stops the export with
 * InvalidFormatException, after the earlier elements have already gone to the serializer.
 */
package com.tf.write.filter.docx.ex.part;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.XMLContentGenerator;
import com.tf.write.filter.docx.ex.xmlmodel.DocxW_lvlExporter;
import com.tf.write.filter.docx.ex.xmlmodel.DocxW_pictExporter;
import com.tf.write.filter.xmlmodel.w.W_list;
import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_listPicBullet;
import com.tf.write.filter.xmlmodel.w.W_lists;
import com.tf.write.filter.xmlmodel.w.W_lvlOverride;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * The numbering part (w:numbering): the picture bullets, then one w:abstractNum per list
 * definition with its levels, then one w:num per list with its level overrides.
 */
public final class NumberingExporter extends PartExporter implements XMLContentGenerator {

    /**
     * Namespace URI passed with every element and attribute written here; initNamespaces binds it
     * to "w", so the output names read w:abstractNum, w:val and so on.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /** The lists of the document; nothing is written when it holds none. */
    public final W_lists lists;

    private final W_wordDocument doc;

    public NumberingExporter(DocxDirectExporter exporter) {
        super(exporter);
        doc = exporter.wordDocument;
        lists = doc._lists;
    }

    @Override
    public final String getRootElement() {
        return "w:numbering";
    }

    @Override
    public final void initNamespaces(SimpleXmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException {
        // Binds the prefixes that the nested picture and level writers may use for VML, DrawingML
        // and relationship names.
        serializer.setPrefix("o", "urn:schemas-microsoft-com:office:office");
        serializer.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        serializer.setPrefix("v", "urn:schemas-microsoft-com:vml");
        serializer.setPrefix("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
        serializer.setPrefix("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        serializer.setPrefix("pic", "http://schemas.openxmlformats.org/drawingml/2006/picture");
        serializer.setPrefix("wps", "http://schemas.microsoft.com/office/word/2010/wordprocessingShape");
        serializer.setPrefix("wpg", "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup");
        serializer.setPrefix("w", W);
        serializer.setPrefix("w10", "urn:schemas-microsoft-com:office:word");
        serializer.setPrefix("wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
    }

    @Override
    public final void exportExceptRoot(SimpleXmlSerializer serializer) throws DocxExportException, InvalidFormatException, IOException {
        DocxDirectExporter exporter = super.docxDirectExporter;
        // Picture bullets go first because CT_Numbering orders numPicBullet before abstractNum and
        // num.
        for (int i = 0; i < lists._listPicBullets.size(); i++) {
            W_listPicBullet bullet = lists._listPicBullets.elementAt(i);
            serializer.writeStartElement(W, "numPicBullet");
            // This is the id that a level's lvlPicBulletId uses to point at the picture bullet.
            serializer.writeAttribute(W, "numPicBulletId", Integer.toString(bullet._listPicBulletId));
            DocxW_pictExporter.exportDocx(exporter, serializer, bullet._pict, doc);
            serializer.writeEndElement();
        }

        for (int i = 0; i < lists._listDefs.size(); i++) {
            W_listDef listDef = lists._listDefs.elementAt(i);
            serializer.writeStartElement(W, "abstractNum");
            serializer.writeAttribute(W, "abstractNumId", Integer.toString(listDef._listDefId));
            // The nsid is eight upper-case hex digits, so an lsid of 0x1A2B is written as
            // "00001A2B".
            if (listDef.get_lsid() != null) {
                writeVal(serializer, "nsid", toHex(listDef.get_lsid().intValue()));
            }
            String plt = listDef.get_plt();
            // The length check keeps charAt(0) from throwing on an empty string; an empty or null
            // type writes no element.
            if (plt != null && plt.length() > 0) {
                // WordprocessingML spells the list types in lower camel case (hybridMultilevel).
                writeVal(serializer, "multiLevelType", Character.toLowerCase(plt.charAt(0)) + plt.substring(1));
            }
            if (listDef.get_tmpl() != null) {
                writeVal(serializer, "tmpl", toHex(listDef.get_tmpl().intValue()));
            }
            if (listDef.get_name() != null) {
                writeVal(serializer, "name", listDef.get_name());
            }
            // The children follow the CT_AbstractNum order: nsid, multiLevelType, tmpl, name,
            // styleLink, numStyleLink, then the levels.
            if (listDef._styleLink != null) {
                writeVal(serializer, "styleLink", listDef._styleLink);
            }
            if (listDef._listStyleLink != null) {
                writeVal(serializer, "numStyleLink", listDef._listStyleLink);
            }
            for (int j = 0; j < listDef._lvls.size(); j++) {
                DocxW_lvlExporter.exportDocx(exporter, serializer, listDef._lvls.elementAt(j), doc);
            }
            serializer.writeEndElement();
        }

        for (int i = 0; i < lists._lists.size(); i++) {
            W_list list = lists._lists.elementAt(i);
            // numId comes from ilfo and abstractNumId from ilst, which names one of the
            // abstractNum elements written in the loop above.
            if (list.get_ilfo() == null || list.get_ilst() == null) {
                throw new InvalidFormatException();
            }
            serializer.writeStartElement(W, "num");
            serializer.writeAttribute(W, "numId", list.get_ilfo().toString());
            writeVal(serializer, "abstractNumId", list.get_ilst().toString());
            // Overrides are read from level 0 up to level 8. The first empty level ends the loop,
            // so with overrides at levels 0 and 2 and none at level 1, only level 0 is written.
            for (int ilvl = 0; ilvl < 9; ilvl++) {
                W_lvlOverride override = list.get_lvlOverride(ilvl);
                if (override == null) {
                    break;
                }
                serializer.writeStartElement(W, "lvlOverride");
                // Uses the override's own level number when it has one, and the loop index
                // otherwise.
                serializer.writeAttribute(W, "ilvl", Integer.toString(override.ilvl != null ? override.ilvl.intValue() : ilvl));
                if (override.startOverride != null) {
                    // startOverride comes before the level definition, as CT_NumLvl requires.
                    writeVal(serializer, "startOverride", override.startOverride.toString());
                }
                if (override.lvl != null) {
                    DocxW_lvlExporter.exportDocx(exporter, serializer, override.lvl, doc);
                }
                serializer.writeEndElement();
            }
            serializer.writeEndElement();
        }
    }

    /** An 8-digit upper-case hexadecimal number (ST_LongHexNumber). */
    private static String toHex(int value) {
        // Negative values already give eight digits (-1 gives "FFFFFFFF"). Smaller positive values
        // are padded on the left: 255 gives "ff", then "FF", then "000000FF".
        String hex = Integer.toHexString(value).toUpperCase();
        while (hex.length() < 8) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Writes an element whose only content is a w:val attribute, for example w:name with w:val set
     * to the name.
     */
    private static void writeVal(SimpleXmlSerializer serializer, String name, String val) throws IOException {
        serializer.writeStartElement(W, name);
        serializer.writeAttribute(W, "val", val);
        serializer.writeEndElement();
    }
}
