/*
 * Holds an immutable description of one RTF control word: its keyword, a numeric key, kind and
 * type codes, and a default parameter.
 */
package com.tf.write.filter.rtf;

public final class ControlWord {
	
	protected final String __keyword;
	protected final int __key;
	protected final int __type;	
	protected final int __kind;
	protected final int __default;
	
	public ControlWord ( String keyword, int key, int kind, int type ) {
		// The four-argument form sets the default parameter to 0; note that kind comes before type
		// in both parameter lists.
		this( keyword, key, kind, type, 0);
	}
		
	public ControlWord ( String keyword, int key, int kind, int type, int defaultValue  ) {
		__keyword = keyword;
		__key = key;
		__kind = kind;
		__type= type;
		__default = defaultValue;
	}
	
	public final String getKeyword() { return __keyword; }
	public final int getKey() { return __key; }
	public final int getType() { return __type; }
	public final int getDefault() { return __default; }
}
