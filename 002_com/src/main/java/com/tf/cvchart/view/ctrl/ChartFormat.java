/*
 * Builds the view subtree and the render data for one chart group's format. loadChildren keeps
 * only the document's series whose chart group index equals this format's draw order. It gathers
 * their error bars and trend lines, then fits each series' y and x arrays to the series value
 * count and stores them in RenderData with the bubble sizes. After that it creates and loads the
 * element, error bar, trend line and label groups plus the optional line, bar and marker nodes.
 * Child positions are kept in index fields for the getters. getRenderMax and getRenderMin read the
 * trend line and error bar children, so they need loadChildren to have run first.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.IndexedDataSeriesDoc;
import com.tf.cvchart.doc.IndexedTrendErrorDoc;
import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.charttype.PieRec;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.ctrl.data.RenderData;

import java.util.ArrayList;

public final class ChartFormat extends CompositeNode {

    /**
     * Rebuilt on each loadChildren with one entry per series in seriesList. Slot 0 holds the y
     * values, slot 1 the x values and slot 2 the bubble sizes.
     */
    public RenderData renderData;

    /**
     * Each index holds the child position returned by add, or -1 while that child is absent.
     */
    private int indexElements = -1;
    private int indexErrorBars = -1, indexTrendLines = -1;
    private int indexDropLines = -1, indexHiLowLines = -1, indexDropBars = -1, indexSeriesLines = -1;
    public int indexLeaderLines = -1;
    private int indexDataLabels = -1;
    private int indexRadarCategoryLabels = -1;
    int indexMarkers = -1;

    /**
     * Holds this format's series in document order. A series' position in this list is the
     * group-local index used by getIndexedDataSeriesDoc and stored in the error bar and trend line
     * docs.
     */
    ArrayList<IndexedDataSeriesDoc> seriesList = new ArrayList<IndexedDataSeriesDoc>();

    /**
     * Filled during loadChildren, then copied into the trend line group node.
     */
    private ArrayList<IndexedTrendErrorDoc> trendLineDocList = new ArrayList<IndexedTrendErrorDoc>();

    private ArrayList<IndexedTrendErrorDoc> errorBarDocList = new ArrayList<IndexedTrendErrorDoc>();

    /** value axis용 datalabel format. */
    short valueFormatIndex = 0;
    
    /** category axis용 datalabel format. */
    public short categoryFormatIndex = 0;

    public ChartFormat(Node m, AbstractNode c) {
        super(m, c);
    }

    /** 
     * 자식 노드들을 읽어들인다.<br>
     * */
    public final void loadChildren() {
        // Everything from a previous load is dropped first, so a reload does not duplicate series,
        // error bars or trend lines.
        removeAll();
        seriesList.clear();
        trendLineDocList.clear();
        errorBarDocList.clear();

        ChartFormatDoc chartFormatDoc = (ChartFormatDoc) model;

        GroupOfElements elements = new GroupOfElements(chartFormatDoc, this);
        GroupOfErrorBar errorBars = new GroupOfErrorBar(chartFormatDoc, this);
        GroupOfTrendLine trendLines = new GroupOfTrendLine(chartFormatDoc, this);
        GroupOfDataLabel labels = new GroupOfDataLabel(chartFormatDoc, this);
        // Radar category labels are created only for radar groups that have axis labels in either
        // radar form. The node is added to the children later.
        GroupOfDataLabel radarCategoryLabels = chartFormatDoc.isRadarGroupChart() &&
            (chartFormatDoc.hasAxisLabelExistInRadar() || chartFormatDoc.hasAxisLabelExistInRadarArea()) ? new GroupOfDataLabel(chartFormatDoc, this) : null;

        // Elements is the first child added.
        indexElements = add(elements);

        ChartDoc chartDoc = ((ChartFormatDoc) model).root;
        int seriesCount = chartDoc.getDataSeriesCount();
        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
        
            SeriesDoc seriesDoc = chartDoc.getDataSeriesAt(seriesIndex);
            // Only series drawn by this format are kept: a series' chart group index must equal
            // this format's draw order.
            if(seriesDoc.chartGroupIndex.m_sChartGroupIndex == getChartFormatIndex()) {
                IndexedDataSeriesDoc indexedSeriesDoc = new IndexedDataSeriesDoc(chartDoc, seriesIndex, seriesDoc);
                seriesList.add(indexedSeriesDoc);
                // This is the group-local index of the series just added. For example, the third
                // matching series gets 2 even if its document index is 5.
                int chartGroupIndex = seriesList.size() - 1;
                
                // A null list means the series has no error bars, and the loop condition skips it.
                ArrayList errorBarList = chartDoc.getErrorBarListAt(seriesIndex);
                for (int errorBarIndex = 0; errorBarList != null && errorBarIndex < errorBarList.size(); errorBarIndex++)
                    errorBarDocList.add(new IndexedTrendErrorDoc(chartDoc, chartGroupIndex, errorBarIndex, (SeriesDoc) errorBarList.get(errorBarIndex)));
                
                ArrayList trendLineList = chartDoc.getTrendLineListAt(seriesIndex);
                for (int trendLineIndex = 0; trendLineList != null && trendLineIndex < trendLineList.size(); trendLineIndex++)
                    trendLineDocList.add(new IndexedTrendErrorDoc(chartDoc, chartGroupIndex, trendLineIndex, (SeriesDoc) trendLineList.get(trendLineIndex)));
            }
        }
        
        int errorBarCollectionCount = errorBarDocList.size();
        int trendLineCollectionCount = trendLineDocList.size();
        
        // The collected docs are handed to the group nodes before those nodes load their children
        // below.
        for (int i = 0; i < errorBarCollectionCount; i++) {
            IndexedDataSeriesDoc errorBarDoc = (IndexedDataSeriesDoc) errorBarDocList.get(i);
            errorBars.m_errorBarDataSeriesDocList.add(errorBarDoc);
        }
        
        for(int i=0; i< trendLineCollectionCount; i++) {
            IndexedDataSeriesDoc trendLineDoc = (IndexedDataSeriesDoc) trendLineDocList.get(i);
            trendLines.trendLinesList.add(trendLineDoc);
        }
        
        RootView rootView = getRootView();
        int seriesCollectionCount = seriesList.size();
        // RenderData gets one slot per matching series.
        renderData = new RenderData(seriesCollectionCount);
        
        RenderData rd = renderData;
        // 렌더 타입 비트 플래그 조합
        int type = 0;
        if (isStacked()) type |= 1;
        if (chartFormatDoc.isPercentChart())  type |= 2;
        if (is3DArea()) type |= 8;
        if (chartFormatDoc.isBarChart()) type |= 4;
        if (chartFormatDoc.isBubbleChart()) type |= 0x10;
        
        AxisGroup axisGroup = getAxisGroup();
        // 0x20 is set only when the group has axes and axis 1 plots in reverse order. Because
        // isEmpty is checked first, axis 1 is never requested from a group without axes.
        rd.m_type = (byte) (axisGroup.getGroupOfAxis().isEmpty() || !(axisGroup.getAxis((byte) 1).isReversePlotOrder()) ? type : (type | 0x20));
        
        if (chartFormatDoc.isBubbleChart()) {
            ScatterRec bubbleRec =  (ScatterRec)((ChartFormatDoc)model).chartType;
            
            rd = renderData;
            rd.m_isBubbleShowNegativeSize = bubbleRec.isNegative;
            // The stored ratio is a percentage, so it is divided by 100 and square-rooted. A ratio
            // of 400 gives sqrt(4.0) = 2.0, and 100 gives 1.0.
            rd.m_bubbleSizeRatio = Math.sqrt(bubbleRec.sizeRatio / 100.0);
            // Only a size value of 1 makes bubble size mean area.
            rd.m_isBubbleSizeArea = (bubbleRec.size == 1);
        }
        
        // Real x values are read only for scatter charts or when axis 0 is a date axis. All other
        // charts number their points 1..n.
        boolean maySeriesValuesBeNull = chartFormatDoc.isScatterChart();
        Axis categoryAxis = getAxisGroup().getAxis((byte) 0);
        // A missing category axis counts as not a date axis.
        boolean isDateAxis = categoryAxis == null ? false : categoryAxis.isDateAxis();
        maySeriesValuesBeNull = maySeriesValuesBeNull || isDateAxis;
        
        for (int i = 0; i < seriesCollectionCount; i++) {
            Double[] xValues = null;
            Double[] yValues = null;
            IndexedDataSeriesDoc seriesDoc = seriesList.get(i);
            Chart chart = rootView.getChartController();
            Double[] bubbleSizes = null;
            
            yValues = chart.getSeriesDataAt(seriesDoc.m_seriesIndex);
            bubbleSizes = chart.getChartDoc().getBubbleSizesAt(seriesDoc.m_seriesIndex);

            // A y array whose length differs from the series value count is fitted to that count.
            if(yValues != null && yValues.length != seriesDoc.m_dataSeriesDoc.seriesRec.valueCount) {
                Double [] forceYValues;
                
                // The value count is updated in place in the record, which also changes the count
                // used for the x values below.
                if(seriesDoc.m_dataSeriesDoc.seriesRec.valueCount == 0) {
                    // valueCount가 없으면 실제 데이터 개수로 맞춘다.
                    seriesDoc.m_dataSeriesDoc.seriesRec.valueCount = (short)yValues.length;
                    forceYValues = yValues;
                } else {
                    // Otherwise the array is resized to the value count: extra values are cut and
                    // missing slots stay null. With a count of 5 and 3 values, slots 3 and 4 are
                    // null.
                    forceYValues = new Double[seriesDoc.m_dataSeriesDoc.seriesRec.valueCount];
                    int len = (yValues.length > forceYValues.length) ? forceYValues.length : yValues.length;
                    
                    for (int j=0; j<len; j++)
                        forceYValues[j] = yValues[j];                    
                }
                
                yValues = forceYValues;
            }

            if (maySeriesValuesBeNull) {
                xValues = rootView.getXValuesAt(seriesDoc.m_seriesIndex, true);
                
                if(xValues != null) {
                    // A short x array is padded with automatic positions: 3 x values and a count
                    // of 5 give x0, x1, x2, 4.0, 5.0. A longer array is kept as it is.
                    if (xValues.length < seriesDoc.m_dataSeriesDoc.seriesRec.valueCount) {
                        Double[] forceXValues = makeAutoXData((int)seriesDoc.m_dataSeriesDoc.seriesRec.valueCount);
                        
                        for (int j=0; j<xValues.length; j++)
                            forceXValues[j] = xValues[j];

                        xValues = forceXValues;
                    }
                    
                } else {
                    // Without x values, the points are numbered 1..valueCount.
                    xValues = makeAutoXData((int)seriesDoc.m_dataSeriesDoc.seriesRec.valueCount);
                    
                }
            } else {
                xValues = makeAutoXData((int)seriesDoc.m_dataSeriesDoc.seriesRec.valueCount);
            }

            // Each series adds exactly three arrays, in slot order y, x, bubble sizes, and
            // bubbleSizes may be null.
            renderData.add((byte) 0, yValues);
            renderData.add((byte) 1, xValues);
            renderData.add((byte) 2, bubbleSizes);
        }
        // close runs once after all series are added, and getSeriesCount is read only after that.
        renderData.close();
        
        // The label number formats come from the first series' value and category formulas. With
        // no series, or with a null formula, the indexes keep their current values.
        if(renderData.getSeriesCount() > 0) {
            IndexedDataSeriesDoc indexedDataSeriesDoc = getIndexedDataSeriesDoc(0);

            byte[] valueAxisformulaToken = indexedDataSeriesDoc.m_dataSeriesDoc.seriesValueAIRec.formula;
            byte[] categoryAxisFormulaToken = indexedDataSeriesDoc.m_dataSeriesDoc.seriesCategoryAIRec.formula;
            RootView root = getRootView();
            
            if(valueAxisformulaToken != null)
                valueFormatIndex = root.getSeriesFormatStrIndex(valueAxisformulaToken, 0);
            if(categoryAxisFormulaToken != null)
                categoryFormatIndex = root.getSeriesFormatStrIndex(categoryAxisFormulaToken, 0);
        }

        // The groups load only after their doc lists are filled and renderData is built.
        elements.loadChildren();
        errorBars.loadChildren();
        trendLines.loadChildren();
        labels.loadChildren();
        
        if (radarCategoryLabels != null) {
            indexRadarCategoryLabels = add(radarCategoryLabels);
            // Type 1 is set on the radar label group before it loads; the ordinary label group
            // keeps its default type.
            radarCategoryLabels.type = 1;
            radarCategoryLabels.loadChildren();
        }
        
        boolean hasDropLines = chartFormatDoc.dropLine != null &&
            ((chartFormatDoc.type == 2) || (chartFormatDoc.type == 3) || (chartFormatDoc.type == 6) || (chartFormatDoc.type == 7));
        if (hasDropLines)
            indexDropLines = add(new DropLines(chartFormatDoc, this));

        if (chartFormatDoc.hasHighLowLine())
            indexHiLowLines = add(new HiLowLines(chartFormatDoc, this));

        ChartFormatDoc formatDoc = (ChartFormatDoc) model;
        // Drop bars need no 3D option, two or more series, both up and down bar formats, and type
        // 2 or 3. renderData is read here, so it must already be built.
        boolean hasDropBars = !is3DChart() && renderData.getSeriesCount() > 1 &&
                formatDoc.upBar != null && formatDoc.downBar != null &&
                ((formatDoc.type == 2) || (formatDoc.type == 3));
        if (hasDropBars)
            indexDropBars = addAndLoadChildren(new GroupOfDropBar(chartFormatDoc, this));

        boolean hasSeriesLines = chartFormatDoc.seriesLine != null &&
                (chartFormatDoc.type == 1 || chartFormatDoc.type == 15);
        if (hasSeriesLines)
            indexSeriesLines = add(new SeriesLines(chartFormatDoc, this));

        // Leader lines appear for type 4 pie records that show leader lines, or for type 4 or 15
        // when a leader line format exists.
        boolean hasLeaderLines = (chartFormatDoc.type == 4) && (chartFormatDoc.chartType instanceof PieRec) && ((PieRec)chartFormatDoc.chartType).isLeaderLineShow() ||
                (chartFormatDoc.type == 4 || chartFormatDoc.type == 15) && chartFormatDoc.leaderLine != null;
        if (hasLeaderLines)
            indexLeaderLines = add(new LeaderLines(chartFormatDoc, this));

        // Error bars, trend lines and labels are added after the optional line nodes, so their
        // indexes depend on which of those nodes were added.
        indexErrorBars = add(errorBars);
        indexTrendLines = add(trendLines);
        indexDataLabels = add(labels);
        
        // Markers, when present, are the last child added.
        if(chartFormatDoc.hasMarkerStyle())
            indexMarkers = add(new Markers(chartFormatDoc, this));
        
    }
    
    public ChartFormatDoc getChartFormatDoc(){
        return (ChartFormatDoc)model;
    }
    
    private AxisGroup getAxisGroup(){
        // The format's grandparent in the view tree is cast to AxisGroup, and the cast fails if it
        // is any other node.
        return (AxisGroup) parent.parent;
    }
    
    /**
     * Starts from the data maximum on this axis and raises it with each trend line's maximum and
     * each error bar's maximum. Axis 1 uses the error bars' x extent and any other axis uses their
     * y extent.
     */
    public final double getRenderMax(byte axisIndex) {
        int iCnt =0;
        double dMax = renderData.getMax(axisIndex);
        
        // ShowErrorBars와 ShowTrendLines의 max, min 값까지 반영되도록
        iCnt = getTrendLines().getChildCount();
        for(int i = 0; i < iCnt; i++) {
            dMax = Math.max(dMax, ((TrendLine)getTrendLines().getChild(i)).getMax(axisIndex));
        }
        iCnt = getErrorBars().getChildCount();
        for(int i = 0; i < iCnt; i++) {
            ErrorBar errbar = (ErrorBar)getErrorBars().getChild(i);
            double temp = 0.0;
            
            switch (axisIndex){
                case 1:
                    temp		= errbar.m_errorMaxOfX;
                    break;
                case 0:
                default:
                    temp		= errbar.m_errorMaxOfY;
                    break;
            }
            
            dMax = Math.max(dMax, temp);
        }
        
        return dMax;
    }
    
    /**
     * Mirrors getRenderMax with minimums. For example, a data minimum of 2.0 and an error bar low
     * of -1.5 give -1.5.
     */
    public final double getRenderMin(byte axisIndex) {
        int iCnt =0;
        double dMin = renderData.getMin(axisIndex);
        
        // ShowErrorBars와 ShowTrendLines의 max, min 값까지 반영되도록
        iCnt = getTrendLines().getChildCount();
        for(int i = 0; i < iCnt; i++) {
            dMin = Math.min(dMin, ((TrendLine)getTrendLines().getChild(i)).getMin(axisIndex));
        }
        
        iCnt = getErrorBars().getChildCount();
        for(int i = 0; i < iCnt; i++) {
            ErrorBar errbar = (ErrorBar)getErrorBars().getChild(i);
            double temp = 0.0;
            
            switch (axisIndex){
                case 1:
                    temp		= errbar.m_errorMinOfX;
                    break;
                case 0:
                default:
                    temp		= errbar.m_errorMinOfY;
                    break;
            }
            
            dMin = Math.min(dMin, temp);
        }
        
        return dMin;
    }
    

    /**
     * Returns positions 1..valueCount as Doubles: 3 gives [1.0, 2.0, 3.0], and 0 gives an empty
     * array.
     */
    private static Double[] makeAutoXData(int valueCount) {
        Double[] autoXData = new Double[valueCount];
        
        for(int i = 0; i < autoXData.length; i++) {
            autoXData[i] = new Double((double)(i+1));
        }
        
        return autoXData;
    }
    
    /** Render Data가 Stacked Type 인지 알려준다. */
    public final boolean isStacked() {
        // Group types 1, 3 and 7 count as stacked, and every other type does not.
        switch(getChartFormatDoc().type) {
            case 1:
            case 3:
            case 7:
                return true;
            default:
                return false;
        }
    }
    
    public final boolean is3DArea() {
        return isAreaChart() && is3DChart();
    }
    
    public final boolean isAreaChart() {
        return getChartFormatDoc().isAreaChart();
    }
    
    /**
     * A negative valueIndex, or a point without its own format, falls back to the series format.
     */
    public final DataFormatDoc getElementStyle(int seriesIndex, int valueIndex) {
        SeriesDoc seriesDoc = getIndexedDataSeriesDoc(seriesIndex).m_dataSeriesDoc;
        return (valueIndex < 0) ? seriesDoc.seriesFormat :
                (seriesDoc.getElementFormatItemAt(valueIndex) == null) ? seriesDoc.seriesFormat :
                seriesDoc.getElementFormatItemAt(valueIndex);
    }
    
    public final IndexedDataSeriesDoc getIndexedDataSeriesDoc(int seriesIndex){
        return seriesList.get(seriesIndex);
    }
    
    public final short getChartFormatIndex() {
        return getChartFormatDoc().chartFormatOption.drawOrder;
    }
    
    public final GroupOfElements getElements() {
        return (GroupOfElements) getChild(indexElements);
    }

    public final GroupOfErrorBar getErrorBars() {
        return (GroupOfErrorBar) getChild(indexErrorBars);
    }
    
    public final GroupOfTrendLine getTrendLines() {
        return (GroupOfTrendLine) getChild(indexTrendLines);
    }
    
    public final GroupOfDataLabel getDataLabels() {
        return (GroupOfDataLabel) getChild(indexDataLabels);
    }
    
    public final GroupOfDataLabel getRadarCategoryLabels() {
        return (GroupOfDataLabel) getChild(indexRadarCategoryLabels);
    }

    public final GroupOfDropBar getDropBars() {
        return getChild(indexDropBars) == null ? null : (GroupOfDropBar) getChild(indexDropBars);
    }
    
    public final HiLowLines getHiLowLines() {
        return (HiLowLines) getChild(indexHiLowLines);
    }
    
    public final DropLines getDropLines(){
        return (DropLines) getChild(indexDropLines);
    }

    /** 3D 옵션이 설정되었는지 반환. */
    public final boolean is3DChart() {
        return getChartFormatDoc().optionFor3D != null;
    }
    
    public final boolean isCubicChart() {
        // The chart counts as cubic when the parent chart group document has an axis at index 2.
        return ((ChartGroupDoc) parent.model).getAxisDoc((byte) 2) != null;
    }
    
    public final boolean hasAxes() {
        return !getAxisGroup().getGroupOfAxis().isEmpty();
    }
    
    public final boolean isVaryColor() {
        // Surface charts always vary color, whatever the option says.
        return getChartFormatDoc().chartFormatOption.isVaryColor() || getChartFormatDoc().isSurfaceChart();
    }  

    public final SeriesLines getSeriesLines() {
        return (SeriesLines) getChild(indexSeriesLines);
    }
    
    public final byte getRenderGroupType() {
        return getChartFormatDoc().type;
    }

    /** {@inheritDoc} */
    public final void resetAllIndex() {
        // Resets every child index and both label format indexes, while seriesList, the doc lists
        // and renderData are left unchanged.
        indexLeaderLines = indexSeriesLines = indexHiLowLines = indexDropLines = indexDropBars = indexTrendLines = indexErrorBars = indexElements = indexMarkers =
        indexDataLabels = indexRadarCategoryLabels = -1;
        valueFormatIndex = categoryFormatIndex = 0;
    }
}
