/*
 * Handles an axId element, which plays two roles depending on its parent element. Under a catAx,
 * dateAx, valAx or serAx parent it looks the id up in two tables to restore the current group and
 * format indexes. It then builds the matching AxisDoc in slot 0, 1 or 2 of that group, applies 3D
 * or 2D tick defaults, and applies the default axis-line style. Under any other parent it
 * registers the id against the current group and format indexes. If the id is already registered
 * to another group, it folds group 1's first format into group 0 and removes group 1. An id must
 * be registered this way before an axis element that reuses it.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisLineDoc;
import com.tf.cvchart.doc.ChartDataCell;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.AxcExtRec;
import com.tf.cvchart.doc.rec.CatSerRangeRec;
import com.tf.cvchart.doc.rec.FillEffectFormat;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.ValueRangeRec;
import com.tf.drawing.DefaultShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagAxIdAction extends TagAction {
    /**
     * Shared importer state: the chart document, the axis bookkeeping in axisInformation, the
     * current parent element name, and the style helpers.
     */
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagAxIdAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    public final void start(String name, Attributes atts) throws SAXException {

        int id;

        try {
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric val as
            // well, so either case is logged and the element is skipped.
            id = Integer.parseInt(atts.getValue("val"));

        } catch (NumberFormatException nfe) {
            TFLog.trace(TFLog.Category.CALC, nfe.getMessage(), nfe);
            return;
        }

        if (this.drawingMLChartImporter.getParent().equals("catAx") || this.drawingMLChartImporter.getParent().equals("dateAx") || this.drawingMLChartImporter.getParent().equals("valAx") || this.drawingMLChartImporter.getParent().equals("serAx")) {
            // 축태그 처리를 위해 현재 진행중인 aix ID를 기억
            this.drawingMLChartImporter.axisInformation.currentAxisId = id;

            // 저장해둔 차트그룹 인덱스, 차트 인덱스를 axId로 가져온다.
            this.drawingMLChartImporter.axisInformation.currentChartGroupIndex = this.drawingMLChartImporter.axisInformation.axIdChartGroupTable.get(id).shortValue();
            // Both tables must already hold this id from the registration branch. A stored group
            // index below zero is logged as a mismatch, and no axis is built.
            this.drawingMLChartImporter.axisInformation.currentChartFormatIndex = this.drawingMLChartImporter.axisInformation.axIdChartFormatTable.get(id).shortValue();
            if (this.drawingMLChartImporter.axisInformation.currentChartGroupIndex < 0) {
                TFLog.trace(TFLog.Category.CALC, "axId : id mismatch.");
                return;
            }
            AxisDoc axisDoc;
            if (this.drawingMLChartImporter.getParent().equals("catAx") ||
                    this.drawingMLChartImporter.getParent().equals("dateAx")) {

                AxcExtRec axcExtRec = null;

                if (this.drawingMLChartImporter.getParent().equals("dateAx")) {
                    // A dateAx gets an AxcExtRec built with true, and a catAx gets one built with
                    // false.
                    axcExtRec = new AxcExtRec(true);


                    // Only when both importer checks hold, each String cell in data-sheet plane 2
                    // that parses as a double is swapped for a numeric cell with the same format
                    // index. For example, text "45000" becomes 45000.0. Text that does not parse
                    // is logged and left as it is.
                    if (this.drawingMLChartImporter.isAnotherModuleSupported() && this.drawingMLChartImporter.haveNoXLSX()) {
                        ChartDataCell[][] categoryArray = this.drawingMLChartImporter.chartDoc.chartDataSheet.m_dataSheet[2];
                        if (categoryArray != null) {
                            for (int row = 0; row < categoryArray.length; row++) {
                                ChartDataCell[] columns = categoryArray[row];
                                if (columns != null) {
                                    for (int col = 0; col < columns.length; col++) {
                                        ChartDataCell dataCell = columns[col];
                                        if (dataCell != null && dataCell.m_value instanceof String) {
                                            try {
                                                double newValue = Double.parseDouble(dataCell.getText());
                                                ChartDataCell newDataCell = new ChartDataCell(newValue, dataCell.m_formatIndex);
                                                // Writing into the same slot leaves the array
                                                // lengths unchanged, so the loop bounds stay valid.
                                                categoryArray[row][col] = newDataCell;
                                            } catch (NumberFormatException e) {
                                                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    axcExtRec = new AxcExtRec(false);
                }
                axisDoc = new AxisDoc(this.drawingMLChartImporter.chartDoc, (short) 0,
                        new CatSerRangeRec(), axcExtRec);

                // Category and date axes start with no number format, crossType off, catCross 1,
                // and a tick record built from 2, 0, 3.
                axisDoc.numFormat = null;

                axisDoc.catSerRange.crossType = false;
                axisDoc.catSerRange.catCross = 1;
                axisDoc.tickRec = new TickRec((byte) 2, (byte) 0, (byte) 3);

                if (this.drawingMLChartImporter.axisInformation.currentChartType == 10) { // Stock
                    axisDoc.catSerRange.crossType = false;
                    axisDoc.catSerRange.catCross = 1;
                }

                // 3D 차트 일때
                if (this.drawingMLChartImporter.axisInformation.is3d) {
                    // The old slot-0 axis is fetched before it is replaced so that its 3D records
                    // can be carried over. The non-auto, pattern-0 area set next is overwritten if
                    // the old axis had an area.
                    AxisDoc oldAxisDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                            this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0);
                    this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).
                        setAxisDoc((byte) 0, axisDoc);

                    axisDoc._3Darea = new AreaFormatRec();
                    axisDoc._3Darea.isAuto = false;
                    axisDoc._3Darea.pattern = 0;

                    transfer3DFormat(axisDoc, oldAxisDoc);

                } else {
                    // In 2D the new axis simply replaces whatever is in slot 0.
                    this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).
                        setAxisDoc((byte) 0, axisDoc);
                }
            } else if (this.drawingMLChartImporter.getParent().equals("valAx")) {
                // The value axis gets a fill effect whose DefaultShape is contained in the
                // importer's sheet. It also gets a new AreaFormatRec, which is then set to
                // non-auto with pattern 0.
                FillEffectFormat fillEffect = new FillEffectFormat();

                fillEffect.shape = new DefaultShape();
                fillEffect.shape.setContainer(this.drawingMLChartImporter.sheet);

                axisDoc = new AxisDoc(this.drawingMLChartImporter.chartDoc, (short) 1,
                        new ValueRangeRec(), null, new TickRec(), null ,
                        new AxisLineDoc((short) 0), null, null, null, new AreaFormatRec(),
                        fillEffect, null);
                axisDoc.tickRec.majorType = 2;
                axisDoc._3Darea.isAuto = false;
                axisDoc._3Darea.pattern = 0;

                // An empty slot 1 takes the value axis directly. Otherwise this is a second value
                // axis in the same group.
                if (this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 1) == null) {
                    this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).
                        setAxisDoc((byte) 1, axisDoc);
                } else if (this.drawingMLChartImporter.axisInformation.is3d) {
                    // In 3D the second value axis replaces slot 1 and inherits the old one's 3D
                    // records.
                    AxisDoc oldAxisDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                            this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 1);
                    this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).
                        setAxisDoc((byte) 1, axisDoc);

                    transfer3DFormat(axisDoc, oldAxisDoc);
                } else {
                    // In 2D the new axis takes slot 1, while the previous slot-1 axis is retyped
                    // to 0 and moved into slot 0, and the axes-used count drops by one. A title
                    // held in slot 1 is moved to slot 0, and slot 1's title is cleared.
                    AxisDoc oldAxisDoc = this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                            this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 1);
                    this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).
                        setAxisDoc((byte) 1, axisDoc);

                    oldAxisDoc.axisType = 0;
                    this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).
                        setAxisDoc((byte) 0, oldAxisDoc);
                    this.drawingMLChartImporter.chartDoc.axesUsedRec.m_sNumAxes--;

                    if (this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 1) != null) {
                        this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).
                            setAxisTitle((byte) 0, this.drawingMLChartImporter.chartDoc.getChartGroupAt(
                            this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisTitle((byte) 1));
                        this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisTitle((byte) 1, null);
                    }
                }
            } else if (this.drawingMLChartImporter.getParent().equals("serAx")) {
                // Series axes use type 2 and slot 2. Their axisOption is dropped for chart type 10
                // and for 3D chart type 6.
                axisDoc = new AxisDoc(this.drawingMLChartImporter.chartDoc, (short) 2, new CatSerRangeRec(), null);

                if (this.drawingMLChartImporter.axisInformation.currentChartType == 10 ||
                        (this.drawingMLChartImporter.axisInformation.currentChartType == 6 && this.drawingMLChartImporter.axisInformation.is3d)) {
                    axisDoc.axisOption = null;
                }
                axisDoc.tickRec = new TickRec((byte) 2, (byte) 0, (byte) 3);
                this.drawingMLChartImporter.chartDoc.getChartGroupAt(this.drawingMLChartImporter.axisInformation.currentChartGroupIndex).
                    setAxisDoc((byte) 2, axisDoc);
            } else {
                return;
            }

            // 3D 차트 일때
            if (this.drawingMLChartImporter.axisInformation.is3d) {
                // For 3D, every axis kind built above gets these tick values. A 3D line and area
                // are created only when none was set or transferred from an old axis.
                axisDoc.tickRec.backMode = 1;
                axisDoc.tickRec.labelPosition = 3;
                axisDoc.tickRec.majorType = 2;
                axisDoc.tickRec.minorType = 0;

                if (axisDoc._3Dline == null) {
                    axisDoc._3Dline = new AxisLineDoc((short) 3);
                }

                if (axisDoc._3Darea == null) {
                    axisDoc._3Darea = new AreaFormatRec();
                }

            } else {
                // In 2D only the major tick type is set.
                axisDoc.tickRec.majorType = 2;
            }

            // Default axis-line styling runs after the axis is stored in its slot and all its
            // records are set.
            this.drawingMLChartImporter.applyDefaultStyleToAxisLine(axisDoc);
        } else {

            // axId를 등록한다.
            if (this.drawingMLChartImporter.axisInformation.axIdChartGroupTable.get(id) == null) {
                // On the first sighting of an id, its group and format indexes are stored so that
                // the later axis element with the same id can find them.
                this.drawingMLChartImporter.axisInformation.axIdChartGroupTable.put(id, this.drawingMLChartImporter.axisInformation.currentChartGroupIndex);
                this.drawingMLChartImporter.axisInformation.axIdChartFormatTable.put(id, this.drawingMLChartImporter.axisInformation.currentChartFormatIndex);
            } else {
                // 이전 axId와 차트 그룹인덱스가 다르면 이전차트그룹에 섞어준다.
                if (this.drawingMLChartImporter.axisInformation.axIdChartGroupTable.get(id).intValue() != this.drawingMLChartImporter.axisInformation.currentChartGroupIndex) {
                    // This always merges group 1 into group 0, whatever the two groups involved
                    // are. The current format index then points at the appended format, for
                    // example 2 when it becomes the third entry.
                    this.drawingMLChartImporter.chartDoc.getChartGroupAt(0).addChartFormat(
                        this.drawingMLChartImporter.chartDoc.getChartGroupAt(1).getChartFormatItemAt(0));
                    this.drawingMLChartImporter.chartDoc.listOfCharGroup.remove(1);
                    this.drawingMLChartImporter.axisInformation.currentChartGroupIndex = 0;
                    this.drawingMLChartImporter.axisInformation.currentChartFormatIndex = (short)(this.drawingMLChartImporter.chartDoc.getChartGroupAt(0).chartFormatList.size() - 1);
                }
            }
        }
    }

    /**
     * <p>
     * transfer (old) axisDoc's 3D format to (new) axisDoc
     * </p>
     *
     * @param newAxisDoc
     * @param oldAxisDoc
     */
    private static void transfer3DFormat(AxisDoc newAxisDoc, AxisDoc oldAxisDoc) {
        // Area, line and picture are taken only when the old axis has them, so the new axis keeps
        // its own records otherwise. The fill is taken even when it is null. The new axis then
        // shares these record objects with the old one.
        if (oldAxisDoc._3Darea != null) {
            newAxisDoc._3Darea = oldAxisDoc._3Darea;
        }

        if (oldAxisDoc._3Dline != null) {
            newAxisDoc._3Dline = oldAxisDoc._3Dline;
        }

        newAxisDoc._3Dfill = oldAxisDoc._3Dfill;

        if (oldAxisDoc._3Dpic != null) {
            newAxisDoc._3Dpic = oldAxisDoc._3Dpic;
        }
    }

}
