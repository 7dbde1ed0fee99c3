package com.tf.drawing;

import com.tf.base.TFLog;
import com.tf.drawing.IShape.Key;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The attributes of drawings are stored as name-value pairs and properties. The fast indexed access
 * to properties is provided by a keys.
 * 
 *@see #isDefined_ObjectProperty(Key)
 *@see #setObjectProperty(Key, Object)
 *@see #getObjectProperty(Key)
 *@see #getObjectDefaultValue(Key)
 */
public class Format implements Serializable {

	private static final long serialVersionUID = 6279910466433565198L;

	/**
	 * The key to reference the parent format of <code>Format</code>. The default value of <code>Format</code>'s properties is come from its parents.
	 */
	public static final Key RESOLVE_PARENT = new Key(1L, 0, 0);

	protected HashMap<Key, Object> additionalMap;

	protected boolean[] booleanProps;

	protected double[] doubleProps;

	protected int[] intProps;

	protected boolean isConstant = false;

	protected long[] longProps;

	protected Object[] objectProps;

	protected Object resolveParent;

	/** Do not call default constructor. */
	protected Format() {

	}

	/**
	 * @param isConstant if this property is true, this format cannot be changed.
	 */
	protected Format(boolean isConstant) {
		this.isConstant = isConstant;
	}

	public boolean isDefined_ResolveParent() {
		return isDefined_ObjectProperty(RESOLVE_PARENT);
	}

	/**
	 * Set the master format of this format.
	 */
	public void setResolveParent(Object parent) {
		setObjectProperty(RESOLVE_PARENT, parent);
	}

	/**
	 * Return the master format of this format.
	 */
	public Object getResolveParent() {
		return getObjectProperty(RESOLVE_PARENT);
	}

	/** Dump <code>Map</code>. */
	public static final void dump(Map<Long, Object> map) {
		dumpProps(map, 0);
	}

	/** Dump <code>Map</code>. */
	public static final void dump(Map<Long, Object> map, int depth) {
		dumpProps(map, depth);
	}

	/** Dump <code>toString</code> value of <code>Format</code>. */
	public static final void dump(Format format) {
		dump(format, 0);
	}

