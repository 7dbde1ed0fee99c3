/*
 * Lays out and builds the drawable elements for a chart that splits one series into a main pie and
 * a second plot, which is either a smaller pie or a stacked bar. getDeviedResult divides the
 * category values of series 0 into two PieData arrays by auto split, position, value, percent or a
 * custom bit mask, and appends one aggregate "other" entry to the first array. makeElements sizes
 * two rectangles inside the plot area, then turns the arrays into pie slices through
 * createPieFromData, or into bar segments. The split arrays are kept in fields, and the "other"
 * entry is also exposed through calcOtherData.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.BopPopCustomRec;
import com.tf.cvchart.doc.rec.PieFormatRec;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.ChartFormat;
import com.tf.cvchart.view.ctrl.ElementEmptyShape;
import com.tf.cvchart.view.ctrl.ElementPieShape;
import com.tf.cvchart.view.ctrl.ElementPlaneShape;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.data.RenderData;
import com.tf.cvchart.view.ctrl.util.PieShape;
import com.tf.cvchart.view.ctrl.util.PieShapeMaker;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

public final class BopPopRenderer extends Renderer {
    /** the rect for first pie-chart. */
    private Rectangle m_firstRect = new Rectangle();
    /** the rect for second pie-chart. */
    private Rectangle m_secondRect = new Rectangle();
    /**
     * Last entry is always the aggregate "other" slice, whose position is the category count and
     * whose value is the absolute sum of the moved data. Only replaced when a split result exists.
     */
    private PieData[] m_firstData;
    /**
     * Entries moved to the second plot, in ascending category order; may be empty.
     */
    private PieData[] m_secondData;

    public BopPopRenderer(GroupOfElements groupOfElements) {
        super(groupOfElements);
    }

    /**
     * Computes both plot rectangles from the plot area and the gap and second-size settings, draws
     * the first pie, then draws the second plot as a pie or as bars, and adds an empty placeholder
     * shape when nothing was moved.
     */
    @Override
    public final void makeElements() {
        // get data for 1st, 2nd pie
        PieDataCollection dataCollection = getDeviedResult(getRenderView());
        // A null result only comes from an unhandled split type; the fields then keep whatever the
        // previous call stored.
        if (dataCollection != null) {
            m_firstData = dataCollection.firstData;
            m_secondData = dataCollection.secondData;
        }

        // The plot area is taken from the grandparent node of the render view, which must be an
        // AxisGroup.
        AxisGroup chartGroup = (AxisGroup) (((AbstractNode) getRenderView()).parent).parent;
        AbstractNode plotArea = chartGroup.getPlotArea();

        BopPopRec bopPopRec = getBopPopRec();
        // gap and pie2Size are stored as percentages, so 100 becomes 1.0.
        float gap = bopPopRec.gap / 100f;
        float btwnPiesSize = bopPopRec.pie2Size / 100f;
        // pie type 2 is "bar of pie"
        boolean isBarPie = bopPopRec.pieType == 2;

        int pW = plotArea.width;
        int pH = plotArea.height;
        // set the pie sizes and adjust the screen
        int pie1Height = pH;
        // The second plot's width and the gap are derived from the first pie's diameter, which
        // starts as the full plot height. A bar gets half the width and half the gap of a second
        // pie.
        int btwnPiesWidth = (int) ((isBarPie)
                ? (pie1Height / 2f * btwnPiesSize) : (pie1Height * btwnPiesSize));
        int pie1Pie2Margin = (int) ((isBarPie) ? (pie1Height / 4f * gap) : (pie1Height / 2f * gap));

        int overallWidth = pie1Height + pie1Pie2Margin + btwnPiesWidth;
        // If the row is too wide, shrink the first pie proportionally and recompute. E.g. pH 200,
        // pW 300, pie-of-pie, size 0.75, gap 1.0: 200+100+150 = 450 > 300, so pie1Height becomes
        // 133, the second plot 99 and the margin 66, for a total of 298.
        if (overallWidth > pW) {
            pie1Height = (int) ((float) pW / (float) overallWidth * pie1Height);
            btwnPiesWidth = (int) ((isBarPie)
                    ? (pie1Height / 2 * btwnPiesSize) : (pie1Height * btwnPiesSize));
            pie1Pie2Margin = (int) ((isBarPie) ? (pie1Height / 4 * gap) : (pie1Height / 2 * gap));
        }

        // Centers the whole row. In the example above, marginX = (300-298)/2 = 1 and marginY =
        // (200-133)/2 = 33.
        int marginX = (pW - (pie1Height + pie1Pie2Margin + btwnPiesWidth)) / 2;
        int marginY = (pH - pie1Height) / 2;

        m_firstRect.setBounds(marginX + 0, marginY + 0, pie1Height, pie1Height);

        int pie2Height;
        if (isBarPie) {
            // pie2Height is really the vertical offset that centers the bar, which is twice
            // btwnPiesWidth tall, against the first pie's diameter.
            pie2Height = (int) ((m_firstRect.height - (2 * btwnPiesWidth)) / 2f);
            m_secondRect.setBounds(marginX + (pie1Height + pie1Pie2Margin),
                    marginY + pie2Height, btwnPiesWidth, btwnPiesWidth * 2);
        } else {
            // Same centering for a square second pie of side btwnPiesWidth.
            pie2Height = (int) ((m_firstRect.height - btwnPiesWidth) / 2f);
            m_secondRect.setBounds(marginX + (pie1Height + pie1Pie2Margin),
                    marginY + pie2Height, btwnPiesWidth, btwnPiesWidth);
        }

        // create shapes to draw
        BopPopRec ppRec = getBopPopRec();

        // 1st pie
        createPieFromData(m_firstData, m_firstRect, false);

        // 2nd pie (bar of pie)
        if (ppRec.pieType == 2) {
            PieData[] data2 = m_secondData;
            Rectangle rect = m_secondRect;

            // calculates the height of each bar.
            double factor = rect.height / getAbsSumOfPieData(data2);

            int x = rect.x;
            int y = rect.y; // from top.

            for (int i = 0; i < data2.length; i++) {
                // Bars are stacked from the top down in array order, and heights are truncated to
                // whole pixels.
                int barHeight = (int) (Math.abs(data2[i].value) * factor);
                Rectangle barRect = new Rectangle(x, y, rect.width, barHeight);

                int pos = data2[i].position;
                DataFormatDoc dataFormat = getRenderView().getElementStyle(0, pos);
                ElementPlaneShape plane = new ElementPlaneShape(dataFormat, getElements());
                plane.setAll(0, pos, barRect);
                plane.setFirst(false);
                getElements().add(plane);

                y += barHeight;
            }

        } else {
            // pie of pie
            createPieFromData(m_secondData, m_secondRect, true);
        }

        // With nothing moved, an empty shape stands in for the second plot so its area still has
        // an element with a style.
        if (m_secondData == null || m_secondData.length == 0) {
            ChartFormat cView = getRenderView();

            ElementEmptyShape eps;

            if (getBopPopRec().pieType == 2) {
                DataFormatDoc dataFormat2 = cView.getElementStyle(0, m_firstData.length);
                eps = new ElementEmptyShape(dataFormat2, getElements());

                eps.setShape(m_secondRect);
            } else {
                // get distance
                short distance = 0;
                ChartFormatDoc cDoc = getChartFormatDoc();
                if (cDoc.chartGroupDataFormat != null
                        && cDoc.chartGroupDataFormat.dataPieFormat != null) {
                    distance = cDoc.chartGroupDataFormat.dataPieFormat.m_sDistance;
                }

                // Shrinks the circle by the pie's default explosion distance. E.g. width 100 and
                // distance 25 give d = 80, inset by 10 on each side.
                float d = m_secondRect.width / (1 + distance / 100f);
                Shape shape = new Ellipse2D.Float(
                        m_secondRect.x + (m_secondRect.width - d) / 2f,
                        m_secondRect.y + (m_secondRect.height - d) / 2f, d, d);

                DataFormatDoc dataFormat2 = cView.getElementStyle(0, m_firstData.length);
                eps = new ElementEmptyShape(dataFormat2, getElements());

                eps.setShape(shape);
            }

            eps.setSeriesIndex(0);
            eps.setCategoryIndex(m_firstData.length);

            getElements().add(eps);
        }
    }

    private BopPopRec getBopPopRec() {
        ChartFormatDoc chartDoc = getChartFormatDoc();
        return (BopPopRec) chartDoc.chartType;
    }

    /**
     * returns the value of the "other" slice of the 1st pie chart, i.e. the absolute sum of the data
     * moved to the 2nd plot.
     */
    public static double calcOtherData(ChartFormat view) {
        double otherValue = 0;

        PieDataCollection dataCollection = getDeviedResult(view);
        if (dataCollection != null) {
            PieData[] firstData = dataCollection.firstData;
            if (firstData != null && firstData.length != 0) {
                // The last first-pie entry is the aggregate built by getDeviedResult, so its value
                // is the absolute sum of the moved data.
                otherValue = firstData[firstData.length - 1].value;
            }
        }

        return otherValue;
    }

    /**
     * divides data into two group by the user's setting in BopPop record. The position is corresponding
     * to renderData.
     */
    private static PieDataCollection getDeviedResult(ChartFormat chartView) {
        // Category count and values come from series 0 of the render data. Null points count as 0.
        ChartFormatDoc chartDoc = (ChartFormatDoc) chartView.model;
        BopPopRec bopRec = (BopPopRec) chartDoc.chartType;

        short type;
        if (bopRec.autoSplit) {
            int seriesCount = chartView.renderData.getCategoryCountAt(0);
            // Auto split moves the last third of the categories, rounded up; e.g. 7 categories
            // give ceil(2.33) = 3.
            type = (short) Math.ceil(seriesCount / 3f);
            return divideDataByPosition(chartView, type);
        }

        type = bopRec.splitType;

        PieDataCollection pairData = null;

        // Renderdata: CategoryCount = DataCount
        switch (type) {
            // Split type 0: by position, 1: by value, 2: by percent, 3: by custom mask. Any other
            // type leaves pairData null.
            case 0: {
                short pos = bopRec.splitPosition; // Display the last "pos" values in the second plot.
                pairData = divideDataByPosition(chartView, pos);
                break;
            }
            case 1: {
                double value = bopRec.splitValue; // Display the values less than the "value" in the second
                                                  // plot.

                RenderData renderData = chartView.renderData;
                int dataCnt = renderData.getCategoryCountAt(0);

                double otherData = 0;
                int otherCount = 0;
                for (int i = 0; i < dataCnt; i++) {
                    // The first pass only counts, so both arrays can be sized exactly before the
                    // second pass fills them.
                    double data = (renderData.isNullData(0, i) ? 0 : renderData.get((byte) 0, 0, i));
                    if (value > data) {
                        otherCount++;
                        otherData += Math.abs(data);
                    }
                }

                pairData = new PieDataCollection();
                // Plus one slot for the "other" entry. E.g. value 10 with data [5, 20, 3] gives
                // second [5@0, 3@2] and first [20@1, other@3 = 8].
                pairData.firstData = new PieData[dataCnt - otherCount + 1];
                pairData.secondData = new PieData[otherCount];
                int tempIndex = 0;
                int otherIndex = 0;
                for (int i = 0; i < dataCnt; i++) {
                    double data = (renderData.isNullData(0, i) ? 0 : renderData.get((byte) 0, 0, i));

                    PieData temp = new PieData(i, data);
                    if (value > data) {
                        pairData.secondData[otherIndex++] = temp;
                    } else {
                        pairData.firstData[tempIndex++] = temp;
                    }
                }

                // Position dataCnt lies one past the real categories and is used to look up the
                // "other" slice's style.
                pairData.firstData[pairData.firstData.length - 1] = new PieData(dataCnt, otherData);
                break;
            }
            case 2: {
                short pos = bopRec.splitPercent; // Display the values less than the "pos" percent in the
                                                 // second plot.

                RenderData renderData = chartView.renderData;
                int dataCnt = renderData.getCategoryCountAt(0);
                // Percentages are measured against the absolute sum of series 0; a point moves
                // when its share is below splitPercent.
                double totalSum = renderData.getAbsSumOfSeriesData(0);

                double otherData = 0;
                int otherCount = 0;
                for (int i = 0; i < dataCnt; i++) {
                    double data = (renderData.isNullData(0, i) ? 0 : renderData.get((byte) 0, 0, i));
                    // percentage less than the pos.
                    if (pos > (data / totalSum * 100)) {
                        otherCount++;
                        otherData += Math.abs(data);
                    }
                }

                pairData = new PieDataCollection();
                pairData.firstData = new PieData[dataCnt - otherCount + 1];
                pairData.secondData = new PieData[otherCount];
                int tempIndex = 0;
                int otherIndex = 0;
                for (int i = 0; i < dataCnt; i++) {
                    double data = (renderData.isNullData(0, i) ? 0 : renderData.get((byte) 0, 0, i));

                    PieData temp = new PieData(i, data);
                    if (pos > (data / totalSum * 100)) {
                        pairData.secondData[otherIndex++] = temp;
                    } else {
                        pairData.firstData[tempIndex++] = temp;
                    }
                }

                pairData.firstData[pairData.firstData.length - 1] = new PieData(dataCnt, otherData);
                break;
            }
            case 3: {
                BopPopCustomRec customRec = chartDoc.bopPopCustom;

                RenderData renderData = chartView.renderData;
                int dataCnt = renderData.getCategoryCountAt(0);
                int sliceCnt = customRec.sliceCount;
                byte[] bits = customRec.pieSlices;

                int tempCount = 0;
                int otherCount = 0;
                double otherData = 0;

                // Number of mask bytes in use; e.g. 10 slices give round(1.25 + 0.5) = 2.
                int bitsCount = (int) Math.round((sliceCnt / 8f) + 0.5d);
                byte bitNum = 1;
                int tempFlag = bitsCount - 1; // byte flag
                byte flag = bits[tempFlag];
                // Walks categories from last to first. The bit is shifted before it is tested, so
                // the last category is tested against 0x02 of the last mask byte, and the
                // following ones against 0x04 up to 0x80.
                for (int i = dataCnt - 1; i >= 0; i--) {
                    if (bitNum == (byte) 0x80) {
                        bitNum = 0x01;
                    } else {
                        bitNum <<= 1;
                    }

                    // A set bit moves the category to the second plot.
                    if ((byte) (bitNum & flag) == bitNum) { // 1
                        otherCount++;

                        double data = (renderData.isNullData(0, i) ? 0 : renderData.get((byte) 0, 0, i));
                        otherData += Math.abs(data);
                    } else {
                        tempCount++;
                    }

                    // After bit 0x80 the walk steps to the previous mask byte, which then starts
                    // at 0x01. The i > 0 check stops it from stepping before the first byte once
                    // the last category has been read.
                    if (bitNum == (byte) 0x80 && i > 0) {
                        tempFlag--;
                        flag = bits[tempFlag];
                    }
                }

                pairData = new PieDataCollection();
                pairData.firstData = new PieData[tempCount + 1];
                pairData.secondData = new PieData[otherCount];
                // Filled from the back because categories are visited in reverse; this keeps both
                // arrays ascending and leaves the last first-pie slot free for "other".
                int tempIndex = pairData.firstData.length - 2;
                int otherIndex = pairData.secondData.length - 1;

                bitNum = 1;
                tempFlag = bitsCount - 1; // byte flag
                flag = bits[tempFlag];
                for (int i = dataCnt - 1; i >= 0; i--) {
                    if (bitNum == (byte) 0x80) {
                        bitNum = 0x01;
                    } else {
                        bitNum <<= 1;
                    }

                    double data = (renderData.isNullData(0, i) ? 0 : renderData.get((byte) 0, 0, i));
                    PieData tempPieData = new PieData(i, data);
                    if ((byte) (bitNum & flag) == bitNum) { // 1
                        pairData.secondData[otherIndex--] = tempPieData;
                    } else {
                        pairData.firstData[tempIndex--] = tempPieData;
                    }

                    if (bitNum == (byte) 0x80 && i > 0) {
                        tempFlag--;
                        flag = bits[tempFlag];
                    }
                }

                pairData.firstData[pairData.firstData.length - 1] = new PieData(dataCnt, otherData);
                break;
            }
        }

        // Null when the split type is not 0 to 3.
        return pairData;
    }

    /**
     * devides data by data's position in RenderData.
     * 
     * @param chartView the view to get data from.
     * @param size the last of "size" data will be moved to 2nd plot.
     */
    private static PieDataCollection divideDataByPosition(ChartFormat chartView, short size) {
        RenderData data = chartView.renderData;
        int dataCnt = data.getCategoryCountAt(0);

        // clamp size to the data count
        if (dataCnt - size < 0) {
            // Moving more than exist moves all of them, leaving only the "other" slice in the
            // first pie.
            size = (short) (dataCnt);
        }

        PieDataCollection pairData = new PieDataCollection();
        // E.g. 5 categories with size 2 give second [3, 4] and first [0, 1, 2, other@5].
        pairData.firstData = new PieData[dataCnt - size + 1];
        pairData.secondData = new PieData[size];

        // The last data + spaces will move to secondData(Pie Chart).
        double spaceVal = 0;
        for (int i = dataCnt - size, index = 0; i < dataCnt; i++, index++) {
            pairData.secondData[index] = new PieData(i, (data.isNullData(0, i)) ? 0
                    : data.get((byte) 0, 0, i).doubleValue());
            spaceVal += Math.abs((data.isNullData(0, i)) ? 0 : data.get((byte) 0, 0, i).doubleValue());
        }

        for (int i = 0; i < dataCnt - size; i++) {
            pairData.firstData[i] = new PieData(i, (data.isNullData(0, i)) ? 0
                    : data.get((byte) 0, 0, i).doubleValue());
        }

        pairData.firstData[pairData.firstData.length - 1] = new PieData(dataCnt, spaceVal);
        return pairData;
    }

    /**
     * Null arrays give 0.
     */
    private static double getAbsSumOfPieData(PieData[] data) {
        double result = 0;
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                result += Math.abs((data[i]).value);
            }
        }

        return result;
    }

    /**
     * Builds one ElementPieShape per entry, with angles proportional to absolute values, and tags
     * each one as belonging to the first or second pie. Null or empty data adds nothing.
     */
    private void createPieFromData(PieData[] data, Rectangle rect, boolean isSecond) {
        if (data == null || data.length == 0) {
            return;
        }

        // calculates the angle of each data
        double absSum = getAbsSumOfPieData(data);
        // Degrees per unit; a zero absolute sum yields a non-finite factor.
        double angleFactor = 360.0d / absSum;

        // get group distance and default slice distance
        short radius = getGroupDistance();
        short distance = 0;
        ChartFormatDoc cDoc = getChartFormatDoc();
        if (cDoc.chartGroupDataFormat != null && cDoc.chartGroupDataFormat.dataPieFormat != null) {
            distance = cDoc.chartGroupDataFormat.dataPieFormat.m_sDistance;
        }

        // pie shape maker
        PieShapeMaker makemat = new PieShapeMaker(rect, radius);
        absSum = getAbsSumOfPieData(data);
        angleFactor = 360.0 / absSum;
        // The start angle is offset by half a slice's sweep: the last ("other") slice's for the
        // first pie from 90, and the first slice's for the second pie from 270. E.g. other = 25 of
        // 100 gives sweep 90 and start 135. The value is truncated to a short.
        short startAngle = (short) ((isSecond)
                ? (270.0 - ((angleFactor * data[0].value) / 2.0))
                : (90.0 + ((angleFactor * data[data.length - 1].value) / 2.0)));
        makemat.m_startAngle = startAngle;

        // set 3d shapes.
        makemat.setup(getRenderView().is3DChart());

        double startPos = 0.0d;
        for (int i = 0; i < data.length; i++) {
            // get distance
            DataFormatDoc dataFormat = getRenderView()
                    .getElementStyle(0, data[i].position);
            PieFormatRec pieFormat = null;
            if (dataFormat != null) {
                pieFormat = dataFormat.dataPieFormat;
            }

            // A per-point pie format overrides the group's default slice distance.
            short sliceDistance = (pieFormat != null) ? pieFormat.m_sDistance : distance;

            /**** create shape ******/
            double wipeAngle = Math.abs(data[i].value) * angleFactor;
            // startPos accumulates the sweeps, so slices follow one another in array order.
            PieShape shape = makemat.createShape(startPos, wipeAngle, sliceDistance, i, false);

            int pos = data[i].position;
            boolean first = !isSecond;

            Shape m_mainShape = shape.m_mainShape;

            DataFormatDoc dataFormat2 = getRenderView()
                    .getElementStyle(0, pos);
            ElementPieShape pieShape = new ElementPieShape(dataFormat2, getElements());
            pieShape.setAll(0, pos, m_mainShape);

            // The arc's start and extent are copied onto the element together with the tracker
            // points.
            pieShape.shapeType = 4;
            pieShape.trackerPoints = shape.trackerPoints;
            pieShape.startAngle = shape.mainArc.getAngleStart();
            pieShape.extAngle = shape.mainArc.getAngleExtent();
            pieShape.setFirst(first);

            getElements().add(pieShape);

            startPos += wipeAngle;
        }
    }

    /**
     * Result of a split; the first array always ends with the "other" entry.
     */
    private static final class PieDataCollection {
        PieData[] firstData; // the value displayed in the PIE(1st).
        PieData[] secondData; // The value displayed in thePIE(2nd). the type of Bar of Pie
    }

    /**
     * position is the category index in RenderData, or the category count for the "other" entry.
     */
    private static final class PieData {
        int position;
        double value;

        PieData(int pos, double val) {
            position = pos;
            value = val;
        }
    }
}
