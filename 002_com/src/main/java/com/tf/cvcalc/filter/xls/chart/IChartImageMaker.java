/*
 * Contract for building a chart picture from a chart shape and its client bounds.
 */
package com.tf.cvcalc.filter.xls.chart;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.IClientBounds;

public interface IChartImageMaker {
    TFPicture makeChartImage(CVHostControlShape chartShape,IClientBounds clientBounds);
}
