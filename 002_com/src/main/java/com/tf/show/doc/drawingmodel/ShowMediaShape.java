/*
 * Extends the slide auto shape for audio and video. initShape sets the media type, shape type 75,
 * no fill and no line. Videos always refuse rotation. The external object index lives in an
 * ExObjRefAtom held by ShowClientData, and both are created on first write. Copies keep the start
 * and stop options.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IClientData;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.media.MediaType;
import com.tf.show.util.BinaryRecordFactory;

/**
 * This class is includded the properties about audio/video of shape.
 *
 */

public class ShowMediaShape extends ShowAutoShape {
    /**
     * Start and stop options, 0 and -1 by default; they are carried into copies.
     */
    private int startOption = 0;
    
    private int stopOption = -1;
    
    public final void initShape(MediaType mediaType){
        setMediaType(mediaType);
        // ShowAutoShape.isNoFillHitTest keeps shape type 75 hit-testable even with the empty fill
        // set below.
        setShapeType(75);
        FillFormat emptyFill = new FillFormat();
        emptyFill.setFilled(false);
        LineFormat emptyLine = new LineFormat();
        emptyLine.setStroked(false);
        setFillFormat(emptyFill);
        setLineFormat(emptyLine);
    }
    
    /**
     * Videos cannot be rotated.
     */    
    public boolean isRotateOK() {
        // A video refuses rotation even when ROTATE_OK is defined as true.
        if(isVideoType()) {
            return false;
        }
        
        if(isDefined_BooleanProperty(ROTATE_OK)) {
            return super.isRotateOK();
        }
       
        return true;
    }
    
    public final int getExObjIndex(){
        IClientData cdata = getClientData();
        // -1 when there is no ShowClientData or no OLE reference.
        if(cdata!=null && cdata instanceof ShowClientData){
            ExObjRefAtom ruc = ((ShowClientData)cdata).getOleReference();
            if(ruc != null) {
                return ruc.index;
            }
        }
        return -1;
    }
    
    public final void setExObjIndex(int index){
        ShowClientData cdata = null;
        
        // Client data is created on first use; existing client data is assumed to be a
        // ShowClientData.
        if(getClientData()==null){
            cdata = new ShowClientData();
            setClientData(cdata);
        }else{
            cdata = (ShowClientData)getClientData();
        }
        
        ExObjRefAtom ruc = null;
        if(cdata.getOleReference() == null) {
            // The reference record is created through the factory on first use, then reused on
            // later calls.
            ruc = (ExObjRefAtom)BinaryRecordFactory.createRecord((short)0xBC1);
            cdata.setOleReference(ruc);
        } else {
            ruc = cdata.getOleReference();
        }        
        ruc.index = index;
    }

    public final boolean isVideoType(){
        Object type = getObjectProperty(MEDIA_TYPE);
        // Compared by identity against the enum constant, so a missing media type reads as not
        // video.
        return type == MediaType.Video;
    }
    
    public final void setMediaType(MediaType type){
        setObjectProperty(MEDIA_TYPE, type);
    }
    
    public final boolean isAutoStart(){
        return getBooleanProperty(AUTO_START);
    }
    
    public final void setAutoStart(boolean auto){
        setBooleanProperty(AUTO_START, auto);
    }
    
    public IShape copy() {
        ShowMediaShape newSP = (ShowMediaShape) super.copy();
        // The base copy handles shape state; the two media options are added here.
        newSP.startOption = startOption;
        newSP.stopOption = stopOption;
    
        return newSP;
    }
}
