/*
 * Serializes one VML text box into a standalone UTF-8 XML fragment and returns it as a string. The
 * constructor keeps the text box. exportDocx records the given exporter, then writes a v:textbox
 * element with an optional inset and fit-to-text style. Inside it goes a w:txbxContent element,
 * whose paragraphs ParagraphsExporter writes into the same serializer. Finally the buffered bytes
 * are decoded into the returned string.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.xmlmodel.vml.V_textbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class DocxTextboxExporter {
    
    private V_textbox textbox;
    private DocxDirectExporter docxDirectExporter;
    
    public DocxTextboxExporter(V_textbox textbox)
    {
        this.textbox = textbox;
    }

    public final String exportDocx(DocxDirectExporter docxdirectexporter)
        throws DocxExportException, InvalidFormatException, IllegalArgumentException, IllegalStateException, IOException
    {
        this.docxDirectExporter = docxdirectexporter;
        String s;
        try
        {
            ByteArrayOutputStream byteoutputstream = new ByteArrayOutputStream();
            // The serializer writes into an in-memory buffer, so the markup exists only as the
            // returned string.
            SimpleXmlSerializer exs = XMLStreamWriterFactory.createXMLStreamWriter(byteoutputstream);
            // Prefixes are bound before the first element so that the prefixed names written
            // below, and any written by ParagraphsExporter, resolve to these namespaces.
            exs.setPrefix("ve", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            exs.setPrefix("o", "urn:schemas-microsoft-com:office:office");
            exs.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            exs.setPrefix("m", "http://schemas.openxmlformats.org/officeDocument/2006/math");
            exs.setPrefix("v", "urn:schemas-microsoft-com:vml");
            exs.setPrefix("wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
            exs.setPrefix("w10", "urn:schemas-microsoft-com:office:word");
            exs.setPrefix("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
            exs.setPrefix("wne", "http://schemas.microsoft.com/office/word/2006/wordml");
            exs.writeStartElement("v:textbox");
            // Only the left inset is tested, but the top, right and bottom insets are unboxed in
            // the same step, so all four must be set together; left 5, top 3, right 5, bottom 3
            // gives "5,3,5,3,".
            if(textbox.get_inset_left() != null)
                exs.writeAttribute("inset", textbox.get_inset_left().intValue() + "," + textbox.get_inset_top().intValue() + "," + textbox.get_inset_right().intValue() + "," + textbox.get_inset_bottom().intValue() + ",");
            if(textbox.is_mso_fit_shape_to_text())
                exs.writeAttribute("style", "mso-fit-shape-to-text:t");
            exs.writeStartElement("w:txbxContent");
            ParagraphsExporter.exportDocx(docxDirectExporter, exs, textbox);
            // Closes w:txbxContent, and the next call closes v:textbox; the flush must come before
            // the buffer is read.
            exs.writeEndElement();
            exs.writeEndElement();
            exs.flush();
            String s1 = new String(byteoutputstream.toByteArray(), "UTF-8");
            s = s1;
        }
        catch(UnsupportedEncodingException e)
        {
            // Only a decoding failure is caught, and the method then returns null; serializer and
            // I/O errors propagate to the caller.
            e.printStackTrace();
            s = null;
        }
        return s;
    }
}
