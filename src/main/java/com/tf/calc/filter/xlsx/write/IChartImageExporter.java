package com.tf.calc.filter.xlsx.write;

import com.tf.common.imageutil.TFPicture;

/**
 * A chart part that can hold pictures (texture and picture fills of its elements) as image parts
 * of its own.
 */
public interface IChartImageExporter {

    /** Makes the image part of the picture and its relationship (see {@link #getRID()}). */
    void writeImageElement(TFPicture pic);

    /** @return the number of the relationship id made last, e.g. 2 for "rId2" */
    int getRID();
}
