package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.SurfaceChartVertexArray;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.coordinates.SurfaceChartVertex;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Renderer for 3D Surface chart.
 */
public final class Surface3DRenderer extends Chart3DRenderer {


    /**
     * Constructor.
     * 
     * @param groupView group of elements to render
     */
    public Surface3DRenderer(GroupOfElements groupView) {
        super(groupView);
    }


    @Override
    public final void calcWorldTransform() {
        final int seriesCount = getSeriesCount();
        final int categoryCount = getCategoryCount();
        final double[][] dataArray = (double[][]) Array.newInstance(double.class, new int[] {2, 2});
        final int [][] luv = (int[][]) Array.newInstance(int.class, new int[] {2, 2});
        final Axis axis = getGroupView().getAxis((byte) 1);
        final double valueMin = axis.min;
        final double valueMax = axis.max;
        final double majorUnit = axis.majorUnit;
        final boolean logScaleUsed = axis.isLogScaleUsed();
        final boolean reversePlotOrder = axis.isReversePlotOrder();
        final ArrayList<SurfaceChartVertex> vertexList = new ArrayList<SurfaceChartVertex>();
        
        // The array is reallocated only when there are too few series rows. Rows left as null are
        // filled in below with one slot per category.
        if(m_vertexArray.length < seriesCount) {
            m_vertexArray = (VertexArray[][]) Array.newInstance(VertexArray.class, new int[] {seriesCount, categoryCount});
        }
        
        for(int series = 0; series < m_vertexArray.length; series++) {
            if(m_vertexArray[series] == null) {
                m_vertexArray[series] = new VertexArray[categoryCount];
            }
        }
        
        final CoordinatesSystem coordinatesSystem = getGroupView().coordinatesSystem;
        
        // Number of value bands, one per major tick from min to max inclusive. Example: min 0, max
        // 100, unit 20 gives 6 levels (0, 20, 40, 60, 80, 100). A range of zero yields 1 and is
        // raised to 2 so every lookup and every crossing pair has at least one band boundary to
        // work with.
        int levelCount = (int)Math.round((valueMax - valueMin)/majorUnit) + 1;
        if(levelCount == 1) {
            levelCount = 2;
        }
        final double[] tickLevels = new double[levelCount];
        tickLevels[0] = valueMin;
        
        /*
         * output level value of every major tick
         */
        for(int i=1; i<levelCount; i++) {
            tickLevels[i] = tickLevels[i-1] + majorUnit;
        }
            
        // Cells span adjacent series and categories, so the last series and last category start no
        // cell. A single series or category produces nothing.
        for(int series=0; series<seriesCount-1; series++) {
            final int mainSeries;
            if (isSeriesAxisRevered()) {
                mainSeries = seriesCount - 1 - series;
            } else {
                mainSeries = series;
            }
            final int seriesDirection = isSeriesAxisRevered() ? -1 : 1;
            final int seriesPosition;
            seriesPosition = isCategoryAxisReversed() ? categoryCount - 1 : 0;
            // Seeds the right-hand column so the first category pass can shift it into the
            // left-hand column.
            dataArray[0][1] = getData(mainSeries, seriesPosition, valueMin, valueMax);
            dataArray[1][1] = getData(mainSeries + seriesDirection, seriesPosition, valueMin, valueMax);
            
            luv[0][1] = getLegendEntryIndex(dataArray[0][1], tickLevels);
            luv[1][1] = getLegendEntryIndex(dataArray[1][1], tickLevels);
            
            for(int category=0; category<categoryCount-1; category++) {
                final int mainCategory;
                if (isCategoryAxisReversed()) {
                    mainCategory = categoryCount - 1 - category;
                } else {
                    mainCategory = category;
                }
                final int categoryDirection = isCategoryAxisReversed() ? -1 : 1;
                
                // The previous right-hand values and legend indices become this cell's left-hand
                // ones, so each column is fetched only once.
                dataArray[0][0] = dataArray[0][1];
                dataArray[1][0] = dataArray[1][1];
                dataArray[0][1] = getData(mainSeries, mainCategory + categoryDirection, valueMin, valueMax);
                dataArray[1][1] = getData(mainSeries + seriesDirection, mainCategory + categoryDirection, valueMin, valueMax);
                
                luv[0][0] = luv[0][1];
                luv[1][0] = luv[1][1];
                luv[0][1] = getLegendEntryIndex(dataArray[0][1], tickLevels);
                luv[1][1] = getLegendEntryIndex(dataArray[1][1], tickLevels);
                
                /*
                 * Decide along which diagonal the quadrangle is split into two triangles.
                 */
                boolean leftRightTurnover = dataArray[0][0] + dataArray[1][1] < dataArray[1][0] + dataArray[0][1];
                // If reversePlotOrder, reverse the quadrangle turnover
                if (reversePlotOrder) {
                    leftRightTurnover = !leftRightTurnover;
                }
                final byte leftRightTurnoverByte;
                if (leftRightTurnover) {
                    leftRightTurnoverByte = 0;
                } else {
                    leftRightTurnoverByte = 1;
                }
                
                vertexList.clear();
                
                vertexList.add(getSurfaceVertex(mainSeries, mainCategory, (byte) 2, true, luv[0][0], valueMin, valueMax));
                vertexList.add(getSurfaceVertex(mainSeries, mainCategory, (byte) 3, true, luv[0][1], valueMin, valueMax));
                vertexList.add(getSurfaceVertex(mainSeries, mainCategory, (byte) 4, true, luv[1][1], valueMin, valueMax));
                vertexList.add(getSurfaceVertex(mainSeries, mainCategory, (byte) 5, true, luv[1][0], valueMin, valueMax));
                
                addCrossPoints(vertexList,
                        mainSeries, mainCategory,
                        dataArray[0][0], dataArray[0][1],
                        luv[0][0], luv[0][1],
                        tickLevels,
                        (byte) 2,
                        valueMin, valueMax);
                addCrossPoints(vertexList,
                        mainSeries, mainCategory,
                        dataArray[0][1], dataArray[1][1],
                        luv[0][1], luv[1][1],
                        tickLevels,
                        (byte) 3,
                        valueMin, valueMax);
                addCrossPoints(vertexList,
                        mainSeries, mainCategory,
                        dataArray[1][1], dataArray[1][0],
                        luv[1][1], luv[1][0],
                        tickLevels,
                        (byte) 4,
                        valueMin, valueMax);
                addCrossPoints(vertexList,
                        mainSeries, mainCategory,
                        dataArray[1][0], dataArray[0][0],
                        luv[1][0], luv[0][0],
                        tickLevels,
                        (byte) 5,
                        valueMin, valueMax);

                // Only the diagonal chosen for the split gets crossing points. Code 0 is the
                // [0][1] to [1][0] diagonal and code 1 is the [1][1] to [0][0] diagonal, matching
                // the turnover byte.
                if (leftRightTurnoverByte == 0) {
                    addCrossPoints(vertexList,
                            mainSeries, mainCategory,
                            dataArray[0][1], dataArray[1][0],
                            luv[0][1], luv[1][0],
                            tickLevels,
                            (byte) 0,
                            valueMin, valueMax);
                } else {
                    addCrossPoints(vertexList,
                            mainSeries, mainCategory,
                            dataArray[1][1], dataArray[0][0],
                            luv[1][1], luv[0][0],
                            tickLevels,
                            (byte) 1,
                            valueMin, valueMax);
                }
                
                final int vertexCount = vertexList.size();
                // Vertices are stored first in cell-index units so the band polygons can be built,
                // then replaced in place with logical coordinates below.
                m_vertexArray[mainSeries][mainCategory] = new SurfaceChartVertexArray(vertexCount);
                for(int i=0; i<vertexCount; i++) {
                    SurfaceChartVertex vertex = vertexList.get(i);
                    m_vertexArray[mainSeries][mainCategory].setVertex(i, vertex);
                }
                
                this.createPolygonsInTriangle(mainSeries, mainCategory,
                        (SurfaceChartVertexArray)m_vertexArray[mainSeries][mainCategory],
                        leftRightTurnoverByte, true, tickLevels, reversePlotOrder);
                this.createPolygonsInTriangle(mainSeries, mainCategory,
                        (SurfaceChartVertexArray)m_vertexArray[mainSeries][mainCategory],
                        leftRightTurnoverByte, false, tickLevels, reversePlotOrder);
                
                final int totalVertices = m_vertexArray[mainSeries][mainCategory].getVertexCount();
                
                double deltaX = 0;
                if (isCategoryAxisCrossBetweenCategories()) {
                    deltaX = 0.5;
                }
                
                for(int i=0; i< totalVertices; i++) {
                    
                    Vertex vertex = m_vertexArray[mainSeries][mainCategory].getVertex(i);
                    
                    double z = vertex.z;
                    // Data values were stored as base-10 logarithms in getData. Here they are
                    // raised back to the power of 10 before the value axis maps them.
                    if (logScaleUsed) {
                        z = Math.pow(10, z);
                    }
                    
                    // The +1 offsets cell indices to the axis's 1-based positions. The extra 0.5
                    // centers points between categories when the axis crosses between them.
                    double x = coordinatesSystem.getLogicalPosition(
                            (byte) 0, vertex.x + 1 + deltaX).x;
                    double y = ((Vertex)coordinatesSystem.getLogicalPosition(
                            (byte) 1, z)).y;
                    double depth = -((Vertex)coordinatesSystem.getLogicalPosition(
                            (byte) 2, vertex.y + 1)).z;
                    
                    m_vertexArray[mainSeries][mainCategory].setVertex(i, x, y, depth);
                }
                
            }
        }
    }
    
    
    /**
     * Get a corner vertex of the surface cell according to the specified position.
     * 
     * @param series         series index of the cell
     * @param category       category index of the cell
     * @param p              position code of the vertex or edge
     * @param isLowerPoint   true for the start point of the edge, false for its end point
     * @param levelColor     legend entry index of the vertex
     * @param b1             axis minimum
     * @param b2             axis maximum
     * @return the surface vertex
     */
    private SurfaceChartVertex getSurfaceVertex(int series, int category,
            byte p, boolean isLowerPoint, int levelColor, double b1, double b2) {
        
        final int seriesDirection = isSeriesAxisRevered() ? -1 : 1;
        
        final int categoryDirection = isCategoryAxisReversed() ? -1 : 1;
        
        // Maps a position code to one cell corner. Codes 2 to 5 are the four edges walked around
        // the cell, and 0 and 1 are the two diagonals. The start point is taken when isLowerPoint
        // is true and the end point otherwise. Each step moves one cell along the category or
        // series axis, honoring axis reversal.
        if (isLowerPoint) {
            if (p == 3 || p == 0) {
                category += categoryDirection;
            } else if (p == 4 || p == 1) {
                category += categoryDirection;
                series += seriesDirection;
            } else if (p == 5) {
                series += seriesDirection;
            }
        } else {
            if (p == 2) {
                category += categoryDirection;
            } else if (p == 3) {
                category += categoryDirection;
                series += seriesDirection;
            } else if (p == 4 || p == 0) {
                series += seriesDirection;
            }
        }
        
        final double data = getData(series, category, b1, b2);
        return new SurfaceChartVertex(category, series, data, p, levelColor);
        
    }

