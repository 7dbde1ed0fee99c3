/*
 * Reads the result part of an object group, where a picture gives the object its shape. A picture
 * key opens Dst_PICT or Dst_SHPPICT and keeps that destination's shape capsule, and another key
 * sends the group to Dst_IGNORE. On close the object passed in from Dst_OBJECT is registered with
 * the reader's shape manager against the capsule's shape.
 */
package com.tf.write.filter.rtf.destinations.object;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.DrawingAddableDst;
import com.tf.write.filter.rtf.destinations.Dst_IGNORE;
import com.tf.write.filter.rtf.destinations.drawingobject.ImportShapeCapsule;
import com.tf.write.filter.rtf.destinations.picture.Dst_PICT;
import com.tf.write.filter.rtf.destinations.picture.Dst_SHPPICT;
import com.tf.write.filter.xmlmodel.IObjectElt;

/**
 * This class represents RESULT destination.
 */
public final class Dst_RESULT extends Destination
{
    /**
     * Set by whichever picture key came last; it stays null if no picture key appears.
     */
    private ImportShapeCapsule shapeCapsule;
    private DrawingAddableDst drawingAddableDst;
    private IObjectElt object;
    
    public Dst_RESULT( RTFReader reader, DrawingAddableDst drawingAddableDst, IObjectElt object)
	{
        super( reader);
        this.drawingAddableDst = drawingAddableDst;
        this.object = object;    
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
            case 838 :
                // The capsule is taken as soon as the picture destination is created, but its
                // shape field is read only in close.
                Dst_PICT dstPict = new Dst_PICT( reader, true, drawingAddableDst);
                reader.changeDestination( dstPict);
                shapeCapsule = dstPict.getShapeCapsule();
                break;
                
            case 705 :
                // Content under this key is skipped entirely.
                reader.changeDestination( new Dst_IGNORE( reader));
                break;
                
            case 1109 :
                Dst_SHPPICT dstShpPict = new Dst_SHPPICT( reader, drawingAddableDst);
                reader.changeDestination( dstShpPict);
                shapeCapsule = dstShpPict.getShapeCapsule();
                break;
                
            default :
                return false;
        }

        return true;
    }

    @Override
    public final void close()
    {
        // a result without a picture has no shape to attach the object to
        if( this.object != null && this.shapeCapsule != null)
        {
            reader.getShapeManager().addObjectElt( shapeCapsule.shape, this.object);
        }
    }
}
