package com.tf.thinkdroid.calc.edit.ccp;

import android.util.SparseArray;

import com.tf.calc.doc.edit.IClonedRange;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;

public final class CopyContext {

    public int method;
    public IClonedRange clonedRange;
    /**
     * A key that was never put returns null, so getRanges and getSheet return null until their
     * keys have been stored.
     */
    private SparseArray<Object> map = new SparseArray<Object>(4);

    /**
     * The only constructor always overwrites this default of 8.
     */
    public int selectionType = 8;

    /**
     * Constructor
     * @param method
     * @param selectionType
     */
    public CopyContext(int method, int selectionType) {
        this.method = method;
        this.selectionType = selectionType;
    }

    /**
     * 해당 컬렉션에 있는 요소를 얻습니다. 
     * @param what 객체를 받을 key
     * @return 객체(Hash 기능)
     */
    public final Object get(int what) {
        return map.get(what);
    }
    
    
    /* ---------------------------------------- 
     * 자주 사용하는 메소드를 내어둔다.
     * ----------------------------------------
     */
    
    // key of the copied ranges
    public final CVRange[] getRanges() {
        // The value under this key must be a CVRange array; any other type makes this cast throw
        // ClassCastException.
        return (CVRange[]) get(2130706435);
    }
    
    // key of the sheet holding the caret
    public final CVSheet getSheet() {
        return (CVSheet) get(2130706434);
    }

    public final void put(int what, Object value){
        map.put(what, value);
    }
}