    /**
     * Add the points where an edge crosses the tick levels.
     * 
     * @param result The ArrayList the cross points are added to
     * @param series
     * @param category
     * @param p1 value at the start of the edge
     * @param p2 value at the end of the edge
     * @param luv1 legend entry index at the start of the edge
     * @param luv2 legend entry index at the end of the edge
     * @param levels tick level values
     * @param value position code of the edge
     * @param b1 axis minimum
     * @param b2 axis maximum
     */
    private void addCrossPoints(ArrayList<SurfaceChartVertex> result, int series,
            int category, double p1, double p2, int luv1, int luv2,
            double[] levels, byte value, double b1, double b2) {
        
        final PlotPoint p1Point = getSurfaceVertex(series, category, value, true, luv1, b1, b2);
        final PlotPoint p2Point = getSurfaceVertex(series, category, value, false, luv2, b1, b2);
        
        // Crossing points are emitted in ascending level order from the lower end of the edge.
        // When the end value lies exactly on the top level, that level is skipped because the end
        // corner itself already marks it. Equal levels at both ends add nothing.
        if(levels[luv1] < levels[luv2]) {
            for(int i=luv1+1; i<=luv2; i++) {
                if(i==luv2 && p2 <= levels[i]) {
                    break;
                }
                double x = getCoordinateComponent(levels[i], p1, p2, p1Point.x, p2Point.x);
                double y = getCoordinateComponent(levels[i], p1, p2, p1Point.y, p2Point.y);
                result.add(new SurfaceChartVertex(x, y, levels[i], value, i));
            }
        } else if(levels[luv1] > levels[luv2]) {
            for(int i=luv2+1; i<=luv1; i++) {
                if(i==luv1 && p1 <= levels[i]) {
                    break;
                }
                double x = getCoordinateComponent(levels[i], p2, p1, p2Point.x, p1Point.x);
                double y = getCoordinateComponent(levels[i], p2, p1, p2Point.y, p1Point.y);
                result.add(new SurfaceChartVertex(x, y, levels[i], value, i));
            }
        }
    }
    
