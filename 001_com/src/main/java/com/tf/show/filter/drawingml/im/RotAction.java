/*
 * Handles a rotation element in the DrawingML import. It reads the lat, lon and rev attributes as
 * integers. Each one is stored on the shared Scene3DFormat as light rig or camera rotation,
 * depending on the enclosing tag.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Scene3DFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class RotAction extends ShowDrawingMLAction {

	public RotAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[] {});

	}

	public final void start(String name, Attributes attrs) throws SAXException {
		// Scene3dAction.start places this format in the context and Scene3dAction.end sets it back
		// to null.
		Scene3DFormat scene3dFormat = getDrawingMLContext().scene3dFormat;

		String parentTag = getParentTag();		
		if (attrs.getValue("lat") != null) {
			int lat = Integer.parseInt(attrs.getValue("lat"));
			// A parent other than lightRig or camera parses the value but stores it nowhere.
			if (parentTag.equals("lightRig")) {
				scene3dFormat.setLightRigRotLat(lat);
			} else if (parentTag.equals("camera")) {
				scene3dFormat.setCameraRotLat(lat);
			}
		}
		if (attrs.getValue("lon") != null) {
			int lon = Integer.parseInt(attrs.getValue("lon"));
			if (parentTag.equals("lightRig")) {
				scene3dFormat.setLightRigRotLon(lon);
			} else if (parentTag.equals("camera")) {
				scene3dFormat.setCameraRotLon(lon);
			}
		}
		if (attrs.getValue("rev") != null) {
			int rev = Integer.parseInt(attrs.getValue("rev"));
			if (parentTag.equals("lightRig")) {
				scene3dFormat.setLightRigRotRev(rev);
			} else if (parentTag.equals("camera")) {
				scene3dFormat.setCameraRotRev(rev);
			}
		}
	}

}
