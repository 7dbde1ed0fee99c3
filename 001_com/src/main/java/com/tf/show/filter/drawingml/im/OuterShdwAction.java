/*
 * Reads an outer shadow element's attributes into a typed shadow model, then turns that model into
 * an OuterShadowFormat. Missing scale and skew values fall back to class defaults, and the
 * alignment gives the shadow origin. Distance and direction become an integer offset vector. When
 * the parent is an effect list, start stores the format there, and end later adds the color and
 * opacity that child elements left in the shared context. end clears the shared color whatever the
 * parent is.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.EffectList;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShadowAlignType;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class OuterShdwAction extends ShowDrawingMLAction {

	public OuterShdwAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[0]);
	}

	public void start(String ns, Attributes att) throws SAXException {
		// Each attribute is parsed only when present, so absent fields stay null and the
		// conversion below can choose a default for them.
		DrawingMLCTOuterShadowEffect oShdw = new DrawingMLCTOuterShadowEffect();
		if (att.getValue("blurRad") != null) {
			oShdw.blurRad = DrawingMLSTPositiveCoordinate.createObjectFromString(att.getValue("blurRad"));
		}
		if (att.getValue("dist") != null) {
			oShdw.dist = DrawingMLSTPositiveCoordinate.createObjectFromString(att.getValue("dist"));
		}
		if (att.getValue("dir") != null) {
			oShdw.dir = DrawingMLSTPositiveFixedAngle.createObjectFromString(att.getValue("dir"));
		}
		if (att.getValue("sx") != null) {
			oShdw.sx = DrawingMLSTPercentage.createObjectFromString(att.getValue("sx"));
		}
		if (att.getValue("sy") != null) {
			oShdw.sy = DrawingMLSTPercentage.createObjectFromString(att.getValue("sy"));
		}
		if (att.getValue("kx") != null) {
			oShdw.kx = DrawingMLSTFixedAngle.createObjectFromString(att.getValue("kx"));
		}
		if (att.getValue("ky") != null) {
			oShdw.ky = DrawingMLSTFixedAngle.createObjectFromString(att.getValue("ky"));
		}
		if (att.getValue("algn") != null) {
			oShdw.algn = att.getValue("algn");
		}
		if (att.getValue("rotWithShape") != null) {
			oShdw.rotWithShape = stringToBoolean(att.getValue("rotWithShape"));
		}
		OuterShadowFormat oFmt = new OuterShadowFormat();
		// The element's presence alone turns the shadow on, whatever attributes it carries.
		oFmt.setShadowed(true);
		// A missing sx or sy falls back to DEFAULT_SHADOW_SCALE, and a missing kx or ky to
		// DEFAULT_SHADOW_SKEW, so scale and skew are always set.
		if (oShdw.getSx() != null) {
			oFmt.setHorizontalScale(oShdw.getSx().getFloatValue());
		} else {
			oFmt.setHorizontalScale(DEFAULT_SHADOW_SCALE.floatValue());
		}
		if (oShdw.getSy() != null) {
			oFmt.setVerticalScale(oShdw.getSy().getFloatValue());
		} else {
			oFmt.setVerticalScale(DEFAULT_SHADOW_SCALE.floatValue());
		}
		if (oShdw.getKx() != null) {
			oFmt.setHorizontalSkew(oShdw.getKx().value.getValueInDegree());
		} else {
			oFmt.setHorizontalSkew(DEFAULT_SHADOW_SKEW);
		}
		if (oShdw.getKy() != null) {
			oFmt.setVerticalSkew(oShdw.getKy().value.getValueInDegree());
		} else {
			oFmt.setVerticalSkew(DEFAULT_SHADOW_SKEW);
		}
		// Blur radius and rotate-with-shape are set only when given; otherwise the format keeps
		// what its constructor left.
		if (oShdw.getBlurRad() != null) {
			oFmt.setShadowRadius(oShdw.getBlurRad().value);
		}
		if (oShdw.getRotWithShape() != null) {
			oFmt.setRotateWithShape(oShdw.getRotWithShape());
		}
		double xAlign, yAlign;
		// bottom alignment unless "algn" is given
		ShadowAlignType algn = ShadowAlignType.fromString("b");
		if (oShdw.getAlgn() != null) {
			algn = ShadowAlignType.fromString(oShdw.getAlgn());
		}
		// The alignment's offset factors become the shadow's origin, so the default "b" still sets
		// an origin when no algn attribute exists.
		xAlign = algn.getOffsetFactorX();
		yAlign = algn.getOffsetFactorY();

		oFmt.setOriginX(xAlign);
		oFmt.setOriginY(yAlign);


		// Distance and direction start from the defaults so an offset is computed even without
		// attributes, but setDistance and setDirection are called only for values the element
		// actually gives.
		Long dist = DEFAULT_SHADOW_DISTANCE;
		Double dir = DEFAULT_SHADOW_DIRECTION;
		if (oShdw.getDist() != null) {
			dist = oShdw.getDist().value;
			oFmt.setDistance(dist.longValue());
		}
		if (oShdw.getDir() != null) {
			dir = oShdw.getDir().value.getValueInDegree();
			oFmt.setDirection(dir);
		}
		// convert distance and direction to an offset vector
		if (dist != null && dir != null) {
			// The direction is in degrees and converted to radians; for example dist 100 and dir
			// 90 give x = 100·cos(π/2), a tiny fraction that the int cast truncates to 0, and y =
			// 100.
			double x = dist * Math.cos(dir * Math.PI / 180);
			double y = dist * Math.sin(dir * Math.PI / 180);
			oFmt.setOffsetX((int)x);
			oFmt.setOffsetY((int)y);
		}

		// Under any other parent the computed format is not stored.
		if (getParentTag().equals("effectLst")) {
			getDrawingMLContext().effectList.setOuterShadowFormat(oFmt);
		}
	}

	public void end(String ns) throws SAXException {
		if (getParentTag().equals("effectLst")) {
			DrawingMLMSOColor color = getDrawingMLContext().color;
			// end reads back the format that start stored under OUTER_SHADOW_FORMAT; opacity
			// divides the context alpha by 255.0, so 255 gives 1.0 and 128 about 0.50.
			OuterShadowFormat oFmt = (OuterShadowFormat)getDrawingMLContext().effectList.getOwnValue(EffectList.OUTER_SHADOW_FORMAT);
			oFmt.setColor(color);
			oFmt.setOpacity(getDrawingMLContext().getResultAlpha() / 255.0);
		}

		// The color is cleared whatever the parent is, so a color read inside this shadow is not
		// carried into the next element.
		getDrawingMLContext().color = null;
	}
}