    /**
     * Linear interpolation of a coordinate between x1 and x2 at the given value:
     * x = (crossingValue - valueMin) * (x2 - x1) / (valueMax - valueMin) + x1
     * 
     * @param crossingValue
     * @param valueMin
     * @param valueMax
     * @param x1
     * @param x2
     * @return the interpolated coordinate
     */
    private static double getCoordinateComponent(
            double crossingValue, double valueMin, double valueMax,
            double x1, double x2) {
        // Divides by (valueMax - valueMin), so callers must only pass edges whose end values
        // differ. addCrossPoints keeps this because it only calls here when the two ends fall in
        // different levels. Example: crossing 20, ends 10 and 30, coordinates 0 and 1 give 0.5.
        return (crossingValue - valueMin) * (x2 - x1) / (valueMax - valueMin) + x1;
    }

    
    /**
     * Get luv position
     * 
     * @param value
     * @param levels
     * @return index of the level range containing the value
     */
    private static int getLegendEntryIndex(double value, double[] levels) {
        int i = 0;
        // Returns the band index i such that levels[i] <= value < levels[i+1]. Values below the
        // first level map to 0, and values at or above the last level map to the last index.
        // Example: levels {0,20,40}, value 40 returns 2, value 39 returns 1.
        if(value < levels[0]) {
            return i;
        } else {
            for(i=0; i<levels.length-1; i++) {
                if(value >= levels[i] && value < levels[i+1]) {
                    return i;
                }
            }
        }
        return levels.length - 1;
    }
    
    
    
