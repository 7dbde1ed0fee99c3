/*
 * Writes one numbering level as a w:lvl element. The W_lvl writes most of its own children, and
 * this class fills in the rest: number-format and justification codes are turned into their DOCX
 * text values, and the suffix name is mapped to an ST_LevelSuffix value. Paragraph and run
 * properties go to DocxW_pPrExporter and DocxW_rPrExporter. The sequence of calls fixes the order
 * of the child elements in the output.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.type.StJc;
import com.tf.write.filter.docx.ex.type.StNumberFormat;
import com.tf.write.filter.docx.types.ST_LevelSuffix;
import com.tf.write.filter.xmlmodel.w.W_lvl;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

public final class DocxW_lvlExporter {

    public static void exportDocx(DocxDirectExporter docxdirectexporter,
            SimpleXmlSerializer exs, W_lvl w_lvl, W_wordDocument doc)
        throws InvalidFormatException, DocxExportException, IllegalArgumentException, IllegalStateException, IOException
    {
        exs.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvl");
               
        // Each write_ method on W_lvl emits its own child element, so the position of the call
        // here is the only thing this class decides.
        w_lvl.write_ilvl(exs);
        w_lvl.write_tplc(exs);
        w_lvl.write_tentative(exs);
        w_lvl.write_start(exs);
        // A null code writes no numFmt element; otherwise StNumberFormat converts the integer code
        // to its text value.
        if(w_lvl.get_nfc() != null)
        {
            exs.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt");
            exs.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", StNumberFormat.toDocxValue(w_lvl.get_nfc().intValue()));
            exs.writeEndElement();
        }
        w_lvl.write_lvlText(exs);
        w_lvl.write_lvlPicBulletId(exs);
        if(w_lvl.get_lvlJc() != null)
        {
            exs.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lvlJc");
            exs.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", StJc.toDocxValue(w_lvl.get_lvlJc().intValue()));
            exs.writeEndElement();
        }
        w_lvl.write_lvlRestart(exs);
        w_lvl.write_pStyle(exs);
        w_lvl.write_isLgl(exs);
        
        if(w_lvl.get_suff() != null)
        {
            exs.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "suff");
            String s = w_lvl.get_suff();
            // "Space" and "Nothing" map to their own suffix values; "Tab" and every other string,
            // including unknown ones, become tab.
            if(!"Tab".equals(s))   
                if("Space".equals(s))
                    s = ST_LevelSuffix.space.toString();
                else
                if("Nothing".equals(s))
                    s = ST_LevelSuffix.nothing.toString();
                else
                    s = ST_LevelSuffix.tab.toString();
            else
                s = ST_LevelSuffix.tab.toString();
            exs.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", s);
            exs.writeEndElement();
        }
        
        // The legacy child writes itself through exportXML with the document, unlike the exporters
        // called below.
        if(w_lvl.get_legacy() != null)
            w_lvl.get_legacy().exportXML(doc, exs);
        if(w_lvl.get_pPr() != null)
        	DocxW_pPrExporter.exportDocx(docxdirectexporter, exs, w_lvl.get_pPr(), doc);
        if(w_lvl.get_rPr() != null)
        	DocxW_rPrExporter.exportDocx(exs, w_lvl.get_rPr(), doc);
        // Closes the w:lvl opened at the start, so all children above end up inside it.
        exs.writeEndElement();
    }
}
