/*
 * Specialises VmlExporter for comment drawings: each factory method maps one kind of shape to a
 * Calc VML model object. Only the generic shape path builds a CommentVmlShape, which receives the
 * comment and the fill and stroke relationship ids stored in this exporter.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVComment;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.export.VmlExporter;
import com.tf.drawing.vml.model.VmlGroup;
import com.tf.drawing.vml.model.VmlShapeObject;

public final class CommentVmlExporter extends VmlExporter {
	private CVComment comment;
	private String fillRId;
	private String strokeRId;

	public CommentVmlExporter(IShape shape, CVComment comment, 
			String fillRId, String strokeRId) {
		super(shape);
		
		this.comment = comment;
		this.fillRId = fillRId;
		this.strokeRId = strokeRId;
	}
	
	protected VmlShapeObject getLine(IShape shape) {
		return new CalcVmlLine(shape);
	}

	protected VmlShapeObject getRect(IShape shape) {
		return new CalcVmlRect(shape);
	}

	protected VmlShapeObject getRoundRect(IShape shape) {
		return new CalcVmlRoundRect(shape);
	}

	protected VmlShapeObject getOval(IShape shape) {
		return new CalcVmlOval(shape);
	}

	/**
	 * Lines, rectangles, ovals and groups are built from the shape alone; only this path passes
	 * the comment data on.
	 */
	protected VmlShapeObject getShape(IShape shape) {
		return new CommentVmlShape(shape, comment, fillRId, strokeRId);
	}
	
	protected VmlGroup getGroup(IShape shape) {
		return new CalcVmlGroup(shape);
	}
}
