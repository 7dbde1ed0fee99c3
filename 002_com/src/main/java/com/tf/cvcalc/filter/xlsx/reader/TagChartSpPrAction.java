/*
 * Converts one DrawingML shape-properties element inside a chart into the chart model's line,
 * area, fill-effect, picture and shadow records. start puts a fresh AutoShape with a new
 * FillFormat into the shared importer. end reads that shape together with the importer's
 * has...Information flags and colour or fill contexts, picks the chart object to update from
 * getParent() and getAncestor(), writes the matching records, clears the flags it handles and
 * drops the shape. The private helpers setupLineFormatValue, getAreaFormat and getFillEffectFormat
 * repeat the same parent-name dispatch for line colour, dash and width, solid and empty fills, and
 * gradient or picture fills, creating any missing intermediate record on the way. When
 * axisInformation.isPivot is true, neither callback does anything.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DropBarDoc;
import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.PICFRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.drawing.AutoShape;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.spreadsheet.doc.CVImageDataMgr;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Tag handler bound to one importer. It keeps no state of its own, so everything it reads and
 * writes lives on drawingMLChartImporter and on the chart document reached through it.
 */
final class TagChartSpPrAction extends TagAction {
  
  /**
   * Shared parse context. It supplies the current shape, the pending-format flags and colour
   * contexts, the sheet, the book palette and image manager, the chart document, and the
   * element-path lookups getParent and getAncestor that every branch below dispatches on.
   */
  private final DrawingMLChartImporter drawingMLChartImporter;
  
  TagChartSpPrAction(final DrawingMLChartImporter drawingMLChartImporter) {
    this.drawingMLChartImporter = drawingMLChartImporter;
  }
  
  /**
   * Opens a new scope by replacing importer.shape, so outline and fill data collected for an
   * earlier element are not carried into this one; end reads this shape and then sets the field
   * back to null.
   */
  @Override
  public final void start(final String localName, final Attributes attributes) throws SAXException {
    // For pivot charts the element is ignored here and in end, so the importer's shape is neither
    // replaced nor cleared.
    if (drawingMLChartImporter.axisInformation.isPivot == false)  {
      drawingMLChartImporter.shape = new AutoShape();
      drawingMLChartImporter.shape.setFillFormat(new FillFormat());
    }
  }

