/*
 * Builds 3D scene settings. On start, a fresh Scene3DFormat is placed in the shared context for
 * nested elements such as rot to fill. On end, that format is attached to the owner named by the
 * parent tag, and the context field is cleared.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Scene3DFormat;
import com.tf.drawing.TextBodyProperties;
import com.tf.drawing.TextFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class Scene3dAction extends ShowDrawingMLAction {

	public Scene3dAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[] {});

	}

	public final void start(String name, Attributes attrs) throws SAXException {
		// scene3D
		getDrawingMLContext().scene3dFormat = new Scene3DFormat();

	}

	public final void end(String name) throws SAXException {

		String parentTag = getParentTag();
		Scene3DFormat scene3DFormat = getDrawingMLContext().scene3dFormat;
		// Under spPr the scene goes to the current shape. Under bodyPr it goes on the text body
		// properties, which are created and registered on the TextFormat if not yet defined. Any
		// other parent drops it.
		if (parentTag.equals("spPr")) {
			getCurrentShape().setScene3DFormat(scene3DFormat);

		} else if (parentTag.equals("bodyPr")) {
			TextFormat textFormat = getDrawingMLContext().textFormat;
			TextBodyProperties textBodyProps = null;
			if (textFormat.isDefined(TextFormat.TEXTBODY_PROPS)) {
				textBodyProps = textFormat.getTextBodyProps();
			} else {
				textBodyProps = new TextBodyProperties();
				textFormat.setTextBodyProps(textBodyProps);
			}
			textBodyProps.setScene3D(scene3DFormat);

		}
		// Clearing the field keeps this scene's format from carrying over to a later element.
		getDrawingMLContext().scene3dFormat = null;
	}

}
