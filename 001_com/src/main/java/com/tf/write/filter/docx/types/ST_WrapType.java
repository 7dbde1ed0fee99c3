/*
 * Maps each WordprocessingML wrap type name to an integer drawing code. none maps to -1 and the
 * other types map to positive codes.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

public enum ST_WrapType {
  topAndBottom{
	  @Override
	public final int toDrawingValue() {
		  return  6;
	  }

  },
  square{
	  @Override
	public final int toDrawingValue() {
		  return  1;
	  }

  },
  none{
	  @Override
	public final int toDrawingValue() {
		  return  -1;
	  }

  },
  tight{
	  @Override
	public final int toDrawingValue() {
		  return  2;
	  }

  },
  through{
	  @Override
	public final int toDrawingValue() {
		  return  5;
	  }

  }
  ;
  
  public abstract int toDrawingValue();


  public static ST_WrapType constant(String s) throws SAXException {
	 // Resolves the name through SimpleType.valueOf, passing null as the third argument.
	 return SimpleType.valueOf(ST_WrapType.class, s, null);
  }
}
