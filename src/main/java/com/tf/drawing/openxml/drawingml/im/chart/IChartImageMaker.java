package com.tf.drawing.openxml.drawingml.im.chart;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.CachedZipFile;

/**
 * Renders a DrawingML chart part to a picture for the document holding the chart. The renderer
 * differs between hosts, so it is looked up at run time.
 */
public interface IChartImageMaker {

    /**
     * Reads the chart part from the archive, renders it with the theme and hands the picture to
     * the linker.
     */
    public void makeChartImage(CachedZipFile archive, String chartPartName, IDrawingMLThemeCore theme,
            IChartShapeInfoLinker linker);
}
