/*
 * Carries the slide-specific data attached to a shape: an optional placeholder property, an
 * optional OLE object reference, an action-button flag and two optional hyperlink IDs. Both
 * hyperlink setters also raise the action-button flag, and clone deep-copies the placeholder and
 * OLE parts.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.drawing.IClientData;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;

public final class ShowClientData implements IClientData, Cloneable{

    /**
     * Placeholder 정보
     */
    private PlaceholderProperty phProp = null;
    
    /**
     * OLE図形情報
     */
    private ExObjRefAtom _oleRef = null; 

    /**
     * If this shape is action button, this value is true.
     */
    private boolean _bInteractiveInfo = false;
    
    private Integer hlinkClickID;
    private Integer hlinkHoverID;

    public ShowClientData(){}
    
    public ShowClientData(PlaceholderProperty phProp) {
        this.phProp = phProp;
    }

    public final PlaceholderProperty getPlaceholderProperty(){
        return phProp;
    }

    public final void setPlaceholderProperty(PlaceholderProperty placeholder){
        phProp = placeholder;
    }

    public final int getPlaceholderType(){
        // 0 when the shape has no placeholder property.
        return phProp!=null ? phProp.type : 0;
    }

    /**
     * @param idx index
     */
    public final void setPlaceholderIndex(int idx){
        if(phProp==null){
            // Created lazily, with type 0, size 0 and index -2, just before the index is written.
            phProp = new PlaceholderProperty(0,  0, -2);
        }
        // Writes the package-private field directly; the short cast keeps only the low 16 bits.
        phProp.idx = (short)idx;
    }

    public final ExObjRefAtom getOleReference(){
        return _oleRef;
    }
    
    public final void setOleReference(ExObjRefAtom refRef){
        _oleRef = refRef;
    }
    
    public final boolean hasOleReference() {
        // ShowAutoShape relies on this to bypass style and master merging for OLE shapes.
        return _oleRef != null;
    }
    
    public final Object clone(){
        ShowClientData clone = new ShowClientData();
        if(phProp!=null){
            // Placeholder and OLE reference are cloned, so the copy can be edited apart from the
            // original.
            clone.phProp = (PlaceholderProperty)phProp.clone();
        }
        if(_oleRef != null){
            clone._oleRef = (ExObjRefAtom)_oleRef.clone();
        }
        clone._bInteractiveInfo = _bInteractiveInfo;
        clone.hlinkClickID = hlinkClickID != null ? Integer.valueOf(hlinkClickID.intValue()) : null;
        clone.hlinkHoverID = hlinkHoverID != null ? Integer.valueOf(hlinkHoverID.intValue()) : null;
        return clone;
    }

    public final boolean isActionButton() {
        return _bInteractiveInfo;
    }

    public final void setActionButton(boolean actionButton) {
        _bInteractiveInfo = actionButton;
    }
    
    public final Integer getHyperlinkClickID() {
        return hlinkClickID;
    }

    public final void setHyperlinkClickID(Integer hyperlinkClickID) {
        this.hlinkClickID = hyperlinkClickID;
        // Setting a click or hover ID, even null, marks the shape as an action button.
        _bInteractiveInfo = true;
    }

    public final Integer getHyperlinkHoverID() {
        return hlinkHoverID;
    }

    public final void setHyperlinkHoverID(Integer hyperlinkHoverID) {
        this.hlinkHoverID = hyperlinkHoverID;
        _bInteractiveInfo = true;
    }
}
