/*
 * Keeps objects in a growable array, with a parallel array of per-slot counts, and returns slot
 * indices as shorts. add appends and grows both arrays when they are full. findIndex returns the
 * slot of an equal object; otherwise it refills the first null slot above m_nMaxStaticRef, and
 * otherwise it appends. The four-argument setValue pads both arrays to 68 slots and keeps
 * findIndex from refilling slots 0 to 67.
 */
package com.tf.spreadsheet.doc.util;

public class ObjMgr {
	
	protected final static int OBJ_ALLOC_MARGIN = 8;
	protected final static int STATIC_LEN = 68;
	protected final static int MAX_STATIC = STATIC_LEN - 1;
	protected Object[] m_ayObjs = null;
	
	protected int[] m_nayRefCounts = null;
	
	protected int m_nObjCount = 0;
	
	protected int m_nMaxStaticRef = -1;

	
	public ObjMgr() {
		setValue(new Object[0], new int[0], 0);
	}
	
	
	public final short add(Object obj) {
		
		if (m_nObjCount == m_ayObjs.length) {
			// Growth happens only when every slot is in use. For example, with count and length
			// both 8, the arrays become 16 long and the new object goes into slot 8.
			changeObjSpace(OBJ_ALLOC_MARGIN);
		}
		
		addAt(m_nObjCount, obj);
		m_nObjCount++;
		
		return (short) (m_nObjCount - 1);
	}
	
	public void addAt(int nIdx, Object obj) {
		
		m_ayObjs[nIdx] = obj;
		m_nayRefCounts[nIdx] = 1;
	}
	
	
	protected void changeObjSpace(int nIncLen) {
		
		Object[] ayNewObjs = new Object[m_nObjCount +
		                          OBJ_ALLOC_MARGIN];
		int[] nayNewRefCounts = new int[m_nObjCount +
		                          OBJ_ALLOC_MARGIN];
		
		System.arraycopy(m_ayObjs, 0, ayNewObjs, 0, m_nObjCount);
		System.arraycopy(m_nayRefCounts, 0, nayNewRefCounts, 0, m_nObjCount);
		
		m_ayObjs = ayNewObjs;
		m_nayRefCounts = nayNewRefCounts;
	}
	
	
	protected final void copyInitObjs(Object[] init) {
		
		System.arraycopy(init, 0, m_ayObjs, 0, init.length);
	}
	
	public final short findIndex(Object obj) {
		
		// Matching uses obj.equals, so obj must not be null. Example: with slots [A, null, B] and
		// no protected range, looking up C notes slot 1 as empty, finds no match, stores C there
		// and returns 1.
		int idx = -1, nEmpty = -1;
		for(idx = 0; idx < m_nObjCount; idx++, idx = (short) idx) {
			
			if (m_ayObjs[idx] == null && idx > m_nMaxStaticRef) {
				if (nEmpty == -1) {
					nEmpty = idx;// empty idx
				}
			} else if (obj.equals(m_ayObjs[idx])) {
				return (short) idx;
			}
		}
		
		if (nEmpty == -1) {
			idx = add(obj);
		} else {
			addAt(nEmpty, obj);
			idx = nEmpty;
		}
		return (short) idx;		
	}
	
	public final Object get(int nIdx) {
		return m_ayObjs[nIdx];
	}
	
	
	public final short getCount() {
		return (short) m_nObjCount;
	}
	
	
	public final Object[] getObjs() {
		return m_ayObjs;
	}
	
	public void setCount(int aCount) {
		m_ayObjs = new Object[aCount];
		m_nayRefCounts = new int[aCount];
		m_nObjCount = aCount;
	}
	
	public void set(int nIdx, Object obj) {
		m_ayObjs[nIdx] = obj;
		m_nayRefCounts[nIdx] = 1;
	}
	
	
	public void setValue(Object[] ayObjs, int[] nayRefCounts, int nObjCount) {
		m_ayObjs = ayObjs;
		m_nayRefCounts = nayRefCounts;
		m_nObjCount = nObjCount;
	}
	
	
	protected final void setValue(Object[] init, int[] refs, int maxStatic, int budget) {
		
		if (init.length != STATIC_LEN) {
			Object[] expandedInit = new Object[STATIC_LEN];
			System.arraycopy(init, 0, expandedInit, 0, init.length);
			init = expandedInit;
		}
		
		if (refs.length != STATIC_LEN) {
			int[] expandedRefs = new int[STATIC_LEN];
			System.arraycopy(refs, 0, expandedRefs, 0, refs.length);
			refs = expandedRefs;
		}
		
		setValue(init, refs, 61);
		m_nMaxStaticRef = MAX_STATIC;
	}
}
