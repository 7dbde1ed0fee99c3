/*
 * Writes a paragraph and its run-level content as WordprocessingML. exportDocx opens w:p and
 * writes the paragraph properties, together with an optional section properties object, through
 * DocxW_pPrExporter. It then passes each run-level element to exportRunElt, which dispatches on
 * type: runs go to DocxW_rExporter, hyperlinks become w:hyperlink with a relationship id and
 * recurse into their own children, and annotations go to exportAml_annotation. That method turns
 * comment and bookmark markers into empty range elements. It turns revisions into w:ins or w:del
 * wrappers around their runs, recursing for nested annotations.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.W_hlink;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

public final class DocxW_pExporter {
    /**
     * This form passes no section properties, so the paragraph gets a pPr element only when it has
     * its own properties.
     */
    public static void exportDocx(DocxDirectExporter docxdirectexporter,
            SimpleXmlSerializer exs, W_p w_p, W_wordDocument w_wordDocument)
        throws InvalidFormatException, DocxExportException,
            IllegalArgumentException, IllegalStateException, IOException
    {
        exportDocx(docxdirectexporter, exs, w_p, w_wordDocument, null);
    }

    public static void exportDocx(DocxDirectExporter docxdirectexporter,
            SimpleXmlSerializer exs, W_p w_p, W_wordDocument w_wordDocument, W_sectPr w_sectPr)
        throws InvalidFormatException, DocxExportException,
            IllegalArgumentException, IllegalStateException, IOException
    {
        exs.writeStartElement( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "p");
        W_pPr w_pPr = w_p.get_pPr();
        // Properties are written when either the paragraph has them or a section is passed, so a
        // section can be attached to a paragraph that has no pPr; the pPr exporter then receives a
        // null w_pPr.
        if(w_pPr != null || w_sectPr != null)
            DocxW_pPrExporter.exportDocx(docxdirectexporter, exs, w_pPr, w_wordDocument, w_sectPr);
        int i = 0;
        // Runs are exported in index order, so their order in the model is their order in the
        // file; a paragraph with no runs yields an empty w:p.
        for(int j = w_p.countOfRun(); i < j; i++)
        {
            IRunLevelElement irunlevelelement = w_p.getRunElt(i);
            exportRunElt(docxdirectexporter, exs, irunlevelelement, w_wordDocument);
        }

        exs.writeEndElement();
    }
    
    private static void exportRunElt(DocxDirectExporter docxdirectexporter,
            SimpleXmlSerializer exs, IRunLevelElement irunlevelelement, W_wordDocument w_wordDocument)
        throws InvalidFormatException, DocxExportException,
            IllegalArgumentException, IllegalStateException, IOException
    {
        // An element that is not a W_r, W_hlink or AML_annotation falls through every branch and
        // writes nothing.
        if(irunlevelelement instanceof W_r)
            DocxW_rExporter.exportDocx(docxdirectexporter, exs, (W_r)irunlevelelement, w_wordDocument);
        else
        if(irunlevelelement instanceof W_hlink)
        {
            W_hlink w_hlink = (W_hlink)irunlevelelement;
            exs.writeStartElement( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hyperlink");
            String s = w_hlink._dest;
            // The value that the package writer's addHyperlink returns for the destination becomes
            // the r:id attribute of the hyperlink.
            exs.writeAttribute( "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", docxdirectexporter.writePackageWriter.addHyperlink(s, false));
            if(w_hlink._target != null)
                exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tgtFrame", w_hlink._target);
            if(w_hlink._screenTip != null)
                exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tooltip", w_hlink._screenTip);
            if(w_hlink._arbLocation != null)
                exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "docLocation", w_hlink._arbLocation);
            // A true _noHistory writes history as on and false as off; null omits the attribute.
            if(w_hlink._noHistory != null)
                exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "history", w_hlink._noHistory.booleanValue() ? ST_OnOff.on.toString() : ST_OnOff.off.toString());
            if(w_hlink._bookmark != null)
                exs.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "anchor", w_hlink._bookmark);
            int i = 0;
            // Hyperlink children are run-level elements themselves, so they go back through
            // exportRunElt and may be runs, nested hyperlinks or annotations, all written inside
            // this w:hyperlink.
            for(int j = w_hlink.getRunCount(); i < j; i++)
            {
                IRunLevelElement nestedRun = w_hlink.getRunElt(i);
                exportRunElt(docxdirectexporter, exs, nestedRun, w_wordDocument);
            }

            exs.writeEndElement();
        } else
        if(irunlevelelement instanceof AML_annotation)
        {
            AML_annotation aml_annotation = (AML_annotation)irunlevelelement;
            exportAml_annotation(docxdirectexporter, exs, aml_annotation, w_wordDocument);
        }
    }
    
    public static void exportAml_annotation(DocxDirectExporter docxdirectexporter,
            SimpleXmlSerializer exs, AML_annotation aml_annotation, W_wordDocument w_wordDocument)
        throws InvalidFormatException, DocxExportException,
            IllegalArgumentException, IllegalStateException, IOException
    {
        // The _type code picks the element: 1 and 2 open and close a comment range, 3 and 4 a
        // bookmark, 6 an insertion and 7 a deletion.
        switch(aml_annotation._type)
        {
        case 1:
            exs.writeStartElement( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentRangeStart");
            // Comment range markers are empty elements that carry only the id.
            exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", aml_annotation._id);
            exs.writeEndElement();
            break;

        case 2:
            exs.writeStartElement( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentRangeEnd");
            exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", aml_annotation._id);
            exs.writeEndElement();
            break;

        case 3:
            exs.writeStartElement( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bookmarkStart");
            exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", aml_annotation._id);
            // The bookmark start carries both id and name, while the end marker in case 4 carries
            // only the id.
            exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name", aml_annotation._name);
            exs.writeEndElement();
            break;

        case 4:
            exs.writeStartElement( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bookmarkEnd");
            exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", aml_annotation._id);
            exs.writeEndElement();
            break;

        case 6:
            exs.writeStartElement( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ins");
            exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", aml_annotation._id);
            String insAuthor = aml_annotation.get_author();
            if(insAuthor != null)
                exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", insAuthor);
            HDate insDate = aml_annotation._createdate;
            // The date goes through String.valueOf, so its text is whatever HDate's toString
            // produces.
            if(insDate != null)
                exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", String.valueOf(insDate));
            // Revision content is treated as an HRunContent; when the content or its runs list is
            // absent, the w:ins element is written empty.
            if(aml_annotation.content != null && ((HRunContent)aml_annotation.content).runs != null)
            {
                int i = 0;
                // Each child must be either an AML_annotation, which is written by recursion
                // inside this w:ins, or a W_r, which is cast and written as a run.
                for(int runCount = ((HRunContent)aml_annotation.content).runs.size(); i < runCount; i++)
                    if(((HRunContent)aml_annotation.content).runs.elementAt(i) instanceof AML_annotation)
                        exportAml_annotation(docxdirectexporter, exs, (AML_annotation)((HRunContent)aml_annotation.content).runs.elementAt(i), w_wordDocument);
                    else
                        DocxW_rExporter.exportDocx(docxdirectexporter, exs, (W_r)((HRunContent)aml_annotation.content).runs.elementAt(i), w_wordDocument);

            }
            exs.writeEndElement();
            break;

        case 7:
            // The deletion case follows the insertion case step for step but wraps its runs in
            // w:del.
            exs.writeStartElement( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "del");
            exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", aml_annotation._id);
            String delAuthor = aml_annotation.get_author();
            if(delAuthor != null)
                exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", delAuthor);
            HDate delDate = aml_annotation._createdate;
            if(delDate != null)
                exs.writeAttribute( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", String.valueOf(delDate));
            if(aml_annotation.content != null && ((HRunContent)aml_annotation.content).runs != null)
            {
                int l = 0;
                for(int runCount = ((HRunContent)aml_annotation.content).runs.size(); l < runCount; l++)
                    if(((HRunContent)aml_annotation.content).runs.elementAt(l) instanceof AML_annotation)
                        exportAml_annotation(docxdirectexporter, exs, (AML_annotation)((HRunContent)aml_annotation.content).runs.elementAt(l), w_wordDocument);
                    else
                        DocxW_rExporter.exportDocx(docxdirectexporter, exs, (W_r)((HRunContent)aml_annotation.content).runs.elementAt(l), w_wordDocument);

            }
            exs.writeEndElement();
            break;

        case 0:
        case 5:
        default:
            // Types 0, 5 and any other code write no element; a fixed message is only passed to
            // Debug.NOT_YET.
            Debug.NOT_YET("\ucc98\ub9ac\ud560 \uc218 \uc5c6\ub294 aml:annotation type \uc785\ub2c8\ub2e4.");
            break;
        }
    }

}
