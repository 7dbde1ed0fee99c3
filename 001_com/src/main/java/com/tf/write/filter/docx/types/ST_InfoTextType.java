/*
 * Maps the information text type name to the writer's code, with text as 1 and autoText as 0.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

public enum ST_InfoTextType {
	
	text{
		@Override
		public final int toWriteValue() {
			return 1;
		}

	},

	autoText{
		@Override
		public final int toWriteValue() {
			return 0;
		}
		
	};
	
	public abstract int toWriteValue();

	public static ST_InfoTextType constant(String s) throws SAXException {
		 // The text constant is passed to SimpleType.valueOf as the third argument.
		 return SimpleType.valueOf(ST_InfoTextType.class, s,  ST_InfoTextType.text);
	}
}
