package com.tf.write.filter.docx.ex.drawingml;

import com.tf.calc.filter.xlsx.util.ChartExportUtil;
import com.tf.calc.filter.xlsx.util.ChartFormulaProvider;
import com.tf.calc.filter.xlsx.write.GraphicDataChartExporter;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.xml.XmlParserFactory;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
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
import com.tf.write.filter.docx.ex.WritePackageWriter;
import com.tf.write.filter.docx.ex.drawingml.model.DrawingMLExportCTShapeProperties;
import com.tf.write.filter.docx.ex.xmlmodel.ParagraphsExporter;
import com.tf.write.filter.drawing.IVmlModel;
import com.tf.write.filter.xmlmodel.vml.V_textbox;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes the graphic data (a:graphicData) of a shape drawn as a word processing shape
 * (wps:wsp: shape properties, the text box content and the body properties) or, for a group, as a
 * word processing group (wpg:wgp) of such shapes; a chart is written as a reference (c:chart) to a
 * chart part of its own, with its data as an embedded workbook.
 */
public final class DocxShapeExporter {

    private static final String WPS_URI = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";
    private static final String WPG_URI = "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup";
    private static final String CHART_URI = "http://schemas.openxmlformats.org/drawingml/2006/chart";
    private static final String RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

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
        if (shape instanceof CVHostControlShape && ((CVHostControlShape) shape).isChartShape()) {
            xml.startTag("a:graphicData");
            xml.writeAttribute("uri", CHART_URI);
            xml.startTag("c:chart");
            xml.writeAttribute("xmlns:c", CHART_URI);
            xml.writeAttribute("r:id", writeChart((CVHostControlShape) shape));
            xml.endTag();
            xml.endTag();
            return;
        }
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

    /**
     * Writes the chart part of the chart shape (and its data, as a workbook embedded in the
     * package) and relates it to the part being written.
     *
     * @return the id of the relationship to the chart part
     */
    private String writeChart(CVHostControlShape shape) throws IOException, DocxExportException {
        WritePackageWriter writer = exporter.writePackageWriter;
        boolean header = writer.isHeaderPart();
        boolean footer = writer.isFooterPart();
        int index = writer.getChartNum();
        CVCalcChartDoc chart = (CVCalcChartDoc) shape.getHostObj();
        writer.startChart();
        try {
            String dataId = null;
            CT_Relationship external = chart.getExternalDataInfo();
            if (external != null) {
                dataId = writer.addChartRelationShip(external.target, new URI(RELATIONSHIPS + "oleObject"), false);
            } else {
                String workbook = ChartExportUtil.exportXLSXforChart(
                        DocumentContext.getContext(exporter.document).getDocumentSession(), index, shape);
                if (workbook != null) {
                    String name = ChartExportUtil.CALC_WORKSHEET_PATH + index + ".xlsx";
                    writer.writeEmbeddings(Files.readAllBytes(new File(workbook).toPath()), name);
                    dataId = writer.addChartRelationShip(new URI("../embeddings/" + name), new URI(RELATIONSHIPS + "package"), true);
                }
            }
            GraphicDataChartExporter chartExporter = new GraphicDataChartExporter(index, "word/charts", shape,
                    chart.getSheet(), new ChartFormulaProvider(chart.getSheet().getBook()), dataId);
            chartExporter.doExport();
            String id = header ? writer.addHeaderRelationShipForCharts() : footer ? writer.addFooterRelationShipForCharts() : null;
            id = writer.writeChart(chartExporter.getByteContents(), id);
            chartExporter.clearContents();
            return id;
        } catch (URISyntaxException e) {
            throw new DocxExportException(e);
        } finally {
            writer.endChart();
        }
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
