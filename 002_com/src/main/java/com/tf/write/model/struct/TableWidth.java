/*
 * A table width as a value with a type code. The no-argument constructor gives value 0 with type
 * 3, and the one-argument constructor gives type 2. TYPE_STR exposes the names from
 * ITableValue.W_TYPE_NAME.
 */
package com.tf.write.model.struct;

import com.tf.write.constant.ITableValue;

public final class TableWidth {
	public static final String[] TYPE_STR;
	public int _type;

	public int _value;

	public TableWidth() {
		this(0, 3);
	}

	public TableWidth(int value) {
		this(value, 2);
	}

	public final int getType() {
		return _type;
	}

	public final int getValue() {
		return _value;
	}

	public TableWidth(int value, int type) {
		_value = value;
		_type = type;
	}

	/**
	 * Builds a new instance from the two ints, which are all the instance state.
	 */
	public final TableWidth copy() {
		return new TableWidth(_value, _type);
	}

	public final int get_type() {
		return _type;
	}

	public final void set_type(int type) {
		_type = type;
	}

	public final int get_value() {
		return _value;
	}

	public final void set_value(int value) {
		_value = value;
	}

	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		// A null argument throws NullPointerException at obj.getClass(), before the later null
		// check is reached.
		if (getClass() == obj.getClass()) {
			TableWidth tw = (TableWidth) obj;
			if (tw == null)
				return false;
			if (tw._value != _value)
				return false;
			if (tw._type != _type)
				return false;
		} else {
			return false;
		}
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		return "{w = " + _value + ", type = " + _type + "}";
	}

	static {
		TYPE_STR = ITableValue.W_TYPE_NAME;
	}
}
