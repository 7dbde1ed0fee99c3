/*
 * Serializes a chart document into a DrawingML chartSpace XML part held in memory, and reports
 * that part's name, content type and relationship type for packaging. The constructor takes the
 * ChartDoc from the host shape and caches the first chart group and its first chart format, which
 * later steps use as the chart's reference type and options. doExport writes the title, an
 * optional 3D view with floor and walls, the plot area and the legend through helper exporters
 * that share one PrintWriter. It then writes the preface shape properties, default text properties
 * and two subclass hooks, writeUserShapes and writeExternalData, in that order before closing
 * chartSpace. The bytes land in contents, which getContents reads and clearContents drops.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec._3DRec;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.ASheet;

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

/**
 * Every ChartML Exporter extends this Abstract Exporter.
 * 
 * This class helps exporting Common ChartML information such as
 * 1. ChartSpace information
 * 2. Preface information
 * 3. External Data information
 * ...
 * Sub Exporters for ChartGroupDoc must override this Abstract class. 
 * 
 * 
 */
public abstract class AbstractChartExporter extends ParentPartExporter implements IChartImageExporter {
    
    /*
     * Information    
     */
    protected ChartDoc chartDoc;
    /**
     *  The host control shape.
     */
    protected IShape shape;
    
    /**
     *  The host control shape bounds
     */
    protected Rectangle hostControlShapeBounds;
    /**
     * Set only when doExport reaches its end; null before the first export and after
     * clearContents.
     */
    protected byte[] contents;
    
    /**
     * Used only to build the part name, e.g. id 3 gives "chart3.xml".
     */
    private int id;
    protected ASheet sheet;
    
    /**
     *  Generates a formula adaptor for charts.
     */
    private IFormulaProvider formulaProvider;
    
    /**
     * Set to 1 in the constructor and returned by getRID; nothing in this class changes it
     * afterwards.
     */
    int rid;
    
    /**
     * The first ChartGroupDoc of this ChartDoc.
     *  In Chart ML, it is the most top-ChartType element.
     */
    private ChartGroupDoc firstGroupDoc;

    /**
     * The first Chart Format Doc of this Chart Group Doc.
     * 
     * 
     */
    private ChartFormatDoc defaultChartFormatDoc;
    
    /**
     * setChartDoc is called from this constructor, so an override in a subclass runs before that
     * subclass's own field initializers and constructor body. The chart must have a group at index
     * 0 whose chartFormatList holds at least one entry, and that entry must be a ChartFormatDoc.
     */
    public AbstractChartExporter(int id, String partName, IShape shape, ASheet sheet, IFormulaProvider formulaProvider) {
        super(partName);
        this.id = id;
        this.shape = shape;
        this.sheet = sheet;
        this.formulaProvider = formulaProvider;
        this.rid = 1;
        
        setChartDoc();
        
        chartDoc.listOfCharGroup.size();
        
        // First Group Doc
        firstGroupDoc = chartDoc.getChartGroupAt(0);
        defaultChartFormatDoc = (ChartFormatDoc) firstGroupDoc.chartFormatList.get(0);
    }

    /**
     * Overridable hook; the default requires shape to be a CVHostControlShape whose host object is
     * a ChartDoc.
     */
    protected void setChartDoc() {
        // Control Shape 
        chartDoc = (ChartDoc) ((CVHostControlShape) shape).getHostObj();
    }
    
    protected final ChartDoc getChartDoc() {
        return chartDoc;
    }
    
