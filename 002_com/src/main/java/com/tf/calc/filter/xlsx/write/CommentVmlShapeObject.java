/*
 * Base class for comment VML shapes. The constructor registers a Path, a CommentTextBox and a
 * ClientData as child elements, in that order, and sets the fill and stroke relationship ids.
 * exportXML(boolean) writes the opening tag, the core and shape attributes when asked, and any
 * subclass attribute, then each child's VML in the order the children were added.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.CVComment;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.CoreAttrs;
import com.tf.drawing.vml.model.ShapeElement;
import com.tf.drawing.vml.model.VmlShapeObject;

public class CommentVmlShapeObject extends VmlShapeObject {
	public CommentVmlShapeObject(IShape shape, CVComment comment, String fillRId, String strokeRId) {
		super(shape);
		
		// Path element 추가
		addShapeElement(new Path());
		
		// textbox 저장
		addShapeElement(new CommentTextBox(shape));
		
		//ClientData
		addShapeElement(new ClientData(shape, comment));
		
		// fill & stroke 의 rId 지정
		getFill().setRId(fillRId);
		getStroke().setRId(strokeRId);
	}

	/**
	 * Final and null, so exportXML never adds a client attribute or client element for this class
	 * or its subclasses.
	 */
	protected final String getClientAttribute() {
		return null;
	}

	protected final String getClientElement() {
		return null;
	}

	/**
	 * xmlExport
	 * 
	 * @return stringbuffer
	 */
	public final String exportXML(boolean dispatch) {
		StringBuffer b = new StringBuffer();
		b.append("\n<" + tag);

		// attribute
		if (dispatch) {
            b.append(getCoreAttrsExceptCoordinate(getCoreAttrs()));
            b.append(getShapeAttrs().toVml());
		}
		// for alternate
		if (getAttribute() != null)
			b.append(" " + getAttribute());
		if (getClientAttribute() != null)
			b.append(" " + getClientAttribute());

		b.append(">");

		ShapeElement[] se = getShapeElements();
		for (int i = 0; i < se.length; i++) {
			String element = se[i].toVml();
			// Children that return null from toVml are left out.
			if (element != null) {
				b.append("\n" + element);
			}
		}
		if (getClientElement() != null)
			b.append("\n" + getClientElement());
		b.append("\n</" + tag + ">");

		return b.toString();
	}

	protected String getAttribute() {
		return null;
	}

	/**
	 * Writes the core attributes except the coordinate ones; each present field becomes its own
	 * attribute.
	 */
	static private String getCoreAttrsExceptCoordinate(CoreAttrs core)
	{
		StringBuffer b = new StringBuffer();
		if (core._id != null)
			b.append(" id=\""+core._id+"\"");
		if (core.getClass() != null)
			b.append(" class=\""+core.getClass()+"\"");

		if (core._title != null)
			b.append(" title=\""+core._title+"\"");

		if (core._href != null)
			b.append(" href=\""+core._href+"\"");

		if (core._target != null)
			b.append(" target=\""+core._target+"\"");

		if (core._alt != null)
			b.append(" alt=\""+core._alt+"\"");

		if (core._style != null)
			b.append(" style=\"" + core._style.toVml() + "\"");

		//--------------------------------------------------------

		if (core._wrapCoords != null && core._wrapCoords.length != 0)
		{
			b.append(" wrapCoords=\"");
			for (int i=0;i<core._wrapCoords.length;i++)
				b.append(core._wrapCoords[i].x + " " + core._wrapCoords[i].y + " ");
			b.append("\"");
		}

		//------------------------------------------------------------
		return b.toString();
	}
}
