/*
 * Captures a shape's wrap type, anchor lock flag and any text box XML stored under CLIENT_TEXTBOX
 * when it is constructed. toVML turns these into a w10:wrap element, an optional w10:anchorlock
 * element and the raw text box markup, in that order.
 */
package com.tf.write.filter.drawing.exporter.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;

/**
 * VML 생성을 위한 client element 클래스
 */
public final class WriteClientElement {
	private String wrapType;
	private boolean isAnchorLock;
	private String textBoxString;
	
	/**
	 * Shape 정보로 부터 client element 생성한다. 
	 * @param shape
	 */
	public WriteClientElement(IShape shape){
		ExtraFormat extfmt = shape.getExtraFormat();
		if(extfmt == null) extfmt = new ExtraFormat();
		
		// Wrap codes 1, 2, 5 and 6 map to square, tight, through and topandbottom; any other code
		// gives none, so wrapType is never null after construction.
		switch (extfmt.getWrapType()) {
        case 1:
            wrapType = "square";
            break;
        case 2:
            wrapType = "tight";
            break;
        case 6:
            wrapType = "topandbottom";
            break;
        case 5:
            wrapType = "through";
            break;
        default:
            wrapType = "none";
        }
		
		this.isAnchorLock = extfmt.isAnchorlock();
		
		// text box
		textBoxString = (String)shape.getAdditionalProperty(IShape.CLIENT_TEXTBOX);
	}
	
	/**
	 * VML code로 생성한다.
	 * @return client element VML 문자열
	 */
	public final String toVML(){
		StringBuilder buff = new StringBuilder();
		StringBuffer sb = new StringBuffer();
		
		sb.append("<w10:wrap ");
	
		if (wrapType != null) {
			sb.append("type=\"" + wrapType +"\"");
		}
		
		sb.append("/>");
		// Each fragment is appended to buff and sb is cleared, so the anchorlock element is built
		// in an empty buffer.
		buff.append(sb.toString()); sb.setLength(0);
		
		if (isAnchorLock == true) {
			sb.append("<w10:anchorlock ");
			
			sb.append("/>");
			buff.append(sb.toString()); sb.setLength(0);
		}
		
		if(textBoxString != null){
			buff.append(textBoxString);
		}
		
	    return buff.toString(); 
	}
}
