/*
 * Declares one method that receives a caller-supplied list of drawing exporters.
 */
package com.tf.calc.filter.xlsx.write;

import java.util.List;

public interface IDrawingExporter {
        public void findDrawingExporter(List<IDrawingExporter> exporters);
}