    @Override
    public final boolean doExport() {
        
        // Everything is written into this in-memory buffer; the finished part is handed out later
        // through getContents.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            String enc = "UTF-8";
            OutputStreamWriter os = new OutputStreamWriter(out, enc);
            // Several helper exporters receive this same writer, so their output follows call
            // order and the element nesting depends on that order.
            PrintWriter writer = new PrintWriter(new BufferedWriter(os));
            writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
            writer.print("<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");
            String lang = XlsxWriteUtil.getEditingLanguage();
            
            writer.print("<c:lang val=\"" + lang + "\"/>");
            writer.print("<c:roundedCorners val=\"0\"/>");
            writer.print("<c:chart>");
            
            // Title
            if (chartDoc.chartTitle != null) {
                // The title exporter gets this exporter and the first group, the same reference
                // group the rest of the chart uses.
                new CalcDrawingChartTitleExporter(chartDoc.chartTitle, chartDoc, firstGroupDoc, this.sheet, this, writer).writeElement();
            }
            
            // view3D, floor, side wall and back wall are written only for 3D charts, and they come
            // before the plot area inside c:chart.
            boolean is3DChart = XlsxWriteUtil.is3DChart(chartDoc, firstGroupDoc);
            if (is3DChart) {
                // 3D View
                _3DRec _3DRec = firstGroupDoc.get3DOption();
                boolean isPerRec = _3DRec.isPerspective();
                
                // Axis
                AxisDoc valueAxisDoc = firstGroupDoc.getAxisDoc((byte) 0);
                // Axis 0 supplies the records for both walls, axis 1 those for the floor.
                AxisDoc xAxis = firstGroupDoc.getAxisDoc((byte) 1);
                
                /*
                 * 3D View
                 */
                writer.print("<c:view3D>");
                
                // X Rotation
                writer.print("<c:rotX val=\"" + (int) _3DRec.elevationAngle + "\"/>");
                // hPercent is emitted only with auto 3D scaling; otherwise no height percentage is
                // written at all.
                if (_3DRec.isAuto3DScaling()) {
                    writer.print("<c:hPercent val=\"100\"/>");
                }
                
                // Y Rotation
                int chartType = XlsxWriteUtil.getChartType(defaultChartFormatDoc, firstGroupDoc);
                // Pie
                if (chartType == 4) {
                    // For a pie the Y rotation comes from the pie record's start angle instead of
                    // the 3D record's rotation angle; the cast relies on chart type 4 carrying a
                    // PieRec.
                    PieRec pieRec = (PieRec) defaultChartFormatDoc.chartType;
                    writer.print("<c:rotY val=\"" + (int) pieRec.startAngle + "\"/>");
                    
                } else {
                    writer.print("<c:rotY val=\"" + (int) _3DRec.rotationAngle + "\"/>");
                }
                
                // Depth Percent
                writer.print("<c:depthPercent val=\"" + (int) _3DRec.depth + "\"/>");
                
                // Perspective And rAngAx
                if (isPerRec) {
                    // Perspective and right-angle axes are exclusive here: a perspective chart
                    // gets its distance and rAngAx 0, otherwise only rAngAx 1 is written.
                    writer.print("<c:perspective val=\"" + (int) _3DRec.distance + "\"/>");
                    writer.print("<c:rAngAx val=\"0\"/>");
                    
                } else {
                    writer.print("<c:rAngAx val=\"1\"/>");
                }
                
                // END .3D View
                writer.print("</c:view3D>");
                
                // Floor
                if (XlsxWriteUtil.isWritableFloorFor3D(firstGroupDoc)) {
                    // The floor takes the 3D area, line and fill stored on axis 1.
                    AreaFormatRec areaRec = xAxis._3Darea;
                    AxisLineDoc axisLineDoc = xAxis._3Dline;
                    FillEffectFormat fill = xAxis._3Dfill;
                    
                    if (areaRec != null && axisLineDoc != null) {
                        LineFormatRec lineRec = null;
                        if (axisLineDoc != null) {
                            lineRec = axisLineDoc.lineFormat;
                        }
                        
                         // The floor element is written only when both the area record and the
                         // axis line doc exist. An auto area or line record is then swapped for
                         // the manager's 3D defaults, so the element carries explicit formatting.
                         writer.print("<c:floor>");
                         
                         // Shape Properties
                         areaRec = (areaRec == null || areaRec.isAuto) ? CalcDefaultShapePropertiesManager.get3DAreaAreaFormat() : areaRec;
                         lineRec = (lineRec == null || lineRec.isAuto) ? CalcDefaultShapePropertiesManager.ge3DAreaLineFormat() : lineRec;
                         
                         CalcDrawingChartElementShapePropertiesExporter shapeProPertiesExporter = new CalcDrawingChartElementShapePropertiesExporter(this, areaRec, lineRec, chartDoc, firstGroupDoc, this.sheet, writer);
                         // The floor and both walls use line weight type 5; the preface below uses
                         // 3.
                         shapeProPertiesExporter.lineWeightType = 5;
                         // The fill effect is passed as found on the axis, even when the area
                         // record was replaced by a default.
                         shapeProPertiesExporter.fillEffectFormat = fill;
                         shapeProPertiesExporter.writeElement();
                         
                         // END. Floor
                         writer.print("</c:floor>");
                    }
                }
                
                // Side Wall
                if (XlsxWriteUtil.isWritableFloorFor3D(firstGroupDoc)) {
                    // The side wall and the back wall both read the same axis 0 records, so they
                    // are written with identical formatting.
                    AreaFormatRec areaRec = valueAxisDoc._3Darea;
                    AxisLineDoc axisLineDoc = valueAxisDoc._3Dline;
                    FillEffectFormat fill = valueAxisDoc._3Dfill;
                    
                    if (areaRec != null && axisLineDoc != null) {
                        LineFormatRec lineRec = null;
                        if (axisLineDoc != null) {
                            lineRec = axisLineDoc.lineFormat;
                        }
                        
                        writer.print("<c:sideWall>");
                        
                        // Shape Properties
                        areaRec = (areaRec == null) ? CalcDefaultShapePropertiesManager.get3DAreaAreaFormat() : areaRec;
                        // Unlike the floor, an auto wall area takes the default and then has its
                        // pattern set to 0 before use.
                        if (areaRec.isAuto) {
                            areaRec = CalcDefaultShapePropertiesManager.get3DAreaAreaFormat();
                            // no pattern
                            areaRec.pattern = 0;
                        }
                        
                        lineRec = (lineRec == null || lineRec.isAuto) ? CalcDefaultShapePropertiesManager.ge3DAreaLineFormat() : lineRec;
                        CalcDrawingChartElementShapePropertiesExporter shapeProPertiesExporter = new CalcDrawingChartElementShapePropertiesExporter(this, areaRec, lineRec, chartDoc, firstGroupDoc, this.sheet, writer);
                        shapeProPertiesExporter.lineWeightType = 5;
                        shapeProPertiesExporter.fillEffectFormat = fill;
                        shapeProPertiesExporter.writeElement();
                        
                        // END. Side Wall
                        writer.print("</c:sideWall>");
                    }
                }
                
                // Back Wall
                if (XlsxWriteUtil.isWritableFloorFor3D(firstGroupDoc)) {
                    AreaFormatRec areaRec = valueAxisDoc._3Darea;
                    AxisLineDoc axisLineDoc = valueAxisDoc._3Dline;
                    FillEffectFormat fill = valueAxisDoc._3Dfill;
                    
                    if (areaRec != null && axisLineDoc != null) {
                        LineFormatRec lineRec = null;
                        if (axisLineDoc != null) {
                            lineRec = axisLineDoc.lineFormat;
                        }
                        
                        writer.print("<c:backWall>");
                        
                        // Shape Properties
                        areaRec = (areaRec == null) ? CalcDefaultShapePropertiesManager.get3DAreaAreaFormat() : areaRec;
                        if (areaRec.isAuto) {
                            areaRec = CalcDefaultShapePropertiesManager.get3DAreaAreaFormat();
                            // no pattern
                            areaRec.pattern = 0;
                        }
                        lineRec = (lineRec == null || lineRec.isAuto) ? CalcDefaultShapePropertiesManager.ge3DAreaLineFormat() : lineRec;
                        
                        CalcDrawingChartElementShapePropertiesExporter shapeProPertiesExporter = new CalcDrawingChartElementShapePropertiesExporter(this, areaRec, lineRec, chartDoc, firstGroupDoc, this.sheet, writer);
                        shapeProPertiesExporter.lineWeightType = 5;
                        shapeProPertiesExporter.fillEffectFormat = fill;
                        shapeProPertiesExporter.writeElement();
                        
                        // END. Back Wall
                        writer.print("</c:backWall>");
                    }
                }
            }
            
            // Plot Area
            new CalcDrawingChartPlotAreaExporter(formulaProvider, this, chartDoc, firstGroupDoc, this.sheet, writer).writeElement();
            
            // Legend
            if (chartDoc.getLegendDoc() != null) {
                // Written only when the chart has a legend doc, and always before c:chart closes.
                new CalcDrawingChartLegendExporter(this, chartDoc, this.sheet, firstGroupDoc, writer).writeElement();
            }
            
            // END. Chart
            writer.print("</c:chart>");
            
            // Preface
            FrameDoc pfc = chartDoc.preface.frameDoc;
            // The preface frame supplies the chartSpace's own shape properties, written after
            // c:chart closes.
            AreaFormatRec area = null;
            LineFormatRec line = null;
            FillEffectFormat patternFormat = null;
            boolean hasShadow = false;
            if (pfc != null) {
                area = pfc.areaFormat;
                line = pfc.lineFormat;
                patternFormat = pfc.patternFormat;
                hasShadow = pfc.hasShadow();
                
            } else {
                // Default
                area = CalcDefaultShapePropertiesManager.get3DAreaAreaFormat();
                // Without a frame the defaults are marked non-auto: the area gets the 3D default
                // with pattern 0 and the line the plot-area outline with pattern 5. Because isAuto
                // is false, both survive the auto checks just below instead of being replaced by
                // plot-area defaults.
                area.pattern = 0;
                area.isAuto = false;
                
                line = CalcDefaultShapePropertiesManager.getDefaultPlotAreaOutLineFormat();
                line.pattern = 5;
                line.isAuto = false;
            }
            
            // With a frame, a missing or auto record falls back to the plot-area defaults.
            area = (area == null || area.isAuto) ? CalcDefaultShapePropertiesManager.getDefaultPlotAreaAreaFormat() : area;
            line = (line == null || line.isAuto) ? CalcDefaultShapePropertiesManager.getDefaultPlotAreaOutLineFormat() : line;
            
            CalcDrawingChartElementShapePropertiesExporter shapeProPertiesExporter = new CalcDrawingChartElementShapePropertiesExporter(this, area, line, chartDoc, firstGroupDoc, this.sheet, writer);
            shapeProPertiesExporter.lineWeightType = 3;
            // Shadow is only switched on here, never off, so the exporter keeps its own setting
            // when the frame has none.
            if (hasShadow) {
                shapeProPertiesExporter.hasShadow = true;
            }
            // patternFormat stays null when there is no frame.
            shapeProPertiesExporter.fillEffectFormat = patternFormat;
            shapeProPertiesExporter.writeElement();
            
            // Defalut Text Properties
            ASheet sheet = this.sheet;
            // Default text properties are written as a txPr element with no explicit text data,
            // only the sheet and chart context.
            new CalcDrawingChartTextPropertiesExporter("txPr", null, null, sheet, chartDoc, firstGroupDoc, writer).writeElement();
            
            // Extend Exporter Duty
            writeUserShapes(writer);
            
            // External Data
            writeExternalData(writer);
            
            // END. Chart Space
            writer.print("</c:chartSpace>");
            // Closing the PrintWriter flushes the BufferedWriter and OutputStreamWriter into out;
            // taking toByteArray earlier would miss buffered text.
            writer.close();
            contents = out.toByteArray();
            
        } catch (UnsupportedEncodingException e) {
            // On this error the message is only logged, contents keeps its previous value and true
            // is still returned.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect; the catch only satisfies the
                // checked exception.
                out.close();
            } catch (IOException e) {
                // ignored
            }
        }
        // Reports success on every path.
        return true;
    }
    
    /**
     * Writes a user shapes.
     * @param out        the stream to which a user shape is written.
     */
    protected void writeUserShapes(PrintWriter out) { 
    }
    
    /**
     * Writes a external data.
     * @param out        the stream to which a external data is written.
     */
    protected void writeExternalData(PrintWriter out) { 
    }
    
    @Override
    public final int getRID() {
        return rid;
    }
    
    @Override
    protected final String getContentType() {
        // Content type of a DrawingML chart part, reported to the package for this part.
        return "application/vnd.openxmlformats-officedocument.drawingml.chart+xml";
    }
    
    @Override
    public final void clearContents() {
        // After this, getContents needs another doExport before it has data to return.
        contents = null;
    }
    
    @Override
    public final InputStream getContents() {
        // Each call gives a fresh stream over the stored array, so the part can be read more than
        // once.
        return new ByteArrayInputStream(contents);
    }

    @Override
    public final String getName() {
        return "chart" + id + ".xml";
    }
    
    @Override
    public final URI getType() {
        URI uri = null;
        // The URI is a fixed string; if parsing ever failed, the error would be logged and null
        // returned.
        try {
            uri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return uri;
    }
    
    @Override
    public final boolean isExportContent() {
        return true;
    }
    
    public final void setHostControlShapeBounds(Rectangle rect) {
        hostControlShapeBounds = rect;
    }
}
