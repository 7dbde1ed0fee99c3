/*
 * Fills a VML StyleAttribute from a shape's bounds, position format, extra format and text format.
 * Child shapes get integer width, height, left and top taken straight from the bounds. Top-level
 * shapes get width_point, height_point, margin_left and margin_top computed through Converter.
 * Alignment and relative-anchor codes become keyword strings, the z-index comes from the shape's
 * place in its container list, and wrap mode 2 sets mso_wrap_style to none. A position or extra
 * format that is null or constant is replaced by a new default object.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.vml.model.StyleAttribute;
import com.tf.write.util.Converter;

import java.awt.Rectangle;

/**
 * 도형 정보로부터 VML style 속성을 설정한다.
 */
public final class WriteStyleAttribute {
	
	public static void initStyleAttribute(final IShape shape, StyleAttribute styleAttr) {
		PositionFormat posFmt = shape.getPositionFormat();
		if(posFmt == null || posFmt.isConstant()) posFmt = new PositionFormat();
		
		ExtraFormat extfmt = shape.getExtraFormat();
		if(extfmt == null || extfmt.isConstant()) extfmt = new ExtraFormat();
		
		TextFormat textfmt = shape.getTextFormat();
		if(extfmt == null || extfmt.isConstant()) extfmt = new ExtraFormat();

		Rectangle rect = WriteVmlUtil.getBounds(shape);
		
		// For child shapes the float bounds are cast to int, so fractional parts are dropped.
		if (shape.isChild()) {
			float width  = (float)rect.getWidth();
			float height = (float)rect.getHeight();
			styleAttr.width = (int)width;
			styleAttr.height = (int)height;
		} else {
			float width  = (float)rect.getWidth();
			float height = (float)rect.getHeight();
			
			styleAttr.width_point = Converter.convert(0,  width,  1);
			styleAttr.height_point = Converter.convert(0, height, 1);
		}
		
		// 절대위치일때 (or HasParent)
		if(shape.isChild() || extfmt.isPositionAbsolute()) {
			styleAttr.position = "absolute";
		}

		rect = WriteVmlUtil.getBounds(shape);
		if (shape.isChild()) {
			float left  = (float)rect.getX();
			float top   = (float)rect.getY();
			styleAttr.left = (int)left;
			styleAttr.top = (int)top;
		} else {
			float left  = (float)rect.getX();
			float top   = (float)rect.getY();
			
			styleAttr.margin_left = Converter.convert(0,  left,  1);
			styleAttr.margin_top = Converter.convert(0, top, 1);
		}
		

		// 1. office:mso-position-horizontal
		switch (posFmt.getPostionHorizontal()) {
		case 0:
			styleAttr.mso_position_horizontal = "absolute";
			break;
		case 1:
			styleAttr.mso_position_horizontal = "left";
			break;
		case 2:
			styleAttr.mso_position_horizontal = "center";
			break;
		case 3:
			styleAttr.mso_position_horizontal = "right";
			break;
		case 4:
			styleAttr.mso_position_horizontal = "inside";
			break;
		case 5:
			styleAttr.mso_position_horizontal = "outside";
			break;
		}
		
		// 2. office:mso-position-vertical
		switch (posFmt.getPositionVertical()) {
		case 0:
			styleAttr.mso_position_vertical = "absolute";
			break;
		case 1:
			styleAttr.mso_position_vertical = "top";
			break;
		case 2:
			styleAttr.mso_position_vertical = "center";
			break;
		case 3:
			styleAttr.mso_position_vertical = "bottom";
			break;
		case 4:
			styleAttr.mso_position_vertical = "inside";
			break;
		case 5:
			styleAttr.mso_position_vertical = "outside";
			break;
		}
		
		// 3. office:mso-position-horizontal-relative
		switch (posFmt.getPositionHorizontalRelative()) {
		// Only codes 0, 1 and 3 are mapped; code 2 and any other code leave the relative value
		// unchanged.
		case 0:
			styleAttr.mso_position_horizontal_relative = "margin"; break;
		case 1:
			styleAttr.mso_position_horizontal_relative = "page"; break;
		case 3:
			styleAttr.mso_position_horizontal_relative = "char"; break;
		}
		// 4. office:mso-position_vertical-relative
		switch (posFmt.getPositionVerticalRelative()) {
		case 0:
			styleAttr.mso_position_vertical_relative = "margin"; break;
		case 1:
			styleAttr.mso_position_vertical_relative = "page"; break;
		case 3:
			styleAttr.mso_position_vertical_relative = "line"; break;
		}

	   // 5. Z-index
        if (extfmt.isBelowText()) {
            IShapeList container = shape.getContainer().getShapeList();
            final int zIndex = (-(container.size() - container.indexOf(shape)));

            styleAttr.z_index = zIndex;
        } else {
            styleAttr.z_index = shape.getContainer().getShapeList().indexOf(shape) + 2;
        }
        
        // 6. mso-wrap-style
        int wrapType = textfmt.getWrapMode();
        // Wrap modes -1 and 0, and any mode other than 2, leave mso_wrap_style unset.
        if (wrapType != -1) {
            switch (wrapType) {
            case 0:
            	break;
            case 2:
            	styleAttr.mso_wrap_style = "none";
                break;
            }
        }
	}
}
