/*
 * Interns objects: getInstance returns the pooled object equal to key while one is still
 * reachable, otherwise pools key itself; weak keys and weakly held values let unused entries
 * vanish.
 */
package com.tf.write.filter.xmlmodel;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Object pool
 * 
 *
 */
public final class ObjectPool{
	private Map<Object, WeakReference> attributesPool =Collections.synchronizedMap(new WeakHashMap<Object, WeakReference>());

	public final Object getInstance(Object key){
		synchronized(attributesPool){
			WeakReference ref = attributesPool.get(key);
			Object value = ref != null ? ref.get() : null;

			if(value != null)
				key = value;
			else
				attributesPool.put(key, new WeakReference(key));
		}

		return key;
	}
}
