/*
 * Holds the mutable state used while importing one DrawingML chart, and decides where each chart
 * type's series go in the chart document. The constructor allocates the maps, list, set and
 * arrays, then calls initialize and initializeLayout to set defaults, and either can be called
 * again later to reset its part of the state. setChartGroupFormatIndex reads the importer's
 * chartDoc, records the chart type, and sets currentChartGroupIndex and currentChartFormatIndex,
 * adding a second chart group when the only existing one cannot take the new type.
 * isChartTypeCompatible supplies the pairing rules it uses.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.BarRec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class AxisInformation {

    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * The collections and arrays must exist before initialize runs, because it clears and fills
     * them instead of allocating them.
     */
    public AxisInformation(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
        this.axIdChartGroupTable = new HashMap<Integer, Short>();
        this.axIdChartFormatTable = new HashMap<Integer, Short>();
        isAxisCrossBetween = new boolean[2];
        isAxisAtMaximum = new boolean[2][2];
        trendlineEquation = new ArrayList<Integer>();
        labelFlagSet = new HashSet<Integer>();
        axPosition = new char[2][2];

        // initialize fields
        initialize();
        initializeLayout();
    }

    private void initialize() {
        currentChartGroupIndex = 0;

        currentChartFormatIndex = 0;
        currentAxisId = 0;
        seriesOrder = 0;
        currentIdx = 0;
        currentDataIdx = 0;
        isBarDirectionX = false;
        isErrBarDirectionX = false;
        separator = null;
        currentChartType = 18;
        axIdChartFormatTable.clear();
        axIdChartGroupTable.clear();
        trendlineEquation.clear();
        labelFlagSet.clear();
        is3d = false;
        perspective = 30;
        depthPercent = 100;
        hPercent = 94;
        rotX = 15;
        rotY = 20;
        gap3d = 150;
        rAngAx = false;

        isRAngAx = false;
        isGap3d = false;
        isDepthPercent = false;
        isHPercent = false;
        isRotY = false;
        isRotX = false;
        isPerspective = false;
        upDownBarGap = 150;
        chartOrder = 0;
        chartLineVisible = false;
        chartMarkerVisible = true;
        chartLineSmooth = false;

        for (int i = 0; i < 2; i++) {
            isAxisCrossBetween[i] = false;
            for (int j = 0; j < 2; j++) {
                isAxisAtMaximum[i][j] = false;
            }
        }

        isDLblsShowLegendKey = false;
        isDLblShowLegendKey = false;
        isPivot = false;
        formatIndex = 0;

        // Fills each of the four axPosition slots with a space character instead of leaving the
        // char default of zero.
        for (int i = 0; i < axPosition.length; i++) {
            for (int j = 0; j < axPosition[i].length; j++) {
                axPosition[i][j] = ' ';
            }
        }

    }

    /**
     * Resets only the layout values (x, y, w and h to 0.0, the edge flags to false, the target to
     * null), so it can run on its own without touching the state that initialize manages.
     */
    public final void initializeLayout() {
        isXEdge = false;
        isYEdge = false;
        isWEdge = false;
        isHEdge = false;
        layoutTarget = null;
        h = 0.0;
        w = 0.0;
        y = 0.0;
        x = 0.0;
    }

    short currentChartGroupIndex;
    short currentChartFormatIndex;
    HashMap<Integer, Short> axIdChartGroupTable;
    HashMap<Integer, Short> axIdChartFormatTable;
    int currentAxisId;
    short seriesOrder;
    short currentIdx;
    short currentDataIdx;
    boolean isBarDirectionX;
    boolean isErrBarDirectionX;
    String separator;
    byte currentChartType;
    ArrayList<Integer> trendlineEquation;
    int errorbarCount;
    HashSet<Integer> labelFlagSet;

    // 3D VIEW
    boolean is3d;
    short perspective;
    short depthPercent;
    short hPercent;
    short rotX;
    short rotY;
    short gap3d;
    boolean rAngAx;

    boolean isPerspective;
    boolean isRotX;
    boolean isRotY;
    boolean isHPercent;
    boolean isDepthPercent;
    boolean isGap3d;
    boolean isRAngAx;

    short upDownBarGap;
    short chartOrder;
    boolean chartLineVisible;
    boolean chartMarkerVisible;
    boolean chartLineSmooth;
    boolean[] isAxisCrossBetween;
    boolean[][] isAxisAtMaximum;

    boolean isDLblsShowLegendKey;
    boolean isDLblShowLegendKey;
    boolean isPivot;
    short formatIndex;

    double x;
    double y;
    double w;
    double h;

    boolean isXEdge;
    boolean isYEdge;
    boolean isWEdge;
    boolean isHEdge;
    String layoutTarget;

    char[][] axPosition;

    /**
     * Picks the chart group and format slot for a chart of chartType, appending to an existing
     * group where allowed. With one group whose first format has type 4 and a new type 8, the
     * types are compatible, so group 0 is kept and the slot becomes that group's format count,
     * e.g. 1. With one group of vertical type 0 and a new vertical type 0, the first test fails
     * because 0 is not 4, 15 or 8, so group 1 is created even though the types match.
     */
    public final void setChartGroupFormatIndex(byte chartType, String barDir) {

        this.currentChartType = chartType; // keep current chart type

        // Check if the first chart group has no chart format yet
        if (drawingMLChartImporter.chartDoc.getChartGroupAt(0).chartFormatList.size() == 0) {
            currentChartGroupIndex = 0;
            currentChartFormatIndex = 0;
            return;
        }

        boolean isHorizontalBar = false;
        // Any non-empty barDir other than "col" counts as horizontal; null or empty counts as not
        // horizontal.
        if ((barDir != null) && (barDir.length() != 0) && !barDir.equals("col")) {
            // Bar
            isHorizontalBar = true;
        }

        if (drawingMLChartImporter.chartDoc.listOfCharGroup.size() == 1) {
            byte existingType = drawingMLChartImporter.chartDoc.getChartGroupAt(0).getChartFormatItemAt(0).type;
            // The cast to BarRec happens only when the existing type is 0, so no other type
            // reaches it.
            boolean isHorizontalBarTmp = existingType == 0 ? ((BarRec) drawingMLChartImporter.chartDoc.getChartGroupAt(0)
                    .getChartFormatItemAt(0).chartType).isHorizontalBar() : false;

            if ((existingType != 4 && existingType != 15 && existingType != 8)
                    || !isChartTypeCompatible(chartType, isHorizontalBar, existingType, isHorizontalBarTmp)) {
                // If the only chart group is not of type 4, 15 or 8, or is not compatible with this
                // chart type, then create another chart group for the new chart type
                currentChartGroupIndex = 1;
                currentChartFormatIndex = 0;

                ChartGroupDoc newChartGroup = drawingMLChartImporter.addNewChartGroup();
                drawingMLChartImporter.initPlotAreaFrame(newChartGroup);
            } else {
                currentChartFormatIndex = (short) drawingMLChartImporter.chartDoc.getChartGroupAt(currentChartGroupIndex).chartFormatList
                        .size();
            }

        } else {
            // The first compatible group in index order wins; later groups are not checked.
            for (short i = 0; i < drawingMLChartImporter.chartDoc.listOfCharGroup.size(); i++) {
                byte existingType = drawingMLChartImporter.chartDoc.getChartGroupAt(i).getChartFormatItemAt(0).type;
                boolean isHorizontalBarTmp = existingType == 0 ? ((BarRec) drawingMLChartImporter.chartDoc.getChartGroupAt(i)
                        .getChartFormatItemAt(0).chartType).isHorizontalBar() : false;

                if (isChartTypeCompatible(chartType, isHorizontalBar, existingType, isHorizontalBarTmp)) {
                    // compatible with this chart format that already exists in chart group
                    // So, put this series in this chart group
                    currentChartGroupIndex = i;
                    currentChartFormatIndex = (short) drawingMLChartImporter.chartDoc.getChartGroupAt(currentChartGroupIndex).chartFormatList
                            .size();
                    return;
                }
            }

            // When no group matches, both indices keep their previous values and only a trace is
            // logged.
            com.tf.base.TFLog.trace(com.tf.base.TFLog.Category.CALC, "Chart type match problem occurred.");
        }
    }

    /**
     * The rules are symmetric in the two arguments. For example, (0, false, 6, false) gives true,
     * (0, true, 6, false) gives false, and (10, b, 10, b) gives true through the first check,
     * before types 10 and 11 are excluded.
     */
    private static boolean isChartTypeCompatible(byte type1, boolean isHorizontalBar1, byte type2, boolean isHorizontalBar2) {
        if (type1 == type2 && isHorizontalBar1 == isHorizontalBar2) {
            return true;
        }
        if (type1 == 11 || type2 == 11 || type1 == 10 || type2 == 10 || (type1 == 0 && isHorizontalBar1)
                || (type2 == 0 && isHorizontalBar2)) {

            // disallow these types and horizontal bars
            return false;
        }
        if (type1 == 0 || type1 == 6 || type1 == 2 || type1 == 5) {
            // allow vertical bar and types 6, 2, 5 together
            if (type2 == 0 || type2 == 6 || type2 == 2 || type2 == 5) {
                return true;
            }
        } else if (type1 == 4 || type1 == 15 || type1 == 8) {
            // allow types 4, 15, 8 together
            if (type2 == 4 || type2 == 15 || type2 == 8) {
                return true;
            }
        }

        // disallow others
        return false;
    }

}
