/*
 * Models a comment shape as a v:shape element. The constructor gives it an absolutely positioned
 * style whose margins, width and height come from the shape's row/column anchor: sheet pixel
 * positions are computed from the anchor and converted to points. exportXML puts a matching
 * shapetype definition in front of the shape XML for most shape types.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.StyleAttribute;
import com.tf.drawing.vml.parser.XML;
import com.tf.spreadsheet.doc.util.CVUnitConverter;

/**
 * VML Shape tag에 관한 객체 <br>
 */
public final class CommentVmlShape extends CommentVmlShapeObject {
	//vml:shape
	protected String _adj;
	protected String _path;
	protected String _type;

	/**
	 * Object 로부터 데이터를 읽어서 데이터를 조립
	 * 
	 * @param shape
	 *            IShape
	 */
	public CommentVmlShape(IShape shape, CVComment comment, String fillRId, String strokeRId) {
		super(shape, comment, fillRId, strokeRId);

		tag = XML.Tag.v_shape;

		// The container must be a CVSheet; calcX and calcY use it to turn column and row anchors
		// into pixel positions.
		CVSheet sheet = (CVSheet) this.shape.getContainer();
		StyleAttribute sa = getStyleAttr();
		sa.position = "absolute";

		// bounds 값 구하기
		CVRCBounds rc = ((CVShapeBounds) shape.getBounds()).getRcBounds(); //	bounds rc 값 구하기
		// Measuring from column and row 0 at zoom 1.0 gives the absolute position of the top-left
		// anchor on the sheet.
		float left = (float)CVUnitConverter.pointFromPixel(CVShapeBounds.calcX(0, rc.col1, rc.colOffset1, sheet, 1.0f), false);
		float top = (float)CVUnitConverter.pointFromPixel(CVShapeBounds.calcY(0, rc.row1, rc.rowOffset1, sheet, 1.0f), false);
		
		sa.margin_left = left;
		sa.margin_top = top;
		// Width and height are differences between the two corner positions, e.g. corner x values
		// of 200 px and 80 px give 120 px before conversion to points.
		sa.width_point = CVUnitConverter.pointFromPixel(CVShapeBounds.calcX(0, rc.col2, rc.colOffset2, sheet, 1.0f)
				- CVShapeBounds.calcX(0, rc.col1, rc.colOffset1, sheet, 1.0f), false);
		sa.height_point = CVUnitConverter.pointFromPixel(CVShapeBounds.calcY(0, rc.row2, rc.rowOffset2, sheet, 1.0f)
				- CVShapeBounds.calcY(0, rc.row1, rc.rowOffset1, sheet, 1.0f), false);
		
		sa.visibility = shape.isHidden() ? "hidden" : "visible";
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "[Shape:" + getString() + "\n" + "type=" + _type + "," + "adj="
				+ _adj + "," + "path=" + _path + "]";
	}

	//////////////////////////////// export 처리 시작 ////////////////////////////////

	/**
	 * getAttribute
	 * 
	 * @return String
	 */
	protected String getAttribute() {
		StringBuffer b = new StringBuffer();

		// The type attribute points to a shapetype id formed from the numeric shape type; type 0
		// writes none.
		if (shape.getShapeType() != 0) {
			b.append(" type=\"#_x0000_t" + shape.getShapeType() + "\"");
		}

		return b.toString();
	}

	/**
	 * exportDefaultValues
	 * 
	 * @return boolean
	 */
	public boolean exportDefaultValues() {
		return true;
	}

	/**
	 * exportXML
	 * 
	 * @return toString()
	 */
	public String exportXML() {
		//shapetype에 값을 처리하기 위해서
		String shapeXML = "";
		// Only a defined shape type other than 0 or 5 gets a CommentVmlShapeType written ahead of
		// the shape.
		if (this.shape.isDefined(IShape.SHAPE_TYPE)) {
			if ((this.shape.getShapeType() != 0)
					&& (this.shape.getShapeType() != 5)) {
		
				CommentVmlShapeType ch = new CommentVmlShapeType(this.shape);
				shapeXML = ch.exportXML(false);
			}
		}

		return shapeXML + super.exportXML();
	}
	//////////////////////////////// export 관련 메소드 끝 ////////////////////////////////
}
