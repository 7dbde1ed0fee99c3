/*
 * Collects a shape's 3D properties. On start, a Shape3DFormat is built from the sp3d element's z,
 * extrusionH and contourW attributes, each parsed as a long, and its prstMaterial name, then held
 * in the shared context. On end, that format goes to the current shape under spPr or to the text
 * body properties under bodyPr, and the context field is cleared.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Shape3DFormat;
import com.tf.drawing.TextBodyProperties;
import com.tf.drawing.TextFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class Sp3dAction extends ShowDrawingMLAction {

	public Sp3dAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[] {});

	}

	public final void start(String name, Attributes attrs) throws SAXException {
		// shape3D
		Shape3DFormat shape3D = new Shape3DFormat();

		if (attrs.getValue("z") != null) {
			shape3D.setShape3d_Z(Long.parseLong(attrs.getValue("z")));
		}
		if (attrs.getValue("extrusionH") != null) {
			shape3D.setExtrusion_H(Long.parseLong(attrs.getValue("extrusionH")));
		}
		if (attrs.getValue("contourW") != null) {
			shape3D.setContour_W(Long.parseLong(attrs.getValue("contourW")));
		}
		if (attrs.getValue("prstMaterial") != null) {
			shape3D.setPrstMaterial(attrs.getValue("prstMaterial"));
		}
		getDrawingMLContext().shape3dFormat = shape3D;

	}

	public final void end(String name) throws SAXException {
		String parentTag = getParentTag();
		Shape3DFormat shape3DFormat = getDrawingMLContext().shape3dFormat;
		if (parentTag.equals("spPr")) {
			getCurrentShape().setShape3DFormat(shape3DFormat);

		} else if (parentTag.equals("bodyPr")) {
			TextFormat textFormat = getDrawingMLContext().textFormat;
			// Existing text body properties are reused when the TextFormat defines them; otherwise
			// new ones are created and set, so earlier body settings survive.
			TextBodyProperties textBodyProps = null;
			if (textFormat.isDefined(TextFormat.TEXTBODY_PROPS)) {
				textBodyProps = textFormat.getTextBodyProps();
			} else {
				textBodyProps = new TextBodyProperties();
				textFormat.setTextBodyProps(textBodyProps);
			}
			textBodyProps.setShape3D(shape3DFormat);

		}
		// Cleared after attaching so the next sp3d starts without a leftover format; under other
		// parents the format is dropped unused.
		getDrawingMLContext().shape3dFormat = null;

	}

}
