/*
 * Auto shape for spreadsheets that keeps its comment, group bounds, temporary visibility and
 * object position as properties of the base drawing shape.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;

import java.awt.Rectangle;

public class CVAutoShape extends AutoShape {

	@Override
	public IShape copy() {
		// The copy starts without the source's text component, object id and comment, while every
		// other property comes from the base copy.
		CVAutoShape src = (CVAutoShape) super.copy();

		src.removeObjectProperty(TEXT_COMPONENT);
		src.removeIntProperty(OBJ_ID);
		src.removeObjectProperty(CV_COMMENT);

		return src;
	}

	public final Rectangle getGroupBounds() {
		return (Rectangle) getObjectProperty(GROUP_BOUNDS);
	}

	public final Object getCVComment() {
		return getObjectProperty(CV_COMMENT);
	}

	public final void setCVComment(Object comment) {
		setObjectProperty(CV_COMMENT, comment);
	}

	public final boolean isTempVisible() {
		return getBooleanProperty(TEMP_VISIBLE);
	}

	public final void setTempVisible(boolean b) {
		setBooleanProperty(TEMP_VISIBLE, b);
	}

	public final int getObjectPos() {
		return getIntProperty(OBJECT_POS);
	}

	public final void setObjectPos(int pos) {
		setIntProperty(OBJECT_POS, pos);
	}
}
