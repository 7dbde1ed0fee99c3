package com.tf.common.util.algo;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * SparseArray를 그대로 유지하면서
 * value를 가지고 해당 key를 찾을 수 있도록 reverse 맵을 함께 관리
 * 
 *
 * @param <E>
 */
public final class BidiSparseArray<E extends BidiSparseArray.BidiValue> implements Cloneable {
	/**
	 * Sparse array로 key, value를 관리.
	 */
	private SparseArray<E> map;
	/**
	 * map에서 만들어지는 reverse 맵
	 */
	private SparseArray<List<ReverseEntry<E>>> revMap;
	
	public BidiSparseArray() {
		map = new SparseArray<E>();
		revMap = new SparseArray<List<ReverseEntry<E>>>();
	}
	
	public interface BidiValue {
		/**
		 * Equal values must return equal hashes, because findKeyByValue only compares values
		 * inside one bucket.
		 */
		public int hashForReverse();
		/**
		 * A value that is not unique keeps a single reverse entry, which follows its most recent
		 * key.
		 */
		public boolean isUnique();
	}
	
	/**
	 * 
	 * delegate map.get()
	 * 
	 * @param key
	 * @return null될 수 있음.
	 */
	public final E get(int key) {
		return map.get( key, null );
	}

	/**
	 * value가 unique하지 않으면 같은 value의 기존 reverse 엔트리의 key를 갱신한다.
	 *
	 * @param key
	 * @param value
	 */
	public final void put(int key, E value) {
		map.put( key , value );
		
		// The value must be non-null, since hashForReverse is called on it.
		final int revKey = value.hashForReverse();
		List<ReverseEntry<E>> revList = revMap.get( revKey );
		if ( revList == null ) {
			revMap.put( revKey, revList = new ArrayList<ReverseEntry<E>>() );
		}
		
		// A unique value gets a new reverse entry on every put, so one value can be reached from
		// several keys.
		if ( !value.isUnique() ) {
			for ( int i = revList.size() - 1; i >= 0 ; i-- ) {
				final ReverseEntry<E> revEntry = revList.get( i );
				
				if ( revEntry.value.equals( value ) ) {
					revEntry.key = key;
					return;
				}
			}
		}
		
		final ReverseEntry<E> revEntry = new ReverseEntry<E>();
		revEntry.key = key;
		revEntry.value = value;
		
		revList.add( revEntry );
	}

	/**
	 *
	 * delegate
	 *
	 * @return size of internal map
	 */
	public final int size() {
		return map.size();
	}

	/**
	 *
	 * value로 key를 찾는다.
	 *
	 * @param value
	 * @return 찾은 key, 없으면 -1
	 */
	public final int findKeyByValue(E value) {
		final int revKey = value.hashForReverse();
		List<ReverseEntry<E>> revList = revMap.get( revKey );
		
		if ( revList != null ) {
			// Scans newest first, so the latest put of an equal value wins.
			for ( int i = revList.size() - 1; i >= 0 ; i-- ) {
				final ReverseEntry<E> revEntry = revList.get( i );
				
				if ( revEntry.value.equals( value ) ) {
					return revEntry.key;
				}
			}
			
			// -1 means not found, so a real key of -1 cannot be told apart from a miss.
			return -1;
		} else {
			return -1;
		}
	}
	
	public final Object clone() throws CloneNotSupportedException {
		final BidiSparseArray thiz = (BidiSparseArray)super.clone();
		
		thiz.map = (SparseArray)map.clone();
		thiz.revMap = (SparseArray)revMap.clone();
		
		return thiz;
	}

	/**
	 *
	 * reverse용 collision 엔트리
	 *
	 *
	 * @param <E>
	 */
	private static final class ReverseEntry<E> {
		int key;
		E value;
	}
}
