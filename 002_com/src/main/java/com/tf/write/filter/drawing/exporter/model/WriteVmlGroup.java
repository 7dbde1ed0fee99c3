/*
 * Builds a VML group: its style is filled by WriteStyleAttribute, its coordinate origin and size
 * are then derived from that style, and its client element markup comes from WriteClientElement.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.VmlGroup;

import java.awt.Dimension;
import java.awt.Point;

/**
 * VML 생성을 위한 group 클래스
 */
public final class WriteVmlGroup extends VmlGroup{
    /** client element */
	private WriteClientElement clientElement;
	
	public WriteVmlGroup(IShape shape) {
		super(shape);
		
		WriteStyleAttribute.initStyleAttribute(this.shape, getStyleAttr());

		if (!this.shape.isChild()) {
            // This must run after initStyleAttribute. Top-level groups scale margins and point
            // sizes by 20; a zero width or height falls back to 100, so a 0 by 40 group gets a
            // coordsize of 2000 by 800.
            getCoreAttrs()._coordOrigin = new Point((int) (getStyleAttr().margin_left * 20f), (int) (getStyleAttr().margin_top * 20f));

            // width_point 및 height_point가 0인 경우 100을 사용한다.
            int svgWidth = (int) getStyleAttr().width_point;
            int svgHeight = (int) getStyleAttr().height_point;
            
            int _width = (svgWidth == 0)? 100 : svgWidth;
            int _height = (svgHeight == 0)? 100 : svgHeight;
            
            getCoreAttrs()._coordSize = new Dimension(_width*20, _height*20);
		} else {
			// Child groups use the integer style position and size directly as their coordinate
			// space.
			getCoreAttrs()._coordOrigin = new Point(getStyleAttr().left, getStyleAttr().top);
			getCoreAttrs()._coordSize = new Dimension(getStyleAttr().width, getStyleAttr().height);
		}
		
		clientElement  = new WriteClientElement(shape);
	}

	/**
	 * client element VML 생성.
	 * @return client element XML 소스
	 */
	@Override
	protected final String getClientElement() {
		return clientElement.toVML();
	}
}
