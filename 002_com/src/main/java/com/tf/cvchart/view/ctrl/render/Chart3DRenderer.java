/*
 * Builds 3D chart elements in three fixed steps: allocate a series-by-category grid of vertex
 * arrays, fill one cell per non-null data point, then let CreateShape produce the shape elements.
 * For percent, cube or stacked charts it then quicksorts those elements by depth. The grid
 * m_vertexArray is the state these steps share. Rows for null series stay null, and cells for null
 * points stay null. The per-point geometry hooks calcVShapePoints and calcHShapePoints are empty
 * here; the horizontal-bar flag picks one, and subclasses supply the actual vertices.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.constant.IFaceIndex;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Element3DShape;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.chart3d.VertexArray;
import com.tf.cvchart.view.ctrl.coordinates.Vertex;
import com.tf.cvchart.view.ctrl.data.RenderData;

import java.util.ArrayList;

public class Chart3DRenderer extends Renderer {
    protected VertexArray[][] m_vertexArray;
    protected static final int TOP_VERTEX_INDEX = 4;
    protected static final int BOTTOM_VERTEX_INDEX = 0;
    
    public Chart3DRenderer(GroupOfElements ele)
    { 
        super(ele);
    }
    
    
    public void makeElements() {
        // The order matters: calcWorldTransform writes into the rows created here, and
        // createShapeElements reads the filled cells.
        createVertexArray();        
        calcWorldTransform();        
        createShapeElements();
    }
    
    protected void createVertexArray() {
        // One row per series, but a row is allocated only for a series with data, and its cells
        // start empty, one per category.
        m_vertexArray = new VertexArray[getSeriesCount()][];
        RenderData view = getRenderView().renderData;
        for (int index = 0; index < m_vertexArray.length; index++) {
            if (!view.isNullSeriesData(index)) {
                m_vertexArray[index] = new VertexArray[getCategoryCount()];
            }
        }
    }
    
    public void calcWorldTransform() {
        RenderData view = getRenderView().renderData;
        int seriesCount = getSeriesCount();
        int categoryCount = getCategoryCount();
        for (int sIndex = 0; sIndex < seriesCount; ++sIndex) {
            if (view.isNullSeriesData(sIndex)) continue;
   
            for (int cIndex = 0; cIndex < categoryCount; ++cIndex) {
                if (view.isNullData(sIndex, cIndex)) continue;
                // Must run before calcPositiveValue, which stores its flag on the VertexArray
                // created here; without it that call would throw NullPointerException.
                initVertexArray(sIndex, cIndex);
                calcPositiveValue(sIndex, cIndex);
                calcElementPosition(sIndex, cIndex);
            }
        }
    }
    
    protected final void createShapeElements() {
        // Nothing is built unless the array exists and some series has a row.
        if (m_vertexArray != null && hasVertexRow()) {
            createElements();
            RenderData view = getRenderView().renderData;
            boolean isPercent = view.isPercentType();
            boolean isCube = getRenderView().isCubicChart();
            boolean isStacked = view.isStackType();
            
            // Only these chart kinds are depth-sorted; other charts keep the order in which
            // createElements added the children.
            if (isPercent || isCube || isStacked) {
                // With zero children the upper bound is -1, and sortByDepth returns at once before
                // reading any child.
                sortByDepth(0, getElements().getChildCount() - 1);
            }
        }
    }
    
    protected void initVertexArray(int ds, int ac) {
        // Each non-null point gets a fresh VertexArray sized 8, which the later steps write into.
        m_vertexArray[ds][ac] = new VertexArray(8);
    }
    
    protected void calcElementPosition(int ds, int ac) {
        if (getChartFormatDoc().isHorizontalBarChart()) {
            calcHShapePoints(ds, ac);
        } else {
            calcVShapePoints(ds, ac);
        }
    }
    
    protected void calcVShapePoints(int ds, int ac) { }
    
    protected void calcHShapePoints(int ds, int ac) { }
    
    
    protected void createElements() {
        CreateShape.getChartElements(this);
    }
    
    protected int[][] getFaceIndex() {
        boolean isH = getChartFormatDoc().isHorizontalBarChart();
        return isH ? IFaceIndex.HORIZONTAL_BAR : IFaceIndex.VERTICAL_BAR;
    }
    
    protected void calcPositiveValue(int ds, int ac) {
        boolean isPositive = true;
        if (getChartFormatDoc().isHorizontalBarChart()) {
            // A value exactly on the baseline counts as positive; with baseline x = 50, points at
            // x = 50 or 70 are positive and one at 30 is not.
            isPositive = getLogicalPoint(ds, ac).x >= getLogicalCategoryBaseLine().x;
        } else {
            isPositive = getLogicalPoint(ds, ac).y >= getLogicalCategoryBaseLine().y;
        }
        m_vertexArray[ds][ac].m_isPositiveValue = isPositive;
    }
    
    /**
     * In-place quicksort of the element children between lowp and highp inclusive, ordered by
     * compare3DShape so lower zAxisSum comes first. The pivot is the element at the middle index,
     * held by reference so later swaps do not change it.
     */
    private void sortByDepth(int lowp, int highp) {
        if (getElements().getChildCount() == 0) return;

        int low = lowp;
        int high = highp;
        int tb = (lowp + highp) / 2;
        Element3DShape part = getElementsView(tb);

        do {
            while (compare3DShape(getElementsView(low), part) < 0) {
                low++;
            }
            while (compare3DShape(getElementsView(high), part) > 0) {
                high--;
            }

            // Swaps go through the live children list and both bounds step inward; when the bounds
            // meet they just step past each other so the loop ends.
            if (low < high) {
                Element3DShape temp = getElementsView(low);
                ArrayList<AbstractNode> children = getElements().getChildren();
                children.set(low, getElementsView(high));
                children.set(high, temp);

                low++;
                high--;
            } else if (low == high) {
                low++;
                high--;
            }
        } while (low <= high);

        if (lowp < high) {
            sortByDepth(lowp, high);
        }
        if (low < highp) {
            sortByDepth(low, highp);
        }
    }
    
    /**
     * Returns -1, 0 or 1. zAxisSum decides first; on a tie the lower series index comes first, and
     * that series order flips when the value axis is reversed. Equal zAxisSum and equal series
     * index compare as 0.
     */
    private byte compare3DShape(Element3DShape base, Element3DShape cmp) {
        int ret = 1;

        if (base.zAxisSum > cmp.zAxisSum) {
            ret = 1;

        } else if (base.zAxisSum < cmp.zAxisSum) {
            ret = -1;

        } else {
            if (base.getSeriesIndex() > cmp.getSeriesIndex()) {
                ret = isValueAxisReversed() ? -1 : 1;

            } else if (base.getSeriesIndex() < cmp.getSeriesIndex()) {
                ret = isValueAxisReversed() ? 1 : -1;

            } else {
                ret = 0;
            }
        }

        return (byte) ret;
    }

    private boolean hasVertexRow() {
        for (VertexArray[] row : m_vertexArray) {
            if (row != null) return true;
        }
        return false;
    }

    private Element3DShape getElementsView(int index) {
        return (Element3DShape) getElements().getChildren().get(index);
    }
    
    public final VertexArray getVertexArray(int ds, int ac) {
        return m_vertexArray[ds][ac];
    }
    
    protected final boolean isHorizontalBar() {
        return getChartFormatDoc().isHorizontalBarChart();
    }
    
    protected final boolean isStacked() {
        return getRenderView().renderData.isStackType();
    }
    
    protected final boolean isPercentChart() {
        return getRenderView().renderData.isPercentType();
    }
    
    private boolean isValueAxisReversed() {
        byte axisId = 1;
        // Reads the value range of the axis with id 1 from the chart group model held by the
        // render view's parent node.
        ChartGroupDoc axisGroupDoc = (ChartGroupDoc) ((AbstractNode) getRenderView()).parent.model;

        return axisGroupDoc.getAxisDoc(axisId).valueRange.isReverse;
    }
    
    protected final RenderData getRenderData() {
        return getRenderView().renderData;
    }
    
    protected final Vertex getLogicalPoint3D(int ds, int ac) {
        // Entries of the inherited logical point grid are cast to Vertex, so a non-Vertex entry
        // here throws ClassCastException.
        return (Vertex)m_logicalPoints[ds][ac];
    }


    protected byte getRenderType() {
        return 100;
    }
}
