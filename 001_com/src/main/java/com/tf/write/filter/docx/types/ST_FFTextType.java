/*
 * Maps each form-field text type name to the writer's integer code. The codes do not follow
 * declaration order: currentDate maps to 3 and currentTime to 4.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.SimpleType;

import org.xml.sax.SAXException;

public enum ST_FFTextType {
	
	regular{
		@Override
		public final int toWriteValue() {
			return 0;
		}
		
	},

	number{
		@Override
		public final int toWriteValue() {
			return 1;
		}

	},

	date{
		@Override
		public final int toWriteValue() {
			return 2;
		}

	},

	currentTime{
		@Override
		public final int toWriteValue() {
			return 4;
		}

	},

	currentDate{
		@Override
		public final int toWriteValue() {
			return 3;
		}

	},

	calculated{
		@Override
		public final int toWriteValue() {
			return 5;
		}

	};

	
	public abstract int toWriteValue();

	/**
	 * Resolves the attribute string through SimpleType.valueOf, passing null as the third
	 * argument, whereas ST_InfoTextType passes text.
	 */
	public static ST_FFTextType constant(String s) throws SAXException {
		 return SimpleType.valueOf(ST_FFTextType.class, s, null);
	}
}
