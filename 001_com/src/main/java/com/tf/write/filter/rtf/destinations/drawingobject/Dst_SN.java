package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.drawing.ShapePropertyTable;

/** SN 그룹 컨트롤워드를 처리하기 위한 구조체를 정의한다. <p>
 * 
 * @see com.tf.write.filter.rtf.RTFReader
 * @see com.tf.write.filter.rtf.destinations.drawingobject.Dst_SP Dst_SP
 * @see com.tf.write.filter.rtf.destinations.drawingobject.Dst_SV Dst_SV
 *
 */
public final class Dst_SN extends Destination {
    
    /**
     * Receives the name and its looked-up property, which a later Dst_SV reads when it is created.
     */
    private Dst_SP dst_sp;

    /** Dst_SN 생성자 
     *
     * @param reader - RTFReader
     * @param dst_sp - Dst_SP */
    public Dst_SN(RTFReader reader, Dst_SP dst_sp) {
        super(reader);
        this.dst_sp = dst_sp;
    }
    
    public final void handleUnicode(int unicode) {}

    /** 속성 이름과 그에 해당하는 속성을 Dst_SP에 저장한다.<p>
     * 
     * @param _intactText - sn에 저장되어 있는 속성 이름
     */
    public final void handleText(String _intactText){
        dst_sp.name = _intactText;
        // The lookup result may be null for an unknown name, and Dst_SV reports that case.
        dst_sp.property = ShapePropertyTable.getShapeProperty(_intactText);
    }
}
