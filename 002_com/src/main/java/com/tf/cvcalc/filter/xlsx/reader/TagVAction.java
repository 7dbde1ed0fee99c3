/*
 * Collects the text of a v element and, when the element ends, uses the importer's element trace
 * to decide where that text belongs. It can become series legend text, chart title text, or a
 * category, value or bubble-size cell keyed by the importer's current pointIndex. start must run
 * before characters because it creates or empties the buffer. Numeric cells carry the format index
 * from axis information. Text under a numeric cache that fails to parse is logged and dropped.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartDataCell;
import com.tf.cvchart.doc.rec.SeriesTextRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles &lt;v&gt; elements in DrawingML charts.
 * Stores the text as series legend text, chart title text,
 * or category, value and bubble size data.
 */
final class TagVAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * Buffer for character data between <v> and </v>.
     */
    private StringBuilder valueText;
    
    TagVAction(DrawingMLChartImporter drawingMLChartImporter) {
        super();

        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String uri, Attributes attributes) throws SAXException {
        // The builder is reused across elements: it is created once and emptied on every later
        // start, so text from the previous v never carries over.
        if (this.valueText == null) {
            this.valueText = new StringBuilder();
        } else {
            this.valueText.delete(0, this.valueText.length());
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
            // SAX may deliver one element's text in several chunks, so each chunk is appended.
            this.valueText.append(ch, start, length);
    }

    /**
     * The first branch accepts a series name whose parent is tx with a ser ancestor, or a name
     * cached as in ser/tx/strRef/strCache/pt/v, where the trace holds ser at size - 6 and tx at
     * size - 5, the ancestor is strCache and the parent is pt.
     */
    @Override
    public final void end(String uri) throws SAXException {
        // series name (legend text)
        if ((drawingMLChartImporter.getParent().equals("tx") && drawingMLChartImporter.getAncestor().equals("ser"))
                || (drawingMLChartImporter.trace.size() > 6 && drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 6).equals("ser")
                        && drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 5).equals("tx")
                        && drawingMLChartImporter.getAncestor().equals("strCache") && drawingMLChartImporter.getParent().equals("pt"))) {
            // The text is cut to 127 characters, the largest length the byte field m_btTextLength
            // can hold; a 200-character name keeps only its first 127 characters.
            final String valueLabel = this.valueText.length() > 127 ? this.valueText.substring(0, 127) : this.valueText.toString();
            final SeriesTextRec seriesText = new SeriesTextRec();
            seriesText.setText(valueLabel);
            seriesText.m_sTextID = 0;
            seriesText.m_btTextLength = (byte) valueLabel.length();

            // The text goes to the last data series, so the series element must already have added
            // that series to the chart.
            drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).legendText = seriesText;
        }
        // pt
        else if (drawingMLChartImporter.getParent().equals("pt") && !drawingMLChartImporter.getAncestor().equals("lvl")) {
            // A string cache under tx becomes the chart title only when chart and title sit seven
            // and six levels up the trace; any other such cache is ignored.
            if (drawingMLChartImporter.trace.size() > 5 && drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 5).equals("tx") && drawingMLChartImporter.getAncestor().equals("strCache")) {
                if (drawingMLChartImporter.trace.size() > 7 && drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 7).equals("chart")
                        && drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 6).equals("title")) {
                    final String valueLabel = this.valueText.length() > 127 ? this.valueText.substring(0, 127) : this.valueText.toString();
                    // A title record is created the first time and only has its text replaced
                    // afterwards.
                    if (drawingMLChartImporter.chartDoc.chartTitle.seriesTextRec == null) {
                        drawingMLChartImporter.chartDoc.chartTitle.seriesTextRec = new SeriesTextRec(valueLabel);
                    } else {
                        drawingMLChartImporter.chartDoc.chartTitle.seriesTextRec.setText(valueLabel);
                    }
                }
            }
            // categories
            else if ((drawingMLChartImporter.trace.size() > 5 && (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 5).equals("cat")
                            || drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 5).equals("xVal")))
                    && drawingMLChartImporter.getAncestor().equals("strCache") || drawingMLChartImporter.getAncestor().equals("strLit")) {
                // String points under cat or xVal become category cells; because && binds tighter
                // than ||, a strLit ancestor is accepted whatever the rest of the path is.
                drawingMLChartImporter.chartDataCategory.put(drawingMLChartImporter.pointIndex, new ChartDataCell(this.valueText.toString()));
            } else if (drawingMLChartImporter.getAncestor().equals("numCache") || drawingMLChartImporter.getAncestor().equals("numLit")) {
                // values
                double numValue = 0.0;
                try {
                    numValue = Double.parseDouble(this.valueText.toString());
                } catch (final NumberFormatException e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                    // A value that is not a number leaves no cell at this pointIndex.
                    return;
                }
                final ChartDataCell cell = new ChartDataCell(numValue, drawingMLChartImporter.axisInformation.formatIndex);

                if (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 5).equals("cat") || drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 5).equals("xVal")) {
                    // Numeric categories stay numbers unless both isAnotherModuleSupported and
                    // haveNoXLSX hold, in which case the raw text is kept with the same format
                    // index.
                    if (!drawingMLChartImporter.isAnotherModuleSupported() || !drawingMLChartImporter.haveNoXLSX()) {
                        drawingMLChartImporter.chartDataCategory.put(drawingMLChartImporter.pointIndex, cell);
                    } else {
                        drawingMLChartImporter.chartDataCategory.put(drawingMLChartImporter.pointIndex, new ChartDataCell(this.valueText.toString(),
                                drawingMLChartImporter.axisInformation.formatIndex));
                    }
                } else if (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 5).equals("val")
                        || drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 5).equals("yVal")) {
                    drawingMLChartImporter.chartDataValue.put(drawingMLChartImporter.pointIndex, cell);
                } else if (drawingMLChartImporter.getAncestor().equals("numLit")) {
                    if (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("bubbleSize")) {
                        // Bubble sizes are only read from literals in this branch.
                        drawingMLChartImporter.chartDataBubble.put(drawingMLChartImporter.pointIndex, cell);
                    } else if (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("yVal")
                            || drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("val")) {
                        drawingMLChartImporter.chartDataValue.put(drawingMLChartImporter.pointIndex, cell);
                    } else if (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("xVal")
                            || drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("cat")) {
                        // The same rule as for cached categories decides between a number cell and
                        // a raw text cell.
                        if (!drawingMLChartImporter.isAnotherModuleSupported() || !drawingMLChartImporter.haveNoXLSX()) {
                            drawingMLChartImporter.chartDataCategory.put(drawingMLChartImporter.pointIndex, cell);
                        } else {
                            drawingMLChartImporter.chartDataCategory.put(drawingMLChartImporter.pointIndex, new ChartDataCell(this.valueText.toString(),
                                    drawingMLChartImporter.axisInformation.formatIndex));
                        }

                    }
                }
            }
        }
    }
}