	/** Dump <code>toString</code> value of <code>Format</code>. */
	public static final void dump(Format format, int depth) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < depth; i++) {
			sb.append("\t");
		}
		sb.append(format.toString());
		TFLog.debug(TFLog.Category.DRAWING, sb.toString());
	}

	/** Dump <code>Map</code>. */
	@SuppressWarnings("unchecked")
	private static final void dumpProps(Map<Long, Object> map, int depth) {
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			Object value = map.get(key);

			// Nested formats are dumped through their own toString at the same depth. Containers
			// are excluded and printed as a plain entry.
			if (value instanceof Format && !(value instanceof IDrawingContainer)) {
				((Format)value).dump(depth);
				continue;
			}

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < depth; i++) {
				sb.append("\t");
			}

			// Arrays have no readable toString, so their elements are listed as "[index] : value".
			// A null value would throw here.
			if (value.getClass().isArray()) {
				StringBuffer tmpSb = new StringBuffer();
				for (int j = 0, len = Array.getLength(value); j < len; j += 1) {
					tmpSb.append("  [" + j + "] : " + Array.get(value, j));
				}
				value = tmpSb.toString();
			}
			sb.append("< key = \"" + key + "\"  value = \"" + value + "\" />");
			TFLog.debug(TFLog.Category.DRAWING, sb.toString());
		}
	}

	/** Dump <code>toString</code> value of <code>Format</code>. */
	public void dump() {
		dump(0);
	}

	/** Dump <code>toString</code> value of <code>Format</code>. */
	public void dump(int depth) {
		dump(this, depth);
	}

	/** Return the text like "&lt;master= &lt;master format&gt; objectID = &lt;object ID&gt;&gt;" */
	public String toString() {
		return "<master= " + getResolveParent() + " objectID = " + super.toString() + ">";
	}

	/** Check this format is a constant type. Constant <code>Format</code> type canot be changed.  */
	public boolean isConstant() {
		return isConstant;
	}

	/**
	 * The subclass must have a public no-argument constructor; if reflection fails, the warning is
	 * logged and null is returned instead of a copy.
	 */
	public final Format copyFormat() {
		Format cloned = null;
		try {
			cloned = (Format)getClass().newInstance();
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
			return null;
		}
		copyFormat(cloned);
		return cloned;
	}

	public final Format copyFormatTo(Format cloned) {
		return copyFormat(cloned);
	}

	/**
	 * Only the map is copied, not its values, so both formats share the same value objects. An
	 * empty map is not copied, and the target keeps whatever map it had. Subclasses extend this to
	 * copy their property arrays.
	 */
	protected Format copyFormat(Format cloned) {
		if (additionalMap != null && !additionalMap.isEmpty()) {
			HashMap<Key, Object> new_additionalMap = new HashMap<Key, Object>();
			Iterator<IShape.Key> it = additionalMap.keySet().iterator();
			IShape.Key key;
			while (it.hasNext()) {
				key = it.next();
				new_additionalMap.put(key, additionalMap.get(key));
			}
			cloned.additionalMap = new_additionalMap;
		}
		return cloned;
	}

	public void putAllFrom(Format format) {
	}

	/** Return whether <code>Format</code> is empty or not. */
	public boolean isEmpty() {
		// getKeySet returns null here, so this throws unless a subclass overrides getKeySet.
		return getKeySet().isEmpty();
	}

	/**
	 * Get the value of the key. If this format doesn't define it, the value is taken from the
	 * resolve parent; without a resolve parent the default value is returned.
	 */
	public int getIntProperty(Key key) {
		// An own value wins; otherwise the parent is asked, and because the parent's
		// getIntProperty recurses, the whole parent chain is walked before the default of the
		// first format without a parent is used. The resolve parent must be a Format, or the cast
		// throws ClassCastException.
		return isDefined_IntProperty(key) ? getOwnIntProperty(key)
				: isDefined_ObjectProperty(RESOLVE_PARENT)
						? ((Format)getResolveParent()).isDefined_IntProperty(key)
								? ((Format)getResolveParent()).getOwnIntProperty(key)
								: ((Format)getResolveParent()).getIntProperty(key)
						: getIntDefaultValue(key);
	}

	/** Do not rely on parent format. Pickup the value that you want */
	public int getOwnIntProperty(Key key) {
		// No definition check is made; an unset slot yields the array default, such as 0 or false.
		// The index must be within the array that the subclass allocated, otherwise
		// ArrayIndexOutOfBoundsException is thrown.
		return intProps[key.index];
	}

	/** Set a property. The type of key is integer. */
	public void setIntProperty(Key key, int i) {
		// Constant formats reject every write, including writes to the resolve parent.
		if (isConstant) {
			throw new IllegalStateException("This Format is constant data.");
		}
		intProps[key.index] = i;
	}

	/** Return true if <code>Format</code> defines integer property. */
	public boolean isDefined_IntProperty(Key key) {
		// The base class defines nothing, so every lookup falls through to the parent or the
		// default until a subclass overrides this.
		return false;
	}

	/** Remove an integer property. */
	public void removeIntProperty(Key key) {

	}

	/**
	 * Get the value of the key. If this format doesn't define it, the value is taken from the
	 * resolve parent; without a resolve parent the default value is returned.
	 */
	public boolean getBooleanProperty(Key key) {
		return isDefined_BooleanProperty(key) ? getOwnBooleanProperty(key)
				: isDefined_ObjectProperty(RESOLVE_PARENT)
						? ((Format)getResolveParent()).isDefined_BooleanProperty(key)
								? ((Format)getResolveParent()).getOwnBooleanProperty(key)
								: ((Format)getResolveParent()).getBooleanProperty(key)
						: getBooleanDefaultValue(key);
	}

	/** Do not rely on parent format. Pickup the value that you want */
	public boolean getOwnBooleanProperty(Key key) {
		return booleanProps[key.index];
	}

	/** Set a property. The type of key is boolean. */
	public void setBooleanProperty(Key key, boolean b) {
		if (isConstant) {
			throw new IllegalStateException("This Format is constant data.");
		}
		booleanProps[key.index] = b;
	}

	/** Return true if <code>Format</code> defines boolean property. */
	public boolean isDefined_BooleanProperty(Key key) {
		return false;
	}

	/** Remove a boolean property. */
	public void removeBooleanProperty(Key key) {

	}

	/**
	 * Get the value of the key. If this format doesn't define it, the value is taken from the
	 * resolve parent; without a resolve parent the default value is returned.
	 */
	public long getLongProperty(Key key) {
		return isDefined_LongProperty(key) ? getOwnLongProperty(key)
				: isDefined_ObjectProperty(RESOLVE_PARENT)
						? ((Format)getResolveParent()).isDefined_LongProperty(key)
								? ((Format)getResolveParent()).getOwnLongProperty(key)
								: ((Format)getResolveParent()).getLongProperty(key)
						: getLongDefaultValue(key);
	}

	/** Do not rely on parent format. Pickup the value that you want */
	public long getOwnLongProperty(Key key) {
		return longProps[key.index];
	}

	/** Set a property. The type of key is long. */
	public void setLongProperty(Key key, long l) {
		if (isConstant) {
			throw new IllegalStateException("This Format is constant data.");
		}
		longProps[key.index] = l;
	}

	/** Return true if <code>Format</code> defines long property. */
	public boolean isDefined_LongProperty(Key key) {
		return false;
	}

	/** Remove a long property. */
	public void removeLongProperty(Key key) {

	}

	/**
	 * Get the value of the key. If this format doesn't define it, the value is taken from the
	 * resolve parent; without a resolve parent the default value is returned.
	 */
	public double getDoubleProperty(Key key) {
		return isDefined_DoubleProperty(key) ? getOwnDoubleProperty(key)
				: isDefined_ObjectProperty(RESOLVE_PARENT)
						? ((Format)getResolveParent()).isDefined_DoubleProperty(key)
								? ((Format)getResolveParent()).getOwnDoubleProperty(key)
								: ((Format)getResolveParent()).getDoubleProperty(key)
						: getDoubleDefaultValue(key);
	}

	/** Do not rely on parent format. Pickup the value that you want */
	public double getOwnDoubleProperty(Key key) {
		return doubleProps[key.index];
	}

	/** Set a property. The type of key is double. */
	public void setDoubleProperty(Key key, double d) {
		if (isConstant) {
			throw new IllegalStateException("This Format is constant data.");
		}
		doubleProps[key.index] = d;
	}

	/** Return true if <code>Format</code> defines double property. */
	public boolean isDefined_DoubleProperty(Key key) {
		return false;
	}

	/** Remove a double property. */
	public void removeDoubleProperty(Key key) {

	}

	/**
	 * Get the value of the key. If this format doesn't define it, the value is taken from the
	 * resolve parent (except for the resolve parent key itself); otherwise the default value is returned.
	 */
	public Object getObjectProperty(Key key) {
		if (isDefined_ObjectProperty(key)) {
			return getOwnObjectProperty(key);
		} else {
			// The resolve parent key is never looked up through the parent, otherwise asking for
			// the parent would return the grandparent and lookups would never stop at the top of
			// the chain. Keys are matched by flag, not by index.
			if (key.flag != RESOLVE_PARENT.flag && isDefined_ObjectProperty(RESOLVE_PARENT)) {
				return ((Format)getResolveParent()).isDefined_ObjectProperty(key)
						? ((Format)getResolveParent()).getOwnObjectProperty(key)
						: ((Format)getResolveParent()).getObjectProperty(key);
			} else {
				return getObjectDefaultValue(key);
			}

		}
	}

	/** Do not rely on parent format. Pickup the value that you want */
	public Object getOwnObjectProperty(Key key) {
		return objectProps[key.index];
	}

	/** Set a property. The type of key is <code>Object</code>. */
	public void setObjectProperty(Key key, Object o) {
		if (isConstant) {
			throw new IllegalStateException("This Format is constant data.");
		}
		objectProps[key.index] = o;
	}

	/** Return true if <code>Format</code> defines object property. */
	public boolean isDefined_ObjectProperty(Key key) {
		return false;
	}

	/** Remove an object property. */
	public void removeObjectProperty(Key key) {

	}

	/** Return the default <code>int</code> value of key. */
	public int getIntDefaultValue(Key key) {
		return 0;
	}

	/** Return the default <code>boolean</code> value of key. */

	public boolean getBooleanDefaultValue(Key key) {
		return false;
	}

	/** Return the default <code>long</code> value of key. */
	public long getLongDefaultValue(Key key) {
		return 0;
	}

	/** Return the default <code>double</code> value of key. */
	public double getDoubleDefaultValue(Key key) {
		return 0;
	}

	/** Return the default <code>Object</code> value of key. */
	public Object getObjectDefaultValue(Key key) {
		return null;
	}

	/** Return the value of the key, resolved through the parent and default values. */
	public Object get(Key key) {
		// Type codes: 0 object, 1 boolean, 2 int, 3 long, 4 double. Any other code throws. put,
		// remove, isDefined and getDefaultValue use the same mapping.
		switch (key.type) {
			case 0 :
				return getObjectProperty(key);
			case 1 :
				return getBooleanProperty(key)
						? Boolean.TRUE
						: Boolean.FALSE;
			case 2 :
				return Integer.valueOf(getIntProperty(key));
			case 3 :
				return Long.valueOf(getLongProperty(key));
			case 4 :
				return Double.valueOf(getDoubleProperty(key));
		}
		throw new IllegalStateException("Wrong Key. Please check again.");
	}

	/** Get the value ignored parent format. */
	public Object getOwnValue(Key key) {
		switch (key.type) {
			case 0 :
				return getOwnObjectProperty(key);
			case 1 :
				return getOwnBooleanProperty(key)
						? Boolean.TRUE
						: Boolean.FALSE;
			case 2 :
				return Integer.valueOf(getOwnIntProperty(key));
			case 3 :
				return Long.valueOf(getOwnLongProperty(key));
			case 4 :
				return Double.valueOf(getOwnDoubleProperty(key));
		}
		throw new IllegalStateException("Wrong Key. Please check again.");
	}

	/** Set Key and value */
	public void put(Key key, Object value) {

		switch (key.type) {
			case 0 :
				setObjectProperty(key, value);
				break;

			case 1 :
				// The value must be the matching wrapper type; a null or mismatched value throws
				// NullPointerException or ClassCastException.
				setBooleanProperty(key, ((Boolean)value).booleanValue());
				break;

			case 2 :
				setIntProperty(key, ((Integer)value).intValue());
				break;

			case 3 :
				setLongProperty(key, ((Long)value).longValue());
				break;

			case 4 :
				setDoubleProperty(key, ((Double)value).doubleValue());
				break;
			default:
				throw new IllegalStateException("Wrong Key. Please check again.");
		}
	}

	/**
	 * Remove a parameter of the format.
	 */
	public void remove(Key key) {
		switch (key.type) {
			case 0 :
				removeObjectProperty(key);
				break;

			case 1 :
				removeBooleanProperty(key);
				break;

			case 2 :
				removeIntProperty(key);
				break;

			case 3 :
				removeLongProperty(key);
				break;

			case 4 :
				removeDoubleProperty(key);
				break;
			default:
				throw new IllegalStateException("Wrong Key. Please check again.");
		}
	}

	/** Check a parameter is defined. */
	public boolean isDefined(Key key) {
		switch (key.type) {
			case 0 :
				return isDefined_ObjectProperty(key);

			case 1 :
				return isDefined_BooleanProperty(key);

			case 2 :
				return isDefined_IntProperty(key);

			case 3 :
				return isDefined_LongProperty(key);

			case 4 :
				return isDefined_DoubleProperty(key);
			default:
				throw new IllegalStateException("Wrong Key. Please check again.");
		}
	}

	public Object getDefaultValue(Key key) {
		switch (key.type) {
			case 0 :
				return getObjectDefaultValue(key);

			case 1 :
				return getBooleanDefaultValue(key)
						? Boolean.TRUE
						: Boolean.FALSE;
			case 2 :
				return Integer.valueOf(getIntDefaultValue(key));
			case 3 :
				return Long.valueOf(getLongDefaultValue(key));
			case 4 :
				return Double.valueOf(getDoubleDefaultValue(key));
			default:
				throw new IllegalStateException("Wrong Key. Please check again.");
		}
	}

	public Set<Key> getKeySet() {
		return null;
	}

	public void putAdditionalProperty(Key key, Object value) {
		if (additionalMap == null) {
			additionalMap = new HashMap<Key, Object>();
		}
		additionalMap.put(key, value);
	}

	public void removeAdditionalProperty(Key key) {
		if (additionalMap != null) {
			additionalMap.remove(key);
		}

	}

	public boolean isAdditionalPropertyDefined(Key key) {
		// A key stored with a null value counts as undefined.
		return additionalMap != null && additionalMap.get(key) != null;
	}

	public Object getAdditionalProperty(Key key) {
		return additionalMap == null
				? null
				: additionalMap.get(key);
	}

	/** Compare objects. */
	public boolean equals(Object obj) {
		if (obj instanceof Format) {
			Format compob = (Format)obj;
			if (isConstant != compob.isConstant) {
				return false;
			}

			// Null and non-null maps differ, but an empty map is still different from no map at
			// all.
			if (additionalMap != null && compob.additionalMap == null
					|| additionalMap == null && compob.additionalMap != null) {
				return false;
			}
			if (additionalMap == null || compob.additionalMap == null) {

			} else if (!additionalMap.equals(compob.additionalMap)) {
				return false;
			}

			if (booleanProps == null && compob.booleanProps != null
					|| booleanProps != null && compob.booleanProps == null) {
				return false;
			}

			if (booleanProps != null && compob.booleanProps != null) {
				final int booleanPropsLength = booleanProps.length;
				// Arrays of different lengths differ. The resolve parent field is not compared.
				if (booleanPropsLength != compob.booleanProps.length) {
					return false;
				}
				for (int i = 0; i < booleanPropsLength; i++) {
					if (booleanProps[i] != compob.booleanProps[i]) {
						return false;
					}
				}
			}

			if (intProps == null && compob.intProps != null
					|| intProps != null && compob.intProps == null) {
				return false;
			}

			if (intProps != null && compob.intProps != null) {
				final int intPropsLength = intProps.length;
				if (intPropsLength != compob.intProps.length) {
					return false;
				}
				for (int i = 0; i < intPropsLength; i++) {
					if (intProps[i] != compob.intProps[i]) {
						return false;
					}
				}
			}

			if (longProps == null && compob.longProps != null
					|| longProps != null && compob.longProps == null) {
				return false;
			}
			if (longProps != null && compob.longProps != null) {
				final int longPropsLength = longProps.length;
				if (longPropsLength != compob.longProps.length) {
					return false;
				}
				for (int i = 0; i < longPropsLength; i++) {
					if (longProps[i] != compob.longProps[i]) {
						return false;
					}
				}
			}

			if (doubleProps == null && compob.doubleProps != null
					|| doubleProps != null && compob.doubleProps == null) {
				return false;
			}

			if (doubleProps != null && compob.doubleProps != null) {
				final int doublePropsLength = doubleProps.length;
				if (doublePropsLength != compob.doubleProps.length) {
					return false;
				}
				for (int i = 0; i < doublePropsLength; i++) {
					// Since this uses primitive !=, NaN is never equal to itself, so a format
					// holding NaN is not equal even to itself.
					if (doubleProps[i] != compob.doubleProps[i]) {
						return false;
					}
				}
			}

			if (objectProps == null && compob.objectProps != null
					|| objectProps != null && compob.objectProps == null) {
				return false;
			}

			if (objectProps != null && compob.objectProps != null) {
				final int objectPropsLength = objectProps.length;
				if (objectPropsLength != compob.objectProps.length) {
					return false;
				}
				for (int i = 0; i < objectPropsLength; i++) {
					if (objectProps[i] == null && compob.objectProps[i] != null
							|| objectProps[i] != null && compob.objectProps[i] == null) {
						return false;
					}
					if (objectProps[i] != null && compob.objectProps[i] != null
							&& !objectProps[i].equals(compob.objectProps[i])) {
						return false;
					}
				}
			}
			return true;
		} else {
			return false;
		}

	}
}
