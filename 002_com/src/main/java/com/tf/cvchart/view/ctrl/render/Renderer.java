/*
 * Base for chart renderers: it holds the element group that subclasses fill in makeElements and
 * turns series data into logical plot points and element sizes for them. Views are reached through
 * the parent chain, the group's parent being the ChartFormat and that view's grandparent the
 * AxisGroup, so the group must already be attached. For charts with axes, initElementDimension has
 * to run before initLogicalPoints, which scales the dimension for 3D and reads it when offsetting
 * bar and 3D points. The getters then read the arrays filled there, and the remaining helpers
 * derive base lines, axis flags and pie distances from the same views.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.charttype.BarRec;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.ChartFormat;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.CubeDimension;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;
import com.tf.cvchart.view.ctrl.data.RenderData;
import com.tf.cvchart.view.ctrl.util.ChartAxisUtils;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;

import java.awt.geom.Point2D;

public abstract class Renderer
{
    /**
     * Shared with the view tree: elements are added here and the views are found through its
     * parents.
     */
    protected GroupOfElements m_elements;
    /**
     * Null for charts without axes; width and depth are in logical units.
     */
    protected ElementDimension elementDimension;

    /**
     * Indexed [series][category]; an entry stays null for a null series, a missing x, or an x
     * outside the category axis range.
     */
    protected PlotPoint[][] m_logicalPoints;
    /**
     * Base points of stacked elements, allocated only when the view is stacked.
     */
    protected PlotPoint[][] m_floorPoints;
    
    public Renderer(GroupOfElements elems)
    {
        m_elements = elems;
    }
    
    protected final boolean isValueAxisLogScale()
    {
        // Axis 1 is used as the value axis here; no such axis means no log scale.
        Axis valueAxis = getGroupView().getAxis((byte) 1);
        return valueAxis != null && valueAxis.isLogScaleUsed();
    }
    
    /**
     * On 3D charts this multiplies the width and depth in place, so it needs initElementDimension
     * first, and a second call would scale them again.
     */
    public final void initLogicalPoints()
    {
        // for 3D charts, scales the element's width and depth by the drawing cube's size.
        if(getRenderView().hasAxes() && getRenderView().is3DChart()) {
            CubeDimension dim = getGroupView().coordinatesSystem.m_drawingCube.m_dim;
            double defaultWidth = this.elementDimension.elementWidth;
            double defaultDepth = this.elementDimension.elementDepth;
            double width = defaultWidth;
            double depth = defaultDepth;
            // Horizontal bars take the width fraction of the cube's height rather than its width.
            // Example: width 0.1 on a cube 200 high gives 20.
            if (getRenderView().getChartFormatDoc().isHorizontalBarChart()) {
                double height = dim.getHeight();
                width = defaultWidth*height;
                depth = defaultDepth*dim.getDepth();
            } else {
                width = defaultWidth*dim.getWidth();
                depth = defaultDepth*dim.getDepth();
            }
            
            this.elementDimension.elementWidth = width;
            this.elementDimension.elementDepth = depth;
        }
        
        int x = getRenderView().renderData.getSeriesCount();
        int y = getRenderView().renderData.getCategoryCount();
        
        // Sized from the full series and category counts and allocated even without axes, in which
        // case every point stays null.
        m_logicalPoints = new PlotPoint[x][y];

        // stacked charts also need the floor point of each element.
        if(getRenderView().isStacked()) {
            m_floorPoints = new PlotPoint[x][y];
        }
        
        // calculate logical values
        if(!getRenderView().hasAxes()) {
            return;
        }
        CoordinatesSystem cs = getGroupView().coordinatesSystem;
        RenderData data = getRenderView().renderData;
        
        Axis xAxis = getGroupView().getAxis((byte) 0);

        int seriesCount = getRenderView().renderData.getSeriesCount();
        int categoryCount = getRenderView().renderData.getCategoryCount();
        boolean isXYScatter = getRenderView().getChartFormatDoc().isScatterChart();
        boolean isDateCategory = (xAxis != null && xAxis.isDateAxis())?(true):(false);
        boolean is1904 = getGroupView().getRootView().is1904Date();
        boolean isRadarChart = getRenderView().getChartFormatDoc().isRadarGroupChart();
        boolean isSurfaceChart = getRenderView().getChartFormatDoc().isSurfaceChart();
        for(int i=0; i< seriesCount; i++){
            if(data.isNullSeriesData(i)) {
                continue;
            }
            for(int j=0; j< categoryCount; j++) {
                Double xValue = data.get((byte) 1, i, j);
                Double yValue = data.get((byte) 0, i, j);

                // considers the category axis
                if(isXYScatter != true 
                    && isDateCategory != true
                    && xValue == null) {
                    
                    // Ordinary category charts place point j at position j+1 when it has no x
                    // value; scatter and date axes leave a missing x null.
                    xValue = new Double(j+1);
                }
                if(isDateCategory 
                    && xValue != null) {
                    
                    // Date categories turn the serial number into an offset in the axis' base
                    // units; a failed conversion yields 0.
                    int scaleNumber = calcOffsetNumber(xValue, xAxis, is1904);
                    xValue = new Double(scaleNumber);
                }
                if(isRadarChart) {
                    // A missing y becomes the value axis minimum on radar charts and 0 elsewhere.
                    yValue = yValue != null? yValue : getGroupView().getAxis((byte) 1).min;
                } else {
                    yValue = yValue != null? yValue : 0d;
                }       
                
                if(xValue != null) {
                    double xNumber = xValue;
                    Axis axis = getGroupView().getAxis((byte) 0);
                    // for the log scale axis, need to the calculation using the log function.
                    if(axis.isLogScaleUsed()) {
                        // The range check compares log10(x) with the axis min and max;
                        // getLogicalPosition below still receives the raw x.
                        xNumber = CVDocChartMathUtils.log10(xNumber);
                    }
                    // if the x is not inside the drawing area, we don't have to 
                    // calculate any drawing coordinate.
                    boolean outside = (axis.min > xNumber || axis.max < xNumber)?(true):(false); 
                    if(!outside) {
                        // The series index is passed 1-based.
                        m_logicalPoints[i][j] = cs.getLogicalPosition(xValue, i+1, yValue, !isRadarChart, !isSurfaceChart);
                        moveElementOffset(m_logicalPoints[i][j], i);
                        if(m_floorPoints != null) {
                            Double floorValue = getRenderView().renderData.getFloorValue(i, j);
                            floorValue = (floorValue != null)?(floorValue):(0d);
                            // A missing floor value is taken as 0.
                            m_floorPoints[i][j] = cs.getLogicalPosition(xValue, i+1, floorValue, !isRadarChart, true);
                            moveElementOffset(m_floorPoints[i][j], i);
                        }
                        continue;
                    }
                }
                // Reached when x is null or outside the axis range.
                m_logicalPoints[i][j] = null; 
            }
        }
    }
    

    /**
     * No reordering by default; subclasses such as PieRenderer override it.
     */
    public void sortElements()
    {
        // Does Nothing
        return;
    }
    
    /**
     * Returns 0 for a null value or when the conversion fails; the failure is only traced to the
     * log.
     */
    private static int calcOffsetNumber(Double offsetNo, Axis xAxis, boolean is1904)
    {
        int scaleNumber = 0;
        if(offsetNo != null) {
            try {
                scaleNumber = ChartAxisUtils.getOffsetNumberFromSerialNumber(offsetNo, xAxis.unitsOfBase, is1904);
            } catch(SerialNumberConversionException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        return scaleNumber;
    }
    
    public final PlotPoint getLogicalPoint(int i, int j)
    {
        // No bounds check; this throws if initLogicalPoints has not run, since the array is still
        // null.
        return m_logicalPoints[i][j];
    }
        
    public final PlotPoint getFloorLogicalPoint(int i, int j)
    {
        // Null for every point when the chart is not stacked.
        return (m_floorPoints != null)
                    ?(m_floorPoints[i][j])
                        :null;
    }
    
    /**
     * return the element's logical width that is logical unit.
     * @return double.
     */
    public final double getElementLogicalWidth()
    {
        return this.elementDimension.elementWidth;
    }

    /**
     * Returns the element's logical depth of 3d element that is logical unit.
     * @return double.
     */
    public final double getElementLogicalDepth() {
        return this.elementDimension.elementDepth;
    }
    
    /**
     * Only charts with axes get a dimension. The width is a fraction per category-axis unit:
     * non-bar charts use 1/size, size being the rounded axis span, and bar charts divide 1 by the
     * span taken by the gap, the overlaps and the series. Example: span 4, gap 150, overlap 0 and
     * two series give 4*1.5 + 0 + 8 = 14, so width 1/14.
     */
    public void initElementDimension()
    {
        if(getRenderView().hasAxes()) {
            this.elementDimension = new ElementDimension();
            
            double width = 0.0d;
            ChartFormat model = getRenderView();
            Axis categoryAxis = getGroupView().getAxis((byte) 0);
            int seriesCount = getRenderView().renderData.getSeriesCount();
            int size = (int) Math.round(Math.abs(categoryAxis.min - categoryAxis.max));
            if(getRenderView().getChartFormatDoc().isBarChart()){
                BarRec rec = (BarRec) getChartFormatDoc().chartType;
                short overlap = rec.overlap;
                short gap = rec.gap;
                
                // 3D bars ignore the stored overlap: stacked or cubic charts use -100 so all
                // series share one slot, others use 0.
                if(getRenderView().getChartFormatDoc().isBarChart() && model.is3DChart()) {
                    overlap = (short) ((model.isStacked() || model.isCubicChart())?(-100):(0)); 
                }
                double factor = overlap/100.0;
                width =  size*(gap/100.0) + ((seriesCount - 1)*size*factor) + seriesCount*size;
                width = 1.0/width;
            } else {
                width = 1.0/size;
            }
            elementDimension.elementWidth = width;
            
            double depth = 0d;
            if(!getRenderView().is3DChart()) {
                depth = 0.0;
            } else {    
                // Each series gets 1/(n*(1+|gap|)) with a series axis and the single row
                // 1/(1+|gap|) without one, gap taken as a fraction. Example: 3 series and gap 150
                // give 1/7.5, about 0.133.
                Axis seriesAxis = getGroupView().getAxis((byte) 2);
                double gapDepth = (getChartFormatDoc().optionFor3D.gap/100.0);
                double gapRatioDepth = Math.abs(gapDepth);
                int sCount = getRenderView().renderData.getSeriesCount();
                depth =  (seriesAxis != null)
                    ? (1.0/(sCount + (sCount * gapRatioDepth)))
                        : (1.0/(1 + (1 * gapRatioDepth)));
                // Stored negative; moveElementOffset subtracts half of it, which raises z by half
                // the depth's magnitude.
                depth = -depth;
            }
            elementDimension.elementDepth = depth;
        }
    }

    
    /**
     * Shifts a centred logical point to its element's position: bar charts move it along the
     * category direction to the series slot, and 3D charts move z by half the element depth.
     */
    private void moveElementOffset(PlotPoint logPoint, double rowNumber) 
    {
        // Direction 1 of axis 0 puts the category offset on y; any other direction puts it on x.
        // Non-bar charts change neither.
        boolean isXAxis = getRenderView().getChartFormatDoc().isBarChart()?
                                getGroupView().getAxis((byte) 0).getAxisDirection() == 1
                                : true;

        if(getRenderView().getChartFormatDoc().isBarChart()) {
            if(isXAxis) {
                logPoint.y = getElementCategoryOffset(logPoint.y, rowNumber);
            } else {
                logPoint.x = getElementCategoryOffset(logPoint.x, rowNumber);
            }
        }

        boolean is3d = getRenderView().is3DChart(); 
        if(is3d) {
            Vertex vertex = (Vertex) logPoint;
            vertex.z -= (elementDimension.elementDepth/2.0);
        }
    }
    
    /**
     * Gives the start coordinate of a series row's bar within its category. The group spans n
     * widths plus (n-1) overlaps, and each row steps by width*(1+overlap/100). Example: width 0.1,
     * two series, overlap 0 and centre 1 give 0.9 and 1.0, and reversed order gives 1.0 and 0.9.
     * With overlap -100 the step is 0 and every row starts at centre - width/2.
     */
    private double getElementCategoryOffset(double elementCenter, double rowNumber)
    {
        ChartFormat model = getRenderView();
        Axis categoryAxis = getGroupView().getAxis((byte) 0);

        double offset = 0d;
        BarRec rec = (BarRec) getChartFormatDoc().chartType;
        short overlap = rec.overlap;
        if(model.is3DChart()) {
            overlap = (short) ((model.isStacked() || model.isCubicChart())?(-100):(0)); 
        }
        
        double factor = overlap/100.0;
        int seriesCount = getRenderView().renderData.getSeriesCount();
        double groupWidth = (elementDimension.elementWidth * factor) 
            * (seriesCount - 1) + (elementDimension.elementWidth * seriesCount);
        if(categoryAxis.isReversePlotOrder()) {
            offset = (elementCenter + (groupWidth)/2) - ((elementDimension.elementWidth + (elementDimension.elementWidth*factor))*rowNumber);
            
        } else {
            offset = elementCenter - (groupWidth)/2
                    + ((elementDimension.elementWidth + (elementDimension.elementWidth*factor))*rowNumber);
            
        }
        // Reversed order counts from the group's far end, so one width is removed to reach the
        // bar's start.
        if(categoryAxis.isReversePlotOrder()) {
            offset = offset - elementDimension.elementWidth;
        }
        return offset;
    }

    /**
     * Subclasses add their elements to getElements() here.
     */
    public abstract void makeElements();
    
    // Utilities ---------------------------------------------------------
    protected final ChartFormatDoc getChartFormatDoc()
    {
        return (ChartFormatDoc) getRenderView().model;
    }
    
    /**
     * returns the number of categories in the data collection.
     * 
     * @return int, the number of categories
     */
    protected final int getCategoryCount()
    {
        return getRenderView().renderData.getCategoryCount();
    }

    /**
     * returns the number of series in the data collection.
     * 
     * @return int, the number of series
     */
    protected final int getSeriesCount()
    {
        return getRenderView().renderData.getSeriesCount();
    }

    protected final ChartFormat getRenderView()
    {
        // Works only while the element group is attached under a ChartFormat.
        return (ChartFormat) ((AbstractNode) m_elements).parent;
    }
    
    protected final AxisGroup getGroupView()
    {
        // The ChartFormat's parent's parent must be the AxisGroup.
        return (AxisGroup) (((AbstractNode) getRenderView()).parent).parent;
    }
    
    protected final CoordinatesSystem getCoordinatesSystem()
    {
        return getGroupView().coordinatesSystem;
    }        
    
    protected final PlotPoint getLogicalCategoryBaseLine()
    {
        // On a log value axis the cross value is turned back with 10^x, so 2 becomes 100.
        double crossValue = getGroupView().getAxis((byte) 1).getCrossValue();
        double baseValue = crossValue;
        if(getGroupView().getAxis((byte) 1).isLogScaleUsed()) {
            baseValue = Math.pow(10.0, crossValue);
        }
        return getCoordinatesSystem().getLogicalPosition((byte) 1, baseValue);    
    }
    
    /**
     * return the base line at the value axis' cross value as a physical point.
     * this uses for calculation of the element's shape.
     * 
     * @return Point2D object.
     */
    protected final Point2D getPhysicalCategoryBaseLine()
    {
        return getCoordinatesSystem().convertPhysicalPoint(getLogicalCategoryBaseLine());
    }
    
    protected final Point2D getPhysicalCategoryBaseLineAtZero() 
    {
        // Uses value 0 wherever the value axis crosses.
        return getCoordinatesSystem().convertPhysicalPoint(getCoordinatesSystem().getLogicalPosition((byte) 1, 0.0));
    }
    
    public final GroupOfElements getElements()
    {
        return m_elements;
    }

    /**
     * Largest explode distance of the group format and every data point: group 10 with points 0
     * and 25 gives 25. Never below 0, since the point maximum starts at 0.
     */
    protected final short getGroupDistance(){
        short pieWide = 0;
        DataFormatDoc dataFormat = getChartFormatDoc().chartGroupDataFormat;
        if(dataFormat != null && dataFormat.dataPieFormat != null) {
            pieWide = dataFormat.dataPieFormat.m_sDistance;
        }
        return (short) Math.max(pieWide, this.getMaxPieDistance());
    }
    /**
     * Scans every non-null series, not only the first; points without a pie format are skipped.
     */
    private short getMaxPieDistance()
    {
        RenderData data = getRenderView().renderData;
        short dist = 0;
        short max = 0;
        for(int i=0; i<data.getSeriesCount(); i++) {
            if(!data.isNullSeriesData(i)) {
                for(int j=0; j<data.getCategoryCountAt(i); j++) {
                    DataFormatDoc df = getRenderView().getElementStyle(i, j);
                    if(df != null 
                        && df.dataPieFormat != null) {
                        if(max < df.dataPieFormat.m_sDistance) {
                            max = df.dataPieFormat.m_sDistance;
                        }
                    }
                }
            }
        }
        dist = max;
        return dist;
    }

    protected final boolean isCategoryAxisReversed()
    {
        // A missing axis reports false instead of failing; the two helpers below do the same.
        return (getGroupView().getAxis((byte) 0) != null)?(getGroupView().getAxis((byte) 0).isReversePlotOrder()):(false);
    }
    
    protected final boolean isCategoryAxisCrossBetweenCategories()
    {
        return (getGroupView().getAxis((byte) 0) != null)?(getGroupView().getAxis((byte) 0).isAxisBetweenCategories()):(false);
    }
    protected final boolean isSeriesAxisRevered()
    {
        return (getGroupView().getAxis((byte) 2) != null)?(getGroupView().getAxis((byte) 2).isReversePlotOrder()):(false);
    }

}