    /**
     * Create elements for 3D surface chart
     */
    @Override
    protected final void createElements() {
        CreateShape.calcSurfaceChartElements(this);
    }

    
    /**
     * Get data value, clamped to the axis range.
     * 
     * @param serise
     * @param category
     * @param axisMin   axis min
     * @param axisMax   axis max
     * @return the data value
     */
    private double getData(int serise, int category,
            double axisMin, double axisMax) {
        double result = 0;
        final Axis axis = getGroupView().getAxis((byte) 1);
        final boolean logScaleUsed = axis.isLogScaleUsed();
        
        // A missing value counts as 0. With a log scale it is converted, then clamped into
        // [axisMin, axisMax].
        Double data = getRenderView().renderData.get((byte) 0, serise, category);
        if(data == null) {
            result = 0;
        } else {
            result = data.doubleValue();
        }
        if (logScaleUsed) {
            result = CVDocChartMathUtils.log103D(result);
        }
        if(result > axisMax) {
            result = axisMax;
        }
        if(result < axisMin) {
            result = axisMin;
        }
        return result;
    }
    
    
    /**
     * Create the level polygons of one triangle of the cell.
     * 
     * @param series
     * @param category
     * @param surfaceChartVertexArray vertices of the cell
     * @param leftRightTurnoverByte diagonal along which the cell is split
     * @param isUpper which of the two triangles is created
     * @param tickLevels tick level values
     * @param isReversePlotOrder whether the value axis is reversed
     */
    private void createPolygonsInTriangle(int series, int category, SurfaceChartVertexArray surfaceChartVertexArray,
            byte leftRightTurnoverByte, boolean isUpper, double[] tickLevels, boolean isReversePlotOrder) {
        
        final int[] bindex = isUpper ? 
            (leftRightTurnoverByte==1 ? SurfaceChartVertex.TRIANGLE_TOPRIGHT_BOTTOMLEFT_BOTTOM_INDEX
                : SurfaceChartVertex.TRIANGLE_BOTTOMRIGHT_TOPLEFT_BOTTOM_INDEX)
            : (leftRightTurnoverByte==1 ? SurfaceChartVertex.TRIANGLE_TOPRIGHT_BOTTOMLEFT_TOP_INDEX
                : SurfaceChartVertex.TRIANGLE_BOTTOMRIGHT_TOPLEFT_TOP_INDEX);
        
        int[] newbindex = bindex.clone();
        
        // make three points from low to high
        int temp;
        // This small exchange sort orders the three triangle corner indices by ascending z. Index
        // 0 is then the lowest corner and index 2 the highest.
        for(int tmp1=0; tmp1<newbindex.length-1; tmp1++) {
            for(int tmp2=tmp1+1; tmp2<newbindex.length; tmp2++) {
                if(surfaceChartVertexArray.getVertex(newbindex[tmp1]).z > (surfaceChartVertexArray.getVertex(newbindex[tmp2])).z) {
                    temp = newbindex[tmp1];
                    newbindex[tmp1] = newbindex[tmp2];
                    newbindex[tmp2] = temp;
                }
            }
        }

        // indices of the lowest, middle and highest vertex
        int indexLowBoundary = newbindex[0];
        int indexMiddle = newbindex[1];
        int indexUpBoundary = newbindex[2];
        
        // vertex indices of the polygon being built
        ArrayList<Integer> polyPointsIndexArray = new ArrayList<Integer>(5);
        
        // level of the highest point and lowest point
        int luvLow = ((SurfaceChartVertex)surfaceChartVertexArray.getVertex(indexUpBoundary)).getZIndex();
        int luvUp = ((SurfaceChartVertex)surfaceChartVertexArray.getVertex(indexLowBoundary)).getZIndex();
        
        if(luvLow!=luvUp) {
            ArrayList<Integer> preSet = null;
            // level of the lowest point adding 1
            luvUp = luvUp + 1;
            // Each pass closes the band below tickLevels[luvUp]. It uses the previous band's
            // crossing points, or the lowest corner on the first pass, as the lower edge. The
            // middle corner is included only if it lies inside the band.
            while(luvUp < tickLevels.length && luvUp <= luvLow) {
                ArrayList<Integer> verticalList = findSameZValueIndex(luvUp, surfaceChartVertexArray, leftRightTurnoverByte, isUpper);
                if(preSet==null) {
                    polyPointsIndexArray.add(indexLowBoundary);
                } else {
                    polyPointsIndexArray.addAll(preSet);
                }
                if(surfaceChartVertexArray.getVertex(indexMiddle).z <= tickLevels[luvUp] && surfaceChartVertexArray.getVertex(indexMiddle).z >=tickLevels[luvUp - 1]) {
                    polyPointsIndexArray.add(indexMiddle);
                }
                if(luvUp == luvLow && ((SurfaceChartVertex)surfaceChartVertexArray.getVertex(indexUpBoundary)).z <= tickLevels[luvLow]) {
                    polyPointsIndexArray.add(indexUpBoundary);
                }
                polyPointsIndexArray.addAll(verticalList);

                setPolygonIndexArrayUsingJarvis(surfaceChartVertexArray, polyPointsIndexArray, luvUp - 1, isUpper);
                polyPointsIndexArray.clear();
                preSet = verticalList;
                luvUp++;
            }
            // the last polygon already contains the highest vertex
            if(luvUp > luvLow && surfaceChartVertexArray.getVertex(indexUpBoundary).z <= tickLevels[luvLow]) {
                return;
            }
            //if doesn't finish creating last poly, set last poly to be created.
            if(preSet==null) {
                polyPointsIndexArray.add(indexLowBoundary);
            } else {
                polyPointsIndexArray.addAll(preSet);
            }
            if(surfaceChartVertexArray.getVertex(indexMiddle).z <= tickLevels[luvUp] && surfaceChartVertexArray.getVertex(indexMiddle).z >=tickLevels[luvUp - 1]) {
                polyPointsIndexArray.add(indexMiddle);
            }
            polyPointsIndexArray.add(indexUpBoundary);

            setPolygonIndexArrayUsingJarvis(surfaceChartVertexArray, polyPointsIndexArray, luvUp-1, isUpper);
        } else {
            // When the whole triangle lies in one band, it becomes a single polygon. In reversed
            // plot order, a triangle lying exactly on a zero level is assigned to the band below
            // it.
            if(isReversePlotOrder && tickLevels[luvLow] == surfaceChartVertexArray.getVertex(indexUpBoundary).z && tickLevels[luvLow]==0) {
                polyPointsIndexArray.add(indexLowBoundary);
                polyPointsIndexArray.add(indexMiddle);
                polyPointsIndexArray.add(indexUpBoundary);
                setPolygonIndexArrayUsingJarvis(surfaceChartVertexArray, polyPointsIndexArray, luvLow-1, isUpper);
            } else {
                polyPointsIndexArray.add(indexLowBoundary);
                polyPointsIndexArray.add(indexMiddle);
                polyPointsIndexArray.add(indexUpBoundary);
                setPolygonIndexArrayUsingJarvis(surfaceChartVertexArray, polyPointsIndexArray, luvLow, isUpper);
            }
        }
    }
    
