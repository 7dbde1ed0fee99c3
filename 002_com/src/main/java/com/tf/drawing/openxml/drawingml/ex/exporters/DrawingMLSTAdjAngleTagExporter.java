/*
 * Writes an ST_AdjAngle value as text, either a numeric angle or the name of a geometry guide.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;

import java.io.Writer;

/**
 *  ST_AdjAngle exporter
 *  <xsd:simpleType
		name="ST_AdjAngle">
		<xsd:restriction
			base="xsd:string">
			<xsd:pattern
				value="([-+]?\d+|[-+]?gd\S?\d+?)" />
		</xsd:restriction>
	</xsd:simpleType>
 */
public final class DrawingMLSTAdjAngleTagExporter extends DrawingMLSimpleTypeTagExporter<DrawingMLSTAdjAngle> {

    public DrawingMLSTAdjAngleTagExporter(DrawingMLSTAdjAngle object) {
        super(object);
    }

    /**
     * Each non-null part is written in turn, angle first; when both are null nothing is written.
     */
    @Override
    final public void exportContents(Writer writer){

        if(object.angle != null){
            exportContent(writer, object.angle.getValue());
        }
        if(object.geomGuideName != null){
            exportContent(writer,object.geomGuideName);
        }
    }
}
