package com.tf.calc.filter.xlsx.write;

import com.tf.common.imageutil.TFPicture;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of the package being written that holds picture parts (directly or in its children).
 */
public interface IImageHandler {

    /** Adds the picture exporters of this part and its children to the list. */
    void findImageExporter(List<ImageExporter> imageExporters);

    /** The exporter already writing the picture, or null; by default found among this part's. */
    default ImageExporter get(TFPicture tfPicture) {
        List<ImageExporter> exporters = new ArrayList<ImageExporter>();
        findImageExporter(exporters);
        for (ImageExporter exporter : exporters) {
            if (exporter.pic == tfPicture) {
                return exporter;
            }
        }
        return null;
    }
}
