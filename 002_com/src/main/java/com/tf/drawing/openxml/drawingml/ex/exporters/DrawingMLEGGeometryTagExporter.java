/*
 * Writes the geometry choice of a shape by checking the runtime type of the wrapped object and
 * delegating to the matching exporter. The two supported choices are custom geometry and preset
 * geometry.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;

import java.io.Writer;

public class DrawingMLEGGeometryTagExporter extends DrawingMLGroupTypeTagExporter<DrawingMLEGGeometry> {

    public DrawingMLEGGeometryTagExporter(DrawingMLEGGeometry EGGeometry, String namespace) {
        super(EGGeometry, namespace);
    }

    /**
     * A custom geometry exporter receives this exporter's namespace, while the preset exporter is
     * built from the object alone. Any other type, including null, writes nothing.
     */
    @Override
    protected final void exportElements(Writer writer) {

        // The group wraps a single geometry object, and its class decides the branch.
        Object geometry = object.getObject();

        if (geometry instanceof DrawingMLCTCustomGeometry2D) {
            DrawingMLCTCustomGeometry2D custGeom = (DrawingMLCTCustomGeometry2D) geometry;
            String namespace = getNamespace();
            DrawingMLCTCustomGeometry2DTagExporter tagExporterGeometry = new DrawingMLCTCustomGeometry2DTagExporter(custGeom, namespace);
            tagExporterGeometry.export(writer);
        } else if (geometry instanceof DrawingMLCTPresetGeometry2D) {
            DrawingMLCTPresetGeometry2D preGeom = (DrawingMLCTPresetGeometry2D) geometry;
            String namespace = getNamespace();
            DrawingMLCTPresetGeometry2DTagExporter tagExporterGeometry = new DrawingMLCTPresetGeometry2DTagExporter(preGeom);
            tagExporterGeometry.export(writer);
        }
    }
}
