/*
 * Builds one worksheet drawing part (drawingN.xml) as spreadsheetDrawing XML held in memory, and
 * adds the chart and image parts it references as child exporters. Callers queue shapes with
 * addShape, then doExport writes either one absolute chart anchor for a chart sheet or one
 * two-cell anchor per queued shape. Each anchor is passed to a group, WordArt, chart, picture,
 * connector or plain-shape writer. The writers share the export context, the reused property and
 * picture models, and factory.currentShapeBoundRect, which carries a group-relative rectangle down
 * to writeXFrm. Chart and picture writers keep a relationship id in rid, which getRID returns to
 * the markup being written, and image lookups search this part's children, then its charts'
 * children, then the parent sheet exporter.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.calc.filter.xlsx.CalcDrawingMLBlipStore;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.util.CalcXmlUtils;
import com.tf.cvcalc.filter.xlsx.CVDrawingMLBlipStore;
import com.tf.drawing.AutoShape;
import com.tf.drawing.EffectList;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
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
import java.awt.Dimension;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the chart, image and formula handler for the parts it creates: counts and formula
 * unparsing come from the parent sheet exporter, while image and chart searches start with this
 * part's own children.
 */
public class DrawingExporter extends ParentPartExporter implements IChartHandler,
    IDrawingExporter,IFormulaProvider, IImageHandler{

    /**
     * Serialized XML bytes, set at the end of a successful doExport and dropped by clearContents;
     * getContents wraps this array, so doExport must run before it.
     */
    private byte[] contents;

    /**
     * Owning sheet exporter; it supplies the image and chart counts and the formula unparser, and
     * is the last place get(TFPicture) searches.
     */
    SheetExporter parent;

    /** worksheet */
    private CVSheet sheet;
    // id
    private int id;
    // relation id
    private int rid;

    // Relationship ids of image exporters that were found through the parent and added to this part.
    private Map<ImageExporter, Integer> addedImageRids = new HashMap<ImageExporter, Integer>();

    /**
     * Shapes in the order addShape received them; doExport writes one anchor per entry in that
     * order, and chart sheets do not read this list.
     */
    private List<IShape> shapes = null;
    
    /**
     * Built once per drawing part in the constructor, with this exporter and the sheet's book
     * passed in.
     */
    private CVDrawingMLBlipStore blipStore = null;
    /**
     * The factory's currentShapeBoundRect is shared state: doExport clears it before top-level
     * auto shapes, group export sets it for each auto-shape child, and writeXFrm and writeChart
     * read it.
     */
    private CalcDrawingMLExportObjectFactory factory = null;
    private DrawingMLExportContext context = null;

    /**
     * One shape-property model reused for every shape; writeShapeProperty points it at the current
     * shape right before exporting, so two exports must not be interleaved.
     */
    private DrawingMLExportCTShapeProperties sppr;
    private DrawingMLCTShapePropertiesTagExporter shapeCTSPExporter;
    private DrawingMLCTShapePropertiesTagExporter chartCTSPExporter;
    /**
     * Replaced by writeShapeTextProperty with each shape's generated text body before that body is
     * exported.
     */
    private DrawingMLCTTextBody txBody;
    private DrawingMLCTTextBodyTagExporter txBodyExporter;
    /**
     * Picture model reused across pictures; writeShapeElements sets its shape field immediately
     * before picExporter writes it.
     */
    private DrawingMLExportCTPicture pic;
    private CalcDrawingMLCTPictureTagExporter picExporter;

    /**
     * constructor
     */
    public DrawingExporter(SheetExporter parent, CVSheet sheet, int id, String path) {
        super(path);
        this.parent = parent;
        this.sheet = sheet;
        this.id = id;
        // Relationship id starts at 1 and is replaced whenever a chart is written or an image
        // already added to this part is reused.
        this.rid = 1;
        shapes = new LinkedList<IShape>();

        CVBook bk = sheet.getBook();
        // The blip store is given this exporter along with the book.
        blipStore = new CalcDrawingMLBlipStore(this, bk);
        factory = new CalcDrawingMLExportObjectFactory(sheet);
        
        context = new DrawingMLExportContext(blipStore, factory);
        
        sppr = new DrawingMLExportCTShapeProperties(context);
        txBody = new CalcDrawingMLExportCTTextBody();

        // Both property exporters wrap the same sppr model and differ only in the element prefix:
        // xdr for drawing shapes and c for chart markup.
        shapeCTSPExporter = new CalcDrawingMLCTShapePropertiesTagExporter(sppr, "xdr");
        chartCTSPExporter = new CalcDrawingMLCTShapePropertiesTagExporter(sppr, "c");

        pic = new DrawingMLExportCTPicture(context);
        picExporter = new CalcDrawingMLCTPictureTagExporter(pic, "xdr");
    }

    /**
     * Writes the whole part into memory and stores it in contents. An encoding failure is only
     * logged and leaves contents unchanged, and true is returned in every case.
     */
    @Override
    public boolean doExport() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            // UTF-8 here matches the encoding declared in the XML prolog printed below.
            OutputStreamWriter writer = new OutputStreamWriter(byteStream,"UTF-8");
            PrintWriter printer = new PrintWriter(new BufferedWriter(writer));

            printer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
            printer.print("<xdr:wsDr xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">");

            // Sheet type 2 is the chart-sheet case: the drawing holds a single absoluteAnchor with
            // the chart, and the queued shapes are not written.
            if (sheet.getSheetType() == 2) {
                // Chart sheet
                sheet.getChartDoc4ChartSheet();
                printer.print("<xdr:absoluteAnchor>");

                // pos
                int x = 0;
                // The chart-sheet anchor is placed at the sheet origin.
                int y = 0;
                printer.print("<xdr:pos x=\"" + x + "\" y=\"" + y + "\"/>");

                // ext
                Dimension chartSize = CVSheet.getOrgChartSizeOfChartSheet();
                // The chart-sheet extent is converted from pixels here, as writeChart converts the
                // same size from pixels to twips for the chart part's bounds.
                int width = Math.round(CSS2UnitValue.emu(String.valueOf(chartSize.getWidth()), CSS2UnitValue.Unit.px));
                int height = Math.round(CSS2UnitValue.emu(String.valueOf(chartSize.getHeight()), CSS2UnitValue.Unit.px));
                printer.print("<xdr:ext cx=\"" + width + "\" cy=\"" + height + "\"/>");

                // chart
                writeChart(printer, null);

                // The chart above comes from writeChart with a null shape, which selects its
                // chart-sheet path and sizes the chart part from the same original chart size.
                printer.print("<xdr:clientData />");

                printer.print("</xdr:absoluteAnchor>");
            } else {
                String tag;
                String attAddition;
                // Each queued shape becomes one twoCellAnchor, whose editAs attribute comes from
                // the shape's object position.
                for (int i = 0; i < shapes.size(); i++) {
                    IShape shape = shapes.get(i);

                    // Group shapes do not carry an object position here, so their anchor gets no
                    // editAs attribute.
                    if(shape instanceof GroupShape){
                        // No case for GroupShape
                        attAddition = "";
                    } else {
                        CVAutoShape newShape = null;
                        // Host control shapes are cast to CVAutoShape so the same object position
                        // can be read from them.
                        if(shape instanceof CVAutoShape){
                            newShape = (CVAutoShape)shape;
                        } else if(shape instanceof CVHostControlShape){
                            newShape = (CVAutoShape)((CVHostControlShape)shape);
                        }
                        // Position 1 maps to editAs="oneCell" and 2 to editAs="absolute"; case 0
                        // falls through to default, so 0 and any other value write no attribute.
                        switch (newShape.getObjectPos()) {
                            case 1: {
                                attAddition = " editAs=\"oneCell\"";
                                break;
                            }
                            case 2: {
                                attAddition = " editAs=\"absolute\"";
                                break;
                            }
                            case 0: {
                            }
                            default: {
                                attAddition = "";
                                break;
                            }
                        }
                    }
                    tag = "<xdr:twoCellAnchor" + attAddition + ">";
                    printer.print(tag);

                    // from
                    CVRCBounds bounds = ((CVShapeBounds) shape.getBounds()).getRcBounds();
                    // For the from corner, col1 and row1 are written unchanged, while the pixel
                    // value computed with the anchor column (or row) passed as both index
                    // arguments, plus its offset, is converted to EMU and rounded to give colOff
                    // and rowOff.
                    double x = CVShapeBounds.calcX(bounds.col1, bounds.col1, bounds.colOffset1, sheet, 1F); 
                    double y = CVShapeBounds.calcYDouble(bounds.row1, bounds.row1, bounds.rowOffset1, sheet, 1F);                    
                    int colOff = Math.round(CSS2UnitValue.emu(String.valueOf(x), CSS2UnitValue.Unit.px)); 
                    int rowOff = Math.round(CSS2UnitValue.emu(String.valueOf(y), CSS2UnitValue.Unit.px));                    
                    
                    printer.print("<xdr:from>");
                    printer.print("<xdr:col>" + Integer.toString(bounds.col1) + "</xdr:col>");
                    printer.print("<xdr:colOff>" + Integer.toString(colOff) + "</xdr:colOff>");
                    printer.print("<xdr:row>" + Integer.toString(bounds.row1) + "</xdr:row>");
                    printer.print("<xdr:rowOff>" + Integer.toString(rowOff) + "</xdr:rowOff>");
                    printer.print("</xdr:from>");

                    // to
                    x = CVShapeBounds.calcX(bounds.col2, bounds.col2, bounds.colOffset2, sheet, 1F); 
                    y = CVShapeBounds.calcYDouble(bounds.row2, bounds.row2, bounds.rowOffset2, sheet, 1F);                    
                    colOff = Math.round(CSS2UnitValue.emu(String.valueOf(x), CSS2UnitValue.Unit.px)); 
                    rowOff = Math.round(CSS2UnitValue.emu(String.valueOf(y), CSS2UnitValue.Unit.px));    
                    
                    // The to corner uses col2, row2 and their offsets with exactly the same
                    // conversion as the from corner.
                    printer.print("<xdr:to>");
                    printer.print("<xdr:col>" + Integer.toString(bounds.col2) + "</xdr:col>");
                    printer.print("<xdr:colOff>" + Integer.toString(colOff) + "</xdr:colOff>");
                    printer.print("<xdr:row>" + Integer.toString(bounds.row2) + "</xdr:row>");
                    printer.print("<xdr:rowOff>" + Integer.toString(rowOff) + "</xdr:rowOff>");
                    printer.print("</xdr:to>");
                    // Top-level auto shapes clear currentShapeBoundRect so writeXFrm computes
                    // bounds from the shape itself instead of reusing a rectangle left behind by
                    // an earlier group child.
                    if(shape instanceof AutoShape){
                        factory.currentShapeBoundRect = null;
                        writeShapeElements(printer, shape);
                    } else if(shape instanceof GroupShape){
                        // Top-level groups start the recursion with no parent rectangle.
                        writeGroupShapeElement(printer, shape, null);
                    }

                    // attAddition is reset because it still holds the editAs text; each flag is
                    // written only when its property is false, so with both false the element is
                    // <xdr:clientData fLocksWithSheet="0" fPrintsWithSheet="0" />.
                    attAddition = "";
                    {
                        if (shape.getBooleanProperty(IShape.LOCK_WITH_SHEET) == false) {
                            attAddition += " fLocksWithSheet=\"0\"";
                        }
                        if (shape.getBooleanProperty(IShape.PRINT_WITH_SHEET) == false) {
                            attAddition += " fPrintsWithSheet=\"0\"";
                        }
                    }
                    printer.print("<xdr:clientData" + attAddition + " />");

                    printer.print("</xdr:twoCellAnchor>");
                }
            }

            printer.print("</xdr:wsDr>");
            // Closing flushes the buffered writer into byteStream; reading the bytes before this
            // would miss buffered output.
            printer.close();

            // contents is set only after the closing wsDr tag has been written and flushed.
            this.contents = byteStream.toByteArray();
        } catch (UnsupportedEncodingException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        } finally {
            try {
                byteStream.close();
            } catch (IOException _ex){}
        }
        return true;
    }

    /**
     * group shape에 대한 element export
     */
    private void writeGroupShapeElement(PrintWriter printer, IShape shape, Rectangle parentBoundsRect){
     // for group shape
        Rectangle currentBoundsRect = XlsxWriteUtil.getCurrentBoundsRectangle(parentBoundsRect, shape, this.sheet);
        // Each call first resolves the shape's rectangle against the enclosing group's rectangle
        // (null at top level); an auto shape inside a group publishes that rectangle through
        // currentShapeBoundRect so writeXFrm and writeChart use it.
        if(shape instanceof AutoShape){
            factory.currentShapeBoundRect = currentBoundsRect;
            writeShapeElements(printer, shape);
        } else if(shape instanceof GroupShape) {
            // shape가 group shape일 경우
            GroupShape gShape = (GroupShape)shape;
            // The group's shape id is used for both the cNvPr id and its name, so id 7 gives name
            // "Group 7".
            int id = (int)gShape.getShapeID();
            printer.print("<xdr:grpSp>");
            // group non-visual properties   
            printer.print("<xdr:nvGrpSpPr>");
            // cNvPr
            printer.print("<xdr:cNvPr id=\"" + id + "\" name=\"Group " + id + "\"/>");
            // group shape non-visual properties:cNvGrpSpPr
            printer.print("<xdr:cNvGrpSpPr/>");
            
            printer.print("</xdr:nvGrpSpPr>");

            printer.print("<xdr:grpSpPr>");
            printer.print("<a:xfrm>");
            printer.print("<a:off x=\"" + currentBoundsRect.x + "\" y=\"" + currentBoundsRect.y + "\"/>");
            printer.print("<a:ext cx=\"" + currentBoundsRect.width + "\" cy=\"" + currentBoundsRect.height + "\"/>");
            // chOff and chExt repeat off and ext from the same rectangle, so child coordinates map
            // one to one onto the group's space without scaling.
            printer.print("<a:chOff x=\"" + currentBoundsRect.x + "\" y=\"" + currentBoundsRect.y + "\"/>");
            printer.print("<a:chExt cx=\"" + currentBoundsRect.width + "\" cy=\"" + currentBoundsRect.height + "\"/>");
            printer.print("</a:xfrm>");
            printer.print("</xdr:grpSpPr>");
            // get shape list.
            ShapeRange childShapes = gShape.getChildren();
            // Children recurse with this group's rectangle as their parent bounds, so nested
            // groups produce nested grpSp elements in child order.
            for(int i=0;i<childShapes.size();i++){
                IShape childShape = childShapes.get(i);
                this.writeGroupShapeElement(printer, childShape, currentBoundsRect);
            }
            printer.print("</xdr:grpSp>");
        }
    }

    private void writeShapeElements(PrintWriter printer, IShape shape){
        // WordArt shape types are written as a rectangle with no fill and an unfilled outline, and
        // the art text is carried as a single run inside txBody.
        if(ShapeTypeUtils.isWordArtShape(shape.getShapeType())){
            // Special case for fontwork
            printer.print("<xdr:sp macro=\"\" textlink=\"\"" + getLockTextOfShape(shape) + ">");

            // non-visual property
            writeShapeNonVisualProperties(printer, shape);
            
            // shape property
            printer.print("<xdr:spPr>");
            writeXFrm(printer, shape);
            printer.print("<a:prstGeom prst=\"rect\">");
            printer.print("<a:avLst/>");
            printer.print("</a:prstGeom>");
            printer.print("<a:noFill/>");
            printer.print("<a:ln w=\"9525\" cap=\"flat\" cmpd=\"sng\">");
            printer.print("<a:noFill/>");
            printer.print("<a:prstDash val=\"solid\"/>");
            printer.print("<a:round/>");
            printer.print("<a:headEnd type=\"none\" w=\"med\" len=\"med\"/>");
            printer.print("<a:tailEnd type=\"none\" w=\"med\" len=\"med\"/>");
            printer.print("</a:ln> ");
            printer.print("</xdr:spPr>");
            
            GeoTextFormat geo = shape.getGeoTextFormat();
            // get data
            LineFormat lf = shape.getLineFormat();
            // The shape's fill colour becomes the text fill and its line colour the text outline,
            // each resolved to RGB for this shape and formatted by getStrColorForRGB.
            Color text_color = shape.getFillFormat().getColor().toRGBColor(shape);
            Color line_color = lf.getColor().toRGBColor(shape);
            
            String str_text_color  = XlsxWriteUtil.getStrColorForRGB(text_color.getRGB());
            String str_font_name   = geo.getFont();
            // The size is cast to int and multiplied by 80, so a size of 12 gives sz="960".
            int    int_font_size   = (int) geo.getSize()*80;
            String str_border_color= XlsxWriteUtil.getStrColorForRGB(line_color.getRGB());
            
            shape.getTextFormat(); 
            // Text body properties 
            printer.print("<xdr:txBody>");
                printer.print("<a:bodyPr vertOverflow=\"clip\" wrap=\"square\" rtlCol=\"false\" anchor=\"t\" fromWordArt=\"1\"/>");
                printer.print("<a:lstStyle/>");
                printer.print("<a:p>");
                printer.print("<a:pPr algn=\"ctr\" rtl=\"false\">");
                    // The editing language fills lang and altLang of the default run properties,
                    // the run and the end-of-paragraph properties.
                    printer.print("<a:defRPr lang=\""+XlsxWriteUtil.getEditingLanguage()+"\" altLang=\""+XlsxWriteUtil.getEditingLanguage()+"\" sz=\"1100\"/>");
                printer.print("</a:pPr>");
                printer.print("<a:r>");
                    printer.print("<a:rPr ");
                    printer.print("lang=\""+XlsxWriteUtil.getEditingLanguage()+"\" ");
                    printer.print("altLang=\""+XlsxWriteUtil.getEditingLanguage()+"\" ");
                    printer.print("sz=\""+int_font_size+"\"");
                    // b and i are emitted only when the WordArt format is bold or italic;
                    // otherwise the attributes are left out.
                    if(geo.isBold()) printer.print(" b=\"1\"");
                    if(geo.isItalic()) printer.print(" i=\"1\"");
                    printer.print(">");
    
                    printer.print("<a:ln w=\"12700\">");
                        printer.print("<a:solidFill>");
                            printer.print("<a:srgbClr val=\""+str_border_color+"\"/>");
                        printer.print("</a:solidFill>");
                    printer.print("</a:ln>");
    
                    printer.print("<a:solidFill>");
                        printer.print("<a:srgbClr val=\""+str_text_color+"\"/>");
                    printer.print("</a:solidFill>");
                    
                    EffectList el = shape.getEffectList();
                    // A fixed outer shadow is written only when the shape's outer shadow format
                    // exists and is marked shadowed; its blur, distance, direction and colour are
                    // constants, not read from the shape.
                    if(el.getOuterShadowFormat()!=null && el.getOuterShadowFormat().isShadowed()){
                        printer.print("<a:effectLst>");
                            printer.print("<a:outerShdw blurRad=\"50800\" dist=\"38100\" dir=\"2700000\" algn=\"tl\" rotWithShape=\"0\">");
                                printer.print("<a:prstClr val=\"black\">");
                                    printer.print("<a:alpha val=\"40000\"/>");
                                printer.print("</a:prstClr>");
                            printer.print("</a:outerShdw>");
                        printer.print("</a:effectLst>");
                    }
    
                    printer.print("</a:rPr>");
                    // The WordArt string is passed through CalcXmlUtils.normalizeData before being
                    // placed inside a:t.
                    printer.print("<a:t>"+CalcXmlUtils.normalizeData(geo.getString())+"</a:t>");
                printer.print("</a:r>");
                // The WordArt font name is applied through endParaRPr to the latin, east-Asian and
                // complex-script typefaces.
                printer.print("<a:endParaRPr lang=\""+XlsxWriteUtil.getEditingLanguage()+"\">");
                    printer.print("<a:latin typeface=\""+str_font_name+"\"/>");
                    printer.print("<a:ea typeface=\""+str_font_name+"\"/>");
                    printer.print("<a:cs typeface=\""+str_font_name+"\"/>");
                printer.print("</a:endParaRPr>");
                printer.print("</a:p>");
            printer.print("</xdr:txBody>");
            printer.print("</xdr:sp>");
            
        }else if(shape instanceof CVHostControlShape){
            // chart
            Object obj = ((CVHostControlShape) shape).getHostObj();
            // A host control shape with a host object is written as a chart; without one it is
            // written as a plain shape frame.
            if(obj==null){
                writeShapeFrame(printer, shape);
            } else {
                writeChart(printer, shape);
            }
        } else {
            // 75: picture shape
            if(shape.getShapeType() != 75){
                writeShapeFrame(printer, shape);
            } else {
                // Pictures are looked up in the book's image manager by the blip's image index; a
                // null result falls back to a shape frame.
                Object img = (Object) sheet.getBook().m_ImageDataMgr.getImage(shape.getBlipFormat().getImageIndex());
                if(img==null){
                    // not support kind of images.
                    writeShapeFrame(printer, shape);
                } else {
                    // pic is shared, so its shape is set just before export; the cast requires
                    // picture shapes to be AutoShapes.
                    pic.shape=(AutoShape)shape;
                    picExporter.export(printer);
                }
            }
        }
    }

    /**
     * write a:xfrm tag
     * @param printer
     * @param shape
     */
    private void writeXFrm(PrintWriter printer, IShape shape){
        // Uses the group-relative rectangle when a group child set one; otherwise bounds are
        // computed from the shape alone.
        Rectangle bounds = factory.currentShapeBoundRect;
        if(bounds == null){
            bounds = XlsxWriteUtil.getCurrentBoundsRectangle(null, shape, this.sheet);
        }
        double rotation = shape.getRotation();
        // Negative rotations are raised by adding 360 and then written in 60000ths of a degree:
        // -30 becomes 330 and is written as 19800000. A rotation of 0 writes no rot attribute.
        if(rotation!=0){
            while(rotation<0) rotation += 360;
            int r = (int) (rotation*60000.0);
            printer.print("<a:xfrm rot =\""+r+"\">");
        } else {
            printer.print("<a:xfrm>");
        }
        printer.print("<a:off x=\"" + bounds.x + "\" y=\"" + bounds.y + "\"/>");
        printer.print("<a:ext cx=\"" + bounds.width + "\" cy=\"" + bounds.height + "\"/>");
        printer.print("</a:xfrm>");
    }

    /**
     * writes a chart tag(s) to the given PrintWriter.
     */
    private void writeChart(PrintWriter printer, IShape shape){
        // The new chart's number is one more than the chart count the parent reports, so with two
        // charts already counted this becomes chart 3 under xl/charts.
        int chartCount = getChartCount() + 1;

        CalcDrawingChartExporter chartExporter =
                new CalcDrawingChartExporter(chartCount, "xl/charts", shape, sheet, this);
        Dimension chartSize;
        int width, height;
        // A null shape is the chart-sheet case: the bounds are the original chart-sheet size
        // converted from pixels to twips, placed at 0,0.
        if(shape==null){
            chartSize = CVSheet.getOrgChartSizeOfChartSheet();
            width = Math.round(CSS2UnitValue.twip(String.valueOf(chartSize.getWidth()), CSS2UnitValue.Unit.px));
            height = Math.round(CSS2UnitValue.twip(String.valueOf(chartSize.getHeight()), CSS2UnitValue.Unit.px));
            chartExporter.setHostControlShapeBounds(new Rectangle(0,0,width,height));
        } else {
            // For a shape, bounds that are row/column bounds, or shape bounds wrapping them, are
            // turned into a rectangle; any other bounds type leaves the chart exporter's bounds
            // unset.
            if (((Object) shape.getBounds()) instanceof CVRCBounds) {
                TFLog.trace(TFLog.Category.CALC, "CVRCBounds");
                chartExporter.setHostControlShapeBounds(XlsxWriteUtil.toRectangle((CVRCBounds)(Object)shape.getBounds(), sheet));
            } else if (shape.getBounds() instanceof CVShapeBounds) {
                TFLog.trace(TFLog.Category.CALC, "CVShapeBounds");
                chartExporter.setHostControlShapeBounds(XlsxWriteUtil.toRectangle(((CVShapeBounds)shape.getBounds()).getRcBounds(), sheet));
            }
        }
        
        // The chart part is added as a child before it exports, and the returned relationship id
        // goes into rid because the c:chart element below reads it back through getRID.
        int rid2 = addChild(chartExporter, getPath() + "/");
        chartExporter.doExport();
        
        rid = rid2;
        // When no rectangle has been set in the factory, the frame gets a zero offset and zero
        // extent.
        Rectangle bounds = factory.currentShapeBoundRect;
        // for chart
        printer.print("<xdr:graphicFrame macro=\"\">");
        
        printer.print("<xdr:nvGraphicFramePr>");
        // Chart-sheet frames use id 0, a name built from the chart count and noGrp locking; shape
        // frames use the shape id, so id 5 gives "Chart 5".
        if (shape == null) {
            String name = "Chart " + (getChartCount() + 1);
            printer.print("<xdr:cNvPr id=\"0\" name=\"" + name + "\"/>");
            printer.print("<xdr:cNvGraphicFramePr>");
            printer.print("<a:graphicFrameLocks noGrp=\"1\"/>");
        } else {
        	int id1 = (int) shape.getShapeID();
            String name = "Chart " + id1;
            printer.print("<xdr:cNvPr id=\"" + id1 + "\" name=\"" + name + "\"/>");
            printer.print("<xdr:cNvGraphicFramePr>");
            printer.print("<a:graphicFrameLocks/>");
        }
        printer.print("</xdr:cNvGraphicFramePr>");
        printer.print("</xdr:nvGraphicFramePr>");
        
        printer.print("<xdr:xfrm>");
        if (bounds == null) {
            printer.print("<a:off x=\"0\" y=\"0\"/>");
            printer.print("<a:ext cx=\"0\" cy=\"0\"/>");
        } else {
            printer.print("<a:off x=\"" + bounds.x + "\" y=\"" + bounds.y + "\"/>");
            printer.print("<a:ext cx=\"" + bounds.width + "\" cy=\"" + bounds.height + "\"/>");
        }
        printer.print("</xdr:xfrm>");
        
        printer.print("<a:graphic>");
            printer.print("<a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/chart\">");
                // getRID returns the id stored after addChild above, linking this frame to the
                // chart part just added.
                printer.print("<c:chart xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:id=\"rId" + getRID() + "\"/>");
            printer.print("</a:graphicData>");
        printer.print("</a:graphic>");
        printer.print("</xdr:graphicFrame>");
    }

    private void writeShapeFrame(PrintWriter printer, IShape shape){
        // A shape whose real type is 1 and that has a connector rule in the sheet's solver
        // container is written as cxnSp; any other shape is an sp carrying its text-lock flag.
        // writeShapeNonVisualProperties repeats the same test, so its non-visual element always
        // matches the wrapper chosen here.
        Rule.ConnectorRule connectorRule = sheet.getSolverContainer().getConnectorRuleByConnector(shape.getShapeID());
        int shapeType = XlsxWriteUtil.getRealShapeType(shape);
        String id;
        // 1: line shape
        if (shapeType == 1 && connectorRule != null) {
            id = "<xdr:cxnSp macro=\"\">";
            printer.print(id);
            writeShapeNonVisualProperties(printer, shape);
            writeShapeProperty(printer, shape);
            writeShapeTextProperty(printer, shape);// to write txBody
            id = "</xdr:cxnSp>";
            printer.print(id);
        } else {
            id = "<xdr:sp macro=\"\" textlink=\"\"" + getLockTextOfShape(shape) + ">";
            printer.print(id);
            writeShapeNonVisualProperties(printer, shape);
            writeShapeProperty(printer, shape);
            writeShapeTextProperty(printer, shape);// to write txBody
            id = "</xdr:sp>";
            printer.print(id);
        }
    }

    /**
     * writes a txBody tag(s) to the given PrintWriter.
     * <xdr:txBody>
     * <a:bodyPr vertOverflow="overflow" horzOverflow="overflow" rtlCol="0" anchor="ctr"/>
     * <a:lstStyle/>
     * <a:p>
     * <a:pPr algn="ctr"/>
     * <a:r>
     * <a:rPr lang="en-US" sz="1100" b="1" strike="noStrike">
     * <a:solidFill>
     * <a:srgbClr val="000080"/>
     * </a:solidFill>
     * <a:latin typeface="Georgia"/>
     * <a:cs typeface="Georgia"/>
     * </a:rPr>
     * <a:t>A</a:t>
     * </a:r>
     * </a:p>
     * </xdr:txBody>
     */
    private void writeShapeTextProperty(PrintWriter printer, IShape shape){
        // Shapes with no client textbox, or whose textbox has no text runs, get no txBody; the
        // textbox is assumed to be a CVTextObject.
        if(shape.getClientTextbox() == null || ((CVTextObject) shape.getClientTextbox()).getStruns() == null) {
            return;
        }
        CalcDrawingShapeTextGenerator shapeTextGenerator = new CalcDrawingShapeTextGenerator(shape, sheet);
        try {
            // The generator builds the body model from the shape's text, and that model replaces
            // the txBody field before it is exported.
            txBody = shapeTextGenerator.txBody;
            txBodyExporter = new DrawingMLCTTextBodyTagExporter(txBody, "xdr");
            txBodyExporter.export(printer);
        } catch(Exception e){
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
    }

    /**
     * write a nvSpPr to the given PrintWriter.
     */
    private void writeShapeNonVisualProperties(PrintWriter printer, IShape shape) {
        Rule.ConnectorRule connectorRule = sheet.getSolverContainer().getConnectorRuleByConnector(shape.getShapeID());
        String id;
        int shapeType = XlsxWriteUtil.getRealShapeType(shape);
        // 1: line shape
        if (shapeType == 1 && connectorRule != null) {
            printer.print("<xdr:nvCxnSpPr>");
            // The name attribute is left empty; only the shape id identifies the connector.
            printer.print("<xdr:cNvPr id=\"" + shape.getShapeID() + "\" name=\"\"/>");
            printer.print("<xdr:cNvCxnSpPr>");
            if (connectorRule != null) {
                // Each connection end is written only when its site id is not -1, with the
                // connected shape's id and the site index.
                if(connectorRule.connectionSiteIDA != -1) {
                    printer.print("<a:stCxn id=\"" + connectorRule.shapeIDA + "\" idx=\"" + connectorRule.connectionSiteIDA + "\"/>");
                }
                if(connectorRule.connectionSiteIDB != -1) {
                    printer.print("<a:endCxn id=\"" + connectorRule.shapeIDB + "\" idx=\"" + connectorRule.connectionSiteIDB + "\"/>");
                }
            }
            printer.print("</xdr:cNvCxnSpPr>");
            printer.print("</xdr:nvCxnSpPr>");
        } else {
            printer.print("<xdr:nvSpPr>");
            printer.print("<xdr:cNvPr id=\"" + shape.getShapeID() + "\" name=\"\"/>");
            printer.print("<xdr:cNvSpPr>");
            // noChangeAspect is written only for shapes with a locked aspect ratio; otherwise
            // cNvSpPr stays empty.
            if (shape.isLockAspectRatio()) {
                id = "<a:spLocks noChangeAspect=\"1\"/>";
                printer.print(id);
            }
            printer.print("</xdr:cNvSpPr>");
            printer.print("</xdr:nvSpPr>");
        }
    }

    /**
     * Write spPr element of shape.
     * @param printer
     * @param shape
     */
    protected void writeShapeProperty(PrintWriter printer, IShape shape){
        try {
            // The shared sppr model is pointed at this shape before export; any exception,
            // including a failed cast to AutoShape, is logged and does not stop the drawing
            // export.
            sppr.setShape((AutoShape) shape);
            shapeCTSPExporter.export(printer);
        } catch (Exception e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
    }

    /**
     * Registers the image part of the given picture and returns its relation id.
     * @param  img
     */
    public final int writePictureFrameElement(TFPicture img) {

        int rid2;

        // An image unknown here, in the charts and in the parent gets a new ImageExporter that is
        // added as a child, exported at once and given its relationId; one found elsewhere but not
        // yet a child here is added and its new id kept in addedImageRids; one already a child
        // reuses the kept id or else its own relationId.
        ImageExporter ie = get(img);
        if (ie == null) {
            // The new exporter is numbered after the parent's image count, so with three images
            // counted it becomes image 4 under xl/media.
            ie = new ImageExporter("xl/media", sheet.getSheetIndex(), getImageCount() + 1, img, false);
            rid2 = this.addChild(ie, getPath() + "/");
            ie.doExport();
            ie.relationId = rid2;
        } else {
            if (!hasImageExporter(ie)) {
                rid2 = this.addChild(ie, getPath() + "/");
                addedImageRids.put(ie, rid2);
            } else {
                Integer addedRid = addedImageRids.get(ie);
                rid2 = (addedRid != null) ? addedRid.intValue() : ie.relationId;
                // Reusing an existing child also updates rid, so getRID() reports the image's
                // relation id in this part.
                rid = rid2;
            }
        }
        return rid2;
    }

    /**
     * Checks whether the exporter is already a direct child of this part, comparing by identity.
     */
    protected final boolean hasImageExporter(ImageExporter exporter) {
        boolean result = false;
        if (children != null) {
            for (IOPCExportable child: children) {
                if (child == exporter) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void addShape(IShape shape) {
        // Shapes added after doExport only appear in contents once doExport runs again.
        shapes.add(shape);
    }

    @Override
    protected String getContentType() {
        return "application/vnd.openxmlformats-officedocument.drawing+xml";
    }

    @Override
    public void clearContents() {
        contents = null;
    }

    @Override
    public InputStream getContents() {
        return new ByteArrayInputStream(contents);
    }

    @Override
    public String getName() {
        // The part name comes from the id given to the constructor, so id 3 gives drawing3.xml.
        return "drawing" + id + ".xml";
    }

    @Override
    public URI getType() {
        URI type;
        try {
            type = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
        } catch (URISyntaxException e) {
            type = null;
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return type;
    }

    public int getRID() {
        return this.rid;
    }
    
    @Override
    public final boolean isExportContent() {
        return true;
    }

    @Override
    public URI getPathForRelsTarget(String relativePath) {
        // The target is built from this part's name alone, so id 3 gives ../drawings/drawing3.xml.
        String src = "../drawings/" + getName();
        URI target;
        try {
            target = new URI(src);
        } catch (URISyntaxException e) {
            target = null;
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return target;
    }

    @Override
    public ImageExporter get(TFPicture img) {
        // Search order: this part's image children, then each chart child's image children and the
        // images its ChartDrawingExporter children report, then the parent. When the parent is not
        // an IImageHandler nothing is searched and null is returned.
        ImageExporter importer = null;
        if (parent instanceof IImageHandler) {
            if (this.children != null) {
            ImageExporter ppie;
                for (IOPCExportable child : this.children) {
                    if (child instanceof ImageExporter) {
                        ppie = ((ImageExporter) child);
                        // Pictures are matched by object identity, not by equal content.
                        if (ppie.pic == img) {
                            return ppie;
                        }
                    } else if (child instanceof CalcDrawingChartExporter) {
                        List<IOPCExportable> c2 = ((CalcDrawingChartExporter) child).getChildren();
                        if (c2 != null) {
                            for (int i = 0; i < c2.size(); i++) {
                                if (c2.get(i) instanceof ImageExporter) {
                                    ppie = ((ImageExporter) c2.get(i));
                                    if (ppie.pic == img) {
                                        return ppie;
                                    }
                                } else {
                                    if (c2.get(i) instanceof ChartDrawingExporter) {
                                        List<ImageExporter> tmpImportes = new ArrayList<ImageExporter>();
                                        ((ChartDrawingExporter) c2.get(i)).findImageExporter(tmpImportes);
                                        for (int j = 0; j < tmpImportes.size(); j++) {
                                            if (tmpImportes.get(j).pic == img) {
                                                return tmpImportes.get(j);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when no child matched; the parent's answer, possibly null, is returned
            // as it is.
            importer = ((IImageHandler) parent).get(img);
        }
        return importer;
    }

    private static String getLockTextOfShape(IShape shape){
        String returnStr = "";
        // The attribute starts with a space because it is appended directly after textlink; a
        // shape with locked text gets an empty string.
        if (shape.getBooleanProperty(IShape.LOCK_TEXT) == false) {
            returnStr += " fLocksText=\"0\"";
        }
        return returnStr;
    }

    public int getImageCount() {
        // Image numbering comes from the parent sheet exporter, not from this part's children.
        return this.parent.getImageCount();
    }

    @Override
    public void findImageExporter(List<ImageExporter> tmpImportes) {
        if (parent instanceof IImageHandler) {
            if (this.children != null) {
                // find images of me
                for (IOPCExportable ex : this.children) {
                    // ImageExporter children are added once each; other children that are image
                    // handlers are searched recursively with the same list.
                    if (ex instanceof ImageExporter && !tmpImportes.contains((ImageExporter) ex)) {
                        tmpImportes.add((ImageExporter) ex);
                    } else {
                        if (ex instanceof IImageHandler) {
                            ((IImageHandler) ex).findImageExporter(tmpImportes);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getChartCount() {
        // The parent is cast to IChartHandler, so it must implement that interface.
        return ((IChartHandler)this.parent).getChartCount();
    }

    @Override
    public void findChartExporter(List<CalcDrawingChartExporter> tmpChartes) {
        if (parent instanceof IChartHandler && this.children != null) {
            // Find children charts of me
            for (IOPCExportable ex : this.children) {
                // Only direct chart children are added, and the list already passed in is not
                // checked for duplicates.
                if (ex instanceof CalcDrawingChartExporter) {
                    tmpChartes.add((CalcDrawingChartExporter) ex);
                }
            }
        }
    }

    @Override
    public CVFormulaUnparser getFormulaUnparser() {
        // Formula text for this drawing's charts is unparsed with the parent sheet's unparser.
        return this.parent.getFormulaUnparser();
    }

    @Override
    public final void findDrawingExporter(List<IDrawingExporter> identiydrawings) {
        if (this.children != null) {
            for (IOPCExportable ex : this.children) {
                // This part does not add itself; it only forwards the search into its chart
                // children.
                if (ex instanceof CalcDrawingChartExporter) {
                    ((CalcDrawingChartExporter) ex).findDrawingExporter(identiydrawings);
                }
            }
        }
    }
}
