package com.tf.calc.filter.xlsx.write;

import com.tf.common.imageutil.TFPicture;

import java.util.List;

/**
 * An exporter that has image parts among its children (directly or further down).
 */
public interface IImageHandler {

    /** @return the exporter of the picture, or null if none was made for it */
    ImageExporter get(TFPicture pic);

    /** Adds the image exporters of this exporter and its children to the list. */
    void findImageExporter(List<ImageExporter> imgList);
}
