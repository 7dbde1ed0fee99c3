/*
 * Turns each data point of a bubble chart into a circle centered on its plotted point. The size
 * comes from the point's third value (kind 2 in RenderData). The constructor reads the scatter
 * record's sizing mode, size ratio and negative-bubble flag. makeElements then derives one scale
 * factor from the largest size and the shorter axis, and sizes every bubble from it with
 * calcBubbleDiameter.
 */
package com.tf.cvchart.view.ctrl.render;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;
import com.tf.cvchart.view.ctrl.ElementBubbleShape;
import com.tf.cvchart.view.ctrl.GroupOfElements;
import com.tf.cvchart.view.ctrl.coordinates.CoordinatesSystem;
import com.tf.cvchart.view.ctrl.coordinates.PlotPoint;
import com.tf.cvchart.view.ctrl.data.RenderData;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public final class BubbleRenderer extends Renderer {
    private double bubbleSizeRatio;
    private boolean isAreaBubbleSize;
    private boolean isShowNegBubbles;
    private double m_scaleFactor;

    public BubbleRenderer(GroupOfElements groupOfElements) {
        super(groupOfElements);
        isAreaBubbleSize = getScatterFormat().size == 1;
        // The ratio percentage is square-rooted; e.g. 100 gives 1.0 and 25 gives 0.5.
        bubbleSizeRatio = Math.sqrt(getScatterFormat().sizeRatio / 100d);
        isShowNegBubbles = getScatterFormat().isNegative;
    }

    private ScatterRec getScatterFormat() {
        ChartFormatDoc chartDoc = getChartFormatDoc();
        return (ScatterRec) chartDoc.chartType;
    }

    @Override
    public final void makeElements() {
        /***************************************************************************************************************
         * Find the maximum bubble size. This will be used when scaling factor is created to get
         * appropriate bubble size.
         **************************************************************************************************************/
        double maxBubbleSize = getRenderView().renderData.getMax((byte) 2);

        // When 'show negative bubbles' is checked and there are negative data...
        if (isShowNegBubbles && Math.abs(getRenderView().renderData.getMin((byte) 2)) > maxBubbleSize) {
            // When negative bubbles are shown, the largest magnitude, negative or positive, sets
            // the scale.
            maxBubbleSize = Math.abs(getRenderView().renderData.getMin((byte) 2));
        }

        /***********************************************************************************************************
         * Get scaling-up factor to convert physical values on the chart to the screen resolution. And
         * then convert physical bubble size to real size on screen.
         **********************************************************************************************************/
        if (isAreaBubbleSize) {
            // Both scale modes use the shorter of the two axis lengths and make the largest bubble
            // 24% of it at ratio 1 and zoom 1.
            m_scaleFactor = BubbleRenderer.calcScaleFactorBubbleArea(
                    Math.min(getGroupView().getAxis((byte) 1).getAxisLineView().getAxisPhysicalLength(),
                            getGroupView().getAxis((byte) 0).getAxisLineView().getAxisPhysicalLength()),
                    maxBubbleSize);
        } else { // width based size
            m_scaleFactor = BubbleRenderer.calcScaleFactorBubbleWidth(
                    Math.min(getGroupView().getAxis((byte) 1).getAxisLineView().getAxisPhysicalLength(),
                            getGroupView().getAxis((byte) 0).getAxisLineView().getAxisPhysicalLength()),
                    maxBubbleSize);
        }

        CoordinatesSystem coordinatesSystem = getCoordinatesSystem();
        RenderData renderData = getRenderView().renderData;

        for (int r = 0; r < getSeriesCount(); r++) {
            for (int p = 0; p < getCategoryCount(); p++) {
                if (renderData.isNullData(r, p)) {
                    continue;
                }

                // Points without a bubble size value are skipped even when their x/y data exists.
                Double[] bubbleSizes = getRenderView().renderData.get((byte) 2, r, false);
                if (bubbleSizes == null || p > bubbleSizes.length - 1 || bubbleSizes[p] == null) {
                    continue;
                }

                double size = getRenderView().renderData.get((byte) 2, r, p);
                if (isShowNegBubbles) {
                    size = Math.abs(size);
                }

                double bubbleDiameter = 0;
                // Sizes of 0 or below, such as negatives when those are hidden, get a zero
                // diameter but still produce an element.
                if (size > 0) {
                    float zoomRatio = getRenderView().getRootView().getChartGraphics().getZoomRatio();
                    bubbleDiameter = calcBubbleDiameter(size, bubbleSizeRatio, m_scaleFactor, isAreaBubbleSize, zoomRatio);
                }

                PlotPoint plotPoint = getLogicalPoint(r, p);
                if (plotPoint != null) {
                    Point2D point = coordinatesSystem.convertPhysicalPoint(plotPoint);
                    // The ellipse is centered on the converted point, with its corner and diameter
                    // rounded to whole pixels.
                    Shape shape = new Ellipse2D.Double(Math.round(point.getX() - bubbleDiameter / 2),
                            Math.round(point.getY() - bubbleDiameter / 2), Math.round(bubbleDiameter),
                            Math.round(bubbleDiameter));

                    ElementBubbleShape eps = new ElementBubbleShape(getRenderView().getElementStyle(r, p), getElements());
                    eps.setAll(r, p, shape);

                    getElements().add(eps);
                }
            }
        }
    }

    /**
     * E.g. shorter axis 500 and max size 10 give 120 / 10 = 12, so a size-5 bubble is 60 pixels
     * wide.
     */
    public static double calcScaleFactorBubbleWidth(int min, double maxBubbleSize) {
        float d = 0.24f * min;
        return d / maxBubbleSize;
    }

    /**
     * E.g. shorter axis 500 and max size 10 give 60² / 10 = 360, so size 5 gives sqrt(1800) × 2 ≈
     * 85 pixels, and size 10 gives 120.
     */
    public static double calcScaleFactorBubbleArea(int min, double maxBubbleSize) {
        float d = 0.12f * min;
        return Math.pow(d, 2) / maxBubbleSize;
    }

    /**
     * In area mode, area grows linearly with size, so the diameter grows with its square root. In
     * width mode, the diameter is linear in size. Both are multiplied by the ratio and the zoom.
     */
    public static double calcBubbleDiameter(double originalSize, double bubbleSizeRatio, double scaleFactor,
            boolean isAreaBubbleSize, float zoomRatio) {
        double size = 0;
        if (isAreaBubbleSize) {
            size = Math.sqrt(originalSize * scaleFactor) * bubbleSizeRatio * 2 * zoomRatio;
        } else {
            size = bubbleSizeRatio * originalSize * scaleFactor * zoomRatio;
        }

        return size;
    }
}
