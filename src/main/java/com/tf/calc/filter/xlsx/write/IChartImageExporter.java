package com.tf.calc.filter.xlsx.write;

import com.tf.common.imageutil.TFPicture;

/**
 * A chart part that can hold pictures (fills of chart elements): it writes the picture's
 * reference and gives the relationship id of the picture last written.
 */
public interface IChartImageExporter {

    /** The relationship id of the picture written last. */
    int getRID();

    /** Writes the element that refers to the picture (adding its part when needed). */
    void writeImageElement(TFPicture picture);
}
