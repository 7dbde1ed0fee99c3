package com.tf.write.filter;

import com.tf.common.framework.context.UnSupportedData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Unsupported 항목 저장용 클래스
 *
 */
public final class UCS {
	
	/** int 의 개별 비트 값 목록.
	 * 00000000 00000000 00000000 00000000
	 */
    public final static int[] LIST = {
    	 	             
        1
        ,2 
        ,4
        ,8
        ,16
        ,32
        ,64
        ,128
        ,256    
        ,512
        ,1 << 10  // 1024
        ,1 << 11  // 2048
    };

    /** 저장된 모든 Unsupported 항목들이다. 여러개를 하나에 담기 위해 쓴다. 
     */
    private int unsupported = 0 ;

    /** 저장된 모든 Unsupported Data 항목들이다. 여기서는 UnsupportedData를 저장한다.
     */
    private Set<UnSupportedData> unsupportedDataSet = new HashSet<UnSupportedData>();
    
    private boolean hasChart = false;
	
    public final void setUnsupported(UnSupportedData unSupportedData) {
	// Spell and grammar entries are dropped, so the set never contains them.
	if (unSupportedData != UnSupportedData.WRITE_SPELL && unSupportedData != UnSupportedData.WRITE_GRAMMAR) {
	    unsupportedDataSet.add(unSupportedData);
	}
    }
    
	public final Iterator<UnSupportedData> getIterator() {
		return unsupportedDataSet.iterator();
	}
	
	public final boolean hasChart() {
		return hasChart;
	}

	public final void setHasChart(boolean hasChart) {
		this.hasChart = hasChart;
	}

	public final void setUnsupported(int code) {
		// Codes 4 and 8 are ignored. Any other code is ORed in, so repeats and combined bit values
		// add up without duplicating.
		if (code == 4 || code == 8) return;
		unsupported |= code;
	}
}
