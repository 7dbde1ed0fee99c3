package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;
import com.tf.drawing.openxml.drawingml.ex.exporters.DrawingMLEGGeometryTagExporter;

/**
 * <a:pathLst><a:path w="지름" h="지름"><a:moveTo/><a:lnTo/><a:arcTo/><a:close/></a:path></a:pathLst>
 * 혹은
 * <a:custGeom>
 * 	<a:avLst/>
 * 	<a:gdLst/>
 * 	<a:ahLst/>
 * 	<a:cxnLst/>
 * 	<a:rect l="t, w" t="t.h" r="" b=""/>
 * 	<a:pathLst>
 * 		<a:path w="21600" h="21600">
 * ...
 */
public final class CalcDrawingMLEGGeometryTagExporter extends DrawingMLEGGeometryTagExporter {

	/**
	 * Adds no behaviour of its own; it exists so that Calc code can name a Calc-specific geometry
	 * exporter.
	 */
	public CalcDrawingMLEGGeometryTagExporter(DrawingMLEGGeometry object, String prefix) {
		super(object, prefix);
	}
}
