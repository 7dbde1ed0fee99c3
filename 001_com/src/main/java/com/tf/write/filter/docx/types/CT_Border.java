/*
 * Reads the attributes of a WordprocessingML border element from SAX attributes and turns each one
 * into the writer model's value. Each getter fetches one attribute in the main WordprocessingML
 * namespace and passes the raw string to the matching ST_ converter. The is...Defined methods only
 * test whether an attribute is present, so a caller can keep a model default when it is absent
 * instead of converting a null.
 */
package com.tf.write.filter.docx.types;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.write.model.struct.AutoableColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ComplexType class for CT_Border
 */
public final class CT_Border {
	
	/**
	 * Maps the border style name to the writer's integer code through the ST_Border constant.
	 */
	public static int getVal(Attributes attrs) throws SAXException {

 		final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		return  ST_Border.constant(value).toWriteValue();
	}

	/**
	 * Border width and spacing are both parsed as unsigned decimals, and no scaling is applied
	 * here.
	 */
	public static int getSz(Attributes attrs) throws SAXException {

 		final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz");
		return  ST_UnsignedDecimalNumber.toWriteValue( value);
	}
	public static int getSpace(Attributes attrs) throws SAXException {

 		final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
		return  ST_UnsignedDecimalNumber.toWriteValue( value);
	}
	/**
	 * shadow and frame are on/off flags, resolved through ST_OnOff.
	 */
	public static boolean getShadow(Attributes attrs) throws SAXException {

 		final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow");
		return  ST_OnOff.constant(value).toWriteValue();
	}

	public static boolean getFrame(Attributes attrs) throws SAXException {

 		final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "frame");
		return  ST_OnOff.constant(value).toWriteValue();
	}

   /**
    * Converts the hex color attribute into an AutoableColor through ST_HexColor.
    */
   public static AutoableColor findColor(Attributes attrs
	   , DrawingMLCTOfficeStyleSheet theme, CT_ColorSchemeMapping map) throws SAXException {

 		final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color");
		return ST_HexColor.toWriteValue(value);
   }

	/**
	 * These presence tests look only for a non-null attribute, so an empty value still counts as
	 * defined.
	 */
	public static boolean isSzDefined(Attributes attrs) {
	 	return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz") != null;
	}

	public static boolean isSpaceDefined(Attributes attrs) {
	 	return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space") != null;
	}

	public static boolean isShadowDefined(Attributes attrs) {
	 	return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow") != null;
	}

	public static boolean isFrameDefined(Attributes attrs) {
	 	return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "frame") != null;
	}
}
