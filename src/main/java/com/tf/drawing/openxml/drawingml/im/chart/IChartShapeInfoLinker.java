package com.tf.drawing.openxml.drawingml.im.chart;

import com.tf.common.imageutil.TFPicture;

/**
 * What a chart image maker asks of the document holding a chart: the size of the chart's frame
 * and a place for the rendered picture.
 */
public interface IChartShapeInfoLinker {

    /**
     * Size of the chart's frame, in the unit the holding document uses.
     */
    public int getChartShapeWidth();

    public int getChartShapeHeight();

    /**
     * Adds the rendered chart picture to the document.
     */
    public void addImage(TFPicture picture);
}