    /**
     * Orders the polygon's points into an outline and registers the polygon.
     * 
     * @param surfaceChartVertexArray vertices of the cell
     * @param polyPointsIndexArray vertex indices of the polygon
     * @param level legend level of the polygon
     * @param isTriangleUpper which triangle the polygon belongs to
     */
    private void setPolygonIndexArrayUsingJarvis(SurfaceChartVertexArray surfaceChartVertexArray,
            ArrayList<Integer> polyPointsIndexArray, int level, boolean isTriangleUpper) {
        
        int[] polyPointsArray = null;
        
        //The code below does a Jarvis March (wrapping a rope around all the points).
        //The start point is the point with the smallest x.
        //Each next point is chosen using the cross product: no other point may lie on its positive side.
        if(polyPointsIndexArray!=null && polyPointsIndexArray.size()>=2) {
            // The array has one extra slot so the hull walk can store the starting index again at
            // the end, closing the outline.
            polyPointsArray = new int[polyPointsIndexArray.size() + 1];
            polyPointsArray[0] = polyPointsIndexArray.get(0);
            Vertex last_vertex = surfaceChartVertexArray.getVertex(polyPointsArray[0]);
            for(int pointIndex : polyPointsIndexArray) {
                if(last_vertex.x > surfaceChartVertexArray.getVertex(pointIndex).x) {
                    last_vertex = surfaceChartVertexArray.getVertex(pointIndex);
                    polyPointsArray[0] = pointIndex;
                }
            }
            for(int point_index=1; ;point_index++) {
                boolean _todo = true;
                Vertex point = last_vertex;
                for(int i : polyPointsIndexArray) {
                    if(i == polyPointsArray[point_index-1]) {
                        continue;
                    }
                    Vertex vertex1 = surfaceChartVertexArray.getVertex(i);
                    boolean _break = false;
                    for(Iterator<Integer> iterator = polyPointsIndexArray.iterator(); iterator.hasNext();) {
                    Vertex vertex = surfaceChartVertexArray.getVertex(iterator.next());
                    if(vertex != last_vertex && vertex != vertex1) {
                        // A positive cross product means a candidate point lies on the outer side
                        // of the edge from last_vertex to vertex1. That rejects vertex1 as the
                        // next hull point.
                        boolean result = (last_vertex.x - vertex.x) * (vertex1.y - vertex.y)
                                        - (last_vertex.y - vertex.y) * (vertex1.x - vertex.x)
                                        > 0;
                        if(result) {
                            _break = true;
                            break;
                        }
                    }
                }
                if(!_break) {
                    _todo = _todo && false;
                    polyPointsArray[point_index] = i;
                    last_vertex = vertex1;
                    break;
                }
                }
                if(_todo) {
                    last_vertex = point;
                }
                // The walk stops once it returns to the start point or would run past the array
                // length.
                if(polyPointsArray[point_index]==polyPointsArray[0] || point_index-1>=polyPointsArray.length) {
                    break;
                }
            }
        }
        if(polyPointsArray!=null) {
            int t1 = -1;
            SurfaceChartVertex v1 = (SurfaceChartVertex)surfaceChartVertexArray.getVertex(polyPointsArray[0]);
            for(int k1=0; k1<polyPointsArray.length-1; k1++) {
                int bt1 = polyPointsArray[k1];
                int bt2 = polyPointsArray[k1+1];
                SurfaceChartVertex v2 = (SurfaceChartVertex)surfaceChartVertexArray.getVertex(polyPointsArray[k1+1]);
                
                // find the first edge lying on a diagonal of the cell
                byte value1 = v1.getPosition();
                byte value2 = v2.getPosition();
                // t1 records the position just after the first outline edge that runs along a cell
                // diagonal. That edge is either between corners 0 and 2 or 1 and 3, or touches a
                // diagonal crossing point (position 0 or 1). t1 stays -1 when there is none.
                boolean isTwoPoints = (bt1==0 && bt2==2) 
                        || (bt1==2 && bt2==0) 
                        || (bt1==1 && bt2==3) 
                        || (bt1==3 && bt2==1) 
                        || ((value1==0 && (bt2==1 || bt2==3 || value2==0))
                            || (value1==1 && (bt2==0 || bt2==2 || value2==1))
                            || (value2==0 && (bt1==1 || bt1==3 || value1==0))
                            || (value2==1 && (bt1==0 || bt1==2 || value1==1))
                        );
                if(isTwoPoints) {
                    t1 = k1+1;
                    break;
                }
                v1 = v2;
            }
            surfaceChartVertexArray.polygonIndexArray.add(surfaceChartVertexArray.new PolygonLegendIndexSet(polyPointsArray, isTriangleUpper, level, t1));
        }
    }

    
    /**
     * Find the indices of the cross points with the given level that belong to the given triangle.
     * 
     * @param zIndex
     * @param surfaceChartVertexArray
     * @param leftRightTurnoverByte
     * @param isUpper
     * @return list of matching vertex indices
     */
    private ArrayList<Integer> findSameZValueIndex(int zIndex, VertexArray surfaceChartVertexArray, byte leftRightTurnoverByte, boolean isUpper) {
        ArrayList<Integer> result  = new ArrayList<Integer>();
        // Indices 0 to 3 are the four cell corners, so only the crossing points added after them
        // are searched.
        for(int index=4; index<surfaceChartVertexArray.getVertexCount(); index++) {
            SurfaceChartVertex vertex = (SurfaceChartVertex)surfaceChartVertexArray.getVertex(index);
            if(vertex.getZIndex() == zIndex) {
                boolean isAdded = false;
                // A crossing point belongs to a triangle if it lies on the split diagonal, or on
                // one of the two outer edges bounding that triangle for the chosen split.
                if(leftRightTurnoverByte==1) {
                    if(vertex.getPosition() == 1) {
                        isAdded = true;
                    } else {
                        if(isUpper) {
                            if(vertex.getPosition() == 2 || vertex.getPosition() == 3) {
                                isAdded = true;
                            }
                        } else {
                            if(vertex.getPosition() == 4 || vertex.getPosition() == 5) {
                                isAdded = true;
                            }
                        }
                    }
                } else {
                    if(vertex.getPosition() == 0) {
                        isAdded = true;
                    } else {
                        if(isUpper) {
                            if(vertex.getPosition() == 2 || vertex.getPosition() == 5) {
                                isAdded = true;
                            }
                        } else {
                            if(vertex.getPosition() == 4 || vertex.getPosition() == 3) {
                                isAdded = true;
                            }
                        }
                    }
                }
                if(isAdded) {
                    result.add(index);
                }
            }
        }
        return result;
    }


}
