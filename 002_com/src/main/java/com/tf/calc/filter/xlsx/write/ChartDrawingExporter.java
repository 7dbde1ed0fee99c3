/*
 * Serializes the shapes placed on a chart into a chart user-shapes XML part, made of c:userShapes
 * with one cdr:relSizeAnchor per shape, and acts as an exportable part with its own relationships.
 * Callers add shapes with addShape and then call doExport, which writes each anchor and passes the
 * shape to the group, WordArt, chart-frame, picture or plain-shape writer; the bytes are kept for
 * getContents. Nested charts and images become child exporters through addChild, and the last
 * relationship id assigned is kept in rid so the XML written next can refer to it. The factory's
 * currentShapeBoundRect is state shared between the writers: group writing sets it for each child,
 * top-level auto shapes reset it, and writeShapeProperty fills it from ratio bounds when it is
 * empty. Image and chart numbering continues from the counts reported through the parent chart
 * exporter.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.filter.xlsx.CalcDrawingMLBlipStore;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.util.CalcXmlUtils;
import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.EffectList;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBody;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTShapePropertiesTagExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLCTTextBodyTagExporter;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.formula.CVFormulaUnparser;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements the chart, formula and image handler roles by forwarding counts, lookups and the
 * unparser to the parent chart exporter, so shapes inside a chart share its images and chart
 * numbering.
 */
