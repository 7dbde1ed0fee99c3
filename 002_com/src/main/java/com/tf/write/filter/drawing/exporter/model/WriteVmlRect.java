/*
 * Builds a VML rect for a shape. The client element is captured first, then the style is filled
 * from the shape, and allowincell is copied from the position format when the wrap type is not 0.
 * Image, fill and line sources are set to the names getImageSrcName gives for the shape's image
 * indexes, the same names V_shape2 uses for its w:binData elements.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.vml.model.Fill;
import com.tf.drawing.vml.model.ImageData;
import com.tf.drawing.vml.model.Stroke;
import com.tf.drawing.vml.model.VmlConvertUtil;
import com.tf.drawing.vml.model.VmlRect;

/**
 * VML 생성을 위한 Rect 클래스.
 */
public class WriteVmlRect extends VmlRect{
    /** client element */
	private WriteClientElement clientElement;
	
	public WriteVmlRect(IShape shape){
		super(shape);
		
		// This is built before anything else, so it captures whatever CLIENT_TEXTBOX text is set
		// on the shape at this moment.
		clientElement = new WriteClientElement(shape);
		
		WriteStyleAttribute.initStyleAttribute(this.shape, getStyleAttr());

		ExtraFormat extfmt = this.shape.getExtraFormat();
		if(extfmt == null) extfmt = new ExtraFormat();
		
		// 1. allowincell (wrap type이 0이 아닐 때)
		if (extfmt.getWrapType() != 0) {
			PositionFormat posFmt = this.shape.getPositionFormat();
			if(posFmt == null || posFmt.isConstant()) posFmt = new PositionFormat();
			
			super.setAllowincell(posFmt.isAllowincell());
		}
		
		// 2. office:image src
		int imgIdx = VmlConvertUtil.getShapeImageIdx(this.shape);
		// An index of -1 means there is no image, and the source is set only when image data
		// exists.
		if( imgIdx != -1 ){
		    ImageData idata = super.getImageData();
            if(idata != null){
                idata._src = WriteVmlUtil.getImageSrcName(imgIdx);
            }
		}
		
		// fill
		imgIdx = VmlConvertUtil.getFillImageIdx(this.shape);
		if(imgIdx != -1){
			Fill fill = super.getFill();
	        fill.setSrc(WriteVmlUtil.getImageSrcName(imgIdx));
		}
        
        // line
		imgIdx = VmlConvertUtil.getLineImageIdx(this.shape);
		if(imgIdx != -1){
			Stroke stroke = super.getStroke();
			if (stroke != null) {
				stroke.setSrc(WriteVmlUtil.getImageSrcName(imgIdx));
			}
		}
	}

	/**
     * return null.<br/>
     */
	@Override
    protected final String getClientAttribute() {
        // A rect adds no client-specific attributes.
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
