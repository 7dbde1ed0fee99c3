/*
 * Holds a small set of optional layout properties (id, combine, combine_brackets, vert,
 * vert_compress) in a string-keyed table, where a key exists only after its setter has run. Public
 * setters box each value into the table, private getters read it back or return null, and clone,
 * equals and toString all work from the table's contents.
 */
package com.tf.write.model.struct;

import java.util.Hashtable;

public final class AsianLayout implements Cloneable {
	
	/**
	 * Holds only keys whose setters were called; an absent key means unset, which the getters
	 * report as null.
	 */
	private Hashtable<Object,Object> __properities;
	
	public AsianLayout() {
		__properities = new Hashtable<Object,Object>(5);
	}
	
	public final void set_id(int _id) {
		__properities.put("id", new Integer(_id));
	}

	public final void set_combine(boolean _combine) {
		__properities.put("combine", new Boolean(_combine));
	}

	public final void set_combine_brackets(int _combine_brackets) {
		__properities.put("combine_brackets", new Integer(_combine_brackets));
	}

	public final void set_vert(boolean _vert) {
		__properities.put("vert", new Boolean(_vert));
	}

	public final void set_vert_compress(boolean _vert_compress) {
		__properities.put("vert_compress", new Boolean(_vert_compress));
	}

	private Integer get_id() {
		return (Integer) __properities.get("id");
	}

	private Boolean get_combine() {
		return (Boolean) __properities.get("combine");
	}

	private Integer get_combine_brackets() {
		return (Integer) __properities.get("combine_brackets");
	}

	private Boolean get_vert() {
		return (Boolean) __properities.get("vert");
	}

	private Boolean get_vert_compress() {
		return (Boolean) __properities.get("vert_compress");
	}

	/**
	 * Builds a new instance and copies only the keys present here, unboxing each through its
	 * setter, so an unset property stays unset in the copy.
	 */
	public final Object clone() {

		AsianLayout asian = new AsianLayout();

		if (get_id() != null) {
			asian.set_id(get_id());
		}

		if (get_combine() != null) {
			asian.set_combine(get_combine());
		}

		if (get_combine_brackets() != null) {
			asian.set_combine_brackets(get_combine_brackets());
		}

		if (get_vert() != null) {
			asian.set_vert(get_vert());
		}

		if (get_vert_compress() != null) {
			asian.set_vert_compress(get_vert_compress());
		}

		return asian;
	}

	public final boolean equals(Object obj) {
		boolean result;

		if (this == obj) {
			result = true;
		}

		/* null 값은 여기서 false 가 된다. */
		else if (obj != null && getClass() == obj.getClass()) {
			AsianLayout asian = (AsianLayout) obj;
			// Table equality means both sides must have set the same keys to equal values, so an
			// object with vert set to false differs from one where vert was never set.
			result = __properities.equals(asian.__properities);
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Unset properties print as null.
	 */
	public final String toString() {

		StringBuffer result = new StringBuffer();
		result.append("[AsianLayout");
		result.append(" id : ");
		result.append(get_id());
		result.append(" , combine : ");
		result.append( get_combine());
		result.append(" , combine_brackets : ");
		result.append(get_combine_brackets());
		result.append(" , vert : ");
		result.append(get_vert());
		result.append(" , vert_compress : ");
		result.append(get_vert_compress());
		return result.toString();
	}
}
