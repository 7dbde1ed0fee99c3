/*
 * Holds one shape property while its name and value groups are read. A name word opens Dst_SN,
 * which stores the name and looked-up property here. A value word opens Dst_SV, which copies them
 * when created and applies the value when it closes.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.drawing.ShapeProperty;

/**
 * DrawingObject의 속성정보들을 저장하기 위한 Destination이다. 
 * 
 *
 */
public final class Dst_SP extends Destination {
    
    /**
     * Written by Dst_SN and copied by Dst_SV at construction, so the name group must come before
     * the value group.
     */
    String name;
    ShapeProperty property;
    IShapeDst shapeDst;
    ImportShapeCapsule shapeCapsule;

    /** Dst_SP 생성자. 
     * @param reader - RTFReader 
     * @param _shapeDst - IShapeDst */
    public Dst_SP(RTFReader reader, IShapeDst _shapeDst) {
        super(reader);
        this.shapeDst = _shapeDst;
        this.shapeCapsule = _shapeDst.getShapeCapsule();
    }
    
    public final void handleUnicode(int unicode) {
        // empty interface
    }

    public final boolean handleControlWord(ControlWord _cw){
        
        boolean bProcessed = true;

        switch(_cw.getKey()){
        case 1119:{
            Dst_SN dst_sn = new Dst_SN(reader, this);
            reader.changeDestination(dst_sn);}
        break;
        case 1152:{
            Dst_SV dst_sv = new Dst_SV(reader, this);
            reader.changeDestination(dst_sv);
        }   break;
        default:
            bProcessed = false;
        }
        
        return bProcessed;
    }
}
