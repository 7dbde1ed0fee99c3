package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.RTFReader;

/** SHPTXT 그룹 컨트롤워드를 처리하기 위한 구조체를 정의한다. TextboxHandler을 상속받는다. <p>
 * @see com.tf.write.filter.rtf.RTFReader
 * @see com.tf.write.filter.rtf.destinations.drawingobject.TextboxHandler
 * @see com.tf.write.filter.rtf.destinations.drawingobject.Dst_SHPINST
 *
 */
public final class Dst_SHPTXT extends TextboxHandler {
    
    /** Dst_SHPTXT 생성자 
     * @param reader - RTFReader
     * @param shapeDst - IShapeDst */
    public Dst_SHPTXT(RTFReader reader, IShapeDst shapeDst) {
        // Only passes its arguments on; all behaviour comes from TextboxHandler.
        super(reader, shapeDst);
    }
}
