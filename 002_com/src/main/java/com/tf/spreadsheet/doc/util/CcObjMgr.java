/*
 * Keeps CcObj entries in an array that grows on demand, with m_nObjCount marking how many leading
 * slots are in use; slots below that count may be null after remove. Entries are addressed by
 * index, and getIndexOf reuses an equal or empty slot before appending.
 */
package com.tf.spreadsheet.doc.util;

public class CcObjMgr extends CcObj {
    protected CcObj [] ccObjs = null;
    protected int m_nObjCount = 0;
        
    public CcObjMgr() {
        setValue(new CcObj [8], 0);
    }
    
    public CcObjMgr(CcObj [] c, int count) {
        setValue(c, count);
    }
    
    public final int add(CcObj obj) {
        // Grows by half the current length, clamped to 8..65536: a full array of 8 gains 8 slots,
        // one of 20 gains 10.
        if(m_nObjCount == ccObjs.length) {
			final int MIN_SPACE = 8;
			final int MAX_SPACE = 65536;
			int increment = Math.max(MIN_SPACE, ccObjs.length / 2);
			increment = Math.min(increment, MAX_SPACE);
			changeObjSpace(increment);
        }
        
        ccObjs[m_nObjCount] = obj;
        m_nObjCount++;
        return m_nObjCount - 1;
    }
    
    public final void remove(int index) {
    	// Clears the slot at index, and the trimming below runs only when index is the last
    	// counted slot.
    	ccObjs[index] = null;
        if (m_nObjCount - 1 == index) {
        	// Trailing null slots left by earlier removals are dropped from the count here too.
        	while (m_nObjCount > 0 && ccObjs[m_nObjCount - 1] == null) {
        		m_nObjCount--;
        	}

        	// With count 3 and length 30, newSpace is 3 + 8 - 30 = -19, leaving 11 slots, 8 of
        	// them empty.
        	if (ccObjs.length - m_nObjCount > 16) {
        		int empty = 8;
        		int newSpace = m_nObjCount + empty - ccObjs.length;
        		changeObjSpace(newSpace);
        	}
		}
    }
    
	public int getIndexOf(CcObj ccObj) {
		int size = m_nObjCount;
		int j = -1;
		// Scanning downward leaves j at the lowest null slot, which is filled when no equal entry
		// exists.
		for (int i = size - 1; i >= 0; --i) {
			if (ccObjs[i] == null) {
				j = i;
			} else if (ccObj.equals(ccObjs[i])) {
				return i;
			}
		}

		if (j == -1) {
			return add(ccObj);
		} else {
			ccObjs[j] = ccObj;
			return j;
		}
	}
    
    public final int findIndexOf(CcObj obj) {
        for (int i = 0; i < m_nObjCount; i++) {
            if (ccObjs[i] != null && obj.equals(ccObjs[i])) {
                return i;
            }
        }
        
        return -1;
    }
    
    public CcObj get(int index) {
        return ccObjs[index];
    }
    
    public final int getCount() {
        return m_nObjCount;   
    }
    
    public final CcObj[] getObjs() {
		return ccObjs;
	}
    
    public final void setCount(int nCount) {
        ccObjs = new CcObj[nCount];
        m_nObjCount = nCount;
    }
    
    public final void set(int i, CcObj obj) {
        ccObjs[i] = obj;
    }
    
    public final void setValue(CcObj[] o, int count) {
        ccObjs = o;
        m_nObjCount = count;
    }
    
    protected final void addAt(int i, CcObj obj) {
        ccObjs[i] = obj;
    }
    
    private void changeObjSpace(int nIncrementNum) {
        CcObj[] oldObjs = ccObjs;
        ccObjs = new CcObj[ccObjs.length + nIncrementNum];
        // Only counted slots are copied, so the new length must be at least m_nObjCount.
        System.arraycopy(oldObjs, 0, ccObjs, 0, m_nObjCount);
    }
    
    @Override
    public Object clone() {
    	// The copy's array is exactly m_nObjCount long, so its next add grows it.
    	CcObj[] objs = new CcObj[m_nObjCount];
        
    	for (int i = 0; i < m_nObjCount; i++) 
    		objs[i] = ccObjs[i] == null ? null : (CcObj) ccObjs[i].clone();
            
        return new CcObjMgr(objs, m_nObjCount);
    }

}
