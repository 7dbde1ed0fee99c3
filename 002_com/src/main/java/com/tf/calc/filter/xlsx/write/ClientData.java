package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.ShapeElement;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.util.CVUnitConverter;

/**
 * ObjectType, Anchor 객체를 담고 있다.
 * <h4>엑셀 이미지 관련 ClientData Class</h4>
 * 	ClientData Class는 VML을 그리기 위해서 기본적인 정보들을 가지고 있습니다.
 * <ul>
 * 	<li>AutoFill 의 기본값이 "False" 로 나옴</li>
 * 	<li>MoveWithCells, SizeWithCells 가 "False" 인 경우 Tag를 별도로 지정해 줌</li>
 * 	<li>AutoFill, MoveWithCells, SizeWithCells의 값이 true일 경우 값을 가지지 않고 True를 나타내는 태그만 가짐</li>
 * </ul>
 *
*/
public final class ClientData implements ShapeElement {
	/**
	 * ObjectType을 알려준다. 메모인지 아닌지를 판별 가능
	 *
	*/
	private String objectType = "Note";

	/**
	 *
	 * 여기서는 true로 대응되는 엘리먼트가 있으면 무조건 안의 값을 true로 만들어 준다.
	 *
	*/
	private boolean moveWithCells = true;

	/**
	 *
	 * 여기서는 true로 대응되는 엘리먼트가 있으면 무조건 안의 값을 true로 만들어 준다.
	*/
	private boolean sizeWithCells = true;

	/**
	 * leftColumn을 알려준다. 없으면 0
	*/	
	private int leftColumn;
	
	/**
	 * leftOffset을 알려준다. 없으면 0
	*/	
	private int leftOffset;

	/**
	 * topRow을 알려준다. 없으면 0
	*/	
	private int topRow;
	
	/**
	 * topOffset을 알려준다. 없으면 0
	*/	
	private int topOffset;

	/**
	 * rightColumn을 알려준다. 없으면 0
	*/	
	private int rightColumn;
	
	/**
	 * rightOffset을 알려준다. 없으면 0
	*/	
	private int rightOffset;

	/**
	 * bottomRow을 알려준다. 없으면 0
	*/	
	private int bottomRow;
	
	/**
	 * bottomOffset을 알려준다. 없으면 0
	*/	
	private int bottomOffset;

	/**
	 * 가로 정렬 방법
	*/
	private String textHAlign;

	/**
	 * 세로 정렬 방법
	*/
	private String textVAlign;

	/**
	 * 자동 채우기 여부
	*/
	private boolean autoFill;

	/**
	 * row
	*/
	private int row;

	/**
	 * col
	*/
	private int col;

	/**
	 * 항상 표시
	*/
	private boolean isVisible;

	/**
	 * Creates a new instance of ClientData
	 *
	 * @param shape
	 * @param comment
	 */
	public ClientData(IShape shape, CVComment comment) {
		// bounds 값 구하기
		CVRCBounds rcBounds = ((CVShapeBounds) shape.getBounds()).getRcBounds(); //	bounds rc 값 구하기
		// The anchor keeps cell indices as they are but turns the twip offsets into pixels, so the
		// eight values are column, pixel offset, row, pixel offset for each corner.
		this.leftColumn = rcBounds.col1;
		this.leftOffset = CVUnitConverter.twipToPixel(rcBounds.colOffset1);
		this.topRow = rcBounds.row1;
		this.topOffset = CVUnitConverter.twipToPixel(rcBounds.rowOffset1);
		this.rightColumn = rcBounds.col2;
		this.rightOffset = CVUnitConverter.twipToPixel(rcBounds.colOffset2);
		this.bottomRow = rcBounds.row2;
		this.bottomOffset = CVUnitConverter.twipToPixel(rcBounds.rowOffset2);

		// ClientData
		IClientTextbox ctb = shape.getClientTextbox();
		// textalign
		if (ctb != null) {
			// Assumes every client textbox on a comment shape is a CVTextObject; any other
			// implementation fails this cast.
			CVTextObject cto = (CVTextObject) ctb;
			this.textHAlign = XlsxWriteUtil.getHAlignStr(cto.getAlcH());
			this.textVAlign = XlsxWriteUtil.getVAlignStr(cto.getAlcV());
		}
		// Always false, so toVml always writes an explicit False AutoFill element.
		this.autoFill = false;
		this.row = comment.row;
		this.col = comment.col;
		// doNotHide decides whether the Visible marker is written, so the comment shows without
		// hovering.
		this.isVisible = comment.doNotHide;
	}

	/**
	 * x:ClientData 엘리먼트를 VML 문자열로 만든다.
	 *
	 * @see com.tf.drawing.vml.model.ShapeElement#toVml()
	 */
	public final String toVml() {
		StringBuffer b = new StringBuffer();
		b.append("<x:ClientData");
		b.append(" ObjectType=\""+objectType+"\"");
		b.append(">\n");

		// A true flag is written as an empty tag and false as an element holding False;
		// moveWithCells and sizeWithCells start true and the constructor never changes them.
		if (this.moveWithCells) {
			b.append("<x:MoveWithCells/>\n");
		} else {
			b.append("<x:MoveWithCells>False</x:MoveWithCells>\n");
		}

		if (this.sizeWithCells) {
			b.append("<x:sizeWithCells/>\n");
		} else {
			b.append("<x:sizeWithCells>False</x:sizeWithCells>\n");
		}

		b.append("<x:Anchor>");
		b.append(this.leftColumn + ", " +
				this.leftOffset + ", " +
				this.topRow + ", " +
				this.topOffset + ", " +
				this.rightColumn + ", " +
				this.rightOffset + ", " +
				this.bottomRow + ", " +
				this.bottomOffset);
		b.append("</x:Anchor>\n");

		// Left and top are left out as the default alignments; a null alignment (no client
		// textbox) writes nothing.
		if (textHAlign != null && !this.textHAlign.equalsIgnoreCase("left")) {
			b.append("<x:TextHAlign>"+this.textHAlign+"</x:TextHAlign>");
		}

		if (this.textVAlign != null && !this.textVAlign.equalsIgnoreCase("top")) {
			b.append("<x:TextVAlign>"+this.textVAlign+"</x:TextVAlign>\n");
		}

		if (this.autoFill) {
			b.append("<x:AutoFill/>\n");
		} else {
			b.append("<x:AutoFill>False</x:AutoFill>\n");
		}

		b.append("<x:Row>" + row + "</x:Row>\n");
		b.append("<x:Column>" + col + "</x:Column>\n");

		if (isVisible) {
			b.append("<x:Visible/>");
		}

		b.append("</x:ClientData>");
		// The buffer always opens with the ObjectType attribute and children, so it never equals
		// the bare tag and null is never returned here.
		return b.toString().equals("<x:ClientData/>")? null : b.toString();
	}
}
