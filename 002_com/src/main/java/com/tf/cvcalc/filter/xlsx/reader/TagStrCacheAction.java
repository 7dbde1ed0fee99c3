/*
 * When the importer reports another module support, this resets the series title reference or the
 * category reference of the last series in chartDoc to refType 1 with no formula.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.AIRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagStrCacheAction extends TagAction {

	/** The DrawingML chart importer */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * Constructs a new TagStrCacheAction.
	 *
	 * @param drawingMLChartImporter the DrawingML chart importer to set
	 */
	TagStrCacheAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	
	@Override
	public final void start(String uri, Attributes attrs) throws SAXException {

		if (drawingMLChartImporter.isAnotherModuleSupported()) {
			// Both branches take the last series in chartDoc, so the series being read must
			// already have been added.
			AIRec aiRef = null;
			// either series title or category
			if (drawingMLChartImporter.getAncestor().equals("tx")) {
				// series title
				if (drawingMLChartImporter.trace.size() > 4
						&& drawingMLChartImporter.trace.get(
								drawingMLChartImporter.trace.size() - 4)
								.equals("ser")) {
					// The trace must hold more than four entries, and the entry four from its end
					// must be "ser". A tx outside a series therefore leaves aiRef null and nothing
					// changes.
					aiRef = drawingMLChartImporter.chartDoc.getDataSeriesAt(
							drawingMLChartImporter.chartDoc
									.getDataSeriesCount() - 1).seriesTitleAIRec;
				}
			} else if (drawingMLChartImporter.getAncestor().equals("cat")
					|| drawingMLChartImporter.getAncestor().equals("xVal")) {
				// category
				aiRef = drawingMLChartImporter.chartDoc.getDataSeriesAt(
						drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesCategoryAIRec;
			}

			// Example: with currentChartType 5 and ancestor "xVal", the reference is left alone.
			// Type 5 under "cat", or any other type under "xVal", gets refType 1 and a null
			// formula.
			if (aiRef != null
					&& ((drawingMLChartImporter.axisInformation.currentChartType != 11 && drawingMLChartImporter.axisInformation.currentChartType != 5) || !drawingMLChartImporter.getAncestor().equals("xVal"))
					) {
				// The formula is cleared along with the type change, so a formula read earlier for
				// this reference is dropped.
				aiRef.refType = 1;
				aiRef.setFormula(null);
			}
		}
	}

}