final public class ChartDrawingExporter extends DrawingExporter implements IChartHandler, IFormulaProvider,
        IImageHandler {
    /**
     * Serialized XML from the last doExport; it keeps its previous value if the UTF-8 writer
     * cannot be created, and clearContents drops it.
     */
    private byte[] contents;
    /**
     * Raw list of IShape in insertion order; each entry becomes one relSizeAnchor in doExport.
     */
    private List shapes = null;
    /**
     * The blip store, factory and context are built together in the constructor, and the context
     * ties the image store and the object factory together for the DrawingML model objects.
     */
    private CVDrawingMLBlipStore blipStore = null;
    private CalcDrawingMLExportObjectFactory factory = null;
    private DrawingMLExportContext context = null;
    /**
     * Parent chart exporter; it answers chart counts, image lookups and the formula unparser, and
     * its own parent supplies the image count.
     */
    private CalcDrawingChartExporter parent;
    private CVSheet sheet;
    /**
     * Part number used by getName.
     */
    private int id;
    /**
     * Bounds of the hosting chart shape, treated as twips in writeShapeProperty; this is the base
     * rectangle for group bounds and ratio conversion, and it may be null.
     */
    private Rectangle hostControlShapeBounds;

    /**
     * Relationship id from the most recent addChild or image lookup; it starts at 1, is embedded
     * in the c:chart r:id and is read through getRID.
     */
    private int rid;

    // Relationship ids of image exporters that were found through the parent and added to this part.
    private Map<ImageExporter, Integer> addedImageRids = new HashMap<ImageExporter, Integer>();

    /**
     * Shared shape-properties model: both spPr exporters below wrap this one instance, so setShape
     * on it changes what either of them exports.
     */
    private DrawingMLExportCTShapeProperties sppr;
    /**
     * Replaced for each shape with text in writeShapeTextProperty; the initial value only stands
     * until the first text body is written.
     */
    private DrawingMLCTTextBody txBody;
    private DrawingMLCTShapePropertiesTagExporter shapeCTSPExporter;
    private DrawingMLCTShapePropertiesTagExporter chartCTSPExporter;
    /**
     * Picture model whose shape is assigned just before picExporter writes it.
     */
    private DrawingMLExportCTPicture pic;
    private CalcDrawingMLCTPictureTagExporter picExporter;
    private DrawingMLCTTextBodyTagExporter txBodyExporter;

    /**
     * Passes null as the superclass parent and keeps chartParent as the parent used for counts and
     * lookups; rid starts at 1, and every model object and tag exporter shares the one context
     * built here.
     */
    public ChartDrawingExporter(SheetExporter parent, CalcDrawingChartExporter chartParent, CVSheet sheet, int index, String path,
            Rectangle hostControlShapeBounds) {
        super(null, sheet, index, path);
        this.parent = chartParent;
        this.sheet = sheet;
        this.id = index;
        this.hostControlShapeBounds = hostControlShapeBounds;
        this.rid = 1;

        this.shapes = new LinkedList();

        CVBook book = sheet.getBook();
        this.blipStore = new CalcDrawingMLBlipStore(this, book);
        this.factory = new CalcDrawingMLExportObjectFactory(sheet);
        this.context = new DrawingMLExportContext(this.blipStore, this.factory);

        this.sppr = new DrawingMLExportCTShapeProperties(this.context);
        this.txBody = new CalcDrawingMLExportCTTextBody();

        // The two exporters differ only in element prefix: cdr for shapes in this part and c for
        // the chart namespace.
        this.shapeCTSPExporter = new CalcDrawingMLCTShapePropertiesTagExporter(this.sppr, "cdr");
        this.chartCTSPExporter = new CalcDrawingMLCTShapePropertiesTagExporter(this.sppr, "c");

        this.pic = new DrawingMLExportCTPicture(this.context);
        this.picExporter = new CalcDrawingMLCTPictureTagExporter(this.pic, "cdr");

        txBodyExporter = new DrawingMLCTTextBodyTagExporter(this.txBody, "cdr");
    }

    /**
     * Writes the whole part into memory and always returns true; an unsupported-encoding failure
     * is only logged.
     */
    public boolean doExport() {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();

        try {
            OutputStreamWriter ow = new OutputStreamWriter(writer, "UTF-8");
            PrintWriter pw = new PrintWriter(new BufferedWriter(ow));
            pw.print("<c:userShapes xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">");

            for (int i = 0; i < shapes.size(); i++) {
                IShape shape = (IShape) shapes.get(i);
                pw.print("<cdr:relSizeAnchor xmlns:cdr=\"http://schemas.openxmlformats.org/drawingml/2006/chartDrawing\">");

                RatioBounds ratioBounds;
                // Rotated shapes anchor by their rotated bounds when the shape holds them and fall
                // back to the ordinary bounds; both casts assume ChildBounds, whose ratios place
                // the shape within the chart, e.g. left 0.25 and right 0.75 span the middle half.
                if (shape.getRotation() != 0) {
                    ChildBounds bounds = (ChildBounds) shape.get(IShape.ROTATED_BOUNDS);
                    if (bounds == null) {
                        bounds = ChildBounds.class.cast(shape.getBounds());
                    }
                    ratioBounds = bounds.getRatioBounds();
                } else {
                    ChildBounds bounds = (ChildBounds) shape.getBounds();
                    ratioBounds = bounds.getRatioBounds();
                }

                double dLeft = ratioBounds.getLeft();
                double dTop = ratioBounds.getTop();
                pw.print("<cdr:from>");
                pw.print("<cdr:x>" + Double.toString(dLeft) + "</cdr:x>");
                pw.print("<cdr:y>" + Double.toString(dTop) + "</cdr:y>");
                pw.print("</cdr:from>");

                double dRight = ratioBounds.getRight();
                double dBottom = ratioBounds.getBottom();
                pw.print("<cdr:to>");
                pw.print("<cdr:x>" + Double.toString(dRight) + "</cdr:x>");
                pw.print("<cdr:y>" + Double.toString(dBottom) + "</cdr:y>");
                pw.print("</cdr:to>");
                if (shape instanceof AutoShape) {
                    // Resetting the shared rectangle makes writeShapeProperty recompute it from
                    // ratio bounds instead of reusing one left behind by a previous group child.
                    factory.currentShapeBoundRect = null;
                    writeShapeElements(pw, shape);
                } else if (shape instanceof GroupShape) {
                    // Groups are written with absolute rectangles computed against the host bounds
                    // rather than with ratios.
                    writeGroupShapeElement(pw, shape, hostControlShapeBounds);
                }

                pw.print("</cdr:relSizeAnchor>");
            }
            pw.print("</c:userShapes>");

            // Closing the PrintWriter flushes the buffered writer into the byte stream before the
            // bytes are taken.
            pw.close();
            this.contents = writer.toByteArray();
        } catch (UnsupportedEncodingException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
            }
        }
        return true;
    }

    /**
     * Writes a group recursively: each call derives the shape's rectangle from the enclosing one,
     * so children resolve against their group's rectangle and the top level resolves against the
     * host bounds. Auto shapes receive that rectangle through the factory's currentShapeBoundRect
     * before they are written.
     */
    private void writeGroupShapeElement(PrintWriter pw, IShape shape, Rectangle hostControlShapeBounds) {
        Rectangle currentBoundRect = XlsxWriteUtil.getCurrentBoundsRectangle(hostControlShapeBounds, shape, sheet);
        if (shape instanceof AutoShape) {
            this.factory.currentShapeBoundRect = currentBoundRect;
            writeShapeElements(pw, shape);
        } else if (shape instanceof GroupShape) {
            GroupShape groupShape = (GroupShape) shape;
            int shapeID = (int) groupShape.getShapeID();

            pw.print("<cdr:grpSp>");
            pw.print("<cdr:nvGrpSpPr>");
            pw.print("<cdr:cNvPr id=\"" + shapeID + "\" name=\"Group " + shapeID + "\"/>");
            pw.print("<cdr:cNvGrpSpPr/>");
            pw.print("</cdr:nvGrpSpPr>");
            pw.print("<cdr:grpSpPr>");
            pw.print("<a:xfrm>");
            pw.print("<a:off x=\"" + currentBoundRect.x + "\" y=\"" + currentBoundRect.y + "\"/>");
            pw.print("<a:ext cx=\"" + currentBoundRect.width + "\" cy=\"" + currentBoundRect.height + "\"/>");
            // The child offset and extent repeat the group's own rectangle, so child coordinates
            // need no scaling relative to the group.
            pw.print("<a:chOff x=\"" + currentBoundRect.x + "\" y=\"" + currentBoundRect.y + "\"/>");
            pw.print("<a:chExt cx=\"" + currentBoundRect.width + "\" cy=\"" + currentBoundRect.height + "\"/>");
            pw.print("</a:xfrm>");
            pw.print("</cdr:grpSpPr>");

            ShapeRange childrenShape = groupShape.getChildren();
            for (int i = 0; i < childrenShape.size(); i++) {
                // Children receive this group's rectangle as their base, not the host bounds.
                writeGroupShapeElement(pw, childrenShape.get(i), currentBoundRect);
            }

            pw.print("</cdr:grpSp>");
        }
    }

    /**
     * Picks one of four outputs: WordArt becomes a text-only rectangle shape, a host control
     * becomes a nested chart frame or a plain frame, a picture-type shape with an image becomes a
     * picture, and anything else becomes a plain shape frame.
     */
    private void writeShapeElements(PrintWriter pw, IShape shape) {
        if (ShapeTypeUtils.isWordArtShape(shape.getShapeType())) {
            pw.print("<cdr:sp macro=\"\" textlink=\"\">");

            writeShapeNonVisualProperties(pw, shape);

            pw.print("<cdr:spPr>");

            // A rectangle left by group writing takes priority; otherwise the rectangle is
            // computed against the host bounds.
            Rectangle currentBoundRect = factory.currentShapeBoundRect;
            if (currentBoundRect == null) {
                currentBoundRect = XlsxWriteUtil.getCurrentBoundsRectangle(hostControlShapeBounds, shape, sheet);
            }

            double rotation = shape.getRotation();
            if (rotation != 0) {
                // Negative angles are brought into range before scaling to 60000 units per degree,
                // e.g. -90 becomes 270 and is written as 16200000.
                while (rotation < 0) {
                    rotation += 360;
                }

                pw.print("<a:xfrm rot =\"" + (int) ((rotation) * 60000.0) + "\">");
            } else {
                pw.print("<a:xfrm>");
            }
            pw.print("<a:off x=\"" + currentBoundRect.x + "\" y=\"" + currentBoundRect.y + "\"/>");
            pw.print("<a:ext cx=\"" + currentBoundRect.width + "\" cy=\"" + currentBoundRect.height + "\"/>");
            pw.print("</a:xfrm>");
            pw.print("<a:prstGeom prst=\"rect\">");

            pw.print("<a:avLst/>");

            pw.print("</a:prstGeom>");

            pw.print("<a:noFill/>");

            pw.print("<a:ln w=\"9525\" cap=\"flat\" cmpd=\"sng\">");

            pw.print("<a:noFill/>");
            pw.print("<a:prstDash val=\"solid\"/>");
            pw.print("<a:round/>");
            pw.print("<a:headEnd type=\"none\" w=\"med\" len=\"med\"/>");
            pw.print("<a:tailEnd type=\"none\" w=\"med\" len=\"med\"/>");
            pw.print("</a:ln> ");

            pw.print("</cdr:spPr>");

            GeoTextFormat textData = shape.getGeoTextFormat();
            LineFormat lineData = shape.getLineFormat();

            // The WordArt's fill colour becomes the text colour and its line colour the text
            // outline, because the shape itself is written with no fill and no outline.
            Color fillRGBColor = shape.getFillFormat().getColor().toRGBColor(shape);
            Color lineRGBColor = lineData.getColor().toRGBColor(shape);
            String fillHexColor = XlsxWriteUtil.getStrColorForRGB(fillRGBColor.getRGB());

            String fontName = textData.getFont();
            // The cast binds before the multiply, so a size of 12.7 becomes 12 and then 960.
            int nFontSize = (int) textData.getSize() * 80;

            String lineHexColor = XlsxWriteUtil.getStrColorForRGB(lineRGBColor.getRGB());

            shape.getTextFormat();

            pw.print("<cdr:txBody>");
            pw.print("<a:bodyPr vertOverflow=\"clip\" wrap=\"square\" rtlCol=\"false\" anchor=\"t\" fromWordArt=\"1\"/>");
            pw.print("<a:lstStyle/>");

            pw.print("<a:p>");

            pw.print("<a:pPr algn=\"ctr\" rtl=\"false\">");

            pw.print("<a:defRPr lang=\"" + XlsxWriteUtil.getEditingLanguage() + "\" altLang=\""
                    + XlsxWriteUtil.getEditingLanguage() + "\" sz=\"1100\"/>");

            pw.print("</a:pPr>");

            pw.print("<a:r>");

            pw.print("<a:rPr ");
            pw.print("lang=\"" + XlsxWriteUtil.getEditingLanguage() + "\" ");
            pw.print("altLang=\"" + XlsxWriteUtil.getEditingLanguage() + "\" ");
            pw.print("sz=\"" + nFontSize + "\"");
            if (textData.isBold()) {
                pw.print(" b=\"1\"");
            }
            if (textData.isItalic()) {
                pw.print(" i=\"1\"");
            }
            pw.print(">");
            pw.print("<a:ln w=\"12700\">");
            pw.print("<a:solidFill>");
            pw.print("<a:srgbClr val=\"" + lineHexColor + "\"/>");
            pw.print("</a:solidFill>");
            pw.print("</a:ln>");

            pw.print("<a:solidFill>");
            pw.print("<a:srgbClr val=\"" + fillHexColor + "\"/>");
            pw.print("</a:solidFill>");

            EffectList effectList = shape.getEffectList();
            // A shadow is added only when an outer shadow format exists and is switched on; its
            // parameters are fixed values, not taken from the format.
            if ((effectList.getOuterShadowFormat() != null) && effectList.getOuterShadowFormat().isShadowed()) {
                pw.print("<a:effectLst>");
                pw.print("<a:outerShdw blurRad=\"50800\" dist=\"38100\" dir=\"2700000\" algn=\"tl\" rotWithShape=\"0\">");
                pw.print("<a:prstClr val=\"black\">");
                pw.print("<a:alpha val=\"40000\"/>");
                pw.print("</a:prstClr>");
                pw.print("</a:outerShdw>");
                pw.print("</a:effectLst>");
            }

            pw.print("</a:rPr>");

            // The text passes through CalcXmlUtils.normalizeData before it is placed in a:t.
            String szText = CalcXmlUtils.normalizeData(textData.getString());

            pw.print("<a:t>" + szText + "</a:t>");

            pw.print("</a:r>");

            // The font name appears only here, and the same name is used for latin, east-asian and
            // complex scripts.
            pw.print("<a:endParaRPr lang=\"" + XlsxWriteUtil.getEditingLanguage() + "\">");
            pw.print("<a:latin typeface=\"" + fontName + "\"/>");
            pw.print("<a:ea typeface=\"" + fontName + "\"/>");
            pw.print("<a:cs typeface=\"" + fontName + "\"/>");
            pw.print("</a:endParaRPr>");

            pw.print("</a:p>");
            pw.print("</cdr:txBody>");
            pw.print("</cdr:sp>");
        } else if (shape instanceof CVHostControlShape) {
            // A host control without a host object is written like an ordinary shape.
            if (((CVHostControlShape) shape).getHostObj() == null) {
                writeShapeFrame(pw, shape);
            } else {
                // The new chart number continues after every chart counted through the parent plus
                // those already attached here, e.g. 3 above and 1 here gives chart 5.
                int chartURI = this.getChartCount() + 1;
                CalcDrawingChartExporter chartExporter = new CalcDrawingChartExporter(chartURI,
                        "xl/charts", shape, sheet, this);
                chartExporter.doExport();

                // addChild assigns the relationship id that the c:chart element below refers to,
                // so the child must be added before the frame is written.
                rid = addChild(chartExporter, getPath() + "/");
                // Only group writing sets this; for a top-level host control it is null, and a
                // zero offset and extent are written.
                Rectangle boundsRect = factory.currentShapeBoundRect;

                pw.print("<cdr:graphicFrame macro=\"\">");

                /********************
                 * nvGraphicFramePr
                 ********************/
                pw.print("<cdr:nvGraphicFramePr>");
                /**** cNvPr ****/
                String strID;
                String caption;
                int id;
                // Shape names follow the id, e.g. id 7 is named Chart 7.
                if (shape == null) {
                    strID = "0";
                    caption = "Chart " + (getChartCount() + 1);
                    pw.print("<cdr:cNvPr id=\"" + strID + "\" name=\"" + caption + "\"/>");
                    pw.print("<cdr:cNvGraphicFramePr>");
                    pw.print("<a:graphicFrameLocks noGrp=\"1\"/>");
                } else {
                    id = (int) shape.getShapeID();
                    strID = String.valueOf(id);
                    caption = "Chart " + strID;
                    pw.print("<cdr:cNvPr id=\"" + strID + "\" name=\"" + caption + "\"/>");
                    pw.print("<cdr:cNvGraphicFramePr>");
                    pw.print("<a:graphicFrameLocks/>");
                }
                pw.print("</cdr:cNvGraphicFramePr>");
                pw.print("</cdr:nvGraphicFramePr>");

                /********
                 * xfrm
                 *******/
                pw.print("<cdr:xfrm>");
                if (boundsRect == null) {
                    pw.print("<a:off x=\"0\" y=\"0\"/>");
                    pw.print("<a:ext cx=\"0\" cy=\"0\"/>");
                } else {
                    pw.print("<a:off x=\"" + boundsRect.x + "\" y=\"" + boundsRect.y + "\"/>");
                    pw.print("<a:ext cx=\"" + boundsRect.width + "\" cy=\"" + boundsRect.height + "\"/>");
                }
                pw.print("</cdr:xfrm>");

                /********
                 * graphic
                 ********/
                pw.print("<a:graphic>");
                pw.print("<a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\">");
                pw.print("<c:chart xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:id=\"rId"
                        + this.rid + "\"/>");
                pw.print("</a:graphicData>");
                pw.print("</a:graphic>");
                pw.print("</cdr:graphicFrame>");
            }
        } else {
            if (shape.getShapeType() != 75) // 75: picture frame
            {
                writeShapeFrame(pw, shape);
            } else {
                // The image is looked up by blip index, and a missing image falls back to a plain
                // frame instead of an empty picture.
                TFPicture image = sheet.getBook().m_ImageDataMgr.getImage(shape.getBlipFormat().getImageIndex());
                if (image != null) {
                    // Registers the image relationship and updates rid before the picture element
                    // is written.
                    writeChartPictureFrameElement(image);
                    pic.shape = (AutoShape) shape;
                    picExporter.export(pw);
                } else {
                    writeShapeFrame(pw, shape);
                }
            }
        }
    }

    /**
     * Writes cxnSp only when the real shape type is 1 and the solver container holds a connector
     * rule for this shape id; every other shape, including type 1 without a rule, is written as sp
     * with the same three parts in the same order.
     */
    private void writeShapeFrame(PrintWriter printWriter, IShape shape) {
        Rule.ConnectorRule connectorRule = sheet.getSolverContainer().getConnectorRuleByConnector(shape.getShapeID());

        // Lines attached through a connector rule are written as cxnSp.
        if (XlsxWriteUtil.getRealShapeType(shape) == 1) {
            if (connectorRule != null) {
                printWriter.print("<cdr:cxnSp macro=\"\">");

                writeShapeNonVisualProperties(printWriter, shape);
                writeShapeProperty(printWriter, shape);
                writeShapeTextProperty(printWriter, shape);

                printWriter.print("</cdr:cxnSp>");
            } else {
                printWriter.print("<cdr:sp macro=\"\" textlink=\"\">");

                writeShapeNonVisualProperties(printWriter, shape);
                writeShapeProperty(printWriter, shape);
                writeShapeTextProperty(printWriter, shape);

                printWriter.print("</cdr:sp>");
            }
        } else {
            printWriter.print("<cdr:sp macro=\"\" textlink=\"\">");

            writeShapeNonVisualProperties(printWriter, shape);
            writeShapeProperty(printWriter, shape);
            writeShapeTextProperty(printWriter, shape);

            printWriter.print("</cdr:sp>");
        }
    }

    /**
     * Writes a text body only for shapes whose client textbox carries text runs. The generator
     * builds a fresh body each time, replacing the txBody field and its exporter, and any failure
     * is logged so the caller still closes the enclosing element.
     */
    private void writeShapeTextProperty(PrintWriter printWriter, IShape shape) {
        Object o = shape.getClientTextbox();
        if (o != null && ((CVTextObject) o).getStruns() != null) {
            CalcDrawingShapeTextGenerator gen = new CalcDrawingShapeTextGenerator(shape, this.sheet);
            try {
                this.txBody = gen.txBody;
                this.txBodyExporter = new DrawingMLCTTextBodyTagExporter(this.txBody, "cdr");
                this.txBodyExporter.export(printWriter);
            } catch (Exception ex) {
                TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Uses the same test as writeShapeFrame to choose between connector and shape properties, so
     * the non-visual element matches the enclosing element. Connection ends are written only for
     * sites other than -1, e.g. a rule with only its start attached yields stCxn alone.
     */
    private void writeShapeNonVisualProperties(PrintWriter printWriter, IShape shape) {
        Rule.ConnectorRule connectorRule = sheet.getSolverContainer().getConnectorRuleByConnector(shape.getShapeID());

        if (XlsxWriteUtil.getRealShapeType(shape) == 1 && connectorRule != null) {
            printWriter.print("<cdr:nvCxnSpPr>");
            printWriter.print("<cdr:cNvPr id=\"" + shape.getShapeID() + "\" name=\"\"/>");
            printWriter.print("<cdr:cNvCxnSpPr>");
            if (connectorRule != null) {
                if (connectorRule.connectionSiteIDA != -1) {
                    printWriter.print("<a:stCxn id=\"" + connectorRule.shapeIDA + "\" idx=\""
                            + connectorRule.connectionSiteIDA + "\"/>");
                }
                if (connectorRule.connectionSiteIDB != -1) {
                    printWriter.print("<a:endCxn id=\"" + connectorRule.shapeIDB + "\" idx=\""
                            + connectorRule.connectionSiteIDB + "\"/>");
                }
            }
            printWriter.print("</cdr:cNvCxnSpPr>");
            printWriter.print("</cdr:nvCxnSpPr>");
        } else {
            printWriter.print("<cdr:nvSpPr>");
            printWriter.print("<cdr:cNvPr id=\"" + shape.getShapeID() + "\" name=\"\"/>");
            printWriter.print("<cdr:cNvSpPr>");
            printWriter.print("</cdr:cNvSpPr>");
            printWriter.print("</cdr:nvSpPr>");
        }
    }

    /**
     * Registers any fill image first. Then, if group writing supplied no rectangle, it converts
     * the ratio bounds against the host bounds into an absolute rectangle stored in the factory
     * for the shape-properties exporter. Any exception is logged and the spPr is skipped.
     */
    protected void writeShapeProperty(PrintWriter printWriter, IShape shape) {
        TFPicture image = sheet.getBook().m_ImageDataMgr.getImage(shape.getFillFormat().getImageIndex());
        if (image != null) {
            writeChartPictureFrameElement(image);
        }

        try {
            if (factory.currentShapeBoundRect == null && shape.getBounds() instanceof ChildBounds) {
                ChildBounds bounds = (ChildBounds) shape.getBounds();
                RatioBounds ratioBounds = bounds.getRatioBounds();

                Rectangle rect = null;
                if (hostControlShapeBounds != null) {
                    // The host control bounds are in twips; convert them to EMU before applying the ratios.
                    int sdwtLeft = (int) CSS2UnitValue.emu(Double.toString(hostControlShapeBounds.x),
                            CSS2UnitValue.Unit.twip);
                    int sdwtTop = (int) CSS2UnitValue.emu(Double.toString(hostControlShapeBounds.y),
                            CSS2UnitValue.Unit.twip);
                    int sdwtWidth = (int) CSS2UnitValue.emu(Double.toString(hostControlShapeBounds.getWidth()),
                            CSS2UnitValue.Unit.twip);
                    int sdwtHeight = (int) CSS2UnitValue.emu(Double.toString(hostControlShapeBounds.getHeight()),
                            CSS2UnitValue.Unit.twip);
                    Rectangle rectangle = new Rectangle(sdwtLeft, sdwtTop, sdwtWidth, sdwtHeight);

                    rect = rectangle;
                }

                // Ratios scale the converted host size, and width is scaled right minus scaled
                // left, e.g. a width of 1000000 EMU with left 0.1 and right 0.6 gives left 100000
                // and width 500000; the offset is relative to the host, not the sheet.
                int left = (int) Math.round(rect.getWidth() * ratioBounds.getLeft());
                int top = (int) Math.round(rect.getHeight() * ratioBounds.getTop());
                int width = (int) Math.round((rect.getWidth() * ratioBounds.getRight())
                        - (rect.getWidth() * ratioBounds.getLeft()));
                int height = (int) Math.round((rect.getHeight() * ratioBounds.getBottom())
                        - (rect.getHeight() * ratioBounds.getTop()));
                this.factory.currentShapeBoundRect = new Rectangle(left, top, width, height);
            }

            this.sppr.setShape((AutoShape) shape);
            this.shapeCTSPExporter.export(printWriter);
        } catch (Exception ex) {
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
        }
    }

    /**
     * Sets rid to the image's relationship id in this part. A picture with no exporter anywhere
     * gets a new one, stored with that id as its relationId. One found elsewhere but not yet
     * attached here is added, and its id is kept in addedImageRids. One already attached reuses
     * the remembered id, or its relationId when it was created here.
     */
    private void writeChartPictureFrameElement(TFPicture image) {
        ImageExporter imageExporter = this.get(image);
        if (imageExporter == null) {
            // Numbering comes from the grandparent's image count, so a new image continues the
            // existing count.
            imageExporter = new ImageExporter("xl/media", sheet.getSheetIndex(), this.parent.parent.getImageCount() + 1,
                    image, false);
            imageExporter.doExport();

            rid = addChild(imageExporter, getPath() + "/");
            imageExporter.relationId = rid;
        } else {
            boolean containImage = hasImageExporter(imageExporter);
            if (!containImage) {
                rid = addChild(imageExporter, getPath() + "/");
                addedImageRids.put(imageExporter, rid);
            } else {
                Integer addedRid = addedImageRids.get(imageExporter);
                rid = (addedRid != null) ? addedRid.intValue() : imageExporter.relationId;
            }
        }
    }

    /**
     * Shapes must be added before doExport; the order they are added in is the order of the
     * anchors in the XML.
     */
    public void addShape(IShape shape) {
        this.shapes.add(shape);
    }

    protected String getContentType() {
        return "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml";
    }

    /**
     * After clearing, getContents needs another doExport first.
     */
    public void clearContents() {
        this.contents = null;
    }

    public InputStream getContents() {
        return new ByteArrayInputStream(this.contents);
    }

    /**
     * The index given at construction names the part, e.g. index 3 gives drawing3.xml.
     */
    public String getName() {
        return "drawing" + this.id + ".xml";
    }

    @Override
    public URI getType() {
        URI type = null;
        try {
            type = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }

        return type;
    }

    public int getRID() {
        return rid;
    }

    @Override
    public URI getPathForRelsTarget(String name) {
        URI pathURI = null;
        String path = "../drawings/" + getName();
        try {
            pathURI = new URI(path);
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return pathURI;
    }

    /**
     * Returns the image exporter for the given picture, looking first among
     * this exporter's children and then asking the parent.
     * 
     * @param picture
     *            the picture to look up
     * @return an image exporter, or null if none is found
     */
    public ImageExporter get(TFPicture picture) {
        // Matching is by identity of the picture object, and the lookup runs only when the parent
        // is an image handler; otherwise null is returned without looking at the children.
        ImageExporter imgExporter = null;

        // Even though current exporter is not able to handle images,
        // it can use parent's child image exporter with the parent
        if (parent instanceof IImageHandler) {
            if (children != null) {
                for (IOPCExportable exportable : children) {
                    if (exportable instanceof ImageExporter) {
                        imgExporter = (ImageExporter) exportable;

                        if (imgExporter.pic == picture) {
                            return imgExporter;
                        }
                    }
                }
            }

            // When no child matches, the parent's answer is returned, and it may be null.
            imgExporter = parent.get(picture);
        }
        return imgExporter;
    }

    @Override
    public int getImageCount() {
        // The count comes from two levels up, the same source writeChartPictureFrameElement uses
        // to number new images.
        return parent.parent.getImageCount();
    }

    /**
     * Adds image children that are not already in the list, so repeated calls over several parts
     * leave no duplicates; nothing is added unless the parent is an image handler.
     */
    public void findImageExporter(List<ImageExporter> imgExporters) {
        if (parent instanceof IImageHandler) {
            if (children != null) {
                for (IOPCExportable exportable : children) {
                    if (exportable instanceof ImageExporter && !imgExporters.contains(exportable)) {
                        imgExporters.add((ImageExporter) exportable);
                    }
                }
            }
        }
    }

    @Override
    public int getChartCount() {
        // Adds the chart children here to the parent's count; when the parent is not a chart
        // handler the result is 0.
        int result = 0;

        if (this.parent instanceof IChartHandler) {
            int nodrawingCount = 0;
            if (this.children != null) {
                for (IOPCExportable exportable : this.children) {
                    nodrawingCount = (exportable instanceof CalcDrawingChartExporter) ? nodrawingCount + 1
                            : nodrawingCount;
                }
            }

            result = this.parent.getChartCount() + nodrawingCount;
        }
        return result;
    }

    @Override
    public void findChartExporter(List<CalcDrawingChartExporter> chartExporters) {
        if (this.parent instanceof IChartHandler) {
            if (this.children != null) {
                for (IOPCExportable exportable : this.children) {
                    if (exportable instanceof CalcDrawingChartExporter) {
                        chartExporters.add((CalcDrawingChartExporter) exportable);
                    }
                }
            }
        }
    }

    @Override
    public CVFormulaUnparser getFormulaUnparser() {
        return this.parent.getFormulaUnparser();
    }
}
