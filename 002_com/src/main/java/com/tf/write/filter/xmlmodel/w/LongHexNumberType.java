/*
 * Formats an int as lowercase hex padded to eight digits, building the text once and caching it.
 * Example: 255 gives "000000ff", while -1 already yields "ffffffff" from Integer.toHexString and
 * needs no padding.
 */
package com.tf.write.filter.xmlmodel.w;

public final class LongHexNumberType {
    private int _number;
    
    private StringBuffer _string= null;
    
    public LongHexNumberType(int number) {
        _number= number;
    }
    
    public final String toString() {
        if (_string == null) {
            _string= new StringBuffer(Integer.toHexString(_number));
            
            int zeros= 8 - _string.length();
            for (int i = 0; i < zeros; i++) {
                _string.insert(0, "0");
            }
        }
        
        return _string.toString();
    }
}
