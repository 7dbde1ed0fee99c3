/*
 * Reads an object group and builds the element it describes, starting from an O_OLEObject. Control
 * words can mark it as embedded, swap it for a W_ocx, or hand the group's data or result to
 * Dst_OBJDATA or Dst_RESULT. Both the embed and the ocx cases also flag the content as unsupported
 * on the reader. On close the element is added to the drawing container. When a shape destination
 * was given, the element is also linked to that shape in the reader's shape manager.
 */
package com.tf.write.filter.rtf.destinations.object;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.DrawingAddableDst;
import com.tf.write.filter.rtf.destinations.drawingobject.IShapeDst;
import com.tf.write.filter.xmlmodel.IObjectElt;
import com.tf.write.filter.xmlmodel.o.O_OLEObject;
import com.tf.write.filter.xmlmodel.w.W_ocx;

/**
 * This class represents OBJECT destination.
 */
public final class Dst_OBJECT extends Destination
{

    /**
     * When true, the result group is not read here, so no Dst_RESULT is created for it.
     */
    private boolean inObjectShape = false;
    private DrawingAddableDst drawingAddableDst;      
    private IShapeDst shpDst;
    private IObjectElt object;    
    
    public Dst_OBJECT( RTFReader reader, DrawingAddableDst drawingAddableDst, IShapeDst shpDst, boolean inObjectShape)
	{
        super( reader);
        this.drawingAddableDst = drawingAddableDst;
        this.shpDst = shpDst;
        this.inObjectShape = inObjectShape;           
        object = new O_OLEObject();
	}

    @Override
    public final boolean handleControlWord( ControlWord controlWord)
    {
        switch( controlWord.getKey())
        {
            /////////////////////////////////////////////////////////
            //
            // control word
            //
            /////////////////////////////////////////////////////////
            case 722 :
                break;

            case 727 :
                reader.changeDestination( new Dst_OBJDATA( reader));
                break;
                
            case 729 :
                ((O_OLEObject)object).type = "Embed";
                reader.getUCS().setUnsupported( UnSupportedData.COMMON_OLE);
                break;

            case 736 :
                W_ocx ocx = new W_ocx();
                // The shape id is carried over from the element being replaced before the field is
                // reassigned.
                ocx._shapeid = this.object.get_shapeid();
                object = ocx;
                reader.getUCS().setUnsupported( UnSupportedData.COMMON_OCX);
                break;

            case 976 :
                if( !inObjectShape)
                {
                    reader.changeDestination( new Dst_RESULT( reader, drawingAddableDst, this.object));
                }
                break;

            default :
                return false;
        }

        return true;
    }

    @Override
    public final boolean handleControlWord( ControlWord controlWord, int parameter)
    {
        boolean ret = true;
        switch( controlWord.getKey())
        {
            // Both keys are consumed, and their parameter is ignored.
            case 730:
            case 746:                
                break;

            default :
                ret = false;
        }

        return ret;
    }

    @Override
    public final void close()
    {
        if( this.object != null) 
        {
            drawingAddableDst.addObject( this.object);
        }
        
        if( this.shpDst != null) {
            // The shape is completed from the capsule only now, at close, and paired with
            // whichever element object holds at that point, OLE or ocx.
            reader.getShapeManager().addObjectElt( shpDst.getShapeCapsule().makeCompleteShape(), this.object);
        }
    }
}
