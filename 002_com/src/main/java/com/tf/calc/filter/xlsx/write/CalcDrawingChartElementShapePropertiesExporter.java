/*
 * Writes the body of a DrawingML spPr element for one chart part as a fill, then an a:ln outline,
 * then an optional a:effectLst shadow, which is the order the spPr schema requires. The fill comes
 * from fillEffectFormat's shape when that field is set; otherwise it comes from the legacy area
 * record, whose colours are looked up in the workbook palette. Picture and texture fills hand the
 * image to the IChartImageExporter, which must register it before its relation id is read back.
 * Gradients are built by writeGradFillElement from the shape's GradientProperty.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.xcom.filleffect.PatternFillEffect;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.List;

/**
 * [ChartXML Export] ShapeProperties Element Exporter
 */

public final class CalcDrawingChartElementShapePropertiesExporter 
											  		extends ChartPartExporter {
    
    /** ImageExporter */
    private IChartImageExporter imageExporter;
    
    /**
     * Records the formats and sheet only. fillEffectFormat, lineWeightType and hasShadow are not
     * assigned here, so by default there is no shape-based fill, the first row of the weight table
     * is used and no shadow is written.
     */
    public CalcDrawingChartElementShapePropertiesExporter(
            IChartImageExporter imageExporter,
            AreaFormatRec aFormat, LineFormatRec lFormat,
            ChartDoc chartDoc, ChartGroupDoc chartGroup,
            ASheet sheet, PrintWriter pw) {
        
        super(chartDoc, chartGroup, pw);
        
        this.imageExporter = imageExporter;
        
        this.areaFormat = aFormat;
        this.lineFormat = lFormat;
         
        this.sheet = sheet;
        // Only the children are written by writePartElement; it never prints an spPr tag itself.
        this.name = "spPr";
    }
    
    /** Area format */
    private AreaFormatRec areaFormat;

    /** Line format */
    private LineFormatRec lineFormat;
    
    /** Fill Effect Format */
    FillEffectFormat fillEffectFormat;

    /**
     * Row index into LineWeightTester.lineWeightType; the column is chosen from the line record's
     * weight.
     */
    int lineWeightType = 0;
    
    /**
     * When true, a fixed black outer shadow is appended after the line.
     */
    boolean hasShadow = false;

    /** ASheet object */
    private ASheet sheet;
    
    /**
     * The two checks of fillEffectFormat split the fill work: the first switch writes pattern,
     * picture and gradient fills, and the second writes only the solid fill for type 0. At most
     * one fill element is produced for each call.
     */
    protected final void writePartElement() {
        if (fillEffectFormat != null) {
            IShape shape = fillEffectFormat.shape;
            // Type 0 falls through to the second switch, 1 is a pattern, 2 and 3 are picture or
            // texture fills, and any other value is treated as a gradient.
            int fillType = shape.getFillFormat().getType();

            switch (fillType) {
                case 1:
                    // pattFill
                    FillFormat fillFormat = shape.getFillFormat();
                    // Opacity is a fraction that is scaled to an alpha of 0 to 255 before
                    // conversion, so 0.5 gives 127.
                    Color fgClr = fillFormat.getColor().toRGBColor(shape, (int)(fillFormat.getOpacity() * 255.0));
                    Color bgClr = fillFormat.getSecondColor().toRGBColor(shape, (int)(fillFormat.getSecondOpacity() * 255.0));
                    String strFgClr = XlsxWriteUtil.getStrColorForRGB(fgClr.getRGB());
                    String strBgClr = XlsxWriteUtil.getStrColorForRGB(bgClr.getRGB());
                    // The pattern is identified from its stored image. Without one, nothing is
                    // written for the fill and the part gets no fill element from this branch.
                    TFPicture pic = (TFPicture)fillFormat.getAdditionalProperty(FillFormat.IMAGE_INDEX);
                    if (pic != null) {
                        int pattType = PatternFillEffect.getPatternIndexFromImage(pic);
                        // Any pattern index that no case lists keeps this default.
                        String prst ="pct5";
                        switch (pattType){
                            case 2: prst ="pct5"; break;
                            case 3: prst ="pct50"; break;
                            case 4: prst ="ltDnDiag"; break;
                            case 5: prst ="pct25"; break;
                            case 6: prst ="dashDnDiag"; break;
                            case 7: prst ="zigZag"; break;
                            case 8: prst ="divot"; break;
                            case 9: prst ="smGrid"; break;
                            case 10: prst ="pct10"; break;
                            case 11: prst ="pct60"; break;
                            case 12: prst ="ltUpDiag"; break;
                            case 13: prst ="pct90"; break;
                            case 14: prst ="dashUpDiag"; break;
                            case 15: prst ="wave"; break;
                            case 16: prst ="dotGrid"; break;
                            case 17: prst ="lgGrid"; break;
                            case 18: prst ="pct20"; break;
                            case 19: prst ="pct70"; break;
                            case 20: prst ="dkDnDiag"; break;
                            case 21: prst ="narVert"; break;
                            case 22: prst ="dashHorz"; break;
                            case 23: prst ="diagBrick"; break;
                            case 24: prst ="dotDmnd"; break;
                            case 25: prst ="smCheck"; break;
                            case 26: prst ="pct25"; break;
                            case 27: prst ="pct75"; break;
                            case 28: prst ="dkUpDiag"; break;
                            case 29: prst ="dkDnDiag"; break;
                            case 30: prst ="dashVert"; break;
                            case 31: prst ="horzBrick"; break;
                            case 32: prst ="shingle"; break;
                            case 33: prst ="lgCheck"; break;
                            case 34: prst ="pct30"; break;
                            case 35: prst ="pct80"; break;
                            case 36: prst ="wdDnDiag"; break;
                            case 37: prst ="lgCheck"; break;
                            case 38: prst ="smConfetti"; break;
                            case 39: prst ="weave"; break;
                            case 40: prst ="trellis"; break;
                            case 41: prst ="openDmnd"; break;
                            case 42: prst ="pct40"; break;
                            case 43: prst ="pct90"; break;
                            case 44: prst ="wdUpDiag"; break;
                            case 45: prst ="solidDmnd"; break;
                            case 46: prst ="lgConfetti"; break;
                            case 47: prst ="plaid"; break;
                            case 48: prst ="sphere"; break;
                            case 49: prst ="solidDmnd"; break;
                            case 50: prst ="weave"; break;
                            case 51: prst ="divot"; break;
                            case 52: prst ="shingle"; break;
                            case 53: prst ="wave"; break;
                            case 54: prst ="trellis"; break;
                            case 55: prst ="zigZag"; break;
                        }
                        // Both colours are written as six-digit RGB from XlsxWriteUtil; the
                        // pattern's own image is not exported.
                        pw.print("<a:pattFill prst=\"" + prst + "\">");
                        pw.print("<a:fgClr>");
                        pw.print("<a:srgbClr val=\"" + strFgClr + "\"/>");
                        pw.print("</a:fgClr>");
                        pw.print("<a:bgClr>");
                        pw.print("<a:srgbClr val=\"" + strBgClr + "\"/>"); 
                        pw.print("</a:bgClr>");
                        pw.print("</a:pattFill>");
                    }
                    break; 
                case 3:
                case 2:
                    // blipFill
                    if (imageExporter != null) {
                        // Picture or Texture Fill
                        IShape fillEffShape = fillEffectFormat.shape;
                        FillFormat fillFormat2 = fillEffShape.getFillFormat();
                        BlipFormat blipFormat = fillEffShape.getBlipFormat();
                        TFPicture image2 = null;
                        // An image index of zero or less means the picture is held as an
                        // additional property rather than by index.
                        if (blipFormat != null && blipFormat.getImageIndex() <= 0) {
                            Object obj = blipFormat.getAdditionalProperty(BlipFormat.IMAGE_INDEX);
                            if (obj != null && obj instanceof TFPicture) {
                                image2 = (TFPicture) obj;
                            }
                        }
                        
                        // Maybe image is in fillformat
                        if (fillFormat2 != null && fillFormat2.getImageIndex() <= 0) {
                            Object obj = fillFormat2.getAdditionalProperty(FillFormat.IMAGE_INDEX);
                            if (obj != null && obj instanceof TFPicture) {
                                image2 = (TFPicture) obj;
                            }
                        }
                        
                        if (image2 != null) {
                            int textureType = fillFormat2.getType();

                            // The image must be registered first, because getRID on the next lines
                            // returns the relation id that this call set up.
                            imageExporter.writeImageElement(image2);

                            pw.print("<a:blipFill dpi=\"0\" rotWithShape=\"0\">");
                            int rid1 = imageExporter.getRID();
                            pw.print("<a:blip xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:embed=\"rId" + rid1 + "\"/>");
                            
                            // The texture type comes from the fill format: type 2 tiles the image
                            // at 100 percent scale from the top-left, and any other type, such as
                            // 3, stretches it to fill the shape.
                            switch (textureType) {
                                case 2:
                                    // tiled texture
                                    pw.print("<a:srcRect/>");
                                    pw.print("<a:tile tx=\"0\" ty=\"0\" sx=\"100000\" sy=\"100000\" flip=\"none\" algn=\"tl\"/>");
                                    break;
                                default:
                                    pw.print("<a:srcRect/>");
                                    pw.print("<a:stretch>");
                                    pw.print("<a:fillRect/>");
                                    pw.print("</a:stretch>");
                                    break;
                            }
                            pw.print("</a:blipFill>");
                        }
                    }
                    break;
                case 0:
                    // solid fill is written below
                    break;
                default:
                    // gradFill
                    writeGradFillElement();
                    break;
            }
        }

        // Second pass: a shape-based fill writes only its solid colour here, and the area record
        // is ignored whenever fillEffectFormat is set.
        if (fillEffectFormat != null) {

            IShape shape = fillEffectFormat.shape;

            FillFormat format = shape.getFillFormat();    
            int fillType = format.getType();

            switch (fillType) {
                case 0:
                    // solidFill
                    Color c = format.getColor().toRGBColor(shape, (int)(format.getOpacity() * 255.0));
                    String color = XlsxWriteUtil.getStrColorForRGB(c.getRGB());
                    pw.print("<a:solidFill>");
                    pw.print("<a:srgbClr val=\"" + color + "\"/>");
                    pw.print("</a:solidFill>");
                    break;
                default:
            }
        }
        else if (areaFormat != null) {
            // Pattern 0 in the area record means no fill; any other pattern is written as a solid
            // fill in the foreground palette colour.
            if (areaFormat.pattern == 0) {
                pw.print("<a:noFill/> ");
            } else {
                // The colour index is narrowed to a byte before the palette lookup.
                int rgb = sheet.getBook().getPalette().getRGB((byte) areaFormat.foreColorIndex);
                String rgb_string = XlsxWriteUtil.getStrColorForRGB(rgb);
                pw.print("<a:solidFill>");
                pw.print("<a:srgbClr val=\"" + rgb_string + "\"/>");
                pw.print("</a:solidFill>");
            }
        }
        
        
        // write Line
        if (lineFormat != null) {
            // The line colour also comes from the workbook palette, so a valid sheet and book are
            // required whenever lineFormat is set.
            int rgb = sheet.getBook().getPalette().getRGB((byte) lineFormat.colorIndex);
            String color = XlsxWriteUtil.getStrColorForRGB(rgb);
            short pattern = lineFormat.pattern;
            
            int w_index = 0;
            // Maps the record's weight of -1 to 2 onto table columns 0 to 3, and any other value
            // onto column 1. For example, a weight of 1 selects column 2, and the width written is
            // lineWeightType[row][2].
            switch (lineFormat.weight) {
                case -1:
                    w_index = 0;
                    break;
                case 0:
                    w_index = 1;
                    break;
                case 1:
                    w_index = 2;
                    break;
                case 2:
                    w_index = 3;
                    break;
                default:
                    w_index = 1;
                    break;
            }
            int style_index = lineWeightType;
            LineWeightTester tester = new LineWeightTester();
            int lineWeight = tester.lineWeightType[style_index][w_index];
            
            String dash = "solid";
            
            boolean isPattFill = false;
            String prst ="pct5";
            // Patterns 1 to 4 pick a dash style, and 6 to 8 pick a patterned line whose density
            // goes from dark (pct75) to light (pct25). Pattern 0 and unlisted values stay a plain
            // solid line, and pattern 5 is handled below as no line.
            switch (pattern) {
                case 2:
                    dash="sysDash"; prst="pct5"; break;
                case 3:
                    dash="lgDashDot"; prst="pct5"; break;
                case 4:
                    dash="lgDashDotDot"; prst="pct5"; break;
                case 1:
                    dash="lgDash"; prst="pct5"; break;
                case 6:
                    isPattFill = true; prst="pct75"; break;
                case 7:
                    isPattFill = true; prst="pct50"; break;
                case 8:
                    isPattFill = true; prst="pct25"; break;
            }
            
            pw.print("<a:ln w=\"" + lineWeight + "\">");
            
            // Pattern 5 writes an a:ln element with its width but with no fill inside it, which
            // hides the line.
            if (pattern == 5) {
                pw.print("<a:noFill/> ");
            } else {
                if (isPattFill) {
                    pw.print("<a:pattFill prst=\"" + prst + "\">");
                    pw.print("<a:fgClr>");
                    pw.print("<a:srgbClr val=\"" + color + "\"/>");
                    pw.print("</a:fgClr>");
                    pw.print("<a:bgClr>");
                    // A patterned line always uses white as its background colour.
                    pw.print("<a:srgbClr val=\"" + "FFFFFF" + "\"/>"); 
                    pw.print("</a:bgClr>");
                    pw.print("</a:pattFill>");
                } else {
                    pw.print("<a:solidFill>");
                    pw.print("<a:srgbClr val=\"" + color + "\"/>");
                    pw.print("</a:solidFill>");
                    // A dash is written only for solid-filled lines and is omitted for pattern
                    // fills.
                    pw.print("<a:prstDash val=\"" + dash + "\"/>");
                }
            }
            pw.print("</a:ln>");
        }
        
        if(hasShadow) {
            pw.print("<a:effectLst>");
            // The shadow offset, direction and alignment are fixed values and do not depend on the
            // shape.
            pw.print("<a:outerShdw dist=\"35921\" dir=\"2700000\" algn=\"br\">");
            pw.print("<a:srgbClr val=\"000000\"/>");
            pw.print("</a:outerShdw>");
            pw.print("</a:effectLst>");
        }
    }
    
    
    /**
     * Builds a gradient stop list either from the shape's full colour list or from its two fill
     * colours. It then adds a linear direction when path is -1, or a path gradient in every other
     * case. Fractions are written in the 100000-per-whole units used by DrawingML, and angles are
     * written in 60000ths of a degree.
     */
    private void writeGradFillElement() {
        IShape shape = fillEffectFormat.shape;
        FillFormat fillFormat = shape.getFillFormat();
        // The gradient property is dereferenced without a null check, so any fill that reaches
        // this method must carry one.
        GradientProperty gradProp = fillFormat.getGradientProperty();
        String[] colors = null;
        String[] gs_pos = null;
        if (gradProp.colorList != null) {
            List<GradientColorElement> list = fillFormat.getGradientProperty().colorList;
            colors = new String[list.size()];
            for (int i=0; i<list.size(); i++) {
                // TODO OPACITY
                int rgb = list.get(i).c.toRGBColor(shape).getRGB();
                colors[i] = XlsxWriteUtil.getStrColorForRGB(rgb);
            }
            
            // position
            gs_pos = new String[list.size()];
            for (int i=0; i<list.size(); i++) {
                // <a:gs> 각 색상의 비율(색상이 차지하는 영역의 비율)
                int pos = (int) (list.get(i).pos * 100000.0);
                gs_pos[i] = String.valueOf(pos);
            }
        } else {
            // Keeps the original colour value so that it can be put back after the temporary swap.
            int fgClr = fillFormat.getColor().getValue();
            // a scheme color with value 78 is written as 65 while converting to RGB
            if (fillFormat.getColor().getType() == 8 && fillFormat.getColor().getValue() == 78) {
                fillFormat.getColor().setValue(65);     
            }
            Color c1 = fillFormat.getColor().toRGBColor(shape, (int)(fillFormat.getOpacity() * 255.0));
            Color c2 = fillFormat.getSecondColor().toRGBColor(shape, (int)(fillFormat.getSecondOpacity() * 255.0));
            // Restores the value so that the shape's own fill format is left as it was found.
            fillFormat.getColor().setValue(fgClr);
            colors = new String[2];
            gs_pos = new String[2];
            colors[0] = XlsxWriteUtil.getStrColorForRGB(c1.getRGB());
            colors[1] = XlsxWriteUtil.getStrColorForRGB(c2.getRGB());
            // With no colour list, the first colour sits at the start and the second at the end of
            // the gradient.
            gs_pos[0] = "0";
            gs_pos[1] = "100000";
        }
            
        String rotWithShape = "0";
        if (gradProp.rotWithShape) {
            rotWithShape = "1";
        }
        
        pw.print("<a:gradFill rotWithShape=\"" + rotWithShape + "\">");
        pw.print("<a:gsLst>");
        // The colours and positions arrays always have the same length, so they are indexed
        // together.
        for (int i=0;i<colors.length;i++) {
            pw.print("<a:gs pos=\"" + gs_pos[i] + "\">");
            pw.print("<a:srgbClr val=\"" + colors[i] + "\">");
            pw.print("</a:srgbClr>");
            pw.print("</a:gs>");
        }
        pw.print("</a:gsLst>");
        
        String scaled = "0";
        if (gradProp.scaled) {
            scaled = "1";
        }
        if (gradProp.path == -1) {
            // Linear
            int ang = (int)(gradProp.angle*60000.0);
            pw.print("<a:lin ang=\"" + ang + "\" scaled=\"" + scaled + "\" />");
            pw.print("<a:tileRect/>");
        } else {
            //PATH gradient 
            RatioBounds fillToRect = gradProp.fillToRect;
            RatioBounds tileRect = gradProp.tileRect;
            String path = "shape";
            // Path 1 is circle and 2 is rect; 0 and any other value become shape.
            switch (gradProp.path) {
                default:
                case 0:
                    path = "shape";
                    break;
                case 1:
                    path = "circle";
                    break;
                case 2:
                    path = "rect";
                    break;
            }
            
            pw.print("<a:path path=\"" + path + "\">");
            // The fill-to rectangle edges are fractions; 0.5 on every side gives 50000 for each of
            // l, t, r and b.
            if (fillToRect != null) {
                // x, y
                pw.print("<a:fillToRect");
                pw.print(" l=\"" + (int)(fillToRect.getLeft() * 100000.0) + "\"");
                pw.print(" t=\"" + (int)(fillToRect.getTop() * 100000.0) + "\"");
                pw.print(" r=\"" + (int)(fillToRect.getRight() * 100000.0) + "\"");
                pw.print(" b=\"" + (int)(fillToRect.getBottom() * 100000.0) + "\"");
                pw.print(" />");
            }
            pw.print("</a:path>");
            // cx, cy
            if (tileRect != null) {
                pw.print("<a:tileRect");
                pw.print(" l=\"" + (int)(tileRect.getLeft() * 100000.0) + "\"");
                pw.print(" t=\"" + (int)(tileRect.getTop() * 100000.0) + "\"");
                pw.print(" r=\"" + (int)(tileRect.getRight() * 100000.0) + "\"");
                pw.print(" b=\"" + (int)(tileRect.getBottom() * 100000.0) + "\"");
                pw.print(" />");
            }
        }
        pw.print("</a:gradFill>");
    }
}
