package com.tf.write.filter.rtf.ex.rtflib;

import java.util.HashMap;
import java.util.Iterator;

/**
 * RTF properties
 */
public class RtfProperties extends PropertiesOrder {

	private HashMap<Object, Object> props = new HashMap<Object, Object>();

	/**
	 * p의 property들을 this에 복사한다.
	 * @param p 복사원 props
	 */
	public void set(RtfProperties p) {

		// A null source only prints a message and leaves this object unchanged.
		if (p == null) {
			System.err.println("prop이 null");
			return;
		}
		
		Object key;
		Object value;
		Iterator<Object> it = p.keyIterator();
		while (it.hasNext()) {
			key = it.next();
			value = p.get(key);
			// Only null, Integer, String and RtfElement values are copied. Long and other values
			// stored through set(Object, Object) are skipped. RtfElement values are shared by
			// reference.
			if (value == null) {
				set(key);
			} else if (value instanceof Integer) {
				set(key, ((Integer)(p.get(key))).intValue());
			} else if (value instanceof String) {
				set(key, (String)(value));
			} else if (value instanceof RtfElement) {
				set(key, (RtfElement)value);
			}			
		}
	}
	/**
	 * set a property that has no parameter.
	 * 
	 * @param	key	the property key.
	 */
	public void set(Object key) {

		// A null value marks a parameterless control word. get returns null for it, so use
		// containsKey to test presence.
		props.put(key, null);
	}

	/**
	 * set a property that has int parameter(control word).
	 * 
	 * @param	key	the property key.
	 * @param	value	the int parameter.
	 */
	public void set(Object key, int value) {

		// Stored as Integer so writeOneProperty takes the numeric branch.
		Object valObj = new Integer(value);

		props.put(key, valObj);
	}

	/**
	 * set a property that has string parameter(text).
	 * 
	 * @param	key	the property key.
	 * @param	value	the String parameter.
	 */
	public void set(Object key, String value) {

		props.put(key, value);
	}

	/**
	 * set a property that has RTF text parameter(RTF text).
	 * 
	 * @param	key	the property key.
	 * @param	value	the RTF text parameter.
	 */
	public void set(Object key, RtfElement value) {

		props.put(key, value);
	}

	/**
	 * set a property that has an object parameter.
	 * 
	 * @param	key	the property key.
	 * @param	value	the object parameter.
	 */
	public void set(Object key, Object value) {

		props.put(key, value);
	}

	/**
	 * unset a property from this properties.
	 * 
	 * @param	key	the property key.
	 */
	public void unset(Object key) {

		props.remove(key);
	}

	public void unsetAll() {

		// Replaces the map instead of clearing it. Iterators already taken still run over the old
		// keys.
		this.props = new HashMap<Object, Object>();
	}
	
	/**
	 * @param	key	the property key.
	 * @return	the value of a property of this properties
	 */
	public Object get(Object key) {

		return props.get(key);
	}

	/**
	 * Returns the properties of the specified kind, that is, 
	 * the properties that contain the specified kind.
	 * 
	 * @param	kind	the kind of properties to be returned.
	 */
	public RtfProperties getPropertiesOfKind(Object kind) {

		RtfProperties ret = new RtfProperties();

		Iterator<Object> itr = props.keySet().iterator();
		while (itr.hasNext()) {
			Object tempo = itr.next();
			// Keys for which kindContainsKey is false are left out. Values are shared with this
			// object, not copied.
			if (!kindContainsKey(kind, tempo)) {
				continue;
			}		
			ret.set(tempo, props.get(tempo));
		}

		return ret;
	}

	/**
	 * @return	iterator for keys.
	 */
	public Iterator<Object> keyIterator() {

		return props.keySet().iterator();
	}

	/**
	 * @param	key	the property key.
	 * @return	if key exists.
	 */
	public boolean containsKey(Object key) {

		return props.containsKey(key);
	}

	/**
	 * @return	the number of properties.
	 */
	public int size() {

		return props.size();
	}

	/**
	 * compare object.
	 * 
	 * @param	obj	the object to be compared.
	 * @return	true if the parameter object is equal to this one.
	 */
	public boolean equals(Object obj) {

		if ((obj == null) || !(obj instanceof RtfProperties)) {
			return false;
		}

		RtfProperties mObj = (RtfProperties)obj;
		// Equal sizes plus every key of this matching in the other means both hold the same key
		// set. A null value equals only null.
		if (size() != mObj.size()) {
			return false;
		}

		Iterator<Object> itr = keyIterator();
		while (itr.hasNext()) {
			Object tempObj = itr.next();
			Object tempObj1 = get(tempObj);
			if (mObj.containsKey(tempObj)) {
				Object tempObj2 = mObj.get(tempObj);
				if (tempObj1 != null) {
					if (!tempObj1.equals(tempObj2)) {
						return false;
					}
				} else {
					if (tempObj2 != null) {
						return false;
					}
				}
			} else {
				return false;
			}
		}

		return true;
	}
}
