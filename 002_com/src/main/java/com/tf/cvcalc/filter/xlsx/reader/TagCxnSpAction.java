package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.Rule;
import com.tf.drawing.SolverContainer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the tags which are in the cxnSp context.
 */
final class TagCxnSpAction extends TagAction {
	
	/**
	 * It creates a new {@link TagCxnSpAction} instance and sets the
	 * {@link DrawingMLSpreadsheetImporter} which is used by this instance,
	 * because this class always needs it.
	 * 
	 * @param drawingMLSpreadsheetImporter The {@link DrawingMLSpreadsheetImporter}
	 * which has to be set.
	 */
	TagCxnSpAction(DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter) {
		this.drawingMLSpreadsheetImporter = drawingMLSpreadsheetImporter;
	}

	/**
	 * {@inheritDoc}<br>
	 * It creates a new shape which is used by the {@link DrawingMLSpreadsheetImporter}.
	 * 
	 * @see TagAction#start(String, Attributes)
	 */
	public final void start(String tagName, Attributes attrList) throws SAXException {
		this.drawingMLSpreadsheetImporter.initShape(0);
	}

	/**
	 * {@inheritDoc}<br>
	 * It takes the {@link Rule.ConnectorRule} and sets the shape ID as its connector ID. After
	 * that it generates a new ID for the rule, sets it and adds the rule to the solver container
	 * of the sheet.
	 * 
	 * @see TagAction#end(String)
	 */
	public final void end(String localname) throws SAXException {
		// The XML id is mapped to the shape ID before the rule is added, so that shapes read later
		// can find this connector.
		this.drawingMLSpreadsheetImporter.idMap.put(this.drawingMLSpreadsheetImporter.property.id,
			this.drawingMLSpreadsheetImporter.shape.getShapeID()); 
		
		// The rule must already have been set by child tags; if it is null, this fails with a
		// NullPointerException.
		Rule.ConnectorRule connector = this.drawingMLSpreadsheetImporter.property.rule;
		connector.connectorID = this.drawingMLSpreadsheetImporter.shape.getShapeID();

		SolverContainer solverContainer = this.drawingMLSpreadsheetImporter.sheet.getSolverContainer();
		// The current lastRuleID is taken before it is increased, so each connector gets a
		// distinct rule ID.
		connector.setRuleID(solverContainer.lastRuleID);
		solverContainer.increaseLastRuleID();

		this.drawingMLSpreadsheetImporter.sheet.getSolverContainer().addRule(connector);
		// The rule is cleared so that the next connector does not reuse it.
		this.drawingMLSpreadsheetImporter.property.rule = null;
		this.drawingMLSpreadsheetImporter.applyContextsToShape();
	}
	
	/** The reference to the {@link DrawingMLSpreadsheetImporter} used by this class. */
	private final DrawingMLSpreadsheetImporter drawingMLSpreadsheetImporter;
}
