package com.tf.write.filter.docx.ex.drawingml;

import com.tf.common.xml.XmlParserFactory;
import com.tf.drawing.AutoShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTShapePropertiesTagExporter;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.drawingml.model.WriteDrawingMLBlipManager;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTShapeProperties;
import com.tf.write.filter.docx.ex.xmlmodel.ParagraphsExporter;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.xmlmodel.vml.V_textbox;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes the graphic data (a:graphicData) of a shape drawn as a word processing shape
 * (wps:wsp: shape properties, the text box content and the body properties) or, for a group, as a
 * word processing group (wpg:wgp) of such shapes.
 */
public final class DocxShapeExporter {

    private static final String WPS_URI = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";
    private static final String WPG_URI = "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup";

    private final SimpleXmlSerializer xml;
    private final DocxDirectExporter exporter;
    private final IVmlModel vModel;

    /**
     * @param vModel the VML model of the shape, which holds the text boxes of the shape and its
     *        children
     */
    public DocxShapeExporter(SimpleXmlSerializer xml, DocxDirectExporter exporter, IVmlModel vModel) {
        this.xml = xml;
        this.exporter = exporter;
        this.vModel = vModel;
    }

    public void export(IShape shape) throws IOException, DocxExportException, InvalidFormatException {
        boolean group = shape instanceof GroupShape;
        xml.startTag("a:graphicData");
        xml.writeAttribute("uri", group ? WPG_URI : WPS_URI);
        if (group) {
            writeGroup("wpg:wgp", vModel);
        } else {
            writeShape(shape, vModel != null ? vModel.get_textbox() : null);
        }
        xml.endTag();
    }

    private void writeGroup(String tag, IVmlModel model) throws IOException, DocxExportException, InvalidFormatException {
        xml.startTag(tag);
        xml.startTag("wpg:cNvGrpSpPr");
        xml.endTag();
        xml.startTag("wpg:grpSpPr");
        xml.endTag();
        for (int i = 0; model != null && i < model.getChildCount(); i++) {
            IVmlModel child = model.getChild(i);
            if (child.getShape() instanceof GroupShape) {
                writeGroup("wpg:grpSp", child);
            } else {
                writeShape(child.getShape(), child.get_textbox());
            }
        }
        xml.endTag();
    }

    private void writeShape(IShape shape, V_textbox textbox) throws IOException, DocxExportException, InvalidFormatException {
        xml.startTag("wps:wsp");
        xml.startTag("wps:cNvSpPr");
        xml.endTag();
        if (shape instanceof AutoShape) {
            DrawingMLExportContext context = new DrawingMLExportContext(new WriteDrawingMLBlipManager(null, exporter));
            DrawingMLExportCTShapeProperties spPr = new DrawingMLExportCTShapeProperties(context);
            spPr.setShape((AutoShape) shape);
            StringWriter writer = new StringWriter();
            new DrawingMLCTShapePropertiesTagExporter(spPr, "wps").export(writer);
            copy(writer.toString());
        }
        if (textbox != null && !textbox.getParaLevelElement().isEmpty()) {
            xml.startTag("wps:txbx");
            xml.startTag("w:txbxContent");
            ParagraphsExporter.exportDocx(exporter, xml, textbox);
            xml.endTag();
            xml.endTag();
        }
        xml.startTag("wps:bodyPr");
        xml.endTag();
        xml.endTag();
    }

    /** Copies markup written by a DrawingML tag exporter into the serializer. */
    private void copy(String markup) throws IOException {
        try {
            XmlPullParser parser = XmlParserFactory.createPullParser(true, false);
            parser.setInput(new StringReader(markup));
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    xml.startTag(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        xml.writeAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                } else if (event == XmlPullParser.TEXT) {
                    xml.text(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    xml.endTag();
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage());
        }
    }
}