  /**
   * Applies everything collected for the element to the chart model. Markers are handled on their
   * own because their colours go into a MarkerFormatRec of a series or data point. Every other
   * parent goes through the line, solid fill, gradient, picture, shadow and no-fill steps in that
   * order, each guarded by its flag.
   */
  @Override
  public final void end(final String localName) throws SAXException {
    if (drawingMLChartImporter.axisInformation.isPivot == false) {
      
      // In the marker case getParent() is the marker element itself, so the owning series or data
      // point is decided by getAncestor() instead.
      if (drawingMLChartImporter.getParent().equals("marker")) {
        // The series being parsed is taken to be the last one added to chartDoc, so this relies on
        // the enclosing series having created its SeriesDoc before its marker ends.
        SeriesDoc series = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
        DataFormatDoc format = null;
        // Under a ser ancestor the marker applies to the whole series and is stored in
        // seriesFormat, which is created on first use.
        if (drawingMLChartImporter.getAncestor().equals("ser")) {
          format = series.seriesFormat;
          if (format == null) {
            format = new DataFormatDoc(drawingMLChartImporter.chartDoc);
            series.seriesFormat  = format;
          }
        } else if (drawingMLChartImporter.getAncestor().equals("dPt")) {
          // Under a dPt ancestor the per-point format at axisInformation.currentDataIdx is used,
          // and makeDataPointFormat creates one when this point has none yet.
          format = series.getElementFormatItemAt(drawingMLChartImporter.axisInformation.currentDataIdx);
          if (format == null) {
            format = drawingMLChartImporter.makeDataPointFormat(series);
          }
        } else {
          // Any other ancestor writes nothing: the shape is dropped and the method returns before
          // any flag is examined.
          drawingMLChartImporter.shape = null;
          return;
        }
        
        // A default marker record is taken only when none exists, so settings already on an
        // existing marker format are kept and overwritten field by field below.
        if (format.dataMarkerFormat == null) {
          format.dataMarkerFormat = drawingMLChartImporter.getDefaultMarkerFormatRec();
        }
        MarkerFormatRec markerFormat = format.dataMarkerFormat;
        
        // The outline colour becomes the marker foreground. notShowForeColor is cleared, and the
        // colour is stored as the palette index that getIndex returns, narrowed to a short.
        if (drawingMLChartImporter.hasLineFormatInformation) {
          markerFormat.notShowForeColor = false;
          LineFormat lineFormat = drawingMLChartImporter.shape.getLineFormat();
          // Type 8 colours are resolved through XlsxReadUtil.getMSORGBColor against the sheet and
          // then converted with alpha 255. Other colour types convert directly with
          // toRGBColor(null).
          if (lineFormat.getColor().getType() == 8) {
            Color schemedStrokeColor = XlsxReadUtil.getMSORGBColor(lineFormat.getColor(), drawingMLChartImporter.sheet).toRGBColor(drawingMLChartImporter.sheet, 255);
            markerFormat.foreColorIndex = (short) drawingMLChartImporter.book.getPalette().getIndex(schemedStrokeColor);
          } else {
            markerFormat.foreColorIndex = (short) drawingMLChartImporter.book.getPalette().getIndex(lineFormat.getColor().toRGBColor(null));
          }
          drawingMLChartImporter.hasLineFormatInformation = false;
        }
        
        // Solid fill sets the marker background. isAuto and notShowBackColor are turned off, the
        // colour is built from solidFillColorContext and stored as a palette index, and the
        // context is released.
        if (drawingMLChartImporter.hasSolidFillFormatInformation) {
          markerFormat.isAuto = false;
          markerFormat.notShowBackColor = false;
          markerFormat.backColorIndex = (short) drawingMLChartImporter.book.getPalette().getIndex(XlsxReadUtil.generateColorObject(
              drawingMLChartImporter.solidFillColorContext, drawingMLChartImporter.sheet));
          drawingMLChartImporter.hasSolidFillFormatInformation = false;
          drawingMLChartImporter.solidFillColorContext = null;
        }
        
        // An empty fill hides the background. Because this runs after the solid-fill step, an
        // element carrying both flags ends with notShowBackColor true.
        if (drawingMLChartImporter.hasNoFillInformation) {
          markerFormat.isAuto = false;
          markerFormat.notShowBackColor = true;
          drawingMLChartImporter.hasNoFillInformation = false;
        }
        
        // Markers have no target for gradient, picture or shadow data. These flags and the
        // gradient context are only cleared, so a later element's end does not see them still set.
        if (drawingMLChartImporter.hasGradPatternFormatInformation) {
          drawingMLChartImporter.hasGradPatternFormatInformation = false;
          drawingMLChartImporter.gradPatternFillFormatContext = null;
        }
        
        if (drawingMLChartImporter.hasBlipFillFormatInformation) {
          drawingMLChartImporter.hasBlipFillFormatInformation = false;
        }
        
        if (drawingMLChartImporter.hasShadowFormatInformation) {
          drawingMLChartImporter.hasShadowFormatInformation = false;
        }
        
        // Ends the scope for markers; the shape created in start is not reused.
        drawingMLChartImporter.shape = null;
      } else {
        // Line step for every other parent. The labelled block resolveLineFormat selects the
        // LineFormatRec owned by the parent element, creating missing containers, and then calls
        // setupLineFormatValue on it. An unsupported parent or ancestor clears the flag and breaks
        // out without writing anything.
        if (drawingMLChartImporter.hasLineFormatInformation) {
          resolveLineFormat: {
            LineFormatRec lineFormat = null;
            // Series line: stored in the series-level DataFormatDoc of the last series. That
            // format and its dataLineFormat are both created on demand.
            if (drawingMLChartImporter.getParent().equals("ser")) {
              SeriesDoc seriesDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
              if (seriesDoc.seriesFormat == null) {
                seriesDoc.seriesFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
              }
              if (seriesDoc.seriesFormat.dataLineFormat == null) {
                seriesDoc.seriesFormat.dataLineFormat = new LineFormatRec();
              }
              lineFormat = seriesDoc.seriesFormat.dataLineFormat;
            } else if (drawingMLChartImporter.getParent().equals("trendline")) {
              // Trendline: the target is the most recently added entry of getTrendLineList. It is
              // held as a SeriesDoc and formatted through its own seriesFormat, like a series.
              SeriesDoc seriesDoc = drawingMLChartImporter.chartDoc.getTrendLineDoc(drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1);
              if (seriesDoc.seriesFormat == null) {
                seriesDoc.seriesFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
              }
              if (seriesDoc.seriesFormat.dataLineFormat == null) {
                seriesDoc.seriesFormat.dataLineFormat = new LineFormatRec();
              }
              lineFormat = seriesDoc.seriesFormat.dataLineFormat;
            } else if (drawingMLChartImporter.getParent().equals("errBars")) {
              // Error bars use the most recently added entry of getErrorBarList in the same way as
              // trendlines.
              SeriesDoc seriesDoc = drawingMLChartImporter.chartDoc.getErrorBarDoc(drawingMLChartImporter.chartDoc.getErrorBarList().size() - 1);
              if (seriesDoc.seriesFormat == null) {
                seriesDoc.seriesFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
              }
              if (seriesDoc.seriesFormat.dataLineFormat == null) {
                seriesDoc.seriesFormat.dataLineFormat = new LineFormatRec();
              }
              lineFormat = seriesDoc.seriesFormat.dataLineFormat;
              
              // Apply the same line format to the preceding error bar of the same series and direction
              if (drawingMLChartImporter.chartDoc.getErrorBarList().size() > 1 && drawingMLChartImporter.chartDoc.getErrorBarDoc(drawingMLChartImporter.chartDoc.getErrorBarList().size() - 2)
                  .getSeriesNumber() == seriesDoc.getSeriesNumber() && (drawingMLChartImporter.chartDoc.getErrorBarDoc(drawingMLChartImporter.chartDoc.getErrorBarList().size() - 2)
                  .errorBarFormat.m_btType <= 2) == (seriesDoc.errorBarFormat.m_btType <= 2)) {
                // Example: with two error bars for series number 2, where the earlier has m_btType
                // 1 and the current 2, both sides of the <= 2 test are true and the earlier bar is
                // formatted too. With types 1 and 3 the test fails and the earlier bar keeps its
                // own line.
                SeriesDoc beforeDoc = drawingMLChartImporter.chartDoc.getErrorBarDoc(drawingMLChartImporter.chartDoc.getErrorBarList().size() - 2);
                if (beforeDoc.seriesFormat == null) {
                  beforeDoc.seriesFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
                }
                if (beforeDoc.seriesFormat.dataLineFormat == null) {
                  beforeDoc.seriesFormat.dataLineFormat = new LineFormatRec();
                }
                // The earlier bar is formatted first, and the current one at the end of the block.
                // The first call rewrites a type 8 outline colour on the shared shape to type 0,
                // so the second call reads the already resolved RGB value.
                setupLineFormatValue(beforeDoc.seriesFormat.dataLineFormat);
              }
            } else if (drawingMLChartImporter.getParent().equals("dPt") || drawingMLChartImporter.getParent().equals("bandFmt")) {
              // bandFmt entries attach to data series 0, while dPt uses the last series; both pick
              // the point format by currentDataIdx. Example: with three series, a dPt goes to
              // series 2 and a bandFmt to series 0.
              int groupIndexOrSeqIndex = drawingMLChartImporter.getParent().equals("bandFmt")? 0 : drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1;
              SeriesDoc seriesDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(groupIndexOrSeqIndex);
              DataFormatDoc dataFormat = seriesDoc.getElementFormatItemAt(drawingMLChartImporter.axisInformation.currentDataIdx);
              if (dataFormat == null) {
                dataFormat = drawingMLChartImporter.makeDataPointFormat(seriesDoc);
              }
              
              if (dataFormat.dataLineFormat == null) {
                dataFormat.dataLineFormat = new LineFormatRec();
              }
              lineFormat = dataFormat.dataLineFormat;
            } else if (drawingMLChartImporter.getParent().equals("chartSpace")) {
              // chartSpace targets the outer chart frame held in chartDoc.preface.frameDoc.
              if (drawingMLChartImporter.chartDoc.preface.frameDoc.lineFormat == null) {
                drawingMLChartImporter.chartDoc.preface.frameDoc.lineFormat = new LineFormatRec();
              }
              lineFormat = drawingMLChartImporter.chartDoc.preface.frameDoc.lineFormat;
            } else if (drawingMLChartImporter.getParent().equals("plotArea")) {
              // plotArea always uses the plot frame of chart group 0, regardless of
              // currentChartGroupIndex.
              if (drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.lineFormat == null) {
                drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.lineFormat = new LineFormatRec();
              }
              lineFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.lineFormat;
            } else if (drawingMLChartImporter.getParent().equals("legend")) {
              LegendDoc legend = drawingMLChartImporter.chartDoc.getLegendDoc();
              if (legend.frame.lineFormat == null) { 
                legend.frame.lineFormat = new LineFormatRec();
              }
              lineFormat = legend.frame.lineFormat;
            } else if (drawingMLChartImporter.getParent().equals("floor")) {
              // Floor lines live on the 3D line record of axis 1 in group 0, created as
              // AxisLineDoc((short) 3) when absent. The branch for walls below uses the same kind
              // of record on axis 0, so back and side walls write into one shared record.
              if (drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Dline == null) {
                drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Dline = new AxisLineDoc((short) 3);
              }
              
              lineFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Dline.lineFormat;
              
              if (lineFormat == null) {
                lineFormat = new LineFormatRec();
                drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Dline.lineFormat = lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("backWall") || drawingMLChartImporter.getParent().equals("sideWall")) {
              if (drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Dline == null) {
                drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Dline = new AxisLineDoc((short) 3);
              }
              
              lineFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Dline.lineFormat;
              
              if (lineFormat == null) {
                lineFormat = new LineFormatRec();
                drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Dline.lineFormat = lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("title")) {
              // A title under the chart element is the chart title. Otherwise it is an axis title
              // in the current chart group, at index 0 for catAx or dateAx, 1 for valAx and 2 for
              // serAx.
              if (drawingMLChartImporter.getAncestor().equals("chart")) {
                if (drawingMLChartImporter.chartDoc.chartTitle.textFrameDoc.lineFormat == null) {
                  drawingMLChartImporter.chartDoc.chartTitle.textFrameDoc.lineFormat = new LineFormatRec();
                }
                lineFormat = drawingMLChartImporter.chartDoc.chartTitle.textFrameDoc.lineFormat;
              } else {
                TextDoc axisTitle = null;
                if (drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx")) {
                  axisTitle = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 0);
                  // A missing axis title is created with the default style font colour and
                  // registered on the chart group, so the frame line has an owner to live in.
                  if (axisTitle == null) {
                    axisTitle = new TextDoc(drawingMLChartImporter.chartDoc);
                    drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(axisTitle);
                    drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisTitle((byte) 0, axisTitle);
                  }
                } else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
                  axisTitle = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 1);
                  if (axisTitle == null) {
                    axisTitle = new TextDoc(drawingMLChartImporter.chartDoc);
                    drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(axisTitle);
                    drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisTitle((byte) 1, axisTitle);
                  }
                } else if (drawingMLChartImporter.getAncestor().equals("serAx")) {
                  axisTitle = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 2);
                  if (axisTitle == null) {
                    axisTitle = new TextDoc(drawingMLChartImporter.chartDoc);
                    drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(axisTitle);
                    drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisTitle((byte) 2, axisTitle);
                  }
                } else {
                  drawingMLChartImporter.hasLineFormatInformation = false;
                  break resolveLineFormat;
                }
                
                // The text frame must exist before its lineFormat can be read or attached.
                if (axisTitle.textFrameDoc == null) {
                  axisTitle.textFrameDoc = new FrameDoc(drawingMLChartImporter.chartDoc);
                }
                FrameDoc textFrameDoc = axisTitle.textFrameDoc;
                
                lineFormat = textFrameDoc.lineFormat;
                
                if (lineFormat == null) {
                  lineFormat = new LineFormatRec();
                  textFrameDoc.lineFormat = lineFormat;
                }
              }
            } else if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("valAx") || drawingMLChartImporter.getParent().equals("serAx")
                || drawingMLChartImporter.getParent().equals("dateAx")) {
              
              AxisDoc axisDoc = null;
              if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx")) {
                // catAx and dateAx share axis slot 0 of the current chart group, valAx uses slot 1
                // and serAx slot 2.
                axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0);
              } else if (drawingMLChartImporter.getParent().equals("valAx")) {
                axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 1);
              } else if (drawingMLChartImporter.getParent().equals("serAx")) {
                axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 2);
              } else {
                drawingMLChartImporter.hasLineFormatInformation = false;
                break resolveLineFormat;
              }
              
              // A missing axis line is created as AxisLineDoc((short) 0) through setAxisLine, and
              // its lineFormat is created next, so the later null check always finds a record.
              if (axisDoc.axisLine == null) {
                axisDoc.setAxisLine(new AxisLineDoc((short) 0));
              }
              
              if (axisDoc.axisLine.lineFormat == null) {
                axisDoc.axisLine.lineFormat = new LineFormatRec();
              }
              
              lineFormat = axisDoc.axisLine.lineFormat;
              
              if (lineFormat == null) {
                lineFormat = new LineFormatRec();
                axisDoc.axisLine.lineFormat = lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("majorGridlines")) {
              
              AxisDoc axisDoc = null;
              // Gridlines take their axis from the ancestor. Only catAx, valAx and serAx are
              // recognised here, so gridlines under any other ancestor, dateAx included, clear the
              // flag and write nothing.
              if (drawingMLChartImporter.getAncestor().equals("catAx")) {
                axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0);
              } else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
                axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 1);
              } else if (drawingMLChartImporter.getAncestor().equals("serAx")) {
                axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 2);
              } else {
                drawingMLChartImporter.hasLineFormatInformation = false;
                break resolveLineFormat;
              }
              
              // A missing major gridline record is created as AxisLineDoc((short) 1). When it
              // already holds a lineFormat, that record is updated in place.
              if (axisDoc.majorLine == null) {
                axisDoc.setMajorLine(new AxisLineDoc((short) 1));
              }
              
              if (axisDoc.majorLine.lineFormat == null) {
                lineFormat = new LineFormatRec();
              } else {
                lineFormat = axisDoc.majorLine.lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("minorGridlines")) {
              
              AxisDoc axisDoc = null;
              if (drawingMLChartImporter.getAncestor().equals("catAx")) {
                axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0);
              } else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
                axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 1);
              } else if (drawingMLChartImporter.getAncestor().equals("serAx")) {
                axisDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 2);
              } else {
                drawingMLChartImporter.hasLineFormatInformation = false;
                break resolveLineFormat;
              }
              
              // Minor gridlines mirror the major case, with AxisLineDoc((short) 2) as the record
              // created when absent.
              if (axisDoc.minorLine == null) {
                axisDoc.setMinorLine(new AxisLineDoc((short) 2));
              }
              
              if (axisDoc.minorLine.lineFormat == null) {
                lineFormat = new LineFormatRec();
              } else {
                lineFormat = axisDoc.minorLine.lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("dLbls") || drawingMLChartImporter.getParent().equals("dLbl")) {            
              // A dLbls element addresses the series-wide label with index -1, and a single dLbl
              // addresses the point at currentDataIdx. Example: a dLbl for point 5 of the third
              // series looks up getDataLabelTextAt(2, 5).
              short index = -1;
              if (!drawingMLChartImporter.getParent().equals("dLbls")) {
                index = drawingMLChartImporter.axisInformation.currentDataIdx;
              }
              
              TextDoc textDataLabel = drawingMLChartImporter.chartDoc.getDataLabelTextAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, index);
              if (textDataLabel == null) {
                // A missing label text is created with makeDataLabelTextDoc((short) 4, ...) for
                // the last series and the same index, so its text frame can carry the line.
                textDataLabel = drawingMLChartImporter.makeDataLabelTextDoc((short) 4, (short) (drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1), index);
              }
              
              lineFormat = textDataLabel.textFrameDoc.lineFormat;
              
              if (lineFormat == null) {
                lineFormat = new LineFormatRec();
                textDataLabel.textFrameDoc.lineFormat = lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("hiLowLines")) {
              // High-low lines, drop bars, series lines, leader lines and drop lines belong to the
              // chart format chosen by axisInformation.chartOrder, not by currentChartGroupIndex.
              ChartLineDoc chartlineDoc = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).hiloLine;
              
              lineFormat = chartlineDoc.lineFormat;
              
              if (lineFormat == null) {
                lineFormat = new LineFormatRec();
                chartlineDoc.lineFormat = lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("upBars") || drawingMLChartImporter.getParent().equals("downBars")) {
              
              DropBarDoc dropBarDoc;
              // upBars and downBars differ only in which DropBarDoc of the chart format is used;
              // each keeps its own line record in m_dropBarLineFormat.
              if (drawingMLChartImporter.getParent().equals("upBars")) {
                dropBarDoc = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).upBar;
              } else {
                dropBarDoc = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).downBar;
              }
              
              lineFormat = dropBarDoc.m_dropBarLineFormat;
              
              if (lineFormat == null) {
                lineFormat = new LineFormatRec();
                dropBarDoc.m_dropBarLineFormat = lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("serLines")) {
              ChartLineDoc serLine = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).seriesLine;
              
              lineFormat = serLine.lineFormat;
              
              if (lineFormat == null) {
                lineFormat = new LineFormatRec();
                serLine.lineFormat = lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("leaderLines")) {
              ChartLineDoc leaderLine = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).leaderLine;
              
              lineFormat = leaderLine.lineFormat;
              
              if (lineFormat == null) {
                lineFormat = new LineFormatRec();
                leaderLine.lineFormat = lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("dropLines")) {
              ChartLineDoc dropLine = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).dropLine;
              
              lineFormat = dropLine.lineFormat;
              
              if (lineFormat == null) {
                lineFormat = new LineFormatRec();
                dropLine.lineFormat = lineFormat;
              }
            } else if (drawingMLChartImporter.getParent().equals("dTable")) {
              // The data table uses the line record already on its legend frame; no record is
              // created here.
              lineFormat = drawingMLChartImporter.chartDoc.dataTable.tableLegend.frame.lineFormat;
            } else {
              drawingMLChartImporter.hasLineFormatInformation = false;
              break resolveLineFormat;
            }
            
            // Only reached when a target was chosen, because every break above jumps past this
            // call.
            setupLineFormatValue(lineFormat);
          }
          // The flag is cleared on every path, both after a write and after a break.
          drawingMLChartImporter.hasLineFormatInformation = false;
        }
        
        // Solid fill step. When the palette entry at the returned index equals the fill colour
        // exactly, an area record with pattern 1 and that index is enough, and getAreaFormat(true)
        // drops any fill effect. Otherwise the exact colour is kept in a FillEffectFormat shape
        // while the area record stays. Example: a red identical to a palette entry takes the first
        // path; a colour whose returned entry differs in one channel takes the second.
        if (drawingMLChartImporter.hasSolidFillFormatInformation) {
          AreaFormatRec areaFormat = null;
          
          // Nothing is written when the context or its resolved MSOColor is missing, but the flag
          // and the context are still cleared below.
          if (drawingMLChartImporter.solidFillColorContext != null && drawingMLChartImporter.solidFillColorContext.getResultMSOColor() != null) {
            Color fillColor = XlsxReadUtil.generateColorObject(drawingMLChartImporter.solidFillColorContext, 
                drawingMLChartImporter.sheet);
            byte index = drawingMLChartImporter.book.getPalette().getIndex(fillColor);
            
            // Reads back the palette entry for the index, so the equality test compares exact RGB
            // values rather than trusting the index alone.
            Color indexColor = drawingMLChartImporter.book.getPalette().getColor(index);
            
            if (indexColor.equals(fillColor)) {
              areaFormat = getAreaFormat(true);
              
              if (areaFormat != null) {
                areaFormat.isAuto = false;
                areaFormat.pattern = 1;
                areaFormat.foreColorIndex = (short) index;
              }
            } else {
              // Passing false keeps any existing fill effect on the target, which is where the
              // exact colour is stored next.
              areaFormat = getAreaFormat(false);
              if (areaFormat != null) {
                areaFormat.isAuto = false;
              }
              // A null picture record clears the target's picture slot for every parent that has
              // one. It also creates or resets the target's area record as a side effect.
              FillEffectFormat effectFormat = getFillEffectFormat(null);
              
              if (effectFormat != null) {
                if (effectFormat.shape == null) {
                  effectFormat.shape = new DefaultShape();
                }
                
                // A missing or constant fill format is replaced by new FillFormat(false) before
                // the colour is set. Any other existing fill format only has its colour replaced.
                if (effectFormat.shape.getFillFormat() == null || effectFormat.shape.getFillFormat().isConstant()) {
                  effectFormat.shape.setFillFormat(new FillFormat(false));
                }
                
                // The MSOColor is built from the exact fill colour, not from the palette entry
                // found above.
                MSOColor color = new MSOColor(fillColor);
                effectFormat.shape.getFillFormat().setColor(color);
              }
            }
          }
          
          drawingMLChartImporter.hasSolidFillFormatInformation = false;
          drawingMLChartImporter.solidFillColorContext = null;
        } 
        
        // Gradient or pattern step. Both the area record and the fill effect must be found, so
        // parents those helpers do not cover, such as dTable or hiLowLines, only clear the flag
        // and the context.
        if (drawingMLChartImporter.hasGradPatternFormatInformation) {
          
          AreaFormatRec areaFormat = getAreaFormat(false);
          FillEffectFormat efe = getFillEffectFormat(null);
          
          if (areaFormat != null && efe != null) {
            
            areaFormat.isAuto = false;
            
            // A newly created effect shape gets the sheet as its container. A shape that already
            // exists keeps its current container.
            if (efe.shape == null) {
              efe.shape = new DefaultShape();
              efe.shape.setContainer(drawingMLChartImporter.sheet);
            }
            
            // gradPatternFillFormatContext is expected to be set whenever the gradient flag is
            // set. Its result FillFormat is installed directly, without copying.
            FillFormat fillFormat = drawingMLChartImporter.gradPatternFillFormatContext.getResultFillFormat();
            // Move the picture out of the image manager into the fill format itself
            if (fillFormat.getImageIndex() > 0) {
              // After this block the picture is no longer registered under old_index in either
              // map. If the manager had no image there, the maps are still cleared and the fill
              // format ends up with no picture at all.
              int old_index = fillFormat.getImageIndex();
              TFPicture picImg = drawingMLChartImporter.book.m_ImageDataMgr.getImage(old_index);
              CVImageDataMgr imageMgr = drawingMLChartImporter.book.m_ImageDataMgr;
              imageMgr.m_ImageDataMap.remove(Integer.valueOf(old_index));
              imageMgr.m_ImageReferenceCountMap.remove(Integer.valueOf(old_index));
              fillFormat.setImageIndex(-1);
              if (picImg != null) {
                fillFormat.putAdditionalProperty(FillFormat.IMAGE_INDEX, picImg);
              }
            }
            
            // Replaces whatever fill the effect shape had. The type change and colour conversion
            // below edit this same FillFormat object.
            efe.shape.setFillFormat(fillFormat);
            
            // A path gradient centered in the shape is stored with fill type 6
            if (drawingMLChartImporter.gradPatternFillFormatContext.getFillType().intValue() == 5 &&
                drawingMLChartImporter.gradPatternFillFormatContext.getGradientFillToRect() != null &&
                drawingMLChartImporter.gradPatternFillFormatContext.getGradientFillToRect().getBottom() == 0.5 &&
                drawingMLChartImporter.gradPatternFillFormatContext.getGradientFillToRect().getTop() == 0.5 &&
                drawingMLChartImporter.gradPatternFillFormatContext.getGradientFillToRect().getLeft() == 0.5 &&
                drawingMLChartImporter.gradPatternFillFormatContext.getGradientFillToRect().getRight() == 0.5) {
              // Example: fill type 5 with fillToRect values of 0.5 on all four sides becomes type
              // 6, while values of 0.5, 0.5, 0.5 and 0.4 leave it at 5.
              efe.shape.getFillFormat().setType(6);
            }
            
            // Scheme colours left in the installed fill are converted to RGB only after the fill
            // format and its type are final.
            XlsxReadUtil.convertSchemeColorToRGB(efe.shape);
          }
          
          drawingMLChartImporter.hasGradPatternFormatInformation = false;
          drawingMLChartImporter.gradPatternFillFormatContext = null;
        }
        
        // Picture fill step. A PICFRec with the fixed settings below is stored on the target
        // through getFillEffectFormat, and the effect shape's fill is replaced by a new picture
        // fill.
        if (drawingMLChartImporter.hasBlipFillFormatInformation) {
          
          PICFRec picRec = new PICFRec();
          picRec.isNoPicAttached = false;
          picRec.numScale = Double.NaN;
          picRec.isBackFrontAttached = false;
          picRec.isSideAttached = false;
          picRec.isTopBotAttached = false;
          picRec.pictureType = 1;
          
          // Unlike the solid and gradient steps, no area record is fetched through getAreaFormat
          // here. getFillEffectFormat still creates or resets one for most parents.
          FillEffectFormat efe = getFillEffectFormat(picRec);
          if (efe != null) {
            if (efe.shape == null) {
              efe.shape = new DefaultShape();
              efe.shape.setContainer(drawingMLChartImporter.sheet);
            }
            
            FillFormat fillFormat = new FillFormat();
            fillFormat.setImageIndex(-1);
            // The picture is looked up by the blip image index on importer.shape. Unlike the
            // gradient step, it stays registered in the image manager. If no image is found, the
            // fill format is still installed without a picture.
            TFPicture picImg = drawingMLChartImporter.book.m_ImageDataMgr.getImage(drawingMLChartImporter.shape.getBlipFormat().getImageIndex());
            if (picImg != null) {
              fillFormat.putAdditionalProperty(FillFormat.IMAGE_INDEX, picImg);
            }
            // The new fill is type 3, filled and fully opaque, with image index -1. The picture,
            // when found, is attached as the IMAGE_INDEX additional property, as in the gradient
            // step.
            fillFormat.setType(3);
            fillFormat.setFilled(true);
            fillFormat.setOpacity(1.0);
            
            efe.shape.setFillFormat(fillFormat);
          }
          drawingMLChartImporter.hasBlipFillFormatInformation = false;
        }
        
        // Shadow step. Series and data points set the shadow flag on their SerFmtRec, creating it
        // when missing. Legend, titles, data labels, and the chart and plot frames set
        // frameOption.type to 4. Any other parent only clears the flag.
        if (drawingMLChartImporter.hasShadowFormatInformation) {
          if (drawingMLChartImporter.getParent().equals("ser")) {
            SeriesDoc series = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
            if (series.seriesFormat == null) {
              series.seriesFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
            }
            
            if (series.seriesFormat.dataSeriesOption == null) {
              series.seriesFormat.dataSeriesOption = new SerFmtRec();
            }
            series.seriesFormat.dataSeriesOption.setShadowExist(true);
          } else if (drawingMLChartImporter.getParent().equals("dPt")) {
            SeriesDoc series = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
            DataFormatDoc dataFormat = series.getElementFormatItemAt(drawingMLChartImporter.axisInformation.currentDataIdx);
            if (dataFormat == null) {
              dataFormat = drawingMLChartImporter.makeDataPointFormat(series);
            }
            
            if (dataFormat.dataSeriesOption == null) {
              dataFormat.dataSeriesOption = new SerFmtRec();
            }
            dataFormat.dataSeriesOption.setShadowExist(true);
          } else if (drawingMLChartImporter.getParent().equals("legend")) {
            drawingMLChartImporter.chartDoc.getLegendDoc().frame.frameOption.type = 4;
          } else if (drawingMLChartImporter.getParent().equals("title")) {
            if (drawingMLChartImporter.getAncestor().equals("chart")) {
              drawingMLChartImporter.chartDoc.chartTitle.textFrameDoc.frameOption.type = 4;
            } else {
              // Axis title frames are read directly from existing titles. An unmatched ancestor
              // leaves frameDoc null, and nothing is set.
              FrameDoc frameDoc = null;
              if (drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx")) {
                frameDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 0).textFrameDoc;
              } else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
                frameDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 1).textFrameDoc;
              } else if (drawingMLChartImporter.getAncestor().equals("serAx")) {
                frameDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 2).textFrameDoc;
              }
              if (frameDoc != null) {
                frameDoc.frameOption.type = 4;
              }
            }
            
          } else if (drawingMLChartImporter.getParent().equals("dLbls") || drawingMLChartImporter.getParent().equals("dLbl")) {
            // Same index rule as in the line step: -1 for the series-wide dLbls, currentDataIdx
            // for a single dLbl.
            short index = -1;
            if (!drawingMLChartImporter.getParent().equals("dLbls")) {
              index = drawingMLChartImporter.axisInformation.currentDataIdx;
            }
            
            TextDoc dataLabelText = drawingMLChartImporter.chartDoc.getDataLabelTextAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, index);
            if (dataLabelText == null) {
              dataLabelText = drawingMLChartImporter.makeDataLabelTextDoc((short) 4, (short) (drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1), index);
            }
            dataLabelText.textFrameDoc.frameOption.type = 4;
          } else if (drawingMLChartImporter.getParent().equals("chartSpace")) {
            drawingMLChartImporter.chartDoc.preface.frameDoc.frameOption.type = 4;
          } else if (drawingMLChartImporter.getParent().equals("plotArea")) {
            drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.frameOption.type = 4;
          }
          
          drawingMLChartImporter.hasShadowFormatInformation = false;
        }
        
        // The empty fill runs last, so pattern 0 overrides the pattern 1 a solid fill may have set
        // just above. getAreaFormat(true) also drops the target's fill effect.
        if (drawingMLChartImporter.hasNoFillInformation) {
          AreaFormatRec areaFormat = getAreaFormat(true);
          
          if (areaFormat != null) {
            areaFormat.isAuto = false;
            areaFormat.pattern = 0;
          }
          
          drawingMLChartImporter.hasNoFillInformation = false;
        }
        
        // Ends the scope for non-marker parents; each end leaves importer.shape null.
        drawingMLChartImporter.shape = null;
      }
    }
  }
  
  /**
   * Copies the outline of importer.shape into the given record: colour as a palette index plus
   * palette RGB, dash style as pattern, and width as weight. It reads the shared shape, so it must
   * run before end sets the shape to null.
   */
  private void setupLineFormatValue(final LineFormatRec lineFormat) {
    LineFormat outline = drawingMLChartImporter.shape.getLineFormat();
    
    lineFormat.isAuto = false;
    
    // A type 8 colour is resolved to RGB and packed with red in the low byte, green in the middle
    // and blue in the high byte. Example: (0x12, 0x34, 0x56) becomes 0x563412. The shape's colour
    // is rewritten to type 0 with this value, so later reads of the same outline skip this branch.
    if (outline.getColor().getType() == 8) {
      Color schemedStrokeColor = XlsxReadUtil.getMSORGBColor(outline.getColor(), drawingMLChartImporter.sheet).toRGBColor(drawingMLChartImporter.sheet, 255);
      int r = schemedStrokeColor.getRed() | schemedStrokeColor.getGreen() << 8;
      int g = r | schemedStrokeColor.getBlue() << 16;
      outline.getColor().setValue(g);
      outline.getColor().setType(0);
    }
    
    // colorIndex and color both come from the palette entry, so color holds the palette's RGB for
    // that index even when it differs from the outline colour.
    byte index = drawingMLChartImporter.book.getPalette().getIndex(outline.getColor().toRGBColor(null));
    lineFormat.colorIndex = (short)index;
    lineFormat.color = drawingMLChartImporter.book.getPalette().getRGB(index);
    
    // Several dash styles collapse onto one pattern value. A dash style outside 0 to 10 matches no
    // case and leaves the record's previous pattern untouched.
    switch(outline.getDashStyle()) {
      case 0: {
        lineFormat.pattern = 0;
        break;
      }
      case 1:
      case 6:
      case 7: {
        lineFormat.pattern = 1;
        break;
      }
      case 2:
      case 5: {
        lineFormat.pattern = 2;
        break;
      }
      case 3:
      case 9:
      case 8: {
        lineFormat.pattern = 3;
        break;
      }
      case 4:
      case 10:
      {
        lineFormat.pattern = 4;
        break;
      }
    }
    
    // An outline whose image index is above 0 overrides the dash-derived pattern with the pattern
    // index that getFillEffectPatternIndex derives from that image.
    if (outline.getImageIndex() > 0) {
      lineFormat.pattern = XlsxReadUtil.getFillEffectPatternIndex(drawingMLChartImporter.book.m_ImageDataMgr.getImage(outline.getImageIndex()));
    }
    
    switch(outline.getCompoundStyle()) {
      case 1: {
        lineFormat.weight = 1;
        break;
      }
      case 2: {
        lineFormat.weight = 1;
        break;
      }
      case 3: {
        lineFormat.weight = 1;
        break;
      }
      case 4: {
        lineFormat.weight = 2;
        break;
      }
      case 0: {
        lineFormat.weight = 0;
        break;
      }
    }
    
    // Width thresholds give weight 2 from 3.0 upward, 1 from 2.0, 0 from 1.0 and -1 below that.
    // Example: a width of 2.5 gives 1, and 0.75 gives -1.
    if (outline.getWidth() >= 3.0) {
      lineFormat.weight = 2;
    } else if (outline.getWidth() >= 2.0) {
      lineFormat.weight = 1;
    } else if (outline.getWidth() >= 1.0) {
      lineFormat.weight = 0;
    } else {
      lineFormat.weight = -1;
    }
    
    // setDefaultLine is the last call, so for an unstroked outline whatever it sets takes
    // precedence over the colour, pattern and weight written above.
    if (outline.isStroked() == false) {
      lineFormat.setDefaultLine();
    }
  }
  
  /**
   * Returns the AreaFormatRec of the parent element, creating it and any missing DataFormatDoc or
   * point format. With isSolidForm true it also drops the target's fill effect, so only the area
   * record describes the fill. Parents it does not cover, and titles under an unmatched ancestor,
   * give null, which every caller checks.
   */
  private AreaFormatRec getAreaFormat(final boolean isSolidForm) {
    AreaFormatRec areaFormat = null;
    
    if (drawingMLChartImporter.getParent().equals("ser")) {
      // As in end, the series being parsed is the last one in chartDoc.
      SeriesDoc serDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
      
      if (serDoc.seriesFormat == null) {
        serDoc.seriesFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
      }
      
      if (serDoc.seriesFormat.dataAreaFormat == null) {
        serDoc.seriesFormat.dataAreaFormat = new AreaFormatRec();
      }
      areaFormat = serDoc.seriesFormat.dataAreaFormat;
      // If solidForm be true, set fill effect format to null.
      if (isSolidForm) {
        serDoc.seriesFormat.fillEffectFormat = null;
      }
    } else if (drawingMLChartImporter.getParent().equals("dPt") || drawingMLChartImporter.getParent().equals("bandFmt")) {
      // bandFmt goes to series 0 and dPt to the last series. The point format is chosen by
      // currentDataIdx and created through makeDataPointFormat when absent.
      int groupIndexOrSeqIndex = drawingMLChartImporter.getParent().equals("bandFmt")? 0 : drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1;
      SeriesDoc serDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(groupIndexOrSeqIndex);
      
      DataFormatDoc dataFormat = serDoc.getElementFormatItemAt(drawingMLChartImporter.axisInformation.currentDataIdx);
      if (dataFormat == null) {
        dataFormat = drawingMLChartImporter.makeDataPointFormat(serDoc);
      }
      
      if (dataFormat.dataAreaFormat == null) {
        dataFormat.dataAreaFormat = new AreaFormatRec();
      }
      areaFormat = dataFormat.dataAreaFormat;
      if (isSolidForm) {
        dataFormat.fillEffectFormat = null;
      }
    } else if (drawingMLChartImporter.getParent().equals("chartSpace")) {
      // The chart frame's fill effect is held in patternFormat, which is the field cleared for
      // solid fills.
      areaFormat = drawingMLChartImporter.chartDoc.preface.frameDoc.areaFormat;
      if (areaFormat == null) {
        areaFormat = new AreaFormatRec();
        drawingMLChartImporter.chartDoc.preface.frameDoc.areaFormat = areaFormat;
      }
      // If solidForm be true, set fill effect format to null.
      if (isSolidForm) {
        drawingMLChartImporter.chartDoc.preface.frameDoc.patternFormat = null;
      }
    } else if (drawingMLChartImporter.getParent().equals("plotArea")) {
      areaFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.areaFormat;
      if (areaFormat == null) {
        areaFormat = new AreaFormatRec();
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.areaFormat = areaFormat;
      }
      // If solidForm be true, set fill effect format to null.
      if (isSolidForm) {
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.patternFormat = null;
      }
    } else if (drawingMLChartImporter.getParent().equals("legend")) {
      LegendDoc legend = drawingMLChartImporter.chartDoc.getLegendDoc();
      if (legend.frame.areaFormat == null) { 
        legend.frame.areaFormat = new AreaFormatRec();
      }
      areaFormat = legend.frame.areaFormat;
      // If solidForm be true, set fill effect format to null.
      if (isSolidForm) {
        legend.frame.patternFormat = null;
      }
    } else if (drawingMLChartImporter.getParent().equals("floor")) {
      // Floor fills live on axis 1 of group 0, with the fill effect in _3Dfill. The walls below
      // use the same fields on axis 0.
      areaFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Darea;
      if (areaFormat == null) {
        areaFormat = new AreaFormatRec();
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Darea = areaFormat;
      }
      // If solidForm be true, set fill effect format to null.
      if (isSolidForm) {
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Dfill = null;
      }
    } else if (drawingMLChartImporter.getParent().equals("backWall") || drawingMLChartImporter.getParent().equals("sideWall")) {
      areaFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Darea;
      if (areaFormat == null) {
        areaFormat = new AreaFormatRec();
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Darea = areaFormat;
      }
      // If solidForm be true, set fill effect format to null.
      if (isSolidForm) {
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Dfill = null;
      }
    } else if (drawingMLChartImporter.getParent().equals("title")) {
      // For the chart title, patternFormat is cleared only when the area record has just been
      // created, and this does not depend on isSolidForm.
      if (drawingMLChartImporter.getAncestor().equals("chart")) {
        areaFormat = drawingMLChartImporter.chartDoc.chartTitle.textFrameDoc.areaFormat;
        if (areaFormat == null) {
          areaFormat = new AreaFormatRec();
          drawingMLChartImporter.chartDoc.chartTitle.textFrameDoc.areaFormat = areaFormat;
          drawingMLChartImporter.chartDoc.chartTitle.textFrameDoc.patternFormat = null;
        }
      } else {
        FrameDoc frameDoc = null;
        if (drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx")) {
          frameDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 0).textFrameDoc;
        } else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
          frameDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 1).textFrameDoc;
        } else if (drawingMLChartImporter.getAncestor().equals("serAx")) {
          frameDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 2).textFrameDoc;
        } else {
          // An unmatched ancestor returns the result, which is still null at this point.
          return areaFormat;
        }
        
        areaFormat = frameDoc.areaFormat;
        if (areaFormat == null) {
          areaFormat = new AreaFormatRec();
          frameDoc.areaFormat = areaFormat;
        }
        // If solidForm be true, set fill effect format to null.
        if (isSolidForm) {
          frameDoc.patternFormat = null;
        }
      }
    } else if (drawingMLChartImporter.getParent().equals("dLbls") || drawingMLChartImporter.getParent().equals("dLbl")) {
      // -1 selects the series-wide label for dLbls; a single dLbl uses the point at
      // currentDataIdx.
      short index = -1;
      if (!drawingMLChartImporter.getParent().equals("dLbls")) {
        index = drawingMLChartImporter.axisInformation.currentDataIdx;
      }
      
      TextDoc textDataLabel = drawingMLChartImporter.chartDoc.getDataLabelTextAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, index);
      if (textDataLabel == null) {
        textDataLabel = drawingMLChartImporter.makeDataLabelTextDoc((short) 4, (short) (drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1), index);
      }
      
      areaFormat = textDataLabel.textFrameDoc.areaFormat;
      if (areaFormat == null) {
        areaFormat = new AreaFormatRec();
        textDataLabel.textFrameDoc.areaFormat = areaFormat;
      }
      // If solidForm be true, set fill effect format to null.
      if (isSolidForm) {
        textDataLabel.textFrameDoc.patternFormat = null;
      }
    } else if (drawingMLChartImporter.getParent().equals("upBars") || drawingMLChartImporter.getParent().equals("downBars")) {
      // Drop bars keep their own area and fill-effect records in DropBarDoc, separate from the
      // frame-based targets above.
      DropBarDoc dropBarDoc;
      if (drawingMLChartImporter.getParent().equals("upBars")) {
        dropBarDoc = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).upBar;
      } else {
        dropBarDoc = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).downBar;
      }
      
      areaFormat = dropBarDoc.m_dropBarAreaFormat;
      if (areaFormat == null) {
        areaFormat = new AreaFormatRec();
        dropBarDoc.m_dropBarAreaFormat = areaFormat;
      }
      // If solidForm be true, set fill effect format to null.
      if (isSolidForm) {
        dropBarDoc.m_dropBarFillEffectFormat = null;
      }
    }
    
    return areaFormat;
  }
  
  /**
   * Stores picfRec, which is null except in the picture step, in the target's picture slot and
   * returns the target's FillEffectFormat, creating it when missing. It also makes sure an area
   * record exists: a new one comes from makeDefaultAreaFormatRec, and an existing one is passed to
   * setAreaFormatDefaultParameter. Drop bars only get the fill effect, and any parent not covered
   * returns null.
   */
  private FillEffectFormat getFillEffectFormat(final PICFRec picfRec) {
    FillEffectFormat fillEffectFormat = null;
    
    if (drawingMLChartImporter.getParent().equals("ser")) {
      SeriesDoc serDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1);
      
      if (serDoc.seriesFormat == null) {
        serDoc.seriesFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
      }
      
      // The picture slot is overwritten on every call, so a solid or gradient fill passing null
      // removes a picture record set earlier.
      serDoc.seriesFormat.picfRec = picfRec;
      
      fillEffectFormat = serDoc.seriesFormat.fillEffectFormat;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        serDoc.seriesFormat.fillEffectFormat = fillEffectFormat;
      }
      
      if (serDoc.seriesFormat.dataAreaFormat == null) {
        serDoc.seriesFormat.dataAreaFormat = makeDefaultAreaFormatRec();
      } else {
        // An existing series area record is reset through setAreaFormatDefaultParameter rather
        // than replaced, so the same object stays attached to the series format.
        DrawingMLChartImporter.setAreaFormatDefaultParameter(serDoc.seriesFormat.dataAreaFormat);
      }
    } else if (drawingMLChartImporter.getParent().equals("dPt") || drawingMLChartImporter.getParent().equals("bandFmt")) {
      // Point and band formats follow the same series choice as in getAreaFormat: series 0 for
      // bandFmt, otherwise the last series.
      int groupIndexOrSeqIndex = drawingMLChartImporter.getParent().equals("bandFmt")? 0 : drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1;
      SeriesDoc serDoc = drawingMLChartImporter.chartDoc.getDataSeriesAt(groupIndexOrSeqIndex);
      
      DataFormatDoc dataFormat = serDoc.getElementFormatItemAt(drawingMLChartImporter.axisInformation.currentDataIdx);
      if (dataFormat == null) {
        dataFormat = drawingMLChartImporter.makeDataPointFormat(serDoc);
      }
      
      dataFormat.picfRec = picfRec;
      
      fillEffectFormat = dataFormat.fillEffectFormat;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        dataFormat.fillEffectFormat = fillEffectFormat;
      }
      
      if (dataFormat.dataAreaFormat == null) {
        dataFormat.dataAreaFormat = makeDefaultAreaFormatRec();
      } else {
        DrawingMLChartImporter.setAreaFormatDefaultParameter(dataFormat.dataAreaFormat);
      }
    } else if (drawingMLChartImporter.getParent().equals("chartSpace")) {
      // For the chart frame, the picture record lives in pictureFormat and the fill effect in
      // patternFormat.
      drawingMLChartImporter.chartDoc.preface.frameDoc.pictureFormat = picfRec;
      fillEffectFormat = drawingMLChartImporter.chartDoc.preface.frameDoc.patternFormat;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        drawingMLChartImporter.chartDoc.preface.frameDoc.patternFormat = fillEffectFormat;
      }
      if (drawingMLChartImporter.chartDoc.preface.frameDoc.areaFormat == null) {
        drawingMLChartImporter.chartDoc.preface.frameDoc.areaFormat = makeDefaultAreaFormatRec();
      } else {
        DrawingMLChartImporter.setAreaFormatDefaultParameter(drawingMLChartImporter.chartDoc.preface.frameDoc.areaFormat);
      }
    } else if (drawingMLChartImporter.getParent().equals("plotArea")) {
      drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.pictureFormat = picfRec;
      fillEffectFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.patternFormat;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.patternFormat = fillEffectFormat;
      }
      if (drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.areaFormat == null) {
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.areaFormat = makeDefaultAreaFormatRec();
      } else {
        DrawingMLChartImporter.setAreaFormatDefaultParameter(drawingMLChartImporter.chartDoc.getChartGroupAt(0).plotAreaFrame.areaFormat);
      }
    } else if (drawingMLChartImporter.getParent().equals("legend")) {
      LegendDoc legend = drawingMLChartImporter.chartDoc.getLegendDoc();
      fillEffectFormat = legend.frame.patternFormat;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        legend.frame.patternFormat = fillEffectFormat;
      }
      legend.frame.pictureFormat = picfRec;
      if (legend.frame.areaFormat == null) {
        legend.frame.areaFormat = makeDefaultAreaFormatRec();
      } else {
        DrawingMLChartImporter.setAreaFormatDefaultParameter(legend.frame.areaFormat);
      }
    } else if (drawingMLChartImporter.getParent().equals("floor")) {
      fillEffectFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Dfill;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Dfill = fillEffectFormat;
      }
      // The floor's picture record is _3Dpic on axis 1 of group 0, next to its _3Dfill and
      // _3Darea.
      drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Dpic = picfRec;
      if (drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Darea == null) {
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Darea = makeDefaultAreaFormatRec();
      } else {
        DrawingMLChartImporter.setAreaFormatDefaultParameter(drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 1)._3Darea);
      }
    } else if (drawingMLChartImporter.getParent().equals("backWall") || drawingMLChartImporter.getParent().equals("sideWall")) {
      fillEffectFormat = drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Dfill;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Dfill = fillEffectFormat;
      }
      drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Dpic = picfRec;
      if (drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Darea == null) {
        drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Darea = makeDefaultAreaFormatRec();
      } else {
        DrawingMLChartImporter.setAreaFormatDefaultParameter(drawingMLChartImporter.chartDoc.getChartGroupAt(0).getAxisDoc((byte) 0)._3Darea);
      }
    } else if (drawingMLChartImporter.getParent().equals("title")) {
      FrameDoc frameDoc = null;
      // Title frames are chosen as in getAreaFormat: the chart title under chart, otherwise the
      // axis title of the current group at index 0, 1 or 2.
      if (drawingMLChartImporter.getAncestor().equals("chart")) {
        frameDoc = drawingMLChartImporter.chartDoc.chartTitle.textFrameDoc;
      } else if (drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx")) {
        frameDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 0).textFrameDoc;
      } else if (drawingMLChartImporter.getAncestor().equals("valAx")) {
        frameDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 1).textFrameDoc;
      } else if (drawingMLChartImporter.getAncestor().equals("serAx")) {
        frameDoc = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 2).textFrameDoc;
      } else {
        // An unmatched ancestor returns null, and nothing is stored.
        return fillEffectFormat;
      }
      
      fillEffectFormat = frameDoc.patternFormat;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        frameDoc.patternFormat = fillEffectFormat;
      }
      frameDoc.pictureFormat = picfRec;
      if (frameDoc.areaFormat == null) {
        frameDoc.areaFormat = makeDefaultAreaFormatRec();
      } else {
        DrawingMLChartImporter.setAreaFormatDefaultParameter(frameDoc.areaFormat);
      }
    } else if (drawingMLChartImporter.getParent().equals("dLbls") || drawingMLChartImporter.getParent().equals("dLbl")) {
      // Data labels use index -1 for dLbls and currentDataIdx for dLbl, and create the label text
      // when it is missing.
      short index = -1;
      if (!drawingMLChartImporter.getParent().equals("dLbls")) {
        index = drawingMLChartImporter.axisInformation.currentDataIdx;
      }
      
      TextDoc textDataLabel = drawingMLChartImporter.chartDoc.getDataLabelTextAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1, index);
      if (textDataLabel == null) {
        textDataLabel = drawingMLChartImporter.makeDataLabelTextDoc((short) 4, (short) (drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1), index);
      }
      
      fillEffectFormat = textDataLabel.textFrameDoc.patternFormat;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        textDataLabel.textFrameDoc.patternFormat = fillEffectFormat;
      }
      textDataLabel.textFrameDoc.pictureFormat = picfRec;
      if (textDataLabel.textFrameDoc.areaFormat == null) {
        textDataLabel.textFrameDoc.areaFormat = makeDefaultAreaFormatRec();
      } else {
        DrawingMLChartImporter.setAreaFormatDefaultParameter(textDataLabel.textFrameDoc.areaFormat);
      }
    } else if (drawingMLChartImporter.getParent().equals("upBars") || drawingMLChartImporter.getParent().equals("downBars")) {
      // For drop bars only the fill effect is created. No picture record or area record is touched
      // here.
      DropBarDoc dropBarDoc;
      if (drawingMLChartImporter.getParent().equals("upBars")) {
        dropBarDoc = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).upBar;
      } else {
        dropBarDoc = drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).downBar;
      }
      
      fillEffectFormat = dropBarDoc.m_dropBarFillEffectFormat;
      if (fillEffectFormat == null) {
        fillEffectFormat = new FillEffectFormat();
        dropBarDoc.m_dropBarFillEffectFormat = fillEffectFormat;
      }
    }
    
    return fillEffectFormat;
  }
  
  /**
   * Each call builds a new AreaFormatRec from fixed constructor arguments, so targets that receive
   * a default record never share an instance.
   */
  private static AreaFormatRec makeDefaultAreaFormatRec() {
    // create default attributes
    AreaFormatRec areaFormatRec = 
        new AreaFormatRec(
            -1,-1,(short)1,
            (short)39,(short)39,false,false);
    
    return areaFormatRec;
  }
}
