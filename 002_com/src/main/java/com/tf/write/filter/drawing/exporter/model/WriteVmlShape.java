/*
 * Builds a VML shape for an IShape. The client element is captured first, then the style is filled
 * from the shape. When the wrap type is not 0, allowoverlap and allowincell are copied from the
 * position format, with a null or constant position format replaced by a default. Image, fill and
 * line sources are then pointed at the names getImageSrcName gives for the shape's image indexes,
 * so they match the w:binData names V_shape2 writes for the same indexes.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.vml.model.Fill;
import com.tf.drawing.vml.model.ImageData;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlConvertUtil;
import com.tf.drawing.vml.model.VmlShape;

/**
 * VML 생성을 위한 Shape 클래스.
 */
public class WriteVmlShape extends VmlShape{
    /** client element */
	private WriteClientElement clientElement;
	
	public WriteVmlShape(IShape shape) {
		super(shape);
		
		// The client element reads CLIENT_TEXTBOX now, so any text box XML must already be on the
		// shape.
		clientElement = new WriteClientElement(shape);
		
		WriteStyleAttribute.initStyleAttribute(this.shape, getStyleAttr());

		ExtraFormat extfmt = this.shape.getExtraFormat();
		if(extfmt == null) extfmt = new ExtraFormat();
		
		// 1. allowoverlap (wrap type이 0이 아닐 때)
		if(extfmt.getWrapType() != 0) {
			PositionFormat posFmt = this.shape.getPositionFormat();
			if(posFmt == null || posFmt.isConstant()) posFmt = new PositionFormat();
			
            super.setAllowOverlap(posFmt.isAllowoverlap());
		}

		extfmt = this.shape.getExtraFormat();
		if(extfmt == null) extfmt = new ExtraFormat();
		
		// 2. allowincell (wrap type이 0이 아닐 때)
		if (extfmt.getWrapType() != 0) {
			PositionFormat posFmt = this.shape.getPositionFormat();
			if(posFmt == null || posFmt.isConstant()) posFmt = new PositionFormat();
			
			super.setAllowincell(posFmt.isAllowincell());
		}
		
		// 3. office:image src
		int imgIdx = VmlConvertUtil.getShapeImageIdx(this.shape);
		// An index of -1 means there is no image of that kind; each source is set only when its
		// target object exists.
		if( imgIdx != -1 ){
		    ImageData idata = super.getImageData();
            if(idata != null){
                idata._src = WriteVmlUtil.getImageSrcName(imgIdx);
            }
		}
		
		// fill
		imgIdx = VmlConvertUtil.getFillImageIdx(this.shape);
		if(imgIdx != -1){
			Fill fill  = super.getFill();
			if(fill != null){
				fill.setSrc(WriteVmlUtil.getImageSrcName(imgIdx));
			}
		}
        
    	// line
		imgIdx = VmlConvertUtil.getLineImageIdx(this.shape);
		if(imgIdx != -1){
			Stroke stroke  = super.getStroke();
			if(stroke != null){
				stroke.setSrc(WriteVmlUtil.getImageSrcName(imgIdx));
			}
		}
	}

	/**
     * return null.<br/>
     */
	@Override
    protected final String getClientAttribute() {
        // The shape adds no client-specific attributes, so only the client element contributes
        // client markup.
        return null;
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
